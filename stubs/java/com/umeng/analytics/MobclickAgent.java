// Stand-in for the Umeng analytics SDK class MobclickAgent: only the members this app calls; not the vendor's code.
package com.umeng.analytics;

import android.content.Context;

/** Analytics stand-in: records and sends nothing. */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
