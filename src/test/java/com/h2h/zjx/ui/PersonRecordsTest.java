/*
 * Checks four record lists on the person tab: favourites, call history, browse history and saved
 * filters. Each is filled by actions on a house detail or filter screen and then opened from the
 * person centre's gridview at positions 1, 2, 3 and 5. On the item dialog of every list, entry 0
 * reopens the record. Favourites are deleted one at a time with entry 1, and each list is cleared
 * with 清空. Cleared lists are checked on screen and through Static's sqLiteEngine, whose retrieve
 * methods return null once nothing is stored. HOUSE is the title of the first house listing and is
 * also used by PersonRssTest.
 */
package com.h2h.zjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.h2h.zjx.host.Phone;
import com.h2h.zjx.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Person tab: favourites, call history, browse history and saved filters, made on the detail and filter screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonRecordsTest {

	static final String HOUSE = "花园街两室一厅精装整租";

	/** Home → 房产信息 → 房屋出租 → the first posting's detail. */
	static void openFirstHouse(Phone phone) {
		// Listing 0 under home list 1 and sub-list 0 is the posting titled HOUSE, which the
		// favourites and browse tests depend on.
		phone.tap("radio_button0").pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0)
				.pick("list_t_fc_listview", 0);
		assertTrue(phone.current() instanceof Near_House_info_Activity);
	}

	@Test
	public void favouritesShowLocalAndServerRecordsOpenAndDelete() {
		Phone phone = new Phone();
		try {
			// The login makes the backend's stored favourites for zjxdemo appear alongside the one
			// kept on the phone.
			phone.tap("radio_button3").tap("登录").type("login_username_value", "zjxdemo")
					.type("login_password_value", "demo123").tap("login_button_login").tap("确定");
			openFirstHouse(phone);
			phone.tap("收藏");
			assertEquals("收藏成功", phone.toast());
			// Three backs undo the three picks made by openFirstHouse before the person tab is
			// opened.
			phone.back().back().back().tap("radio_button3").pick("gridview", 1);
			assertTrue(phone.current() instanceof PersonFavActivity);
			String list = phone.screenText();
			// the kept house first, then the account's favourites from the backend
			assertTrue(list, list.indexOf(HOUSE) < list.indexOf("中央大街附近单间出租"));
			assertTrue(list, list.contains("Java软件工程师") && list.contains("山地自行车"));

			// Row 0 is the kept HOUSE favourite and row 2 the backend's job posting; dialog entry
			// 0 opens each one in its own detail activity.
			phone.pick("list_person_fav_listview", 0).pick("dialog", 0);
			assertTrue(phone.current() instanceof Near_House_info_Activity);
			assertTrue(phone.screenText().contains(HOUSE));
			phone.back().pick("list_person_fav_listview", 2).pick("dialog", 0);
			assertTrue(phone.current() instanceof Near_Job_info_Activity);
			assertTrue(phone.screenText().contains("松花江软件科技"));

			// a backend favourite is deleted on the backend
			phone.back().pick("list_person_fav_listview", 3).pick("dialog", 1);
			assertTrue(phone.screenText(), phone.screenText().contains("删除成功"));
			phone.tap("确定");
			assertFalse(phone.screenText().contains("山地自行车"));
			// deleting a kept one then leaves it deleted
			phone.pick("list_person_fav_listview", 0).pick("dialog", 1);
			assertFalse(phone.screenText(), phone.screenText().contains(HOUSE) || phone.screenText().contains("山地自行车"));
			// 清空 removes the kept ones; the backend's stay
			phone.tap("清空").tap("确定").tap("确定");
			assertFalse(phone.current() instanceof PersonFavActivity);
			phone.pick("gridview", 1);
			list = phone.screenText();
			assertFalse(list, list.contains(HOUSE) || list.contains("山地自行车"));
			assertTrue(list, list.contains("中央大街附近单间出租"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void callHistoryListsCallsReopensThePostingAndClears() {
		Phone phone = new Phone();
		try {
			openFirstHouse(phone);
			phone.tap("拨打电话");
			// The dial request is the last intent handed outside, and it carries the posting's
			// number as a tel: URI.
			Intent call = phone.outside.get(phone.outside.size() - 1);
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:13900000001", call.getDataString());
			phone.back().back().back().tap("radio_button3").pick("gridview", 2);
			assertTrue(phone.current() instanceof PersonCallActivity);
			assertTrue(phone.screenText().contains(HOUSE));

			phone.pick("list_person_callrecord_listview", 0).pick("dialog", 0);
			assertTrue(phone.current() instanceof Near_House_info_Activity);
			phone.back().tap("清空");
			assertTrue(phone.screenText(), phone.screenText().contains("您是否要清空拨打记录？"));
			phone.tap("确定").tap("确定");
			// An empty call-record table makes SQLiteRetrieveCallRecord return null rather than an
			// empty result.
			assertNull(Static.getInstance().sqLiteEngine.SQLiteRetrieveCallRecord(""));
			phone.pick("gridview", 2);
			assertTrue(phone.screenText().contains("暂无拨打记录"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void browseHistoryListsOpenedDetailsReopensAndClears() {
		Phone phone = new Phone();
		try {
			openFirstHouse(phone);
			// Going back and opening listing 1 adds a second detail view, so the history holds two
			// postings.
			phone.back().pick("list_t_fc_listview", 1).back().back().back().tap("radio_button3").pick("gridview", 5);
			assertTrue(phone.current() instanceof PersonScanActivity);
			String list = phone.screenText();
			// Each history row shows a title followed by a dash, which sets history rows apart
			// from other screen text.
			assertTrue(list, list.contains(HOUSE + "-") && list.contains("中央大街附近单间出租-"));

			// Row 1 opens the posting viewed second, so the rows follow the order of viewing.
			phone.pick("list_person_scan_listview", 1).pick("dialog", 0);
			assertTrue(phone.current() instanceof Near_House_info_Activity);
			assertTrue(phone.screenText().contains("中央大街附近单间出租"));
			phone.back().tap("清空").tap("确定").tap("确定");
			assertNull(Static.getInstance().sqLiteEngine.SQLiteRetrieveScanRecord(""));
		} finally {
			phone.close();
		}
	}

	@Test
	public void savedFiltersReopenTheFilterScreenWithTheirConditions() {
		Phone phone = new Phone();
		try {
			openFirstHouse(phone);
			phone.back().tap("筛选");
			assertTrue(phone.current() instanceof Near_House_FC_shaixuan_Activity);
			// Dialog entry 1 of the region condition is 道里区; HOUSE disappearing from the results
			// shows the condition was applied.
			phone.tap("fc_cz_shaixuan_condition_layout_quyu").pick("dialog", 1).tap("shaixuan_textView_btn_shaixuan");
			assertTrue(phone.current() instanceof Near_House_ListPage_Activity);
			String list = phone.screenText();
			assertTrue(list, list.contains("道里区") && !list.contains(HOUSE));

			// Running the filter saved it, and gridview 3 lists it under its category 房屋出租.
			phone.back().back().back().tap("radio_button3").pick("gridview", 3);
			assertTrue(phone.current() instanceof PersonFilterActivity);
			assertTrue(phone.screenText().contains("房屋出租"));
			phone.pick("list_person_filter_listview", 0).pick("dialog", 0);
			assertTrue(phone.current() instanceof Near_House_FC_shaixuan_Activity);
			// The reopened filter screen shows the saved region in its condition row.
			assertTrue(phone.screenText().contains("区域 | 道里区"));
			phone.tap("shaixuan_textView_btn_shaixuan");
			assertTrue(phone.current() instanceof Near_House_ListPage_Activity);

			phone.back().tap("清空").tap("确定").tap("确定");
			assertNull(Static.getInstance().sqLiteEngine.SQLiteRetrieveFilterRecord(""));
		} finally {
			phone.close();
		}
	}
}
