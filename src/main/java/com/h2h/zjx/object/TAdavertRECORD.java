package com.h2h.zjx.object;

/**
 * One advert record: industry, first type, info id, image and link strings, all empty by default.
 */
public class TAdavertRECORD {
	public String INDUSTRY = "";
	public String TYPEID1 = "";
	public String INFOID = "";
	public String IMG = "";
	public String LINK = "";

}
