/*
 * Holds a result string, an error string, paging strings and a TRecord list. tRecord stays null
 * until it is assigned.
 */
package com.h2h.zjx.object;

import java.util.Vector;

public class TGetInfoByAduit {
	public String RESULT = "";
	public String ERROR = "";
	public Vector<TRecord> tRecords = new Vector<TRecord>();
	public TRecord tRecord;
	public String PAGE = "";
	public String COUNT = "";
	public String RECORD = "";
}
