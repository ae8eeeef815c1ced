/*
 * Shows the logged-in user's scan records, read from the local SQLite engine, as a list, and lets
 * the user clear them all, delete one, or open one. Opening a record picks a detail activity by
 * industry id and stores it in the shared intent field. It then fetches the record's page on a
 * background thread and passes the reply through startHandler to mHandler, which starts that
 * intent with the reply as the "xml" extra. Row positions in listAll match indices in
 * tCallRecords.scanRecords, so getData must rebuild both together.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.List_personScanAdapter;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TScanRecord;
import com.h2h.zjx.object.TScanRecords;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonScanActivity extends Activity implements View.OnClickListener,Near_ListPageActivityImpl{
	/**
	 * Created in the constructor, so it is bound to the looper of the thread that constructs the
	 * activity; background fetches reach the UI only through it.
	 */
	private Handler mHandler;
	public List_personScanAdapter personScanAdapter;
	public List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
	
	/**
	 * Dialog kinds for showMsg: delall adds a cancel button and clears records on OK, close has
	 * only OK and finishes the activity, and Cancel adds a cancel button while OK does nothing.
	 */
	private final int delall = 0;
	private final int close = 1;
	private final int Cancel = 2;
	
	/**
	 * Set by sendForInfo before the fetch thread starts and read by mHandler when the reply
	 * arrives, so a reply starts the activity chosen for the most recently opened record.
	 */
	Intent intent = null;
	
	/**
	 * Kept after getData so a list position can be mapped back to the full record, with its
	 * industry, type, id and item title.
	 */
	TScanRecords tCallRecords;

	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();
	
	public PersonScanActivity() {
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				int type = msg.what;
				switch (type) {
				// Code 1 is the only one sent, from threadForSendInfo; the wait dialog opened
				// there is dismissed before either branch runs.
				case 1:
					WaitUI.Cancel();
					// An empty reply or "Connerr" shows a retry prompt of the Cancel kind, so the
					// user stays on this list.
					if(msg.obj.toString()==null || msg.obj.toString().equals("") || msg.obj.toString().equals("Connerr")){
						showMsg(PersonScanActivity.this, "提示", "请重试", Cancel);
					}else{
						intent.putExtra("xml", msg.obj.toString());
						intent.putStringArrayListExtra("IDi",lisRecordID);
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
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_person_scan);
		
		ListView lv = (ListView) this.findViewById(R.id.list_person_scan_listview);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				onItemEvent(pos);
			}
		});

		App app = (App) this.getApplication();
		app.getTuis().add(new TUI(this));
		
		// Rows must be loaded before the adapter is created and before the empty check below; with
		// no records, the close-kind dialog finishes the activity once confirmed.
		getData();
		
		personScanAdapter = new List_personScanAdapter(this, listAll);
		lv.setAdapter(personScanAdapter);
		initViews();
		
		if(listAll.size()== 0){
			showMsg(this, "提示", "暂无浏览记录", close);
		}
	}
	/**
	 * 弹框
	 * @param context
	 * @param title
	 * @param caption
	 * @param closeType  0.清空所有浏览记录  1.关闭activity
	 */
	public void showMsg(Context context, String title, String caption ,final int closeType) {
		
		// The dialog is built on this activity and its title is always the fixed string, so only
		// caption and closeType change what is shown.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setMessage(caption);
		// Any kind other than close gets a cancel button that just dismisses the dialog.
		if (close != closeType) {
			dialog.setNegativeButton("取\t消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			
		}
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
	 * 清空浏览记录
	 */
	private void delall() {
		// Passes an empty id, whereas the single delete in onItemEvent passes the record's id; the
		// shown rows are then cleared in place so the adapter, which holds the same listAll,
		// redraws empty.
		Static.getInstance().sqLiteEngine.SQLiteDeleteScanRecord(Static.loginUser, "");
		listAll.clear();
		personScanAdapter.notifyDataSetChanged();
		// Close kind, so confirming this notice also leaves the screen.
		showMsg(this, "提示", "记录清空完成",close);
	}
	
	private void initViews() {
		((TextView) (PersonScanActivity.this.findViewById(R.id.info_title_text1)))
				.setText("浏览记录");
		TextView title_button_delall = (TextView) this.findViewById(R.id.title_button_delall);
		title_button_delall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showMsg(PersonScanActivity.this, "提示", "您是否要清空浏览记录？", delall);
			}
		});
		TextView title_button_back = (TextView) this.findViewById(R.id.title_button_back);
		title_button_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	
	/**
	 * Each record becomes one row: "text1" is the title and id joined by a dash and "text2" is the
	 * time. For example, title "Room" with id "42" gives "Room-42". Rows keep record order, so
	 * position i is scanRecords index i.
	 */
	private void getData() {
		// listAll is cleared rather than replaced because the adapter keeps a reference to this
		// same list.
		listAll.clear();
		tCallRecords = Static.getInstance().getSqLiteEngine(this).SQLiteRetrieveScanRecord(Static.loginUser);
		if (tCallRecords != null) {
			int size = tCallRecords.scanRecords.size();
			for (int i = 0; i < size; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				TScanRecord callRecord = tCallRecords.scanRecords.get(i);
				map.put("text1", callRecord.title+"-"+callRecord.id);
				map.put("text2", callRecord.time);
				listAll.add(map);
			}
		}
	}
	
	/**
	 * Required by Near_ListPageActivityImpl but do nothing here; dialogs go through the
	 * four-argument showMsg and closing through finish.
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
	
	private void onItemEvent(final int pos){
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
	    		// which is the index into menu below: 0 opens details and 1 deletes this record.
	    		switch (which) {
				case 0:
					sendForInfo(tCallRecords.scanRecords.get(pos).industryid,tCallRecords.scanRecords.get(pos).typeid1,
							tCallRecords.scanRecords.get(pos).id,tCallRecords.scanRecords.get(pos).item_title);
					break;
				case 1:
					String id = tCallRecords.scanRecords.get(pos).id;
					Static.getInstance().sqLiteEngine.SQLiteDeleteScanRecord(Static.loginUser, id);
					// Reloading refreshes both tCallRecords and listAll, keeping positions aligned
					// after the removal.
					getData();
					personScanAdapter.notifyDataSetChanged();
					break;
	    		}
    		}
    	};
		String[] menu = new String[]{"查看详情","删除记录"};
		new AlertDialog.Builder(this).setTitle("请选择").setItems(menu, listener).show();
		
	}
	
	

	public void sendForInfo(String industryId,String typeid1,String id,String item_title) {
		int industryID;
		// Records without an industry id are ignored without notice, before any wait dialog is
		// shown; a non-numeric id makes parseInt throw.
		if (industryId == null || industryId.equals("")) {
			return;
		}
		industryID =Integer.parseInt(industryId);
		
		SetListPageType.setNear_ListPage_childType(industryID,item_title);
		// Ids 1 to 5 each have their own detail activity and any other value uses the common one;
		// for example, "2" opens the house page and "7" the common page.
		switch (industryID) {
		case 1:
			intent = new Intent(PersonScanActivity.this,Near_Job_info_Activity.class);
			break;
		case 2:
			intent = new Intent(PersonScanActivity.this,Near_House_info_Activity.class);
			break;
		case 3:
			intent = new Intent(PersonScanActivity.this,Near_Ticket_info_Activity.class);
			break;
		case 4:
			intent = new Intent(PersonScanActivity.this,Near_Friend_info_Activity.class);
			break;
		case 5:
			intent = new Intent(PersonScanActivity.this,Near_Market_info_Activity.class);
			break;
		default:
			intent = new Intent(PersonScanActivity.this,Near_Common_info_Activity.class);
			break;
		}
		intent.putExtra("item_title",item_title);
		threadForSendInfo(industryId,typeid1,id);
	}

	// Industries above 5 and job records are fetched by GET, the rest through the SOAP page service
	private void threadForSendInfo(final String industryId,final String typeid1,final String id) {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			public void run() {
				String result;
				// Each branch leaves the raw reply in result, which goes to mHandler unchanged
				// even when empty or an error marker.
				if(Integer.parseInt(industryId)>5){
					String url;
						url = "http://shop.example/m-"+id;	
					result = HttpConnect.sendDataByHttpGet(url);
				}else if(Integer.parseInt(industryId)==1){
					String url;
					url = "http://work.example:8081/zp-m-"+id;	
					result = HttpConnect.sendDataByHttpGet(url);
				}else{
					result = HttpConnect.sendDataByHttpPost("http://api.example/UltimatePage.asmx", CreateData.GetUltimatePage(industryId,typeid1,id), "\"http://api.example/GetPage\"");
				}
				Log.e("GetHouseList.Reveice=", "="+result);
				startHandler(1, result);
			}
		}.start();
	}
	
	/**
	 * Wraps the reply in a Message with what set to the type and posts it, so handleMessage runs
	 * on mHandler's thread instead of the fetch thread.
	 */
	protected void startHandler(int handelType, String result) {
		Message msg = new Message();
		msg.what = handelType;
		msg.obj = result;
		mHandler.sendMessage(msg);
	}
	
}
