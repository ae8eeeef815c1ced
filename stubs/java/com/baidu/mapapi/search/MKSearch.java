// Stand-in for the Baidu Map Android SDK 2.x class MKSearch: only the members this app calls; not the vendor's code.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Search stand-in with no search service behind it: a reverse geocode answers, on the main
 * thread, with the point it was given and its coordinates as the address text.
 */
public class MKSearch {

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(final GeoPoint point) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				MKAddrInfo info = new MKAddrInfo();
				info.type = 1;
				info.geoPt = point;
				info.strAddr = point.getLatitudeE6() / 1e6 + "," + point.getLongitudeE6() / 1e6;
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}
}
