/*
 * Shows the industry list, an advert gallery and the current city and street text, and keeps the
 * adverts fresh from a background thread. onCreate fills the list from the shared classification,
 * wires clicks, then starts a loop that fetches adverts for the current city every 60 seconds
 * while AdaRUN is true. Each fetch's bitmaps go through startHandler to mHandler on the UI thread,
 * which appends them to listBitMaps, a list shared with the gallery adapter. The refresh icon and
 * the back key also post work or dialogs that end in mHandler or in shutting the process down.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.adapter.ListFAdapter;
import com.h2h.zjx.connect.CreateData;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TADVERT;
import com.h2h.zjx.object.TAdavertRECORD;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TIndustry;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.ImageEngine;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Latest parsed advert response, written by the polling thread on each pass.
	 */
	TADVERT tad;
	public String currentIndustry = "";
	/**
	 * Message codes read by mHandler through msg.what.
	 */
	public final int HandleType_LoadData = 0;
	public final int HandleType_Activity = 1;
	public final int HandleType_WaitStop = 2;
	private TextView currentCity;
	private ImageView imageView;
	private TextView currentCityInfo;
	private Gallery gallery=null;
	public static final byte Button_Current_City = 0;
	/**
	 * Owned by the UI thread: only mHandler changes it, and adapter_FC reads the same list object,
	 * so a change plus notifyDataSetChanged updates the gallery.
	 */
	List<Map<String, Object>> listBitMaps = new ArrayList<Map<String, Object>>();
	/**
	 * Loop flag for startAdvert's thread; clearing it stops polling only after the thread's
	 * current 60 second sleep ends.
	 */
	public boolean AdaRUN=true;
	FormAdapter_FC adapter_FC;
	/**
	 * Matched to industries by position, so the list relies on there being no more than eleven
	 * industries.
	 */
	static final int[] icons = new int[] {
			R.drawable.classico1,
			R.drawable.classico2,
			R.drawable.classico3,
			R.drawable.classico4,
			R.drawable.classico5,
			R.drawable.classico6,
			R.drawable.classico7,
			R.drawable.classico8,
			R.drawable.classico9,
			R.drawable.classico10,
			R.drawable.classico11			
	};   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.list_toolbar_f);
        
        App app = (App) getApplication();
        app.getTuis().add(new TUI(this));
        ListView toolListView=(ListView) findViewById(R.id.list_toollistview_f);
        toolListView.setAdapter(new ListFAdapter(NearActivity.this,getData()));
        toolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
				 currentIndustry=map.get("text").toString();
				 SetListPageType.industryName =currentIndustry;
				 // The id is one-based and the index zero-based, both as strings: position 0 gives
				 // id "1" and index "0".
				 SetListPageType.industryId = position+1+"";
				 SetListPageType.industryIndex = position+"";
				 
				 App app = (App)getApplication();
				 MainTabActivity mainTabActivity = app.getMainTabActivity();
				 // The main tab may not be registered yet, in which case only the shared selection
				 // fields change.
				 if(null != mainTabActivity){
					 mainTabActivity.setTitleCaption(map.get("text").toString());
					 mainTabActivity.onChangeEvent("tab_tag_news");
				 }
			}
		});
        
        // Must run before the gallery listener below, because it is what assigns gallery.
        init();
        startAdvert("-1");
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each gallery item map carries its advert record under "ad", as built by
				// getData(TADVERT).
				TAdavertRECORD tAdavertRECORD = (TAdavertRECORD) ((Map<String, Object>) parent.getItemAtPosition(position)).get("ad");
				// Links containing "http" open in the web view; any other link is handed, with the
				// advert's industry and type, to a progress thread behind a wait dialog.
				if (tAdavertRECORD.LINK.indexOf("http") > -1) {
					Intent intent = new Intent(NearActivity.this, WebViewUI.class);
					intent.putExtra("url", tAdavertRECORD.LINK);
					startActivity(intent);
				} else {
					WaitUI.Show(NearActivity.this, "连接中...");
					Near_S_Activity.ProgressThread progressThread = new Near_S_Activity.ProgressThread(
							NearActivity.this, tAdavertRECORD.INDUSTRY,
							tAdavertRECORD.TYPEID1, tAdavertRECORD.LINK);
					progressThread.start();
				}
			}
		});

        // The adapter gets listBitMaps itself, not a copy, which is what lets mHandler's edits
        // show up.
        adapter_FC = new FormAdapter_FC(NearActivity.this,listBitMaps);
        gallery.setAdapter(adapter_FC);
	}	

	private void init() {
		imageView = (ImageView) findViewById(R.id.list_toolbar_current_city_fresh1);
		imageView.setOnClickListener(this);
		gallery = (Gallery) findViewById(R.id.list_fujin_gallery);
		currentCity = (TextView) findViewById(R.id.list_toolbar_f_currentcity);
		currentCity.setOnClickListener(this);
		if (Static.getInstance().getCurrentCitytItem() != null) {
			currentCity.setText(Static.getInstance().getCurrentCitytItem().name);
		}
		currentCityInfo = (TextView) findViewById(R.id.list_toolbar_current_city);
		setCurrentCityStreetInfo(Static.getInstance().gpsService.getCurrentCityStreetInfo().replace("-1",""));
	}
	
	public void setCurrentCityStreetInfo(String info) {
		// Placeholder tokens are removed before "null" is replaced, so "-1STREETNAME" becomes
		// empty while "nullDISTRICTNAME" becomes the not-located message.
		currentCityInfo.setText(info.replace("-1", "").replace("STREETNAME", "").replace("DISTRICTNAME", "").replace("null", "未定位成功！"));
		currentCityInfo.invalidate();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the advert loop once its sleep finishes; the thread is not interrupted.
		AdaRUN=false;
	}
	
	@Override
	public void onClick(View v) {
		if (currentCity == v) {
			App app = (App) getApplication();
			// Asks the main tab to switch to the city picker, then resets that picker's state.
			app.getMainTabActivity().onButtonEvent(NearActivity.this, Button_Current_City);
			app.getCity_Activity().init();  
		} else if (imageView == v) {
			// The icon stays hidden until the WaitStop message, so the user cannot start a second
			// wait meanwhile.
			imageView.setVisibility(View.GONE);
			setCurrentCityStreetInfo("正在定位...");
			Thread thread = new Thread() {
				public void run() {
					try {
						// Waits five seconds off the UI thread, then lets mHandler reinitialise
						// GPS and redraw the text.
						sleep(5000);
						startHandler(HandleType_WaitStop, "");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			};			
			thread.start();
		}
	}
	
	private List<Map<String, Object>> getData() {
		// Each map carries "text", "img" and "img_pre", the keys ListFAdapter reads for a row.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		TClassify result = Static.getInstance().gettClassify();
		int count = result.tIndustries.size();
		for (int i = 0; i < count; i++) {
			TIndustry industry = result.tIndustries.elementAt(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", industry.name);
			map.put("img", R.drawable.jt);		
			map.put("img_pre", icons[i]);			
			list.add(map);
		}
		return list;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, is consumed and opens the dialog; other
		// keys return false as unhandled.
		boolean ret = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			ret = true;
			AlertDialog_Exit();
		}
		return ret;
	}
	
	protected void AlertDialog_Exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(NearActivity.this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("提示");
		builder.setMessage("确定退出？");		
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Stops the advert loop, finishes the activity and stops the GPS service before
				// System.exit ends the process.
				AdaRUN=false;
				finish();
				if (Static.getInstance().gpsService != null) {
					Static.getInstance().gpsService.stopSelf();
					Static.getInstance().gpsService = null;
				}
				System.exit(0);
			}
		});	
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});	
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch(what)
			{
			case HandleType_LoadData:
			{	
				// keep at most the three newest images for the gallery
				for (Map<String, Object> map : (List<Map<String, Object>>) msg.obj) {
					listBitMaps.add(map);
					// With three images shown and two arriving, each add makes four and drops
					// index 0, leaving the oldest of the three gone twice over and the newest
					// three kept.
					if(listBitMaps.size()>3)
					{
						listBitMaps.remove(0);
					}
				}
				adapter_FC.notifyDataSetChanged();
			}
			break;
			case HandleType_WaitStop:
			{	
				imageView.setVisibility(View.VISIBLE);
				// GPS is reinitialised before reading the street info, so the text reflects the
				// fresh location attempt.
				Static.getInstance().gpsService.init();
				setCurrentCityStreetInfo(Static.getInstance().gpsService.getCurrentCityStreetInfo());
			}
			break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Gallery adapter whose items are the maps in listBitMaps; the bitmap is read from "item_img".
	 */
	class FormAdapter_FC extends BaseAdapter { 
        private List<Map<String, Object>> list; 
        private LayoutInflater mInflater; 
        public FormAdapter_FC(Context context, List<Map<String, Object>> list) { 
        	this.mInflater = LayoutInflater.from(context); 
        	this.list = list; 
        }
        
        @Override 
        public int getCount() { 
        	return list.size(); 
        }
        
        @Override 
        public Object getItem(int position) { 
        	return (Map<String, Object>) list.get(position); 
        }
        
        @Override 
        public long getItemId(int position) { 
        	return position; 
        }
        
        public final class ViewHolder { 
        	public ImageView imageView; 
        }
        
        @Override 
        public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled views reuse the holder stored in their tag, skipping the inflate and
			// lookup.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.gallery_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.gallery_item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.imageView.setImageBitmap((Bitmap) list.get(position).get(
					"item_img"));
			if(list.size()==0)
			{
				holder.imageView.setVisibility(View.GONE);
			}
			return convertView;
        }
	}
	
	/**
	 * Downloads every advert image and scales it to screen width by 96; since maps are added only
	 * after all images are fetched, an exception while fetching any image returns an empty list.
	 */
	private List<Map<String, Object>> getData(TADVERT tAdvertRecord) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			if (tAdvertRecord != null && !tAdvertRecord.list.isEmpty()) {
				Bitmap bitmap[] = new Bitmap[tAdvertRecord.list.size()];
				for (int i = 0; i < tAdvertRecord.list.size(); i++) {
					TAdavertRECORD adavertRECORD = tAdvertRecord.list.get(i);
					// The bitmap is replaced by its scaled copy on the next line, so the array
					// ends up holding only scaled images.
					bitmap[i] = ImageEngine.getBitmapByUrl(adavertRECORD.IMG);
					bitmap[i] = ImageEngine.ZoomImage(bitmap[i],Static.getInstance().GetScreen().width, 96);
				}
				for (int i = 0; i < tAdvertRecord.list.size(); i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("item_img", bitmap[i]);
					map.put("ad", tAdvertRecord.list.get(i));
					list.add(map);
				}
			}
		} catch (Exception ex) {

		}
		return list;
	}
	
	/**
	 * Lets background threads hand results to the UI thread, where mHandler handles them in order.
	 */
	protected void startHandler(int handelType, Object obj) { 
		Message msgMessage = new Message(); 
		msgMessage.what = handelType; 
		msgMessage.obj = obj; 
		mHandler.sendMessage(msgMessage); 
	}
	
	
	public void startAdvert(final String type) {
		// Each call starts a fresh thread, so calling this while a loop is still running gives two
		// polling loops.
		AdaRUN=true;
		Thread getAdvert = new Thread() {
			public void run() {
				while(AdaRUN)
				{
					// With no current city, the pass skips the fetch but still sleeps, so polling
					// resumes once a city is set.
					if(Static.getInstance().getCurrentCitytItem()!=null)
					{
						String strXml = HttpConnect.sendDataByHttpPost("http://face.example/Advert.asmx",CreateData.GetAdvert(Static.getInstance().getCurrentCitytItem().id, type),"\"http://face.example/GetAdvert\"");
						tad = DomPaserXML.getInstance().getTADVERT(strXml, "utf-8");
						// getData runs here on the polling thread, so image downloads stay off the
						// UI thread.
						startHandler(HandleType_LoadData, getData(tad));
					}
					try {
						sleep(60000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		getAdvert.start();
	}
}
