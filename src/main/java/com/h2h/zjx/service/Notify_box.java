/*
 * Holds one notification's title, reply text, first and second ids and industry id, set together
 * by the constructor and read or replaced through plain getters and setters.
 */
package com.h2h.zjx.service;

public class Notify_box {
	private String title;
	private String resultString;
	private int firID;
	private int secID;
	private int industryid;

	public String getTitle() {
		return title;
	}

	/**
	 * Assigns all five fields as given, without checks.
	 */
	public Notify_box(String title, String resultString, int firID, int secID,
			int industryid) {
		super();
		this.title = title;
		this.resultString = resultString;
		this.firID = firID;
		this.secID = secID;
		this.industryid = industryid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResultString() {
		return resultString;
	}

	public void setResultString(String resultString) {
		this.resultString = resultString;
	}

	public int getFirID() {
		return firID;
	}

	public void setFirID(int firID) {
		this.firID = firID;
	}

	public int getSecID() {
		return secID;
	}

	public void setSecID(int secID) {
		this.secID = secID;
	}

	public int getIndustryid() {
		return industryid;
	}

	public void setIndustryid(int industryid) {
		this.industryid = industryid;
	}

}
