/*
 * Three string fields, all empty by default: a count, an error and a result number.
 */
package com.h2h.zjx.object;

/**
 * 判断是否完善资料
 */
public class TIsResume {
	public String COUNT = "";
	public String ERROR = "";
	public String resultNum = "";
}
