/*
 * Covers publishing: choosing an industry and category on the publish tab, the login or
 * registration that step asks for, and the house, ticket, market and resume forms, with each new
 * posting then found in the home lists, its detail view or the person centre. The helpers set the
 * tab's spinners and press 下一步, log zjxdemo in from the login dialog, count visible photo
 * thumbnails, tick jobs in the job picker and cut the dialog part out of the screen text. Forms
 * are filled by view id with type and pick, photos are supplied by phone.photo() after the camera
 * or gallery button, and results are read from dialogs. Each test pairs a spinner position on the
 * publish tab with the home-list positions where the posting then appears.
 */
package com.h2h.zjx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.h2h.zjx.R;
import com.h2h.zjx.host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Publishing: choose what to publish, then a house, ticket, market item or resume, seen afterwards where the app shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest {

	/** Publish tab: industry and category, then 下一步 (the login dialog shows when logged out). */
	static void choose(Phone phone, int industry, int category) {
		phone.tap("radio_button2").pick("publish_spinner_hangye", industry);
		// A negative category skips the category spinner; the resume industry at position 0 uses
		// this because it picks jobs instead.
		if (category >= 0) {
			phone.pick("publish_spinner_fenlei", category);
		}
		// While logged out this brings up the login dialog; while logged in it opens the form for
		// the chosen category.
		phone.tap("publish_textView_btn_input");
	}

	static void login(Phone phone) {
		// After 确定 the app is on MyInfoActivity, where 下一步 has to be pressed again, as
		// chooseWhatToPublish shows.
		phone.tap("登录").type("login_username_value", "zjxdemo").type("login_password_value", "demo123")
				.tap("login_button_login").tap("确定");
	}

	static int thumbnails(Phone phone) {
		// Counts the visible slots among the four thumbnail layouts, so the result runs from 0 to
		// 4 and tracks photos as they are added and deleted.
		int n = 0;
		for (int id : new int[] {R.id.publish_house_tupians_layout_0, R.id.publish_house_tupians_layout_1,
				R.id.publish_house_tupians_layout_2, R.id.publish_house_tupians_layout_3}) {
			n += phone.current().findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	/** Ticks a job in the job picker's position list. */
	static void tick(Phone phone, String job) {
		((ViewGroup) phone.find(job).getParent()).findViewById(R.id.list_item_t_job_checkbox).performClick();
		// The checkbox is found in the same row as the job's text view and clicked; settle lets
		// any toast or list update finish before the next tick.
		phone.settle();
	}

	static String dialog(Phone phone) {
		String s = phone.screenText();
		// Everything from the [dialog] marker onward, or an empty string when no dialog shows, so
		// asserts match only dialog text.
		return s.contains("[dialog]") ? s.substring(s.indexOf("[dialog]")) : "";
	}

	@Test
	public void chooseWhatToPublish() {
		Phone phone = new Phone();
		try {
			phone.tap("radio_button2");
			// Four industries are offered, and the first, the resume industry, shows the 选择职位
			// button.
			assertEquals(4, ((AdapterView<?>) phone.find("publish_spinner_hangye")).getCount());
			assertTrue(phone.screenText().contains("选择职位"));
			choose(phone, 2, 1);
			assertTrue(phone.screenText(), phone.screenText().contains("消费卡"));
			// Choosing while logged out brings the login dialog over the category screen.
			assertTrue(dialog(phone), dialog(phone).contains("您当前还未登录,请登录"));
			login(phone);
			assertTrue(phone.current() instanceof MyInfoActivity);
			phone.tap("publish_textView_btn_input");
			assertTrue(phone.current() instanceof Publish_TicketActivity);
			// Industry 2, category 1 is the 消费卡 ticket category, which reaches the form as typeId
			// 3002.
			assertEquals("3002", phone.current().getIntent().getStringExtra("typeId"));
			assertTrue(phone.screenText().contains("zjxdemo"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void publishHouse() {
		Phone phone = new Phone();
		try {
			choose(phone, 1, 0);
			// Registering from the dialog logs the new user in, and 下一步 then opens the house form.
			phone.tap("注册").type("regist_username_value", "fangdong").type("regist_password_value", "pw1234")
					.type("regist_confirmpwd_value", "pw1234").type("regist_email_value", "fd@x.cn")
					.tap("regist_button_regist").tap("确定").tap("publish_textView_btn_input");
			assertTrue(phone.current() instanceof Publish_HouseActivity);
			phone.tap("publish_button_takephoto").photo();
			phone.tap("publish_button_openphoto").photo();
			assertEquals(2, thumbnails(phone));
			// On a thumbnail, dialog entry 0 views the photo and entry 1 deletes it, so 2
			// thumbnails become 1 and a new photo brings them back to 2.
			phone.tap("publish_house_tupians_layout_0").pick("dialog", 0);
			assertTrue(dialog(phone).contains("查看"));
			phone.tap("确定").tap("publish_house_tupians_layout_0").pick("dialog", 1);
			assertEquals(1, thumbnails(phone));
			phone.tap("publish_button_takephoto").photo();
			assertEquals(2, thumbnails(phone));
			// Layout position 2 appears on the detail as 3居室.
			phone.pick("publish_huxing_value", 2).type("publish_biaoti_value", "南岗两居室出租")
					.type("publish_xiaoqumingcheng_value", "花园小区").type("publish_area_value", "80")
					.type("publish_floor_value", "5").type("publish_zujin_value", "2500")
					.type("publish_lianxiren_value", "王先生").type("publish_lianxidianhua_value", "13800000000")
					.type("publish_textview_describe_value", "家电齐全，拎包入住").tap("publish_button_textview");
			assertTrue(dialog(phone), dialog(phone).contains("发布成功"));
			phone.tap("确定");
			assertTrue(phone.current() instanceof MyInfoActivity);
			// The new house appears at row 0 of home list 1, sub-list 0, the same category chosen
			// as 1, 0 on the publish tab.
			phone.tap("radio_button0").pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 0);
			assertTrue(phone.screenText().contains("南岗两居室出租"));
			phone.pick("list_t_fc_listview", 0);
			assertTrue(phone.screenText(), phone.screenText().contains("南岗两居室出租") && phone.screenText().contains("3居室"));
			// the source left at the form's first entry
			assertTrue(phone.screenText(), phone.screenText().contains("来　　源： | 个人"));
			// The two photos left after the delete both reach the detail gallery.
			assertEquals(2, ((AdapterView<?>) phone.find("info_gallery")).getCount());
			// The new posting is also listed under 发布记录 for the user who registered.
			phone.back().back().tap("radio_button3").pick("gridview", 0);
			assertTrue(phone.screenText().contains("南岗两居室出租"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void publishTicket() {
		Phone phone = new Phone();
		try {
			choose(phone, 2, 1);
			login(phone);
			phone.tap("publish_textView_btn_input").tap("publish_button_openphoto").photo();
			assertEquals(1, thumbnails(phone));
			phone.type("publish_biaoti_value", "超市购物卡转让").type("publish_ticket_price_value", "450")
					.type("publish_lianxiren_value", "李女士").type("publish_lianxidianhua_value", "13900000000")
					.type("publish_textview_describe_value", "面值500元，九折转让").tap("publish_button_textview");
			assertTrue(dialog(phone), dialog(phone).contains("发布成功"));
			// Home list 2, sub-list 1 holds the ticket category chosen as 2, 1 on the publish tab.
			phone.tap("确定").tap("radio_button0").pick("list_toollistview_f", 2).pick("list_toolbar_listview_s", 1);
			assertTrue(phone.screenText(), phone.screenText().contains("超市购物卡转让"));
			phone.pick("list_t_fc_listview", 0);
			assertTrue(phone.screenText(), phone.screenText().contains("面值500元，九折转让"));
			assertEquals(1, ((AdapterView<?>) phone.find("info_gallery")).getCount());
		} finally {
			phone.close();
		}
	}

	@Test
	public void publishMarket() {
		Phone phone = new Phone();
		try {
			choose(phone, 3, 18);
			login(phone);
			phone.tap("publish_textView_btn_input");
			// Three extra market rows are hidden for category 18 and shown for category 0;
			// switching back to 18 hides them again, checked on the first row.
			int[] rows = {R.id.market_info_chengse_layout, R.id.market_info_fapiao_layout, R.id.market_info_shfw_value_layout};
			for (int row : rows) {
				assertEquals(View.GONE, phone.current().findViewById(row).getVisibility());
			}
			phone.pick("publish_yijifenlei_value", 0);
			for (int row : rows) {
				assertEquals(View.VISIBLE, phone.current().findViewById(row).getVisibility());
			}
			phone.pick("publish_yijifenlei_value", 18);
			assertEquals(View.GONE, phone.current().findViewById(rows[0]).getVisibility());
			phone.tap("publish_button_takephoto").photo();
			phone.type("publish_biaoti_value", "07年捷达转让").type("publish_market_price_value", "3.5")
					.type("publish_lianxiren_value", "赵先生").type("publish_lianxidianhua_value", "13700000000")
					.type("publish_textview_describe_value", "车况良好，手续齐全").tap("publish_button_textview");
			assertTrue(dialog(phone), dialog(phone).contains("发布成功"));
			// Market industry 3 corresponds to home list 4, with the same category position 18.
			phone.tap("确定").tap("radio_button0").pick("list_toollistview_f", 4).pick("list_toolbar_listview_s", 18);
			assertTrue(phone.screenText(), phone.screenText().contains("07年捷达转让"));
			phone.pick("list_t_fc_listview", 0);
			assertTrue(phone.screenText(), phone.screenText().contains("车况良好，手续齐全"));
			assertEquals(1, ((AdapterView<?>) phone.find("info_gallery")).getCount());
		} finally {
			phone.close();
		}
	}

	@Test
	public void publishResume() {
		Phone phone = new Phone();
		try {
			choose(phone, 0, -1);
			login(phone);
			phone.tap("publish_textView_btn_select").pick("list_publish_kind_listview", 0);
			// Three jobs under kind 0 and three under kind 1 make six ticks; the sixth is refused
			// with the five-job limit toast.
			tick(phone, "销售代表");
			tick(phone, "电话客服");
			tick(phone, "销售经理");
			phone.pick("list_publish_kind_listview", 1);
			tick(phone, "人事专员");
			tick(phone, "行政助理");
			tick(phone, "前台接待");
			assertEquals("最多值能选五项职位,您已达到上限", phone.toast());
			phone.tap("list_t_fc_title_button_confirm");
			// After confirming, the chosen jobs are shown as kind--job text.
			assertTrue(phone.screenText(), phone.screenText().contains("人事/行政/后勤--行政助理"));
			phone.tap("publish_textView_btn_input");
			assertTrue(phone.current() instanceof Publish_ResumeActivity);
			// Because the user is already logged in, the resume form opens with no dialog.
			assertEquals("", dialog(phone));
			phone.type("publish_biaoti_value", "销售岗位求职").type("publish_resume_name_value", "张三")
					.type("publish_nowDomin_value", "哈尔滨南岗区").type("publish_lianxidianhua_value", "13600000000")
					.type("publish_resume_email_value", "zs@x.cn")
					.type("publish_textview_describe_value", "五年销售经验，熟悉客户开发与维护，沟通能力强。")
					.tap("publish_button_textview");
			assertTrue(dialog(phone), dialog(phone).contains("简历添加成功"));
			phone.tap("确定").tap("radio_button3").pick("gridview", 0).tap("我的简历");
			// The 我的简历 tab under my postings now reports the resume as created.
			assertTrue(phone.screenText(), phone.screenText().contains("简历已创建"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void resumeFromTheTabThenAnExistingOne() {
		Phone phone = new Phone();
		try {
			phone.tap("radio_button3").pick("gridview", 0);
			login(phone);
			phone.pick("gridview", 0).tap("我的简历");
			assertTrue(phone.screenText().contains("您还没有简历"));
			phone.tap("添加简历").tap("publish_resume_selectjob_value").pick("list_publish_kind_listview", 0);
			tick(phone, "销售代表");
			// The id number keeps its inner space, and the later view of the stored resume checks
			// it came back unchanged.
			phone.tap("list_t_fc_title_button_confirm").type("publish_biaoti_value", "销售代表求职")
					.type("publish_resume_name_value", "张三").type("publish_nowDomin_value", "哈尔滨南岗区")
					.type("publish_resume_sfzh_value", "230103 199001011234")
					.type("publish_lianxidianhua_value", "13600000000").type("publish_resume_email_value", "zs@x.cn")
					.type("publish_textview_describe_value", "五年销售经验，熟悉客户开发与维护，沟通能力强。")
					.tap("publish_button_textview");
			assertTrue(dialog(phone), dialog(phone).contains("简历添加成功"));
			phone.tap("确定");
			assertTrue(phone.screenText(), phone.screenText().contains("简历已创建"));
			// A second resume started from the publish tab is refused with 该用户已有简历, and after 确定
			// the form shows the stored resume.
			phone.tap("info_title_button").tap("radio_button2").pick("publish_spinner_hangye", 0).tap("publish_textView_btn_select")
					.pick("list_publish_kind_listview", 1);
			tick(phone, "人事专员");
			phone.tap("list_t_fc_title_button_confirm").tap("publish_textView_btn_input");
			assertTrue(dialog(phone), dialog(phone).contains("该用户已有简历"));
			phone.tap("确定");
			assertTrue(phone.screenText(), phone.screenText().contains("张三") && phone.screenText().contains("销售代表"));
			// the id number with its space, and the fields sent after it
			assertTrue(phone.screenText(), phone.screenText().contains("230103 199001011234 | 联系电话 | 13600000000"));
			// Changing the title on the stored resume updates it, so the reply is 简历修改成功 rather
			// than 添加成功.
			phone.type("publish_biaoti_value", "销售主管求职").tap("publish_button_textview");
			assertTrue(dialog(phone), dialog(phone).contains("简历修改成功"));
		} finally {
			phone.close();
		}
	}

	@Test
	public void eachFormRefusesAnEmptyRequiredField() {
		Phone phone = new Phone();
		try {
			// The user logs in once here, so the later choose calls go straight to their forms.
			choose(phone, 1, 0);
			login(phone);
			phone.tap("publish_textView_btn_input").type("publish_biaoti_value", "整租").type("publish_xiaoqumingcheng_value", "花园小区")
					.type("publish_area_value", "60").type("publish_zujin_value", "1500").type("publish_lianxiren_value", "王")
					.type("publish_lianxidianhua_value", "13800000000").type("publish_textview_describe_value", "近地铁")
					.tap("publish_button_textview");
			// Every field except the floor is typed, so the floor message appears and the form
			// stays open.
			assertTrue(dialog(phone), dialog(phone).contains("楼层不能为空"));
			phone.tap("确定");
			assertTrue(phone.current() instanceof Publish_HouseActivity);
			phone.back();
			choose(phone, 2, 1);
			phone.type("publish_biaoti_value", "购物卡").type("publish_ticket_price_value", "90")
					.type("publish_textview_describe_value", "九折").tap("publish_button_textview");
			// Both the contact and the phone are empty, and the message names the phone.
			assertTrue(dialog(phone), dialog(phone).contains("电话不能为空"));
			phone.tap("确定");
			assertTrue(phone.current() instanceof Publish_TicketActivity);
			phone.back();
			choose(phone, 3, 0);
			phone.type("publish_biaoti_value", "冰箱").type("publish_market_price_value", "300")
					.type("publish_lianxidianhua_value", "13700000000").type("publish_textview_describe_value", "九成新")
					.tap("publish_button_textview");
			// Only the contact is empty here.
			assertTrue(dialog(phone), dialog(phone).contains("联系人不能为空"));
			// Back returns to the publish tab, where the resume industry is chosen through the job
			// picker.
			phone.tap("确定").back().pick("publish_spinner_hangye", 0).tap("publish_textView_btn_select")
					.pick("list_publish_kind_listview", 0);
			tick(phone, "销售代表");
			phone.tap("list_t_fc_title_button_confirm").tap("publish_textView_btn_input").type("publish_biaoti_value", "求职")
					.type("publish_resume_name_value", "张三").type("publish_nowDomin_value", "南岗区")
					.type("publish_lianxidianhua_value", "13600000000").type("publish_resume_email_value", "zs@x.cn")
					.type("publish_textview_describe_value", "有经验").tap("publish_button_textview");
			// The three-character description falls below the 20 to 4000 range the message states.
			assertTrue(dialog(phone), dialog(phone).contains("介绍20-4000字符之间"));
			phone.tap("确定");
			assertTrue(phone.current() instanceof Publish_ResumeActivity);
		} finally {
			phone.close();
		}
	}

	@Test
	public void houseFormOptionListsAndTheCodesSent() {
		Phone phone = new Phone();
		try {
			choose(phone, 1, 1);
			login(phone);
			phone.tap("publish_textView_btn_input");
			AdapterView<?> supply = (AdapterView<?>) phone.find("publish_supply_demand_value");
			// The supply/demand spinner holds exactly 出租 followed by 求租.
			assertEquals(2, supply.getCount());
			assertEquals("出租", supply.getItemAtPosition(0));
			assertEquals("求租", supply.getItemAtPosition(1));
			// The picks are 求租, decoration 3 and house type 4, which the detail shows as 精装修 and
			// 别墅.
			phone.pick("publish_supply_demand_value", 1).pick("publish_zhuangxiuqingkuang_value", 3)
					.pick("publish_houseType_value", 4).type("publish_biaoti_value", "别墅合租").type("publish_xiaoqumingcheng_value", "群力别墅")
					.type("publish_area_value", "30").type("publish_floor_value", "2").type("publish_zujin_value", "800")
					.type("publish_lianxiren_value", "刘").type("publish_lianxidianhua_value", "13500000000")
					.type("publish_textview_describe_value", "限女生").tap("publish_button_textview").tap("确定");
			// This posting is found under sub-list 1 of the house list, matching category 1 on the
			// publish tab.
			phone.tap("radio_button0").pick("list_toollistview_f", 1).pick("list_toolbar_listview_s", 1).pick("list_t_fc_listview", 0);
			assertTrue(phone.screenText(), phone.screenText().contains("别墅合租") && phone.screenText().contains("精装修")
					&& phone.screenText().contains("别墅"));
			phone.back().back().tap("radio_button2");
			// Category 3 loads a different house-type list of six entries, starting with 旅馆, and
			// hides the layout row.
			choose(phone, 1, 3);
			AdapterView<?> types = (AdapterView<?>) phone.find("publish_houseType_value");
			assertEquals(6, types.getCount());
			assertEquals("旅馆", types.getItemAtPosition(0));
			assertEquals(View.GONE, phone.current().findViewById(R.id.publish_house_huxing_layout).getVisibility());
		} finally {
			phone.close();
		}
	}
}
