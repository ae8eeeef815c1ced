/*
 * Collects a job seeker's resume in a form, checks it, and sends it to a job server as one GET
 * request whose path carries each field as a dash-separated key and value. At start the form is
 * either filled from the static tResume when the intent carries a non-empty "subid" (edit mode),
 * or the server is asked on a background thread whether the logged-in user already has a resume.
 * Worker threads never touch views: they store parsed results in fields (tIsResume, tResultInfo)
 * and post a message code to mHandler, which runs on the main thread and shows a dialog. Spinner
 * and radio listeners keep the E-prefixed string fields in step with the form, and AddResume reads
 * those fields when building the request.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TResume;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the back label, the publish button, the birth-date text and the job field;
 * onClick tells them apart by view identity.
 */
public class Publish_ResumeActivity extends Activity implements View.OnClickListener {

	/**
	 * Message codes posted to mHandler; HandleType_LoadData carries the submit result and
	 * HandleType_LoadData_isResume the existing-resume check.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_ERROR = 3;
	public final int HandleType_LoadData_isResume = 4;
	public final int HandleType_ERROR_isResume = 5;
	/**
	 * Read by the OK button of the one-argument showMsg, which closes the activity when either
	 * flag is set and clears it first.
	 */
	private boolean existResume = false;
	private boolean addResumeOk = false;
	private Spinner salary_value;// 期望薪资
	private Spinner workstyle_value;// 工作方式
	private EditText describe_value;
	private TextView startToPublish;// 开始发布

	private EditText biaoti_value;// 简历标题
	private EditText name_value;// 姓名
	private TextView datetime_value;// 出生年月
	private RadioGroup sex_radios_value;// 性别
	private Spinner xueli_value;// 学历
	private Spinner workage_value;// 工作经验
	
	private EditText selectjob_value;// 选择职业
	/**
	 * Comma-separated display names and matching ids of the chosen jobs, taken from intent extras,
	 * a loaded resume or the job picker result.
	 */
	private String jobNames;// 名称
	private String jobIDs;// ID
	
	private EditText sfzh_value;// 身份证号
	private EditText lianxidianhua_value;// 联系电话
	private EditText email_value;// 电子邮件
	private EditText hzdd_value;
	private EditText nowDomin_value;//现居住地
	private TextView info_title_text2,info_title_button;
	
	private String Ebiaoti_value;
	private String Ename_value;
	private String Edatetime_value="1990-07-12T00:00:00";
	/**
	 * Sex is sent as "1" for male and "0" for female, the same mapping the radio listener and
	 * GetSendInfo use.
	 */
	private String Esex_radios_value="1";
	private String Exueli_value="0";
	private String Esfzh_value;
	private String Elianxidianhua_value;
	private String Eemail_value;
	private String Ehzdd_value;
	private String EnowDomin_value;
	private String Edescribe_value;
	/**
	 * These hold the "id" of the chosen spinner row, which is what AddResume sends, not the label
	 * the user sees.
	 */
	private String Esalary = "1";
	private String EworkStyle = "0";
	private String EworkingYear = "0";
	/**
	 * A non-empty value means edit mode: AddResume then builds the alter request with this id and
	 * EuserId instead of the add request.
	 */
	private String subid="";
	/**
	 * Display labels from a loaded resume; setDataclassify preselects the spinner row whose label
	 * equals them, and the empty default matches no row, so row 0 is used.
	 */
	String Exueli_name="";
	String EworkingYearname="";
	String Esalary_name="";
	String EworkStylename="";
	String EuserId="";
	private String selectJob;
	private Calendar c = null;
	private String sdate;
	private String eMail;
	private String tel;
	TResultInfo tResultInfo;
	/**
	 * Static, so it is filled before this activity starts and read in getneixieViews only when a
	 * subid arrives.
	 */
	public static TResume tResume;
	TResume tIsResume;
	private String major;

	private int year;
	private int month;
	private int day;
	/**
	 * One scratch index reused by all four spinner blocks in setDataclassify and reset to 0 before
	 * each.
	 */
	int select;
	private String workExecption;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the views and any loaded resume are set before the spinners are
		// built, and sdate is taken from the date text only after that text is set, so
		// date_control has a value to parse.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_resume);
		App app= (App) getApplication();  
		// Registers this screen in the application's TUI list.
		app.getTuis().add(new TUI(Publish_ResumeActivity.this));
		getneixieViews();
		setDataclassify();
		c = Calendar.getInstance();
		if (datetime_value.getText().toString().trim().indexOf("-") != -1) {
			sdate = datetime_value.getText().toString();
		}
		selectjob_value.setOnClickListener(this);
	}
	private void getneixieViews(){
		// getExtras() must not be null, so every caller has to start this activity with extras.
		subid = this.getIntent().getExtras().getString("subid");
		init();
		if (subid!=null&&!subid.equals("")) {
			if (tResume !=null) {
				GetSendInfo(tResume);
			}
		}else{
			  // No edit id, so the server is asked whether this user already has a resume; the
			  // answer reaches mHandler later.
			  isResume();
		}
	}
	private void init() {
		// 信息标题
		info_title_text2 = (TextView) findViewById(R.id.info_title_text2);
		// The title shows the login name, or a label for anonymous publishing when nobody is
		// logged in.
		if (Static.getInstance().isLogin) {
			info_title_text2.setText(Static.getInstance().loginUser);
		}else{
			info_title_text2.setText("匿名发布");
		}
		info_title_button = (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);
		// 选择职业
		jobIDs = this.getIntent().getExtras().getString("jobIDs");
		jobNames = this.getIntent().getExtras().getString("jobNames");
		// 简历标题
		biaoti_value = (EditText) findViewById(R.id.publish_biaoti_value);
		// 姓名
		name_value = (EditText) findViewById(R.id.publish_resume_name_value);
		// 出生年月
		datetime_value = (TextView) findViewById(R.id.publish_resume_datetime_value);
		// The default text has dashes, so date_control can split it into year, month and day.
		datetime_value.setText("1990-1-1");
		// 性别
		sex_radios_value = (RadioGroup) findViewById(R.id.publish_resume_sex_radios_value);
		sex_radios_value.setOnCheckedChangeListener(publish_resume_sex_radios_valueL);
		// 学历
		xueli_value = (Spinner) findViewById(R.id.publish_resume_xueli_value);
		// 工作经验
		workage_value = (Spinner) findViewById(R.id.publish_workage_value);
		// 选择职业
		selectjob_value = (EditText) findViewById(R.id.publish_resume_selectjob_value);
		selectjob_value.setText(jobNames);
		// 身份证号
		sfzh_value = (EditText) findViewById(R.id.publish_resume_sfzh_value);
		// 联系电话
		lianxidianhua_value = (EditText) findViewById(R.id.publish_lianxidianhua_value);
		// 现居住地
		nowDomin_value = (EditText) findViewById(R.id.publish_nowDomin_value);
		// 电子邮件
		email_value = (EditText) findViewById(R.id.publish_resume_email_value);
		// 期望薪资
		salary_value = (Spinner) findViewById(R.id.publish_resume_salary_value);
		// 工作方式
		workstyle_value = (Spinner) findViewById(R.id.publish_resume_workstyle_value);
		// 描述
		describe_value = (EditText) findViewById(R.id.publish_textview_describe_value);
		// 发布
		startToPublish = (TextView) findViewById(R.id.publish_button_textview);
		startToPublish.setOnClickListener(this);
		// 出生年月
		datetime_value.setOnClickListener(this);
	}
	/**
	 * Copies a resume into the form; degree, working years, salary and work style stay as display
	 * labels until setDataclassify matches them to spinner rows and rebuilds the spinners.
	 */
	private void GetSendInfo(TResume tResume) {
		biaoti_value.setText(tResume.resumeName);
		EuserId = tResume.userId;
		datetime_value.setText(Static.FormatDate(tResume.birthday,"yyyy-MM-dd"));
		sdate = datetime_value.getText().toString();
		name_value.setText(tResume.name);
		Esex_radios_value = tResume.sex;
		// The server sends sex as the text for male or female; it is turned into the "1" or "0"
		// code that is sent back.
		Esex_radios_value = Esex_radios_value.replace("男", "1");
		Esex_radios_value = Esex_radios_value.replace("女", "0");
		/**********/
		this.Exueli_name = tResume.degree;
		this.EworkingYearname = tResume.workingYear;
		nowDomin_value.setText(tResume.nowDomin);
		/**********/
		selectjob_value.setText(tResume.selectJobDesc);
		// Taking the resume's job ids lets the empty-job check in setDefaultValues pass without
		// opening the picker.
		jobIDs = tResume.selectJobId;
		sfzh_value.setText(tResume.idNo);
		lianxidianhua_value.setText(tResume.phone);
		email_value.setText(tResume.email);
		/**********************/
		Esalary_name = tResume.salary;
		EworkStylename = tResume.workStyle;
		describe_value.setText(tResume.ability);
		setDataclassify();
	}

	/**
	 * Builds the four spinners from Filter lists whose maps hold a "value" label and an "id"; the
	 * row whose label equals the stored name is preselected (the last match wins; no match gives
	 * 0), and picking a row copies its "id" into the matching E-field. Example: if
	 * EworkingYearname equals the label at index 2, select becomes 2 and that row's "id" goes into
	 * EworkingYear when it is selected.
	 */
	private void setDataclassify() {
		// Declared final so the anonymous listener below can read it by position.
		final List<Map<String, String>> listWorkyears = Filter.getWorkYears();
		int sizeWorkyears = listWorkyears.size();
		 select = 0; 
		String[] menuWorkyears = new String[sizeWorkyears];
		for (int i = 0; i < sizeWorkyears; i++) {
			menuWorkyears[i] = listWorkyears.get(i).get("value");
			if (this.EworkingYearname.equals(listWorkyears.get(i).get("value"))) {
				select=i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, menuWorkyears);
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		workage_value.setAdapter(adapter_sbsj_ssqy_value);
		workage_value.setSelection(select);
		workage_value.setOnItemSelectedListener(
				new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						EworkingYear = listWorkyears.get(arg2).get("id");
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) { 
					}
				});
		
		
		final List<Map<String, String>> listXueli = Filter.getPublishDegree();
		int sizeXueli = listXueli.size();
		String[] menuDegree = new String[sizeXueli];
		 select=0;
		for (int i = 0; i < sizeXueli; i++) {
			menuDegree[i] = listXueli.get(i).get("value");
			if (this.Exueli_name.equals(listXueli.get(i).get("value"))) {
				select=i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_xueli_value = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, menuDegree);
		adapter_sbsj_xueli_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		xueli_value.setAdapter(adapter_sbsj_xueli_value);
		xueli_value.setSelection(select);
		xueli_value.setOnItemSelectedListener(
				new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						Exueli_value = listXueli.get(arg2).get("id");
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) { 
					}
				});
		final List<Map<String, String>> list = Filter.getPRICE();
		int size = list.size();
		select=0;
		String[] menu = new String[size];
		for (int i = 0; i < size; i++) {
			menu[i] = list.get(i).get("value");
			if (this.Esalary_name.equals(list.get(i).get("value"))) {
				select=i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_salary_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, menu);
		adapter_sbsj_salary_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		salary_value.setAdapter(adapter_sbsj_salary_value);
		salary_value.setSelection(select);
		salary_value.setOnItemSelectedListener(
				new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						Esalary = list.get(arg2).get("id");
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) { 
					}
				});
		final List<Map<String, String>> listmenuworkStyle = Filter.getworkStyle();
		int sizeworkstyle = listmenuworkStyle.size();
		select=0;
		String[] menuworkStyle = new String[sizeworkstyle];
		for (int i = 0; i < sizeworkstyle; i++) {
			menuworkStyle[i] = listmenuworkStyle.get(i).get("value");
			if (this.EworkStylename.equals(listmenuworkStyle.get(i).get("value"))) {
				select=i;
			}
		}
		ArrayAdapter<String> adapter_sbsj_gzfs_value = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, menuworkStyle);
		adapter_sbsj_gzfs_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		workstyle_value.setAdapter(adapter_sbsj_gzfs_value);
		workstyle_value.setSelection(select);
		workstyle_value.setOnItemSelectedListener(
				new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						EworkStyle = listmenuworkStyle.get(arg2).get("id");
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) { 
					}
				});
	}

	/**
	 * Keeps Esex_radios_value in step with the checked radio; any other checked id leaves it
	 * unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener publish_resume_sex_radios_valueL = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.publish_resume_sex_radiom_value){
				Esex_radios_value  = "1";
			} else if (checkedId == R.id.publish_resume_sex_radiow_value) {
				Esex_radios_value  = "0";
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the job picker that onClick starts; code 1 returns a content URI.
		switch (requestCode) {
		case 0:
			// The picker signals success with result code 1000; any other code leaves the current
			// job choice unchanged.
			if (requestCode == 0 && resultCode == 1000) {
				StringBuffer strBStrs = new StringBuffer();
				StringBuffer strBNames = new StringBuffer();
				StringBuffer strBIDs = new StringBuffer();
				ArrayList<String> selected = data.getStringArrayListExtra("selectedJobs");
				for (int i = 0; i < selected.size(); i++) {
					strBStrs.append(selected.get(i) + "\r\n");
					// Each entry has the form "x--Name" and only the part after "--" is kept;
					// entries "a--Cook" and "b--Driver" give jobNames "Cook,Driver".
					strBNames.append(Str.split(selected.get(i), "--")[1]);
					if (i < selected.size() - 1) {
						strBNames.append(",");
					}
				}
				jobNames = strBNames.toString();
				ArrayList<String> selectedIDs = data.getStringArrayListExtra("secIDs");
				// ids are joined in the same way, so ["3","7"] becomes "3,7", and the two strings
				// line up by position.
				for (int i = 0; i < selectedIDs.size(); i++) {
					strBIDs.append(selectedIDs.get(i));
					if (i < selectedIDs.size() - 1) {
						strBIDs.append(",");
					}
				}
				jobIDs = strBIDs.toString();
				SetListPageType.indestryID = 1;
				selectjob_value.setText(jobNames);
				// selectJob is also reset from jobIDs in setDefaultValues, so the ids from the
				// picker are what gets sent.
				selectJob = jobIDs;
			}
			break;
		case 1:
			if (data != null) {
				System.out.println("多媒体数据");
				ContentResolver cr = this.getContentResolver();
				Uri uri = data.getData();
				// Reads the "_data" column of each returned row; with several rows the last path
				// is the one stored in Static.
				Cursor cursor = cr.query(uri, null, null, null, null);
				while (cursor != null && cursor.moveToNext()) {
					String pathString = cursor.getString(cursor.getColumnIndex("_data"));
					Static.getInstance().file = new File(pathString);
				}
				// The cursor is closed only after the loop, since the loop reads from it.
				if (cursor != null) cursor.close();
			}
			break;
		}
	}
	/**
	 * Copies every text field into its E-field, then checks them in a fixed order and stops at the
	 * first failure with a dialog, focusing that field when it is a text box. The description must
	 * be 20 to 4000 characters inclusive: 19 fails and 20 passes. The ID number is not checked and
	 * may be sent empty. AddResume runs only when every check passes.
	 */
	private void setDefaultValues() {
		Ebiaoti_value = biaoti_value.getText().toString();
		Ename_value = name_value.getText().toString();
		Edatetime_value = datetime_value.getText().toString();
		Esfzh_value = sfzh_value.getText().toString();
		Elianxidianhua_value = lianxidianhua_value.getText().toString();
		Eemail_value = email_value.getText().toString();
		Edescribe_value = describe_value.getText().toString();
		EnowDomin_value = nowDomin_value.getText().toString();
		selectJob = jobIDs;
		
		if (Ebiaoti_value.equals("")) {
			showMsg("简历名称不能为空");
			biaoti_value.setFocusableInTouchMode(true);
			biaoti_value.requestFocus();
			return;
		}else if (Ename_value.equals("")) {
			showMsg("姓名不能为空");
			name_value.setFocusableInTouchMode(true);
			name_value.requestFocus();
			return;
		} else if (selectJob.equals("")) {
			showMsg("求职职位不能为空");
			return;
		}else if (EnowDomin_value.equals("")) {
			showMsg("现居住地不能为空");
			nowDomin_value.setFocusableInTouchMode(true);
			nowDomin_value.requestFocus();
			return;
		} else if (Elianxidianhua_value.equals("")) {
			showMsg("电话不能为空");
			lianxidianhua_value.setFocusableInTouchMode(true);
			lianxidianhua_value.requestFocus();
			return;
		} else if (Eemail_value.equals("")) {
			showMsg("电子邮件不能为空");
			email_value.setFocusableInTouchMode(true);
			email_value.requestFocus();
			return;
		} else if (Edescribe_value.length()<20) {
			showMsg("介绍20-4000字符之间");
			describe_value.setFocusableInTouchMode(true);
			describe_value.requestFocus();
			return;
		} else if (Edescribe_value.length()>4000) {
			showMsg("介绍20-4000字符之间");
			describe_value.setFocusableInTouchMode(true);
			describe_value.requestFocus();
			return;
		} else {
			AddResume();
		}
	}
	@Override
	public void onClick(View view) {
		if (info_title_button ==view) {
			this.finish();
		}else if (startToPublish == view) {
			setDefaultValues();
		} else if (datetime_value == view) {
			date_control();
		} else if (selectjob_value == view) {
			// The picker's result returns through onActivityResult with request code 0.
			Intent intent = new Intent(Publish_ResumeActivity.this, Publish_JobList_Activity.class);
			intent.putExtra("indestryID", 0);
			startActivityForResult(intent, 0);
		}
	}
	
    /**
     * Shows a wait dialog and fetches on a worker thread; a "/404" result only closes the wait
     * dialog, and any other result is parsed as type 0.
     */
    public void isResume() {
		WaitUI.Show(this,"正在检查已发简历...");
		new Thread() {
			public void run() {
				String tempurl = "http://jobs.example:8081/jlexp-m-";
				tempurl += Static.getInstance().loginUser;
				String result = HttpConnect.sendDataByHttpGet(tempurl);
				if (!result.equals("/404")) {
					startParserData(0, result);
				}else {
					WaitUI.Cancel();
				}
			}
		}.start();
	}
	/**
	 * The edit path uses the alter endpoint with the resume and user ids, and the add path uses
	 * the add endpoint with the login name; then every field is appended as "-key-value".
	 */
	private void AddResume() {
		WaitUI.Show(Publish_ResumeActivity.this,"连接中...");
		new Thread() {
			public void run() {
				String tempurl ;
				if (subid!=null&&!subid.equals("")) {
					tempurl= "http://jobs.example:8081/jlalt-m-r-";
					tempurl+=subid;
					tempurl+="-ui-";
					tempurl+=EuserId;
				}else {
					tempurl= "http://jobs.example:8081/jladd/un-";
					tempurl+=Static.getInstance().loginUser;
				}
				 try {
					// Free text is URL-encoded as UTF-8 because it sits in the path; codes, ids
					// and the date are appended as they are.
					tempurl+="-rn-"+URLEncoder.encode(Ebiaoti_value, "utf-8");
					tempurl+="-n-"+URLEncoder.encode(Ename_value, "utf-8");
					tempurl+="-b-"+Edatetime_value;
					tempurl+="-s-"+Esex_radios_value;
					tempurl +="-w-"+EworkingYear;
					tempurl +="-d-"+Exueli_value;
					tempurl+="-sb-"+selectJob;
					tempurl+="-idno-"+URLEncoder.encode(Esfzh_value, "utf-8"); 
					tempurl+="-p-"+URLEncoder.encode(Elianxidianhua_value, "utf-8");
					tempurl+="-e-"+URLEncoder.encode(Eemail_value, "utf-8");
					// The current city id is sent twice, under "-ci-" and "-scid-", and "-ciq-" is
					// followed directly by "-nm-", so it carries no value.
					tempurl+="-ci-"+Static.getInstance().getCurrentCitytItem().id;
					tempurl+="-ciq--nm-"+URLEncoder.encode(EnowDomin_value, "utf-8");
					tempurl+="-scid-"+Static.getInstance().getCurrentCitytItem().id;
					tempurl+="-sa-"+URLEncoder.encode(Esalary, "utf-8");
					tempurl+="-wsty-"+EworkStyle;
					tempurl+="-abi-"+URLEncoder.encode(Edescribe_value, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String result = HttpConnect.sendDataByHttpGet(tempurl);
				startParserData(1, result);
			}
		}.start();
	}
	/**
	 * Runs on a worker thread; a null or empty response, or any parse exception, posts
	 * HandleType_ERROR. The parsed object is stored in its field before the message is posted, so
	 * the handler reads it after it has been set.
	 */
	public void startParserData(int myType, String response) {
		try {
			switch (myType) {
			case 0:
				
				if (response == null || response.equals("")) {
					startHandler(HandleType_ERROR);
				} else {
					tIsResume = DomPaserXML.getInstance().getTResume( response, "utf-8");
					endParserData(HandleType_LoadData_isResume);
				}
				break;
			case 1:
				
				if (response == null || response.equals("")) {
					startHandler(HandleType_ERROR);
				} else {
					tResultInfo = DomPaserXML.getInstance().getTResultInfo( response, "utf-8");
					endParserData(HandleType_LoadData);
				}
				break;
				
			}
		} catch (Exception e) {
			startHandler(HandleType_ERROR);
		}
	}
	public void endParserData(int handleType) {
		startHandler(handleType);
	}
	/**
	 * Posting through mHandler moves the work onto the main thread, where dialogs and views may be
	 * used.
	 */
	protected void startHandler(int handelType) {
		Message msg = new Message();
		msg.what = handelType;
		mHandler.sendMessage(msg);
	}
	/**
	 * Same as above but also passes a position in arg1.
	 */
	protected void startHandler(int handelType, int position) {
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1 = position;
		mHandler.sendMessage(msg);
	}
	/**
	 * 处理线程的Handle
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every case closes the wait dialog that isResume or AddResume opened.
			int type = msg.what;
			switch (type) {
			case HandleType_LoadData:
				WaitUI.Cancel();
				
				// Either the alter flag or the add flag equal to "1" counts as success, so the
				// dialog's OK button then closes the activity.
				if (tResultInfo.resultAlt.equals("1")||tResultInfo.resultAdd.equals("1")) {
					addResumeOk = true;
				}
				showMsg(tResultInfo.resultAddDesc + tResultInfo.resultAltDESC);
				break;
			case HandleType_LoadData_isResume:
				WaitUI.Cancel();
				// An empty resume name means the user has no resume and the form stays blank;
				// otherwise the user is offered the existing one.
				if (tIsResume.resumeName==null||tIsResume.resumeName.equals("")) {
					existResume = false;
				} else {
					showMsg("该用户已有简历",false);
				}
				break;
			case HandleType_ERROR:
				WaitUI.Cancel();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 简单对话框
	 * 
	 * @param caption
	 */
	public void showMsg(String caption) {
		// The OK button closes the activity only when existResume or addResumeOk is set; after
		// validation messages both are false, so the form stays open.
		Dialog dialog = new AlertDialog.Builder(Publish_ResumeActivity.this).setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert).setMessage(caption)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						if (existResume) {
							existResume = false;
							finish();
						}
						if (addResumeOk) {
							addResumeOk = false;
							finish();
						}
					}
				}).create();
		dialog.show();
	}
	/**
	 * 简单对话框
	 * 
	 * @param caption
	 */
	public void showMsg(String caption, boolean finish) {
		Dialog dialog = new AlertDialog.Builder(Publish_ResumeActivity.this).setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert).setMessage(caption)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Switches into edit mode: the existing resume's id becomes subid so the
						// next submit uses the alter request, and the form is filled from it.
						subid = tIsResume.resumeId;
						GetSendInfo(tIsResume);
					}
				}).create();
		dialog.show();
	}
	
	/**
	 * Opens the picker on the date in sdate, which is stored with 1-based months, hence month - 1
	 * for the picker. "1990-1-1" opens on January 1, 1990; picking March 5, 2000 stores
	 * "2000-03-05" in sdate, the E-field and the view. Any parse error is swallowed and no picker
	 * appears.
	 */
	private void date_control() {
		try {
			c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DATE);
			if (sdate.trim().indexOf("-") != -1) {
				String date[] = Str.split(sdate, "-");
				year = Integer.parseInt(date[0]);
				month = Integer.parseInt(date[1]);
				day = Integer.parseInt(date[2]);
			}
			new DatePickerDialog(Publish_ResumeActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// The picker gives months from 0, so 1 is added before padding.
					Publish_ResumeActivity.this.sdate = year + "-" + formatDate(Integer.toString(monthOfYear + 1))
							+ "-" + formatDate(Integer.toString(dayOfMonth));
					Edatetime_value=sdate;
					datetime_value.setText(sdate);
				}
			}, year, month - 1, day).show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Pads a one-character number with a leading zero: "7" becomes "07", while "12" is returned
	 * unchanged.
	 */
	private String formatDate(String value) {
		String result = value;
		if (result.length() == 1) {
			result = "0" + result;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen's resume and pause to the analytics agent, so the two calls must
		// stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
}
