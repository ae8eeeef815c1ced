/*
 * Holds an item's name and code plus a vector of TSubitem1 children. Set copies the name and code
 * from SAX attributes.
 */
package com.h2h.zjx.object;

import java.util.Vector;

import org.xml.sax.Attributes;

public class TSubitem {
	public String name = "", code = "";
	public Vector<TSubitem1> tSubitem1s = new Vector<TSubitem1>();

	public void Set(Attributes attributes) {
		int len = 0;
		len = attributes.getIndex("name");
		// The SAX getIndex call returns -1 when an attribute is absent, so a missing name or code
		// keeps its earlier value.
		if (len != -1) {
			name = attributes.getValue(len);
		}
		len = attributes.getIndex("code");
		if (len != -1) {
			code = attributes.getValue(len);
		}
	}
}
