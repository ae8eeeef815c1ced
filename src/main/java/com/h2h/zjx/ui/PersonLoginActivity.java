/*
 * Login screen: it posts the entered user name and password to a web service on a worker thread
 * and reports the reply in a dialog. The worker parses the reply into tResultInfo and posts a
 * message to mHandler, so every UI update runs on the main thread. On a success reply, confirming
 * the dialog marks the session logged in. onLoginResult then uses the "pagetype" extra to open a
 * publishing form, return RESULT_OK to the caller, or open the sync screen.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

public class PersonLoginActivity extends Activity {
	private Intent intent = null;
	/**
	 * Message codes for mHandler; only LoadData and ERROR have cases there.
	 */
	final public int HandleType_LoadData = 0;
	final public int HandleType_Activity = 1;
	final public int HandleType_ZoomImg = 2;
	final public int HandleType_ERROR = 3;
	private TextView registBtn;// 注册
	private TextView loginBtn; // 登录按钮
	private TextView cancelBtn;// 取消
	private TextView username;
	private TextView password;
	/**
	 * Values of the "pagetype" extra that onLoginResult switches on; 0 or any other value leaves
	 * this screen open after login.
	 */
	public static final int PublishInfo = 1;
	public static final int PublishLogin = 2;
	public static final int PublishSync = 3;
	public int PageType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// The launching intent must carry extras; getExtras returns null otherwise and this line
		// throws.
		PageType = getIntent().getExtras().getInt("pagetype");
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));
		username = (TextView) findViewById(R.id.login_username_value);
		password = (TextView) findViewById(R.id.login_password_value);
		registBtn = (TextView) findViewById(R.id.login_title_button_regist);
		registBtn = (TextView) findViewById(R.id.login_title_button_regist);
		cancelBtn = (TextView) findViewById(R.id.login_title_button_back);
		loginBtn = (TextView) findViewById(R.id.login_button_login);
		initLoginState();
	}

	private View.OnClickListener registBtnL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String name = username.getText().toString();
			String pass = password.getText().toString();
			Intent intent = new Intent(PersonLoginActivity.this,	PersonRegistActivity.class);
			startActivity(intent);
		}
	};
	
	private View.OnClickListener cancelBtnL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private View.OnClickListener loginBtnL = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				WaitUI.Show(PersonLoginActivity.this, "连接中...");
				new Thread(){
					public void run() {
						String url = "http://api.example/Center.asmx";
						String action = "\"http://api.example/Login\"";
						// The request body is built from the field contents read on this worker
						// thread at the moment the button is pressed.
						String xml = CreateData.GetLogin(
								username.getText().toString(),
								password.getText().toString());
						String string = HttpConnect.sendDataByHttpPost(url, xml, action);
						Log.i("TAG","string:"+string);
						startParserData(string);
					};
				}.start();
		}
	};

	private void initLoginState() {
		registBtn.setOnClickListener(registBtnL);
		cancelBtn.setOnClickListener(cancelBtnL);
		loginBtn.setOnClickListener(loginBtnL);
	}
	
	TResultInfo tResultInfo;

	public void startParserData(String string) {
		try {
			// A null or empty reply and any parse exception both post HandleType_ERROR, which the
			// handler shows as an input-error message.
			if (string != null && !string.equals("")) {
				tResultInfo = DomPaserXML.getInstance().getTResultInfo(string,"utf-8");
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
	
	/**
	 * mHandler is created with the activity on the main thread, so its handleMessage runs there
	 * whatever thread calls this.
	 */
	protected void startHandler(int handelType) {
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

	public void showMsg(Context context, String title, String caption) {
		Dialog dialog = new AlertDialog.Builder(context)
		.setTitle(title)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setMessage(caption)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,	int whichButton) {
				// Success is recognised only by the caption containing "成功"; only then does OK set
				// isLogin and route onward.
				if (caption.contains("成功")) {
					Static.getInstance().isLogin = true;
					onLoginResult();
				}
			}
		}).create();
		dialog.show();
	}

	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case HandleType_ERROR:
				WaitUI.Cancel();
				showMsg(PersonLoginActivity.this, "提示", "参数输入错误");
				break;
			case HandleType_LoadData:
				WaitUI.Cancel();
				// A non-empty ERROR field takes priority. Otherwise the entered name becomes
				// Static.loginUser before RESULT is shown, even if RESULT does not report success.
				if (tResultInfo.ERROR != null && !tResultInfo.ERROR.equals(""))
					showMsg(PersonLoginActivity.this, "提示", tResultInfo.ERROR);
				else {
					Static.getInstance();
					Static.loginUser = username.getText().toString();
					showMsg(PersonLoginActivity.this, "提示", tResultInfo.RESULT);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void onLoginResult() {
		switch (PageType) {
		case PublishInfo:
			toInputPage();
			break;
		case PublishLogin:
			Intent resultIntent = new Intent();
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
			break;
		case PublishSync:
			Intent intent = new Intent(this, More_SyncActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	private void toInputPage() {
		Intent intent = null;
		boolean boo=false;
		// indestryID is set elsewhere, for example by PersonFilterActivity.sendForPublished; 4 and
		// unlisted values open no form, and the login screen stays open.
		if (SetListPageType.indestryID == 1) {
			boo=true;
			intent = new Intent(this, Publish_ResumeActivity.class);
		} else if (SetListPageType.indestryID == 2) {
			boo=true;
			intent = new Intent(this, Publish_HouseActivity.class);
		} else if (SetListPageType.indestryID == 3) {
			boo=true;
			intent = new Intent(this, Publish_TicketActivity.class);
		} else if (SetListPageType.indestryID == 5) {
			boo=true;
			intent = new Intent(this, Publish_MarketActivity.class);
		}
		if (boo) {
			// The type ids are forwarded from the intent that opened the login screen; district
			// and streetId are always sent as "-1".
			intent.putExtra("typeId", getIntent().getExtras().getString("typeId"));
			intent.putExtra("typeId2", getIntent().getExtras().getString("typeId2"));
			intent.putExtra("district", "-1");
			intent.putExtra("streetId", "-1");
			startActivity(intent);
			finish();
		}
	}
}
