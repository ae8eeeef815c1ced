/*
 * Plain holder for one job list entry with every field empty by default, plus a shared static base
 * service URL constant.
 */
package com.h2h.zjx.object;

public class TJob {
    public static final String JobAppUrl="http://app-service.example:8081/";
    public String recruitId = "";//信息ID
    public String title = "";//标题信息
    public String refreshTime = "";//刷新时间
    public String cityId = "";//城市
    public String companyName = "";//公司名字
	public String salary ="";//工资范围
	public String companyLogo ="";//公司头像
}
