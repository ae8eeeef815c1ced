/*
 * Lists the names of the third-level subitems under the industry, item and subitem currently
 * selected in the shared classification tree, and on a row tap posts a house-list request on a
 * worker thread. The reply and the two type codes used are stored in fields. An empty message to
 * mHandler then opens Near_House_ListPage_Activity on the main thread, with the tapped row's text
 * as its title. The title-bar cancel button is passed to the main tab activity as
 * Button_Cancel_EVENT, and on creation the activity adds a TUI for itself to the application's
 * list.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.h2h.zjx.object.TSubitem1;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Near_F_Activity extends Activity implements View.OnClickListener{
    public static final byte Button_Cancel_EVENT = 0; 
	private TextView button_cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_toolbar_s); 
		ListView lv = (ListView)findViewById(R.id.list_toolbar_listview_s);
		// Fills the list before the click listener is attached; an index that fails to parse or is
		// out of range in getData throws here, since onCreate catches nothing.
		setAdapter( );	  
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		     public void onItemClick(AdapterView<?> a, View v, int position,
		                long id) {				
		        // Kept in a field because mHandler reads its "text" entry after the request
		        // finishes, as the next screen's title.
		        item = (Map<String, Object>)a.getItemAtPosition(position);	       
		    	send( );		       
		      }  
		});
		App app = (App)this.getApplication();
		app.getTuis().add(new TUI(this)); 
		
  		init();
	}
	
    public void init(){    	
		try {
			button_cancel=(TextView)findViewById(R.id.list_toolbar_s_title_button);
			button_cancel.setOnClickListener(this);  
			
			TextView tv=(TextView)findViewById(R.id.list_toolbar_s_title_text); //实例化TextView控件
			App app = (App)getApplication();
			tv.setText(app.getMainTabActivity().getTitleCaption()); //调用setText（）方法为控件添加内容
		} catch (Exception e) {
			Log.e("Near_F_Activity", "Failed to set up title bar", e);
		}
    }
    
	@Override
	public void onClick(View v) {
		try {
			if(button_cancel == v){
				App app = (App)getApplication();
				app.getMainTabActivity().onButtonEvent(this,Button_Cancel_EVENT);
			}
		} catch (Exception e) {
			Log.e("Near_F_Activity", "Cancel action failed", e);
		} 
	}
	
	private List<Map<String , Object>> getData(){
		App app = (App)getApplication();
	
	    List<Map<String , Object>> list=new ArrayList<Map<String,Object>>();  
	    
	    TClassify tClassify = Static.getInstance().gettClassify();  
	    // Each index is a string parsed to an int; for example industryIndex "0", item ID "2" and
	    // subitem ID "1" select tIndustries[0].tItems[2].tSubitems[1], whose tSubitem1s become the
	    // rows.
	    Vector<TItem> tItems = tClassify.tIndustries.elementAt(Integer.parseInt(SetListPageType.industryIndex)).tItems;
		TItem tItem = tItems.elementAt(Integer.parseInt(app.getMainTabActivity().getItemID()));
		Vector<TSubitem> tSubitems =tItem.tSubitems; 
		TSubitem tSubitem = tSubitems.elementAt(Integer.parseInt(app.getMainTabActivity().getSubItemID()));
		Vector<TSubitem1> tSubitem1s = tSubitem.tSubitem1s;
		int nCount = tSubitem1s.size();
		for(int i =0 ;i<nCount;i++){	    	
	    	Map<String, Object> map = new HashMap<String, Object>();
	        // The "text" key is also what mHandler reads back from the tapped row.
	        map.put("text",tSubitem1s.elementAt(i).name);
	        map.put("img",R.drawable.jt);
	        list.add(map);
		}
	    return list;
	}	
		
	public void setAdapter(){	 
	     ListView lv = (ListView)findViewById(R.id.list_toolbar_listview_s);
	     List<Map<String , Object>> list = getData();
		 
		 ListSAdapter adapter=new ListSAdapter(this,list);  
	     lv.setAdapter(adapter);  
		 lv.invalidate();	
	}	

	Map<String, Object> item;
	// The reply and the two type IDs of the last request, handed on to the list screen.
	String resultString = "", firID = "", secID = "";
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * can start the next activity.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) { 		
            Intent intent = new Intent(Near_F_Activity.this,Near_House_ListPage_Activity.class);
            intent.putExtra("item_title", item.get("text").toString());
            intent.putExtra("xml", resultString);
            intent.putExtra("firID", firID);
            intent.putExtra("secID", secID);
            Near_F_Activity.this.startActivity(intent); 
		    super.handleMessage(msg);
		}
	};

	/**
	 * An overload with no arguments, separate from Activity.startActivity(Intent); it only posts
	 * an empty message, so the worker thread never opens the screen itself.
	 */
	protected void startActivity(){
		Message msg = new Message();		
	    mHandler.sendMessage(msg);
	}
	
	 /**
	  * The request runs off the main thread. The wait dialog is shown first and cancelled only
	  * after the post returns, and then the next screen is opened with the reply.
	  */
	 public void send(){
		 WaitUI.Show(this, "连接中...");
		 new Thread(){
			public void run(){
				App app = (App)getApplication();
				
				// Both codes come from the Near_S and Near_T activities held by the application,
				// not from the tapped row, which supplies only the title.
				TItem tItem = app.getNear_S_Activity().gettItem();
				String strfirstID = tItem.code;
			    TSubitem tSubitem =app.getNear_T_Activity(). gettSubitem(); 
				String strsecondID = tSubitem.code;
				 
				// Only the two codes and Static's addtime vary here; the other arguments are fixed
				// literals.
				String strXml =CreateData.GetHouseList(strfirstID, strsecondID, "33645","33645","45.744864","126.707413","-1","-1","-1","-1","-1","1",Static.getInstance().addtime);
				String SoapAction = "\"http://face.example/GetHouseList\"";
				String strUrl= "http://face.example/InfoList.asmx";
				resultString = HttpConnect.sendDataByHttpPost(strUrl, strXml ,SoapAction);
				// All three fields are written before the message is posted, so the handler sees
				// this request's reply and codes.
				firID = strfirstID;
				secID = strsecondID;
				WaitUI.Cancel();
				startActivity(); 
			}
		}.start();
	}
}
