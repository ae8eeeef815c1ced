/*
 * Reads the default display's size and density through the window service. Width and height come
 * straight from the Display getters, in pixels. If anything in the density lookup throws, density
 * falls back to 1.0.
 */
package com.h2h.zjx.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Utils {
	// 屏幕宽度
	public static int getScreenWidth(Context context) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getWidth();
	}

	// 屏幕高度
	public static int getScreenHeight(Context context) {
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getHeight();
	}

	// 屏幕现实密度
	public static float getScreenDensity(Context context) {
		float sh;
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			manager.getDefaultDisplay().getMetrics(dm);
			// density is the dp-to-pixel scale, for example 2.0 on a screen where 1 dp spans 2
			// pixels.
			sh = dm.density;
		} catch (Exception exception) {
			sh = 1.0f;
		}
		return sh;
	}

}
