/*
 * Shows a single marker on a Baidu map for a coordinate pair by reverse geocoding it. The
 * constructor zooms the map view to level 16, hides the built-in zoom controls, wires an MKSearch
 * to a listener, then starts the search. Only the address callback acts: on success it pans to the
 * point and replaces every overlay with one marker overlay. The listener holds the constructor's
 * context and map view, so those must stay valid until the result arrives.
 */
package com.h2h.zjx.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.h2h.zjx.R;

public class MapSearchIco {

	/**
	 * The search object must stay referenced while the request is outstanding, or its callback has
	 * nothing to deliver to.
	 */
	MKSearch mSearch = null;
	MapView mMapView = null;
	BMapManager mBMapManager = null;
	Context context;

	public MapSearchIco(final Context context, final MapView mapView,final String l,
	final String w) {
		this.context = context;
		this.mMapView = mapView;
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}
		mMapView.getController().setZoom(16.0f);
		mMapView.setBuiltInZoomControls(false);
		// 初始化mSearch对象
		mSearch = new MKSearch();
		// 设置回调方法
		mSearch.init(mBMapManager, new MKSearchListener() {

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
				// do nothing
			}
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {
				// do nothing
			}
			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
				// do nothing
			}
			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
				// do nothing
			}
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
				// do nothing
			}
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {
				// do nothing
			}
			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
				// do nothing
			}
			// error is the SDK's result code; 0 means success.
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				// On a non-zero code the method returns before touching the map, so earlier
				// overlays and the camera stay as they were.
				if (error != 0) {
					String str = String.format("错误号：%d", error);
					return;
				}
				// The map pans to the point before the marker is added, so the marker appears at
				// the new center.
				mapView.getController().animateTo(res.geoPt);
				// 0：地理编码结果
				if (res.type == 0) {
					String strInfo = String.format("纬度：%f 经度：%f", res.geoPt
							.getLatitudeE6() / 1e6, res.geoPt.getLongitudeE6() / 1e6);
				}
				// 1：反地理编码结果
				if (res.type == 1) {
					String strInfo = res.strAddr;
				}
				// 生成ItemizedOverlay图层用来标注结果点
				ItemizedOverlay<OverlayItem> itemOverlay = new ItemizedOverlay<OverlayItem>(
						null, mapView);
				// 生成Item
				OverlayItem item = new OverlayItem(res.geoPt, "", null);
				// 得到需要标在地图上的资源
				Drawable marker = context.getResources().getDrawable(
						R.drawable.red_button_icon);
				// 为maker定义位置和边界
				marker.setBounds(0, 0, marker.getIntrinsicWidth(),
						marker.getIntrinsicHeight());
				// 给item设置marker
				item.setMarker(marker);
				// 在图层上添置Item
				itemOverlay.addItem(item);
				// 清除地图其他图层
				mMapView.getOverlays().clear();
				// 添加结果图层
				mMapView.getOverlays().add(itemOverlay);
				// 执行刷新使生效

				mMapView.refresh();

			}
		});
		// The strings are parsed as floats and scaled to microdegrees, with l as latitude and w as
		// longitude; for example "39.915" becomes about 39915000, with low digits subject to float
		// precision. A non-numeric string throws NumberFormatException out of the constructor.
		GeoPoint ptCenter = new GeoPoint((int) (Float.valueOf(l) * 1e6),
				(int) (Float.valueOf(w) * 1e6));
		// 反Geo搜索
		mSearch.reverseGeocode(ptCenter);
	}

}
