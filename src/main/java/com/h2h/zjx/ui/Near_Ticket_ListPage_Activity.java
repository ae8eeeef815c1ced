/*
 * Loads pages of ticket records into a list with a "load more" footer and opens a record's detail
 * page on a tap. The first page comes from the "xml" extra and is parsed on a background thread;
 * sendByPage requests later pages and feeds each reply through the same parser. The parser calls
 * back endParserData, which only posts a message, and mHandler then appends rows, removes the
 * footer or reports failure on the main thread. pageNo, pageSize and totalCount are shared by the
 * callback, the handler and sendByPage, and decide when paging stops. A tap sends a page request
 * for the record's ID, whose reply the handler passes to Near_Ticket_info_Activity together with
 * the collected IDs and titles.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class Near_Ticket_ListPage_Activity extends Activity implements View.OnClickListener, Near_ListPageActivityImpl {
    /**
     * Message codes used in msg.what; the Activity message carries the detail reply in msg.obj.
     */
    public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public static final int ListPageType_tejiamenpiao = 1;
	public static final int ListPageType_xiaofeika = 2;
	public static final int ListPageType_menpiao = 3;
	public static final int ListPageType_gouwuquan = 4;
	public static final int ListPageType_qitapiaowukawu = 5;
	/**
	 * Static, so the value set for one screen is shared by every instance and is passed to the
	 * parser as its list type.
	 */
	public static int ListPageType;
	private TextView button_cancel,button_shaixuan;
	private TPage tPage;
	ListTAdapter_FC tAdapter_FC;
	private View moreView;
	private Button bt;
	private TextView pg;
	ListView lv;
	boolean isAppendData;
	/**
	 * pageIndex is the tapped row's position, passed to the detail screen; appendIndex records the
	 * row count after a page is added while more pages remain.
	 */
	int pageIndex,appendIndex;
	/**
	 * Zero until the parser returns page numbers; a totalCount of 0 sends any reply down the load
	 * path.
	 */
	public int pageNo=0,pageSize=0,totalCount=0;
	String firID="",secID="";
	/**
	 * listAll holds the adapter's rows and listRecord the matching records at the same indexes,
	 * which the tap handler relies on.
	 */
	List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
	List<TRecord> listRecord = new ArrayList<TRecord>();
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();
	String menus[]=new String[7];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_t_fc);     
        lv = (ListView)findViewById(R.id.list_t_fc_listview);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 // The footer row after the records holds none.
				 if(position>=listRecord.size()){
					 return;
				 }
				 // Kept so the detail screen can start at the same entry within the ID and title
				 // lists.
				 pageIndex=position;
				 Map<String, Object> item = (Map<String, Object>)parent.getItemAtPosition(position);
				 TRecord tRecord = listRecord.get(position);
				 send(tRecord.ID);
			 }
        }); 
        App app = (App)getApplication();
        app.getTuis().add(new TUI(this));
        init();
		WaitUI.Show(this, "加载中...");		
		// Started before the adapter and footer exist, which works because endParserData only
		// posts to mHandler, and its messages reach the main thread after onCreate returns.
		thread.start();
		firID=getIntent().getExtras().get("firID").toString();
		secID=getIntent().getExtras().get("secID").toString();		
        tAdapter_FC = new ListTAdapter_FC(this,listAll);  
        moreView = getLayoutInflater().inflate(R.layout.listviewfoxmlloadmoredata, null); 		
    	// Replaces the seven-slot array with the extra; Bundle.getStringArray gives null when it
    	// is absent, and sendByPage then builds its own request.
    	menus=getIntent().getExtras().getStringArray("menus");
    	bt = (Button)moreView.findViewById(R.id.bt_load);
        pg = (TextView)moreView.findViewById(R.id.pg);
        lv.addFooterView(moreView);
        lv.setAdapter(tAdapter_FC);
        bt.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                    // The button stays disabled until the handler re-enables it after a load or a
                    // failure.
                    bt.setText(R.string.loading_more_ing);
                    bt.setClickable(false);
                    sendByPage(1);
            }
            });
	}
	/**
	 * A single Thread object, so it can be started only once, for the first page.
	 */
	final Thread thread = new Thread() {
	        public void run() {			   	        	
	        	startParserData(getIntent().getExtras().getString("xml"));			   	        	
	        }
	};
	public void startParserData(String xml){
		try {
			 // Command 4 with the shared list type; exceptions are swallowed, so a failure here
			 // yields no callback and no handler message.
			 SaxParserXML.getInstance().startParser(this, 4, ListPageType, xml);
	   } catch (Exception e) {

	   }
	}
	/**
	 * Called back by the parser, possibly off the main thread, so it only posts messages. Records
	 * present, or totalCount still 0, leads to a load. Otherwise message 2 reports that nothing is
	 * left, or message 6 that the page did not come (the parser's empty page, with no page number,
	 * for a failed request or an unreadable answer).
	 */
	public void endParserData(TPage tPage,int SaxListPageCommandID){
		this.tPage=tPage;
		if((tPage!=null&&!tPage.tRecords.isEmpty())||totalCount==0){
			// Page numbers are parsed only when both pageNo and pageSize are non-empty; totalCount
			// is parsed alongside them.
			if(tPage!=null&&!tPage.pageNo.equals("")&&!tPage.pageSize.equals("")){
				pageNo=Integer.parseInt(tPage.pageNo);
				pageSize=Integer.parseInt(tPage.pageSize);
				totalCount=Integer.parseInt(tPage.totalCount);
			}	
			startHandler(HandleType_LoadData, "");
		}else if(tPage==null||tPage.pageNo.equals("")){
			startHandler(HandleType_Failed, "");
		}else{			
			startHandler(HandleType_Finish, "");
		}
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
	        	case HandleType_Activity:
					Intent intent = new Intent(Near_Ticket_ListPage_Activity.this, Near_Ticket_info_Activity.class);
					intent.putExtra("xml",msg.obj.toString());
					intent.putExtra("item_title",getIntent().getExtras().getString("item_title"));	
					intent.putStringArrayListExtra("IDi", lisRecordID);
					intent.putStringArrayListExtra("IDv", lisRecordValue);
					intent.putExtra("pageIndex", pageIndex);
		    		startActivity(intent);
	        		break;
	        	case HandleType_LoadData:
	        		WaitUI.Cancel();
	        		// An empty first result shows the no-results view, checks the network and
	        		// drops the footer instead of appending.
	        		if(totalCount==0) {
	        			Static.getInstance().setnoresults(Near_Ticket_ListPage_Activity.this);
	        			Static.getInstance().CheckNet(Near_Ticket_ListPage_Activity.this);
	        			lv.removeFooterView(moreView);
	        		}else {
		        		// Appends the rows before the adapter is notified, so the list redraws
		        		// with the new page.
		        		getData(tPage);
		        		tAdapter_FC.notifyDataSetChanged();
		        		setPageType();
		                bt.setText(R.string.loading_more_txt);
		                bt.setClickable(true);
	        		}
	        		break;
	        	case HandleType_Finish:
	        			Toast.makeText(Near_Ticket_ListPage_Activity.this,"已经没有内容了",Toast.LENGTH_SHORT).show();    		
						// Removing the footer ends paging.
						lv.removeFooterView(moreView); //让ListView取消对底部布局的引用
						WaitUI.Cancel();
	        		break;
	        	case HandleType_Failed:
	        		// The same page can be asked for again.
	        		pageNo--;
	        		Toast.makeText(Near_Ticket_ListPage_Activity.this,"操作失败",Toast.LENGTH_SHORT).show();
	                bt.setText(R.string.loading_more_txt);
	                bt.setClickable(true);
	        		break;
	        }
			super.handleMessage(msg);
		}
	};
	/**
	 * flag 0 steps back and flag 1 steps forward. An out-of-range page restores the counter.
	 * Example: with pageNo 3, pageSize 10 and totalCount 25, flag 1 gives 4, whose rows start
	 * past totalCount, so pageNo returns to 3, the footer is removed and "无下一页" is shown.
	 */
	private void sendByPage(final int flag){
		String cap="";
		if(flag==0){
			pageNo--;
		}else if(flag==1){
			pageNo++;
		}
		// The page is valid if it is positive and its first row, at index (pageNo-1)*pageSize,
		// lies below totalCount; e.g. pageNo 2, pageSize 10, totalCount 25 gives 10 < 25, so a
		// request is sent.
		if(pageNo>0&&(pageNo-1)*pageSize<totalCount)
			new Thread() {
				public void run() {
			       	  String  TEMPRESULTSTRING ="";
			       	  String TYPE="-1",CITYID="-1",DISTRICTID="-1",STREETID="-1",STATUS="-1",PRICE_START="-1",PRICE_END="-1",TIME_START="-1";
			       	  DISTRICTID=Static.getInstance().gettRecentSite().DISTRICTID;
			     	  STREETID=Static.getInstance().gettRecentSite().STREETID;
			     	  // On the home tab the district and street filters are widened to "-1".
			     	  if(MainTabActivity.CurrentTabTag.equals("tab_tag_home")){
			     		 DISTRICTID="-1";
			     		  STREETID="-1";
			     	  }
		       	  TEMPRESULTSTRING = CreateData.GetTicketList(firID,secID, Static.getInstance().getCurrentCitytItem().id, DISTRICTID, STREETID, STATUS, PRICE_START,  PRICE_END, TIME_START,pageNo+"", Static.getInstance().addtime); 
		       	  // With menus given, menus[1] is used as the request instead of the built one,
		       	  // with its "<page>-1</page>" replaced by the current page, e.g.
		       	  // "<page>2</page>".
		       	  if(menus!=null){
		       		  TEMPRESULTSTRING= menus[1].replace("<page>-1</page>", "<page>"+pageNo+"</page>");
		       	  }
                  String RESULTSTRING = HttpConnect.sendDataByHttpPost("http://soap.listing.example/InfoList.asmx", TEMPRESULTSTRING,"\"http://soap.listing.example/GetTicketList\"");
                  // The reply goes through the same parser as the first page and ends in
                  // endParserData.
                  startParserData(RESULTSTRING);
				}
			}.start();
		else{
			lv.removeFooterView(moreView);
			if(flag==0){
				cap="无上一页";
				pageNo++;
			}else if(flag==1){
				cap="无下一页";
				pageNo--;
			}		
			Toast.makeText(this,cap,Toast.LENGTH_SHORT).show();			
		}
	}
	/**
	 * Wires the title-bar back and filter views and shows the "item_title" extra; any exception is
	 * logged and the rest is skipped.
	 */
	public void init(){
		try{
			button_cancel = (TextView)findViewById(R.id.list_t_fc_title_button);
			button_cancel.setOnClickListener(this);
			TextView textView=(TextView)findViewById(R.id.list_t_fc_title_text);
			textView.setText(getIntent().getExtras().getString("item_title"));
			button_shaixuan = (TextView)findViewById(R.id.list_t_fc_title_button_shaixuan);
			button_shaixuan.setOnClickListener(this);
		}catch(Exception e){
			Log.e(this.getClass().toString()+"init().e=", e.toString());
		}
		
	}
	public void onClick(View v) {
		try{
			if(button_cancel==v){
				finish();
			}else if(button_shaixuan ==v){
				// Opens the filter screen with the same title and type IDs.
				Intent intent = new Intent(this, Near_Ticket_shaixuan_Activity.class);
				intent.putExtra("item_title",getIntent().getExtras().getString("item_title"));	
				intent.putExtra("firID", firID);
				intent.putExtra("secID", secID);
				startActivity(intent);
			}
		}catch(Exception e){
	
		}
		
	}	
	/**
	 * Queues a message for the main-thread handler; safe to call from worker threads.
	 */
	protected void startHandler(int handelType, String content) {
		Message msg = new Message();
		msg.what=handelType;
		msg.obj=content;
		mHandler.sendMessage(msg);
	};		
	/**
	 * Asks the page service for the record with the given ID using the industry and type codes in
	 * SetListPageType, then posts the reply as an Activity message.
	 */
	public void send(final String id){
		WaitUI.Show(this, "连接中...");
		final Thread thread = new Thread(){
		public void run() {
				App app = (App)getApplication();	
				String industryID=SetListPageType.industryId,itemCode=SetListPageType.typeid1;
				Log.v("industryID=", "="+industryID);	
				Log.v("itemCode=", "="+itemCode);	
				Log.v("id=", "="+id);						
				String result = HttpConnect.sendDataByHttpPost("http://soap.listing.example/UltimatePage.asmx", CreateData.GetUltimatePage(industryID, itemCode, id),"\"http://soap.listing.example/GetPage\"");
				startHandler(HandleType_Activity, result);
	        }	 		
		};
	    thread.start();
	}
	/**
	 * Appends each record to listRecord, the ID and title lists and listAll in the same order, so
	 * all four stay index-aligned; text6 to text9 are always empty.
	 */
	private void getData(TPage tPage){
		int size = tPage.tRecords.size();
        for (int i = 0; i < size; i++) {
        	TRecord tRecord =tPage.tRecords.elementAt(i);
        	listRecord.add(tRecord);
        	lisRecordID.add(tRecord.ID);
			lisRecordValue.add(tRecord.TITLE);
            Map<String, Object> map = new HashMap<String, Object>();   
	        map.put("imageView0",tRecord.IMG);
	        map.put("text1", tRecord.TITLE);
	        map.put("text2", tRecord.TIME);
	        map.put("text3", tRecord.STREET);
	        map.put("text4", tRecord.TYPE_SECOND);      	
	        map.put("text5", tRecord.TEL);
	        map.put("text6", "");
	        map.put("text7", "");
		    map.put("text8", "");
		    map.put("text9", "");
            listAll.add(map);            
        }
        // More pages remain while pageNo*pageSize is below totalCount; e.g. pageSize 10 and
        // totalCount 25 keeps the footer at page 2 (20) and removes it at page 3 (30).
        if((pageNo*pageSize<totalCount)&&(totalCount!=0)) {
        	appendIndex=listAll.size();
        }else {
        	 lv.removeFooterView(moreView); //让ListView取消对底部布局的引用
        }		
	}   	
	@Override
	public void showMsg(Context context,String title, String caption) {
		Dialog dialog=new AlertDialog.Builder(context)
		.setTitle(title)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setMessage(caption)
		.setPositiveButton("确定",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton){
			      close();
			   }
			}).create();
			  dialog.show();   
	}
	 public void close(){
		finish();
	 }
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
			boolean ifExit = false;
			if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)){
				close();
				ifExit = true;
			}
			return ifExit;
		}
	private void setPageType(){
		int pagetype=getIntent().getExtras().getInt("pagetype");
		switch (pagetype) {
		default:
			break;
		}
	}        
    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }
}
