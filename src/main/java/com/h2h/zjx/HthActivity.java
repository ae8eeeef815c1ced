/*
 * Runs one-time setup at launch, then hands off to Splash and finishes itself. onCreate registers
 * this activity in Static, resets the recent site to its default, clears App's screen list,
 * records screen metrics and creates the app directory on external storage before starting Splash.
 * mConnection stores the LocalService when a binding connects and clears it on disconnect.
 */
package com.h2h.zjx;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.KeyEvent;

import com.h2h.zjx.service.LocalService;
import com.h2h.zjx.ui.Splash;
import com.h2h.zjx.util.Static;

import java.io.File;

public class HthActivity extends Activity {

	public LocalService localService;
	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Keep a direct reference to the local service
			localService = ((LocalService.LocalBinder) service).getService();
		}

		public void onServiceDisconnected(ComponentName className) {
			localService = null;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m);
		Static.getInstance().hthActivity = HthActivity.this;

		// 初始化当前位置信息
		Static.getInstance().gettRecentSite().setDefault();

		// 初始化缓存
		App app = (App) getApplication();
		// Clearing the list drops entries left over from an earlier run in the same process, so
		// the screen stack starts empty.
		app.getTuis().clear();
		app.setScreen(this);

		// 创建程序目录
		createAppDir();

		Intent intent = new Intent(HthActivity.this, Splash.class);
		startActivity(intent);
		HthActivity.this.finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// This finishes the activity stored in Static, which onCreate set to this one. Repeat
			// events from a held Back key fall through and return false.
			Static.getInstance().hthActivity.finish();
			return true;
		}

		return false;
	}

	// 创建程序目录
	private void createAppDir() {
		try {
			// The directory is made only when external storage is mounted; otherwise appDir is
			// left as it was. Any exception is swallowed.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String s = Environment.getExternalStorageDirectory().toString() + "/h2h";
				Static.getInstance().appDir = s;

				File f = new File(s);
				if (!f.exists()) {
					// mkdir creates only the last path level, and its boolean result is ignored.
					f.mkdir();
				}
			}

		} catch (Exception e) {
		}
	}

}
