// Stand-in for the Baidu Map Android SDK 2.x class ItemizedOverlay: only the members this app calls; not the vendor's code.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	public void addItem(Item item) {
		items.add(item);
	}

	/**
	 * One red dot per item, placed by its offset from the map centre (256 pixels span 360 degrees
	 * at zoom 0, doubling per level).
	 */
	@Override
	void draw(Canvas canvas, MapView mapView) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		double scale = 256 * Math.pow(2, mapView.zoom) / 360e6;
		for (Item item : items) {
			float x = mapView.getWidth() / 2f;
			float y = mapView.getHeight() / 2f;
			if (mapView.center != null) {
				x += (item.point.getLongitudeE6() - mapView.center.getLongitudeE6()) * scale;
				y -= (item.point.getLatitudeE6() - mapView.center.getLatitudeE6()) * scale;
			}
			canvas.drawCircle(x, y, 8, paint);
		}
	}
}
