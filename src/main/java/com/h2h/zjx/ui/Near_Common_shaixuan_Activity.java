/*
 * Lets the user pick list filters from dialogs (a region from the current city's second-level
 * list, a category and up to three extra conditions), then either runs the filter or saves it as a
 * subscription. Each row click fills the shared menu array and opens a dialog. That dialog's
 * listener indexes the same array, records a code in values or a ps suffix, and keeps the shown
 * label in menus_for_save. getSendData turns these picks into a URL plus six stored fields. The
 * filter button fetches the URL on a worker thread, passes the response to the main thread through
 * mHandler and opens the list page, while the subscribe button writes the same fields to SQLite.
 * onCreate must run init before setmenus_for_save, because restoring labels needs the views that
 * init finds.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TSubitem1;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

/**
 * 筛选
 *
 */
public class Near_Common_shaixuan_Activity extends Activity implements View.OnClickListener{
	
	private TextView button_cancel;
	private TextView button_shaixuan;
	private TextView button_dingyue;
	
	private LinearLayout layout_quyu;
	private LinearLayout layout_shangquan;
	private LinearLayout layout_leibie;
	LinearLayout layout_ps1;
	LinearLayout layout_ps2;
	LinearLayout layout_ps3;
	private TextView textview_quyu;
	private TextView textview_shangquan;
	private TextView textview_leibie;
	
	
	/**
	 * Holds the labels of whichever dialog was opened last; the dialog listeners read menu[which],
	 * so it must not be rebuilt between showing a dialog and the user's pick.
	 */
	private  String[] menu = null;
	/**
	 * Both ids are parsed with Integer.parseInt in send, so they must be numeric strings or the
	 * worker thread fails.
	 */
	String firID = ""; 
	String secID = ""; 
	
	/**
	 * Evaluated when the activity object is built, so it reflects the city current at that moment,
	 * not any change made while this screen is open.
	 */
	List<TItem> listlevel2 = Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
	List<TItem> listlevel3 = null;
	
	/**
	 * The three optional condition rows, with their titles and values, indexed 0 to 2 so init can
	 * fill them in a loop; row k matches sub-item k+1 of Filter.getSubItem.
	 */
	LinearLayout[] linearLayouts = new LinearLayout[3];
	TextView[] TextView_Titles = new TextView[3];
	TextView[] TextView_Values = new TextView[3];
	
	TextView textView_Title_ps1;
	TextView textView_Title_ps2;
	TextView textView_Title_ps3;
	
	TextView textView_Value_ps1;
	TextView textView_Value_ps2;
	TextView textView_Value_ps3;
	
	/**
	 * Each is either empty or a dash followed by a spelling, and getSendData appends them in order
	 * after the category spelling; they stay empty until the matching dialog or setmenus_for_save
	 * fills them.
	 */
	String ps1_append_values = "";
	String ps2_append_values = "";
    String ps3_append_values = "";

	
	/**
	 * Static, but reset in onCreate, so each opening of this screen starts with no picks,
	 * matching the fresh labels.
	 */
	static String[] values = new String[]{"","",""};//分别对应于 区域拼音、商圈ID 、类别拼音
	/**
	 * Position in listlevel2 of the picked region; it stays 0 until a pick, so the area dialog
	 * would then list the first region's areas.
	 */
	int indexlistlevel2;
   
    
    /**
     * Seven labels in fixed slots: 0 region, 1 area, 2 and 3 category, 4 to 6 the three condition
     * rows. getSendData joins them with $ for storage, and the menus extra passes the same layout
     * back in.
     */
    String[] menus_for_save = new String[7];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shaixuan_common);
		
		// Both ids are required extras; if one is missing, get returns null and toString throws,
		// ending onCreate.
		firID = getIntent().getExtras().get("firID").toString();
		secID = getIntent().getExtras().get("secID").toString();
		
		// Reset before init and before the saved menus are restored, so picks from an earlier
		// instance don't reach the URL.
		values = new String[]{"","",""};
		init();
		
		// Must come after init because setmenus_for_save writes to the TextViews that init looks
		// up.
		if(getIntent().getExtras().containsKey("menus")){
			menus_for_save = getIntent().getExtras().getStringArray("menus");
			setmenus_for_save();
		}
		// When the Filter extra is present, only the subscribe path stays available.
		if(getIntent().getExtras().containsKey("Filter")){
			button_shaixuan.setVisibility(View.GONE);
		}
		// Hidden after init, so the area row and its listener exist but the user can't reach them.
		layout_shangquan.setVisibility(View.GONE);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Two separate try blocks: a failure while reading the saved record or the filter tree is
	 * printed and skipped, so the buttons in the second block are still wired.
	 */
	public void init(){
		try{
			
	        layout_ps1 = (LinearLayout)findViewById(R.id.common_shaixuan_condition_layout_ps1);
	        layout_ps2 = (LinearLayout)findViewById(R.id.common_shaixuan_condition_layout_ps2);
	        layout_ps3 = (LinearLayout)findViewById(R.id.common_shaixuan_condition_layout_ps3);

	        
	        linearLayouts[0] = layout_ps1;
	        linearLayouts[1] = layout_ps2;
	        linearLayouts[2] = layout_ps3;
	        
	        // Every condition row starts hidden; only rows backed by a sub-item are shown further
	        // down.
	        for(int i=0;i<linearLayouts.length ;i++ ){
	        	linearLayouts[i].setVisibility(View.GONE);
	        }
	        
	        
	        textView_Title_ps1 = (TextView)findViewById(R.id.common_shaixuan_condition_title_ps1);
	        textView_Title_ps2 = (TextView)findViewById(R.id.common_shaixuan_condition_title_ps2);
	        textView_Title_ps3 = (TextView)findViewById(R.id.common_shaixuan_condition_title_ps3);
	        TextView_Titles[0] = textView_Title_ps1;
	        TextView_Titles[1] = textView_Title_ps2;
	        TextView_Titles[2] = textView_Title_ps3;
	        
	        textView_Value_ps1 = (TextView)findViewById(R.id.common_shaixuan_condition_value_ps1);
	        textView_Value_ps2 = (TextView)findViewById(R.id.common_shaixuan_condition_value_ps2);
	        textView_Value_ps3 = (TextView)findViewById(R.id.common_shaixuan_condition_value_ps3);
	        TextView_Values[0] = textView_Value_ps1;
	        TextView_Values[1] = textView_Value_ps2;
	        TextView_Values[2] = textView_Value_ps3;
	        
	        
	        
	        SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(this);
	        // Looks up a saved subscription for the default user by the rssid extra; with no
	        // match, nothing is prefilled.
	        TRssRecord trssRecord = sqLiteEngine.SQLiteRetrieveRssRecord(Static.defaultUser, getIntent().getExtras().getString("rssid"));
	        if(trssRecord != null){
	        	// Field 6 is read as the $-joined label list in the slot order of menus_for_save,
	        	// so entries 4 to 6 are the condition labels. Example: Area$$$Cat$A$B$C puts A, B
	        	// and C into the three value views.
	        	String[] allarry = Str.split(trssRecord.data, "[*#]");//订阅记录的各个字段
	        	String[] menus_array = Str.split(allarry[6], "$");//筛选条件（用$符号隔开）
	        	this.TextView_Values[0].setText(menus_array[4]);
	        	this.TextView_Values[1].setText(menus_array[5]);
	        	this.TextView_Values[2].setText(menus_array[6]);
			}
	        
	        
	        
	        TextView textView_leibie = (TextView)findViewById(R.id.common_shaixuan_condition_title_leibie);

	        Vector<TSubitem> vTSubitem = Filter.getSubItem((App)getApplication());
	        
	        
	        // Sub-item 0 is the category, and sub-items 1 to 3 fill condition rows 0 to 2.
	        // Example: with 3 sub-items, rows 0 and 1 are shown and row 2 stays hidden; with more
	        // than 4, no condition row is shown.
	        int over = vTSubitem.size();
			if(over <= 4) {
				for(int i=0;i<vTSubitem.size();i++){
			        if(i > 0 ){
			        	TextView_Titles[i-1].setText(vTSubitem.elementAt(i).name);
			        	linearLayouts[i-1].setVisibility(View.VISIBLE);
				        linearLayouts[i-1].setOnClickListener(this);
				        
				        
				    }
				}
			}
			// Throws on an empty vector; the catch swallows it and the category title stays
			// unchanged.
			TSubitem tSubitem = vTSubitem.elementAt(0);
	        
	        textView_leibie.setText(tSubitem.name);
	        
        }catch(Exception e){
        	e.printStackTrace();
        }
	        
        try{
	        TextView textview = (TextView)findViewById(R.id.shaixuan_title_textview);
	        textview.setText(getIntent().getExtras().getString("item_title"));
	        button_cancel = (TextView)findViewById(R.id.shaixuan_title_button);
	        button_cancel.setOnClickListener(this);
	        button_shaixuan = (TextView)findViewById(R.id.shaixuan_textView_btn_shaixuan);
	        button_shaixuan.setOnClickListener(this);
	        button_dingyue = (TextView)findViewById(R.id.shaixuan_textView_btn_subscibe);
	        button_dingyue.setOnClickListener(this);
	        
	        layout_quyu = (LinearLayout)findViewById(R.id.common_shaixuan_condition_layout_quyu);
	        layout_quyu.setOnClickListener(this);
	        textview_quyu = (TextView)findViewById(R.id.common_shaixuan_condition_value_quyu);
	        // The region row starts with the city name, while values[0] stays empty until a region
	        // is picked or restored.
	        textview_quyu.setText(Static.getInstance().getCurrentCitytItem().name);
	        
	        layout_shangquan = (LinearLayout)findViewById(R.id.common_shaixuan_condition_layout_shangquan);
	        layout_shangquan.setOnClickListener(this);
	        textview_shangquan = (TextView)findViewById(R.id.common_shaixuan_condition_value_shangquan);

	        layout_leibie = (LinearLayout)findViewById(R.id.common_shaixuan_condition_layout_leibie);
	        layout_leibie.setOnClickListener(this);
	        textview_leibie = (TextView)findViewById(R.id.common_shaixuan_condition_value_leibie);
	        
	        	

        }catch(Exception e){
        }
	}

	@Override
	public void onClick(View v) {
		try{
			// Views are compared by identity with the fields, so a click from any other view does
			// nothing.
			if(button_cancel == v){
				finish();
			}
			else if(button_shaixuan == v){
	    		// send does the request on its own thread; the filter record below is written at
	    		// once on this thread, without waiting for the response.
	    		send();
	    		//存储筛选信息
				
				//获取筛选信息的数据
	    		String[] valuess_getSendData = getSendData();
	    		// The seven getSendData fields are joined with the literal separator [*#], the
	    		// same one init splits a saved record on; a random UUID keys the filter record.
	    		Static.getInstance().getSqLiteEngine(this).SQLiteInsertFilterRecord(Static.loginUser, UUID.randomUUID().toString(), getIntent().getExtras().getString("item_title"),
	    				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((new Date())), SetListPageType.industryId,
	    				valuess_getSendData[0]+"[*#]"+valuess_getSendData[1]+"[*#]"+valuess_getSendData[2]+"[*#]"+valuess_getSendData[3]+"[*#]"+valuess_getSendData[4]+"[*#]"+valuess_getSendData[5]+"[*#]"+valuess_getSendData[6],
	    				true,SetListPageType.typeid1);
			}
			else if(button_dingyue == v){
	    		//订阅
	    		//获取订阅信息的（用于更新）数据
	    		String[] valuess_getSendData2 = getSendData();
	    		// With an rssid extra, the existing subscription is overwritten; otherwise a new
	    		// one is added.
	    		if(getIntent().getExtras().containsKey("rssid")){
	    			Static.getInstance().getSqLiteEngine(this).SQLiteUpdateRssRecord(Static.loginUser, getIntent().getExtras().getString("rssid"), getIntent().getExtras().getString("item_title"),
		    				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((new Date())), SetListPageType.industryId, 
		    				valuess_getSendData2[0]+"[*#]"+valuess_getSendData2[1]+"[*#]"+valuess_getSendData2[2]+"[*#]"+valuess_getSendData2[3]+"[*#]"+valuess_getSendData2[4]+"[*#]"+valuess_getSendData2[5]+"[*#]"+valuess_getSendData2[6],
		    				true,SetListPageType.typeid1);
	    		}else{
	    			// The new id is the current time in milliseconds cut to its low 32 bits by
	    			// intValue, so it can be negative and repeats every 2^32 ms (about 49.7 days).
	    			Static.getInstance().getSqLiteEngine(this).SQLiteInsertRssRecord(Static.loginUser, String.valueOf(Long.valueOf(System.currentTimeMillis()).intValue()), getIntent().getExtras().getString("item_title"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((new Date())), SetListPageType.industryId, 
		    				valuess_getSendData2[0]+"[*#]"+valuess_getSendData2[1]+"[*#]"+valuess_getSendData2[2]+"[*#]"+valuess_getSendData2[3]+"[*#]"+valuess_getSendData2[4]+"[*#]"+valuess_getSendData2[5]+"[*#]"+valuess_getSendData2[6],
		    				true,SetListPageType.typeid1);
	    		}
	    				
	    		// Shown after either write; if a write throws, the catch below shows the failure
	    		// toast instead.
	    		WaitUI.showMsg("订阅成功",Near_Common_shaixuan_Activity.this,true,this);
			}
			else if(layout_quyu == v){
				// Rebuilds menu from the region names so listener_quyu can index it by position.
				int size = listlevel2.size();
				menu = new String[size];
				for(int i=0;i<size;i++){
					menu[i] = listlevel2.get(i).name;
				}
				new AlertDialog.Builder(Near_Common_shaixuan_Activity.this).setItems(menu, listener_quyu).show();
			}
			else if(layout_shangquan == v){
				//商圈area
				listlevel3 = Filter.getCitys_level3(listlevel2.get(indexlistlevel2).areaid);//areaid
				
				// Areas are loaded at click time for the region at indexlistlevel2 into
				// listlevel3, which listener_shangquan then reads.
				int size = listlevel3.size();
				menu = new String[size];
				for(int i=0;i<size;i++){
					menu[i] = listlevel3.get(i).name;
				}
				new AlertDialog.Builder(Near_Common_shaixuan_Activity.this).setItems(menu, listener_shangquan).show();
			}
			else if(layout_leibie == v){

				// The category dialog lists the children of sub-item 0, the same sub-item whose
				// name init puts in the category title.
				Vector<TSubitem> vTSubitem = Filter.getSubItem((App)getApplication());
				TSubitem tSubitem = vTSubitem.elementAt(0);
				int over = tSubitem.tSubitem1s.size();
				menu = new String[over];
				for(int i=0;i<menu.length;i++){
					TSubitem1 tSubitem1 = tSubitem.tSubitem1s.elementAt(i);
					menu[i] = tSubitem1.name;
				}
				new AlertDialog.Builder(Near_Common_shaixuan_Activity.this).setItems(menu, listener_leibie1).show();
				
			}
			else if(layout_ps1 == v){
				// Rows ps1 to ps3 list the children of sub-items 1 to 3, matching how init titled
				// them.
				Vector<TSubitem> vTSubitem = Filter.getSubItem((App)getApplication());
				TSubitem tSubitem = vTSubitem.elementAt(1);
				int over = tSubitem.tSubitem1s.size();
				menu = new String[over];
				for(int i=0;i<menu.length;i++){
					TSubitem1 tSubitem1 = (TSubitem1)(tSubitem.tSubitem1s.elementAt(i));
					menu[i] = tSubitem1.name;
				}
				new AlertDialog.Builder(this).setItems(menu, listener_ps1).show();
				
			}
			else if(layout_ps2 == v){
				Vector<TSubitem> vTSubitem = Filter.getSubItem((App)getApplication());
				TSubitem tSubitem = vTSubitem.elementAt(2);
				int over = tSubitem.tSubitem1s.size();
				menu = new String[over];
				for(int i=0;i<menu.length;i++){
					TSubitem1 tSubitem1 = tSubitem.tSubitem1s.elementAt(i);
					menu[i] = tSubitem1.name;
				}
				new AlertDialog.Builder(this).setItems(menu, listener_ps2).show();
				
			}
			else if(layout_ps3 == v){
				Vector<TSubitem> vTSubitem = Filter.getSubItem((App)getApplication());
				TSubitem tSubitem = vTSubitem.elementAt(3);
				int over = tSubitem.tSubitem1s.size();
				menu = new String[over];
				for(int i=0;i<menu.length;i++){
					TSubitem1 tSubitem1 = (TSubitem1)(tSubitem.tSubitem1s.elementAt(i));
					menu[i] = tSubitem1.name;
				}
				new AlertDialog.Builder(this).setItems(menu, listener_ps3).show();
				
			}
			
		}catch(Exception e){
			// Any exception in a handler, such as an index past the end of a short sub-item
			// vector, ends in this toast instead of a crash.
			Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Each dialog listener does three things: it shows the label, stores a code for the URL or the
	 * record, and saves the label in its menus_for_save slot.
	 */
	DialogInterface.OnClickListener listener_quyu = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			textview_quyu.setText(menu[which]);
			// The region's spelling goes after -a- in the URL, and its position is kept for the
			// area dialog.
			values[0] = listlevel2.get(which).spell;
			indexlistlevel2 = which;
			
    		menus_for_save[0] = textview_quyu.getText().toString();
		}
	};
	DialogInterface.OnClickListener listener_shangquan = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			textview_shangquan.setText(menu[which]);
			// The area id goes to values[1], which getSendData never puts into the URL.
			values[1] = listlevel3.get(which).areaid;//商圈ID
			
    		menus_for_save[1] = textview_shangquan.getText().toString();
		}
	};
	DialogInterface.OnClickListener listener_leibie = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			textview_leibie.setText(menu[which]);
			Vector<TSubitem> vTSubitem = Filter.getSubItem((App)getApplication());
			TSubitem tSubitem_ = vTSubitem.elementAt(which);
			int over = tSubitem_.tSubitem1s.size();
			menu = new String[over];
			for(int i=0;i<menu.length;i++){
				TSubitem1 tSubitem1 = (TSubitem1)(tSubitem_.tSubitem1s.elementAt(i));
				menu[i] = tSubitem1.name;
			}
			new AlertDialog.Builder(Near_Common_shaixuan_Activity.this).setItems(menu, listener_leibie1).show();
			
    		menus_for_save[2] = textview_leibie.getText().toString();
			
		}
	};

	DialogInterface.OnClickListener listener_leibie1 = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			textview_leibie.setText(menu[which]);
			// Converts the picked label to its spelling with the static lookup, and getSendData
			// places that spelling right after m-l-.
			values[2] = Static.getInstance().getCurrentSecListTypeSpell(menu[which]);
			
    		menus_for_save[3] = textview_leibie.getText().toString();
			
		}
	};

	
	DialogInterface.OnClickListener listener_ps1 = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			textView_Value_ps1.setText(menu[which]);
			// The leading dash joins the suffix straight onto the category spelling. Example:
			// category spelling c and a pick spelled y give m-l-c-y in the URL.
			ps1_append_values = "-" + Static.getInstance().getCurrentSecListTypeSpell(menu[which]);
			
    		menus_for_save[4] = textView_Value_ps1.getText().toString();
		}
	};
	
	DialogInterface.OnClickListener listener_ps2 = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			textView_Value_ps2.setText(menu[which]);
			ps2_append_values = "-" + Static.getInstance().getCurrentSecListTypeSpell(menu[which]);
			
    		menus_for_save[5] = textView_Value_ps2.getText().toString();
		}
	};
	
	DialogInterface.OnClickListener listener_ps3 = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			textView_Value_ps3.setText(menu[which]);
			ps3_append_values = "-" + Static.getInstance().getCurrentSecListTypeSpell(menu[which]);
			
    		menus_for_save[6] = textView_Value_ps3.getText().toString();
		}
	};
	
	/**
	 * Only labels 0 to 3 are restored. Index 3 wins over index 2 because both go to the category
	 * view. The region and category picks and the ps suffixes are rebuilt from these labels.
	 */
	public void setmenus_for_save(){
		// If several regions share the saved name, the loop doesn't break, so the last match wins.
		if(menus_for_save[0] != null && !menus_for_save[0].equals("")){
			textview_quyu.setText(menus_for_save[0]);
			for(int i=0;i<listlevel2.size();i++){
				if(menus_for_save[0].equals(listlevel2.get(i).name)){
					values[0] = listlevel2.get(i).spell;
					indexlistlevel2 = i;
				}
			}
		}
		if(menus_for_save[1] != null && !menus_for_save[1].equals("")){
			textview_shangquan.setText(menus_for_save[1]);
		}
		if(menus_for_save[2] != null && !menus_for_save[2].equals("")){
			textview_leibie.setText(menus_for_save[2]);
		}
		if(menus_for_save[3] != null && !menus_for_save[3].equals("")){
			textview_leibie.setText(menus_for_save[3]);
			values[2] = Static.getInstance().getCurrentSecListTypeSpell(menus_for_save[3]);
		}
		// The length check lets a shorter menus array from the caller skip the condition slots.
		if(menus_for_save.length > 6){
			if(menus_for_save[4] != null && !menus_for_save[4].equals("")){
				ps1_append_values = "-" + Static.getInstance().getCurrentSecListTypeSpell(menus_for_save[4]);
			}
			if(menus_for_save[5] != null && !menus_for_save[5].equals("")){
				ps2_append_values = "-" + Static.getInstance().getCurrentSecListTypeSpell(menus_for_save[5]);
			}
			if(menus_for_save[6] != null && !menus_for_save[6].equals("")){
				ps3_append_values = "-" + Static.getInstance().getCurrentSecListTypeSpell(menus_for_save[6]);
			}
		}
	}
	
	
	/**
	 * Shows the wait dialog, then does the GET on a new thread so the main thread isn't blocked;
	 * the result comes back through startParserData.
	 */
	public void send(){
		WaitUI.Show(Near_Common_shaixuan_Activity.this, "加载中...");
		new Thread(){
			@Override
			public void run(){
				String[] valuess = getSendData();
				// Only the URL field is used here; the other six fields are for the stored
				// records.
				String resultString = HttpConnect.sendDataByHttpGet(valuess[0]);
				startParserData(resultString,Integer.parseInt(firID),Integer.parseInt(secID));
			}
		}.start();		
	}
	
	public String[] getSendData(){
		String[] values = new String[7];

		//S_1：筛选接口
		values[0] = "http://mall.shop.example/" + Static.getInstance().getCurrentCitySpell() + "/" 
		+ Static.getInstance().getCurrentSecListTypeSpell( getIntent().getExtras().getString("item_title") )
		+ "/" + "m-l-"+this.values[2]
		+ ps1_append_values
		+ ps2_append_values
		+ ps3_append_values
		+ "-a-" + this.values[0]
		+"-p--t-/" ;	
		
		// Slots 1 and 2 are always empty; slots 3 to 5 carry both ids and the list type for the
		// stored record.
		values[1] = "";
		values[2] = "";
		values[3] = firID;
		values[4] = secID;
		values[5] = ""+Near_Common_ListPage_Activity.ListPageType;//列表类型
		
		//S_3:筛选条件 存数据使用
		StringBuffer s = new StringBuffer();
		// Null slots are replaced with empty strings in the array itself, so later calls also see
		// empty labels. Example: {Area, null, null, Cat, null, null, null} gives Area$$$Cat$$$,
		// with six separators.
		if(menus_for_save != null){
			int size = menus_for_save.length;
			for(int i=0;i<size;i++){
				if(menus_for_save[i] == null){
					menus_for_save[i] = "";
				}
				s.append(menus_for_save[i]);
				if(i != size-1){
					s.append("$");
				}
			}
		}
		values[6] = s.toString();
		return values;
	}
	
	/**
	 * Runs on the worker thread; the Message carries the response and both ids to mHandler, which
	 * handles it on the thread that created the handler.
	 */
	protected void startParserData(String resultString,int firID,int secID){
		Message msg = new Message();
    	msg.obj = resultString;
    	msg.arg1 = firID;
    	msg.arg2 = secID;
    	mHandler.sendMessage(msg);
	}
	
	 /**
	  * Created in a field initializer while the activity is being built on the main thread, so
	  * handleMessage runs there, where starting an activity and touching views is allowed.
	  */
	 private Handler mHandler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	        	 super.handleMessage(msg);
	        	 Near_Common_shaixuan_Activity.this.startActivity(msg);
	        }
	 };
	 
		/**
		 * Overloads startActivity with a Message argument; the startActivity(intent) call inside
		 * goes to the Activity method. It closes the wait dialog, opens the list page with the raw
		 * response as xml and the ids as strings, then finishes so Back doesn't return here.
		 */
		private void startActivity(Message msg) {
			WaitUI.Cancel();
			Intent intent = new Intent(Near_Common_shaixuan_Activity.this,Near_Common_ListPage_Activity.class);
			intent.putExtra("pagetype", 1);
			intent.putExtra("item_title", getIntent().getExtras().getString("item_title"));
			intent.putExtra("xml", msg.obj.toString());
			intent.putExtra("firID", ""+msg.arg1);
			intent.putExtra("secID", ""+msg.arg2);
			startActivity(intent);
			finish();
		}

}
