/*
 * Builds the option lists used for choosing and filtering listings, and looks entries up again.
 * Each list builder zips two parallel string arrays, codes and Chinese labels, into a list of maps
 * with keys "id" and "value" in array order; the two SUPPLY builders skip some indices. The loop
 * runs on the first array's length, so a shorter label array throws
 * ArrayIndexOutOfBoundsException. getId turns a chosen label back into its code. The city and
 * subitem methods read shared state instead: the city hierarchy held by the Static singleton and
 * the current item from Near_S_Activity.
 */
package com.h2h.zjx.util;

import com.h2h.zjx.App;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TYellowPageCitys;
import com.h2h.zjx.ui.Near_S_Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds no state; every list builder creates a fresh list per call, so callers may sort or edit
 * the result without affecting later calls.
 */
public class Filter {
	
	/**
	 * 发布者筛选
	 * @return
	 */
	/**
	 * The id of the last entry whose label is value, or otherwise when none has it.
	 */
	public static String getId(List<Map<String, String>> list, String value, String otherwise){
		// Scans the whole list without stopping, so with duplicate labels the later entry wins;
		// value must be non-null, and maps lacking "value" never match. For example,
		// getId(getSHFW(), "不限", "") returns "9".
		for (int i = 0; i < list.size(); i++) {
			if (value.equals(list.get(i).get("value"))) {
				otherwise = list.get(i).get("id");
			}
		}
		return otherwise;
	}
	/**
	 * Publisher type: id 0 pairs with 个人 and 1 with 商家.
	 */
	public static List<Map<String, String>> getSOURCE(){
		String[] strings = {"0","1"};
		String[] strings2 = {"个人","商家"};
		List<Map<String, String>> sources = new ArrayList<Map<String, String>>();
		for (int i = 0; i < strings.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", strings[i]);
			map.put("value", strings2[i]);
			sources.add(map);
		}
		return sources;
	}
	/**
	 *保修筛选
	 *有保修  无保修 不限
	 */
	public static List<Map<String, String>> getSHFW(){
		// The id "9" means 不限 here and in getDegree, getroomType, getroomFitment and getINVOICE,
		// but 25000元以上 in getPRICE.
		String[] strings = {"300","301","9"};
		String[] strings2 = {"有保修","无保修","不限"};
		List<Map<String, String>> sources = new ArrayList<Map<String, String>>();
		for (int i = 0; i < strings.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", strings[i]);
			map.put("value", strings2[i]);
			sources.add(map);
		}
		return sources;
	}
	/**
	 * 租赁期限
	 * @return
	 */
	public static List<Map<String, String>> getMINDAY(){
		// Ids are not in display order: the list follows the label array, with 29 (更长时间) last
		// after 30, 31 and 32.
		String[] strings = {"30","31","32","29"};
		String[] strings2 = {"一天起租","一周起租","一月起租","更长时间"};
		List<Map<String, String>> sources = new ArrayList<Map<String, String>>();
		for (int i = 0; i < strings.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", strings[i]);
			map.put("value", strings2[i]);
			sources.add(map);
		}
		return sources;
	}
	/**
	 * 出租方式
	 * @return
	 */
	public static List<Map<String, String>> getmode(){
		// Ids 2 and 3 also appear in getPRICE, getworkStyle and getWorkYears with other meanings,
		// so an id is meaningful only together with its list.
		String[] strings = {"2","3"};
		String[] strings2 = {"单间出租","整套出租"};
		List<Map<String, String>> sources = new ArrayList<Map<String, String>>();
		for (int i = 0; i < strings.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", strings[i]);
			map.put("value", strings2[i]);
			sources.add(map);
		}
		return sources;
	}
	/**
	 * 朝向
	 * @return
	 */
	public static List<Map<String, String>> getFace(){
		// Directions map to ids 39 to 42 in the order east, south, west, north.
		String[] strings = {"39","40","41","42"};
		String[] strings2 = {"东","南","西","北"};
		List<Map<String, String>> sources = new ArrayList<Map<String, String>>();
		for (int i = 0; i < strings.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", strings[i]);
			map.put("value", strings2[i]);
			sources.add(map);
		}
		return sources;
	}
	
	public static List<Map<String, String>> getSUPPLY(String typeid){//初始化筛选字段
		// Flags are indexed like the option arrays below, and a false flag drops that option.
		// typeid must be non-null, since every branch test calls typeid.equals.
		boolean[] supply = {true,true,true,true,true,true,true,true,true,true};
		if(typeid.equals("2253")){
			supply[0] =false;
			supply[1] =false;
			supply[5] =false;
			supply[8] =false;
			supply[9] =false;
		}else if(typeid.equals("2254")){
			supply[0] =false;
			supply[1] =false;
			supply[5] =false;
			supply[8] =false;
			supply[9] =false;
		}else if(typeid.equals("2255")){
			supply[0] =false;
			supply[1] =false;
			supply[5] =false;
			supply[8] =false;
			supply[9] =false;
		}else if(typeid.equals("2262")){
			supply[0] =false;
			supply[1] =false;
			supply[8] =false;
			supply[9] =false;
		}else if(typeid.equals("2256")){
			supply[0] =false;
			supply[1] =false;
			supply[5] =false;
			supply[8] =false;
			supply[9] =false;
		}else if(typeid.equals("2258")){
			supply[0] =false;
			supply[1] =false;
			supply[5] =false;
			supply[8] =false;
			supply[9] =false;
		}else if(typeid.equals("2259")){
			supply[0] =false;
			supply[1] =false;
			supply[5] =false;
			supply[7] =false;
			supply[8] =false;
			supply[9] =false;
		}else if(typeid.equals("2260")){
			supply[0] =false;
			supply[1] =false;
			supply[8] =false;
			supply[9] =false;
		}else if(typeid.equals("1701")){
			supply[0] =false;
			supply[1] =false;
			supply[5] =false;
			supply[6] =false;
			supply[7] =false;
			supply[8] =false;
			supply[9] =false;
		}else if(typeid.equals("1335") || typeid.equals("1346") || typeid.equals("1322") || 
				typeid.equals("1494") || typeid.equals("1314") || typeid.equals("1355") || 
				typeid.equals("1495") || typeid.equals("1413") || typeid.equals("1299") || 
				typeid.equals("1348") || typeid.equals("1414") || typeid.equals("1347") || 
				typeid.equals("2068") || typeid.equals("2063") || typeid.equals("1412") || 
				typeid.equals("1415") || typeid.equals("2223") || typeid.equals("1417") || 
				typeid.equals("1009") || typeid.equals("1335") || typeid.equals("3062") || 
				typeid.equals("3070")){
			supply[0] =false;
			supply[1] =false;
			supply[5] =false;
			supply[6] =false;
			supply[7] =false;
			supply[8] =false;
			supply[9] =false;
		}
		// Only the four options are visited, so supply[0] to supply[3] decide the result. Every
		// branch above clears indices 0 and 1 and leaves 2 and 3 set. A listed typeid such as
		// "2253" therefore yields 转让 (35) and 合作 (36), while any other typeid yields all four
		// options.
		List<Map<String, String>> SUPPLY = new ArrayList<Map<String, String>>();
		String[] _SUPPLY = {"33","34","35","36"};
		String[] _SUPPLY2 ={"求购","出售","转让","合作"};
		int flag=_SUPPLY.length;
		for (int i = 0; i < flag; i++) {
			if(supply[i]){
				Map<String, String> map= new HashMap<String, String>();
				map.put("id", _SUPPLY[i]);
				map.put("value", _SUPPLY2[i]);
				SUPPLY.add(map);
			}
		}
		return SUPPLY;
	}
	
	public static List<Map<String, String>> getSUPPLYhouse(String typeid){//初始化筛选字段
		boolean[] supply = {true,true,true,true,true};
		// typeid is matched against the label text "房屋合租", not a numeric code; that value drops
		// 求购, 出售 and 转让, leaving 出租 (37) and 求租 (38), and anything else yields all five. Ids 33 to
		// 35 match those in getSUPPLY.
		if(typeid.equals("房屋合租")){//房屋合租隐藏
			supply[0] =false;
			supply[1] =false;
			supply[2] =false;
		}
		List<Map<String, String>> SUPPLY = new ArrayList<Map<String, String>>();
		String[] _SUPPLY = {"33","34","35","37","38"};
		String[] _SUPPLY2 ={"求购","出售","转让","出租","求租"};
		int flag=_SUPPLY.length;
		for (int i = 0; i < flag; i++) {
			if(supply[i]){
				Map<String, String> map= new HashMap<String, String>();
				map.put("id", _SUPPLY[i]);
				map.put("value", _SUPPLY2[i]);
				SUPPLY.add(map);
			}
		}
		return SUPPLY;
	}
	
	/**
	 * 年龄段
	 * @return
	 */
	public static List<Map<String, String>> getAGE(){
		// Age bands use ids 105 to 110, which overlap the ids getPublishDegree gives to 本科, 硕士 and
		// 博士.
		String[] ages = {"105","106","107","108","109","110"};
		String[] ages2 = {"18-22","22-26","27-31","32-36","37-40","40以上"};
		List<Map<String, String>> AGE = new ArrayList<Map<String, String>>();
		for (int i = 0; i < ages.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", ages[i]);
			map.put("value", ages2[i]);
			AGE.add(map);
		}
		return AGE;
	}
	
	/**
	 * 性别
	 * @return
	 */
	public static List<Map<String, String>> getSEX(){
		// 不限 comes first here (id 23), while most other lists put it last.
		String[] sex = {"23","24","25"};
		String[] sex2 = {"不限","男","女"};
		List<Map<String, String>> ssex = new ArrayList<Map<String, String>>();
		for (int i = 0; i < sex.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", sex[i]);
			map.put("value", sex2[i]);
			ssex.add(map);
		}
		return ssex;
	}
	
	/**
	 * 学历 
	 * @return
	 */
	public static List<Map<String, String>> getDegree(){
		// Filter-side degrees; the same labels carry other ids in getPublishDegree (本科 is 102 here
		// and 105 there, 不限 is 9 here and -1 there), so a label passed to getId must be looked up
		// in the list it came from.
		String[] degrees = {"100","101","102","103","104","9"};
		String[] degrees2 = {"高中或中专","大专","本科","硕士","博士","不限"};
		List<Map<String, String>> degree = new ArrayList<Map<String, String>>();
		for (int i = 0; i < degrees.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", degrees[i]);
			map.put("value", degrees2[i]);
			degree.add(map);
		}
		return degree;
	}
	
	/**
	 * 发布 
	 * 学历
	 * @return
	 */
	public static List<Map<String, String>> getPublishDegree(){
		// 高中 and 中专/技校 are separate entries here, while getDegree merges them as 高中或中专.
		String[] degrees = {"101","102","104","105","106","107","-1"};
		String[] degrees2 = {"高中","中专/技校","大专","本科","硕士","博士","不限"};
		List<Map<String, String>> degree = new ArrayList<Map<String, String>>();
		for (int i = 0; i < degrees.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", degrees[i]);
			map.put("value", degrees2[i]);
			degree.add(map);
		}
		return degree;
	}
	
	/**
	 * 要求工作经验
	 * @return
	 */
	public static List<Map<String, String>> getWorkYears(){
		// Ids are simply positions 1 to 6 in label order.
		String[] years = {"1","2","3","4","5","6"};
		String[] years2 = {"一年以下","1-2年","3-5年","6-7年","8-10年","10年以上"};
		List<Map<String, String>> workyear = new ArrayList<Map<String, String>>();
		for (int i = 0; i < years.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", years[i]);
			map.put("value", years2[i]);
			workyear.add(map);
		}
		return workyear;
	}
	
	/**
	 * 要求身高
	 * @return
	 */
	public static List<Map<String, String>> getStature(){
		// Ids rise by 10 from 150 to 200, in the same order as the height bands.
		String[] stature = {"150","160","170","180","190","200"};
		String[] stature2 = {"155cm以下","155cm至165cm","165cm至175cm","175cm至185cm","185cm至195cm","195以上"};
		List<Map<String, String>> statures = new ArrayList<Map<String, String>>();
		for (int i = 0; i < stature.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", stature[i]);
			map.put("value", stature2[i]);
			statures.add(map);
		}
		return statures;
	}
	
	/**
	 * 薪资 
	 * @return
	 */
	public static List<Map<String, String>> getPRICE(){
		// Ids 1 to 9 follow the salary bands from lowest to highest.
		String[] _PRICE = {"1","2","3","4","5","6","7","8","9"};
		String[] _PRICE2 = {"1000元以下","1000-2000元","2000-3000元","3000-5000元","5000-8000元","8000-12000元","12000-20000元","20000-25000元","25000元以上"};
		List<Map<String, String>> PRICE = new ArrayList<Map<String, String>>();
		for (int i = 0; i < _PRICE.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", _PRICE[i]);
			map.put("value", _PRICE2[i]);
			PRICE.add(map);
		}
		return PRICE;
	}
	
	/**
	 * 工作性质
	 * @return
	 */
	public static List<Map<String, String>> getworkStyle(){
		// Ids 1 to 3 follow the order 全职, 兼职, 实习.
		String[] style = {"1","2","3"};
		String[] style2 = {"全职","兼职","实习"};
		List<Map<String, String>> styles = new ArrayList<Map<String, String>>();
		for (int i = 0; i < style.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", style[i]);
			map.put("value", style2[i]);
			styles.add(map);
		}
		return styles;
	}
	
	/**
	 * 装修程度 
	 * @return
	 */
	public static List<Map<String, String>> getroomFitment(){
		// Ids count down from 14 (毛坯) to 10 (豪华装修), then 9 for 不限, so an ascending sort by id
		// would put 不限 first and reverse the rest.
		String[] style = {"14","13","12","11","10","9"};
		String[] style2 = {"毛坯","简单装修","中档装修","精装修","豪华装修","不限"};
		List<Map<String, String>> styles = new ArrayList<Map<String, String>>();
		for (int i = 0; i < style.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", style[i]);
			map.put("value", style2[i]);
			styles.add(map);
		}
		return styles;
	}
	
	/**
	 * 房屋类型
	 * @return
	 */
	public static List<Map<String, String>> getroomType(){
		// Ids 4 to 8 count rooms up to 4居室以上, and 9 is 不限.
		String[] style = {"4","5","6","7","8","9"};
		String[] style2 = {"1居室","2居室","3居室","4居室","4居室以上","不限"};
		List<Map<String, String>> styles = new ArrayList<Map<String, String>>();
		for (int i = 0; i < style.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", style[i]);
			map.put("value", style2[i]);
			styles.add(map);
		}
		return styles;
	}
	
	/**
	 * 旅社类型
	 * 
	 * @return
	 */
	public static List<Map<String, String>> getroomType1(){
		// Ids 16 and 20 also occur in getroomType3, where 16 is again 公寓 but 20 is 地下室 rather than
		// 其他.
		String[] style = {"60","61","62","63","16","20"};
		String[] style2 = {"旅馆","酒店","宾馆","招待所","公寓","其他"};
		List<Map<String, String>> styles = new ArrayList<Map<String, String>>();
		for (int i = 0; i < style.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", style[i]);
			map.put("value", style2[i]);
			styles.add(map);
		}
		return styles;
	}
	
	/**
	 * 房屋类型
	 * @return
	 */
	public static List<Map<String, String>> getroomType3(){
		String[] style = {"15","16","17","18","19","20","64"};
		String[] style2 = {"普通住宅","公寓","商住两用","平房","别墅","地下室","其他"};
		List<Map<String, String>> styles = new ArrayList<Map<String, String>>();
		for (int i = 0; i < style.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", style[i]);
			map.put("value", style2[i]);
			styles.add(map);
		}
		return styles;
	}
	
	/**
	 * 二手
	 * 全新
	 * @return
	 */
	public static List<Map<String, String>> getQUALITY(){
		// Condition codes: 全新 is 304 and 二手 is 310, with no 不限 entry.
		String[] QUALITY = {"304","310"};
		String[] QUALITY2 ={"全新","二手"};
		List<Map<String, String>> quality = new ArrayList<Map<String, String>>();
		for (int i = 0; i < QUALITY.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", QUALITY[i]);
			map.put("value", QUALITY2[i]);
			quality.add(map);
		}
		return quality;
	}
	
	/**
	 * 发票
	 * 有发票 无发票
	 * @return
	 */
	public static List<Map<String, String>> getINVOICE(){
		// Invoice codes 302 and 303 follow the warranty codes 300 and 301 used in getSHFW.
		String[] INVOICE = {"302","303","9"};
		String[] INVOICE2 ={"有发票","无发票","不限"};
		List<Map<String, String>> invoice = new ArrayList<Map<String, String>>();
		for (int i = 0; i < INVOICE.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", INVOICE[i]);
			map.put("value", INVOICE2[i]);
			invoice.add(map);
		}
		return invoice;
	}

	
	/**
	 * 获取所有二级城市列表
	 * @return
	 */
	public static List<TItem> getCitys_level2(String id){
		// Reads the city list held by the Static singleton on every call and keeps, in stored
		// order, entries whose level is "2" and whose parent_id equals id exactly; an unknown id
		// gives an empty list. getYellowPageCitys must not return null, level must be non-null on
		// every entry, and parent_id must be non-null on level-2 entries.
		List<TItem> citys_level2 = new ArrayList<TItem>();
		TYellowPageCitys tcity = Static.getInstance().getYellowPageCitys();
		int length = tcity.tYellowPageCitys.size();
		for (int i = 0; i < length; i++) {
			TItem item = tcity.tYellowPageCitys.elementAt(i);
			if(item.level.equals("2") && item.parent_id.equals(id)){//二级和父类id相同
				citys_level2.add(item);
			}
		}
		return citys_level2;
	}
	/**
	 * 获取所有三级城市列表
	 * @return
	 */
	public static List<TItem> getCitys_level3(String id){
		// Same scan for level "3", so passing a level-2 city's id yields the level-3 entries under
		// it.
		List<TItem> citys_level3 = new ArrayList<TItem>();
		TYellowPageCitys tcity = Static.getInstance().getYellowPageCitys();
		int length = tcity.tYellowPageCitys.size();
		for (int i = 0; i < length; i++) {
			TItem item = tcity.tYellowPageCitys.elementAt(i);
			if(item.level.equals("3") && item.parent_id.equals(id)){//三级和父类id相同
				citys_level3.add(item);
			}
		}
		return citys_level3;
	}
	
	
	/**
	 * 获取子分类列表 
	 * @return
	 */
	public static Vector<TSubitem> getSubItem(App app){
		// Returns the current item's own subitem Vector rather than a copy, so edits by the caller
		// change that item; an empty vector gives null. Near_S_Activity.gettItem() must return an
		// item whose tSubitems is non-null.
		TItem item = Near_S_Activity.gettItem();
		if(!item.tSubitems.isEmpty()){
			return item.tSubitems;
		}
		return null;
	}
	
	/**
	 * 获取自动刷新时间间隔 
	 * @return
	 */
	public static List<Map<String, String>> getintervalS(){
		// Each id is the interval in minutes matching its label, for example 120 for 2小时 and 360
		// for 6小时.
		String[] style = {"15","30","60","120","180","240","300","360"};
		String[] style2 = {"15分钟","30分钟","1小时","2小时","3小时","4小时","5小时","6小时"};
		List<Map<String, String>> styles = new ArrayList<Map<String, String>>();
		for (int i = 0; i < style.length; i++) {
			Map<String, String> map= new HashMap<String, String>();
			map.put("id", style[i]);
			map.put("value", style2[i]);
			styles.add(map);
		}
		return styles;
	}
	

}
