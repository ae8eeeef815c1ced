/*
 * Copies a SAX element's name and code attributes into fields; each field stays "" when its
 * attribute is missing.
 */
package com.h2h.zjx.object;

import org.xml.sax.Attributes;

public class TSubitem1 {
	public String name = "", code = "";

	public void Set(Attributes attributes) {
		int len = 0;
		len = attributes.getIndex("name");
		if (len != -1) {
			name = attributes.getValue(len);
		}
		len = attributes.getIndex("code");
		if (len != -1) {
			code = attributes.getValue(len);
		}
	}
}
