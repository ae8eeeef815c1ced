/*
 * Holds one industry's name, read from a SAX element's name attribute, and its TItem list; Set
 * keeps name "" when that attribute is absent.
 */
package com.h2h.zjx.object;

import java.util.Vector;

import org.xml.sax.Attributes;

public class TIndustry {
	public String name = "";
	public Vector<TItem> tItems = new Vector<TItem>();

	// 行业名称
	public void Set(Attributes attributes) {
		int iIndex;
		iIndex = attributes.getIndex("name");
		if (iIndex != -1) {
			name = attributes.getValue(iIndex);
		}
	}
}
