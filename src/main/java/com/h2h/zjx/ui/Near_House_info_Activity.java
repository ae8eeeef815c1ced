/*
 * Shows one record in detail and lets the user step to the neighbouring records of the list it
 * came from. onCreate reads the ID list, the start index and the first record's XML from the
 * intent extras. A worker thread parses that XML into tfCinfo and downloads its images into
 * listBitMaps, then posts to mHandler, which fills the views, gallery and map on the main thread.
 * The previous and next buttons move pageIndex and fetch the neighbouring record by HTTP POST on
 * another worker thread, which feeds the same parse-and-post path; a failure message rolls
 * pageIndex back to the page counter. filter shows or hides detail rows once, according to the
 * static list type of Near_House_ListPage_Activity, and loads, calls and favourites are each
 * written to SQLiteEngine.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.h2h.zjx.object.THouseinfo;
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

/**
 * Views are looked up once in init and filter. tfCinfo, listBitMaps and pageIndex are written by
 * worker threads or click handlers and read when mHandler runs on the main thread.
 */
public class Near_House_info_Activity extends Activity implements OnClickListener,InfoPageActivityImpl{
	
	File bitmapZoom;

	private Gallery gallery = null;
	private ImageView info_email1_value,info_phone1_value,info_sfz1_value,info_yyzs1_value;
	private TextView info_title_text1,//标题文本
						info_biaoti1,//标题1
						info_biaoti2,//标题2
						info_time;//时间
	private TextView info_contact_name,//联系人
						info_contact_tel,//联系电话
						info_contact_email,//联系email
						info_contact_qqmsn;//qqmsn
	private TextView button_cancel;//取消
	private LinearLayout info_fx_layout_button,info_sc_layout_button;
	private TextView info_rss_message_button;//rss短信
	private TextView info_contact_message_button;//发信息
	private TextView info_contact_tel_button;//拨打电话
	private TextView info_flip_currentpage;//翻页当前页数
	private TextView info_flip_totalpage;//翻页总页数
	private TextView info_flip_prep_button;//翻页->前一页
	private TextView info_flip_next_button;//翻页->后一页
	private TextView fc_info_fwcx,fc_info_laiyuan,fc_info_zujin,fc_info_qiwangzujin,fc_info_huxing,fc_info_qiwanghuxing,
			fc_info_louceng,fc_info_zhuzhaileixing,fc_info_sheshi,fc_info_ruzhushijian,
			fc_info_fukuanfangshi,fc_info_mianji,fc_info_suozaiceng,fc_info_zhuangxiu,
			fc_info_xiaoqumingcheng,fc_info_hezuxingshi,
			fc_info_xingbieyaoqiu,fc_info_gongjiaoluxian,fc_info_ditieluxian,
			fc_info_fangling,fc_info_gongxu,fc_info_xiangxineirong, fc_info_quyushangquan,
			fc_info_dizhi,fc_info_qiwangdizhi,fc_info_diduan;
	private TextView fc_info_leibei_key,fc_info_huxing_key;
	
	private LinearLayout fc_info_leibei_layout;	
	
	private LinearLayout linearLayout_laiyuan,
						linearLayout_zujin,
						linearLayout_huxing,
						linearLayout_louceng,
						linearLayout_zhuzhaileixing,
						linearLayout_xiaoqumingcheng,
						linearLayout_hezuxingshi,
						linearLayout_gongjiaoluxian,
						linearLayout_fangling,
						linearLayout_ruzhushijian,
						linearLayout_fukuanfangshi,
						linearLayout_mianji,
						linearLayout_suozaiceng,
						linearLayout_zhuangxiu,
						linearLayout_sheshi,
						linearLayout_xingbieyaoqiu,
						linearLayout_ditieluxian,
						linearLayout_gongxu,
						linearLayout_dizhi,
						linearLayout_qiwangzujin,
						linearLayout_qiwanghuxing,
						linearLayout_qiwangdizhi,
						linearLayout_diduan;	
	
	
	private LinearLayout linerLayout_fwcx;
	
	/**
	 * Record that is shown or being loaded. startParserData replaces it on a worker thread before
	 * posting HandleType_LoadData, and setViewData and the click branches read it on the main
	 * thread; it is null until the first parse returns.
	 */
	private THouseinfo tfCinfo;
	/**
	 * Message codes for mHandler. HandleType_Activity has no case in handleMessage and falls
	 * through to default. HandleType_Failed reports a request or parse that brought no record.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_Failed = 3;
	private String item_title;
	//租房翻页所需参数
	//用来存放列表记录的ID，便于翻页时使用
	ArrayList<String> lisRecordID = new ArrayList<String>();
	//用来存放列表中每条记录的标题、时间、价格，便于翻页时使用
	ArrayList<String> lisRecordValue = new ArrayList<String>();
	/**
	 * Zero-based index into lisRecordID of the current record; the counter shows pageIndex + 1.
	 * sendByPage moves it before the fetch, so it can run one ahead of the counter until
	 * HandleType_LoadData or HandleType_Failed brings them back in line.
	 */
	int pageIndex;
	MapView mMapView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_fc1);

		// IDi holds the record IDs the flip buttons walk through, and pageIndex is where the
		// record passed in "xml" sits among them.
		lisRecordID = getIntent().getExtras().getStringArrayList("IDi");
		lisRecordValue = getIntent().getExtras().getStringArrayList("IDv");
		pageIndex = getIntent().getExtras().getInt("pageIndex");
		item_title = getIntent().getExtras().getString("item_title");		
		App app = (App)getApplication();
		app.getTuis().add(new TUI(this));
		init();
		mMapView = (MapView) findViewById(R.id.fc_info_mapview);
		mMapView.setBuiltInZoomControls(false);
		// Closed by setViewData after a successful load, or by the HandleType_Failed branch.
		WaitUI.Show(this, "加载中...");
		
			// Parsing runs off the main thread because getData downloads every image before
			// returning; the result comes back through mHandler.
			new Thread() {
				@Override
				public void run() {
						String string = getIntent().getExtras().getString("xml");
						startParserData(string);
					}
				}.start();
		
		// 地图只用于展示，拦截所有触摸事件
		mMapView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// One-based counter: pageIndex 0 among 4 IDs shows "1" and "4". mHandler is bound to the
		// main thread, so the worker's message cannot be handled before onCreate returns and these
		// lines have run.
		info_flip_currentpage.setText(new StringBuilder(String.valueOf(pageIndex+1)).toString());
		info_flip_totalpage.setText(new StringBuilder(String.valueOf(lisRecordID.size())).toString());
		gallery.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				int pos = position;
				// The gallery position equals the index in listBitMaps, because the adapter is
				// built from that list.
				startHandler(HandleType_ZoomImg, pos);
			}
			
		});
		
	}
	
	/**
	 * Finds every view and wires the click listeners. filter must run last, since it uses
	 * linerLayout_fwcx and fc_info_huxing_key set above; an exception at any step stops the
	 * remaining lookups without a message.
	 */
	public void init(){
		try{
			info_title_text1 = (TextView) findViewById(R.id.info_title_text1);//标题文本
			button_cancel = (TextView) findViewById(R.id.info_title_button);
			button_cancel.setOnClickListener(this);
			gallery = (Gallery)findViewById(R.id.info_gallery);
			info_biaoti1 = (TextView)findViewById(R.id.info_biaoti1_value);
			info_biaoti2 = (TextView)findViewById(R.id.info_biaoti2_value);
			info_time = (TextView)findViewById(R.id.info_shijian_value);
			info_sfz1_value = (ImageView)findViewById(R.id.info_sfz1_value);
			info_email1_value = (ImageView)findViewById(R.id.info_email1_value);
			info_phone1_value = (ImageView)findViewById(R.id.info_phone1_value);
			info_yyzs1_value = (ImageView)findViewById(R.id.info_yyzs1_value);
			linerLayout_fwcx = (LinearLayout) findViewById(R.id.fc_info_fwcx_layout);
			fc_info_fwcx = (TextView)findViewById(R.id.fc_info_fwcx_value);
			fc_info_laiyuan = (TextView)findViewById(R.id.fc_info_laiyuan_value);
			fc_info_zujin = (TextView)findViewById(R.id.fc_info_zujin_value);
			fc_info_qiwangzujin = (TextView)findViewById(R.id.fc_info_qiwangzujin_value);
			fc_info_huxing = (TextView)findViewById(R.id.fc_info_huxing_value);
			fc_info_qiwanghuxing = (TextView)findViewById(R.id.fc_info_qiwanghuxing_value);
			fc_info_louceng = (TextView)findViewById(R.id.fc_info_louceng_value);
			fc_info_zhuzhaileixing = (TextView)findViewById(R.id.fc_info_zhuzhaileixing_value);
			fc_info_sheshi = (TextView)findViewById(R.id.fc_info_sheshi_value);
			fc_info_ruzhushijian = (TextView)findViewById(R.id.fc_info_ruzhushijian_value);
			fc_info_fukuanfangshi = (TextView)findViewById(R.id.fc_info_fukuanfangshi_value);
			fc_info_mianji = (TextView)findViewById(R.id.fc_info_mianji_value);
			fc_info_suozaiceng = (TextView)findViewById(R.id.fc_info_suozaiceng_value);
			fc_info_zhuangxiu = (TextView)findViewById(R.id.fc_info_zhuangxiu_value);
			fc_info_xiaoqumingcheng = (TextView)findViewById(R.id.fc_info_xiaoqumingcheng_value);
			fc_info_hezuxingshi = (TextView)findViewById(R.id.fc_info_hezuxingshi_value);
			fc_info_xingbieyaoqiu = (TextView)findViewById(R.id.fc_info_xingbieyaoqiu_value);
			fc_info_gongjiaoluxian = (TextView)findViewById(R.id.fc_info_gongjiaoluxian_value);
			fc_info_ditieluxian = (TextView)findViewById(R.id.fc_info_ditieluxian_value);
			fc_info_fangling = (TextView)findViewById(R.id.fc_info_fangling_value);
			fc_info_gongxu = (TextView)findViewById(R.id.fc_info_gongxu_value);
			fc_info_xiangxineirong = (TextView)findViewById(R.id.fc_info_xiangxineirong_value);
			fc_info_quyushangquan = (TextView)findViewById(R.id.fc_info_quyushangquan_value);
			fc_info_dizhi = (TextView)findViewById(R.id.fc_info_dizhi_value);
			fc_info_qiwangdizhi=(TextView)findViewById(R.id.fc_info_qiwangdizhi_value);
			fc_info_diduan = (TextView)findViewById(R.id.fc_info_diduan_value);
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
			fc_info_leibei_key=(TextView)findViewById(R.id.fc_info_leibei_key);
			info_fx_layout_button = (LinearLayout)findViewById(R.id.info_fx_layout_button);
			info_fx_layout_button.setOnClickListener(this);
			info_sc_layout_button = (LinearLayout)findViewById(R.id.info_sc_layout_button);
			info_sc_layout_button.setOnClickListener(this);
			info_rss_message_button = (TextView)findViewById(R.id.info_contact_message_rss);
			fc_info_huxing_key=(TextView)findViewById(R.id.fc_info_huxing_key);
			info_rss_message_button.setOnClickListener(this);
			// Starts the detail page scrolled to the top.
			setsmoothScrollTo();
			filter();
		}catch(Exception ex){
		}
	}

	// 根据列表类型显示或隐藏各信息行
	private void filter(){

		fc_info_leibei_layout = (LinearLayout)findViewById(R.id.fc_info_leibei_layout);
		linearLayout_laiyuan = (LinearLayout)findViewById(R.id.fc_info_laiyuan_layout);
		linearLayout_zujin = (LinearLayout)findViewById(R.id.fc_info_zujin_layout);
		linearLayout_huxing = (LinearLayout)findViewById(R.id.fc_info_huxing_layout);
		linearLayout_louceng = (LinearLayout)findViewById(R.id.fc_info_louceng_layout);
		linearLayout_zhuzhaileixing = (LinearLayout)findViewById(R.id.fc_info_zhuzhaileixing_layout);
		linearLayout_xiaoqumingcheng = (LinearLayout)findViewById(R.id.fc_info_xiaoqumingcheng_layout);
		linearLayout_hezuxingshi = (LinearLayout)findViewById(R.id.fc_info_hezuxingshi_layout);
		linearLayout_gongjiaoluxian = (LinearLayout)findViewById(R.id.fc_info_gongjiaoluxian_layout);
		linearLayout_fangling = (LinearLayout)findViewById(R.id.fc_info_fangling_layout);
		linearLayout_ruzhushijian = (LinearLayout)findViewById(R.id.fc_info_ruzhushijian_layout);
		linearLayout_fukuanfangshi = (LinearLayout)findViewById(R.id.fc_info_fukuanfangshi_layout);
		linearLayout_mianji = (LinearLayout)findViewById(R.id.fc_info_mianji_layout);
		linearLayout_suozaiceng = (LinearLayout)findViewById(R.id.fc_info_suozaiceng_layout);
		linearLayout_zhuangxiu = (LinearLayout)findViewById(R.id.fc_info_zhuangxiu_layout);
		linearLayout_sheshi = (LinearLayout)findViewById(R.id.fc_info_sheshi_layout);
		linearLayout_xingbieyaoqiu = (LinearLayout)findViewById(R.id.fc_info_xingbieyaoqiu_layout);
		linearLayout_ditieluxian = (LinearLayout)findViewById(R.id.fc_info_ditieluxian_layout);
		linearLayout_gongxu = (LinearLayout)findViewById(R.id.fc_info_gongxu_layout);
		linearLayout_dizhi = (LinearLayout)findViewById(R.id.fc_info_dizhi_layout);
		linearLayout_qiwangzujin = (LinearLayout)findViewById(R.id.fc_info_qiwangzujin_layout);
		linearLayout_qiwanghuxing = (LinearLayout)findViewById(R.id.fc_info_qiwanghuxing_layout);
		linearLayout_qiwangdizhi = (LinearLayout)findViewById(R.id.fc_info_qiwangdizhi_layout);
		linearLayout_diduan=(LinearLayout)findViewById(R.id.fc_info_diduan_layout);
		// The list type is a static field of the list activity, read once here, so each type
		// decides which rows this page shows. Rows not named in a case keep their visibility from
		// the layout; cases 1, 3, 4 and 5 and default each turn on one more row.
		switch(Near_House_ListPage_Activity.ListPageType){			
			case 1:
				LinearLayout fc_info_czlx_layout = (LinearLayout)findViewById(R.id.fc_info_czlx_layout);
				fc_info_czlx_layout.setVisibility(View.VISIBLE);
				linearLayout_hezuxingshi.setVisibility(View.GONE);
				linearLayout_gongjiaoluxian.setVisibility(View.GONE);
				linearLayout_fangling.setVisibility(View.GONE);
				linearLayout_xingbieyaoqiu.setVisibility(View.GONE);
				linearLayout_ditieluxian.setVisibility(View.GONE);
				linearLayout_gongxu.setVisibility(View.GONE);
				linearLayout_qiwangzujin.setVisibility(View.GONE);
				linearLayout_qiwanghuxing.setVisibility(View.GONE);
				linearLayout_qiwangdizhi.setVisibility(View.GONE);
				linearLayout_diduan.setVisibility(View.GONE);
				break;
			case 2: 
				linearLayout_gongjiaoluxian.setVisibility(View.GONE);
				linearLayout_fangling.setVisibility(View.GONE);
				linearLayout_ditieluxian.setVisibility(View.GONE);
				linearLayout_gongxu.setVisibility(View.GONE);
				linearLayout_qiwangzujin.setVisibility(View.GONE);
				linearLayout_qiwanghuxing.setVisibility(View.GONE);
				linearLayout_qiwangdizhi.setVisibility(View.GONE);
				linearLayout_diduan.setVisibility(View.GONE);
				break;	
			case 3:
				linearLayout_zujin.setVisibility(View.GONE);
				LinearLayout fc_info_qwzx_layout = (LinearLayout)findViewById(R.id.fc_info_qwzx_layout);
				fc_info_qwzx_layout.setVisibility(View.VISIBLE);
				linearLayout_mianji.setVisibility(View.GONE);
				linearLayout_fukuanfangshi.setVisibility(View.GONE);
				linearLayout_huxing.setVisibility(View.GONE);
				linearLayout_hezuxingshi.setVisibility(View.GONE);
				linearLayout_xingbieyaoqiu.setVisibility(View.GONE);
				linearLayout_louceng.setVisibility(View.GONE);
				linearLayout_suozaiceng.setVisibility(View.GONE);
				linearLayout_xiaoqumingcheng.setVisibility(View.GONE);
				linearLayout_sheshi.setVisibility(View.GONE);
				linearLayout_zhuangxiu.setVisibility(View.GONE);
				linearLayout_ruzhushijian.setVisibility(View.GONE);
				linearLayout_gongjiaoluxian.setVisibility(View.GONE);
				linearLayout_fangling.setVisibility(View.GONE);
				linearLayout_ditieluxian.setVisibility(View.GONE);
				linearLayout_gongxu.setVisibility(View.GONE);
				linearLayout_dizhi.setVisibility(View.GONE);
				linearLayout_diduan.setVisibility(View.GONE);
				break;
			case 4: 	
				LinearLayout fc_info_zdzq_layout = (LinearLayout)findViewById(R.id.fc_info_zdzq_layout);
				fc_info_zdzq_layout.setVisibility(View.VISIBLE);	
				fc_info_huxing_key.setText("房屋类型:");
				linearLayout_laiyuan.setVisibility(View.GONE);
				linearLayout_fukuanfangshi.setVisibility(View.GONE);
				linearLayout_hezuxingshi.setVisibility(View.GONE);
				linearLayout_xingbieyaoqiu.setVisibility(View.GONE);
				linearLayout_louceng.setVisibility(View.GONE);
				linearLayout_suozaiceng.setVisibility(View.GONE);
				linearLayout_zhuzhaileixing.setVisibility(View.GONE);
				linearLayout_ruzhushijian.setVisibility(View.GONE);
				linearLayout_fangling.setVisibility(View.GONE);
				linearLayout_gongxu.setVisibility(View.GONE);
				linearLayout_qiwangzujin.setVisibility(View.GONE);
				linearLayout_qiwanghuxing.setVisibility(View.GONE);
				linearLayout_qiwangdizhi.setVisibility(View.GONE);
				linearLayout_laiyuan.setVisibility(View.GONE);
				break;
			case 5:
				TextView fc_info_zujin_tit=(TextView)findViewById(R.id.fc_info_zujin_tit);
				fc_info_zujin_tit.setText("售　　价：");
				linerLayout_fwcx.setVisibility(View.VISIBLE);						
				linearLayout_fukuanfangshi.setVisibility(View.GONE);
				linearLayout_hezuxingshi.setVisibility(View.GONE);
				linearLayout_xingbieyaoqiu.setVisibility(View.GONE);
				linearLayout_ruzhushijian.setVisibility(View.GONE);
				linearLayout_gongxu.setVisibility(View.GONE);
				linearLayout_qiwangzujin.setVisibility(View.GONE);
				linearLayout_qiwanghuxing.setVisibility(View.GONE);
				linearLayout_qiwangdizhi.setVisibility(View.GONE);
				linearLayout_diduan.setVisibility(View.GONE);
				break;
			default: 			
				fc_info_leibei_layout.setVisibility(View.VISIBLE);						
				linerLayout_fwcx.setVisibility(View.VISIBLE);						
				linearLayout_fukuanfangshi.setVisibility(View.GONE);
				linearLayout_hezuxingshi.setVisibility(View.GONE);
				linearLayout_xingbieyaoqiu.setVisibility(View.GONE);
				linearLayout_huxing.setVisibility(View.GONE);
				linearLayout_suozaiceng.setVisibility(View.GONE);
				linearLayout_zhuzhaileixing.setVisibility(View.GONE);
				linearLayout_xiaoqumingcheng.setVisibility(View.GONE);
				linearLayout_sheshi.setVisibility(View.GONE);				
				linearLayout_ruzhushijian.setVisibility(View.GONE);
				linearLayout_gongjiaoluxian.setVisibility(View.GONE);
				linearLayout_fangling.setVisibility(View.GONE);
				linearLayout_ditieluxian.setVisibility(View.GONE);
				linearLayout_qiwangzujin.setVisibility(View.GONE);
				linearLayout_qiwanghuxing.setVisibility(View.GONE);
				linearLayout_qiwangdizhi.setVisibility(View.GONE);
				linearLayout_diduan.setVisibility(View.GONE);
				break;
			} 
	}
	/**
	 * Scrolls the detail ScrollView back to its top left corner.
	 */
	public void setsmoothScrollTo(){
		ScrollView scroll = (ScrollView) findViewById(R.id.scrollViewdetail);
		scroll.smoothScrollTo(0, 0);
	}
	/**
	 * Fills all the detail views for tfCinfo and closes the wait dialog. Some rows (fc_info_fwcx,
	 * fc_info_leibei_key, fc_info_xingbieyaoqiu, the district row, fc_info_diduan and the three
	 * extra rows) read tfCinfo directly rather than a parameter, so tfCinfo must be set before the
	 * call; the fc_info_xingbieyaoqiu and fc_info_quyushangquan parameters are not read.
	 */
	public void setViewData(String fc_info_biaoti1,String fc_info_biaoti2,String fc_info_time,String fc_info_sfz1,
			String fc_info_email1,String fc_info_phone1,String fc_info_yyzs1,String fc_info_laiyuan,String fc_info_zujin,
			String fc_info_huxing,String fc_info_louceng,String fc_info_zhuzhaileixing,String fc_info_sheshi,
			String fc_info_ruzhushijian,String fc_info_fukuanfangshi,String fc_info_mianji,String fc_info_suozaiceng,
			String fc_info_zhuangxiu,String fc_info_xiaoqumingcheng,String fc_info_hezuxingshi,String fc_info_xingbieyaoqiu,
			String fc_info_gongjiaoluxian,String fc_info_ditieluxian,String fc_info_fangling,String fc_info_gongxu,
			String fc_info_xiangxineirong,String fc_info_quyushangquan,String fc_info_dizhi,
			String fc_info_contact_name,String fc_info_contact_tel,String fc_info_contact_email,String fc_info_contact_qqmsn){
		info_biaoti1.setText(fc_info_biaoti1);
		info_biaoti2.setText(fc_info_biaoti2);
		info_time.setText(fc_info_time);  
		// Each proof badge gets drawable variant 1 when its value is exactly "已认证" and variant 2
		// for any other value.
		info_sfz1_value.setBackgroundResource(fc_info_sfz1.equals("已认证") ? R.drawable.sfz1
				: R.drawable.sfz2);
		info_email1_value.setBackgroundResource(fc_info_email1.equals("已认证") ? R.drawable.email1
				: R.drawable.email2);
		info_phone1_value.setBackgroundResource(fc_info_phone1.equals("已认证") ? R.drawable.phone1
				: R.drawable.phone2);
		info_yyzs1_value.setBackgroundResource(fc_info_yyzs1.equals("已认证") ? R.drawable.yyzs1
				: R.drawable.yyzs2);
		this.fc_info_fwcx.setText(tfCinfo.FASE);
		this.fc_info_laiyuan.setText(fc_info_laiyuan);
		this.fc_info_zujin.setText(fc_info_zujin);
		// The expected-rent, expected-layout and expected-address rows show the same values as
		// rent, layout and address; filter decides which of each pair is visible.
		this.fc_info_qiwangzujin.setText(fc_info_zujin);
		this.fc_info_huxing.setText(fc_info_huxing);		
		this.fc_info_leibei_key.setText(tfCinfo.TYPE_SECOND);
		this.fc_info_qiwanghuxing.setText(fc_info_huxing);
		// Floor shows "floor/total": with FLOOR "5" and TOTALFLOOR "18" it reads "5/18". When the
		// total is null, "" or "-", only the floor is shown.
		if(fc_info_louceng!=null&&!fc_info_louceng.equals("")&&!fc_info_louceng.equals("-")){
			this.fc_info_louceng.setText(new StringBuilder(String.valueOf(fc_info_suozaiceng)).append("/").append(fc_info_louceng).toString());
		}else{
			this.fc_info_louceng.setText(fc_info_suozaiceng);
		}
		// These rows are filled for every list type; filter has already made visible only the one
		// that type uses.
		TextView fc_info_czlx_value=(TextView)findViewById(R.id.fc_info_czlx_value);
		fc_info_czlx_value.setText(tfCinfo.MODE);		
		TextView fc_info_qwzx_value=(TextView)findViewById(R.id.fc_info_qwzx_value);
		fc_info_qwzx_value.setText(tfCinfo.FITMENT);		
		TextView fc_info_zdzq_value=(TextView)findViewById(R.id.fc_info_zdzq_value);
		fc_info_zdzq_value.setText(tfCinfo.MIN_DAYS);
		this.fc_info_zhuzhaileixing.setText(fc_info_zhuzhaileixing);
		this.fc_info_sheshi.setText(fc_info_sheshi);
		this.fc_info_ruzhushijian.setText(fc_info_ruzhushijian);
		this.fc_info_fukuanfangshi.setText(fc_info_fukuanfangshi);
		this.fc_info_mianji.setText(fc_info_mianji);
		this.fc_info_suozaiceng.setText(fc_info_suozaiceng);
		this.fc_info_zhuangxiu.setText(fc_info_zhuangxiu);
		this.fc_info_xiaoqumingcheng.setText(fc_info_xiaoqumingcheng);
		this.fc_info_hezuxingshi.setText(fc_info_hezuxingshi);
		this.fc_info_xingbieyaoqiu.setText(tfCinfo.SEX);
		this.fc_info_gongjiaoluxian.setText(fc_info_gongjiaoluxian);
		this.fc_info_ditieluxian.setText(fc_info_ditieluxian);
		this.fc_info_fangling.setText(fc_info_fangling);
		this.fc_info_gongxu.setText(fc_info_gongxu);
		this.fc_info_xiangxineirong.setText(fc_info_xiangxineirong);
		// District and street are joined by a single space, e.g. "A B".
		this.fc_info_quyushangquan.setText(new StringBuilder(String.valueOf(tfCinfo.DISTRICT)).append(" ").append(tfCinfo.STREET).toString());
		this.fc_info_dizhi.setText(fc_info_dizhi);
		this.fc_info_qiwangdizhi.setText(fc_info_dizhi);
		this.fc_info_diduan.setText(tfCinfo.STREET);
		this.info_contact_name.setText(fc_info_contact_name);
		this.info_contact_tel.setText(fc_info_contact_tel);
		this.info_contact_email.setText(fc_info_contact_email);
		this.info_contact_qqmsn.setText(fc_info_contact_qqmsn);
		// Closes the wait dialog opened in onCreate or sendByPage after a load; HandleType_Failed
		// closes it after a failure.
		WaitUI.Cancel();
	}
	
	/**
	 * Moves to the previous (index 0) or next (index 1) record in lisRecordID and loads it. The
	 * index is moved first and checked afterwards, so an out-of-range move is undone in the else
	 * branch.
	 */
	private void sendByPage(int index) {
		if (lisRecordID != null) {
			// 0 为上翻页 ， 1为下翻页
			int pageSize = lisRecordID.size();
			String alertText = "";
			if (index == 0) {
				pageIndex--;
			} else if (index == 1) {
				pageIndex++;
			}
			// Example: with 3 IDs and pageIndex 2, "next" makes 3, which fails this test; the else
			// branch restores 2 and shows "无后一条".
			if (pageIndex >= 0 && pageIndex < pageSize) {
				WaitUI.Show(this, "连接中...");
				new Thread() {
					public void run() {	
							String str_industryId = SetListPageType.industryId;
							String str_typeid1 = SetListPageType.typeid1;
							// pageIndex is read when the thread runs, not when the button was
							// pressed.
							String str_pageId  = lisRecordID.get(pageIndex);
							
							// The request names the record by industry, type and record ID, and is
							// sent as an HTTP POST whose last argument is the action header; the
							// answer goes to startParserData, which posts HandleType_LoadData or
							// HandleType_Failed.
							String requestXml = CreateData.GetUltimatePage(str_industryId,str_typeid1,str_pageId);
							String responseXml = HttpConnect
									.sendDataByHttpPost("http://service.example/UltimatePage.asmx",
											requestXml,
											"\"http://service.example/GetPage\"");
							startParserData(responseXml);
					}
				}.start();
			} else {
				// 如果超出列表，恢复原页码
				if (index == 0) {
					alertText = "无前一条";
					pageIndex++ ;
				} else if (index == 1) {
					alertText = "无后一条";
					pageIndex-- ;
				}
				Toast.makeText(this, alertText, Toast.LENGTH_SHORT).show();
			}
		}
		// Runs at once for every call, so the buttons already reflect the new pageIndex while the
		// record is still loading.
		setinfo_flip_buttonVisible();
	}

	@Override
	public void onClick(View v) {
		// Listeners are matched by identity. Any exception, such as tfCinfo still being null
		// before the first load, is caught and the click simply has no further effect.
		try {
			if (button_cancel == v) {
				finish();
			} else if (info_fx_layout_button == v){
				System.out.println("分享");
				Static.getInstance().onClickShare(this,tfCinfo.TITLE);
			} else if (info_rss_message_button == v) {
				System.out.println("收藏");
				SQLiteEngine e = Static.getInstance().getSqLiteEngine(this);
				// Saves the shown record as a favourite for Static.loginUser, tagged with the
				// current industry, type and item_title.
				e.SQLiteInsertFavRecord(Static.loginUser, tfCinfo.ID, tfCinfo.TITLE, tfCinfo.TIME, SetListPageType.industryId,SetListPageType.typeid1,item_title);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();		
			} else if (info_contact_message_button == v) {
				Static.getInstance().toLink(0, tfCinfo.TEL,this,tfCinfo.TITLE);
			}else if (info_contact_tel_button == v) {
				// Both contact buttons use tfCinfo.TEL; toLink mode 0 serves the message button
				// and mode 1 the call button, and only the call button also writes a call record.
				Static.getInstance().toLink(1, tfCinfo.TEL,this,tfCinfo.TITLE);
				SQLiteEngine setel = Static.getInstance().getSqLiteEngine(this);
				setel.SQLiteInsertCallRecord(Static.loginUser, tfCinfo.ID, tfCinfo.TITLE, tfCinfo.TIME, SetListPageType.industryId,SetListPageType.typeid1,item_title);
			}else if (info_flip_prep_button == v) {
				sendByPage(0);
			}else if (info_flip_next_button == v) {
				sendByPage(1);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Runs on a worker thread. It parses the detail XML, turns fields whose value equals their own
	 * tag name into "-", downloads the images, then posts HandleType_LoadData. A failed request
	 * (HttpConnect answers "" or "/404") or any exception posts HandleType_Failed instead, and the
	 * shown record stays.
	 */
	public void startParserData(String string) {
		try {
			// A null string throws here and lands in the catch, which also posts
			// HandleType_Failed.
			if (string.equals("") || string.equals("/404")) {
				startHandler(HandleType_Failed);
				return;
			}
			tfCinfo = DomPaserXML.getInstance().getTHouseinfo(string, "utf-8");
			// Only RESIDE_DATE and PAY get this placeholder check; every other field passes
			// through as parsed.
			if(tfCinfo.RESIDE_DATE.equals("RESIDE_DATE")){
				tfCinfo.RESIDE_DATE="-";
			}
			if(tfCinfo.PAY.equals("PAY")){
				tfCinfo.PAY = "-";
			}
			// The field is set on this thread before the message is posted, so the handler reads
			// the new list.
			listBitMaps = getData(tfCinfo);
			endParserData();

		} catch (Exception ex) {
			startHandler(HandleType_Failed);
		}
	}

	public void endParserData() {
			startHandler(HandleType_LoadData);
	}

	
	
	List<Map<String, Object>> listBitMaps;

	/**
	 * Downloads each usable image URL of the record and returns a list of maps with keys
	 * "item_img" (the Bitmap) and "item_img_url" (its URL). URLs that are "" or "IMG", or whose
	 * download yields null, get no entry, so list positions can differ from positions in imgs.
	 */
	private List<Map<String, Object>> getData(THouseinfo user) {
		List<Map<String, Object>> listBitMaps = new ArrayList<Map<String, Object>>();
		try {
			int nFileCount = user.imgs.size();
			Bitmap[] bitmap = new Bitmap[nFileCount];

			// Example: imgs ["a.jpg", "IMG", "c.jpg"] with both downloads working gives bitmap [a,
			// null, c] and two entries, a at 0 and c at 1.
			for (int i = 0; i < bitmap.length; i++) {
				if (!user.imgs.get(i).equals("")
						&& !user.imgs.get(i).equals("IMG")) {
					if (ImageEngine.getBitmapByUrl(user.imgs.get(i)) != null)
						bitmap[i] = ImageEngine.getBitmapByUrl(user.imgs
								.get(i));
					else
						bitmap[i] = null;
				}
			}

			// The list is built only after every download has finished, so an exception in the
			// first loop returns an empty list and the gallery shows no images.
			for (int i = 0; i < nFileCount; i++) {
				if (bitmap[i] != null) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("item_img", bitmap[i]);
					item.put("item_img_url", user.imgs.get(i));
					listBitMaps.add(item);
				}
			}
			return listBitMaps;
		} catch (Exception ex) {
		}
		return listBitMaps;
	}

	/**
	 * arg1 carries the gallery position for HandleType_ZoomImg. The Message is queued on mHandler,
	 * so it is safe to call from worker threads.
	 */
	protected void startHandler(int handelType, int position) {
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1 = position;
		mHandler.sendMessage(msg);
	}
	
	 /**
	  * Message without a position; arg1 stays 0.
	  */
	 protected void startHandler(int handelType) {
			Message msg = new Message();
			msg.what = handelType;
			mHandler.sendMessage(msg);
		}
	
	 /**
	  * Created while the activity is constructed on the main thread, so every message, including
	  * those posted by worker threads, is handled on the main thread where the views can be
	  * touched.
	  */
	 private Handler mHandler = new Handler()
	  {

	    @Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			// Success path: shows the new record, the counter, the gallery, the map and the flip
			// buttons, then records the view.
			case HandleType_LoadData:
				info_flip_currentpage.setText(new StringBuilder(String.valueOf(pageIndex+1)).toString());
				info_title_text1.setText("详细信息");
				gallery.setAdapter(new FormAdapter_FC(Near_House_info_Activity.this,listBitMaps));
				// Starts the gallery on the middle image: 5 images select index 2, 4 select index
				// 2, none select 0.
				gallery.setSelection(listBitMaps.size()/2);
				// Several rows get the same field: SUPPLY_DEMAND fills both the
				// fc_info_hezuxingshi and fc_info_gongxu parameters, and STREET the
				// fc_info_quyushangquan parameter.
				setViewData(tfCinfo.TITLE, "", tfCinfo.TIME, tfCinfo.PROOF_IDCARD,
						tfCinfo.PROOF_EMAIL, tfCinfo.PROOF_TEL,
						tfCinfo.PROOF_LICENSE,tfCinfo.SOURCE,tfCinfo.PRICE,
						tfCinfo.ROOM,tfCinfo.TOTALFLOOR,
						tfCinfo.TYPE,tfCinfo.SETTING,
						tfCinfo.RESIDE_DATE,tfCinfo.PAY,
						tfCinfo.AREA,tfCinfo.FLOOR,tfCinfo.FITMENT,
						tfCinfo.HOUSE_NAME,tfCinfo.SUPPLY_DEMAND,
						"",tfCinfo.BUS_LINE,
						tfCinfo.SUBWAY,tfCinfo.houseAge,
						tfCinfo.SUPPLY_DEMAND,tfCinfo.CONTENTS,tfCinfo.STREET,tfCinfo.HOUSE_ADDRESS,
						tfCinfo.CONTACT,tfCinfo.TEL,
						tfCinfo.EMAIL,tfCinfo.IM);
				setinfo_flip_buttonVisible();//设置翻页按钮是否显示
				Static.getInstance().setPoint(tfCinfo.LONGITUDE, tfCinfo.LATITUDE);
				// The map is shown only when both coordinates are non-empty strings; it is centred
				// by MapSearchIco, and the touch listener in onCreate keeps it from being moved.
				if(!tfCinfo.LONGITUDE.equals("")&&!tfCinfo.LATITUDE.equals("")){
					mMapView.setVisibility(View.VISIBLE);
					MapSearchIco msi = new MapSearchIco(Near_House_info_Activity.this, mMapView, tfCinfo.LATITUDE, tfCinfo.LONGITUDE);
				}else{
					mMapView.setVisibility(View.GONE);
				}
				SQLiteEngine e = Static.getInstance().getSqLiteEngine(Near_House_info_Activity.this);
				// Each successful load, including each page flip, adds a browse record for the
				// shown ID.
				e.SQLiteInsertScanRecord(Static.loginUser, tfCinfo.ID, tfCinfo.TITLE, tfCinfo.TIME, SetListPageType.industryId,SetListPageType.typeid1,item_title);
				break;
			case HandleType_ZoomImg:
				// Builds the large-image URL for each gallery entry by replacing every ".jpg" with
				// "b.jpg": ".../p1.jpg" becomes ".../p1b.jpg". URLs without ".jpg" pass through
				// unchanged.
				String []img_urls= new String[listBitMaps.size()];
				for(int i=0;i<img_urls.length;i++){
					img_urls[i]=((String) listBitMaps.get(i).get("item_img_url")).replace(".jpg", "b.jpg");
				}
				Static.getInstance().callImageView(Near_House_info_Activity.this,img_urls,msg.arg1);
				break;
			case HandleType_Failed:
				// The shown record stays, so pageIndex goes back to the one the counter shows.
				pageIndex = Integer.parseInt(info_flip_currentpage.getText().toString()) - 1;
				setinfo_flip_buttonVisible();
				WaitUI.Cancel();
				Toast.makeText(Near_House_info_Activity.this, "操作失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	
	/**
	 * 设置翻页按钮是否显示，根据是否存在记录
	 */
	private void setinfo_flip_buttonVisible(){
		// INVISIBLE keeps each button's space in the layout, so the counter does not move.
		// (pageIndex + 1) == 1 means the first record; with a single ID both buttons hide, and
		// with no list or an empty one both are hidden.
		if(lisRecordID != null && !lisRecordID.isEmpty()){
			//判断是否为最上一条,如果是就把前一条翻页按钮设置不可见
			if((pageIndex + 1) == 1){
				info_flip_prep_button.setVisibility(View.INVISIBLE);
			}else{
				info_flip_prep_button.setVisibility(View.VISIBLE);
			}
			//判断是否为最下一条,如果是就把后一条翻页按钮设置不可见
			if(pageIndex == lisRecordID.size() - 1){
				info_flip_next_button.setVisibility(View.INVISIBLE);
			}else{
				info_flip_next_button.setVisibility(View.VISIBLE);
			}
		}else{
			//没有记录时，翻页按钮不可见
			info_flip_prep_button.setVisibility(View.INVISIBLE);
			info_flip_next_button.setVisibility(View.INVISIBLE);
		}
	}
	
	  @Override
	  protected void onResume()
	  {
	    // The MapView is told of each lifecycle change before the activity's own handling, and is
	    // destroyed in onDestroy.
	    mMapView.onResume();
	    super.onResume();
	  }

	  @Override
	  protected void onPause()
	  {
	    mMapView.onPause();
	    super.onPause();
	  }

	  @Override
	  protected void onDestroy()
	  {
	    mMapView.destroy();
	    super.onDestroy();
	  }
	  
		
}
