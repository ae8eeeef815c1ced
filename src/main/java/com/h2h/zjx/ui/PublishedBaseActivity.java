/*
 * Base for activities that show published entries, turning three UI callbacks into abstract hooks.
 * An OK in showMsgbox calls msgHandleEvent, and a code passed to startHandler reaches
 * reveiceHandle on mHandler's thread. A menu pick in showDialogMenu reaches reveiceDialogHandle
 * with its index. The static info objects are shared by every subclass instance.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.h2h.zjx.adapter.List_publishedAdapter_Published;
import com.h2h.zjx.object.THouseinfo;
import com.h2h.zjx.object.TMarketinfo;
import com.h2h.zjx.object.TTicketinfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract public class PublishedBaseActivity extends Activity{
	
	public static THouseinfo tfCinfo;
	public static TTicketinfo tTicketinfo;
	public static TMarketinfo tMarketinfo;
	private Context context;
	public List_publishedAdapter_Published adapter_Published;
	public List<Map<String, Object>> listAll = new ArrayList<Map<String, Object>>();
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public Context getContext(){
		return context;
	}

	
	
	public void showMsgbox(Context context, String title, String caption) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(caption)
				.setPositiveButton("确定",new  DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The context passed in must be a PublishedBaseActivity, since OK
								// casts it back to call that instance's msgHandleEvent; any other
								// Context throws ClassCastException.
								PublishedBaseActivity makeAppointment_BaseForm = (PublishedBaseActivity)context;
								makeAppointment_BaseForm.msgHandleEvent();

							}
						});
		dialog = builder.create();
		dialog.show();
	}
	
	public abstract void msgHandleEvent();
	

	/**
	 * May be called from a background thread; the code arrives in reveiceHandle through mHandler.
	 */
	public void startHandler(int handelEventCode){
		Message msg = new Message();	
		msg.what = handelEventCode;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Built during field initialisation, so it uses the looper of the thread that constructs the
	 * activity.
	 */
	public Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				reveiceHandle(msg.what);
			}
		};
		
	public abstract void reveiceHandle(int handleCode);
	
	DialogInterface.OnClickListener listener_dialog = new DialogInterface.OnClickListener() {
    	public void onClick(DialogInterface dialog, int which) {
    		// which is the position of the tapped item in the menus array.
    		reveiceDialogHandle(which);
    	}
	};
	
	public abstract void reveiceDialogHandle(int which);
	
	public void showDialogMenu(String[] menus){
		
		new AlertDialog.Builder(this)
		.setItems(menus, listener_dialog)
		.show();
	}
	
}
