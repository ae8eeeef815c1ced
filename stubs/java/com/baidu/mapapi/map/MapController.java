// Stand-in for the Baidu Map Android SDK 2.x class MapController: only the members this app calls; not the vendor's code.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Returns the zoom level now in use. */
	public float setZoom(float zoom) {
		mapView.zoom = zoom;
		mapView.invalidate();
		return zoom;
	}

	/** Moves the centre at once; the stand-in does not animate. */
	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}
}
