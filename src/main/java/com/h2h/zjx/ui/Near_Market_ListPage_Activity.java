/*
 * Shows a paged list of market listings and opens a detail screen for a tapped row. The XML handed
 * in through the intent is parsed on a worker thread. endParserData receives the parsed page and
 * posts a message to mHandler, which on the main thread appends the records with getData and
 * refreshes the adapter. The footer button asks for the next page through sendByPage, whose reply
 * goes through the same parse, callback and handler path. pageNo, pageSize and totalCount are
 * shared by these steps, and the four record lists grow together so a list position finds the same
 * record in each.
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

public class Near_Market_ListPage_Activity extends Activity implements
		View.OnClickListener, Near_ListPageActivityImpl {
	private TPage tPage;
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;

	/**
	 * Paging state taken from the last page that carried numbers; sendByPage moves pageNo before a
	 * request, and the failure and out-of-range paths move it back.
	 */
	public int pageNo = 0;
	public int pageSize = 0;

	public int totalCount = 0;

	int pageIndex;
	String firID = "";
	String secID = "";
	private TextView button_cancel;

	private TextView button_shaixuan;

	/**
	 * listAll feeds the adapter and listRecord keeps the parsed records, while lisRecordID and
	 * lisRecordValue hold their IDs and titles for the detail screen; getData appends to all four
	 * in the same order, so index i refers to the same record in each.
	 */
	List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
	ListTAdapter_FC tAdapter_FC;
	ListView lv;
	List<TRecord> listRecord = new ArrayList<TRecord>();
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();

	private View moreView;
	private Button bt;
	private TextView pg;
	/**
	 * Created with the activity on the main thread, so every message, whichever thread sent it, is
	 * handled where the views may be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case HandleType_LoadData:
				WaitUI.Cancel();
				// totalCount is still 0 when no page with paging numbers has arrived or the server
				// reported no items, so nothing is appended and the load-more footer is dropped.
				if (totalCount == 0) {
					Static.getInstance().CheckNet(
							Near_Market_ListPage_Activity.this);
					Static.getInstance().setnoresults(
							Near_Market_ListPage_Activity.this);
					lv.removeFooterView(moreView);
				} else {
					// The adapter wraps listAll itself, so appending in getData and then notifying
					// is enough to show the new rows.
					getData(tPage);
					tAdapter_FC.notifyDataSetChanged();
					setPageType();
					// Re-enables the footer button that the click handler disabled before
					// requesting the page.
					bt.setText(R.string.loading_more_txt);
					bt.setClickable(true);
				}

				break;
			case HandleType_Activity:
				Intent in = new Intent(
						Near_Market_ListPage_Activity.this,
						Near_Market_info_Activity.class);
				// msg.obj is the reply text that send passed through startHandler.
				in.putExtra("xml", msg.obj.toString());
				in.putStringArrayListExtra("IDi", lisRecordID);
				in.putStringArrayListExtra("IDv", lisRecordValue);
				in.putExtra("item_title", Near_Market_ListPage_Activity.this.getIntent()
						.getExtras().getString("item_title"));
				in.putExtra("pageIndex", pageIndex);
				startActivity(in);
				break;
			case HandleType_Finish:
				Toast.makeText(Near_Market_ListPage_Activity.this, "已经没有内容了",
						Toast.LENGTH_SHORT).show();
				lv.removeFooterView(moreView);
				WaitUI.Cancel();
				break;
			case HandleType_Failed:
				// The same page can be asked for again.
				pageNo--;
				Toast.makeText(Near_Market_ListPage_Activity.this, "操作失败",
						Toast.LENGTH_SHORT).show();
				bt.setText(R.string.loading_more_txt);
				bt.setClickable(true);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	boolean isAppendData;
	int appendIndex;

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
	public static final int ListPageType_wenben = 12;
	public static final int ListPageType_yueqi = 13;
	public static final int ListPageType_wanju = 14;
	public static final int ListPageType_jiaju = 15;

	public static final int ListPageType_muying = 16;
	public static final int ListPageType_jiancai = 17;
	public static final int ListPageType_ershoushebei = 18;
	public static final int ListPageType_ershouqiche = 19;
	public static final int ListPageType_motuoche = 20;
	public static final int ListPageType_diandongche = 21;
	public static final int ListPageType_zixingche = 22;
	/**
	 * Static, so it is shared by every instance, and it is what the parser is given on each parse.
	 */
	public static int ListPageType;
	String menus[] = new String[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.list_t_fc);

		lv = (ListView) this.findViewById(R.id.list_t_fc_listview);
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));
		 // When the extra exists, its second element becomes the request template in sendByPage.
		 menus = this.getIntent().getExtras()
				.getStringArray("menus");
		init();
		WaitUI.Show(this, "加载中...");
		// The message posted after this parse cannot be handled before onCreate returns, because
		// the handler runs on this same thread, so the adapter, footer and button created below
		// already exist when getData runs.
		new Thread() {
			public void run() {
				startParserData(Near_Market_ListPage_Activity.this
						.getIntent().getExtras().getString("xml"));
			}
		}.start();

		// Both extras must be present; they select the category for every later page request and
		// for the filter screen.
		firID = this.getIntent().getExtras().get("firID").toString();
		secID = this.getIntent().getExtras().get("secID").toString();
		tAdapter_FC = new ListTAdapter_FC(this, listAll);
		moreView = getLayoutInflater().inflate(
				R.layout.listviewfoxmlloadmoredata, null);

		bt = (Button) moreView.findViewById(R.id.bt_load);
		pg = (TextView) moreView.findViewById(R.id.pg);
		lv.addFooterView(moreView);
		lv.setAdapter(tAdapter_FC);

		bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The button stays disabled until the handler's load or failure case resets it, so
				// a second tap cannot start another request for the next page meanwhile.
				bt.setText(R.string.loading_more_ing);
				bt.setClickable(false);
				sendByPage(1);
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
				// The footer row after the records holds none.
				if (pos >= listRecord.size()) {
					return;
				}
                // Kept so the detail screen knows which row was opened.
                pageIndex=pos;
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) p
						.getItemAtPosition(pos);

				// pos can index listRecord directly because the list has no header views and rows
				// are added in listRecord order.
				TRecord tRecord = listRecord.get(pos);
				String recorID = tRecord.ID;
				send(recorID);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The parse outcome arrives through endParserData; an exception thrown here is dropped, so no
	 * message is posted for that attempt.
	 */
	public void startParserData(String xml) {
		try {
			SaxParserXML.getInstance().startParser(this, 5, ListPageType, xml);
		} catch (Exception ex) {
		}
	}

	public void endParserData(TPage tPage, int SaxListPageCommandID) {
		this.tPage = tPage;
		// Runs on the parser's thread. A null or empty page after a load that reported a count
		// (totalCount not 0) means paging ran past the data, so message 2 removes the footer
		// instead of appending rows; without a page number it is the parser's empty page for a
		// failed request or an unreadable answer, and message 6 lets the page be asked for again.
		if ((tPage == null || tPage.pageNo.equals("")) && totalCount != 0) {
			this.startHandler(HandleType_Failed, "");
		} else if ((tPage == null || tPage.tRecords.isEmpty()) && totalCount != 0) {
			this.startHandler(HandleType_Finish, "");
		} else {
			// Paging numbers change only when a page came back with both pageNo and pageSize
			// non-empty; otherwise the values from the previous page stay in force.
			if (tPage != null && !tPage.pageNo.equals("") && !tPage.pageSize.equals("")) {
				pageNo = Integer.parseInt(tPage.pageNo);
				pageSize = Integer.parseInt(tPage.pageSize);
				totalCount = Integer.parseInt(tPage.totalCount);
			}

			this.startHandler(HandleType_LoadData, "");
		}

	}

	/**
	 * flag 0 steps back a page and 1 forward; any other value re-requests the current pageNo.
	 */
	private void sendByPage(final int flag) {
		String cap = "";
		if (flag == 0) {
			pageNo--;
		} else if (flag == 1) {
			pageNo++;
		}
		// Valid pages start at 1 while the rows before pageNo stay below totalCount. With
		// pageSize 10 and totalCount 25, pageNo 4 fails this test.
		if (pageNo > 0 && (pageNo - 1) * pageSize < totalCount) {
			// With pageSize 10 and totalCount 25, pageNo 3 passes because 20 is below 25, and the
			// request for page 3 starts on a new thread.
			new Thread() {
				public void run() {
					String districtID = Static.getInstance().gettRecentSite().DISTRICTID;
					String streetID = Static.getInstance().gettRecentSite().STREETID;
					// 首页默认的
					if(MainTabActivity.CurrentTabTag.equals("tab_tag_home")){
						districtID = "-1";
						streetID = "-1";
					}
					
					String item = CreateData.GetMarketList(firID, secID, Static.getInstance().getCurrentCitytItem().id, districtID, streetID, "-1", "-1", "-1", "-1", "-1", pageNo+"", Static.getInstance().addtime);
					// When a menus array came with the intent, its second element replaces the
					// built request and only its "<page>-1</page>" tag is rewritten, so pageNo 3
					// yields "<page>3</page>"; a template without that exact tag is sent
					// unchanged.
					if(menus!=null)
						 item=menus[1].replace("<page>-1</page>", "<page>"+pageNo+"</page>");
					String result = HttpConnect
							.sendDataByHttpPost("http://api.listing.example/InfoList.asmx", item,
									"\"http://api.listing.example/GetMarketList\"");
					// The reply goes through the same parser, so endParserData and the handler
					// decide whether rows are added, paging has ended or the request failed.
					startParserData(result);
				}
			}.start();
		} else {
			// Out of range: the footer is removed and pageNo is moved back, so it again names the
			// last page actually shown.
			lv.removeFooterView(moreView);
			if (flag == 0) {
				cap = "无上一页";
				pageNo++;
			} else if (flag == 1) {
				cap = "无下一页";
				pageNo--;
			}
			Toast.makeText(this, cap, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * An exception while binding the title views is caught here, which leaves the rest of this
	 * block's setup undone.
	 */
	public void init() {
		try {

			button_cancel = (TextView) findViewById(R.id.list_t_fc_title_button);
			button_cancel.setOnClickListener(this);
			TextView textView = (TextView) findViewById(R.id.list_t_fc_title_text);
			textView.setText(this.getIntent().getExtras()
					.getString("item_title"));

			button_shaixuan = (TextView) findViewById(R.id.list_t_fc_title_button_shaixuan);
			button_shaixuan.setOnClickListener(this);
		} catch (Exception ex) {

		}
	}

	public void onClick(View v) {
		try {
			if (button_cancel == v) {
				this.finish();
			} else if (button_shaixuan == v) {
				Intent in = new Intent(this,
						Near_Market_shaixuan_Activity.class);
				in.putExtra("item_title", this.getIntent().getExtras().getString("item_title"));
				in.putExtra("firID", firID);
				in.putExtra("secID", secID);
				startActivity(in);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Lets worker threads reach mHandler; data travels as msg.obj and is read only by the detail
	 * case.
	 */
	protected void startHandler(int handelType, String data) {
		Message hMsg = new Message();
		hMsg.what = handelType;
		hMsg.obj = data;
		mHandler.sendMessage(hMsg);
	}

	/**
	 * The row's ID is combined with the industry and type held in SetListPageType, and the reply
	 * is passed straight to the handler's detail case, which puts it in the intent as the xml
	 * extra.
	 */
	public void send(final String ID) {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			public void run() {
				App app = (App) getApplication();
				String industryID = SetListPageType.industryId;
				String typeID = SetListPageType.typeid1;
				String item = CreateData.GetUltimatePage(industryID, typeID, ID);

				String result = HttpConnect.sendDataByHttpPost(
						"http://api.listing.example/UltimatePage.asmx", item,
						"\"http://api.listing.example/GetPage\"");

				startHandler(HandleType_Activity, result);
			}
		}.start();
	}

	/**
	 * Called by the handler on the main thread, so the lists change only on the thread where the
	 * adapter reads them.
	 */
	private void getData(TPage tPage) {
		int size = tPage.tRecords.size();
		for (int i = 0; i < size; i++) {
			TRecord tRecord = (TRecord) tPage.tRecords.elementAt(i);

			listRecord.add(tRecord);

			lisRecordID.add(tRecord.ID);
			lisRecordValue.add(tRecord.TITLE);
			Map<String, Object> map = new HashMap<String, Object>();
			if (ListPageType != ListPageType_ershoujiadian) {
			}
			map.put("imageView0", tRecord.IMG);// 图片
			map.put("text1", tRecord.TITLE);// 标题
			map.put("text2", tRecord.TIME);// 日期
			map.put("text3", tRecord.STREET);
			String tel_str = tRecord.TEL;
			map.put("text4", tel_str);// 手机
			map.put("text5", tRecord.TYPE_SECOND);
			map.put("text6", tRecord.PRICE);
			map.put("text7", "");
			map.put("text8", "");
			map.put("text9", "");
			listAll.add(map);
		}
		// The footer stays while rows remain beyond this page: with pageSize 10 and totalCount 25,
		// pageNo 2 keeps it (20 < 25) and pageNo 3 removes it (30 is not below 25).
		if (pageNo * pageSize < totalCount && totalCount != 0) {
			appendIndex = listAll.size();
		} else {
			lv.removeFooterView(moreView);
		}
	}

	/**
	 * Builds an alert whose only button closes this activity.
	 */
	public void showMsg(Context Curr, String MsgTitle, String strMsg) {
		Dialog dialog = new AlertDialog.Builder(Curr)
				.setTitle(MsgTitle)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(strMsg)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								close();
							}
						}).create();// 创建

		dialog.show();
	}

	public void close() {
		Near_Market_ListPage_Activity.this.finish();
	}

	/**
	 * Only the first back event of a press closes the list; repeats from a held key and all other
	 * keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			close();
			return true;
		} else {
			return false;
		}
	}

	private void setPageType() {
		int pageType = this.getIntent().getExtras().getInt("pagetype");
		switch (pageType) {
		case ListPageType_ershoujiadian:
			break;
		default:
			break;
		}
	}

}
