/*
 * Lets the user edit an existing house listing. onCreate binds the form views and fills every
 * spinner and text field from PublishedBaseActivity.tfCinfo. It shows or hides rows by
 * Near_House_ListPage_Activity.ListPageType and downloads the listing's existing pictures on a
 * worker thread. Spinner listeners keep string fields such as amount, source, houseType, typeId
 * and streetId in step with the selections, so those fields hold the coded values that get
 * submitted. The publish button first uploads each attached picture on a worker thread and joins
 * the returned names into image; it then posts HandleType_continue so setDefaultValues reads and
 * checks the text fields on the main thread before insertHouse runs. Pictures live in the parallel
 * four-slot arrays files and imageViews, with Currentimageindex counting the filled slots from the
 * front, and worker threads reach the views only by sending Messages to mHandler.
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
import android.util.Log;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Besides handling clicks for the back title, both photo buttons, the publish button and the four
 * thumbnails, the activity implements CameraImpl so onClick can hand itself to
 * CameraEngine.cameraImpl before starting the camera screen.
 */
public class Publish_House_EditActivity extends Activity implements View.OnClickListener ,CameraImpl{
	
	private TextView info_title_button;
	private TextView info_title_text2;
	String item_title;
	
	private EditText publish_setting_value;//设施
	private EditText publish_resideData_value;//入住时间
	
	private EditText publish_email_value;
	private EditText publish_qqmsn_value;
	private Spinner publish_zdzq_value;//最短租期
	private EditText publish_biaoti_value;
	private TextView publish_xiaoqumingcheng_title;//小区名称、标题
	
	private EditText publish_xiaoqumingcheng_value;//小区名称、标题
	private TextView publish_zujin_title;//租金、金额
	private EditText publish_zujin_value;
	private EditText publish_area_value;
	private EditText publish_floor_value;
	private EditText publish_lianxiren_value;
	private EditText publish_lianxidianhua_value;
	private EditText publish_busluxian_value;//公交路线
	private EditText publish_subwayluxian_value;//地铁路线
	private TextView publish_huxing_title;//户型、面积
	private TextView publish_houseType_title;//类型
	private EditText publish_hezuxingshi_value;//合作方式;
	private EditText publish_sexyaoqiu_value;//性别要求
	private TextView publish_zhuangxiuqingkuang_title;
	private EditText publish_fangling_value;
	
	private EditText publish_textview_describe_value;
	private RadioGroup publish_radios_value;
	private Button publish_button_takephoto;
	private Button publish_button_openphoto;
	private TextView startToPublish;
	
	private LinearLayout publish_house_huxing_layout;//户型
	private LinearLayout publish_house_laiyuan_layout;
	private LinearLayout publish_house_area_layout;
	private LinearLayout publish_house_floor_layout;
	private LinearLayout publish_house_zhuangxiuqingkuang_layout;
	private LinearLayout publish_house_busluxian_layout;//公交路线
	private LinearLayout publish_house_subwayluxian_layout;//地铁路线
	private LinearLayout publish_house_fangshi_layout;
	private LinearLayout publish_house_face_layout;
	private LinearLayout publish_house_houseType_layout;
	private LinearLayout publish_house_zdzq_layout;
	
	private LinearLayout publish_house_setting_layout;//设施
	private LinearLayout publish_house_resideData_layout;//入住时间
	
	private LinearLayout publish_house_supply_demand_layout;
	private LinearLayout publish_house_houseAge_layout;
	
	private LinearLayout publish_house_hezuxingshi_layout;//合作方式
	private LinearLayout publish_house_sexyaoqiu_layout;//性别要求
	private LinearLayout publish_house_email_layout;
	private LinearLayout publish_house_qqmsn_layout;
	private LinearLayout publish_house_xiaoqumingcheng_layout;
	private LinearLayout publish_house_tupian_layout;
	
	/**
	 * First- and second-level category codes. onCreate replaces typeId with the typeId extra, and
	 * every first-level selection replaces it again; typeId2 goes back to "-1" whenever the chosen
	 * first-level entry has no second-level list.
	 */
	String typeId="-1";
	String typeId2="-1";
	private Spinner districtS;//行政区域
	
	private Spinner streetS;//街道
	
	private Spinner huxingS;
	private Spinner laiyuanS;
	private Spinner fangshiS;//房源配置
	private Spinner zhuzhaileixingS;
	private Spinner zhuangxiuqingkuangS;
	private Spinner gongqiuguanxiS;
	private Spinner faceS;
	
	/**
	 * district holds the areaid of the chosen district. streetId holds the chosen street's spinner
	 * position written as a string (for example "3"), not a street id. Both stay "-1" until a
	 * selection or the sIndex extra sets them.
	 */
	String district="-1";
	String streetId="-1";
	String streetS_value;//街道名称
	/**
	 * Message codes for mHandler. They must stay distinct because handleMessage switches on
	 * msg.what, and a code with no case there is dropped.
	 */
	public final int HandleType_LoadData		= 0;
	public final int HandleType_Activity		= 1;
	public final int HandleType_ZoomImg			= 2;
	public final int HandleType_ERROR			= 3;
	public final int HandleType_continue			= 4;
	public final int HandleType_LoadImg			= 5;
	
	/**
	 * Parsed server reply. startParserData writes it on whichever thread calls it, and it is read
	 * only later in the HandleType_LoadData case, after the message hand-off.
	 */
	TResultInfo  tResultInfo;
	/**
	 * Set true only after a reply with an empty ERROR. showMsg's OK button then closes the
	 * activity and clears the flag, so later dialogs don't close it.
	 */
	private boolean insertHouseOk;
	/**
	 * Field initialisers run while the activity is constructed, before onCreate, so Static must
	 * already hold a current city at that point. This list of the city's districts feeds the
	 * district spinner and, by index, the street lookups.
	 */
	List<TItem> listlevel2=Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
	/**
	 * Streets of one district. onCreate and the district listener replace it, and setDataDistrict
	 * sizes the street spinner from it, so it must be set before that call.
	 */
	List<TItem> listlevel3 =null;
	/**
	 * Values gathered for submission. The spinner-backed ones start at a code ("9", "1", "39" and
	 * so on) and are replaced with the id of the matching list entry in setDataclassify or by the
	 * spinner listeners. floor and houseAge keep "1" and "0" when their text fields are left
	 * empty.
	 */
	private String title="";//标题
	private String source="1";//信息来源
	private String areaAddress="";//小区名称，详细位置
	private String amount="9";//户型。几室几厅
	private String area="";//面积
	private String floor="1";;//楼层
	private String price="";//租金
	private String houseType="9";//房屋类型
	private String setting="";//设施
	private String fitment="9";//装修情况
	private String contents="";//描述。内容
	
	private String contact="";//联系人
	private String busline="";//公交路线
	private String subwayline="";//地铁线路
	private String tel="";//联系电话
	
	private String EMail="";//邮箱
	private String QQ_MSN="";//qqmsn
	private String resideData="";//入住时间
	private String supply_demand="-1";//供求关系
	private String houseAge="0";//房龄
	/**
	 * Comma-separated picture names returned by the upload service, built in uploadtimg with no
	 * trailing comma; for example, three uploads give "a,b,c".
	 */
	private String image="";//图片
	private String isShow="0";//是否显示头像        1：显示 0:不显示
	private String MIN_DAYS="39";//最短租期
	private String mode="2";//房屋房源配置  2:匿名  3:经纪人
	private String FACE="";//街景封面图像方向
	//图片处理
		File[] files = new File[4];
		/**
		 * files[i] is the scaled picture shown in imageViews[i], and imageIDs[i] is the layout id
		 * used to find that view again. Slots 0 to Currentimageindex-1 are filled and the rest are
		 * empty, and every path that adds or deletes a picture must keep that order.
		 */
		ImageView[] imageViews = new ImageView[4];
		int[] imageIDs = new int[4];//imageId
		/**
		 * Count of filled slots, from 0 to 4. setImage increments it, the delete path in
		 * HandleListItem decrements it, and both photo buttons refuse once it reaches 4.
		 */
		int Currentimageindex;
		
		/**
		 * Maps the radio choice to isShow as "1" or "0". A checked id that matches neither button,
		 * such as -1 after the group is cleared, leaves the previous value.
		 */
		private RadioGroup.OnCheckedChangeListener publish_radios_valueL =
			new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.publish_radioyes_value) {
						isShow="1";
					}
					else if(checkedId == R.id.publish_radiono_value){
						isShow="0";
					}
				}
		};
		/**
		 * Created on the main thread while the activity is constructed, so it binds to the main
		 * looper. Every message posted from a worker thread runs here, where touching views and
		 * showing dialogs is allowed.
		 */
		private Handler mHandler = new Handler(){
			public void handleMessage(Message msg){
				switch(msg.what){
					// Final reply: cancels the wait dialog, then shows ERROR when it is non-empty.
					// Otherwise it marks success, so the dialog showing RESULT closes the activity
					// when confirmed.
					case HandleType_LoadData: {
						WaitUI.Cancel();
						if(tResultInfo.ERROR!=null&&!tResultInfo.ERROR.equals("")){
							showMsg(tResultInfo.ERROR);
						}else{
							insertHouseOk=true;
							showMsg(tResultInfo.RESULT);
						}
					}break;
					// Posted by startParserData and startParseruploadtimg on an empty reply, a
					// parse failure or a missing image name. It dismisses the wait dialog and
					// shows one fixed message.
					case HandleType_ERROR: 
						WaitUI.Cancel();
						showMsg("参数输入错误3");
						break;
					// Sent by uploadtimg once every picture has been uploaded. Validation runs
					// here rather than on the worker thread because it reads EditTexts and may
					// open dialogs.
					case HandleType_continue: 
							setDefaultValues();
						break;
					// One downloaded picture per message. A null bitmap from a failed download is
					// skipped, so it doesn't take a slot.
					case HandleType_LoadImg: {
						if (msg.obj != null) {
							setImage((Bitmap) msg.obj);
						}
					}break;
					default:
						break;
				}										
				super.handleMessage(msg);
			}
		};
	
	/**
	 * onCreate fills the whole form from the loaded record; the steps below depend on their order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_house);
		App app=(App)getApplication();
		app.getTuis().add(new TUI(this));
		
		// The launching Intent must carry extras. item_title, typeId, dIndex, sIndex, type1index,
		// type2index and indusID are read without checks; only firName is tested for presence.
		item_title=this.getIntent().getExtras().getString("item_title");
	   typeId= this.getIntent().getExtras().getString("typeId");
	    Log.i("createdata", "PublishedBaseActivity:"+PublishedBaseActivity.tfCinfo.toString());
		// Must run first: it binds every view field, and each setData call below dereferences
		// those fields.
		getneixieViews();
		// Fills the room type, source, house type, fitment, minimum term, supply-demand, facing
		// and mode spinners. It pre-selects the entries whose display text equals the loaded
		// record's values.
		setDataclassify();
		//设置地区
        setDataArea();
        //dIndex  区域id
        listlevel3=Filter.getCitys_level3(listlevel2.get(this.getIntent().getExtras().getInt("dIndex")).areaid);
        //街道
        setDataDistrict(true);
		
        // Before this call, setDataArea has chosen the district matching DISTRICT, listlevel3 has
        // been loaded for the district at the dIndex extra, and the street spinner has been set to
        // sIndex. The industry index here is SetListPageType.indestryID made zero-based (3 becomes
        // 2), and type1index picks the starting first-level entry.
        setDataclassify(SetListPageType.indestryID-1, true,getIntent().getExtras().getInt("type1index"));
        // Builds the second-level spinner for the same first-level index now. The first-level
        // listener rebuilds it again when that spinner reports its initial selection, with
        // firstSelection still true, so type2index is kept.
        setDataerjigenlei(SetListPageType.indestryID-1, getIntent().getExtras().getInt("type1index"),true,getIntent().getExtras().getInt("type2index"));
        // Every thumbnail starts hidden and clickable; setImage reveals a slot only when a picture
        // fills it.
        int imageIDs_1[]={R.id.publish_house_tupians_layout_0,R.id.publish_house_tupians_layout_1,R.id.publish_house_tupians_layout_2,
    			R.id.publish_house_tupians_layout_3,};
        	this. imageIDs=imageIDs_1;
        	for (int i = 0; i < imageIDs.length; i++) {
    			imageViews[i] = (ImageView) findViewById(imageIDs[i]);
    			imageViews[i].setVisibility(View.INVISIBLE);
    			imageViews[i].setOnClickListener(this);
    		}
        	
        	
        	// Copies the loaded record into the text fields; setDefaultValues later reads these
        	// back for submission.
        	publish_biaoti_value.setText(PublishedBaseActivity.tfCinfo.TITLE);
        	publish_textview_describe_value.setText(PublishedBaseActivity.tfCinfo.CONTENTS);
        	publish_lianxiren_value.setText(PublishedBaseActivity.tfCinfo.CONTACT);
        	publish_lianxidianhua_value.setText(PublishedBaseActivity.tfCinfo.TEL);
        	publish_email_value.setText(PublishedBaseActivity.tfCinfo.EMAIL);
        	publish_qqmsn_value.setText(PublishedBaseActivity.tfCinfo.IM);
        	publish_busluxian_value.setText(PublishedBaseActivity.tfCinfo.BUS_LINE);
        	publish_subwayluxian_value.setText(PublishedBaseActivity.tfCinfo.SUBWAY);
        	publish_hezuxingshi_value.setText(PublishedBaseActivity.tfCinfo.FITMENT);
        	publish_sexyaoqiu_value.setText(PublishedBaseActivity.tfCinfo.SETTING);
           // The price is shown after passing through Static.FormatPrice, not as the raw PRICE
           // value.
           String tempStringPRIce = Static.FormatPrice(PublishedBaseActivity.tfCinfo.PRICE);
        	publish_zujin_value.setText(tempStringPRIce);//租金
        	// AREA must be non-null, since equals is called on it. The unit suffixes are stripped
        	// longest first: "80平方米" becomes "80", whereas removing "平方" first would leave "80米".
        	String tEMP_areaString=PublishedBaseActivity.tfCinfo.AREA;//面积
        	if (!tEMP_areaString.equals("")) {
				tEMP_areaString=tEMP_areaString.replace("平方米", "").replace("平方", "");
			}
        	publish_area_value.setText(tEMP_areaString);
        	publish_xiaoqumingcheng_value.setText(PublishedBaseActivity.tfCinfo.HOUSE_NAME);
        	publish_floor_value.setText(PublishedBaseActivity.tfCinfo.FLOOR);
        	publish_setting_value.setText(PublishedBaseActivity.tfCinfo.SETTING);
        	publish_resideData_value.setText(PublishedBaseActivity.tfCinfo.RESIDE_DATE);
        	
        	//图片
        	
    		new Thread() {
    			@Override
    			public void run() {
    				if (PublishedBaseActivity.tfCinfo.imgs.size()<=4) {
    					for (String invalue : PublishedBaseActivity.tfCinfo.imgs) {
    						// A null bitmap is posted as well, and the LoadImg case ignores it.
    						Bitmap bitMap=ImageEngine.getBitmapByUrl(invalue);
    						startHandler(HandleType_LoadImg, bitMap);
    					}
    				}
    				
    			};
    		}.start();
	}
	private void setfenlei() {//一级分类
		LinearLayout yijifenlei_linearlayout=(LinearLayout) findViewById(R.id.pubish_yijifenlei_linearlayout);
		Spinner 一级分类=(Spinner) findViewById(R.id.publish_yijifenlei_value);
		LinearLayout 二级分类_layout=(LinearLayout) findViewById(R.id.publish_erjifenlei_layout);
		Spinner 二级分类=(Spinner) findViewById(R.id.publish_erjifenlei_value);
		
	}
	/**
	 * Builds the first-level category spinner for one industry index; relyExtras makes selectindex
	 * the starting entry. Each selection then sets typeId to the entry's code, shows its name in
	 * the header, records it with SetListPageType and rebuilds the second level. The listener
	 * parses the indusID extra with Integer.parseInt, so a missing or non-numeric extra throws
	 * there.
	 */
	private void setDataclassify(final int indusIndex,boolean relyExtras,final int selectindex) {
		LinearLayout yijifenlei_linearlayout=(LinearLayout) findViewById(R.id.pubish_yijifenlei_linearlayout);
		Spinner 一级分类=(Spinner) findViewById(R.id.publish_yijifenlei_value);
		final List<TItem> listIndustry=getDataclassify(indusIndex);
		String[] items = new String[listIndustry.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = listIndustry.get(i).name;
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
		this, android.R.layout.simple_spinner_item, items);
		adapter_sbsj_ssqy_value
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		一级分类.setAdapter(adapter_sbsj_ssqy_value);
		if (relyExtras) {//第一个选择框checkitem
			一级分类.setSelection(selectindex);
		}
		一级分类.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Starts true, so only the spinner's first callback, which reports the initial
			// selection, asks the second level to keep type2index. Later user choices rebuild the
			// second level without a forced selection, so it opens on its first entry.
			private boolean firstSelection = true;

			public void onItemSelected( AdapterView<?> parent, View view,
			int position, long id) {
			parent.setVisibility(View.VISIBLE);
			typeId=listIndustry.get(position).id;
			Log.e("typeIdtypeIdtypeIdtypeIdtypeIdtypeIdtypeId","="+typeId);
			TextView textView1_1 =(TextView) findViewById(R.id.info_title_text1_1);
			textView1_1.setText(listIndustry.get(position).name);
			SetListPageType.set_ListPage_childType(Integer.parseInt(getIntent()
			.getExtras().getString("indusID")), listIndustry
			.get(position).name);
			// On the initial callback the second-level list keeps the saved selection.
			setDataerjigenlei(Integer.parseInt(getIntent()
				.getExtras().getString("indusID")) - 1, position,firstSelection,getIntent().getExtras().getInt("type2index"));
			firstSelection = false;
			}
			public void onNothingSelected( AdapterView<?> parent) {
				}
			});
		}
	/**
	 * Builds the second-level spinner from getData二级分类. With relyExtras set, the starting entry is
	 * selectindex, unless an entry's code equals typeId, in which case the last such entry wins.
	 * An empty list hides the row and resets typeId2 to "-1"; otherwise each selection stores the
	 * entry's code in typeId2.
	 */
	private void setDataerjigenlei(final int indusIndex,int leibieIndex,boolean relyExtras,int selectindex){
		LinearLayout erjifenlei_linearLayout_2=(LinearLayout) findViewById(R.id.pubish_erjifenlei_linearlayout);
		Spinner publish_erjifenlei_value_2=(Spinner) findViewById(R.id.publish_erjifenlei_value);
		final List<TItem> listIndustry=getData二级分类(indusIndex, leibieIndex);
		String[] items = new String[listIndustry.size()];
		
		for (int i = 0; i < items.length; i++) {
			items[i] = listIndustry.get(i).name;
			if (listIndustry.get(i).id.equals(typeId)) {
				selectindex=i;
			}
		}
		if (items==null||items.length==0) {
			erjifenlei_linearLayout_2.setVisibility(View.GONE);
			typeId2="-1";
		}else{
			erjifenlei_linearLayout_2.setVisibility(View.VISIBLE);
			ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item, items);
			adapter_sbsj_ssqy_value
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
		publish_erjifenlei_value_2.setAdapter(adapter_sbsj_ssqy_value);
			if (relyExtras) {
				publish_erjifenlei_value_2.setSelection(selectindex);
			}
		
		publish_erjifenlei_value_2.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected( AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				typeId2=listIndustry.get(position).id;
			}
			public void onNothingSelected( AdapterView<?> parent) {
			}
		});
		}		
	}
	/**
	 * 行业
	 */
	private List<TItem> getDataIndustyr(){
		// Lists industries with 1-based position ids, keeping only positions 0, 1, 2 and 4; with
		// five industries the ids are "1", "2", "3" and "5".
		List<TItem> list=new ArrayList<TItem>();
		TClassify classify = Static.getInstance().gettClassify();
		int length = classify.tIndustries.size();
		for (int i = 0; i < length; i++) {
			TIndustry tIndustry=classify.tIndustries.elementAt(i);
			TItem item=new TItem();
			item.name=tIndustry.name;
			item.id=String.valueOf(i+1);
			if (i==0||i==1||i==2||i==4) {
				list.add(item);
			}
		}
		return list;
	}
	/**
	 * 分类，一级分类
	 */
	private List<TItem> getDataclassify(int 行业索引){
		// Turns an industry's first-level items into TItems whose id is the item's code.
		// Vector.elementAt throws if the index is outside the industry list.
		List<TItem> list=new ArrayList<TItem>();
		TClassify classify = Static.getInstance().gettClassify();
		Vector<TItem> vector = classify.tIndustries.elementAt(行业索引).tItems;
		int length=vector.size();
		for (int i=0;i<length;i++) {
			TItem item=new TItem();
			item.name=vector.elementAt(i).name;
			item.id=vector.elementAt(i).code;
			list.add(item);
		}
		return list;
	}
	/**
	 * 二级分类
	 */
	private List<TItem> getData二级分类(int 行业索引,int 一级分类索引){
		// Returns an empty list when the industry has no first-level items. Otherwise the
		// first-level index must be in range, and each sub-item's code becomes the id.
		List<TItem> list=new ArrayList<TItem>();
		TClassify classify = Static.getInstance().gettClassify();
		Vector<TItem> vector = classify.tIndustries.elementAt(行业索引).tItems;
		if (!vector.isEmpty()) {
			Vector<TSubitem> vector2 = vector.elementAt(一级分类索引).tSubitems;
			int length=vector2.size();
			for (int i = 0; i < length; i++) {
				TItem item = new TItem();
				item.id = vector2.elementAt(i).code;
				item.name = vector2.elementAt(i).name;
				list.add(item);
			}
			return list;
		}
		return list;
	}
	
	/**
	 * Finds and wires all form views. The header shows the firName extra if present, plus the
	 * login name or the anonymous label, and the publish button is relabelled for editing.
	 * setFilterViews is called last because it changes the visibility of layout fields that must
	 * already be found.
	 */
	private void getneixieViews() {
		TextView textView1_1 =(TextView) findViewById(R.id.info_title_text1_1);
		if (this.getIntent().getExtras().containsKey("firName")) {
			textView1_1.setText(getIntent().getExtras().getString("firName"));
		}
		info_title_text2 =(TextView) findViewById(R.id.info_title_text2);
		if (Static.getInstance().isLogin) {
			info_title_text2.setText(Static.getInstance().loginUser);
		}else {
			info_title_text2.setText("匿名发布");}
		info_title_button= (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);
		
		publish_biaoti_value=(EditText) findViewById(R.id.publish_biaoti_value);//标题
		districtS=(Spinner) findViewById(R.id.publish_district_value);//行政区域
		streetS=(Spinner) findViewById(R.id.publish_street_value);//街道
		huxingS=(Spinner) findViewById(R.id.publish_huxing_value);//户型。几室几厅
		
		laiyuanS=(Spinner) findViewById(R.id.publish_laiyuan_value);
		fangshiS=(Spinner) findViewById(R.id.publish_fangshi_value);//房源配置
		zhuzhaileixingS=(Spinner) findViewById(R.id.publish_houseType_value);
		gongqiuguanxiS=(Spinner) findViewById(R.id.publish_supply_demand_value);
		faceS=(Spinner) findViewById(R.id.publish_face_value);//方向
		
		publish_fangling_value=(EditText) findViewById(R.id.publish_houseAge_value);
		publish_xiaoqumingcheng_value=(EditText) findViewById(R.id.publish_xiaoqumingcheng_value);
		publish_area_value=(EditText) findViewById(R.id.publish_area_value);
		publish_floor_value=(EditText) findViewById(R.id.publish_floor_value);
		zhuangxiuqingkuangS=(Spinner) findViewById(R.id.publish_zhuangxiuqingkuang_value);
		publish_busluxian_value=(EditText) findViewById(R.id.	publish_busluxian_value);//公交路线
		publish_subwayluxian_value=(EditText) findViewById(R.id.publish_subwayluxian_value);//地铁路线
		publish_zujin_value=(EditText) findViewById(R.id.publish_zujin_value);
		publish_hezuxingshi_value=(EditText) findViewById(R.id.publish_hezuxingshi_value);
		publish_sexyaoqiu_value=(EditText) findViewById(R.id.publish_sexyaoqiu_value);
		
		publish_setting_value=(EditText) findViewById(R.id.publish_setting_value);//设施
		publish_lianxiren_value=(EditText) findViewById(R.id.publish_lianxiren_value);
		publish_lianxidianhua_value=(EditText) findViewById(R.id.publish_lianxidianhua_value);
		publish_email_value=(EditText) findViewById(R.id.publish_email_value);
		publish_qqmsn_value=(EditText) findViewById(R.id.publish_qqmsn_value);
		
		publish_resideData_value=(EditText) findViewById(R.id.publish_resideData_value);//入住时间
		publish_house_zdzq_layout=(LinearLayout) findViewById(R.id.publish_house_zdzq_layout);//最短租期布局
		publish_zdzq_value=(Spinner)findViewById(R.id.publish_zdzq_value);//最短租期
		 //是否显示真实头像
		publish_radios_value=(RadioGroup) findViewById(R.id.publish_radios_value);
		publish_radios_value.setOnCheckedChangeListener(publish_radios_valueL);
		publish_button_takephoto=(Button) findViewById(R.id.publish_button_takephoto);//拍照
		publish_button_takephoto.setOnClickListener(this);
		publish_button_openphoto=(Button) findViewById(R.id.publish_button_openphoto);//选择照片
		publish_button_openphoto.setOnClickListener(this);
		publish_textview_describe_value=(EditText) findViewById(R.id.publish_textview_describe_value);//描述，内容
		startToPublish=(TextView) findViewById(R.id.publish_button_textview);//辅助发布按钮
		startToPublish.setText("修改");
		startToPublish.setOnClickListener(this);
		
		publish_xiaoqumingcheng_title=(TextView) findViewById(R.id.publish_xiaoqumingcheng_title);//小区名称、标题
		publish_zujin_title=(TextView) findViewById(R.id.publish_zujin_title);//租金、金额
		publish_huxing_title=(TextView) findViewById(R.id.publish_huxing_title);//户型、面积
		publish_houseType_title=(TextView) findViewById(R.id.publish_houseType_title);//类型
		publish_zhuangxiuqingkuang_title=(TextView) findViewById(R.id.publish_zhuangxiuqingkuang_title);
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
		publish_house_tupian_layout=(LinearLayout) findViewById(R.id.publish_house_tupian_layout);
		publish_house_hezuxingshi_layout=(LinearLayout) findViewById(R.id.publish_house_hezuxingshi_layout);
		publish_house_sexyaoqiu_layout=(LinearLayout) findViewById(R.id.publish_house_sexyaoqiu_layout);
		
		publish_house_busluxian_layout=(LinearLayout) findViewById(R.id.publish_house_busluxian_layout);//公交路线
		publish_house_subwayluxian_layout=(LinearLayout) findViewById(R.id.publish_house_subwayluxian_layout);//地铁路线
		//街景相关 
		publish_house_fangshi_layout=(LinearLayout) findViewById(R.id.publish_house_fangshi_layout);//房源配置
		publish_house_face_layout=(LinearLayout) findViewById(R.id.publish_house_face_layout);
		
		setFilterViews();
	}
	/**
	 * Shows or hides form rows for the current list type. The fangshi and face rows start hidden,
	 * and only case 1, case 5 and the default branch show one of them again. Case 3 relabels the
	 * titles as expectations, and case 4 relabels them for daily rent. The zdzq row is made
	 * visible only in case 4 and otherwise keeps its layout-file visibility.
	 */
	private void setFilterViews() {
		publish_house_fangshi_layout.setVisibility(View.GONE);//房源配置
		publish_house_face_layout.setVisibility(View.GONE);//方向
		Log.i("createdata", "Near_House_ListPage_Activity.ListPageType-----"+Near_House_ListPage_Activity.ListPageType);
		switch (Near_House_ListPage_Activity.ListPageType) {
		case 1:
			publish_house_fangshi_layout.setVisibility(View.VISIBLE);//房源配置
			publish_house_supply_demand_layout.setVisibility(View.GONE);//供需关系
			publish_house_houseAge_layout.setVisibility(View.GONE);//房龄
			publish_house_hezuxingshi_layout.setVisibility(View.GONE);//合作形式;
			publish_house_sexyaoqiu_layout.setVisibility(View.GONE);//性别要求
			break;
		case 2:
			publish_house_supply_demand_layout.setVisibility(View.GONE);
			publish_house_houseAge_layout.setVisibility(View.GONE);
			break;
		case 3:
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
			break;
		case 4:
			publish_house_zdzq_layout.setVisibility(View.VISIBLE);
			
			publish_xiaoqumingcheng_title.setText("位　　置");//动态修改小区名称title
			publish_houseType_title.setText("房屋类型");//动态修改房屋类型title
			publish_zujin_title.setText("租　　金\n(元/天)");//动态修改租金title
			
			//退掉租房控件
			publish_house_laiyuan_layout.setVisibility(View.GONE);
			publish_house_huxing_layout.setVisibility(View.GONE);
			publish_house_area_layout.setVisibility(View.GONE);
			publish_house_floor_layout.setVisibility(View.GONE);
			publish_house_resideData_layout.setVisibility(View.GONE);
			publish_house_supply_demand_layout.setVisibility(View.GONE);
			publish_house_houseAge_layout.setVisibility(View.GONE);
			publish_house_hezuxingshi_layout.setVisibility(View.GONE);
			publish_house_sexyaoqiu_layout.setVisibility(View.GONE);
			publish_house_email_layout.setVisibility(View.GONE);
			publish_house_qqmsn_layout.setVisibility(View.GONE);
			break;
		case 5:
			publish_zujin_title.setText("售    价\n(万元/套)");
			publish_houseType_title.setText("房屋类型");
			publish_house_face_layout.setVisibility(View.VISIBLE);//方向
			
			//退掉租房控件
			publish_house_resideData_layout.setVisibility(View.GONE);
			publish_house_supply_demand_layout.setVisibility(View.GONE);
			publish_house_hezuxingshi_layout.setVisibility(View.GONE);
			publish_house_sexyaoqiu_layout.setVisibility(View.GONE);
			publish_house_email_layout.setVisibility(View.GONE);
			publish_house_qqmsn_layout.setVisibility(View.GONE);
			publish_house_busluxian_layout.setVisibility(View.GONE);
			publish_house_subwayluxian_layout.setVisibility(View.GONE);
			break;

		default://退掉租房控件
			publish_xiaoqumingcheng_title.setText("物业名或地址");
			publish_house_face_layout.setVisibility(View.VISIBLE);//方向
			
			publish_house_huxing_layout.setVisibility(View.GONE);//户型。几室几厅
			publish_house_houseType_layout.setVisibility(View.GONE);//房屋类型
			publish_house_setting_layout.setVisibility(View.GONE);//设施
			
			publish_house_houseAge_layout.setVisibility(View.GONE);//房龄
			publish_house_resideData_layout.setVisibility(View.GONE);
			
			publish_house_hezuxingshi_layout.setVisibility(View.GONE);//合作形式;
			publish_house_sexyaoqiu_layout.setVisibility(View.GONE);//性别要求
			publish_house_busluxian_layout.setVisibility(View.GONE);//公交路线
			publish_house_subwayluxian_layout.setVisibility(View.GONE);//地铁路线
			break;
		}
	}
	/**
	 * Fills the district spinner and starts it on the entry whose id equals the record's DISTRICT,
	 * or on 0 if none does. The Spinner also reports its initial selection, so this listener runs
	 * once after layout: it reloads listlevel3 for that district and rebuilds the street spinner
	 * without the sIndex extra. district is set only by this callback.
	 */
	private void setDataArea() {
		int select=0;
		String[] items = new String[listlevel2.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = listlevel2.get(i).name;
			if (listlevel2.get(i).id.equals(PublishedBaseActivity.tfCinfo.DISTRICT)) {
				select=i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
		this, android.R.layout.simple_spinner_item, items);
		adapter_sbsj_ssqy_value
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtS.setAdapter(adapter_sbsj_ssqy_value);
		districtS.setSelection(select);
		districtS.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected( AdapterView<?> parent, View view,
			int position, long id) {
			parent.setVisibility(View.VISIBLE);
			// Streets are reloaded before setDataDistrict runs, because that method sizes the
			// street spinner from listlevel3.
			listlevel3=Filter.getCitys_level3(listlevel2.get(position).areaid);

			setDataDistrict(false);
			district=listlevel2.get(position).areaid;
			}
			public void onNothingSelected( AdapterView<?> parent) {
				}
			});
		}
	/**
	 * Fills the street spinner from listlevel3. It first selects the entry whose id equals the
	 * record's SETTING value and keeps that name in streetS_value; with relyExtras, the sIndex
	 * extra then overrides both the selection and streetId. The listener stores the position, so
	 * choosing the third street makes streetId "2".
	 */
	private void setDataDistrict(boolean relyExtras){
		int select=0;
		String[] items = new String[listlevel3.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = listlevel3.get(i).name;
			if (listlevel3.get(i).id.equals(PublishedBaseActivity.tfCinfo.SETTING)) {
				streetS_value=listlevel3.get(i).name;
				select=i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, items);
				adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				streetS.setAdapter(adapter_sbsj_ssqy_value);
				streetS.setSelection(select);
		if (relyExtras) {//第一个选择框checkitem
			streetId=getIntent().getExtras().getInt("sIndex")+"";
			streetS.setSelection(getIntent().getExtras().getInt("sIndex"));
		}
		streetS.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected( AdapterView<?> parent, View view,
			int position, long id) {
			parent.setVisibility(View.VISIBLE);
			streetId=position+"";
			}
			public void onNothingSelected( AdapterView<?> parent) {
				}
		});
	}
	/**
	 * Builds eight code spinners with much the same pattern. Filter supplies maps whose "value" is
	 * the shown text and "id" the code; the entry whose text equals the record's field becomes the
	 * starting selection and sets the matching code field. Each listener maps the chosen position
	 * back to that list's id. For example, if TYPE_NAME equals the text at position 2, houseType
	 * takes that entry's id and the spinner opens there; with no match, the default code stays
	 * until the spinner reports position 0.
	 */
	private void setDataclassify() {
		List<Map<String, String>> list=Filter.getroomType();//几室几厅
		switch (Near_House_ListPage_Activity.ListPageType) {
		case 4:
			list=Filter.getroomType1();
			break;

		default:
			break;
		}
		int select=0;
		int length = list.size();
		String[] items = new String[length];
		String TEMPamount=PublishedBaseActivity.tfCinfo.ROOM;
		Log.i("createdate", "TEMPamount-amount:"+TEMPamount);
		for (int i = 0; i < items.length; i++) {
			items[i] = list.get(i).get("value");
			if (list.get(i).get("value").equals(TEMPamount)) {
				amount=list.get(i).get("id");
				select=i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, items);
				adapter_sbsj_ssqy_value
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				huxingS.setAdapter(adapter_sbsj_ssqy_value);
				huxingS.setSelection(select);
				huxingS.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected( AdapterView<?> parent, View view,
							int position, long id) {
							parent.setVisibility(View.VISIBLE);
							// The listener rebuilds the list with the same ListPageType switch as
							// above, so a position indexes the list the spinner was filled from.
							// Changing one switch without the other would map positions to the
							// wrong ids.
							List<Map<String, String>> list=Filter.getroomType();//几室几厅
							switch (Near_House_ListPage_Activity.ListPageType) {
							case 4:
								list=Filter.getroomType1();
								break;
							default:
								break;
							}
							amount=list.get(position).get("id");
					}
					public void onNothingSelected( AdapterView<?> parent) {
						}
				});
				
				// The source list has no type switch, so the build step and its listener always
				// share Filter.getSOURCE().
				list= Filter.getSOURCE();//来源
				select=0;
				length = list.size();
				items = new String[length];
				String TEMPlaiyuan=PublishedBaseActivity.tfCinfo.SOURCE;
				for (int i = 0; i < items.length; i++) {
					items[i] = list.get(i).get("value");
					if (list.get(i).get("value").equals(TEMPlaiyuan)) {
						source=list.get(i).get("id");
						select=i;
					}
				}
				adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, items);
						adapter_sbsj_ssqy_value
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						laiyuanS.setAdapter(adapter_sbsj_ssqy_value);
						laiyuanS.setSelection(select);
						laiyuanS.setOnItemSelectedListener(new OnItemSelectedListener() {
							public void onItemSelected( AdapterView<?> parent, View view,
									int position, long id) {
									parent.setVisibility(View.VISIBLE);
									List<Map<String, String>> list= Filter.getSOURCE();//来源
									source=list.get(position).get("id");
							}
							public void onNothingSelected( AdapterView<?> parent) {
								}
						});
						
						
						// House types follow the room-type rule: type 4 swaps in getroomType1 both
						// here and in the listener.
						list= Filter.getroomType3();//住宅类型
						switch (Near_House_ListPage_Activity.ListPageType) {
						case 4:
							list=Filter.getroomType1();
							break;
						default:
							break;
						}
						
						select=0;
						length = list.size();
						items = new String[length];
						TEMPamount=PublishedBaseActivity.tfCinfo.TYPE_NAME;
						for (int i = 0; i < items.length; i++) {
							items[i] = list.get(i).get("value");
							if (list.get(i).get("value").equals(TEMPamount)) {
								houseType=list.get(i).get("id");
								select=i;
							}
						}
						adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
								this, android.R.layout.simple_spinner_item, items);
								adapter_sbsj_ssqy_value
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								zhuzhaileixingS.setAdapter(adapter_sbsj_ssqy_value);
								zhuzhaileixingS.setSelection(select);
								zhuzhaileixingS.setOnItemSelectedListener(new OnItemSelectedListener() {
									public void onItemSelected( AdapterView<?> parent, View view,
											int position, long id) {
											parent.setVisibility(View.VISIBLE);
											List<Map<String, String>> list= Filter.getroomType3();//住宅类型
											switch (Near_House_ListPage_Activity.ListPageType) {
											case 4:
												list=Filter.getroomType1();
												break;

											default:
												break;
											}
											houseType=list.get(position).get("id");
									}
									public void onNothingSelected( AdapterView<?> parent) {
										}
								});
								
								// Fitment is matched against the record's FITMENT text; the "9"
								// default lasts only until a match or the spinner's first
								// callback.
								list= Filter.getroomFitment();//装修情况
								select=0;
								length = list.size();
								items = new String[length];
								String TEMPFITMENT=PublishedBaseActivity.tfCinfo.FITMENT;
								for (int i = 0; i < items.length; i++) {
									items[i] = list.get(i).get("value");
									if (list.get(i).get("value").equals(TEMPFITMENT)) {
										fitment=list.get(i).get("id");
										select=i;
									}
								}
								adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
										this, android.R.layout.simple_spinner_item, items);
										adapter_sbsj_ssqy_value
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
										zhuangxiuqingkuangS.setAdapter(adapter_sbsj_ssqy_value);
										zhuangxiuqingkuangS.setSelection(select);
										zhuangxiuqingkuangS.setOnItemSelectedListener(new OnItemSelectedListener() {
											public void onItemSelected( AdapterView<?> parent, View view,
													int position, long id) {
													parent.setVisibility(View.VISIBLE);
													List<Map<String, String>> list= Filter.getroomFitment();//装修情况
													fitment=list.get(position).get("id");
											}
											public void onNothingSelected( AdapterView<?> parent) {
												}
										});
										
										// The minimum-term row is visible only for list type 4,
										// but this spinner is filled on every type, and its
										// listener sets MIN_DAYS whenever it reports a selection.
										list= Filter.getMINDAY();//最短出租期
										select=0;
										length = list.size();
										items = new String[length];
										String TEMPMIN_DAYS=PublishedBaseActivity.tfCinfo.MIN_DAYS;
										for (int i = 0; i < items.length; i++) {
											items[i] = list.get(i).get("value");
											if (items[i].equals(TEMPMIN_DAYS)) {
												MIN_DAYS=list.get(i).get("id");
												select=i;
											}
										}
										adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
												this, android.R.layout.simple_spinner_item, items);
												adapter_sbsj_ssqy_value
												.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
												publish_zdzq_value.setAdapter(adapter_sbsj_ssqy_value);
												publish_zdzq_value.setSelection(select);
												publish_zdzq_value.setOnItemSelectedListener(new OnItemSelectedListener() {
													public void onItemSelected( AdapterView<?> parent, View view,
															int position, long id) {
															parent.setVisibility(View.VISIBLE);
															List<Map<String, String>> list= Filter.getMINDAY();//最短出租期
															MIN_DAYS=list.get(position).get("id");
													}
													public void onNothingSelected( AdapterView<?> parent) {
														}
												});
												
												
												// Supply-demand choices depend on item_title. The
												// list is captured as final so the listener indexes
												// this exact list rather than fetching it again.
												final List<Map<String, String>> list_gongqiuguanxi=Filter.getSUPPLYhouse(item_title);//供求关系
												select=0;
												length = list_gongqiuguanxi.size();
												items = new String[length];
												String TEMPtypeId=PublishedBaseActivity.tfCinfo.SUPPLY_DEMAND;
												for (int i = 0; i < items.length; i++) {
													items[i] = list_gongqiuguanxi.get(i).get("value");
													if (list_gongqiuguanxi.get(i).get("value").equals(TEMPtypeId)) {
														supply_demand=list_gongqiuguanxi.get(i).get("id");
														select=i;
													}
												}
												adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
														this, android.R.layout.simple_spinner_item, items);
														adapter_sbsj_ssqy_value
														.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
														gongqiuguanxiS.setAdapter(adapter_sbsj_ssqy_value);
														gongqiuguanxiS.setSelection(select);
														gongqiuguanxiS.setOnItemSelectedListener(new OnItemSelectedListener() {
															public void onItemSelected( AdapterView<?> parent, View view,
																	int position, long id) {
																	parent.setVisibility(View.VISIBLE);
																	supply_demand=(String) list_gongqiuguanxi.get(position).get("id");
															}
															public void onNothingSelected( AdapterView<?> parent) {
																}
														});
														
														
														// Facing uses the record's FASE field as the text to
														// match.
														list= Filter.getFace();//街景
														select=0;
														length = list.size();
														items = new String[length];
														String TEMPFACE=PublishedBaseActivity.tfCinfo.FASE;
														for (int i = 0; i < items.length; i++) {
															items[i] = list.get(i).get("value");
															if (list.get(i).get("value").equals(TEMPFACE)) {
																FACE=list.get(i).get("id");
																select=i;
															}
														}
														adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
																this, android.R.layout.simple_spinner_item, items);
																adapter_sbsj_ssqy_value
																.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																faceS.setAdapter(adapter_sbsj_ssqy_value);
																faceS.setSelection(select);
																faceS.setOnItemSelectedListener(new OnItemSelectedListener() {
																	public void onItemSelected( AdapterView<?> parent, View view,
																			int position, long id) {
																			parent.setVisibility(View.VISIBLE);
																			List<Map<String, String>> list= Filter.getFace();//街景
																			FACE=list.get(position).get("id");
																	}
																	public void onNothingSelected( AdapterView<?> parent) {
																		}
																});
																
																
																
																// For mode, a matching entry only sets the field;
																// the spinner always opens on position 0. Its
																// listener writes position+2, so positions 0 and 1
																// give "2" and "3". Because the spinner reports its
																// initial position, mode ends as "2" unless the user
																// picks another entry.
																list= Filter.getmode();//房源配置
																length = list.size();
																items = new String[length];
																String TEMPmode=PublishedBaseActivity.tfCinfo.MODE;
																for (int i = 0; i < items.length; i++) {
																	items[i] = list.get(i).get("value");
																	if (list.get(i).get("value").equals(TEMPmode)) {
																		mode=list.get(i).get("id");
																	}
																}
																adapter_sbsj_ssqy_value = new ArrayAdapter<String>(
																		this, android.R.layout.simple_spinner_item, items);
																		adapter_sbsj_ssqy_value
																		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
																		fangshiS.setAdapter(adapter_sbsj_ssqy_value);
																		fangshiS.setSelection(0);
																		fangshiS.setOnItemSelectedListener(new OnItemSelectedListener() {
																			public void onItemSelected( AdapterView<?> parent, View view,
																					int position, long id) {
																					parent.setVisibility(View.VISIBLE);
																					mode=String.valueOf(position+2);
																			}
																			public void onNothingSelected( AdapterView<?> parent) {
																				}
																		});
	}
	/**
	 * Opens a system chooser for any image type with request code 1, which onActivityResult
	 * handles.
	 */
	private void openPics() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"),
				1);

	}
	/**
	 * Reads every text field into its submission field, then checks them by list type and stops at
	 * the first failure with a message. Types 3 and 4 share one set of checks: title, address,
	 * price, contents and phone. Type 5 also needs area. Any other type needs area and at least
	 * one of phone, email or QQ, so an empty phone with an email filled in still passes. When all
	 * checks pass, insertHouse is called without its wait dialog.
	 */
	private void setDefaultValues() {
			title = publish_biaoti_value.getText().toString();
			areaAddress=publish_xiaoqumingcheng_value.getText().toString();//名称或地址
			area=publish_area_value.getText().toString();
			if (!publish_floor_value.getText().toString().equals("")) {
				floor=publish_floor_value.getText().toString();
			}
			price=publish_zujin_value.getText().toString();
			setting=publish_setting_value.getText().toString();
			contents=publish_textview_describe_value.getText().toString();
			contact=publish_lianxiren_value.getText().toString();
			busline=publish_busluxian_value.getText().toString();
			subwayline=publish_subwayluxian_value.getText().toString();
			tel=publish_lianxidianhua_value.getText().toString();
			EMail=publish_email_value.getText().toString();
			QQ_MSN=publish_qqmsn_value.getText().toString();
			resideData=publish_resideData_value.getText().toString();
			if (!publish_fangling_value.getText().toString().equals("")) {
				houseAge=publish_fangling_value.getText().toString();
			}
			switch (Near_House_ListPage_Activity.ListPageType) {
			case 3://期望
			case 4://租房
			if (title.equals("")) {
			showMsg("标题不能为空"); return;}
			if (areaAddress.equals("")) {
			showMsg("地址名称不能为空"); return;}
			if (price.equals("")) {
			showMsg("金额不能为空");  return;}

			if (contents.equals("")) {
			showMsg("内容不能为空"); return;}
			if (tel.equals("")) {
				showMsg("联系电话不能为空"); return;}
			insertHouse(false);
			break;
			case 5://二手房
				if (title.equals("")) {
				showMsg("标题不能为空"); return;}
				if (areaAddress.equals("")) {
				showMsg("地址名称不能为空"); return;}
				if (area.equals("")) {
					showMsg("面积不能为空");  return;}
				if (price.equals("")) {
				showMsg("金额不能为空");  return;}
				if (contents.equals("")) {
				showMsg("内容不能为空"); return;}
				if (tel.equals("")) {
					showMsg("联系电话不能为空"); return;}
				insertHouse(false);
				break;
			default:
			if (title.equals("")) {
			showMsg("标题不能为空"); return;}
			if (areaAddress.equals("")) {
			showMsg("地址名称不能为空"); return;}
			if (area.equals("")) {
				showMsg("面积不能为空");  return;}
			if (price.equals("")) {
			showMsg("金额不能为空");  return;}
			if (contents.equals("")) {
			showMsg("内容不能为空"); return;}
			if (tel.equals("")&&EMail.equals("")&&QQ_MSN.equals("")) {
				showMsg("电话，邮箱和QQ必须填一项");
				return;}
			insertHouse(false);
			break;
			}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1, from openPics, is handled. The returned content URI is queried and
		// the _data column of each row is logged; the cursor is closed when one was returned.
		switch (requestCode) {
		case 1:
			if (data != null) {
				System.out.println("多媒体数据");
				ContentResolver cr = this.getContentResolver();
				Uri uri = data.getData();
				Cursor cursor = cr.query(uri, null, null, null, null);
				while (cursor != null && cursor.moveToNext()) {
					String pathString = cursor
							.getString(cursor.getColumnIndex("_data"));
					Log.i("createdata", "pathString:" + pathString);
				}
				if (cursor != null) {
					cursor.close();
				}

			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		 // Views are told apart by identity against the bound fields; any other view is looked up
		 // among the four thumbnails.
		 if (info_title_button==v) {//返回  
			 finish(); 
		}else if (publish_button_takephoto==v) {//拍照
			// Both photo buttons refuse once four slots are filled, since every slot array has
			// length 4.
			if (Currentimageindex < 4) {
				// The static CameraEngine.cameraImpl is pointed at this activity before the camera
				// screen starts with request code 2.
				CameraEngine.cameraImpl = this;
				Intent i = new Intent(this, CameraEngine.class);
				startActivityForResult(i, 2);

			} else {
				Toast.makeText(this, "图片已达到最大数量", Toast.LENGTH_LONG).show();
			}
		}else if (publish_button_openphoto==v) {
			if (Currentimageindex < 4) {
				openPics();
			} else {
				Toast.makeText(this, "图片已达到最大数量", Toast.LENGTH_LONG).show();
			}
		}else if (startToPublish==v) {
			// Publishing begins with the picture upload. The field checks and insertHouse follow
			// only after all uploads succeed, through HandleType_continue.
			uploadtimg();
		}else{
			for (int i = 0; i < imageIDs.length; i++) {
				if (imageViews[i] == v) {
					HandleListItem(i, files[i]);
					return;
				}
			}
		}
	}
	/**
	 * wait decides whether a WaitUI is shown before the worker thread starts; setDefaultValues
	 * passes false.
	 */
	private void insertHouse(boolean wait){
		if (wait) {
			WaitUI.Show(this, "连接中...");
		}
		Thread thread=new Thread(){
			public void run() {
				Log.e("准备获取", ".........");
					}
		};
		thread.start();
	}

	/**
	 * Parses a server reply into tResultInfo and reports through mHandler. A null or empty reply,
	 * or any parse exception, posts HandleType_ERROR; success posts HandleType_LoadData. It can
	 * run on a worker thread because it only stores the field and sends messages.
	 */
	public void startParserData(String xml) {
		try {
			if (xml != null && !xml.equals("")) {
				tResultInfo = DomPaserXML.getInstance().getTResultInfo(xml,
						"utf-8");
				endParserData();
			} else {
				startHandler(HandleType_ERROR);
			}
		} catch (Exception e) {
			Log.e("Near_FC_ListPage_Activity.startParserData().e=", e.toString());
			startHandler(HandleType_ERROR);
		}
	}

	/**
	 * Every successful parse ends here in one HandleType_LoadData message.
	 */
	public void endParserData() {
		startHandler(HandleType_LoadData);
	}
	/**
	 * Each overload builds a fresh Message, carrying the Bitmap in obj or the position in arg1,
	 * and mHandler delivers it on the main thread whichever thread sends it.
	 */
	protected void startHandler(int handelType,Bitmap file) {
		Message msg = new Message();
		msg.what = handelType;
		msg.obj = file;
		mHandler.sendMessage(msg);
	}
	protected void startHandler(int handelType) {
		Message msg = new Message();
		msg.what = handelType;
		mHandler.sendMessage(msg);
	}
	protected void startHandler(int handelType,int position) {
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1=position;
		mHandler.sendMessage(msg);
	}
	/**
	 * Shows an alert with a single OK button. That button closes the activity only when
	 * insertHouseOk is set, and it clears the flag first, so later messages don't close the
	 * screen.
	 */
	public void showMsg(String caption) {
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(caption)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (insertHouseOk) {
									insertHouseOk=false;
									Publish_House_EditActivity.this.finish();
								}
							}
						}).create();
		dialog.show();
	}
	@Override
	public void receivefile(File file) {}
	/**
	 * Fills the next free slot with a scaled copy and ignores the bitmap once four slots are
	 * filled. The width is a quarter of the screen minus 8 pixels, and the height keeps the aspect
	 * ratio by multiplying before dividing in integer maths: on a 480-pixel screen, an 800x600
	 * bitmap becomes 112x84. The scaled bitmap is saved to a file named by the current time to the
	 * second, and that file is what uploadtimg later sends.
	 */
	void setImage(Bitmap bitmap) {
		if (Currentimageindex < 4) {//现在数量小于4,
			Bitmap bm = ImageEngine.ZoomImage(
					bitmap,
					Static.getInstance().GetScreen().width / 4 - 8,
					(Static.getInstance().GetScreen().width / 4 - 8) * bitmap.getHeight()
							/ bitmap.getWidth());

			File file = ImageEngine.bitmap2File(bm, new SimpleDateFormat(
					"yyyyMMddHHmmss").format(new Date()));
			files[Currentimageindex] = file;
			imageViews[Currentimageindex].setImageBitmap(bm);
			imageViews[Currentimageindex].setVisibility(View.VISIBLE);
			imageViews[Currentimageindex].invalidate();
			Currentimageindex++;
		}
	}
	/**
	* 先只读取图片的宽和高，算出缩放比例后再按比例加载图片
	*/
	private Bitmap revitionImageSize(String path,int size) {
	// The loop looks for the smallest shift that brings both sides within size. A 2000x1500 image
	// with size 500 fails at shifts 0 and 1 and passes at 2, giving roughly 500x375. The stream is
	// reopened for the second decode because the first decode has consumed it. Any exception, such
	// as a missing file, is printed and null is returned.
	Bitmap bitmap=null;
	try {
	InputStream in = new FileInputStream(new File(path));
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inJustDecodeBounds = true;
	BitmapFactory.decodeStream(in, null, options);
	in.close();
	int i=0;
	while (true) {
	if ((options.outWidth >> i <= size)
	&& (options.outHeight >> i <= size)) {
	in = new FileInputStream(new File(path));
	// inSampleSize is 2 to the power i, matching the shift tested above, so shift 2 gives 4.
	options.inSampleSize = (int) Math.pow(2.0, i);
	options.inJustDecodeBounds = false;
	bitmap = BitmapFactory.decodeStream(in, null, options);
	in.close();
	break;
	}
	i+=1;
	}
	
	} catch (Exception e) {
	e.printStackTrace();
	}
	return bitmap;
	}
	/**
	 * Redraws the slots from the files array. Slots below Currentimageindex that have a file are
	 * decoded and shown, slots at or above it that have a file get their image cleared, and slots
	 * without a file or view are left as they are.
	 */
	void upDateFile2ImageView() {
		for (int i = 0; i < 4; i++) {
			if (files[i] != null && imageViews[i] != null) {
				if (i < Currentimageindex) {
					Bitmap bitmap = BitmapFactory.decodeFile(files[i]
							.getAbsolutePath());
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
	 * Shifts thumbnails down over the deleted index. The five-element copy lets the loop read
	 * temp[i + 1] at i = 3, which is null, instead of running past a four-element array. With four
	 * filled slots, deleting index 1 gives [v0, v2, v3, null]. Deleting the last filled slot just
	 * nulls it, and listeners are set again on the moved views.
	 */
	public ImageView[] changeImageView(ImageView[] objs, int indexForDelete) {
		int length = objs.length;
		ImageView[] temp = new ImageView[5];

		for (int i = 0; i < length; i++) {
			temp[i] = objs[i];
			if (temp[i] != null)
				temp[i].setOnClickListener(this);
		}
		if (indexForDelete == Currentimageindex - 1) {// 如果是最后一个就把 置null
			objs[indexForDelete] = null;
		} else {
			for (int i = indexForDelete; i < length; i++) {
				objs[i] = temp[i + 1];
				if (objs[i] != null)// 使他们重新set 监听
					objs[i].setOnClickListener(this);
			}
		}

		return objs;
	}
	/**
	 * Applies the same shift to the files array so files and views stay aligned; with three files,
	 * deleting index 0 gives [f1, f2, null, null].
	 */
	public File[] changeObj(File[] objs, int indexForDelete) {
		int length = objs.length;
		File[] temp = new File[5];

		for (int i = 0; i < length; i++) {
			temp[i] = objs[i];

		}
		if (indexForDelete == Currentimageindex - 1) {// 如果是最后一个就把 置null
			objs[indexForDelete] = null;
		} else {
			for (int i = indexForDelete; i < length; i++) {
				objs[i] = temp[i + 1];
			}
		}

		return objs;
	}
	/**
	 * Offers view or delete for a tapped thumbnail. Delete shifts the view and file arrays, then
	 * finds the four views again by id in their fixed order, so each position points at its own
	 * layout slot, and hides them. upDateFile2ImageView then shows the remaining files before the
	 * count drops. With three pictures and index 0 deleted, slots 0 and 1 show the old second and
	 * third pictures, slot 2 has no file and stays hidden, and Currentimageindex becomes 2.
	 */
	private void HandleListItem(final int index, final File file) {
		try {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {// 查看
						Static.getInstance().Imagedialog(file, Publish_House_EditActivity.this);
					} else {

						imageViews = changeImageView(imageViews, index);// 先重新定义数组
						// 然后再次加载array
						for (int i = 0; i < imageIDs.length; i++) {
							imageViews[i] = (ImageView) findViewById(imageIDs[i]);
							imageViews[i].setVisibility(View.INVISIBLE);
							imageViews[i].setOnClickListener(Publish_House_EditActivity.this);
						}
						files = changeObj(files, index);
						// 上面是对删掉之后进行 排列 然后重新对应
						upDateFile2ImageView();
						// 上面是改变数据 files
						// 下面是 改变 默认位置的index
						Currentimageindex--;
					}
				}

			};
			String[] menu = { "查看", "删除" };
			new AlertDialog.Builder(this).setTitle("请选择").setItems(menu, listener).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows the wait dialog and uploads the filled slots in order on a worker thread. Each file is
	 * read, Base64-encoded, wrapped by CreateData and sent by HttpConnect.sendDataByHttpPost, and
	 * the image name in the reply is appended. An empty or null name ends the thread at once; the
	 * parser has already posted HandleType_ERROR, which dismisses the dialog. Only when every
	 * upload succeeds is image set and HandleType_continue posted, and with no pictures image
	 * becomes empty and validation runs straight away.
	 */
	private void uploadtimg() {
		WaitUI.Show(this, "上传中...");
		Thread thread=new Thread(){
			public void run() {
				StringBuffer s = new StringBuffer();
				for (int i = 0; i < Currentimageindex; i++) {
					String postData = CreateData.GetUpLoadImage1(Base64.encode(FileEngine.Readfile(files[i])), "");
					String string = HttpConnect.sendDataByHttpPost("http://face.house-app.example/release.asmx",postData ,"\"http://face.house-app.example/UpLoadImage\"");
					Log.e("string==\t", "string=="+string);
					String name = startParseruploadtimg(string);
					if (name == null || name.equals("")) {
						return;
					}
					s.append(name);
					if (i != Currentimageindex - 1){
						s.append(",");}
				}
				image=s.toString();
				startHandler(HandleType_continue);
			};
		};
		thread.start();
	}
	//上传图片数据分析
	public String startParseruploadtimg(String xml) {
		// Returns the uploaded picture's name from a reply. A null or empty reply, a parse failure
		// or a reply without IMAGE posts HandleType_ERROR. The first two cases return "", while
		// the last returns IMAGE as it is, null or empty, so callers check for both.
		try {
			if (xml != null && !xml.equals("")) {
				TResultInfo tResultInfo = DomPaserXML.getInstance().getTResultInfo(xml,"utf-8");
				if (tResultInfo.IMAGE == null || tResultInfo.IMAGE.equals("")) {
					startHandler(HandleType_ERROR);
				}
				return tResultInfo.IMAGE;

			} else {
				startHandler(HandleType_ERROR);
			}
		} catch (Exception e) {
			Log.e("Near_FC_ListPage_Activity.startParserData().e=", e.toString());
			startHandler(HandleType_ERROR);
		}
		return "";
	}
}
