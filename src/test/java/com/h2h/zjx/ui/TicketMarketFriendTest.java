/*
 * Robolectric tests that drive the app through a Phone helper, covering the ticket, flea-market
 * and dating sections. Each test follows the same path. start settles the home city, open walks
 * from industry to category and optionally to a row, and the test then taps, types and picks views
 * by id. The checks read screen text, list adapter rows, SQLite records and the intents collected
 * in phone.outside. Each test closes its Phone in a finally block, so a failed assertion still
 * releases it.
 */
package com.h2h.zjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.host.Phone;
import com.h2h.zjx.object.TCallRecord;
import com.h2h.zjx.object.TFavRecord;
import com.h2h.zjx.object.TFilterRecord;
import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.object.TScanRecord;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Tickets, flea market and dating: lists, load more, filters, details and their actions. */
@RunWith(RobolectricTestRunner.class)
public class TicketMarketFriendTest {

	/** Starts the app on the home tab with Harbin as the home city, as a user who picked it. */
	private static Phone start() {
		Phone phone = new Phone();
		// The city is set only when Static holds none, so a home city already held by the
		// singleton is kept.
		if (Static.getInstance().getCurrentCityItemForHome() == null) {
			Static.getInstance().setCurrentCityItemHome("哈尔滨");
		}
		// the city list shows when the home tab still has no city
		if (phone.current() instanceof City_Activity) {
			// Picking a row leaves the city list, so in both branches the returned phone is past
			// it.
			phone.pick("list_city_listview", 3);
		}
		return phone;
	}

	/** From the home tab: an industry (票务卡务 2, 婚恋交友 3, 跳蚤市场 4), one of its categories, a list row. */
	private static void open(Phone phone, int industry, int category, int row) {
		phone.pick("list_toollistview_f", industry);
		phone.pick("list_toolbar_listview_s", category);
		// A negative row stops on the list page; the list and filter tests pass -1 for this.
		if (row >= 0) {
			phone.pick("list_t_fc_listview", row);
		}
	}

	/** Scrolls the list page to its end and taps "load more". */
	private static void loadMore(Phone phone) {
		ListView lv = (ListView) phone.find("list_t_fc_listview");
		// The last position counts the footer views, so selecting it brings the load-more footer
		// into view. settle lets the scroll take effect before bt_load is tapped.
		lv.setSelection(lv.getCount() - 1);
		phone.settle();
		phone.tap("bt_load");
	}

	/** The rows of the list page, each as text1 (title) and text3 (street). */
	private static String rows(Phone phone) {
		ListView lv = (ListView) phone.find("list_t_fc_listview");
		StringBuilder sb = new StringBuilder();
		// Footer views come after the data rows, so subtracting them keeps the load-more footer
		// out of the loop; 10 rows plus one footer give a count of 11 and i runs 0 to 9.
		for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) lv.getItemAtPosition(i);
			sb.append(row.get("text1")).append('/').append(row.get("text3")).append(' ');
		}
		// trim drops the trailing space, so split(" ") yields one piece per row; an empty list
		// gives "", which still splits into one piece.
		return sb.toString().trim();
	}

	private static SQLiteEngine db(Phone phone) {
		return Static.getInstance().getSqLiteEngine(phone.app);
	}

	/** The subscriptions (kept under the phone's IMEI): title, industry and data of each. */
	private static String rss(Phone phone) {
		StringBuilder sb = new StringBuilder();
		// Subscriptions are read under Static.defaultUser, while filters and records in this class
		// are read under Static.loginUser.
		for (TRssRecord r : db(phone).SQLiteRetrieveRssRecord(Static.defaultUser).rssRecords) {
			sb.append(r.title).append(' ').append(r.industryid).append(' ').append(r.data).append('\n');
		}
		return sb.toString();
	}

	/** The saved filter of a list title: its industry and data. */
	private static String filterRow(Phone phone, String title) {
		String found = "";
		for (TFilterRecord r : db(phone).SQLiteRetrieveFilterRecord(Static.loginUser).tFilterRecords) {
			// found is overwritten on every match, so the last record with that title wins; it
			// stays "" when no title matches.
			found = r.title.equals(title) ? r.industryid + " " + r.data : found;
		}
		return found;
	}

	@Test
	public void nearListsLoadTheNextPageOfTheSameStreet() {
		Phone phone = start();
		try {
			phone.tap("radio_button1");
			// 票务卡务/门票, 跳蚤市场/二手笔记本, 婚恋交友/男士征婚: 11 in the phone's street, one more elsewhere
			int[][] picks = {{2, 2}, {4, 3}, {3, 0}};
			for (int[] pick : picks) {
				open(phone, pick[0], pick[1], -1);
				String list = phone.current().getClass().getSimpleName();
				// The first page holds 10 rows before load more is tapped.
				assertEquals(list, 10, rows(phone).split(" ").length);
				loadMore(phone);
				String rows = rows(phone);
				assertEquals(list + ": " + rows, 11, rows.split(" ").length);
				// The appended space lets the last row match the separator too; with all 11 rows
				// on 花园街道 the split gives 11 pieces, because Java drops the trailing empty string.
				assertEquals(list + ": " + rows, 11, (rows + " ").split("/花园街道 ").length);
				// The two backs undo the category and industry picks made by open, so the next
				// open starts from the same screen.
				phone.back();
				phone.back();
			}
		} finally {
			phone.close();
		}
	}

	@Test
	public void ticketFilterSearchesAndSubscribes() {
		Phone phone = start();
		try {
			open(phone, 2, 2, -1);
			phone.tap("list_t_fc_title_button_shaixuan");
			// Each condition opens a dialog, and pick("dialog", 0) takes its first entry.
			phone.tap("ticket_shaixuan_condition_layout_quyu").pick("dialog", 0);
			phone.tap("ticket_shaixuan_condition_layout_shangquan").pick("dialog", 0);
			phone.tap("ticket_shaixuan_condition_layout_jiage");
			// type and tap return the phone, so the calls chain; 确定 is found by its text, and the
			// range is 102 to 104.
			phone.type("ticket_shaixuan_dialog_lowest", "102").type("ticket_shaixuan_dialog_highest", "104").tap("确定");
			// screenText joins the visible texts with " | ", which is why expected fragments carry
			// that separator.
			assertTrue(phone.screenText(), phone.screenText().contains("南岗区 | 商圈 | 花园街道 | 类别 | 价格 | 102-104"));
			phone.tap("shaixuan_textView_btn_shaixuan");
			assertEquals("Near_Ticket_ListPage_Activity", phone.current().getClass().getSimpleName());
			// The 102-104 price range leaves three of the concert tickets on the same street.
			assertEquals("音乐会门票2号/花园街道 音乐会门票3号/花园街道 音乐会门票4号/花园街道", rows(phone));
			String saved = filterRow(phone, "门票");
			// The saved filter reads industry id, a space and then its data, which holds the
			// request XML and a [*#]-separated tail ending in the condition summary.
			assertTrue(saved, saved.startsWith("3 http://") && saved.contains("<priceStart>102</priceStart><priceEnd>104</priceEnd>")
					&& saved.endsWith("[*#]3003[*#]-1[*#]3[*#]南岗区$花园街道$$102-104$"));

			phone.tap("list_t_fc_title_button_shaixuan");
			// 来源 is changed before subscribing, so the subscription carries a different condition
			// set than the search saved above.
			phone.tap("ticket_shaixuan_condition_layout_laiyuan").pick("dialog", 0);
			phone.tap("shaixuan_textView_btn_subscibe");
			assertTrue(phone.screenText(), phone.screenText().contains("[dialog] 提示 | 订阅成功"));
			// The subscription is looked up under defaultUser, and its data must include status 0.
			assertTrue(rss(phone), rss(phone).contains("门票 3 http://") && rss(phone).contains("<status>0</status>"));
			phone.tap("确定");
			assertEquals("Near_Ticket_ListPage_Activity", phone.current().getClass().getSimpleName());
		} finally {
			phone.close();
		}
	}

	@Test
	public void marketFilterSearchesByPriceRangeAndCondition() {
		Phone phone = start();
		try {
			open(phone, 4, 3, -1);
			phone.tap("list_t_fc_title_button_shaixuan");
			phone.tap("market_shaixuan_condition_layout_jiage");
			// Only the lowest price is typed; the saved filter then holds the price as 1005-Z.
			phone.type("ticket_shaixuan_dialog_lowest", "1005").tap("确定");
			phone.tap("market_shaixuan_condition_layout_chengse").pick("dialog", 1);
			phone.tap("shaixuan_textView_btn_shaixuan");
			// only the one in the seed with a condition (二手) costs 1005 or more
			assertEquals("九成新轻薄笔记本/花园街道", rows(phone));
			String saved = filterRow(phone, "二手笔记本");
			assertTrue(saved, saved.startsWith("5 ") && saved.contains("<price>1005-Z</price><looks>310</looks>")
					&& saved.endsWith("$$$1005-Z$二手$$"));

			phone.tap("list_t_fc_title_button_shaixuan");
			phone.tap("market_shaixuan_condition_layout_gongqiu").pick("dialog", 0);
			phone.tap("shaixuan_textView_btn_subscibe");
			assertTrue(phone.screenText(), phone.screenText().contains("订阅成功"));
			assertTrue(rss(phone), rss(phone).contains("二手笔记本 5 http://"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void friendFilterSearchesBySexAndAge() {
		Phone phone = start();
		try {
			open(phone, 3, 0, -1);
			phone.tap("list_t_fc_title_button_shaixuan");
			// Sex entry 1 and age entry 2 show up in the saved tail as 男 and 27-31.
			phone.tap("friend_shaixuan_condition_layout_sex").pick("dialog", 1);
			phone.tap("friend_shaixuan_condition_layout_age").pick("dialog", 2);
			phone.tap("shaixuan_textView_btn_shaixuan");
			assertEquals("31岁工程师诚觅有缘人/花园街道", rows(phone));
			String saved = filterRow(phone, "男士征婚");
			assertTrue(saved, saved.startsWith("4 ") && saved.contains("<sex>24</sex><age>107</age>")
					&& saved.endsWith("$$男$27-31$$$$"));

			phone.tap("list_t_fc_title_button_shaixuan");
			phone.tap("friend_shaixuan_condition_layout_hunyinzhuangkuang").pick("dialog", 1);
			phone.tap("shaixuan_textView_btn_subscibe");
			assertTrue(phone.screenText(), phone.screenText().contains("订阅成功"));
			assertTrue(rss(phone), rss(phone).contains("男士征婚 4 http://") && rss(phone).contains("<marriage>离异</marriage>"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void ticketDetailShowsItsFieldsNextRecordAndMap() {
		Phone phone = start();
		try {
			open(phone, 2, 2, 0);
			String text = phone.screenText();
			assertTrue(text, text.contains("冰雪大世界门票两张 | - | 发布时间："));
			assertTrue(text, text.contains("类　　别： | - | 价　　格： | 300 | 原　　价： | 380 | 来　　源： | 个人 |"));
			// "1 | / | 10" is the position line of the detail flipper, first of ten records; after
			// next it reads 2 of 10.
			assertTrue(text, text.contains("李先生 | 联系电话： | 13900000001 |") && text.contains("1 | / | 10 |"));
			phone.tap("info_flip_next_button");
			assertTrue(phone.screenText(), phone.screenText().contains("音乐会门票1号") && phone.screenText().contains("2 | / | 10 |"));
			// 特价机票 shows the address block with the map
			phone.back();
			phone.back();
			// After two backs, category 0 of the same ticket industry is picked.
			phone.pick("list_toolbar_listview_s", 0);
			phone.pick("list_t_fc_listview", 0);
			assertTrue(phone.screenText(), phone.screenText().contains("哈尔滨-三亚特价机票") && phone.screenText().contains("区域商圈： | 兆麟街道 |"));
			assertEquals(View.VISIBLE, phone.find("fc_info_mapview").getVisibility());
			// a ticket with no district hides the map; the next one, with coordinates, shows it again
			HttpConnect.sendDataByHttpPost("http://service.example/release.asmx", CreateData.GetInsertTicket("3001", "",
					"zjxdemo", "32057", "-1", "-1", "无区域特价机票", "0", "500", "可议价", "李先生", "13900000001", "", "",
					"", "", "0"), "\"http://service.example/InsertTicket\"");
			// The post above inserts a ticket with an empty district; backing out and reopening
			// reloads the list, and the new ticket is expected as row 0.
			phone.back();
			phone.back();
			phone.pick("list_toolbar_listview_s", 0);
			phone.pick("list_t_fc_listview", 0);
			assertTrue(phone.screenText(), phone.screenText().contains("无区域特价机票"));
			assertEquals(View.GONE, phone.current().findViewById(com.h2h.zjx.R.id.fc_info_mapview).getVisibility());
			// next moves to the 哈尔滨-三亚特价机票 record, whose map view must be visible again.
			phone.tap("info_flip_next_button");
			assertTrue(phone.screenText(), phone.screenText().contains("哈尔滨-三亚特价机票"));
			assertEquals(View.VISIBLE, phone.find("fc_info_mapview").getVisibility());
		} finally {
			phone.close();
		}
	}

	@Test
	public void marketDetailHidesConditionInvoiceAndServiceForVehicles() {
		Phone phone = start();
		try {
			open(phone, 4, 3, 0);
			String text = phone.screenText();
			assertTrue(text, text.contains("价　　格： | 2500 | 成　　色： | 二手 | 发　　票： | 无发票 | 售后服务： | 无保修 |"));
			phone.back();
			phone.back();
			// 自行车 is a vehicle category
			phone.pick("list_toolbar_listview_s", 21);
			phone.pick("list_t_fc_listview", 0);
			text = phone.screenText();
			assertTrue(text, text.contains("山地自行车") && text.contains("价　　格： | 600 | 详细内容"));
			// Vehicle details keep the price but lack the condition, invoice and after-sales
			// labels.
			assertTrue(text, !text.contains("成　　色") && !text.contains("发　　票") && !text.contains("售后服务"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void friendDetailShowsTheProfile() {
		Phone phone = start();
		try {
			open(phone, 3, 0, 0);
			String text = phone.screenText();
			assertTrue(text, text.contains("性　　别： | 男 | 身　　高： | 175cm至185cm | 年　　龄： | 27-31 | 籍　　贯： | 黑龙江哈尔滨 |"));
			assertTrue(text, text.contains("区域商圈： | 南岗区 花园街道 |") && text.contains("婚姻状况： | 未婚 | 从事行业： | 计算机 | 月 收 入： | 8000 |"));
			// The dating profile shows a contact name but no 拨打电话 label.
			assertTrue(text, text.contains("联 系 人： | 陈先生 |") && !text.contains("拨打电话"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void detailActionsOpenPhotosCallShareAndStoreRecords() {
		Phone phone = start();
		try {
			// ticket: photo, call, SMS, share, 收藏; opening stores a browse record
			open(phone, 2, 2, 0);
			phone.pick("info_gallery", 0);
			assertEquals("Image_info_Activity", phone.current().getClass().getSimpleName());
			// The seeded ticket has one photo, so the image flipper holds one child.
			assertEquals(1, ((ViewFlipper) phone.find("ViewFlipper01")).getChildCount());
			phone.tap("info_title_button");
			phone.tap("info_contact_tel_button");
			phone.tap("info_contact_message_button");
			phone.tap("info_fx_layout_button");
			phone.tap("info_contact_message_rss");
			assertEquals("收藏成功", phone.toast());
			// The newest three outside intents come from the call, SMS and share taps in that
			// order. The 收藏 tap after them adds none, so the chooser stays last.
			int n = phone.outside.size();
			assertEquals(Intent.ACTION_CALL + " tel:13900000001", phone.outside.get(n - 3).getAction() + " " + phone.outside.get(n - 3).getData());
			assertEquals(Intent.ACTION_SENDTO + " smsto:13900000001", phone.outside.get(n - 2).getAction() + " " + phone.outside.get(n - 2).getData());
			assertEquals(Intent.ACTION_CHOOSER + " 冰雪大世界门票两张", phone.outside.get(n - 1).getAction() + " "
					+ phone.outside.get(n - 1).getCharSequenceExtra(Intent.EXTRA_TITLE));
			phone.back();
			phone.back();
			// Three backs undo the three picks made by open.
			phone.back();
			// market: call, 收藏, browse record; friend: photo, 收藏, browse record
			open(phone, 4, 3, 0);
			phone.tap("info_contact_tel_button").tap("info_contact_message_rss");
			phone.back();
			phone.back();
			phone.back();
			open(phone, 3, 0, 0);
			phone.pick("info_gallery", 0);
			assertEquals("Image_info_Activity", phone.current().getClass().getSimpleName());
			phone.tap("info_title_button").tap("info_contact_message_rss");

			// Call, favourite and browse records are read under loginUser; each entry is the
			// industry id followed directly by the title, so "3冰雪大世界门票两张" is industry 3.
			StringBuilder calls = new StringBuilder(), favs = new StringBuilder(), scans = new StringBuilder();
			for (TCallRecord r : db(phone).SQLiteRetrieveCallRecord(Static.loginUser).callRecords) {
				calls.append(r.industryid).append(r.title).append(' ');
			}
			for (TFavRecord r : db(phone).SQLiteRetrieveFavRecord(Static.loginUser).favRecords) {
				favs.append(r.industryid).append(r.title).append(' ');
			}
			for (TScanRecord r : db(phone).SQLiteRetrieveScanRecord(Static.loginUser).scanRecords) {
				scans.append(r.industryid).append(r.title).append(' ');
			}
			// Only the ticket and market details were called, so the dating title is checked in
			// favourites and browse records but not in calls.
			for (String s : new String[] {"3冰雪大世界门票两张", "5九成新轻薄笔记本"}) {
				assertTrue(calls.toString(), calls.toString().contains(s));
			}
			for (String s : new String[] {"3冰雪大世界门票两张", "5九成新轻薄笔记本", "431岁工程师诚觅有缘人"}) {
				assertTrue(favs.toString(), favs.toString().contains(s));
				assertTrue(scans.toString(), scans.toString().contains(s));
			}
		} finally {
			phone.close();
		}
	}
}
