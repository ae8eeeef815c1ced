/*
 * Drives the app through the Phone host on the home and near tabs. It covers the home city and the
 * city picker, the location label, the advert galleries, the drill-down from each industry to its
 * first list page, and the exit dialog. start() sets Harbin as the home city through Static, and
 * the tests that change the city set Harbin again in their finally block before closing the phone.
 * Locations come from the GPS last-known fix set on Robolectric's LocationManager shadow.
 * waitSeconds lets the app's timed work run before the screen text is checked.
 */
package com.h2h.zjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AdapterView;

import com.h2h.zjx.host.Phone;
import com.h2h.zjx.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Home and near tabs, city choice, location, adverts, category drill-down and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

	/** Launches with Harbin as the home city. */
	private static Phone start() {
		Phone phone = new Phone();
		Static.getInstance().setCurrentCityItemHome("哈尔滨");
		return phone;
	}

	/**
	 * Replaces the GPS last-known fix; the tests then tap the refresh button so that the app
	 * locates again and picks it up.
	 */
	private static void moveTo(Phone phone, double longitude, double latitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(longitude);
		here.setLatitude(latitude);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/**
	 * Row count of an adapter view, used for both lists and galleries; the cast fails if the id
	 * names another kind of view.
	 */
	private static int count(Phone phone, String id) {
		return ((AdapterView<?>) phone.find(id)).getCount();
	}

	@Test
	public void homeTabShowsLocatedCityIndustriesAndAdverts() {
		// The home city is cleared before the launch, so this test starts with no city and the app
		// has to find one from the location.
		Static.getInstance().setCurrentCityItemForHome(null);
		Phone phone = new Phone();
		try {
			// online and no home city yet: it waited for the location (the phone sat out its 10 s dialog)
			// instead of asking for a city
			assertTrue(phone.current() instanceof HomeActivity);
			assertTrue(phone.screenText(), phone.screenText().startsWith("哈尔滨 | 首页 | 人才招聘 | 房产信息 | 票务卡务 | 婚恋交友"));
			// One row per industry in the classification held by Static.
			assertEquals(Static.getInstance().gettClassify().tIndustries.size(), count(phone, "list_toollistview_f"));
			// the advert loop, asleep since no city was known, loads the city's adverts on its next round
			assertEquals(0, count(phone, "list_fenlei_gallery"));
			phone.waitSeconds(10);
			assertEquals(3, count(phone, "list_fenlei_gallery"));
			// The city header opens City_Activity, which shows the located city.
			phone.tap("list_toolbar_fenlei_currentcity");
			assertTrue(phone.current() instanceof City_Activity);
			assertTrue(phone.screenText().contains("您当前所在的城市: 哈尔滨"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void chooseCityForHome() {
		Phone phone = start();
		try {
			phone.tap("list_toolbar_fenlei_currentcity");
			// The picker mixes letter headers with cities: position 0 is header B and 1 is 北京,
			// which the next pick relies on.
			assertTrue(phone.screenText().contains("B | 北京 | H | 哈尔滨 | S | 上海"));
			phone.pick("list_city_listview", 1);
			assertTrue(phone.current() instanceof HomeActivity);
			assertTrue(phone.screenText().startsWith("北京 | 首页"));
			// Choosing Beijing stores its city item, with id 32001, as the home city.
			assertEquals("32001", Static.getInstance().getCurrentCityItemForHome().id);
		} finally {
			// Static keeps its values after the test, so Harbin is set again for the tests that
			// follow.
			Static.getInstance().setCurrentCityItemHome("哈尔滨");
			phone.close();
		}
	}

	@Test
	public void cityPickerIgnoresHeadersAndNeedsACity() {
		Phone phone = start();
		try {
			phone.tap("list_toolbar_fenlei_currentcity");
			// Clearing the city while the picker is open makes back stay on the picker and toast a
			// request for a city.
			Static.getInstance().setCurrentCityItemForHome(null);
			phone.back();
			assertTrue(phone.current() instanceof City_Activity);
			assertEquals("请选择城市", phone.toast());
			// Position 2 is the header H, and picking it changes nothing; position 3, 哈尔滨, sets
			// the city and returns home.
			phone.pick("list_city_listview", 2);
			assertTrue(phone.current() instanceof City_Activity);
			assertNull(Static.getInstance().getCurrentCityItemForHome());
			phone.pick("list_city_listview", 3);
			assertTrue(phone.current() instanceof HomeActivity);
			assertTrue(phone.screenText().startsWith("哈尔滨 | 首页"));
		} finally {
			Static.getInstance().setCurrentCityItemHome("哈尔滨");
			phone.close();
		}
	}

	@Test
	public void advertsOpenWhatTheyShow() {
		Phone phone = start();
		try {
			// radio_button1 switches to the near tab.
			phone.tap("radio_button1");
			// ten adverts for Harbin, the gallery keeps the last three: market, shop, web page
			assertEquals(3, count(phone, "list_fujin_gallery"));
			// Each of the three adverts opens the screen for its kind: a market posting, a company
			// page, or a WebViewUI that receives the advert's url as the "url" extra.
			phone.pick("list_fujin_gallery", 0);
			assertTrue(phone.current() instanceof Near_Market_info_Activity);
			assertTrue(phone.screenText().contains("双门冰箱低价转让"));
			phone.back();
			phone.pick("list_fujin_gallery", 1);
			assertTrue(phone.current() instanceof Near_Common_info_Activity);
			assertTrue(phone.screenText().contains("洁美家政服务中心"));
			phone.back();
			phone.pick("list_fujin_gallery", 2);
			assertTrue(phone.current() instanceof WebViewUI);
			assertTrue(phone.current().getIntent().getStringExtra("url").matches("http://www\\.example/ad/\\d+\\.html"));
			phone.back();
			// the dating industry's own advert opens that posting's detail
			phone.pick("list_toollistview_f", 3);
			// The dating industry, at position 3, has one advert.
			assertEquals(1, count(phone, "list_toolbar_s_gallery"));
			phone.pick("list_toolbar_s_gallery", 0);
			assertTrue(phone.current() instanceof Near_Friend_info_Activity);
			assertTrue(phone.screenText().contains("31岁工程师诚觅有缘人"));
			// Two backs leave the dating screens, and then industry 1, houses, is opened.
			phone.back().back().pick("list_toollistview_f", 1);
			// four house adverts, the gallery keeps the last three; the first of them opens its own posting
			assertEquals(3, count(phone, "list_toolbar_s_gallery"));
			phone.pick("list_toolbar_s_gallery", 0);
			assertTrue(phone.screenText(), phone.screenText().contains("通天街三室两厅出售"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void nearTabRelocatesAndNarrowsLists() {
		Phone phone = start();
		try {
			phone.tap("radio_button1");
			// Before any refresh, the label shows the location already known, down to the street.
			assertTrue(phone.screenText().startsWith("哈尔滨 | 附近 | 当前位置： | 哈尔滨南岗区花园街道 | 人才招聘"));
			moveTo(phone, 126.622, 45.776);
			// Tapping refresh shows the placeholder until the new fix is resolved; five simulated
			// seconds later the label shows its district and street.
			phone.tap("list_toolbar_current_city_fresh1");
			assertTrue(phone.screenText().contains("当前位置： | 正在定位..."));
			phone.waitSeconds(5);
			assertTrue(phone.screenText().contains("当前位置： | 哈尔滨道里区兆麟街道"));
			// Lists opened from the near tab are narrowed to the located area: the single room
			// near 中央大街 shows, while the 花园街 flat does not.
			phone.pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0);
			assertTrue(phone.current() instanceof Near_House_ListPage_Activity);
			String s = phone.screenText();
			assertTrue(s, s.contains("中央大街附近单间出租") && !s.contains("花园街两室一厅精装整租"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void locationLabelRules() {
		Phone phone = start();
		try {
			phone.tap("radio_button1");
			// a place known only to its district: no street placeholder shows
			moveTo(phone, 126.650, 45.760);
			phone.tap("list_toolbar_current_city_fresh1");
			phone.waitSeconds(5);
			assertTrue(phone.screenText().contains("当前位置： | 哈尔滨南岗区 | "));
			// no location at all and none known before
			shadowOf((LocationManager) phone.app.getSystemService(Context.LOCATION_SERVICE))
					.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
			// With both the GPS fix and the remembered site cleared, there is nothing to show, so
			// the label reports failure.
			Static.getInstance().gettRecentSite().setDefault();
			phone.tap("list_toolbar_current_city_fresh1");
			phone.waitSeconds(5);
			assertTrue(phone.screenText().contains("当前位置： | 未定位成功！"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void categoryOpensTheFirstPageOfItsList() {
		Phone phone = start();
		try {
			// pages[i] and first[i] belong to industry i in list order, and the loop opens the
			// first sub-category of each.
			Class<?>[] pages = {Near_Job_ListPage_Activity.class, Near_House_ListPage_Activity.class,
					Near_Ticket_ListPage_Activity.class, Near_Friend_ListPage_Activity.class,
					Near_Market_ListPage_Activity.class, Near_Common_ListPage_Activity.class};
			String[] first = {"销售代表", "花园街两室一厅精装整租", "哈尔滨-三亚特价机票", "31岁工程师诚觅有缘人", "双门冰箱低价转让",
					"洁美家政服务中心"};
			for (int i = 0; i < pages.length; i++) {
				phone.pick("list_toollistview_f", i);
				assertTrue(phone.current() instanceof Near_S_Activity);
				// The chosen sub-category's name becomes the list page's title, after the 返回
				// button.
				String item = Static.getInstance().gettClassify().tIndustries.get(i).tItems.get(0).name;
				phone.pick("list_toolbar_listview_s", 0);
				assertEquals(pages[i], phone.current().getClass());
				String s = phone.screenText();
				assertTrue(s, s.startsWith("返回 | " + item + " | ") && s.contains(first[i]));
				// Two backs return to HomeActivity, so the next pick starts from the industry
				// list.
				phone.back();
				assertTrue(phone.current() instanceof Near_S_Activity);
				phone.back();
				assertTrue(phone.current() instanceof HomeActivity);
			}
			// the home tab asks for the whole city: houses of every district
			phone.pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0);
			// The 道里 room that the near tab filtered out shows here.
			assertTrue(phone.screenText().contains("中央大街附近单间出租"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void nearTabKeepsTheLocatedCityWhenHomeHasAnother() {
		Phone phone = start();
		try {
			// The home city becomes Beijing while the location stays in Harbin; the near tab still
			// uses Harbin.
			Static.getInstance().setCurrentCityItemHome("北京");
			phone.tap("radio_button1");
			assertTrue(phone.screenText().startsWith("哈尔滨 | 附近"));
			phone.pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0);
			assertTrue(phone.screenText().contains("花园街两室一厅精装整租"));
			// radio_button0 returns to the home tab, whose lists follow the home city, Beijing.
			phone.back().back().tap("radio_button0");
			phone.pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0);
			String s = phone.screenText();
			assertTrue(s, s.contains("望京两居整租") && !s.contains("花园街两室一厅精装整租"));
		} finally {
			Static.getInstance().setCurrentCityItemHome("哈尔滨");
			phone.close();
		}
	}

	@Test
	public void backOnAMainTabAsksAndExits() {
		Phone phone = start();
		// Saved here so that the finally block can restore it after the replacement below.
		SecurityManager before = System.getSecurityManager();
		try {
			phone.back();
			assertTrue(phone.screenText().contains("[dialog] 提示 | 确定退出？ | 确认 | 取消"));
			phone.tap("取消");
			assertFalse(phone.screenText().contains("确定退出？"));
			phone.back();
			// Grants every permission but turns System.exit into a SecurityException that carries
			// the status, so the app's exit can be seen without ending the JVM.
			System.setSecurityManager(new SecurityManager() {
				@Override
				public void checkPermission(java.security.Permission perm) {
				}

				@Override
				public void checkExit(int status) {
					throw new SecurityException("exit " + status);
				}
			});
			String exit = "";
			try {
				phone.tap("确认");
			} catch (SecurityException e) {
				exit = e.getMessage();
			}
			assertEquals("exit 0", exit);
			// On exit, the app cleared its GPS service reference and closed its database.
			assertNull(Static.getInstance().gpsService);
			assertFalse(Static.getInstance().sqLiteEngine.mSQLiteDatabase.isOpen());
		} finally {
			System.setSecurityManager(before);
			phone.close();
		}
	}
}
