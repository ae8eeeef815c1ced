/*
 * Shows one level of subitems under the selected industry and item as a list, and on a tap either
 * opens a deeper tab, starts a house-list request or, when no city is chosen, opens the notcity
 * screen. The rows come from getData, which reads the classify tree in Static at the industry
 * index from SetListPageType and the item ID from the main tab activity. The request runs on a
 * worker thread in send(), keeps its reply in fields and posts an empty message. mHandler then
 * starts Near_House_ListPage_Activity from the main thread with the reply and the type IDs.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.ListSAdapter;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Near_T_Activity extends Activity implements View.OnClickListener{
	/**
	 * Passed to the main tab activity's onButtonEvent when the title-bar cancel view is clicked.
	 */
	final static public byte Button_Cancel_EVENT = 0;
	
	/**
	 * Set on each list tap; send() reads the code of the subitem held by the App's registered
	 * instance of this screen through gettSubitem.
	 */
	TSubitem tSubitem;
	private TextView button_cancel;
	public TSubitem gettSubitem() {
		return tSubitem;
	}
	public void settSubitem(TSubitem tSubitem) {
		this.tSubitem = tSubitem;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_toolbar_s);     
        ListView lv = (ListView)findViewById(R.id.list_toolbar_listview_s);
        setAdapter();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 if(Static.getInstance().iscity){
					 // Kept in a field because mHandler later reads its "text" entry as the next
					 // screen's title.
					 item = (Map<String, Object>)parent.getItemAtPosition(position);
			         App app = (App)getApplication();
			         TClassify tClassify = Static.getInstance().gettClassify();
			         // Same lookup as in getData, so the tapped position indexes the same subitem
			         // vector the rows were built from, one row per subitem.
			         Vector<TItem> tItems=tClassify.tIndustries.elementAt(Integer.parseInt(SetListPageType.industryIndex)).tItems;
			         Vector<TSubitem> tSubitems =  tItems.elementAt(Integer.parseInt(app.getMainTabActivity().getItemID())).tSubitems;
			         tSubitem=tSubitems.elementAt(position);
					// A subitem with no deeper level starts the house-list request; otherwise the
					// main tab is given the position as a string and switches to the tab
					// "tab_tag_news_t".
					if(tSubitem.tSubitem1s.isEmpty()){
						send();
					}else{
		 				 MainTabActivity mainTabActivity = (MainTabActivity)app.getMainTabActivity();
						 mainTabActivity.setSubItemID(new StringBuilder(String.valueOf(position)).toString());
						 mainTabActivity.onChangeEvent("tab_tag_news_t");
					}
				 }else{
					 Intent intent = new Intent();  
					 intent.setClass(Near_T_Activity.this, notcity.class);
					 Near_T_Activity.this.startActivity(intent);  
				 }  
				
			 }
        }); 
        App app = (App)getApplication();
        // Adds this screen to the App's list of TUI wrappers.
        app.getTuis().add(new TUI(this));
        init();
	};
    
	public void init(){
		try{
			button_cancel = (TextView)findViewById(R.id.list_toolbar_s_title_button);
			button_cancel.setOnClickListener(this);
			TextView textView=(TextView)findViewById(R.id.list_toolbar_s_title_text);
			App app = (App)getApplication();
			textView.setText(app.getMainTabActivity().getTitleCaption());
			TextView textView_relevant=(TextView)findViewById(R.id.list_toolbar_s_textview_relevant);
			textView_relevant.setText(app.getMainTabActivity().getTitleCaption());
		}catch(Exception e){
			Log.e("Near_T_Activity", "Failed to set up title bar", e);
	
		}
		
	}
	public void onClick(View v) {
		try{
			if(button_cancel==v){
				App app = (App)getApplication();
				app.getMainTabActivity().onButtonEvent(this, Button_Cancel_EVENT);
			}
		}catch(Exception e){
			Log.e("Near_T_Activity", "Cancel action failed", e);
	
		}
		
	}
	 /**
	  * Row map of the last tapped entry; it has to be set before send() runs, since the handler
	  * dereferences it.
	  */
	 Map<String, Object> item;
	 // The reply and the two type IDs of the last request, handed on to the list screen.
	 String resultString = "", firID = "", secID = "";
	 /**
	  * Builds one row map per subitem with its name under "text" and the same arrow drawable under
	  * "img", in vector order.
	  */
	 private List<Map<String, Object>> getData() {
	        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	        App app = (App)getApplication();
	        TClassify tClassify = Static.getInstance().gettClassify();
	        Vector<TItem> tItems=tClassify.tIndustries.elementAt(Integer.parseInt(SetListPageType.industryIndex)).tItems;
	        Vector<TSubitem> tSubitems =  tItems.elementAt(Integer.parseInt(app.getMainTabActivity().getItemID())).tSubitems;
	      	int size = tSubitems.size();
	        for (int i = 0; i < size; i++) {
	            Map<String, Object> map = new HashMap<String, Object>();
	            map.put("text", tSubitems.elementAt(i).name);
				map.put("img", R.drawable.jt);
	            list.add(map);
	        }
			return list;
	 }
	 public 
	 void setAdapter(){
		 ListView lv = (ListView)findViewById(R.id.list_toolbar_listview_s);
		 ListSAdapter l = new  ListSAdapter(this, getData());
		 lv.setAdapter(l);
		 lv.invalidate();
	 }  
	 
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and can start
	 * the next activity after the worker thread finishes.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent(Near_T_Activity.this, Near_House_ListPage_Activity.class);
			intent.putExtra("item_title",item.get("text").toString());			
			intent.putExtra("xml", resultString);
			intent.putExtra("firID", firID);
			intent.putExtra("secID", secID);
    		startActivity(intent);
	    	super.handleMessage(msg);
		}
	};
	 
	/**
	 * Posts an empty message; the handler ignores its contents and only reads the fields set by
	 * send().
	 */
	protected void startActivity() {
		Message msg = new Message();
		mHandler.sendMessage(msg);
	};
	
	/**
	 * Shows the wait dialog, then on a new thread builds the request, posts it and hands off to
	 * the handler.
	 */
	public void send(){
		WaitUI.Show(this, "连接中...");			
		final Thread thread = new Thread() {
        public void run() {
        	String TEMPRESULTSTRING ="";
			App app = (App)getApplication();
			// Fixed defaults; of these only the two type IDs are replaced, and each keeps "-1"
			// when the App has no registered screen of that kind.
			String TYPEFATHERID="-1",TYPEID="-1",DISTRICTID="33645",STREETID="33645",X="45.744864",Y="126.707413",PRICE_START="-1",PRICE_END="-1",HX_START="-1",HX_END="-1",MJ_START="-1",PAGE="1";
			if(app.getNear_S_Activity()!=null){
				TYPEFATHERID =app.getNear_S_Activity().gettItem().code;
			}
			if(app.getNear_T_Activity()!=null){
				TYPEID =app.getNear_T_Activity().gettSubitem().code;
			}
			 TEMPRESULTSTRING = CreateData.GetHouseList(TYPEFATHERID, TYPEID, DISTRICTID, STREETID, X, Y, PRICE_START, PRICE_END, HX_START, HX_END, MJ_START, PAGE,Static.getInstance().addtime);
			 resultString = HttpConnect.sendDataByHttpPost("http://soap.listing.example/InfoList.asmx", TEMPRESULTSTRING,"\"http://soap.listing.example/GetHouseList\"");
			 // Saved after the reply so the handler forwards the same IDs the request used.
			 firID = TYPEFATHERID;
			 secID = TYPEID;
			 
			 WaitUI.Cancel();
			 // Runs on the worker thread; it only queues a message, leaving the activity start to
			 // mHandler.
			 startActivity();
        }	   	 
		};
	    thread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean ifExit = false;
		if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)){
			ifExit = true;
		}
		return ifExit;
	}
}
