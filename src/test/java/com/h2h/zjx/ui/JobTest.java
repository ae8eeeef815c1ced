/*
 * Robolectric tests for the job screens, driven through the Phone host used by the house tests.
 * The job list and detail come from HTTP GETs to path-style URLs under SITE, built from the chosen
 * category, filter and page. They are parsed by SaxParserXML and DomPaserXML. start() brings the
 * app to its home tab, the UI tests move through category, list, filter and detail, and they check
 * screen text, outgoing intents and SQLite records. The parser test starts its own BackendStub and
 * reads the results the shared parser singletons leave behind.
 */
package com.h2h.zjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AdapterView;

import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.host.Phone;
import com.h2h.zjx.object.TJob;
import com.h2h.zjx.object.TJobinfo;
import com.h2h.zjx.object.TPage;
import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.saxparser.SaxParserXML;
import com.h2h.zjx.sqlite.SQLiteEngine;
import com.h2h.zjx.stub.BackendStub;
import com.h2h.zjx.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

/** Jobs (人才招聘): list with logos and load more, filter and subscription, detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobTest {

	/**
	 * Every list and detail request begins with this base, and so do the saved filter and
	 * subscription records.
	 */
	static final String SITE = "http://jobs.example:8081/";

	/** Starts the app: the home tab with Harbin as its city (picked in the city list when the app asks for one). */
	static Phone start() {
		// On a first launch the app may open the city list instead of the home tab, and both paths
		// have to end on the home tab.
		Phone phone = new Phone();
		if (phone.current() instanceof City_Activity) {
			phone.pick("list_city_listview", 3);
		}
		return phone;
	}

	static SQLiteEngine db(Phone phone) {
		return Static.getInstance().getSqLiteEngine(phone.app);
	}

	static Intent lastOutside(Phone phone) {
		return phone.outside.get(phone.outside.size() - 1);
	}

	static boolean hasLogo(AdapterView<?> list, int row) {
		// Rows are maps, and a row counts as having a logo only once its "bitmap" value is a
		// Bitmap. A missing value gives false.
		return ((Map<?, ?>) list.getItemAtPosition(row)).get("bitmap") instanceof Bitmap;
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void jobListShowsRecruitsWithLogosLoadsMoreAndShowsNoResults() {
		Phone phone = start();
		try {
			phone.pick("list_toollistview_f", 0).pick("list_toolbar_listview_s", 0);
			assertTrue(phone.current() instanceof Near_Job_ListPage_Activity);
			String s = phone.screenText();
			// Each row reads title, company, salary, district, then time.
			assertTrue(s, s.contains("销售/客服 | 筛选 | 销售代表 | 冰城商贸有限公司 | 3000-5000元 | 南岗区 | 2小时前 | "
					+ "电话客服专员 | 冰城商贸有限公司 | 2000-3000元 | 香坊区 | "));
			// The eleventh job belongs to page two.
			assertFalse(s, s.contains("乳品销售代表"));
			AdapterView<?> list = (AdapterView<?>) phone.find("list_t_fc_listview");
			// ten rows and the footer
			assertEquals(11, list.getCount());
			assertTrue(hasLogo(list, 0) && hasLogo(list, 9));
			phone.tap("bt_load");
			s = phone.screenText();
			assertTrue(s, s.contains("乳品销售代表 | 冰城乳业 | 3000-5000元 | 南岗区 | "));
			// eleven rows, the footer gone
			assertEquals(11, list.getCount());
			assertFalse(s, s.contains("查看更多"));
			assertTrue(hasLogo(list, 10));
			// no jobs for 人事/行政/后勤: the no-results box
			phone.back().pick("list_toolbar_listview_s", 1);
			assertTrue(phone.current() instanceof Near_Job_ListPage_Activity);
			assertTrue(phone.screenText(), phone.find("noresultsBox").isShown());
		} finally {
			phone.close();
		}
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void aFailedNextPageOfJobsCanBeAskedForAgain() {
		Phone phone = start();
		try {
			phone.pick("list_toollistview_f", 0).pick("list_toolbar_listview_s", 0);
			AdapterView<?> list = (AdapterView<?>) phone.find("list_t_fc_listview");
			phone.backend.stop();
			phone.tap("bt_load");
			assertEquals("操作失败", phone.toast());
			// the same ten rows and the footer, and page 2 can be asked for again
			assertEquals(11, list.getCount());
			assertTrue(phone.find("bt_load").isClickable());
			// A pageNo still at 1 means the next tap asks for page 2 again.
			assertEquals(1, ((Near_Job_ListPage_Activity) phone.current()).pageNo);
		} finally {
			phone.close();
		}
	}

	@Test
	public void jobFilterListsMatchesAndSavesFilterAndSubscription() {
		Phone phone = start();
		try {
			phone.pick("list_toollistview_f", 0).pick("list_toolbar_listview_s", 0).tap("list_t_fc_title_button_shaixuan");
			// Entries 0, 0 and 3 pick 南岗区, 销售代表 and 3000-5000元.
			phone.tap("job_shaixuan_condition_layout_quyu").pick("dialog", 0);
			phone.tap("job_shaixuan_condition_layout_zhiwei").pick("dialog", 0);
			phone.tap("job_shaixuan_condition_layout_xinzi").pick("dialog", 3);
			String s = phone.screenText();
			assertTrue(s, s.contains("区域 | 南岗区 | 商圈 | 职位 | 销售代表 | 薪资 | 3000-5000元"));
			phone.tap("shaixuan_textView_btn_shaixuan");
			assertTrue(phone.current() instanceof Near_Job_ListPage_Activity);
			s = phone.screenText();
			assertTrue(s, s.contains("销售代表 | 冰城商贸有限公司 | 3000-5000元 | 南岗区") && s.contains("汽车销售顾问")
					&& s.contains("乳品销售代表"));
			assertFalse(s, s.contains("电话客服专员") || s.contains("卖场导购") || s.contains("医药销售主管"));
			String saved = db(phone).SQLiteRetrieveFilterRecord(Static.loginUser).tFilterRecords.get(0).data;
			// The saved filter starts with the list URL it asked for. Salary entry 3 becomes s-4,
			// and the tail joins the district slug, position code, salary code and the three shown
			// names with $.
			assertTrue(saved, saved.startsWith(SITE + "haerbin/zpqzlb/m-tlc-1001-a-nangang-p-1-t--slc-100101-s-4[*#]")
					&& saved.endsWith("[*#]nangang$100101$4$南岗区$销售代表$3000-5000元"));
			// from the filtered list: the filter again, 薪资 only, 订阅
			phone.tap("list_t_fc_title_button_shaixuan").tap("job_shaixuan_condition_layout_xinzi").pick("dialog", 4);
			phone.tap("shaixuan_textView_btn_subscibe");
			assertTrue(phone.screenText(), phone.screenText().contains("[dialog] 提示 | 订阅成功"));
			// Only one subscription is stored, under defaultUser, titled with the category rather
			// than a job.
			List<TRssRecord> rss = db(phone).SQLiteRetrieveRssRecord(Static.defaultUser).rssRecords;
			assertEquals(1, rss.size());
			assertEquals("销售/客服", rss.get(0).title);
			assertTrue(rss.get(0).data, rss.get(0).data.startsWith(SITE + "haerbin/zpqzlb/m-tlc-1001-a--p-1-t--slc--s-5[*#]")
					&& rss.get(0).data.endsWith("[*#]$$5$$$5000-8000元"));
			// 确定 closes the success dialog and leaves the list in place.
			phone.tap("确定");
			assertTrue(phone.current() instanceof Near_Job_ListPage_Activity);
		} finally {
			phone.close();
		}
	}

	@Test
	public void jobDetailShowsFieldsFlipsAndContacts() {
		Phone phone = start();
		try {
			phone.pick("list_toollistview_f", 0).pick("list_toolbar_listview_s", 0).pick("list_t_fc_listview", 0);
			assertTrue(phone.current() instanceof Near_Job_info_Activity);
			String s = phone.screenText();
			assertTrue(s, s.contains("详细信息 | 销售代表 | 发布时间： | ")
					&& s.contains("月　　薪： | 3000-5000元 | 学　　历： | 大专 | 招聘人数： | 5 | 工作类型： | 全职 | 职　　位： | "
							+ "工作年限： | 1-2年 | 职位描述 | 负责区域客户开发与维护，有底薪加提成。 | 公司名称： | 冰城商贸有限公司 | "
							+ "公司行业： | 贸易/批发 | 公司性质： | 民营 | 公司规模： | 50-150人 | 公司地址： | 区域商圈： | 南岗区 | "
							+ "联系方式 | 联 系 人： | 王经理 | 联系电话： | 0451-80000001 | 电子邮箱： | hr1@mail.example")
					&& s.contains("收藏 | 1 | / | 10 | 下一条"));
			phone.tap("info_flip_next_button");
			s = phone.screenText();
			// The second job has no industry, so that field shows "-".
			assertTrue(s, s.contains("详细信息 | 电话客服专员 | ") && s.contains("公司行业： | - | ")
					&& s.contains("上一条 | 2 | / | 10 | 下一条"));
			phone.tap("info_flip_prep_button");
			assertTrue(phone.screenText(), phone.screenText().contains("详细信息 | 销售代表 | "));

			phone.tap("info_contact_tel_button");
			Intent call = lastOutside(phone);
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:0451-80000001", call.getDataString());
			assertEquals("销售代表", db(phone).SQLiteRetrieveCallRecord(Static.loginUser).callRecords.get(0).title);
			phone.tap("info_contact_message_button");
			Intent sms = lastOutside(phone);
			assertEquals(Intent.ACTION_SENDTO, sms.getAction());
			assertEquals("smsto:0451-80000001", sms.getDataString());
			assertTrue(sms.getStringExtra("sms_body").contains("\"销售代表\""));
			phone.tap("info_fx_layout_button");
			Intent share = lastOutside(phone);
			assertEquals(Intent.ACTION_CHOOSER, share.getAction());
			assertEquals("销售代表", share.getCharSequenceExtra(Intent.EXTRA_TITLE));
			// The chooser wraps a send intent whose text quotes the job title.
			assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("\"销售代表\""));
			phone.tap("info_contact_message_rss");
			assertEquals("收藏成功", phone.toast());
			assertEquals("销售代表", db(phone).SQLiteRetrieveFavRecord(Static.loginUser).favRecords.get(0).title);
			// each job seen once in the browse history
			assertEquals(2, db(phone).SQLiteRetrieveScanRecord(Static.loginUser).scanRecords.size());
			// the site is down: a message, and the shown job stays
			phone.backend.stop();
			phone.tap("info_flip_next_button");
			assertEquals("操作失败", phone.toast());
			s = phone.screenText();
			// After the failed flip, the first job, its position and its count stay on screen,
			// with no dialog left open.
			assertTrue(s, s.contains("详细信息 | 销售代表 | ") && s.contains("收藏 | 1 | / | 10 | 下一条") && !s.contains("[dialog]"));
		} finally {
			phone.close();
		}
	}

	private static TPage parse(String xml) {
		// Parses through the same singleton the list screen uses, with the mode arguments 3 and 0
		// as given, and returns the tPage it leaves.
		SaxParserXML.getInstance().startParser(RuntimeEnvironment.getApplication(), 3, 0, xml);
		return SaxParserXML.getInstance().tPage;
	}

	@Test
	public void recruitListAndJobDetailParseTheSiteAnswers() {
		BackendStub backend = BackendStub.start();
		BackendStub.proxy(backend);
		try {
			// Template for the category's list URL, with %d standing for the page number.
			String list = SITE + "haerbin/zpqzlb/m-tlc-1001-a--p-%d-t--slc--s-";
			TPage page = parse(HttpConnect.sendDataByHttpGet(String.format(list, 1)));
			// Eleven jobs at ten per page make page two hold one.
			assertEquals("1|10|11", page.pageNo + "|" + page.pageSize + "|" + page.totalCount);
			// All jobs on a page sit in the tJob list of the first record, not one record per job.
			List<TJob> jobs = page.tRecords.elementAt(0).tJob;
			assertEquals(10, jobs.size());
			TJob first = jobs.get(0);
			assertEquals("销售代表|冰城商贸有限公司|3000-5000元|南岗区|2小时前", first.title + "|" + first.companyName + "|"
					+ first.salary + "|" + first.cityId + "|" + first.refreshTime);
			assertTrue(first.companyLogo, first.companyLogo.matches("http://img\\.example/img/logo\\d+\\.jpg"));
			// four days old: the date alone
			assertTrue(jobs.get(1).refreshTime, jobs.get(1).refreshTime.matches("\\d{4}-\\d{2}-\\d{2}"));
			page = parse(HttpConnect.sendDataByHttpGet(String.format(list, 2)));
			assertEquals("2", page.pageNo);
			assertEquals(1, page.tRecords.elementAt(0).tJob.size());
			assertEquals("乳品销售代表", page.tRecords.elementAt(0).tJob.get(0).title);
			page = parse(HttpConnect.sendDataByHttpGet(SITE + "haerbin/zpqzlb/m-tlc-1002-a--p-1-t--slc--s-"));
			assertEquals("0", page.totalCount);

			// The detail URL is the base, then zp-m-, then the recruit id taken from the list.
			TJobinfo info = DomPaserXML.getInstance().getTTJobinfo(HttpConnect.sendDataByHttpGet(SITE + "zp-m-"
					+ first.recruitId), "utf-8");
			assertEquals(first.recruitId + "|销售代表|冰城商贸有限公司|南岗区|认证|认证|认证|-|贸易/批发|民营|50-150人|3000-5000元|大专|5|"
					+ "1-2年|全职|负责区域客户开发与维护，有底薪加提成。|王经理|0451-80000001|hr1@mail.example", info.recruitId
					+ "|" + info.title + "|" + info.companyName + "|" + info.cityId + "|" + info.mobileCheck + "|"
					+ info.emailCheck + "|" + info.idcardCheck + "|" + info.reasonCheck + "|" + info.indutry + "|"
					+ info.nature + "|" + info.scale + "|" + info.salary + "|" + info.degree + "|" + info.num + "|"
					+ info.workingYear + "|" + info.workStyle + "|" + info.contents + "|" + info.contact + "|" + info.tel
					+ "|" + info.email);
			// The detail keeps the full timestamp, unlike the relative text in the list.
			assertTrue(info.refreshTime, info.refreshTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
			// a job without company details: those fields read "-"
			info = DomPaserXML.getInstance().getTTJobinfo(HttpConnect.sendDataByHttpGet(SITE + "zp-m-"
					+ jobs.get(1).recruitId), "utf-8");
			assertEquals("电话客服专员|-|-|-|-", info.title + "|" + info.indutry + "|" + info.nature + "|" + info.scale + "|"
					+ info.email);
			// no such job: the site answers 404, nothing is read
			info = DomPaserXML.getInstance().getTTJobinfo(HttpConnect.sendDataByHttpGet(SITE + "zp-m-1"), "utf-8");
			// On a 404, recruitId and title stay "", while companyName falls back to "-".
			assertEquals("||-", info.recruitId + "|" + info.title + "|" + info.companyName);
		} finally {
			backend.stop();
		}
	}
}
