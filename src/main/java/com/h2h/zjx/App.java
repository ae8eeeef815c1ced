/*
 * Starts the Baidu map engine when the app launches and keeps a process-wide list of TUI entries,
 * each wrapping an activity, which serves as a stack of open screens. onCreate stores the
 * singleton first and then calls initEngineManager, so getInstance returns null before onCreate
 * has run. MyGeneralListener turns the map engine's network and permission callbacks into toasts.
 * closeCurrentUI pops the last entry, and exit closes every entry and ends the process. Each
 * getXxxActivity lookup scans the list from the front for the first entry of one activity type,
 * and setScreen copies an activity's display metrics into the TScreen that getScreen returns.
 */
package com.h2h.zjx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.h2h.zjx.object.TScreen;
import com.h2h.zjx.object.TUI;
import com.h2h.zjx.ui.ActivityImpl;
import com.h2h.zjx.ui.City_Activity;
import com.h2h.zjx.ui.HomeActivity;
import com.h2h.zjx.ui.MainTabActivity;
import com.h2h.zjx.ui.MyInfoActivity;
import com.h2h.zjx.ui.NearActivity;
import com.h2h.zjx.ui.Near_F_Activity;
import com.h2h.zjx.ui.Near_S_Activity;
import com.h2h.zjx.ui.Near_T_Activity;
import com.h2h.zjx.ui.PersonCenteredActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局维护UIActivity栈
 * */
public class App extends Application {

	/**
	 * Created lazily by initEngineManager, then destroyed and set back to null in onTerminate.
	 */
	public BMapManager mBMapMan = null;

	public String mStrKey = "YOUR_BAIDU_MAP_KEY";
	/**
	 * Set in onCreate before the engine starts, so the toasts in initEngineManager and the
	 * listener can reach the app through getInstance.
	 */
	static App mDemoApp;
	/**
	 * Starts true, and only a permission callback with code 300 sets it to false.
	 */
	boolean m_bKeyRight = true;

	@Override
	public void onCreate() {
		// This must come before initEngineManager, because its failure toast calls
		// App.getInstance(), which would still be null here and throw.
		mDemoApp = this;
		initEngineManager(this);
		super.onCreate();
	}

	/**
	 * An existing manager is reused but init is called on it again each time. When init returns
	 * false, a long toast is shown and nothing retries.
	 */
	public void initEngineManager(Context context) {
		if (mBMapMan == null) {
			mBMapMan = new BMapManager(context);
		}

		if (!mBMapMan.init(mStrKey, new MyGeneralListener())) {
			Toast.makeText(App.getInstance().getApplicationContext(), "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	public static App getInstance() {
		return mDemoApp;
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Codes other than 2 and 3 produce no toast.
			if (iError == 2) {
				Toast.makeText(App.getInstance().getApplicationContext(), "您的网络出错啦！", Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(App.getInstance().getApplicationContext(), "输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				// 授权Key错误：
				Toast.makeText(App.getInstance().getApplicationContext(), "请在 DemoApplication.java文件输入正确的授权Key！", Toast.LENGTH_LONG).show();
				// The flag is reached through the singleton because this nested class is static
				// and has no outer instance.
				App.getInstance().m_bKeyRight = false;
			}
		}
	}

	@Override
	public void onTerminate() {
		if (mBMapMan != null) {
			// Setting the field to null lets a later initEngineManager call build a fresh manager.
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onTerminate();
	}

	/**
	 * Entries run from oldest to newest, so the last entry is the top screen. HthActivity clears
	 * this list at launch.
	 */
	private List<TUI> tuis = new ArrayList<TUI>();

	public List<TUI> getTuis() {
		return tuis;
	}

	public void setTuis(List<TUI> tuis) {
		// This replaces the reference, so later calls work on the list passed in.
		this.tuis = tuis;
	}

	// 关闭当前UI页面
	public void closeCurrentUI() {
		// Any exception is swallowed here, including a ClassCastException when an entry's activity
		// is not an ActivityImpl.
		try {
			if (!tuis.isEmpty()) {

				// With three entries, index 2 is closed, freed and then removed, leaving two. An
				// empty list does nothing.
				TUI tui = tuis.get(tuis.size() - 1);
				ActivityImpl activity = (ActivityImpl) tui.activity;

				activity.close();
				activity.freeME();
				// Removal happens after close and freeME, so if either of them throws, the entry
				// stays in the list.
				tuis.remove(tuis.size() - 1);
			}
		} catch (Exception e) {
		}
	}

	// 关闭所有UI页面
	public void exit() {
		try {
			int size = tuis.size();
			// Entries are closed from oldest to newest, and each entry must hold an ActivityImpl.
			for (int i = 0; i < size; i++) {
				TUI tui = tuis.get(i);
				ActivityImpl activity = (ActivityImpl) tui.activity;

				activity.close();
				activity.freeME();
			}

			tuis.clear();

			// The process ends here only if every close and freeME returned normally; otherwise
			// the catch swallows the exception and the process keeps running.
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * Holds a default TScreen until setScreen is called, which HthActivity does at launch.
	 */
	private TScreen tScreen = new TScreen();

	/**
	 * 设置屏幕信息
	 * */
	public void setScreen(Activity activity) {
		// Width and height come from the default display in pixels. The float xdpi and ydpi values
		// are truncated to int, so 320.8 becomes 320.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		TScreen t = new TScreen();
		t.width = dm.widthPixels;
		t.height = dm.heightPixels;
		t.DPI = dm.densityDpi;
		t.xDPI = (int) dm.xdpi;
		t.yDPI = (int) dm.ydpi;
		// A new object is built and the reference swapped, so a TScreen obtained earlier from
		// getScreen keeps its old values.
		tScreen = t;
	}

	/**
	 * 获取屏幕信息
	 * */
	public TScreen getScreen() {
		return tScreen;
	}

	// 查找MainTabActivity
	public MainTabActivity getMainTabActivity() {
		// This scans from the oldest entry and returns the first match, or null when none is open.
		// The lookups below follow the same pattern for their own types, and instanceof also
		// matches subclasses of the target type.
		List<TUI> tList = getTuis();
		int size = tList.size();
		MainTabActivity mainTabActivity = null;
		for (int i = 0; i < size; i++) {
			TUI tui = tList.get(i);
			if (tui.activity instanceof MainTabActivity) {
				mainTabActivity = (MainTabActivity) tui.activity;
				break;
			}
		}
		return mainTabActivity;
	}

	// 查找Near_S_Activity
	public Near_S_Activity getNear_S_Activity() {
		List<TUI> tList = getTuis();
		int size = tList.size();
		Near_S_Activity mainTabActivity = null;
		for (int i = 0; i < size; i++) {
			TUI tui = tList.get(i);
			if (tui.activity instanceof Near_S_Activity) {
				mainTabActivity = (Near_S_Activity) tui.activity;
				break;
			}
		}
		return mainTabActivity;
	}

	// 查找Near_T_Activity
	public Near_T_Activity getNear_T_Activity() {
		List<TUI> tList = getTuis();
		int size = tList.size();
		Near_T_Activity mainTabActivity = null;
		for (int i = 0; i < size; i++) {
			TUI tui = tList.get(i);
			if (tui.activity instanceof Near_T_Activity) {
				mainTabActivity = (Near_T_Activity) tui.activity;
				break;
			}
		}
		return mainTabActivity;
	}

	// 查找Near_F_Activity
	public Near_F_Activity getNear_F_Activity() {
		List<TUI> tList = getTuis();
		int size = tList.size();
		Near_F_Activity mainTabActivity = null;
		for (int i = 0; i < size; i++) {
			TUI tui = tList.get(i);
			if (tui.activity instanceof Near_F_Activity) {
				mainTabActivity = (Near_F_Activity) tui.activity;
				break;
			}
		}
		return mainTabActivity;
	}

	// 查找NearActivity
	public NearActivity getNearActivity() {
		List<TUI> tList = getTuis();
		int size = tList.size();
		NearActivity mainTabActivity = null;
		for (int i = 0; i < size; i++) {
			TUI tui = tList.get(i);
			if (tui.activity instanceof NearActivity) {
				mainTabActivity = (NearActivity) tui.activity;
				break;
			}
		}
		return mainTabActivity;
	}

	// 查找HomeActivity
	public HomeActivity getHomeActivity() {
		List<TUI> tList = getTuis();
		int size = tList.size();
		HomeActivity mainTabActivity = null;
		for (int i = 0; i < size; i++) {
			TUI tui = tList.get(i);
			if (tui.activity instanceof HomeActivity) {
				mainTabActivity = (HomeActivity) tui.activity;
				break;
			}
		}
		return mainTabActivity;
	}

	// 查找MyInfoActivity
	public MyInfoActivity getMyInfoActivity() {
		List<TUI> tList = getTuis();
		int size = tList.size();
		MyInfoActivity mainTabActivity = null;
		for (int i = 0; i < size; i++) {
			TUI tui = tList.get(i);
			if (tui.activity instanceof MyInfoActivity) {
				mainTabActivity = (MyInfoActivity) tui.activity;
				break;
			}
		}
		return mainTabActivity;
	}

	// 查找PersonCenteredActivity
	public PersonCenteredActivity getPersonCenteredActivity() {
		List<TUI> tList = getTuis();
		int size = tList.size();
		PersonCenteredActivity mainTabActivity = null;
		for (int i = 0; i < size; i++) {
			TUI tui = tList.get(i);
			if (tui.activity instanceof PersonCenteredActivity) {
				mainTabActivity = (PersonCenteredActivity) tui.activity;
				break;
			}
		}
		return mainTabActivity;
	}

	// 查找City_Activity
	public City_Activity getCity_Activity() {
		List<TUI> tList = getTuis();
		int size = tList.size();
		City_Activity mainTabActivity = null;
		for (int i = 0; i < size; i++) {
			TUI tui = tList.get(i);
			if (tui.activity instanceof City_Activity) {
				mainTabActivity = (City_Activity) tui.activity;
				break;
			}
		}
		return mainTabActivity;
	}

}
