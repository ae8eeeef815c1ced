/*
 * Holds eleven category label strings. The constructor passes the eleven COUNTRIES entries to set
 * in order, so every field initializer is replaced. For example, 二手房出售 starts as "totalCount" but
 * holds "二手房出售" after construction.
 */
package com.h2h.zjx.object;

public class TFC_S_List {
	// 房屋出租
	public String 房屋出租 = "房屋出租";
	// 短租床位/日租房
	public String 短租房_日租房 = "短租房/日租房";
	// 二手房出售
	public String 二手房出售 = "totalCount";
	// 餐饮 酒楼
	public String 餐饮_酒楼 = "RECORD";
	// 临街店面 底商
	public String 临街店面_底商 = "ID";
	// 娱乐 美容美发
	public String 娱乐_美容美发 = "TITLE";
	// 合租 合营
	public String 合租_合营 = "CITY";
	// 商城 柜台 档口
	public String 商城_柜台_档口 = "DISTRICT";
	// 超市 百货
	public String 超市_百货 = "STREET";
	// 写字楼 商住办公
	public String 写字楼商住办公 = "TYPE_FIRST";
	// 厂房 仓库 土地
	public String 厂房仓库土地 = "TYPE_SECOND";

	/**
	 * Indexes 0 through 10 map to the fields in their declaration order, so reordering this array
	 * moves labels between fields.
	 */
	final String[] COUNTRIES = { "房屋出租", "短租房/日租房", "二手房出售",
			"餐饮/酒楼", "临街店面/底商", "娱乐/美容美发", "合租/合营", "商城/柜台/档口", "超市/百货",
			"写字楼 商住办公", "厂房 仓库 土地" };

	public TFC_S_List() {
		set(COUNTRIES[0], COUNTRIES[1], COUNTRIES[2], COUNTRIES[3],
				COUNTRIES[4], COUNTRIES[5], COUNTRIES[6], COUNTRIES[7],
				COUNTRIES[8], COUNTRIES[9], COUNTRIES[10]);
	}

	/**
	 * Assigns the eleven parameters to the same-named fields with no check, so swapping two
	 * arguments swaps those labels.
	 */
	public void set(String 房屋出租, String 短租房_日租房, String 二手房出售,
			String 餐饮_酒楼, String 临街店面_底商, String 娱乐_美容美发, String 合租_合营,
			String 商城_柜台_档口, String 超市_百货, String 写字楼商住办公, String 厂房仓库土地) {
		this.房屋出租 = 房屋出租;
		this.短租房_日租房 = 短租房_日租房;
		this.二手房出售 = 二手房出售;
		this.餐饮_酒楼 = 餐饮_酒楼;
		this.临街店面_底商 = 临街店面_底商;
		this.娱乐_美容美发 = 娱乐_美容美发;
		this.合租_合营 = 合租_合营;
		this.商城_柜台_档口 = 商城_柜台_档口;
		this.超市_百货 = 超市_百货;
		this.写字楼商住办公 = 写字楼商住办公;
		this.厂房仓库土地 = 厂房仓库土地;

	}
}
