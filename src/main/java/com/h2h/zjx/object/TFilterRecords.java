package com.h2h.zjx.object;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a mutable list of filter records that starts out empty.
 */
public class TFilterRecords {
	public List<TFilterRecord> tFilterRecords = new ArrayList<TFilterRecord>();
}
