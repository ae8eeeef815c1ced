/*
 * Holds one item read from a SAX element's attributes through Set, plus a TSubitem list that
 * starts empty and that Set does not touch. Each field takes the attribute of the same name, and
 * id is the only one with a fallback.
 */
package com.h2h.zjx.object;

import java.util.Vector;

import org.xml.sax.Attributes;

public class TItem {

	public String level_id = "";
	public String parent_id = "";
	public String id = "";
	public String name = "";
	public String code = "";
	public String areaid = "";
	public String spell = "";
	public String level = "";
	public Vector<TSubitem> tSubitems = new Vector<TSubitem>();

	// 创建本对象
	public void Set(Attributes attributes) {
		// 获取属性id
		int iIndex;
		// getIndex returns -1 for a missing attribute. Each absent attribute therefore leaves its
		// field at the current value, which is "" on a fresh object.
		iIndex = attributes.getIndex("name");
		if (iIndex != -1) {
			name = attributes.getValue(iIndex);
		}
		iIndex = attributes.getIndex("code");
		if (iIndex != -1) {
			code = attributes.getValue(iIndex);
		}
		iIndex = attributes.getIndex("level_id");
		if (iIndex != -1) {
			level_id = attributes.getValue(iIndex);
		}
		iIndex = attributes.getIndex("parent_id");
		if (iIndex != -1) {
			parent_id = attributes.getValue(iIndex);
		}
		iIndex = attributes.getIndex("id");
		if (iIndex != -1) {
			id = attributes.getValue(iIndex);
		}else {
			// id alone gets the fixed fallback "32057" when its attribute is missing, overwriting
			// any id set earlier.
			id = "32057";
		}
		iIndex = attributes.getIndex("spell");
		if (iIndex != -1) {
			spell = attributes.getValue(iIndex);
		}
		iIndex = attributes.getIndex("level");
		if (iIndex != -1) {
			level = attributes.getValue(iIndex);

		}
		iIndex = attributes.getIndex("areaid");
		if (iIndex != -1) {
			areaid = attributes.getValue(iIndex);
		}
	}
}
