/*
 * Shows a paged list of job offers and lets the user page forward, filter and open one offer. The
 * first page arrives as XML in the launching intent and is parsed off the UI thread. The parser
 * calls back endParserData, which updates the page counters and posts a message to mHandler. On
 * the UI thread, mHandler appends rows through getData, refreshes the adapter and starts the logo
 * download in getImg. The footer button calls sendByPage(1), which fetches the next page over HTTP
 * and sends the answer down the same parser path. Tapping a row fetches that job by its ID in send
 * and opens the detail page.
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
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TJob;
import com.h2h.zjx.object.TPage;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.saxparser.SaxParserXML;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Near_Job_ListPage_Activity extends Activity implements
		View.OnClickListener, Near_ListPageActivityImpl {

	/**
	 * Static, so it is shared by every instance; startParserData passes its current value to the
	 * parser.
	 */
	public static int ListPageType;

	public final static int ListPageType_kefu = 1;
	public final static int ListPageType_risi = 2;
	public final static int ListPageType_jiudian = 3;
	public final static int ListPageType_meirong = 4;
	public final static int ListPageType_shengchan = 5;
	public final static int ListPageType_lingshou = 6;
	public final static int ListPageType_jiazheng = 7;
	public final static int ListPageType_siji = 8;
	public final static int ListPageType_meiti = 9;
	public final static int ListPageType_sichang = 10;
	public final static int ListPageType_bianji = 11;
	public final static int ListPageType_caiwu = 12;
	public final static int ListPageType_jinrong = 13;
	public final static int ListPageType_changcu = 14;
	public final static int ListPageType_shengchanyingxiao = 15;
	public final static int ListPageType_yiliao = 16;
	public final static int ListPageType_guanggao = 17;
	public final static int ListPageType_jianzhu = 18;
	public final static int ListPageType_jishuanji = 19;
	public final static int ListPageType_jiaoyu = 20;
	public final static int ListPageType_falv = 21;

	/**
	 * Codes posted to mHandler through startHandler; getImg posts the literal 5, which is
	 * HandleType_ReFresh.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ReFresh = 5;

	/**
	 * Row count after the last append, recorded by getData only while more pages remain.
	 */
	int appendIndex;
	boolean isAppendData;
	/**
	 * Position of the last tapped row, handed to the detail page.
	 */
	int pageIndex;
	/**
	 * pageNo is the 1-based page last loaded, and pageSize and totalCount come from the parsed
	 * page; with pageNo 2 and pageSize 10, that page filled rows 10 to 19.
	 */
	public int pageNo = 0;
	public int pageSize = 0;
	public int totalCount = 0;
	private TPage tPage;
	private TextView button_cancel;
	private TextView button_shaixuan;
	private Button bt;
	private TextView pg;
	private View moreView;

	ListView lv;
	ListTAdapter_FC tAdapter_FC;
	String firID = "";
	String secID = "";

	/**
	 * listAll backs the adapter with one map per row. lisRecordID and lisRecordValue grow in the
	 * same order, so index i names the same job in all three.
	 */
	List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
	List<TJob> listRecord = new ArrayList<TJob>();
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();
	String TAG = "job";
	String DISTRICTID = Static.getInstance().gettRecentSite().DISTRICTID;
	String streetID = Static.getInstance().gettRecentSite().STREETID;
	/**
	 * Replaced in onCreate by the intent's array. When non-null, sendByPage reads entry 6, which
	 * must hold three fields separated by "$".
	 */
	String[] menus = new String[7];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.list_t_fc);

		lv = (ListView) findViewById(R.id.list_t_fc_listview);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// pos doubles as an index into lisRecordID, relying on the row order that getData
				// keeps; the footer row after the rows has no ID. pageIndex is later passed to the
				// detail page.
				if (pos >= lisRecordID.size()) {
					return;
				}
				pageIndex = pos;
				Map<String, Object> item = (Map<String, Object>) parent
						.getItemAtPosition(pos);
				send(lisRecordID.get(pos));
			}
		});
		// Registers this activity in the application's TUI list.
		App app = (App) this.getApplication();
		app.getTuis().add(new TUI(this));

		menus = getIntent().getExtras().getStringArray("menus");
		init();

		// The wait dialog stays up until mHandler handles HandleType_LoadData.
		WaitUI.Show(this, "加载中...");
		// The parser runs on this worker thread and reports back through endParserData, which
		// reaches the UI only through startHandler.
		new Thread() {
			@Override
			public void run() {
				startParserData(getIntent().getExtras().getString("xml"));
			}
		}.start();

		// These calls throw if either extra is absent. firID becomes part of the load-more URL.
		firID = getIntent().getExtras().get("firID").toString();
		secID = getIntent().getExtras().get("secID").toString();

		// The adapter holds listAll itself, so rows added later by getData appear after
		// notifyDataSetChanged.
		tAdapter_FC = new ListTAdapter_FC(this, listAll);

		moreView = getLayoutInflater().inflate(
				R.layout.listviewfoxmlloadmoredata, null);
		bt = (Button) moreView.findViewById(R.id.bt_load);
		pg = (TextView) moreView.findViewById(R.id.pg);
		// The footer is added before setAdapter, which older ListView versions require.
		lv.addFooterView(moreView);
		lv.setAdapter(tAdapter_FC);

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until HandleType_LoadData or HandleType_Failed
				// re-enables it, so repeated taps cannot request pages twice.
				bt.setText(R.string.loading_more_ing);
				bt.setClickable(false);
				sendByPage(1);
			}
		});
	}

	/**
	 * Created on the main thread when the activity is built, so handleMessage runs on the UI
	 * thread; every list change after a load happens here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			Log.i("TAG", "type:" + type);
			switch (type) {
			case HandleType_LoadData: {
				WaitUI.Cancel();
				Log.i("TAG", "HandleType_LoadData-totalCount:" + totalCount);
				// No results: the footer is removed, the network is checked and the no-results
				// view is shown.
				if (totalCount == 0) {
					WaitUI.Cancel();
					lv.removeFooterView(moreView);
					Static.getInstance().CheckNet(Near_Job_ListPage_Activity.this);
					Static.getInstance().setnoresults(Near_Job_ListPage_Activity.this);
				} else {
					// getData appends the new rows before getImg starts, because getImg writes
					// logos into those rows by index.
					getData(tPage);
					tAdapter_FC.notifyDataSetChanged();
					setPageType();
					bt.setText(R.string.loading_more_txt);
					bt.setClickable(true);
					getImg();
				}
				break;
			}
			case HandleType_Activity: {
				Intent toserverlist = new Intent(Near_Job_ListPage_Activity.this,
                        Near_Job_info_Activity.class);
                // msg.obj is the answer fetched by send. The full ID and title lists go along with
                // it, so the detail page gets every loaded job along with the tapped position.
                toserverlist.putExtra("xml", msg.obj.toString());
                toserverlist.putExtra("item_title", getIntent().getExtras()
						.getString("item_title"));
                toserverlist.putStringArrayListExtra("IDi", lisRecordID);
				toserverlist.putStringArrayListExtra("IDv", lisRecordValue);
				toserverlist.putExtra("pageIndex", pageIndex);
                startActivity(toserverlist);
				break;
			}
			case HandleType_Finish: {
				// There are no further pages, so a notice is shown and the footer is removed.
				Toast.makeText(Near_Job_ListPage_Activity.this, "已经没有内容了",
						Toast.LENGTH_SHORT).show();
				lv.removeFooterView(moreView);
				WaitUI.Cancel();
			}
			case HandleType_ReFresh: {
				tAdapter_FC.notifyDataSetChanged();
				break;
			}
			case HandleType_Failed: {
				// The same page can be asked for again.
				pageNo--;
				Toast.makeText(Near_Job_ListPage_Activity.this, "操作失败",
						Toast.LENGTH_SHORT).show();
				bt.setText(R.string.loading_more_txt);
				bt.setClickable(true);
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void startParserData(String string) {
		try {
			Log.i("TAG", "startParserData-string:" + string);
			SaxParserXML.getInstance().startParser(this, 3, ListPageType,
					string);
		} catch (Exception e) {
			Log.d("TAG", "startParser catch ");
		}
	}
	

	/**
	 * Receives the parsed page and keeps it in tPage for getData and getImg.
	 */
	public void endParserData(TPage tPage, int SaxListPageCommandID) {
		this.tPage = tPage;
		Log.i("TAG", "endParserData:" + totalCount);

		// The counts change only when both pageNo and pageSize are non-empty. Otherwise the
		// previous totalCount is kept, so a first load with empty fields shows the no-results
		// path, and a later page without them (the parser's empty page for a failed request or
		// an unreadable answer) is reported as failed. totalCount must then parse as an int.
		if (!tPage.pageNo.equals("")
				&& !tPage.pageSize.equals("")) {

			pageNo = Integer.parseInt(tPage.pageNo);
			pageSize = Integer.parseInt(tPage.pageSize);
			totalCount = Integer.parseInt(tPage.totalCount);
			Log.i("TAG", "tPage.pageNo.equals-totalCount:" + totalCount);
		} else if (totalCount != 0) {
			startHandler(HandleType_Failed, "");
			return;
		}
		startHandler(HandleType_LoadData, "");
	}

	/**
	 * flag 0 steps back a page and flag 1 steps forward; any other value checks pageNo without
	 * moving it.
	 */
	private void sendByPage(int flag) {
		String cap = "";
		if (flag == 0) {
			pageNo--;
		} else if (flag == 1) {
			pageNo++;
		}
		// pageNo must stay within the pages that totalCount fills. When a step leaves that range it
		// is undone below, so pageNo is left unchanged. With pageNo 3, pageSize 10, totalCount 25
		// and flag 1, it becomes 4, is rejected, and returns to 3.
		if (pageNo > 0 && (pageNo - 1) * pageSize < totalCount) {
			new Thread() {
				@Override
				public void run() {
					String areaspell = Static.getInstance().getAreaSpell(
							Static.getInstance().gettRecentSite().DISTRICTNAME);
					// On the home tab the district and street are set to "-1" and the area spell
					// is cleared, though a non-null menus array still overrides areaspell.
					if (MainTabActivity.CurrentTabTag.equals("tab_tag_home")) {
						DISTRICTID = "-1";
						streetID = "-1";
						areaspell = "";
					}
					String salary = "";
					String jzpz = "";
					// The split must yield at least three parts, or indexing throws inside this
					// thread.
					if (menus != null) {
						// filter menu entry: area spell, secondary filter, salary
						String[] spell = Str.split(menus[6], "$");
						areaspell = spell[0];
						jzpz = spell[1];
						salary = spell[2];
					}
					// The URL carries the city spell, firID, the area spell, the new pageNo, the
					// secondary filter and the salary.
					String tempurl = "http://jobs-portal.example:8081/"
							+ Static.getInstance().getCurrentCitySpell()
							+ "/zpqzlb/m-tlc-"+firID+"-a-" + areaspell + "-p-" + pageNo + "-t--slc-" + jzpz + "-s-" + salary;
					String resultString = HttpConnect
							.sendDataByHttpGet(tempurl);
					// The answer goes through the same parser, so endParserData either appends the
					// page or reports it as failed.
					startParserData(resultString);
				}
			}.start();
		} else {
			// When the step leaves the range, the footer is removed and the step is undone.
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
	 * Downloads company logos for the page just appended, one at a time, and posts a refresh after
	 * each logo arrives.
	 */
	void getImg() {
		try {
			// The page and its first row are taken now: a load-more tap while the logos download
			// moves pageNo and tPage on to the next page.
			final TPage page = tPage;
			// With pageSize 10 and pageNo 3, the page's first row is listAll index 20.
			final int first = pageSize * (pageNo - 1);
			new Thread() {
				@Override
				public void run() {
					Map<String, Object> map = null;
					Bitmap b = null;
					int size = page.tRecords.elementAt(0).tJob.size();
					for (int i = 0; i < size; i++) {
						TJob tRecord1 = (TJob) page.tRecords
								.elementAt(0).tJob.elementAt(i);
						// Logos matching either default marker are skipped. Both checks run, since
						// the operator is the non-short-circuit |.
						if (tRecord1.companyLogo.indexOf("s_2012021016575386.gif") != -1
								| tRecord1.companyLogo.indexOf("logdefault") != -1) {
							// default logos keep the placeholder image
						} else {
							map = listAll.get(first + i);
							b = ImageEngine
									.getBitmapByUrl(tRecord1.companyLogo);

							if (b != null) {
								// The logo is scaled to 70 by 65. Message 5 makes the adapter
								// redraw on the UI thread.
								b = ImageEngine.ZoomImage(b, 70, 65);
								map.put("bitmap", b);
								map.put("imageView0", "111");
								startHandler(5, "");
							}
						}

				}
			}
		}.start();
	} catch (Exception e) {

		}
}



	/**
	 * Wires the two title buttons and sets the title text; any failure here is swallowed.
	 */
	public void init() {
		try {
			button_cancel = (TextView) findViewById(R.id.list_t_fc_title_button);
			button_cancel.setOnClickListener(this);
			TextView title = (TextView) findViewById(R.id.list_t_fc_title_text);
			title.setText(getIntent().getExtras().getString("item_title"));
			button_shaixuan = (TextView) findViewById(R.id.list_t_fc_title_button_shaixuan);
			button_shaixuan.setOnClickListener(this);
		} catch (Exception e) {

		}
	}

	/**
	 * The cancel button closes the list. The filter button opens the filter page with the title,
	 * firID and secID.
	 */
	public void onClick(View a) {
		try {
			if (button_cancel == a) {
				finish();
			} else if (button_shaixuan == a) {
				Intent shaixuan = new Intent(Near_Job_ListPage_Activity.this,
						Near_Job_shaixuan_Activity.class);
				shaixuan.putExtra("item_title", getIntent().getExtras()
						.getString("item_title"));
				shaixuan.putExtra("firID", firID);
				shaixuan.putExtra("secID", secID);
				startActivity(shaixuan);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Wraps the code and a string payload in a Message for mHandler.
	 */
	protected void startHandler(int handelType, String obj) {
		Message msg = new Message();
		msg.what = handelType;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	/**
	 * Shows a wait dialog, fetches the job with this ID on a worker thread and posts the raw
	 * answer as HandleType_Activity.
	 */
	public void send(final String id) {
		WaitUI.Show(this, "连接中...");

		new Thread() {
			public void run() {
				App tMain = ((App) getApplication());
				String industryId = SetListPageType.industryId;
				String typeid1 = SetListPageType.typeid1;
				String tempurl = "http://jobs-portal.example:8081/zp-m-" + id;
				String result = HttpConnect.sendDataByHttpGet(tempurl);
				startHandler(HandleType_Activity, result);
			}
		}.start();

	}

	/**
	 * Builds one row per TJob in the page's first record and appends the ID and title in the same
	 * order.
	 */
	private void getData(TPage tP) {
		int size = tP.tRecords.elementAt(0).tJob
				.size();// 接收总条数
		for (int i = 0; i < size; i++) {
			Map<String, Object> map1 = new HashMap<String, Object>();
			TJob tRecord1 = (TJob) tP.tRecords.elementAt(0).tJob
					.elementAt(i);
			listRecord.add(tRecord1);
			lisRecordID.add(tRecord1.recruitId);
			lisRecordValue.add(tRecord1.title);

			map1.put("imageView0", "");
			map1.put("text1", tRecord1.title + "");
			map1.put("text2", tRecord1.refreshTime);
			map1.put("text3", tRecord1.salary);
			map1.put("text4", tRecord1.cityId);
			map1.put("text5", tRecord1.companyName);
			map1.put("text6", "");
			map1.put("text7", "");
			map1.put("text8", "");
			map1.put("text9", "");

			listAll.add(map1);
		}
		// The footer is removed once the loaded pages reach the total: with pageNo 3, pageSize 10
		// and totalCount 25, 30 is at least 25, so no more loads are offered.
		if ((pageNo * pageSize) >= totalCount || totalCount == 0) {
			lv.removeFooterView(moreView);
		} else {
			appendIndex = listAll.size();
		}
	}

	@Override
	public void showMsg(Context context, String tital, String msg) {
		Dialog dlg = new AlertDialog.Builder(context).setTitle(tital)
				.setIcon(android.R.drawable.ic_dialog_alert).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						close();
					}
				}).create();
		dlg.show();
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press closes the activity; other keys return false, so they are not
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			close();
			return true;
		}
		return false;
	}

	private void setPageType() {
		int key = getIntent().getExtras().getInt("pagetype");
		switch (key) {
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	};

	@Override
	protected void onPause() {
		super.onPause();
	};

}
