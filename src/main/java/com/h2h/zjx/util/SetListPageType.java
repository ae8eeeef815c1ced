/*
 * Routes a selected category and a Chinese subcategory label to a numeric list-page type, written
 * into the static ListPageType field of one of five list-page activity classes. Either dispatch
 * method picks a per-category mapper by the number 1 to 5, and that mapper compares the label
 * against fixed strings. Both dispatchers and all five mappers are static, so the last value
 * written is what any later reader of that ListPageType field sees. The class also holds static
 * selection fields and label arrays.
 */
package com.h2h.zjx.util;

import com.h2h.zjx.ui.Near_Friend_ListPage_Activity;
import com.h2h.zjx.ui.Near_House_ListPage_Activity;
import com.h2h.zjx.ui.Near_Job_ListPage_Activity;
import com.h2h.zjx.ui.Near_Market_ListPage_Activity;
import com.h2h.zjx.ui.Near_Ticket_ListPage_Activity;

public class SetListPageType {
	
	public static  String cityID="";
	public static  String industryName="";
	public static  String industryId="";
	public static  String industryIndex="";
	public static  String typeid1 = "";
	public static  String industrySubId="";
	public static String industrySubIndex="";
	/**
	 * Position in this array does not match the case numbers used by the dispatch methods below.
	 * Index 2 holds 婚恋交友, but case 3 goes to tickets and case 4 to the friends mapper, so find a
	 * category's number from the switch, not from here.
	 */
	public static String[] industrys={"人才招聘","房屋出租","婚恋交友","票务卡务","跳蚤市场"};
	public static String[] commonindustrys ={"便民服务","妈咪宝贝","幸福婚嫁","教育培训","车辆买卖","商旅服务"};
	/**
	 * Only set_ListPage_childType writes this field. setNear_ListPage_childType takes a parameter
	 * of the same name that hides it, so calling that method leaves this value as it was.
	 */
	public static int indestryID = 0;
	
	/**
	 * Hands childName to the mapper for indestryID without recording the id. Ids outside 1 to 5
	 * match no case and nothing changes. For a matched id, a null childName throws a
	 * NullPointerException, because each mapper calls childName.equals.
	 */
	public static void setNear_ListPage_childType(int indestryID, String childName){
		
		switch (indestryID) {
		case 1://人才招聘 
			setchildTypeBychildNamerencaizhaopin(childName);
			break;
		case 2://房产信息
			setchildTypeBychildNamefangchanxinxi(childName);
			break;
		case 3://票务卡务
			setchildTypeBychildNamepiaowukawu(childName);
			break;
		case 4://婚恋交友
			setchildTypeBychildNamehunlianjiaoyou(childName);
			break;
		case 5://跳蚤市场
			setchildTypeBychildNametiaozaoshichang(childName);
			break;
		}
		
	}
	
	/**
	 * Stores the id in the static indestryID before switching, so an unmatched id such as 7 is
	 * still recorded even though no ListPageType changes. Otherwise this behaves the same as
	 * setNear_ListPage_childType.
	 */
	public static void set_ListPage_childType(int indestryId, String childName){
		
		indestryID = indestryId;
		switch (indestryId) {
		case 1://人才招聘 
			setchildTypeBychildNamerencaizhaopin(childName);
			break;
		case 2://房产信息
			setchildTypeBychildNamefangchanxinxi(childName);
			break;
		case 3://票务卡务
			setchildTypeBychildNamepiaowukawu(childName);
			break;
		case 4://婚恋交友
			setchildTypeBychildNamehunlianjiaoyou(childName);
			break;
		case 5://跳蚤市场
			setchildTypeBychildNametiaozaoshichang(childName);
			break;
		}
		
	}
	/**
	 * Matches the whole label exactly, case and slashes included, and assigns the first hit. A
	 * label with no match leaves Near_Job_ListPage_Activity.ListPageType at its earlier value. The
	 * numbers do not follow branch order: 10 is never assigned, and 市场营销/公关媒介 gets 15 between 9
	 * and 11. For example, "法律" runs through every test and ends at 21.
	 */
	public static void setchildTypeBychildNamerencaizhaopin(
			String childName) {
		if (childName.equals("销售/客服")) {
			Near_Job_ListPage_Activity.ListPageType = 1;
		} else if	(childName.equals("人事/行政/后勤")) {
			Near_Job_ListPage_Activity.ListPageType = 2;
		} else if	(childName.equals("酒店/餐饮/娱乐/休闲")) {
			Near_Job_ListPage_Activity.ListPageType = 3;
		} else if	(childName.equals("美容/美发/保健/健身")) {
			Near_Job_ListPage_Activity.ListPageType = 4;
		} else if	(childName.equals("生产/制造")) {
			Near_Job_ListPage_Activity.ListPageType = 5;
		} else if	(childName.equals("零售/促销")) {
			Near_Job_ListPage_Activity.ListPageType = 6;
		} else if	(childName.equals("家政")) {
			Near_Job_ListPage_Activity.ListPageType = 7;
		} else if	(childName.equals("司机")) {
			Near_Job_ListPage_Activity.ListPageType = 8;
		} else if	(childName.equals("媒体/影视/文化")) {
			Near_Job_ListPage_Activity.ListPageType = 9;
		} else if	(childName.equals("市场营销/公关媒介")) {
			Near_Job_ListPage_Activity.ListPageType = 15;
		} else if	(childName.equals("编辑/出版/印刷")) {
			Near_Job_ListPage_Activity.ListPageType = 11;
		} else if	(childName.equals("财务/审计/统计")) {
			Near_Job_ListPage_Activity.ListPageType = 12;
		} else if	(childName.equals("金融/银行/证券/投资/保险")) {
			Near_Job_ListPage_Activity.ListPageType = 13;
		} else if	(childName.equals("仓储/物流/贸易/采购")) {
			Near_Job_ListPage_Activity.ListPageType = 14;
		} else if	(childName.equals("医疗/制药/生物")) {
			Near_Job_ListPage_Activity.ListPageType = 16;
		} else if	(childName.equals("广告/设计/咨询")) {
			Near_Job_ListPage_Activity.ListPageType = 17;
		} else if	(childName.equals("建筑/房产/装修/物业")) {
			Near_Job_ListPage_Activity.ListPageType = 18;
		} else if	(childName.equals("计算机/网络/通信")) {
			Near_Job_ListPage_Activity.ListPageType = 19;
		} else if	(childName.equals("教育培训")) {
			Near_Job_ListPage_Activity.ListPageType = 20;
		} else if	(childName.equals("法律")) {
			Near_Job_ListPage_Activity.ListPageType = 21;
		}
	}
	/**
	 * Exact-match mapping into Near_House_ListPage_Activity.ListPageType, with unmatched labels
	 * leaving it unchanged. 12 is never assigned, so 超市/百货 gives 11 and the next label gives 13.
	 * The last two labels contain a space in place of a slash, and a caller must pass that exact
	 * spacing. "厂房/仓库/土地" would match nothing.
	 */
	public static void setchildTypeBychildNamefangchanxinxi(
            String childName) {
		if (childName.equals("房屋出租")) {
			Near_House_ListPage_Activity.ListPageType = 1;
		} else if  (childName.equals("房屋合租")) {
			Near_House_ListPage_Activity.ListPageType = 2;
		} else if  (childName.equals("房屋求租")) {
			Near_House_ListPage_Activity.ListPageType = 3;
		} else if  (childName.equals("短租房/日租房")) {
			Near_House_ListPage_Activity.ListPageType = 4;
		} else if  (childName.equals("二手房买卖")) {
			Near_House_ListPage_Activity.ListPageType = 5;
		} else if  (childName.equals("餐饮/酒楼")) {
			Near_House_ListPage_Activity.ListPageType = 6;
		} else if  (childName.equals("临街店面/底商")) {
			Near_House_ListPage_Activity.ListPageType = 7;
		} else if  (childName.equals("娱乐/美容美发")) {
			Near_House_ListPage_Activity.ListPageType = 8;
		} else if  (childName.equals("合租/合营")) {
			Near_House_ListPage_Activity.ListPageType = 9;
		} else if  (childName.equals("商城/柜台/档口")) {
			Near_House_ListPage_Activity.ListPageType = 10;
		} else if  (childName.equals("超市/百货")) {
			Near_House_ListPage_Activity.ListPageType = 11;
		} else if  (childName.equals("写字楼 商住办公")) {
			Near_House_ListPage_Activity.ListPageType = 13;
		} else if  (childName.equals("厂房 仓库 土地")) {
			Near_House_ListPage_Activity.ListPageType = 14;
		}
	}
	/**
	 * Four labels map to 1 through 4 in Near_Friend_ListPage_Activity.ListPageType. Any other
	 * label changes nothing.
	 */
	public static void setchildTypeBychildNamehunlianjiaoyou(
            String childName) {
		if (childName.equals("男士征婚")) {
			Near_Friend_ListPage_Activity.ListPageType = 1;
		} else if (childName.equals("女士征婚")) {
			Near_Friend_ListPage_Activity.ListPageType = 2;
		} else if (childName.equals("找男友")) {
			Near_Friend_ListPage_Activity.ListPageType = 3;
		} else if (childName.equals("找女友")) {
			Near_Friend_ListPage_Activity.ListPageType = 4;
		}
	}
	/**
	 * Five labels map to 1 through 5 in Near_Ticket_ListPage_Activity.ListPageType in branch
	 * order, so "门票" gives 3. Unmatched labels keep the earlier value.
	 */
	public static void setchildTypeBychildNamepiaowukawu(
            String childName) {
		if (childName.equals("特价机票")) {
			Near_Ticket_ListPage_Activity.ListPageType = 1;
		} else if (childName.equals("消费卡")) {
			Near_Ticket_ListPage_Activity.ListPageType = 2;
		} else if (childName.equals("门票")) {
			Near_Ticket_ListPage_Activity.ListPageType = 3;
		} else if (childName.equals("购物券")) {
			Near_Ticket_ListPage_Activity.ListPageType = 4;
		} else if (childName.equals("其它票务卡务")) {
			Near_Ticket_ListPage_Activity.ListPageType = 5;
		}
	}
	/**
	 * Twenty-two labels map to 1 through 22 in Near_Market_ListPage_Activity.ListPageType,
	 * strictly in branch order with no gaps. For example, "乐器" is the thirteenth test and gives
	 * 13. An unmatched label leaves the field unchanged, and a new entry should take the next free
	 * number.
	 */
	public static void setchildTypeBychildNametiaozaoshichang(
            String childName) {
		if (childName.equals("二手家电")) {
			Near_Market_ListPage_Activity.ListPageType = 1;
		} else if (childName.equals("办公用品/设备")) {
			Near_Market_ListPage_Activity.ListPageType = 2;
		} else if (childName.equals("手机/配件/号码")) {
			Near_Market_ListPage_Activity.ListPageType = 3;
		} else if (childName.equals("二手笔记本")) {
			Near_Market_ListPage_Activity.ListPageType = 4;
		} else if (childName.equals("数码产品")) {
			Near_Market_ListPage_Activity.ListPageType = 5;
		} else if (childName.equals("艺术品/收藏品")) {
			Near_Market_ListPage_Activity.ListPageType = 6;
		} else if (childName.equals("电脑配件/周边")) {
			Near_Market_ListPage_Activity.ListPageType = 7;
		} else if (childName.equals("服装/饰品")) {
			Near_Market_ListPage_Activity.ListPageType = 8;
		} else if (childName.equals("二手台式机")) {
			Near_Market_ListPage_Activity.ListPageType = 9;
		} else if (childName.equals("图书/音像/软件")) {
			Near_Market_ListPage_Activity.ListPageType = 10;
		} else if (childName.equals("化妆品/保健品")) {
			Near_Market_ListPage_Activity.ListPageType = 11;
		} else if (childName.equals("文体/运动/麻将桌")) {
			Near_Market_ListPage_Activity.ListPageType = 12;
		} else if (childName.equals("乐器")) {
			Near_Market_ListPage_Activity.ListPageType = 13;
		} else if (childName.equals("玩具/模型/游戏机")) {
			Near_Market_ListPage_Activity.ListPageType = 14;
		} else if (childName.equals("家具/家居/家饰")) {
			Near_Market_ListPage_Activity.ListPageType = 15;
		} else if (childName.equals("母婴/儿童用品")) {
			Near_Market_ListPage_Activity.ListPageType = 16;
		} else if (childName.equals("建材")) {
			Near_Market_ListPage_Activity.ListPageType = 17;
		} else if (childName.equals("二手设备")) {
			Near_Market_ListPage_Activity.ListPageType = 18;
		} else if (childName.equals("二手汽车买卖")) {
			Near_Market_ListPage_Activity.ListPageType = 19;
		} else if (childName.equals("摩托车")) {
			Near_Market_ListPage_Activity.ListPageType = 20;
		} else if (childName.equals("电动车")) {
			Near_Market_ListPage_Activity.ListPageType = 21;
		} else if (childName.equals("自行车")) {
			Near_Market_ListPage_Activity.ListPageType = 22;
		}
	}
	
}
