/*
 * Lists the logged-in user's call records from the SQLite engine and lets the user clear them all,
 * delete one, or open its details. Row positions in listAll match indexes in
 * tCallRecords.callRecords, and the item dialog relies on that to find the record. Opening a
 * record builds the intent for a detail activity in sendForInfo and fetches the page on a
 * background thread. The thread posts the result to mHandler, which completes and starts that same
 * intent on the main thread.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.List_personCallRecordAdapter;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TCallRecord;
import com.h2h.zjx.object.TCallRecords;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCallActivity extends Activity implements View.OnClickListener, Near_ListPageActivityImpl {

	/**
	 * Holds the records in the same order as the rows of listAll. getData reloads both together so
	 * that list positions stay valid indexes.
	 */
	TCallRecords tCallRecords;

	public List_personCallRecordAdapter personCallRecordAdapter;

	public List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();

	/**
	 * These are the closeType codes for showMsg. On confirm, delall clears the records and close
	 * finishes the activity; close also hides the negative button. Any other value, such as
	 * Cancel, only dismisses the dialog.
	 */
	private final int delall = 0;
	private final int close = 1;
	private final int Cancel = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_person_callrecord);
		ListView lv = (ListView) this.findViewById(R.id.list_person_callrecord_listview);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				onItemEvent(pos);
			}
		});
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));
		getData();
		personCallRecordAdapter = new List_personCallRecordAdapter(this, listAll);
		lv.setAdapter(personCallRecordAdapter);

		initViews();

		// The empty-list notice uses the close type, so pressing OK also leaves the screen.
		if (listAll.size() == 0)
			showMsg(this, "提示", "暂无拨打记录", 1);
	}

	/**
	 * The dialog title is always the fixed prompt text. The negative button appears for every
	 * closeType except close, and the positive button acts according to closeType.
	 */
	public void showMsg(Context context, String title, String caption, final int closeType) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setMessage(caption);
		if (close != closeType)
			dialog.setNegativeButton("取	消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				switch (closeType) {
				case delall:
					delall();
					break;
				case close:
					finish();
					break;
				default:
					break;
				}
			}
		});
		dialog.show();
	}

	/**
	 * Asks the engine to delete records for the login user with an empty id. It then empties
	 * listAll without reloading and shows a notice of type close, so confirming it finishes the
	 * activity.
	 */
	private void delall() {
		Static.getInstance().sqLiteEngine.SQLiteDeleteCallRecord(Static.getInstance().loginUser, "");
		listAll.clear();
		personCallRecordAdapter.notifyDataSetChanged();
		showMsg(this, "提示", "记录清空完成", 1);
	}

	/**
	 * These members are required by the implemented interfaces and are left empty here.
	 */
	@Override
	public void showMsg(Context context, String title, String caption) {

	}

	@Override
	public void close() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The flag is not read. The dialog always uses the Cancel type, so both buttons only dismiss
	 * it.
	 */
	private void showMsg(Context context, String title, String caption, boolean flag) {
		showMsg(context, title, caption, Cancel);
	}

	/**
	 * pos is final so the listener can index tCallRecords. Choice 0 opens details and choice 1
	 * deletes that record by id. After a delete, getData reloads both lists before the adapter is
	 * notified, keeping rows and records aligned.
	 */
	private void onItemEvent(final int pos) {
		DialogInterface.OnClickListener select_listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0: // 查询
					sendForInfo(tCallRecords.callRecords.get(pos).industryid, tCallRecords.callRecords.get(pos).typeid1, tCallRecords.callRecords.get(pos).id, tCallRecords.callRecords.get(pos).item_title);
					break;
				case 1:
					String id = tCallRecords.callRecords.get(pos).id;
					Static.getInstance().sqLiteEngine.SQLiteDeleteCallRecord(Static.getInstance().loginUser, id);
					getData();
					personCallRecordAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		String things[] = { "查看详情", "删除记录" };
		new AlertDialog.Builder(this).setTitle("请选择").setItems(things, select_listener).show();

	}

	private void initViews() {
		TextView title_text = (TextView) this.findViewById(R.id.info_title_text1);
		title_text.setText("拨打记录");

		TextView title_button_delall = (TextView) this.findViewById(R.id.title_button_delall);
		title_button_delall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showMsg(PersonCallActivity.this, "提示", "您是否要清空拨打记录？", delall);
			}
		});

		TextView title_button_back = (TextView) this.findViewById(R.id.title_button_back);
		title_button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PersonCallActivity.this.finish();
			}
		});
	}

	/**
	 * Rebuilds the same listAll instance that the adapter was given, with title as text1 and time
	 * as text2. A null result from the engine leaves the list empty.
	 */
	private void getData() {
		listAll.clear();
		tCallRecords = Static.getInstance().getSqLiteEngine(this).SQLiteRetrieveCallRecord(Static.getInstance().loginUser);
		if (tCallRecords != null) {
			int size = tCallRecords.callRecords.size();
			for (int i = 0; i < size; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				TCallRecord callRecord = tCallRecords.callRecords.get(i);
				map.put("text1", callRecord.title);
				map.put("text2", callRecord.time);
				listAll.add(map);
			}
		}
	}

	/**
	 * These lists are sent as the "IDi" and "IDv" extras when a detail page opens.
	 */
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();
	/**
	 * The intent is shared between sendForInfo and the handler. A second request started before
	 * the first reply arrives replaces it.
	 */
	Intent intent = null;

	/**
	 * A null or empty industryId does nothing. Otherwise it must parse as an int. For example, "2"
	 * selects the house detail page and "9" falls to the common detail page, matching the HTTP GET
	 * branch, which handles every value above 5.
	 */
	public void sendForInfo(String industryId, String typeid1, String id, String item_title) {

		if (industryId != null && !industryId.equals("")) {

			int industryID = Integer.parseInt(industryId);

			SetListPageType.setNear_ListPage_childType(industryID, item_title);
			switch (industryID) {
			case 1:
				intent = new Intent(this, Near_Job_info_Activity.class);
				break;
			case 2:
				intent = new Intent(this, Near_House_info_Activity.class);
				break;
			case 3:
				intent = new Intent(this, Near_Ticket_info_Activity.class);
				break;
			case 4:
				intent = new Intent(this, Near_Friend_info_Activity.class);
				break;
			case 5:
				intent = new Intent(this, Near_Market_info_Activity.class);
				break;
			default:
				intent = new Intent(this, Near_Common_info_Activity.class);
				break;
			}

			intent.putExtra("item_title", item_title);
			threadForSendInfo(industryId, typeid1, id);
		}
	}

	/**
	 * The wait dialog is shown here and cancelled by the handler. Ids above 5 fetch a page by GET
	 * using the record id; all others send a POST built by CreateData with a SOAP action string.
	 */
	private void threadForSendInfo(final String industryId, final String typeid1, final String id) {
		WaitUI.Show(this, "连接中...");

		new Thread() {
			public void run() {
				String result = "";

				if (Integer.parseInt(industryId) > 5) {
					result = HttpConnect.sendDataByHttpGet("http://mall.shop.example/m-" + id);
				} else {
					result = HttpConnect.sendDataByHttpPost("http://face.service.example/UltimatePage.asmx", CreateData.GetUltimatePage(industryId, typeid1, id), "\"http://face.service.example/GetPage\"");
				}
				// The result goes back through the handler because the intent is completed and the
				// activity started on the main thread.
				startHandler(1, result);
			};
		}.start();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case 1: // 详情
				WaitUI.Cancel();
				// An empty reply or the text "Connerr" counts as a failure and shows a retry
				// prompt instead of opening the page.
				if (msg.obj.toString() == null || msg.obj.toString().equals("") || msg.obj.toString().equals("Connerr")) {
					showMsg(PersonCallActivity.this, "提示", "请重试", false);
				} else {
					intent.putExtra("xml", msg.obj.toString());
					intent.putStringArrayListExtra("IDi", lisRecordID);
					intent.putStringArrayListExtra("IDv", lisRecordValue);
					intent.putExtra("pageIndex", 0);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	protected void startHandler(int handelType, String content) {
		Message msg = new Message();
		msg.what = handelType;
		msg.obj = content;
		mHandler.sendMessage(msg);
	}

}
