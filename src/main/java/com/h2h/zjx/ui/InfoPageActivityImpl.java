package com.h2h.zjx.ui;

/**
 * The info pages: each takes the detail XML and shows it.
 */
public interface InfoPageActivityImpl {
	void startParserData(String xml);
	void endParserData();
}
