/*
 * Holds an interval setting defaulting to "15" and empty start and end times.
 */
package com.h2h.zjx.object;

public class TSet {

	public String timeJG = "15";

	public String sTime = "";
	public String eTime = "";

}
