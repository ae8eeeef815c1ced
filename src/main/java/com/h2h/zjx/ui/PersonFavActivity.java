/*
 * Shows the user's favourites list, merging records stored in SQLite with records fetched from the
 * server when the user is logged in. onCreate starts the server fetch on a worker thread, builds
 * the list from getData and wires the row and title-bar clicks. Worker threads for fetch, detail
 * lookup and delete never touch views; they post a message type and payload to mHandler, which
 * updates lists and dialogs on the main thread. The fields tCallRecords, listAll and
 * tGetReason.tRecords are kept index-aligned, with local records first, so one row position
 * addresses all three.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.List_personFavAdapter;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TFavRecord;
import com.h2h.zjx.object.TFavRecords;
import com.h2h.zjx.object.TGetINFOUSER;
import com.h2h.zjx.object.TGetReason;
import com.h2h.zjx.object.TRecord;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.SendDataUtil;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonFavActivity extends Activity implements OnClickListener,
		Near_ListPageActivityImpl {
	/**
	 * Adapter bound to listAll; call notifyDataSetChanged after any change to listAll.
	 */
	public List_personFavAdapter personFavRecordAdapter;
	/**
	 * One map per row with keys text1, text2 and item_title, in the same order as
	 * tCallRecords.favRecords.
	 */
	public List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();

	TFavRecords tCallRecords;

	TGetReason tGetReason;
	TGetINFOUSER tGetReasonDelete;

	/**
	 * Close modes for showMsg: OK clears everything, OK closes the screen, or OK just dismisses.
	 */
	private final int delall = 0;
	private final int close = 1;
	private final int Cancel = 2;

	/**
	 * Row last tapped; the delete handler later removes this position from every list.
	 */
	int index;
	/**
	 * Count of local SQLite records, taken before server records are appended, so server record k
	 * sits at row limit + k.
	 */
	int limit;

	Intent intent = null;

	public final int HandleType_ERROR = 3;
	public final int HandleType_LoadData = 4;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_DELETE = 5;

	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_person_fav);
		ListView lv = (ListView) this.findViewById(R.id.list_person_fav_listview);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				index = pos;
				onItemEvent(pos);
			}
		});
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));
		// The fetch runs in the background, so getData below may still find tGetReason null and
		// show only local records; HandleType_LoadData rebuilds the list once the reply is parsed.
		if (Static.getInstance().isLogin) {
			threadForGetCollect(Static.getInstance().loginUser);
		}
		getData();
		personFavRecordAdapter = new List_personFavAdapter(this, listAll);
		lv.setAdapter(personFavRecordAdapter);
		initViews();		
		// A logged-out user with no local records gets a dialog whose OK closes the screen.
		if(!Static.getInstance().isLogin){
			if(listAll.size() == 0){
				showMsg(PersonFavActivity.this, "提示", "暂无收藏记录", close);
			}
		}	
	}

	public void showMsg(Context context, String title, String caption) {
		
	}

	/**
	 * Boolean variant always uses mode 2: a cancel button plus an OK that only dismisses.
	 */
	private void showMsg(Context context, String title, String caption,
			boolean showClose) {
		showMsg(context, title, caption, 2);
	}

	public void showMsg(Context context, String title, String caption,
			final int closeMode) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setMessage(caption);
		// Mode 1 (close) offers only OK, so the user cannot stay on the screen.
		if (1 != closeMode) {
			dialog.setNegativeButton("取\t消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int i) {

						}
					});
		}
		// 确定
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				switch (closeMode) {
				case delall:
					delall();
					break;
				case close:
					finish();
					break;
				case Cancel:
					break;
				default:
					break;
				}
			}
		});
		dialog.show();
	}

	private void delall() {
		// Only the SQLite store is called here; the in-memory list is emptied directly rather than
		// reloaded.
		Static.getInstance().sqLiteEngine.SQLiteDeleteFavRecord(
				Static.getInstance().loginUser, "");
		listAll.clear();
		personFavRecordAdapter.notifyDataSetChanged();
		showMsg(PersonFavActivity.this, "提示", "记录清空完成", close);
	}

	private void initViews() {
		TextView textView = (TextView) this.findViewById(R.id.info_title_text1);
		textView.setText("收藏夹");
		TextView title_button_delall = (TextView) findViewById(R.id.title_button_delall);
		title_button_delall.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showMsg(PersonFavActivity.this, "提示", "您是否要清空收藏记录？", delall);
			}
		});
		TextView title_button_back = (TextView) findViewById(R.id.title_button_back);
		title_button_back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

	}

	public void onClick(View v) {

	}

	/**
	 * Reloads local records, appends any parsed server records via Reason2Record, then flattens
	 * both into listAll. The null check replaces a missing result with an empty container so size
	 * and append calls work.
	 */
	private void getData() {
		listAll.clear();
		tCallRecords = Static.getInstance().getSqLiteEngine(PersonFavActivity.this).SQLiteRetrieveFavRecord(
				Static.getInstance().loginUser);
		if (tCallRecords == null){
			tCallRecords = new TFavRecords();
		}
		limit = tCallRecords.favRecords.size();
		Reason2Record();
		if (tCallRecords != null) {
			int size = tCallRecords.favRecords.size();
			for (int i = 0; i < size; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				TFavRecord callRecord = tCallRecords.favRecords.get(i);
				map.put("text1", callRecord.title);
				map.put("text2", callRecord.time);
				map.put("item_title", callRecord.item_title);
				listAll.add(map);
			}
		}
	}

	private void onItemEvent(final int pos) {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Menu position 0 opens the details, 1 deletes the record.
				switch (which) {
				case 0:
					sendForInfo(tCallRecords.favRecords.get(pos).industryid,
							tCallRecords.favRecords.get(pos).typeid1,
							tCallRecords.favRecords.get(pos).id,
							tCallRecords.favRecords.get(pos).item_title);
					break;
				case 1:
					// Local records are deleted from SQLite, the others on the server
					if (tCallRecords.favRecords.get(pos).candelete) {
						String id = tCallRecords.favRecords.get(pos).id;
						Static.getInstance().sqLiteEngine
								.SQLiteDeleteFavRecord(Static.getInstance().loginUser, id);
						getData();
						personFavRecordAdapter.notifyDataSetChanged();
					} else {
						deleteData(tCallRecords.favRecords.get(pos).typeid1,
								tCallRecords.favRecords.get(pos).id);
					}
					break;

				default:
					break;
				}
			}
		};
		String[] menu = { "查看详情", "删除记录" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择").setItems(menu, listener).show();
	}

	/**
	 * A null or empty industry id aborts without a request. Ids 1 to 5 pick a dedicated detail
	 * screen and any other number the common one; the Intent is stored in a field because the
	 * handler completes and starts it after the network reply.
	 */
	public void sendForInfo(String industryId, String typeid1, String id,
			String item_title) {
		if (null == industryId || industryId.equals(""))
			return;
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

	private void threadForSendInfo(final String industryId,
			final String typeid1, final String id) {
		WaitUI.Show(PersonFavActivity.this, "连接中...");
		new Thread() {
			public void run() {
				String result = null;
				// Industries above 5 fetch a page by GET with only the record id; others send a
				// SOAP POST built from industry, type and id.
				if (Integer.parseInt(industryId) > 5) {
					result = HttpConnect.sendDataByHttpGet("http://shop.portal.example/m-"
							+ id);
				} else {
					result = HttpConnect.sendDataByHttpPost("http://api.portal.example/UltimatePage.asmx",
							CreateData.GetUltimatePage(industryId, typeid1, id),
							"\"http://api.portal.example/GetPage\"");
				}
				startHandler(HandleType_Activity, result);
			}
		}.start();
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views and adapters.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleType_ERROR:
				WaitUI.Cancel();
				showMsg(PersonFavActivity.this, "提示", "请重试", false);
				break;
			case HandleType_Activity:
				WaitUI.Cancel();
				// An empty reply or the text "Connerr" counts as a failed request and shows a
				// retry prompt instead of opening details.
				if (msg.obj.toString() == null || msg.obj.toString().equals("")
						|| msg.obj.toString().equals("Connerr")) {
					showMsg(PersonFavActivity.this, "提示", "请重试", false);
				} else {
					intent.putExtra("xml", msg.obj.toString());
					intent.putStringArrayListExtra("IDi", lisRecordID);
					intent.putStringArrayListExtra("IDv", lisRecordValue);
					intent.putExtra("pageIndex", 0);
					startActivity(intent);
				}
				break;
			case HandleType_LoadData:
				WaitUI.Cancel();
				getData();
				personFavRecordAdapter.notifyDataSetChanged();
				if (listAll.size() == 0) {
					showMsg(PersonFavActivity.this, "提示", "暂无收藏记录", true);
				}
				break;
			case HandleType_DELETE:
				WaitUI.Cancel();
				showMsg(PersonFavActivity.this, "提示", tGetReasonDelete.RESULT,
						false);
				// Success is detected by the result text containing "成功". Example: with 3 local
				// records, deleting row 4 removes index 4 from tCallRecords and listAll and index
				// 1 from tGetReason.tRecords.
				if (tGetReasonDelete.RESULT.contains("成功")) {
					tCallRecords.favRecords.remove(index);
					listAll.remove(index);
					tGetReason.tRecords.remove(index - limit);
					personFavRecordAdapter.notifyDataSetChanged();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The parsed reply is stored in tGetReason before the message is posted, so the LoadData
	 * handler's getData sees it.
	 */
	private void threadForGetCollect(final String userName) {
		WaitUI.Show(PersonFavActivity.this, "连接中...");
		new Thread() {
			public void run() {
				String result = HttpConnect.sendDataByHttpPost(
						"http://api.portal.example/Center.asmx", CreateData.GetCollect(Static.getInstance().loginUser), "\"http://api.portal.example/GetCollect\"");
				tGetReason = DomPaserXML.getInstance().getTGetReason(result, "utf-8");
				startHandler(HandleType_LoadData, result);
			}
		}.start();
	}

	/**
	 * Server-side delete; the reply goes through startParserData, which turns it into a
	 * HandleType_DELETE or HandleType_ERROR message.
	 */
	private void deleteData(final String typeid, final String id) {
		WaitUI.Show(PersonFavActivity.this, "连接中...");
		new Thread() {
			public void run() {
				String result = HttpConnect.sendDataByHttpPost(
						"http://api.portal.example/Center.asmx",
						CreateData.GetDeleteInfo(Static.getInstance().loginUser,
								typeid, id), "\"http://api.portal.example/DeleteInfo\"");
				startParserData(result,HandleType_DELETE);
			}
		}.start();
	}

	/**
	 * Converts each parsed server record into a TFavRecord marked not deletable locally and
	 * appends it after the local ones; does nothing while tGetReason is null. The industry name is
	 * mapped to its numeric id and stored as a string for sendForInfo.
	 */
	void Reason2Record() {
		if (tGetReason != null) {
			int size = tGetReason.tRecords.size();
			for (int i = 0; i < size; i++) {
				TRecord tRecord = tGetReason.tRecords.get(i);
				TFavRecord tFavRecord = new TFavRecord();
				tFavRecord.id = tRecord.SUBID;
				tFavRecord.typeid1 = SendDataUtil.getTypeid(tRecord.TYPEID1, 0);
				tFavRecord.title = tRecord.TITLE;
				tFavRecord.candelete = false;
				tFavRecord.industryid = ""
						+ SendDataUtil.getIndIDByName(tRecord.INDUSTRY);
				tCallRecords.favRecords.add(tFavRecord);
			}
		}
	}

	/**
	 * Sends an ordinary Message through mHandler so callers on worker threads get their result
	 * handled on the main thread.
	 */
	protected void startHandler(int handleType, String content) {
		Message msg = new Message();
		msg.what = handleType;
		msg.obj = content;
		mHandler.sendMessage(msg);
	}

	@Override
	public void close() {
	}

	/**
	 * Non-empty replies are parsed into tGetReasonDelete before the delete message is posted; an
	 * empty or null reply, or any parse exception, posts HandleType_ERROR so the wait dialog is
	 * still closed.
	 */
	public void startParserData(String response, int handleType) {
		try {
			if (null != response && !response.equals("")) {
				tGetReasonDelete = DomPaserXML.getInstance().getTGetINFOUSER(response,"utf-8");
				startHandler(HandleType_DELETE, "");
			} else
				startHandler(HandleType_ERROR, "");
		} catch (Exception e) {
			startHandler(HandleType_ERROR, "");
		}
	}
}
