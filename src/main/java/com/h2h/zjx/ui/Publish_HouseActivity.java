/*
 * Lets the user fill in and submit a house listing, either as a new post or as an edit of an
 * existing one when the launching intent carries a "subid" extra. onCreate reads the intent
 * extras, binds every view, fills the region, category and attribute spinners from Filter and
 * Static data, and shows or hides form rows according to
 * Near_House_ListPage_Activity.ListPageType. Spinner listeners write the chosen ids into string
 * fields that later become request arguments. Publishing runs in a fixed order: validation, then a
 * background upload of up to four pictures, then a background insert or edit request whose parsed
 * reply the handler shows in a dialog. Worker threads report only through mHandler, and the
 * picking, deleting and uploading code all share the picture arrays and Currentimageindex.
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
import com.h2h.zjx.object.THouseinfo;
import com.h2h.zjx.object.TIndustry;
import com.h2h.zjx.object.TItem;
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
 * Implements CameraImpl so that a captured photo file can be handed back through receivefile. As
 * the click listener it receives the taps on the header button, both photo buttons, the publish
 * button and the four thumbnails, and dispatches them in onClick.
 */
public class Publish_HouseActivity extends Activity implements View.OnClickListener,CameraImpl {
	/**
	 * Category and region ids sent with the listing. onCreate overwrites all four from the intent
	 * extras, and typeId2 is set back to "-1" when the chosen first-level category has no
	 * second-level entries.
	 */
	String typeId = "-1";	
	String typeId2 = "-1";	
	String district = "-1";	
	String streetId = "-1";
	/**
	 * Id of the listing being edited, read from the "subid" extra. Null means a new listing, and
	 * this decides both the form prefill in getneixieViews and whether insertHouse sends an insert
	 * or an edit request.
	 */
	String subid;
	/**
	 * Reply of the insert or edit request. startParserData writes it on the worker thread, and the
	 * UI thread reads it only after the HandleType_LoadData message arrives.
	 */
	TResultInfo tResultInfo;
		
	private TextView publish_huxing_title;	
	private TextView publish_houseType_title;	
	private TextView publish_zujin_title;
	private TextView publish_xiaoqumingcheng_title;	
	private TextView publish_zhuangxiuqingkuang_title;
	
	private Spinner publish_hezuxingshi_value;	
	private Spinner publish_sexyaoqiu_value;	
	private Spinner publish_zdzq_value;	
	
	private LinearLayout publish_house_huxing_layout;
	private LinearLayout publish_house_laiyuan_layout;	
	private LinearLayout publish_house_area_layout;	
	private LinearLayout publish_house_floor_layout;	
	private LinearLayout publish_house_houseType_layout;
	private LinearLayout publish_house_setting_layout;	
	private LinearLayout publish_house_zhuangxiuqingkuang_layout;
	private LinearLayout publish_house_email_layout;	
	private LinearLayout publish_house_qqmsn_layout;
	private LinearLayout publish_house_resideData_layout;
	private LinearLayout publish_house_supply_demand_layout;
	private LinearLayout publish_house_houseAge_layout;
	private LinearLayout publish_house_busluxian_layout;	
	private LinearLayout publish_house_subwayluxian_layout;	
	private LinearLayout publish_house_zdzq_layout;
	private LinearLayout publish_house_tupian_layout;	
	private LinearLayout publish_house_fangshi_layout;	
	private LinearLayout publish_house_hezuxingshi_layout;		
	private LinearLayout publish_house_sexyaoqiu_layout;	
	private LinearLayout publish_house_face_layout;	
	
	private Spinner districtS;	
	private Spinner streetS;
	private Spinner huxingS;	
	private Spinner laiyuanS;	
	private Spinner fangshiS;	
	private Spinner zhuzhaileixingS;
	private Spinner gongqiuguanxiS;	
	private Spinner zhuangxiuqingkuangS;	
	private Spinner faceS;
	
	private EditText publish_fangling_value;	
	private EditText publish_xiaoqumingcheng_value;	
	private EditText publish_area_value;
	private EditText publish_floor_value;	
	private EditText publish_busluxian_value;	
	private EditText publish_subwayluxian_value;
	private EditText publish_zujin_value;		
	private EditText publish_setting_value;	
	private EditText publish_lianxiren_value;
	private EditText publish_lianxidianhua_value;	
	private EditText publish_email_value;	
	private EditText publish_qqmsn_value;
	private EditText publish_resideData_value;	
	private EditText publish_biaoti_value;		
	private EditText publish_textview_describe_value;
	
	private TextView info_title_text2;	
	private TextView info_title_button;	
	private TextView startToPublish;	
	
	private Button publish_button_takephoto;	
	private Button publish_button_openphoto;	
	
	private RadioGroup publish_radios_value;	
	
	/**
	 * Number of filled picture slots, from 0 to 4, and also the index of the next free slot.
	 * setImage raises it and a delete in HandleListItem lowers it, and both photo buttons refuse
	 * to add a picture once it reaches 4.
	 */
	int Currentimageindex;
	
	/**
	 * Scratch spinner index reused by several setup methods, so a method that does not reset it
	 * starts from whatever value the previous one left.
	 */
	int selection;
	/**
	 * Second-level areas of the current city, computed when the activity object is constructed, so
	 * Static's current city must already be set by then. The "dIndex" extra and the district
	 * spinner positions index into this list.
	 */
	List<TItem> listlevel2 = Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
	List<TItem> listlevel3 = null;
	
	/**
	 * Values sent in the insert or edit request. The text values are copied from the edit boxes by
	 * isDefaultValuesAvalible and setDefaultValues, and spinner listeners replace the id values.
	 * The initial ids here are what gets sent for a spinner whose listener never stores a
	 * selection.
	 */
	private String title = "";	
	private String source = "0";	
	private String areaAddress = "";
	private String sex = "23";
	private String FACE = "39";	
	private String MIN_DAYS = "31";	
	private String mode = "2";
	private String amount = "9";
	private String area = "";	
	private String floor = "1";	
	private String price = "";
	private String houseType = "9";	
	private String setting = "";	
	private String fitment = "9";
	private String contents = "";	
	private String contact = "";	
	private String busline = "";
	private String subwayline = "";	
	private String tel = "";	
	private String EMail = "";
	private String QQ_MSN = "";	
	private String resideData = "";	
	private String supply_demand = "-1";
	private String houseAge = "0";	
	/**
	 * Comma-separated picture names returned by the upload service, built in uploadtimg just
	 * before the listing request. It is empty when no picture was added.
	 */
	private String image = "";	
	/**
	 * Set to "1" or "0" by the radio group listener below.
	 */
	private String isShow = "0";	
	
	String item_title;
	
	/**
	 * The four picture slots. files holds the full-size image that setImage writes for upload, and
	 * imageViews holds the thumbnail views whose ids are in imageIDs; only entries below
	 * Currentimageindex are filled.
	 */
	File[] files = new File[4];
	ImageView[] imageViews = new ImageView[4];
	ImageView[] ImageViewbig = new ImageView[4];
	int[] imageIDs = new int[4];
	/**
	 * Scratch index for spinner preselection, shared by both setDataclassify overloads and
	 * setDataerjigenlei. The first-level category, face and minimum-days spinners match against it
	 * without resetting it first.
	 */
	int select;	
	
	/**
	 * Listing chosen for editing, taken from a static field of PublishedBaseActivity when this
	 * object is constructed. It is read only when "subid" is present.
	 */
	THouseinfo publishedInfo=PublishedBaseActivity.tfCinfo;
	
	/**
	 * Display names of the listing being edited. The setup methods compare them with spinner entry
	 * names to preselect the matching entry; for a new listing they stay empty, so no entry
	 * matches by name.
	 */
	String district_value ="";
	String street_value="";	
	String laiyuan_value ="";	
	String zdzq_value="";
	String fangshi_value="";
	String huxing_value="";
	String supply_demand_value ="";
	String sexyaoqiu_value="";
	String houseType_value ="";
	String zhuangxiuqingkuang_value="";
	String face_value ="";
	
	/**
	 * First- and second-level category names of the edited listing, matched by name in the two
	 * category spinners.
	 */
	String TYPE_FIRST_String ="";	
	String TYPE_SECOND_String ="";	
	
	/**
	 * Message codes for mHandler. Worker threads post these codes instead of touching views
	 * themselves.
	 */
	public final int HandleType_LoadData = 0;	
	public final int HandleType_Activity = 1;	
	public final int HandleType_ZoomImg = 2;	
	public final int HandleType_ERROR = 3;	
	public final int HandleType_continue = 4;	
	
	public final int HandleType_LoadImg = 5;	
	
	/**
	 * Set when the reply reports success, so that the OK button of the following showMsg dialog
	 * closes the activity. The button clears it again.
	 */
	private boolean insertHouseOk=false;
	
	/**
	 * getneixieViews must run before the spinner setup calls, because in edit mode it fills the
	 * *_value names they match against. setDataArea must also precede setDataDistrict, because a
	 * name match there replaces listlevel3 and district.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_house);
		App app=(App)getApplication();
		// Registers this activity with the application's TUI list.
		app.getTuis().add(new TUI(this));
		
		// The launching intent must carry an extras bundle. getExtras() returns null otherwise,
		// and each of these lookups would then throw.
		typeId=this.getIntent().getExtras().getString("typeId");
		typeId2=this.getIntent().getExtras().getString("typeId2");
		district=this.getIntent().getExtras().getString("district");
		streetId=this.getIntent().getExtras().getString("streetId");
		item_title=this.getIntent().getExtras().getString("item_title");
		
		System.out.println("typeId:"+typeId+",typeId2:"+typeId2+",district:"+district+",streetId:"+streetId);
		
		// Seeds the street list from the district at position "dIndex", which must be a valid
		// index into listlevel2.
		listlevel3=Filter.getCitys_level3(listlevel2.get(this.getIntent().getExtras().getInt("dIndex")).areaid);
			
		getneixieViews();
		// This is the no-argument overload, which fills the attribute spinners; the overload
		// called below fills the first-level category spinner.
		setDataclassify(); 
		setDataArea();	
		setDataDistrict(true);	
		// SetListPageType.indestryID is 1-based, so one is subtracted to get the position in
		// tIndustries.
		setDataclassify(SetListPageType.indestryID-1,true,this.getIntent().getExtras().getInt("type1index"));	
		
		// Ids of the four thumbnail views. The loop hides each view until a picture fills it and
		// registers this activity, so that onClick can find the tapped slot by identity.
		imageIDs[0] = R.id.publish_house_tupians_layout_0;
		imageIDs[1] = R.id.publish_house_tupians_layout_1;
		imageIDs[2] = R.id.publish_house_tupians_layout_2;
		imageIDs[3] = R.id.publish_house_tupians_layout_3;
		
		for (int i = 0; i < imageIDs.length; i++) {
			imageViews[i] = (ImageView)findViewById(imageIDs[i]);
			imageViews[i].setVisibility(View.INVISIBLE);
			imageViews[i].setOnClickListener(this);
		}
	}	

	
	private void setfenlei(){
		LinearLayout yijifenlei=(LinearLayout) findViewById(R.id.pubish_yijifenlei_linearlayout);
		Spinner yijifenlei_value= (Spinner) findViewById(R.id.publish_yijifenlei_value);
		LinearLayout erjifenlei=(LinearLayout) findViewById(R.id.publish_erjifenlei_layout);
		Spinner erjifenlei_value= (Spinner) findViewById(R.id.publish_erjifenlei_value);
		
		
	}
	
	/**
	 * Fills the first-level category spinner with the items of the industry at indusIndex. It
	 * preselects the last entry whose name equals TYPE_FIRST_String or whose id equals typeId; if
	 * none matches, select keeps the value it had before.
	 */
	private void setDataclassify(int indusIndex,final boolean relyExtras,final int selectindex	){	
		LinearLayout linearLayout_1=(LinearLayout) findViewById(R.id.pubish_yijifenlei_linearlayout);	
		Spinner spinner1= (Spinner) findViewById(R.id.publish_yijifenlei_value);
		final List<TItem> listIndustry =getDataclassify(indusIndex);
		String[] names=new String[listIndustry.size()];
		for (int i = 0; i < names.length; i++) {
			names[i]=listIndustry.get(i).name;
			// Either test can pick the entry: the name match serves edit mode, and the id match
			// serves the typeId taken from the intent.
			if(TYPE_FIRST_String.equals(names[i])||typeId.equals(listIndustry.get(i).id)){
				select=i;
			}
		  }
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,names);
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
		
		spinner1.setAdapter(adapter_sbsj_ssqy_value);	
				
		spinner1.setSelection(select);				
		// Each selection, including the one the spinner reports after its first layout, stores the
		// category id, shows the category name in the header and records it through
		// SetListPageType. It then rebuilds the second-level spinner. The "indusID" extra must be
		// a numeric string for Integer.parseInt, and its value minus one is used as the industry
		// index.
		spinner1.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				typeId= listIndustry.get(position).id;	
				TextView title_1_1= (TextView) findViewById(R.id.info_title_text1_1);	
				title_1_1.setText(listIndustry.get(position).name);	
				SetListPageType.set_ListPage_childType(Integer.parseInt(getIntent().getExtras().getString("indusID")),listIndustry.get(position).name);
				setDataerjigenlei(Integer.parseInt(getIntent().getExtras().getString("indusID"))-1,position,false,0);	
			}			
			public void onNothingSelected(AdapterView<?> parent) {				
			}
		});
	}	
	
	/**
	 * Fills the second-level spinner from the subitems of first-level entry leibieIndex in
	 * industry indusIndex, and hides the whole row when there are none. select is reset to 0, so
	 * the first entry is shown when nothing matches. A match also copies its id into typeId2
	 * before any listener fires.
	 */
	private void setDataerjigenlei(int indusIndex,int leibieIndex,final boolean relyExtras,final int selectindex	){	
		select=0;	
		LinearLayout linearLayout_2=(LinearLayout) findViewById(R.id.pubish_erjifenlei_linearlayout);	
		Spinner spinner2= (Spinner) findViewById(R.id.publish_erjifenlei_value);
		final List<TItem> listIndustry =getData二级分类(indusIndex,leibieIndex);
		String[] names=new String[listIndustry.size()];
		for (int i = 0; i < names.length; i++) {		
			names[i]=listIndustry.get(i).name;
			if(TYPE_SECOND_String.equals(names[i])||typeId2.equals(listIndustry.get(i).id)){
				select=i;
				typeId2=listIndustry.get(i).id;						
			}
		  }
		// An empty list hides the row, and "-1" is then sent as typeId2.
		if(names==null||names.length==0){
			linearLayout_2.setVisibility(View.GONE);
			typeId2 = "-1";
		}else{
			linearLayout_2.setVisibility(View.VISIBLE);					
			ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,names);
			adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
			spinner2.setAdapter(adapter_sbsj_ssqy_value);
			spinner2.setSelection(select,true);
			spinner2.setOnItemSelectedListener(new OnItemSelectedListener() {			
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {	
					parent.setVisibility(View.VISIBLE);	
					typeId2=listIndustry.get(position).id;				
				}			
				public void onNothingSelected(AdapterView<?> parent) {					
				}
			});
		}
	}	

	/**
	 * Builds industry items with 1-based ids from Static's classification, keeping only the
	 * industries at positions 0, 1, 2 and 4. For example, the industry at position 4 gets id "5".
	 */
	private List<TItem> getDataIndustyr(){
		List<TItem> list=new ArrayList<TItem>();
		TClassify tClassify=Static.getInstance().gettClassify();
		int size = tClassify.tIndustries.size();
		for (int i = 0; i < size; i++) {
			TIndustry tIndustry=tClassify.tIndustries.elementAt(i);
			TItem item=new TItem();
			item.name=tIndustry.name;
			item.id=String.valueOf(i+1);
			if(i==0||i==1||i==2||i==4){
				list.add(item);
			}
		}	
		return list;
	}	
	
	/**
	 * Maps each first-level item of the industry at indusIndex to a TItem whose id is the item's
	 * code.
	 */
	private List<TItem> getDataclassify(int indusIndex){
		List<TItem> list=new ArrayList<TItem>();
		TClassify tClassify=Static.getInstance().gettClassify();
		Vector<TItem>  tItems=tClassify.tIndustries.elementAt(indusIndex).tItems;
		int size =tItems.size();
		for (int i = 0; i < size; i++) {
			TItem item=new TItem();
			item.name=tItems.elementAt(i).name;	
			item.id=tItems.elementAt(i).code;	
			list.add(item);
		}		
		return list;
	}
	
	/**
	 * Returns the subitems of first-level entry 一级分类索引 in industry 行业索引 as TItems keyed by code.
	 * An industry with no first-level items yields an empty list instead of an index error.
	 */
	private List<TItem> getData二级分类(int 行业索引,int 一级分类索引){
		List<TItem> list=new ArrayList<TItem>();
		TClassify tClassify =Static.getInstance().gettClassify();
		Vector<TItem>  tItems=tClassify.tIndustries.elementAt(行业索引).tItems;	
		if(!tItems.isEmpty() ){
			Vector<TSubitem>  tSubitems=tItems.elementAt(一级分类索引).tSubitems;
		    int size =tSubitems.size();
			for (int i = 0; i <size; i++) {		
				TItem item=new TItem();
				item.id=tSubitems.elementAt(i).code;
				item.name=tSubitems.elementAt(i).name;		
				list.add(item);
			}
			return list;
		}
		return list;
		
		
	}

	/**
	 * Binds every form view and sets the header texts. In edit mode it also prefills the form, and
	 * it ends by showing or hiding rows through setFilterViews.
	 */
	private void getneixieViews(){	
		TextView title_1_1= (TextView) findViewById(R.id.info_title_text1_1);	
		// "firName" is optional; without it the first header title keeps its layout text.
		if(this.getIntent().getExtras().containsKey("firName")){
			title_1_1.setText(this.getIntent().getExtras().getString("firName"));
			}

		info_title_text2=(TextView)findViewById(R.id.info_title_text2);
		// A logged-in user sees Static.loginUser in the header; otherwise a fixed anonymous label
		// is shown.
		if(Static.getInstance().isLogin){info_title_text2.setText(Static.loginUser);}else{info_title_text2.setText("匿名发布"); }
	
		info_title_button=(TextView)findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);	
	
		publish_biaoti_value=(EditText)findViewById(R.id.publish_biaoti_value);		
		districtS=(Spinner)findViewById(R.id.publish_district_value);		
		streetS=(Spinner)findViewById(R.id.publish_street_value);
		huxingS=(Spinner)findViewById(R.id.publish_huxing_value);		
		laiyuanS=(Spinner)findViewById(R.id.publish_laiyuan_value);		
		fangshiS =(Spinner)findViewById(R.id.publish_fangshi_value);		
		zhuzhaileixingS=(Spinner)findViewById(R.id.publish_houseType_value);
		gongqiuguanxiS=(Spinner)findViewById(R.id.publish_supply_demand_value);
		faceS=(Spinner)findViewById(R.id.publish_face_value);
		
		publish_fangling_value=(EditText)findViewById(R.id.publish_houseAge_value);		
		publish_xiaoqumingcheng_value=(EditText)findViewById(R.id.publish_xiaoqumingcheng_value);
		publish_area_value=(EditText)findViewById(R.id.publish_area_value);
		publish_floor_value=(EditText)findViewById(R.id.publish_floor_value);
		zhuangxiuqingkuangS=(Spinner)findViewById(R.id.publish_zhuangxiuqingkuang_value);		
		publish_busluxian_value=(EditText)findViewById(R.id.publish_busluxian_value);
		publish_subwayluxian_value=(EditText)findViewById(R.id.publish_subwayluxian_value);		
		publish_zujin_value=(EditText)findViewById(R.id.publish_zujin_value);
		publish_hezuxingshi_value=(Spinner)findViewById(R.id.publish_hezuxingshi_value);
		publish_sexyaoqiu_value=(Spinner)findViewById(R.id.publish_sexyaoqiu_value);		
		publish_setting_value=(EditText)findViewById(R.id.publish_setting_value);
		publish_lianxiren_value=(EditText)findViewById(R.id.publish_lianxiren_value);
		publish_lianxidianhua_value=(EditText) findViewById(R.id.publish_lianxidianhua_value);
		publish_email_value=(EditText) findViewById(R.id.publish_email_value);
		publish_qqmsn_value=(EditText) findViewById(R.id.publish_qqmsn_value);
		publish_resideData_value=(EditText) findViewById(R.id.publish_resideData_value);
		
		publish_radios_value=(RadioGroup) findViewById(R.id.publish_radios_value);
		publish_radios_value.setOnCheckedChangeListener(publish_radios_valueL);
	
		publish_button_takephoto=(Button)findViewById(R.id.publish_button_takephoto);
		publish_button_takephoto.setOnClickListener(this);

		publish_button_openphoto=(Button)findViewById(R.id.publish_button_openphoto);
		publish_button_openphoto.setOnClickListener(this);
		
		publish_textview_describe_value=(EditText) findViewById(R.id.publish_textview_describe_value);


		startToPublish=(TextView) findViewById(R.id.publish_button_textview);
		startToPublish.setOnClickListener(this);		
		
		
		publish_xiaoqumingcheng_title=(TextView)findViewById(R.id.publish_xiaoqumingcheng_title);
		publish_zujin_title=(TextView)findViewById(R.id.publish_zujin_title);
		publish_huxing_title=(TextView)findViewById(R.id.publish_huxing_title);		
		publish_houseType_title=(TextView)findViewById(R.id.publish_houseType_title);
		publish_zhuangxiuqingkuang_title=(TextView)findViewById(R.id.publish_zhuangxiuqingkuang_title);
		publish_house_laiyuan_layout=(LinearLayout) findViewById(R.id.publish_house_laiyuan_layout);
		publish_house_huxing_layout=(LinearLayout) findViewById(R.id.publish_house_huxing_layout);
		publish_house_area_layout=(LinearLayout) findViewById(R.id.publish_house_area_layout);
		publish_house_floor_layout=(LinearLayout) findViewById(R.id.publish_house_floor_layout);
		publish_house_houseType_layout=(LinearLayout) findViewById(R.id.publish_house_houseType_layout);
		publish_house_setting_layout=(LinearLayout) findViewById(R.id.publish_house_setting_layout);
		publish_house_zhuangxiuqingkuang_layout=(LinearLayout) findViewById(R.id.publish_house_zhuangxiuqingkuang_layout);
		publish_house_email_layout=(LinearLayout) findViewById(R.id.publish_house_email_layout);
		publish_house_qqmsn_layout=(LinearLayout) findViewById(R.id.publish_house_qqmsn_layout);
		publish_house_resideData_layout=(LinearLayout) findViewById(R.id.publish_house_resideData_layout);
		publish_house_supply_demand_layout=(LinearLayout) findViewById(R.id.publish_house_supply_demand_layout);
		publish_house_houseAge_layout=(LinearLayout) findViewById(R.id.publish_house_houseAge_layout);
		publish_house_tupian_layout=(LinearLayout)findViewById(R.id.publish_house_tupian_layout);
		publish_house_zdzq_layout=(LinearLayout) findViewById(R.id.publish_house_zdzq_layout);
		publish_zdzq_value=(Spinner) findViewById(R.id.publish_zdzq_value);
		publish_house_hezuxingshi_layout=(LinearLayout) findViewById(R.id.publish_house_hezuxingshi_layout);
		publish_house_sexyaoqiu_layout=(LinearLayout) findViewById(R.id.publish_house_sexyaoqiu_layout);		
		publish_house_busluxian_layout=(LinearLayout) findViewById(R.id.publish_house_busluxian_layout);	
		publish_house_subwayluxian_layout=(LinearLayout) findViewById(R.id.publish_house_subwayluxian_layout);
		publish_house_fangshi_layout=(LinearLayout) findViewById(R.id.publish_house_fangshi_layout);	
		publish_house_face_layout=(LinearLayout) findViewById(R.id.publish_house_face_layout);	
	
		// Edit mode copies the stored listing into the boxes and keeps the spinner display names,
		// so that the setup methods called after this can preselect the matching entries.
		subid=this.getIntent().getExtras().getString("subid");
		if(subid!=null){
			publish_biaoti_value.setText(publishedInfo.TITLE);
			publish_xiaoqumingcheng_value.setText(publishedInfo.HOUSE_ADDRESS);
			// AREA carries a unit suffix, which is removed so the box holds only the number.
			publish_area_value.setText((publishedInfo.AREA.replace("平方米", "")));
			publish_floor_value.setText(publishedInfo.FLOOR);
			publish_busluxian_value.setText(publishedInfo.BUS_LINE);
			publish_subwayluxian_value.setText(publishedInfo.SUBWAY);
			String tempStringPRIce =    Static.FormatPrice(publishedInfo.PRICE);
			publish_zujin_value.setText(tempStringPRIce);
			publish_setting_value.setText(publishedInfo.SETTING);
			publish_lianxiren_value.setText(publishedInfo.CONTACT);
			publish_lianxidianhua_value.setText(publishedInfo.TEL);
			publish_email_value.setText(publishedInfo.EMAIL);
			publish_qqmsn_value.setText(publishedInfo.IM);
			publish_resideData_value.setText(publishedInfo.RESIDE_DATE);
			publish_fangling_value.setText(publishedInfo.houseAge);		
			publish_textview_describe_value.setText(publishedInfo.CONTENTS);
			// Only the button text changes; onClick still treats this view as startToPublish, and
			// insertHouse chooses the edit request because subid is set.
			startToPublish.setText("立即修改");			
			district_value=publishedInfo.DISTRICT;
			street_value=publishedInfo.STREET;
			laiyuan_value=publishedInfo.SOURCE;
			zdzq_value=publishedInfo.MIN_DAYS;
			fangshi_value=publishedInfo.MODE;
			huxing_value=publishedInfo.ROOM;
			supply_demand_value=publishedInfo.SUPPLY_DEMAND;
			sexyaoqiu_value=publishedInfo.SEX;
			houseType_value=publishedInfo.TYPE;
			zhuangxiuqingkuang_value=publishedInfo.FITMENT;
			face_value=publishedInfo.FASE;			
			TYPE_FIRST_String=publishedInfo.TYPE_FIRST;
			TYPE_SECOND_String=publishedInfo.TYPE_SECOND;						
			// Downloads the stored pictures off the UI thread and passes each bitmap through the
			// handler as HandleType_LoadImg, so setImage runs on the UI thread and fills the slots
			// in URL order. A listing with more than four URLs gets no pictures loaded.
			new Thread(){
				public void run() {					
					if(publishedInfo.imgs.size()<=4){
						for(String url: PublishedBaseActivity.tfCinfo.imgs){
							Bitmap bitmap=ImageEngine.getBitmapByUrl(url);
							startHandler(HandleType_LoadImg, bitmap);
						}
					}
				};
			}.start();
		}
		setFilterViews();
	}
	
	/**
	 * Shows only the rows that belong to the current ListPageType. The mode and face rows start
	 * hidden and are shown only by the cases that need them; each case then hides rows and
	 * retitles labels. isDefaultValuesAvalible switches on the same value, and it skips the area
	 * and floor checks in the cases that hide those rows here.
	 */
	private void setFilterViews(){
		publish_house_fangshi_layout.setVisibility(View.GONE);
		publish_house_face_layout.setVisibility(View.GONE);
		switch (Near_House_ListPage_Activity.ListPageType) {
			case 1:
			{	
				publish_house_fangshi_layout.setVisibility(View.VISIBLE);
				publish_house_supply_demand_layout.setVisibility(View.GONE);
				publish_house_houseAge_layout.setVisibility(View.GONE);
				publish_house_hezuxingshi_layout.setVisibility(View.GONE);
				publish_house_sexyaoqiu_layout.setVisibility(View.GONE);				
			}	
			break;	
			case 2:{					
				// Case 2 keeps the supply-demand row but gives it a different title.
				TextView txt=(TextView) findViewById(R.id.supply_demand_title);	
				txt.setText("合租形式");
				publish_house_houseAge_layout.setVisibility(View.GONE);					
			}
			break;	
			case 3:	
			{	
				// Case 3 retitles four labels and hides the area, floor, setting, resideData,
				// supply-demand, houseAge, hezuxingshi, sexyaoqiu and picture rows.
				publish_xiaoqumingcheng_title.setText("期望地址");	
				publish_zujin_title.setText("期望租金");	
				publish_huxing_title.setText("期望户型");	
				publish_zhuangxiuqingkuang_title.setText("期望装修");
				publish_house_area_layout.setVisibility(View.GONE);
				publish_house_floor_layout.setVisibility(View.GONE);
				publish_house_setting_layout.setVisibility(View.GONE);
				publish_house_resideData_layout.setVisibility(View.GONE);
				publish_house_supply_demand_layout.setVisibility(View.GONE);
				publish_house_houseAge_layout.setVisibility(View.GONE);
				publish_house_hezuxingshi_layout.setVisibility(View.GONE);
				publish_house_sexyaoqiu_layout.setVisibility(View.GONE);
				publish_house_tupian_layout.setVisibility(View.GONE);	
			}
			break;	
			case 4:	
			{	
				// Case 4 is the only case that shows the zdzq row. Its price label is per day, and
				// it hides the contact email and QQ_MSN rows.
				publish_house_zdzq_layout.setVisibility(View.VISIBLE);	
				publish_xiaoqumingcheng_title.setText("名　　称");	
				publish_houseType_title.setText("房屋类型");	
				publish_zujin_title.setText("租　　金\n(元/天)");
				publish_house_laiyuan_layout.setVisibility(View.GONE);
				publish_house_huxing_layout.setVisibility(View.GONE);
				publish_house_floor_layout.setVisibility(View.GONE);
				publish_house_resideData_layout.setVisibility(View.GONE);
				publish_house_supply_demand_layout.setVisibility(View.GONE);
				publish_house_houseAge_layout.setVisibility(View.GONE);
				publish_house_hezuxingshi_layout.setVisibility(View.GONE);
				publish_house_sexyaoqiu_layout.setVisibility(View.GONE);
				publish_house_email_layout.setVisibility(View.GONE);
				publish_house_qqmsn_layout.setVisibility(View.GONE);
			}
			break;	
			case 5:	
			{
				// Case 5 relabels the price as a sale price per unit, shows the face row and hides
				// the transit rows.
				publish_zujin_title.setText("售    价\n(万元/套)");
				publish_houseType_title.setText("房屋类型");
				publish_house_face_layout.setVisibility(View.VISIBLE);					
				publish_house_resideData_layout.setVisibility(View.GONE);
				publish_house_supply_demand_layout.setVisibility(View.GONE);
				publish_house_hezuxingshi_layout.setVisibility(View.GONE);
				publish_house_sexyaoqiu_layout.setVisibility(View.GONE);
				publish_house_email_layout.setVisibility(View.GONE);
				publish_house_qqmsn_layout.setVisibility(View.GONE);
				publish_house_busluxian_layout.setVisibility(View.GONE);
				publish_house_subwayluxian_layout.setVisibility(View.GONE);
			}
			break;	
			default:
			{	
				// The default case shows the face row, labels the price per square metre, and
				// hides the layout, house type, setting and transit rows.
				publish_xiaoqumingcheng_title.setText("物业名或地址");	
				publish_zujin_title.setText("租　　金\n(元/平米)");
				publish_house_face_layout.setVisibility(View.VISIBLE);					
				publish_house_huxing_layout.setVisibility(View.GONE);
				publish_house_houseType_layout.setVisibility(View.GONE);
				publish_house_setting_layout.setVisibility(View.GONE);
				publish_house_houseAge_layout.setVisibility(View.GONE);
				publish_house_resideData_layout.setVisibility(View.GONE);
				publish_house_sexyaoqiu_layout.setVisibility(View.GONE);
				publish_house_busluxian_layout.setVisibility(View.GONE);
				publish_house_subwayluxian_layout.setVisibility(View.GONE);
				
			}
			break;	
		}
	}
	
	/**
	 * Fills the district spinner from listlevel2, starting at "dIndex". The last district whose
	 * name equals district_value takes over the selection instead, and it also sets district and
	 * reloads listlevel3 for that district.
	 */
	private void setDataArea(){
			selection=this.getIntent().getExtras().getInt("dIndex");
			String[] names=new String[listlevel2.size()];
			for (int i = 0; i < names.length; i++) {
				names[i]=listlevel2.get(i).name;
				if(names[i].equals(district_value)){
					selection=i;	
					district=listlevel2.get(i).areaid;
					listlevel3=Filter.getCitys_level3(listlevel2.get(i).areaid);
				}
			}
			ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
					this,
					android.R.layout.simple_spinner_item, names);
			adapter_sbsj_ssqy_value
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
			districtS.setAdapter(adapter_sbsj_ssqy_value);			
			districtS.setSelection(selection, true);	
			// A district change reloads the street list and rebuilds the street spinner, and only
			// then stores the new district id. The rebuilt street spinner starts at "sIndex" again
			// unless a street name matches street_value.
			districtS.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					parent.setVisibility(View.VISIBLE);
					listlevel3=Filter.getCitys_level3(listlevel2.get(position).areaid);
					setDataDistrict(false);
					district=listlevel2.get(position).areaid;
				}
	
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
	}
	
	/**
	 * Fills the street spinner from listlevel3, starting at "sIndex". If a street named
	 * street_value exists, that street is selected instead and its id is stored as streetId.
	 */
	private void setDataDistrict(final boolean relyExtras) {
		selection =this.getIntent().getExtras().getInt("sIndex");
		String[] names = new String[listlevel3.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = listlevel3.get(i).name;
			if(names[i].equals(street_value)){
				streetId=listlevel3.get(i).areaid;
				selection=i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		streetS.setAdapter(adapter_sbsj_ssqy_value);
		streetS.setSelection(selection, true);

		streetS.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				streetId=listlevel3.get(position).areaid;
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
	
	/**
	 * Kept as a field so that the house-type listener reads the same list that was chosen, by
	 * ListPageType, when the spinner was filled.
	 */
	List<Map<String, String>> list_zhuzhaileixing;
	
	/**
	 * Fills the attribute spinners one block after another. Each block takes a list from Filter,
	 * shows its "value" strings, and preselects by the edited listing's display name or by the
	 * current default id. It then installs a listener that stores the selected entry's "id" into
	 * the field sent with the request. ListPageType 4 switches the layout and house-type spinners
	 * to Filter.getroomType1().
	 */
	private void setDataclassify() {
		List<Map<String, String>> list =Filter.getroomType();
		switch (Near_House_ListPage_Activity.ListPageType) {
		case 4:				
				list = Filter.getroomType1();
				break;
		default:
			break;
		}
		int size = list.size();
		String[] names = new String[size];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).get("value");
			// selection is not reset before this loop. At the call in onCreate it is still 0,
			// because setDataArea runs later, so the first entry is shown when no name matches.
			if (names[i].equals(huxing_value)) {
				selection = i;
			}

		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, names);
		adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		huxingS.setAdapter(adapter_sbsj_ssqy_value);
		huxingS.setSelection(selection);
		huxingS.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// Rebuilds the list by the same rule as above, so that position maps to the entry
				// that was displayed.
				List<Map<String, String>> list =Filter.getroomType();
				switch (Near_House_ListPage_Activity.ListPageType) {
				case 4:				
						list = Filter.getroomType1();
						break;
				default:
					break;
				}				
				
				amount = list.get(position).get("id");
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 朝向
		final List<Map<String, String>> list_face = Filter.getFace();
		size = list_face.size();
		names = new String[size];
		for (int i = 0; i < names.length; i++) {
			names[i] = list_face.get(i).get("value");
			// Matches either the current FACE id or, in edit mode, the stored name; when several
			// entries match, the last one is chosen.
			if(FACE.equals(list_face.get(i).get("id"))||face_value.equals(names[i])){
				select=i;
			}
		}
		ArrayAdapter<String> adapter_face_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter_face_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		faceS.setAdapter(adapter_face_value);
		faceS.setSelection(select);
		faceS.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				FACE = list_face.get(position).get("id");
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 最短租期
		List<Map<String, String>> list_minday = Filter.getMINDAY();
		size = list_minday.size();
		names = new String[size];
		for (int i = 0; i < names.length; i++) {
			names[i] = list_minday.get(i).get("value");
			// select is not reset before this loop, so when nothing matches the spinner opens at
			// the index left over from the face block.
			if (MIN_DAYS.equals(list_minday.get(i).get("id"))||zdzq_value.equals(names[i])) {
				select = i;
			}
		}
		ArrayAdapter<String> adapter_minday_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, names);
		adapter_minday_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		publish_zdzq_value.setAdapter(adapter_minday_value);
		publish_zdzq_value.setSelection(select);
		publish_zdzq_value.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				List<Map<String, String>> list_minday = Filter.getMINDAY();
				MIN_DAYS= list_minday.get(position).get("id");
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		// 来源
		final List<Map<String, String>> list_laiyuan = Filter.getSOURCE();
		size = list_laiyuan.size();
		// From here on each block resets select to 0, so the first entry is the fallback.
		select = 0;
		names = new String[size];
		for (int i = 0; i < names.length; i++) {
			names[i] = list_laiyuan.get(i).get("value");
			if (laiyuan_value.equals(names[i])) {
				select = i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value1 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, names);
		adapter_sbsj_ssqy_value1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		laiyuanS.setAdapter(adapter_sbsj_ssqy_value1);
		laiyuanS.setSelection(select);
		laiyuanS
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						parent.setVisibility(View.VISIBLE);
						List<Map<String, String>> list_laiyuan = Filter.getSOURCE();
						source = list_laiyuan.get(position).get("id");
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// 居住要求
		final List<Map<String, String>> list_Sex = Filter.getSEX();
		size = list_Sex.size();
		select = 0;
		names = new String[size];
		for (int i = 0; i < names.length; i++) {
			names[i] = list_Sex.get(i).get("value");
			if (sexyaoqiu_value.equals(names[i])) {
				select = i;
			}
		}
		ArrayAdapter<String> adapter_Sex_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter_Sex_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		publish_sexyaoqiu_value.setAdapter(adapter_Sex_value);
		publish_sexyaoqiu_value.setSelection(select);
		publish_sexyaoqiu_value
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						parent.setVisibility(View.VISIBLE);
						sex = list_Sex.get(position).get("id");
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// 租房方式
		final List<Map<String, String>> list_mode = Filter.getmode();
		size = list_mode.size();
		select = 0;
		names = new String[size];
		for (int i = 0; i < names.length; i++) {
			names[i] = list_mode.get(i).get("value");
			if (fangshi_value.equals(names[i])) {
				select = i;
			}
		}
		ArrayAdapter<String> adapter_tmp_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter_tmp_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		fangshiS.setAdapter(adapter_tmp_value);
		fangshiS.setSelection(select);
		fangshiS.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				mode = list_mode.get(position).get("id");
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		

		list_zhuzhaileixing = Filter.getroomType3();
		switch (Near_House_ListPage_Activity.ListPageType) {
		case 4:				
			list_zhuzhaileixing = Filter.getroomType1();
				break;
		default:
			break;
		}
		size = list_zhuzhaileixing.size();
		select = 0;
		names = new String[size];
		for (int i = 0; i < names.length; i++) {
			names[i] = list_zhuzhaileixing.get(i).get("value");
			if (houseType_value.equals(names[i])) {
				select = i;
				// The matching entry's id is stored at once, so an edited listing keeps its house
				// type even if the spinner never reports a selection.
				houseType=list_zhuzhaileixing.get(i).get("id");
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value2 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, names);
		adapter_sbsj_ssqy_value2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		zhuzhaileixingS.setAdapter(adapter_sbsj_ssqy_value2);
		zhuzhaileixingS.setSelection(select);
		zhuzhaileixingS
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						parent.setVisibility(View.VISIBLE);
						Filter.getroomType3();
						switch (Near_House_ListPage_Activity.ListPageType) {
						case 4:				
							Filter.getroomType1();
								break;
						default:
							break;
						}	
						// The id is read from list_zhuzhaileixing, the list chosen during setup,
						// so it stays aligned with the displayed entries.
						houseType =list_zhuzhaileixing.get(position).get("id");
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// 装修情况
		final List<Map<String, String>> list_fitment = Filter.getroomFitment();
		size = list_fitment.size();
		select = 0;
		names = new String[size];
		for (int i = 0; i < names.length; i++) {
			names[i] = list_fitment.get(i).get("value");
			if (zhuangxiuqingkuang_value.equals(names[i])) {
				select = i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value3 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, names);
		adapter_sbsj_ssqy_value3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		zhuangxiuqingkuangS.setAdapter(adapter_sbsj_ssqy_value3);
		zhuangxiuqingkuangS.setSelection(select);
		zhuangxiuqingkuangS
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						parent.setVisibility(View.VISIBLE);
						fitment = list_fitment.get(position).get("id");
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		
		// 供求关系
		final List<Map<String, String>> list_songqiuguanxi =Filter.getSUPPLYhouse(item_title);
		// The supply-demand choices depend on the "item_title" extra.
		size = list_songqiuguanxi.size();
		select = 0;
		names = new String[size];
		for (int i = 0; i < names.length; i++) {
			names[i] = list_songqiuguanxi.get(i).get("value");
			if (supply_demand_value.equals(names[i])) {
				select = i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value4 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, names);
		adapter_sbsj_ssqy_value4
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		gongqiuguanxiS.setAdapter(adapter_sbsj_ssqy_value4);
		gongqiuguanxiS.setSelection(select);
		gongqiuguanxiS
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						parent.setVisibility(View.VISIBLE);
						supply_demand = list_songqiuguanxi
								.get(position).get("id");
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});		
	}
	
	private RadioGroup.OnCheckedChangeListener publish_radios_valueL = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any other checked id leaves isShow unchanged.
			if (checkedId == R.id.publish_radioyes_value) {
				isShow = "1";
			} else if (checkedId == R.id.publish_radiono_value) {
				isShow = "0";
			}
		}
	};

	/**
	 * Opens a system chooser for any image type. The result comes back to onActivityResult with
	 * request code 1.
	 */
	private void openPics() {
		Intent intent = new Intent();
		intent.setType("image/*");											
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
	}

	/**
	 * Runs on the UI thread after the pictures are uploaded. It copies the boxes into the request
	 * fields once more and starts the listing request without a wait dialog, since the dialog
	 * shown by uploadtimg is still open and mHandler cancels it. A blank area is sent as "0",
	 * while blank floor and houseAge boxes keep their previous values ("1" and "0" at first).
	 */
	private void setDefaultValues()	{
		title = publish_biaoti_value.getText().toString();
		areaAddress =publish_xiaoqumingcheng_value.getText().toString();
		area = "0";
		if(!publish_area_value.getText().toString().equals("")){area = publish_area_value.getText().toString();}
		if(!publish_floor_value.getText().toString().equals("")){floor = publish_floor_value.getText().toString();}
		price = publish_zujin_value.getText().toString();
		setting = publish_setting_value.getText().toString();
		contents = publish_textview_describe_value.getText().toString();
		contact = publish_lianxiren_value.getText().toString();
		busline = publish_busluxian_value.getText().toString();
		subwayline = publish_subwayluxian_value.getText().toString();
		tel =   publish_lianxidianhua_value.getText().toString();
		EMail = publish_email_value.getText().toString();
		QQ_MSN = publish_qqmsn_value.getText().toString();			
		resideData = publish_resideData_value.getText().toString();
		if(!publish_fangling_value.getText().toString().equals("")){houseAge = publish_fangling_value.getText().toString();}
		insertHouse(false);
	}

	/**
	 * Copies the boxes into the request fields and checks, in a fixed order for the current
	 * ListPageType, that the required ones are filled. The first empty field gets focus and a
	 * message dialog, and false stops publishing; true lets onClick start the upload.
	 */
	private boolean isDefaultValuesAvalible(){
		title = publish_biaoti_value.getText().toString();
		areaAddress = publish_xiaoqumingcheng_value.getText().toString();
		area = publish_area_value.getText().toString();
		if(!publish_floor_value.getText().toString().equals("")){floor = publish_floor_value.getText().toString();}
		price = publish_zujin_value.getText().toString();
		setting = publish_setting_value.getText().toString();
		contents = publish_textview_describe_value.getText().toString();
		contact = publish_lianxiren_value.getText().toString();
		busline = publish_busluxian_value.getText().toString();
		subwayline = publish_subwayluxian_value.getText().toString();
		tel = publish_lianxidianhua_value.getText().toString();
		EMail = publish_email_value.getText().toString();
		QQ_MSN = publish_qqmsn_value.getText().toString();
		resideData = publish_resideData_value.getText().toString();
		if(!publish_fangling_value.getText().toString().equals("")){houseAge = publish_fangling_value.getText().toString();}
		switch (Near_House_ListPage_Activity.ListPageType) 
		{
		case 1:		
			{if (title.equals("")){
					publish_biaoti_value.setFocusableInTouchMode(true);
					publish_biaoti_value.requestFocus();
					showMsg("标题不能为空");	
					return false;
				}
				if (areaAddress.equals("")) {
					showMsg("地址名称不能为空");
					publish_xiaoqumingcheng_value.setFocusableInTouchMode(true);
					publish_xiaoqumingcheng_value.requestFocus();	
					return false;
				}
				if (area.equals("")) {
					showMsg("面积不能为空");
					publish_area_value.setFocusableInTouchMode(true);
					publish_area_value.requestFocus();	
					return false;
				}			

				if (publish_floor_value.getText().toString().equals("")) {
					publish_floor_value.setFocusableInTouchMode(true);
					publish_floor_value.requestFocus();
					showMsg("楼层不能为空");
					return false;
				}
				if (price.equals("")) {
						showMsg("金额不能为空");
						publish_zujin_value.setFocusableInTouchMode(true);
						publish_zujin_value.requestFocus();
						return false;
					}

					if (contact.equals("")) {
						showMsg("联系人不能为空");
						publish_lianxiren_value.setFocusableInTouchMode(true);
						publish_lianxiren_value.requestFocus();
						return false;
					}
					if (tel.equals("")) {
						showMsg("联系电话不能为空");
						publish_lianxidianhua_value.setFocusableInTouchMode(true);
						publish_lianxidianhua_value.requestFocus();
						return false;
					}	
					if (contents.equals("")) {
						showMsg("内容不能为空");
						publish_textview_describe_value.setFocusableInTouchMode(true);
						publish_textview_describe_value.requestFocus();
						return false;
					}
				}
				break;

		case 2:	
			{				
					if (title.equals("")) {
						publish_biaoti_value.setFocusableInTouchMode(true);
						publish_biaoti_value.requestFocus();
						showMsg("标题不能为空");
						return false;
					}
				if (areaAddress.equals("")) {
					showMsg("小区名称不能为空");
					publish_xiaoqumingcheng_value.setFocusableInTouchMode(true);
					publish_xiaoqumingcheng_value.requestFocus();
					return false;
					}

				if (area.equals("")) {
					showMsg("面积不能为空");
					publish_area_value.setFocusableInTouchMode(true);
					publish_area_value.requestFocus();
					return false;
					}
				if (publish_floor_value.getText().toString().equals("")) {
						publish_floor_value.setFocusableInTouchMode(true);
						publish_floor_value.requestFocus();
						showMsg("楼层不能为空");
						return false;
					}

				if (price.equals("")) {
						showMsg("金额不能为空");
						publish_zujin_value.setFocusableInTouchMode(true);
						publish_zujin_value.requestFocus();
						return false;
					}					
					if (contact.equals("")) {
						showMsg("联系人不能为空");
						publish_lianxiren_value.setFocusableInTouchMode(true);
						publish_lianxiren_value.requestFocus();
						return false;
					}
					if (tel.equals("")) {
						showMsg("联系电话不能为空");
						publish_lianxidianhua_value.setFocusableInTouchMode(true);
						publish_lianxidianhua_value.requestFocus();
						return false;
					}
					if (contents.equals("")) {
						showMsg("内容不能为空");
						publish_textview_describe_value.setFocusableInTouchMode(true);
						publish_textview_describe_value.requestFocus();
						return false;
					}
				}
				break;

		// Case 3 checks neither area nor floor, since setFilterViews hides both rows for it.
		case 3:	
			{				
					if (title.equals("")) {
						publish_biaoti_value.setFocusableInTouchMode(true);
						publish_biaoti_value.requestFocus();
						showMsg("标题不能为空");
						return false;
					}

				if (areaAddress.equals("")) {
					showMsg("期望地址不能为空");
					publish_xiaoqumingcheng_value.setFocusableInTouchMode(true);
					publish_xiaoqumingcheng_value.requestFocus();
					return false;
					}
				if (price.equals("")) {
						showMsg("期望金额不能为空");
						publish_zujin_value.setFocusableInTouchMode(true);
						publish_zujin_value.requestFocus();
						return false;
					}
					if (contact.equals("")) {
						showMsg("联系人不能为空");
						publish_lianxiren_value.setFocusableInTouchMode(true);
						publish_lianxiren_value.requestFocus();
						return false;
					}
					if (tel.equals("")) {
						showMsg("联系电话不能为空");
						publish_lianxidianhua_value.setFocusableInTouchMode(true);
						publish_lianxidianhua_value.requestFocus();
						return false;
					}
					if (contents.equals("")) {
						showMsg("内容不能为空");
						publish_textview_describe_value.setFocusableInTouchMode(true);
						publish_textview_describe_value.requestFocus();
						return false;
					}
				}
			break;		

		// Case 4 skips the floor check because its floor row is hidden.
		case 4:	
			{					
					if (title.equals("")) {
						publish_biaoti_value.setFocusableInTouchMode(true);
						publish_biaoti_value.requestFocus();
						showMsg("标题不能为空");
						return false;
					}
				if (areaAddress.equals("")) {
					publish_xiaoqumingcheng_value.setFocusableInTouchMode(true);
					publish_xiaoqumingcheng_value.requestFocus();
					showMsg("位置不能为空");
					return false;
					}
				if (area.equals("")) {
					showMsg("面积不能为空");
					publish_area_value.setFocusableInTouchMode(true);
					publish_area_value.requestFocus();
					return false;
					}
				if (price.equals("")) {
						showMsg("租金不能为空");
						publish_zujin_value.setFocusableInTouchMode(true);
						publish_zujin_value.requestFocus();
						return false;
					}		
					if (contact.equals("")) {
						showMsg("联系人不能为空");
						publish_lianxiren_value.setFocusableInTouchMode(true);
						publish_lianxiren_value.requestFocus();
						return false;
					}
					if (tel.equals("")) {
						showMsg("联系电话不能为空");
						publish_lianxidianhua_value.setFocusableInTouchMode(true);
						publish_lianxidianhua_value.requestFocus();
						return false;
					}
					if (contents.equals("")) {
						showMsg("内容不能为空");
						publish_textview_describe_value.setFocusableInTouchMode(true);
						publish_textview_describe_value.requestFocus();
						return false;
					}
				}

				break;
		case 5:	
		 {		
					if (title.equals("")) {
						showMsg("标题不能为空");
						publish_biaoti_value.setFocusableInTouchMode(true);
						publish_biaoti_value.requestFocus();
						return false;
					}

					if (areaAddress.equals("")) {
						showMsg("小区名称不能为空");
						publish_xiaoqumingcheng_value.setFocusableInTouchMode(true);
						publish_xiaoqumingcheng_value.requestFocus();
						return false;
					}
					if (area.equals("")) {
						showMsg("面积不能为空");
						publish_area_value.setFocusableInTouchMode(true);
						publish_area_value.requestFocus();
						return false;
					}
					if (floor.equals("")) {
						publish_floor_value.setFocusableInTouchMode(true);
						publish_floor_value.requestFocus();
						showMsg("楼层不能为空");
						return false;
					}
					if (price.equals("")) {
						showMsg("售价不能为空");
						publish_zujin_value.setFocusableInTouchMode(true);
						publish_zujin_value.requestFocus();
						return false;
					}
					if (contact.equals("")) {
						showMsg("联系人不能为空");
						publish_lianxiren_value.setFocusableInTouchMode(true);
						publish_lianxiren_value.requestFocus();
						return false;
					}
					if (tel.equals("")) {
						showMsg("联系电话不能为空");
						publish_lianxidianhua_value.setFocusableInTouchMode(true);
						publish_lianxidianhua_value.requestFocus();
						return false;
					}
					if (contents.equals("")) {
						showMsg("内容不能为空");
						publish_textview_describe_value.setFocusableInTouchMode(true);
						publish_textview_describe_value.requestFocus();
						return false;
					}
				}
				break;
		// The default case checks contents before contact and tel, so an empty description is
		// reported first.
		default:
		{	
				if (title.equals("")) {
					showMsg("标题不能为空");
					publish_biaoti_value.setFocusableInTouchMode(true);
					publish_biaoti_value.requestFocus();
					return false;
				}
				if (areaAddress.equals("")) {
					showMsg("物业或地址名称不能为空");
					publish_xiaoqumingcheng_value.setFocusableInTouchMode(true);
					publish_xiaoqumingcheng_value.requestFocus();
					return false;
					}
				if (area.equals("")) {
					showMsg("面积不能为空");
					publish_area_value.setFocusableInTouchMode(true);
					publish_area_value.requestFocus();
					return false;
					}
				if (floor.equals("")) {
						publish_floor_value.setFocusableInTouchMode(true);
						publish_floor_value.requestFocus();
						showMsg("楼层不能为空");
						return false;
					}

					if (price.equals("")) {
						showMsg("租金不能为空");
						publish_zujin_value.setFocusableInTouchMode(true);
						publish_zujin_value.requestFocus();
						return false;
					}
					if (contents.equals("")) {
						showMsg("内容不能为空");
						publish_textview_describe_value.setFocusableInTouchMode(true);
						publish_textview_describe_value.requestFocus();
						return false;
					}
					if (contact.equals("")) {
						showMsg("联系人不能为空");
						publish_lianxiren_value.setFocusableInTouchMode(true);
						publish_lianxiren_value.requestFocus();
						return false;
					}				
					if (tel.equals("")) {
						showMsg("电话不能为空");
						publish_lianxidianhua_value.setFocusableInTouchMode(true);
						publish_lianxidianhua_value.requestFocus();
						return false;
					}
				}
				break;
			}
		return true;
	}
			
	/**
	 * Only request code 1, the image chooser, is handled here. The picked content URI is queried
	 * for its "_data" column, and each returned row's path goes to setImage.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null) {
				System.out.println("多媒体数据");
				ContentResolver cr = this.getContentResolver();
				Uri uri = data.getData();
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String pathString = cursor.getString(cursor
								.getColumnIndex("_data"));
						setImage(new File(pathString));
					}
					cursor.close();
				}
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Views are matched by identity. Any other view is looked up among the four thumbnails, and a
	 * tap on one opens HandleListItem for that slot and its file.
	 */
	@Override
	public void onClick(View v) {
		if (info_title_button == v) {
			finish();
		} else if (publish_button_takephoto == v) {
			// Both photo buttons stop at four pictures, the size of the slot arrays.
			if (Currentimageindex < 4) {
				// Stores this activity in CameraEngine's static field before starting it, as the
				// CameraImpl to receive the photo.
				CameraEngine.cameraImpl = this;
				Intent i=new Intent(this,CameraEngine.class);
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
			// Validation must pass before anything is uploaded; uploadtimg then chains into the
			// listing request.
			if (isDefaultValuesAvalible()) {
				uploadtimg();
			}
		} else {
			for (int i = 0; i < imageIDs.length; i++) {
				if (imageViews[i] == v) {
					HandleListItem(i, files[i]);
					return;
				}
			}
		}
	}
	
	/**
	 * Sends the listing on a worker thread. Without subid it posts an insert request built by
	 * CreateData.GetInsertHouse; otherwise it posts an edit request for subid built by
	 * GetEditHouse, which takes its own argument order. Each goes to its own service endpoint and
	 * action. The raw reply goes to startParserData, which reports back through mHandler. When
	 * wait is true a dialog is shown first, and the handler cancels it.
	 */
	private void insertHouse(boolean wait) {
		if (wait) {
			WaitUI.Show(this, "连接中...");
		}
		Thread thread=new Thread() {
			public void run() {				
				String TEMPstring ; 
				String string;
				if(subid==null){					
					TEMPstring = CreateData.GetInsertHouse( typeId,typeId2, Static.loginUser,Static.getInstance().getCurrentCitytItem().id,
							district,streetId,title,source,areaAddress,amount,area,floor,
							price,houseType,setting,fitment,contents,contact,busline,subwayline,tel,EMail,
							QQ_MSN,resideData,supply_demand,houseAge,image,isShow,mode,FACE,MIN_DAYS,sex);
					string = HttpConnect.sendDataByHttpPost("http://face.service.example/release.asmx",TEMPstring, "\"http://face.service.example/InsertHouse\"");
				}else{
					TEMPstring = CreateData.GetEditHouse(subid,Static.loginUser,typeId,typeId2,district,streetId,title,source,
							areaAddress,amount,area,floor,price,houseType,setting,
							fitment,contents,contact,tel,EMail,QQ_MSN,resideData,houseAge,image,isShow,mode,FACE,busline,subwayline,supply_demand,MIN_DAYS,sex);
					string = HttpConnect.sendDataByHttpPost("http://face.service.example/EditInfo.asmx",TEMPstring, "\"http://face.service.example/EditHouse\"");
				}				
				startParserData(string);
			}
		};
		thread.start();
	}

	/**
	 * Runs on the worker thread. A null or empty reply, or any exception while parsing, posts
	 * HandleType_ERROR. Otherwise the parsed result is stored in tResultInfo before
	 * HandleType_LoadData is posted, so the handler reads the new reply.
	 */
	public void startParserData(String string) {
		try {
			if (string == null || string.equals("")) {
				startHandler(HandleType_ERROR);
			}else {
				tResultInfo = DomPaserXML.getInstance().getTResultInfo(string,"utf-8");
				endParserData();
			}
		} catch (Exception e) {
			startHandler(HandleType_ERROR);
		}
	}
	
	public void endParserData() {
		startHandler(HandleType_LoadData);
	}


	/**
	 * Each overload wraps the code in a new Message for mHandler, adding a bitmap in obj or a
	 * position in arg1. They can be called from any thread.
	 */
	protected void startHandler(int handelType) {
		Message msg =new Message();
		msg.what=handelType;
		mHandler.sendMessage(msg);	
	}

	protected void startHandler(int handelType,Bitmap file) {
		Message msg=new Message();
		msg.what=handelType;
		msg.obj=file;
		mHandler.sendMessage(msg);	
	}
	
	protected void startHandler(int handelType,int position) {
		Message msg=new Message();
		msg.what=handelType;
		msg.arg1=position;			
		mHandler.sendMessage(msg);	
	}
	
	/**
	 * Created during construction on the UI thread, so messages posted by the worker threads are
	 * handled on the UI thread. LoadData shows the service error if there is one, otherwise the
	 * result text. ERROR shows a generic input-error message, continue starts the listing step,
	 * and LoadImg fills a picture slot.
	 */
	private Handler mHandler = new Handler()
	{@Override public void handleMessage(Message msg) {			
			int type = msg.what;
			switch(type) {	
			case HandleType_LoadData:	
				{WaitUI.Cancel();
					if(tResultInfo.ERROR!=null&&!tResultInfo.ERROR.equals("")){
						WaitUI.Cancel();	
						showMsg(tResultInfo.ERROR);
					}else{						
						// A result containing "成功" sets insertHouseOk, so closing the dialog ends
						// the activity.
						if(tResultInfo.RESULT.indexOf("成功")>=0){insertHouseOk=true;}
						showMsg(tResultInfo.RESULT);						
					}
				}
				break;
			case HandleType_ERROR:	
				{
					WaitUI.Cancel();
					showMsg("参数输入错误");					
				}
				break;

			case HandleType_continue:	
				setDefaultValues();
				break;
			case HandleType_LoadImg:	
					setImage((Bitmap)msg.obj);
					break;	
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Shows caption in a dialog with one OK button. When insertHouseOk is set, pressing OK clears
	 * the flag and finishes the activity; otherwise it only closes the dialog.
	 */
	public void showMsg(String caption) {
		Dialog dialog =new AlertDialog.Builder(this)
				.setTitle("提示").setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(caption)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						if(insertHouseOk){
							insertHouseOk=false;
							finish();
						}
					}
				}).create();
		dialog.show();
	}


	/**
	 * CameraImpl callback carrying a captured photo file, handled the same way as a picked
	 * picture.
	 */
	@Override
	public void receivefile(File file) {
		setImage(file);		
	}

	/**
	 * Loads the file downsampled so that neither side exceeds 500 pixels. A null bitmap from a
	 * failed read is ignored by setImage(Bitmap).
	 */
	void setImage(File file) {
		Bitmap bitmap = revitionImageSize(file.getAbsolutePath(), 500);
		setImage(bitmap);
	}

	/**
	 * Places bitmap into the next free slot. A thumbnail a quarter of the screen width minus 8
	 * pixels wide, keeping the aspect ratio, goes to the view, and the full bitmap is written to a
	 * GUID-named file for upload. For a 720-pixel screen and a 400x300 bitmap, the thumbnail is
	 * 172 wide and 172*300/400 = 129 high. A null bitmap, or a call with all four slots full,
	 * changes nothing.
	 */
	void setImage(final Bitmap bitmap){
		if (bitmap != null) {
			if (Currentimageindex < 4) {				
				Bitmap bitmapShow =ImageEngine.ZoomImage(bitmap,Static.getInstance().GetScreen().width/4-8,(Static.getInstance().GetScreen().width/4-8)*bitmap.getHeight()/bitmap.getWidth());
				File f=ImageEngine.bitmap2File(bitmap,Static.getInstance().GenerateGUID() + ".jpg");
				files[Currentimageindex] = f;
				imageViews[Currentimageindex].setImageBitmap(bitmapShow);
				imageViews[Currentimageindex].setVisibility(ImageView.VISIBLE);
				imageViews[Currentimageindex].invalidate();
				Currentimageindex++;
			}
		}
	}
		
	/**
	 * Decodes the file twice. The first pass reads only the dimensions; the second decodes with
	 * the smallest power-of-two sample size that brings both sides down to size or less. Any I/O
	 * or decode exception is printed, and null is returned.
	 */
	private Bitmap revitionImageSize(String path, int size) {
		Bitmap bitmap = null;
		try {
			InputStream temp = new FileInputStream(new File(path));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try {
				BitmapFactory.decodeStream(temp, null, options);
			} finally {
				temp.close();
			}
			// 求出使宽高都不超过size的2的幂次缩放倍数
			int i = 0;
			while ((options.outWidth >> i) > size
					|| (options.outHeight >> i) > size) {
				i += 1;
			}
			InputStream temp1 = new FileInputStream(new File(path));
			// For a 2000x1500 image and size 500, the loop stops at i = 2, where the sides are
			// 500x375, so inSampleSize is 4.
			options.inSampleSize = (int) Math.pow(2, i);
			options.inJustDecodeBounds = false;
			try {
				bitmap = BitmapFactory.decodeStream(temp1, null, options);
			} finally {
				temp1.close();
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}



	/**
	 * Redraws the slots after a delete. Each slot with a file below Currentimageindex reloads its
	 * bitmap from that file and is shown; a slot whose file sits at or past that index has its
	 * image cleared.
	 */
	void upDateFile2ImageView() {
		for (int i = 0; i < 4; i++) {
			if (files[i] != null && imageViews[i] != null) {
				if(i<Currentimageindex){
					Bitmap bitmap= ImageEngine.readSDBitmap(files[i],this);
					imageViews[i].setImageBitmap(bitmap);
					imageViews[i].setVisibility(View.VISIBLE);
					imageViews[i].invalidate();
				}
				else
				{
				imageViews[i].setImageBitmap(null);
				}
			}
		}
	}
		
/**
 * Removes entry indexForDelete from objs in place and returns the same array. Removing the last
 * filled entry, at Currentimageindex - 1, just clears it; otherwise each later entry shifts one
 * place left. temp has one extra slot, so the shift can read temp[i + 1] at the end of a
 * four-entry array, where it is null. Each non-null view is registered for clicks again.
 */
public ImageView[] changeImageView(ImageView[] objs, int indexForDelete) {	
		         
		int size = objs.length;// 源数组大小
		ImageView[] temp = new ImageView[5];// 创建临时数组
		

		for (int i = 0; i <size;i++) {
			temp[i] = objs[i];// 把源数组的元素复制到临时数组中
			if(temp[i]!=null)
			temp[i].setOnClickListener(this);;
		}				

		if (indexForDelete==Currentimageindex-1){
			objs[indexForDelete]=null;			
		}else{
			for (int i = indexForDelete; i < size    ; i++) {
				
				objs[i] = temp[i + 1];// 把临时数组中的后一个元素复制回源数组
				if(objs[i]!=null)
				objs[i].setOnClickListener(this);
			}				
		}	
			
		return objs;
	}

/**
 * The same removal for the file slots. For files [a, b, c, null] with Currentimageindex 3,
 * deleting index 0 gives [b, c, null, null], and deleting index 2 gives [a, b, null, null].
 */
public File[] changeObj(File[] objs, int indexForDelete) {
				
			int size = objs.length;// 源数组大小
			File[] temp = new File[5];// 创建临时数组
			
			for (int i = 0; i <size;i++) {
				temp[i] = objs[i];// 把源数组的元素复制到临时数组中
			}				

			if (indexForDelete==Currentimageindex-1){
				objs[indexForDelete]=null;			
			}else{
				for (int i = indexForDelete; i < size    ; i++) {
					objs[i] = temp[i + 1];// 把临时数组中的后一个元素复制回源数组
				}				
			}	
				
			return objs;
		}
	
		
	/**
	 * Offers view or delete for a tapped thumbnail, using the file captured at the tap. View, item
	 * 0, opens that file through Static's image dialog. Delete shifts the files left, lowers the
	 * count, hides the view of the last filled slot and redraws the rest from their files.
	 */
	private void HandleListItem(final int index,final File file) {
		try {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(which==0){
						Static.getInstance().Imagedialog(file,Publish_HouseActivity.this);				
					}else{
					changeObj(files, index);
					// After the decrement, Currentimageindex points at the old last filled slot,
					// which is the one no longer needed and hidden here.
					Currentimageindex--;
					imageViews[Currentimageindex].setVisibility(View.GONE);
					upDateFile2ImageView();
					}
				}
			};
			String[] contract = { "查看", "删除" };
			new AlertDialog.Builder(this).setTitle("请选择").setItems(contract,listener).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads the filled slots in order on a worker thread. Each file is read, Base64-encoded and
	 * posted, and the returned picture name is appended with commas between names, for example
	 * "a.jpg,b.jpg". An empty name ends the thread early, leaving the ERROR message posted by
	 * startParseruploadtimg to cancel the dialog. Otherwise image is set and HandleType_continue
	 * hands over to setDefaultValues; with no pictures, image becomes empty and the listing is
	 * sent at once.
	 */
	private void uploadtimg() {
		WaitUI.Show(Publish_HouseActivity.this, "上传中...");
		new Thread() {
			public void run() {
				String TEMPstring;
				String string;
				String filebt = "";
				StringBuffer s = new StringBuffer();
				for (int i = 0; i < Currentimageindex; i++) {
					if (files[i] != null) {
						// Each picture is sent as its own request, so a failure partway through
						// stops before the listing request is made.
						TEMPstring = CreateData.GetUpLoadImage1( Base64.encode(FileEngine.Readfile(files[i])),"");
						string = HttpConnect.sendDataByHttpPost("http://face.service.example/release.asmx", TEMPstring,"\"http://face.service.example/UpLoadImage\"");
						filebt = startParseruploadtimg(string);
						if (filebt == null || filebt.equals("")) {
							return;
						}
						s.append(filebt);
						if (i != Currentimageindex - 1) {
							s.append(",");
						}
					}
				}
				image = s.toString();				
				startHandler(HandleType_continue);
			}
		}.start();
	}	

	/**
	 * Returns the picture name from an upload reply. A null or empty reply, a reply without an
	 * image name, or a parse exception posts HandleType_ERROR. Failed parses and empty replies
	 * return "", while a reply without a name returns its IMAGE value unchanged.
	 */
	public String startParseruploadtimg(String string) {
		try {
			if (string != null && !string.equals("")) {
				TResultInfo tResultInfo = DomPaserXML.getInstance().getTResultInfo(string, "utf-8");
				if (tResultInfo.IMAGE == null || tResultInfo.IMAGE.equals("")) {
					startHandler(HandleType_ERROR);
				}
				return tResultInfo.IMAGE;
				}
			else {
				startHandler(HandleType_ERROR);
				}
			} catch (Exception e) {
				startHandler(HandleType_ERROR);
				}
			return "";
		}
	

    /**
     * Pairs the analytics agent's resume and pause calls with the activity lifecycle, so each
     * session is reported.
     */
    @Override
   	protected void onResume() {
   		super.onResume();
   		MobclickAgent.onResume(this);
   	}
   	@Override
   	protected void onPause() {
   		super.onPause();
   		MobclickAgent.onPause(this);
   	}
     
}
