/*
 * Wraps a list of TRssRecord, which the constructor sets to an empty ArrayList.
 */
package com.h2h.zjx.object;

import java.util.ArrayList;
import java.util.List;

public class TRssRecords {
	/**
	 * 追踪记录 类变量
	 */
	public List<TRssRecord> rssRecords;

	/**
	 * 追踪记录 构造函数
	 */
	public TRssRecords() {
		rssRecords = new ArrayList<TRssRecord>();

	}

}
