/*
 * Wraps a list of TScanRecord, which the constructor sets to an empty ArrayList.
 */
package com.h2h.zjx.object;

import java.util.ArrayList;
import java.util.List;

public class TScanRecords {
	/**
	 * 浏览记录 类变量
	 */
	public List<TScanRecord> scanRecords;

	/**
	 * 浏览记录 构造函数
	 */
	public TScanRecords() {
		scanRecords = new ArrayList<TScanRecord>();

	}

}
