/*
 * Drives the screen for publishing a new ticket listing, or for editing an existing one when a
 * "subid" extra is present. In edit mode it pre-fills the form from the shared ticket record.
 * Dropdowns for district, street, source, supply/demand and two category levels keep the chosen
 * server ids in fields. Photos come from the camera or gallery, are downscaled, saved to files and
 * shown as up to four thumbnails. Submitting validates the form, uploads each photo on a worker
 * thread, then posts the insert or edit request; results return through a main-thread Handler that
 * shows a dialog.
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
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TTicketinfo;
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
 * Implements CameraImpl so the camera activity can deliver a captured file through receivefile.
 */
public class Publish_TicketActivity extends Activity implements OnClickListener,
		CameraImpl {
	
	private TextView info_title_text2;
	private TextView info_title_button;
	
	private Spinner districtS;
	
	private Spinner streetS;
	
	/**
	 * 来源spinner
	 */
	private Spinner laiyuanS;
	
	private LinearLayout publish_ticket_gongqiu_layout;
	private RadioGroup publish_ticket_laiyuan_radios_value;
	
	/**
	 * 供求关系spinner
	 */
	private Spinner gongqiuguanxiS;
	
	private RadioGroup publish_ticket_gongqiu_radios_value;
	
	private RadioGroup publish_radios_value;
	private EditText publish_biaoti_value;
	private EditText publish_ticket_price_value;

	private EditText publish_lianxiren_value;
	private EditText publish_lianxidianhua_value;

	private EditText publish_ticket_email_value;
	private EditText publish_ticket_qqmsn_value;
	private EditText publish_ticket_neirong_value;

	private Button publish_button_takephoto;

	private Button publish_button_openphoto;
	
	private EditText publish_textview_describe_value;

	private TextView startToPublish;
	
	private LinearLayout publish_ticket_price_layout;
	
	private LinearLayout publish_ticket_source_layout;
	
	
	private String district_valString;//预先提供的今后修改用的分区字符串
	private String streetId_valString; //预先提供的今后修改用镇区字符串
	
	
	int Currentimageindex;// 当前照片数目

	/**
	 * Message codes for mHandler; HandleType_continue (4) is declared further down.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_ERROR = 3;
	public final int HandleType_LoadImg = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.publish_ticket);
		App app = (App) getApplication();
		// Registers this activity with the application by adding a TUI wrapping it to the app's
		// list.
		app.getTuis().add(new TUI(this));
		
		// The intent must carry extras, and these two ids must be present, because the spinner
		// setup later calls equals on typeId and typeId2.
		typeId = this.getIntent().getExtras().getString("typeId");
		typeId2 = this.getIntent().getExtras().getString("typeId2");
		
		// District and street are overwritten only when supplied, so otherwise they keep "-1".
		if (this.getIntent().getExtras().getString("district")!=null)
		{
			district = this.getIntent().getExtras().getString("district");
		}
		if (this.getIntent().getExtras().getString("streetId")!=null)
		{
			streetId = this.getIntent().getExtras().getString("streetId");
		}
		// Views must be bound, and edit-mode strings loaded, before the spinner setup below reads
		// them.
		getneixieViews();

		
		setDataclassify();
		// setDataArea must run before setDataDistrict because it builds listlevel3, the street
		// list that setDataDistrict reads.
		setDataArea();
		setDataDistrict(true);
		
		// Fills the first-level category spinner for the industry at indestryID - 1 (zero-based).
		// Its selection listener in turn builds the second-level spinner.
		setDataclassify(SetListPageType.indestryID - 1, true, getIntent()
				.getExtras().getInt("type1index"));
		
		// Binds the four thumbnail slots in order. They start invisible and become visible as
		// setImage fills them.
		imageIDs[0] = R.id.publish_house_tupians_layout_0;
		imageIDs[1] = R.id.publish_house_tupians_layout_1;
		imageIDs[2] = R.id.publish_house_tupians_layout_2;
		imageIDs[3] = R.id.publish_house_tupians_layout_3;

		for (int i = 0; i < imageIDs.length; i++) {
			this.imageViews[i] = (ImageView) this.findViewById(imageIDs[i]);
			this.imageViews[i].setVisibility(View.INVISIBLE);
			this.imageViews[i].setOnClickListener(this);
		}
	}
	
	/**
	 * Binds every form view and its click listener, and sets the title from the "firName" extra.
	 * It shows the logged-in user or an anonymous label. In edit mode it copies the stored ticket
	 * into the fields. It ends by hiding the sections that do not apply to the current list type.
	 */
	private void getneixieViews()
	{
		TextView title_1_1 = (TextView) this.findViewById(R.id.info_title_text1_1);
		if (getIntent().getExtras().containsKey("firName")) {
			title_1_1.setText(getIntent().getExtras().getString("firName"));
		}
		
		info_title_text2 = (TextView) this.findViewById(R.id.info_title_text2);
		if (Static.getInstance().isLogin) {
			info_title_text2.setText(Static.getInstance().loginUser);
		} else {
			info_title_text2.setText("匿名发布");
		}
		info_title_button = (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);
		
		publish_biaoti_value = (EditText) findViewById(R.id.publish_biaoti_value);
		publish_ticket_price_value = (EditText) findViewById(R.id.publish_ticket_price_value);
		publish_lianxiren_value = (EditText) findViewById(R.id.publish_lianxiren_value);
		publish_lianxidianhua_value = (EditText) findViewById(R.id.publish_lianxidianhua_value);

		publish_ticket_email_value = (EditText) findViewById(R.id.publish_ticket_email_value);
		publish_ticket_qqmsn_value = (EditText) findViewById(R.id.publish_ticket_qqmsn_value);
		
		districtS = (Spinner) findViewById(R.id.publish_district_value);
		
		streetS = (Spinner) findViewById(R.id.publish_street_value);

		laiyuanS = (Spinner) findViewById(R.id.publish_laiyuan_value);
		
		gongqiuguanxiS = (Spinner) findViewById(R.id.publish_gongqiu_value);
		publish_radios_value = (RadioGroup) this
				.findViewById(R.id.publish_radios_value);
		publish_radios_value.setOnCheckedChangeListener(publish_radios_valueL);

		publish_button_takephoto = (Button) findViewById(R.id.publish_button_takephoto);
		publish_button_takephoto.setOnClickListener(this);
		publish_button_openphoto = (Button) findViewById(R.id.publish_button_openphoto);
		publish_button_openphoto.setOnClickListener(this);
		
		publish_textview_describe_value = (EditText) findViewById(R.id.publish_textview_describe_value);
		
		startToPublish = (TextView)findViewById(R.id.publish_button_textview);
		startToPublish.setOnClickListener(this);
		
		publish_ticket_source_layout = (LinearLayout)findViewById(R.id.publish_ticket_source_layout);
		publish_ticket_gongqiu_layout = (LinearLayout)findViewById(R.id.publish_ticket_gongqiu_layout);
		
		publish_ticket_price_layout = (LinearLayout)findViewById(R.id.publish_ticket_price_layout);
		//以下是如果有内容则为从详细页到修改页
		subid = this.getIntent().getExtras().getString("subid");
		// getString returns null when "subid" is absent, so null means a new listing and any value
		// means editing that listing.
		if (subid!=null)
		{
			// The district, street, source and supply/demand names are kept as strings. Later
			// spinner setup matches them against item names to preselect entries.
			district_valString = Get.DISTRICT;
			streetId_valString = Get.STREET;
			source_String = Get.SOURCE;
			gongqiu_String = Get.SUPPLY_DEMAND;
			
			publish_biaoti_value.setText(Get.TITLE);
			
			publish_ticket_price_value.setText(Static.FormatPrice(Get.PRICE));
			
			publish_lianxiren_value.setText(Get.CONTACT);

			publish_lianxidianhua_value.setText(Get.TEL);

			publish_ticket_email_value.setText(Get.EMAIL);
			
			publish_ticket_qqmsn_value.setText(Get.IM);
		
			publish_textview_describe_value.setText(Get.CONTENTS);
			
			startToPublish.setText("提交修改");
			
			this.tYPE_FIRST_String = Get.TYPE_FIRST;
			this.tYPE_SECOND_String = Get.TYPE_SECOND;
			
			// Loads existing photos off the main thread. Each downloaded bitmap is posted back as
			// HandleType_LoadImg so setImage runs on the UI thread. Nothing is loaded when the
			// record holds more than four images.
			new Thread() {
				public void run() {

					if (Get.imgs.size()<=4)
					{
						for (String url : PublishedBaseActivity.tfCinfo.imgs) {
							Bitmap bitmap = ImageEngine.getBitmapByUrl(url);
							startHandler(HandleType_LoadImg, bitmap);
						}
						return;
					}

					
				}
			}.start();
		}
		
		this.setFilterViews();

	}
	
	/**
	 * Hides form sections by list type. Type 1 hides supply/demand and price. Type 4 shows
	 * everything. Type 5 hides source, supply/demand and price. Any other type hides only
	 * supply/demand.
	 */
	private void setFilterViews()
	{
		switch (Near_Ticket_ListPage_Activity.ListPageType) {
			case 1:
					this.publish_ticket_gongqiu_layout.setVisibility(View.GONE);
					this.publish_ticket_price_layout.setVisibility(View.GONE);
					break;
				case 4:
		
					break;
				case 5:
					this.publish_ticket_source_layout.setVisibility(View.GONE);
					this.publish_ticket_gongqiu_layout.setVisibility(View.GONE);
					this.publish_ticket_price_layout.setVisibility(View.GONE);
				break;
				default:
					this.publish_ticket_gongqiu_layout.setVisibility(View.GONE);
				break;
			}
			
	}
	/**
	 * Runs as a field initializer during construction, before onCreate, so the current city must
	 * already be set by then.
	 */
	List<TItem> listlevel2 = Filter.getCitys_level2(Static.getInstance()
			.getCurrentCitytItem().id);
	/**
	 * Fills the district spinner from listlevel2 and records the preselected index in the shared
	 * select field. It then loads that district's streets into listlevel3.
	 */
	private void setDataArea() {

		String[] str = new String[listlevel2.size()];
		select = 0;
		for (int i = 0; i < str.length; i++) {
			str[i] = listlevel2.get(i).name;
			// A row matches by name (edit mode) or by areaid (intent extra). When several rows
			// match, the last one wins, and district is normalised to its areaid.
			if (listlevel2.get(i).name.equals(district_valString) 
					|| district.equals(listlevel2.get(i).areaid))
			{
				select = i;
				district = listlevel2.get(i).areaid;
			}
		}
				
		// 根据ID去找二级的地址库
		listlevel3 = Filter.getCitys_level3(listlevel2.get(select).areaid);

		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtS.setAdapter(adapter_sbsj_ssqy_value);
		districtS.setSelection(select);
		// Changing the district reloads listlevel3 and rebuilds the street spinner before
		// recording the new district id.
		districtS.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// 根据ID去找二级的地址库
				listlevel3 = Filter.getCitys_level3(listlevel2.get(position).areaid);

				setDataDistrict(false);
				district = listlevel2.get(position).areaid;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	
	}

	List<TItem> listlevel3 = null;

	/**
	 * Fills the street spinner from listlevel3. It preselects the last row whose name matches the
	 * edit-mode street or whose areaid matches streetId, and normalises streetId to that row.
	 * Selection changes update streetId.
	 */
	private void setDataDistrict(boolean relyExtras) {

		String[] str = new String[listlevel3.size()];
		select = 0;
		for (int i = 0; i < str.length; i++) {
			str[i] = listlevel3.get(i).name;
			if (listlevel3.get(i).name.equals(streetId_valString) 
					|| streetId.equals(listlevel3.get(i).areaid))
			{
				select = i;
				streetId =listlevel3.get(i).areaid;
			}
		}

		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		streetS.setAdapter(adapter_sbsj_ssqy_value);
		// The second argument animates the jump to the preselected row.
		streetS.setSelection(select,true);
		streetS.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);

				streetId = listlevel3.get(position).areaid;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	
	}
	
	/**
	 * Fills the supply/demand and source spinners from Filter lists of maps with "id" and "value"
	 * keys. Each list preselects the last entry whose id equals the current field or whose value
	 * equals the edit-mode string, and stores its id.
	 */
	private void setDataclassify() {
		
		final List<Map<String, String>> list_gongqiuguanxiS = Filter.getSUPPLY("");
		int size1 = list_gongqiuguanxiS.size();
		String[] str1 = new String[size1];
		for (int i = 0; i < size1; i++) {
			str1[i] = list_gongqiuguanxiS.get(i).get("value");//供求关系	
			// supply_demand starts as "-1" and gongqiu_String as "", so with no extras or edit
			// data no entry matches unless an id or value equals them.
			if (this.supply_demand.equals(list_gongqiuguanxiS.get(i).get("id"))
					|| gongqiu_String.equals(str1[i]))
			{
				select=i;
				this.supply_demand = list_gongqiuguanxiS.get(i).get("id");
			}
		}
		
		ArrayAdapter<String> adapter_list_gongqiuguanxiS = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str1);
		adapter_list_gongqiuguanxiS
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gongqiuguanxiS.setAdapter(adapter_list_gongqiuguanxiS);
		gongqiuguanxiS.setSelection(select);
		gongqiuguanxiS
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						
						supply_demand = list_gongqiuguanxiS.get(position).get("id");
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		
		//来源是分开的
		List<Map<String, String>> list_laiyuan = Filter.getSOURCE();// 来源
		int size = list_laiyuan.size();
		String[] str = new String[size];
		for (int i = 0; i < size; i++) {
			str[i] = list_laiyuan.get(i).get("value");//来源	
			if ( this.source.equals(list_laiyuan.get(i).get("id"))
					|| source_String.equals(str[i]))
			{
				select=i;
				this.source = list_laiyuan.get(i).get("id");
			}
		}
		ArrayAdapter<String> adapter_publish_market_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_publish_market_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		laiyuanS.setAdapter(adapter_publish_market_value);
		laiyuanS.setSelection(select);
		laiyuanS.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// The source list is fetched again on each selection; position indexes it the same
				// way as the adapter built above.
				List<Map<String, String>> list = Filter.getSOURCE();// 来源
				source = list.get(position).get("id");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Fills the first-level category spinner from the items of industry indusIndex. The row
	 * preselected is the last whose name matches the edit-mode first type or whose code equals
	 * typeId.
	 */
	private void setDataclassify(final int indusIndex, boolean relyExtras,
			int selectindex) {
		final LinearLayout ErjifenleiLinearLayout = (LinearLayout) findViewById(R.id.pubish_yijifenlei_linearlayout);
		final Spinner yilfenlei = (Spinner) findViewById(R.id.publish_yijifenlei_value);

		final List<TItem> listIndustry = getDataclassify(indusIndex);
		String[] str = new String[listIndustry.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = listIndustry.get(i).name;
			
			if (this.tYPE_FIRST_String.equals(str[i])
			    || this.typeId.equals(listIndustry.get(i).id))
			{
				select = i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yilfenlei.setAdapter(adapter_sbsj_ssqy_value);
		yilfenlei.setSelection(select);
		// On each selection this stores the item code in typeId and updates the title text. It
		// tells SetListPageType the child type name and rebuilds the second-level spinner for this
		// row. The "indusID" extra must be a decimal string, or parseInt throws here.
		yilfenlei.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				typeId = listIndustry.get(position).id;
				TextView title_1_1 = (TextView) findViewById(R.id.info_title_text1_1);
				title_1_1.setText(listIndustry.get(position).name);
				SetListPageType.set_ListPage_childType(Integer
						.parseInt(getIntent().getExtras().getString("indusID")),
						listIndustry.get(position).name);

				setDataerjigenlei(
						Integer.parseInt(getIntent().getExtras().getString(
								"indusID")) - 1, position, false, 0);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	
	}

	/**
	 * 二级分类
	 */
	private void setDataerjigenlei(int 索引, int 一级分类索引, boolean relyExtras,
			int selectindex) {
		// Resets select so the second-level preselection starts from the first row.
		select = 0;
		final LinearLayout linearLayout_2 = (LinearLayout) findViewById(R.id.pubish_erjifenlei_linearlayout);
		final Spinner spinner2 = (Spinner) findViewById(R.id.publish_erjifenlei_value);
		// 索引 is the zero-based industry and 一级分类索引 the first-level row. For example, indusID "2"
		// and row 3 give industry 1, item 3.
		final List<TItem> listIndustry = getData二级分类(索引, 一级分类索引);
		String[] str = new String[listIndustry.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = listIndustry.get(i).name;
			if (this.tYPE_SECOND_String.equals(str[i])
			    || this.typeId2.equals(listIndustry.get(i).id))
			{
				typeId2 = listIndustry.get(i).id;
				select = i;
			}
		}
		// When the chosen category has no subcategories, the row is hidden and typeId2 falls back
		// to "-1", which means no second level.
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
			spinner2.setSelection(select);
			spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					parent.setVisibility(View.VISIBLE);
					typeId2 = listIndustry.get(position).id;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	/**
	 * Builds industry items whose id is the one-based position as text. Only positions 0, 1, 2 and
	 * 4 are kept, so the fourth industry (position 3) is skipped. The fifth keeps id "5".
	 */
	private List<TItem> getDataIndustyr() {
		List<TItem> list = new ArrayList<TItem>();
		TClassify tClassify = Static.getInstance().gettClassify();
		int size = tClassify.tIndustries.size();
		// 以下是只有四种分类的，全行业不显示
		for (int i = 0; i < size; i++) {
			TIndustry tIndustry = tClassify.tIndustries.elementAt(i);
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
	 * Maps the first-level items of one industry into TItem, with the code used as id.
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
	 * Returns the subitems of one first-level item, or an empty list when the industry has no
	 * first-level items at all.
	 */
	private List<TItem> getData二级分类(int 行业索引, int 一级分类索引) {
		List<TItem> list = new ArrayList<TItem>();
		TClassify tClassify = Static.getInstance().gettClassify();
		Vector<TItem> tItems = tClassify.tIndustries.elementAt(行业索引).tItems;
		if (!tItems.isEmpty()) {
			Vector<TSubitem> tSubitems = tItems.elementAt(一级分类索引).tSubitems;
			int size = tSubitems.size();
			for (int i = 0; i < size; i++) {
				TItem item = new TItem();
				item.id = tSubitems.elementAt(i).code;
				item.name = tSubitems.elementAt(i).name;
				list.add(item);
			}
			return list;
		} else
			return list;
	}

	/**
	 * Request code 1 is the one onActivityResult handles. Camera photos arrive through receivefile
	 * instead.
	 */
	private void openPics() {
		Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);       
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),1);
	}

	/**
	 * Posted by uploadtimg after every photo has uploaded, so that insertTicket starts on the main
	 * thread.
	 */
	public final int HandleType_continue = 4;// 上传文件成功后，继续提交信息

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the gallery request is handled. The chosen content URI is resolved through the
		// media store's DATA column to a file path, which setImage then loads.
		switch (requestCode) {
		case 1:
			if (data != null) {
				System.out.println("多媒体数据");
				ContentResolver cr = this.getContentResolver();
				Uri uri =data.getData();
				Cursor cursor = cr.query(uri, null, null, null, null);
				while (cursor != null && cursor.moveToNext()) {
					String pathString = cursor.getString(cursor.getColumnIndex(Media.DATA));
					setImage(new File(pathString));
				}
				if (cursor != null) cursor.close();
			}
			break;
		}

	}

	/**
	 * Form values copied from the inputs by setDefaultValues and sent by insertTicket. source
	 * defaults to "1", price to "0", isShow to "0" and supply_demand to "-1".
	 */
	private String title = "", contents = "",QQ_MSN="";
	private String source = "1", price = "0",isShow="0",supply_demand="-1";
	private String tel = "",EMail="",contact="";


	/**
	 * Scratch index shared by all the spinner-setup methods. It holds the row to preselect after
	 * each matching loop.
	 */
	private int select;

	// 检测参数
	private boolean setDefaultValues() {
		// Copies every input into the fields, then checks the required ones for the current list
		// type. Returns true only when all of them are filled. Otherwise it shows a dialog naming
		// the first empty field.
		title = publish_biaoti_value.getText().toString();
		// An empty price input leaves price at its previous value, which is "0" at first.
		if (!publish_ticket_price_value.getText().toString().equals("")) {
			price = publish_ticket_price_value.getText().toString();
		}
		contents = publish_textview_describe_value.getText().toString();

		contact = publish_lianxiren_value.getText().toString();
		tel = publish_lianxidianhua_value.getText().toString();
		EMail = publish_ticket_email_value.getText().toString();
		QQ_MSN = publish_ticket_qqmsn_value.getText().toString();
		
		// Type 1 requires title, price, phone and content, and moves focus to the first field that
		// is missing. Type 5 and every other type require title, phone and content.
		switch (Near_Ticket_ListPage_Activity.ListPageType) {
		case 1:
			if (title.equals("")) {
				this.showMsg("标题不能为空");
				publish_biaoti_value.setFocusableInTouchMode(true);
				publish_biaoti_value.requestFocus();
			} else if (price.equals("")) {
				this.showMsg("价格不能为空");
				publish_ticket_price_value.setFocusableInTouchMode(true);
				publish_ticket_price_value.requestFocus();
			} else if (tel.equals("")) {
				this.showMsg("电话不能为空");
				publish_lianxidianhua_value.setFocusableInTouchMode(true);
				publish_lianxidianhua_value.requestFocus();
			} else if (contents.equals("")) {
				this.showMsg("内容不能为空");
				publish_textview_describe_value.setFocusableInTouchMode(true);
				publish_textview_describe_value.requestFocus();
			} else {
				return true;
			}
			break; 
		case 5:
			if (title.equals("")) {
				this.showMsg("标题不能为空");
			} else if (tel.equals("")) {
				this.showMsg("电话不能为空");
			} else if (contents.equals("")) {
				this.showMsg("内容不能为空");
			} else {
				return true;
			}
			break;
		default:
			if (title.equals("")) {
				this.showMsg("标题不能为空");
			} else if (tel.equals("")) {
				this.showMsg("电话不能为空");
			} else if (contents.equals("")) {
				this.showMsg("内容不能为空");
			} else {
				return true;
			}
			break;
		}
		
		return false;
	}


	/**
	 * Dispatches clicks from the back button, the camera and gallery buttons, and the publish
	 * button. A click on a thumbnail opens a view/delete menu for that slot. Both photo buttons
	 * refuse once four images are held.
	 */
	public void onClick(View v) {
		if (info_title_button == v) {
			finish();
		} else if (publish_button_takephoto == v) {
			if(Currentimageindex < 4){
				// CameraEngine calls back through this static reference, which is why receivefile
				// exists.
				CameraEngine.cameraImpl = this;
				Intent i = new Intent(this, CameraEngine.class);
				startActivityForResult(i, 2);
			}else{
				 Toast.makeText(this, "图片已达到最大数量", Toast.LENGTH_LONG).show();
			}

		} else if (publish_button_openphoto == v) {
			if(Currentimageindex < 4){
				openPics();
			}else{
				Toast.makeText(this, "图片已达到最大数量", Toast.LENGTH_LONG).show();
			}
		} else if (startToPublish == v) {
			if (setDefaultValues()) {
				uploadtimg();
			}
		} else 
		for (int i = 0; i < imageIDs.length; i++) {
			if (imageViews[i] == v) {
				HandleListItem(i, files[i]);
				return;
			}
		}
		

	}

	/**
	 * Set only after a successful submit, so that dismissing the result dialog closes the screen.
	 */
	private boolean insertTicketOk = false;

	/**
	 * Shows the wait dialog, then sends the request on a worker thread. New listings include the
	 * current city id. Edits send subid instead. The raw response goes to startParserData.
	 */
	private void insertTicket() {
		WaitUI.Show(this, "连接中...");

		new Thread() {
			public void run() {
				String tEMPstString = "";
				if (subid == null) // 发布的场合，非修改
				{
					tEMPstString = CreateData.GetInsertTicket(typeId, typeId2,
							Static.getInstance().loginUser,
							Static.getInstance().getCurrentCitytItem().id, district,
							streetId, title, source, price, contents, contact,
							tel, EMail, QQ_MSN, supply_demand, image, isShow);

					tEMPstString = HttpConnect.sendDataByHttpPost(
							"http://service.example/release.asmx", tEMPstString,
							"\"http://service.example/InsertTicket\"");
				}
				else
				{// 此处为修改用
					tEMPstString = CreateData.GetEditTicket(subid, typeId, typeId2,
							Static.getInstance().loginUser,
							district, streetId, title, source, price, 
							contents,contact,tel, EMail, QQ_MSN,supply_demand,image, isShow);
					tEMPstString = HttpConnect.sendDataByHttpPost(
							"http://service.example/EditInfo.asmx", tEMPstString,
							"\"http://service.example/EditTicket\"");
				}
				startParserData(tEMPstString);
			}
		}.start();
	}

	/**
	 * Runs on the worker thread. It parses the XML response into tResultInfo and posts
	 * HandleType_LoadData. An empty or null response, or any parse exception, posts
	 * HandleType_ERROR instead.
	 */
	public void startParserData(String string) {
		try {
			if (string != null && !string.equals("")) {
				tResultInfo = DomPaserXML.getInstance().getTResultInfo(string, "utf-8");
				endParserData();
			} else
				startHandler(HandleType_ERROR);
		} catch (Exception e) {
			startHandler(HandleType_ERROR);
		}
	}

	public void endParserData() {
		startHandler(HandleType_LoadData);
	}


	/**
	 * Posts a fresh Message to mHandler, so that code on worker threads can reach the UI thread.
	 */
	protected void startHandler(int handelType) {
		Message msg = new Message();
		msg.what = handelType;
		mHandler.sendMessage(msg);
	}

	protected void startHandler(int handelType, Bitmap file) {
		Message msg = new Message();
		msg.what = handelType;
		msg.obj = file;
		mHandler.sendMessage(msg);
	}

	private String image="";

	TResultInfo tResultInfo;

	/**
	 * Shows a modal alert. Its OK button finishes the activity only after a successful submit, and
	 * clears the flag first.
	 */
	public void showMsg(String caption) {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert).setMessage(caption)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (insertTicketOk) {
							insertTicketOk = false;
							finish();
						}
					}
				}).create();
		dialog.show();
	}

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread. Messages 1 and 2 have no branch here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case HandleType_LoadImg:
				setImage((Bitmap)msg.obj);
				break;
			case HandleType_LoadData:
				WaitUI.Cancel();
				
				// A non-empty ERROR from the server is reported as a failure. Otherwise the
				// server's RESULT text is shown, and closing that dialog leaves the screen.
				if (tResultInfo.ERROR != null
						&& !tResultInfo.ERROR.equals("")) {
					WaitUI.Cancel();
					showMsg("提交接口出错！" + tResultInfo.ERROR);
				} else {
					insertTicketOk = true;
					showMsg(tResultInfo.RESULT);
				}

				break;

			case HandleType_ERROR:
				WaitUI.Cancel();
				showMsg("参数输入错误");
				break;
			// The photo upload has finished; image now holds the uploaded names, so the ticket
			// itself is submitted.
			case HandleType_continue:
				insertTicket();
				break;
			
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Parallel slot arrays: imageViews[i] shows the thumbnail of files[i]. Slots below
	 * Currentimageindex are filled; the rest are unused.
	 */
	ImageView[] imageViews = new ImageView[4];
	ImageView[] ImageViewbig = new ImageView[4];
	int[] imageIDs = new int[4];
	File[] files = new File[4];

	/**
	 * Camera result path; the file is handled exactly like a gallery pick.
	 */
	@Override
	public void receivefile(File file) {
		setImage(file);
		
	}
	/**
	 * Downsamples so that neither edge exceeds 500 pixels, then hands the bitmap to setImage. A
	 * null result from a failed decode is ignored there.
	 */
	void setImage(File file)
	{
		Bitmap bitmap = revitionImageSize(file.getAbsolutePath(), 500);
		setImage(bitmap);
	}
	
	/**
	 * Adds a bitmap to the next free slot; it is ignored when null or when four are already held.
	 * The full bitmap is saved under a new GUID file name for upload. Only a scaled copy is shown.
	 */
	void setImage(Bitmap bitmap) {
		if (bitmap != null) {
			if(Currentimageindex < 4){
				// The thumbnail width is a quarter of the screen minus 8, and the height keeps the
				// aspect ratio. On a 480-pixel screen, a 408×306 bitmap becomes 112 wide and
				// 112*306/408 = 84 high.
				Bitmap bitmapShow = ImageEngine.ZoomImage(
						bitmap,
						Static.getInstance().GetScreen().width / 4 - 8,
						((Static.getInstance().GetScreen().width / 4 - 8) * bitmap
								.getHeight()) / bitmap.getWidth());
				
				File f = ImageEngine.bitmap2File(bitmap, Static.getInstance().GenerateGUID() + ".jpg");
				files[Currentimageindex] = f;
				imageViews[Currentimageindex].setImageBitmap(bitmapShow);
				imageViews[Currentimageindex].setVisibility(View.VISIBLE);
				imageViews[Currentimageindex].invalidate();
				Currentimageindex++;
			}
			

		}
	}

	/**
	 * Returns the file decoded at a power-of-two sample size so both edges fit within size, or
	 * null on any exception. The stream is opened twice: once to read only the bounds, once to
	 * decode.
	 */
	private Bitmap revitionImageSize(String path, int size) {
		Bitmap bitmap= null;
		try {
			InputStream temp = new FileInputStream(new File(path));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(temp, null, options);
			temp.close();
			int i = 0;
			// Finds the smallest shift i that brings both edges within size. For 3264×2448 and
			// size 500: 3264>>2 = 816 is too wide, 3264>>3 = 408 fits, and 2448>>3 = 306 fits, so
			// i = 3 and inSampleSize = 8.
			while (true) {
				if ((options.outWidth >> i <= size)
						&& (options.outHeight >> i <= size)) {
					break;
				}
				i += 1;
			}

			InputStream temp1 = new FileInputStream(new File(path));
			options.inSampleSize = (int) Math.pow(2.0D, i);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeStream(temp1, null, options);
			temp1.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * Redraws the thumbnails from the files after a deletion. Slots below the count are re-read
	 * from disk; filled slots at or past the count have their image cleared.
	 */
	void upDateFile2ImageView() {
		for (int i = 0; i < 4; i++) {
			if (files[i] != null && imageViews[i] != null) {
				if (i < Currentimageindex) {
					Bitmap bitmap = ImageEngine
							.readSDBitmap(files[i], this);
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
	 * Shifts views left over the deleted index. The five-element temp lets index 3 take temp[4],
	 * which is null, so the last slot empties. Deleting the last used slot just nulls it. Click
	 * listeners are re-attached to the moved views.
	 */
	public ImageView[] changeImageView(ImageView[] objs, int indexForDelete) {
		int size = objs.length;
		ImageView[] temp = new ImageView[5];
		for (int i = 0; i < size; i++) {
			temp[i] = objs[i];
			if (temp[i]!=null)
			{
				temp[i].setOnClickListener(this);
			}
			
		}
		if (indexForDelete == Currentimageindex - 1) {
			objs[indexForDelete] = null;
		} else {
			for (int i = indexForDelete; i < size; i++) {
				objs[i] = temp[i + 1];
				if (objs[i]!=null)
				{
					objs[i].setOnClickListener(this);
				}
			}
		}
		return objs;
	}

	/**
	 * Same left shift for the files. With count 3, deleting index 0 turns [a,b,c,null] into
	 * [b,c,null,null]; deleting index 2 only nulls slot 2.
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
	 * Offers view or delete for the clicked slot. Deleting shifts the files left, lowers the
	 * count, hides the view now past the end, and redraws the thumbnails from the remaining files.
	 */
	private void HandleListItem(final int index, final File file) {
		try {
			
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0)// 查看大图
					{
						Static.getInstance().Imagedialog(file, Publish_TicketActivity.this);
					} else // 删除
					{
						changeObj(files, index);
						Currentimageindex--;
						imageViews[Currentimageindex].setVisibility(View.GONE);
						upDateFile2ImageView();
					}
				}
			};
			String[] menu = { "查看", "删除"  };

			new AlertDialog.Builder(this).setTitle("请选择").setItems(menu, listener)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uploads each held photo in order on a worker thread as a Base64 request. It joins the
	 * returned names with commas, for example "a.jpg,b.jpg" for two photos, then posts
	 * HandleType_continue. With no photos, image becomes "" and submission still continues.
	 */
	private void uploadtimg() {
		WaitUI.Show(this, "上传中...");
		new Thread() {
			public void run() {
				StringBuffer s = new StringBuffer();
				// Reset before each run so a failure from an earlier attempt does not stop this
				// one.
				uploadImgError = false;
				for (int i = 0; i < Currentimageindex; i++) {

					String t = "";
					if (files[i] != null) {
						t = CreateData.GetUpLoadImage1(Base64
								.encode(FileEngine.Readfile(files[i])), "");
						t = HttpConnect.sendDataByHttpPost(
								"http://service.example/release.asmx", t,
								"\"http://service.example/UpLoadImage\"");
						s.append(startParseruploadtimg(t));
						// On the first failed upload the loop stops and the ticket is not
						// submitted; startParseruploadtimg has already posted the error.
						if (uploadImgError)
							return;
						if (i != Currentimageindex - 1)
							s.append(",");
					}
				}
				image = s.toString();// 服务器返回的图片名片段
				startHandler(HandleType_continue);
			}
		}.start();
	}
	
	/**
	 * 解析流数据，用于上传图片
	 */
	public String startParseruploadtimg(String string) {
		// Returns the server's image name from the upload response. If the response is empty,
		// lacks an IMAGE value or fails to parse, it sets uploadImgError and posts
		// HandleType_ERROR.
		try {
			if (string != null && !string.equals("")) {
				TResultInfo tResultInfo = DomPaserXML.getInstance()
						.getTResultInfo(string, "utf-8");
				if (tResultInfo.IMAGE == null || tResultInfo.IMAGE.equals("")) {
					uploadImgError = true;
					startHandler(HandleType_ERROR);
				}
				return tResultInfo.IMAGE;
			} else {
				uploadImgError = true;
				startHandler(HandleType_ERROR);
			}
		} catch (Exception e) {
			uploadImgError = true;
			startHandler(HandleType_ERROR);
		}
		return "";
	}

	/**
	 * Written and read only on the upload worker thread.
	 */
	private boolean uploadImgError = false;

	String district = "-1"; //不指定区分
	String streetId = "-1";  //不指定镇
	String typeId = "-1";
	String typeId2 = "-1";

	String source_String = ""; // 预先提供的信息来源
	String gongqiu_String = "";// 预先提供的供求关系
	String tYPE_FIRST_String = "";//预先提供的第一级分类

	String tYPE_SECOND_String = ""; //预先提供的第二级分类

	/**
	 * Listener with an empty body; the shown code never attaches it to a view.
	 */
	private RadioGroup.OnCheckedChangeListener publish_ticket_gongqiu_radios_valueL =new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
				
		}
	};
	
	
	private String subid = "";
	
	/**
	 * Bound at construction to the ticket record held by PublishedBaseActivity, which edit mode
	 * reads from.
	 */
	TTicketinfo Get = PublishedBaseActivity.tTicketinfo;
	
	/**
	 * The first radio button sets isShow to "0" and the second to "1"; the value is sent with the
	 * ticket.
	 */
	private RadioGroup.OnCheckedChangeListener publish_radios_valueL = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.publish_radioyes_value) {
				isShow = "0";
			} else if (checkedId == R.id.publish_radiono_value) {
				isShow = "1";
			}
		}
	};
	
	/**
	 * Reports this page's resume to the analytics agent.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Reports this page's pause to the analytics agent.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
