/*
 * Lists the logged-in user's saved filter records from the local SQLite store and lets the user
 * reopen or delete them. getData fills listAll and filterRecords in the same order, so a tapped
 * list position also indexes filterRecords. Tapping a row offers view or delete. Viewing runs
 * sendPostData on a worker thread, which splits the record's stored data and starts the filter
 * screen for the record's industry id. The delete-all button and the empty-list case both go
 * through showMsg, whose action code decides what the OK button does.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.List_personFilterRecordAdapter;
import com.h2h.zjx.object.TFilterRecord;
import com.h2h.zjx.object.TFilterRecords;
import com.h2h.zjx.object.TPage;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.saxparser.SaxParserXML;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonFilterActivity extends Activity implements View.OnClickListener,Near_ListPageActivityImpl  {
	/**
	 * Rows bound by the adapter; each map holds "text1" (record title) and "text2" (record time)
	 * and sits at the same index as its record in filterRecords.
	 */
	public List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
	public List_personFilterRecordAdapter filterRecordAdapter;
	TFilterRecords filterRecords;
	/**
	 * Action codes for showMsg: close hides the cancel button and finishes on OK, delall clears
	 * every record on OK, and Cancel shows both buttons and does nothing on OK.
	 */
	private final int delall  = 0;
	private final int close   = 1;
	private final int Cancel  = 2;
	Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_person_filter);
		ListView lv = (ListView) findViewById(R.id.list_person_filter_listview);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				onItemEvent(pos);
			}
		});
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));
		// Must run before the adapter is built, so the adapter wraps the already-filled list and
		// the size check below sees the loaded rows.
		getData();
		filterRecordAdapter = new List_personFilterRecordAdapter(this, listAll);
		lv.setAdapter(filterRecordAdapter);
		initViews();
		// With no records the dialog offers only OK, which finishes the activity.
		if (listAll.size() == 0)
			showMsg(this, "提示", "暂无筛选记录",close);
	}
	
	public void showMsg(Context context, String title, String caption,final int action) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setMessage(caption);
		// Dialogs of type close get no cancel button, so the user can only confirm and leave.
		if (close != action) {
			dialog.setNegativeButton("取	消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		}
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel has no case here, so for it OK only dismisses the dialog.
				switch (action) {
				case delall:
					delall();
					break;
				case close:
					finish();
					break;
				}
			}
		});
		dialog.show(); 
	}
	
	private void delall() {
		SQLiteEngine sqLiteEngine = Static.getInstance().sqLiteEngine;
		// Removes the logged-in user's stored records, then clears the in-memory list and
		// refreshes the adapter before confirming with a close dialog, so OK leaves the screen.
		sqLiteEngine.SQLiteDeleteFilterRecord(Static.loginUser, "");
		listAll.clear();
		filterRecordAdapter.notifyDataSetChanged();
		showMsg(this, "提示", "记录清空完成", close);
	}
	
	/**
	 * The flag is not read; this overload always shows a two-button dialog through the Cancel
	 * action.
	 */
	private void showMsg(Context context, String title, String caption, boolean flag) {
		showMsg(context, title, caption, Cancel);
	}

	private void onItemEvent(final int pos) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the chosen menu index, matching the order of the menu array: 0 views
				// details, 1 deletes the record.
				switch (which) {
				case 0:
					// Shows the wait dialog on the UI thread and loads on a worker thread;
					// sendPostData and sendForPublished close the dialog when they finish.
					WaitUI.Show(PersonFilterActivity.this, "请稍后...");
					new Thread() {
						public void run() {
							sendPostData(pos);
						};
					}.start();
					break;
				case 1:
					// pos also indexes filterRecords because getData builds both lists in the same
					// order.
					String id = filterRecords.tFilterRecords.get(pos).id;
					Static.getInstance().sqLiteEngine.SQLiteDeleteFilterRecord(Static.loginUser, id);
					// getData rebuilds listAll in place, and the adapter holds that same list, so
					// notifying it is enough to refresh the rows.
					getData();
					filterRecordAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};
		String[] menu = { "查看详情", "删除记录" };	
		new AlertDialog.Builder(this).setTitle("请选择").setItems(menu, listener).show();
	}

	private void initViews() {
		((TextView) findViewById(R.id.info_title_text1)).setText("筛选记录");
		TextView title_button_back = (TextView) findViewById(R.id.title_button_back);
		TextView title_button_delall = (TextView) findViewById(R.id.title_button_delall);
		title_button_delall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showMsg(PersonFilterActivity.this, "提示", "您是否要清空筛选记录？", delall);
					}
				});
		title_button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Clears and refills listAll from the database. If the query returns null, the list stays
	 * empty and filterRecords stays null, which sendPostData checks.
	 */
	private void getData() {
		listAll.clear();
		filterRecords = Static.getInstance().getSqLiteEngine(this).SQLiteRetrieveFilterRecord(Static.loginUser);
		if (filterRecords != null) {
			int size = filterRecords.tFilterRecords.size();
			for (int i = 0; i < size; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				TFilterRecord tFilterRecord = filterRecords.tFilterRecords.get(i);
				map.put("text1", tFilterRecord.title);
				map.put("text2", tFilterRecord.time);
				listAll.add(map);
			}
		}
	}

	@Override
	public void showMsg(Context context, String title, String caption) {

	}

	@Override
	public void close() {

	}

	@Override
	public void onClick(View v) {

	}
	

	//下载数据
	public void sendPostData(int id) {
		if (filterRecords != null) {
			int size = filterRecords.tFilterRecords.size();
			TFilterRecord tRssRecord = filterRecords.tFilterRecords.get(id);
			// A record without stored data only closes the wait dialog and opens nothing.
			if (tRssRecord.data != null && !tRssRecord.data.equals("")) {
				sendForPublished(tRssRecord.industryid, tRssRecord.title, tRssRecord.data);
			} else {
				WaitUI.Cancel();
			}
		}
	}
	
	//请求列表数据
	public void sendForPublished(String industryId, String TYPE_NAME, String data) {
		// The stored data is split by Str.split; field 6 is split again on "$" into the menu
		// values, and fields 3 and 4 are the first- and second-level type ids.
		if (industryId != null && !industryId.equals("")) {
			String []strs=Str.split(data, "[*#]");
			String []value=Str.split(strs[6], "$");
			String typeid1=strs[3];
			String typeid2=strs[4];
			
			int industryID=Integer.parseInt(industryId);
			// Kept in a static field for later screens; PersonLoginActivity.toInputPage reads it
			// to choose a publishing form.
			SetListPageType.indestryID=industryID;
			SetListPageType.setNear_ListPage_childType(industryID, TYPE_NAME);
			// Ids 1 to 5 open the job, house, ticket, friend and market filter screens; any other
			// id opens the common one.
			switch (industryID) {
			case 1: // 求职
				intent = new Intent(PersonFilterActivity.this, Near_Job_shaixuan_Activity.class);
				break;
			case 2: // 房产
				intent = new Intent(PersonFilterActivity.this, Near_House_FC_shaixuan_Activity.class);
				break;
			case 3: // 票务
				intent = new Intent(PersonFilterActivity.this, Near_Ticket_shaixuan_Activity.class);
				break;
			case 4: // 交友
				intent = new Intent(PersonFilterActivity.this,	Near_Friend_shaixuan_Activity.class);
				break;
			case 5: // 二手
				intent = new Intent(PersonFilterActivity.this, Near_Market_shaixuan_Activity.class);
				break;	
			default: // 其它
				intent = new Intent(PersonFilterActivity.this, Near_Common_shaixuan_Activity.class);
				break;
			}
			intent.putExtra("item_title", TYPE_NAME);
			intent.putExtra("indusID", industryId);
			intent.putExtra("menus", value);
			intent.putExtra("xml", "");
			intent.putExtra("sIndex", 0);
			intent.putExtra("type1index", 0);
			intent.putExtra("type2index", 0);
			intent.putExtra("firID", typeid1); // 一级类型ID
			intent.putExtra("secID", typeid2);// 二级类型ID
			// The wait dialog is closed just before the target screen starts.
			WaitUI.Cancel();
			startActivity(intent);
		} else {
			WaitUI.Cancel();
		}
	}

	public void startParserData(String string) {
		try {
			// Any exception from the parser is swallowed, so a failed parse never reaches
			// endParserData.
			SaxParserXML.getInstance().startParser(this, 8, 0, string);
		} catch (Exception e) {
		}		
	}

	public void endParserData(TPage tPage, int SaxListPageCommandID) {
		// Notifi opens only when the parsed page has at least one record.
		if (tPage != null && !tPage.tRecords.isEmpty()) {
			Intent intent = new Intent(this, Notifi.class);
			startActivity(intent);
		}
	}
	
	private void setNotifiData(String title, String firID, String secID, String resultString, String industryID, String id) {
		// Nothing is set when firID is empty; otherwise industryID, firID and secID must be
		// numeric or parseInt throws.
		if (firID.equals("")) {} else {
			SetListPageType.industryId = industryID;
			SetListPageType.typeid1 = id;
			Notifi.industryid = Integer.parseInt(industryID);
			Notifi.title = title;
			Notifi.firID = Integer.parseInt(firID);
			Notifi.secID = Integer.parseInt(secID);
			Notifi.resultString = resultString;
		}
	}
}
