/*
 * Holds one market listing as public string fields, most starting out equal to their own field
 * name, which filtration reads as "not set". filtration checks the given object field by field and
 * replaces each value still holding its placeholder with "-" or, for the address and coordinates,
 * with "". It then splits this object's IMG string into the imgs list. Call filtration after the
 * fields have been assigned, since any value it finds still equal to a placeholder is overwritten.
 */
package com.h2h.zjx.object;

import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.List;

public class TMarketinfo {
	public String ID = "ID";
	public String TITLE = "TITLE";
	public String CONTENTS = "CONTENTS";
	public String ADDRESS = "ADDRESS";
	public String CITY = "CITY";
	public String DISTRICT = "DISTRICT";
	public String STREET = "STREET";
	public String PROOF_IDCARD = "PROOF_IDCARD";
	public String PROOF_EMAIL = "PROOF_EMAIL";
	public String PROOF_TEL = "PROOF_TEL";
	public String PROOF_LICENSE = "PROOF_LICENSE";
	public String PRICE = "PRICE";
	public String QUALITY = "QUALITY";
	public String INVOICE = "INVOICE";
	public String IMG = "IMG";
	public String CONTACT = "CONTACT";
	public String TEL = "TEL";
	public String EMAIL = "EMAIL";
	public String IM = "IM";
	public String SOURCE = "SOURCE";
	public String SUPPLY_DEMAND = "SUPPLY_DEMAND";
	public String TIME = "TIME";
	/**
	 * Filled only by filtration from IMG, and left unchanged when IMG is empty or still "IMG".
	 */
	public List<String> imgs = new ArrayList<String>();

	public String LONGITUDE = "LONGITUDE";// 经度
	public String LATITUDE = "LATITUDE";// 纬度
	public String TYPE_FIRST = "TYPE_FIRST";
	public String TYPE_SECOND = "TYPE_SECOND";
	public String AFTER_SERVICE = "AFTER_SERVICE";// 售后服务
	/**
	 * Its placeholder is "QUALITY" rather than its own name, so filtration compares it with that
	 * string.
	 */
	public String looks = "QUALITY";// 新旧程度quality
	/**
	 * INDUSTRY and the two type ids start empty, and filtration never touches them.
	 */
	public String INDUSTRY = "";// 行业 industry
	public String TYPEID1 ="";

	public String TYPEID2 ="";
	
	/**
	 * Every check calls equals on a field of the argument, so a field set to null makes the call
	 * throw NullPointerException. Any real value that happens to equal its field name is also
	 * treated as unset.
	 */
	public void filtration(TMarketinfo tFriendinfo) {
		if (tFriendinfo.ID.equals("ID")) {
			tFriendinfo.ID = "-";
		}
		if (tFriendinfo.TITLE.equals("TITLE")) {
			tFriendinfo.TITLE = "-";
		}
		
		if (tFriendinfo.looks.equals("QUALITY")) {
			tFriendinfo.looks = "-";
		}

		if (tFriendinfo.CONTENTS.equals("CONTENTS")) {
			tFriendinfo.CONTENTS = "-";
		}
		if (tFriendinfo.CITY.equals("CITY")) {
			tFriendinfo.CITY = "-";
		}
		if (tFriendinfo.CITY.equals("AFTER_SERVICE")) {
			tFriendinfo.AFTER_SERVICE = "-";
		}
		// The address and, further down, both coordinates are blanked to "" instead of "-".
		if (tFriendinfo.ADDRESS.equals("ADDRESS")) {
			tFriendinfo.ADDRESS = "";
		}
		if (tFriendinfo.DISTRICT.equals("DISTRICT")) {
			tFriendinfo.DISTRICT = "-";
		}
		if (tFriendinfo.STREET.equals("STREET")) {
			tFriendinfo.STREET = "-";
		}
		if (tFriendinfo.PROOF_IDCARD.equals("PROOF_IDCARD")) {
			tFriendinfo.PROOF_IDCARD = "-";
		}
		if (tFriendinfo.PROOF_EMAIL.equals("PROOF_EMAIL")) {
			tFriendinfo.PROOF_EMAIL = "-";
		}
		if (tFriendinfo.PROOF_TEL.equals("PROOF_TEL")) {
			tFriendinfo.PROOF_TEL = "-";
		}
		if (tFriendinfo.PROOF_LICENSE.equals("PROOF_LICENSE")) {
			tFriendinfo.PROOF_LICENSE = "-";
		}
		if (tFriendinfo.PRICE.equals("PRICE")) {
			tFriendinfo.PRICE = "-";
		}
		if (tFriendinfo.QUALITY.equals("QUALITY")) {
			tFriendinfo.QUALITY = "-";
		}
		if (tFriendinfo.INVOICE.equals("INVOICE")) {
			tFriendinfo.INVOICE = "-";
		}
		
		if (tFriendinfo.SUPPLY_DEMAND.equals("SUPPLY_DEMAND")) {
			tFriendinfo.SUPPLY_DEMAND = "-";
		}
		if (tFriendinfo.TEL.equals("TEL")) {
			tFriendinfo.TEL = "-";
		}
		if (tFriendinfo.CONTACT.equals("CONTACT")) {
			tFriendinfo.CONTACT = "-";
		}
		if (tFriendinfo.SOURCE.equals("SOURCE")) {
			tFriendinfo.SOURCE = "-";
		}
		if (tFriendinfo.IM.equals("IM")) {
			tFriendinfo.IM = "-";
		}
		if (tFriendinfo.TIME.equals("TIME")) {
			tFriendinfo.TIME = "-";
		}

		if (tFriendinfo.TYPE_FIRST.equals("TYPE_FIRST")) {
			tFriendinfo.TYPE_FIRST = "-";
		}
		if (tFriendinfo.TYPE_SECOND.equals("TYPE_SECOND")) {
			tFriendinfo.TYPE_SECOND = "-";
		}
		if (tFriendinfo.AFTER_SERVICE.equals("AFTER_SERVICE")) {
			tFriendinfo.AFTER_SERVICE = "-";
		}
		// Email is the only field where an empty value is also turned into "-".
		if (tFriendinfo.EMAIL.equals("EMAIL") || tFriendinfo.EMAIL.equals("")) {
			tFriendinfo.EMAIL = "-";
		}
		if (tFriendinfo.LONGITUDE.equals("LONGITUDE")) {
			tFriendinfo.LONGITUDE = "";
		}
		if (tFriendinfo.LATITUDE.equals("LATITUDE")) {
			tFriendinfo.LATITUDE = "";
		}

		// This branch reads this object's IMG and writes this object's imgs. A value containing
		// commas adds each piece returned by Str.split, and a value without commas adds one entry.
		// Both branches clear the list first, so repeated calls do not pile up entries.
		if (!IMG.equals("") && !IMG.equals("IMG")) {
			if (IMG.contains(",")) {
				String[] str = Str.split(IMG, ",");
				imgs.clear();
				for (int i = 0; i < str.length; i++) {
					imgs.add(str[i]);
				}
			} else {
				imgs.clear();
				imgs.add(IMG);
			}
		}
	}
}
