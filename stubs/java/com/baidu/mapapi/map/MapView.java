// Stand-in for the Baidu Map Android SDK 2.x class MapView: only the members this app calls; not the vendor's code.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderer stand-in: a plain view that keeps the centre, the zoom and the overlays, and draws a
 * solid background with a dot for each overlay item. It shows no map tiles.
 */
public class MapView extends View {

	GeoPoint center;
	float zoom = 12;
	private MapController controller = new MapController(this);
	private List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	/** The stand-in has no zoom buttons, so this does nothing. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	/** The stand-in loads no tiles and runs no thread, so pausing and resuming change nothing. */
	public void onPause() {
	}

	public void onResume() {
	}

	/** Lets go of the overlays. */
	public void destroy() {
		overlays.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(232, 228, 216));
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this);
		}
	}
}
