/*
 * Holds one browsed item. typeid1, industryid and item_title start empty; the rest start null.
 */
package com.h2h.zjx.object;

public class TScanRecord {
	public String username;
	public String id;
	public String typeid1 = "";
	public String industryid = "";
	public String title;
	public String item_title = "";
	public String time;

}
