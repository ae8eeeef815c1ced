// Stand-in for the Baidu Map Android SDK 2.x class MKAddrInfo: only the members this app calls; not the vendor's code.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {

	/** 0 = geocode result, 1 = reverse-geocode result. */
	public int type;
	public GeoPoint geoPt;
	public String strAddr;
}
