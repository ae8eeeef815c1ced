package com.h2h.zjx.object;

/**
 * One favourite record; every string starts empty and candelete starts true.
 */
public class TFavRecord {
	public String username = "";
	public String id = "";
	public String title = "";
	public String time = "";
	public String industryid = "";
	public String typeid1 = "";
	public String item_title = "";
	public boolean candelete = true;
}
