/*
 * Lets the user edit an existing market listing and send the changes to a web service. onCreate
 * fills the form from the saved listing in PublishedBaseActivity.tMarketinfo and from the intent
 * extras, then builds spinners for district, street, source, supply, quality, invoice, after-sales
 * service and two classification levels. Spinner and radio listeners write the chosen codes into
 * string fields. On submit, setDefaultValues copies the text fields and validates them, and
 * insertMarket reads all those fields on a worker thread, posts them, and parses the XML reply.
 * The parse result reaches the main thread as a message to mHandler, which shows a dialog; the
 * dialog's OK button closes the activity only after a success result.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TIndustry;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.CameraEngine;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as the single click listener for the back, camera, gallery and submit views; onClick tells
 * them apart by comparing view identity.
 */
public class Publish_Market_EditActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Start at "-1" and are overwritten from the saved listing in onCreate and by the
	 * classification spinners; insertMarket sends whatever they hold when its thread runs.
	 */
	String typeId = "-1";
	String typeId2 = "-1";
	/**
	 * district keeps "-1" until the district spinner reports a selection; streetId then holds the
	 * street spinner's row position as a string.
	 */
	String district = "-1";
	String streetId = "-1";
	/**
	 * Used as Message.what values for mHandler, which acts only on HandleType_LoadData and
	 * HandleType_ERROR.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_ERROR = 3;
	/**
	 * Set by mHandler when the reply's RESULT equals the success text; the dialog's OK button
	 * reads it, resets it and finishes the activity.
	 */
	private boolean insertMarketOk = false;
	private TextView info_title_text2;
	private TextView info_title_button;
	private EditText publish_biaoti_value;
	private EditText publish_market_price_value;
	private EditText publish_lianxiren_value;
	private EditText publish_lianxidianhua_value;
	private EditText publish_market_email_value;
	private EditText publish_market_qqmsn_value;
	private Button publish_button_takephoto;
	private Button publish_button_openphoto;
	private EditText publish_textview_describe_value;
	private TextView startToPublish;
	private Spinner districtS;
	private Spinner streetS;
	private Spinner laiyuanS;
	private Spinner gongqiuguanxiS;
	private Spinner looksS;
	private Spinner invoiceS;
	private Spinner publish_market_shfw_value;
	/**
	 * Initialised during construction, before onCreate, so Static's current city must already be
	 * set when this activity is created.
	 */
	List<TItem> listlevel2 = Filter.getCitys_level2(Static.getInstance()
			.getCurrentCitytItem().id);
	/**
	 * Streets of the currently selected district; replaced each time the district spinner reports
	 * a selection.
	 */
	List<TItem> listlevel3 = null;
	/** 标题 **/
	private String title = "";

	/**
	 * Seed code for the after-sales spinner; setDataclassify replaces it with the id of the
	 * preselected row, and the spinner listener replaces it on every later selection.
	 */
	private String AFTER_SERVICE = "9";

	/** 货物来源 **/
	private String source = "1";

	/** 价格 **/
	private String price = "";

	/** 内容 **/
	private String contents = "";

	/** 联系人 **/
	private String contact = "";

	/** 联系电话 **/
	private String tel = "";

	/** 邮箱 **/
	private String EMail = "";

	/** QQMSN **/
	private String QQ_MSN = "";

	/** 供求关系 **/
	private String supply_demand = "-1";

	/** 图片 path **/
	private String image = "";

	/** 是否显示 **/
	private String isShow = "0";

	/** 新旧情况 **/
	private String looks = "-1";
	/** 是否需要发票 **/
	private String invoice = "-1";

	/**
	 * Their listeners write supply_demand, invoice and isShow, the same fields some spinners
	 * write, so the latest callback decides the value sent.
	 */
	private RadioGroup publish_market_gongqiu_radios_value;
	private RadioGroup publish_market_fapiao_radios_value;
	private RadioGroup publish_radios_value;
	/**
	 * Written on the worker thread in startParserData and read on the main thread by mHandler once
	 * the LoadData message arrives.
	 */
	TResultInfo tResultInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_market);
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));

		// The saved first-level type is needed before setDataclassify, because the supply list
		// there is looked up with typeId.
		typeId = PublishedBaseActivity.tMarketinfo.TYPEID1;
		typeId2 = PublishedBaseActivity.tMarketinfo.TYPEID2;
		// Must run before the spinner builders below, which use the Spinner fields bound here.
		getneixieViews();
		setDataclassify();
		setDataArea();
		// Streets are loaded for the district at extra dIndex so that setDataDistrict(true) can
		// select extra sIndex among them.
		listlevel3 = Filter.getCitys_level3(listlevel2.get(
				this.getIntent().getExtras().getInt("dIndex")).areaid);
		setDataDistrict(true);

		// Builds the first-level list for the zero-based industry index and selects extra
		// type1index; its listener later rebuilds the second level using the indusID extra.
		setDataclassify(SetListPageType.indestryID - 1, true, this
				.getIntent().getExtras().getInt("type1index"));

		// Fills the second level right away with extra type2index selected; the first-level
		// spinner's initial callback rebuilds it again with the same saved selection.
		setDataerjigenlei(SetListPageType.indestryID - 1, this.getIntent()
				.getExtras().getInt("type1index"), true, this.getIntent()
				.getExtras().getInt("type2index"));
	}

	/**
	 * Binds every form view, attaches the click and radio listeners, and copies the saved
	 * listing's text fields into the edit boxes.
	 */
	private void getneixieViews() {
		TextView title_1_1 = (TextView) findViewById(R.id.info_title_text1_1);
		// The header keeps its layout text unless the firName extra is present; a later
		// first-level selection overwrites it in any case.
		if (getIntent().getExtras().containsKey("firName")) {
			title_1_1.setText(getIntent().getExtras().getString("firName"));
		}
		this.info_title_text2 = ((TextView) findViewById(R.id.info_title_text2));
		// Shows the logged-in user name, or the anonymous label when Static reports no login.
		if (Static.getInstance().isLogin) {
			this.info_title_text2.setText(Static.getInstance().loginUser);
		} else {
			this.info_title_text2.setText("匿名发布");
		}
		this.info_title_button = ((TextView) findViewById(R.id.info_title_button));
		this.info_title_button.setOnClickListener(this);
		this.publish_biaoti_value = ((EditText) findViewById(R.id.publish_biaoti_value));
		this.publish_market_price_value = ((EditText) findViewById(R.id.publish_market_price_value));
		this.publish_lianxiren_value = ((EditText) findViewById(R.id.publish_lianxiren_value));
		this.publish_lianxidianhua_value = ((EditText) findViewById(R.id.publish_lianxidianhua_value));
		this.publish_market_email_value = ((EditText) findViewById(R.id.publish_market_email_value));
		this.publish_market_qqmsn_value = ((EditText) findViewById(R.id.publish_market_qqmsn_value));
		districtS = ((Spinner) findViewById(R.id.publish_district_value));
		streetS = ((Spinner) findViewById(R.id.publish_street_value));
		laiyuanS = (Spinner) findViewById(R.id.publish_laiyuan_value);
		gongqiuguanxiS = (Spinner) findViewById(R.id.publish_gongqiu_value);
		looksS = (Spinner) findViewById(R.id.publish_looks_value);
		invoiceS = (Spinner) findViewById(R.id.publish_invoice_value);
		publish_market_shfw_value = (Spinner) findViewById(R.id.publish_market_shfw_value);
		publish_market_gongqiu_radios_value = ((RadioGroup) findViewById(R.id.publish_market_gongqiu_radios_value));
		publish_market_gongqiu_radios_value
				.setOnCheckedChangeListener(publish_market_gongqiu_radios_valueL);
		publish_market_fapiao_radios_value = ((RadioGroup) findViewById(R.id.publish_market_fapiao_radios_value));
		publish_market_fapiao_radios_value
				.setOnCheckedChangeListener(publish_market_fapiao_radios_valueL);
		publish_radios_value = (RadioGroup) findViewById(R.id.publish_radios_value);
		publish_radios_value
				.setOnCheckedChangeListener(publish_radios_valueL);

		this.publish_button_takephoto = ((Button) findViewById(R.id.publish_button_takephoto));
		this.publish_button_takephoto.setOnClickListener(this);
		this.publish_button_openphoto = ((Button) findViewById(R.id.publish_button_openphoto));
		this.publish_button_openphoto.setOnClickListener(this);
		this.publish_textview_describe_value = ((EditText) findViewById(R.id.publish_textview_describe_value));
		this.startToPublish = ((TextView) findViewById(R.id.publish_button_textview));
		this.startToPublish.setOnClickListener(this);
		// The submit view is relabelled for editing; a click on it still goes through
		// setDefaultValues.
		startToPublish.setText("修改");

		publish_biaoti_value.setText(PublishedBaseActivity.tMarketinfo.TITLE);
		publish_lianxiren_value
				.setText(PublishedBaseActivity.tMarketinfo.CONTACT);
		publish_lianxidianhua_value
				.setText(PublishedBaseActivity.tMarketinfo.TEL);
		publish_market_email_value
				.setText(PublishedBaseActivity.tMarketinfo.EMAIL);
		publish_market_qqmsn_value.setText(PublishedBaseActivity.tMarketinfo.IM);
		publish_textview_describe_value
				.setText(PublishedBaseActivity.tMarketinfo.CONTENTS);
	}

	/**
	 * Fills the district spinner with the names in listlevel2, in the same order, so a spinner
	 * position indexes listlevel2 directly.
	 */
	private void setDataArea() {
		String[] names = new String[listlevel2.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = listlevel2.get(i).name;
		}

		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				Publish_Market_EditActivity.this,
				android.R.layout.simple_spinner_item, names);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtS.setAdapter(adapter_sbsj_ssqy_value);
		districtS.setSelection(this.getIntent().getExtras().getInt("dIndex"));
		// Spinner reports its initial selection once it is laid out, even though this listener is
		// set after setSelection. So this runs once at startup: it sets district and rebuilds the
		// street list with relyExtras true; later selections rebuild it with relyExtras false.
		districtS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			private boolean firstSelection = true;

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				listlevel3 = Filter.getCitys_level3(listlevel2.get(position).areaid);
				setDataDistrict(firstSelection);
				firstSelection = false;
				district = listlevel2.get(position).areaid;
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Rebuilds the street spinner from listlevel3; without relyExtras it stays at the adapter's
	 * default first row.
	 */
	private void setDataDistrict(boolean relyExtras) {
		String[] names = new String[listlevel3.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = listlevel3.get(i).name;
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				Publish_Market_EditActivity.this,
				android.R.layout.simple_spinner_item, names);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		streetS.setAdapter(adapter_sbsj_ssqy_value);
		if (relyExtras)
			streetS.setSelection(this.getIntent().getExtras().getInt("sIndex"));
		// A new listener replaces the previous one on each rebuild; it stores the row position, so
		// picking the third street gives streetId "2".
		streetS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				streetId = position + "";
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Builds four spinners from Filter lists of maps with "id" and "value" keys. Each preselects
	 * the row whose "value" label equals the saved listing's field, falling back to row 0 when
	 * none matches and keeping the last match when several do. Each listener stores that row's
	 * "id".
	 */
	private void setDataclassify() {
		List<Map<String, String>> list = Filter.getSOURCE();
		int size = list.size();
		String[] names = new String[size];
		int selection = 0;
		for (int i = 0; i < size; i++) {
			names[i] = list.get(i).get("value");
			if (list.get(i).get("value")
					.equals(PublishedBaseActivity.tMarketinfo.SOURCE)) {
				selection = i;
			}
		}

		ArrayAdapter<String> adapter_publish_market_value = new ArrayAdapter<String>(
				Publish_Market_EditActivity.this,
				android.R.layout.simple_spinner_item, names);
		adapter_publish_market_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// source changes only through the listener; the initial callback after layout sets it from
		// the preselected row.
		laiyuanS.setAdapter(adapter_publish_market_value);
		laiyuanS.setSelection(selection);
		laiyuanS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// The list is fetched again here and indexed by position, which works only if
				// Filter returns the same order that built the names.
				List<Map<String, String>> list = Filter.getSOURCE();
				source = list.get(position).get("id");
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// This list depends on the saved first-level id; the listener below calls getSUPPLY with
		// whatever typeId holds at selection time.
		List<Map<String, String>> list_gongqiuguanxi = Filter
				.getSUPPLY(typeId);
		int size_gongqiuguanxi = list_gongqiuguanxi.size();
		String[] names_gongqiuguanxi = new String[size_gongqiuguanxi];
		int selection_gongqiuguanxi = 0;
		for (int i = 0; i < size_gongqiuguanxi; i++) {
			names_gongqiuguanxi[i] = list_gongqiuguanxi.get(i).get("value");
			if (list_gongqiuguanxi.get(i).get("value")
					.equals(PublishedBaseActivity.tMarketinfo.SUPPLY_DEMAND)) {
				selection_gongqiuguanxi = i;
			}
		}

		ArrayAdapter<String> adapter_publish_market_value1 = new ArrayAdapter<String>(
				Publish_Market_EditActivity.this,
				android.R.layout.simple_spinner_item, names_gongqiuguanxi);
		adapter_publish_market_value1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gongqiuguanxiS.setAdapter(adapter_publish_market_value1);
		gongqiuguanxiS.setSelection(selection_gongqiuguanxi);
		gongqiuguanxiS
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						parent.setVisibility(View.VISIBLE);
						List<Map<String, String>> list = Filter
								.getSUPPLY(typeId);
						supply_demand = list.get(position).get("id");
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		List<Map<String, String>> list_looks = Filter.getQUALITY();
		int size_looks = list_looks.size();
		String[] names_looks = new String[size_looks];
		int selection_looks = 0;
		for (int i = 0; i < size_looks; i++) {
			names_looks[i] = list_looks.get(i).get("value");
			if (list_looks.get(i).get("value")
					.equals(PublishedBaseActivity.tMarketinfo.QUALITY)) {
				selection_looks = i;
			}
		}

		ArrayAdapter<String> adapter_publish_market_value2 = new ArrayAdapter<String>(
				Publish_Market_EditActivity.this,
				android.R.layout.simple_spinner_item, names_looks);
		adapter_publish_market_value2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		looksS.setAdapter(adapter_publish_market_value2);
		looksS.setSelection(selection_looks);
		looksS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				List<Map<String, String>> list = Filter.getQUALITY();
				looks = list.get(position).get("id");
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		List<Map<String, String>> list_invoice = Filter.getINVOICE();
		int size_invoice = list_invoice.size();
		String[] names_invoice = new String[size_invoice];
		int selection_invoice = 0;
		for (int i = 0; i < size_invoice; i++) {
			names_invoice[i] = list_invoice.get(i).get("value");
			if (list_invoice.get(i).get("value")
					.equals(PublishedBaseActivity.tMarketinfo.INVOICE)) {
				selection_invoice = i;
			}
		}

		ArrayAdapter<String> adapter_publish_market_value3 = new ArrayAdapter<String>(
				Publish_Market_EditActivity.this,
				android.R.layout.simple_spinner_item, names_invoice);
		adapter_publish_market_value3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		invoiceS.setAdapter(adapter_publish_market_value3);
		invoiceS.setSelection(selection_invoice);
		invoiceS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				List<Map<String, String>> list = Filter.getINVOICE();
				invoice = list.get(position).get("id");
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Declared final so the anonymous listener can index it directly instead of fetching the
		// list again.
		final List<Map<String, String>> list_shfw = Filter.getSHFW();
		String[] names_shfw = new String[list_shfw.size()];
		int selection_shfw = 0;
		for (int i = 0; i < names_shfw.length; i++) {
			names_shfw[i] = list_shfw.get(i).get("value");
			// A row matches when its id equals the current code or its label equals the saved
			// text. Each match updates the code, so the last match wins. Example: if row 1 has id
			// "9" and row 2 has the saved label with id "10", selection ends at 2 and
			// AFTER_SERVICE at "10".
			if (AFTER_SERVICE.equals(list_shfw.get(i).get("id"))
					|| names_shfw[i].equals(PublishedBaseActivity.tMarketinfo.AFTER_SERVICE)) {
				AFTER_SERVICE = list_shfw.get(i).get("id");
				selection_shfw = i;
			}
		}

		ArrayAdapter<String> adapter_publish_market_value4 = new ArrayAdapter<String>(
				Publish_Market_EditActivity.this,
				android.R.layout.simple_spinner_item, names_shfw);
		adapter_publish_market_value4
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		publish_market_shfw_value.setAdapter(adapter_publish_market_value4);
		publish_market_shfw_value.setSelection(selection_shfw);
		// Unlike the other spinners, this listener does not touch visibility; it only records the
		// id.
		publish_market_shfw_value.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				AFTER_SERVICE = list_shfw.get(position).get("id");
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Fills the first-level spinner from the industry at indusIndex. Each item's id is the item's
	 * code, which the listener stores in typeId.
	 */
	private void setDataclassify(int indusIndex,boolean relyExtras,int selectindex) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.pubish_yijifenlei_linearlayout);
		final Spinner spinner1 = (Spinner) findViewById(R.id.publish_yijifenlei_value);
		final List<TItem> listIndustry = getDataclassify(indusIndex);
		String[] names = new String[listIndustry.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = listIndustry.get(i).name;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				Publish_Market_EditActivity.this,
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter);
		if(relyExtras){
			spinner1.setSelection(selectindex);
			
		}
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Tracks the callback fired when the spinner is first laid out, so that only that one
			// keeps the saved second-level selection.
			private boolean firstSelection = true;

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				typeId = listIndustry.get(position).id;
				Log.e("typeIdtypeIdtypeIdtypeIdtypeIdtypeIdtypeId", "="+ typeId);
				// The header title follows the selected first-level name, replacing the firName
				// extra shown at startup.
				TextView title_1_1 = (TextView) findViewById(R.id.info_title_text1_1);
				title_1_1.setText(listIndustry.get(position).name);
				// The indusID extra must be a numeric string; a missing or non-numeric value makes
				// Integer.parseInt throw here.
				SetListPageType.set_ListPage_childType(Integer.parseInt(Publish_Market_EditActivity.this.getIntent().getExtras().getString("indusID")), listIndustry.get(position).name);
				// On the initial callback the second-level list keeps the saved selection; later
				// rebuilds use only the adapter's default selection.
				setDataerjigenlei(Integer.parseInt(Publish_Market_EditActivity.this.getIntent().getExtras().getString("indusID"))-1,position,firstSelection,Publish_Market_EditActivity.this.getIntent().getExtras().getInt("type2index"));
				firstSelection = false;
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Fills the second-level spinner with the subitems of first-level row leibieIndex in industry
	 * indusIndex; typeId2 takes the selected subitem's code.
	 */
	private void setDataerjigenlei(int indusIndex,int leibieIndex,boolean relyExtras,int selectindex) {
		LinearLayout linearLayout_2 = (LinearLayout) findViewById(R.id.pubish_erjifenlei_linearlayout);
		Spinner spinner2 = (Spinner) findViewById(R.id.publish_erjifenlei_value);
		final List<TItem> listIndustry = getData二级分类(indusIndex, leibieIndex);
		String[] names = new String[listIndustry.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = listIndustry.get(i).name;
		}
		// With no subitems the row is hidden and typeId2 is cleared; spinner2 keeps its previous
		// adapter and listener.
		if (names != null && names.length != 0) {
			linearLayout_2.setVisibility(View.VISIBLE);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Publish_Market_EditActivity.this,
					android.R.layout.simple_spinner_item, names);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner2.setAdapter(adapter);
			if(relyExtras){
				// Used only for the initial build; later rebuilds from first-level changes leave
				// the adapter's first row selected.
				spinner2.setSelection(selectindex);
			}
			spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					parent.setVisibility(View.VISIBLE);
					typeId2 = listIndustry.get(position).id;

				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		} else {
			linearLayout_2.setVisibility(View.GONE);
			typeId2 = "-1";
		}
	}

	/**
	 * Builds industry items whose id is the one-based position. Only positions 0, 1, 2 and 4 are
	 * kept, so five industries give ids "1", "2", "3" and "5".
	 */
	private List<TItem> getDataIndustyr() {
		List<TItem> list = new ArrayList<TItem>();
		TClassify tClassify = Static.getInstance().gettClassify();
		int size = tClassify.tIndustries.size();
		for (int i = 0; i < size; i++) {
			TIndustry tIndustry = tClassify.tIndustries.elementAt(i);
			TItem item = new TItem();
			item.name = tIndustry.name;
			item.id = (i + 1) + "";
			if(i == 0 || i == 1 || i == 2 || i == 4){
				list.add(item);
			}
		}
		return list;
	}
	
	

	// 获取一级分类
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
	 * the item at 一级分类索引, and an index outside the vector makes elementAt throw.
	 */
	private List<TItem> getData二级分类(int 行业索引, int 一级分类索引) {
		List<TItem> list = new ArrayList<TItem>();
		TClassify tClassify = Static.getInstance().gettClassify();
		Vector<TItem> tItems = tClassify.tIndustries.elementAt(行业索引).tItems;
		boolean isEmpty = tItems.isEmpty();
		if (!isEmpty) {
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
		return list;
	}
	
	
	/**
	 * Maps the two radio buttons to fixed supply codes; any other checked id leaves supply_demand
	 * unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener publish_market_gongqiu_radios_valueL = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.publish_market_gongqiu_radiogong_value) {
				supply_demand = "33";
			} else if (checkedId == R.id.publish_market_gongqiu_radioqiu_value) {
				supply_demand = "34";
			}
		}
	};

	/**
	 * Maps the yes and no buttons to invoice codes "0" and "1"; the invoice spinner listener
	 * writes the same field.
	 */
	private RadioGroup.OnCheckedChangeListener publish_market_fapiao_radios_valueL = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.publish_market_fapiao_radioyes_value) {
				invoice = "0";
			} else if (checkedId == R.id.publish_market_fapiao_radiono_value) {
				invoice = "1";
			}
		}
	};

	/**
	 * Sets isShow to "0" or "1"; the field starts at "0", so an untouched group sends "0".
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

	/** 打开图片库 **/
	private void openPics() {
		// Request code 1 is the one onActivityResult handles; the chooser lets the user pick any
		// app that returns an image.
		Intent getImage = new Intent();
		getImage.setType("image/*");
		getImage.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(getImage, "Select Picture"),
				1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null) {// 从相册选取图片
				System.out.println("多媒体数据");
				ContentResolver cr = getContentResolver();
				Uri uri = data.getData();
				// The provider may return no cursor, so the null check comes before reading any
				// rows.
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							// Without a file-path column the loop stops and the shared file stays
							// as it was. Each row with a path replaces the shared file, so the
							// last row wins. The finally block closes the cursor even if a read
							// throws.
							int columnIndex = cursor
									.getColumnIndex(MediaStore.Images.Media.DATA);
							if (columnIndex < 0) {
								break;
							}
							String pathString = cursor.getString(columnIndex);
							if (pathString != null) {
								Static.getInstance().file = new File(pathString);
							}
						}
					} finally {
						cursor.close();
					}
				}
			}
			break;
		}
	}

	/**
	 * Reads the edit boxes into the fields, then checks them in a fixed order. The first failing
	 * check shows its message and stops, and only a fully valid form reaches insertMarket.
	 * Whitespace-only text counts as filled.
	 */
	private void setDefaultValues() {
		title = this.publish_biaoti_value.getText().toString();
		price = this.publish_market_price_value.getText().toString();
		contents = this.publish_textview_describe_value.getText().toString();
		contact = this.publish_lianxiren_value.getText().toString();
		tel = this.publish_lianxidianhua_value.getText().toString();
		EMail = this.publish_market_email_value.getText().toString();
		QQ_MSN = this.publish_market_qqmsn_value.getText().toString();
		if (title.equals("")) {
			showMsg("标题不能为空");
		} else if (AFTER_SERVICE.equals("")) {
			showMsg("请选择售后服务");
		} else if (price.equals("")) {
			showMsg("金额不能为空");
		} else if (contents.equals("")) {
			showMsg("内容不能为空");
		} else if (tel.equals("") && EMail.equals("") && QQ_MSN.equals("")) {
			showMsg("电话，邮箱和QQ必须填一项");
		} else {
			insertMarket();
		}
	}

	@Override
	public void onClick(View v) {
		if (this.info_title_button == v) {
			finish();
		} else if (this.publish_button_takephoto == v) {
			// The camera screen is started without a result request, so this activity gets no
			// callback from it.
			Intent i = new Intent(this, CameraEngine.class);
			startActivity(i);
		} else if (this.publish_button_openphoto == v) {
			openPics();
		} else if (this.startToPublish == v) {
			setDefaultValues();
		}

	}

	/**
	 * Shows the waiting indicator, then performs the request off the main thread. The indicator is
	 * cancelled only in mHandler, so every path on the worker thread must reach startParserData.
	 */
	private void insertMarket() {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			@Override
			public void run() {
				Log.e("准备获取", ".........");
				Log.i("TAG", "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaad");
				// The subid extra is passed through as the first argument of the edit payload, and
				// the other arguments are this activity's fields as read when the thread runs.
				String 视图ID = getIntent().getExtras().getString("subid");
				String 一级分类ID = typeId;
				String 二级分类ID = typeId2;
				String 用户名 = Static.getInstance().loginUser;
				String 区域ID = district;
				String 街道ID = streetId;
				String 标题 = title;
				String 货物来源 = source;
				String 价格 = price;
				String 内容 = contents;
				String 联系人 = contact;
				String 联系电话 = tel;
				String e_mail = EMail;
				String IM = QQ_MSN;
				String 供求关系 = supply_demand;
				String 图片 = image;
				String 是否显示 = isShow;
				String 新旧情况 = looks;
				String 是否需要发票 = invoice;
				String 售后服务 = AFTER_SERVICE;
				String result = HttpConnect
						.sendDataByHttpPost(
								"http://api.market-info.example/EditInfo.asmx",
								CreateData.GetEditMarket(视图ID, 一级分类ID, 二级分类ID,
										用户名, 区域ID, 街道ID, 标题, 货物来源, 价格, 内容,
										联系人, 联系电话, e_mail, IM, 供求关系, 图片, 是否显示, 新旧情况,
										是否需要发票, 售后服务),
								"\"http://api.market-info.example/EditMarket\"");
				// Builds the same payload a second time only to log it.
				Log.i("createdata",
						"tResultInfo:"
								+ CreateData.GetEditMarket(视图ID, 一级分类ID,
										二级分类ID, 用户名, 区域ID, 街道ID, 标题, 货物来源,
										价格, 内容, 联系人, 联系电话, e_mail, IM, 供求关系,
										图片, 是否显示, 新旧情况, 是否需要发票, 售后服务));
				File file = Static.getInstance().file;

				Log.i("edit", "tResultInfo:" + result.toString());
				startParserData(result);
			}
		}.start();

	}

	/*----以上网络请求----*/

	public void startParserData(String backStr) {
		try {
			if (backStr != null && !backStr.equals("")) {
				tResultInfo = DomPaserXML.getInstance().getTResultInfo(backStr,
						"utf-8");
				endParserData();
			} else {
				this.startHandler(HandleType_ERROR);
			}
		} catch (Exception e) {
			Log.e("Near_FC_ListPage_Activity.startParserData().e=", e
					.toString());
			this.startHandler(HandleType_ERROR);
		}

	}

	public void endParserData() {
		this.startHandler(HandleType_LoadData);

	}

	/*--------Handler-------------*/

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int type = (int) msg.what;
			switch (type) {
			case HandleType_LoadData:
				WaitUI.Cancel();
				// A non-empty ERROR text takes priority. Otherwise RESULT is shown, and only an
				// exact match with the success text arms insertMarketOk so the dialog closes the
				// screen.
				if (tResultInfo.ERROR != null && !tResultInfo.ERROR.equals("")) {
					showMsg(tResultInfo.ERROR);
				} else {
					if (tResultInfo.RESULT.equals("发布成功")) {
						insertMarketOk = true;
					}
					showMsg(tResultInfo.RESULT);
				}

				break;
			case HandleType_ERROR:
				// The form stays open after this message, so the user can correct the input and
				// submit again.
				WaitUI.Cancel();
				showMsg("参数输入错误");
				break;
			}
			super.handleMessage(msg);
		}
	};

	protected void startHandler(int handelType) {
		Message msg = new Message();
		msg.what = handelType;
		mHandler.sendMessage(msg);
	}

	/**
	 * Carries an extra position in arg1; mHandler does not read arg1.
	 */
	protected void startHandler(int handelType, int position) {
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1 = position;
		mHandler.sendMessage(msg);
	}

	/*--------Handler-------------*/

	public void showMsg(String caption) {
		Dialog dialog = new AlertDialog.Builder(Publish_Market_EditActivity.this)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(caption)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Only a dialog shown after a successful edit finishes the activity; the
						// flag is cleared first so a later dialog does not close it.
						if (insertMarketOk) {
							insertMarketOk = false;
							finish();
						}
					}
				}).create();// 生成Dialog
		dialog.show();
	}

}
