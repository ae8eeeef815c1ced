/*
 * Holds one page of results: paging values as strings, an error text and its records.
 */
package com.h2h.zjx.object;

import java.util.Vector;

public class TPage {
	public String pageNo = "";
	public String pageSize = "";
	public String totalCount = "";
	public String error = "";
	public Vector<TRecord> tRecords = new Vector<TRecord>();
}
