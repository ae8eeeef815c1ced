/*
 * The "More" tab: a list of rows that open feedback, data sync, about and help screens or run an
 * update check. The version label comes from the same UpdateManager used for the check. Pressing
 * Back asks whether to quit. Confirming closes the shared database, stops the GPS service held in
 * Static and ends the process.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.update.UpdateManager;
import com.h2h.zjx.util.Static;

/**
 * 
 * 更多
 *
 */
public class MoreActivity extends Activity implements View.OnClickListener{
	
	private TextView more_button_yonghufankui;
	private TextView more_button_shujutongbu;
	private TextView more_button_jianchagengxin;
	private TextView more_button_about;
	private TextView more_button_help;
	
	/**
	 * Created when the activity object is constructed, so it is ready for both initViews and the
	 * update-check row.
	 */
	UpdateManager manager = new UpdateManager(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.more);
		
		App app = (App)this.getApplication();
		
		app.getTuis().add(new TUI(MoreActivity.this));

		
		initViews();
	}
	
	private void initViews(){
		more_button_yonghufankui = (TextView)findViewById(R.id.more_button_yonghufankui);
		more_button_yonghufankui.setOnClickListener(this);
		more_button_shujutongbu = (TextView)findViewById(R.id.more_button_shujutongbu);
		more_button_shujutongbu.setOnClickListener(this);
		more_button_jianchagengxin = (TextView)findViewById(R.id.more_button_jianchagengxin);
		more_button_jianchagengxin.setOnClickListener(this);
		more_button_about = (TextView)findViewById(R.id.more_button_about);
		more_button_about.setOnClickListener(this);
		more_button_help = (TextView)findViewById(R.id.more_button_help);
		more_button_help.setOnClickListener(this);
		
		
		TextView textVer = (TextView)findViewById(R.id.textVer);
		
		textVer.setText("当前版本："+ manager.getversionName(this));
	}

	public void onClick(View v) {	
		
		// Stays null for the update row and when the user is not logged in, so those clicks start
		// no activity.
		Intent intent = null;
		if (more_button_yonghufankui == v) {
			intent = new Intent(this, More_FeedbackActivity.class);
		}else if (more_button_shujutongbu == v) {
			// Sync needs a login; otherwise a choice dialog is shown through Static.showChooseMsg
			// with mode 3.
			if(Static.getInstance().isLogin){
				intent = new Intent(this, More_SyncActivity.class);
			}else{
				showChooseMsg(this, "提示", "您当前还未登录请选择");
			}
			
		}else if (more_button_jianchagengxin == v) {
			manager.checkUpdate();
		}else if (more_button_about == v) {
			intent = new Intent(this, More_AboutActivity.class);
		}else if (more_button_help == v) {
			intent = new Intent(this, More_HelpActivity.class);
		}
		if(intent!=null)
			startActivity(intent);
		
	}


	
	/**
	 * AlertDialog buttons dismiss the dialog by themselves, so the empty listener is enough to
	 * close it.
	 */
	public void showMsg(Context context, String title, String caption) {
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_alert).setMessage(
						caption).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create();
		dialog.show();
	}
	
	private void showChooseMsg(Activity content,String title, String caption){
		Static.showChooseMsg(content, title, caption, 3);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Only the first Back press is consumed; repeats and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			AlertDialog_Exit();
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	protected void AlertDialog_Exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("提示");
		builder.setMessage("确定退出？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Runs in this order: close the shared database, finish, stop the GPS service and
				// clear its reference, then System.exit(0) ends the whole process.
				Static.getInstance().sqLiteEngine.mSQLiteDatabase.close();
				MoreActivity.this.finish();
								
				//停止采集GPS数据的服务
				if (Static.getInstance().gpsService != null) {
					Static.getInstance().gpsService.stopSelf();
					Static.getInstance().gpsService = null;
				}
				System.exit(0);

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	


}
