/*
 * Lists the logged-in user's records returned by the GetINFOUSER call and lets the user view,
 * delete or edit one of them. Requests run on worker threads that pass the raw reply to
 * startParserData. That method parses it into the static tGetINFOUSER or tGetReasonDelete and
 * raises a HandleType code through startHandler for reveiceHandle. Choosing a menu option prepares
 * the intent field in sendForInfo or sendForPublished, and threadForSendInfo fetches the item
 * before that intent starts. A separate path, startActivity(int), posts a code to mHandler, which
 * opens a publish screen for codes 2, 3 or 5 and finishes this one.
 */
package com.h2h.zjx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.h2h.zjx.object.TGetINFOUSER;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.SendDataUtil;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Published_IngActivity extends PublishedBaseActivity implements
		View.OnClickListener, Near_ListPageActivityImpl {

	/**
	 * These values match the flag argument of startParserData: 0 means the list reply and 1 means
	 * the delete reply.
	 */
	final int flag_load = 0;// 从服务器获取数据
	final int flag_delete = 1;// 删除纪录

	/**
	 * Both fields are static, so the parsed list and the delete reply are shared by every instance
	 * and outlive this activity. Row i of listAll must match tRecords index i.
	 */
	public static TGetINFOUSER tGetINFOUSER;// 服务器获得的数据返回值
	public static TGetINFOUSER tGetReasonDelete;// 删除服务器获得的数据返回值
	/**
	 * Holds the position of the last tapped row; the menu actions and msgHandleEvent use it to
	 * reach the same entry in listAll and tGetINFOUSER.tRecords.
	 */
	int index = 0;

	/**
	 * These codes are passed to startHandler and switched on in reveiceHandle, so each value must
	 * be distinct.
	 */
	public final int HandleType_ERROR = 3;
	public final int HandleType_LoadData = 4;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_DELETE = 5;
	public final int HandleType_edit = 6;

	/**
	 * Holds the screen chosen by sendForInfo or sendForPublished. It must be set before
	 * reveiceHandle receives HandleType_Activity or HandleType_edit.
	 */
	Intent intent = null;
	String infoxml = "";
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 将标题栏移除
		setContentView(R.layout.list_published);
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.home_title_relativelayout);
		titleLayout.setVisibility(View.GONE);

		ListView lv = (ListView) findViewById(R.id.list_published_listview);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// The row is stored before the menu opens so that the chosen option acts on this
				// row.
				Published_IngActivity.this.index = index;
				showDialogMenu(new String[] { "查看", "删除", "编辑" });
			}
		});

		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));
		adapter_Published = new List_publishedAdapter_Published(this, listAll);
		lv.setAdapter(adapter_Published);
		sendData();// 从服务器获取数据
	}

	private void sendData() {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			@Override
			public void run() {
				String result = "";
				Static.getInstance();
				// Posts the GetINFOUSER request for Static.loginUser; the reply reaches
				// startParserData with flag 0.
				result = HttpConnect.sendDataByHttpPost(
						"http://api.portal.example/Center.asmx",
						CreateData.GetINFOUSER(Static.loginUser),
						"\"http://api.portal.example/GetINFOUSER\"");
				// 完成后调用主线程，向主消息队列插入处理消息
				startParserData(result, 0);
			}
		}.start();
	}

	// 解析返回的字符串
	public void startParserData(String result, int flag) {
		try {
			// A null or empty reply and any parse exception both end in HandleType_ERROR, so the
			// wait dialog is cancelled in those cases too.
			if (result != null && !result.equals("")) {
				if (flag == 0) {
					tGetINFOUSER = DomPaserXML.getInstance().getTGetINFOUSER(
							result, "utf-8");
					endParserData(HandleType_LoadData);
				} else if (flag == 1) {
					tGetReasonDelete = DomPaserXML.getInstance()
							.getTGetINFOUSER(result, "utf-8");
					endParserData(HandleType_DELETE);
				}
			} else
				// 服务器没有返回数据
				startHandler(HandleType_ERROR);
		} catch (Exception e) {
			startHandler(HandleType_ERROR);
		}
	}

	// 解析完毕
	public void endParserData(int flag) {
		startHandler(flag);
	}

	// 将数据保存到listAll
	private void getData(TGetINFOUSER tPage) {
		// Rows are appended, not replaced, so row i of listAll matches record i only while listAll
		// starts empty. Each row is a map whose text1 key holds the title.
		int length = tPage.tRecords.size();
		for (int i = 0; i < length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text1", tPage.tRecords.elementAt(i).TITLE);
			listAll.add(map);
		}
	}

	@Override
	public void showMsg(Context context, String title, String msg) {
	}

	@Override
	public void close() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void msgHandleEvent() {
		// A row is removed only when RESULT contains 成功. The same index is removed from listAll
		// and tRecords so the two stay aligned.
		if (tGetReasonDelete != null
				&& tGetReasonDelete.RESULT.contains("成功")) {
			listAll.remove(index);
			tGetINFOUSER.tRecords.remove(index);
			adapter_Published.notifyDataSetChanged();
		}
	}

	@Override
	public void reveiceHandle(int resultCode) {
		switch (resultCode) {
		case HandleType_ERROR:
			WaitUI.Cancel();
			showMsg(this, "提示", "参数输入错误");
			break;
		case HandleType_LoadData:
			/** 处理从服务器加载数据的解析过程 **/
			WaitUI.Cancel();
			// Each message case breaks early, so notifyDataSetChanged runs only after records are
			// added. ERROR is checked before COUNT.
			if (tGetINFOUSER.ERROR != null && !tGetINFOUSER.ERROR.equals("")) {
				showMsgbox(this, "提示", tGetINFOUSER.ERROR);
				break;
			}
			if (tGetINFOUSER.COUNT != null
					&& !tGetINFOUSER.COUNT.equals("")) {
				showMsgbox(this, "提示", "审核中记录为：" + tGetINFOUSER.COUNT);
				break;
			}
			getData(tGetINFOUSER);
			adapter_Published.notifyDataSetChanged();
			break;
		case HandleType_DELETE:
			WaitUI.Cancel();
			showMsgbox(this, "提示", tGetReasonDelete.RESULT);
			break;
		case HandleType_Activity:
			/** 调转到内容详情页面 **/
			WaitUI.Cancel();
			// The raw reply from threadForSendInfo goes along as xml, and the detail page starts
			// at page 0.
			intent.putExtra("xml", infoxml);
			intent.putStringArrayListExtra("IDi", lisRecordID);
			intent.putStringArrayListExtra("IDv", lisRecordValue);
			intent.putExtra("pageIndex", 0);
			startActivity(intent);
			break;
		case HandleType_edit:
			/** 调转编辑页面 **/
			WaitUI.Cancel();
			startActivity(intent);
			break;
		}
	}

	@Override
	public void reveiceDialogHandle(int btnId) {
		// btnId 0 is view, 1 is delete and 2 is edit. Here delete uses getTypeid(...,1), while
		// view and edit use getTypeid(...,0) and pass that id both as the type and as TYPE_NAME.
		String TEMP_TYPE_NAME = tGetINFOUSER.tRecords.get(index).TYPE_NAME;
		if (btnId == 1) {// 删除
			deleteData(SendDataUtil.getTypeid(TEMP_TYPE_NAME, 1),
					tGetINFOUSER.tRecords.get(index).SUBID);
		} else if (btnId == 0) {// 查看
			sendForInfo(
					SendDataUtil.getIndIDByName(tGetINFOUSER.tRecords
							.get(index).INDUSTRY)
							+ "",
					SendDataUtil.getTypeid(TEMP_TYPE_NAME, 0),
					tGetINFOUSER.tRecords.get(index).SUBID,
					SendDataUtil.getTypeid(TEMP_TYPE_NAME, 0));
		} else if (btnId == 2) {// 编辑
			sendForPublished(
					SendDataUtil.getIndIDByName(tGetINFOUSER.tRecords
							.get(index).INDUSTRY)
							+ "",
					SendDataUtil.getTypeid(TEMP_TYPE_NAME, 0),
					tGetINFOUSER.tRecords.get(index).SUBID,
					SendDataUtil.getTypeid(TEMP_TYPE_NAME, 0));
		}
	}

	// 发往内容详情页面
	public void sendForInfo(String industryId, String type, String id,
			String TYPE_NAME) {
		// An empty industry id stops here, before any request is sent. A non-numeric id would
		// throw from parseInt.
		if (null == industryId || industryId.equals(""))
			return;
		int type_value = Integer.parseInt(industryId);
		// The child type is set from the value passed as TYPE_NAME. Ids 1 to 5 pick dedicated
		// detail screens, and any other id picks the common one.
		SetListPageType.setNear_ListPage_childType(type_value, TYPE_NAME);
		// 按行业ID选择详情页面
		switch (type_value) {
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
		threadForSendInfo(HandleType_Activity, industryId, type, id);

	}

	// 发往发布内容页面
	public void sendForPublished(String industryId, String type, String id,
			String TYPE_NAME) {
		if (null == industryId || industryId.equals(""))
			return;
		int type_value = Integer.parseInt(industryId);
		// The child type is set only in cases 1 to 5. The default branch leaves the value from any
		// earlier call unchanged.
		SetListPageType.indestryID = type_value;
		// 按行业ID选择编辑页面
		switch (type_value) {
		case 1:
			intent = new Intent(this, Near_Job_info_Activity.class);
			SetListPageType.setNear_ListPage_childType(type_value, TYPE_NAME);
			break;
		case 2:
			intent = new Intent(this, Publish_House_EditActivity.class);
			SetListPageType.setNear_ListPage_childType(type_value, TYPE_NAME);
			break;
		case 3:
			intent = new Intent(this, Publish_Ticket_EditActivity.class);
			SetListPageType.setNear_ListPage_childType(type_value, TYPE_NAME);
			break;
		case 4:
			intent = new Intent(this, Near_Friend_info_Activity.class);
			SetListPageType.setNear_ListPage_childType(type_value, TYPE_NAME);
			break;
		case 5:
			intent = new Intent(this, Publish_Market_EditActivity.class);
			SetListPageType.setNear_ListPage_childType(type_value, TYPE_NAME);
			break;
		default:
			intent = new Intent(this, Near_Common_info_Activity.class);
			break;
		}
		// The extras carry the selected record's district, street and SUBID, read at index. All
		// list positions are zero, typeId is the type and typeId2 is the industry id.
		intent.putExtra("indusID", industryId);
		intent.putExtra("district",
				tGetINFOUSER.tRecords.get(index).DISTRICT);
		intent.putExtra("streetId", tGetINFOUSER.tRecords.get(index).STREET);
		intent.putExtra("dIndex", 0);
		intent.putExtra("sIndex", 0);
		intent.putExtra("type1index", 0);
		intent.putExtra("type2index", 0);
		intent.putExtra("typeId", type);
		intent.putExtra("typeId2", industryId);
		intent.putExtra("subid", tGetINFOUSER.tRecords.get(index).SUBID);
		threadForSendInfo(HandleType_edit, industryId, type, id);
	}

	// 请求数据
	private void threadForSendInfo(final int intentFlag,
			final String industryId, final String type, final String id) {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			@Override
			public void run() {
				String result = "";

				// Industry ids above 5, such as 7, fetch the item with a GET that appends id to
				// the shop address. Ids up to 5, such as 2, use the GetUltimatePage POST.
				if (Integer.parseInt(industryId) > 5) {
					result = HttpConnect.sendDataByHttpGet("http://shop.portal.example/m-"+id);
				} else {
					result = HttpConnect.sendDataByHttpPost("http://api.portal.example/UltimatePage.asmx",
							CreateData.GetUltimatePage(industryId, type, id),
							"\"http://api.portal.example/GetPage\"");
				}

				// The same reply is kept raw and also parsed three ways into inherited fields,
				// because the target screen may need any one of them.
				infoxml = result;
				tfCinfo = DomPaserXML.getInstance().getTHouseinfo(result,
						"utf-8");
				tMarketinfo = DomPaserXML.getInstance().getTTMarketinfo(result,
						"utf-8");
				tTicketinfo = DomPaserXML.getInstance().getTTicketinfo(result,
						"utf-8");

				// intentFlag is HandleType_Activity or HandleType_edit, so the matching branch of
				// reveiceHandle starts the stored intent.
				startHandler(intentFlag);
			}
		}.start();
	}

	// 删除数据
	private void deleteData(final String typeid, final String subid) {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			@Override
			public void run() {
				String result = "";
				Static.getInstance();
				result = HttpConnect.sendDataByHttpPost(
						"http://api.portal.example/Center.asmx",
						CreateData.GetDeleteInfo(Static.loginUser, typeid,
								subid), "\"http://api.portal.example/DeleteInfo\"");
				// Logs the raw delete reply before it is parsed.
				Log.e("GetDeleteInfo.Reveice=", "=" + result);
				// Flag 1 sends the reply into tGetReasonDelete and down the delete path.
				startParserData(result, 1);
			}
		}.start();
	}

	/**
	 * Puts only the code in arg1 and sends it to mHandler, so the screen switch runs on the
	 * handler's thread.
	 */
	public void startActivity(int intentFlag) {
		Message msg = new Message();
		msg.arg1 = intentFlag;
		mHandler.sendMessage(msg);
	}

	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs the activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			startActivity(msg.arg1, msg);
		}
	};

	/**
	 * Codes 2, 3 and 5 select the house, ticket and market publish screens. The text of msg.obj is
	 * passed as xml, and this activity then finishes, so going back skips the list.
	 */
	private void startActivity(int intentFlag, Message msg) {
		Intent intent = null;
		WaitUI.Cancel();
		switch (intentFlag) {
		case 2:
			intent = new Intent(this, Publish_HouseActivity.class);
			break;
		case 3:
			intent = new Intent(this, Publish_TicketActivity.class);
			break;
		case 5:
			intent = new Intent(this, Publish_MarketActivity.class);
			break;
		default:
			break;
		}
		intent.putExtra("xml", msg.obj.toString());
		startActivity(intent);
		finish();
	}

}
