/*
 * Background service that posts each active subscription record to its server every timeJG minutes
 * and raises a notification when the parsed reply contains records. onCreate loads settings for
 * the device id, seeds defaults, starts the polling thread and takes a partial wake lock;
 * onDestroy clears RUN and releases the lock. Records are read and updated under Static.loginUser,
 * while settings use the device id. Each reply's notification fields go into static fields of
 * Notifi and SetListPageType before parsing, and endParserData and showNotification read them
 * back.
 */
package com.h2h.zjx.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.h2h.zjx.R;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.object.TPage;
import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.object.TRssRecords;
import com.h2h.zjx.saxparser.SaxParserXML;
import com.h2h.zjx.ui.Notifi;
import com.h2h.zjx.util.SetListPageType;
import com.h2h.zjx.util.Static;
import com.h2h.zjx.util.Str;

import java.text.SimpleDateFormat;
import java.util.Date;

public class testt extends Service {

	/**
	 * Created lazily in onBind and replaced in onCreate; LocalBinder.getService returns the
	 * running instance.
	 */
	private IBinder mBinder;

	@Override
	public IBinder onBind(Intent intent) {
		if (mBinder == null) {
			mBinder = new LocalBinder();
		}
		return mBinder;
	}

	/**
	 * Volatile because the polling thread reads it while onDestroy writes it; the loop sees false
	 * only after its current sleep.
	 */
	private volatile boolean RUN = true;
	TRssRecords tRssRecords;
	private NotificationManager nm;
	private int notification_id = 2011111514;
	PowerManager.WakeLock mWakeLock;
	/**
	 * Id of the record being parsed; showNotification uses it as the notification id and in the
	 * intent extra, so it is set before startParserData.
	 */
	private String tmpID = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Nothing here catches exceptions, so a failure in these calls propagates out of onCreate.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Static.getInstance().defaultUser = tm.getDeviceId();
		Static.getInstance().tSet = Static.getInstance()
				.getSqLiteEngine(this)
				.SQLiteRetrieveSet(Static.getInstance().defaultUser);
		setDefault();

		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Log.e("LocalService", "start ok");

		RUN = true;
		mBinder = new LocalBinder();

		getRssRecord();
		rePortThread();
		acquireWakeLock();
	}

	/**
	 * The field check means the lock is created and acquired at most once.
	 */
	private void acquireWakeLock() {
		if (null == mWakeLock) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "");
			if (mWakeLock != null) {
				mWakeLock.acquire();
			}
		}
	}

	private void releaseWakeLock() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	public class LocalBinder extends Binder {
		public testt getService() {
			return testt.this;
		}
	}

	/**
	 * Seeds 09:00 to 21:00 every 30 minutes, in memory and in the table, only when the settings
	 * table is empty and the start time is "".
	 */
	void setDefault() {
		if (Static.getInstance().sqLiteEngine.GetCount("name_Set") == 0
				&& Static.getInstance().tSet.sTime != null
				&& Static.getInstance().tSet.sTime.equals("")) {
			Static.getInstance().tSet.sTime = "09:00";
			Static.getInstance().tSet.eTime = "21:00";
			Static.getInstance().tSet.timeJG = "30";
			Static.getInstance().sqLiteEngine.SQLiteInsertSet(
					Static.defaultUser, Static.getInstance().tSet.timeJG,
					Static.getInstance().tSet.sTime,
					Static.getInstance().tSet.eTime);
		}
	}

	@Override
	public void onDestroy() {
		RUN = false;
		releaseWakeLock();
		super.onDestroy();
	}

	private String getCurrentTimeString() {
		SimpleDateFormat df = new SimpleDateFormat("HHmm");
		String string = df.format(new java.util.Date());
		return string;
	}

	/**
	 * Strict integer comparison; equal values give false and non-numeric text throws
	 * NumberFormatException.
	 */
	public boolean compareInt(String currentTime, String setTime) {
		int currentTemp = Integer.parseInt(currentTime);
		int setTemp = Integer.parseInt(setTime);
		if (currentTemp > setTemp) {
			return true;
		} else {
			return false;
		}
	}

	public void rePortThread() {
		new Thread() {
			public void run() {
				while (RUN) {
					try {
						// 获取当前时间
						Log.i("localservice",
								"Static.getInstance().tSet.timeJG : "
										+ Static.getInstance().tSet.timeJG);
						Log.i("localservice", "getCurrentTimeString() :"
								+ getCurrentTimeString());
						// There is no time-window or connectivity check: whenever timeJG is set a
						// pass runs, then sleeps timeJG minutes, e.g. "30" gives 1,800,000 ms.
						if (!Static.getInstance().tSet.timeJG.equals("")) {
							Log.i("localservice", "in if box ....");

							getPostData();
							// 获取设置的时间间隔
							int i = Integer
									.parseInt(Static.getInstance().tSet.timeJG) * 60 * 1000;
							Thread.sleep(i);
						} else {
							Log.i("localservice", "not in if box..");
							// Without an interval it rechecks every two minutes (120,000 ms).
							Thread.sleep(120 * 1000);
						}
					} catch (Exception e) {
						e.printStackTrace();
						try {
							Thread.sleep(120 * 1000);
						} catch (InterruptedException ie) {
						}
					}
				}
			}
		}.start();
	}

	public void getPostData() {
		tRssRecords = Static.getInstance().sqLiteEngine
				.SQLiteRetrieveRssRecord(Static.loginUser);
		Log.i("localservice", "getpostdata()");
		if (tRssRecords != null) {
			int size = tRssRecords.rssRecords.size();
			for (int i = 0; i < size; i++) {
				String result = null;
				TRssRecord tRssRecord = tRssRecords.rssRecords.get(i);
				if ((tRssRecord.data != null) && !tRssRecord.data.equals("")
						&& tRssRecord.status.equals("true")) {
					// Pieces 0 to 2 are the HTTP post arguments; pieces 3 and 4 become the
					// notification's first and second ids.
					String[] strs = Str.split(tRssRecord.data, "[*#]");
					// Every occurrence of this fixed timestamp text is replaced with the record's
					// time, its space turned into 'T'.
					strs[1] = strs[1].replace("1990-07-20T00:00:00",
							tRssRecord.time.replace(" ", "T"));
					Log.i("getxml", "strs[0] = " + strs[0] + "\nstrs[1] = "
							+ strs[1] + "\nstrs[2] = " + strs[2]);
					result = HttpConnect.sendDataByHttpPost(strs[0], strs[1],
							strs[2]);

					if (result != null) {
						Log.i("localservice", "订阅信息result=" + result);
						// Set before parsing because endParserData reads Notifi.title for the
						// message text.
						setNotifiData(tRssRecord.title, strs[3], strs[4],
								result, tRssRecord.industryid,
								tRssRecord.typeid1);
						tmpID = tRssRecord.id;
						startParserData(result);
						// 更新数据库
						Static.getInstance().sqLiteEngine
								.SQLiteUpdateRssRecord(Static.loginUser,
										tRssRecord.id, result);
					} else {
						tmpID = "";
					}
				}
			}
		}
	}

	/**
	 * Returns now, truncated to whole seconds, minus k minutes, e.g. k = 30 at 10:00:00 gives
	 * 09:30:00; any exception yields "".
	 */
	String changeTime(int k) {
		String tempDate = "";
		try {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String datetest = "";
			Date datetest1 = new Date();
			datetest = format.format(datetest1);
			Date datetest2 = null;
			datetest2 = format.parse(datetest);
			long Time1 = (datetest2.getTime()) / 1000 + (k * 60 * (-1));
			datetest2.setTime(Time1 * 1000);
			tempDate = format.format(datetest2);
		} catch (Exception e) {
		}
		return tempDate;
	}

	public void getRssRecord() {
		tRssRecords = Static.getInstance().sqLiteEngine
				.SQLiteRetrieveRssRecord(Static.loginUser);
	}

	public void startParserData(String result) {
		try {
			SaxParserXML.getInstance().startParser(testt.this, 7, 0, result);
		} catch (Exception e) {
		}
	}

	/**
	 * Any non-zero totalCount notifies, including negative values; a non-numeric count throws.
	 */
	public void endParserData(TPage tPage, int SaxListPageCommandID) {
		if (tPage != null && !tPage.tRecords.isEmpty()) {
			if (Integer.valueOf(tPage.totalCount) != 0) {
				showNotification(R.drawable.ico, "新订阅消息-手递手", "新订阅消息-手递手",
						tPage.totalCount + "条" + Notifi.title + "新消息");
			}
		} else {
			Log.v("空了!!!!!!!!!!", "空空空");
		}
	}

	public void showNotification(int icon, String tickertext, String title,
			String content) {
		Notification notification = new Notification(icon, tickertext,
				System.currentTimeMillis());
		// DEFAULT_ALL enables the default sound, vibration and lights.
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(testt.this, Notifi.class);
		// A millisecond action makes each intent distinct, so getActivity with request code 0 and
		// no flags returns a new pending intent carrying this record's UUID.
		intent.setAction(System.currentTimeMillis() + "");
		intent.putExtra("UUID", "ID" + tmpID);
		PendingIntent pt = PendingIntent.getActivity(testt.this, 0, intent, 0);
		notification.setLatestEventInfo(testt.this, title, content, pt);
		// The record id, parsed as a long and narrowed to int, is the notification id, e.g. "42"
		// gives 42; an empty or non-numeric id throws NumberFormatException.
		nm.cancel(Long.valueOf(tmpID).intValue());
		nm.notify(Long.valueOf(tmpID).intValue(), notification);
	}

	public void cancelNotification(int icon, String tickertext, String title,
			String content) {
		// Removes every notification this app has posted.
		nm.cancelAll();
	}

	private void setNotifiData(String title, String firID, String secID,
			String resultString, String industryID, String id) {
		Log.i("localservice", "setNotifiData...............firID========firID="
				+ firID);
		// Fields change only for a non-empty firID; otherwise the earlier values remain for the
		// next notification.
		if (!firID.equals("")) {
			SetListPageType.industryId = industryID;
			SetListPageType.typeid1 = id;
			Notifi.industryid = Integer.parseInt(industryID);
			Notifi.title = title;
			Notifi.firID = Integer.parseInt(firID);
			Notifi.secID = Integer.parseInt(secID);
			Notifi.resultString = resultString;
		}
	}
}
