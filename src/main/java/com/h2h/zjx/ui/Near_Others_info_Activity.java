/*
 * Shows one property listing at a time from a list of record IDs passed in by the caller, and lets
 * the user step to the previous or next record. onCreate reads the IDs, the start index and the
 * first record's XML from the intent extras, then parses that XML on a worker thread. Paging posts
 * a request for the record at the new index on a worker thread and hands the reply to the same
 * parser. The parser stores the record and its image list in fields, then messages mHandler, which
 * fills the views on the UI thread or, on failure, restores pageIndex from the page counter.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.LinearLayout;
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
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every button bound in init; onClick tells them apart by comparing
 * the clicked view with the stored fields.
 */
public class Near_Others_info_Activity extends Activity implements View.OnClickListener{
	private Gallery gallery = null;
	/**
	 * 百度地图
	 */
	MapView mMapView = null;
	private TextView
	info_title_text1,//标题
	info_biaoti1,//标题
	info_biaoti2,//标题2
	info_time,//日期
	fc_info_laiyuan,//房源
	fc_info_zujin,//租金
	fc_info_huxing,//户型
	fc_info_louceng,//楼层
	fc_info_zhuzhaileixing,//住宅类型
	fc_info_sheshi,//设施
	fc_info_ruzhushijian,//入住时间
	fc_info_fukuanfangshi,//付款方式
	fc_info_mianji,//面积
	fc_info_suozaiceng,//所在层
	fc_info_zhuangxiu,//装修
	fc_info_xiangxineirong,//详细内容
	fc_info_quyushangquan,//区域商圈
	fc_info_dizhi,//地址
	info_contact_name,//经纪人名字
	info_contact_tel,//电话
	info_contact_email,//邮箱
	info_contact_message_button,//短信
	info_contact_tel_button,//打电话
	info_flip_currentpage,//当前页
	info_flip_totalpage,//总页数
	info_flip_prep_button,//上一条
	info_flip_next_button,//下一条
	button_cancel;
	private LinearLayout info_fx_layout_button,info_sc_layout_button;
	/**
	 * Record currently shown; written on a worker thread in startParserData and read on the UI
	 * thread by handleMessage and the call and message buttons.
	 */
	private THouseinfo tfCinfo;
	
	/**
	 * Message codes for mHandler; startParserData sends HandleType_LoadData on success and
	 * HandleType_Failed on any error.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;	
	public final int HandleType_Failed = 3;
	
	/**
	 * Both lists are replaced in onCreate by the IDi and IDv extras; the size of lisRecordID is
	 * the page total and its entries are the item IDs sent when paging.
	 */
	ArrayList<String> lisRecordID=new ArrayList<String>();
	ArrayList<String> lisRecordValue=new ArrayList<String>();
	private Handler mHandler;
	/**
	 * Zero-based index into lisRecordID; the page counter shows pageIndex+1.
	 */
	int pageIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView or Android rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_fc);
		// 取传过来的数据
		lisRecordID = this.getIntent().getExtras().getStringArrayList("IDi");
		lisRecordValue = this.getIntent().getExtras().getStringArrayList("IDv");
		// 当前页索引
		pageIndex = this.getIntent().getExtras().getInt("pageIndex");
		App app=(App)this.getApplication();
		app.getTuis().add(new TUI(Near_Others_info_Activity.this));
		// Views must be bound here, before the counter texts below and before any handler message
		// uses them.
		init();
		mMapView = (MapView) this.findViewById(R.id.fc_info_mapview);
		mMapView.setBuiltInZoomControls(false);
		// This wait dialog is cancelled in handleMessage on both the success and the failure path.
		WaitUI.Show(this, "加载中...");
		new Thread() {
			public void run() {
				String xml = Near_Others_info_Activity.this.getIntent().getExtras().getString("xml");
				startParserData(xml);
			}
		}.start();
		// 地图不响应触摸
		mMapView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// This text is what HandleType_Failed parses back into pageIndex; with pageIndex 0 and 5
		// IDs the counter reads 1 of 5.
		info_flip_currentpage.setText(String.valueOf(pageIndex+1));
		info_flip_totalpage.setText(String.valueOf(lisRecordID.size()));
	}

	public void init() {
		try {
			// All bindings share one try, so a failed lookup leaves that field and every later one
			// null.
			info_title_text1=(TextView)this.findViewById(R.id.info_title_text1);
			button_cancel=(TextView)this.findViewById(R.id.info_title_button);
			button_cancel.setOnClickListener(this);
			gallery = (Gallery) this.findViewById(R.id.info_gallery);
			
			info_biaoti1=(TextView)this.findViewById(R.id.info_biaoti1_value);
			info_biaoti2=(TextView)this.findViewById(R.id.info_biaoti2_value);
			info_time=(TextView)this.findViewById(R.id.info_shijian_value);
			fc_info_laiyuan=(TextView)this.findViewById(R.id.fc_info_laiyuan_value);
			fc_info_zujin=(TextView)this.findViewById(R.id.fc_info_zujin_value);
			fc_info_huxing=(TextView)this.findViewById(R.id.fc_info_huxing_value);
			fc_info_louceng=(TextView)this.findViewById(R.id.fc_info_louceng_value);
			fc_info_zhuzhaileixing=(TextView)this.findViewById(R.id.fc_info_zhuzhaileixing_value);
			fc_info_sheshi=(TextView)this.findViewById(R.id.fc_info_sheshi_value);
			fc_info_ruzhushijian=(TextView)this.findViewById(R.id.fc_info_ruzhushijian_value);
			fc_info_fukuanfangshi=(TextView)this.findViewById(R.id.fc_info_fukuanfangshi_value);
			fc_info_mianji=(TextView)this.findViewById(R.id.fc_info_mianji_value);
			fc_info_suozaiceng=(TextView)this.findViewById(R.id.fc_info_suozaiceng_value);
			fc_info_zhuangxiu=(TextView)this.findViewById(R.id.fc_info_zhuangxiu_value);
			fc_info_xiangxineirong=(TextView)this.findViewById(R.id.fc_info_xiangxineirong_value);
			fc_info_quyushangquan=(TextView)this.findViewById(R.id.fc_info_quyushangquan_value);
			fc_info_dizhi=(TextView)this.findViewById(R.id.fc_info_dizhi_value);
			
			info_contact_name=(TextView)this.findViewById(R.id.info_contact_name);
			info_contact_tel=(TextView)this.findViewById(R.id.info_contact_tel);
			info_contact_email=(TextView)this.findViewById(R.id.info_contact_email);
			info_contact_message_button=(TextView)this.findViewById(R.id.info_contact_message_button);
			info_contact_message_button.setOnClickListener(this);
			info_contact_tel_button=(TextView)this.findViewById(R.id.info_contact_tel_button);
			info_contact_tel_button.setOnClickListener(this);
			info_flip_currentpage=(TextView)this.findViewById(R.id.info_flip_currentpage);
			info_flip_totalpage=(TextView)this.findViewById(R.id.info_flip_totalpage);
			info_flip_prep_button=(TextView)this.findViewById(R.id.info_flip_prep_button);
			info_flip_prep_button.setOnClickListener(this);
			info_flip_next_button=(TextView)this.findViewById(R.id.info_flip_next_button);
			info_flip_next_button.setOnClickListener(this);
			info_fx_layout_button = (LinearLayout) this.findViewById(R.id.info_fx_layout_button);
			info_fx_layout_button.setOnClickListener(this);
			info_sc_layout_button = (LinearLayout) this.findViewById(R.id.info_sc_layout_button);
			info_sc_layout_button.setOnClickListener(this);
		} catch (Exception e) {
		}

	}

	/**
	 * Parameters are positional and map one to one onto the views; call it only on the UI thread,
	 * as handleMessage does.
	 */
	public void setViewData(String fc_info_biaoti1, String fc_info_biaoti2,
			String fc_info_time, String fc_info_laiyuan, String fc_info_zujin,
			String fc_info_huxing, String fc_info_louceng,
			String fc_info_zhuzhaileixing, String fc_info_sheshi,
			String fc_info_ruzhushijian, String fc_info_fukuanfangshi,
			String fc_info_mianji, String fc_info_suozaiceng,
			String fc_info_zhuangxiu, String fc_info_xiangxineirong,
			String fc_info_quyushangquan, String fc_info_dizhi,
			String info_contact_name, String info_contact_tel,
			String info_contact_email) {
		
		info_biaoti1.setText(fc_info_biaoti1);
		info_biaoti2.setText(fc_info_biaoti2);
		info_time.setText(fc_info_time);
		this.fc_info_laiyuan.setText(fc_info_laiyuan);
		this.fc_info_zujin.setText(fc_info_zujin);
		this.fc_info_huxing.setText(fc_info_huxing);
		this.fc_info_louceng.setText(fc_info_louceng);
		this.fc_info_zhuzhaileixing.setText(fc_info_zhuzhaileixing);
		this.fc_info_sheshi.setText(fc_info_sheshi);
		this.fc_info_ruzhushijian.setText(fc_info_ruzhushijian);
		this.fc_info_fukuanfangshi.setText(fc_info_fukuanfangshi);
		this.fc_info_mianji.setText(fc_info_mianji);
		this.fc_info_suozaiceng.setText(fc_info_suozaiceng);
		this.fc_info_zhuangxiu.setText(fc_info_zhuangxiu);
		this.fc_info_xiangxineirong.setText(fc_info_xiangxineirong);
		this.fc_info_quyushangquan.setText(fc_info_quyushangquan);
		this.fc_info_dizhi.setText(fc_info_dizhi);
		

		this.info_contact_name.setText(info_contact_name);
		this.info_contact_tel.setText(info_contact_tel);
		this.info_contact_email.setText(info_contact_email);
	}
	
	/**
	 * 翻页：0 上一条，1 下一条；越界时提示并恢复页索引
	 * @param type
	 */
	private void sendByPage(int type) {
		// Example: with 5 IDs and pageIndex 4, next raises it to 5, which fails the range check,
		// so it drops back to 4 and the "no next record" toast shows.
		int size=lisRecordID.size();
		String errMessage="";
		if (type==0) {
			pageIndex--;
		}else if (type==1) {
			pageIndex++;
		}
		// pageIndex is moved before the request finishes; the counter updates only on success and
		// a failure restores pageIndex from it.
		if (pageIndex>=0 && pageIndex<size) { 
			WaitUI.Show(this, "连接中...");
			new Thread() {
				public void run() {
					// Industry and type come from the static SetListPageType values at the moment
					// the request is built.
					String industry = SetListPageType.industryId;
					String typeID = SetListPageType.typeid1;
					String itemID = lisRecordID.get(pageIndex);
					String Url = "http://service.example/UltimatePage.asmx";
					String strRequest = "\"http://service.example/GetPage\"";
					// CreateData builds the request body from industry, type and the item ID at
					// the new index.
					String Content = CreateData.GetUltimatePage(industry, typeID, itemID);
					String result = HttpConnect.sendDataByHttpPost(Url, Content,
							strRequest);
					// The reply goes through the same parser as the first record, so an empty or
					// "/404" answer ends in HandleType_Failed.
					startParserData(result);
				}
			}.start();
		}else {
			// Undo the step so pageIndex again matches the record on screen.
			if (type==0) {
				errMessage="无前一条";
				pageIndex++;
			}else if (type==1) {
				errMessage="无后一条";
				pageIndex--;
			}
			Toast.makeText(this, errMessage, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		try {
			// Views are matched by identity; any exception from a branch is swallowed by the catch
			// below.
			if (button_cancel==v) {
				finish();
			} else if (info_fx_layout_button==v) {
				System.out.println("分享");
			} else if (info_sc_layout_button==v) {
				System.out.println("收藏");
			} else if (info_contact_message_button==v) {
				// toLink gets 0 for the message button and 1 for the call button, both with the
				// record's TEL and TITLE.
				Static.getInstance().toLink(0, tfCinfo.TEL, this, tfCinfo.TITLE);
			} else if (info_contact_tel_button==v) {//打电话按钮
				// After starting the call, a call record is stored with the login user, the
				// record's ID, title and time, and the current industry and type.
				Static.getInstance().toLink(1, tfCinfo.TEL, this, tfCinfo.TITLE);
				// 进行电话记录的登记
				Static.getInstance().getSqLiteEngine(this).SQLiteInsertCallRecord
				(Static.loginUser,
						tfCinfo.ID,
						tfCinfo.TITLE,
						tfCinfo.TIME,
						SetListPageType.industryId,
						SetListPageType.typeid1);
			}else if (info_flip_prep_button==v) {
				sendByPage(0);
			} else if (info_flip_next_button==v) {
				sendByPage(1);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Runs on worker threads. tfCinfo and listBitMaps are written here and read in handleMessage.
	 * Sending the message after both writes is what orders them. A failed request (HttpConnect
	 * answers "" or "/404") or an exception in parsing or the field checks sends HandleType_Failed
	 * instead, and the shown data stays as it was.
	 */
	public void startParserData(String xml) {
		try {
			// A null xml throws here and is caught, which also sends HandleType_Failed.
			if (xml.equals("") || xml.equals("/404")) {
				startHandler(this.HandleType_Failed);
				return;
			}
			tfCinfo = DomPaserXML.getInstance().getTHouseinfo(xml, "utf-8");
			// When a field's value equals its own tag name it is shown as "-".
			if (tfCinfo.RESIDE_DATE.equals("RESIDE_DATE")) {
				tfCinfo.RESIDE_DATE="-";
			}
			if (tfCinfo.PAY.equals("PAY")) {
				tfCinfo.PAY="-";
			}
			// The image is downloaded on this worker thread before the message is sent, so the UI
			// thread never waits on the network.
			listBitMaps = getData(tfCinfo);
			endParserData();
		} catch (Exception e) {
			startHandler(this.HandleType_Failed);
		}
	}

	public void endParserData() {
		startHandler(this.HandleType_LoadData);
	}
	List<Map<String, Object>> listBitMaps;
	/**
	 * Builds the gallery data: one map under key "item_img" holding the record's image, or null
	 * when there is no image URL.
	 */
	private List<Map<String, Object>> getData(THouseinfo tfCinfo) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			Bitmap[] bitImg = new Bitmap[1];
			// An IMG that is empty or equal to "IMG" skips the download, leaving bitImg[0] null.
			if (!tfCinfo.IMG.equals("") && !tfCinfo.IMG.equals("IMG")) {
				URL aURL = new URL(tfCinfo.IMG);
				URLConnection conn = aURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				bitImg[0] = BitmapFactory.decodeStream(bis);
				bis.close();
				is.close();
			}
			// Runs exactly once, matching the one-slot bitImg array.
			for (int i = 0; i < 1; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("item_img", bitImg[i]);
				list.add(map);
			}
			return list;
		} catch (Exception e) {
		}
		// Reached only after an exception, which happens before the loop adds anything, so a
		// failed download gives the gallery an empty list rather than one null entry.
		return list;
	}

	/**
	 * Only HandleType_LoadData and HandleType_Failed have a branch in handleMessage. Other codes do
	 * nothing.
	 */
	protected void startHandler(int iType) {
		Message msg = new Message();
		msg.what = iType;
		mHandler.sendMessage(msg);
	}

	// 消息处理者，创建一个Handler的子类对象，目的是重写Handler的处理消息的方法（handleMessage()）
	{
		// Built in an instance initializer, so mHandler exists before onCreate starts the worker
		// thread; a no-argument Handler binds to the looper of the constructing thread, the main
		// thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HandleType_LoadData:
					// The counter changes only here, so it always shows the last page that loaded.
					info_flip_currentpage.setText(String.valueOf(pageIndex+1));
					info_title_text1.setText("详细信息");
					gallery.setAdapter(new FormAdapter_FC(Near_Others_info_Activity.this,
							listBitMaps));
					// Empty strings fill the second-title and floor-level slots (2 and 13), which
					// this record type does not supply.
					setViewData(
							tfCinfo.TITLE,//1
							"",//2
							tfCinfo.TIME,//3
							tfCinfo.SOURCE,//4
							tfCinfo.PRICE,//5
							tfCinfo.ROOM,//6
							tfCinfo.FLOOR,//7
							tfCinfo.TYPE,//8
							tfCinfo.SETTING,//9
							tfCinfo.RESIDE_DATE,//10
							tfCinfo.PAY,//11
							tfCinfo.AREA,//12
							"",//13
							tfCinfo.FITMENT,//14
							tfCinfo.CONTENTS,//15
							tfCinfo.STREET,//16
							tfCinfo.HOUSE_ADDRESS,//17
							tfCinfo.CONTACT,
							tfCinfo.TEL,
							tfCinfo.EMAIL);
					WaitUI.Cancel();
					break;
				case HandleType_Failed:
					// The shown record stays, so pageIndex goes back to the one the counter shows.
					pageIndex = Integer.parseInt(info_flip_currentpage.getText().toString()) - 1;
					WaitUI.Cancel();
					Toast.makeText(Near_Others_info_Activity.this, "操作失败", Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	

}
