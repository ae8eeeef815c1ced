/*
 * Lets the user trigger two sync requests, one for profile data and one for a resume record, each
 * run on its own worker thread. Both paths pass the server reply to startParserData with type 0,
 * which parses it into the shared tResultInfo field and posts a message to mHandler. The handler
 * closes the wait indicator and shows the error text, the registration description or a generic
 * error message.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.h2h.zjx.object.TIsResume;
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Static;

/*********************************************************
 * 功能：用户同步信息和简历信息界面
 ********************************************************/
public class More_SyncActivity extends Activity implements
		android.view.View.OnClickListener {

	// 标题栏返回按钮
	private TextView info_title_button;

	// 用户信息同步内容
	private TextView more_sync_textview_datasync;
	// 用户同步按钮
	private TextView more_sync_btn_datasync;

	// 简历同步内容
	private TextView more_sync_textview_jianlisync;
	// 简历同步按钮
	private TextView more_sync_btn_jianlisync;

	// 结果对象
	TResultInfo tResultInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_sync);

		// 添加界面到应用程序全集
		final App app = (App) getApplication();
		app.getTuis().add(new TUI(this));

		// 初始化组件
		initViews();

	}

	// 初始化组件
	private void initViews() {
		info_title_button = (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);

		more_sync_textview_datasync = (TextView) findViewById(R.id.more_sync_textview_datasync);
		more_sync_btn_datasync = (TextView) findViewById(R.id.more_sync_btn_datasync);
		more_sync_btn_datasync.setOnClickListener(this);

		more_sync_textview_jianlisync = (TextView) findViewById(R.id.more_sync_textview_jianlisync);
		more_sync_btn_jianlisync = (TextView) findViewById(R.id.more_sync_btn_jianlisync);
		more_sync_btn_jianlisync.setOnClickListener(this);
	}

	private void setDatas() {
		more_sync_textview_datasync.setText("您当前没有信息需要同步");

		more_sync_textview_jianlisync.setText("您当前没有简历需要同步");
	}

	// 控件的点击事件
	@Override
	public void onClick(View v) {
		if (info_title_button == v) {
			this.finish();
			return;
		}

		if (more_sync_btn_datasync == v) {
			GetUserSynchronous();
			return;
		}

		if (more_sync_btn_jianlisync == v) {
			ResumeSynchronous();
			return;
		}

	}

	// 用户资料同步
	public void GetUserSynchronous() {
		WaitUI.Show(this, "正在同步...");
		new Thread() {
			public void run() {
				String string = HttpConnect.sendDataByHttpPost(
						"http://center.example/Center.asmx", CreateData.GetUserSynchronous(
								Static.getInstance().loginUser,
								Static.getInstance().defaultUser),
						"\"http://center.example/UserSynchronous\"");
				Log.v("string", string + "===");
				// Type 0 is the only type startParserData handles, and both sync actions use it.
				startParserData(0, string);
			}
		}.start();
	}

	// 简历同步
	public void ResumeSynchronous() {
		WaitUI.Show(this, "正在同步...");
		new Thread() {
			public void run() {
				// 拿到生成的数字
				int tempjlnum;
				// The count lookup, its XML parse and the integer conversion share one try block,
				// so a network failure, a null reply or a non-numeric resultNum all post the error
				// message and return before the registration request is sent.
				try {
				String jlnum = HttpConnect
						.sendDataByHttpGet("http://jobs.example:8081//" + "jlnum" + "-m-"
								+ Static.getInstance().loginUser);
				Log.i("TAG", "TJob.JobAppUrl" + "http://jobs.example:8081" + "//" + "jlnum" + "-m-"
						+ Static.getInstance().loginUser);
				Log.i("TAG", "jlnum++" + jlnum);
				TIsResume tIsResume = DomPaserXML.getInstance().getTIsResume(
						jlnum, "utf-8");

				tempjlnum = Integer.parseInt(tIsResume.resultNum);
				} catch (Exception e) {
					startHandler(HandleType_ERROR);
					return;
				}
				// Registration uses the number after the server's count; for example a resultNum
				// of "3" gives 4, and the URL then ends in "-nm-4".
				tempjlnum = tempjlnum + 1;

				String tempurl = "http://jobs.example:8081//" + "jlreg" + "-m-n-"
						+ Static.getInstance().loginUser + "-o-"
						+ Static.getInstance().defaultUser + "-nm-" + tempjlnum;
				// This second request sits outside the try block; a null or empty reply is handled
				// in startParserData instead.
				String string = HttpConnect.sendDataByHttpGet(tempurl);
				Log.v("string", string + "===" + tempurl);
				startParserData(0, string);
			}
		}.start();
	}

	// 解析数据开始
	public void startParserData(int myType, String string) {
		// Only type 0 is handled; any other value posts no message.
		switch (myType) {
		case 0:
			try {
				if (string != null && !string.equals("")) {
					tResultInfo = DomPaserXML.getInstance().getTResultInfo(
							string, "utf-8");
					endParserData(0);
				} else
					startHandler(HandleType_ERROR);
			} catch (Exception e) {
				startHandler(HandleType_ERROR);
			}
			break;
		}
	}

	// 解析数据完毕
	public void endParserData(int handleType) {
		// The handler message type equals the parse type, so type 0 becomes HandleType_LoadData.
		startHandler(handleType);
	}

	public final int HandleType_LoadData = 0;
	public final int HandleType_ERROR = 3;

	/**
	 * Built as a field while the activity is constructed, so messages run on the constructing
	 * thread, where the dialogs and WaitUI.Cancel touch views.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleType_LoadData:
				WaitUI.Cancel();
				if (tResultInfo.ERROR != null && !tResultInfo.ERROR.equals(""))
					showMsg(More_SyncActivity.this, "提示",
							tResultInfo.ERROR);
				else {
					// With no error and an empty registration description, no dialog appears,
					// though the wait indicator is still closed.
					if (tResultInfo.resultRegDesc != null
							&& !tResultInfo.resultRegDesc.equals(""))
						showMsg(More_SyncActivity.this, "提示",
								tResultInfo.resultRegDesc);
				}
				break;
			case HandleType_ERROR:
				WaitUI.Cancel();
				showMsg(More_SyncActivity.this, "提示", "参数输入错误");
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 发送消息到Handler
	protected void startHandler(int handelType) {
		Message m = new Message();
		m.what = handelType;
		mHandler.sendMessage(m);
	}

	protected void startHandler(int handelType, int position) {
		Message m = new Message();
		m.what = handelType;
		m.arg1 = position;
		mHandler.sendMessage(m);
	}

	public void showMsg(Context context, String title, String caption) {
		Dialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(caption)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							// The OK button only dismisses the dialog; unlike the feedback screen,
							// a result never closes this screen.
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();
		alertDialog.show();
	}

}
