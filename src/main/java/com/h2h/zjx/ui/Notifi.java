/*
 * Turns a stored subscription record into navigation to a matching list page. onCreate reads the
 * "UUID" extra, removes "ID" from it, loads the record for the default user, splits its data and
 * copies title, result text and numeric ids into static fields. onStart then sends a Message to
 * mHandler, whose handler picks the target activity from industryid, passes the values on as
 * extras and finishes. onCreate must fill the fields before onStart reads them. Because the fields
 * are static, a record that fails the checks leaves the values from an earlier launch in place.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

public class Notifi extends Activity {
	
	public static String  title	 	 ="";
	public static String  resultString="";
	public static int 	 industryid;
	public static int  	 secID;
	public static int    firID;
	public static String[] strs;

	private String uuid = ""; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The intent must carry extras with a "UUID" string; stripping "ID" leaves the key used to
		// look up the record.
		uuid = this.getIntent().getExtras().getString("UUID");
		uuid = uuid.replace("ID", "");

		if(uuid != null && !"".equals(uuid)){
			TRssRecord rssRecord = Static.getInstance().sqLiteEngine.SQLiteRetrieveRssRecord(Static.defaultUser,uuid);
			// Only a record with non-empty data and status "true" is used; otherwise nothing is
			// loaded and onStart sends whatever the static fields already hold.
			if(rssRecord != null && rssRecord.data != null && !rssRecord.data.equals("") && rssRecord.status.equals("true")){
				String temStrs[] = Str.split(rssRecord.data,"[*#]");
				strs = temStrs;
				// Elements 3 and 4 of the split data become firID and secID, so the data must
				// split into at least five parts.
				setNotifiData(rssRecord.title,strs[3],strs[4],rssRecord.return_result,rssRecord.industryid,rssRecord.typeid1,strs);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		startActivity();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void setNotifiData(String title,String firID,String secID,String resultString,String industryID,String id,String[] strs){
		// An empty firID skips every assignment. Otherwise firID, secID and industryID are parsed
		// with Integer.parseInt, which throws on non-numeric text.
		if(!firID.equals("")){
			SetListPageType.industryId = industryID;
			SetListPageType.typeid1 = id;
			industryid  = Integer.parseInt(industryID);
			this.title      = title;
			this.firID      = Integer.parseInt(firID);
			this.secID      = Integer.parseInt(secID);
			this.resultString = resultString;
			
			Log.i("edit","return_result:"+resultString);
			
			this.strs = strs;
		}
	}
			
	
	/**
	 * Packs resultString, firID and secID into a Message so the navigation runs from the handler
	 * after onStart has returned.
	 */
	public void startActivity(){
		Message msg = new Message();
		msg.obj = resultString;
		msg.arg1 = firID;
		msg.arg2 = secID;
		mHandler.sendMessage(msg);
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			startActivity(industryid,msg);
		}
	};
	
	/**
	 * Chooses the list activity from industryid. Values 1–5 get a dedicated page, pagetype 2 and a
	 * child type set from title. Any value above 5, such as 7, keeps the common page through the
	 * default branch, and 12 also sets it explicitly. Zero or a negative value leaves intent null,
	 * so the activity finishes without navigating. Note that firID goes out as a String while
	 * secID goes out as an int taken from the static field.
	 */
	private void startActivity(int industryid,Message msg){
		WaitUI.Cancel();
		Intent intent = null;
		if(industryid > 5){
			intent = new Intent(this, Near_Common_ListPage_Activity.class);
		}
		switch (industryid) {
			case 1:
				intent = new Intent(this, Near_Job_ListPage_Activity.class);
				SetListPageType.setchildTypeBychildNamerencaizhaopin(title);
				intent.putExtra("pagetype", 2);
				break;
			case 2:
				intent = new Intent(this, Near_House_ListPage_Activity.class);
				SetListPageType.setchildTypeBychildNamefangchanxinxi(title);
				intent.putExtra("pagetype", 2);
				break;
			case 3:
				intent = new Intent(this, Near_Ticket_ListPage_Activity.class);
				intent.putExtra("pagetype", 2);
				SetListPageType.setchildTypeBychildNamepiaowukawu(title);
				break;
			case 4:
				intent = new Intent(this, Near_Friend_ListPage_Activity.class);
				intent.putExtra("pagetype", 2);
				SetListPageType.setchildTypeBychildNamehunlianjiaoyou(title);
				break;
			case 5:
				intent = new Intent(this, Near_Market_ListPage_Activity.class);
				intent.putExtra("pagetype", 2);
				SetListPageType.setchildTypeBychildNametiaozaoshichang(title);
				break;
			case 12:
				intent = new Intent(this, Near_Common_ListPage_Activity.class);
				break;
			default:
				break;
		}
		if(intent == null){
			finish();
			return;
		}
		intent.putExtra("item_title", title);
		intent.putExtra("xml",msg.obj.toString());
		intent.putExtra("menus", strs);
		intent.putExtra("firID", msg.arg1+"");
		intent.putExtra("secID", secID);
		startActivity(intent);
		finish();
	}
}
