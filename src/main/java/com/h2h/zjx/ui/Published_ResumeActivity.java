/*
 * Shows whether the logged-in user has a resume and opens the resume editor. onStart calls
 * GetResume, which shows the wait dialog and fetches the resume on a background thread.
 * startParserData parses the reply into tResume and passes HandleType_LoadData, or
 * HandleType_ERROR on failure, to startHandler. reveiceHandle switches on those same codes to pick
 * which of the two layouts is visible. Both buttons open Publish_ResumeActivity for result code
 * 1010, and its return triggers a fresh fetch.
 */
package com.h2h.zjx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TResume;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Static;
import com.umeng.analytics.MobclickAgent;

/**
 * 简历
 */
public class Published_ResumeActivity extends PublishedBaseActivity implements View.OnClickListener, Near_ListPageActivityImpl {
	
	/**
	 * Last parsed resume. It stays null until a fetch succeeds, and GoTO uses that null to choose
	 * between editing and creating.
	 */
	public TResume tResume;
	public final int HandleType_ERROR = 3;
	public final int HandleType_LoadData = 4;
	public final int HandleType_Activity = 1;
	public final int HandleType_ZoomImg = 2;
	private TextView title;
	private TextView proper;
	private Button tjjl;
	private Button bjjl;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_published_resume);
		
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.home_title_relativelayout);
		relativeLayout.setVisibility(View.GONE);
		
		App app = ((App) this.getApplication());
		// Adds this screen to the application's shared TUI list.
		app.getTuis().add(new TUI(this));
		
		title = (TextView) this.findViewById(R.id.list_published_item_textview);
		proper = (TextView) this.findViewById(R.id.list_published_item_textview2);
		linearLayout1 = (LinearLayout) this.findViewById(R.id.linearLayout1);
		linearLayout2 = (LinearLayout) this.findViewById(R.id.linearLayout2);
		
		tjjl = (Button) this.findViewById(R.id.tjjl);
		bjjl = (Button) this.findViewById(R.id.bjjl);
		tjjl.setOnClickListener(this);
		bjjl.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		GoTO();
	}
	
	/**
	 * Opens the editor with request code 1010, so onActivityResult can tell this return apart and
	 * reload.
	 */
	private void GoTO()
	{
		Intent cIntent = new Intent(this,Publish_ResumeActivity.class);  
		if(tResume!=null)
		{
			// The whole resume object goes to the editor through its static field; only the id
			// travels as an intent extra.
			Publish_ResumeActivity.tResume = tResume;
			cIntent.putExtra("subid",tResume.resumeId);
		}
		else
		{
			// With no resume loaded yet, the editor gets empty ids and starts a blank resume.
			cIntent.putExtra("subid","");
			cIntent.putExtra("jobIDs","");
			cIntent.putExtra("jobNames","");
		}
        startActivityForResult(cIntent,1010);  
	}
	
	private void GetResume()
	{
		WaitUI.Show(this, "连接中...");
		new Thread()
		{
			public void run()
			{
				String response = ""; 
				
				String tempurl = "";
				
				Static.getInstance();
				tempurl = "http://resume.example:8081/jlexp-m-"+Static.loginUser;
				
				// 最多请求两次
				for(int i = 0 ; i < 2 ; i++)
				{
					response = HttpConnect.sendDataByHttpGet(tempurl);
					if (!response.equals(""))
						break;
				}
				// Runs on the worker thread, so this screen's views are touched only later, inside
				// reveiceHandle.
				startParserData(response);
			}		
		}.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1010)
		{
			GetResume();
		}
	}
	
	
	public void startParserData(String response) 
	{
		try{
			// An empty reply or the literal "/404" counts as a failed fetch; a parser exception is
			// handled the same way below.
			if (response==null || response.equals("")||response.equals("/404"))
				startHandler(HandleType_ERROR);
			else
			{
				tResume = DomPaserXML.getInstance().getTResume(response, "utf-8");
				endParserData();
			}
		}catch(Exception e){
			startHandler(HandleType_ERROR);
		}
	}

	public void endParserData() {
		startHandler(HandleType_LoadData);
	}
	
	@Override
	public void showMsg(Context context, String title, String caption) {		
	}
	
	@Override
	public void close() {
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		GetResume();
	}
	
	@Override
	public void reveiceHandle(int resultCode) {
		switch (resultCode) {
		case HandleType_ERROR:
			WaitUI.Cancel();
			linearLayout2.setVisibility(View.GONE);
			// On error, linearLayout1 is shown instead of the resume layout.
			linearLayout1.setVisibility(View.VISIBLE);
			break;
		case HandleType_LoadData:
			WaitUI.Cancel();
			
			// A non-empty ERROR text from the server is shown in a message box, and the layouts
			// keep their current state.
			if(tResume.ERROR!=null&&!tResume.ERROR.equals(""))
			{
				showMsgbox(this,"提示",tResume.ERROR);
				break;
			}
			
			// The resume layout appears only when a resume name came back; otherwise the layouts
			// stay as they were.
			if(tResume.resumeName!=null&&!tResume.resumeName.equals(""))
			{
				linearLayout1.setVisibility(View.GONE);
				linearLayout2.setVisibility(View.VISIBLE);
			}
			
			break;
		
		default:
			break;
		}
	}


	@Override
	public void msgHandleEvent() {
	
	}

	@Override
	public void reveiceDialogHandle(int pos) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
