/*
 * Shows one life-info record in detail: an image gallery, four verification icons, optional text
 * sections, contact and favourite actions, page flipping through a list of record ids, and a map
 * marker. Record XML, first from the intent and later from an HTTP fetch by id, is parsed on a
 * worker thread by startParserData. That method fills tCommonInfo and downloads images into
 * listBitMaps, then posts a message to mHandler, which writes the views on the UI thread.
 * tCommonInfo, listBitMaps and pageIndex are shared between the worker threads and the handler. A
 * failed load posts HandleType_Failed, which puts pageIndex back to the record still on screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.FormAdapter_FC;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TCommonInfo;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.MapSearchIco;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 生活资讯详细信息(百度地图)
 */

public class  Near_Common_info_Activity extends Activity implements View.OnClickListener {

	private TextView button_cancel;
	TextView common_info_gongsimingcheng_value,common_info_gongjiaoluxian_value;
	LinearLayout common_info_gongjiaoluxian_layout;
	private ImageView info_sfz1_value, info_email1_value, info_phone1_value,info_yyzs1_value;
	private TextView info_contact_name, info_contact_tel, info_contact_email;
	private LinearLayout info_fx_layout_button, info_sc_layout_button;
	private TextView info_contact_message_button, info_contact_tel_button,
			info_rss_message_button;
	private TextView info_title_text1, info_biaoti1, info_biaoti2, info_time,common_info_leixing_value,
			common_info_jianjie_value, common_info_youhuigonggao_value, common_info_huanjingjieshao_value,
			common_info_jiagexinxi_value, common_info_chanpinjieshao_value,common_info_tixing_value,
			common_info_fuwufanwei_value, common_info_guanggaoyu_value,
			common_info_quyushangquan;
	private TextView common_info_shangpujiancheng_value, common_info_guimo_value,
			common_info_lianxidianhua_value, common_info_suoshufenlei_value,
			common_info_shangpuyuming_value;
	private TextView common_info_dizhi;
	LinearLayout linearLayout_gongsimingchengLayout,linearLayout_leixingLayout,linearLayout_fuwufanweiLayout,
			linearLayout_guanggaoyuLayout,linearLayout_jianjieLayout,linearLayout_youhuigonggaoLayout,
			linearLayout_huanjingjieshaoLayout,linearLayout_jiagexinxiLayout,linearLayout_chanpinjieshaoLayout;
	LinearLayout linearLayout_tixingLayout,linearLayout_suoshufenleiLayout,linearLayout_shangpuyuming;
	LinearLayout linearLayout_shangpujianchengLayout;
	private TextView info_flip_currentpage, info_flip_totalpage,
			info_flip_prep_button, info_flip_next_button;
	private TCommonInfo tCommonInfo;
	private String item_title;

	private Gallery gallery = null;
	
	/**
	 * Message codes for mHandler; what selects the branch in handleMessage, and for
	 * HandleType_ZoomImg arg1 carries the tapped gallery position.
	 */
	public final int HandleType_ZoomImg = 20;
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity =1;
	public final int HandleType_Failed = 3;
	int pageIndex;//页码
	ArrayList<String> lisRecordID = new ArrayList<String>();//当前列表所有ID
	ArrayList<String> lisRecordValue = new ArrayList<String>();//当前列表要显示的文字
	
	/**
	 * Each entry holds a downloaded Bitmap under "item_img" and its source URL under
	 * "item_img_url", in image order; it is written by the worker thread in startParserData and
	 * read by mHandler.
	 */
	List<Map<String,Object>> listBitMaps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_common);

		// The intent must carry extras; without them getExtras() returns null and onCreate throws
		// before any view is set up.
		lisRecordID  = getIntent().getExtras().getStringArrayList("IDi");
		lisRecordValue  = getIntent().getExtras().getStringArrayList("IDv");
		pageIndex=getIntent().getExtras().getInt("pageIndex");
		item_title = getIntent().getExtras().getString("item_title");
		
		App app = (App) this.getApplication();
		app.getTuis().add(new TUI(Near_Common_info_Activity.this));
		init();
		// The map view is looked up here, outside init, so it is set even if init stops early on
		// an exception; onPause, onResume and onDestroy all dereference it.
		mMapView = (MapView) findViewById(R.id.fc_info_mapview);
		WaitUI.Show(this, "加载中...");
		// Parsing runs off the UI thread because getData downloads every image; the views are
		// filled only later, when mHandler receives HandleType_LoadData.
		new Thread() {
			public void run() {
				String string = getIntent().getExtras().getString("xml");
				System.out.println(string);
				startParserData(string);
			}
		}.start();
		// The counter is one-based, so pageIndex 0 shows "1". The HandleType_Failed branch parses
		// this text back to restore pageIndex.
		info_flip_currentpage.setText(pageIndex+1+"");
		info_flip_totalpage.setText(lisRecordID.size()+"");
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				int pos = position;
				startHandler(HandleType_ZoomImg, pos);	
			}
			
		});


	}
	
	/**
	 * Posts a message to mHandler so view updates run on the thread that created the handler, even
	 * when called from a worker thread.
	 */
	protected void startHandler(int handelType, int position) {
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1 = position;
		mHandler.sendMessage(msg);
	}

	/**
	 * Every exception is swallowed, so a view that is missing from the layout leaves its field and
	 * all later fields null, and clicks on those views are never wired.
	 */
	public void init() {
		try {
			info_title_text1 = (TextView) this
					.findViewById(R.id.info_title_text1);
			info_sfz1_value = (ImageView) this
					.findViewById(R.id.info_sfz1_value);
			info_email1_value = (ImageView) this
					.findViewById(R.id.info_email1_value);
			info_phone1_value = (ImageView) this
					.findViewById(R.id.info_phone1_value);
			info_yyzs1_value = (ImageView) this
					.findViewById(R.id.info_yyzs1_value);

			button_cancel = (TextView) this.findViewById(R.id.info_title_button);
			button_cancel.setOnClickListener(this);

			gallery = (Gallery) this.findViewById(R.id.info_gallery);

			info_biaoti1 = (TextView) this
					.findViewById(R.id.info_biaoti1_value);
			info_biaoti2 = (TextView) this
					.findViewById(R.id.info_biaoti2_value);
			info_time = (TextView) this.findViewById(R.id.info_shijian_value);
			common_info_leixing_value = (TextView) this
					.findViewById(R.id.common_info_leixing_value);
			common_info_jianjie_value = (TextView) this
					.findViewById(R.id.common_info_jianjie_value);
			common_info_youhuigonggao_value = (TextView) this
					.findViewById(R.id.common_info_youhuigonggao_value);
			common_info_huanjingjieshao_value = (TextView) this
					.findViewById(R.id.common_info_huanjingjieshao_value);
			common_info_jiagexinxi_value = (TextView) this
					.findViewById(R.id.common_info_jiagexinxi_value);
			common_info_chanpinjieshao_value = (TextView) this
					.findViewById(R.id.common_info_chanpinjieshao_value);
			common_info_fuwufanwei_value = (TextView) this
					.findViewById(R.id.common_info_fuwufanwei_value);
			common_info_guanggaoyu_value = (TextView) this
					.findViewById(R.id.common_info_guanggaoyu_value);
			common_info_quyushangquan = (TextView) this
					.findViewById(R.id.common_info_quyushangquan_value);
			common_info_dizhi=(TextView) this.findViewById(R.id.common_info_dizhi_value);
			
			info_contact_name = (TextView) this.findViewById(R.id.info_contact_name);
			info_contact_tel = (TextView) this.findViewById(R.id.info_contact_tel);
			info_contact_email = (TextView) this.findViewById(R.id.info_contact_email);
			
			info_contact_message_button = (TextView) this.findViewById(R.id.info_contact_message_button);
			info_contact_message_button.setOnClickListener(this);
			info_contact_tel_button = (TextView) this.findViewById(R.id.info_contact_tel_button);		
			info_contact_tel_button.setOnClickListener(this);
			
			info_flip_currentpage = (TextView) this.findViewById(R.id.info_flip_currentpage);
			common_info_gongjiaoluxian_value = (TextView) this.findViewById(R.id.common_info_gongjiaoluxian_value);
			
			info_flip_totalpage = (TextView) this.findViewById(R.id.info_flip_totalpage);
			
			info_flip_prep_button = (TextView) this
					.findViewById(R.id.info_flip_prep_button);
			info_flip_prep_button.setOnClickListener(this);
			info_flip_next_button = (TextView) this
					.findViewById(R.id.info_flip_next_button);
			info_flip_next_button.setOnClickListener(this);

			
			info_fx_layout_button = (LinearLayout) this.findViewById(R.id.info_fx_layout_button);
			info_fx_layout_button.setOnClickListener(this);
			info_sc_layout_button = (LinearLayout) this.findViewById(R.id.info_sc_layout_button);
			info_sc_layout_button.setOnClickListener(this);
			
			
			linearLayout_gongsimingchengLayout = (LinearLayout) this.findViewById(R.id.common_info_gongsimingcheng_layout);
			common_info_gongsimingcheng_value = (TextView) this.findViewById(R.id.common_info_gongsimingcheng_value);
			
			
			linearLayout_leixingLayout = (LinearLayout) this.findViewById(R.id.common_info_leixing_layout);
			linearLayout_fuwufanweiLayout = (LinearLayout) this.findViewById(R.id.common_info_fuwufanwei_layout);
			linearLayout_guanggaoyuLayout = (LinearLayout) this.findViewById(R.id.common_info_guanggaoyu_layout);

			info_rss_message_button = (TextView) this.findViewById(R.id.info_contact_message_rss);
			info_rss_message_button.setOnClickListener(this);
		} catch (Exception ee) {
		}
	}
	private void filter(){
		
	}

	/**
	 * flag 0 steps back and flag 1 steps forward. pageIndex moves before the range check and is
	 * undone if out of range. With 3 ids and pageIndex 2, flag 1 gives 3, which fails index < 3,
	 * so pageIndex returns to 2 and the "no next record" toast shows. Any other flag leaves
	 * pageIndex unchanged and reloads the current record.
	 */
	private void sendByPage(int flag) {
		if(lisRecordID!=null)
		{
			int pageSize = lisRecordID.size();
			String cap = "";
			if (flag == 0) {
				pageIndex--;
			} else if (flag == 1) {
				pageIndex++;
			}
			if (pageIndex >= 0 && pageIndex < pageSize) {
				WaitUI.Show(this, "连接中...");
				// The worker reads pageIndex when it runs, not when the thread is created. The
				// fetched text goes through startParserData, so an empty or "/404" reply ends in
				// HandleType_Failed.
				new Thread() {
					public void run() {
						  String id = lisRecordID.get(pageIndex);
						  // Clears the old images before the fetch, so a gallery tap during
						  // loading finds null and does nothing.
						  listBitMaps=null;
						  String string = HttpConnect.sendDataByHttpGet("http://mall.example/m-"+id);
						  startParserData(string);
						  
					}
				}.start();
			} else {
				if (flag == 0) {
					cap = "无前一条";
					pageIndex++;
				} else if (flag == 1) {
					cap = "无后一条";
					pageIndex--;
				}
				Toast.makeText(this, cap, Toast.LENGTH_SHORT).show();
			}
		}
		// Runs at once with the already moved pageIndex, before the new record has loaded.
		setinfo_flip_buttonVisible();
	}

	@Override
	public void onClick(View arg0) {
		try {
			 if (button_cancel == arg0) {
				finish();
			}  else if (info_fx_layout_button == arg0) {
				System.out.println("分享");
				Static.getInstance().onClickShare(this,tCommonInfo.title);
			}  else if (info_rss_message_button == arg0) {
				System.out.println("收藏");
				SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(Near_Common_info_Activity.this);
				// Stores the favourite under the logged-in user, together with the record's
				// companyId, title, the current list page type ids and the title passed in through
				// the intent.
				sqLiteEngine.SQLiteInsertFavRecord(Static.loginUser, tCommonInfo.companyId, tCommonInfo.title, "", SetListPageType.industryId,SetListPageType.typeid1,item_title);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
			} else if (info_contact_message_button == arg0) {
				// The message button passes mode 0 and the call button passes mode 1 to toLink
				// with the same phone number. Only the call path also writes a call record.
				Static.getInstance().toLink(0, tCommonInfo.phone, Near_Common_info_Activity.this, tCommonInfo.title);
				
			} else if (info_contact_tel_button == arg0) {
				Static.getInstance().toLink(1, tCommonInfo.phone, Near_Common_info_Activity.this, tCommonInfo.title);
				SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(Near_Common_info_Activity.this);
				sqLiteEngine.SQLiteInsertCallRecord(Static.loginUser, tCommonInfo.companyId, tCommonInfo.title, "", SetListPageType.industryId,SetListPageType.typeid1,item_title);
			} else if (info_flip_prep_button == arg0) {
				sendByPage(0);
			} else if (info_flip_next_button == arg0) {
				sendByPage(1);
			}
		} catch (Exception ee) {
		}
	}

	/* 解析详情XML并通知界面刷新 */
	public void startParserData(String string) {
		try {
			// A failed request (HttpConnect answers "" or "/404") posts HandleType_Failed, and the
			// shown record stays.
			if (string.equals("") || string.equals("/404")) {
				startHandler(HandleType_Failed);
				return;
			}
			// Strips encoded carriage-return entities before the XML reaches the DOM parser.
			String s=string.replace("&#xd;", "");
	
			// Any exception here, including a null input string, skips endParserData and posts
			// HandleType_Failed instead.
			tCommonInfo = null;
			tCommonInfo=DomPaserXML.getInstance().getTTCommonInfo(s, "utf-8");
			tCommonInfo.filtration(tCommonInfo);
			// The previous image list is dropped before getData builds a new one from the newly
			// parsed record.
			listBitMaps=null;
			listBitMaps = getData(tCommonInfo);
			endParserData();
		} catch (Exception ee) {
			startHandler(HandleType_Failed);
		}
	}

	/**
	 * Called only after tCommonInfo and listBitMaps are both set, so the handler's load branch can
	 * read them.
	 */
	public void endParserData() {
		startHandler(HandleType_LoadData);
	}
	
	private Handler mHandler=new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			int type = msg.what; 
			switch (type) {
			// This is the HandleType_LoadData branch. It reads listBitMaps and tCommonInfo set by
			// the worker thread, and a null field in the record raises an exception here on the UI
			// thread.
			case 0:
				info_flip_currentpage.setText(pageIndex+1+"");
				info_title_text1.setText("详细信息");
				if (listBitMaps.size() > 0) {
					gallery.setVisibility(View.VISIBLE);
					gallery.setAdapter(new FormAdapter_FC(Near_Common_info_Activity.this, listBitMaps));
					// Starts the gallery at the middle image: with 5 images, 5 / 2 selects
					// position 2; with 1 image, position 0.
					gallery.setSelection(listBitMaps.size() / 2);
				} else {
					gallery.setVisibility(View.GONE);
				}
				
				// An icon gets its first drawable only when the proof field reads exactly "已认证"
				// (verified). Any other value, including empty, gets the second drawable.
				info_sfz1_value.setBackgroundResource(tCommonInfo.PROOF_IDCARD.equals("已认证") ? R.drawable.sfz1
						: R.drawable.sfz2);
				info_email1_value.setBackgroundResource(tCommonInfo.PROOF_EMAIL.equals("已认证") ? R.drawable.email1
						: R.drawable.email2);
				info_phone1_value.setBackgroundResource(tCommonInfo.PROOF_TEL.equals("已认证") ? R.drawable.phone1
						: R.drawable.phone2);
				info_yyzs1_value.setBackgroundResource(tCommonInfo.PROOF_LICENSE.equals("已认证") ? R.drawable.yyzs1
						: R.drawable.yyzs2);				
				common_info_dizhi.setText(tCommonInfo.address);
				common_info_gongsimingcheng_value.setText(tCommonInfo.name);
				common_info_gongjiaoluxian_value.setText(tCommonInfo.busLine);
				info_biaoti1.setText(tCommonInfo.name);
				
				String TEMPjianjie=tCommonInfo.description;
				TEMPjianjie=TEMPjianjie.replace("", "");
				// A section is shown only when its text is longer than one character, so an empty
				// or single-character value hides the view. Shown text gets two full-width spaces
				// as a leading indent.
				if(TEMPjianjie.length()>1)
				{
					common_info_jianjie_value.setVisibility(View.VISIBLE);
					common_info_jianjie_value.setText("　　"+TEMPjianjie);
				}
				else
				{
					common_info_jianjie_value.setVisibility(View.GONE);
				}
				String TEMPproduct=tCommonInfo.productDesc;
				TEMPproduct=TEMPproduct.replace("&#xd;", "");
				if(TEMPproduct.length()>1)
				{
					common_info_chanpinjieshao_value.setVisibility(View.VISIBLE);
					common_info_chanpinjieshao_value.setText("　　"+TEMPproduct);
				}
				else
				{
					common_info_chanpinjieshao_value.setVisibility(View.GONE);
				}
				String TEMPguanjing=tCommonInfo.environDesc;
				TEMPguanjing=TEMPguanjing.replace("&#xd;", "");
				if(TEMPguanjing.length()>1)
				{
					common_info_huanjingjieshao_value.setVisibility(View.VISIBLE);
					common_info_huanjingjieshao_value.setText("　　"+TEMPguanjing);
				}
				else
				{
					common_info_huanjingjieshao_value.setVisibility(View.GONE);
				}
				String TEMPprice=tCommonInfo.priceDesc;
				TEMPprice=TEMPprice.replace("&#xd;", "");
				if(TEMPprice.length()>1)
				{
					common_info_jiagexinxi_value.setVisibility(View.VISIBLE);
					common_info_jiagexinxi_value.setText("　　"+TEMPprice);
				}
				else
				{
					common_info_jiagexinxi_value.setVisibility(View.GONE);
				}
				String TEMPyouhuigonggao=tCommonInfo.discountDesc;
				TEMPyouhuigonggao=TEMPyouhuigonggao.replace("&#xd;", "");
				if(TEMPyouhuigonggao.length()>1)
				{
					common_info_youhuigonggao_value.setVisibility(View.VISIBLE);
					common_info_youhuigonggao_value.setText("　　"+TEMPyouhuigonggao);
				}else
				{
					common_info_youhuigonggao_value.setVisibility(View.GONE);
				}
				
				// Joins type and category as "type - category"; an empty part still leaves the
				// separator, for example " - food".
				common_info_leixing_value.setText(tCommonInfo.type+" - "+tCommonInfo.category);
				common_info_gongsimingcheng_value.setText(tCommonInfo.name);
				common_info_fuwufanwei_value.setText(tCommonInfo.labels);
				common_info_guanggaoyu_value.setText(tCommonInfo.title);
				common_info_quyushangquan.setText(tCommonInfo.city+" - "+tCommonInfo.area);
				info_contact_name.setText(tCommonInfo.linkMan);
				info_contact_tel.setText(tCommonInfo.phone);
				info_contact_email.setText(tCommonInfo.EMAIL);
				setinfo_flip_buttonVisible();
				// The point is handed to Static before the check below, so it is set even when one
				// of the coordinates is empty.
				Static.getInstance().setPoint(tCommonInfo.LONGITUDE,tCommonInfo.LATITUDE);
				// The map shows only when both coordinates are non-empty. Note that MapSearchIco
				// takes latitude first, the reverse of the order passed to setPoint.
				if(tCommonInfo.LONGITUDE.equals("")||tCommonInfo.LATITUDE.equals("")){
					mMapView.setVisibility(View.GONE);
				}else{
					mMapView.setVisibility(View.VISIBLE);
					new MapSearchIco(Near_Common_info_Activity.this,mMapView,tCommonInfo.LATITUDE,tCommonInfo.LONGITUDE);
				}
				// Closes the dialog shown in onCreate and sendByPage after a load; HandleType_Failed
				// closes it after a failure.
				WaitUI.Cancel();
				break;
			case HandleType_ZoomImg:
				if(listBitMaps!=null)
				{
					// Builds the URL array in listBitMaps order. getData keeps only images that
					// loaded, so the tapped gallery position in arg1 indexes the same image here.
					String[] img_urls=new String[listBitMaps.size()];
					for(int j=0;j<img_urls.length;j++)
					{
						img_urls[j]=(String) listBitMaps.get(j).get("item_img_url");		
					}
					Static.getInstance().callImageView(Near_Common_info_Activity.this,img_urls,msg.arg1);
				}
				break;
			case HandleType_Failed:
				// The shown record stays, so pageIndex goes back to the one the counter shows.
				pageIndex = Integer.parseInt(info_flip_currentpage.getText().toString()) - 1;
				setinfo_flip_buttonVisible();
				WaitUI.Cancel();
				Toast.makeText(Near_Common_info_Activity.this, "操作失败", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}	
	};
	
	/* 将网络图片加入List */
	private List<Map<String, Object>> getData(TCommonInfo tfController) {
		List<Map<String, Object>> listbs = new ArrayList<Map<String, Object>>();
		try {
			int imgCount=tfController.imgs.size();
			Bitmap[] mBitmaps = new Bitmap[imgCount];
			for (int i = 0; i < mBitmaps.length; i++) {
				if(!tfController.imgs.get(i).equals("") && !tfController.imgs.get(i).equals("IMG")){
				if (ImageEngine.getBitmapByUrl(tfController.imgs.get(i)) != null){
					mBitmaps[i] = ImageEngine.getBitmapByUrl(tfController.imgs.get(i));
				} else {
					mBitmaps[i] = null;
				}
				}
			}
			for (int i = 0; i < imgCount; i++) {
				if (mBitmaps[i] != null) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("item_img", mBitmaps[i]);
					map.put("item_img_url", tfController.imgs.get(i));
					listbs.add(map);
				}
			}
		} catch (Exception ee) {
		}
		return listbs;
	}

	@Override
	protected void onPause() {
		// Forwards the activity lifecycle to the map view, which needs these calls to pause,
		// resume and release its rendering.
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
	
	/**
	 * Same as the two-argument form, but arg1 stays 0.
	 */
	protected void startHandler(int handelType) {
		Message msg = new Message();
		msg.what = handelType;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Writes the given strings straight into the text views. The load path in this class fills the
	 * views from tCommonInfo in mHandler instead.
	 */
	public void setViewData(String info_biaoti1, String info_biaoti2,
			String info_time, String common_info_shangpujiancheng_value,
			String common_info_guimo_value, String common_info_leixing_value,
			String common_info_lianxidianhua_value,
			String common_info_suoshufenlei_value,
			String common_info_shangpuyuming_value,
			String common_info_jianjie_value,
			String common_info_youhuigonggao_value,
			String common_info_huanjingjieshao_value,
			String common_info_jiagexinxi_value,
			String common_info_chanpinjieshao_value,
			String common_info_tixing_value,
			String common_info_fuwufanwei_value,
			String common_info_guanggaoyu_value,
			String common_info_quyushangquan, String info_contact_name,
			String info_contact_tel, String info_contact_email) {
		this.info_biaoti1.setText(info_biaoti1);
		this.info_biaoti2.setText(info_biaoti2);
		this.info_time.setText(info_time);
		this.common_info_shangpujiancheng_value.setText(common_info_shangpujiancheng_value);
		this.common_info_guimo_value.setText(common_info_guimo_value);
		this.common_info_leixing_value.setText(common_info_leixing_value);
		this.common_info_lianxidianhua_value.setText(common_info_lianxidianhua_value);
		this.common_info_suoshufenlei_value.setText(common_info_suoshufenlei_value);
		this.common_info_shangpuyuming_value.setText(common_info_shangpuyuming_value);
		this.common_info_jiagexinxi_value.setText(common_info_jiagexinxi_value);
		this.common_info_tixing_value.setText(common_info_tixing_value);
		this.common_info_fuwufanwei_value.setText(common_info_fuwufanwei_value);
		this.common_info_guanggaoyu_value.setText(common_info_guanggaoyu_value);
		this.common_info_quyushangquan.setText(common_info_quyushangquan);

		this.info_contact_name.setText(info_contact_name);
		this.info_contact_tel.setText(common_info_lianxidianhua_value);
		this.info_contact_email.setText(info_contact_email);

		filter();
	}
	/**
	 * Hides both flip buttons when there is no id list. Otherwise it hides "previous" on the first
	 * index and "next" on the last. With a single id at index 0, both are hidden.
	 */
	private void setinfo_flip_buttonVisible() {
		if (lisRecordID==null||lisRecordID.isEmpty()) {
			info_flip_prep_button.setVisibility(View.INVISIBLE);
			info_flip_next_button.setVisibility(View.INVISIBLE);
		} else {
			if (pageIndex+1 == 1) {
				info_flip_prep_button.setVisibility(View.INVISIBLE);
			} else {
				info_flip_prep_button.setVisibility(View.VISIBLE);
			}
			if (pageIndex  == (lisRecordID.size()-1)) {
				info_flip_next_button.setVisibility(View.INVISIBLE);
			} else {
				info_flip_next_button.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Set in onCreate from R.id.fc_info_mapview. It is shown or hidden per record by the load
	 * branch of mHandler.
	 */
	MapView mMapView = null;
}
