package com.h2h.zjx.dom;

import static org.junit.Assert.assertEquals;

import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TFriendinfo;
import com.h2h.zjx.object.TMarketinfo;
import com.h2h.zjx.object.TTicketinfo;
import com.h2h.zjx.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The ticket, market and friend detail parsers and their filtration, on the backend's answers. */
@RunWith(RobolectricTestRunner.class)
public class InfoParsersTest {
	private static final String ADDTIME = "1990-07-20T00:00:00";
	private BackendStub backend;

	@Before
	public void startBackend() {
		backend = BackendStub.start();
		BackendStub.proxy(backend);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** The backend's GetPage answer for the row of a list answer with the given title. */
	private static String page(String industry, String typeid1, String listMethod, String listBody, String title) {
		String rows = HttpConnect.sendDataByHttpPost("http://soap.example/InfoList.asmx", listBody,
				"\"http://soap.example/" + listMethod + "\"");
		Matcher m = Pattern.compile("<ID>(\\d+)</ID><TITLE>" + title + "<").matcher(rows);
		m.find();
		return HttpConnect.sendDataByHttpPost("http://soap.example/UltimatePage.asmx",
				CreateData.GetUltimatePage(industry, typeid1, m.group(1)), "\"http://soap.example/GetPage\"");
	}

	private static String ticket(String title) {
		return page("3", "3003", "GetTicketList", CreateData.GetTicketList("3003", "-1", "32057", "-1", "-1", "-1", "-1",
				"-1", "-1", "-1", ADDTIME), title);
	}

	private static String market(String typeid1, String title) {
		return page("5", typeid1, "GetMarketList", CreateData.GetMarketList(typeid1, "-1", "32057", "-1", "-1", "-1", "-1",
				"-1", "-1", "-1", "-1", ADDTIME), title);
	}

	private static String friend(String title) {
		return page("4", "4001", "GetFriendList", CreateData.GetFriendList("4001", "-1", "32057", "-1", "-1", "-1", "-1",
				"-1", "-1", "-1", "-1", "-1", "-1", "-1", "-1", ADDTIME), title);
	}

	@Test
	public void ticketParserFillsFieldsAndFiltrationMarksTheMissingOnes() {
		TTicketinfo t = DomPaserXML.getInstance().getTTicketinfo(ticket("冰雪大世界门票两张"), "utf-8");
		assertEquals("冰雪大世界门票两张 300 380 个人 门票 转让 李先生 13900000001 南岗区 花园街道",
				String.join(" ", t.TITLE, t.PRICE, t.ORIGINAL, t.SOURCE, t.TYPE_FIRST, t.SUPPLY_DEMAND, t.CONTACT, t.TEL, t.DISTRICT, t.STREET));
		// not in the answer: "-", but "" for the address and the coordinates
		assertEquals("- - - - -", String.join(" ", t.TYPE_SECOND, t.NUM, t.VENUES, t.EMAIL, t.PROOF_IDCARD));
		assertEquals("|126.645|45.764", t.ADDRESS + "|" + t.LONGITUDE + "|" + t.LATITUDE);
		assertEquals(1, t.imgs.size());
		// a failed fetch ("") and an error answer leave every field missing
		for (String answer : new String[] {"", "<INFO><ERROR>信息不存在或已删除</ERROR></INFO>"}) {
			t = DomPaserXML.getInstance().getTTicketinfo(answer, "utf-8");
			assertEquals("-|-|-|||0", String.join("|", t.ID, t.TITLE, t.PRICE, t.ADDRESS, t.LONGITUDE) + "|" + t.imgs.size());
		}
		// a comma list of pictures becomes one entry each, also when filtered twice
		t = new TTicketinfo();
		t.IMG = "http://img.example/img/a.jpg,http://img.example/img/b.jpg";
		t.filtration(t);
		t.filtration(t);
		assertEquals("[http://img.example/img/a.jpg, http://img.example/img/b.jpg]", t.imgs.toString());
	}

	@Test
	public void marketParserReadsConditionIntoLooksAndBlanksLinkedPhones() {
		TMarketinfo m = DomPaserXML.getInstance().getTTMarketinfo(market("5004", "九成新轻薄笔记本"), "utf-8");
		assertEquals("九成新轻薄笔记本 2500 二手 - 无发票 无保修 二手笔记本 - 出售",
				String.join(" ", m.TITLE, m.PRICE, m.looks, m.QUALITY, m.INVOICE, m.AFTER_SERVICE, m.TYPE_FIRST, m.TYPE_SECOND,
						m.SUPPLY_DEMAND));
		// the two pictures come as one comma list
		assertEquals(2, m.imgs.size());
		m = DomPaserXML.getInstance().getTTMarketinfo(market("5022", "山地自行车"), "utf-8");
		assertEquals("自行车 - - - 13900000033", String.join(" ", m.TYPE_FIRST, m.INVOICE, m.AFTER_SERVICE, m.CONTACT, m.TEL));
		// a phone given as a picture link is dropped
		m = DomPaserXML.getInstance().getTTMarketinfo("<INFO><TEL>http://img.example/tel.png</TEL><EMAIL></EMAIL></INFO>", "utf-8");
		assertEquals("|-|-", m.TEL + "|" + m.EMAIL + "|" + m.looks);
	}

	@Test
	public void friendParserReadsTheProfileAndFiltrationBlanksAgeAndMarriage() {
		TFriendinfo f = DomPaserXML.getInstance().getTFriendinfo(friend("31岁工程师诚觅有缘人"), "utf-8");
		assertEquals("男 27-31 175cm至185cm 未婚 本科 8000 黑龙江哈尔滨 计算机 有房 陈先生 南岗区 花园街道",
				String.join(" ", f.SEX, f.AGE, f.STATURE, f.MARRIAGE, f.DEGREE, f.PRICE, f.HOMEPLACE, f.INDUSTRY, f.HOUSING,
						f.contact, f.DISTRICT, f.STREET));
		assertEquals(1, f.imgs.size());
		// missing age and marriage become "", the other missing fields "-"
		f = DomPaserXML.getInstance().getTFriendinfo(friend("征婚启事1号"), "utf-8");
		assertEquals("男|||-|-|-|-|-|0", String.join("|", f.SEX, f.AGE, f.MARRIAGE, f.PRICE, f.HOMEPLACE, f.DEGREE,
				f.contact, f.EMAIL) + "|" + f.imgs.size());
		// an age of 0 counts as missing, so do an empty home place and email
		f = new TFriendinfo();
		f.AGE = " 0 ";
		f.HOMEPLACE = "";
		f.EMAIL = "";
		f.filtration(f);
		assertEquals("|-|-", f.AGE + "|" + f.HOMEPLACE + "|" + f.EMAIL);
	}
}
