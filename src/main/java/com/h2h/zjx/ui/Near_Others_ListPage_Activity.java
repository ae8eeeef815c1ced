/*
 * Shows one category's listing as a paged list that grows as the user loads more. The caller
 * passes the first page as XML. That XML is parsed on a worker thread and handed to endParserData,
 * which stores the TPage and posts a message to mHandler. On the UI thread, getData then appends
 * rows to listAll, which backs the adapter. Tapping the load-more row fetches the next page
 * through sendByPage. Tapping a record fetches its detail page through send and opens the detail
 * screen.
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

/**
 * The shared state is tPage and the paging counters. Worker threads write them, and the handler
 * reads them after a message is posted.
 */
public class Near_Others_ListPage_Activity extends Activity implements View.OnClickListener, Near_ListPageActivityImpl
{
	/*
	 * 分类列表页 先获取信息
	 * SaxParser处理，startHandler
	 * */
	
	// 房屋出租
	public final static int ListPageType_fangwuchuzu = 1;
	// 房屋合住
	public final static int ListPageType_fangwuhezhu = 2;
	// 房屋求租
	public final static int ListPageType_fangwuqiuzu = 3;
	// 短租/日租房
	public final static int ListPageType_duanzufang_rizufang = 4;
	// 二手房出售
	public final static int ListPageType_ershoufangchushou = 5;
	// 餐饮/酒楼
	public final static int ListPageType_canyin_jiulou = 6;
	// 临街店面/底商
	public final static int ListPageType_linjiedianmian_dishang = 7;
	// 娱乐/美容
	public final static int ListPageType_yule_meirongmeile = 8;
	// 合作合营
	public final static int ListPageType_hezuheying = 9;
	// 商场/柜台/档口
	public final static int ListPageType_shangcheng_guitai_dangkou = 10;
	// 超市/百货
	public final static int ListPageType_chaoshi_baihuo = 11;
	// 写字楼
	public final static int ListPageType_chaoshi_xiezilou = 12;
	// 商住/办公
	public final static int ListPageType_chaoshi_shangzhubangong = 13;
	// 厂房/仓库/土地
	public final static int ListPageType_chaoshi_changfang_cangku_tudi = 14;
	
	/**
	 * This field is static, so every instance shares it. startParserData passes it to the parser,
	 * and getData uses it to choose which record fields fill text5 to text9.
	 */
	public static int ListPageType;
	
	/** 分页信息 */
	public int pageNo=0, pageSize=0, totalCount=0;
	
	/**
	 * firID and secID are read from the intent after the first load starts. They are reused for
	 * every later page request and passed on to the filter screen.
	 */
	String firID="";
	String secID="";
	
	/**
	 * This is the position of the last tapped row. The detail screen receives it through the
	 * Activity message.
	 */
	int pageIndex;
	
	private TextView button_cancel;
	private TextView button_shaixuan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_t_fc);
		
		ListView lv=(ListView)findViewById(R.id.list_t_fc_listview);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long rowId) {
				// Rows in listAll line up with listRecord because getData removes the old
				// load-more row before appending. That lets index pick the TRecord directly.
				pageIndex=index;
				Map<String, Object>map=(Map<String, Object>)parent.getItemAtPosition(index);
				// The load-more row is the only row whose text1 is this caption, so this check
				// routes the tap to a next-page request instead of a detail request.
				if (map.get("text1".toString()).equals("再看20条"))
				{
					sendByPage(1);
				}
				else
				{
					TRecord tRecord=listRecord.get(index);
					send(tRecord.ID);
				}
			}
			
		});
		
		// Adds a TUI for this activity to the application's list.
		App app = (App) getApplication();
        TUI tui = new TUI(this);
        app.getTuis().add(tui);
		
        init();
        
        // The wait dialog is closed by the handler once the parsed page has been shown, or once
        // the empty-data message appears.
        WaitUI.Show(this, "加载中...");
        new Thread() {
            public void run() {
                // The first page comes from the "xml" extra, so no network call is made for it.
                // Parsing runs off the UI thread.
                startParserData(getIntent().getExtras().getString("xml"));
            }
        }.start();
		
		firID=getIntent().getExtras().get("firID").toString();
		secID=getIntent().getExtras().get("secID").toString();
		
		// The adapter holds listAll itself, so later appends need only notifyDataSetChanged.
		tAdapter_FC=new ListTAdapter_FC(this, listAll);
		lv.setAdapter(tAdapter_FC);
	}
	
	/**
	 * 启动SAX解析数据
	 * @param string
	 */
	public void startParserData(String string) {
        try {
            SaxParserXML.getInstance().startParser(this, 1, ListPageType, string);
        } catch (Exception e) {
        }
    }

    /**
     * 解析数据到页面
     * 
     * @param tPage
     */
	public void endParserData(TPage tPage, int SaxListPageCommandID) {
        // This may run on a worker thread. The page is kept in a field, and the handler reads it
        // after the message below is delivered.
        this.tPage = tPage;
        // A null or empty page goes to HandleType_Finish, which shows a dialog that closes the
        // screen.
        if (tPage == null || tPage.tRecords.isEmpty()) {
            startHandler(HandleType_Finish, "");
        } else {
            // The counters are updated only when the page reports pageNo and pageSize. Otherwise
            // the previous values stay, and the first page leaves them at zero.
            if (!tPage.pageNo.equals("") && !tPage.pageSize.equals("")) {
                pageNo = Integer.parseInt(tPage.pageNo);
                pageSize = Integer.parseInt(tPage.pageSize);
                totalCount = Integer.parseInt(tPage.totalCount);
            }
            startHandler(HandleType_LoadData, "");
        }
    }
	
	private TPage tPage;
	
	 private void sendByPage(int type) {
	        String msg = "";

	        // Type 0 steps back and type 1 steps forward. Only type 1 is used here, by the
	        // load-more row.
	        if (type == 0)
	            pageNo--;
	        else if (type == 1)
	        	pageNo++;

	        // A step outside the pages that totalCount fills is undone and only a toast is shown,
	        // so pageNo stays unchanged.
	        if (pageNo <= 0 || (pageNo - 1) * pageSize >= totalCount) {
	            // Example with pageSize 20 and totalCount 45: moving from page 3 to page 4 gives
	            // (4-1)*20 = 60 >= 45, so pageNo goes back to 3 and "无下一页" is shown.
	            if (type == 0) {
	                msg = "无上一页";
	                pageNo++;
	            } else if (type == 1) {
	                msg = "无下一页";
	                pageNo--;
	            }
	            Toast.makeText(Near_Others_ListPage_Activity.this, msg, Toast.LENGTH_SHORT).show();
	        } else {
	        	isAppendData = true;
	        	
	            WaitUI.Show(Near_Others_ListPage_Activity.this, "加载中...");
	            
	            new Thread() {
	                public void run() {
	                    // The SOAP action header is sent with the GetHouseList envelope. The
	                    // envelope is built from the category IDs, the current city id, the new
	                    // pageNo and Static's addtime.
	                    String hd = "\"http://face.example/GetHouseList\"";
	                    String soapXML = CreateData.GetHouseList(firID, secID, Static.getInstance().getCurrentCitytItem().id, "-1", "-1", 
	                    										 "-1", "-1", "-1", "-1", "-1", "-1", pageNo+"", 
	                    										 Static.getInstance().addtime);
	                    String resultString = HttpConnect.sendDataByHttpPost("http://face.example/InfoList.asmx", soapXML, hd);
	                    // The response goes through the same parse path as the first page, so
	                    // getData appends it to the list instead of replacing it.
	                    startParserData(resultString);
	                }
	            }.start();
	        }
	    }
	
	public void init()
	{
		try {
			button_cancel=(TextView)findViewById(R.id.list_t_fc_title_button);
			button_cancel.setOnClickListener(this);
			
			TextView textView=(TextView)findViewById(R.id.list_t_fc_title_text);
			textView.setText(getIntent().getExtras().getString("item_title"));
			
			button_shaixuan=(TextView)findViewById(R.id.list_t_fc_title_button_shaixuan);
			button_shaixuan.setOnClickListener(this);
		}
		 catch (Exception e) {
		}
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (button_cancel==v)
			{
                finish();
			}
			else if (button_shaixuan==v)
			{
				Intent intent = new Intent(Near_Others_ListPage_Activity.this, Near_House_FC_shaixuan_Activity.class); 
				intent.putExtra("item_title", getIntent().getExtras().getString("item_title"));
				intent.putExtra("firID", firID);
				intent.putExtra("secID", secID);
				startActivity(intent);
			}
		}
		 catch (Exception e) {
		}
	}
	
	//处理底层数据的结果
    protected void startHandler(int xmltype, String xml) {
        // xmltype selects the handler case. xml travels in obj and is only read by the Activity
        // case.
        Message msg = new Message();
        msg.what = xmltype;
        msg.obj = xml;
        mHandler.sendMessage(msg);
    }

    /**
     * The Handler is created with the activity, so its messages run on the UI thread. That is why
     * the adapter and dialogs are touched only here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HandleType_LoadData:
            	getData(tPage);
    			tAdapter_FC.notifyDataSetChanged();
                WaitUI.Cancel();
                break;
            case HandleType_Activity:
            	Intent intent = new Intent(Near_Others_ListPage_Activity.this,Near_House_info_Activity.class);
            	intent.putExtra("xml",msg.obj.toString());
            	// The detail screen receives the IDs and titles of every row loaded so far,
            	// together with the tapped position.
            	intent.putStringArrayListExtra("IDi", lisRecordID);
            	intent.putStringArrayListExtra("IDv", lisRecordValue);
            	intent.putExtra("pageIndex", pageIndex);
            	startActivity(intent);
            	break;               
            case HandleType_Finish:
            	showMsg(Near_Others_ListPage_Activity.this,"提示","暂无数据");
                WaitUI.Cancel();
                break;
            }

            super.handleMessage(msg);
        }
    };
    
    public void send(final String id) {
        WaitUI.Show(Near_Others_ListPage_Activity.this, "连接中...");
        new Thread() {
            public void run() {
                String hd = "\"http://face.example/GetPage\"";
                App app = (App) getApplication();
                // The industry and item codes come from SetListPageType's static fields, not from
                // this activity's firID and secID.
                String industryID = SetListPageType.industryId;
                String itemCode = SetListPageType.typeid1;
                Log.v("industryID=", "="+industryID);
                Log.v("itemCode=", "="+itemCode);
                Log.v("id=", "="+id);
                String soapXML = CreateData.GetUltimatePage(industryID, itemCode, id);
                String resultString = HttpConnect.sendDataByHttpPost("http://face.example/UltimatePage.asmx", soapXML, hd);

                //关闭正在载入dialog
                WaitUI.Cancel();
                startHandler(HandleType_Activity, resultString);
            }
        }.start();
    }
    
    ListTAdapter_FC tAdapter_FC;
	
	/* 存放列表信息 */
	List<Map<String, Object>> listAll = new ArrayList<Map<String,Object>>();
	
	/** 存放中间对象 */
    List<TRecord> listRecord = new ArrayList<TRecord>();
    ArrayList<String> lisRecordID=new ArrayList<String>();
    ArrayList<String> lisRecordValue=new ArrayList<String>();
	
	/** 末尾追加项的位置 */
	int appendIndex;

	private void getData(TPage tPage)
	{
		// 去掉上次的末尾追加项
		if(appendIndex != 0){
			// This drops the previous load-more row so that the new records take its place. That
			// keeps list positions equal to listRecord indices.
			listAll.remove(appendIndex);
		}
		
		int sizeRecord = tPage.tRecords.size();
		
		for(int i=0;i<sizeRecord;i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			
			TRecord tRecord = tPage.tRecords.elementAt(i);
			
			// listRecord, lisRecordID and lisRecordValue grow in step with the record rows of
			// listAll, one entry per record.
			listRecord.add(tRecord);
			lisRecordID.add(tRecord.ID);
			lisRecordValue.add(tRecord.TITLE);
			
			map.put("imageView0", tRecord.IMG);
			
			map.put("text1", tRecord.TITLE);
			map.put("text2", tRecord.TIME);
			
			map.put("text3", tRecord.DISTRICT);
			map.put("text4", tRecord.STREET);
			
			// Types 1 and 2 show room type and street, with a monthly price. Type 3 leaves text5
			// to text9 blank. Type 4 shows the price as given, and type 5 appends "元". All other
			// types use the room type, area and price layout below.
			if(ListPageType == ListPageType_fangwuchuzu){
				map.put("text5", tRecord.ROOM_TYPE);
				map.put("text6", "");
				map.put("text7", "");
				map.put("text8", tRecord.STREET);
				map.put("text9", tRecord.PRICE+"元/月");
			} else if(ListPageType == ListPageType_fangwuhezhu){
				map.put("text5", tRecord.ROOM_TYPE);
				map.put("text6", "");
				map.put("text7", "");
				map.put("text8", tRecord.STREET);
				map.put("text9", tRecord.PRICE+"元/月");
			} else if(ListPageType == ListPageType_fangwuqiuzu){
				map.put("text5", "");
				map.put("text6", "");
				map.put("text7", "");
				map.put("text8", "");
				map.put("text9", "");
			} else if(ListPageType == ListPageType_duanzufang_rizufang){
				map.put("text5", tRecord.ROOM_TYPE);
				map.put("text6", "");
				map.put("text7", "");
				map.put("text8", tRecord.STREET);
				map.put("text9", tRecord.PRICE);
			} else if(ListPageType == ListPageType_ershoufangchushou){
				map.put("text5", tRecord.ROOM_TYPE);
				map.put("text6", "");
				map.put("text7", "");
				map.put("text8", tRecord.STREET);
				map.put("text9", tRecord.PRICE+"元");
			} else{			
				map.put("text5", tRecord.ROOM_TYPE);	// 户型	
				map.put("text6", tRecord.AREA);			// 面积
				map.put("text7", tRecord.PRICE);		// 价格
				map.put("text7_color", "red");
				map.put("text8", "");
				map.put("text9", "");
			}
			
			listAll.add(map);
		}
		
		// A load-more row is added only while records remain. With pageSize 20 and totalCount 45,
		// page 2 gives 40 < 45, so the row is added. Page 3 gives 60, so it is not.
		if(pageNo*pageSize < totalCount){
			Map<String, Object> mapAppend = new HashMap<String, Object>();		
			mapAppend.put("imageView0", "");
			mapAppend.put("text1", "再看20条");
			mapAppend.put("text2", "");
			mapAppend.put("text3", "");
			mapAppend.put("text4", "");
			mapAppend.put("text5", "");
			mapAppend.put("text6", "");
			mapAppend.put("text7", "");
			mapAppend.put("text8", "");
			mapAppend.put("text9", "");			
			listAll.add(mapAppend);
			
			// Saves where the load-more row sits so that the next getData call can remove it.
			appendIndex = listAll.size()-1;
		}
	}
    
    //显示提示框，确定后关闭页面
    @Override
    public void showMsg(Context context, String Title, String Caption) {
        // The dialog has only an OK button, and pressing it finishes the activity through close.
        Dialog dialog =
        new AlertDialog.Builder(context)
                .setTitle(Title)// 设置对话框标题
                .setIcon(android.R.drawable.ic_dialog_alert) //设置对话框图标
                .setMessage(Caption)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        close();
                    }
                }).create();

        dialog.show();
    }
	
	@Override
	public void close() {
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press returns true and is consumed, so Back does not leave this screen.
		// Every other key returns false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
	        return true;
	    else
	        return false;
	}

	/**
	 * Set to true in sendByPage before each next-page request.
	 */
	boolean isAppendData;
}
