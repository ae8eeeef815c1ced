/*
 * Shows the full details of one job posting and lets the user step through the other postings
 * whose ids came with the launching intent. onCreate reads the id list, title and position from
 * the extras, binds the views in init, then parses the first record's XML on a worker thread. The
 * previous and next buttons go through sendByPage, which moves pageIndex and fetches the next
 * record over HTTP on another worker thread. Worker threads only set tJobinfo and listBitMaps and
 * post a message. mHandler then fills the views on the main thread, updates the page counter and
 * the flip buttons, and logs the view.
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
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TJobinfo;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Near_Job_info_Activity extends Activity implements View.OnClickListener, InfoPageActivityImpl {

	// 返回按钮
	private TextView button_cancel;
	private LinearLayout info_fx_layout_button;
	private LinearLayout info_sc_layout_button;
	private TextView info_rss_message_button;

	// bottom
	private TextView info_contact_message_button;
	private TextView info_contact_tel_button;
	// flip button
	private TextView info_flip_prep_button;
	private TextView info_flip_next_button;

	private TextView info_flip_currentpage;
	private TextView info_flip_totalpage;
	
	private TextView info_title_text1;

	MapView mMapView = null;
	// data
	private TJobinfo tJobinfo;
	

	private TextView info_biaoti1, info_biaoti2;

	private TextView info_time;
	
	private ImageView info_sfz1_value,info_email1_value,info_phone1_value,info_yyzs1_value;

	private TextView job_info_gongzuoleixing,job_info_xueli,job_info_zhaopinrenshu,
			job_info_zhiwei,job_info_gongzuonianxian,job_info_yuexin;

	private TextView job_info_companyname, job_info_gongsihangye,job_info_gongsileixing, 
	job_info_gongsiguimo,job_info_gongsidizhi;

	private TextView job_info_xiangxineirong;
	private TextView job_info_quyushangquan;
	private String item_title;
	
	// contact
	private TextView info_contact_name;
	private TextView info_contact_tel;
	private TextView info_contact_email;
	private TextView info_contact_qqmsn;
	// gallery
	private Gallery gallery = null;
	List<Map<String, Object>> listBitMaps;

	File bitmapZoom;// gallery-》zoom

	/**
	 * Zero-based position of the shown record in lisRecordID; the counter on screen shows
	 * pageIndex + 1.
	 */
	int pageIndex;

	/**
	 * Message codes read by mHandler; HandleType_ZoomImg carries the gallery position in arg1.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_Failed = 3;
	/**
	 * Replaced in onCreate by the "IDi" extra; its size is the total page count and the upper
	 * bound for pageIndex.
	 */
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏不让会有顶部的白色
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.title_50);
		setContentView(R.layout.info_job);
		
		// getExtras() must be non-null here, so the launching intent has to carry these extras.
		lisRecordID = getIntent().getExtras().getStringArrayList("IDi");
		lisRecordValue = getIntent().getExtras().getStringArrayList("IDv");
		item_title = getIntent().getExtras().getString("item_title");
		pageIndex = getIntent().getExtras().getInt("pageIndex");

		// Adds this activity, wrapped in a TUI, to the list the App object keeps.
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));

		this.init();
		// The wait dialog is closed by mHandler on both HandleType_LoadData and HandleType_Failed,
		// so every path of startParserData ends it.
		WaitUI.Show(this, "加载中...");
		new Thread() {
			public void run() {
				// The first record arrives as XML in the intent, so the first page needs no HTTP
				// request.
				String string = getIntent().getExtras().getString("xml");
				startParserData(string);
			}
		}.start();

		
		// Set before parsing ends because HandleType_Failed parses this text back into pageIndex;
		// with pageIndex 2 it reads "3".
		info_flip_currentpage.setText(pageIndex+1+"");
		info_flip_totalpage.setText(lisRecordID.size()+"");
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					 int position, long id) {
					// Handing the position to mHandler lets the zoom step read listBitMaps on the
					// main thread.
					startHandler(HandleType_ZoomImg, position);
			}
		});
	}

	public void init() {
		// Must run after setContentView, since findViewById searches the inflated layout; any
		// exception ends binding quietly and the later fields stay null.
		try {
			info_title_text1 = (TextView) findViewById(R.id.info_title_text1);
			button_cancel = (TextView) findViewById(R.id.info_title_button);
			button_cancel.setOnClickListener(this);
			gallery = (Gallery) findViewById(R.id.info_gallery);

			// TOP
			info_biaoti1 = (TextView) findViewById(R.id.info_biaoti1_value);
			info_biaoti2 = (TextView) findViewById(R.id.info_biaoti2_value);
			info_time = (TextView) findViewById(R.id.info_shijian_value);
			
			info_sfz1_value = (ImageView) findViewById(R.id.info_sfz1_value);
			info_email1_value = (ImageView) findViewById(R.id.info_email1_value);
			info_phone1_value = (ImageView) findViewById(R.id.info_phone1_value);
			info_yyzs1_value = (ImageView) findViewById(R.id.info_yyzs1_value);

			// xinxi
			job_info_gongzuoleixing = (TextView) findViewById(R.id.job_info_gongzuoleixing_value);
			job_info_xueli = (TextView) findViewById(R.id.job_info_xueli_value);
			job_info_zhaopinrenshu = (TextView) findViewById(R.id.job_info_zhaopinrenshu_value);
			
			job_info_zhiwei = (TextView) findViewById(R.id.job_info_zhiwei_value);
			job_info_gongzuonianxian = (TextView) findViewById(R.id.job_info_gongzuonianxian_value);
			job_info_yuexin = (TextView) findViewById(R.id.job_info_yuexin_value);

			job_info_companyname = (TextView) findViewById(R.id.job_info_companyname_value);
			job_info_gongsihangye = (TextView) findViewById(R.id.job_info_gongsihangye_value);
			job_info_gongsileixing = (TextView) findViewById(R.id.job_info_gongsileixing_value);
			job_info_gongsiguimo = (TextView) findViewById(R.id.job_info_gongsiguimo_value);
			job_info_gongsidizhi = (TextView) findViewById(R.id.job_info_gongsidizhi_value);
			
			job_info_xiangxineirong = (TextView) findViewById(R.id.job_info_xiangxineirong_value);
			job_info_quyushangquan = (TextView) findViewById(R.id.job_info_quyushangquan_value);
			

			// Contact
			info_contact_name = (TextView) findViewById(R.id.info_contact_name);
			info_contact_tel = (TextView) findViewById(R.id.info_contact_tel);
			info_contact_email = (TextView) findViewById(R.id.info_contact_email);
			info_contact_qqmsn = (TextView) findViewById(R.id.info_contact_qqmsn);

			info_contact_message_button = (TextView) findViewById(R.id.info_contact_message_button);
			info_contact_message_button.setOnClickListener(this);

			info_contact_tel_button = (TextView) findViewById(R.id.info_contact_tel_button);
			info_contact_tel_button.setOnClickListener(this);

			// 上下页
			info_flip_currentpage = (TextView) findViewById(R.id.info_flip_currentpage);
			info_flip_totalpage = (TextView) findViewById(R.id.info_flip_totalpage);
			
			info_flip_prep_button = (TextView) findViewById(R.id.info_flip_prep_button);
			info_flip_prep_button.setOnClickListener(this);

			info_flip_next_button = (TextView) findViewById(R.id.info_flip_next_button);
			info_flip_next_button.setOnClickListener(this);

			// 分享收藏
			info_fx_layout_button = (LinearLayout) findViewById(R.id.info_fx_layout_button);
			info_fx_layout_button.setOnClickListener(this);
			info_sc_layout_button = (LinearLayout) findViewById(R.id.info_sc_layout_button);
			info_sc_layout_button.setOnClickListener(this);
			info_rss_message_button = (TextView) findViewById(R.id.info_contact_message_rss);
			info_rss_message_button.setOnClickListener(this);

			setsmoothScrollTo();
			
		} catch (Exception e2) {
		}

	}

	public void setsmoothScrollTo() {
		ScrollView scroll = (ScrollView) findViewById(R.id.scrollViewdetail);
		scroll.smoothScrollTo(0, 0);
	}

	/**
	 * Reads tJobinfo, so it must run on the main thread after a parse has set it; mHandler calls
	 * it only on HandleType_LoadData. For each of the four badges, the "1" drawable is chosen when
	 * the flag equals "认证" and the "2" drawable otherwise.
	 */
	public void setViewData() {
		info_biaoti1.setText(tJobinfo.title);
		info_biaoti2.setText("");

		info_sfz1_value.setBackgroundResource( tJobinfo.idcardCheck.equals("认证")   ?R.drawable.sfz1:R.drawable.sfz2);
		info_email1_value.setBackgroundResource( tJobinfo.emailCheck.equals("认证")  ?R.drawable.email1:R.drawable.email2);
		info_phone1_value.setBackgroundResource( tJobinfo.mobileCheck.equals("认证") ?R.drawable.phone1:R.drawable.phone2);
		info_yyzs1_value.setBackgroundResource( tJobinfo.reasonCheck.equals("认证")  ?R.drawable.yyzs1:R.drawable.yyzs2);

		job_info_gongzuoleixing.setText(tJobinfo.workStyle);//工作类别 
		job_info_xueli.setText(tJobinfo.degree);
		job_info_zhaopinrenshu.setText(tJobinfo.num);

		info_time.setText(Static.FormatDate(tJobinfo.refreshTime,
				"yyyy-mm-dd"));
		job_info_zhiwei.setText("");
		job_info_gongzuonianxian.setText(tJobinfo.workingYear);
		job_info_yuexin.setText(tJobinfo.salary);

		// Removes the literal "&#xd;" (the XML carriage-return reference) that can remain as text
		// in the job description.
		String TEMPguanjing = tJobinfo.contents.replace("&#xd;", "");
		job_info_xiangxineirong.setText(TEMPguanjing);

		job_info_companyname.setText(tJobinfo.companyName);
		job_info_gongsihangye.setText(tJobinfo.indutry);
		job_info_gongsileixing.setText(tJobinfo.nature);
		job_info_gongsiguimo.setText(tJobinfo.scale);
		job_info_gongsidizhi.setText("");

		job_info_quyushangquan.setText(tJobinfo.cityId);

		info_contact_name.setText(tJobinfo.contact);
		info_contact_tel.setText(tJobinfo.tel);
		info_contact_email.setText(tJobinfo.email);
		
		info_contact_qqmsn.setText("");

	}

	/**
	 * flag 0 steps back and flag 1 steps forward. pageIndex moves first and is moved back if it
	 * leaves 0..size-1. With 5 ids at pageIndex 4, next gives 5, which is not below 5, so it
	 * returns to 4 and "无后一条" is shown. The on-screen counter changes only after a successful
	 * load.
	 */
	private void sendByPage(int flag) {
		if (lisRecordID != null) {
			int pageSize = lisRecordID.size();
			String cap = "";

			if (flag == 0) {
				pageIndex--;
			} else if (flag == 1) {
				pageIndex++;
			}

			if ((pageIndex >= 0)
					&& (pageIndex < pageSize)) {
				WaitUI.Show(this, "连接中...");
				new Thread() {
					@Override
					public void run() {
						String industryId = SetListPageType.industryId;
						String typeid1 = SetListPageType.typeid1;
						// The id is read when the thread runs, from the pageIndex already moved
						// above.
						String id = lisRecordID.get(pageIndex);
						String tempurl = "http://jobs.example:8081/zp-m-" + id;
						// The raw response goes straight to startParserData, which sends the
						// result or a failure back through mHandler.
						String string = HttpConnect.sendDataByHttpGet(tempurl);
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
		// Runs at once, before the new record has loaded, so the buttons already match the new
		// pageIndex.
		setinfo_flip_buttonVisible();
	}

	/**
	 * The clicked view is matched by identity. The share, favourite and contact branches read
	 * tJobinfo, which stays null until the first parse ends. An exception thrown there is caught
	 * below and the tap does nothing.
	 */
	public void onClick(View v) {
		try {
			if (button_cancel == v) {
				finish();
			} else if (info_fx_layout_button == v) {
				System.out.println("分享");
				Static.getInstance().onClickShare(this,tJobinfo.title);
			} else if (info_rss_message_button == v) {
				System.out.println("收藏");
				//添加收藏
				 Static.getInstance().getSqLiteEngine(this).SQLiteInsertFavRecord(Static.getInstance().loginUser, tJobinfo.recruitId,tJobinfo.title,
				 tJobinfo.refreshTime, SetListPageType.industryId,
				 SetListPageType.typeid1,item_title);
				 
				 Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();

			} else if (info_contact_message_button == v) {
				// Mode 0 and mode 1 of toLink both use the posting's tel. Only the mode-1 branch
				// below also writes a call record.
				Static.getInstance().toLink(0,tJobinfo.tel,this,tJobinfo.title);
			} else if (info_contact_tel_button == v) {
				Static.getInstance().toLink(1,tJobinfo.tel,this,tJobinfo.title);
				 Static.getInstance().getSqLiteEngine(this).SQLiteInsertCallRecord(Static.getInstance().loginUser, tJobinfo.recruitId,tJobinfo.title,
				 tJobinfo.refreshTime, SetListPageType.industryId,
				 SetListPageType.typeid1,item_title);
				 
			} else if (info_flip_prep_button == v) {
				sendByPage(0);
			} else if (info_flip_next_button == v) {
				sendByPage(1);
			}
		} catch (Exception e) {
		}
	}

	
	/**
	 * Runs on a worker thread. tJobinfo and listBitMaps are set here, but views are touched only
	 * through mHandler. A failed request (HttpConnect answers "" or "/404") or an exception in
	 * parsing or image loading posts HandleType_Failed instead, and the shown record stays.
	 */
	public void startParserData(String string) {
		try {
			if (string.equals("") || string.equals("/404")) {
				startHandler(HandleType_Failed);
				return;
			}
			tJobinfo = DomPaserXML.getInstance().getTTJobinfo(string, "utf-8");

		    // Image loading runs here on the worker thread, so the main thread is not held up
		    // while bitmaps are fetched.
		    listBitMaps = getData(tJobinfo);

			endParserData();
		} catch (Exception e) {
			startHandler(HandleType_Failed);
		}

	}

	public void endParserData() {
		startHandler(HandleType_LoadData);
	}

	/**
	 * Works in two passes. The first fills an array parallel to imgs and skips empty entries and
	 * the "IMG" placeholder. The second keeps only the bitmaps that loaded. For imgs ["a.jpg",
	 * "IMG", "c.jpg"] with both files loaded, the list has two maps and "c.jpg" sits at position
	 * 1. If an exception occurs, the entries added before it are returned.
	 */
	@SuppressWarnings("null")
	private List<Map<String, Object>> getData(TJobinfo tfCinfo) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			int sizeTemp = tfCinfo.imgs.size();
			Bitmap[] bitmapTemp = new Bitmap[sizeTemp];

			for (int i = 0; i < bitmapTemp.length; i++) {
				// 空地址和占位符 "IMG" 不加载
				if (tfCinfo.imgs.get(i).equals("")
						|| tfCinfo.imgs.get(i).equals("IMG")) {

				} else {
					if (ImageEngine
							.getBitmapByUrl(tfCinfo.imgs.get(i)) != null) {
						bitmapTemp[i] = ImageEngine
								.getBitmapByUrl(tfCinfo.imgs.get(i));
					} else {
						bitmapTemp[i] = null;
					}
				}
			}
			for (int i = 0; i < sizeTemp; i++) {
				if (bitmapTemp[i] != null) {
					// Each entry holds the bitmap under "item_img" and its source URL under
					// "item_img_url"; the zoom step reads only the URL.
					Map<String, Object> mapTemp = new HashMap<String, Object>();
					mapTemp.put("item_img", bitmapTemp[i]);
					mapTemp.put("item_img_url", tfCinfo.imgs.get(i));
					list.add(mapTemp);
				}
			}
			return list;

		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * A Handler created with no arguments binds to the Looper of the thread that built it, here
	 * the main thread that constructs the activity. Worker threads can therefore call this and the
	 * work still runs on the main thread.
	 */
	protected void startHandler(int handelType) {
		Message message = new Message();
		message.what = handelType;
		mHandler.sendMessage(message);
	}

	protected void startHandler(int handelType, int p) {
		Message message = new Message();
		message.what = handelType;
		message.arg1 = p;
		mHandler.sendMessage(message);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int type = msg.what;
			switch (type) {
			case HandleType_LoadData:
				// The counter moves only once a record has loaded, which keeps it equal to the
				// record on screen.
				info_flip_currentpage.setText(new StringBuilder().append(pageIndex + 1).toString());//当前页码
				info_title_text1.setText("详细信息");
				setViewData();
				setinfo_flip_buttonVisible();
				WaitUI.Cancel();
				// A scan record is written only when checkScan returns true for this recruitId.
				if(Static.getInstance().checkScan(tJobinfo.recruitId, Near_Job_info_Activity.this)){
					Static.getInstance().getSqLiteEngine(Near_Job_info_Activity.this).SQLiteInsertScanRecord(Static.getInstance().loginUser, tJobinfo.recruitId, tJobinfo.title, tJobinfo.refreshTime, SetListPageType.industryId, SetListPageType.typeid1, item_title);
				}
				break;
			case HandleType_ZoomImg:
				int arg1 = msg.arg1;
				// 大图地址：文件名后加 "b"
				String[] str = new String[listBitMaps.size()];
				// Every ".jpg" in each URL is replaced, so ".../p1.jpg" becomes ".../p1b.jpg";
				// arg1 is passed on as the index to open first.
				for (int i = 0; i < str.length; i++) {
					str[i] = ((String) listBitMaps.get(i).get("item_img_url"))
							.replace(".jpg", "b.jpg");
				}
				Static.getInstance().callImageView(Near_Job_info_Activity.this, str, arg1);
				
				break;
			case HandleType_Failed:
				// The shown record stays, so pageIndex goes back to the one the counter shows.
				pageIndex = Integer.parseInt(info_flip_currentpage.getText().toString()) - 1;
				setinfo_flip_buttonVisible();
				WaitUI.Cancel();
				Toast.makeText(Near_Job_info_Activity.this, "操作失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	@Override
	 protected void onResume() {//返回此activty时候 不刷新
	  super.onResume();
	 }
	
	 @Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * With a non-empty list, previous is hidden at pageIndex 0 and next is hidden at the last
	 * index; with one id both are hidden. Example: with 3 ids and pageIndex 2, previous shows and
	 * next is hidden. A null or empty list hides both buttons.
	 */
	private void setinfo_flip_buttonVisible() {
		if (lisRecordID != null && !lisRecordID.isEmpty()) {
			if (pageIndex +1== 1) {
				info_flip_prep_button.setVisibility(View.INVISIBLE);
			} else {
				info_flip_prep_button.setVisibility(View.VISIBLE);
			}

			if (pageIndex == lisRecordID.size() - 1) {
				info_flip_next_button.setVisibility(View.INVISIBLE);
			} else {
				info_flip_next_button.setVisibility(View.VISIBLE);
			}
		} else {
			info_flip_prep_button.setVisibility(View.INVISIBLE);
			info_flip_next_button.setVisibility(View.INVISIBLE);
		}
	}
}
