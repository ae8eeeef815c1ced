/*
 * Collects a feedback text and a contact value, posts them with the logged-in user and the current
 * city id to a remote service on a worker thread, and reports the outcome in a dialog. The worker
 * parses the reply into tResultInfo and posts a message to mHandler, so all view and dialog work
 * runs on the thread that created the handler. The feedBackOk flag links the two steps: it is set
 * only when the reply carries no error, and the dialog's OK button then closes the screen.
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
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Static;

/*********************************************************
 * 功能：反馈界面
 ********************************************************/
public class More_FeedbackActivity extends Activity implements android.view.View.OnClickListener{
	// 是否反馈成功
	private boolean feedBackOk = false;
	
	// 标题栏返回按钮
	private TextView info_title_button;
	
	
	// 意见
	private EditText more_feedback_edittext_jianyi;
	// 联系方式
	private EditText more_feedback_edittext_contact_way;
	// 提交按钮
	private TextView more_feedback_button_commit;
	
	
	// 结果对象
	TResultInfo tResultInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_feedback);

		// 添加界面到应用程序全集
		final App app = (App) getApplication();
		// Registers this screen in the application-wide list of screens held by App.
		app.getTuis().add(new TUI(this));

		// 初始化组件
		initViews();

	}

	// 初始化组件
	private void initViews() {
		info_title_button = (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);
		
		more_feedback_button_commit = (TextView) findViewById(R.id.more_feedback_button_commit);
		more_feedback_button_commit.setOnClickListener(this);
		
		more_feedback_edittext_jianyi = (EditText) findViewById(R.id.more_feedback_edittext_jianyi);
		more_feedback_edittext_contact_way = (EditText) findViewById(R.id.more_feedback_edittext_contact_way);
	}

	// 控件的点击事件
	@Override
	public void onClick(View v) {
		// Views are compared by reference, so each branch matches only the exact widget bound in
		// initViews.
		if(info_title_button == v){
			this.finish();
			return;
		}
		
		if(more_feedback_button_commit == v){
			// Both fields are sent as typed; empty text is not rejected here.
			String contents = more_feedback_edittext_jianyi.getText().toString();
			String tel = more_feedback_edittext_contact_way.getText().toString();
			send(contents, tel);
			return;
		}
	}
		
	public void send(final String contents,final String tel) {
		// The wait indicator opened here is closed only inside mHandler, on either the result
		// message or the error message.
		WaitUI.Show(this, "连接中...");
		new Thread() {
			public void run() {
				String string = HttpConnect.sendDataByHttpPost(
						"http://center.example/Center.asmx", CreateData.GetUserFeedBack(Static
								.getInstance().loginUser, contents, tel, (Static
										.getInstance().getCurrentCitytItem().id)),
						"\"http://center.example/UserFeedBack\"");
				// Runs on the worker thread; the raw reply, possibly null or empty, is routed by
				// the parser to one of the two handler messages.
				startParserData(string);
			}
		}.start();
	}
	
	// 解析数据开始
	public void startParserData(String string) {
		try {
			if (string != null && !string.equals("")) {
				// tResultInfo is written on the worker thread and read by the handler; posting the
				// message afterwards orders the write before the read.
				tResultInfo = DomPaserXML.getInstance().getTResultInfo(string,
						"utf-8");
				endParserData();
			}else
				startHandler(HandleType_ERROR);
		} catch (Exception e) {
			startHandler(HandleType_ERROR);
		}
	}

	// 解析数据完毕
	public void endParserData() {
		startHandler(HandleType_LoadData);
	}

	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	public final int HandleType_ERROR = 3;

	/**
	 * Built in a field initializer while the activity is constructed, so it runs messages on the
	 * constructing thread's looper.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HandleType_LoadData:
				WaitUI.Cancel();
				// A non-empty ERROR wins; only a null or empty ERROR counts as success and sets
				// feedBackOk.
				if (tResultInfo.ERROR != null && !tResultInfo.ERROR.equals(""))
					showMsg(More_FeedbackActivity.this, "提示", tResultInfo.ERROR);
				else{
					// 显示反馈状态
					feedBackOk = true;
					showMsg(More_FeedbackActivity.this, "提示", tResultInfo.RESULT);
				}
				break;
				
			case HandleType_ERROR:
				WaitUI.Cancel();
				showMsg(More_FeedbackActivity.this, "提示", "参数输入错误");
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
		Dialog alertDialog = new AlertDialog.Builder(context).setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_alert).setMessage(caption)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Clearing the flag before finishing means a later error dialog's
								// OK button only dismisses instead of closing the screen.
								if(feedBackOk){
									feedBackOk = false;
									More_FeedbackActivity.this.finish();
								}
							}
						}).create();
		alertDialog.show();
	}
}
