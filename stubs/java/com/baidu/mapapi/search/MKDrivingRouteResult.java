// Stand-in for the Baidu Map Android SDK 2.x class MKDrivingRouteResult: only the members this app calls; not the vendor's code.
package com.baidu.mapapi.search;

/** The app only names this type; the stand-in never produces one. */
public class MKDrivingRouteResult {
}
