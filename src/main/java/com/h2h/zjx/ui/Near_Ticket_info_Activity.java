/*
 * Shows one ticket record from a list, with a photo gallery, verification badges, contact actions
 * and a map, and lets the user step to the previous or next record. onCreate reads the record id
 * list, the current index and the first record's XML from the intent extras, then parses that XML
 * on a worker thread. sendByPage fetches another record by id over HTTP POST, also on a worker
 * thread. Both paths end in startParserData, which fills tfCinfo and listBitMaps and posts a
 * message to mHandler, and only mHandler updates the views, on the main thread. pageIndex is
 * shared by the flip buttons, the workers and the handler, and the page counter text mirrors it.
 */
package com.h2h.zjx.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.FormAdapter_FC;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TTicketinfo;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.MapSearchIco;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, and onClick tells the buttons apart by comparing the clicked
 * view with the stored view fields by identity.
 */
public class Near_Ticket_info_Activity extends Activity implements View.OnClickListener,InfoPageActivityImpl {

	private TextView info_title_text1;
	private TextView button_cancel;

	private Gallery gallery = null;
	MapView mMapView = null;
	
	private TextView info_biaoti1;
	private TextView info_biaoti2;
	private TextView info_time;
	
	private ImageView info_sfz1_value;
	private ImageView info_email1_value;
	private ImageView info_phone1_value;
	private ImageView info_yyzs1_value;
	
    private TextView ticket_info_leibie;
    private TextView ticket_info_laiyuan;
    private TextView ticket_info_xiangxineirong;
    private TextView ticket_info_changguan;
    private TextView ticket_info_quyushangquan;
    private TextView ticket_info_dizhi;
    private TextView ticket_info_yuanjia_value;
    private TextView ticket_info_layout_gongxu;
    
    LinearLayout linearLayout_yuanjiaLayout;
    LinearLayout linearLayout_laiyuanLayout;
    LinearLayout linearLayout_changguanLayout;
    LinearLayout linearLayout_leibieLayout;
    LinearLayout linearLayout_dizhiLayout;
    LinearLayout linearLayout_gongxuLayout;
    
    private TextView ticket_info_fenlei;
	private TextView ticket_info_layout_leibie;
	
	private TextView info_contact_name;
	private TextView info_contact_tel;
	private TextView info_contact_email;
	
	private TextView info_contact_message_button;
	private TextView info_contact_tel_button;
	private TextView info_rss_message_button;
	private LinearLayout info_fx_layout_button;
	private LinearLayout info_sc_layout_button;
	LinearLayout dizhiLayout;
	//翻页
	private TextView info_flip_currentpage;
	private TextView info_flip_totalpage;
	private TextView info_flip_prep_button;
	private TextView info_flip_next_button;
	
	/**
	 * Record parsed last. It is written on a worker thread in startParserData and read by
	 * mHandler, setViewData and onClick. It stays null until the first parse succeeds, so an
	 * onClick action that reads it before then throws, and onClick's catch drops the exception.
	 */
	private TTicketinfo tfCinfo;
	private String item_title;
	
    /**
     * Zero-based position of the shown or requested record in lisRecordID. The counter view shows
     * pageIndex+1.
     */
    int pageIndex;
    /**
     * Codes that startHandler puts in msg.what and that mHandler switches on.
     */
    public final int HandleType_LoadData = 0;
    public final int HandleType_Activity = 1;
    public final int HandleType_ZoomImg = 2;
    public final int HandleType_Failed = 3;
    /**
     * Holds one map per image that loaded, with keys item_img (the Bitmap) and item_img_url (its
     * source URL). Gallery positions index this list, so HandleType_ZoomImg can use the clicked
     * position directly.
     */
    List<Map<String, Object>> listBitMaps = null;
    /**
     * Record ids in list order. Its size is the total page count. onCreate replaces both initial
     * lists with the intent extras.
     */
    ArrayList<String> lisRecordID = new ArrayList<String>();
    ArrayList<String> lisRecordValue = new ArrayList<String>();
    File bitmapZoom; 
	
	@SuppressLint("HandlerLeak") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_ticket);
		// Needs non-null extras carrying the keys IDi, IDv, pageIndex, item_title and xml.
		lisRecordID = getIntent().getExtras().getStringArrayList("IDi");
		lisRecordValue = getIntent().getExtras().getStringArrayList("IDv");
		pageIndex = getIntent().getExtras().getInt("pageIndex");
		App ma = (App) getApplication();

			ma.getTuis().add(new TUI(this));
			item_title = getIntent().getExtras().getString("item_title");
			// init must run before the counter and gallery lines below, because it assigns the
			// views they use.
			init();

			mMapView = (MapView) findViewById(R.id.fc_info_mapview);

			// The wait dialog stays up until mHandler calls WaitUI.Cancel, after either a load or
			// a failure.
			WaitUI.Show(this,"加载中...");
			// The first record arrives as XML in the intent, so no network request is made here.
			// Only the parse and the image downloads run off the main thread.
			new Thread() {
				@SuppressWarnings("static-access")
				@Override
				public void run() {
					String xml = getIntent().getExtras().getString("xml");
					Static.getInstance().writeLog(xml);
					
					startParserData(xml);
				}
				
			}.start();
			
			
			// The counter is filled from the intent before parsing ends. For example, pageIndex 0
			// with 12 ids shows 1 of 12.
			info_flip_currentpage.setText(""+(pageIndex+1));
			
			info_flip_totalpage.setText(""+lisRecordID.size());
			
			// A tap is sent through mHandler with the position in arg1, so the zoom is handled
			// after any load message already queued.
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					startHandler(HandleType_ZoomImg, position);
					
				}
				
			});

	}

	/**
	 * Looks up every view and attaches the click listeners. If any step throws, the remaining
	 * lookups are skipped and the exception is dropped.
	 */
	public void init() {
		try{
			
		info_title_text1 = (TextView) findViewById(R.id.info_title_text1);
		
		button_cancel = (TextView) findViewById(R.id.info_title_button);
		button_cancel.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.info_gallery);
        
        info_biaoti1=(TextView)findViewById(R.id.info_biaoti1_value);
        info_biaoti2=(TextView)findViewById(R.id.info_biaoti2_value);
        info_time=(TextView)findViewById(R.id.info_shijian_value);
        
        info_sfz1_value=(ImageView)findViewById(R.id.info_sfz1_value);
        info_email1_value=(ImageView)findViewById(R.id.info_email1_value);
        info_phone1_value=(ImageView)findViewById(R.id.info_phone1_value);
        info_yyzs1_value=(ImageView)findViewById(R.id.info_yyzs1_value);
        
        ticket_info_leibie=(TextView)findViewById(R.id.ticket_info_leibie_value);
        ticket_info_laiyuan=(TextView)findViewById(R.id.ticket_info_laiyuan_value);
        ticket_info_xiangxineirong=(TextView)findViewById(R.id.ticket_info_xiangxineirong_value);
        ticket_info_changguan=(TextView)findViewById(R.id.ticket_info_changguan_value);
        ticket_info_quyushangquan=(TextView)findViewById(R.id.ticket_info_quyushangquan_value);
        ticket_info_dizhi=(TextView)findViewById(R.id.ticket_info_dizhi_value);
        ticket_info_yuanjia_value=(TextView)findViewById(R.id.ticket_info_yuanjia_value);
	    
	    ticket_info_layout_leibie=(TextView)findViewById(R.id.ticket_info_layout_leibie_value);
	    ticket_info_layout_gongxu=(TextView)findViewById(R.id.ticket_info_gongxu_value);
	    
	    info_contact_name=(TextView)findViewById(R.id.info_contact_name);
	    info_contact_tel=(TextView)findViewById(R.id.info_contact_tel);
	    info_contact_email=(TextView)findViewById(R.id.info_contact_email);
	    

	    
	    info_contact_message_button=(TextView)findViewById(R.id.info_contact_message_button);
	    info_contact_message_button.setOnClickListener(this);
	    
	    info_contact_tel_button=(TextView)findViewById(R.id.info_contact_tel_button);
	    info_contact_tel_button.setOnClickListener(this);
	    
	    //翻页
	    info_flip_currentpage=(TextView)findViewById(R.id.info_flip_currentpage);
	    info_flip_totalpage=(TextView)findViewById(R.id.info_flip_totalpage);
	    info_flip_prep_button=(TextView)findViewById(R.id.info_flip_prep_button);
	    info_flip_prep_button.setOnClickListener(this);
	    info_flip_next_button=(TextView)findViewById(R.id.info_flip_next_button);
	    info_flip_next_button.setOnClickListener(this);
	    
	    info_fx_layout_button=(LinearLayout)findViewById(R.id.info_fx_layout_button);
	    info_fx_layout_button.setOnClickListener(this);
	    
	    info_sc_layout_button=(LinearLayout)findViewById(R.id.info_sc_layout_button);
	    info_sc_layout_button.setOnClickListener(this);
	    
	    linearLayout_yuanjiaLayout=(LinearLayout)findViewById(R.id.ticket_info_layout_yuanjia);
	    linearLayout_laiyuanLayout=(LinearLayout)findViewById(R.id.ticket_info_layout_laiyuan);
	    linearLayout_changguanLayout=(LinearLayout)findViewById(R.id.ticket_info_layout_changguan);
	    linearLayout_leibieLayout=(LinearLayout)findViewById(R.id.ticket_info_layout_leibie);
	    linearLayout_dizhiLayout=(LinearLayout)findViewById(R.id.ticket_info_layout_dizhi);
	    linearLayout_gongxuLayout=(LinearLayout)findViewById(R.id.ticket_info_layout_gongxu);
	    
	    info_rss_message_button=(TextView)findViewById(R.id.info_contact_message_rss);
	    dizhiLayout=(LinearLayout)findViewById(R.id.dizhiLayout);
	    info_rss_message_button.setOnClickListener(this);
	    
	    // Must come after the lookups above, since it hides layouts found here.
	    filter();  //过滤控件
	    setsmoothScrollTo();
		}catch (Exception e) {
		}
	}

	/**
	 * Hides detail rows according to the list page's static ListPageType. Each value from 1 to 5
	 * hides its own set of rows, and any other value leaves every row visible. For example, type 2
	 * hides the venue, address, dizhiLayout and supply/demand rows.
	 */
	private void filter() {
		switch (Near_Ticket_ListPage_Activity.ListPageType) {
			

		case 1:  
			linearLayout_yuanjiaLayout.setVisibility(android.view.View.GONE);//原价
			linearLayout_changguanLayout.setVisibility(android.view.View.GONE);//场馆
			linearLayout_gongxuLayout.setVisibility(android.view.View.GONE);//供需
			break;
		case 2: 
			linearLayout_changguanLayout.setVisibility(android.view.View.GONE);//场馆
			linearLayout_dizhiLayout.setVisibility(android.view.View.GONE);//地址
			dizhiLayout.setVisibility(android.view.View.GONE);
			linearLayout_gongxuLayout.setVisibility(android.view.View.GONE);//供需
			break;
		case 3:	
			linearLayout_gongxuLayout.setVisibility(android.view.View.GONE);//供需
			dizhiLayout.setVisibility(android.view.View.GONE);
			break;
		case 4:	
			dizhiLayout.setVisibility(android.view.View.GONE);
			linearLayout_changguanLayout.setVisibility(android.view.View.GONE);//场馆
			break;
		case 5:
			dizhiLayout.setVisibility(android.view.View.GONE);
			linearLayout_yuanjiaLayout.setVisibility(android.view.View.GONE);//原价
			linearLayout_laiyuanLayout.setVisibility(android.view.View.GONE);//来源
			linearLayout_changguanLayout.setVisibility(android.view.View.GONE);//场馆
			linearLayout_gongxuLayout.setVisibility(android.view.View.GONE);//供需
			break;
		}
	}
	
	/**
	 * 滑动到顶部
	 */
	@SuppressWarnings("deprecation")
	public void setsmoothScrollTo(){
		// Scrolls the detail view back to its top-left corner at (0, 0).
		ScrollView scroll = (ScrollView) findViewById(R.id.scrollViewdetail);
		scroll.smoothScrollTo(0, 0);
	}
	
	/**
	 * Copies the record's strings into the views. Each certification icon is chosen by exact
	 * equality with "已认证": that value gives the first drawable, any other value (including an
	 * empty string) gives the second, and a null parameter throws.
	 */
	public void setViewData(String fc_info_biaoti1,
			String fc_info_biaoti2,
			String fc_info_time,
			String info_sfz1_value,
			String info_email1_value,
			String info_phone1_value,
			String info_yyzs1_value,
			String ticket_info_leibie,
			String ticket_info_fenlei,
			String ticket_info_laiyuan,
			String ticket_info_xiangxineirong,
			String ticket_info_changguan,
			String ticket_info_quyushangquan,
			String ticket_info_dizhi,
			String info_contact_name,
			String info_contact_tel,
			String info_contact_email,
			String ticket_info_gongxu){
		
		info_biaoti1.setText(fc_info_biaoti1);
		info_biaoti2.setText(fc_info_biaoti2);
		info_time.setText(fc_info_time);
		
		this.info_sfz1_value.setBackgroundResource(info_sfz1_value.equals("已认证")?R.drawable.sfz1:R.drawable.sfz2);
		this.info_email1_value.setBackgroundResource(info_email1_value.equals("已认证")?R.drawable.email1:R.drawable.email2);
		this.info_phone1_value.setBackgroundResource(info_phone1_value.equals("已认证")?R.drawable.phone1:R.drawable.phone2);
		this.info_yyzs1_value.setBackgroundResource(info_yyzs1_value.equals("已认证")?R.drawable.yyzs1:R.drawable.yyzs2);
		

		this.ticket_info_leibie.setText(ticket_info_leibie);
		// Source and original price are read from tfCinfo rather than from the parameters, so
		// tfCinfo must be set before this method is called.
		this.ticket_info_laiyuan.setText(tfCinfo.SOURCE);
		ticket_info_yuanjia_value.setText(tfCinfo.ORIGINAL);
		this.ticket_info_xiangxineirong.setText(ticket_info_xiangxineirong);
		this.ticket_info_changguan.setText(ticket_info_changguan);
		this.ticket_info_quyushangquan.setText(ticket_info_quyushangquan);
		this.ticket_info_dizhi.setText(ticket_info_dizhi);
		
		// The category row shows the second title argument, which mHandler fills from TYPE_SECOND.
		ticket_info_layout_leibie.setText(fc_info_biaoti2);
		ticket_info_layout_gongxu.setText(ticket_info_gongxu);
		

		this.info_contact_name.setText(info_contact_name);
		this.info_contact_tel.setText(info_contact_tel);
		this.info_contact_email.setText(info_contact_email);
		
	}

	/**
	 * flag 0 steps back and flag 1 steps forward. pageIndex is moved first, and a result outside
	 * [0, size) is undone with a toast. For example, with 5 ids, pageIndex 4 and flag 1, it
	 * becomes 5, is out of range, returns to 4, and the toast "无后一条" appears. Otherwise the record
	 * at the new index is requested. The counter changes only when the load message arrives.
	 */
	private void sendByPage(int flag) {
		if(lisRecordID != null){
			String result_message = "";
			int pageSize = lisRecordID.size();
		if (flag == 0){
			pageIndex -= 1;
			result_message = "无前一条";
		}else if(flag == 1){
			pageIndex += 1;
			result_message = "无后一条";
		}
		
		if(pageIndex < 0 || pageIndex >= pageSize){
			if (flag == 0)
				pageIndex++;
			else if(flag == 1)
				pageIndex--;
			Toast.makeText(this,result_message,
					Toast.LENGTH_SHORT).show();
		}
		else{
			
			WaitUI.Show(this, "连接中...");
			new Thread(){
				@Override
				public void run() {
					String industryID_string = SetListPageType.industryId;
					String typeID_string = SetListPageType.typeid1;
					// The id is read on the worker thread from pageIndex as it stands at that
					// moment.
					String id_string = lisRecordID.get(pageIndex);
					String url = "http://api.service.example/UltimatePage.asmx";
					// Posts a body built from the industry id, type id and record id, along with a
					// quoted action string. A failed request answers "" or "/404", which
					// startParserData turns into HandleType_Failed.
					String xml=HttpConnect.sendDataByHttpPost(url, CreateData.GetUltimatePage(
							industryID_string, typeID_string, id_string),
							"\"http://api.service.example/GetPage\"");
					
					startParserData(xml);
				}
				
			}.start();

		}

		}

		// The flip buttons follow the new pageIndex at once, before the record loads. mHandler
		// sets them again after the load or the failure.
		setinfo_flip_buttonVisible();
		
	}
	
	/**
	 * Handles back, share, favorite, message, call and flip clicks. Any exception thrown by a
	 * branch is caught and ignored.
	 */
	@Override
	public void onClick(View v) {
		
		try{
			
		if (button_cancel == v) {
			finish();
		}else if(info_fx_layout_button == v){
			System.out.println("分享");
			Static.getInstance().onClickShare(this, tfCinfo.TITLE);
		}else if(info_rss_message_button == v){
			System.out.println("收藏");
			// Saves a favorite row with the record's id, title and time, the current industry and
			// type ids, and the list item title.
			Static.getInstance().getSqLiteEngine(this).SQLiteInsertFavRecord(Static.loginUser,tfCinfo.ID, tfCinfo.TITLE, tfCinfo.TIME,SetListPageType.industryId,SetListPageType.typeid1,item_title);
			Toast.makeText(this,"收藏成功",
					Toast.LENGTH_LONG).show();
			
		}else if(info_contact_message_button == v){
			
			// The message and call buttons both pass the record's TEL to toLink and differ only in
			// the first argument. Only the call branch also writes a call-history row.
			Static.getInstance().toLink(0, tfCinfo.TEL, this, tfCinfo.TITLE);
			
		}else if(info_contact_tel_button == v){
			
			Static.getInstance().toLink(1, tfCinfo.TEL, this, tfCinfo.TITLE);

			Static.getInstance().getSqLiteEngine(this).SQLiteInsertCallRecord(Static.loginUser,tfCinfo.ID, tfCinfo.TITLE,tfCinfo.TIME,SetListPageType.industryId,SetListPageType.typeid1,item_title);
		}else if(info_flip_prep_button == v){
			sendByPage(0);

		}else if(info_flip_next_button == v){
			sendByPage(1);

		}
		
		}catch (Exception e) {
		}

	}

	@Override
	public void startParserData(String xml) {
		
		try{
		// Runs on a worker thread, so it only parses and loads bitmaps. Views are touched only in
		// mHandler. The load message is sent only if parsing and image loading finish without an
		// exception; a failed request (HttpConnect answers "" or "/404") or an exception sends
		// HandleType_Failed instead, and the shown record stays.
		if (xml.equals("") || xml.equals("/404")) {
			startHandler(HandleType_Failed);
			return;
		}
		// tfCinfo is replaced before the images load, and mHandler reads it only after the load
		// message is sent.
		tfCinfo = DomPaserXML.getInstance().getTTicketinfo(xml, "utf-8");
		listBitMaps = getData(tfCinfo);
		endParserData();
		}catch (Exception e) {
			startHandler(HandleType_Failed);
		}
	}

	@Override
	public void endParserData() {
		startHandler(HandleType_LoadData);
	}
	
	/**
	 * Downloads each image URL in order and skips entries that are empty or equal to "IMG". The
	 * second loop keeps only the bitmaps that loaded, so the result can be shorter than imgs. For
	 * example, if imgs is ["a", "", "c"] and both a and c load, the gallery positions 0 and 1 map
	 * to a and c. An exception returns whatever maps were added before it.
	 */
	@SuppressWarnings("null")
	private List<Map<String, Object>> getData(TTicketinfo tfCinfo) {

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try{
		int imgsesize = tfCinfo.imgs.size();
		Bitmap[] bitmap_array = new Bitmap[imgsesize];
		int i = 0;
		for (i = 0; i < bitmap_array.length; i++) {
			if (tfCinfo.imgs.get(i).equals("")
					|| tfCinfo.imgs.get(i).equals("IMG")) {

			} else {
				if (ImageEngine.getBitmapByUrl(tfCinfo.imgs.get(i)) != null)
					bitmap_array[i] = ImageEngine.getBitmapByUrl(tfCinfo.imgs
							.get(i));
				else
					bitmap_array[i] = null;
			}
		}

		for (i = 0; i < imgsesize; i++) {
			if (bitmap_array[i] != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("item_img", bitmap_array[i]);
				map.put("item_img_url", tfCinfo.imgs.get(i));
				list.add(map);
			}
		}

		}catch (Exception e) {
		}

		return list;
	}	
	
	
	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        int type = msg.what;
        switch(type) {
        case HandleType_LoadData:
        	// The counter is changed only here, so it always shows the record that actually
        	// loaded.
        	info_flip_currentpage.setText(""+(pageIndex+1));
        	
        	info_title_text1.setText("详细信息");
        	
        	if(listBitMaps.size() > 0){
        		gallery.setVisibility(View.VISIBLE);
        		gallery.setAdapter(new FormAdapter_FC(Near_Ticket_info_Activity.this,listBitMaps));
        		// Starts on the middle image. For example, 5 images select index 2.
        		gallery.setSelection(listBitMaps.size()/2);
        	}
        	else
        		gallery.setVisibility(View.GONE);
        	
        	// Arguments are matched by position, not by name: PRICE fills the ticket_info_leibie
        	// parameter (the 价格 row), ORIGINAL fills ticket_info_fenlei, NUM fills
        	// ticket_info_laiyuan. Reordering either list changes which text lands in which view.
        	setViewData(tfCinfo.TITLE, 
        			tfCinfo.TYPE_SECOND, 
        			tfCinfo.TIME, 
        			tfCinfo.PROOF_IDCARD, 
        			tfCinfo.PROOF_EMAIL, 
        			tfCinfo.PROOF_TEL, 
        			tfCinfo.PROOF_LICENSE, 
        			tfCinfo.PRICE, 
        			tfCinfo.ORIGINAL, 
        			tfCinfo.NUM, 
        			tfCinfo.CONTENTS, 
        			tfCinfo.VENUES, 
        			tfCinfo.STREET, 
        			tfCinfo.ADDRESS, 
        			tfCinfo.CONTACT, 
        			tfCinfo.TEL, 
        			tfCinfo.EMAIL, 
        			tfCinfo.SUPPLY_DEMAND);
        	
        	// The point is stored first. The map is shown only when both coordinates are
        	// non-empty. MapSearchIco takes latitude before longitude, which is the reverse of
        	// setPoint's order.
        	Static.getInstance().setPoint(tfCinfo.LONGITUDE, tfCinfo.LATITUDE);
        	if(!tfCinfo.LONGITUDE.equals("") && !tfCinfo.LATITUDE.equals("")) {
        		mMapView.setVisibility(View.VISIBLE);
        		new MapSearchIco(Near_Ticket_info_Activity.this,mMapView,tfCinfo.LATITUDE,tfCinfo.LONGITUDE);
        	} else
				mMapView.setVisibility(View.GONE);
        	
        	setinfo_flip_buttonVisible();
        	
        	WaitUI.Cancel();

			// Every successful load, including each flip, adds a browse-history row.
			Static.getInstance().getSqLiteEngine(Near_Ticket_info_Activity.this).SQLiteInsertScanRecord(Static.loginUser,tfCinfo.ID, tfCinfo.TITLE,tfCinfo.TIME,
				SetListPageType.industryId,SetListPageType.typeid1,item_title);
        	
        	break;
        case HandleType_ZoomImg:
			// Builds URLs from listBitMaps by replacing every ".jpg" with "b.jpg", so "x/1.jpg"
			// becomes "x/1b.jpg". The clicked position in arg1 selects the starting image.
			String[] img_urls = new String[listBitMaps.size()];
			for(int i = 0; i < img_urls.length; i++){
				img_urls[i] = (String) listBitMaps.get(i).get("item_img_url");
				img_urls[i] = img_urls[i].replace(".jpg", "b.jpg");
			}
			Static.getInstance().callImageView(Near_Ticket_info_Activity.this,img_urls,msg.arg1);
        	break;
        case HandleType_Failed:
        	// The shown record stays, so pageIndex goes back to the one the counter shows.
        	pageIndex = Integer.parseInt(info_flip_currentpage.getText().toString()) - 1;
        	setinfo_flip_buttonVisible();
        	WaitUI.Cancel();
        	Toast.makeText(Near_Ticket_info_Activity.this, "操作失败", Toast.LENGTH_SHORT).show();
        	break;
        }

        super.handleMessage(msg);
        }
        };
        
        /**
         * Uses sendMessage, so it can be called from a worker thread, and the handling runs on the
         * main thread in send order.
         */
        protected void startHandler(int handelType) {
    		Message msg = new Message();
    		msg.what = handelType;
    		mHandler.sendMessage(msg);
    	}
        
        /**
         * Same as above, plus arg1, which carries the gallery position for HandleType_ZoomImg.
         */
        protected void startHandler(int handelType, int position) {
    		Message msg = new Message();
    		msg.what = handelType;
    		msg.arg1 = position;
    		mHandler.sendMessage(msg);
    	}
        
	/**
	 * Hides the previous button at index 0 and the next button at the last index, so with one
	 * record both are hidden. A null or empty id list also hides both.
	 */
	private void setinfo_flip_buttonVisible(){
		
		if((lisRecordID != null)&&!lisRecordID.isEmpty())
		{
			
			if(pageIndex+1==1)
				info_flip_prep_button.setVisibility(View.INVISIBLE);
			else
				info_flip_prep_button.setVisibility(View.VISIBLE);
			if(pageIndex==lisRecordID.size()-1)
				info_flip_next_button.setVisibility(View.INVISIBLE);
			else
				info_flip_next_button.setVisibility(View.VISIBLE);
		}
		else{
			info_flip_prep_button.setVisibility(View.INVISIBLE);
			info_flip_next_button.setVisibility(View.INVISIBLE);
		}
		
	}
	
	@Override
	protected void onResume() {
		// The map view must get the activity's resume, pause and destroy calls, as done here and
		// in the two methods below.
		mMapView.onResume();
		super.onResume();
	}

        @Override
        protected void onPause() {
          mMapView.onPause();
          super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		super.onDestroy();
	}
}
