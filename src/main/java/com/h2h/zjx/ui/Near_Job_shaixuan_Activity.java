/*
 * Lets the user pick job filters for area, position and salary from dialogs, then either runs the
 * search or saves the choice as a subscription. Each dialog listener writes the chosen code into
 * values, which feeds the request path, and writes code plus label into menus_for_save, which is
 * stored locally. The filter button fetches on a worker thread and hands the response to mHandler,
 * which opens the list page with it. init must run before setmenus_for_save, because restoring
 * writes into views that init looks up.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

public class Near_Job_shaixuan_Activity extends Activity implements View.OnClickListener{
	private LinearLayout layout_quyu,layout_shangquan,layout_zhiwei,layout_xinzi;
	private TextView textview_quyu,textview_shangquan,textview_zhiwei,textview_xinzi,button_cancel,button_shaixuan,button_dingyue;
	private String[] menu=null;
	String firID="" ;
	String secID="" ;
	/**
	 * Request codes in order: area spell, position code, salary id; an unchosen one stays empty
	 * and leaves its path segment blank.
	 */
	String[] values={"","",""};
	/**
	 * Field initializers run at construction, before onCreate, so a current city must already be
	 * set on Static by then.
	 */
	List<TItem> listlevel2=Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
	List<TItem> listlevel3=null;
	List<Map<String, String>> listPRICE=Filter.getPRICE();
	/**
	 * Slots 0 to 2 hold the area, position and salary codes, and slots 3 to 5 hold the matching
	 * labels shown to the user.
	 */
	String[] menus_for_save=new String[6];
	int indexlistlevel2;
	Vector<TSubitem> tSubitems;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shaixuan_job);   
		// Both ids are required extras; if one is missing, get returns null and toString throws
		// NullPointerException.
		firID=getIntent().getExtras().get("firID").toString();
		secID=getIntent().getExtras().get("secID").toString();
		init();
		// Restoring earlier choices comes after init because it writes into text views that init
		// assigns.
		if(getIntent().getExtras().containsKey("menus")){
			menus_for_save=getIntent().getExtras().getStringArray("menus");
			setmenus_for_save();
		}
		// With a "Filter" extra only the subscribe button is left.
		if(getIntent().getExtras().containsKey("Filter")){
			button_shaixuan.setVisibility(View.GONE);
		}
		// On the news tab this runs after the restore, so the recent site's district replaces any
		// restored area in values and the label, but not in menus_for_save.
		if(MainTabActivity.CurrentTabTag.equals("tab_tag_news")){
			values[0]=Static.getInstance().getAreaSpell(Static.getInstance().gettRecentSite().DISTRICTNAME);
			textview_quyu.setText(Static.getInstance().gettRecentSite().DISTRICTNAME);
		}
    }
    /**
     * Any exception while binding views is swallowed, so a missing view leaves its field null and
     * fails later in onClick.
     */
    public void init(){
    	try {
			TextView textView = (TextView) findViewById(R.id.shaixuan_title_textview);
			textView.setText(getIntent().getExtras().getString("item_title"));
			button_cancel=(TextView)findViewById(R.id.shaixuan_title_button);
			button_cancel.setOnClickListener(this);
			button_shaixuan=(TextView)findViewById(R.id.shaixuan_textView_btn_shaixuan);
			button_shaixuan.setOnClickListener(this);
			button_dingyue=(TextView)findViewById(R.id.shaixuan_textView_btn_subscibe);
			button_dingyue.setOnClickListener(this);
			layout_quyu=(LinearLayout)findViewById(R.id.job_shaixuan_condition_layout_quyu);
			layout_quyu.setOnClickListener(this);
			textview_quyu=(TextView)findViewById(R.id.job_shaixuan_condition_value_quyu);
			layout_shangquan=(LinearLayout)findViewById(R.id.job_shaixuan_condition_layout_shangquan);
			layout_shangquan.setOnClickListener(this);
			textview_shangquan=(TextView)findViewById(R.id.job_shaixuan_condition_value_shangquan);
			// The area label shows the city name until a district is picked.
			textview_quyu.setText(Static.getInstance().getCurrentCitytItem().name);
			layout_zhiwei=(LinearLayout)findViewById(R.id.job_shaixuan_condition_layout_zhiwei);
			layout_zhiwei.setOnClickListener(this);
			textview_zhiwei=(TextView)findViewById(R.id.job_shaixuan_condition_value_zhiwei);
			layout_xinzi=(LinearLayout)findViewById(R.id.job_shaixuan_condition_layout_xinzi);
			layout_xinzi.setOnClickListener(this);
			textview_xinzi=(TextView)findViewById(R.id.job_shaixuan_condition_value_xinzi);
		} catch (Exception e) {
		}
		
    }
    
	@Override
	public void onClick(View v) {
		try {
			if(button_cancel==v){
				finish();
			}else if(button_shaixuan==v){
				// send returns at once; the filter record below is saved while the request is
				// still running on its worker thread.
				send();
				String[] data=getSendData();
				Static.getInstance().getSqLiteEngine(Near_Job_shaixuan_Activity.this).SQLiteInsertFilterRecord(Static.getInstance().loginUser,
						UUID.randomUUID().toString(),getIntent().getExtras().getString("item_title"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
						,SetListPageType.industryId,data[0]+"[*#]"+data[1]+"[*#]"+data[2]+"[*#]"+data[3]+"[*#]"+data[4]+"[*#]"+data[5]+"[*#]"+data[6],true
						,SetListPageType.typeid1);
			}else if(button_dingyue==v){
				String[] data=getSendData();
				if(getIntent().getExtras().containsKey("rssid")){
					Static.getInstance().getSqLiteEngine(Near_Job_shaixuan_Activity.this).SQLiteUpdateRssRecord(Static.getInstance().loginUser, 
							getIntent().getExtras().getString("rssid"),getIntent().getExtras().getString("item_title"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
							,SetListPageType.industryId, data[0]+"[*#]"+data[1]+"[*#]"+data[2]+"[*#]"+data[3]+"[*#]"+data[4]+"[*#]"+data[5]+"[*#]"+data[6],true
							,SetListPageType.typeid1);
				}else{
					// A new subscription id is the current time in milliseconds cut to an int.
					Static.getInstance().getSqLiteEngine(Near_Job_shaixuan_Activity.this).SQLiteInsertRssRecord(Static.getInstance().loginUser
							, String.valueOf(Long.valueOf(System.currentTimeMillis()).intValue()), 
							getIntent().getExtras().getString("item_title"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
							,SetListPageType.industryId
							, data[0]+"[*#]"+data[1]+"[*#]"+data[2]+"[*#]"+data[3]+"[*#]"+data[4]+"[*#]"+data[5]+"[*#]"+data[6],true
							,SetListPageType.typeid1);
				}
				 
				WaitUI.showMsg("订阅成功", this, true, this);
			}else if(layout_quyu==v){
				//地区
				menu=new String[1];
				menu[0]="全部";
				int count=listlevel2.size();
				
				// Rebuilt with one name per district, so a dialog index maps straight to the same
				// listlevel2 position.
				menu=new String[count];
				for(int i=0;i<count;i++)
				{
					TItem t=listlevel2.get(i);
					menu[i]=t.name;
				}
				new AlertDialog.Builder(this).setItems(menu, listener_quyu).show();
				return;
			}else if(layout_zhiwei==v){
				//职位
				tSubitems = Filter.getSubItem((App)getApplication()); 
				if(tSubitems!=null){
					int count=tSubitems.size();
					menu=new String[count];
					for(int i=0;i<count;i++)
					{
						TSubitem t=tSubitems.elementAt(i);
						menu[i]=t.name;
					}
				}					
				// When no sub items are available, no dialog opens.
				if(tSubitems==null) return;
				new AlertDialog.Builder(this).setItems(menu, listener_zhiwei).show();
			}else if(layout_xinzi==v){
				int count=listPRICE.size();
				
				menu=new String[count];
				for(int i=0;i<count;i++)
				{
					Map<String, String> map=listPRICE.get(i);
					menu[i]=map.get("value");
				}
				new AlertDialog.Builder(this).setItems(menu, listener_xinzi).show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
		}
		
		
		
	}
	
	/**
	 * The listeners read the shared menu field, which holds the labels of whichever list was shown
	 * last, matching the open dialog.
	 */
	DialogInterface.OnClickListener listener_quyu=new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			                                                  
			textview_quyu.setText(menu[which]);
			values[0]=listlevel2.get(which).spell;
			indexlistlevel2=which;
			// The saved area code comes from getAreaSpell on the label, while values[0] takes the
			// spell from the item itself.
			menus_for_save[0]=Static.getInstance().getAreaSpell(menu[which]);
			menus_for_save[3]=menu[which];
		}
	};
	
	DialogInterface.OnClickListener listener_zhiwei=new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			                                                  
			textview_zhiwei.setText(menu[which]);
			values[1]=tSubitems.get(which).code;
			menus_for_save[1]=tSubitems.get(which).code;
			menus_for_save[4]=menu[which];
		}
	};
	
	DialogInterface.OnClickListener listener_xinzi=new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			                                                  
			values[2]=listPRICE.get(which).get("id");
			textview_xinzi.setText(menu[which]);
			menus_for_save[2]=listPRICE.get(which).get("id");
			menus_for_save[5]=menu[which];
		}
	};
	/**
	 * Restores only slots whose code is non-empty, showing the label stored three slots later.
	 */
	public void setmenus_for_save(){
		if(menus_for_save[0]!=null&&!menus_for_save[0].equals("")){
			textview_quyu.setText(menus_for_save[3]);
			values[0]=menus_for_save[0];
		}
		if(menus_for_save[1]!=null&&!menus_for_save[1].equals("")){
			values[1]=menus_for_save[1];
			textview_zhiwei.setText(menus_for_save[4]);
		}
		if(menus_for_save[2]!=null&&!menus_for_save[2].equals("")){
			values[2]=menus_for_save[2];
			textview_xinzi.setText(menus_for_save[5]);
		}
	}
	
	/**
	 * The worker thread does the HTTP call and posts the result to mHandler. mHandler was created
	 * during construction on the main thread, so the next screen is started there. parseInt throws
	 * on non-numeric ids inside that thread, outside onClick's catch.
	 */
	public void send(){
		WaitUI.Show(this, "加载中...");
		new Thread(){
			public void run(){
				String resultString = HttpConnect.sendDataByHttpGet(getSendData()[0]);
				Log.v("CreateData", "="+getSendData()[0]);
				startParserData(resultString,Integer.parseInt(firID), Integer.parseInt(secID));							
			}
		}.start();	
	}
	
	/**
	 * data[0] is the request URL, whose path reads
	 * m-tlc-<firID>-a-<area>-p-1-t--slc-<position>-s-<salary>. data[3] to data[5] carry the ids
	 * and the list page type. data[6] joins the six menus_for_save slots with "$", so
	 * {"a1","c2","p3","Area","Job","Pay"} gives "a1$c2$p3$Area$Job$Pay". If nothing is chosen it
	 * gives "$$$$$", because each null slot is replaced with "" in place.
	 */
	public String[] getSendData(){
		String[] data=new String[7];
		data[0]="http://jobs.example:8081/" + Static.getInstance().getCurrentCitySpell()+"/zpqzlb/m-tlc-"+firID+"-a-"+values[0]+"-p-1-t--slc-"+values[1]+"-s-"+values[2];
        data[1]="";
        data[2]="";
        data[3]=firID;
        data[4]=secID;
        data[5]=Near_Job_ListPage_Activity.ListPageType+"";
        StringBuffer stringBuffer=new StringBuffer();
        if(menus_for_save!=null){
        	int count=menus_for_save.length;
        	for(int i=0;i<count;i++){
        		if(menus_for_save[i]==null) menus_for_save[i]="";
        		stringBuffer.append(menus_for_save[i]);
        		if(i!=count-1){
        			stringBuffer.append("$");
        		}
        	}
        }
        data[6]=stringBuffer.toString();
        return data;
	}
	
	/**
	 * The ids travel as ints in arg1 and arg2, and startActivity turns them back into strings.
	 */
	protected void startParserData(String resultString, int firID, int secID) {
		
		Message msg = new Message();
		msg.obj = resultString;
		msg.arg1 = firID;
		msg.arg2 = secID;
		mHandler.sendMessage(msg);
	}

	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
		 	super.handleMessage(msg);
		 	startActivity(msg);
		 }	
	};	


@Override
protected void onResume(){
		
	super.onResume();

}
	
@Override
protected void onPause() {
	
	super.onPause();
}

/**
 * Closes the wait dialog, passes the raw response as "xml" and finishes this screen, so going back
 * skips the filter page.
 */
private void startActivity(Message msg){

	WaitUI.Cancel();
	Intent intent = new Intent(this, Near_Job_ListPage_Activity.class);
	intent.putExtra("pagetype", 1);
	intent.putExtra("item_title", getIntent().getExtras().getString("item_title"));
	intent.putExtra("xml", msg.obj.toString());
	intent.putExtra("menus", getSendData());
	intent.putExtra("firID", msg.arg1 + "");
	intent.putExtra("secID", msg.arg2 + "");
	this.startActivity(intent);
	this.finish();
}
}
