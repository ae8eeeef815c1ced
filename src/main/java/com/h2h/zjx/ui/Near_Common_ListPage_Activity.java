/*
 * Shows a paged list of company records, fetches further pages over HTTP GET, loads each row's
 * logo in the background and opens a detail screen when a row is tapped. In onCreate a worker
 * thread hands the "xml" extra to SaxParserXML. endParserData takes the parsed page and posts a
 * code to mHandler. On the main thread, mHandler appends the rows through getData, refreshes the
 * adapter and starts getImg. The footer button calls sendByPage(1), which sends the next page back
 * through the same parser path. pageNo, pageSize, totalCount, tPage, listAll and isLoginOK are
 * written on worker threads and read on the main thread.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TCompany;
import com.h2h.zjx.object.TPage;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.saxparser.SaxParserXML;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 列表页 */
public class Near_Common_ListPage_Activity extends Activity implements
		View.OnClickListener, Near_ListPageActivityImpl {

	/**
	 * Page-type codes 1 to 22.
	 */
	public static final int ListPageType_ershoujiadian = 1; 
	public static final int ListPageType_bangongyongpin = 2; 
	public static final int ListPageType_shouji = 3; 
	public static final int ListPageType_ershoubijiben = 4; 
	public static final int ListPageType_shumachanpin = 5; 
	public static final int ListPageType_yishupin = 6; 
	public static final int ListPageType_diannpeijian = 7; 
	public static final int ListPageType_fuzhuang = 8; 
	public static final int ListPageType_ershoutaishiji = 9; 
	public static final int ListPageType_tushu = 10; 
	public static final int ListPageType_huazhuangpin = 11; 
	public static final int ListPageType_wenben= 12; 
	public static final int ListPageType_yueqi= 13; 

	public static final int ListPageType_wanju= 14;//玩具
	public static final int ListPageType_jiaju= 15;//家居
	
	public static final int ListPageType_muying= 16;//母婴
	public static final int ListPageType_jiancai= 17;//建材
	public static final int ListPageType_ershoushebei= 18;//二手设备
	public static final int ListPageType_ershouqiche= 19;//二手汽车
	public static final int ListPageType_motuoche= 20;//摩托车
	public static final int ListPageType_diandongche= 21;//电动车
	public static final int ListPageType_zixingche= 22;//自行车
	/**
	 * This is static, so every instance of this activity shares it; startParserData passes it to
	 * the parser together with command 6.
	 */
	public static int ListPageType;

	/**
	 * Footer row holding bt and pg; it is added once in onCreate and removed once no further page
	 * exists.
	 */
	private View moreView; 
	private Button bt; 
	private TextView pg;
	private TextView button_cancel; 
	private TextView button_shaixuan;

	boolean isAppendData; 

	/**
	 * Message codes for mHandler; HandleType_ReFresh and 5800 come from the logo thread in getImg.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1; 
	public final int HandleType_ReFresh = 5;

	/**
	 * pageNo counts from 1: page 2 with pageSize 10 covers rows 10 to 19 in listAll.
	 */
	public int pageNo = 0; 
	public int pageSize = 0; 
	public int totalCount = 0;

	int pageIndex;
	int appendIndex;
	/**
	 * This is false while getImg's thread is loading logos and is set to true when that thread
	 * finishes.
	 */
	boolean isLoginOK;
	private TPage tPage;
	ListView lv;

	String firID = "";
	String secID = "";
	
	

	/**
	 * The adapter's rows, with keys imageView0, text1 to text9 and bitmap. listRecord, lisRecordID
	 * and lisRecordValue each get one entry per TCompany, in the same order as these rows.
	 */
	List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
	ListTAdapter_FC tAdapter_FC;


	List<TCompany> listRecord = new ArrayList<TCompany>();
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android throws if a window feature is
		// requested after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		setContentView(R.layout.list_t_fc);

		lv = (ListView) findViewById(R.id.list_t_fc_listview);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				// List positions match lisRecordID because getData appends to both in the same
				// order, and the footer row after them has no ID; pageIndex is passed on to the
				// detail page.
				if (pos >= lisRecordID.size()) {
					return;
				}
				pageIndex = pos;
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) av.getItemAtPosition(pos);
				send(lisRecordID.get(pos));
			}
		});

		App app = (App) Near_Common_ListPage_Activity.this.getApplication();
		// Adds a TUI wrapping this activity to the App's list.
		app.getTuis().add(new TUI(this));

		init();
		
		WaitUI.Show(Near_Common_ListPage_Activity.this, "加载中...");
		// Results come back through mHandler. Its messages run on the main thread only after
		// onCreate returns, so tAdapter_FC and the footer exist by the time they are handled.
		new Thread() {
			public void run() {	
				startParserData(getIntent().getExtras().getString("xml"));
			}
		}.start();
		
		// The extras must carry both firID and secID; a missing key makes toString throw.
		firID = this.getIntent().getExtras().get("firID").toString();
		secID = this.getIntent().getExtras().get("secID").toString();
		
		tAdapter_FC = new ListTAdapter_FC(this, listAll);

		// The footer is added before setAdapter, which older ListView versions require.
		moreView = getLayoutInflater().inflate( R.layout.listviewfoxmlloadmoredata, null);
		bt = (Button) moreView.findViewById(R.id.bt_load);
		pg = (TextView) moreView.findViewById(R.id.pg);
		lv.addFooterView(moreView);

		lv.setAdapter(tAdapter_FC);

		// The button disables itself. Message 5800 or HandleType_Failed turns it back on.
		bt.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View arg0) {
				bt.setText(R.string.loading_more_ing);
				bt.setClickable(false);
				sendByPage(1);
			}
		});		
	}

	
	/**
	 * Exceptions from the parser are caught and dropped, so no handler message follows them.
	 */
	public void startParserData(String xml) {
		try {
			SaxParserXML.getInstance().startParser(this,
					6, ListPageType, xml);		
		} catch (Exception e) {
		}
	}

	public void endParserData(TPage tPage, int SaxListPageCommandID) {
		// Stored for mHandler and getImg, which read this field later rather than the argument.
		this.tPage = tPage;
		// && binds tighter than ||, so while totalCount is still 0, as on the first load, this
		// branch is always taken; message 2 can only be sent once a total is known, and a later
		// empty page without a page number (the parser's empty page for a failed request or an
		// unreadable answer) sends message 6 instead.
		if (tPage != null && !tPage.tRecords.isEmpty() || totalCount == 0) {
			// The counters change only when pageNo and pageSize are non-empty; the strings go
			// through parseInt, so non-numeric text throws NumberFormatException.
			if (tPage != null && !tPage.pageNo.equals("") && !tPage.pageSize.equals("")) {
				pageNo = Integer.parseInt(tPage.pageNo); 
				pageSize = Integer.parseInt(tPage.pageSize); 
				totalCount = Integer.parseInt(tPage.totalCount); 
			}
			startHandler(HandleType_LoadData, "");

		} else if (tPage == null || tPage.pageNo.equals("")) {
			startHandler(HandleType_Failed, "");
		} else {
			startHandler(HandleType_Finish, "");
		}
	}

	/**
	 * flag 0 steps back, 1 steps forward and any other value keeps pageNo. Example with pageSize
	 * 10 and totalCount 25: moving from page 2 to 3 checks 20 < 25 and fetches. Moving from 3 to 4
	 * checks 30 ≥ 25, so the footer goes, a toast shows and pageNo returns to 3.
	 */
	private void sendByPage(final int flag) {
		String cap = "";

		if (flag == 0) { 
			pageNo = --pageNo;
		} else if (flag == 1) { 
			pageNo = ++pageNo;
		}
		// m-l--a--p-2-t-/
		if (pageNo > 0 && (pageNo - 1) * pageSize < totalCount) { 
			new Thread() { 
				public void run() {
					// The URL is built from the current city and from the list-type spelling for
					// item_title, with the page number in the path.
					String resultString = HttpConnect.sendDataByHttpGet("http://shop.example/"+Static.getInstance().getCurrentCitySpell()+"/"+Static.getInstance().getCurrentSecListTypeSpell(getIntent().getExtras().getString("item_title"))+"/m-l--a--p-" + pageNo + "-t-/");
					startParserData(resultString);
				}
			}.start();

		} else { 
			lv.removeFooterView(moreView);
			if (flag == 0) {
				cap = "无上一页";
				pageNo = ++pageNo;
			} else if (flag == 1) {
				cap = "无下一页";
				pageNo = --pageNo;
			}
			Toast.makeText(this, cap, Toast.LENGTH_SHORT).show();
		}

	}

	public void init() {
		try {

			/* title text */
			button_cancel = (TextView) findViewById(R.id.list_t_fc_title_button);
			// Missing views or extras are caught below and leave the title bar partly set up.
			button_cancel.setOnClickListener(this);
			TextView textView = (TextView) findViewById(R.id.list_t_fc_title_text);
			textView.setText(this.getIntent().getExtras().getString("item_title"));
			
			button_shaixuan = (TextView) findViewById(R.id.list_t_fc_title_button_shaixuan);
			button_shaixuan.setOnClickListener(this);
			
		} catch (Exception e2) {
		}
	}

	@Override
	public void onClick(View v) {

		try {

			// Compares view identity.
			if (button_cancel == v) {
				finish();
			} else if (button_shaixuan == v) {
				// 筛选页面
				Intent intent = new Intent(this,Near_Common_shaixuan_Activity.class);
				intent.putExtra("item_title", this.getIntent().getExtras().getString("item_title"));
				intent.putExtra("firID",firID);
				intent.putExtra("secID",secID);
				this.startActivity(intent);
			}
		} catch (Exception e2) {
		}
	}

	protected void startHandler(int handelType, String obj) {
		// mHandler was created on the main thread, so messages sent from worker threads are
		// handled there.
		Message msg = new Message();
		msg.what = handelType;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	/**
	 * The id comes from lisRecordID. The response text becomes msg.obj, which the
	 * HandleType_Activity case passes on to the detail screen.
	 */
	public void send(final String id) {
		WaitUI.Show(this, "连接中...");
		new Thread() { // 启动一个线程
			public void run() {
				String response = HttpConnect.sendDataByHttpGet("http://shop.example/m-"+ id); 
				startHandler(HandleType_Activity, response);
			}
		}.start();
	}

	private void getData(TPage tPage) {
		// 解析信息
		int size=tPage.tRecords.elementAt(0).tCompanies.size();
		for (int i = 0; i < size; i++) {
			TCompany tRecord = tPage.tRecords.elementAt(0).tCompanies.elementAt(i);
			listRecord.add(tRecord); // 把所有记录添加到listRecord里
			lisRecordID.add(tRecord.companyId); 
			lisRecordValue.add(tRecord.name); 
			Map<String, Object> map = new HashMap<String, Object>();
			// These are empty placeholders; getImg later fills bitmap and imageView0 once a logo
			// loads.
			map.put("imageView0", "");
			map.put("text1", tRecord.name);
			map.put("text2", "");
			map.put("text3", tRecord.area);
			map.put("text4", tRecord.phone);
			map.put("text5", "");
			map.put("text6", "");
			map.put("text7", "");
			map.put("text8", "");
			map.put("text9", "");
			map.put("bitmap", "");// 初始图片设置为空，后期填充
			listAll.add(map); // listAll为一个ArrayList对象
		}
		// Example with pageSize 10 and totalCount 25: page 1 gives 10 < 25, so the footer stays
		// and appendIndex becomes 10. Page 3 gives 30 ≥ 25, so the footer is removed.
		if (pageNo * pageSize < totalCount && totalCount != 0) { 
			appendIndex = listAll.size(); 
		} else {
			lv.removeFooterView(moreView); 
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleType_LoadData: { 
				WaitUI.Cancel();
				// A total of 0 means no total was parsed or the search had no results; the footer
				// goes and network and no-result notices are shown.
				if(totalCount == 0){
					lv.removeFooterView(moreView); 
					Static.getInstance().CheckNet(Near_Common_ListPage_Activity.this);
					Static.getInstance().setnoresults(Near_Common_ListPage_Activity.this);
				}
				else{
				getData(tPage);
				tAdapter_FC.notifyDataSetChanged();
				

				setPageType();
				bt.setText(R.string.loading_more_txt);
				bt.setClickable(true);// 设置可点击
				// This runs after getData, so the rows that getImg indexes for this page already
				// exist.
				getImg();
				}
				
				// 解析图片
				if(!isLoginOK){
					bt.setText("正在加图片...");
					bt.setClickable(false);// 设置不可点击
				}
				
				break;
			}
			case HandleType_Activity: { 
				Intent intent = new Intent(Near_Common_ListPage_Activity.this,Near_Common_info_Activity.class);
				intent.putExtra("xml", msg.obj.toString());
				intent.putExtra("item_title",getIntent().getExtras().getString("item_title"));
				// The detail screen gets every loaded ID and name together with the tapped
				// position.
				intent.putStringArrayListExtra("IDi",lisRecordID);
				intent.putStringArrayListExtra("IDv",lisRecordValue);
				intent.putExtra("pageIndex", pageIndex);

				startActivity(intent);
				break;
			}
			case HandleType_Finish: { 
				// Pressing OK in this dialog closes the activity through close().
				showMsg(Near_Common_ListPage_Activity.this, "提示", "暂无数据");
				WaitUI.Cancel();
				break;			
			}
			case HandleType_ReFresh: {
				// Posted once for each logo that loads.
				tAdapter_FC.notifyDataSetChanged();
				break;
			}
			case 5800: 
				// Posted by getImg after every logo has been tried.
				bt.setText(R.string.loading_more_txt);
				bt.setClickable(true);
				break;
			case HandleType_Failed:
				// The same page can be asked for again.
				pageNo--;
				Toast.makeText(Near_Common_ListPage_Activity.this, "操作失败", Toast.LENGTH_SHORT).show();
				bt.setText(R.string.loading_more_txt);
				bt.setClickable(true);
				break;
			default: 
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Row index is pageSize * (pageNo - 1) + i; with pageSize 10, pageNo 2 and i = 3 that is row
	 * 13. This assumes every earlier page added exactly pageSize rows. Row maps are changed on the
	 * worker thread and then a refresh is posted.
	 */
	void getImg() { // 使用线程解析图片。
		isLoginOK = false;
		try {
			new Thread() {
				public void run() {
					int size=tPage.tRecords.elementAt(0).tCompanies.size();
					for (int i = 0; i < size; i++) {
						TCompany tRecord = tPage.tRecords.elementAt(0).tCompanies.elementAt(i);
						Map<String, Object> item = listAll.get(pageSize * (pageNo - 1) + i);
						
						Bitmap bitmap = ImageEngine.getBitmapByUrl(tRecord.companyLogo);
						// When no bitmap comes back, the row keeps its empty placeholders.
						if (bitmap != null) {								
								bitmap = ImageEngine.ZoomImage(bitmap, 60, 45);
								item.put("bitmap", bitmap);
								item.put("imageView0", "111");
								startHandler(HandleType_ReFresh,"");
						}
					}
					// This is set after the loop whether or not any logos loaded.
					isLoginOK = true;
					startHandler(5800, "");
				};

			}.start();
		} catch (Exception e) {
		}
	}

	@Override
	public void showMsg(Context c, String title, String message) {
		Dialog dia = new AlertDialog.Builder(c) // 创建提示框
				.setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(message)
				.setPositiveButton(
						"确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								close();
							}
						}).create();
		dia.show();
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of Back is taken, and it finishes the activity; other keys return
		// false.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			close();
			return true;
		} else {
			return false;
		}
	}

	private void setPageType() {
		int i = this.getIntent().getExtras().getInt("pagetype");
		switch (i) {
		}
	}
}
