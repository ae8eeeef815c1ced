package com.h2h.zjx.object;

/**
 * One filter record; industryid, data and status start empty, and the other fields start null.
 */
public class TFilterRecord {
	public String username;
	public String id;
	public String title;
	public String time;
	public String industryid = "";
	public String data="";
	public String typeid1;
	public String status="";
}
