/*
 * Screen for editing the logged-in user's resume: it binds the form views, fills the choice
 * spinners, checks the typed fields and posts the edited resume to a web service. Each network
 * call runs on its own worker thread and hands the raw reply to startParserData, which parses it
 * into a field and posts a message code to mHandler, so dialogs and view updates happen on the
 * main thread. The HandleType constants serve as activity request codes, as parser selectors and
 * as handler message codes, with a different meaning in each role. Values picked in spinners,
 * radio buttons and the date picker are kept in string fields that AddResume sends along with the
 * text fields.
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
import android.util.Log;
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
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TIsResume;
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TResume;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Filter;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks through onClick, and the flags existResume and addResumeOk tell the
 * shared dialog's OK button whether to close the screen.
 */
public class Published_ResumeActivityEdit extends Activity implements View.OnClickListener
{
	private TextView info_title_button;
	private TextView info_title_text2;
	private TextView publish_resume_age_value;

	private Spinner publish_Salary_value;

	private Spinner publish_resume_xueli_value;
	private Spinner publish_resume_workstyle_value;
	private Spinner publish_workage_value;

	private EditText publish_resume_hzdd_value;
	private EditText publish_resume_selectjob_value;
	private EditText publish_resume_email_value;
	private EditText publish_lianxidianhua_value;
	private EditText publish_textview_describe_value;
	private EditText publish_biaoti_value;
	private EditText publish_resume_name_value;

	/**
	 * The same numbers mean different things in each role: 1 is the media-pick request code and
	 * marks an edit reply for the parser, but no message with code 1 is ever sent to the handler.
	 */
	public final int HandleType_SetData = 5;
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_ERROR = 3;
	public final int HandleType_LoadData_isResume = 4;
	private TextView startToPublish;

	/**
	 * Holds the comma-joined job IDs after the job picker returns, but setDefaultValues replaces
	 * it with the job field's text before checking it.
	 */
	private String selectJob;
	TIsResume tIsResume;
	/**
	 * Set when the server reports an existing resume, so the dialog's OK button then closes the
	 * screen.
	 */
	private boolean existResume = false;
	TResultInfo tResultInfo;
	/**
	 * Set after a successful edit reply, so the result dialog's OK button closes the screen.
	 */
	private boolean addResumeOk = false;
	private TResume tResume;

	private String jobIDs;
	private String basicName;
	private String major;

	private String eMail;
	private String tel;
	private String workExecption;
	private String resumeName;
	private String jobNames;
	private RadioGroup publish_resume_sex_radios_value;

	/**
	 * Birth date as year-month-day text, used by date_control to preset the picker; it stays null
	 * until the resume is set up or a date is chosen.
	 */
	private String sdate;
	private Calendar c;
	private int year;
	private int month;
	private int day;

	/**
	 * These values are sent to the service until the user changes the matching control; birthday
	 * uses the same date-plus-midnight form that onDateSet produces.
	 */
	private String birthday = "1990-07-12T00:00:00";
	private String resume_sex = "0";
	private String workingYear = "0";
	private String degree = "0";
	private String salary = "1";
	private String workStyle = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window's features are fixed once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.publish_resume);
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));
		// Views must be bound before either branch, since both branches set up spinners and read
		// the date view.
		getneixieViews();
		if(tResume!=null)
		{
			setViewsValue();
			setDataclassify();
			c = Calendar.getInstance();
			// Turns text such as 1990年07月12日 into 1990-07-12, so date_control can split it on
			// dashes.
			sdate=this.publish_resume_age_value.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
		}else
		{
			// With no resume object, the resume is fetched instead; the reply reaches mHandler as
			// HandleType_SetData, which repeats the setup steps of the branch above.
			GetResume();
		}
		
	}

	private void getneixieViews()
	{
		info_title_text2 = (TextView) findViewById(R.id.info_title_text2);
		// The title shows the logged-in user name, or an anonymous-publish label otherwise.
		if(Static.getInstance().isLogin)
		{
			info_title_text2.setText(Static.getInstance().loginUser);	
		}else
		{
			info_title_text2.setText("匿名发布");
		}
		info_title_button = (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);
		publish_biaoti_value = (EditText) findViewById(R.id.publish_biaoti_value);
		publish_resume_name_value = (EditText) findViewById(R.id.publish_resume_name_value);
		publish_resume_age_value = (TextView) findViewById(R.id.publish_resume_datetime_value);
		publish_resume_sex_radios_value = (RadioGroup) findViewById(R.id.publish_resume_sex_radios_value);
		publish_resume_sex_radios_value.setOnCheckedChangeListener(publish_resume_sex_radios_valueL);
		publish_workage_value = (Spinner) findViewById(R.id.publish_workage_value);

		publish_resume_xueli_value = (Spinner) findViewById(R.id.publish_resume_xueli_value);
		publish_resume_hzdd_value = (EditText) findViewById(R.id.publish_resume_hzdd_value);
		((View) publish_resume_hzdd_value.getParent()).setVisibility(View.VISIBLE);
		publish_resume_selectjob_value = (EditText) findViewById(R.id.publish_resume_selectjob_value);
		publish_Salary_value = (Spinner) findViewById(R.id.publish_resume_salary_value);
		publish_resume_workstyle_value = (Spinner) findViewById(R.id.publish_resume_workstyle_value);
		publish_lianxidianhua_value = (EditText) findViewById(R.id.publish_lianxidianhua_value);
		publish_resume_email_value = (EditText) findViewById(R.id.publish_resume_email_value);
		publish_textview_describe_value = (EditText) findViewById(R.id.publish_textview_describe_value);
		startToPublish = (TextView) findViewById(R.id.publish_button_textview);
		// Clicks on these views, and on the title button, all go to onClick.
		startToPublish.setOnClickListener(this);
		publish_resume_age_value.setOnClickListener(this);
		publish_resume_selectjob_value.setOnClickListener(this);		
	}

	private void setViewsValue()
	{
	}

	/**
	 * Fills the spinners from Filter lists whose maps carry display text under "value" and a
	 * server code under "id"; each menu array is built in list order, so a spinner position
	 * indexes the same list and maps a selection back to its code.
	 */
	private void setDataclassify()
	{
		// 年龄
		List<Map<String, String>> listAge = Filter.getAGE();
		int sizeAge = listAge.size();
		String[] menuAge = new String[sizeAge];
		for (int i = 0; i < sizeAge; i++)
		{
			menuAge[i] = listAge.get(i).get("value");
		}
		ArrayAdapter<String> adapter_sbsj_age_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, menuAge);
		adapter_sbsj_age_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 工作年限
		final List<Map<String, String>> listWorkyears = Filter.getWorkYears();
		int sizeWorkyears = listWorkyears.size();
		String[] menuWorkyears = new String[sizeWorkyears];
		for (int i = 0; i < sizeWorkyears; i++)
		{
			menuWorkyears[i] = listWorkyears.get(i).get("value");
		}
		ArrayAdapter<String> adapter_sbsj_ssqy_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, menuWorkyears);
		adapter_sbsj_ssqy_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		publish_workage_value.setAdapter(adapter_sbsj_ssqy_value);
		// Preselects the first entry; workingYear keeps its field default until the listener
		// reports a selection.
		publish_workage_value.setSelection(0);
		publish_workage_value.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id)
			{
				workingYear=listWorkyears.get(position).get("id");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});
		// 学历
		final List<Map<String, String>> listXueli = Filter.getPublishDegree();
		int sizeXueli = listXueli.size();
		String[] menuDegree = new String[sizeXueli];
		for (int i = 0; i < sizeXueli; i++)
		{
			menuDegree[i] = listXueli.get(i).get("value");
		}
		ArrayAdapter<String> adapter_sbsj_xueli_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, menuDegree);
		adapter_sbsj_xueli_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		publish_resume_xueli_value.setAdapter(adapter_sbsj_xueli_value);
		publish_resume_xueli_value.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id)
			{
				degree=listXueli.get(position).get("id");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

		// 薪水
		final List<Map<String, String>> list = Filter.getPRICE();
		int size = list.size();
		String[] menu = new String[size];
		for (int i = 0; i < size; i++)
		{
			menu[i] = list.get(i).get("value");

		}
		ArrayAdapter<String> adapter_sbsj_salary_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, menu);
		adapter_sbsj_salary_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		publish_Salary_value.setAdapter(adapter_sbsj_salary_value);
		publish_Salary_value.setSelection(0);
		publish_Salary_value.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id)
			{
				salary=list.get(position).get("id");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});
		// 工作方式
		String[] gzfs =
		{ "全职", "兼职", "实习" };
		for (int i = 0; i < gzfs.length; i++)
		{

		}
		ArrayAdapter<String> adapter_sbsj_gzfs_value = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, gzfs);
		adapter_sbsj_gzfs_value.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		publish_resume_workstyle_value.setAdapter(adapter_sbsj_gzfs_value);
		publish_resume_workstyle_value.setSelection(0);
		publish_resume_workstyle_value.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View view, int position, long id)
			{
				// Work-style codes are 1-based: the first label sends "1" and the third sends "3".
				workStyle=String.valueOf(position + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});
	}

	/**
	 * Handles the job-picker result and a media-pick result; any other request code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		switch (requestCode)
		{
		case HandleType_LoadData:
			// Only an OK result is used, so a cancelled picker leaves the job field and IDs
			// unchanged.
			if (requestCode == HandleType_LoadData && resultCode == RESULT_OK)
			{
				StringBuffer strBStrs = new StringBuffer();
				StringBuffer strBNames = new StringBuffer();

				StringBuffer strBIDs = new StringBuffer();

				// Each selected entry is a prefix and a name joined by "--", and index 1 of the
				// split is the name; for example, ["12--Cook", "15--Driver"] gives jobNames
				// "Cook,Driver".
				ArrayList<String> selected = data.getStringArrayListExtra("selectedJobs");
				for (int i = 0; i < selected.size(); i++)
				{
					strBStrs.append(selected.get(i) + "\r\n");
					strBNames.append(Str.split(selected.get(i), "--")[1]);
					if (i < selected.size() - 1)
					{
						strBNames.append(",");
					}
				}
				jobNames = strBNames.toString();

				// IDs come in a separate list and are joined the same way, so 12 and 15 become
				// "12,15".
				ArrayList<String> secIDs = data.getStringArrayListExtra("secIDs");
				for (int i = 0; i < secIDs.size(); i++)
				{
					strBIDs.append(secIDs.get(i));
					if (i < secIDs.size() - 1)
					{
						strBIDs.append(",");
					}
				}
				jobIDs = strBIDs.toString();

				SetListPageType.indestryID = 1;

				// The field shows the names, while selectJob keeps the IDs.
				publish_resume_selectjob_value.setText(jobNames);
				selectJob = jobIDs;
			}
			break;
		case HandleType_Activity:
			// For a media result, the path in the _data column of the returned content URI is
			// stored as the shared Static file; when there are several rows, the last one wins.
			if (data != null)
			{
				System.out.println("多媒体数据");
				ContentResolver cr = getContentResolver();
				Uri uri = data.getData();
				Cursor cursor = cr.query(uri, null, null, null, null);
				while (cursor != null && cursor.moveToNext())
				{
					String pathString = cursor.getString(cursor.getColumnIndex("_data"));
					Static.getInstance().file = new File(pathString);
				}
				// Closes the cursor even when the query returned no rows.
				if (cursor != null) cursor.close();

			}
			break;
		}
	}

	/**
	 * Reads every text field, then checks them in a fixed order and shows a message only for the
	 * first empty one; AddResume runs only when all are non-empty. Values are not trimmed, so a
	 * field holding only spaces passes.
	 */
	private void setDefaultValues()
	{

		resumeName = publish_biaoti_value.getText().toString();
		basicName = publish_resume_name_value.getText().toString();
		major = publish_resume_hzdd_value.getText().toString();
		// Overwrites the job IDs kept from the picker with the visible job text.
		selectJob = publish_resume_selectjob_value.getText().toString();
		tel = publish_lianxidianhua_value.getText().toString();
		eMail = publish_resume_email_value.getText().toString();
		workExecption = publish_textview_describe_value.getText().toString();

		if (resumeName.equals(""))
		{
			showMsg("简历名称不能为空");
		}
		else if (basicName.equals(""))
		{
			showMsg("姓名不能为空");
		}
		else if (major.equals(""))
		{
			showMsg("我的专业不能为空");
		}
		else if (selectJob.equals(""))
		{
			showMsg("求职职位不能为空");
		}
		else if (tel.equals(""))
		{
			showMsg("电话不能为空");
		}
		else if (eMail.equals(""))
		{
			showMsg("电子邮件不能为空");
		}
		else if (workExecption.equals(""))
		{
			showMsg("工作经验不能为空");
		}
		else
		{
			AddResume();
		}
	}

	/**
	 * Dispatches by comparing the clicked view with the stored references; closing and publishing
	 * return at once.
	 */
	@Override
	public void onClick(View v)
	{
		if (info_title_button == v)
		{
			finish();
			return;
		}
		if (startToPublish == v)
		{
			setDefaultValues();
			return;
		}
		if (publish_resume_age_value == v)
		{
			date_control();
		}
		if (publish_resume_selectjob_value == v)
		{
			// Request code HandleType_LoadData routes the picker's reply to the job branch of
			// onActivityResult.
			Intent intent = new Intent(Published_ResumeActivityEdit.this, Publish_JobList_Activity.class);
			intent.putExtra("indestryID", 0);
			startActivityForResult(intent, HandleType_LoadData);
			return;
		}
	}

	/**
	 * Asks the service whether the user already has a resume; the reply is parsed into tIsResume
	 * and handled as HandleType_LoadData_isResume.
	 */
	public void isResume()
	{
		WaitUI.Show(this, "连接中...");
		Thread thread = new Thread()
		{
			public void run()
			{
				Log.e("准备获取", ".........");
				String string = HttpConnect.sendDataByHttpPost("http://service.example/resume.asmx", CreateData
						.GetIsResume(Static.getInstance().loginUser), "\"http://service.example/IsResume\"");
				Log.v("string", string + "===");
				startParserData(HandleType_LoadData, string);
			}
		};
		thread.start();
	}

	/**
	 * Posts all collected values on a worker thread; the job sent is the job field's current text,
	 * and the reply is parsed into tResultInfo and reaches the handler as HandleType_LoadData.
	 */
	private void AddResume()
	{
		WaitUI.Show(this, "连接中...");
		Thread thread = new Thread()
		{
			public void run()
			{
				Log.e("准备获取", ".........");
				String string = HttpConnect
						.sendDataByHttpPost("http://service.example/resume.asmx", CreateData.GetEditResume(
								Static.getInstance().loginUser, Static.getInstance().getCurrentCitytItem().id,
								resumeName, basicName, birthday, resume_sex, workingYear, degree, major,
								publish_resume_selectjob_value.getText().toString(), salary, workStyle, tel, eMail,
								workExecption), "\"http://service.example/EditResume\"");
				Log.v("string", string+"=string");
				startParserData(HandleType_Activity, string);
			}
		};
		thread.start();
	}

	// myType: 0 = resume existence check, 1 = edit result, 2 = loaded resume
	public void startParserData(int myType, String string)
	{
		// Runs on the worker thread and fills the shared field before posting the message, so the
		// handler reads a filled field. A null or empty reply, or any exception while parsing, is
		// reported as HandleType_ERROR instead.
		try
		{
			switch (myType)
			{
			case HandleType_LoadData:
				if (string != null && !string.equals(""))
				{
					tIsResume = DomPaserXML.getInstance().getTIsResume(string, "utf-8");
					// An existence reply is reported under code 4, because code 0 in the handler
					// means an edit result.
					endParserData(HandleType_LoadData_isResume);
				}
				else
				{
					startHandler(HandleType_ERROR);
				}
				break;
			case HandleType_Activity:
				if (string != null && !string.equals(""))
				{
					tResultInfo = DomPaserXML.getInstance().getTResultInfo(string, "utf-8");
					// An edit reply is reported under code 0, which the handler treats as the edit
					// result.
					endParserData(HandleType_LoadData);
				}
				else
				{
					startHandler(HandleType_ERROR);
				}
				break;
				case HandleType_ZoomImg:
					if (string != null && !string.equals(""))
					{
						tResume = DomPaserXML.getInstance().getTResume(string, "utf-8");
						endParserData(HandleType_SetData);
					}
					else
					{
						startHandler(HandleType_ERROR);
					}
					break;
			}
		}
		catch (Exception e)
		{
			Log.e("Publish_ResumeActivity.startParserData().e=", e.toString());
			startHandler(HandleType_ERROR);
		}
	}

	public void endParserData(int handleType)
	{
		startHandler(handleType);
	}

	// 结束更新Handler方法
	protected void startHandler(int handelType)
	{
		Message msg = new Message();
		msg.what = handelType;
		mHandler.sendMessage(msg);
	}

	// 结束更新Handler方法
	protected void startHandler(int handelType, int position)
	{
		// arg1 carries the position, but handleMessage never reads it.
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1 = position;
		mHandler.sendMessage(msg);
	}

	// 主线程更新界面Handler
	private Handler mHandler = new Handler()
	{
		// The handler is created while the activity is constructed on the main thread, so the
		// no-argument Handler binds to the main looper and these cases may touch views and
		// dialogs. Every case first closes the waiting indicator.
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case HandleType_SetData:
				WaitUI.Cancel();
				// Same setup as the first branch of onCreate, run once the fetched resume has
				// arrived.
				setViewsValue();
				setDataclassify();
				c = Calendar.getInstance();
				sdate=publish_resume_age_value.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
				break;
			case HandleType_LoadData:
				WaitUI.Cancel();
				if (tResultInfo.ERROR != null && !tResultInfo.ERROR.equals(""))
				{
					showMsg(tResultInfo.ERROR);
				}
				else
				{
					// The flag is set before the dialog opens, so its OK button closes the screen.
					addResumeOk = true;
					showMsg(tResultInfo.RESULT);
				}
				break;
			case HandleType_LoadData_isResume:
				WaitUI.Cancel();
				if (tIsResume.ERROR != null && !tIsResume.ERROR.equals(""))
				{
					showMsg(tIsResume.ERROR);
				}
				else
				{
					// A COUNT of "1" closes the screen after the dialog, "0" clears the flag, and
					// any other value leaves the flag as it was.
					if (tIsResume.COUNT.equals("1"))
					{
						existResume = true;
						showMsg("该用户已有简历，请不要重复添加简历");
					}
					else if (tIsResume.COUNT.equals("0"))
					{
						existResume = false;
					}
				}
				break;
			case HandleType_ERROR:
				WaitUI.Cancel();
				showMsg("参数输入错误");

				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Both flags are checked when OK is pressed, not when the dialog is built, and each is cleared
	 * before finish is called.
	 */
	public void showMsg(String caption)
	{
		Dialog dialog = new AlertDialog.Builder(Published_ResumeActivityEdit.this).setTitle("提示").setIcon(
				android.R.drawable.ic_dialog_alert).setMessage(caption).setPositiveButton("确定",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						if (existResume)
						{
							existResume = false;
							finish();
						}
						if (addResumeOk)
						{
							addResumeOk = false;
							finish();
						}

					}
				}).create();
		dialog.show();
	}

	/**
	 * Presets the picker to today, or to sdate when it contains a dash; for "1990-07-12" the
	 * picker opens at 1990, month index 6, day 12, because DatePickerDialog counts months from 0.
	 * If sdate is null or has a non-numeric part, the exception is logged and no dialog is shown.
	 */
	private void date_control()
	{
		try
		{
			c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			// Month is stored 1-based here and converted back with month - 1 when the dialog is
			// built.
			month = c.get(Calendar.MONTH) + 1;
			day = c.get(Calendar.DAY_OF_MONTH);
			if (sdate.trim().indexOf("-") != -1)
			{
				String[] date = Str.split(sdate, "-");
				year = Integer.parseInt(date[0]);
				month = Integer.parseInt(date[1]);
				day = Integer.parseInt(date[2]);
			}
			DatePickerDialog dpDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
			{
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
				{
					// monthOfYear is 0-based, so picking 5 March 2001 gives sdate "2001-03-05" and
					// birthday "2001-03-05T00:00:00"; this form already has dashes, so later
					// parsing needs no replacement.
					sdate = year + "-" + formatDate(Integer.toString(monthOfYear + 1)) + "-"
							+ formatDate(Integer.toString(dayOfMonth));
					birthday=sdate+"T"+"00:00:00";
					publish_resume_age_value.setText(sdate);
				}
			}, year, month - 1, day);
			dpDialog.show();
		}
		catch (Exception e)
		{
			Log.e("DateTimeControl.date_control().e", e.toString());
		}
	}

	/**
	 * Left-pads a one-character number to two digits: "3" becomes "03" and "12" is unchanged.
	 */
	private String formatDate(String str)
	{
		if (str.length() == 1)
		{
			str = "0" + str;
		}
		return str;
	}
	
	private RadioGroup.OnCheckedChangeListener publish_resume_sex_radios_valueL = new RadioGroup.OnCheckedChangeListener()
	{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId)
		{
			// The radiom button sends "1" and the radiow button sends "0", which is also the
			// field's default.
			if (checkedId == R.id.publish_resume_sex_radiom_value){
				resume_sex="1";
				
			}else if (checkedId == R.id.publish_resume_sex_radiow_value){
				resume_sex="0";
			}
		}
	};
	/**
	 * Fetches the user's resume for the current city on a worker thread; the reply is parsed as
	 * HandleType_ZoomImg into tResume and then applied through HandleType_SetData.
	 */
	private void GetResume()
	{
		WaitUI.Show(this, "连接中...");
		Thread thread = new Thread()
		{
			public void run()
			{
				Log.e("准备获取", ".........");
				String string = HttpConnect.sendDataByHttpPost("http://service.example/resume.asmx", CreateData
						.GetResume(Static.getInstance().loginUser,Static.getInstance().getCurrentCitytItem().id), "\"http://service.example/GetResume\"");
				Log.e("getResume string",string);
				startParserData(HandleType_ZoomImg, string);
			}
		};
		thread.start();
	}
}
