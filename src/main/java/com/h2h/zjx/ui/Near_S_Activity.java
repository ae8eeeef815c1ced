/*
 * Shows the sub-categories of the selected industry as a list, with an advert image gallery above
 * it. onCreate fills the list from the shared classify data, using the indices in SetListPageType,
 * and init starts a background advert download whose bitmaps reach the gallery through mHandler.
 * Tapping a row records the choice in SetListPageType, and send() runs a background request chosen
 * by industry name. It then posts a message so that the handler opens the matching list page.
 * Tapping an advert opens a web view for http links; otherwise a ProgressThread runs SendADcode to
 * fetch a detail page. HandleType_ is shared by both background paths and tells the handler which
 * job a message belongs to.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.ListSAdapter;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TADVERT;
import com.h2h.zjx.object.TAdavertRECORD;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.SendDataUtil;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/** 附近生活列表页面(父列表) **/
public class Near_S_Activity extends Activity implements View.OnClickListener {
	/**
	 * Event code passed to MainTabActivity.onButtonEvent from both the title button and the back
	 * key.
	 */
	public static final byte Button_Cancel_EVENT = 0;
	/**
	 * Static, so every instance shares it; gettItem and the row click listener both overwrite it.
	 */
	static TItem tItem;

	// 活动类型
	public int HandleType_ = 0;
	/**
	 * The two values the handler tests HandleType_ against: LoadData rebinds the gallery, Activity
	 * launches a list page.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;

	private Gallery gallery = null;
	FormAdapter_FC adapter_FC;
	/**
	 * The advert thread replaces this reference with a new list instead of filling it, so the
	 * handler builds a fresh adapter from whatever list it holds at that moment.
	 */
	List<Map<String, Object>> listBitMaps = new ArrayList<Map<String, Object>>();

	/**
	 * Set true in onCreate, false in onDestroy and on the back key.
	 */
	public boolean AdaRUN = true;

	/**
	 * Row map from the last list tap; startActivity(int, Message) reads its "text" for item_title,
	 * and the mall branch of send reads it too, so a row must be tapped before either runs.
	 */
	Map<String, Object> item;

	private TextView button_cancel;
	private String titleCaption;
	// 警示对话框
	private RelativeLayout relevant_layout;
	private TextView textView_button_close;
	private ImageView imageView_close_button;

	// 创建消息
	private Handler mHandler;

	/**
	 * Passed as the addtime argument of every SOAP list request built in send.
	 */
	String addtime = "1990-07-20T00:00:00";

	/**
	 * Rebuilds tItem from the string indices industryIndex and industrySubIndex. parseInt throws
	 * if either is not numeric, and elementAt throws if either is out of range. The result is also
	 * stored in the static field.
	 */
	public static TItem gettItem() {
		TClassify tClassify = Static.getInstance().gettClassify();
		Vector<TItem> tItems = tClassify.tIndustries.elementAt(
				Integer.parseInt(SetListPageType.industryIndex)).tItems;
		tItem = tItems.elementAt(Integer
				.parseInt(SetListPageType.industrySubIndex));

		return tItem;
	}

	/**
	 * An instance method that writes the static field, so the value is seen by all instances.
	 */
	public void settItem(TItem tItem) {
		Near_S_Activity.tItem = tItem;
	}

	public Near_S_Activity() {
		// A Handler made with the no-argument constructor is bound to the Looper of the thread
		// that creates the activity, the main thread, so messages sent from background threads are
		// handled on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// HandleType_ is read when the message is handled, not taken from the message
				// itself.
				if (HandleType_ == HandleType_Activity)
					startActivity(SendDataUtil.ListPageType, msg);
				else {
					// A new adapter is needed because listBitMaps may now point to the list built
					// by the advert thread.
					adapter_FC = new FormAdapter_FC(Near_S_Activity.this, listBitMaps);
					gallery.setAdapter(adapter_FC);
					gallery.invalidate();
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.list_toolbar_s);
		AdaRUN = true;
		ListView lv = (ListView) this.findViewById(R.id.list_toolbar_listview_s);

		setAdapter();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// The row is the map built by getData(), holding "text" and "img".
				item = (Map<String, Object>) parent.getItemAtPosition(position);

				// 根据行业id、一级类型id、二级类型id获取二级列表信息
				final App application = (App) getApplication();

				TClassify tClassify = Static.getInstance().gettClassify();
				Vector<TItem> tItems = tClassify.tIndustries
						.elementAt(
								Integer
										.parseInt(SetListPageType.industryIndex)).tItems;
				// The row position is used directly as the tItems index; this works because
				// getData() builds one row per tItem in the same order. For example, tapping the
				// third row sets industrySubIndex to "2".
				tItem = tItems.elementAt(position);
				SetListPageType.typeid1 = tItem.code;
				SetListPageType.industrySubId = tItem.code;
				SetListPageType.industrySubIndex = position + "";

				// The row's caption becomes the item name that send passes to
				// setNear_ListPage_childType.
				send(item.get("text").toString());
			}
		});

		// 创建App中的消息码
		App app = (App) getApplication();
		// Registers a TUI for this activity in the application's list.
		TUI tuis = new TUI(this);
		app.getTuis().add(tuis);

		// init assigns gallery, so it must run before the gallery listener below is attached.
		init();

		// gallery点击事件
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each gallery entry stores its advert record under "ad", as built by
				// getData(TADVERT).
				TAdavertRECORD tAdavertRECORD = (TAdavertRECORD) ((Map<String, Object>) parent.getItemAtPosition(position)).get("ad");
				// 点击后进入附近服务列表
				if (tAdavertRECORD.LINK.indexOf("http")>-1) {
					// 根据URL打开网页
					Intent i = new Intent(Near_S_Activity.this,
							WebViewUI.class);
					// The advert's LINK is passed as the page address.
					i.putExtra("url", tAdavertRECORD.LINK);
					startActivity(i);
				} else {
					// 根据行业取出链接
					WaitUI.Show(Near_S_Activity.this, "连接中...");

					// The detail request runs off the UI thread; SendADcode cancels the wait
					// dialog shown just above before it starts the next activity.
					ProgressThread progressThread = new ProgressThread(
							Near_S_Activity.this, tAdavertRECORD.INDUSTRY,
							tAdavertRECORD.TYPEID1, tAdavertRECORD.LINK);
					progressThread.start();
				}
			}
		});

		// Binds the gallery again to the current listBitMaps, which is still empty unless the
		// advert thread has already replaced it.
		adapter_FC = new FormAdapter_FC(this, listBitMaps);

		gallery.setAdapter(adapter_FC);

		// Tapping this text hides the warning panel.
		TextView textView = (TextView) findViewById(R.id.list_toolbar_s_textview_relevant);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog_Close();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdaRUN = false;
	}

	// 根据advert对象返回列表
	private List<Map<String, Object>> getData(TADVERT tad) {
		// Returns an empty list for a null advert or an empty record list. Any exception in the
		// loops is swallowed, and the rows built so far are returned.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			if (tad == null || tad.list.isEmpty())
				return list;

			// Every image is downloaded first, then scaled by ZoomImage to the screen width and
			// 96.
			Bitmap[] bitmap = new Bitmap[tad.list.size()];
			for (int i = 0; i < tad.list.size(); i++) {
				TAdavertRECORD tAdavertRECORD = tad.list.get(i);
				bitmap[i] = ImageEngine.getBitmapByUrl(tAdavertRECORD.IMG);
				bitmap[i] = ImageEngine.ZoomImage(bitmap[i], Static
						.getInstance().GetScreen().width, 96);
			}

			// Only the last three images are kept in the new list; with five adverts it ends up
			// holding images 3, 4 and 5. The handler gives it to the gallery on the main thread.
			for (int i = 0; i < tad.list.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("item_img", bitmap[i]);
				map.put("ad", tad.list.get(i));
				list.add(map);

				// 超过3个图片后删除第一个
				if (list.size() > 3)
					list.remove(0);
			}
		} catch (Exception e) {
		}

		// Runs on the advert thread, so the network downloads stay off the UI thread.
		return list;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 所有初始化
	public void init() {
		// 根据城市动态取Gallery
		startAdvert();

		// Any failure here stops init silently, and every field after the failing step stays null.
		try {
			// 图片广告
			gallery = (Gallery) this.findViewById(R.id.list_toolbar_s_gallery);
			// 标题栏按钮
			button_cancel = (TextView) findViewById(R.id.list_toolbar_s_title_button);
			button_cancel.setOnClickListener(this);

			// 设置标题文字
			TextView textView = (TextView) findViewById(R.id.list_toolbar_s_title_text);
			final App app = (App) getApplication();
			// The title text is taken from the main tab activity and also kept in titleCaption.
			textView.setText(app.getMainTabActivity().getTitleCaption());
			titleCaption = app.getMainTabActivity().getTitleCaption();
			// 警示框
			relevant_layout = (RelativeLayout) findViewById(R.id.list_toolbar_s_relevant_layout);
			textView_button_close = (TextView) this
					.findViewById(R.id.list_toolbar_s_textview_close);
			imageView_close_button = (ImageView) findViewById(R.id.imageView_close);
			textView_button_close.setOnClickListener(this);
			imageView_close_button.setOnClickListener(this);

			// The gallery starts empty until the advert thread posts its result.
			listBitMaps.clear();
			adapter_FC = new FormAdapter_FC(this, listBitMaps);
			gallery.setAdapter(adapter_FC);
			// adapter_FC was assigned on the line above, so this block always runs.
			if (adapter_FC != null) {
				adapter_FC.notifyDataSetChanged();
				adapter_FC.notifyDataSetInvalidated();
			}

			gallery.invalidate();
		} catch (Exception e) {
		}
	}

	// 关闭AlertDialog
	protected void AlertDialog_Close() {
		// Hides both the warning panel and its close image.
		relevant_layout.setVisibility(View.GONE);
		imageView_close_button.setVisibility(View.GONE);
	}

	// 按钮点击事件
	public void onClick(View v) {
		// The sender is matched by identity against the stored views; exceptions, such as a
		// missing MainTabActivity, are swallowed.
		try {
			// 关闭
			if (button_cancel == v) {
				App app = (App) getApplication();
				MainTabActivity mainTabActivity = app.getMainTabActivity();
				mainTabActivity.onButtonEvent(this, Button_Cancel_EVENT);
			} else if (textView_button_close == v || imageView_close_button == v)
				AlertDialog_Close();
		} catch (Exception ex) {
		}
	}

	// 首页生活子列表
	private List<Map<String, Object>> getData() {
		App app = (App) getApplication();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		TClassify tClassify = Static.getInstance().gettClassify();
		Vector<TItem> tItems = tClassify.tIndustries
				.elementAt(Integer.parseInt(SetListPageType.industryIndex)).tItems;
		// One row per tItem, each with its name and the same arrow drawable.
		int size = tItems.size();

		for (int i = 0; i < size; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", tItems.elementAt(i).name);
			map.put("img", R.drawable.jt);
			list.add(map);
		}
		return list;
	}

	// 绑定数据
	public void setAdapter() {
		// Builds the adapter once from the classify data; the rows do not change later.
		ListView lv = (ListView) findViewById(R.id.list_toolbar_listview_s);
		// 根据TClassify中的数据创建adapter
		lv.setAdapter(new ListSAdapter(this, getData()));
		lv.invalidate();
	}

	// 向mHandler发送消息
	protected void startActivity(int type, String resultString, int firID,
			int secID) {
		// Stores the type in the shared field that the handler checks, then posts the values in a
		// message.
		HandleType_ = type;

		// obj carries the response text, while arg1 and arg2 carry the first and second IDs.
		Message msg = new Message();
		msg.obj = resultString;
		msg.arg1 = firID;
		msg.arg2 = secID;
		mHandler.sendMessage(msg);
	}

	// 开启活动
	private void startActivity(int industry, Message msg) {
		// The switch maps the list-type codes 1 to 5 and 12, set by send, to their list page
		// activities.
		Intent intent = null;

		switch (industry) {
		case 2: // 房产
			intent = new Intent(this, Near_House_ListPage_Activity.class);
			break;

		case 4: // 交友
			intent = new Intent(this, Near_Friend_ListPage_Activity.class);
			break;

		case 3: // 票务
			intent = new Intent(this, Near_Ticket_ListPage_Activity.class);
			break;

		case 5: // 二手市场
			intent = new Intent(this, Near_Market_ListPage_Activity.class);
			break;

		case 1: // 招聘求职
			intent = new Intent(this, Near_Job_ListPage_Activity.class);
			break;
		case 12: // 垂直商城
			intent = new Intent(this, Near_Common_ListPage_Activity.class);
			break;

		}

		// Hands the response XML and both IDs, as strings, to the list page.
		intent.putExtra("pagetype", 2);
		intent.putExtra("item_title", item.get("text").toString());
		intent.putExtra("xml", msg.obj.toString());
		intent.putExtra("firID", msg.arg1 + "");
		intent.putExtra("secID", msg.arg2 + "");
		startActivity(intent);
	}

	// 根据子列表类型，线程内判断并取数据
	public void send(final String itemName) {
		// Network work runs in a new thread; only the final handler message touches the UI.
		WaitUI.Show(this, "连接中...");
		new Thread() {
			public void run() {
				// 获取一级ID和二级ID
				App app = (App) getApplication();
				// "-1" is sent for either ID when the matching activity is not registered in App.
				String firID = "-1";
				if (app.getNear_S_Activity() != null)
					firID = app.getNear_S_Activity().gettItem().code;
				String secID = "-1";
				if (app.getNear_T_Activity() != null)				
					secID = app.getNear_T_Activity().gettSubitem().code;

				String industyr = SetListPageType.industryName;
				String DISTRICTID = Static.getInstance().gettRecentSite().DISTRICTID;
				String DISTRICTAreaSpell = Static
						.getInstance()
						.getAreaSpell(
								Static.getInstance().gettRecentSite().DISTRICTNAME);
				String streetID = Static.getInstance().gettRecentSite().STREETID;
				// On the home tab the district and street filters are cleared, so results are not
				// limited to an area.
				if (MainTabActivity.CurrentTabTag.equals("tab_tag_home")) {
					DISTRICTID = "-1";
					streetID = "-1";
					DISTRICTAreaSpell = "";
				}

				String resultString = "";
				// Fallback city id, used when getCurrentCitytItem throws.
				String CurrentCitytItemID = "32057";
				try {
					CurrentCitytItemID = Static.getInstance()
							.getCurrentCitytItem().id;
				} catch (Exception e) {
				}

				// The branch is chosen by industry name; each branch sets ListPageType, which the
				// handler later uses to choose the list page activity.
				if (industyr.equals("房产信息")) {
					SendDataUtil.ListPageType = 2; // 列表类型【房产】
					SetListPageType
							.setNear_ListPage_childType(
									SendDataUtil.ListPageType, itemName);

					resultString = HttpConnect
							.sendDataByHttpPost(
									"http://soap.example/InfoList.asmx",
									CreateData.GetHouseList(firID, secID,
											CurrentCitytItemID, DISTRICTID,
											streetID, "-1", "-1", "-1", "-1",
											"-1", "-1", "1",
											addtime),
									"\"http://soap.example/GetHouseList\"");
				} else if (industyr.equals("人才招聘")) {
					SendDataUtil.ListPageType = 1; // 列表类型【招聘】
					SetListPageType
							.setNear_ListPage_childType(
									SendDataUtil.ListPageType, itemName);

					// The GET address combines the city spell, firID and the district spell; on
					// the home tab the district part is empty.
					String tempurl = "http://jobs.example:8081/"
							+Static.getInstance().getCurrentCitySpell()
							+ "/zpqzlb/m-tlc-"
							+ firID
							+ "-a-" + DISTRICTAreaSpell
							+ "-p-1-t--slc--s-";
					
					// 最多尝试3次
					for (int i = 0; i < 3; i++) {
						// Up to three attempts, stopping at the first non-empty response.
						resultString = HttpConnect.sendDataByHttpGet(tempurl);
						if (!resultString.equals(""))
							break;
					}
				} else if (industyr.equals("票务卡务")) {
					SendDataUtil.ListPageType = 3; // 列表类型【票务卡务】
					SetListPageType
							.setNear_ListPage_childType(
									SendDataUtil.ListPageType, itemName);

					resultString = HttpConnect.sendDataByHttpPost(
							"http://soap.example/InfoList.asmx", CreateData
									.GetTicketList(firID, secID,
											CurrentCitytItemID, DISTRICTID,
											streetID, "-1", "-1", "-1", "-1",
											"-1", addtime),
							"\"http://soap.example/GetTicketList\"");
				} else if (industyr.equals("婚恋交友")) {
					SendDataUtil.ListPageType = 4; // 列表类型【婚恋交友】
					SetListPageType
							.setNear_ListPage_childType(
									SendDataUtil.ListPageType, itemName);

					resultString = HttpConnect.sendDataByHttpPost(
							"http://soap.example/InfoList.asmx", CreateData
									.GetFriendList(firID, secID,
											CurrentCitytItemID, DISTRICTID,
											streetID, "-1", "-1", "-1", "-1",
											"-1", "-1", "-1", "-1", "-1", "-1",
											addtime),
							"\"http://soap.example/GetFriendList\"");
				} else if (industyr.equals("跳蚤市场")) {
					SendDataUtil.ListPageType = 5; // 列表类型【二手市场】
					SetListPageType
							.setNear_ListPage_childType(
									SendDataUtil.ListPageType, itemName);

					resultString = HttpConnect.sendDataByHttpPost(
							"http://soap.example/InfoList.asmx", CreateData
									.GetMarketList(firID, secID,
											CurrentCitytItemID, DISTRICTID,
											streetID, "-1", "-1", "-1", "-1",
											"-1", "-1", addtime),
							"\"http://soap.example/GetMarketList\"");
				} else { //垂直商城共通部分
					// Any industry name not matched above takes this branch.
					SendDataUtil.ListPageType = 12; // 列表类型【垂直商城】
					SetListPageType
							.setNear_ListPage_childType(
									SendDataUtil.ListPageType, itemName);
				
					// 垂直商城内采用GET方式
					resultString = HttpConnect.sendDataByHttpGet("http://shop.example/"
							+Static.getInstance().getCurrentCitySpell() + "/" //城市名
							+Static.getInstance().getCurrentSecListTypeSpell(item.get("text").toString()) + "/m-l--a--p-1-t-/");	//栏目名		
				}

				// Both IDs are parsed back to int, so "-1" becomes -1; the codes read from tItem
				// must be numeric.
				startActivity(HandleType_Activity, resultString, Integer
						.parseInt(firID), Integer.parseInt(secID));
			}
		}.start();
	}

	/**
	 * Carries the advert fields into a background thread that calls SendADcode.
	 */
	public static class ProgressThread extends Thread {
		Context context;
		String INDUSTRY;
		String TYPEID1;
		String link;

		public ProgressThread(Context context, String INDUSTRY,
				String TYPEID1, String link) {
			this.context = context;
			this.INDUSTRY = INDUSTRY;
			this.TYPEID1 = TYPEID1;
			this.link = link;
		}

		public void run() {
			// 根据行业id、一级类型id、二级类型id获取二级列表信息
			SendADcode(context, INDUSTRY, TYPEID1, link);
		}
	}

	/** 根据二级列表的id码取data，之后进入详细页面 **/
	public static void SendADcode(Context context, String industry,
			String typeId, String link) {
		// Both lists are sent empty under "IDi" and "IDv".
		ArrayList<String> lisRecordID = new ArrayList<String>();
		ArrayList<String> lisRecordValue = new ArrayList<String>();

		// 取一级和二级类型id
		String typeid1 = SendDataUtil.getTypeid(typeId, 0);
		// getTypeid splits typeId: part 0 gives the type id and part 1 the title; industry must be
		// numeric for the parseInt below.
		String item_title = SendDataUtil.getTypeid(typeId, 1);
		SetListPageType.setNear_ListPage_childType(Integer.parseInt(industry),
				item_title);
		Intent intent = new Intent();

		String string = "";
		// 根据行业传id
		switch (Integer.parseInt(industry)) {
		case 1: // 招聘求职
			intent.setClass(context, Near_Job_info_Activity.class);
			String tempurl = "http://jobs.example:8081/bj/zp-m-" + link;
			string = HttpConnect.sendDataByHttpGet(tempurl);
			break;

		case 2: // 房产信息
			intent.setClass(context, Near_House_info_Activity.class);
			string = HttpConnect.sendDataByHttpPost(
					"http://soap.example/UltimatePage.asmx", CreateData
							.GetUltimatePage(industry, typeid1, link),
					"\"http://soap.example/GetPage\"");
			break;

		case 4: // 婚恋交友
			intent.setClass(context, Near_Friend_info_Activity.class);
			string = HttpConnect.sendDataByHttpPost(
					"http://soap.example/UltimatePage.asmx", CreateData
							.GetUltimatePage(industry, typeid1, link),
					"\"http://soap.example/GetPage\"");
			break;

		case 3: // 票务卡务
			intent.setClass(context, Near_Ticket_info_Activity.class);
			string = HttpConnect.sendDataByHttpPost(
					"http://soap.example/UltimatePage.asmx", CreateData
							.GetUltimatePage(industry, typeid1, link),
					"\"http://soap.example/GetPage\"");
			break;

		case 5: // 跳蚤市场
			intent.setClass(context, Near_Market_info_Activity.class);
			string = HttpConnect.sendDataByHttpPost(
					"http://soap.example/UltimatePage.asmx", CreateData
							.GetUltimatePage(industry, typeid1, link),
					"\"http://soap.example/GetPage\"");
			break;

		// Any industry code other than 1 to 5 opens the mall detail page with a GET request.
		default: // 垂直商城
			intent.setClass(context, Near_Common_info_Activity.class);
			string = HttpConnect.sendDataByHttpGet(
					"http://shop.example/m-" + link);
			break;
		}

		// The detail page receives the raw response text, the title and page index 0.
		intent.putExtra("xml", string);
		intent.putExtra("item_title", item_title);
		intent.putStringArrayListExtra("IDi", lisRecordID);
		intent.putStringArrayListExtra("IDv", lisRecordValue);
		intent.putExtra("pageIndex", 0);

		// Closes the wait dialog shown before the thread started, then opens the detail page.
		WaitUI.Cancel();
		context.startActivity(intent);
	}

	// 返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first back press; auto-repeats fall through and return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			App app = (App) getApplication();
			MainTabActivity mainTabActivity = app.getMainTabActivity();
			mainTabActivity.onButtonEvent(this, Button_Cancel_EVENT);
			AdaRUN = false;
			return true;
		}
		// Returning false leaves other keys unhandled by this activity.
		return false;
	}

	/**
	 * Gallery adapter that reads bitmaps from the "item_img" entries of the list it is given.
	 */
	class FormAdapter_FC extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<Map<String, Object>> list;

		public FormAdapter_FC(Context context, List<Map<String, Object>> list) {
			mInflater = LayoutInflater.from(context);
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			// Returns the whole row map; the gallery click listener reads "ad" from it.
			return (Map<String, Object>) list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled views keep their ImageView in a ViewHolder tag, which avoids calling
		 * findViewById again.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.gallery_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.gallery_item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The stored Bitmap may be null if its download or scaling failed.
			holder.imageView.setImageBitmap((Bitmap) list.get(position).get(
					"item_img"));
			if (list.size() == 0)
				holder.imageView.setVisibility(View.GONE);

			return convertView;
		}

		public final class ViewHolder {
			public ImageView imageView;
		}
	}

	// 广告数据
	TADVERT tad;

	// 后台加载广告图片
	public void startAdvert() {
		Thread thread = new Thread() {
			public void run() {

				// When no city is selected, nothing is fetched or posted, and the gallery stays
				// empty.
				if (Static.getInstance().getCurrentCitytItem() != null) {
					String string = HttpConnect.sendDataByHttpPost(
							"http://soap.example/Advert.asmx", CreateData
									.GetAdvert(Static.getInstance()
											.getCurrentCitytItem().id,
											SetListPageType.industryId),
							"\"http://soap.example/GetAdvert\"");
					// Parses the advert response as UTF-8 into a TADVERT.
					tad = DomPaserXML.getInstance().getTADVERT(string, "utf-8");
					listBitMaps = getData(tad);

					// The HandleType_LoadData branch of the handler ignores the message contents
					// and only rebinds the gallery to listBitMaps.
					startActivity(HandleType_LoadData, string, 0, 0);
				}
			}
		};

		thread.start();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
