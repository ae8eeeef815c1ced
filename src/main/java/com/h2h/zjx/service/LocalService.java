/*
 * Runs as a background service that regularly posts each active subscription record to its server
 * and raises a status-bar notification when the reply parses into a page with records. onCreate
 * loads the device's settings, seeds default polling settings, starts the polling thread and takes
 * a partial wake lock; onDestroy clears RUN and releases the lock. On each pass the thread checks
 * the daily time window and connectivity, then getPostData sends each record whose data is
 * non-empty and whose status is "true". It stores the notification fields in static fields of
 * Notifi and SetListPageType and hands the reply to the parser; endParserData and showNotification
 * read those fields back.
 */
package com.h2h.zjx.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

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

public class LocalService extends Service {

	/**
	 * Created lazily in onBind and replaced in onCreate; clients reach the running instance
	 * through LocalBinder.getService.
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
	 * Volatile because the polling thread reads it while onDestroy writes it; the thread only sees
	 * the change after its current sleep ends.
	 */
	private volatile boolean RUN = true;
	TRssRecords tRssRecords;
	private NotificationManager nm;
	/**
	 * Request code for the notification PendingIntent; it is incremented once per non-null reply,
	 * so each pending intent keeps its own extras under FLAG_UPDATE_CURRENT.
	 */
	private int notification_id = 2011111514;
	PowerManager.WakeLock mWakeLock;
	/**
	 * Id and industry of the record whose reply is being parsed; showNotification copies them into
	 * the intent extras, so they are set before startParserData runs.
	 */
	private String tmpID = "";
	private String TEMindustry;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The device id becomes the user key for the settings and record queries; any
			// exception here is swallowed and leaves Static's earlier values in place.
			Static.getInstance().defaultUser = tm.getDeviceId();
			Static.getInstance().tSet = Static.getInstance()
					.getSqLiteEngine(this)
					.SQLiteRetrieveSet(Static.getInstance().defaultUser);
		} catch (Exception e) {
		}
		setDefault();

		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		RUN = true;
		mBinder = new LocalBinder();

		// Settings are loaded before rePortThread starts because the thread reads tSet on its
		// first pass.
		getRssRecord();
		rePortThread();
		acquireWakeLock();
	}

	private void acquireWakeLock() {
		if (null == mWakeLock) {
			PowerManager pm = (PowerManager) this
					.getSystemService(Context.POWER_SERVICE);
			// The field check means the lock is created and acquired at most once per service
			// instance.
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "");
			if (mWakeLock != null) {
				mWakeLock.acquire();
			}
		}
	}

	public boolean isConnectInternet() {
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) { // 注意，这个判断一定要的哦，要不然会出错
			return networkInfo.isAvailable();
		}
		return false;
	}

	private void releaseWakeLock() {
		if (mWakeLock != null) {
			// Nulling the field prevents a second release and lets acquireWakeLock create a fresh
			// lock later.
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	public class LocalBinder extends Binder {
		public LocalService getService() {
			return LocalService.this;
		}
	}

	/**
	 * Seeds polling from 09:00 to 21:00 every 30 minutes, in memory and in the settings table,
	 * only when that table is empty and the loaded start time is the empty string; a null start
	 * time skips seeding.
	 */
	void setDefault() {
		if (Static.getInstance().sqLiteEngine != null) {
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
	}

	@Override
	public void onDestroy() {
		RUN = false;
		releaseWakeLock();
		super.onDestroy();
	}

	/**
	 * Returns local time as four HHmm digits, e.g. 14:05 gives "1405", so it compares numerically
	 * with settings whose colon is removed.
	 */
	private String getCurrentTimeString() {
		SimpleDateFormat df = new SimpleDateFormat("HHmm");
		String string = df.format(new java.util.Date());
		return string;
	}

	/**
	 * Strict integer comparison: ("0915","0900") is true, but equal values give false, so the
	 * window excludes its exact start and end minutes. Non-numeric input throws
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
						if (!Static.getInstance().tSet.timeJG.equals("")) {
							// In the window when start < now < end, e.g. sTime "09:00", eTime
							// "21:00" at 14:05: 1405 > 900 and 2100 > 1405. A window crossing
							// midnight never matches.
							if (compareInt(getCurrentTimeString(), Static
									.getInstance().tSet.sTime.replace(":", ""))
									&& compareInt(
											Static.getInstance().tSet.eTime
													.replace(":", ""),
											getCurrentTimeString())) {

								if (isConnectInternet()) {
									getPostData();
								}
								// 获取设置的时间间隔
								int i = Integer
										.parseInt(Static.getInstance().tSet.timeJG) * 60 * 1000;
								Thread.sleep(i);
							} else {
								// Outside the window it rechecks every ten minutes (600,000 ms).
								Thread.sleep(600 * 1000);
							}
						} else {
							Thread.sleep(600 * 1000);
						}
					} catch (Exception e) {
						e.printStackTrace();
						try {
							Thread.sleep(600 * 1000);
						} catch (InterruptedException ie) {
						}
					}
				}
			}
		}.start();
	}

	public void getPostData() {
		tRssRecords = Static.getInstance().sqLiteEngine
				.SQLiteRetrieveRssRecord(Static.getInstance().defaultUser);
		if (tRssRecords != null) {
			int size = tRssRecords.rssRecords.size();
			for (int i = 0; i < size; i++) {
				String result = null;
				TRssRecord tRssRecord = tRssRecords.rssRecords.get(i);
				if ((tRssRecord.data != null) && !tRssRecord.data.equals("")
						&& tRssRecord.status.equals("true")) {
					// Pieces 0 to 2 of the stored data are the HTTP post arguments; pieces 3 and 4
					// become the notification's first and second ids.
					String[] strs = Str.split(tRssRecord.data, "[*#]");
					// Every occurrence of this fixed timestamp text in the post body is replaced
					// with the record's time, its space turned into 'T'.
					strs[1] = strs[1].replace("1990-07-20T00:00:00",
							tRssRecord.time.replace(" ", "T"));

					result = HttpConnect.sendDataByHttpPost(strs[0], strs[1],
							strs[2]);

					if (result != null) {

						// Set before parsing because endParserData builds its message from
						// Notifi.title and showNotification uses Notifi.firID + Notifi.secID as
						// the notification id.
						setNotifiData(tRssRecord.title, strs[3], strs[4],
								result, tRssRecord.industryid,
								tRssRecord.typeid1);
						tmpID = tRssRecord.id;
						TEMindustry = tRssRecord.industryid;
						notification_id++;
						startParserData(result);
						// 更新数据库
						Static.getInstance().sqLiteEngine
								.SQLiteUpdateRssRecord(
										Static.getInstance().defaultUser,
										tRssRecord.id, result);
					} else {
						// A null reply resets the id and industry extras to empty for this record.
						tmpID = "";
						TEMindustry = "";
					}
				}
			}
		}
	}

	/**
	 * Returns now, truncated to whole seconds, minus k minutes as "yyyy-MM-dd HH:mm:ss"; k = 30 at
	 * 10:00:00 gives 09:30:00. Any exception yields "".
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

	/**
	 * Fills the field once at start; getPostData reloads the records on every pass.
	 */
	public void getRssRecord() {
		tRssRecords = Static.getInstance().sqLiteEngine
				.SQLiteRetrieveRssRecord(Static.getInstance().defaultUser);
	}

	/**
	 * A malformed result is handed on as an empty page, so it produces no notification.
	 */
	public void startParserData(String result) {
		try {
			SaxParserXML.getInstance().startParser(this, 7, 0, result);
		} catch (Exception e) {
		}
	}

	public void endParserData(TPage tPage, int SaxListPageCommandID) {
		// Notifies only for a non-null page with records and a positive totalCount, e.g. "3条" +
		// Notifi.title + "新消息"; a non-numeric totalCount throws.
		if (tPage != null && !tPage.tRecords.isEmpty()) {
			if (Integer.parseInt(tPage.totalCount) > 0) {
				showNotification(R.drawable.ico, "新订阅消息-手递手", "新订阅消息-手递手",
						tPage.totalCount + "条" + Notifi.title + "新消息");
			}
		}
	}

	public void showNotification(int icon, String tickertext, String title,
			String content) {
		Notification notification = new Notification(icon, tickertext,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(LocalService.this, Notifi.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("UUID", "ID" + tmpID);
		intent.putExtra("TEMindustry", TEMindustry);
		PendingIntent pt = PendingIntent.getActivity(this, notification_id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pt;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(this, title, content, pt);
		// The id is the sum of the record's two ids, e.g. 12 + 3 = 15, so a later reply with the
		// same sum replaces the shown notification.
		nm.notify(Notifi.firID + Notifi.secID, notification);
	}

	public void cancelNotification(int icon, String tickertext, String title,
			String content) {
		// Removes whichever notification currently has the id Notifi.firID + Notifi.secID.
		nm.cancel(Notifi.firID + Notifi.secID);
	}

	private void setNotifiData(String title, String firID, String secID,
			String resultString, String industryID, String id) {
		// Fields change only when firID is non-empty, otherwise the previous record's values
		// remain. Non-numeric ids throw NumberFormatException, ending the current polling pass.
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
