/*
 * Global wait dialog with a timeout, shared by all screens through static state. Show opens one
 * dialog only when none is open and starts a 50-second timer. If the dialog is still open when the
 * timer fires, checkThread posts to mHandler, which shows a "request timed out" alert on the last
 * context and calls Cancel. Cancel dismisses the dialogs and clears the fields, so the next Show
 * can open a new one.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.h2h.zjx.dialog.DialogFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 等待状态
 */
public class WaitUI{
	private static Context con;
	public static ProgressDialog progressDialog = null;
	private static int CHECK_TIME = 50000;
	/**
	 * Keeps the two most recent timers. Each setTimer shifts the older one into slot 0 so it can
	 * be cancelled.
	 */
	private static Timer[] timers = new Timer[2];

	/**
	 * @param timer the timer to set
	 */
	public static void setTimer(Timer timer) {
		timers[0] = timers[1];
		timers[1] = timer;
	}
	
	public static void showByTimer(final Context context){
		try{
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {					
				@Override
				public void run() {
					// The check runs on the Timer's own thread and only posts a message; mHandler
					// then shows the alert and cancels the dialog.
					if (mDialog!=null){
						checkThread();
					}							
				}
			}, CHECK_TIME);
			setTimer(timer);
		}catch(Exception e){
		
		}
		
	}
 
	public static Dialog mDialog=null;
	public static void Show(final Context context, String caption) {
		con = context;
		if(mDialog==null)
		{
			showByTimer(context);
			// 取消上一次的超时计时
			if(timers[0]!= null)
				timers[0].cancel();
			
			mDialog = DialogFactory.creatRequestDialog(context,
					caption);
			mDialog.show();
			
		}
	}

	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A dialog that was already cancelled before the timeout ends here, so no alert
			// appears.
			if (mDialog == null)
				return;
			showMsg("请求超时！", con);
			Cancel();
		}

	};

	protected static void checkThread() {
		 Message msg = new Message();
		 mHandler.sendMessage(msg);
	}

	public static void Cancel() {	
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
	/****
	 * 提示信息框
	 * @param caption
	 * @param context 当前的ui
	 */
	private static void showMsg(String caption,Context context){
		Dialog dialog = new AlertDialog.Builder(context).setTitle("提示").setIcon( android.R.drawable.ic_dialog_alert).setMessage(caption).setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int whichButton) {
										}
		}).create();
		dialog.show();
	}
	
	public static void showMsg(String caption, Context context, final Boolean finishOnOk, final Activity activity) {
		Dialog dialog = new AlertDialog.Builder(context).setTitle("提示").setIcon(
				android.R.drawable.ic_dialog_alert).setMessage(caption).setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The activity closes on OK only when finishOnOk is true; otherwise OK
						// just dismisses the alert.
						if(finishOnOk) activity.finish();
					}
				}).create();

		dialog.show();
	}
}
