/*
 * Lists the user's subscription records stored in the local SQLite database and lets each one be
 * edited, deleted or switched on or off. getData reloads tCallRecords and rebuilds listAll in the
 * same order, so the row position saved in index also selects the matching record. Tapping a row
 * opens a three-item menu whose third label, and the status to write in Ostatus, come from the
 * record's current status. Child screens are all started with request code 0, and returning from
 * any of them reloads the list and the reminder header.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.List_personRssAdapter;
import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.object.TRssRecords;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonRssActivity extends Activity implements OnClickListener, Near_ListPageActivityImpl {
	/**
	 * Row maps keyed text1, text2 and text3; the adapter holds this same list, so it is cleared
	 * and refilled in place rather than replaced.
	 */
	public List<Map<String, Object>> listAll = new ArrayList<Map<String,Object>>();
	public List_personRssAdapter personRssRecordAdapter;
	public TRssRecords tCallRecords;
	
	/**
	 * Position of the last tapped row, used as an index into tCallRecords.rssRecords by the menu
	 * actions.
	 */
	private int index;
	/**
	 * Status to write when toggling, always the opposite of the record's current status; set by
	 * getStatus each time the menu opens.
	 */
	private boolean Ostatus;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_person_rss);
		ListView lv = (ListView) findViewById(R.id.list_person_rss_listview);			
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> paramAnonymousAdapterView,
					View paramAnonymousView, int pos, long paramAnonymousLong) {
				index = pos;
				showDialog();
			}
		});
		App app=(App)getApplication();
		app.getTuis().add(new TUI(this));
		
		// Fills listAll before the adapter is built and before the empty check further down.
		getData();
		personRssRecordAdapter = new List_personRssAdapter(this, listAll);
		
		lv.setAdapter(personRssRecordAdapter);
		
		initViews();
		
		Button button_add = (Button) findViewById(R.id.list_person_rss_button);
		button_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PersonRssActivity.this, TypeSelectActivity.class); 
				startActivityForResult(intent, 0);
			}
			
		});
		TextView textView = (TextView) findViewById(R.id.list_person_rss_textview);
		// Shows the reminder window from sTime to eTime and the interval timeJG in minutes, taken
		// from the shared settings object.
		textView.setText(Static.getInstance().tSet.sTime + "-" + Static.getInstance().tSet.eTime
				+ "  " + "每隔" + Static.getInstance().tSet.timeJG + "分钟提醒");
		
		// With no records an information dialog opens with close false, so the screen stays open.
		if (listAll.size()==0) {
			showMsg(this, "提示", "暂无订阅记录", false);
		}
	}
	
	public void showMsg(Context context,String title,String caption,final boolean close)
	{
		Dialog dialog = new AlertDialog.Builder(context)
        .setTitle(title)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setMessage(caption)
        .setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	if(close){
                    		finish();
                    	}
                       
                    }
                }).create();
		dialog.show();
	}	
	
	private void showDialog() {
		// Menu positions 0 edit, 1 delete and 2 toggle must match the which branches in
		// listener_dialog.
		String[] menu = new String[3];
		menu[0] = "编辑"; menu[1] = "删除";
		menu[2] = getStatus(tCallRecords.rssRecords.get(index).status);
		AlertDialog myDialog = new AlertDialog.Builder(PersonRssActivity.this).setItems(menu, listener_dialog).show();
	}
	/**
	 * 获得订阅状态
	 * @param status
	 * @return
	 */
	private String getStatus(String status) {
		
		String s;
		// Only the exact string "true" counts as on: "true" gives the close label and Ostatus
		// false, and any other value, such as "false", gives the open label and Ostatus true.
		if (status.equals("true")) {
			Ostatus = false;
			s = "关闭";
		}else {
			Ostatus = true;
			s = "打开";
		}
		
		return s;
	}
	
	/**
	 * 设置dialog监听事件
	 */
	DialogInterface.OnClickListener listener_dialog = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// All branches act on the record at index, saved when the row was tapped.
			if (which == 0) {
				toFilterActivity(tCallRecords.rssRecords.get(index));					
				
			}
			
			else if (which == 1) {
				
				// Deletes by record id for defaultUser, then reloads from the database and
				// notifies the adapter so the row disappears.
				Static.getInstance().sqLiteEngine.SQLiteDeleteRSSRecord(Static.getInstance().defaultUser, tCallRecords.rssRecords.get(index).id);
				Toast.makeText(PersonRssActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				getData();
				personRssRecordAdapter.notifyDataSetChanged();
				
			}
			else if (which == 2) {
				TRssRecord tCallRecord = tCallRecords.rssRecords.get(index);
				// Rewrites the record with every field unchanged except status, which becomes
				// Ostatus as chosen when the menu opened.
				Static.getInstance().sqLiteEngine.SQLiteUpdateRssRecord(Static.getInstance().defaultUser, tCallRecord.id, tCallRecord.title, tCallRecord.time, tCallRecord.industryid, tCallRecord.data, Ostatus, tCallRecord.typeid1);
				Toast.makeText(PersonRssActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
				getData();
				personRssRecordAdapter.notifyDataSetChanged();
				
			}
				
			}

		
	};
	/**
	 * 初始化header中的控件
	 */
	private void initViews() {
		TextView title_text = (TextView) findViewById(R.id.info_title_text1);
		
		title_text.setText("订阅记录");
		
		TextView title_button_back = (TextView) findViewById(R.id.title_button_back);		
		title_button_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();			
			}
		});
		
		TextView title_button_set = (TextView) findViewById(R.id.title_button_set);
		title_button_set.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(PersonRssActivity.this, AlertSetActivity.class);
				startActivityForResult(intent, 0);
				
			}
		});
	}
	
	
	private void getData() {
		// Cleared first so a reload does not append duplicate rows; if the query returns null the
		// list stays empty.
		listAll.clear();
		SQLiteEngine sqLiteEngine = Static.getInstance().getSqLiteEngine(this);
		tCallRecords = sqLiteEngine.SQLiteRetrieveRssRecord(Static.getInstance().defaultUser);
		if (tCallRecords!=null) {
			
		
			int size = tCallRecords.rssRecords.size();
			for (int i = 0; i < size; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				TRssRecord tCallRecord = tCallRecords.rssRecords.get(i);
				map.put("text1", tCallRecord.title);
				map.put("text2", tCallRecord.time);
				// Rows show the current state, while the menu shows the action, so a record with
				// status "true" shows the on text here and the close label in the menu.
				map.put("text3", getStatusValue(tCallRecord.status));
				listAll.add(map);
			}
		}
	}
	String getStatusValue(String s) {
		// Any value other than "true" shows the off text.
		if (s.equals("true")) {
			return "开启";			
		}else {
			return "关闭";			
		}
	}

	/**
	 * The three-argument showMsg from Near_ListPageActivityImpl does nothing; dialogs here go
	 * through the four-argument overload.
	 */
	@Override
	public void showMsg(Context context, String title, String caption) {
		
	}

	@Override
	public void close() {
		
	}
	//从其他页面返回时，刷新列表和提醒设置
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every child screen is started with request code 0. The list and the reminder text are
		// refreshed whatever the request or result code, because either the records or the
		// reminder settings may have changed.
		getData();
		personRssRecordAdapter.notifyDataSetChanged();
		TextView textView = (TextView) findViewById(R.id.list_person_rss_textview);
		textView.setText(Static.getInstance().tSet.sTime + "-" + Static.getInstance().tSet.eTime
				+ "  " + "每隔" + Static.getInstance().tSet.timeJG + "分钟提醒");
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Does nothing; each button in this screen has its own listener.
	 */
	@Override
	public void onClick(View arg0) {
		
	}
	//RSS跳转到筛选页面
    private void toFilterActivity(TRssRecord tRssRecord){
    	Intent intent = null;
    	
    	// The stored data string is split into fields. Field 5 selects the list type, fields
    	// 3 and 4 are passed on as firID and secID, and field 6 holds the menus.
    	String[] string = Str.split(tRssRecord.data, "[*#]");
    	// Both indices are stored zero-based as strings: with field 5 equal to "3" and industryid
    	// "2", industrySubIndex becomes "2" and industryIndex "1".
    	SetListPageType.industrySubIndex=(Integer.parseInt(string[5]) - 1)+"";
		SetListPageType.industryIndex = ((Integer.parseInt(tRssRecord.industryid)) - 1)+"";
    	
    	// Industry ids 1 to 5 each open their own filter screen and set that list page's static
    	// ListPageType; ids 6 to 12 share the common filter screen and its ListPageType.
    	switch(Integer.parseInt(tRssRecord.industryid)){
		case 1:
			Near_Job_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Job_shaixuan_Activity.class);
			break;
		case 2:
			Near_House_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_House_FC_shaixuan_Activity.class);
			break;
		case 3:
			Near_Ticket_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Ticket_shaixuan_Activity.class);
			break;
		case 4:
			Near_Friend_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Friend_shaixuan_Activity.class);
			break;
		case 5:
			Near_Market_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Market_shaixuan_Activity.class);
			break;
		case 6:
			Near_Common_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Common_shaixuan_Activity.class);
			break;
		case 7:
			Near_Common_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Common_shaixuan_Activity.class);
			break;
		case 8:
			Near_Common_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Common_shaixuan_Activity.class);
			break;
		case 9:
			Near_Common_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Common_shaixuan_Activity.class);
			break;
		case 10:
			Near_Common_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Common_shaixuan_Activity.class);
			break;
		case 11:
			Near_Common_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Common_shaixuan_Activity.class);
			break;
		case 12:
			Near_Common_ListPage_Activity.ListPageType = Integer.parseInt(string[5]);
			intent = new Intent(PersonRssActivity.this, Near_Common_shaixuan_Activity.class);
			break;
		default:
			break;
    	}
    	
    	// The menus in field 6 are separated by a single "$", one per condition, empty ones
    	// included. Filter is passed as the string "false", not as a boolean.
    	String[] menus = Str.split(string[6], "$");
    	// The record's id and title go along with the parsed fields, and request code 0 makes
    	// onActivityResult reload the list when the user comes back.
    	intent.putExtra("rssid",tRssRecord.id);
    	intent.putExtra("item_title",tRssRecord.title);
		intent.putExtra("firID",string[3]);
		intent.putExtra("secID",string[4]);
		intent.putExtra("menus",menus);
		intent.putExtra("Filter","false");
		startActivityForResult(intent, 0);
    }
}
