/*
 * Covers the yellow-page industries through the Phone host, using JobTest's start, db, hasLogo and
 * lastOutside helpers. The UI tests cover the company list with load-more and its empty case, and
 * the filter screen with the filter and the subscription it saves. They also cover the company
 * detail with photos, map, flipping and contact actions. The last test bypasses the UI: it sends
 * the mall's answers from the stub backend straight to SaxParserXML and DomPaserXML and checks the
 * parsed fields. Rows are read back from the database under Static.loginUser for filters, calls
 * and favourites, and under Static.defaultUser for subscriptions.
 */
package com.h2h.zjx.ui;

import static com.h2h.zjx.ui.JobTest.db;
import static com.h2h.zjx.ui.JobTest.hasLogo;
import static com.h2h.zjx.ui.JobTest.lastOutside;
import static com.h2h.zjx.ui.JobTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapView;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.host.Phone;
import com.h2h.zjx.object.TCommonInfo;
import com.h2h.zjx.object.TCompany;
import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.saxparser.SaxParserXML;
import com.h2h.zjx.stub.BackendStub;
import com.h2h.zjx.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Yellow pages (the common industries): company list, filter and subscription, detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonTest {

	/**
	 * Base url of the mall answers: saved filter and subscription data begins with it, and info()
	 * fetches details as MALL + "m-" + id.
	 */
	static final String MALL = "http://mall.shop.example/";

	@Test
	@Config(qualifiers = "h2000dp")
	public void companyListShowsCompaniesWithLogosLoadsMoreAndShowsNoResults() {
		Phone phone = start();
		try {
			// Industry 5, first sub-category, is 家政保洁.
			phone.pick("list_toollistview_f", 5).pick("list_toolbar_listview_s", 0);
			assertTrue(phone.current() instanceof Near_Common_ListPage_Activity);
			String s = phone.screenText();
			assertTrue(s, s.contains("家政保洁 | 筛选 | 洁美家政服务中心 | 南岗区 | 0451-86000001 | 道里开荒保洁队 | 道里区 | "
					+ "0451-86000002 | "));
			assertFalse(s, s.contains("安心家政"));
			AdapterView<?> list = (AdapterView<?>) phone.find("list_t_fc_listview");
			// ten rows and the footer
			assertEquals(11, list.getCount());
			assertTrue(hasLogo(list, 0) && hasLogo(list, 9));
			// bt_load is the footer's load-more button. The count stays 11 because the footer is
			// gone, so the 11 rows are now all companies, including 安心家政.
			phone.tap("bt_load");
			s = phone.screenText();
			assertTrue(s, s.contains("安心家政 | 香坊区 | 0451-86000019 |"));
			assertEquals(11, list.getCount());
			assertFalse(s, s.contains("查看更多"));
			assertTrue(hasLogo(list, 10));
			// no company under 妈咪宝贝 → 早教托管: the no-results box
			phone.back().back().pick("list_toollistview_f", 6).pick("list_toolbar_listview_s", 1);
			assertTrue(phone.current() instanceof Near_Common_ListPage_Activity);
			assertTrue(phone.screenText(), phone.find("noresultsBox").isShown());
		} finally {
			phone.close();
		}
	}

	@Test
	public void companyFilterListsMatchesAndSavesFilterAndSubscription() {
		Phone phone = start();
		try {
			// Each condition below opens a dialog and takes its first choice.
			phone.pick("list_toollistview_f", 5).pick("list_toolbar_listview_s", 0).tap("list_t_fc_title_button_shaixuan");
			phone.tap("common_shaixuan_condition_layout_leibie").pick("dialog", 0);
			phone.tap("common_shaixuan_condition_layout_ps1").pick("dialog", 0);
			phone.tap("common_shaixuan_condition_layout_quyu").pick("dialog", 0);
			String s = phone.screenText();
			assertTrue(s, s.contains("区域 | 南岗区 | 类别 | 日常保洁 | 计费方式 | 按小时 | 筛选"));
			phone.tap("shaixuan_textView_btn_shaixuan");
			assertTrue(phone.current() instanceof Near_Common_ListPage_Activity);
			s = phone.screenText();
			assertTrue(s, s.contains("家政保洁 | 筛选 | 洁美家政服务中心 | 南岗区 | 0451-86000001 |"));
			assertFalse(s, s.contains("道里开荒保洁队") || s.contains("南岗好管家") || s.contains("冰城家政"));
			// Searching saved the filter; its data holds the url with the chosen options, then
			// "[*#]", then the chosen labels joined by "$".
			String saved = db(phone).SQLiteRetrieveFilterRecord(Static.loginUser).tFilterRecords.get(0).data;
			assertTrue(saved, saved.startsWith(MALL + "haerbin/jiazhengbaojie/m-l-richangbaojie-anxiaoshi-a-nangang-p--t-/[*#]")
					&& saved.endsWith("[*#]南岗区$$$日常保洁$按小时$$"));
			// from the filtered list: the filter again, 订阅
			phone.tap("list_t_fc_title_button_shaixuan").tap("common_shaixuan_condition_layout_quyu").pick("dialog", 1);
			phone.tap("common_shaixuan_condition_layout_leibie").pick("dialog", 2);
			phone.tap("shaixuan_textView_btn_subscibe");
			assertTrue(phone.screenText(), phone.screenText().contains("[dialog] 提示 | 订阅成功"));
			// One subscription, read back by Static.defaultUser and titled with the sub-category
			// name.
			List<TRssRecord> rss = db(phone).SQLiteRetrieveRssRecord(Static.defaultUser).rssRecords;
			assertEquals(1, rss.size());
			assertEquals("家政保洁", rss.get(0).title);
			assertTrue(rss.get(0).data, rss.get(0).data.startsWith(MALL + "haerbin/jiazhengbaojie/m-l-caboli-a-daoli-p--t-/[*#]")
					&& rss.get(0).data.endsWith("[*#]道里区$$$擦玻璃$$$"));
			phone.tap("确定");
			assertTrue(phone.current() instanceof Near_Common_ListPage_Activity);
		} finally {
			phone.close();
		}
	}

	@Test
	public void companyDetailShowsFieldsPhotosMapFlipsAndContacts() {
		Phone phone = start();
		try {
			// Opens the detail of the list's first company.
			phone.pick("list_toollistview_f", 5).pick("list_toolbar_listview_s", 0).pick("list_t_fc_listview", 0);
			assertTrue(phone.current() instanceof Near_Common_info_Activity);
			String s = phone.screenText();
			assertTrue(s, s.contains("详细信息 | 洁美家政服务中心 | 发布时间： | 认证： | 类　　型： | 家政保洁 - 家政保洁 | "
					+ "公司名称： | 洁美家政服务中心 | 服务范围： | 日常保洁,按小时 | 广 告 语： | 专业家庭保洁 十年口碑 | 简介 | "
					+ "　　提供日常保洁、深度保洁服务，按小时计费。 | 产品介绍 | 环境介绍 | 价格信息 | 优惠公告 | 　　新客户首单九折。 | "
					+ "区域商圈： | 哈尔滨 - 南岗区 | 地　　址： | 南岗区花园街100号 | 公交路线： | 8路、14路 | 联系方式 | "
					+ "联 系 人： | 周女士 | 联系电话： | 0451-86000001 | 电子邮箱： | jiemei@mail.example")
					&& s.contains("收藏 | 1 | / | 10 | 下一条"));
			// Two photos in the gallery and one map overlay.
			assertEquals(2, ((AdapterView<?>) phone.find("info_gallery")).getCount());
			assertEquals(1, ((MapView) phone.find("fc_info_mapview")).getOverlays().size());
			phone.pick("info_gallery", 1);
			assertTrue(phone.current() instanceof Image_info_Activity);
			// Picking a photo passes the urls of both photos, not only the picked one.
			assertEquals(2, phone.current().getIntent().getStringArrayExtra("img_urls").length);
			phone.back();
			phone.tap("info_flip_next_button");
			s = phone.screenText();
			assertTrue(s, s.contains("详细信息 | 道里开荒保洁队 | ") && s.contains("上一条 | 2 | / | 10 | 下一条"));
			// no photos: no gallery
			assertEquals(View.GONE, phone.current().findViewById(com.h2h.zjx.R.id.info_gallery).getVisibility());
			phone.tap("info_flip_prep_button");
			assertTrue(phone.screenText(), phone.screenText().contains("详细信息 | 洁美家政服务中心 | "));

			// Calling dials the company number and stores a call record titled with the company's
			// slogan, not its name.
			phone.tap("info_contact_tel_button");
			Intent call = lastOutside(phone);
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:0451-86000001", call.getDataString());
			assertEquals("专业家庭保洁 十年口碑", db(phone).SQLiteRetrieveCallRecord(Static.loginUser).callRecords.get(0).title);
			phone.tap("info_contact_message_button");
			assertEquals("smsto:0451-86000001", lastOutside(phone).getDataString());
			phone.tap("info_fx_layout_button");
			assertEquals(Intent.ACTION_CHOOSER, lastOutside(phone).getAction());
			// info_contact_message_rss saves a favourite, again titled with the slogan.
			phone.tap("info_contact_message_rss");
			assertEquals("收藏成功", phone.toast());
			assertEquals("专业家庭保洁 十年口碑", db(phone).SQLiteRetrieveFavRecord(Static.loginUser).favRecords.get(0).title);
		} finally {
			phone.close();
		}
	}

	/**
	 * Fetches a list page from the mall and parses it with SaxParserXML, passing 6 and 0; the
	 * companies are read from the first record of the parsed page.
	 */
	private static List<TCompany> companies(String url) {
		SaxParserXML.getInstance().startParser(RuntimeEnvironment.getApplication(), 6, 0, HttpConnect.sendDataByHttpGet(url));
		return SaxParserXML.getInstance().tPage.tRecords.elementAt(0).tCompanies;
	}

	/**
	 * Fetches a company detail, parses it with DomPaserXML as utf-8, then runs filtration on the
	 * object itself; this leaves the fields the company lacks empty.
	 */
	private static TCommonInfo info(String id) {
		TCommonInfo t = DomPaserXML.getInstance().getTTCommonInfo(HttpConnect.sendDataByHttpGet(MALL + "m-" + id), "utf-8");
		t.filtration(t);
		return t;
	}

	@Test
	public void commonInfoParseAndFiltrationOnTheMallAnswers() {
		// Starts the stub backend and proxies to it, so HttpConnect's requests to the example
		// hosts reach it; the finally block stops it.
		BackendStub backend = BackendStub.start();
		BackendStub.proxy(backend);
		try {
			List<TCompany> cleaning = companies(MALL + "haerbin/jiazhengbaojie/m-l--a--p-1-t-/");
			assertEquals("洁美家政服务中心|南岗区|专业家庭保洁 十年口碑|0451-86000001", cleaning.get(0).name + "|" + cleaning.get(0).area
					+ "|" + cleaning.get(0).title + "|" + cleaning.get(0).phone);
			TCommonInfo c = info(cleaning.get(0).companyId);
			assertEquals(cleaning.get(0).companyId + "|洁美家政服务中心|家政保洁|家政保洁|日常保洁,按小时|哈尔滨|南岗区|周女士|0451-86000001|"
					+ "20001|jiemei@mail.example|已认证", c.companyId + "|" + c.name + "|" + c.type + "|" + c.category + "|"
					+ c.labels + "|" + c.city + "|" + c.area + "|" + c.linkMan + "|" + c.phone + "|" + c.qq + "|" + c.EMAIL
					+ "|" + c.PROOF_LICENSE);
			assertEquals("提供日常保洁、深度保洁服务，按小时计费。|新客户首单九折。", c.description + "|" + c.discountDesc);
			// fields the company lacks are blanked
			assertEquals("||||||", c.environDesc + "|" + c.priceDesc + "|" + c.productDesc + "|" + c.remindDesc + "|"
					+ c.simpleName + "|" + c.msn + "|" + c.Auth);
			// the photo list splits into urls, the map sign into degrees
			assertEquals(2, c.imgs.size());
			assertTrue(c.imgs.get(1), c.imgs.get(1).matches("http://img\\.example/img/p\\d+_2\\.jpg"));
			// The coordinates come out in degrees with six decimals.
			assertEquals("126.650000|45.760000", c.LONGITUDE + "|" + c.LATITUDE);
			// no photos: none
			c = info(cleaning.get(1).companyId);
			assertEquals("道里开荒保洁队|0|126.612000|45.770000", c.name + "|" + c.imgs.size() + "|" + c.LONGITUDE + "|" + c.LATITUDE);
			// a single photo: one url
			c = info(companies(MALL + "haerbin/banjiayunshu/m-l--a--p-1-t-/").get(0).companyId);
			assertEquals("香坊蚂蚁搬家|1", c.name + "|" + c.imgs.size());
			// no such company: the mall answers 404, nothing is read
			c = info("1");
			assertEquals("||", c.name + "|" + c.title + "|" + c.LONGITUDE);
		} finally {
			backend.stop();
		}
	}
}
