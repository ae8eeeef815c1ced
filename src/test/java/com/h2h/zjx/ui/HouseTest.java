/*
 * Robolectric tests that drive the house screens through a Phone host and check both what the
 * screens show and what they store. The UI tests first add postings with publish, then move
 * through lists and details with pick, tap and type. They compare screenText, which joins visible
 * texts with " | ", and read the SQLite records through db. Each test closes its Phone in a
 * finally block. The parser tests start their own BackendStub and proxy HttpConnect to it, then
 * read results from the shared SaxParserXML and DomPaserXML singletons, so each parse replaces
 * what the previous one left.
 */
package com.h2h.zjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.MapView;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.host.Phone;
import com.h2h.zjx.object.TFavRecord;
import com.h2h.zjx.object.THouseinfo;
import com.h2h.zjx.object.TPage;
import com.h2h.zjx.object.TRecord;
import com.h2h.zjx.saxparser.SAX;
import com.h2h.zjx.saxparser.SaxParserXML;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.stub.BackendStub;
import com.h2h.zjx.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Houses: list and load more, filter and subscription, detail, photos, contact and keep. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseTest {

	/**
	 * Titles of two postings the backend holds before any test publishes. The assertions place H1
	 * in 南岗区 花园街道 and H2 in 道里区 兆麟街道, so their presence shows which district a list covers.
	 */
	private static final String H1 = "花园街两室一厅精装整租", H2 = "中央大街附近单间出租";

	/** Home tab → 房产信息 → 房屋出租 → the first row: its detail. */
	private static Phone detail() {
		// The caller owns the returned Phone and must close it, as every test using detail does in
		// its finally block.
		return new Phone().pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0).pick("list_t_fc_listview", 0);
	}

	/** Publishes a house posting in Harbin as the publish screen sends it. */
	private static void publish(String typeId, String title, String district, String street) {
		// Only the type, title, district and street vary between calls. Every other field is
		// fixed, so each published row shows price 1500, and the list assertions look for that.
		HttpConnect.sendDataByHttpPost("http://face.service.example/release.asmx", CreateData.GetInsertHouse(typeId, "",
				"zjxdemo", "32057", district, street, title, "0", "花园小区", "5", "60", "3", "1500", "15", "", "",
				"近地铁", "王先生", "", "", "13900000099", "", "", "", "37", "", "", "0", "", "", "", ""),
				"\"http://face.service.example/InsertHouse\"");
	}

	/**
	 * Filter, subscription, scan, call and favourite records all land in this engine, keyed by
	 * user name.
	 */
	private static SQLiteEngine db(Phone phone) {
		return Static.getInstance().getSqLiteEngine(phone.app);
	}

	/**
	 * Reads the last entry of phone.outside, so it must be called right after the tap whose intent
	 * is being checked.
	 */
	private static Intent lastOutside(Phone phone) {
		return phone.outside.get(phone.outside.size() - 1);
	}

	/**
	 * A swipe is sent as down, move to the midpoint, then up, 20 ms apart at a fixed y of 200. A
	 * call from 100 to 300 moves right, and one from 300 to 100 moves left.
	 */
	private static void fling(Activity a, float fromX, float toX) {
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	/**
	 * The tall screen lets a whole page of rows and the footer be laid out at once, so no scroll
	 * is needed before tapping bt_load.
	 */
	@Test
	@Config(qualifiers = "h2000dp")
	public void houseListPagesNearbyPostingsAndShowsNoResults() {
		Phone phone = new Phone();
		try {
			// Eleven new postings plus H1 in the same district and street make twelve, so the ten
			// newest fill page one, from 新房11 down to 新房2.
			for (int i = 1; i <= 11; i++) {
				publish("2001", "花园街新房" + i, "3205701", "320570101");
			}
			phone.tap("radio_button1").pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0);
			String s = phone.screenText();
			assertTrue(s, s.contains("花园街新房11 | 南岗区 | 花园街道 | 1分钟内 | 2居室 | 花园街道 | 1500 | 花园街新房10 |"));
			// Page one must stop before 新房1 and the older H1.
			assertFalse(s, s.contains("花园街新房1 |") || s.contains(H1));
			phone.tap("bt_load");
			s = phone.screenText();
			assertTrue(s, s.contains("花园街新房1 |") && s.contains(H1 + " | 南岗区 | 花园街道 | 2小时前 | 2居室 | 花园街道 | 1800"));
			// the second page keeps the near tab's district and street: nothing from 道里区, and no footer
			assertFalse(s, s.contains(H2) || s.contains("查看更多"));
			// 12 is ten rows plus the two from page two, and the footer row is gone because
			// nothing is left to load.
			assertEquals(12, ((AdapterView<?>) phone.find("list_t_fc_listview")).getCount());
			// nothing published for 房屋合租: the no-results box
			phone.back().pick("list_toolbar_listview_s", 1);
			assertTrue(phone.current() instanceof Near_House_ListPage_Activity);
			assertTrue(phone.screenText(), phone.find("noresultsBox").isShown());
		} finally {
			phone.close();
		}
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void footerRowOpensNothingAndAFailedNextPageCanBeAskedForAgain() {
		Phone phone = new Phone();
		try {
			for (int i = 1; i <= 11; i++) {
				publish("2001", "花园街新房" + i, "3205701", "320570101");
			}
			phone.tap("radio_button1").pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0);
			AdapterView<?> list = (AdapterView<?>) phone.find("list_t_fc_listview");
			// ten rows and the footer: a tap on the footer row beside its button opens nothing
			assertEquals(11, list.getCount());
			phone.pick("list_t_fc_listview", 10);
			assertTrue(phone.current() instanceof Near_House_ListPage_Activity);
			// the next page does not come: 操作失败, the same rows, and 查看更多 works again for page 2
			phone.backend.stop();
			phone.tap("bt_load");
			assertEquals("操作失败", phone.toast());
			assertEquals(11, list.getCount());
			assertTrue(phone.find("bt_load").isClickable());
			assertEquals("查看更多", ((android.widget.Button) phone.find("bt_load")).getText().toString());
			// pageNo still 1 shows the failed request did not advance the page, so the next tap
			// asks for page 2 again.
			assertEquals(1, ((Near_House_ListPage_Activity) phone.current()).pageNo);
		} finally {
			phone.close();
		}
	}

	@Test
	public void loadMoreGoesOnPastAsManyPagesAsRowsPerPage() {
		// This test has no tall-screen qualifier, so the footer has to be scrolled into view
		// before each tap.
		Phone phone = new Phone();
		try {
			// 101 new houses and the seeded one in 花园街道: eleven pages of ten
			for (int i = 1; i <= 101; i++) {
				publish("2001", "花园街新房" + i, "3205701", "320570101");
			}
			phone.tap("radio_button1").pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0);
			AdapterView<?> list = (AdapterView<?>) phone.find("list_t_fc_listview");
			// Ten loads reach page 11 (102 = 10 × 10 + 2), past the page number equal to the ten
			// rows per page, and every page must still arrive.
			for (int page = 2; page <= 11; page++) {
				phone.scroll("list_t_fc_listview", list.getCount() - 1).tap("bt_load");
			}
			assertEquals(102, list.getCount());
		} finally {
			phone.close();
		}
	}

	@Test
	public void houseFilterListsMatchesAndSavesFilterAndSubscription() {
		Phone phone = new Phone();
		try {
			phone.pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0).tap("list_t_fc_title_button_shaixuan");
			// Dialog entry 1 is 道里区, as the assertion below shows.
			phone.tap("fc_cz_shaixuan_condition_layout_quyu").pick("dialog", 1);
			phone.tap("fc_cz_shaixuan_condition_layout_zujin").type("ticket_shaixuan_dialog_lowest", "500")
					.type("ticket_shaixuan_dialog_highest", "1000").tap("确定");
			// Source entry 1 reads 商家.
			phone.tap("fc_cz_shaixuan_condition_layout_laiyuan").pick("dialog", 1);
			String s = phone.screenText();
			assertTrue(s, s.contains("区域 | 道里区") && s.contains("500-1000") && s.contains("来源 | 商家"));
			phone.tap("shaixuan_textView_btn_shaixuan");
			assertTrue(phone.current() instanceof Near_House_ListPage_Activity);
			// Only H2 lies in 道里区, so H1 must vanish from the filtered list.
			assertTrue(phone.screenText(), phone.screenText().contains(H2 + " | 道里区 | 兆麟街道"));
			assertFalse(phone.screenText().contains(H1));
			// The filter is saved under loginUser. Its data holds the request fields, then
			// [*#]-separated values, and ends with the shown choices joined by $$.
			String saved = db(phone).SQLiteRetrieveFilterRecord(Static.loginUser).tFilterRecords.get(0).data;
			assertTrue(saved, saved.contains("<district>3205702</district>") && saved.contains("<price>500-1000</price>")
					&& saved.contains("<source>1</source>") && saved.endsWith("[*#]2001[*#]-1[*#]1[*#]道里区$$500-1000$$商家$$$$"));
			// from the filtered list: the filter again, 订阅
			phone.tap("list_t_fc_title_button_shaixuan").tap("fc_cz_shaixuan_condition_layout_quyu").pick("dialog", 0);
			phone.tap("shaixuan_textView_btn_subscibe");
			assertTrue(phone.screenText(), phone.screenText().contains("[dialog] 提示 | 订阅成功"));
			// Subscriptions are stored under defaultUser, unlike the filter record above, which
			// uses loginUser.
			String rss = db(phone).SQLiteRetrieveRssRecord(Static.defaultUser).rssRecords.get(0).data;
			assertTrue(rss, rss.contains("<district>3205701</district>") && rss.endsWith("[*#]南岗区$$$$$$$$"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void houseDetailShowsFieldsPhotosMapAndFlips() {
		Phone phone = new Phone();
		try {
			publish("2004", "花园街日租房", "3205701", "320570101");
			publish("2002", "花园街合租", "3205701", "320570101");
			publish("2002", "无区域合租", "-1", "-1");
			// Only H1 and H2 share this category, so the detail opens on H1 with a count of 2.
			phone.pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0).pick("list_t_fc_listview", 0);
			assertTrue(phone.current() instanceof Near_House_info_Activity);
			String s = phone.screenText();
			assertTrue(s, s.contains(H1 + " | 发布时间：") && s.contains("来　　源： | 个人 | 租　　金： | 1800 | 户　　型： | 2居室")
					&& s.contains("区域商圈： | 南岗区 花园街道 | 地　　址： | 花园小区") && s.contains("1 | / | 2 | 下一条"));
			assertEquals(2, ((AdapterView<?>) phone.find("info_gallery")).getCount());
			MapView map = (MapView) phone.find("fc_info_mapview");
			// One overlay: the marker placed from the house's coordinates.
			assertEquals(1, map.getOverlays().size());
			phone.tap("info_flip_next_button");
			assertTrue(phone.screenText(), phone.screenText().contains(H2 + " | 发布时间：") && phone.screenText().contains("上一条 | 2 | / | 2"));
			phone.tap("info_flip_prep_button");
			assertTrue(phone.screenText().contains(H1 + " | 发布时间："));
			// 短租房/日租房: the source row hides, the address row stays
			phone.back().back().pick("list_toolbar_listview_s", 3).pick("list_t_fc_listview", 0);
			s = phone.screenText();
			assertTrue(s, s.contains("花园街日租房 | 发布时间：") && s.contains("地　　址： | 花园小区") && !s.contains("来　　源："));
			// 房屋合租: a house with no district hides the map, the next one with coordinates shows it again
			phone.back().back().pick("list_toolbar_listview_s", 1).pick("list_t_fc_listview", 0);
			assertTrue(phone.screenText(), phone.screenText().contains("无区域合租 | 发布时间："));
			assertEquals(View.GONE, phone.current().findViewById(com.h2h.zjx.R.id.fc_info_mapview).getVisibility());
			phone.tap("info_flip_next_button");
			assertTrue(phone.screenText(), phone.screenText().contains("花园街合租 | 发布时间："));
			assertEquals(View.VISIBLE, phone.find("fc_info_mapview").getVisibility());
		} finally {
			phone.close();
		}
	}

	@Test
	public void failedFlipKeepsTheShownHouseAndSaysSo() {
		Phone phone = detail();
		try {
			phone.backend.stop();
			phone.tap("info_flip_next_button");
			assertEquals("操作失败", phone.toast());
			String s = phone.screenText();
			// The shown house and its position stay, and no dialog is left open after the failure.
			assertTrue(s, s.contains(H1 + " | 发布时间：") && s.contains("1 | / | 2 | 下一条") && !s.contains("[dialog]"));
			// still on the first house: 下一条 asks for the second again
			phone.tap("info_flip_next_button");
			assertEquals("操作失败", phone.toast());
			assertTrue(phone.screenText(), phone.screenText().contains("1 | / | 2 | 下一条"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void photosOpenBigImagesAndFling() {
		Phone phone = detail();
		try {
			// Picking photo 1 opens the viewer on that photo, so the flipper starts at child 1.
			phone.pick("info_gallery", 1);
			Activity photos = phone.current();
			assertTrue(photos instanceof Image_info_Activity);
			String[] urls = photos.getIntent().getStringArrayExtra("img_urls");
			assertEquals(2, urls.length);
			// The viewer gets the big images, ending _1b and _2b, while list rows use the _1
			// thumbnail.
			assertTrue(urls[0], urls[0].endsWith("_1b.jpg") && urls[1].endsWith("_2b.jpg"));
			ViewFlipper flipper = (ViewFlipper) phone.find("ViewFlipper01");
			assertEquals(2, flipper.getChildCount());
			assertEquals(1, flipper.getDisplayedChild());
			// A right swipe shows the previous photo, and a left swipe shows the next.
			fling(photos, 100, 300);
			assertEquals(0, flipper.getDisplayedChild());
			fling(photos, 300, 100);
			assertEquals(1, flipper.getDisplayedChild());
			// a left fling on the last photo closes the viewer
			fling(photos, 300, 100);
			// Lets the viewer's finish take effect before the current activity is read.
			phone.settle();
			assertTrue(phone.current() instanceof Near_House_info_Activity);
		} finally {
			phone.close();
		}
	}

	@Test
	public void contactAndKeepStartIntentsAndStoreRecords() {
		Phone phone = detail();
		try {
			String user = Static.loginUser;
			// Opening the detail alone records a scan for the logged-in user.
			assertEquals(H1, db(phone).SQLiteRetrieveScanRecord(user).scanRecords.get(0).title);
			phone.tap("info_contact_tel_button");
			assertEquals(Intent.ACTION_CALL, lastOutside(phone).getAction());
			assertEquals("tel:13900000001", lastOutside(phone).getDataString());
			// The call also stores a call record titled with the house.
			assertEquals(H1, db(phone).SQLiteRetrieveCallRecord(user).callRecords.get(0).title);
			phone.tap("info_contact_message_button");
			assertEquals(Intent.ACTION_SENDTO, lastOutside(phone).getAction());
			assertEquals("smsto:13900000001", lastOutside(phone).getDataString());
			// The SMS body quotes the house title.
			assertTrue(lastOutside(phone).getStringExtra("sms_body").contains("\"" + H1 + "\""));
			phone.tap("info_fx_layout_button");
			assertEquals(Intent.ACTION_CHOOSER, lastOutside(phone).getAction());
			assertEquals(H1, lastOutside(phone).getStringExtra(Intent.EXTRA_TITLE));
			phone.tap("info_contact_message_rss");
			assertEquals("收藏成功", phone.toast());
			TFavRecord kept = db(phone).SQLiteRetrieveFavRecord(user).favRecords.get(0);
			// The favourite keeps both the house title and the list's category name.
			assertEquals(H1 + "|房屋出租", kept.title + "|" + kept.item_title);
		} finally {
			phone.close();
		}
	}

	@Test
	public void filtrationClearsMarkersAndSplitsImages() {
		TRecord r = new TRecord();
		r.TEL = "http://x.example";
		r.AGE = " 0 ";
		// A time 15 minutes old, which compareDate turns into 半小时内.
		r.TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 15 * 60000));
		r.filtration(r);
		// After filtration, fields never set read "" rather than null, and the URL in TEL and the
		// " 0 " age are cleared as well.
		assertEquals("", r.ID + r.DISTRICT + r.STREET + r.ROOM_TYPE + r.PRICE + r.TEL + r.AGE + r.IMG);
		assertEquals("半小时内", r.TIME);

		THouseinfo h = new THouseinfo();
		h.STREET = "";
		h.IMG = "http://i.example/a.jpg,http://i.example/b.jpg";
		h.filtration(h);
		// On THouseinfo, unset text fields and an empty STREET become "-", while the coordinates,
		// houseAge and TYPE_SECOND become "".
		assertEquals("-|-|-|-|-", h.TITLE + "|" + h.PRICE + "|" + h.STREET + "|" + h.HOUSE_ADDRESS + "|" + h.EMAIL);
		assertEquals("", h.LONGITUDE + h.LATITUDE + h.houseAge + h.TYPE_SECOND);
		// IMG is split on commas into imgs.
		assertEquals(2, h.imgs.size());
		assertEquals("http://i.example/b.jpg", h.imgs.get(1));
		h.IMG = "http://i.example/c.jpg";
		h.filtration(h);
		// A second filtration rebuilds imgs from the new IMG instead of appending to it.
		assertEquals(1, h.imgs.size());
	}

	@Test
	public void compareDateAndFormatPrice() {
		String end = "2024-05-10 12:00:00";
		// Each pair gives a time and the expected text for it, measured back from end. 30 s gives
		// 1分钟内, 5 min gives 5分钟前, 20 min gives 半小时内, 45 min gives 半小时前, 90 min gives 1小时前, 3 h
		// gives 2小时前, and 10 h gives 24小时内. Two days or more give the date part alone, and text
		// that is not a date comes back as it is.
		String[][] cases = {{"2024-05-10 11:59:30", "1分钟内"}, {"2024-05-10 11:55:00", "5分钟前"},
				{"2024-05-10 11:40:00", "半小时内"}, {"2024-05-10 11:15:00", "半小时前"}, {"2024-05-10 10:30:00", "1小时前"},
				{"2024-05-10 09:00:00", "2小时前"}, {"2024-05-10 02:00:00", "24小时内"}, {"2024-05-08 09:30:00", "2024-05-08"},
				{"not a date", "not a date"}};
		for (String[] c : cases) {
			assertEquals(c[0], c[1], Static.compareDate(c[0], end));
		}
		// FormatPrice keeps the leading number, gives "0" when the text has no digits, and gives
		// "" for "".
		assertEquals("1500", Static.FormatPrice("1500元/月;押一付三"));
		assertEquals("3.5", Static.FormatPrice("3.5万"));
		assertEquals("0", Static.FormatPrice("面议"));
		assertEquals("", Static.FormatPrice(""));
	}

	private static String houseList(String city, String type) {
		// Asks for page 1 of one type in one city, with every other filter argument left at -1.
		return HttpConnect.sendDataByHttpPost("http://soap.example/InfoList.asmx", CreateData.GetHouseList(type, "-1", city,
				"-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", "1", Static.getInstance().addtime),
				"\"http://soap.example/GetHouseList\"");
	}

	private static TPage sax(String xml) {
		// The handler is null, so parsing only fills the singleton's tPage, which the next line
		// returns.
		new SAX(new java.io.ByteArrayInputStream(xml.getBytes())).UIHandler(null);
		return SaxParserXML.getInstance().tPage;
	}

	private static THouseinfo page(String id) {
		// Asks the detail service for one posting id and parses the answer with the DOM parser.
		return DomPaserXML.getInstance().getTHouseinfo(HttpConnect.sendDataByHttpPost("http://soap.example/UltimatePage.asmx",
				CreateData.GetUltimatePage("2", "2001", id), "\"http://soap.example/GetPage\""), "utf-8");
	}

	@Test
	public void saxListParserReadsTheBackendsHouseList() {
		BackendStub backend = BackendStub.start();
		BackendStub.proxy(backend);
		try {
			TPage p = sax(houseList("32057", "2001"));
			// Two postings are listed for this type: H1 first, then H2.
			assertEquals("1|10|2", p.pageNo + "|" + p.pageSize + "|" + p.totalCount);
			TRecord r = p.tRecords.get(0);
			assertEquals(H1 + "|南岗区|花园街道|2居室|1800|个人", r.TITLE + "|" + r.DISTRICT + "|" + r.STREET + "|" + r.ROOM_TYPE
					+ "|" + r.PRICE + "|" + r.SOURCE);
			assertEquals("2小时前", r.TIME);
			// List rows carry the small image, ending _1.jpg.
			assertTrue(r.IMG, r.IMG.endsWith("_1.jpg"));
			assertEquals(H2, p.tRecords.get(1).TITLE);
			// an empty answer: no records and a zero count
			p = sax(houseList("32057", "2002"));
			assertEquals("0", p.totalCount);
			assertTrue(p.tRecords.isEmpty());
			// text that arrives in pieces is kept whole; a cut-off answer gives an empty page, not the last one
			assertEquals("南岗&道里两居室", sax("<PAGE><RECORD><TITLE>南岗&amp;道里两居室</TITLE></RECORD></PAGE>").tRecords.get(0).TITLE);
			// An answer cut off mid-record must not leave the record or the previous page behind.
			assertTrue(sax("<PAGE><pageNo>1</pageNo><RECORD><TITLE>南岗").tRecords.isEmpty());
		} finally {
			backend.stop();
		}
	}

	@Test
	public void domDetailParserReadsTheBackendsPage() {
		BackendStub backend = BackendStub.start();
		BackendStub.proxy(backend);
		try {
			THouseinfo h = page(sax(houseList("32057", "2001")).tRecords.get(0).ID);
			assertEquals(H1 + "|1800|2居室|南|花园小区|13900000001|已认证", h.TITLE + "|" + h.PRICE + "|" + h.ROOM + "|" + h.FASE
					+ "|" + h.HOUSE_ADDRESS + "|" + h.TEL + "|" + h.PROOF_TEL);
			// Coordinates come from the posting's district and street, so the published house
			// without a district below has none.
			assertEquals("126.645,45.764", h.LONGITUDE + "," + h.LATITUDE);
			assertEquals(2, h.imgs.size());
			// a posting with no district has no coordinates: the detail hides its map
			publish("2002", "无区域合租", "-1", "-1");
			h = page(sax(houseList("32057", "2002")).tRecords.get(0).ID);
			assertEquals("无区域合租", h.TITLE);
			assertEquals("", h.LONGITUDE + h.LATITUDE);
			// an id the backend does not hold: every field falls back to "-"
			h = page("999999");
			// An unknown id leaves every field at the "-" fallback.
			assertEquals("-|-|-", h.ID + "|" + h.TITLE + "|" + h.TEL);
		} finally {
			backend.stop();
		}
	}
}
