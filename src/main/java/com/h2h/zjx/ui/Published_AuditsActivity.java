/*
 * Lists one user's posts of a single kind, chosen by the Activity_Type int extra (100, 101 or
 * 102), and lets the user view, delete or edit each one. init runs on every onStart: it clears
 * listAll and binds a new adapter, then fetches the list on a worker thread. startParserData
 * stores the parsed reply and hands a result code to startHandler; those codes (0, 1, 3, 5, 6) are
 * the cases reveiceHandle switches on. The index, intent, infoxml and parsed-reply fields are
 * written in one step and read in a later one. Row positions in listAll must stay aligned with
 * tGetInfoByAduit.tRecords.
 */
package com.h2h.zjx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.List_publishedAdapter_Published;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TGetInfoByAduit;
import com.h2h.zjx.object.TRecord;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.SendDataUtil;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Published_AuditsActivity extends PublishedBaseActivity implements
		View.OnClickListener, Near_ListPageActivityImpl {

	/**
	 * These two flags tell startParserData whether a reply came from the list load or from a
	 * delete request.
	 */
	final int flag_load = 0;
	final int flag_delete = 1;
	/**
	 * Position of the last tapped row. reveiceDialogHandle and msgHandleEvent use it to pick both
	 * the record and the row; for example, tapping the third row sets it to 2.
	 */
	int index = 0;
	int Activity_Type = 0;
	/**
	 * Set in init. The item click listener also reads it to suppress the menu on the failed list.
	 */
	String SoapAction = "";
	String getInfoString = "";
	/**
	 * Built by sendForInfo or sendForPublished, then given its extras and started only in
	 * reveiceHandle cases 1 and 6, after the detail request has finished.
	 */
	Intent intent = null;
	String infoxml = "";
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();

	TGetInfoByAduit tGetInfoByAduit;
	TGetInfoByAduit tGetReasonDelete;
	String[] menuitem;


	/**
	 * 创建activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉windowTitle
		App tApp = (App) this.getApplication();
		// Registers this screen, wrapped in a TUI, in the application's shared list.
		tApp.getTuis().add(new TUI(this));
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// Because init runs on each onStart, listAll is cleared before the fetch so rows are not
		// appended twice when the screen returns to the foreground.
		setContentView(R.layout.list_published);
		RelativeLayout list_near_listpages_title = (RelativeLayout) this
				.findViewById(R.id.home_title_relativelayout);
		list_near_listpages_title.setVisibility(View.GONE);

		ListView lv = (ListView) this.findViewById(R.id.list_published_listview);
		listAll.clear();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				index = pos;
				// 未通过列表不弹出菜单
				if (!SoapAction.equals("http://service.example/GetReason")) {
					// The item order here defines the pos values in reveiceDialogHandle: 0 view, 1
					// delete, 2 edit.
					menuitem = new String[] { "查看", "删除", "修改" };
					showDialogMenu(menuitem);
				}
			}
		});

		// 初始化
		Activity_Type = this.getIntent().getExtras().getInt("Activity_Type");
		getInfoString = "";
		switch (Activity_Type) {
		case 100: // 审核中
			SoapAction = "http://service.example/GetInfoByAduit";
			Static.getInstance();
			getInfoString = CreateData.GetInfoByAduit(Static.loginUser);
			break;
		case 101: // 已发布
			SoapAction = "http://service.example/GetINFOUSER";
			Static.getInstance();
			getInfoString = CreateData.GetINFOUSER(Static.loginUser);
			break;
		case 102: // 未通过
			SoapAction = "http://service.example/GetReason";
			Static.getInstance();
			getInfoString = CreateData.GetReason(Static.loginUser);
			break;
		}

		adapter_Published = new List_publishedAdapter_Published(
				this, listAll);
		lv.setAdapter(adapter_Published);

		sendData();// 发送数据
	}

	/**
	 * 发送数据
	 */
	private void sendData() {
		// The request runs off the UI thread; WaitUI stays up until reveiceHandle cancels it.
		WaitUI.Show(this, "连接中...");
		new Thread() {
			public void run() {
				String string = HttpConnect
				.sendDataByHttpPost("http://service.example/Center.asmx", getInfoString, "\"" + SoapAction + "\"");
				startParserData(string, flag_load);
			}
		}.start();
	}


	/**
	 * 开始解析数据
	 * @param string
	 * @param flagStyle
	 */
	public void startParserData(String string, int flagStyle) {
		//解析数据
		try {
			// A null or empty reply, or any exception thrown while parsing, becomes code 3.
			if (null != string && !string.equals("")) {
				if (flagStyle == flag_load) {
					tGetInfoByAduit = DomPaserXML.getInstance()
					.getTGetInfoByAduit(string, "utf-8");
					// 解析完成
					endParserData(0);
				} else if (flagStyle == flag_delete) {
					tGetReasonDelete = DomPaserXML.getInstance()
					.getTGetInfoByAduit(string, "utf-8");
					// 解析完成
					endParserData(5);
				}
			} else {
				// 解析失败
				startHandler(3);
			}
		} catch (Exception tException) {
			// 解析失败
			startHandler(3);
		}
	}

	/**
	 * 启动时初始化界面
	 */
	protected void onStart() {
		super.onStart();
		init();// 初始化数据
	}

	/**
	 *  结束解析数据
	 * @param handleType
	 */
	public void endParserData(int handleType) {
		startHandler(handleType);
	}


	/**
	 * 处理数据
	 * @param tPage
	 */
	private void getData(TGetInfoByAduit tPage) {
		// Appends one map per record, so row i shows record i; this is the alignment
		// msgHandleEvent depends on.
		int size = tPage.tRecords.size();
		for (int i = 0; i < size; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			TRecord tRecord = tPage.tRecords.elementAt(i);
			map.put("text1", tRecord.TITLE);
			map.put("typeID1", tRecord.TYPEID1);
			map.put("typeID2", tRecord.TYPEID2);
			listAll.add(map);
		}
	}

	// 处理消息
	public void reveiceHandle(int resultCode) {
		switch (resultCode) {
		case 0: // 解析数据成功（刷新界面数据）
			WaitUI.Cancel();

			// A non-empty ERROR from the server is shown with two phrases reworded, and the
			// no-results box is revealed. Otherwise a COUNT of "0" gives the empty message, and
			// any other count fills the list.
			if (!(null == tGetInfoByAduit.ERROR) && !tGetInfoByAduit.ERROR.equals("")) {
				showMsgbox(this, "提示", tGetInfoByAduit.ERROR.replace(
					"未发布信息", "没发现已通过信息").replace("没有审核中信息","没发现待审核信息") );
				
				RelativeLayout list_view_nodatas_relative_linearlayout2 = (RelativeLayout) this
				.findViewById(R.id.noresultsBox);
				list_view_nodatas_relative_linearlayout2
				.setVisibility(View.VISIBLE);
			} else {
				if (tGetInfoByAduit.COUNT.equals("0")) {
					showMsgbox(this, "提示", "没发现未通过信息");
					RelativeLayout list_view_nodatas_relative_linearlayout2 = (RelativeLayout) this
					.findViewById(R.id.noresultsBox);
					list_view_nodatas_relative_linearlayout2
					.setVisibility(View.VISIBLE);
				} else {
					getData(tGetInfoByAduit);
					adapter_Published
					.notifyDataSetChanged();
				}
			}
			break;
		// Both codes finish the same way: the detail XML and the two ID lists are attached to the
		// prepared intent before it is launched.
		case 1: // 详情数据加载完成
		case 6: // 修改数据加载完成（招聘、交友、便民打开详情页，也要带上详情数据）
			WaitUI.Cancel();
			intent.putExtra("xml", infoxml);
			intent.putStringArrayListExtra("IDi", lisRecordID);
			intent.putStringArrayListExtra("IDv", lisRecordValue);
			intent.putExtra("pageIndex", 0);
			startActivity(intent);
			break;
		case 3: // 解析数据失败
			WaitUI.Cancel();
			showMsg(this, "提示", "参数输入错误");
			break;
		case 5: // 显示删除结果
			WaitUI.Cancel();
			// Only the delete result is shown here; the row is removed later by msgHandleEvent.
			showMsgbox(this, "提示", tGetReasonDelete.RESULT);
			break;
		}
	}

	@Override
	public void close() {
	}

	@Override
	public void reveiceDialogHandle(int pos) {
		// tGetInfoByAduit must already be loaded and index must be a valid position, or get
		// throws.
		String TEMP_TYPE_NAME = tGetInfoByAduit.tRecords.get(index).TYPE_NAME;
		if (pos == 1) { // 删除
			deleteData(SendDataUtil.getTypeid(TEMP_TYPE_NAME, 1), tGetInfoByAduit.tRecords.get(index).SUBID);
		} else if (pos == 0) {
			sendForInfo("" + SendDataUtil.getIndIDByName(tGetInfoByAduit.tRecords
					.get(index).INDUSTRY), SendDataUtil.getTypeid(TEMP_TYPE_NAME, 1),
					tGetInfoByAduit.tRecords.get(index).SUBID, SendDataUtil
					.getTypeid(TEMP_TYPE_NAME, 0));
		} else if (pos == 2) {
			sendForPublished(""
					+ SendDataUtil.getIndIDByName(tGetInfoByAduit.tRecords
							.get(index).INDUSTRY), SendDataUtil
							.getTypeid(TEMP_TYPE_NAME, 1), tGetInfoByAduit.tRecords
							.get(index).SUBID, tGetInfoByAduit.tRecords.get(index).TYPEID2, SendDataUtil
							.getTypeid(TEMP_TYPE_NAME, 0));
		}
	}

	/**
	 * 查看信息详情
	 * @param industryId
	 * @param typeid2
	 * @param id
	 * @param ItemTitle
	 */
	public void sendForInfo(String industryId, String typeid2, String id,
			String ItemTitle) {
		// Does nothing for a null or empty industryId. A non-numeric id throws
		// NumberFormatException from parseInt.
		if ((null != industryId && !industryId.equals(""))) {
			int mIndesID = Integer.parseInt(industryId);
			SetListPageType.setNear_ListPage_childType(mIndesID,
					ItemTitle);
			// Industries 1 to 5 open their own detail screens, and every other id opens the common
			// one.
			switch (mIndesID) {
			case 1:
				intent = new Intent(this, Near_Job_info_Activity.class);
				break;
			case 2: {
				intent = new Intent(this, Near_House_info_Activity.class);
				break;
			}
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

			intent.putExtra("item_title", ItemTitle);
			intent.putExtra("indusID", industryId);
			intent.putExtra("dIndex", 0);
			intent.putExtra("sIndex", 0);
			intent.putExtra("type1index", 0);
			intent.putExtra("type2index", 0);
			intent.putExtra("typeId", typeid2);
			intent.putExtra("subid", id);

			// Code 1 routes the finished detail request to launching the view screen.
			threadForSendInfo(1, industryId, typeid2, id);
		}
	}
	
	/**
	 * 修改已发布信息
	 * @param industryId
	 * @param typeid1
	 * @param id
	 * @param typeid2
	 * @param ItemTitle
	 */
	public void sendForPublished(String industryId, String typeid1, String id, String typeid2,
			String ItemTitle) {
		if ((null != industryId && !industryId.equals(""))) {
			int mIndesID = Integer.parseInt(industryId);
			// Unlike sendForInfo, this also stores the industry in the static
			// SetListPageType.indestryID field.
			SetListPageType.indestryID = Integer.parseInt(industryId);
			SetListPageType.setNear_ListPage_childType(mIndesID,
					ItemTitle);
			// For editing, industries 2, 3 and 5 open publish forms, while 1, 4 and the default
			// open detail screens.
			switch (mIndesID) {
			case 1 :
				intent = new Intent(this, Near_Job_info_Activity.class);
				break;
			case 2: {
				intent = new Intent(this, Publish_HouseActivity.class);
				break;
			}
			case 3 :
				intent = new Intent(this, Publish_TicketActivity.class);
				break;
			case 4 :
				intent = new Intent(this, Near_Friend_info_Activity.class);
				break;
			case 5 :
				intent = new Intent(this, Publish_MarketActivity.class);
				break;
			default :
				intent = new Intent(this, Near_Common_info_Activity.class);
				break;
			}
			
			intent.putExtra("item_title", ItemTitle);
			intent.putExtra("indusID", industryId);
			intent.putExtra("dIndex", 0);
			intent.putExtra("sIndex", 0);
			intent.putExtra("type1index", 0);
			intent.putExtra("type2index", 0);
			intent.putExtra("typeId", typeid1);
			intent.putExtra("typeId2", typeid2);
			intent.putExtra("subid", id);
			
			// Code 6 launches the edit target once the detail data has arrived.
			threadForSendInfo(6, industryId, typeid1, id);
		}
	}
	
	/**
	 * 请求并解析信息详情
	 * @param handleType_Activity
	 * @param industryId
	 * @param typeid2
	 * @param id
	 */
	private void threadForSendInfo(final int handleType_Activity, final String industryId,
			final String typeid2, final String id) {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			public void run() {
				String string = "";
				// Industries above 5 are fetched with a GET whose address ends in the record id.
				// The rest use a SOAP POST with the industry, type and id.
				if (Integer.parseInt(industryId) > 5) {
					string = HttpConnect
					.sendDataByHttpGet("http://shop.example/m-"
							+ id);
				} else {
					string = HttpConnect
					.sendDataByHttpPost(
							"http://service.example/UltimatePage.asmx",
							CreateData.GetUltimatePage(
									industryId, typeid2, id),
									"\"http://service.example/GetPage\"");
				}
				// The raw reply is kept for the "xml" extra and parsed three ways whatever the
				// industry. Parse errors are not caught in this thread.
				infoxml = string;
				tfCinfo = DomPaserXML.getInstance().getTHouseinfo(
						string, "utf-8");
				tMarketinfo = DomPaserXML.getInstance().getTTMarketinfo(
						string, "utf-8");
				tTicketinfo = DomPaserXML.getInstance().getTTicketinfo(
						string, "utf-8");
				startHandler(handleType_Activity);
			}
		}.start();
	}

	/**
	 * 删除信息
	 * @param typeID
	 * @param subID
	 */
	private void deleteData(final String typeID, final String subID) {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			public void run() {
				Static.getInstance();
				String string = HttpConnect
				.sendDataByHttpPost(
						"http://service.example/Center.asmx",
						CreateData.GetDeleteInfo(
								Static.loginUser,
								typeID, subID),
								"\"http://service.example/DeleteInfo\"");
				// flag_delete routes the reply into tGetReasonDelete and code 5.
				startParserData(string,	flag_delete);
			}
		}.start();
	}

	@Override
	public void showMsg(Context context, String string, String string2) {
		
	}

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public void msgHandleEvent() {
		// Removes the row only when the delete RESULT contains 成功, dropping the same index from
		// both lists to keep them aligned. Resetting tGetReasonDelete makes a repeated call remove
		// nothing more.
		if (tGetReasonDelete != null) {
			if (tGetReasonDelete.RESULT.contains("成功")) {
				listAll.remove(index);
				tGetInfoByAduit.tRecords.remove(index);
				adapter_Published.notifyDataSetChanged();
			}
			tGetReasonDelete = null;
		}
	}

}
