/*
 * Hosts the app's main screen as a TabHost with nine tabs, switched by a bottom RadioGroup and by
 * calls from the hosted activities. The radio buttons pick five tabs: home, news, info, person and
 * more. Four more tabs are reached only through onChangeEvent and onButtonEvent, which move
 * forward along news, news_s, news_t, news_f and back the same way. The city tab returns to
 * whichever of home or news was last picked. That choice is kept in the static CurrentTabTag.
 * onCreate also starts the GPS and local services on a background thread and runs an update check.
 */
package com.h2h.zjx.ui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.service.LocalService;
import com.h2h.zjx.update.UpdateManager;
import com.h2h.zjx.util.GPSService;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

/**
 * 
 * 主窗口
 *
 */


public class MainTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener{
	
	private RadioGroup mainTab;  //选项卡
	private TabHost mTabHost; //标签控件
	private Intent mHomeIntent;
	private Intent mNearIntent;
	private Intent mInfoIntent;
	private Intent mPersonIntent;
	private Intent mMoreIntent;
	private Intent mNear_S_Intent;
	private Intent mCitysIntent;
	private Intent mNear_T_Intent;
	private Intent mNear_F_Intent;
	
	/** "home"标签用以启动 {@link HomeActivity}. */
	public static final String TAB_TAG_HOME = "tab_tag_home";
	
	/** "news"标签用以启动 {@link NearActivity}. */
	public static final String TAB_TAG_NEWS = "tab_tag_news";
	
	/** "news_s"标签用以启动 {@link Near_S_Activity}. */
	public static final String TAB_TAG_NEWS_S = "tab_tag_news_s";
	
	/** "news_t"标签用以启动 {@link Near_T_Activity}. */
	public static final String TAB_TAG_NEWS_T = "tab_tag_news_t";
	
	/** "news_f"标签用以启动 {@link Near_F_Activity}. */
	public static final String TAB_TAG_NEWS_F = "tab_tag_news_f";
	
	/** "citys"标签用以启动 {@link City_Activity}. */
	public static final String TAB_TAG_Citys = "tab_tag_citys";
	
	/** "info"标签用以启动 {@link MyInfoActivity}. */
	public static final String TAB_TAG_INFO = "tab_tag_info";
	
	/** "person 个人中心"标签用以启动 {@link PersonCenteredActivity}. */
	public static final String TAB_TAG_PERSON = "tab_tag_person";
	
	/** "more"标签用以启动 {@link MoreActivity}. */
	public static final String TAB_TAG_MORE = "tab_tag_more";
	
	/**
	 * Static, so other classes can read it; only the home and news radio buttons change it, so
	 * choosing info, person or more keeps the earlier value.
	 */
	public static String CurrentTabTag = TAB_TAG_HOME;
	
	private String sTitlecaption = "";		
	/**
	 * True only when the tag ends with "tab_tag_news"; "tab_tag_news_s" ends in "_s", so the
	 * drill-down tags give false.
	 */
	public static boolean isTabTagNear(){
		boolean istrue = false;
		if(CurrentTabTag.endsWith(TAB_TAG_NEWS)){
			istrue = true;
		}else{
			istrue = false;
		}
		return istrue;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE );
		
		setContentView(R.layout.main);
		
		mainTab = (RadioGroup) findViewById(R.id.main_tab);
		mainTab.setOnCheckedChangeListener(this);
		
		
		// prepareIntent must run first because setupIntent reads the Intent fields it fills.
		prepareIntent();
		setupIntent();
		
		App app = (App) MainTabActivity.this.getApplication();

		
		app.getTuis().add(new TUI(MainTabActivity.this));
		
		// 检查更新
		UpdateManager manager = new UpdateManager(this);
    	manager.checkUpdate();		
    	
    	// 启动GPS数据采集服务及本地服务
    	new Thread(){
    		public void run(){
    			Intent inGPSService = new Intent(MainTabActivity.this,GPSService.class);
    			MainTabActivity.this.startService(inGPSService);
    			
    			Intent i = new Intent();
    			i.setClass(MainTabActivity.this, LocalService.class);
    			MainTabActivity.this.startService(i);
    		}
    	}.start();
        
		// Selects the home tab directly; the radio group's checked button is not changed here.
		mTabHost.setCurrentTabByTag(TAB_TAG_HOME);
	}
	
	private void prepareIntent() {
		mHomeIntent = new Intent(this, HomeActivity.class);
		mNearIntent = new Intent(this, NearActivity.class);
		mInfoIntent = new Intent(this, MyInfoActivity.class);
		mPersonIntent = new Intent(this, PersonCenteredActivity.class);
		mMoreIntent = new Intent(this, MoreActivity.class);
		mNear_S_Intent = new Intent(this, Near_S_Activity.class);
		mCitysIntent = new Intent(this,  City_Activity.class);
		mNear_T_Intent = new Intent(this,  Near_T_Activity.class);
		mNear_F_Intent = new Intent(this,  Near_F_Activity.class);

	}

	/**
	 * Tags are the keys used by every setCurrentTabByTag call, so each tag must match one added
	 * here. The last four tabs reuse the news label and icon and are never chosen from the radio
	 * group.
	 */
	private void setupIntent() {
		this.mTabHost = getTabHost();
		final TabHost localTabHost = this.mTabHost;
		localTabHost.addTab(buildTabSpec(TAB_TAG_HOME, R.string.main_home,
				R.drawable.bottom_bar_ico1, this.mHomeIntent));
		localTabHost.addTab(buildTabSpec(TAB_TAG_NEWS, R.string.main_news,
				R.drawable.bottom_bar_ico2, this.mNearIntent));
		localTabHost.addTab(buildTabSpec(TAB_TAG_INFO, R.string.main_my_info,
				R.drawable.bottom_bar_ico3, this.mInfoIntent));
		localTabHost.addTab(buildTabSpec(TAB_TAG_PERSON, R.string.main_person,
				R.drawable.bottom_bar_ico4, this.mPersonIntent));
		localTabHost.addTab(buildTabSpec(TAB_TAG_MORE, R.string.more,
				R.drawable.bottom_bar_ico5, this.mMoreIntent));
		
		localTabHost.addTab(buildTabSpec(TAB_TAG_NEWS_S, R.string.main_news,
				R.drawable.bottom_bar_ico2, this.mNear_S_Intent));

		localTabHost.addTab(buildTabSpec(TAB_TAG_Citys, R.string.main_news,
				R.drawable.bottom_bar_ico2, this.mCitysIntent));
		
		localTabHost.addTab(buildTabSpec(TAB_TAG_NEWS_T, R.string.main_news,
				R.drawable.bottom_bar_ico2, this.mNear_T_Intent));
		
		localTabHost.addTab(buildTabSpec(TAB_TAG_NEWS_F, R.string.main_news,
				R.drawable.bottom_bar_ico2, this.mNear_F_Intent));
	}
	
	/**
	 * The content Intent launches its activity inside the tab when the tab is first shown.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel),
				getResources().getDrawable(resIcon)).setContent(content);
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.radio_button0:
			mTabHost.setCurrentTabByTag(TAB_TAG_HOME);
			CurrentTabTag = TAB_TAG_HOME;
			break;
		case R.id.radio_button1:
			CurrentTabTag = TAB_TAG_NEWS;
			mTabHost.setCurrentTabByTag(TAB_TAG_NEWS);				
			break;
		case R.id.radio_button2:
			mTabHost.setCurrentTabByTag(TAB_TAG_INFO);	
				// After switching, asks the info screen held by App to reload its data; nothing
				// more happens if it is not yet registered there.
				App app = (App)this.getApplication();
				if(app.getMyInfoActivity()!=null)
					app.getMyInfoActivity().setDatas();
			break;
		case R.id.radio_button3:
			mTabHost.setCurrentTabByTag(TAB_TAG_PERSON);	
			App app2 = (App)this.getApplication();
				if(app2.getPersonCenteredActivity()!=null)
					app2.getPersonCenteredActivity().init();
			break;
		case R.id.radio_button4:
			mTabHost.setCurrentTabByTag(TAB_TAG_MORE);	
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Moves one step forward in the news chain and refreshes the new tab's screen if App holds it.
	 * Called with the city tag, it returns to home or news by CurrentTabTag and does nothing for
	 * any other value. An unknown tag is ignored.
	 */
	public void onChangeEvent(String TAB){
		if(TAB.equals(TAB_TAG_NEWS)){
			mTabHost.setCurrentTabByTag(TAB_TAG_NEWS_S);	
			App app = (App)this.getApplication();
			if(app.getNear_S_Activity()!=null){
				app.getNear_S_Activity().init();
				app.getNear_S_Activity().setAdapter();
			}
		}else if(TAB.equals(TAB_TAG_NEWS_S)){
			mTabHost.setCurrentTabByTag(TAB_TAG_NEWS_T);	
			App app = (App)this.getApplication();
			if(app.getNear_T_Activity()!=null){
				app.getNear_T_Activity().init();
				app.getNear_T_Activity().setAdapter();
			}
		}else if(TAB.equals(TAB_TAG_NEWS_T)){			
			mTabHost.setCurrentTabByTag(TAB_TAG_NEWS_F);	
			App app = (App)this.getApplication();
			if(app.getNear_F_Activity()!=null){
				app.getNear_F_Activity().init();
				app.getNear_F_Activity().setAdapter();
			}
		}else if(TAB.equals(TAB_TAG_Citys)){	
			if(CurrentTabTag.equals(TAB_TAG_HOME)){
				mTabHost.setCurrentTabByTag(TAB_TAG_HOME);					
			}else if(CurrentTabTag.equals(TAB_TAG_NEWS)){
				mTabHost.setCurrentTabByTag(TAB_TAG_NEWS);				
			}		
		}
	}

	
	public void setTitleCaption(String title){
		this.sTitlecaption = title;
	}
	public String getTitleCaption(){
		return this.sTitlecaption;
	}
	
	/**
	 * Only ButtonType 0 is handled, and the checks run in order with the first match winning. It
	 * steps back along the chain: news_f goes to news_t and news_t to news_s. news_s and city
	 * return to home or news. Home and news open the city tab.
	 */
	public void onButtonEvent(Context context,int ButtonType) {
		if(context instanceof Near_S_Activity){
			if(ButtonType==0){
				if(CurrentTabTag.equals(TAB_TAG_HOME)){
					mTabHost.setCurrentTabByTag(TAB_TAG_HOME);					
				}else if(CurrentTabTag.equals(TAB_TAG_NEWS)){
					mTabHost.setCurrentTabByTag(TAB_TAG_NEWS);				
				}
			}	
		}else if(context instanceof Near_T_Activity){
			if(ButtonType==0){
				mTabHost.setCurrentTabByTag(TAB_TAG_NEWS_S);				
			}			
		}else if(context instanceof Near_F_Activity){
			if(ButtonType==0){
				mTabHost.setCurrentTabByTag(TAB_TAG_NEWS_T);						
			}			
		}else if(context instanceof NearActivity){
			if(ButtonType==0){
				mTabHost.setCurrentTabByTag(TAB_TAG_Citys);				
			}			
		}else if(context instanceof HomeActivity){
			if(ButtonType==0){
				mTabHost.setCurrentTabByTag(TAB_TAG_Citys);				
			}			
		}else if(context instanceof City_Activity){
			if(ButtonType==0){
				if(CurrentTabTag.equals(TAB_TAG_HOME)){
					mTabHost.setCurrentTabByTag(TAB_TAG_HOME);					
				}else if(CurrentTabTag.equals(TAB_TAG_NEWS)){
					mTabHost.setCurrentTabByTag(TAB_TAG_NEWS);				
				}				
			}	
		}			
	}
	LocationListener mLocationListener = null;
	
	
	public String LongitudeString="";
	public String LatitudeString = "";
	
	
	
	
	public String industryID = "";
	public String itemID = "";
	public String subItemID = "";
	
	
	public String getSubItemID(){
		return subItemID;
	}
	public void setSubItemID(String subID){
		 this.subItemID = subID;
	}
	public String getItemID(){
		return itemID;
	}
	public void setItemID(String ID){
		 this.itemID = ID;
	}
	/**
	 * Looks up the item code for the current selection. SetListPageType.industryIndex chooses the
	 * industry and itemID the item within it, with an empty itemID read as "0". Non-numeric values
	 * throw NumberFormatException and out-of-range indexes throw from elementAt.
	 */
	public String getItemCode(){
		String code = "";

		TClassify tClassify = Static.getInstance().gettClassify();
		Vector<TItem> tItems = tClassify.tIndustries.elementAt(Integer
				.parseInt(SetListPageType.industryIndex)).tItems;
		
		String itemId = getItemID();
		if(itemId.equals("")){
			itemId="0";
		}
		
		
		TItem item = tItems.elementAt(Integer
				.parseInt(itemId));

		code = item.code;
		return code;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics sessions are paired: onResume here, onPause below.
		MobclickAgent.onResume(MainTabActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(MainTabActivity.this);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Only the first Back press is consumed and opens the dialog; repeats and other keys
		// return false.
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
		// Both buttons only dismiss the dialog; neither closes the activity.
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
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
