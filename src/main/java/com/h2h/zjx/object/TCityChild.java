package com.h2h.zjx.object;

/**
 * City entry in which each field starts out holding its own name as text, for example ID holds
 * "ID".
 */
public class TCityChild {
	public String PLACE = "PLACE";
	public String ID = "ID";
	public String CITYNAME = "CITYNAME";
	public String LEVEL = "LEVEL";
	public String LONGITUDE = "LONGITUDE";
	public String LATITUDE = "LATITUDE";

}
