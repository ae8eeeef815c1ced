package com.h2h.zjx.object;

/**
 * Company summary with id, name, area, title, phone and logo strings, all empty by default.
 */
public class TCompany {

	public String companyId = "";
	public String name = "";
	public String area = "";
	public String title = "";
	public String phone = "";
	public String companyLogo = "";

}
