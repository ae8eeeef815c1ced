/*
 * Keeps a city, district and street as id and name pairs. setDefault sets all six to "-1", which
 * replaces the name placeholders.
 */
package com.h2h.zjx.object;

public class TRecentSite {
	public String CITYID = "CITYID";
	public String CITYNAME = "CITYNAME";
	public String DISTRICTID = "DISTRICTID";
	public String DISTRICTNAME = "DISTRICTNAME";
	public String STREETID = "STREETID";
	public String STREETNAME = "STREETNAME";

	public void setDefault() {
		CITYID = "-1";
		CITYNAME = "-1";
		DISTRICTID = "-1";
		DISTRICTNAME = "-1";
		STREETID = "-1";
		STREETNAME = "-1";
	}
}
