package com.h2h.zjx.object;

/**
 * Each field starts equal to its own name. The comments above the fields give what each one holds.
 */
public class TFC_T_List {

	// 翻页
	public String pageNo = "pageNo";
	// 每页请求记录数
	public String pageSize = "pageSize";
	// 记录总数
	public String totalCount = "totalCount";
	// 回执单列表
	public String RECORD = "RECORD";
	// ID
	public String ID = "ID";
	// 标题
	public String TITLE = "TITLE";
	// 城市
	public String CITY = "CITY";
	// 区域
	public String DISTRICT = "DISTRICT";
	// 街道
	public String STREET = "STREET";

	// 第一类型
	public String TYPE_FIRST = "TYPE_FIRST";
	// 第二类型
	public String TYPE_SECOND = "TYPE_SECOND";
	// 户型
	public String ROOM_TYPE = "ROOM_TYPE";
	// 价格 商铺租金
	public String PRICE = "PRICE";
	// 面积
	public String AREA = "AREA";
	// 联系电话
	public String SOURCE = "SOURCE";
	// 联系方式 发布方QQ、微信等
	public String SUPPLY = "SUPPLY";
	// 图片
	public String IMG = "IMG";
	// 创建时间
	public String TIME = "TIME";

}
