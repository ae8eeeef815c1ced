/*
 * Exercises subscriptions from end to end: the alert window and interval on AlertSetActivity,
 * adding subscriptions through the category picker and a filter screen, editing, switching and
 * deleting them, and the alerts LocalService posts when new postings match. The helpers drive the
 * UI, while publishHouse posts a house directly to the backend's release endpoint as another user,
 * so the service has something new to count. The alert tests start LocalService themselves and
 * call settle before reading the notification manager through Robolectric's shadow. Subscription
 * rows are read back from Static's sqLiteEngine, and their data field is cut with Str.split on
 * "[*#]": index 3 holds the type id and index 5 the list type.
 */
package com.h2h.zjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.host.Phone;
import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.service.LocalService;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Person tab → 我的订阅: subscriptions, alert settings, and the alerts LocalService posts. */
@RunWith(RobolectricTestRunner.class)
public class PersonRssTest {

	/** Person → 我的订阅, past the "none yet" notice. */
	static void openSubscriptions(Phone phone) {
		phone.tap("radio_button3").pick("gridview", 4);
		assertTrue(phone.current() instanceof PersonRssActivity);
		// The empty-list notice appears only when no subscription exists yet, so 确定 is tapped only
		// in that case.
		if (phone.screenText().contains("暂无订阅记录")) {
			phone.tap("确定");
		}
	}

	/** 添加 → 房产信息 / the category at position kind → the house filter, with only 订阅 → 订阅. */
	static void subscribeHouses(Phone phone, int kind) {
		phone.tap("list_person_rss_button");
		assertTrue(phone.current() instanceof TypeSelectActivity);
		// Spinner_leibie 0 is the house category; kind 0 gives 房屋出租, and kinds 0 and 1 give the
		// two different house types the window test needs.
		phone.pick("spinner_leibie", 0).pick("spinner_erjifenlei", kind).tap("textView_btn_confirm");
		assertTrue(phone.current() instanceof Near_House_FC_shaixuan_Activity);
		// A fresh filter opened for subscribing has no chosen condition showing.
		assertFalse(phone.screenText().contains("筛选 |"));
		phone.tap("shaixuan_textView_btn_subscibe");
		assertTrue(phone.screenText().contains("订阅成功"));
		phone.tap("确定");
	}

	/** 添加 → 便民服务 / 家政保洁 → the yellow-pages filter → 订阅. */
	static void subscribeHousekeeping(Phone phone) {
		phone.tap("list_person_rss_button").pick("spinner_leibie", 4).pick("spinner_erjifenlei", 0)
				.tap("textView_btn_confirm");
		assertTrue(phone.current() instanceof Near_Common_shaixuan_Activity);
		phone.tap("shaixuan_textView_btn_subscibe").tap("确定");
	}

	/** AlertSetActivity: picks a time on the start or end button's time picker. */
	static void pickTime(Phone phone, String button, int hour, int minute) {
		phone.tap(button).time(hour, minute);
	}

	/** Another user publishes a house of the type on the backend, in the home city. */
	static void publishHouse(String typeId, String title) {
		// The arguments follow CreateData.GetInsertHouse's order, with the current city's id so
		// that home-city subscriptions match; the reply text must report success.
		String r = HttpConnect.sendDataByHttpPost("http://api.example/release.asmx",
				CreateData.GetInsertHouse(typeId, "-1", "zjxshop", Static.getInstance().getCurrentCitytItem().id, "-1",
						"-1", title, "1", "", "", "", "", "1500", "", "", "", "新房源", "孙先生", "", "", "13900000099", "",
						"", "", "", "", "", "0", "", "", "", ""),
				"\"http://api.example/InsertHouse\"");
		assertTrue(r, r.contains("成功"));
	}

	@Test
	public void subscriptionsAreAddedListedEditedSwitchedAndDeleted() {
		Phone phone = new Phone();
		try {
			openSubscriptions(phone);
			phone.tap("title_button_set");
			assertTrue(phone.current() instanceof AlertSetActivity);
			// The window is 08:05 to 22:30, and interval position 2 is 60 minutes, as the asserts
			// below show.
			pickTime(phone, "button_timebefore", 8, 5);
			pickTime(phone, "button_timeafter", 22, 30);
			phone.pick("spinner_interval", 2).tap("textView_btn_confirm");
			assertEquals("设置成功", phone.toast());
			assertTrue(phone.current() instanceof PersonRssActivity);
			assertTrue(phone.screenText(), phone.screenText().contains("08:05-22:30  每隔60分钟提醒"));
			// The interval is kept in minutes, as a string, on Static's tSet.
			assertEquals("60", Static.getInstance().tSet.timeJG);

			subscribeHouses(phone, 0);
			assertTrue(phone.current() instanceof PersonRssActivity);
			String list = phone.screenText();
			assertTrue(list, list.contains("房屋出租") && list.contains("开启"));

			// 编辑 reopens the filter with the subscription; 订阅 there rewrites it
			phone.pick("list_person_rss_listview", 0).pick("dialog", 0);
			assertTrue(phone.current() instanceof Near_House_FC_shaixuan_Activity);
			// Picking source entry 0 and subscribing again rewrites the existing row instead of
			// adding a second one, as the size check confirms.
			phone.tap("fc_cz_shaixuan_condition_layout_laiyuan").pick("dialog", 0).tap("shaixuan_textView_btn_subscibe")
					.tap("确定");
			TRssRecord rss = Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("").rssRecords.get(0);
			// Field 6 of the data, split again on $, holds the source name at index 4; here that
			// is 个人.
			assertEquals("个人", Str.split(Str.split(rss.data, "[*#]")[6], "$")[4]);
			assertEquals(1, Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("").rssRecords.size());
			// 编辑 again and 订阅 with the picks unchanged: the query keeps them
			phone.pick("list_person_rss_listview", 0).pick("dialog", 0).tap("shaixuan_textView_btn_subscibe").tap("确定");
			rss = Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("").rssRecords.get(0);
			assertTrue(rss.data, rss.data.contains("<source>0</source>"));

			// 关闭 / 打开, then 删除
			phone.pick("list_person_rss_listview", 0).pick("dialog", 2);
			assertTrue(phone.screenText().contains("关闭"));
			// The closed state is stored as the string false in status.
			assertEquals("false", Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("").rssRecords.get(0).status);
			phone.pick("list_person_rss_listview", 0).pick("dialog", 2);
			assertTrue(phone.screenText().contains("开启"));
			phone.pick("list_person_rss_listview", 0).pick("dialog", 1);
			assertEquals("删除成功", phone.toast());
			// Deleting the only subscription makes SQLiteRetrieveRssRecord return null.
			assertNull(Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord(""));

			// a yellow-pages subscription reopens its filter as well, and keeps its list type
			subscribeHousekeeping(phone);
			phone.pick("list_person_rss_listview", 0).pick("dialog", 0);
			assertTrue(phone.current() instanceof Near_Common_shaixuan_Activity);
			phone.tap("shaixuan_textView_btn_subscibe").tap("确定");
			rss = Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("").rssRecords.get(0);
			assertEquals("家政保洁", rss.title);
			// Field 5 of the split data is the list type, which is 0 for this yellow-pages
			// subscription.
			assertEquals("0", Str.split(rss.data, "[*#]")[5]);
		} finally {
			phone.close();
		}
	}

	@Test
	public void anAlertCountsNewPostingsAndOpensThem() {
		Phone phone = new Phone();
		try {
			openSubscriptions(phone);
			phone.tap("title_button_set");
			// Widens the alert window to almost the whole day so the service run falls inside it.
			pickTime(phone, "button_timebefore", 0, 0);
			pickTime(phone, "button_timeafter", 23, 59);
			phone.tap("textView_btn_confirm");
			subscribeHouses(phone, 0);
			subscribeHousekeeping(phone);
			TRssRecord rss = Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("").rssRecords.get(0);
			// Row 0 is the house subscription; field 3 of its data is the house type id the new
			// posting must carry to match it.
			publishHouse(Str.split(rss.data, "[*#]")[3], "新上河湾一室一厅");

			// the phone starts the service again: its first pass asks for postings since the subscription
			// (the yellow pages' request has no time: all their postings count)
			phone.app.startService(new Intent(phone.app, LocalService.class));
			// settle lets the service finish its requests and post its notifications before the
			// manager is read.
			phone.settle();
			Notification house = null;
			List<String> texts = new java.util.ArrayList<String>();
			for (Notification n : shadowOf(phone.notifications()).getAllNotifications()) {
				texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
				// Keeps the last notification whose text names 房屋出租, so its intent can be sent
				// later.
				house = texts.get(texts.size() - 1).contains("房屋出租") ? n : house;
			}
			// Sorting removes any dependence on which request finished first; 11条… sorts before
			// 1条… because the character 1 comes before 条.
			java.util.Collections.sort(texts);
			assertEquals("[11条家政保洁新消息, 1条房屋出租新消息]", texts.toString());
			// The house subscription's stored result now includes the new posting's title.
			assertTrue(Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("", rss.id).return_result
					.contains("新上河湾一室一厅"));

			// Sending the alert's content intent opens a list of only the new postings, so HOUSE
			// must be absent from it.
			house.contentIntent.send();
			phone.settle();
			assertTrue(phone.current() instanceof Near_House_ListPage_Activity);
			String list = phone.screenText();
			assertTrue(list, list.contains("新上河湾一室一厅") && !list.contains(PersonRecordsTest.HOUSE));
		} catch (android.app.PendingIntent.CanceledException e) {
			throw new AssertionError(e);
		} finally {
			phone.close();
		}
	}

	@Test
	public void theServiceAsksOnlyInsideTheTimeWindowAndOnlyForOpenSubscriptions() {
		Phone phone = new Phone();
		try {
			openSubscriptions(phone);
			subscribeHouses(phone, 0);
			subscribeHouses(phone, 1);
			List<TRssRecord> rows = Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("").rssRecords;
			// One new house is posted for each of the two house types, so each subscription has a
			// posting to count.
			publishHouse(Str.split(rows.get(0).data, "[*#]")[3], "新上河湾一室一厅");
			publishHouse(Str.split(rows.get(1).data, "[*#]")[3], "新上河湾合租");
			// the window's ends are outside it: a window that ends now asks nothing
			String now = new SimpleDateFormat("HH:mm").format(new Date());
			phone.tap("title_button_set");
			pickTime(phone, "button_timebefore", 0, 0);
			pickTime(phone, "button_timeafter", Integer.parseInt(now.substring(0, 2)), Integer.parseInt(now.substring(3)));
			phone.tap("textView_btn_confirm");
			phone.app.startService(new Intent(phone.app, LocalService.class));
			phone.settle();
			assertTrue(shadowOf(phone.notifications()).getAllNotifications().isEmpty());
			// A subscription that was not asked keeps an empty return_result.
			assertEquals("", Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("", rows.get(0).id).return_result);

			// inside the window: only the open subscription is asked
			phone.pick("list_person_rss_listview", 1).pick("dialog", 2);
			phone.tap("title_button_set");
			// Only the end of the window is changed, moving it out to 23:59.
			pickTime(phone, "button_timeafter", 23, 59);
			phone.tap("textView_btn_confirm");
			phone.app.startService(new Intent(phone.app, LocalService.class));
			phone.settle();
			List<Notification> shown = shadowOf(phone.notifications()).getAllNotifications();
			assertEquals(1, shown.size());
			assertEquals("1条房屋出租新消息", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			// The closed subscription was not asked, even though a new house of its type exists.
			assertEquals("", Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord("", rows.get(1).id).return_result);
		} finally {
			phone.close();
		}
	}
}
