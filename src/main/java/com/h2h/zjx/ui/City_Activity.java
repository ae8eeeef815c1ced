/*
 * Shows the cities from the global tCity as a list and lets the user pick the home city. A tap
 * stores the matching TItem as the home city, calls onChangeEvent with tab_tag_citys on the main
 * tab activity and updates the home screen's city label. Back and the title button leave only once
 * a home city exists; otherwise they ask for a choice. init refreshes the current city header and
 * is also called from the home screen.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.List_CityAdapter;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class City_Activity extends Activity implements OnClickListener{
	public static final byte Button_Cancel_EVENT = 0;
	public List<Map<String, Object>> list;
	private Button button_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setContentView(R.layout.list_city);
		ListView lv = (ListView) this.findViewById(R.id.list_city_listview);
		list = getData();
		lv.setAdapter(new List_CityAdapter(this, list));
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id){
				// Entries whose name is a single character do nothing; others index tCity.tItems
				// by the same position, which lines up because getData builds the list in tItems
				// order.
				if(list.get(pos).get("text").toString().length()!=1) {
					Static.getInstance().setCurrentCityItemForHome(
							Static.getInstance().gettCity().tItems.elementAt((int) pos));
					App a = (App) City_Activity.this.getApplication();
					a.getMainTabActivity().onChangeEvent("tab_tag_citys");
					HomeActivity home = a.getHomeActivity();
					if(home != null) home.setCurrentCityName(Static.getInstance().getCurrentCityItemForHome().name);
					a.getNearActivity();
				}
			}
		});
		
		App app=((App) (City_Activity.this.getApplication()));
		app.getTuis().add(new TUI(this));
		this.init();
	}
	
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean flag = false;
		// Only the first press of back is handled, and it is always consumed; other keys return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(Static.getInstance().getCurrentCityItemForHome()!=null) {
				App a = (App) City_Activity.this.getApplication();
				a.getMainTabActivity().onButtonEvent(City_Activity.this,Button_Cancel_EVENT);
			}
			else {
				Toast.makeText(City_Activity.this, "请选择城市",  Toast.LENGTH_LONG).show();
			}
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}
	public void init() {
		try{
			TextView city_current_city = (TextView) this.findViewById(R.id.list_city_current_city);
			// The header is set only when a home city exists; otherwise the layout's own text
			// stays.
			if(Static.getInstance().getCurrentCityItemForHome()!=null) {
				city_current_city.setText("您当前所在的城市: "+Static.getInstance().getCurrentCityItemForHome().name);
			}
			button_cancel = (Button) this.findViewById(R.id.list_city_title_button);
			button_cancel.setOnClickListener(this);
			
			TextView title_text = (TextView) this.findViewById(R.id.list_city_title_text);
			title_text.setText("定位");
		}catch(Exception e){}
	}
	
	@Override
	public void onClick(View v) {
		try{
			// Same rule as the back key: leave only when a home city is set.
			if (button_cancel == v) {
				if(Static.getInstance().getCurrentCityItemForHome()!=null) {
					App a = (App) City_Activity.this.getApplication();
					a.getMainTabActivity().onButtonEvent(City_Activity.this,Button_Cancel_EVENT);
				}
				else {
					Toast.makeText(City_Activity.this, "请选择城市",  Toast.LENGTH_LONG).show();
				}
			}
		}catch(Exception e){}
	}

	/**
	 * Builds one map per city with its name under text, in tItems order, for List_CityAdapter.
	 */
	private List<Map<String, Object>> getData(){
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int count = Static.getInstance().gettCity().tItems.size();
		for (int i = 0; i < count; i++){
			TItem item = Static.getInstance().gettCity().tItems.elementAt((int) i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", item.name);
			list.add(map);
		}
		return list;
	}
}
