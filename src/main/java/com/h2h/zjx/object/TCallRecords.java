package com.h2h.zjx.object;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a mutable list of call records that starts out empty.
 */
public class TCallRecords {
	public List<TCallRecord> callRecords = new ArrayList<TCallRecord>();
}
