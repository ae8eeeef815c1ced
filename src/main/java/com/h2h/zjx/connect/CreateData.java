/*
 * Builds SOAP 1.1 request bodies as plain strings for a set of remote operations. Each public
 * method passes a fixed operation name and its parameters, as name/value pairs in argument order,
 * to the private soap helper. That helper writes the XML declaration, the envelope with its xsi,
 * xsd and soap namespace declarations, an element named after the operation, and one child element
 * per pair. No fields are kept, so each result depends only on the arguments of that call.
 */
package com.h2h.zjx.connect;

/**
 * 生成SOAP 1.1请求报文（soap:Envelope/soap:Body）。
 * 方法元素以SOAPAction的最后一段命名，每个参数生成一个同名子元素，内容做XML转义，null生成空元素。
 * 列表报文中页码为"<page>N</page>"，最后的时间参数原样写入"<addtime>…</addtime>"。
 */
public class CreateData {

	/** 房产列表 */
	public static String GetHouseList(String typeid1, String typeid2, String cityId, String district,
			String street, String x, String y, String amount, String price, String source,
			String supply_demand, String page, String addtime) {
		// Child elements come out in exactly the order of the pairs here, so this request starts
		// with typeid1 and ends with page then addtime, as do the other list requests.
		return soap("GetHouseList", "typeid1", typeid1, "typeid2", typeid2, "cityId", cityId,
				"district", district, "street", street, "x", x, "y", y, "amount", amount,
				"price", price, "source", source, "supply_demand", supply_demand, "page", page,
				"addtime", addtime);
	}

	/** 票务卡务列表 */
	public static String GetTicketList(String typeid1, String typeid2, String cityId, String district,
			String street, String status, String priceStart, String priceEnd, String timeStart,
			String page, String addtime) {
		// Keeps the same leading location fields as the house list but filters by status, a price
		// range and a start time in place of amount, price and source.
		return soap("GetTicketList", "typeid1", typeid1, "typeid2", typeid2, "cityId", cityId,
				"district", district, "street", street, "status", status, "priceStart", priceStart,
				"priceEnd", priceEnd, "timeStart", timeStart, "page", page, "addtime", addtime);
	}

	/** 婚恋交友列表 */
	public static String GetFriendList(String typeid1, String typeid2, String cityId, String district,
			String street, String sex, String age, String stature, String degree, String income,
			String marriage, String housing, String homeplace, String interest, String page,
			String addtime) {
		// Adds nine profile filters, from sex to interest, between the location fields and page.
		return soap("GetFriendList", "typeid1", typeid1, "typeid2", typeid2, "cityId", cityId,
				"district", district, "street", street, "sex", sex, "age", age, "stature", stature,
				"degree", degree, "income", income, "marriage", marriage, "housing", housing,
				"homeplace", homeplace, "interest", interest, "page", page, "addtime", addtime);
	}

	/** 跳蚤市场列表 */
	public static String GetMarketList(String typeid1, String typeid2, String cityId, String district,
			String street, String price, String looks, String source, String supply_demand,
			String invoice, String page, String addtime) {
		return soap("GetMarketList", "typeid1", typeid1, "typeid2", typeid2, "cityId", cityId,
				"district", district, "street", street, "price", price, "looks", looks,
				"source", source, "supply_demand", supply_demand, "invoice", invoice, "page", page,
				"addtime", addtime);
	}

	/** 信息详情 */
	public static String GetUltimatePage(String industryId, String typeid1, String id) {
		// The Java name and the operation differ: this sends a GetPage element, not
		// GetUltimatePage, carrying industryId, typeid1 and id.
		return soap("GetPage", "industryId", industryId, "typeid1", typeid1, "id", id);
	}

	/** 广告 */
	public static String GetAdvert(String cityId, String type) {
		return soap("GetAdvert", "cityId", cityId, "type", type);
	}

	/** 登录 */
	public static String GetLogin(String username, String password) {
		// Several wrappers send an operation name without their Get prefix, Login here as well as
		// Register, IsResume and DeleteInfo; the password is placed in the body as given apart
		// from XML escaping, so "a<b" is sent as "a&lt;b".
		return soap("Login", "username", username, "password", password);
	}

	/** 注册 */
	public static String GetRegister(String username, String password, String email, String cityId) {
		return soap("Register", "username", username, "password", password, "email", email,
				"cityId", cityId);
	}

	/** 意见反馈 */
	public static String GetUserFeedBack(String loginUser, String contents, String tel, String cityId) {
		return soap("UserFeedBack", "loginUser", loginUser, "contents", contents, "tel", tel,
				"cityId", cityId);
	}

	/** 用户数据同步 */
	public static String GetUserSynchronous(String loginUser, String defaultUser) {
		return soap("UserSynchronous", "loginUser", loginUser, "defaultUser", defaultUser);
	}

	/** 服务器端收藏 */
	public static String GetCollect(String loginUser) {
		return soap("GetCollect", "loginUser", loginUser);
	}

	/** 删除信息或收藏 */
	public static String GetDeleteInfo(String loginUser, String typeid, String id) {
		return soap("DeleteInfo", "loginUser", loginUser, "typeid", typeid, "id", id);
	}

	/** 已发布的信息 */
	public static String GetINFOUSER(String loginUser) {
		return soap("GetINFOUSER", "loginUser", loginUser);
	}

	/** 审核中的信息 */
	public static String GetInfoByAduit(String loginUser) {
		return soap("GetInfoByAduit", "loginUser", loginUser);
	}

	/** 未通过的信息 */
	public static String GetReason(String loginUser) {
		return soap("GetReason", "loginUser", loginUser);
	}

	/** 是否有简历 */
	public static String GetIsResume(String loginUser) {
		return soap("IsResume", "loginUser", loginUser);
	}

	/** 取简历 */
	public static String GetResume(String loginUser, String cityId) {
		return soap("GetResume", "loginUser", loginUser, "cityId", cityId);
	}

	/** 保存简历 */
	public static String GetEditResume(String loginUser, String cityId, String resumeName,
			String basicName, String birthday, String sex, String workingYear, String degree,
			String major, String selectJob, String salary, String workStyle, String tel,
			String eMail, String workExperience) {
		// Fifteen parameters each become their own element in this order; eMail keeps its
		// mixed-case spelling because names are copied verbatim into the tags.
		return soap("EditResume", "loginUser", loginUser, "cityId", cityId, "resumeName", resumeName,
				"basicName", basicName, "birthday", birthday, "sex", sex, "workingYear", workingYear,
				"degree", degree, "major", major, "selectJob", selectJob, "salary", salary,
				"workStyle", workStyle, "tel", tel, "eMail", eMail, "workExperience", workExperience);
	}

	/** 发布房产信息 */
	public static String GetInsertHouse(String typeId, String typeId2, String loginUser, String cityId,
			String district, String streetId, String title, String source, String areaAddress,
			String amount, String area, String floor, String price, String houseType, String setting,
			String fitment, String contents, String contact, String busline, String subwayline,
			String tel, String EMail, String QQ_MSN, String resideData, String supply_demand,
			String houseAge, String image, String isShow, String mode, String FACE, String MIN_DAYS,
			String sex) {
		// Element names keep the exact case given here, such as EMail, QQ_MSN, FACE and MIN_DAYS,
		// since the helper copies them into the XML unchanged; renaming any string changes the
		// element the server receives.
		return soap("InsertHouse", "typeId", typeId, "typeId2", typeId2, "loginUser", loginUser,
				"cityId", cityId, "district", district, "streetId", streetId, "title", title,
				"source", source, "areaAddress", areaAddress, "amount", amount, "area", area,
				"floor", floor, "price", price, "houseType", houseType, "setting", setting,
				"fitment", fitment, "contents", contents, "contact", contact, "busline", busline,
				"subwayline", subwayline, "tel", tel, "EMail", EMail, "QQ_MSN", QQ_MSN,
				"resideData", resideData, "supply_demand", supply_demand, "houseAge", houseAge,
				"image", image, "isShow", isShow, "mode", mode, "FACE", FACE, "MIN_DAYS", MIN_DAYS,
				"sex", sex);
	}

	/** 修改房产信息 */
	public static String GetEditHouse(String subid, String loginUser, String typeId, String typeId2,
			String district, String streetId, String title, String source, String areaAddress,
			String amount, String area, String floor, String price, String houseType, String setting,
			String fitment, String contents, String contact, String tel, String EMail, String QQ_MSN,
			String resideData, String houseAge, String image, String isShow, String mode, String FACE,
			String busline, String subwayline, String supply_demand, String MIN_DAYS, String sex) {
		// The edit request starts with subid, has no cityId, and orders its fields differently
		// from InsertHouse, with busline and subwayline near the end; the helper emits pairs as
		// listed, so reordering them here changes the XML.
		return soap("EditHouse", "subid", subid, "loginUser", loginUser, "typeId", typeId,
				"typeId2", typeId2, "district", district, "streetId", streetId, "title", title,
				"source", source, "areaAddress", areaAddress, "amount", amount, "area", area,
				"floor", floor, "price", price, "houseType", houseType, "setting", setting,
				"fitment", fitment, "contents", contents, "contact", contact, "tel", tel,
				"EMail", EMail, "QQ_MSN", QQ_MSN, "resideData", resideData, "houseAge", houseAge,
				"image", image, "isShow", isShow, "mode", mode, "FACE", FACE, "busline", busline,
				"subwayline", subwayline, "supply_demand", supply_demand, "MIN_DAYS", MIN_DAYS,
				"sex", sex);
	}

	/** 发布票务卡务信息 */
	public static String GetInsertTicket(String typeId, String typeId2, String loginUser,
			String cityId, String district, String streetId, String title, String source,
			String price, String contents, String contact, String tel, String EMail, String QQ_MSN,
			String supply_demand, String image, String isShow) {
		return soap("InsertTicket", "typeId", typeId, "typeId2", typeId2, "loginUser", loginUser,
				"cityId", cityId, "district", district, "streetId", streetId, "title", title,
				"source", source, "price", price, "contents", contents, "contact", contact,
				"tel", tel, "EMail", EMail, "QQ_MSN", QQ_MSN, "supply_demand", supply_demand,
				"image", image, "isShow", isShow);
	}

	/** 修改票务卡务信息 */
	public static String GetEditTicket(String subid, String typeId, String typeId2, String loginUser,
			String district, String streetId, String title, String source, String price,
			String contents, String contact, String tel, String EMail, String QQ_MSN,
			String supply_demand, String image, String isShow) {
		// Here loginUser comes after typeId2 rather than first, and cityId is absent, as in the
		// other edit requests.
		return soap("EditTicket", "subid", subid, "typeId", typeId, "typeId2", typeId2,
				"loginUser", loginUser, "district", district, "streetId", streetId, "title", title,
				"source", source, "price", price, "contents", contents, "contact", contact,
				"tel", tel, "EMail", EMail, "QQ_MSN", QQ_MSN, "supply_demand", supply_demand,
				"image", image, "isShow", isShow);
	}

	/** 发布跳蚤市场信息 */
	public static String GetInsertMarket(String typeId, String typeId2, String loginUser,
			String cityId, String district, String streetId, String title, String source,
			String price, String contents, String contact, String tel, String EMail, String QQ_MSN,
			String supply_demand, String image, String isShow, String looks, String invoice,
			String AFTER_SERVICE) {
		// Uses the ticket insert fields in the same order and appends looks, invoice and
		// AFTER_SERVICE at the end.
		return soap("InsertMarket", "typeId", typeId, "typeId2", typeId2, "loginUser", loginUser,
				"cityId", cityId, "district", district, "streetId", streetId, "title", title,
				"source", source, "price", price, "contents", contents, "contact", contact,
				"tel", tel, "EMail", EMail, "QQ_MSN", QQ_MSN, "supply_demand", supply_demand,
				"image", image, "isShow", isShow, "looks", looks, "invoice", invoice,
				"AFTER_SERVICE", AFTER_SERVICE);
	}

	/** 修改跳蚤市场信息 */
	public static String GetEditMarket(String subid, String typeId, String typeId2, String loginUser,
			String district, String streetId, String title, String source, String price,
			String contents, String contact, String tel, String EMail, String QQ_MSN,
			String supply_demand, String image, String isShow, String looks, String invoice,
			String AFTER_SERVICE) {
		return soap("EditMarket", "subid", subid, "typeId", typeId, "typeId2", typeId2,
				"loginUser", loginUser, "district", district, "streetId", streetId, "title", title,
				"source", source, "price", price, "contents", contents, "contact", contact,
				"tel", tel, "EMail", EMail, "QQ_MSN", QQ_MSN, "supply_demand", supply_demand,
				"image", image, "isShow", isShow, "looks", looks, "invoice", invoice,
				"AFTER_SERVICE", AFTER_SERVICE);
	}

	/** 上传图片（Base64） */
	public static String GetUpLoadImage1(String image, String fileName) {
		// The image string is inserted as element text; Base64 output uses only letters, digits,
		// "+", "/" and "=", none of which the escaping touches, so it arrives unchanged.
		return soap("UpLoadImage", "image", image, "fileName", fileName);
	}

	/**
	 * 拼装报文。nameValues为"参数名, 参数值"交替排列。
	 */
	private static String soap(String method, String... nameValues) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// The three namespace declarations sit on the envelope only; the operation element written
		// next carries no xmlns attribute of its own.
		sb.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append("<").append(method).append(">");
		// nameValues must hold an even number of entries: with an odd count the last name has no
		// value and nameValues[i + 1] throws ArrayIndexOutOfBoundsException; with no entries the
		// operation element is written empty.
		for (int i = 0; i < nameValues.length; i += 2) {
			// A null value becomes an empty element, so passing null for addtime yields
			// "<addtime></addtime>".
			String value = nameValues[i + 1] == null ? "" : nameValues[i + 1];
			// Parameter names go into the tags without escaping, so each must already be a valid
			// XML element name.
			sb.append("<").append(nameValues[i]).append(">");
			// The ampersand is replaced first so the entities added by the next two replacements
			// are not escaped again; "a<b&c" becomes "a&lt;b&amp;c", whereas replacing "<" first
			// would give "a&amp;lt;b&amp;c".
			sb.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			sb.append("</").append(nameValues[i]).append(">");
		}
		sb.append("</").append(method).append(">");
		sb.append("</soap:Body></soap:Envelope>");
		// The result is the whole request on one line, with no whitespace between elements.
		return sb.toString();
	}
}
