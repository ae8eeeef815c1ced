// Stand-in for the Baidu Map Android SDK 2.x class OverlayItem: only the members this app calls; not the vendor's code.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {

	GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	/** MapView draws a dot for each item, not its marker, so the marker is not kept. */
	public void setMarker(Drawable marker) {
	}
}
