/*
 * Base screen for the user's followed and published items, which routes one selected entry to its
 * detail screen. sendForInfo picks the detail activity class from the numeric industry id and
 * stores it in intent, without starting it. It then calls threadForSendInfo, which fetches the
 * entry on a worker thread, parses the reply and passes the handle code to startHandler. The reply
 * text is kept in infoxml.
 */
package com.h2h.zjx.ui;

import android.content.Intent;
import android.os.Bundle;

import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TGetInfoByAduit;
import com.h2h.zjx.util.SetListPageType;

import java.util.ArrayList;

/**
 * 我关注的信息、、、、我发布的信息
 */
public class Select_Activt extends PublishedBaseActivity{
	public static final int HandleType_Activity = 1;
	/**
	 * Shared across every instance because it is static; the class itself never reads or writes
	 * it.
	 */
	public static int Activity_Type;
	public static final int HandleType_ZoomImg = 2;
	public static final int HandleType_ERROR = 3;
	public static final int HandleType_LoadData = 4;
	public static final int HandleType_DELETE = 5;
	public static final int HandleType_edit = 6;
	Intent intent = null;
	TGetInfoByAduit tGetInfoByAduit;
	TGetInfoByAduit tGetReasonDelete;
	public static final int AuditsActivity = 100;
	public static final int IngActivity = 101;
	public static final int FailedActivity = 102;
	ArrayList<String> lisRecordID = new ArrayList<String>();
	ArrayList<String> lisRecordValue = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	String infoxml = "";
	/**
	 * A null or empty industryId does nothing. Any other value must parse as an integer, or
	 * Integer.parseInt throws.
	 */
	public void sendForInfo(String industryId,String typeid1,String id,String TYPE_NAME){
		if(industryId==null||industryId.equals("")){
		}else{
			int industryID = Integer.parseInt(industryId);
			SetListPageType.setNear_ListPage_childType(industryID,TYPE_NAME);
			
			// Example: "2" selects the house detail screen, while "7" falls to default and gets
			// the common screen.
			switch (industryID) {
				case 1://招聘
					intent = new Intent(this,Near_Job_info_Activity.class);
					break;
				case 2://房产
					intent = new Intent(this,Near_House_info_Activity.class);
					break;
				case 3:
					intent = new Intent(this,Near_Ticket_info_Activity.class);
					break;
			
				case 4:
					intent = new Intent(this,Near_Friend_info_Activity.class);
					break;
				
				case 5://商城
					intent = new Intent(this,Near_Market_info_Activity.class);
					break;
				
				default:
					intent = new Intent(this,Near_Common_info_Activity.class);
					break;
			}
			threadForSendInfo(Select_Activt.HandleType_Activity,industryId,typeid1,id);
		}
	}
	
	private void threadForSendInfo(final int handleType_Activity,final String industryId,final String typeid1,final String id) {
		WaitUI.Show(this,"连接中...");
		new Thread(){
			public void run(){
				String response = "";
				int industryID = Integer.parseInt(industryId);
				// Ids above 5 are fetched by GET with the entry id appended. Ids 1 to 5 (and
				// lower) are POSTed as a CreateData request body with a GetPage action string, so
				// "7" uses GET and "3" uses POST.
				if(industryID>5){
					response = 	HttpConnect.sendDataByHttpGet("http://shop.example/m-"+id);
				}else{
					response = HttpConnect.sendDataByHttpPost("http://service.example/UltimatePage.asmx",CreateData.GetUltimatePage(industryId, typeid1, id),"\"http://service.example/GetPage\"");
				}
				infoxml = response;
				// The same reply goes through three parsers, one per info type, whatever the
				// industry; the handler side chooses which result to use.
				tfCinfo = DomPaserXML.getInstance().getTHouseinfo(response,"utf-8");
				tMarketinfo  = DomPaserXML.getInstance().getTTMarketinfo(response,"utf-8");
				tTicketinfo = DomPaserXML.getInstance().getTTicketinfo(response,"utf-8");
				startHandler(handleType_Activity);
			}
		}.start();
	}
	@Override
	public void msgHandleEvent() {
		
	}
	@Override
	public void reveiceHandle(int resultCode) {
		
	}
	@Override
	public void reveiceDialogHandle(int pos) {
	}
}
