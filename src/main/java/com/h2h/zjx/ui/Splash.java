/*
 * Splash screen that loads the app's bundled data and then moves to the main tab screen. init
 * starts a worker thread that reads four asset XML files and feeds each to the shared SaxParserXML
 * parser in order. When all four are parsed, it starts MainTabActivity and finishes this activity.
 * The screen registers itself with the application through setScreen.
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
import android.view.Window;
import android.widget.LinearLayout;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.saxparser.SaxParserXML;
import com.h2h.zjx.util.FileEngine;

/**
 * 启动欢迎页面
 */
public class Splash  extends Activity{
	
	private final String TAG = "SplashUI";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// The content view is the R.layout.m resource; the LinearLayout built just above is not
		// attached to the window.
		setContentView(R.layout.m);
		init();
		App app = ((App) this.getApplication());
		app.setScreen(this);
	}

	/**
	 * Another route to the main screen: any message posted here opens MainTabActivity and finishes
	 * the splash.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(){  
			};
			intent.setClass(Splash.this,MainTabActivity.class);  
			Splash.this.startActivity(intent);
			finish();
			super.handleMessage(msg);
		}
	};
	
	/** 进入主界面 */
	protected void startActivity1() {
		Message msg = new Message();
		mHandler.sendMessage(msg);
	}
	
	public void init(){
		new Thread(){
			public void run(){
				FileEngine fileEngine = new FileEngine(Splash.this);				
				// The four files are parsed one after another on this thread. The main screen
				// starts only after the last parse returns.
				SaxParserXML.getInstance().startParser(Splash.this,0,0,fileEngine.ReadAssets("info.xml"));
				SaxParserXML.getInstance().startParser(Splash.this,0,0,fileEngine.ReadAssets("city.xml"));
				SaxParserXML.getInstance().startParser(Splash.this,0,0,fileEngine.ReadAssets("huangyecity.xml"));
				SaxParserXML.getInstance().startParser(Splash.this,0,0,fileEngine.ReadAssets("huangyefenlei.xml"));
				Intent intent = new Intent(Splash.this, MainTabActivity.class);
				startActivity(intent);
				finish();
			}
		}.start();
	}
	
	public void showMsg(Context context, String title, String caption) {
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setIcon(
				android.R.drawable.ic_dialog_alert).setMessage(caption).setPositiveButton("确定",new DialogInterface.OnClickListener() {
					// Pressing OK on the alert closes the splash activity.
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).create();

		dialog.show();
	}

}
