// Stand-in for the Baidu Map Android SDK 2.x class BMapManager: only the members this app calls; not the vendor's code.
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {

	public BMapManager(Context context) {
	}

	/**
	 * The key is checked by the vendor's licence server, which this stand-in cannot reach, so every
	 * key is refused: like the real SDK it returns true and reports permission error 300 to the
	 * listener later, on the main thread.
	 */
	public boolean init(String key, final MKGeneralListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onGetPermissionState(300);
			}
		});
		return true;
	}

	public void destroy() {
	}
}
