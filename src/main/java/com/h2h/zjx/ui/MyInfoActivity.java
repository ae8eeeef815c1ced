/*
 * Lets the user choose what to publish through a chain of spinners: industry, category,
 * second-level category, district and business area. For industry id "1" it instead offers a job
 * list picked in another screen. Each spinner's selection listener stores the chosen id and
 * position in fields and rebinds the spinner below it, so views must be bound before any data is
 * set. toInputPage reads those fields plus the static SetListPageType.indestryID to pick the
 * publishing activity and pass the choices as extras. The back key asks for confirmation, then
 * closes the shared database, stops the GPS service and ends the process.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TIndustry;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MyInfoActivity   extends Activity{
	/**行业spinner*/
	private Spinner hangyeS;
	/**分类spinner*/
	private Spinner fenleiS;
	/**区域spinner*/
	private Spinner quyuS;
	/**商圈spinner*/
	private Spinner shangquanS;
	/**二级分类spinner*/
	private Spinner erjifenleiS;
	private TextView startToInput;//下一步到填写页面

	/**分类布局*/
	 private RelativeLayout publish_fenlei_layout;
	/**二级分类布局*/
	private RelativeLayout publish_erjifenlei_layout;
	/**区域布局*/
	 private RelativeLayout publish_quyu_layout;
	/**商圈布局*/
	private RelativeLayout publish_shangquan_layout;
	
	/**选择职位布局*/
	private RelativeLayout publish_select_job_layout;
	/**选择的职位*/
	private EditText selectJobEdit;
	/**选择职位按钮*/
	private TextView selectJobBtn;
	
	/**
	 * Ids of the current second-level categories, index-parallel with the names in erifenleis.
	 * Both are filled in setDataerjigenlei, reset to null when the first-level category changes,
	 * and sent as extras by toInputPage.
	 */
	String[] erifenleii;
	String[] erifenleis;
	
	/**
	 * Comma-joined ids and names of the jobs returned by the job list screen in onActivityResult.
	 * They stay empty until such a result arrives and are only sent when indestryID is 1.
	 */
	private String jobIDs = "";
	private String jobNames = "";
/** 二级地区 **/
	List<TItem>	listlevel2= Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
	/** 商圈地区 **/
	List<TItem>	listlevel3= null;
	
	/**
	 * Every selection id starts as "-1", which is what gets forwarded if its spinner never reports
	 * a selection. typeId is always a value built as position+1 in getDataIndustyr, so the
	 * parseInt calls on it get a number.
	 */
	String typeId = "-1" ;//行业id
	String  typeId2 = "-1";//分类id
	String  district = "-1";//区域id//一级id
	String  streetId = "-1";//商圈的id
	String  erjifenleiID = "-1";//二级id的id
	String  firName="";//一级分类名称
	String   item_title;
	/**
	 * Spinner positions: type1index for category, type2index for second level, dIndex for
	 * district, sIndex for business area. They are forwarded as extras alongside the ids.
	 */
	int type1index, type2index,sIndex,dIndex;//标记spinnre

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_type_select);//到选择页面
    	App app = (App)getApplication();
		app.getTuis().add(new TUI(this));//管理当前页面
		// Must run before setDatas, because the data methods set adapters and listeners on the
		// spinner fields found here.
		getneixieViews();//获取控件
		setDatas();//填写数据
    }

    
	public void setDatas(){
		// Reloads the district list from the current city at call time, so setDataArea binds the
		// district spinner to whatever city Static holds now.
		listlevel2= Filter.getCitys_level2(Static.getInstance().getCurrentCitytItem().id);
		setData();//绑定行业spinner
		setDataArea();//获取区域
	}
    
	
	/**绑定布局获取控件*/
	private void getneixieViews(){
    	hangyeS = (Spinner) this.findViewById(R.id.publish_spinner_hangye);
    	fenleiS = (Spinner) this.findViewById(R.id.publish_spinner_fenlei);
    	quyuS = (Spinner) this.findViewById(R.id.publish_spinner_quyu);
    	shangquanS = (Spinner) this.findViewById(R.id.publish_spinner_shangquan);
    	erjifenleiS = (Spinner) this.findViewById(R.id.publish_spinner_erjifenlei);
    	startToInput = (TextView) this.findViewById(R.id.publish_textView_btn_input);
    	startToInput.setOnClickListener(startToInputL);//下一步
    	
    	publish_fenlei_layout=(RelativeLayout) this.findViewById(R.id.publish_fenlei_layout);
    	publish_erjifenlei_layout=(RelativeLayout) this.findViewById(R.id.publish_erjifenlei_layout);
    	publish_quyu_layout=(RelativeLayout) this.findViewById(R.id.publish_quyu_layout);
    	publish_shangquan_layout=(RelativeLayout) this.findViewById(R.id.publish_shangquan_layout);
    	
    	publish_select_job_layout = (RelativeLayout) this.findViewById(R.id.publish_select_job_layout);
    	// Hidden until the industry listener sees typeId 1.
    	publish_select_job_layout.setVisibility(View.GONE);
    	selectJobEdit = (EditText) this.findViewById(R.id.publish_edittext_select);
    	selectJobBtn = (TextView) this.findViewById(R.id.publish_textView_btn_select);
    	selectJobBtn.setOnClickListener(selectJobBtnL);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(requestCode+",,,,"+resultCode);
		// Request code 0 matches the startActivityForResult call in selectJobBtnL; only result
		// code 1000 is handled. Each entry of "selectedJobs" goes to the edit text on its own
		// line, and part 1 of Str.split on "--" becomes the name. With two entries whose names are
		// A and B, jobNames becomes "A,B", because the comma is only added before entries other
		// than the last.
		if(requestCode==0 && resultCode==1000){
			StringBuffer strBStrs = new StringBuffer();
			StringBuffer strBNames = new StringBuffer();
			StringBuffer strBIDs = new StringBuffer();
			ArrayList<String> selected = data.getStringArrayListExtra("selectedJobs");
			for(int i=0;i<selected.size();i++){
				strBStrs.append(selected.get(i)+"\r\n");
				strBNames.append(Str.split(selected.get(i),"--")[1]);
				if(i<selected.size()-1){
					strBNames.append(",");
				}
			}
			selectJobEdit.setText(strBStrs.toString());
			jobNames = strBNames.toString();
			
			// Same joining for the ids, e.g. ["12","34"] gives "12,34".
			ArrayList<String> selectedIDs = data.getStringArrayListExtra("secIDs");
			for(int i=0;i<selectedIDs.size();i++){
				strBIDs.append(selectedIDs.get(i));
				if(i<selectedIDs.size()-1){
					strBIDs.append(",");
				}
			}
			jobIDs = strBIDs.toString();
			
			// Forces the resume branch in toInputPage, so jobIDs and jobNames are sent there.
			SetListPageType.indestryID = 1;
		}

	}
	/**
	 * 启动填写信息的Activity
	 */
	private void toInputPage(){
		Intent intent = null;
		boolean boo = false;
		// indestryID picks the target: 1 resume (with job extras), 2 house, 3 ticket, 5 market.
		// Any other value leaves boo false and only shows the toast.
		if(SetListPageType.indestryID==1){
			intent = new Intent(this,Publish_ResumeActivity.class);
			intent.putExtra("jobIDs", jobIDs);
			intent.putExtra("jobNames", jobNames);
			boo = true;
		}else if(SetListPageType.indestryID==2){
			intent = new Intent(this,Publish_HouseActivity.class);
			boo = true;
		}else if(SetListPageType.indestryID==3){
			intent = new Intent(this,Publish_TicketActivity.class);
			boo = true;
		}else if(SetListPageType.indestryID==5){
			intent = new Intent(this,Publish_MarketActivity.class);
			boo = true;
		}
		
		
		if(boo){
			// firName is sent with a "-" prefix. The extra keys shift meaning: "typeId" carries
			// the category id typeId2, "typeId2" the second-level id, and "indusID" the industry
			// id typeId.
			intent.putExtra("firName","-"+ firName);
			intent.putExtra("item_title", item_title);
			intent.putExtra("typeId", typeId2);
			
			intent.putExtra("typeId2", erjifenleiID);
			intent.putExtra("district", district);
			intent.putExtra("streetId", streetId);
			intent.putExtra("dIndex", dIndex);
			intent.putExtra("sIndex", sIndex);
			intent.putExtra("erjifenleiid", erifenleii);
			intent.putExtra("erjifenleivalue", erifenleis);
			intent.putExtra("type1index", type1index);
			intent.putExtra("type2index", type2index);
			
			intent.putExtra("indusID", typeId);
			startActivity(intent);
		}else{
			Toast.makeText(MyInfoActivity.this, "请最多选择5个职位", Toast.LENGTH_SHORT).show();
		}
	}

	/**选择职位*/
	private View.OnClickListener selectJobBtnL =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Only the job-seeking industry opens the job list; for other industries the click
			// does nothing. The extra is typeId-1, so id 1 sends index 0.
			if(Integer.parseInt(typeId)==1){
				Intent intent = new Intent(MyInfoActivity.this,Publish_JobList_Activity.class);
				intent.putExtra("indestryID", Integer.parseInt(typeId)-1);
				startActivityForResult(intent, 0);
			}
		}
	};
	/**下一步*/
	private View.OnClickListener startToInputL=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Without a login, Static.showChooseMsg is shown and no page is opened.
			if(Static.getInstance().isLogin){
				toInputPage();
			}else{
				Static.showChooseMsg(MyInfoActivity.this,"提示","您当前还未登录,请登录",2);
			}
		
		}
	};
	
	/**
	 * Builds a two-button dialog. The first button opens PersonLoginActivity with pagetype 1 and
	 * the current selection ids and indexes. The second goes straight to toInputPage. Both buttons
	 * dismiss the dialog.
	 */
	public void chooseDialog() {
        View DialogView = LayoutInflater.from(MyInfoActivity.this).inflate(
                R.layout.choose_dialog, null);
        final Dialog dialog = new Dialog(MyInfoActivity.this, R.style.dialog);
        dialog.setContentView(DialogView);
        Button loginBtn = (Button) DialogView
                .findViewById(R.id.fabu_dialog_linearyout_imagebutton_1);
        Button noLoginBtn = (Button) DialogView
                .findViewById(R.id.fabu_dialog_linearyout_imagebutton_2);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyInfoActivity.this,
                        PersonLoginActivity.class);
                intent.putExtra("pagetype", 1);
                intent.putExtra("item_title", item_title);
        		
        		intent.putExtra("typeId", typeId2);
        		intent.putExtra("typeId2", erjifenleiID);
        		intent.putExtra("district", district);
        		intent.putExtra("streetId", streetId);
        		intent.putExtra("dIndex", dIndex);
        		
        		intent.putExtra("sIndex", sIndex);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        noLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	toInputPage();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
	
	/******************************绑定spinner代码***********************************/
	 /**
     * 设置 行业spinner
     *
     */
    private void setData()
    {
    	// Names are copied in list order, so a spinner position indexes the same element in
    	// listIndustry.
    	final List<TItem> listIndustry=getDataIndustyr();//得到行业列表
		String str[] = new String[listIndustry.size()];
    	for(int i = 0 ; i <str.length ; i++){
    		str[i] = listIndustry.get(i).name;
    	}
    	//绑定数据
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		hangyeS.setAdapter(adapter_sbsj_ssqy_value);
		hangyeS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//item选择监听

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// A Spinner reports position 0 once it is laid out with an adapter, so this runs
				// without user action and fills the lower spinners. Id 1 swaps the category and
				// area rows for the job selection row. Any other id rebuilds the category spinner
				// with index typeId-1, turning the 1-based id back into a position in tIndustries;
				// id "5" gives index 4.
				typeId = listIndustry.get(position).id;
				
					if(Integer.parseInt(typeId)==1){//判断当前选择是否为求职
						
					publish_fenlei_layout.setVisibility(View.GONE);
					publish_erjifenlei_layout.setVisibility(View.GONE);
					publish_quyu_layout.setVisibility(View.GONE);
					publish_shangquan_layout.setVisibility(View.GONE);
					
					publish_select_job_layout.setVisibility(View.VISIBLE);
				
				}else{
					
					publish_fenlei_layout.setVisibility(View.VISIBLE);
					publish_erjifenlei_layout.setVisibility(View.VISIBLE);
					publish_quyu_layout.setVisibility(View.VISIBLE);
					publish_shangquan_layout.setVisibility(View.VISIBLE);
					
					
					publish_select_job_layout.setVisibility(View.GONE);
					setDataclassify(Integer.parseInt(typeId)-1);//获取下级
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
    
    /**设置分类*/
    private void setDataclassify(int mIndustryId)
    {
    	final List<TItem> listIndustry=getDataclassify(mIndustryId);//得到分类列表根据行业索引
    	String str[] = new String[listIndustry.size()];
    	for(int i = 0 ; i <str.length ; i++){
    		str[i] = listIndustry.get(i).name;
    	}
				
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fenleiS.setAdapter(adapter_sbsj_ssqy_value);
		fenleiS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				
				// Stores the position and category id, and uses the name both as firName and
				// item_title. The second-level arrays are cleared before setDataerjigenlei refills
				// them for the new category.
				type1index=position;//存储值
				
				typeId2 = listIndustry.get(position).id;//获取分类id
				firName=listIndustry.get(position).name;
				item_title=listIndustry.get(position).name;
				SetListPageType.set_ListPage_childType(Integer.parseInt(typeId), listIndustry.get(position).name);
				erifenleii=null;
				erifenleis=null;
				// Passes the industry index (id minus 1) and this category's position, which
				// getData二级分类 uses to index tItems.
				setDataerjigenlei(Integer.parseInt(typeId)-1, position);//获取二级
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
    }
  
    /** 绑定二级分类**/
    private void setDataerjigenlei(int id, final int leibieid) {
		final List<TItem> listIndustry=getData二级分类(id,leibieid);
		String str[] = new String[listIndustry.size()];
		// Ids are stored in step with the names, so erifenleii[i] belongs to erifenleis[i].
		erifenleii= new String[listIndustry.size()];
    	for(int i = 0 ; i <str.length ; i++){
    		str[i] = listIndustry.get(i).name;//取出二级列表的分类集合
    		erifenleii[i] = listIndustry.get(i).id;
    	}
    	erifenleis=str;
    	// With no second-level entries, the label and spinner are hidden and the old adapter and
    	// listener stay. erjifenleiID is reset to "-1", and erifenleii and erifenleis
    	// are left as empty arrays.
    	if(str==null || str.length==0){
    	TextView textView=(TextView)findViewById(R.id.publish_textview_erjifenlei);
		textView.setVisibility(View.GONE);
		erjifenleiS.setVisibility(View.GONE);
		erjifenleiID = "-1";
			
    	return ;
    	}else {
			TextView textView=(TextView)findViewById(R.id.publish_textview_erjifenlei);
			textView.setVisibility(View.VISIBLE);
			erjifenleiS.setVisibility(View.VISIBLE);
			}
		// Replacing the adapter makes the spinner report its first entry again, so erjifenleiID
		// and type2index follow the new category.
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		erjifenleiS.setAdapter(adapter_sbsj_ssqy_value);
		erjifenleiS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				erjifenleiID = listIndustry.get(position).id;
				type2index=position;
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
	}

	/**
     * 绑定地区的spinner
     *
     */
    private void setDataArea()
    {
    	// Names keep the order of listlevel2, so a spinner position indexes listlevel2 directly.
    	String str[] = new String[listlevel2.size()];
    	for(int i = 0 ; i <str.length ; i++){
    		str[i] = listlevel2.get(i).name;
    		}
    	//绑定数据
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		quyuS.setAdapter(adapter_sbsj_ssqy_value);
		quyuS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//区域选择监听

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// listlevel3 must be loaded before setDataDistrict, which reads it. Every district
				// change rebinds the business area spinner, whose listener then overwrites
				// streetId and sIndex.
				listlevel3= Filter.getCitys_level3(listlevel2.get(position).areaid);
				
				setDataDistrict();//设置下级
				district = listlevel2.get(position).areaid;//获取二级id
				dIndex=position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    }
    /**
     * 设置 商圈spinner
     *
     */
    private void setDataDistrict()
    {
    	
    	// listlevel3 is null until the district listener assigns it, and this method is only
    	// called from that listener right after the assignment.
    	String str[] = new String[listlevel3.size()];
    	for(int i = 0 ; i <str.length ; i++){
    		str[i] = listlevel3.get(i).name;
    	}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, str);
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shangquanS.setAdapter(adapter_sbsj_ssqy_value);
		shangquanS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// The business area id comes from areaid, as the district id does.
				streetId = listlevel3.get(position).areaid;//获取商圈id
				sIndex=position;
				
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
    	
    	
    }
    
    /**得到行业列表*/
    private List<TItem> getDataIndustyr(){
    	// Ids are the industry's position+1 in tIndustries. Only positions 0, 1, 2 and 4 are kept,
    	// so the ids are "1", "2", "3" and "5", matching the branches in toInputPage. With fewer
    	// than five industries, fewer entries appear. One industry name is rewritten by replace
    	// before display.
    	List<TItem> list = new ArrayList<TItem>();//行业列表
		TItem tItem = null;
		TClassify tClassify = Static.getInstance().gettClassify();//获得所有信息
		int size = tClassify.tIndustries.size();
		for(int i=0;i<size;i++){
			TIndustry tIndustry = tClassify.tIndustries.elementAt(i);
			tItem = new TItem();
			tItem.name = tIndustry.name.replace("人才招聘", "求职简历");
			tItem.id = (i+1)+"";
			if(i==0 || i==1 || i==2||i==4)
				list.add(tItem);
		}
		
    	return list;
    	
    }
    /**得到行业对应的分类*/
    private List<TItem> getDataclassify(int position){
    	List<TItem> list = new ArrayList<TItem>();//分类列表
		TItem tItem = null;
		TClassify tClassify = Static.getInstance().gettClassify();//获得所有信息
		// position is the industry index derived from typeId. Vector.elementAt throws if it is out
		// of range. Each category's code becomes the item id.
		Vector<TItem> tItems =tClassify.tIndustries.elementAt(position).tItems;//根据选择仲行业得到该行业的分类
		int size = tItems.size();
		for(int j=0;j<size;j++){
			tItem = new TItem();
			tItem.name = tItems.elementAt(j).name;
			tItem.id = tItems.elementAt(j).code;
			list.add(tItem);
		}
		
		return list;
    	 
    }
    /**得到二级分类的数据,需要知道行业编号跟一级分类编号**/
    private List<TItem> getData二级分类(int 行业索引, int 一级分类索引){
    	List<TItem> list = new ArrayList<TItem>();//二级分类列表
		TItem tItem = null;
		TClassify tClassify = Static.getInstance().gettClassify();//获得所有信息
		Vector<TItem> tItems =tClassify.tIndustries.elementAt(行业索引).tItems;//根据行业索引,得到所有的分类
		// An industry without categories yields an empty list, which makes setDataerjigenlei hide
		// the second-level row. Otherwise the first-level index selects the category whose
		// subitems are copied, code as id.
		if(!tItems.isEmpty()){
		Vector<TSubitem> tSubitems = tItems.elementAt(一级分类索引).tSubitems;//根据一级分类索引获得二级分类
		int size = tSubitems.size();
		for(int i=0;i<size;i++){//将其放进去
			tItem = new TItem();
			tItem.id = tSubitems.elementAt(i).code;
			tItem.name = tSubitems.elementAt(i).name;
			list.add(tItem);
		}
		return list;//有二级分类
		}
		
    	return list;//无二级分类
    	
    }

    /*********************************************************************************************/
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean flag = false;
		// Only the first press is handled, so holding the key does not stack dialogs. Returning
		// true consumes the event, so the default back handling never finishes the activity.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			AlertDialog_Exit();//退出对话框
			flag = true;
		}
		return flag;
	}

	/**
	 * 退出对话框
	 */
	protected void AlertDialog_Exit(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);//设置图标
		builder.setTitle("提示");//设置提示文字
		builder.setMessage("确定退出？");//设置内容
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 确定按钮
				dialog.dismiss();//关闭对话框
				// Closes the shared database and finishes the activity. It then stops and clears
				// the GPS service if one is held, before System.exit ends the whole process.
				Static.getInstance().sqLiteEngine.mSQLiteDatabase.close();//数据库关闭
				MyInfoActivity.this.finish();
				if(Static.getInstance().gpsService!=null){
				Static.getInstance().gpsService.stopSelf();
				Static.getInstance().gpsService=null;
				}
				System.exit(0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 关闭对话框
				dialog.dismiss();
			}
		});
		// The cancel button only dismisses the dialog, leaving the activity and its selections as
		// they were.
		builder.create().show();
	}
	
}
