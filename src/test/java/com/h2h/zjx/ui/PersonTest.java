/*
 * Tests the account flow and the user's own postings: registering, logging in and out, the person
 * centre's grid, the posting-state tabs, and viewing, editing and deleting a posting. login starts
 * from the person tab and drives its login button, while register only fills in and submits the
 * registration form, so its caller must already be on that form. Login state is checked on screen
 * and through Static's isLogin and loginUser. The asserts rely on backend accounts zjxdemo, which
 * has postings in every state, and zjxshop, which has none under review.
 */
package com.h2h.zjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.h2h.zjx.host.Phone;
import com.h2h.zjx.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account and my postings: register, log in and out, the person centre, the posting tabs, view/edit/delete. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

	/** Logs in from the person centre's 登录 button. */
	private static void login(Phone phone, String user, String password) {
		// The helper starts at radio_button3, so it can be called from any tab, and it ends by
		// dismissing the success dialog.
		phone.tap("radio_button3").tap("person_title_button_login").type("login_username_value", user)
				.type("login_password_value", password).tap("login_button_login").tap("确定");
	}

	private static void register(Phone phone, String user, String password, String confirm, String email) {
		// All four fields are typed on every call, so each attempt replaces whatever an earlier
		// attempt left in the form.
		phone.type("regist_username_value", user).type("regist_password_value", password)
				.type("regist_confirmpwd_value", confirm).type("regist_email_value", email).tap("regist_button_regist");
	}

	@Test
	public void registerCreatesTheUserAndLogsIn() {
		Phone phone = new Phone();
		try {
			phone.tap("radio_button3").tap("person_title_button_regist");
			register(phone, "newbie", "pw1", "pw1", "nb@mail.example");
			assertTrue(phone.screenText(), phone.screenText().contains("注册成功"));
			phone.tap("确定");
			assertTrue(phone.current() instanceof PersonCenteredActivity);
			assertTrue(phone.screenText().contains("用户名：newbie"));
			// the backend knows the new user: logging out and in again works
			phone.tap("person_title_button_regist");
			login(phone, "newbie", "pw1");
			assertTrue(phone.screenText(), phone.screenText().contains("用户名：newbie"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void loginAskedByMyPostingsReturnsToThePersonCentre() {
		Phone phone = new Phone();
		try {
			phone.tap("radio_button3").pick("gridview", 0);
			// Grid position 0 needs a login; while logged out it shows the login choice instead of
			// opening.
			assertTrue(phone.screenText().contains("您当前还未登录请选择"));
			phone.tap("登录").type("login_username_value", "zjxdemo").type("login_password_value", "demo123")
					.tap("login_button_login");
			assertTrue(phone.screenText(), phone.screenText().contains("登录成功"));
			phone.tap("确定");
			// After the login that 发布记录 asked for, the app returns to the person centre rather
			// than to the postings.
			assertTrue(phone.current() instanceof PersonCenteredActivity);
			assertTrue(Static.getInstance().isLogin);
			assertEquals("zjxdemo", Static.loginUser);
			assertTrue(phone.screenText().contains("用户名：zjxdemo"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void personCentreShowsTheLoginStateAndOpensItsSixScreens() {
		Phone phone = new Phone();
		try {
			phone.tap("radio_button3");
			String text = phone.screenText();
			// screenText joins the visible texts with " | ", so this checks the whole logged-out
			// centre in order.
			assertTrue(text, text.contains("未登录 | 登录 | 注册 | 发布记录 | 收藏夹 | 拨打记录 | 筛选记录 | 我的订阅 | 浏览记录"));
			// Grid positions 1 to 5 open these screens in order; position 0 is left until the end
			// because it needs a login.
			Class<?>[] screens = { PersonFavActivity.class, PersonCallActivity.class, PersonFilterActivity.class,
					PersonRssActivity.class, PersonScanActivity.class };
			for (int i = 0; i < screens.length; i++) {
				phone.pick("gridview", i + 1);
				assertTrue(screens[i].getSimpleName(), screens[i].isInstance(phone.current()));
				// Empty lists open with a notice dialog, and some screens return to the centre
				// after it is dismissed, so back is pressed only when the test is still elsewhere.
				if (phone.screenText().contains("[dialog]")) {
					phone.tap("确定");
				}
				if (!(phone.current() instanceof PersonCenteredActivity)) {
					phone.back();
				}
			}
			login(phone, "zjxdemo", "demo123");
			assertTrue(phone.screenText().contains("用户名：zjxdemo | 注销 | 发布记录"));
			phone.pick("gridview", 0);
			assertTrue(phone.current() instanceof Published_AuditsActivity);
		} finally {
			phone.close();
		}
	}

	@Test
	public void myPostingsListEachStateOrSayThereAreNone() {
		Phone phone = new Phone();
		try {
			login(phone, "zjxdemo", "demo123");
			phone.pick("gridview", 0);
			String published = phone.screenText();
			// The first tab lists the accepted postings, and the posting under review must not
			// appear there.
			assertTrue(published, published.contains("花园街两室一厅精装整租 | 冰雪大世界门票两张 | 九成新轻薄笔记本"));
			assertFalse(published.contains("大成街主卧合租"));
			phone.tap("radio_button1");
			assertTrue(phone.screenText(), phone.screenText().contains("大成街主卧合租 | 商场购物券转让 | 真诚找对象 | 手机靓号转让"));
			phone.tap("radio_button2");
			String rejected = phone.screenText();
			assertTrue(rejected, rejected.contains("尚志大街日租房"));
			// a user without postings under review gets the code's message
			phone.tap("info_title_button").tap("person_title_button_regist");
			login(phone, "zjxshop", "shop123");
			// zjxshop has no posting under review, so radio_button1 shows the message text instead
			// of a list.
			phone.pick("gridview", 0).tap("radio_button1");
			assertTrue(phone.screenText(), phone.screenText().contains("没发现待审核信息"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void viewEditAndDeleteAPublishedPosting() {
		Phone phone = new Phone();
		try {
			login(phone, "zjxdemo", "demo123");
			// Dialog entry 0 views, 1 deletes and 2 edits; viewing a house posting opens the house
			// detail.
			phone.pick("gridview", 0).pick("list_published_listview", 0).pick("dialog", 0);
			assertTrue(phone.current() instanceof Near_House_info_Activity);
			assertTrue(phone.screenText(), phone.screenText().contains("花园街两室一厅精装整租"));
			phone.back();

			phone.pick("list_published_listview", 0).pick("dialog", 2);
			assertTrue(phone.current() instanceof Publish_HouseActivity);
			// Editing opens the house form already filled with the posting's title.
			assertEquals("花园街两室一厅精装整租", ((TextView) phone.find("publish_biaoti_value")).getText().toString());
			// Submitting with 立即修改 reports 发布成功 and returns to the postings list, which shows the
			// new title.
			phone.type("publish_biaoti_value", "花园街两室一厅降价整租").tap("立即修改");
			assertTrue(phone.screenText(), phone.screenText().contains("发布成功"));
			phone.tap("确定");
			assertTrue(phone.current() instanceof Published_AuditsActivity);
			assertTrue(phone.screenText(), phone.screenText().contains("花园街两室一厅降价整租"));

			phone.pick("list_published_listview", 0).pick("dialog", 1);
			assertTrue(phone.screenText(), phone.screenText().contains("删除成功"));
			phone.tap("确定");
			assertFalse(phone.screenText().contains("花园街两室一厅降价整租"));
			assertTrue(phone.screenText().contains("冰雪大世界门票两张"));
			// the row that moved up opens its own posting
			phone.pick("list_published_listview", 0).pick("dialog", 0);
			assertTrue(phone.current() instanceof Near_Ticket_info_Activity);
			assertTrue(phone.screenText(), phone.screenText().contains("冰雪大世界门票两张"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void editOfAFriendPostingOpensItsDetail() {
		Phone phone = new Phone();
		try {
			login(phone, "zjxdemo", "demo123");
			// Row 2 of the under-review tab is a friend posting; edit opens its detail, not a
			// form.
			phone.pick("gridview", 0).tap("radio_button1").pick("list_published_listview", 2).pick("dialog", 2);
			assertTrue(phone.current() instanceof Near_Friend_info_Activity);
			assertTrue(phone.screenText(), phone.screenText().contains("真诚找对象"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void myResumeTabSaysThereIsNoneAndOpensTheForm() {
		Phone phone = new Phone();
		try {
			login(phone, "zjxdemo", "demo123");
			phone.pick("gridview", 0).tap("radio_button3");
			assertTrue(phone.screenText(), phone.screenText().contains("您还没有简历 | 添加简历"));
			phone.tap("添加简历");
			assertTrue(phone.current() instanceof Publish_ResumeActivity);
		} finally {
			phone.close();
		}
	}

	@Test
	public void logOutClearsTheLoginAndMyPostingsAskAgain() {
		Phone phone = new Phone();
		try {
			login(phone, "zjxdemo", "demo123");
			phone.tap("注销");
			// Logging out resets isLogin and empties loginUser.
			assertFalse(Static.getInstance().isLogin);
			assertEquals("", Static.loginUser);
			assertTrue(phone.screenText().contains("未登录 | 登录 | 注册"));
			phone.pick("gridview", 0);
			assertTrue(phone.current() instanceof PersonCenteredActivity);
			assertTrue(phone.screenText().contains("您当前还未登录请选择"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void badAccountInputIsRefused() {
		Phone phone = new Phone();
		try {
			phone.tap("radio_button3").tap("person_title_button_regist");
			// the form's checks: an empty field, a mismatch
			register(phone, "newbie", "pw1", "pw1", "");
			assertEquals("邮箱不能为空！", phone.toast());
			register(phone, "", "pw1", "pw1", "nb@mail.example");
			assertEquals("用户名不能为空！", phone.toast());
			register(phone, "newbie", "pw1", "pw2", "nb@mail.example");
			assertEquals("两次输入密码不一样！", phone.toast());
			// a taken name: the backend's error
			register(phone, "zjxdemo", "pw1", "pw1", "nb@mail.example");
			assertTrue(phone.screenText(), phone.screenText().contains("用户名已存在"));
			phone.tap("确定").back();
			assertFalse(Static.getInstance().isLogin);
			// a wrong password: the backend's error, still logged out
			phone.tap("person_title_button_login").type("login_username_value", "zjxdemo")
					.type("login_password_value", "wrong").tap("login_button_login");
			// A wrong password keeps the login screen open beneath the error dialog.
			assertTrue(phone.current() instanceof PersonLoginActivity);
			assertTrue(phone.screenText(), phone.screenText().contains("用户名或密码错误"));
			assertFalse(Static.getInstance().isLogin);
		} finally {
			phone.close();
		}
	}
}
