/*
 * Shows a growing list of friend records one page at a time, starting from a list reply handed
 * over in the intent. startParserData gives the XML to SaxParserXML on a worker thread, and
 * endParserData takes the resulting TPage and picks a handler type. mHandler then runs on the main
 * thread to append the records, refresh the adapter and manage the "load more" footer. The footer
 * button calls sendByPage(1), which posts a request for the next page and sends the reply through
 * the same parse path. Tapping a record fetches its detail page and opens
 * Near_Friend_info_Activity with the IDs and titles loaded so far and the tapped position.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.h2h.zjx.adapter.ListTAdapter_FC;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TPage;
import com.h2h.zjx.object.TRecord;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.saxparser.SaxParserXML;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Near_Friend_ListPage_Activity extends Activity  implements View.OnClickListener,Near_ListPageActivityImpl{
		
    private View moreView; //加载更多页面
    private Button bt;//更多页面按钮
    private TextView pg; //更多页面数据
    /**
     * Replaced in onCreate by the "menus" extra, which is null when the intent has none, as when
     * opened from Near_F_Activity; when present, menus[1] is the request template that sendByPage
     * uses.
     */
    String [] menus = new String[7];
    ListTAdapter_FC tAdapter_FC;  
    
    private TPage tPage;
	private TextView button_cancel;
	private TextView button_shaixuan;
	
	boolean isAppendData;
	ListView lv ;
	int appendIndex;
	/**
	 * Position of the last tapped record, handed to the detail screen.
	 */
	int pageIndex;
    public static final int ListPageType_nanshizhenghun = 1; //男士征婚
    public static final int ListPageType_nvshizhenghun = 2; //女士征婚    
    public static final int ListPageType_zhaonanyou = 3; //找男友
    public static final int ListPageType_zhaonvyou = 4; //找女友
    
    /**
     * Static, so it is shared by every instance; it is passed to the parser and tested in getData.
     */
    public static int ListPageType;

    public final int HandleType_LoadData=0; 
    public final int HandleType_Activity=1; 
    public final int HandleType_Finish=2;     
    
    /**
     * Page counters from the last parsed page; totalCount stays 0 until a page with all three
     * counts arrives, and 0 is what makes the handler show the no-results view.
     */
    public int pageNo=0;	
    public int pageSize=0;
	public int totalCount=0;  
	String firID="",secID="";
	
	/**
	 * These four lists grow together in getData, so index i refers to the same record in each and
	 * to list row i.
	 */
	List<Map<String, Object>> listAll=new ArrayList<Map<String, Object>>();
	List<TRecord> listRecord =new ArrayList<TRecord> (); 
	ArrayList<String> lisRecordID = new ArrayList<String> ();
	ArrayList<String> lisRecordValue = new ArrayList<String> ();
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_t_fc);   

		lv = (ListView)findViewById(R.id.list_t_fc_listview);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		     public void onItemClick(AdapterView<?> a, View v, int position,
		                long id) {				
		    	 // The footer row after the records holds none.
		    	 if(position>=listRecord.size()) {
		    		 return;
		    	 }
		    	 pageIndex=position;
		    	 Map<String, Object> map = (Map<String, Object>)a.getItemAtPosition(position);
		    	 // Valid because listRecord and the adapter's listAll are filled in the same
		    	 // order.
		    	 TRecord tRecord =listRecord.get(position);	
		    	 send(tRecord.ID);		 	       
		      }
		});
		  
		App app = (App)this.getApplication();
		app.getTuis().add(new TUI(this)); 
		
  		init();  
  		WaitUI.Show(this, "加载中..."); 
 		// The parse result reaches the screen only through mHandler on the main thread, which
 		// cannot run until onCreate returns, so the adapter and footer set up below are in place
 		// first.
 		new Thread(){
			public void run(){				
				startParserData(getIntent().getExtras().getString("xml"));
			}
		}.start();
		firID = getIntent().getExtras().get("firID").toString();
		secID = getIntent().getExtras().get("secID").toString();
	
		tAdapter_FC= new ListTAdapter_FC(this, listAll);		
		moreView=getLayoutInflater().inflate(R.layout.listviewfoxmlloadmoredata, null);			 
		menus = getIntent().getExtras().getStringArray("menus");
		bt = (Button)moreView.findViewById(R.id.bt_load);
		pg = (TextView)moreView.findViewById(R.id.pg);		
	    // The footer is added before setAdapter, which older ListView versions require; it sits at
	    // position listRecord.size().
	    lv.addFooterView(moreView);
		lv.setAdapter(tAdapter_FC);	
			
		bt.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// The button stays disabled until mHandler re-enables it on HandleType_LoadData or
				// HandleType_Failed, so a second tap cannot start another request while one is
				// pending.
				bt.setText("正在加载中....");	
				bt.setClickable(false);								
				sendByPage(1);				
			}
		});
		 
	}
	public void startParserData(String strXml) {
		try {	            	    
		    SaxParserXML.getInstance().startParser(this,2,ListPageType,strXml);
			 
		} catch (Exception e) {
		} 
	}	
	
	public void endParserData(TPage tPage,int SaxListPageCommandID) {
		this.tPage=tPage;
		// An empty page after data has already arrived means there is nothing further to load;
		// without a page number it is the parser's empty page for a failed request or an
		// unreadable answer, and the page can be asked for again.
		if((tPage==null || tPage.pageNo.equals("")) && totalCount!=0) {
            startHandler(HandleType_Failed,"");
            return;
        }
		// A null tPage with a nonzero totalCount has already gone to HandleType_Failed above, so
		// here this means a numbered page with no records.
		if((tPage==null || tPage.tRecords.isEmpty()) && totalCount!=0) {
            //没有内容了，提示
            startHandler(HandleType_Finish,"");
            return;
        }  	 
		// Only a first load, with totalCount 0, gets here without a page; the handler then shows
		// the no-results view.
		if(tPage==null) {
			startHandler(HandleType_LoadData,"");
			return;
		}
		// If any count is blank the old counters are kept; on the first page that leaves
		// totalCount 0, so the handler shows no results even if records were parsed.
		if(tPage.pageNo.equals("") || tPage.pageSize.equals("") || tPage.totalCount.equals("")){
  
		}else{
			pageNo = Integer.parseInt(tPage.pageNo);
			pageSize = Integer.parseInt(tPage.pageSize);  
			totalCount = Integer.parseInt(tPage.totalCount);
		}
		//更新listview(getData)
	   	startHandler(HandleType_LoadData,"");
	}

	/**
	 * postion 0 steps back a page and 1 steps forward. The change is made first and then checked
	 * against the pages that totalCount fills. If it falls outside, it is undone and the footer is
	 * removed. For example, with pageNo 3, pageSize 10 and totalCount 25, "next" gives 4, which is
	 * reverted to 3 with the message "无下一页".
	 */
	private void sendByPage(int postion) {
		String msg = "";
		if(postion==0){
			pageNo--;
		}else if(postion ==1){
			pageNo++;
		} 		
		
		if (pageNo >0 && (pageNo-1)*pageSize < totalCount) {
			new Thread() {
				public void run() {
 					// On the home tab the search drops the recent site's district and street and
 					// uses -1 for both.
 					String districtID =Static.getInstance().gettRecentSite().DISTRICTID;  
					String streetID = Static.getInstance().gettRecentSite().STREETID; 
 					if (MainTabActivity.CurrentTabTag
							.equals("tab_tag_home")) {
						districtID = "-1";
						streetID = "-1";
					}
		
					String TEMPRESULTSTRING = CreateData.GetFriendList(firID, secID, Static.getInstance().getCurrentCitytItem().id, districtID, streetID, "-1", "-1", "-1", "-1", "-1", "-1","-1","-1","-1", String.valueOf(pageNo),Static.getInstance().addtime);
					// With a menus template the request built above is discarded and the page
					// placeholder is filled in instead; for example "<page>-1</page>" becomes
					// "<page>2</page>" when pageNo is 2.
					if (menus!=null) { 
						TEMPRESULTSTRING = menus[1].replace("<page>-1</page>", "<page>"
								+ pageNo + "</page>");
					}
					String resultString = HttpConnect.sendDataByHttpPost(
							"http://face.example/InfoList.asmx",
							TEMPRESULTSTRING,
							"\"http://face.example/GetFriendList\"");
					// The reply goes through the same parser and endParserData path as the first
					// page, so its records are appended rather than replacing the list.
					startParserData(resultString);
				}
			}.start();
		}else{
			lv.removeFooterView(moreView);//移除 
			if(postion==0){
				msg = "无上一页";
				pageNo++;
			}else if(postion ==1){
				msg = "无下一页";
				pageNo--;
			} 			
			 	
			Toast.makeText(this,msg, Toast.LENGTH_SHORT).show(); 
			
		}
	}
	
	//标题栏初始化
    public void init(){    	 
		try {
			button_cancel=(TextView)findViewById(R.id.list_t_fc_title_button);
			button_cancel.setOnClickListener(this);  
			
			TextView tv=(TextView)findViewById(R.id.list_t_fc_title_text); //实例化TextView控件
    		tv.setText(getIntent().getExtras().getString("item_title")); //调用setText（）方法为控件添加内容
			
			button_shaixuan=(TextView)findViewById(R.id.list_t_fc_title_button_shaixuan);
			button_shaixuan.setOnClickListener(this); 
		} catch (Exception e) {
			
		}
    }
	@Override
	public void onClick(View v) {
		try {
			// Cancel closes this screen; the filter button opens Near_Friend_shaixuan_Activity
			// with this list's title and type codes.
			if(button_cancel == v){
				finish();
			}else if(button_shaixuan==v){
				Intent intent = new Intent(Near_Friend_ListPage_Activity.this,Near_Friend_shaixuan_Activity.class);
				intent.putExtra("item_title", getIntent().getExtras().getString("item_title"));
				intent.putExtra("firID", firID);
				intent.putExtra("secID", secID);
				startActivity(intent); 
				
			}
		} catch (Exception e) {
			
		} 
	}
	
	/**
	 * Created on the main thread during construction, so each case runs there; worker threads
	 * reach it through startHandler.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) { 
			switch(msg.what) {            	
            	case HandleType_LoadData:
            		WaitUI.Cancel(); 	 
 
            		// A totalCount of 0 after a load means no page with counts was parsed, so the
            		// network state is checked, the no-results view is set and the footer removed.
            		if(totalCount==0) {        	 
            			Static.getInstance().CheckNet(Near_Friend_ListPage_Activity.this);
            			Static.getInstance().setnoresults(Near_Friend_ListPage_Activity.this); 
    	   				lv.removeFooterView(moreView);//移除
    	   			}else{
    	   				// getData may itself remove the footer when this was the last page; the
    	   				// button is re-enabled either way.
    	   				getData(tPage);     		 
    	   				tAdapter_FC.notifyDataSetChanged();        		
    	            	setPageType();   		
    	            	bt.setText("加载更多内容");         	
    	            	bt.setClickable(true);
    	   			} 
	                break;	
            	case HandleType_Activity:            	
                    Intent intent = new Intent(Near_Friend_ListPage_Activity.this,Near_Friend_info_Activity.class);
                    intent.putExtra("item_title",getIntent().getExtras().getString("item_title"));
                    // msg.obj is the detail reply string posted by send.
                    intent.putExtra("xml",msg.obj.toString());
                    // The full ID and title lists, together with pageIndex, place the tapped
                    // record among all records loaded so far.
                    intent.putStringArrayListExtra("IDi", lisRecordID);
                    intent.putStringArrayListExtra("IDv", lisRecordValue);  
                    intent.putExtra("pageIndex", pageIndex);       
                    Near_Friend_ListPage_Activity.this.startActivity(intent);  
			        break;
            	case HandleType_Finish:
                    Toast.makeText(Near_Friend_ListPage_Activity.this,"已经没有内容了", Toast.LENGTH_SHORT).show();                            
                    lv.removeFooterView(moreView);//移除
                    WaitUI.Cancel();
            	
				break;				
            	// Reached from endParserData when data is already shown and the new page has no
            	// page number; the decrement below undoes the increment sendByPage(1) made, and
            	// the button is re-enabled for a retry.
            	case HandleType_Failed:
            		// The same page can be asked for again.
            		pageNo--;
            		Toast.makeText(Near_Friend_ListPage_Activity.this,"操作失败", Toast.LENGTH_SHORT).show();
            		bt.setText("加载更多内容");
            		bt.setClickable(true);
            		break;
			}
		    super.handleMessage(msg);
		}
	};
	
	/**
	 * Worker threads use this to pass a HandleType in what and an optional string in obj to
	 * mHandler.
	 */
	protected void startHandler(int handelType,String obj){
		Message msg = new Message();
		msg.what=handelType;
		msg.obj=obj;
	    mHandler.sendMessage(msg);
	}	
	public void send(final String id){
		 WaitUI.Show(this, "连接中...");
		 new Thread(){
			public void run(){
				App app = (App)getApplication();
				// The detail request uses SetListPageType's industry and type codes with the
				// record ID, not firID and secID.
				String strFirstID = SetListPageType.industryId;
				String strSecondID =SetListPageType.typeid1;
				
				String strXml =CreateData.GetUltimatePage(strFirstID, strSecondID, id);
				String SoapAction = "\"http://face.example/GetPage\"";
				String strUrl= "http://face.example/UltimatePage.asmx";
				String strxml = HttpConnect.sendDataByHttpPost(strUrl, strXml ,SoapAction);
				startHandler(HandleType_Activity,strxml);
			}
		}.start();
	}
	
	/**
	 * Appends one page in reply order; the map keys are what ListTAdapter_FC is given, with text5
	 * holding stature and text6 age.
	 */
	private void getData(TPage tPage){
 		int nCount = tPage.tRecords.size();
		for(int i =0 ;i<nCount;i++){
			TRecord tRecord =  tPage.tRecords.elementAt(i);
			listRecord.add(tRecord);
			lisRecordID.add(tRecord.ID);
			lisRecordValue.add(tRecord.TITLE);
			
            Map<String, Object> map = new HashMap<String, Object>();      
    		if(ListPageType==ListPageType_nanshizhenghun ||
    				ListPageType==ListPageType_nvshizhenghun ||
    				ListPageType==ListPageType_zhaonanyou ){
    			
    		} 
            map.put("imageView0",tRecord.IMG); 
            map.put("text1", tRecord.TITLE); 
            map.put("text2", tRecord.TIME);
            map.put("text3", tRecord.STREET);
            
            map.put("text4", tRecord.SEX);
            String AGE = tRecord.AGE; 
            String STATURE = tRecord.STATURE; 
            map.put("text5", tRecord.STATURE);
            map.put("text6", tRecord.AGE);
            map.put("text7", tRecord.MARRIAGE);
            map.put("text8", "");
            map.put("text9", "");   
            listAll.add(map);
		}
        // The footer goes once the loaded pages cover totalCount: with pageSize 10 and totalCount
        // 25, pageNo 3 gives 30 >= 25 and removes it, while pageNo 2 gives 20 and keeps it.
        if(pageNo*pageSize >= totalCount || totalCount==0){
        	lv.removeFooterView(moreView);//移除
        }else{ 
         	appendIndex = listAll.size();
        } 
	}  	

	/**
	 * Shows an alert whose OK button closes this activity.
	 */
	public void showMsg(Context context, String strCaption,String strMsg) {
		Dialog dialog = new AlertDialog.Builder(context)
				.setTitle(strCaption)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(strMsg)
		
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {  
								Near_Friend_ListPage_Activity.this.close();
							}
						}).create();
		dialog.show();

	}
	public void close() { 
		this.finish();
	}  
	/**
	 * A first back press finishes the activity and is consumed; other keys return false without
	 * being passed to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			this.close();
			returnValue = true;
		}
		return returnValue;
	}
	 
	private void setPageType(){
		int intPageType = getIntent().getExtras().getInt("pagetype");
		switch(intPageType) {		
        }     
	}
	
    protected void onResume() {
   	    super.onResume(); 
    }	
	
    protected void onPause() {
      	super.onPause();                 
    } 
}
