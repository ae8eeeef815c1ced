/*
 * Plain holder for a place's id, city name, level and coordinates, all strings.
 */
package com.h2h.zjx.object;

public class TPlace {

	public String ID = "";

	public String CITYNAME = "";

	public String LEVEL = "";

	public String LONGITUDE = "";
	public String LATITUDE = "";
}
