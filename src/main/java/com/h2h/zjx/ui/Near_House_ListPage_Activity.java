/*
 * Shows a paged list of house records for one category, and opens a record's detail screen on tap.
 * The first page's XML comes in the intent and is parsed on a background thread by SaxParserXML.
 * endParserData takes the parsed TPage and posts a message to mHandler, which updates the views on
 * the main thread. The footer button requests the next page over HTTP, and that answer goes back
 * through the same parse and message path. pageNo, pageSize and totalCount are shared by these
 * steps and decide whether the footer stays.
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

public class Near_House_ListPage_Activity extends Activity implements
		View.OnClickListener, Near_ListPageActivityImpl {

	/**
	 * Filled from the parsed page's text fields in endParserData; totalCount stays 0 until a page
	 * reports a count, and the handler reads 0 as "no results".
	 */
	public int pageNo = 0;
	public int pageSize = 0;
	public int totalCount = 0;

	String firID = "";
	String secID = "";

	/**
	 * listAll backs the adapter, and listRecord holds the TRecord for each row in the same order,
	 * so a row position indexes both.
	 */
	List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
	List<TRecord> listRecord = new ArrayList<TRecord>();

	/**
	 * The ID and TITLE of every loaded row, in row order; both lists go whole to the detail screen
	 * with pageIndex.
	 */
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();

	ListTAdapter_FC tAdapter_FC;
	private TPage tPage;
	// 页面类型
	public static int ListPageType;
	// 各位类型
	public static final int ListPageType_fangwuchuzu = 1;
	public static final int ListPageType_fangwuhezhu = 2;
	public static final int ListPageType_fangwuqiuzu = 3;
	public static final int ListPageType_duanzufang_rizufang = 4;
	public static final int ListPageType_ershoufangchushou = 5;
	public static final int ListPageType_canyin_jiulou = 6;
	public static final int ListPageType_linjiedianmian_dishang = 7;
	public static final int ListPageType_yule_meirongmeile = 8;
	public static final int ListPageType_hezuheying = 9;
	public static final int ListPageType_shangcheng_guitai_dangkou = 10;
	public static final int ListPageType_chaoshi_baihuo = 11;
	public static final int ListPageType_chaoshi_xiezilou = 12;
	public static final int ListPageType_chaoshi_shangzhubangong = 13;
	public static final int ListPageType_chaoshi_changfang_cangku_tudi = 14;

	// 点击的行位置
	int pageIndex;
	// 新页面的开始下标
	int appendIndex;
	boolean isAppendData;

	private Button bt;
	private View moreView;
	private TextView pg;
	ListView lv;

	private TextView button_cancel;
	private TextView button_shaixuan;
	/**
	 * Replaced in onCreate by the intent's "menus" array; when that array is present, its second
	 * entry is the request body for paging.
	 */
	String[] menus = new String[7];

	/**
	 * Runs on the main thread. what 0 means a page was parsed, 1 carries a detail response in obj,
	 * 2 means no more records, and 6 that the next page did not come.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleType_LoadData:
				WaitUI.Cancel();
				// Nothing was counted after the first parse, so the footer is dropped and the
				// no-results view is shown.
				if (totalCount == 0) {
					Static.getInstance().CheckNet(
							Near_House_ListPage_Activity.this);
					lv.removeFooterView(moreView);
					Static.getInstance().setnoresults(
							Near_House_ListPage_Activity.this);
				} else {
					// Rows are appended before notifyDataSetChanged so the adapter sees them;
					// getData may also remove the footer when this was the last page.
					getData(tPage);
					tAdapter_FC.notifyDataSetChanged();
					setPageType();
					bt.setText(R.string.loading_more_txt);
					bt.setClickable(true);
				}
				break;
			case HandleType_Activity:
				Intent intent = new Intent(Near_House_ListPage_Activity.this,
						Near_House_info_Activity.class);
				// msg.obj is the detail response text posted by send.
				intent.putExtra("xml", msg.obj.toString());
				intent.putExtra("item_title", getIntent().getExtras()
						.getString("item_title"));
				intent.putStringArrayListExtra("IDi", lisRecordID);
				intent.putStringArrayListExtra("IDv", lisRecordValue);
				intent.putExtra("pageIndex", pageIndex);
				startActivity(intent);
				break;
			case HandleType_Finish:
				Toast.makeText(Near_House_ListPage_Activity.this, "已经没有内容了",
						Toast.LENGTH_SHORT).show();
				lv.removeFooterView(moreView);
				WaitUI.Cancel();
				break;
			case HandleType_Failed:
				// The same page can be asked for again.
				pageNo--;
				Toast.makeText(Near_House_ListPage_Activity.this, "操作失败",
						Toast.LENGTH_SHORT).show();
				bt.setText(R.string.loading_more_txt);
				bt.setClickable(true);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_t_fc);

		lv = (ListView) findViewById(R.id.list_t_fc_listview);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int pos, long id) {
				// With no header views, pos indexes listRecord directly; the footer row after the
				// records holds none.
				if (pos >= listRecord.size()) {
					return;
				}
				pageIndex = pos;
				Map item = (Map) parent.getItemAtPosition(pos);
				TRecord tRecord = listRecord.get(pos);// itemID
				send(tRecord.ID);
			}
		});
		// Adds a TUI built around this activity to the application's list.
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));
		init();

		WaitUI.Show(Near_House_ListPage_Activity.this, "加载中...");
		new Thread() {
			public void run() {
				// Parsing runs off the main thread; the wait dialog shown above is closed by the
				// handler on what 0 or 2.
				startParserData(getIntent().getExtras().getString("xml"));
			}
		}.start();

		firID = getIntent().getExtras().get("firID").toString();
		secID = getIntent().getExtras().get("secID").toString();

		menus = (String[]) getIntent().getExtras().getStringArray("menus");

		tAdapter_FC = new ListTAdapter_FC(this, listAll);

		// 底部的加载更多
		moreView = getLayoutInflater().inflate(
				R.layout.listviewfoxmlloadmoredata, null);
		bt = (Button) moreView.findViewById(R.id.bt_load);
		pg = (TextView) moreView.findViewById(R.id.pg);
		// Before API 19, ListView requires footers to be added before setAdapter, so this order
		// matters there.
		lv.addFooterView(moreView);

		lv.setAdapter(tAdapter_FC);

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The button stays disabled until the handler enables it again on what 0 or 6, so
				// one tap sends only one request.
				bt.setText(R.string.loading_more_ing);
				bt.setClickable(false);
				sendByPage(1);
			}
		});
	}

	public void startParserData(String xml) {
		try {
			// The 1 and ListPageType are passed on to the parser together with this activity and
			// the XML.
			SaxParserXML.getInstance().startParser(this, 1, ListPageType, xml);
		} catch (Exception e) {

		}
	}

	/**
	 * Called on the parsing thread, so it only stores the page and posts a message; all view
	 * changes happen in mHandler.
	 */
	public void endParserData(TPage tPage, int SaxListPageCommandID) {
		this.tPage = tPage;

		// && binds tighter than ||. A first load with nothing parsed still takes the what-0 path
		// so the no-results view appears. A later empty page sends what 2, or what 6 when it has
		// no page number: the parser's empty page for a failed request or an unreadable answer.
		if (tPage != null && !tPage.tRecords.isEmpty() || totalCount == 0) {
			// Counts are read only when pageNo and pageSize are non-empty; Integer.parseInt throws
			// NumberFormatException if any of the three is not a number.
			if (tPage != null && !tPage.pageNo.equals("")
					&& !tPage.pageSize.equals("")) {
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
	 * 翻页，flag 为 0 向上翻页，为 1 向下翻页
	 */
	private void sendByPage(int flag) {

		String cap = "";
		if (flag == 0) {
			// 向上翻页
			--pageNo;
		} else if (flag == 1) {
			// 向下翻页
			++pageNo;
		}

		// The rows before pageNo must stay below totalCount. With pageNo 3, pageSize 10 and
		// totalCount 25, a next-page request makes it 4, fails this test, and is rolled back to 3.
		if (pageNo > 0 && (pageNo - 1) * pageSize < totalCount) {
			isAppendData = true;
			new Thread() {
				@Override
				public void run() {

					// On the home tab the district and street are replaced by "-1", the same value
					// the other unset filters use.
					String districtId = Static.getInstance().gettRecentSite().DISTRICTID;
					String streetId = Static.getInstance().gettRecentSite().STREETID;

					if (MainTabActivity.CurrentTabTag.equals("tab_tag_home"))// 首页
					{
						districtId = "-1";
						streetId = "-1";
					}
					String TEMPRESULTSTRING = CreateData.GetHouseList(firID,
							secID, Static.getInstance().getCurrentCitytItem().id,
							districtId, streetId, "-1", "-1", "-1", "-1", "-1", "-1", ""
									+ pageNo,
							Static.getInstance().addtime);
					// With menus present, its second entry replaces the built request, and only
					// its "<page>-1</page>" is swapped for the current page.
					if (menus != null) {
						TEMPRESULTSTRING = menus[1].replace(
								"<page>-1</page>", "<page>" + pageNo
										+ "</page>");
					}
					String resultString = HttpConnect.sendDataByHttpPost(
							"http://api.example/InfoList.asmx", TEMPRESULTSTRING,
							"\"http://api.example/GetHouseList\"");

					// The answer runs through the same parse path, so endParserData and getData
					// append it under the rows already shown.
					startParserData(resultString);
				}
			}.start();
		} else {
			// Out of range: the footer goes and pageNo is moved back, so it still names the last
			// page loaded.
			lv.removeFooterView(moreView);
			if (flag == 0) {
				cap = "无上一页";
				++pageNo;
			} else if (flag == 1) {
				cap = "无下一页";
				--pageNo;
			}
			Toast.makeText(this, cap, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化数据
	 * 
	 */
	public void init() {
		try {
			button_cancel = (TextView) findViewById(R.id.list_t_fc_title_button);
			button_cancel.setOnClickListener(this);

			TextView textView = (TextView) findViewById(R.id.list_t_fc_title_text);
			textView.setText(getIntent().getExtras().getString("item_title"));

			button_shaixuan = (TextView) findViewById(R.id.list_t_fc_title_button_shaixuan);
			button_shaixuan.setOnClickListener(this);
		} catch (Exception e) {
			// A missing title view or missing extras is logged here instead of stopping onCreate.
			Log.e(getClass().toString() + "init().e=", e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (button_cancel == v) {
				finish();
			} else if (button_shaixuan == v) {
				// The filter screen gets the same title and category IDs this list was opened
				// with.
				Intent intent = new Intent(
						Near_House_ListPage_Activity.this,
						Near_House_FC_shaixuan_Activity.class);
				intent.putExtra("item_title", getIntent().getExtras().getString(
						"item_title"));
				intent.putExtra("firID", firID);
				intent.putExtra("secID", secID);
				startActivity(intent);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Can be called from any thread; mHandler is created with the activity on the main thread, so
	 * handleMessage runs there.
	 */
	protected void startHandler(int handelType, String text) {
		/* 将内容传递给handleMessage() */
		Message msg = new Message();
		msg.what = handelType;
		msg.obj = text;

		mHandler.sendMessage(msg);
	}

	/**
	 * 请求指定记录的详情页面
	 */
	public void send(final String id) {
		WaitUI.Show(this, "连接中...");

		new Thread() {
			@Override
			public void run() {

				App application = (App) getApplication();
				// The industry and item code come from static fields of SetListPageType, not from
				// this activity.
				String industryID = SetListPageType.industryId;
				String itemCode = SetListPageType.typeid1;
				// 内容详情软件信息接口
				String response = HttpConnect
						.sendDataByHttpPost("http://api.example/UltimatePage.asmx",
								CreateData.GetUltimatePage(industryID,
										itemCode, id),
								"\"http://api.example/GetPage\"");
				// The raw response string becomes msg.obj for what 1.
				startHandler(HandleType_Activity, response);
			}
		}.start();
	}

	/**
	 * Appends each record to listRecord, lisRecordID, lisRecordValue and listAll together, so the
	 * four lists stay the same length and order.
	 */
	private void getData(TPage tPage) {

		int size = tPage.tRecords.size();
		TRecord tRecord;
		for (int i = 0; i < size; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			tRecord = tPage.tRecords.elementAt(i);
			listRecord.add(tRecord);

			lisRecordID.add(tRecord.ID);
			lisRecordValue.add(tRecord.TITLE);
			map.put("imageView0", tRecord.IMG);
			map.put("text1", tRecord.TITLE);
			map.put("text2", tRecord.TIME);
			map.put("text3", tRecord.DISTRICT);
			map.put("text4", tRecord.STREET);
			// Columns text5 to text9 depend on ListPageType: types 1 and 2 fill the same fields,
			// and types 6 to 14 or an unset type fall to the last branch with a red price.
			if (ListPageType == ListPageType_fangwuchuzu) {
				// 出租房
				map.put("text5", tRecord.ROOM_TYPE);
				map.put("text6", "");
				map.put("text7", "");
				map.put("text8", tRecord.STREET);
				map.put("text9", tRecord.PRICE + "");
			} else if (ListPageType == ListPageType_fangwuhezhu) {
				// 合住房
				map.put("text5", tRecord.ROOM_TYPE);
				map.put("text6", "");
				map.put("text7", "");
				map.put("text8", tRecord.STREET);
				map.put("text9", tRecord.PRICE + "");
			} else if (ListPageType == ListPageType_fangwuqiuzu) {
				// 求租房
				map.put("text5", "");
				map.put("text6", "");
				map.put("text7", tRecord.TEL);
				map.put("text8", "");
				map.put("text9", "");
			} else if (ListPageType == ListPageType_duanzufang_rizufang) {
				// 短租房/日租房
				map.put("text5", "");
				map.put("text6", "");
				map.put("text7", "");
				map.put("text8", tRecord.STREET);
				map.put("text9", tRecord.PRICE);
			} else if (ListPageType == ListPageType_ershoufangchushou) {
				// 二手房出售
				map.put("text5", tRecord.ROOM_TYPE);
				map.put("text6", tRecord.TEL);
				map.put("text7", "");
				map.put("text8", tRecord.STREET);
				map.put("text9", tRecord.PRICE + "");
			} else {
				map.put("text5", tRecord.TYPE_SECOND);
				map.put("text6", tRecord.AREA);
				map.put("text7", tRecord.PRICE);
				map.put("text7_color", "red");
				map.put("text8", "");
				map.put("text9", "");
			}
			listAll.add(map);
		}
		// The footer stays while the rows through pageNo are fewer than totalCount: with pageSize
		// 10 and totalCount 25, page 2 gives 20 and keeps it, and page 3 gives 30 and removes it.
		if (pageNo * pageSize < totalCount && totalCount != 0) {
			appendIndex = listAll.size();
		} else {
			lv.removeFooterView(moreView);
		}
	}

	public void showMsg(Context context, String title, String caption) {
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_alert).setMessage(caption)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// The OK button closes the whole activity, not just the dialog.
						close();
					}
				}).create();
		dialog.show();
	}

	public void close() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the activity; repeats and other keys return false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			close();
			return true;
		}
		return false;
	}

	/**
	 * 设置页面的类型
	 */
	private void setPageType() {
		// getInt returns 0 when "pagetype" is absent, which goes to the default case.
		int key = getIntent().getExtras().getInt("pagetype");
		switch (key) {
		case ListPageType_fangwuchuzu:
			break;
		case ListPageType_fangwuhezhu:
			break;
		case ListPageType_fangwuqiuzu:
			break;
		case ListPageType_duanzufang_rizufang:
			break;
		case ListPageType_ershoufangchushou:
			break;
		case ListPageType_canyin_jiulou:
			break;
		case ListPageType_linjiedianmian_dishang:
			break;
		case ListPageType_yule_meirongmeile:
			break;
		case ListPageType_hezuheying:
			break;
		case ListPageType_shangcheng_guitai_dangkou:
			break;
		case ListPageType_chaoshi_baihuo:
			break;
		case ListPageType_chaoshi_xiezilou:
			break;
		case ListPageType_chaoshi_changfang_cangku_tudi:
			break;
		case ListPageType_chaoshi_shangzhubangong:
			break;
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
