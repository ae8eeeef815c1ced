/*
 * Finds the phone's position and resolves it through a backend into city, district and street,
 * stored in Static. On creation it publishes itself in Static and calls init. init uses the last
 * known GPS or network fix; if neither exists, it registers the one listener with both providers.
 * setLocation stores the coordinates and queries the backend on a worker thread. When a city comes
 * back, it saves the site and the current city, then posts updates to the Near and Home screens
 * through App.
 */
package com.h2h.zjx.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.h2h.zjx.App;
import com.h2h.zjx.connect.HttpConnect;
import com.h2h.zjx.dom.DomPaserXML;
import com.h2h.zjx.object.TRecentSite;
import com.h2h.zjx.ui.HomeActivity;
import com.h2h.zjx.ui.NearActivity;

/**
 * 定位服务：取手机的位置，经后台换成城市、区、街道，存入 Static。
 */
public class GPSService extends Service {

	private LocationManager locationManager;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	// 只等一次新位置，拿到后即取消
	private LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			// Both providers share this listener, so removing it stops both; the first provider to
			// answer wins.
			locationManager.removeUpdates(this);
			setLocation(location);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Static.getInstance().gpsService = this;
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		init();
	}

	@Override
	public void onDestroy() {
		// Unregisters here too, in case no fix arrived before the service stops.
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	/**
	 * 重新定位。在主线程调用，不阻塞：先用手机最近一次的位置（GPS，其次网络），
	 * 没有时向两者各请求一次新位置。
	 */
	public void init() {
		Location location = null;
		try {
			// Any exception, such as a missing location permission, leaves location null, and the
			// code falls through to requesting updates.
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (Exception e) {
		}
		if (location != null) {
			setLocation(location);
			return;
		}
		requestLocation(LocationManager.GPS_PROVIDER);
		requestLocation(LocationManager.NETWORK_PROVIDER);
	}

	// 结果回到调用线程（主线程）。没有该定位源或没有权限时跳过
	private void requestLocation(String provider) {
		try {
			// A minimum time and distance of 0 ask for the first fix as soon as possible.
			locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
		} catch (Exception e) {
		}
	}

	/**
	 * 保存坐标，再在线程中向后台查询所在的城市、区、街道。
	 */
	private void setLocation(Location location) {
		final String longitude = String.valueOf(location.getLongitude());
		final String latitude = String.valueOf(location.getLatitude());
		// The coordinates are saved before the lookup, so they stay even when the city lookup
		// fails.
		Static.getInstance().setPoint(longitude, latitude);
		new Thread() {
			public void run() {
				String result = HttpConnect.sendDataByHttpGet("http://api.example/RecentSite.aspx?longitude="
						+ longitude + "&latitude=" + latitude);
				TRecentSite tRecentSite = DomPaserXML.getInstance().getTRecentSite(result, "utf-8");
				// 没有取到城市时保留原来的位置信息
				if (tRecentSite.CITYNAME.equals("CITYNAME")) {
					return;
				}
				Static.getInstance().settRecentSite(tRecentSite);
				Static.getInstance().setCurrentCityItem(tRecentSite.CITYNAME);
				mHandler.post(new Runnable() {
					public void run() {
						// Either activity may be null when it isn't created yet, so each is
						// checked before use.
						App app = (App) getApplication();
						NearActivity near = app.getNearActivity();
						if (near != null) {
							near.setCurrentCityStreetInfo(getCurrentCityStreetInfo());
						}
						// 首页还没有城市时，用定位到的城市
						HomeActivity home = app.getHomeActivity();
						// Acts only when the iscity flag is set and Home has no city yet, so an
						// existing home city isn't replaced.
						if (home != null && Static.getInstance().iscity
								&& Static.getInstance().getCurrentCityItemForHome() == null) {
							home.setCurrentCityName();
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 当前位置：城市+区+街道。未定位到城市时返回 "null"，界面显示为“未定位成功！”。
	 */
	public String getCurrentCityStreetInfo() {
		TRecentSite site = Static.getInstance().gettRecentSite();
		// Example: 哈尔滨, 南岗区 and 花园街道 give 哈尔滨南岗区花园街道, joined with no separator.
		if (site.CITYNAME.equals("-1") || site.CITYNAME.equals("CITYNAME")) {
			return "null";
		}
		return site.CITYNAME + site.DISTRICTNAME + site.STREETNAME;
	}
}
