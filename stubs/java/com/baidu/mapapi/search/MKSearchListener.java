// Stand-in for the Baidu Map Android SDK 2.x interface MKSearchListener: only the members this app calls; not the vendor's code.
package com.baidu.mapapi.search;

public interface MKSearchListener {

	void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError);

	void onGetTransitRouteResult(MKTransitRouteResult result, int iError);

	void onGetSuggestionResult(MKSuggestionResult result, int iError);

	void onGetPoiResult(MKPoiResult result, int type, int iError);

	void onGetPoiDetailSearchResult(int type, int iError);

	void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError);

	void onGetBusDetailResult(MKBusLineResult result, int iError);

	void onGetAddrResult(MKAddrInfo result, int iError);
}
