// Stand-in for the Baidu Map Android SDK 2.x interface MKGeneralListener: only the members this app calls; not the vendor's code.
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
