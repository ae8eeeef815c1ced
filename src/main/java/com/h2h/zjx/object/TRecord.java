/*
 * Holds one list record as public strings, most starting as their own field name and a few as
 * empty. filtration sets to "" every listed field of the given record that still holds its
 * placeholder or is empty. It also clears a TEL that contains "http" and an AGE of "0". It then
 * replaces this object's TIME with the result of Static.compareDate. The company and job vectors
 * are not touched.
 */
package com.h2h.zjx.object;

import com.h2h.zjx.util.Static;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class TRecord {
	/**
	 * These paging values are kept per record; of the three, only pageNo is cleared by filtration.
	 */
	public String pageNo = "pageNo";
	public String pageSize = "pageSize";
	public String totalCount = "totalCount";

	public String RECORD = "RECORD";
	public String ID = "ID";
	public String TITLE = "TITLE";
	public String CITY = "CITY";
	public String DISTRICT = "DISTRICT";
	public String STREET = "STREET";
	public String TYPE_FIRST = "TYPE_FIRST";
	public String TYPE_SECOND = "TYPE_SECOND";
	public String ROOM_TYPE = "ROOM_TYPE";
	public String PRICE = "PRICE";
	public String AREA = "AREA";
	public String SOURCE = "SOURCE";
	public String SUPPLY = "SUPPLY";
	public String IMG = "IMG";
	public String TIME = "TIME";
	public String SEX = "SEX";
	public String AGE = "AGE";
	public String STATURE = "STATURE";
	public String MARRIAGE = "MARRIAGE";

	public String COMPANY = "COMPANY";// 公司名称
	public String TEL = "TEL";// 电话
	public String NUM = "NUM";// 人数
	public Vector<TCompany> tCompanies = new Vector<TCompany>();
	public Vector<TJob> tJob = new Vector<TJob>();
	/**
	 * SUBID, STATE, ADDTIME, INDUSTRY, USERID and the type ids start empty. filtration leaves them
	 * as they are, and it also leaves SEX and TYPE_NAME alone.
	 */
	public String SUBID = "";
	public String TYPE_NAME = "TYPE_NAME";
	public String STATE = "";
	public String ADDTIME = "";
	public String REASON = "REASON";
	public String TYPENAME = "TYPENAME";
	public String INDUSTRY = "";// industryid
	public String USERID = "";
	public String TYPEID1 ="";

	public String TYPEID2 ="";
	/**
	 * Each check calls equals on a field of the argument, so a null field throws
	 * NullPointerException. A value already emptied stays "", so a second call changes none of
	 * these fields.
	 */
	public void filtration(TRecord tRecord) {
		if (tRecord.ID.equals("ID") || tRecord.ID.equals("")) {
			tRecord.ID = "";
		}
		if (tRecord.pageNo.equals("pageNo") || tRecord.pageNo.equals("")) {
			tRecord.pageNo = "";
		}

		if (tRecord.TITLE.equals("TITLE") || tRecord.TITLE.equals("")) {
			tRecord.TITLE = "";
		}

		if (tRecord.CITY.equals("CITY") || tRecord.CITY.equals("")) {
			tRecord.CITY = "";
		}

		if (tRecord.DISTRICT.equals("DISTRICT") || tRecord.DISTRICT.equals("")) {
			tRecord.DISTRICT = "";
		}

		if (tRecord.STREET.equals("STREET") || tRecord.STREET.equals("")) {
			tRecord.STREET = "";
		}

		if (tRecord.TYPENAME.equals("TYPENAME") || tRecord.TYPENAME.equals("")) {
			tRecord.TYPENAME = "";
		}

		if (tRecord.REASON.equals("REASON") || tRecord.REASON.equals("")) {
			tRecord.REASON = "";
		}
		if (tRecord.TYPE_FIRST.equals("TYPE_FIRST")
				|| tRecord.TYPE_FIRST.equals("")) {
			tRecord.TYPE_FIRST = "";
		}

		if (tRecord.TYPE_SECOND.equals("TYPE_SECOND")
				|| tRecord.TYPE_SECOND.equals("")) {
			tRecord.TYPE_SECOND = "";
		}

		if (tRecord.ROOM_TYPE.equals("ROOM_TYPE")
				|| tRecord.ROOM_TYPE.equals("")) {
			tRecord.ROOM_TYPE = "";
		}

		if (tRecord.PRICE.equals("PRICE") || tRecord.PRICE.equals("")) {
			tRecord.PRICE = "";
		}
		if (tRecord.AREA.equals("AREA") || tRecord.AREA.equals("")) {
			tRecord.AREA = "";
		}
		if (tRecord.SOURCE.equals("SOURCE") || tRecord.SOURCE.equals("")) {
			tRecord.SOURCE = "";
		}
		if (tRecord.SUPPLY.equals("SUPPLY") || tRecord.SUPPLY.equals("")) {
			tRecord.SUPPLY = "";
		}

		if (tRecord.STATURE.equals("STATURE") || tRecord.STATURE.equals("")) {
			tRecord.STATURE = "";
		}
		if (tRecord.MARRIAGE.equals("MARRIAGE") || tRecord.MARRIAGE.equals("")) {
			tRecord.MARRIAGE = "";
		}

		if (tRecord.COMPANY.equals("COMPANY") || tRecord.COMPANY.equals("")) {
			tRecord.COMPANY = "";
		}
		if (tRecord.TEL.equals("TEL") || tRecord.TEL.equals("")) {
			tRecord.TEL = "";
		}

		// This runs after the placeholder check, so any TEL whose text contains "http" anywhere is
		// emptied as well.
		if (tRecord.TEL.indexOf("http") > -1) {
			tRecord.TEL = "";
		}

		if (tRecord.NUM.equals("NUM") || tRecord.NUM.equals("")) {
			tRecord.NUM = "";
		}
		// Only the zero test trims, so " 0 " counts as unset, while an empty AGE simply stays
		// empty.
		if (tRecord.AGE.equals("AGE") || tRecord.AGE.trim().equals("0")) {
			tRecord.AGE = "";
		}

		// This step reads this object's TIME. It is skipped when TIME is empty or still "TIME".
		// Otherwise the current moment is formatted as yyyy-MM-dd HH:mm:ss and passed to
		// Static.compareDate along with TIME, and the result replaces TIME.
		if (!TIME.equals("") && !TIME.equals("TIME")) {
			SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			TIME = Static.compareDate(TIME, d.format(new Date()));
		}

		// IMG is cleared only when it is the placeholder; an empty IMG is left as it is.
		if (tRecord.IMG.equals("IMG")) {
			tRecord.IMG = "";
		}
	}
}
