/*
 * Screen for editing an existing posting: onCreate fills the form from
 * PublishedBaseActivity.tTicketinfo and the intent extras, then builds linked spinners (district
 * to street, first-level to second-level category) plus source and supply-demand spinners. The
 * spinner listeners keep typeId, typeId2, district, streetId, source and supply_demand current.
 * Tapping the 修改 view runs setDefaultValues, which reads the text fields and checks the required
 * ones before insertTicket posts everything built by CreateData.GetEditTicket on a worker thread.
 * startParserData turns the reply into tResultInfo and posts a message to mHandler, which on the
 * main thread closes WaitUI and shows the outcome in a dialog; a reply of 发布成功 makes that dialog's
 * OK button close the screen. The photo buttons either start CameraEngine or pick an image whose
 * file is stored in the shared Static instance.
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

//修改帖子 
public class Publish_Ticket_EditActivity extends Activity implements View.OnClickListener{

	/**
	 * Rows that setFilterViews hides or keeps depending on
	 * Near_Ticket_ListPage_Activity.ListPageType.
	 */
	private LinearLayout publish_ticket_source_layout;
	private LinearLayout publish_ticket_gongqiu_layout;
	private LinearLayout publish_ticket_price_layout;
	private Spinner districtS;//区域
	private Spinner streetS;//街道
	private Spinner laiyuanS;//来源
	private Spinner gongqiuguanxiS;//供求关系
	private TextView info_title_text2;
	private TextView info_title_button;
	private RadioGroup publish_ticket_laiyuan_radios_value;
	private RadioGroup publish_ticket_gongqiu_radios_value;
	private RadioGroup publish_radios_value;
	
	private EditText publish_biaoti_value;//标题
	private EditText publish_ticket_price_value;//金额
	private EditText publish_ticket_neirong_value;//内容
	private EditText publish_lianxiren_value;//联系人
	private EditText publish_lianxidianhua_value;//电话
	private EditText publish_ticket_email_value;//邮箱
	private EditText publish_ticket_qqmsn_value;//qq号
	private EditText publish_textview_describe_value;//描述
	
	private Button publish_button_takephoto;//拍照
	private Button publish_button_openphoto;//选择照片
	private TextView startToPublish;//开始发布
	/**
	 * Parsed server reply; written on the worker thread in startParserData and read by mHandler
	 * only after the message posted there arrives.
	 */
	TResultInfo tResultInfo;
	/**
	 * Category ids sent with the edit, "-1" until set; onCreate sets typeId from the saved posting
	 * and typeId2 from the typeId2 extra, then the category spinner listeners overwrite them.
	 */
	String typeId = "-1";
	String typeId2 = "-1";
	/**
	 * Area values sent with the edit, "-1" until the district and street listeners assign them;
	 * district holds an areaid, streetId a list position.
	 */
	String district = "-1";
	String streetId = "-1";
	
	
	 /**
	  * Values for Message.what; as final int fields with constant initializers they can serve as
	  * case labels in mHandler, where only HandleType_LoadData and HandleType_ERROR have cases.
	  */
	 public final int HandleType_LoadData = 0;
	 public final int HandleType_Activity = 1;
	 public final  int HandleType_ZoomImg= 2;
	 public final int HandleType_ERROR = 3;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.publish_ticket);
	    
	    App app = (App) getApplication();
	    app.getTuis().add(new TUI(this));//加入容器
		
	    // typeId must be set before setDataclassify() below, because the supply-demand list is
	    // fetched with it.
	    typeId = PublishedBaseActivity.tTicketinfo.TYPEID1;
	    // getExtras() is read without a null check, so the starting intent must carry extras:
	    // typeId2, type1index, type2index, dIndex, sIndex, indusID and subid are read in this
	    // class, firName optionally.
	    typeId2 = getIntent().getExtras().getString("typeId2");
	    Log.e("..............................................", getIntent().getExtras().getInt("type2index")+"");
	    // Views must be looked up first, because every setData method below works on the spinner
	    // fields assigned there.
	    getneixieViews();
	    //设置地区
	    setDataclassify();
	    // listlevel2 is already filled here, because its field initializer ran when the activity
	    // object was constructed.
	    setDataArea();
	    // listlevel3 must hold the streets of the saved district (position dIndex) before
	    // setDataDistrict reads it.
	    listlevel3 = Filter.getCitys_level3(listlevel2.get(getIntent().getExtras().getInt("dIndex")).areaid);
	    setDataDistrict(true);
	    
	    //设置类别
	    setDataclassify(SetListPageType.indestryID -1,true,getIntent().getExtras().getInt("type1index"));
	    setDataerjigenlei(SetListPageType.indestryID -1,getIntent().getExtras().getInt("type1index"),true,getIntent().getExtras().getInt("type2index"));
	}
	
	
	
	
	
	
	
	private void getneixieViews() {
		//入口二级别
		TextView title_1_1 = (TextView)this.findViewById(R.id.info_title_text1_1);
		// firName is optional; without it the header keeps its layout text until the first-level
		// listener writes the picked category's name there.
		if(getIntent().getExtras().containsKey("firName")){
			title_1_1.setText(getIntent().getExtras().getString("firName"));
		}
		
		
		this.info_title_text2 = (TextView)this.findViewById(R.id.info_title_text2);
		// Shows the logged-in user name, or 匿名发布 (anonymous) when nobody is logged in.
		if( Static.getInstance().isLogin)
		info_title_text2.setText(Static.getInstance().loginUser);
		else  info_title_text2.setText("匿名发布");
		
		this.info_title_button = (TextView)this.findViewById(R.id.info_title_button);
		this.info_title_button.setOnClickListener(this);
		
		this.publish_biaoti_value = (EditText)this.findViewById(R.id.publish_biaoti_value);
		this.publish_ticket_price_value = (EditText)this.findViewById(R.id.publish_ticket_price_value);
		this.publish_ticket_neirong_value = (EditText)this.findViewById(R.id.publish_ticket_neirong_value);
		this.publish_lianxiren_value = (EditText)this.findViewById(R.id.publish_lianxiren_value);
		this.publish_lianxidianhua_value = (EditText)this.findViewById(R.id.publish_lianxidianhua_value);
		this.publish_ticket_email_value = (EditText)this.findViewById(R.id.publish_ticket_email_value);
		this.publish_ticket_qqmsn_value = (EditText)this.findViewById(R.id.publish_ticket_qqmsn_value);
		
		this.districtS = (Spinner)this.findViewById(R.id.publish_district_value);
		this.streetS = (Spinner)this.findViewById(R.id.publish_street_value);
		
		this.laiyuanS = (Spinner)this.findViewById(R.id.publish_laiyuan_value);
		this.gongqiuguanxiS = (Spinner)this.findViewById(R.id.publish_gongqiu_value);
		
		this.publish_ticket_laiyuan_radios_value = (RadioGroup)this.findViewById(R.id.publish_ticket_laiyuan_radios_value);
		publish_ticket_laiyuan_radios_value.setOnCheckedChangeListener(publish_ticket_laiyuan_radios_valueL);
		
		this.publish_ticket_gongqiu_radios_value = (RadioGroup)this.findViewById(R.id.publish_ticket_gongqiu_radios_value);
		publish_ticket_gongqiu_radios_value.setOnCheckedChangeListener(publish_ticket_gongqiu_radios_valueL);
		
		this.publish_radios_value = (RadioGroup)this.findViewById(R.id.publish_radios_value);
		publish_radios_value.setOnCheckedChangeListener(publish_radios_valueL);
		
		this.publish_button_takephoto = (Button)this.findViewById(R.id.publish_button_takephoto);
		this.publish_button_takephoto.setOnClickListener(this);
		
		this.publish_button_openphoto = (Button)this.findViewById(R.id.publish_button_openphoto);
		this.publish_button_openphoto.setOnClickListener(this);
		
		this.publish_textview_describe_value = (EditText)this.findViewById(R.id.publish_textview_describe_value);
		
		this.startToPublish = (TextView)this.findViewById(R.id.publish_button_textview);
		this.startToPublish.setOnClickListener(this);
		// The shared publish layout is reused, with the submit text changed to 修改 (edit).
		this.startToPublish.setText("修改");
		
		
		
		this.publish_ticket_source_layout = (LinearLayout)this.findViewById(R.id.publish_ticket_source_layout);
		
		this.publish_ticket_gongqiu_layout = (LinearLayout)this.findViewById(R.id.publish_ticket_gongqiu_layout);
		
		this.publish_ticket_price_layout = (LinearLayout)this.findViewById(R.id.publish_ticket_price_layout);
		
		// Row visibility is set before prefilling; the price box is not prefilled, so
		// setDefaultValues keeps price at "0" while it stays empty.
		setFilterViews();
		this.publish_biaoti_value.setText(PublishedBaseActivity.tTicketinfo.TITLE);//标题
		this.publish_textview_describe_value.setText(PublishedBaseActivity.tTicketinfo.CONTENTS);
		this.publish_lianxiren_value.setText(PublishedBaseActivity.tTicketinfo.CONTACT);
		this.publish_lianxidianhua_value.setText(PublishedBaseActivity.tTicketinfo.TEL);
		this.publish_ticket_email_value.setText(PublishedBaseActivity.tTicketinfo.EMAIL);
		this.publish_ticket_qqmsn_value.setText(PublishedBaseActivity.tTicketinfo.IM);
	}
	//设置筛选控件的显示
	private void setFilterViews() {
		// ListPageType 1 and 5 hide the source, supply-demand and price rows, 4 shows all three,
		// and any other value hides only supply-demand. setDefaultValues uses the same 1/5 split
		// to decide whether price is required.
		switch(Near_Ticket_ListPage_Activity.ListPageType){
		case 1:
			this.publish_ticket_source_layout.setVisibility(View.GONE);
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
	
	
	
	private void setDataArea(){
		     // One entry per second-level area of the current city, in listlevel2 order, so a
		     // spinner position is also an index into listlevel2.
		     String[] mimicrys = new String[listlevel2.size()];
				for(int i =0;i<mimicrys.length;i++){
					mimicrys[i] =listlevel2.get(i).name;
				}
				
				
				ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,mimicrys); 
				adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
				districtS.setAdapter(adapter_sbsj_ssqy_value);
				// The listener is attached after setSelection, and AdapterView reports the initial
				// selection to it once laid out, so district and the street spinner get set even
				// if the user never touches this spinner.
				districtS.setSelection(getIntent().getExtras().getInt("dIndex"));
				districtS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		              public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
		              {
		                  // setVisibility(0) is View.VISIBLE.
		                  adapterView.setVisibility(0);
		                  
		                  // Picking a district rebuilds the street spinner, presetting the saved
		                  // street only for the saved district, and stores that district's areaid.
		                  listlevel3 = Filter.getCitys_level3(listlevel2.get(i).areaid);
		                  setDataDistrict(i == getIntent().getExtras().getInt("dIndex"));
		                  district = listlevel2.get(i).areaid;
		                  
		              }
		              
		              public void onNothingSelected(AdapterView<?> adapterView)
		              {
		            	  
		              }
		          });
	}
	
	    private List<TItem>  listlevel3 = null;
	    
	/**
	 * Rebuilds the street spinner from listlevel3, which the caller must assign first; relyExtras
	 * true applies the sIndex extra, otherwise the spinner starts on its first street.
	 */
	private void setDataDistrict(boolean relyExtras){
		  String[] mimicrys = new String[listlevel3.size()];
		  
			for(int i =0;i<mimicrys.length;i++){
				mimicrys[i] =listlevel3.get(i).name;
			}
			
			
			ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,mimicrys); 
			adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			streetS.setAdapter(adapter_sbsj_ssqy_value);
			if(relyExtras)
			streetS.setSelection(getIntent().getExtras().getInt("sIndex"));
			streetS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	              public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
	              {
	                  adapterView.setVisibility(0);
	                  
	                  // streetId is the position as text, not a TItem id: picking the third street
	                  // gives "2".
	                  streetId = i+"";
	                  
	              }
	              
	              public void onNothingSelected(AdapterView<?> adapterView)
	              {
	            	  
	              }
	          });
	}
	/**
	 * Builds the source and supply-demand spinners, preselecting the entries whose display value
	 * equals the saved posting's SOURCE and SUPPLY_DEMAND; with no match, position 0 is used. The
	 * listeners turn a position back into that entry's id.
	 */
	private void setDataclassify(){
		 

	        
			 int selection =0;
			List<Map<String, String>>  list_laiyuan = Filter.getSOURCE();
			String[] mimicrys = new String[list_laiyuan.size()];
			for(int i =0;i<mimicrys.length;i++){
				mimicrys[i] =list_laiyuan.get(i).get("value");
				// equals is called on the list value, so a null saved SOURCE simply matches
				// nothing and selection stays 0.
				if(list_laiyuan.get(i).get("value").equals(PublishedBaseActivity.tTicketinfo.SOURCE))
					selection = i;
			}
			
			
			ArrayAdapter<String> adapter_publish_market_value = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,mimicrys); 
			adapter_publish_market_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			laiyuanS.setAdapter(adapter_publish_market_value);
			laiyuanS.setSelection(selection);
			laiyuanS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	              public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
	              {
	                  adapterView.setVisibility(0);
	                  
	                  List<Map<String, String>>  list_laiyuan = null;
						
						 // The list is fetched again and indexed by the same position, so it has
						 // to come back in the same order as when the adapter was built.
						 list_laiyuan = Filter.getSOURCE();
						 
					source = list_laiyuan.get(i).get("id");
	              }
	              
	              public void onNothingSelected(AdapterView<?> adapterView)
	              {
	            	  
	              }
	          });
			
			
	        
		
		
		
		
		// The supply-demand choices depend on typeId, which onCreate set from TYPEID1 before this
		// call.
		List<Map<String, String>>  list_gongqiuguanxi = Filter.getSUPPLY(typeId);
		String[] demands = new String[list_gongqiuguanxi.size()];
		selection = 0;
		for(int i =0;i<demands.length;i++){
			demands[i] =list_gongqiuguanxi.get(i).get("value");
			if(list_gongqiuguanxi.get(i).get("value").equals(PublishedBaseActivity.tTicketinfo.SUPPLY_DEMAND))
				selection = i;
		}
		
		
		ArrayAdapter<String> adapter_publish_market_value1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,demands); 
		adapter_publish_market_value1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		gongqiuguanxiS.setAdapter(adapter_publish_market_value1);
		gongqiuguanxiS.setSelection(selection);
		gongqiuguanxiS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
              public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
              {
                  adapterView.setVisibility(0);
                  
                  List<Map<String, String>>  list_gongqiuguanxi = null;
					
					 // Uses the typeId current at selection time, which the first-level spinner
					 // may have changed since this adapter was built.
					 list_gongqiuguanxi = Filter.getSUPPLY(typeId);
				 supply_demand = list_gongqiuguanxi.get(i).get("id");
                  
              }
              
              public void onNothingSelected(AdapterView<?> adapterView)
              {
            	  
              }
          });
	}
	
	/**
	 * Builds the first-level category spinner from industry position indusIndex (zero-based);
	 * selectindex is applied only when relyExtras is true.
	 */
	private void setDataclassify(int indusIndex,boolean relyExtras,int selectindex){
		LinearLayout linearLayout_1 = (LinearLayout)findViewById(R.id.pubish_yijifenlei_linearlayout);

		Spinner spinner1 = (Spinner)findViewById(R.id.publish_yijifenlei_value); 
		final List<TItem> listIndustry = getDataclassify(indusIndex);//类别集合
		String[] mimicrys = new String[listIndustry.size()];//类别名字数组
		for(int i =0;i<mimicrys.length;i++){
			mimicrys[i] =listIndustry.get(i).name;
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,mimicrys); 
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		spinner1.setAdapter(adapter_sbsj_ssqy_value);
		if(relyExtras)//如果有
		spinner1.setSelection(selectindex);
		
		  
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                adapterView.setVisibility(0);
                
               // typeId becomes the picked item's code, which getDataclassify copied into id.
               typeId = listIndustry.get(i).id;
               Log.e("typeIdtypeIdtypeIdtypeIdtypeIdtypeIdtypeId", "="+typeId);
               TextView title_1_1 = (TextView)findViewById(R.id.info_title_text1_1);
       		title_1_1.setText(listIndustry.get(i).name);
       		// Records the picked first-level name as the list page's child type for the industry
       		// given by the indusID extra.
       		SetListPageType.set_ListPage_childType(Integer.parseInt(getIntent().getExtras().getString("indusID")),listIndustry.get(i).name);
               // The indusID extra is a numeric string, and parseInt throws if it is not. Every
               // first-level pick rebuilds the second-level spinner for position i, presetting the
               // saved second-level item only for the saved first-level position.
               setDataerjigenlei(Integer.parseInt(getIntent().getExtras().getString("indusID")) -1,i,i == getIntent().getExtras().getInt("type1index"),getIntent().getExtras().getInt("type2index"));
            }
            
            public void onNothingSelected(AdapterView<?> adapterView)
            {
          	  
            }
        });
	}
	
	/**
	 * Builds the second-level spinner for industry 行业索引 and first-level position 一级分类索引;
	 * selectindex is applied only when relyExtras is true.
	 */
	private void setDataerjigenlei(int 行业索引,int 一级分类索引,boolean relyExtras,int selectindex){
		LinearLayout linearLayout_2 = (LinearLayout)findViewById(R.id.pubish_erjifenlei_linearlayout);
		Spinner spinner2 = (Spinner)findViewById(R.id.publish_erjifenlei_value); 
		final	List<TItem> listIndustry = getData二级分类(行业索引,一级分类索引);
			 String[] mimicrys = new String[listIndustry.size()];
				for(int i =0;i<mimicrys.length;i++){
					mimicrys[i] =listIndustry.get(i).name;
				}
				
				// An empty second-level list hides that row and clears typeId2; spinner2 keeps its
				// old adapter.
				if(mimicrys == null || mimicrys.length ==0){
					linearLayout_2.setVisibility(View.GONE);
					typeId2 = "-1";
				}else{
					linearLayout_2.setVisibility(View.VISIBLE);
					ArrayAdapter<String> adapter_sbsj_ssqy_value1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,mimicrys); 
					adapter_sbsj_ssqy_value1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
					spinner2.setAdapter(adapter_sbsj_ssqy_value1);
					if(relyExtras)//如果有
					spinner2.setSelection(selectindex);
					
					  
					spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
			            {
			                adapterView.setVisibility(0);
			                
			               // typeId2 becomes the code of the picked subitem.
			               typeId2 = listIndustry.get(i).id;
			               
			            }
			            
			            public void onNothingSelected(AdapterView<?> adapterView)
			            {
			          	  
			            }
			        });
					
				}
			
	}
	
	/**
	 * Lists industries with ids taken from their 1-based positions, keeping only positions 0, 1, 2
	 * and 4: with five industries the ids are "1", "2", "3" and "5".
	 */
	private List<TItem>  getDataIndustyr(){
		List<TItem> list = new ArrayList<TItem>();
		TClassify tClassify = Static.getInstance().gettClassify();
		 int size =tClassify.tIndustries.size();
		 for(int i=0;i<size;i++){
			 TIndustry  tIndustry =tClassify.tIndustries.elementAt(i);//大行业
			 TItem  tItem = new TItem();
			 tItem.name = tIndustry.name;
			 tItem.id = (i+1)+"";
			 if(i==0||i==1||i==2||i==4)
			 list.add(tItem);
		 }
		return list;
	}
	
	/**
	 * Copies the first-level items of industry indusIndex into new TItems, putting each item's
	 * code into id; Vector.elementAt throws if indusIndex is out of range.
	 */
	private List<TItem>  getDataclassify(int indusIndex){
		List<TItem> list = new ArrayList<TItem>();
		TClassify tClassify = Static.getInstance().gettClassify();
		
		Vector<TItem> tItems3 =tClassify.tIndustries.elementAt(indusIndex).tItems;//行业下的一级标签
		 int size =tItems3.size();
		 for(int i=0;i<size;i++){
			 TItem tItem = tItems3.elementAt(i);//一级标签
			 TItem  tItemtmp = new TItem();
			 tItemtmp.name = tItem.name;
			 tItemtmp.id = tItem.code;
			 list.add(tItemtmp);
		 }
		return list;
	}
	 //返回二级分类
	 private List<TItem>  getData二级分类(int 行业索引,int 一级分类索引){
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
	}else{
			return list;
		}
		 
	 }
	
	/**
	 * Opens a chooser over image pickers; request code 1 routes the reply to onActivityResult.
	 */
	private void openPics(){
		Intent  intent = new Intent();          
        intent.setType("image/*"); 
        intent.setAction(Intent.ACTION_GET_CONTENT); 
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; a reply counts whenever data is non-null.
		switch(requestCode){
		case 1:
			if(data!=null){
				System.out.println("多媒体数据");
				ContentResolver resolver = this.getContentResolver(); 
				Uri uri = data.getData();
				 
				Cursor cursor =resolver.query(uri, null, null, null, null); 
				
				// Reads the _data column of every returned row, so the last row's path wins; the
				// File goes into the shared Static instance.
				while (cursor != null && cursor.moveToNext()) { 
				    String path = cursor.getString(cursor.getColumnIndex("_data")); 
				    Static.getInstance().file = new File(path);
				}
				if (cursor != null) cursor.close();
			}
			
			
			break;
		}
	}
	
	/**
	 * Copies the form into the fields insertTicket sends, then checks required input in order and
	 * stops at the first failure with a dialog.
	 */
	private void setDefaultValues(){
		title = publish_biaoti_value.getText().toString();
		// An empty price box leaves price at its previous value, which is "0" before any edit.
		if(!publish_ticket_price_value.getText().toString().equals(""))
		price = publish_ticket_price_value.getText().toString();
		contents =publish_textview_describe_value.getText().toString();
		contact = publish_lianxiren_value.getText().toString();
		tel = publish_lianxidianhua_value.getText().toString();
		EMail = publish_ticket_email_value.getText().toString();
		QQ_MSN = publish_ticket_qqmsn_value.getText().toString();
		
		// Types 1 and 5, whose price row setFilterViews hides, skip the price check. Both branches
		// need a title, contents and at least one of phone, email and QQ/MSN; for example an email
		// alone passes the contact check.
		switch(Near_Ticket_ListPage_Activity.ListPageType){
		case 1:
		case 5:
			if(title.equals("")){
				showMsg("标题不能为空");
			}else if(contents.equals("")){
				showMsg("内容不能为空");
			}else if(tel.equals("")&&EMail.equals("")&&QQ_MSN.equals("")){
				showMsg("电话，邮箱和QQ必须填一项");
			}else{
				this.insertTicket();
			}
			break;
		default:
			if(title.equals("")){
				showMsg("标题不能为空");
			}else if(price.equals("")){
				showMsg("金额不能为空");
			}else if(contents.equals("")){
				showMsg("内容不能为空");
			}else if(tel.equals("")&&EMail.equals("")&&QQ_MSN.equals("")){
				showMsg("电话，邮箱和QQ必须填一项");
			}else{
				this.insertTicket();
			}
			break;
		}
	
	}
	
	
	
	/**
	 * Created while the activity is constructed on the main thread, so it handles messages there;
	 * worker-thread results reach the UI only through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;	
			switch (type) {
			case HandleType_LoadData:
				WaitUI.Cancel();
				if (tResultInfo.ERROR != null && !tResultInfo.ERROR.equals("")) {
					showMsg(tResultInfo.ERROR);
				} else {
					// Only the exact reply text 发布成功 marks success; the flag is set before showMsg
					// so that dialog's OK button closes the screen.
					if(tResultInfo.RESULT.equals("发布成功")){
						insertTicketOk = true;
					}
					showMsg(tResultInfo.RESULT);
				}
				break;

			// Posted for a null or empty reply and for parsing exceptions.
			case HandleType_ERROR:
				WaitUI.Cancel();
				showMsg("参数输入错误");
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onClick(View v) {
		// Back, camera, gallery and submit; submit only goes through setDefaultValues, which sends
		// when validation passes.
		if(this.info_title_button==v){
			this.finish();
		}else
		if(this.publish_button_takephoto == v){
			Intent i = new Intent(this,CameraEngine.class);
			startActivity(i);
		}else
		if(this.publish_button_openphoto == v){
			this.openPics();
		}else
		if(startToPublish == v){
			this.setDefaultValues();//验证必填输入项
		}
	}
	
	/**
	 * Values sent by insertTicket; setDefaultValues refreshes the text ones, and the spinner and
	 * radio listeners set the rest.
	 */
	private   String title ="";//标题
	private   String  source ="1";//来源
	private   String price ="0";//金额，默认是0
	private   String contents= "";//内容
	private   String contact= "";//联系人
	private   String tel= "";//电话
    private   String EMail= "";//邮箱
    private   String QQ_MSN= "";//qq或msn
    private   String  supply_demand  ="-1";//供求关系
    private   String image = ""; //图片地址
    private   String  isShow ="0";//是否显示，1为不显示，0为显示
	/**
	 * Set on a successful reply so the next dialog's OK finishes the activity; the dialog clears
	 * it again.
	 */
	private boolean insertTicketOk = false;
	 /**
	  * Second-level areas of the current city, computed when the activity object is constructed,
	  * before onCreate runs.
	  */
	 List<TItem>  listlevel2 =Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
	/**
	 * Shows WaitUI and sends the edit on a new thread, since Android rejects network calls on the
	 * main thread; it reads the fields set by setDefaultValues and the listeners.
	 */
	private void insertTicket() {
		WaitUI.Show(this, "连接中...");
		new Thread() {
			public void run() {

				Log.e("准备获取", ".........");
				// subid identifies the posting being edited and comes from the starting intent.
				String subId = getIntent().getExtras().getString("subid");
		         String result = HttpConnect.sendDataByHttpPost("http://api.example/EditInfo.asmx", CreateData.GetEditTicket(  subId,
		        		  typeId, // 1级分类
		        		         typeId2, 
		        		         Static.getInstance().loginUser,   //登陆的用户名
		        		         district,  //区域
		        		         streetId, //街道
		        		         title,  //标题
		        		         source,  //来源
		        		         price,     //金额，默认是0
		        		         contents,  //内容
		        		         contact,  //联系人姓名
		        		         tel,//电话
		        		         EMail,     //邮箱
		        		         QQ_MSN,   //qq或msn
		        		         supply_demand,      //供求关系
		        		         image ,  //图片地址
		        		         isShow  //是否显示，1为不显示，0为显示
		        		 ), "\"http://api.example/EditTicket\"");
				Log.e("GetInsert.Reveice=", "=" + result);
				
				startParserData(result);
			}
		}.start();
	}
	
	  /**
	   * Runs on the worker thread; each path through here ends in exactly one message to mHandler,
	   * whose cases all cancel WaitUI.
	   */
	  public void startParserData(String response) {
	    	try {
				if (response != null && !response.equals("")) {
					tResultInfo = DomPaserXML.getInstance().getTResultInfo(response, "utf-8");
					endParserData();
				}else{
					startHandler(HandleType_ERROR);
				}
			} catch (Exception e) {
				Log.e("Near_FC_ListPage_Activity.startParserData().e=",e.toString());
				startHandler(HandleType_ERROR);
			}
	    	
	    }
	    
	    public void endParserData() {
	    	startHandler(HandleType_LoadData);
	    }

	    
	    	/**
		 * 此处为异步消息处理,
		 * 
		 * @param handelType
		 */
		protected void startHandler(int handelType) {
			Message msg = new Message();
			msg.what = handelType;
			mHandler.sendMessage(msg);
		}

		/**
		 * 此处为异步消息处理,
		 * 
		 * @param handelType
		 * @param position
		 */
		protected void startHandler(int handelType, int position) {
			// arg1 carries position, which mHandler's cases do not read.
			Message msg = new Message();
			msg.what = handelType;
			msg.arg1 = position;
			mHandler.sendMessage(msg);
		}
	
		/**
		 * Single-button dialog; OK finishes the activity only after a successful edit, clearing
		 * the flag first.
		 */
		public void showMsg(String caption) {
			Dialog dialog = new AlertDialog.Builder(Publish_Ticket_EditActivity.this).setTitle("提示")
					.setIcon(android.R.drawable.ic_dialog_alert).setMessage(caption)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					if(insertTicketOk){
						insertTicketOk =false;
						finish();
					}
				}
			}).create();
			dialog.show();
		}
	    
		
		//事件监听
	    private RadioGroup.OnCheckedChangeListener publish_ticket_laiyuan_radios_valueL = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
	  };
	  private RadioGroup.OnCheckedChangeListener publish_ticket_gongqiu_radios_valueL = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		}
  };
  
	/**
	 * radioyes sets isShow to "0" (show) and radiono to "1" (hide); any other checked id leaves it
	 * unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener publish_radios_valueL = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.publish_radioyes_value) {//显示
				isShow = "0";
			} else if (checkedId == R.id.publish_radiono_value) {
				isShow = "1";
			}
		}
};

	
	
}
