package com.h2h.zjx.object;

/**
 * One call record; username, id, title and time start null, and the other three start empty.
 */
public class TCallRecord {
	public String username;
	public String id;
	public String title;
	public String time;
	public String industryid = "";
	public String typeid1 = "";
	public String item_title = "";
}
