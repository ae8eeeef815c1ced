/*
 * Shows one profile record fetched as XML and lets the user step to the previous or next record in
 * a list of record ids. onCreate reads the ids, the starting index and the first record's XML from
 * the intent extras, then parses that XML on a worker thread. startParserData builds a
 * TFriendinfo, downloads its images and posts a message to mHandler. On the main thread the
 * handler then fills the views, the image gallery and the page counter, and stores a visit record.
 * sendByPage moves pageIndex and sends a request on a new thread, and the reply goes back through
 * startParserData. tFriendinfo and listBitMaps are written on worker threads and read by the
 * handler only after its message arrives.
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

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.FormAdapter_FC;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TFriendinfo;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Near_Friend_info_Activity extends Activity implements
		View.OnClickListener, InfoPageActivityImpl {
	private Gallery gallery = null;

	private TextView info_title_text1;
	private TextView info_biaoti1, info_biaoti2, info_time, friend_info_sex,
			friend_info_sfhj_value,friend_info_shengao, friend_info_jiguan,
			friend_info_xueli, friend_info_zhuzhangqingkuang, friend_info_age,
			friend_info_hunyinzhuangkuang, friend_info_congshihangye,
			friend_info_yueshouru, friend_info_xingquaihao,
			friend_info_quyushangquan, friend_info_ziwojieshao;
	private ImageView info_sfz1_value, info_email1_value, info_phone1_value,
			info_yyzs1_value;
	private TextView button_cancel;
	private TextView info_rss_message_button;
	private TextView info_flip_prep_button, info_flip_next_button;
	private TextView info_flip_currentpage, info_flip_totalpage;
	private TextView info_contact_name, info_contact_email, info_contact_qqmsn;

	private LinearLayout info_fx_layout_button, info_sc_layout_button;
	File bitmapZoom;

	private TFriendinfo tFriendinfo;
	List<Map<String, Object>> listBitMaps;

	/**
	 * Message codes for mHandler. HandleType_Activity is handled as a no-op, and
	 * HandleType_ZoomImg carries the tapped gallery position in arg1.
	 */
	public final  int HandleType_LoadData = 0;
	public final  int HandleType_Activity = 1;
	public final  int HandleType_ZoomImg = 2;
	public final  int HandleType_Failed = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.info_friend);

		// IDi holds the id of every record that can be paged to. Its size is the total shown in
		// the counter, and sendByPage fetches the record at lisRecordID.get(pageIndex).
		lisRecordID = getIntent().getExtras().getStringArrayList("IDi");
		lisRecordValue = getIntent().getExtras().getStringArrayList("IDv");

		item_title = getIntent().getExtras().getString("item_title");

		// pageIndex is zero-based, and the counter shows pageIndex + 1, so 0 is shown as "1".
		pageIndex = getIntent().getExtras().getInt("pageIndex");

		App app = (App) this.getApplication();
		app.getTuis().add(new TUI(this));

		init();

		WaitUI.Show(Near_Friend_info_Activity.this, "加载中...");

		// Parsing and image downloads run off the main thread, and their results reach the views
		// only through mHandler.
		new Thread() {
			@Override
			public void run() {
				String xml = getIntent().getExtras().getString("xml");

				startParserData(xml);
			}
		}.start();

		// The handler runs on the main thread and cannot process a message before onCreate
		// returns. The counter text is therefore set before a Failed message reads it back to
		// restore pageIndex.
		info_flip_currentpage.setText((pageIndex + 1) + "");
		info_flip_totalpage.setText(lisRecordID.size() + "");

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The tapped position becomes the index the image viewer opens at.
				startHandler(HandleType_ZoomImg,position);
			}

		});
	}



	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();
	private String item_title;
	int pageIndex;

	/**
	 * Hides the arrow that would leave the list. With 5 ids, pageIndex 0 hides previous and shows
	 * next, and pageIndex 4 shows previous and hides next. With no ids, both arrows are hidden.
	 */
	private void setinfo_flip_buttonVisible() {
		if (lisRecordID == null || lisRecordID.isEmpty()) {
			info_flip_prep_button.setVisibility(View.INVISIBLE);
			info_flip_next_button.setVisibility(View.INVISIBLE);

			return;
		}

		if (pageIndex + 1 == 1) {
			info_flip_prep_button.setVisibility(View.INVISIBLE);
		} else {
			info_flip_prep_button.setVisibility(View.VISIBLE);
		}

		if (pageIndex == lisRecordID.size() - 1) {
			info_flip_next_button.setVisibility(View.INVISIBLE);
		} else {
			info_flip_next_button.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化按钮
	 */
	public void init() {
		try {
			// 根据资源文件中的ID值取得控件对象
			info_title_text1 = (TextView) findViewById(R.id.info_title_text1);

			// The title-bar button acts as cancel and closes the activity in onClick.
			button_cancel = (TextView) findViewById(R.id.info_title_button);
			button_cancel.setOnClickListener(this);

			gallery = (Gallery) findViewById(R.id.info_gallery);

			info_biaoti1 = (TextView) findViewById(R.id.info_biaoti1_value);
			info_biaoti2 = (TextView) findViewById(R.id.info_biaoti2_value);
			info_time = (TextView) findViewById(R.id.info_shijian_value);

			info_sfz1_value = (ImageView) findViewById(R.id.info_sfz1_value);
			info_email1_value = (ImageView) findViewById(R.id.info_email1_value);
			info_phone1_value = (ImageView) findViewById(R.id.info_phone1_value);
			info_yyzs1_value = (ImageView) findViewById(R.id.info_yyzs1_value);

			friend_info_sex = (TextView) findViewById(R.id.friend_info_sex_value);

			info_contact_name = (TextView) findViewById(R.id.info_contact_name);

			friend_info_shengao = (TextView) findViewById(R.id.friend_info_shengao_value);
			friend_info_jiguan = (TextView) findViewById(R.id.friend_info_jiguan_value);
			friend_info_xueli = (TextView) findViewById(R.id.friend_info_xueli_value);
			friend_info_zhuzhangqingkuang = (TextView) findViewById(R.id.friend_info_zhuzhangqingkuang_value);
			friend_info_age = (TextView) findViewById(R.id.friend_info_age_value);

			friend_info_hunyinzhuangkuang = (TextView) findViewById(R.id.friend_info_hunyinzhuangkuang_value);
			friend_info_congshihangye = (TextView) findViewById(R.id.friend_info_congshihangye_value);

			friend_info_yueshouru = (TextView) findViewById(R.id.friend_info_yueshouru_value);

			friend_info_xingquaihao = (TextView) findViewById(R.id.friend_info_xingquaihao_value);
			friend_info_quyushangquan = (TextView) findViewById(R.id.friend_info_quyushangquan_value);
			friend_info_ziwojieshao = (TextView) findViewById(R.id.friend_info_ziwojieshao_value);

			friend_info_sfhj_value = (TextView) findViewById(R.id.friend_info_sfhj_value);

			info_contact_email = (TextView) findViewById(R.id.info_contact_email);
			info_contact_qqmsn = (TextView) findViewById(R.id.info_contact_qqmsn);

			info_flip_currentpage = (TextView) findViewById(R.id.info_flip_currentpage);
			info_flip_totalpage = (TextView) findViewById(R.id.info_flip_totalpage);

			info_flip_prep_button = (TextView) findViewById(R.id.info_flip_prep_button);
			info_flip_prep_button.setOnClickListener(this);
			info_flip_next_button = (TextView) findViewById(R.id.info_flip_next_button);
			info_flip_next_button.setOnClickListener(this);

			info_fx_layout_button = (LinearLayout) findViewById(R.id.info_fx_layout_button);
			info_fx_layout_button.setOnClickListener(this);

			info_sc_layout_button = (LinearLayout) findViewById(R.id.info_sc_layout_button);
			info_sc_layout_button.setOnClickListener(this);

			info_rss_message_button = (TextView) findViewById(R.id.info_contact_message_rss);
			info_rss_message_button.setOnClickListener(this);

			// Resets the detail scroll view to the top once the views are bound.
			setsmoothScrollTo();
		} catch (Exception e) {
		}
	}

	public void setsmoothScrollTo() {
		ScrollView scroll = (ScrollView) findViewById(R.id.scrollViewdetail);
		scroll.smoothScrollTo(0, 0);
	}

	/**
	 * 设置单元包形式的数据
	 */
	public void setViewData(String fc_info_biaoti1, String fc_info_biaoti2,
			String fc_info_time, String info_sfz1_value,
			String info_email1_value, String info_phone1_value,
			String info_yyzs1_value, String fc_info_sex,
			String fc_info_shengao, String fc_info_jiguan,
			String fc_info_xueli, String fc_info_zhuzhangqingkuang,
			String fc_info_age, String fc_info_hunyinzhuangkuang,
			String fc_info_congshihangye, String fc_info_yueshouru,
			String fc_info_xingquaihao, String fc_info_quyushangquan,
			String fc_info_ziwojieshao, String info_contact_email,
			String info_contact_qqmsn) {
		// Several values are read straight from tFriendinfo instead of from the parameters, so
		// tFriendinfo must be set before this runs.
		info_biaoti1.setText(fc_info_biaoti1);
		info_biaoti2.setText(fc_info_biaoti2);
		info_time.setText(fc_info_time);

		// Each proof flag picks its first drawable when the text equals 已认证 and its second
		// otherwise. A null flag would throw here.
		this.info_sfz1_value.setBackgroundResource(info_sfz1_value
				.equals("已认证") ? R.drawable.sfz1 : R.drawable.sfz2);
		this.info_email1_value.setBackgroundResource(info_email1_value
				.equals("已认证") ? R.drawable.email1 : R.drawable.email2);
		this.info_phone1_value.setBackgroundResource(info_phone1_value
				.equals("已认证") ? R.drawable.phone1 : R.drawable.phone2);
		this.info_yyzs1_value.setBackgroundResource(info_yyzs1_value
				.equals("已认证") ? R.drawable.yyzs1 : R.drawable.yyzs2);
		friend_info_sex.setText(fc_info_sex);

		friend_info_sfhj_value.setText(tFriendinfo.SOURCE);

		friend_info_shengao.setText(fc_info_shengao);
		friend_info_jiguan.setText(fc_info_jiguan);
		friend_info_xueli.setText(tFriendinfo.DEGREE);
		friend_info_zhuzhangqingkuang.setText(fc_info_zhuzhangqingkuang);
		friend_info_age.setText(fc_info_age);
		friend_info_hunyinzhuangkuang.setText(fc_info_hunyinzhuangkuang);
		friend_info_congshihangye.setText(fc_info_congshihangye);
		friend_info_yueshouru.setText(fc_info_yueshouru);
		friend_info_xingquaihao.setText(fc_info_xingquaihao);

		// District and street are joined with one space, so "A" and "B" become "A B".
		friend_info_quyushangquan.setText(tFriendinfo.DISTRICT + " "
				+ tFriendinfo.STREET);
		friend_info_ziwojieshao.setText(tFriendinfo.CONTENTS);
		info_contact_name.setText(tFriendinfo.contact);
		this.info_contact_email.setText(info_contact_email);
		this.info_contact_qqmsn.setText(info_contact_qqmsn);
	}

	/*
	 * 取消按钮 ，分享，收藏， 上一条，下一条
	 */
	@Override
	public void onClick(View v) {
		try {
			// Views are compared by identity against the stored fields, so only the registered
			// buttons match.
			if (button_cancel == v) {
				finish();
			} else if (info_fx_layout_button == v) {
				System.out.println("分享");
				// 分享
				Static.getInstance().onClickShare(this,
						(String) tFriendinfo.TITLE);
			} else if (info_rss_message_button == v) {
				// Stores the current record as a favourite of the logged-in user under the current
				// industry and type ids. The toast appears only if the insert throws nothing,
				// because an exception goes to the empty catch.
				System.out.println("收藏");
				// 收藏

				Static.getInstance().getSqLiteEngine(this).SQLiteInsertFavRecord(
						Static.getInstance().loginUser, tFriendinfo.ID,
						tFriendinfo.TITLE, tFriendinfo.TIME,
						SetListPageType.industryId, SetListPageType.typeid1,
						item_title);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
			} else if (info_flip_prep_button == v) {
				// 上一条
				sendByPage(0);
			} else if (info_flip_next_button == v) {
				// 下一条
				sendByPage(1);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on a worker thread. View updates wait for the handler message sent by endParserData,
	 * because views may only be touched on the main thread. A failed request (HttpConnect answers
	 * "" or "/404") or any exception posts HandleType_Failed instead, and the shown record stays.
	 */
	public void startParserData(String xml) {
		try {
			if (xml.equals("") || xml.equals("/404")) {
				startHandler(HandleType_Failed);
				return;
			}
			tFriendinfo = DomPaserXML.getInstance().getTFriendinfo(xml, "utf-8");
			listBitMaps = null;
			// 获取图片数据
			listBitMaps = getData(tFriendinfo);
			endParserData();
		} catch (Exception e) {
			listBitMaps = null;
			startHandler(HandleType_Failed);
		}
	}

	/**
	 * A step of 0 moves to the previous record and a step of 1 to the next. The index moves first
	 * and is undone if it falls outside the list.
	 */
	private void sendByPage(int step) {
		if (lisRecordID != null) {
			int intSize = lisRecordID.size();

			String s = "";

			if (step == 0) {
				pageIndex--;
			} else if (step == 1) {
				pageIndex++;
			}

			// A request is sent only for an index inside 0 to intSize - 1.
			if (pageIndex >= 0 && pageIndex < intSize) {
				// 请求网络数据
				WaitUI.Show(Near_Friend_info_Activity.this, "连接中...");

				new Thread() {
					@Override
					public void run() {
						String industry = SetListPageType.industryId;
						String itemId = SetListPageType.typeid1;
						// pageIndex is read when the thread runs, so the fetched id is the one at
						// the index at that moment.
						String tid = lisRecordID.get(pageIndex);
						// CreateData builds the request body from the industry id, item type id
						// and record id. It is posted with a SOAP action header, and the reply is
						// parsed like the first record, including the "" and "/404" failure
						// answers.
						String widSoapPhone = CreateData.GetUltimatePage(
								industry, itemId, tid);
						String url = "http://service.example/UltimatePage.asmx";
						String xml = HttpConnect.sendDataByHttpPost(url,
								widSoapPhone, "\"http://service.example/GetPage\"");
						startParserData(xml);
					}
				}.start();
			} else {
				// Out of range, the move is reversed. From pageIndex 0 with step 0, the index
				// becomes -1, goes back to 0 and "无前一条" is shown.
				if (step == 0) {
					s = "无前一条";
					pageIndex++;
				} else if (step == 1) {
					s = "无后一条";
					pageIndex--;
				}
				Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
			}
		}

		// Runs at once with the moved index, before the reply arrives. If the request fails, the
		// Failed handler resets pageIndex and calls this again.
		setinfo_flip_buttonVisible();
	}

	public void endParserData() {
		startHandler(HandleType_LoadData);
	}

	/**
	 * Builds one map per image URL of the record, with the bitmap under item_img and the URL under
	 * item_img_url. It returns null when the record has no images, which hides the gallery.
	 */
	private List<Map<String, Object>> getData(TFriendinfo tfCinfo) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		// 检测图片数量
		int len = tfCinfo.imgs.size();
		if (len == 0) {
			return null;
		}

		try {
			Bitmap[] strBitmaps = new Bitmap[len];
			for (int i = 0; i < strBitmaps.length; i++) {
				// Placeholder entries "" and "IMG" get a null bitmap but keep their map, so
				// gallery positions stay aligned with the URLs used for zooming.
				if (tfCinfo.imgs.get(i).equals("")
						|| tfCinfo.imgs.get(i).equals("IMG")) {
					strBitmaps[i] = null;
				} else {
					strBitmaps[i] = ImageEngine.getBitmapByUrl(tfCinfo.imgs
							.get(i));
				}
			}

			// Maps are added only after every download succeeds. An exception during a download
			// leaves the list empty but non-null, so the gallery is shown with no items.
			for (int i = 0; i < len; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("item_img", strBitmaps[i]);
				map.put("item_img_url", tfCinfo.imgs.get(i));
				list.add(map);
			}
		} catch (Exception e) {
		}

		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	//Handler
	protected void startHandler(int what) {
		Message msg = new Message();
		msg.what = what;
		mHandler.sendMessage(msg);
	}
	/**
	 * Same as above, but arg1 carries an extra int, such as the gallery position for
	 * HandleType_ZoomImg.
	 */
	protected void startHandler(int what,int arg) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1=arg;
		mHandler.sendMessage(msg);
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HandleType_LoadData:
				// 分页号
				info_flip_currentpage.setText((pageIndex + 1) + "");

				// The page counter is updated here, after a successful load, so it always names
				// the record on screen.
				info_title_text1.setText("详细信息");

				// 加载图片

				if (listBitMaps != null) {
					gallery.setVisibility(View.VISIBLE);
					gallery.setAdapter(new FormAdapter_FC(
							Near_Friend_info_Activity.this, listBitMaps));
					// Centres the gallery: 5 images select index 2, and 4 images select index 2 as
					// well.
					gallery.setSelection(listBitMaps.size() / 2);
				} else {
					gallery.setVisibility(View.GONE);
				}

				// The second title line is always empty, and the arguments follow setViewData's
				// parameter order.
				setViewData(
						 /* biaoti1 */tFriendinfo.TITLE,
						/* biaoti2 */"",
							   /* time */tFriendinfo.TIME,
						/* info_sfz1_value */tFriendinfo.PROOF_IDCARD,
						/* info_email1_value */tFriendinfo.PROOF_EMAIL,
						/* info_phone1_value */tFriendinfo.PROOF_TEL,
						/* info_yyzs1_value */tFriendinfo.PROOF_LICENSE,
						/* 性别 */tFriendinfo.SEX,
						/* 身高 */tFriendinfo.STATURE,
						/* 籍贯 */tFriendinfo.HOMEPLACE,
						/* 学历 */tFriendinfo.DEGREE,
						/* 住 */tFriendinfo.HOUSING,
						/* 年龄 */tFriendinfo.AGE,
						/* 婚姻 */tFriendinfo.MARRIAGE,
						/* 行业 */tFriendinfo.INDUSTRY,
						/* 收入 */tFriendinfo.PRICE,
						/* 兴趣 */tFriendinfo.INTEREST,
						/* 区域 */tFriendinfo.STREET,
						/* 自我介绍 */tFriendinfo.CONTENTS, 
						/* 邮箱 */tFriendinfo.EMAIL, 
						/* qq/msn. */tFriendinfo.IM);

				setinfo_flip_buttonVisible();
				// 去掉弹出框
				WaitUI.Cancel();
				
				// Logs a visit each time a record loads, including every record reached by paging.
				Static.getInstance().getSqLiteEngine(Near_Friend_info_Activity.this).SQLiteInsertScanRecord(
						Static.getInstance().loginUser, tFriendinfo.ID,
						tFriendinfo.TITLE, tFriendinfo.TIME,
						SetListPageType.industryId, SetListPageType.typeid1,
						item_title);

				break;
			case HandleType_Activity:
				break;
			// 弹出图片
			case HandleType_ZoomImg:
				// Builds the viewer's URL list by turning every ".jpg" into "b.jpg", so
				// ".../p.jpg" becomes ".../pb.jpg". It depends on listBitMaps holding the images
				// of the record on screen.
				String[] strImgUrls = new String[listBitMaps.size()];
				for(int i=0;i<strImgUrls.length;i++){
					strImgUrls[i]=((String)listBitMaps.get(i).get("item_img_url")).replace(".jpg", "b.jpg");
				}
				Static.getInstance().callImageView(Near_Friend_info_Activity.this, strImgUrls, msg.arg1);
				break;
			case HandleType_Failed:
				// The shown record stays, so pageIndex goes back to the one the counter shows.
				pageIndex = Integer.parseInt(info_flip_currentpage.getText().toString()) - 1;
				setinfo_flip_buttonVisible();
				WaitUI.Cancel();
				Toast.makeText(Near_Friend_info_Activity.this, "操作失败", Toast.LENGTH_SHORT).show();
				break;
			}
			// Passes the message on to the base Handler after the switch, for every code.
			super.handleMessage(msg);
		}
	};
}
