/*
 * Registers a new account. The register button validates the four fields, then a background thread
 * posts them with the current city id to a web service and parses the XML reply into tResultInfo.
 * The worker thread never touches the UI; it sends a message code to mHandler, which runs on the
 * main thread, dismisses the wait indicator and shows the outcome. A non-empty ERROR in the reply
 * shows an error dialog; otherwise the user is marked logged in and RESULT is shown in a dialog
 * whose OK button returns RESULT_OK and finishes.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Static;

public class PersonRegistActivity extends Activity {
	private Intent intent = null;
	Dialog dialog;
	/**
	 * Message codes for startHandler; mHandler acts only on 0 (LoadData) and 3 (ERROR), and any
	 * other code falls to its default branch.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_ERROR = 3;
	
	private EditText username;
	private EditText password;
	private EditText confirmpwd;
	private EditText email;
	private TextView registBtn;
	private TextView backBtn;
	
	/**
	 * Written by the worker thread in startParserData before it sends LoadData, and read by
	 * mHandler only after that message arrives.
	 */
	TResultInfo tResultInfo;
	private OnClickListener backBtnL = new OnClickListener() {
		public void onClick(View paramAnonymousView) {
			finish();
		}
	};
	private OnClickListener registBtnL = new OnClickListener() {
		public void onClick(View paramAnonymousView) {
			String checkTEXT;			
			checkTEXT = checkform();
			System.out.println("checkTEXT:"+checkTEXT);
			// "0" is the sentinel from checkform meaning every check passed; any other string is
			// the message shown in the toast.
			if (checkTEXT.equals("0")) {
				String get_username = username.getText().toString();
				String get_password = password.getText().toString();
				WaitUI.Show(PersonRegistActivity.this, "连接中...");

				// The thread reads the EditText contents when it runs, not the locals captured
				// above, and hands the raw reply to startParserData.
				new Thread() {
					public void run() {
						// Posts the body built by CreateData.GetRegister from username, password,
						// email and the current city item's id; the return value is the reply as a
						// string.
						String xmlData = HttpConnect.sendDataByHttpPost(
								"https://service.example/Center.asmx",
								CreateData.GetRegister(username.getText()
										.toString(), password.getText()
										.toString(), email.getText().toString(),Static.getInstance().getCurrentCitytItem().id),
										"\"http://service.example/Register\"");						
						startParserData(xmlData);

					}
				}.start();
			} else {
				Toast.makeText(PersonRegistActivity.this, checkTEXT,
						Toast.LENGTH_SHORT).show();
			}

		}
	};
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Same value as HandleType_LoadData, so it is reached only after a reply was parsed
			// without an exception.
			case 0:
				WaitUI.Cancel();
				if(tResultInfo.ERROR!=null&&!tResultInfo.ERROR.equals("")){
					showMsg(PersonRegistActivity.this, "提示", tResultInfo.ERROR, false);
				}else{
					// Login state is set here and again when the OK button of the success dialog
					// is pressed.
					Static.getInstance().isLogin = true;
					Static.getInstance().loginUser = username.getText().toString();
					showMsg(PersonRegistActivity.this, "提示", tResultInfo.RESULT,
							true);
				}
				
				
				
				break;
			

			// Reached when the reply is null or empty, or when parsing throws.
			case HandleType_ERROR:
				WaitUI.Cancel();
				showMsg(PersonRegistActivity.this, "提示", "参数输入错误", false);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_regist);
		App app=(App)getApplication();
		app.getTuis().add(new TUI(this));
		
		backBtn = (TextView) findViewById(R.id.title_button_back);
		backBtn.setOnClickListener(this.backBtnL);
		username = (EditText) findViewById(R.id.regist_username_value);
		password = (EditText) findViewById(R.id.regist_password_value);
		confirmpwd = (EditText) findViewById(R.id.regist_confirmpwd_value);
		email = (EditText) findViewById(R.id.regist_email_value);

		registBtn = (TextView) findViewById(R.id.regist_button_regist);
		registBtn.setOnClickListener(this.registBtnL);
	}
	/**
	 * Every check runs and overwrites TEMPMSG, so the last failing check wins; with an empty
	 * username and an empty email the email message is returned. An empty confirm field with a
	 * non-empty password fails the match check.
	 */
	private String checkform(){
		String TEMPMSG = "0";
		if(username.getText().toString().equals("")){
			TEMPMSG = "用户名不能为空！";
		}
		if(password.getText().toString().equals("")){
			TEMPMSG = "密码不能为空！";
		}
		if(!password.getText().toString().equals(confirmpwd.getText().toString())){
			TEMPMSG = "两次输入密码不一样！";
		}
		if(email.getText().toString().equals("")){
			TEMPMSG = "邮箱不能为空！";
		}		
		return TEMPMSG;
	}

	/**
	 * 处理注册返回数据
	 * 
	 * @param xmlData
	 */
	public void startParserData(final String xmlData) {
		try {
			// A null or empty reply skips parsing and reports ERROR.
			if (xmlData != null && !xmlData.equals("")) {

				// 处理标签
				tResultInfo = DomPaserXML.getInstance().getTResultInfo(xmlData, "utf-8");					
				endParserData();
						
				
			} else {
				startHandler(HandleType_ERROR);
			}
		} catch (Exception e) {
			
			startHandler(HandleType_ERROR);
		}
	}

	public void endParserData() {
		startHandler(HandleType_LoadData);
	}

	protected void startHandler(int handelType) {
		// Called from the worker thread; mHandler is created during field initialisation on the
		// main thread, so its messages are handled there.
		Message msg = new Message();
		msg.what = handelType;
		mHandler.sendMessage(msg);
	}

	protected void startHandler(int handelType, int position) {
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1 = position;
		mHandler.sendMessage(msg);
	}
	
	//显示对话框
	public void showMsg(Context context,String title,String caption,final boolean close)
	{
		// With close true, pressing OK records the login, returns RESULT_OK with an empty Intent
		// to the caller and finishes; with close false the dialog just closes.
		Dialog dialog = new AlertDialog.Builder(context)
        .setTitle(title)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setMessage(caption)
        .setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	if(close){
                    		Static.getInstance().isLogin = true;
        					Static.getInstance().loginUser = username.getText().toString();     
        					Intent i = new Intent(); 

        					setResult(RESULT_OK,i); 
                        	finish();
                    	}
                       
                    }
                }).create();
		dialog.show();
	}	
	
	
	private void getfinish(int utype) {
		// Codes 0 and 1 both finish the screen, 2 dismisses the dialog field, and any other value
		// does nothing.
		switch (utype) {

		case 0:
			finish();
			break;
		case 1:
			finish();
			break;
		case 2:

			dialog.dismiss();
			break;
		}

	}

}
