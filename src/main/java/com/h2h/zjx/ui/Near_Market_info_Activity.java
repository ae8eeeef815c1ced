/*
 * Shows the details of one market listing and lets the user step back and forward through the list
 * of record IDs passed in the launching intent. onCreate parses the intent's XML on a worker
 * thread, and paging fetches the chosen record's XML by HTTP POST on a new thread. Both paths go
 * through startParserData, which fills tMarketinfo and listBitMaps (downloading the gallery
 * bitmaps) off the main thread, then posts a message to mHandler. The handler binds the views, the
 * map and the browse record on the main thread. pageIndex is shared between the click path, the
 * worker threads and the handler, and init must have run before any message arrives because the
 * handler writes to the views it looks up.
 */
package com.h2h.zjx.ui;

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
import com.h2h.zjx.object.TMarketinfo;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.MapSearchIco;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Near_Market_info_Activity extends Activity implements View.OnClickListener,InfoPageActivityImpl{
	private ImageView info_sfz1_value;
	private ImageView info_phone1_value;
	private ImageView info_email1_value;
	private ImageView info_yyzs1_value;
	private TextView info_title_text1;
	private TextView info_biaoti1;
	private TextView info_biaoti2;
	private TextView info_time;
	private TextView market_info_chengse;//成色
	private TextView market_info_price;//价格
	private TextView market_info_fapiao;//发票
	private TextView market_info_leibie;//类别
	private TextView market_info_laiyuan;//来源
	private TextView market_info_gongqiu;//供求方
	private TextView market_info_xiangxineirong;//详细内容
	private TextView market_info_quyushangquan;//区域商权
	private TextView market_info_shfw_value;//售后服务
	private TextView info_contact_name;
	private TextView info_contact_tel;
	private TextView info_contact_email;
	private TextView info_contact_qqmsn;
	private TextView info_contact_message_button;
	private TextView info_contact_tel_button;
	private TextView info_flip_currentpage;//第n条
	private TextView info_flip_prep_button;//前一条
	private TextView info_flip_next_button;//后一条
	private TextView info_flip_totalpage;//共x条
	private LinearLayout info_fx_layout_button;//分享
	private TextView button_cancel;//返回按钮
	private LinearLayout info_sc_layout_button;//收藏
	private TextView info_rss_message_button;
	File bitmapZoom;
	private String item_title;//栏目标题，查看时写入浏览记录
	private Gallery gallery = null;
	MapView mMapView = null;//百度地图
	private TMarketinfo tMarketinfo;
	/**
	 * IDs of every record in the list the user came from, in order; pageIndex indexes into it, and
	 * its size is the total shown in the counter.
	 */
	ArrayList<String> lisRecordID;
	ArrayList<String> lisRecordValue;
	/**
	 * Zero-based position of the shown record in lisRecordID; the counter on screen shows
	 * pageIndex + 1.
	 */
	int pageIndex ;
	/**
	 * Values of msg.what that startHandler sends and mHandler's switch dispatches on.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_Failed = 3;
	/**
	 * Gallery rows built by getData, each a map with a Bitmap under "item_img" and its URL under
	 * "item_img_url"; written on a worker thread and read by the handler on the main thread.
	 */
	List<Map<String, Object>> listBitMaps =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.info_market);	
		
		// getExtras() must return a Bundle here; pageIndex is the zero-based position of the
		// tapped record within the "IDi" list.
		lisRecordID = this.getIntent().getExtras().getStringArrayList("IDi");
		lisRecordValue  = this.getIntent().getExtras().getStringArrayList("IDv");
		item_title = this.getIntent().getExtras().getString("item_title");
		pageIndex = this.getIntent().getExtras().getInt("pageIndex");

		App app = (App)getApplication();
		List<TUI> tuis = app.getTuis();
		// Registers this activity in the application-wide TUI list held by App.
		tuis.add(new TUI(this));
		
		// Runs before the worker thread starts, so the views the handler writes to are already
		// looked up.
		init();
		mMapView = (MapView) findViewById(R.id.market_info_mapview);
		// The waiting dialog is closed by WaitUI.Cancel in either the load or the failure branch
		// of mHandler.
		WaitUI.Show(Near_Market_info_Activity.this, "加载中...");
		// Parsing and image downloads run off the main thread; results reach the UI only through
		// mHandler.
		new Thread() {
			@Override
			public void run() {
				Bundle bundle = getIntent().getExtras(); 
				String xml = bundle.getString("xml");  
				startParserData(xml);
			}
		}.start();
		// Set at once so the counter is right while loading, e.g. pageIndex 0 with 5 IDs shows "1"
		// and "5".
		info_flip_currentpage.setText(pageIndex+1+"");
		info_flip_totalpage.setText(lisRecordID.size()+"");
		
		// Tapping a gallery image posts HandleType_ZoomImg with the tapped position carried in
		// arg1.
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {//position为点击项的位置
			startHandler(HandleType_ZoomImg, position);
			}	
		});
		
	}
	
//对控件进行初始化
	public void init(){
		// Any failed lookup or cast is swallowed, so fields after the failing line stay null.
		try{
			info_title_text1 = (TextView)findViewById(R.id.info_title_text1);
			
			button_cancel = (TextView)findViewById(R.id.info_title_button);
			button_cancel.setOnClickListener(this);
			gallery = (Gallery)findViewById(R.id.info_gallery);
		
			info_biaoti1 = (TextView)findViewById(R.id.info_biaoti1_value);
			info_biaoti2 = (TextView)findViewById(R.id.info_biaoti2_value);
			info_time = (TextView)findViewById(R.id.info_shijian_value);
			info_sfz1_value = (ImageView)findViewById(R.id.info_sfz1_value);
			info_email1_value = (ImageView)findViewById(R.id.info_email1_value);
			info_phone1_value = (ImageView)findViewById(R.id.info_phone1_value);
			info_yyzs1_value = (ImageView)findViewById(R.id.info_yyzs1_value);
			market_info_chengse = (TextView)findViewById(R.id.market_info_chengse_value);
			market_info_price = (TextView)findViewById(R.id.market_info_price_value);
			market_info_fapiao = (TextView)findViewById(R.id.market_info_fapiao_value);
			market_info_leibie = (TextView)findViewById(R.id.market_info_leibie_value);
			market_info_laiyuan = (TextView)findViewById(R.id.market_info_laiyuan_value);
			market_info_gongqiu = (TextView)findViewById(R.id.market_info_gongqiu_value);
			market_info_xiangxineirong = (TextView)findViewById(R.id.market_info_xiangxineirong_value);
			market_info_quyushangquan = (TextView)findViewById(R.id.market_info_quyushangquan_value);
			market_info_shfw_value = (TextView)findViewById(R.id.market_info_shfw_value);
			info_contact_name = (TextView)findViewById(R.id.info_contact_name);
			info_contact_tel = (TextView)findViewById(R.id.info_contact_tel);
			info_contact_email = (TextView)findViewById(R.id.info_contact_email);
			info_contact_qqmsn = (TextView)findViewById(R.id.info_contact_qqmsn);
	
			info_contact_message_button = (TextView)findViewById(R.id.info_contact_message_button);
			info_contact_message_button.setOnClickListener(this);
			info_contact_tel_button = (TextView)findViewById(R.id.info_contact_tel_button);
			info_contact_tel_button.setOnClickListener(this);
			
			info_flip_currentpage = (TextView)findViewById(R.id.info_flip_currentpage);
			info_flip_totalpage = (TextView)findViewById(R.id.info_flip_totalpage);
			info_flip_prep_button = (TextView)findViewById(R.id.info_flip_prep_button);
			info_flip_prep_button.setOnClickListener(this);
			info_flip_next_button = (TextView)findViewById(R.id.info_flip_next_button);
			info_flip_next_button.setOnClickListener(this);
			info_fx_layout_button = (LinearLayout)findViewById(R.id.info_fx_layout_button);
			info_fx_layout_button.setOnClickListener(this);
			info_sc_layout_button = (LinearLayout)findViewById(R.id.info_sc_layout_button);
			info_sc_layout_button.setOnClickListener(this);
			info_rss_message_button = (TextView)findViewById(R.id.info_contact_message_rss);
			info_rss_message_button.setOnClickListener(this);
			setsmoothScrollTo();
		}catch(Exception e){
		}
	}
	
//将详细信息页置顶
	public void setsmoothScrollTo(){
		ScrollView scroll = (ScrollView) findViewById(R.id.scrollViewdetail);
		scroll.smoothScrollTo(0, 0); 
	}
	
//数据与UI绑定
	public void setViewData(String info_biaoti1,String info_biaoti2,
			String info_time,String info_sfz1_value,String info_email1_value,
			String info_phone1_value,String info_yyzs1_value,String market_info_chengse,
			String market_info_price,String market_info_fapiao,String market_info_leibie,
			String market_info_laiyuan,String market_info_gongqiu,String market_info_xiangxineirong,
			String market_info_quyushangquan,String info_contact_name,
			String info_contact_tel,String info_contact_email,String info_contact_qqmsn){
		this.info_biaoti1.setText(info_biaoti1);
		this.info_biaoti2.setText(info_biaoti2);
		this.info_time.setText(info_time);
		// Exactly "已认证" selects the first drawable and any other value the second, e.g.
		// PROOF_EMAIL "已认证" gives email1; a null value throws here.
		this.info_sfz1_value.setBackgroundResource((info_sfz1_value.equals("已认证")?R.drawable.sfz1:R.drawable.sfz2));
		this.info_email1_value.setBackgroundResource((info_email1_value.equals("已认证")?R.drawable.email1:R.drawable.email2));
		this.info_phone1_value.setBackgroundResource((info_phone1_value.equals("已认证")?R.drawable.phone1:R.drawable.phone2));
		this.info_yyzs1_value.setBackgroundResource((info_yyzs1_value.equals("已认证")?R.drawable.yyzs1:R.drawable.yyzs2));
		// These three rows read tMarketinfo directly, so tMarketinfo must be set before this
		// method is called.
		this.market_info_shfw_value.setText(tMarketinfo.AFTER_SERVICE);
		this.market_info_chengse.setText(tMarketinfo.looks);
		this.market_info_price.setText(market_info_price);
		this.market_info_fapiao.setText(market_info_fapiao);
		this.market_info_leibie.setText(tMarketinfo.TYPE_SECOND);
		this.market_info_laiyuan.setText(market_info_laiyuan);
		this.market_info_gongqiu.setText(market_info_gongqiu);
		this.market_info_xiangxineirong.setText(market_info_xiangxineirong);
		this.market_info_quyushangquan.setText(market_info_quyushangquan);
		this.info_contact_name.setText(info_contact_name);
		this.info_contact_tel.setText(info_contact_tel);
		this.info_contact_email.setText(info_contact_email);
		this.info_contact_qqmsn.setText(info_contact_qqmsn);
	
	}
	
//翻页：参数为0即前一条，为1即后一条
	private void sendByPage(int variable) {
		// With no ID list there is nothing to page through; only button visibility is refreshed.
		if(lisRecordID==null){
			setinfo_flip_buttonVisible();
			return;
		}
		int pageSize = lisRecordID.size();
		String cap = "";
		// pageIndex moves before the range check; any variable other than 0 or 1 leaves it as it
		// is.
		if(variable == 0)  
			pageIndex--;
		else if(variable == 1)
			pageIndex++;
		// An out-of-range step is undone and a toast shown, e.g. pageIndex 0 with variable 0
		// becomes -1, is restored to 0 and "无前一条" is shown.
		if(pageIndex < 0 || pageIndex >= pageSize){
			if(variable == 0){
				cap = "无前一条";
				pageIndex++;
			}else if(variable == 1){
				cap = "无后一条";
				pageIndex--;
				}
			// 0 is the value of Toast.LENGTH_SHORT.
			Toast.makeText(this, cap, 0).show();
		}else{
			WaitUI.Show(this, "连接中...");
			// The request runs on a worker thread and reads pageIndex when it starts, so it
			// fetches the record the counter is moving to.
			new Thread() {
				public void run() {
					String industryID = SetListPageType.industryId;
					String itemCode = SetListPageType.typeid1;
					String uid = lisRecordID.get(pageIndex);
					// The request body is built from the current industry and category in
					// SetListPageType plus the record's ID; the header value is the quoted action
					// name.
					String auth_str = CreateData.GetUltimatePage(industryID, itemCode, uid);
					String url = "http://face.example/UltimatePage.asmx";
					String method_str = "GetPage";
					String headerMsg = "\"http://face.example/" + method_str + "\"";				
					// The reply takes the same path as the intent's XML in onCreate, so an empty
					// or "/404" reply ends in HandleType_Failed.
					String xml = HttpConnect.sendDataByHttpPost(url, auth_str, headerMsg);
					startParserData(xml);	
				}
			}.start();		
		}
		// Runs right after the thread starts, so the buttons already follow the new pageIndex
		// before the record has loaded.
		setinfo_flip_buttonVisible();
	}
	
	@Override
	public void onClick(View v) {
		// Exceptions are swallowed; for example, before the first load tMarketinfo is null and the
		// share, favourite and contact buttons do nothing.
		try{
			if(this.button_cancel == v){
				finish();
			}else if(this.info_fx_layout_button == v){
				System.out.println("分享");
				Static.getInstance().onClickShare(Near_Market_info_Activity.this, tMarketinfo.TITLE);	
			}else if(this.info_rss_message_button == v){
				System.out.println("收藏");
				// The favourite row stores the logged-in user, record ID, title and time, the
				// current industry and category, and item_title.
				Static.getInstance().getSqLiteEngine(Near_Market_info_Activity.this).SQLiteInsertFavRecord(Static.loginUser, tMarketinfo.ID, tMarketinfo.TITLE, tMarketinfo.TIME, SetListPageType.industryId, SetListPageType.typeid1, item_title);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
			}else if(this.info_contact_message_button == v){
				// toLink gets 0 for the message button and 1 for the call button, both with TEL;
				// only the call also writes a call record.
				Static.getInstance().toLink(0, tMarketinfo.TEL, this,tMarketinfo.TITLE);
				
			}else if(this.info_contact_tel_button == v){
	            Static.getInstance().toLink(1, tMarketinfo.TEL, this,tMarketinfo.TITLE);
	            Static.getInstance().getSqLiteEngine(Near_Market_info_Activity.this).SQLiteInsertCallRecord(Static.loginUser, tMarketinfo.ID, tMarketinfo.TITLE, tMarketinfo.TIME, SetListPageType.industryId, SetListPageType.typeid1, item_title);
			}else if(this.info_flip_prep_button == v){
					sendByPage(0);
				}else if(this.info_flip_next_button == v){
						sendByPage(1);
					}
				}catch(Exception e){
			}
		}
	
//将传回来的数据通过业务逻辑类来解析，并发消息给UI类来显示
	public void startParserData(String xml){
		// Called on a worker thread. tMarketinfo and listBitMaps must both be set before the load
		// message is posted. A failed request (HttpConnect answers "" or "/404") or any exception
		// posts HandleType_Failed instead, and the shown record stays.
		try{
			if (xml.equals("") || xml.equals("/404")) {
				startHandler(HandleType_Failed);
				return;
			}
			// tMarketinfo is assigned before getData reads it, and both finish before the load
			// message is posted.
			tMarketinfo = DomPaserXML.getInstance().getTTMarketinfo(xml, "utf-8");
			listBitMaps=getData(tMarketinfo);
			endParserData();
				
		}catch(Exception e){	
			startHandler(HandleType_Failed);
		}
	}
	
	public void endParserData(){
		startHandler(HandleType_LoadData);
	}
	
//处理消息
	private Handler mHandler = new Handler() {
	public void handleMessage(Message msg) {
		int type = msg.what;	
		switch(type){
			case HandleType_LoadData:				
				// Refreshes the counter from pageIndex, which a page step may have changed.
				info_flip_currentpage.setText(pageIndex+1+"");
				info_title_text1.setText("详细信息");	
				// 0 is View.VISIBLE and 8 is View.GONE; the middle image is selected, e.g. 5
				// images select index 2 and 4 images select index 2.
				if(listBitMaps.size()>0){
					gallery.setVisibility(0);
					gallery.setAdapter(new FormAdapter_FC(Near_Market_info_Activity.this,listBitMaps));
					gallery.setSelection(listBitMaps.size()/2);
				}else{
					gallery.setVisibility(8);
				}
				
				// The second title slot is always passed an empty string.
				setViewData(tMarketinfo.TITLE, "",tMarketinfo.TIME, 
						tMarketinfo.PROOF_IDCARD, tMarketinfo.PROOF_EMAIL,
						tMarketinfo.PROOF_TEL, tMarketinfo.PROOF_LICENSE,
						tMarketinfo.QUALITY,
						tMarketinfo.PRICE, tMarketinfo.INVOICE,
						tMarketinfo.TYPE_SECOND, tMarketinfo.SOURCE,
						tMarketinfo.SUPPLY_DEMAND, tMarketinfo.CONTENTS,
						tMarketinfo.STREET, tMarketinfo.CONTACT, 
						tMarketinfo.TEL, tMarketinfo.EMAIL, 
						tMarketinfo.IM);
				// Stores the record's coordinates in the Static singleton.
				Static.getInstance().setPoint(tMarketinfo.LONGITUDE, tMarketinfo.LATITUDE);
				
				// When the first-level type contains "车", the after-sale, invoice and condition
				// rows are hidden.
				if(tMarketinfo.TYPE_FIRST.indexOf("车")>-1){
					LinearLayout market_info_shfw_value_layout = (LinearLayout)findViewById(R.id.market_info_shfw_value_layout);
					LinearLayout market_info_fapiao_layout = (LinearLayout)findViewById(R.id.market_info_fapiao_layout);
					LinearLayout market_info_chengse_layout = (LinearLayout)findViewById(R.id.market_info_chengse_layout);
					market_info_shfw_value_layout.setVisibility(View.GONE);
					market_info_fapiao_layout.setVisibility(View.GONE);
					market_info_chengse_layout.setVisibility(View.GONE);
				}
				// The map is shown only when both coordinates are non-empty; INVISIBLE keeps its
				// space in the layout.
				if(!(tMarketinfo.LONGITUDE.equals(""))&&!(tMarketinfo.LATITUDE.equals(""))){
					mMapView.setVisibility(View.VISIBLE);
					new MapSearchIco(Near_Market_info_Activity.this, mMapView, tMarketinfo.LATITUDE,tMarketinfo.LONGITUDE);
				}else{
					mMapView.setVisibility(View.INVISIBLE);
				}
				
				setinfo_flip_buttonVisible();
				WaitUI.Cancel();
				// A browse record is written only when checkScan returns true for this record's
				// ID.
				if(Static.getInstance().checkScan(tMarketinfo.ID, Near_Market_info_Activity.this)){
					Static.getInstance().getSqLiteEngine(Near_Market_info_Activity.this).SQLiteInsertScanRecord(Static.loginUser, tMarketinfo.ID, tMarketinfo.TITLE, tMarketinfo.TIME, SetListPageType.industryId, SetListPageType.typeid1, item_title);
				}
				break;
		
			case HandleType_ZoomImg:	
				// Each stored URL has ".jpg" replaced by "b.jpg", e.g. "x/a.jpg" becomes
				// "x/ab.jpg"; positions match the gallery because listBitMaps also feeds its
				// adapter, so arg1 picks the tapped image.
				String[] img_urls = new String[listBitMaps.size()];
				for (int i = 0; i < img_urls.length; i++) {
					img_urls[i] = ((String) listBitMaps.get(i).get("item_img_url")).replace(".jpg","b.jpg");				
				}
				Static.getInstance().callImageView(Near_Market_info_Activity.this,img_urls, msg.arg1);
				break;
			case HandleType_Failed:
				// The shown record stays, so pageIndex goes back to the one the counter shows.
				pageIndex = Integer.parseInt(info_flip_currentpage.getText().toString()) - 1;
				setinfo_flip_buttonVisible();
				WaitUI.Cancel();
				Toast.makeText(Near_Market_info_Activity.this, "操作失败", Toast.LENGTH_SHORT).show();
				break;
		}
		super.handleMessage(msg);
    }
};
	
//下载信息图片，组成画廊数据
	private List<Map<String, Object>> getData(TMarketinfo tfCinfo) {
		List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();	
		try{
			// Entries that are "" or "IMG" are skipped and leave a null slot, as does a URL for
			// which ImageEngine returns null.
			int len = tfCinfo.imgs.size();
			Bitmap[] bitmap = new Bitmap[len];
			
			for(int i=0;i<bitmap.length;i++){
				if(tfCinfo.imgs.get(i).equals("")||tfCinfo.imgs.get(i).equals("IMG")){
					continue;
				}else{
					if(ImageEngine.getBitmapByUrl(tfCinfo.imgs.get(i))!=null){
						bitmap[i] = ImageEngine.getBitmapByUrl(tfCinfo.imgs.get(i));
					}else{
						bitmap[i] = null;
					}
				}	
			}
			
			// Only non-null slots are kept, in order, so list positions can differ from imgs
			// indices, e.g. imgs ["a.jpg", "", "c.jpg"] gives two rows, a then c.
			for(int j=0;j<len;j++){
				if(bitmap[j]!=null){			
				Map<String, Object> map=new HashMap<String, Object>();	
				map.put("item_img", bitmap[j]);			
				map.put("item_img_url", tfCinfo.imgs.get(j));
				list.add(map);
				}
			}
		    return list;
		   
		}catch(Exception e){}
		return list;
	}

	@Override
	protected void onPause() {
		// Forwards the activity's pause, resume and destroy to the map view so it follows the
		// activity's lifecycle.
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		super.onDestroy();
	}
	
//传入什么消息给handler
	protected void startHandler(int handelType){
		// sendMessage may be called from any thread; the message is queued to mHandler's main
		// looper.
		Message msg = new Message();
		msg.what = handelType;		
		mHandler.sendMessage(msg);
	}
	
//传入什么消息和什么值
	protected void startHandler(int handelType,int value){
		// arg1 carries the extra value, here the tapped gallery position for HandleType_ZoomImg.
		Message msg = new Message();
		msg.what = handelType;		
		msg.arg1 = value;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Previous is hidden on the first record and next on the last, e.g. 3 IDs at pageIndex 2 show
	 * previous and hide next; a single ID hides both.
	 */
	private void setinfo_flip_buttonVisible() {
		if (lisRecordID == null || lisRecordID.isEmpty()) {
			this.info_flip_prep_button.setVisibility(View.INVISIBLE);
			this.info_flip_next_button.setVisibility(View.INVISIBLE);
		} else {
			int pagesize = lisRecordID.size();
			if((pageIndex + 1) == 1){
				this.info_flip_prep_button.setVisibility(View.INVISIBLE);
			}else{

				this.info_flip_prep_button.setVisibility(View.VISIBLE);
			}
			
			if(pageIndex == pagesize - 1){
				this.info_flip_next_button.setVisibility(View.INVISIBLE);
			}else{
				this.info_flip_next_button.setVisibility(View.VISIBLE);
			}
		}
	}
}
