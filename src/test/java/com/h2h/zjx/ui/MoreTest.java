/*
 * Drives the app's More tab through the Phone harness under Robolectric, tapping views by id or by
 * their text and checking screen text, toasts, the current activity and the intents the app hands
 * outside. Each test builds its own Phone and closes it in finally, so no state carries from one
 * test to the next. The tests cover the about and help texts, feedback that succeeds and feedback
 * the backend refuses, data sync after a login, and the update check, which offers an update only
 * for a newer version and hands a foreign package to no installer.
 */
package com.h2h.zjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;

import com.h2h.zjx.R;
import com.h2h.zjx.host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The More tab: about, help, feedback, sync, version and update. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@Test
	public void aboutAndHelpShowTheirAssetTexts() {
		Phone phone = new Phone();
		try {
			phone.tap("radio_button4").tap("关于");
			assertTrue(phone.current() instanceof More_AboutActivity);
			// Passing screenText as the assertion message prints the whole screen when the
			// expected text is missing.
			assertTrue(phone.screenText(), phone.screenText().contains("掌上信息是一款本地分类信息客户端。"));
			phone.tap("info_title_button").tap("帮助");
			assertTrue(phone.current() instanceof More_HelpActivity);
			assertTrue(phone.screenText(), phone.screenText().contains("1. 首页：先选择所在城市"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void feedbackIsSentAndItsResultShown() {
		Phone phone = new Phone();
		try {
			phone.tap("radio_button4").tap("用户反馈").type("more_feedback_edittext_jianyi", "希望增加二手车分类")
					.type("more_feedback_edittext_contact_way", "13900000009").tap("提交");
			assertTrue(phone.screenText(), phone.screenText().contains("提交成功，感谢您的反馈！"));
			phone.tap("确定");
			assertTrue(phone.current() instanceof MoreActivity);
		} finally {
			phone.close();
		}
	}

	@Test
	public void feedbackShowsTheBackendsError() {
		Phone phone = new Phone();
		try {
			// Submitting with both fields empty gets the backend's error in a dialog; after 确定 the
			// form stays open, unlike the success case, which returns to MoreActivity.
			phone.tap("radio_button4").tap("用户反馈").tap("提交");
			assertTrue(phone.screenText(), phone.screenText().contains("反馈内容不能为空"));
			phone.tap("确定");
			assertTrue(phone.current() instanceof More_FeedbackActivity);
		} finally {
			phone.close();
		}
	}

	@Test
	public void syncAsksToLogInThenSyncsDataAndResume() {
		// the app sends the phone's device id (IMEI, set by the phone) as the device to sync
		Phone phone = new Phone();
		try {
			phone.tap("radio_button4").tap("数据同步");
			assertTrue(phone.screenText().contains("您当前还未登录请选择"));
			phone.tap("登录").type("login_username_value", "zjxdemo").type("login_password_value", "demo123")
					.tap("login_button_login").tap("确定");
			assertTrue(phone.current() instanceof More_SyncActivity);
			phone.tap("同步信息");
			assertTrue(phone.screenText(), phone.screenText().contains("用户数据同步成功"));
			phone.tap("确定").tap("同步简历");
			assertTrue(phone.screenText(),
					phone.screenText().contains("简历同步成功，设备860000000000001已登记"));
			// the count request gets no answer: a message, and the app goes on
			phone.tap("确定");
			// Stopping the backend leaves the next 同步简历 request unanswered, so the error dialog
			// has to appear while the app keeps running.
			phone.backend.stop();
			phone.tap("同步简历");
			assertTrue(phone.screenText(), phone.screenText().contains("参数输入错误"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void versionShownAndUpdateOfferedOnlyWhenNewerAndInstalledOnlyWhenOurs() throws Exception {
		Phone phone = new Phone();
		try {
			// the check at start is quiet when there is nothing newer
			assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			phone.tap("radio_button4");
			assertTrue(phone.screenText().contains("当前版本：1.0"));
			phone.tap("检查更新");
			assertEquals("已经是最新版本", phone.toast());

			// With the backend's latest version raised to code 2 and name 1.1, the same tap now
			// offers 更新.
			phone.backend.setLatestVersion(2, "1.1");
			phone.tap("检查更新");
			assertTrue(phone.screenText(), phone.screenText().contains("发现新版本1.1，是否更新？"));
			phone.tap("更新");
			ProgressBar progress = (ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.update_progress);
			// Progress at 100 shows the whole download finished before the install intent is
			// checked.
			assertEquals(100, progress.getProgress());
			Intent install = phone.outside.get(phone.outside.size() - 1);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The downloaded file must have the same length as target/zjx.ap_, the package the
			// backend serves in this test.
			assertEquals(new File("target/zjx.ap_").length(), new File(install.getData().getPath()).length());

			// a package that is not this app's is not handed to the installer
			File other = File.createTempFile("other", ".apk");
			java.nio.file.Files.write(other.toPath(), new byte[8192]);
			phone.backend.setUpdatePackage(other);
			// Counting the outside intents before the second update lets the final assert prove
			// that none was added.
			int handedOn = phone.outside.size();
			phone.tap("检查更新");
			phone.tap("更新");
			assertEquals("更新失败", phone.toast());
			assertEquals(handedOn, phone.outside.size());
			other.delete();
		} finally {
			phone.close();
		}
	}
}
