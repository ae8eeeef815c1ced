/*
 * Personal center screen. A header shows the login state from the Static singleton, and a grid of
 * six entries opens the user's record screens. Pressing back asks for confirmation before shutting
 * the app down. initLoginState runs on every onStart and after any returned activity result, so
 * logging in or out elsewhere is reflected here. The register button also acts as the logout
 * button while the user is logged in.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.util.Static;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonCenteredActivity extends Activity {

	private TextView loginUserName;
	private TextView loginBtn;
	private TextView registBtn;
	
	private Intent intent = null;

	/**
	 * Opens the login screen with pagetype 2 and request code 0. Its return triggers
	 * onActivityResult, which refreshes the header.
	 */
	private View.OnClickListener  loginBtnL = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PersonCenteredActivity.this, PersonLoginActivity.class);
			intent.putExtra("pagetype", 2);
			
			PersonCenteredActivity.this.startActivityForResult(intent, 0);
		}
		
	} ;

    /**
     * When logged in, clears isLogin and loginUser and redraws the header immediately. Otherwise
     * it opens registration with request code 1.
     */
    private View.OnClickListener registBtnL = new View.OnClickListener() {

		@Override
		public void onClick(View v) {	
			if(Static.getInstance().isLogin){
				Static.getInstance().isLogin = false;
				Static.getInstance().loginUser = "";
				initLoginState();
			}else{
				Intent intent = new Intent(PersonCenteredActivity.this,PersonRegistActivity.class);
				PersonCenteredActivity.this.startActivityForResult(intent, 1);
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.person);
		
		App app = (App) getApplication();
		app.getTuis().add(new TUI(this));

		loginUserName = (TextView)findViewById(R.id.person_title_text_username);
		loginBtn = (TextView)findViewById(R.id.person_title_button_login);
		registBtn = (TextView)findViewById(R.id.person_title_button_regist);
		init_grid_item();
 
	}
	@Override
	protected void onStart() {
		super.onStart();
		initLoginState();
	}


	public void init(){
		initLoginState();
	}
	
	/**
	 * Sets the header text and button visibility from the login flag. Listeners are reattached on
	 * each call, which is harmless because the same instances are reused.
	 */
	private void initLoginState(){
		if(Static.getInstance().isLogin){
			loginUserName.setText("用户名："+Static.getInstance().loginUser);
			loginBtn.setVisibility(View.GONE);
			registBtn.setText("注销");
		}else{
			loginUserName.setText("未登录");
			loginBtn.setVisibility(View.VISIBLE);
			registBtn.setText("注册");
		}
		loginBtn.setOnClickListener(loginBtnL);
		registBtn.setOnClickListener(registBtnL);		
	}
	
	/**
	 * requestCode and resultCode are not checked; any return refreshes the login state.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		initLoginState();
	}
	
   

	
	/**
	 * ids and strs are parallel arrays of six entries, and a grid position indexes both. That is
	 * why strs is final: the click listener uses it for the "item_title" extra.
	 */
	private void init_grid_item(){
		try{
			GridView grid_view = (GridView)findViewById(R.id.gridview);
			grid_view.setNumColumns(3);
			ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String,Object>>();
			int [] ids = new int[]{R.drawable.usercenter01,R.drawable.usercenter02,R.drawable.usercenter03,R.drawable.usercenter04,R.drawable.usercenter05,R.drawable.usercenter06};
			final String [] strs = new String[]{"发布记录","收藏夹","拨打记录","筛选记录","我的订阅","浏览记录"};
			int size = ids.length;
			for (int i = 0; i < size; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage",ids[i]);
				map.put("ItemText", strs[i]);
				items.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(this, items,
					R.layout.person_grid_item, new String[] { "ItemImage","ItemText" },
					new int[] { R.id.ItemImage,R.id.ItemText }) {
				// Wraps each cell produced by SimpleAdapter so it shares the grid_item_bg
				// background.
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					view.setBackgroundResource(R.drawable.grid_item_bg);
					return view;
				}
			};
			adapter.setViewBinder(new MyViewBinder());
			grid_view.setAdapter(adapter);
			grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {
					try {
						// Positions 0–5 map in order to the six screens. The intent is a field, so
						// the default branch would reuse the one from the previous click.
						switch (position) {
						case 0:
							intent = new Intent(PersonCenteredActivity.this, PublishedTabActivity.class);
							break;
						case 1:
							intent = new Intent(PersonCenteredActivity.this, PersonFavActivity.class);
							break;
						case 2:
							intent = new Intent(PersonCenteredActivity.this, PersonCallActivity.class);
							break;
						case 3:
							intent = new Intent(PersonCenteredActivity.this, PersonFilterActivity.class);
							break;
						case 4:
							intent = new Intent(PersonCenteredActivity.this, PersonRssActivity.class);
							break;
						case 5:
							intent = new Intent(PersonCenteredActivity.this, PersonScanActivity.class);
							break;
						default:
							break;
						}

						intent.putExtra("item_title", strs[position]);
						// The publish records entry (position 0) needs a login. Without one, a
						// choice dialog of type 2 is shown instead of starting the screen.
						if(position == 0 && !Static.getInstance().isLogin){
							Static.showChooseMsg(PersonCenteredActivity.this, "提示", "您当前还未登录请选择", 2);
						}else{
							startActivity(intent);
						}
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			int handelType = msg.what;
			super.handleMessage(msg);
		}
	};
	
	protected void startHandler(int handelType, int position) {
		Message msg = new Message();
		msg.what = handelType;
		msg.arg1 = position;
		mHandler.sendMessage(msg);
	}
	
	public class MyViewBinder implements SimpleAdapter.ViewBinder { 

        public boolean setViewValue(View view, Object data, 
                String textRepresentation) { 

                // An Integer bound to a TextView is applied as its background drawable. Returning
                // false lets SimpleAdapter bind everything else, such as the ItemText string, in
                // its default way. The non-short-circuit & evaluates both instanceof tests, with
                // the same result as &&.
                if( (view instanceof TextView)&( data instanceof Integer) ) { 
                         TextView iv = (TextView) view; 
                        Integer dataId=((Integer)data).intValue(); 
                         iv.setBackgroundResource(dataId); 
                         return true; 
                } 
                return false; 
        } 
 }

	/**
	 * Only the first BACK press (repeat count 0) is consumed and opens the exit dialog. Every
	 * other key returns false without reaching super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog_Exit();
			return true;
		}

		return false;
	}

	/**
	 * 退出程序时弹出此对话框
	 */
	protected void AlertDialog_Exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("提示");
		builder.setMessage("确定退出？");
		// Closes the shared database and finishes this screen, stops and clears the GPS service if
		// one exists, and then ends the process with System.exit(0).
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Static.getInstance().sqLiteEngine.mSQLiteDatabase.close();
				PersonCenteredActivity.this.finish();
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
