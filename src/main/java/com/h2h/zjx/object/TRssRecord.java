/*
 * Holds one tracked item as strings. industryid, data and status start empty; the other six start
 * null.
 */
package com.h2h.zjx.object;

public class TRssRecord {
	public String username;
	public String id;
	public String typeid1 ;
	public String industryid = "";
	public String data = "";
	public String title;
	public String return_result;
	public String time;
	public String status = "";
}
