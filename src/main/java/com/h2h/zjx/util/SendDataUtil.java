/*
 * Integer codes 1 to 12 for the listing categories, plus helpers that turn category names and
 * pipe-delimited type strings into codes or pieces. getIndIDByName tests substrings in a fixed
 * order, so the first listed category found in the name wins. It never returns 12, since no branch
 * matches the others category. ListPageType is one static field shared by every caller.
 */
package com.h2h.zjx.util;

public class SendDataUtil {

	/**
	 * 人才招聘
	 */
	public final static int ListPageType_rencaizhaopin = 1;
	/**
	 * 房产信息
	 */
	public final static int ListPageType_fangchanxinxi = 2;
	/**
	 * 票务卡务
	 */
	public final static int ListPageType_piaowukawu = 3;
	/**
	 * 婚恋交友
	 */
	public final static int ListPageType_hunlianjiaoyou = 4;
	
	/**
	 * 跳蚤市场
	 */
	public final static int ListPageType_tiaozaoshichang = 5;
	
	/**
	 * 便民服务
	 */
	public final static int ListPageType_bianminfuwu = 6;
	/**
	 * 妈咪宝贝
	 */
	public final static int ListPageType_mamibaobei = 7;
	/**
	 * 幸福婚嫁
	 */
	public final static int ListPageType_xingfuhunjia = 8;
	/**
	 * 教育培训
	 */
	public final static int ListPageType_jiaoyupeixun = 9;
	/**
	 * 车辆买卖
	 */
	public final static int ListPageType_cheliangmaimai = 10;
	/**
	 * 商务服务
	 */
	public final static int ListPageType_shangwufuwu = 11;
	/**
	 * 其他
	 */
	public final static int ListPageType_others = 12;
	
	
	/**
	 * Process-wide mutable value; until assigned it is 0, which matches none of the codes.
	 */
	public static int ListPageType;
	
	/**
	 * For example a name containing "房产信息" gives 2; a name matching no listed category gives -1. A
	 * null name throws NullPointerException.
	 */
	public static int getIndIDByName(String nodeName){
		int id = -1; 
		if(nodeName.contains("人才招聘")){
			id = ListPageType_rencaizhaopin;
		}
		else if(nodeName.contains("房产信息")){
			id = ListPageType_fangchanxinxi;
		}
		else if(nodeName.contains("票务卡务")){
			id = ListPageType_piaowukawu;
		}
		else if(nodeName.contains("婚恋交友")){
			id = ListPageType_hunlianjiaoyou;
		}
		else if(nodeName.contains("跳蚤市场")){
			id = ListPageType_tiaozaoshichang;
		}
		else if(nodeName.contains("便民服务")){
			id = ListPageType_bianminfuwu;
		}
		else if(nodeName.contains("妈咪宝贝")){
			id = ListPageType_mamibaobei;
		}
		else if(nodeName.contains("幸福婚嫁")){
			id = ListPageType_xingfuhunjia;
		}
		else if(nodeName.contains("教育培训")){
			id = ListPageType_jiaoyupeixun;
		}
		else if(nodeName.contains("车辆买卖")){
			id = ListPageType_cheliangmaimai;
		}
		else if(nodeName.contains("商务服务")){
			id = ListPageType_shangwufuwu;
		}
		else{
			id = -1;
		}
		return id;
	}
	
	public static String getTypeName(String typeid) {

		// "-1" marks input without a pipe; otherwise the first piece produced by Str.split is
		// returned.
		String result = "-1";// 没有对应数据
		if (typeid.contains("|")) {

			result = Str.split(typeid, "|")[0];
		}
		return result;
	}

	public static String getTypeid(String typeid, int index) {

		String result = "-1";// 没有对应数据
		if (typeid.contains("|")) {

			// The pipe is escaped because String.split takes a regex. Trailing empty pieces are
			// dropped, so "a|" splits to one element and index 1 throws
			// ArrayIndexOutOfBoundsException; "二手房买卖|5" with index 0 returns "二手房出售".
			typeid = typeid.replace("二手房买卖", "二手房出售").replace("\n", "");
			String[] str = typeid.split("\\|");
			result = str[index];
		}

		return result;
	}
}
