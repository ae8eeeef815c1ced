/*
 * Lets the user pick up to five jobs for one industry from a two-level classification. Tapping a
 * kind in the left list loads its jobs into the right list. Each check toggle adds or removes a
 * "kind--job" label and the job id in two parallel lists. Confirm returns both lists with result
 * code 1000, while cancel or back closes with no result. The industry comes from the "indestryID"
 * extra and is used as a position index into the shared classification.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.ListTAdapter_Jobs;
import com.h2h.zjx.adapter.ListTAdapter_Kinds;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Publish_JobList_Activity extends Activity implements View.OnClickListener,Near_ListPageActivityImpl{
	
	private ListTAdapter_Kinds tAdapter_Kinds;
	private ListTAdapter_Jobs tAdapter_Jobs;
	private ListView lv1,lv2;
	/**
	 * All four are strings: indestryID is an index into tIndustries and firIndex is the position
	 * of the last tapped kind, parsed back to an int whenever a label is built.
	 */
	String indestryID = "",firIndex = "",firID = "",secID = "";
	
	private TextView button_cancel,button_confirm;
	
	private List<TItem> listKinds = new ArrayList<TItem>();
	private List<TItem> listJobs = new ArrayList<TItem>();
	/**
	 * Parallel lists: the label here and the job id in secIDs are added and removed together; the
	 * label text is returned as "selectedJobs".
	 */
	private ArrayList<String> listSelectedStr = new ArrayList<String>();
	private ArrayList<String> secIDs = new ArrayList<String>();
	
	/**
	 * Only refreshes the current jobs adapter; startHandler posts to it after the check marks are
	 * restored, so the redraw happens after the click handler returns.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
				tAdapter_Jobs.notifyDataSetChanged();
			
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_publish_joblist);
	
		App app = (App) this.getApplication();
		app.getTuis().add(new TUI(this));
		
		init();
		// The extra must be present and numeric; it selects the industry by position, so "0" means
		// the first industry in the classification.
		indestryID = getIntent().getExtras().get("indestryID").toString();
		listKinds = getDataclassify(Integer.parseInt(indestryID));
		tAdapter_Kinds = new ListTAdapter_Kinds(this,listKinds);
		lv1 = (ListView) this.findViewById(R.id.list_publish_kind_listview);
		lv2 = (ListView) this.findViewById(R.id.list_publish_job_listview);
		lv1.setAdapter(tAdapter_Kinds);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int pos, long id) {
				firIndex = String.valueOf(pos);
				System.out.println(pos+"="+listKinds.get(pos).name);
				listJobs.clear();
				// A fresh adapter is made on each kind tap, so check marks start cleared and are
				// rebuilt from listSelectedStr below.
				listJobs = getData二级分类(Integer.parseInt(indestryID),pos);
				tAdapter_Jobs = new ListTAdapter_Jobs(Publish_JobList_Activity.this,listJobs);
				lv2.setAdapter(tAdapter_Jobs);
				
				lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int arg2, long arg3) {
					}
				});
				// Re-check the jobs of this kind that were selected before
				for (int i = 0; i < listSelectedStr.size(); i++) {
					for (int j = 0; j < listJobs.size(); j++) {
						// Entries have the form "kind--job". Matching uses the whole entry, so the
						// kind must match as well as the job name.
						if (listSelectedStr.get(i).equals(listKinds.get(pos).name+"--"+listJobs.get(j).name)) {
							tAdapter_Jobs.isSelected.put(j, true);
							System.out.println(listJobs.get(j).name);
						}
						
					}
				}
				startHandler();
			}
		});
		
				
	}
	
	/**
	 * Acts on the value already stored in tAdapter_Jobs.isSelected for pos: false removes the
	 * label and id, true adds them. A kind must have been tapped first, since firIndex is parsed
	 * here.
	 */
	public void onCheckBoxEvent(int pos) {
		 secID = listJobs.get(pos).id;
		System.out.println(listJobs.get(pos).name+"=88888="+listKinds.get(Integer.parseInt(firIndex)).name);
		if (tAdapter_Jobs.isSelected.get(pos) == false){
			listSelectedStr.remove((listKinds.get(Integer.parseInt(firIndex)).name+"--"+listJobs.get(pos).name));
			// Removal by value drops only the first equal id.
			secIDs.remove(secID);
		}else {
			// A new entry is accepted only while fewer than five are held; with five already,
			// 5+1<6 fails and a toast is shown instead.
			if ((listSelectedStr.size()+1 < 6)) {
				listSelectedStr.add(listKinds.get(Integer.parseInt(firIndex)).name+"--"+listJobs.get(pos).name);
				secIDs.add(secID);
			}else {
				Toast.makeText(Publish_JobList_Activity.this,
						"最多值能选五项职位,您已达到上限", Toast.LENGTH_LONG)
						.show();
			}
		}
		
		
	}

	
	protected void startHandler() {
		Message msg = new Message();
		mHandler.sendMessage(msg);
	}

	
	public void init(){
		try {
			button_cancel = ((TextView) findViewById(R.id.list_t_fc_title_button));
			button_cancel.setOnClickListener(this);
			button_confirm = ((TextView) findViewById(R.id.list_t_fc_title_button_confirm));
			button_confirm.setOnClickListener(this);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Copies each first-level item of the industry at indusIndex into a new TItem whose id is the
	 * item's code, keeping classification order so list positions match item indices.
	 */
	private List<TItem> getDataclassify(int indusIndex){
		List<TItem> list=new ArrayList<TItem>();

		TClassify tClassify = Static.getInstance().gettClassify();
		Vector<TItem> tItems=tClassify.tIndustries.elementAt(indusIndex).tItems;
		int size = tItems.size();
		for (int i=0;i<size;i++) {
			TItem item= new TItem();
			item.name=tItems.elementAt(i).name;
			item.id=tItems.elementAt(i).code;
			list.add(item);
		}
		return list;
	}
	
	
	/**
	 * Returns the second-level items under item 一级分类索引 of industry 行业索引, with each code copied
	 * into id; an industry with no items yields an empty list.
	 */
	private List<TItem> getData二级分类(int 行业索引, int 一级分类索引) {
	List<TItem> list = new ArrayList<TItem>();

	TClassify tClassify = Static.getInstance().gettClassify();
	Vector<TItem> tItems = tClassify.tIndustries.elementAt(行业索引).tItems;
	if (!tItems.isEmpty()) {
		Vector<TSubitem> tSubitems = tItems.elementAt(一级分类索引).tSubitems;
		int size = tSubitems.size();
		for (int i = 0; i < size; i++) {
			TItem item= new TItem();

			item.id=tSubitems.elementAt(i).code;				
			item.name=tSubitems.elementAt(i).name;
			list.add(item);
		}
		return list;
	} else
		return list;
}

	/**
	 * Exceptions from either branch are swallowed; cancel finishes without setting a result, while
	 * confirm sends both parallel lists back under code 1000.
	 */
	@Override
	public void onClick(View v) {
		try {
			if (button_cancel == v) {
				finish();
			} else if (button_confirm == v) {
				Intent intent = new Intent(Publish_JobList_Activity.this,MyInfoActivity.class);
				intent.putStringArrayListExtra("secIDs",secIDs);
				intent.putStringArrayListExtra("selectedJobs", listSelectedStr);
				setResult(1000, intent);
				finish();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * A plain notice whose OK button only dismisses it.
	 */
	public void showMsg(Context context, String title, String caption) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(caption)
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
		dialog = builder.create();
		dialog.show();
	}
	
	
	
	public void close() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean intercept=false;
		// Only the first back press, not an auto-repeat, is consumed and closes the screen; every
		// other key returns false without reaching super.
		if ((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0))
		{
			close();
			intercept=true;
		}
		return intercept;
	}

}
