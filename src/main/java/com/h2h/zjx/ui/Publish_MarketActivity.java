/*
 * Runs a form for publishing a new market listing or editing an existing one. It reads category
 * and area ids from the launching intent's extras and fills area, category and attribute spinners
 * from Filter and the shared classification in Static. Each spinner listener copies the chosen id
 * into a string field, and those fields are later sent to the server. Up to four pictures, from
 * the camera or the gallery, are shrunk, saved as files and shown in four thumbnail slots counted
 * by Currentimageindex. Publishing first checks the required text, then uploads each image on a
 * worker thread and joins the returned names. A HandleType_continue message to mHandler then sends
 * the insert or edit request, and mHandler reports every reply back on the UI thread.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TIndustry;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TMarketinfo;
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Base64;
import com.h2h.zjx.util.CameraEngine;
import com.h2h.zjx.util.FileEngine;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Implements CameraImpl so that CameraEngine can hand a captured photo back through receivefile.
 * Clicks from the buttons and from the four thumbnails all arrive in the single onClick.
 */
public class Publish_MarketActivity extends Activity implements
		View.OnClickListener, CameraImpl {

	private TextView info_title_button;
	private TextView info_title_text2;
	private EditText publish_biaoti_value;
	private EditText publish_market_price_value;
	private EditText publish_lianxiren_value;
	private EditText publish_lianxidianhua_value;
	private EditText publish_market_email_value;
	private EditText publish_market_qqmsn_value;
	private LinearLayout market_info_shfw_value_layout;
	private LinearLayout market_info_fapiao_layout;
	private LinearLayout market_info_chengse_layout;

	private Spinner districtS;
	private Spinner streetS;
	private Spinner laiyuanS;
	private Spinner gongqiuguanxiS;
	private Spinner looksS;
	private Spinner invoiceS;
	private RadioGroup publish_radios_value;
	private Button publish_button_takephoto;
	private Button publish_button_openphoto;
	private EditText publish_textview_describe_value;
	/**
	 * Scratch index shared by all the spinner-filling methods. It holds the entry to preselect and
	 * is overwritten by whichever method runs next, so read it only right after the loop that set
	 * it.
	 */
	int select;
	private TextView startToPublish;
	private Spinner publish_market_shfw_value;
	private RadioGroup publish_market_fapiao_radios_value;
	private RadioGroup publish_market_gongqiu_radios_value;
	private RadioGroup publish_market_laiyuan_radios_value;
	private EditText publish_market_neirong_value;

	/**
	 * Ids that stay "-1" until an extra or a spinner choice replaces them. Whatever value they
	 * hold is passed unchanged into the insert or edit request.
	 */
	String typeId = "-1";
	String typeId2 = "-1";
	String district = "-1";
	String streetId = "-1";
	/**
	 * Set only after the server returns no ERROR. It makes the OK button in showMsg close the
	 * activity instead of just dismissing the dialog.
	 */
	private boolean insertMarketOk = false;
	/**
	 * Evaluated at construction, before onCreate, from the current city's id in Static. It
	 * supplies the entries of the district spinner.
	 */
	List<TItem> listlevel2 = Filter
			.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
	/**
	 * Streets of the currently chosen district. setDataArea fills it and the district listener
	 * refills it, and setDataDistrict reads it.
	 */
	List<TItem> listlevel3 = null;
	/**
	 * Display names copied from the listing being edited. The spinner setups match entries by
	 * these names, because edit data carries names rather than ids.
	 */
	private String district_valString = "";
	private String streetId_valString = "";
	private String title = "";
	/**
	 * Default source id. Only the laiyuanS listener changes it; the name matching in
	 * setDataclassify does not.
	 */
	private String source = "0";
	private String price = "";
	private String contents = "";
	private String contact = "";
	private String tel = "";
	private String EMail = "";
	private String QQ_MSN = "";
	private String supply_demand = "-1";
	/**
	 * Comma-joined image names returned by the upload step. uploadtimg fills it before
	 * insertMarket reads it.
	 */
	private String image = "";
	/**
	 * "0" matches the yes radio button and "1" the no button, as set in publish_radios_valueL.
	 */
	private String isShow = "0";
	private String looks = "-1";
	private String invoice = "-1";
	/**
	 * Non-null only when the intent carries "subid". That value switches the form into edit mode
	 * and selects the edit request in insertMarket.
	 */
	private String subid = "";

	public Publish_MarketActivity() {

	}

	/**
	 * The order of calls matters here. getneixieViews binds the views and copies the edit data
	 * into the *_String fields before any spinner is filled, since each setup matches against
	 * those fields. setDataArea must come before setDataDistrict because it loads listlevel3.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_market);
		
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));
		
		// Both category ids come straight from the extras. district and streetId, in contrast,
		// keep "-1" when their extras are absent, since getString returns null for a missing key.
		typeId = getIntent().getExtras().getString("typeId");

		typeId2 = getIntent().getExtras().getString("typeId2");
		if (getIntent().getExtras().getString("district")!=null) {
			district = getIntent().getExtras().getString("district");
		}
		if (getIntent().getExtras().getString("streetId")!=null) {
			streetId = getIntent().getExtras().getString("streetId");
		}

		getneixieViews();
		setDataclassify();
		setDataArea();
		setDataDistrict(true);
		// Passes SetListPageType.indestryID minus one as the index into tIndustries, the same
		// minus-one conversion the category listener applies to the indusID extra.
		setDataclassify(SetListPageType.indestryID - 1, true, getIntent().getExtras().getInt("type1index"));

		// Each slot starts invisible and uses this activity as its click listener. onClick can
		// then find the tapped thumbnail by comparing the view with imageViews.
		imageIDs[0] = R.id.publish_house_tupians_layout_0;
		imageIDs[1] = R.id.publish_house_tupians_layout_1;
		imageIDs[2] = R.id.publish_house_tupians_layout_2;
		imageIDs[3] = R.id.publish_house_tupians_layout_3;
		for (int i = 0; i < imageIDs.length; i++) {
			imageViews[i] = (ImageView) findViewById(imageIDs[i]);
			imageViews[i].setVisibility(View.INVISIBLE);
			imageViews[i].setOnClickListener(this);
		}
	}

	private void getneixieViews() {
		TextView title_1_1 = (TextView) findViewById(R.id.info_title_text1_1);
		if (getIntent().getExtras().containsKey("firName")) {
			title_1_1.setText(getIntent().getExtras().getString("firName"));
		}

		info_title_text2 = (TextView) findViewById(R.id.info_title_text2);
		// The header shows the logged-in user's name, or a fixed label when nobody is logged in.
		if (Static.getInstance().isLogin) {
			info_title_text2.setText(Static.getInstance().loginUser);
		} else {
			info_title_text2.setText("匿名发布");
		}
		info_title_button = (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);
		publish_biaoti_value = (EditText) findViewById(R.id.publish_biaoti_value);
		publish_market_price_value = (EditText) findViewById(R.id.publish_market_price_value);
		publish_lianxiren_value = (EditText) findViewById(R.id.publish_lianxiren_value);
		publish_lianxidianhua_value = (EditText) findViewById(R.id.publish_lianxidianhua_value);
		publish_market_email_value = (EditText) findViewById(R.id.publish_market_email_value);
		publish_market_qqmsn_value = (EditText) findViewById(R.id.publish_market_qqmsn_value);
		market_info_shfw_value_layout = (LinearLayout) findViewById(R.id.market_info_shfw_value_layout);
		market_info_fapiao_layout = (LinearLayout) findViewById(R.id.market_info_fapiao_layout);
		market_info_chengse_layout = (LinearLayout) findViewById(R.id.market_info_chengse_layout);
		districtS = (Spinner) findViewById(R.id.publish_district_value);
		streetS = (Spinner) findViewById(R.id.publish_street_value);
		laiyuanS = (Spinner) findViewById(R.id.publish_laiyuan_value);
		gongqiuguanxiS = (Spinner) findViewById(R.id.publish_gongqiu_value);
		looksS = (Spinner) findViewById(R.id.publish_looks_value);
		invoiceS = (Spinner) findViewById(R.id.publish_invoice_value);
		publish_market_shfw_value = (Spinner) findViewById(R.id.publish_market_shfw_value);

		publish_radios_value = (RadioGroup) findViewById(R.id.publish_radios_value);
		publish_radios_value.setOnCheckedChangeListener(publish_radios_valueL);
		publish_button_takephoto = (Button) findViewById(R.id.publish_button_takephoto);
		publish_button_takephoto.setOnClickListener(this);
		publish_button_openphoto = (Button) findViewById(R.id.publish_button_openphoto);
		publish_button_openphoto.setOnClickListener(this);
		publish_textview_describe_value = (EditText) findViewById(R.id.publish_textview_describe_value);
		startToPublish = (TextView) findViewById(R.id.publish_button_textview);
		startToPublish.setOnClickListener(this);

		// In edit mode, fields are prefilled from publishedInfo. The area, source, supply,
		// quality, service, invoice and category values are kept as names for the spinner setups
		// that run afterwards.
		subid = getIntent().getExtras().getString("subid");
		if (subid != null) {
			publish_biaoti_value.setText(publishedInfo.TITLE);
			publish_market_price_value.setText(Static.FormatPrice(
					publishedInfo.PRICE));
			publish_lianxiren_value.setText(publishedInfo.CONTACT);
			publish_lianxidianhua_value.setText(publishedInfo.TEL);
			publish_market_email_value.setText(publishedInfo.EMAIL);
			publish_market_qqmsn_value.setText(publishedInfo.IM);
			district_valString = publishedInfo.DISTRICT;
			streetId_valString = publishedInfo.STREET;
			laiyuanS_String = publishedInfo.SOURCE;
			gongqiu_String = publishedInfo.SUPPLY_DEMAND;
			publish_textview_describe_value.setText(publishedInfo.CONTENTS);
			looksS_String = publishedInfo.looks;
			AFTER_SERVICE_string = publishedInfo.AFTER_SERVICE;
			invoiceS_String = publishedInfo.INVOICE;
			tYPE_SECOND_String = publishedInfo.TYPE_SECOND;
			tYPE_FIRST_String = publishedInfo.TYPE_FIRST;
			// The submit button text changes so the user can see the form will edit, not create.
			startToPublish.setText("提交修改");
			// First-level categories whose name contains 车 hide the after-service, invoice and
			// condition rows. The category spinner listener applies the same rule again whenever
			// the choice changes.
			if (tYPE_FIRST_String.indexOf("车") > -1) {
				market_info_shfw_value_layout.setVisibility(View.GONE);
				market_info_fapiao_layout.setVisibility(View.GONE);
				market_info_chengse_layout.setVisibility(View.GONE);
			}

			// Images are downloaded off the UI thread. Each bitmap goes to mHandler as
			// HandleType_LoadImg so that setImage and the view updates run on the main thread.
			new Thread() {
				@Override
				public void run() {
					// Loads images only when there are at most four URLs, matching the four
					// thumbnail slots; with five or more, none are loaded.
					if (publishedInfo.imgs.size() <= 4) {
						for (String url : publishedInfo.imgs) {
							Bitmap bitmap = null;
							bitmap = ImageEngine.getBitmapByUrl(url);
							startHandler(HandleType_LoadImg, bitmap);
						}
					}
				}

			}.start();
		}

	}

	/**
	 * Fills the district spinner from listlevel2. The preselected entry is the last one whose name
	 * equals district_valString or whose areaid equals district. For example, if district is "12"
	 * and entry 3 has areaid "12", select becomes 3.
	 */
	private void setDataArea() {

		select = 0;
		String[] str = new String[listlevel2.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = listlevel2.get(i).name;
			if (listlevel2.get(i).name.equals(district_valString)||district.equals(listlevel2.get(i).areaid)) {
				select = i;
				district = listlevel2.get(i).areaid;
			}
		}
		// Loads the streets of the preselected district right away, so setDataDistrict has a list
		// to show during onCreate.
		listlevel3 = Filter.getCitys_level3(listlevel2.get(select).areaid);

		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtS.setAdapter(adapter_sbsj_ssqy_value);
		districtS.setSelection(select, true);
		districtS
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 下拉框项目选中监听事件
							// Choosing a district reloads listlevel3 and rebuilds the street
							// spinner, which rematches streetId against the new list, then records
							// the district id.
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								arg0.setVisibility(View.VISIBLE);// 设置Spinner显示
								listlevel3 = Filter
										.getCitys_level3(listlevel2.get(arg2).areaid);
								setDataDistrict(false);
								district = listlevel2.get(arg2).areaid;
							}

							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});

	}

	/**
	 * Rebuilds the street spinner from listlevel3. It preselects the last entry whose name matches
	 * streetId_valString or whose areaid equals streetId, and keeps that areaid in streetId.
	 */
	private void setDataDistrict(boolean relyExtras) {

		select = 0;
		String[] str = new String[listlevel3.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = listlevel3.get(i).name;
			if (listlevel3.get(i).name.equals(streetId_valString)|| streetId.equals(listlevel3.get(i).areaid)) {
				select = i;
				streetId = listlevel3.get(i).areaid;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		streetS.setAdapter(adapter_sbsj_ssqy_value);
		streetS.setSelection(select, true);
		streetS
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 下拉框项目选中监听事件
							// Records the chosen street's areaid. The index is taken from
							// listlevel3 as it stood when the adapter was built.
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								arg0.setVisibility(View.VISIBLE);// 设置Spinner显示
								streetId = listlevel3.get(arg2).areaid;
							}

							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});

	}

	String source_String = "";
	/**
	 * Default after-service id. The SHFW loop preselects the entry with this id unless a name from
	 * the edit data matches later in the list.
	 */
	private String AFTER_SERVICE = "9";
	String gongqiu_String = "";
	String AFTER_SERVICE_string = "";
	String laiyuanS_String = "";
	String looksS_String = "";
	String invoiceS_String = "";
	String tYPE_SECOND_String = "";
	String tYPE_FIRST_String = "";
	/**
	 * Read from PublishedBaseActivity's static field when this activity is constructed. It
	 * reflects whatever listing that field held at that moment and is used only when subid is
	 * present.
	 */
	TMarketinfo publishedInfo = PublishedBaseActivity.tMarketinfo;

	/**
	 * Sets up the five attribute spinners: supply/demand, source, quality, after-service and
	 * invoice. Each one maps a list of id/value maps to display strings, preselects a matching
	 * entry and stores the chosen id on selection.
	 */
	private void setDataclassify() {

		final List<Map<String, String>> list_gongqiuguanxiS = Filter.getSUPPLY("");
		// Only the first size minus two supply entries are shown. For example, a list of four maps
		// yields two choices, and the listener's index arg2 stays within those.
		String[] str1 = new String[list_gongqiuguanxiS.size() - 2];
		for (int i = 0; i < str1.length; i++) {
			str1[i] = list_gongqiuguanxiS.get(i).get("value");
			if (list_gongqiuguanxiS.get(i).get("id") == supply_demand
					|| gongqiu_String.equals(str1[i])) {
				select = i;
				supply_demand = list_gongqiuguanxiS.get(i).get("id");
			}
		}
		ArrayAdapter<String> adapter_list_gongqiuguanxiS = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str1);
		adapter_list_gongqiuguanxiS
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gongqiuguanxiS.setAdapter(adapter_list_gongqiuguanxiS);
		gongqiuguanxiS.setSelection(select);
		gongqiuguanxiS
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 下拉框项目选中监听事件
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								supply_demand = list_gongqiuguanxiS.get(arg2)
										.get("id");
							}

							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});
		// The source spinner is matched by display name alone. The stored source id changes only
		// when the user picks an entry.
		List<Map<String, String>> list_laiyuan = Filter.getSOURCE();
		select = 0;
		String[] str = new String[list_laiyuan.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = list_laiyuan.get(i).get("value");
			if (laiyuanS_String.equals(str[i])) {
				select = i;
			}
		}
		ArrayAdapter<String> adapter_publish_market_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_publish_market_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		laiyuanS.setAdapter(adapter_publish_market_value);
		laiyuanS.setSelection(select);
		laiyuanS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 下拉框项目选中监听事件
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						arg0.setVisibility(View.VISIBLE);
						// Looks up the id in a fresh Filter.getSOURCE list by position. This
						// relies on that list having the same order as the one shown.
						List<Map<String, String>> list = Filter.getSOURCE();
						source = list.get(arg2).get("id");
					}

					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		final List<Map<String, String>> list_looks = Filter.getQUALITY();
		select = 0;
		str = new String[list_looks.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = list_looks.get(i).get("value");
			// A quality entry matches either by the stored looks id or by the name from the edit
			// data; the matching id is kept in looks.
			if (looks.equals(list_looks.get(i).get("id"))
					|| looksS_String.equals(str[i])) {
				looks = list_looks.get(i).get("id");
				select = i;
			}
		}
		ArrayAdapter<String> adapter_publish_market_value1 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_publish_market_value1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		looksS.setAdapter(adapter_publish_market_value1);
		looksS.setSelection(select);
		looksS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 下拉框项目选中监听事件
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						arg0.setVisibility(View.VISIBLE);
						looks = list_looks.get(arg2).get("id");
					}

					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		final List<Map<String, String>> list_shfw = Filter.getSHFW();
		str = new String[list_shfw.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = list_shfw.get(i).get("value");
			// Matches on either AFTER_SERVICE's current id or the edit-mode name, and keeps the
			// matching id.
			if (AFTER_SERVICE.equals(list_shfw.get(i).get("id"))
					|| AFTER_SERVICE_string.equals(str[i])) {
				AFTER_SERVICE = list_shfw.get(i).get("id");
				select = i;
			}
		}
		ArrayAdapter<String> adapter_publish_market_value2 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_publish_market_value2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		publish_market_shfw_value.setAdapter(adapter_publish_market_value2);
		publish_market_shfw_value.setSelection(select);
		publish_market_shfw_value
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 下拉框项目选中监听事件
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								AFTER_SERVICE = list_shfw.get(arg2).get("id");
							}

							public void onNothingSelected(AdapterView<?> arg0) {

							}
						});
		final List<Map<String, String>> list_invoice = Filter.getINVOICE();
		select = 0;
		str = new String[list_invoice.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = list_invoice.get(i).get("value");
			// Same id-or-name matching for invoices; the chosen id is kept in invoice for the
			// request.
			if (invoice.equals(list_invoice.get(i).get("id"))
					|| invoiceS_String.equals(str[i])) {
				invoice = list_invoice.get(i).get("id");
				select = i;
			}
		}
		ArrayAdapter<String> adapter_publish_market_value3 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_publish_market_value3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		invoiceS.setAdapter(adapter_publish_market_value3);
		invoiceS.setSelection(select);
		invoiceS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 下拉框项目选中监听事件
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						invoice = list_invoice.get(arg2).get("id");
					}

					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
	}

	/**
	 * Fills the first-level category spinner for industry indusIndex. The entry is preselected by
	 * the edit-mode name or by typeId. The second-level spinner is filled only from this spinner's
	 * selection listener.
	 */
	private void setDataclassify(int indusIndex, boolean relyExtras,
			int selectindex) {

		final LinearLayout layout = (LinearLayout) findViewById(R.id.pubish_yijifenlei_linearlayout);
		Spinner spinner1 = (Spinner) findViewById(R.id.publish_yijifenlei_value);
		final List<TItem> listIndustry = getDataclassify(indusIndex);
		final String[] str = new String[listIndustry.size()];

		for (int i = 0; i < str.length; i++) {
			str[i] = listIndustry.get(i).name;
			if (tYPE_FIRST_String.equals(str[i]) || typeId.equals(listIndustry.get(i).id)) {
				select = i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter_sbsj_ssqy_value);
		spinner1.setSelection(select);
		spinner1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 下拉框项目选中监听事件
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// On selection, typeId and the header title take the chosen
								// category. SetListPageType is told the child type, and the
								// second-level spinner is rebuilt for that category.
								typeId = listIndustry.get(arg2).id;
								TextView title_1_1 = (TextView) findViewById(R.id.info_title_text1_1);
								title_1_1.setText(listIndustry.get(arg2).name);
								SetListPageType.set_ListPage_childType(
										Integer.parseInt(getIntent()
												.getExtras().getString(
														"indusID")),
										listIndustry.get(arg2).name);
								// The indusID extra is parsed as an int and reduced by one to give
								// a 0-based industry index. For example, "3" becomes index 2 for
								// getData二级分类.
								setDataerjigenlei(
										Integer.parseInt(getIntent().getExtras()
												.getString("indusID")) - 1,
										arg2, false, 0);
								// Hides or shows the three attribute rows depending on whether the
								// category name contains 车, so switching categories can restore
								// them.
								if (listIndustry.get(arg2).name.indexOf("车")>-1) {
									market_info_shfw_value_layout.setVisibility(View.GONE);
									market_info_fapiao_layout.setVisibility(View.GONE);
									market_info_chengse_layout.setVisibility(View.GONE);
								}else {
									market_info_shfw_value_layout.setVisibility(View.VISIBLE);
									market_info_fapiao_layout.setVisibility(View.VISIBLE);
									market_info_chengse_layout.setVisibility(View.VISIBLE);
								}
							}

							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});

	}

	/**
	 * Rebuilds the second-level spinner for one first-level category. It preselects by the
	 * edit-mode name or by typeId2, and keeps the matched id.
	 */
	private void setDataerjigenlei(int indusIndex, int leibieIndex,
			boolean relyExtras, int selectindex) {
		select = 0;
		LinearLayout linearLayout_2 = (LinearLayout) findViewById(R.id.pubish_erjifenlei_linearlayout);
		Spinner spinner2 = (Spinner) findViewById(R.id.publish_erjifenlei_value);
		final List<TItem> listIndustry = getData二级分类(indusIndex, leibieIndex);
		final String[] str = new String[listIndustry.size()];

		for (int i = 0; i < str.length; i++) {
			str[i] = listIndustry.get(i).name;
			if (tYPE_SECOND_String.equals(str[i]) || typeId2.equals(listIndustry.get(i).id)) {
				select = i;
				typeId2 = listIndustry.get(i).id;
			}
		}
		// When the category has no subitems, the row is hidden and typeId2 goes back to "-1", so
		// the request carries no second-level id.
		if (str == null || str.length == 0) {
			linearLayout_2.setVisibility(View.GONE);
			typeId2 = "-1";
		} else {
			linearLayout_2.setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, str);
			adapter_sbsj_ssqy_value
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner2.setAdapter(adapter_sbsj_ssqy_value);
			spinner2.setSelection(select, true);
			spinner2
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 下拉框项目选中监听事件
								public void onItemSelected(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									arg0.setVisibility(View.VISIBLE);// 设置Spinner显示
									typeId2 = listIndustry.get(arg2).id;
								}

								public void onNothingSelected(AdapterView<?> arg0) {
								}
							});
		}

	}

	/**
	 * Lists industries with ids that are 1-based positions. Only positions 0, 1, 2 and 4 are kept,
	 * so the industry at index 4 gets id "5" and the one at index 3 is left out.
	 */
	private List<TItem> getDataIndustyr() {
		List<TItem> list = new ArrayList<TItem>();

		TClassify tClassify = Static.getInstance().gettClassify();
		int size = tClassify.tIndustries.size();// 行业条数
		for (int i = 0; i < size; i++) {
			TIndustry tIndustry = (TIndustry) tClassify.tIndustries
					.elementAt(i);// 循环获取行业分类
			TItem item = new TItem();
			item.name = tIndustry.name;
			item.id = (i + 1) + "";
			if (i == 0 || i == 1 || i == 2 || i == 4) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Copies the name and code of every item in one industry. The code becomes the TItem id that
	 * typeId is compared with.
	 */
	private List<TItem> getDataclassify(int indusIndex) {
		List<TItem> list = new ArrayList<TItem>();

		TClassify tClassify = Static.getInstance().gettClassify();
		Vector<TItem> tItems = tClassify.tIndustries.elementAt(indusIndex).tItems;
		int size = tItems.size();
		for (int i = 0; i < size; i++) {
			TItem item = new TItem();
			item.name = tItems.elementAt(i).name;
			item.id = tItems.elementAt(i).code;
			list.add(item);
		}
		return list;
	}

	/**
	 * Returns an empty list when the industry has no items. Otherwise it returns the subitems of
	 * item 一级分类索引 with their codes as ids.
	 */
	private List<TItem> getData二级分类(int 行业索引, int 一级分类索引) {
		List<TItem> list = new ArrayList<TItem>();

		TClassify tClassify = Static.getInstance().gettClassify();
		Vector<TItem> tItems = tClassify.tIndustries.elementAt(行业索引).tItems;
		if (tItems.isEmpty()) {
			return list;
		} else {
			Vector<TSubitem> tSubitems = tItems.elementAt(一级分类索引).tSubitems;
			int size = tSubitems.size();
			for (int i = 0; i < size; i++) {
				TItem item = new TItem();
				item.id = tSubitems.elementAt(i).code;
				item.name = tSubitems.elementAt(i).name;
				list.add(item);
			}
			return list;
		}
	}

	// 图片选择类
	private void openPics() {
		// Opens a chooser for any image content. Request code 1 routes the result to the gallery
		// branch of onActivityResult.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				System.out.println("多媒体数据");
				ContentResolver cr = getContentResolver();
				Uri uri = data.getData();
				Cursor cursor = cr.query(uri, null, null, null, null);
				// 根据返回记录集转换成文件
				while (cursor != null && cursor.moveToNext()) {
					String pathString = cursor
							.getString(cursor.getColumnIndex("_data"));
					setImage(new File(pathString));

				}
				if (cursor != null) {
					cursor.close();
				}
			}
		default:
			break;

		}
	}

	/**
	 * Maps the two radio buttons onto isShow; any other checked id leaves it unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener publish_radios_valueL = new RadioGroup.OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.publish_radioyes_value) {
				isShow = "0";
			} else if (checkedId == R.id.publish_radiono_value) {
				isShow = "1";
			}
		}

	};

	/**
	 * Copies every text field into its string, then checks title, price, contact, phone and
	 * contents in that order. The first empty one shows a message and takes focus. Email and
	 * QQ/MSN are optional. The method returns true only when all five required fields are
	 * non-empty; whitespace counts as content.
	 */
	private boolean setDefaultValues() {
		title = publish_biaoti_value.getText().toString();
		price = publish_market_price_value.getText().toString();
		contents = publish_textview_describe_value.getText().toString();
		contact = publish_lianxiren_value.getText().toString();
		tel = publish_lianxidianhua_value.getText().toString();
		EMail = publish_market_email_value.getText().toString();
		QQ_MSN = publish_market_qqmsn_value.getText().toString();

		if (title.equals("")) {
			showMsg("标题不能为空");
			publish_biaoti_value.setFocusableInTouchMode(true);
			publish_biaoti_value.requestFocus();
		} else if (price.equals("")) {
			showMsg("价格不能为空");
			publish_market_price_value.setFocusableInTouchMode(true);
			publish_market_price_value.requestFocus();
		} else if (contact.equals("")) {
			showMsg("联系人不能为空");
			publish_lianxiren_value.setFocusableInTouchMode(true);
			publish_lianxiren_value.requestFocus();
		} else if (tel.equals("")) {
			showMsg("电话不能为空");
			publish_lianxidianhua_value.setFocusableInTouchMode(true);
			publish_lianxidianhua_value.requestFocus();
		} else if (contents.equals("")) {
			showMsg("详细内容不能为空");
			publish_textview_describe_value.setFocusableInTouchMode(true);
			publish_textview_describe_value.requestFocus();
		} else {
			return true;
		}
		return false;

	}

	/**
	 * Number of filled image slots, 0 to 4. It is also the index of the next free slot in files
	 * and imageViews.
	 */
	int Currentimageindex;

	@Override
	public void onClick(View v) {

		// Views are told apart by identity. Anything that is not one of the four buttons is
		// checked against the thumbnail views.
		if (info_title_button == v) {
			finish();
		} else if (publish_button_takephoto == v) {

			if (Currentimageindex < 4) {
				// CameraEngine reports back through this static reference, so it must be set
				// before the camera activity starts.
				CameraEngine.cameraImpl = this;
				Intent i = new Intent(this, CameraEngine.class);
				startActivityForResult(i, 2);
			} else {
				Toast.makeText(this, "图片已达到最大数量", Toast.LENGTH_LONG).show();
			}

		} else if (publish_button_openphoto == v) {
			if (Currentimageindex < 4) {
				openPics();
			} else {
				Toast.makeText(this, "图片已达到最大数量", Toast.LENGTH_LONG).show();
			}

		} else if (startToPublish == v) {

			// Publishing starts with the image upload; the listing request follows from mHandler
			// once every name has come back.
			if (setDefaultValues()) {
				uploadtimg();
			}
		} else {

			// A tapped thumbnail passes its slot index and saved file to HandleListItem for view
			// or delete.
			for (int i = 0; i < imageIDs.length; i++) {
				if (imageViews[i] == v) {
					HandleListItem(i, files[i]);
					break;
				}
			}

			return;
		}

	}

	int[] imageIDs = new int[4];

	/**
	 * Called from mHandler after the uploads finish. It shows the wait dialog and sends the
	 * request on a worker thread. The insert request includes the current city id, while the edit
	 * request instead sends the subid extra.
	 */
	private void insertMarket() {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			@Override
			public void run() {
				String soap = "";
				String actionUrl = "";
				if (subid == null) {
					soap = CreateData.GetInsertMarket(typeId, typeId2,
							Static.getInstance().loginUser, Static.getInstance()
									.getCurrentCitytItem().id, district,
							streetId, title, source, price, contents, contact,
							tel, EMail, QQ_MSN, supply_demand, image, isShow,
							looks, invoice, AFTER_SERVICE);
					// The action value includes its own double quotes, as SOAPAction header values
					// do.
					actionUrl = "\"http://face.example/InsertMarket\"";
					soap = HttpConnect.sendDataByHttpPost(
							"http://face.example/release.asmx", soap, actionUrl);
				} else {

					soap = CreateData.GetEditMarket(getIntent().getExtras()
							.getString("subid"), typeId, typeId2, Static
							.getInstance().loginUser, district, streetId,
							title, source, price, contents, contact, tel,
							EMail, QQ_MSN, supply_demand, image, isShow, looks,
							invoice, AFTER_SERVICE);
					actionUrl = "\"http://face.example/EditMarket\"";
					soap = HttpConnect.sendDataByHttpPost(
							"http://face.example/EditInfo.asmx", soap, actionUrl);
				}

				// Hands the raw reply to startParserData, which posts the outcome to mHandler.
				startParserData(soap);
			}

		}.start();

	}

	/**
	 * Written by the worker thread in startParserData and read by mHandler when
	 * HandleType_LoadData arrives.
	 */
	TResultInfo tResultInfo;

	/**
	 * A null or empty reply, or any parse exception, posts HandleType_ERROR. A parsed reply posts
	 * HandleType_LoadData through endParserData.
	 */
	public void startParserData(String soap) {
		try {
			 if (soap!=null&&!soap.equals("")) {
				tResultInfo = DomPaserXML.getInstance().getTResultInfo(soap, "utf-8");
				endParserData();
			 }else {
					startHandler(HandleType_ERROR);
				}
		} catch (Exception e) {
			startHandler(HandleType_ERROR);
		}

	}

	public void endParserData() {
		startHandler(HandleType_LoadData);
	}

	// ══════════════Handler start ══════════════//
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_ERROR = 3;
	public final int HandleType_continue = 4;
	/**
	 * HandleType_LoadImg messages carry the downloaded Bitmap in msg.obj.
	 */
	public final int HandleType_LoadImg = 5;


	/**
	 * These overloads carry nothing, a Bitmap in obj, or an int in arg1. Each posts to mHandler,
	 * so worker threads can hand UI work to the main thread.
	 */
	protected void startHandler(int handelType) {
		Message msg = new Message();
		msg.what = handelType;
		mHandler.sendMessage(msg);
	}

	// 异步加载图片成功后的操作
	protected void startHandler(int handelType, Bitmap file) {
		Message msg = new Message();
		msg.what = handelType;
		msg.obj = file;
		mHandler.sendMessage(msg);
	}

	protected void startHandler(int handelType, int position) {
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1 = position;
		mHandler.sendMessage(msg);
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on that thread's
	 * looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HandleType_LoadData:
				WaitUI.Cancel();
				// A non-empty ERROR is shown as is. Otherwise insertMarketOk is set before RESULT
				// is shown, so dismissing that dialog closes the form.
				if (tResultInfo.ERROR != null && !tResultInfo.ERROR.equals("")) {
					WaitUI.Cancel();
					showMsg(tResultInfo.ERROR);
					break;
				}
				insertMarketOk = true;
				showMsg(tResultInfo.RESULT);
				break;
			case HandleType_ERROR:
				WaitUI.Cancel();
				showMsg("参数输入错误");
				break;
				//图片上传完毕
			case HandleType_continue:									
				// Sent by uploadtimg once every image name is joined into image, so the listing
				// request carries them.
				insertMarket();
				break;
			case HandleType_LoadImg:
				// Adds an image downloaded in edit mode; setImage ignores a null bitmap or a full
				// set of slots.
				setImage((Bitmap)msg.obj);
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	// ══════════════Handler end ══════════════//

	public void showMsg(String caption) {
		// Every message uses this dialog. Its OK button closes the activity only after a
		// successful publish, clearing the flag first.
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(caption)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {// 添加确定按钮
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (insertMarketOk) {
									insertMarketOk = false;
									finish();
								}
							}
						}).create();// 创建
		dialog.show();
	}
	
	@Override
	public void receivefile(File file) {
		setImage(file);
	}
	
	/**
	 * The saved JPEG for each slot, kept at the same index as the matching thumbnail in
	 * imageViews.
	 */
	File[] files = new File[4];
	ImageView[] imageViews = new ImageView[4];
	ImageView[] ImageViewbig = new ImageView[4];
	/**
	 * Decodes the file downsampled so that neither side exceeds 500 pixels, then adds it as the
	 * next image.
	 */
	void setImage(File file) {
		Bitmap bitmap = revitionImageSize(file.getAbsolutePath(), 500);
		setImage(bitmap);
	}
	/**
	 * Ignores a null bitmap or a fifth image. The thumbnail is a quarter of the screen width minus
	 * 8, with height scaled to keep the aspect ratio. For example, on a 480-pixel screen an
	 * 800x600 bitmap shows at 112x84. The full decoded bitmap is saved under a GUID name, and the
	 * count then advances.
	 */
	void setImage(Bitmap bitmap) {
		if (bitmap == null)	return;
		if (Currentimageindex >= 4)return;
		Bitmap bitmapShow = ImageEngine.ZoomImage(
				bitmap,
				Static.getInstance().GetScreen().width / 4 - 8,
				(Static.getInstance().GetScreen().width / 4 - 8)
						* bitmap.getHeight() / bitmap.getWidth());
		File f = ImageEngine.bitmap2File(bitmap, Static.getInstance()
				.GenerateGUID()
				+ ".jpg");
		files[Currentimageindex] = f;
		imageViews[Currentimageindex].setImageBitmap(bitmapShow);
		imageViews[Currentimageindex].setVisibility(View.VISIBLE);
		imageViews[Currentimageindex].invalidate();
		Currentimageindex++;
	}

	/**
	 * First decodes only the bounds, then finds the smallest shift i at which both sides fit
	 * within size. For example, 2592x1944 with size 500 gives i = 3 (324x243) and inSampleSize 8.
	 * The stream is reopened because the bounds pass consumed it. Any exception yields null.
	 */
	private Bitmap revitionImageSize(String path, int size) {
		Bitmap 	bitmap = null;
		try {
				InputStream temp = new FileInputStream(new File(path));
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(temp, null, options);
				temp.close();
				int i = 0;
				while (true) {
					if ((options.outWidth >> i <= size)
							&& (options.outHeight >> i <= size)) {
						break;
					}
					i += 1;
				}
				temp = new FileInputStream(new File(path));
				options.inSampleSize = (int) Math.pow(2.0d, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(temp, null, options);
				temp.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Redraws the slots below Currentimageindex from their saved files. Slots at or above the
	 * count that still hold a file get their bitmap cleared.
	 */
	void upDateFile2ImageView() {
		Bitmap bitmap;
		for (int i = 0; i < 4; i++) {
			if (files[i] != null && imageViews[i] != null) {
				if (i < Currentimageindex) {
					bitmap = ImageEngine.readSDBitmap(files[i], this);
					imageViews[i].setImageBitmap(bitmap);
					imageViews[i].setVisibility(View.VISIBLE);
					imageViews[i].invalidate();
				} else {
					imageViews[i].setImageBitmap(null);
				}
			}
		}
	}

	/**
	 * Removes a slot by shifting later entries left. The 5-length copy makes temp[i + 1] null at
	 * the last index, so the final slot empties. When the removed index is the last filled one, it
	 * is simply nulled.
	 */
	public ImageView[] changeImageView(ImageView[] objs, int indexForDelete) {
		int size = objs.length;
		ImageView[] temp = new ImageView[5];
		for (int i = 0; i < size; i++) {
			temp[i] = objs[i];
			if (temp[i] != null) {
				temp[i].setOnClickListener(this);
			}

		}
		if (indexForDelete == Currentimageindex - 1) {

			objs[indexForDelete] = null;
		} else {
			for (int i = indexForDelete; i < size; i++) {
				objs[i] = temp[i + 1];
				if (objs[i] != null) {
					objs[i].setOnClickListener(this);
				}
			}
		}

		return objs;

	}

	/**
	 * Same shift as changeImageView, applied to the saved files. For example, with count 3, [a, b,
	 * c, null] minus index 0 becomes [b, c, null, null], and minus index 2 becomes [a, b, null,
	 * null].
	 */
	public File[] changeObj(File[] objs, int indexForDelete) {
		int size = objs.length;
		File[] temp = new File[5];
		for (int i = 0; i < size; i++) {
			temp[i] = objs[i];
		}
		if (indexForDelete == Currentimageindex - 1) {

			objs[indexForDelete] = null;
		} else {
			for (int i = indexForDelete; i < size; i++) {
				objs[i] = temp[i + 1];
			}
		}
		return objs;

	}

	/**
	 * Offers view or delete for one slot. Deleting shifts files left, lowers the count, hides the
	 * slot now past the end and redraws the rest. With count 3 and index 1 deleted, slot 2 is
	 * hidden and slots 0 and 1 show a and c.
	 */
	private void HandleListItem(final int index, final File file) {
		try {

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						Static.getInstance().Imagedialog(file,
								Publish_MarketActivity.this);

					} else {
						changeObj(files, index);
						Currentimageindex--;
						imageViews[Currentimageindex].setVisibility(View.GONE);
						upDateFile2ImageView();
					}

				}
			};

			String[] menu = { "查看", "删除" };
			new AlertDialog.Builder(this).setTitle("请选择").setItems(menu,
					listener).show();
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Uploads each saved image on a worker thread as Base64 and collects the returned names. If
	 * any name is missing, the thread stops; startParseruploadtimg has already posted
	 * HandleType_ERROR, which closes the wait dialog.
	 */
	private void uploadtimg() {
		WaitUI.Show(this, "上传中...");
		new Thread() {
			@Override
			public void run() {

				StringBuffer imageNames=new StringBuffer();
				for (int i = 0; i < Currentimageindex; i++) {
					if (files[i] != null) {
						String soap = CreateData.GetUpLoadImage1(
								Base64.encode(FileEngine.Readfile(files[i])), "");
						String actionUrl = "\"http://face.example/UpLoadImage\"";
						soap = HttpConnect.sendDataByHttpPost(
								"http://face.example/release.asmx", soap,
								actionUrl);
						String name = startParseruploadtimg(soap);
						if (name == null || name.equals("")) {
							return;
						}
						imageNames.append(name);
						// Adds a comma after every name except the last slot's, so three images
						// give "n1,n2,n3". With no images, image becomes "" and publishing
						// continues.
						if (i!=Currentimageindex-1) {
							imageNames.append(",");	
							}
					}
				}
				image=imageNames.toString();
				startHandler(HandleType_continue);
			}

		}.start();

	}

	/**
	 * Returns the IMAGE field of the parsed reply. A null or empty reply, a missing name or a
	 * parse failure returns "" after posting HandleType_ERROR.
	 */
	public String startParseruploadtimg(String soap) {
		String str = "";
		try {
			if (soap!=null&&!soap.equals("")){
				TResultInfo tResultInfo = DomPaserXML.getInstance()
						.getTResultInfo(soap, "utf-8");
				str=tResultInfo.IMAGE;		
				if (str == null || str.equals("")) {
					str = "";
					startHandler(HandleType_ERROR);
				}
			} else {
				startHandler(HandleType_ERROR);
			}
		} catch (Exception e) {
			startHandler(HandleType_ERROR);
		}
		return  str;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts the MobclickAgent session for this screen; onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
