// Stand-in for the Baidu Map Android SDK 2.x class Overlay: only the members this app calls; not the vendor's code.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public class Overlay {

	/** Called by MapView.onDraw; a bare overlay draws nothing. */
	void draw(Canvas canvas, MapView mapView) {
	}
}
