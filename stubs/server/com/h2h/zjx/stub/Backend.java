// Stand-in for the app's backend, for tests and the start command (not the real service).
package com.h2h.zjx.stub;

import com.h2h.zjx.util.Filter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Stand-in for the app's backend (not the real service): the in-memory state (users, feedback,
 * postings, jobs, companies, adverts, favourites, resumes, images) and the answer of every endpoint
 * the app calls, computed from that state and the request. Seeded from stubs/server/seed.xml.
 * Codes and names come from the app's assets (Catalog) and option lists (util.Filter).
 */
class Backend {
	static final int PAGE_SIZE = 10;
	static final String IMG = "http://img.example/img/";
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	/** state codes: 0 under review, 1 published, 2 rejected */
	private static final String[] STATES = {"审核中", "已发布", "未通过"};

	/** A posting (industry 2-5), job (1) or company (6 and up); also used for adverts. */
	static class Rec {
		int id, industry;
		String owner = "", state = "1", reason = "";
		long time;
		final Map<String, String> f = new LinkedHashMap<String, String>();
	}

	static class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	/** Detail (GetPage, zp-m-, m-) and list row tags: "TAG=source"; a source in upper case is computed. */
	private static final String PROOF = "PROOF_IDCARD,PROOF_EMAIL,PROOF_TEL,PROOF_LICENSE,";
	private static final String[] DETAIL = {null,
			"recruitId=ID,title,refreshTime=TIME,cityId=PLACE,companyName=company,mobileCheck,emailCheck,idcardCheck,"
					+ "reasonCheck,indutry,nature,scale,salary,degree,num,workingYear,workStyle,contents,contact,tel,email",
			"ID,TITLE=title,CONTENTS=contents,CITY,DISTRICT,STREET,TYPE_FIRST,TYPE_SECOND," + PROOF
					+ "FASE=FACE,MIN_DAYS,SEX=sex,MODE=mode,PRICE=price,ROOM=amount,TYPE=houseType,AREA=area,houseAge,"
					+ "FLOOR=floor,HOUSE_ADDRESS=areaAddress,BUS_LINE=busline,SUBWAY=subwayline,SETTING=setting,"
					+ "FITMENT=fitment,RESIDE_DATE=resideData,IMG,CONTACT=contact,TEL=tel,EMAIL=EMail,IM=QQ_MSN,"
					+ "SOURCE=source,SUPPLY_DEMAND=supply_demand,TIME,LONGITUDE,LATITUDE,TYPEID1=typeId,TYPEID2=typeId2",
			"ID,TITLE=title,CONTENTS=contents,CITY,DISTRICT,STREET," + PROOF + "PRICE=price,ORIGINAL=original,NUM=num,"
					+ "VENUES=venues,ADDRESS=address,IMG,CONTACT=contact,TEL=tel,EMAIL=EMail,IM=QQ_MSN,SOURCE=source,"
					+ "SUPPLY_DEMAND=supply_demand,TIME,LONGITUDE,LATITUDE,TYPE_FIRST,TYPE_SECOND,TYPEID1=typeId,TYPEID2=typeId2",
			"ID,TITLE=title,CONTENTS=contents,SOURCE=source,CITY,DISTRICT,STREET," + PROOF + "PRICE=income,SEX=sex,AGE=age,"
					+ "STATURE=stature,MARRIAGE=marriage,DEMAND=demand,HOMEPLACE=homeplace,CONTACT=contact,AGENCY=agency,"
					+ "INDUSTRY=trade,DEGREE=degree,HOUSING=housing,INTEREST=interest,IMG,TEL=tel,EMAIL=EMail,IM=QQ_MSN,TIME,"
					+ "LONGITUDE,LATITUDE",
			"ID,TITLE=title,CONTENTS=contents,QUALITY=looks,CITY,DISTRICT,STREET," + PROOF + "PRICE=price,INVOICE=invoice,"
					+ "IMG,CONTACT=contact,TEL=tel,EMAIL=EMail,IM=QQ_MSN,SOURCE=source,SUPPLY_DEMAND=supply_demand,TIME,"
					+ "LONGITUDE,LATITUDE,TYPE_FIRST,TYPE_SECOND,AFTER_SERVICE,TYPEID1=typeId,TYPEID2=typeId2"};
	private static final String SHOP = "companyId=ID,userId=owner,name,simpleName,description,discountDesc,environDesc,"
			+ "priceDesc,productDesc,remindDesc,companyLogo=LOGO,scale,type=TYPE_FIRST,labels=tags,title,phone,"
			+ "category=TYPE_FIRST,city=CITY,area=DISTRICT,shopDomain,address,busLine,linkMan,msn,qq,EMAIL,Auth,photo=IMG,"
			+ "signMap=SIGNMAP,PROOFIDCARD=PROOF_IDCARD,PROOFEMAIL=PROOF_EMAIL,PROOFTEL=PROOF_TEL,PROOFLICENSE=PROOF_LICENSE";
	private static final String[] ROW = {null,
			"recruitId=ID,title,refreshTime=TIME,cityId=PLACE,companyName=company,salary,companyLogo=LOGO",
			"ID,TITLE=title,CITY,DISTRICT,STREET,TYPE_FIRST,TYPE_SECOND,ROOM_TYPE=amount,PRICE=price,AREA=area,"
					+ "SOURCE=source,SUPPLY=supply_demand,IMG=IMG1,TIME,TEL=tel",
			"ID,TITLE=title,CITY,DISTRICT,STREET,TYPE_FIRST,TYPE_SECOND,PRICE=price,SOURCE=source,SUPPLY=supply_demand,"
					+ "IMG=IMG1,TIME,TEL=tel",
			"ID,TITLE=title,CITY,DISTRICT,STREET,TYPE_FIRST,SEX=sex,AGE=age,STATURE=stature,MARRIAGE=marriage,IMG=IMG1,TIME,"
					+ "TEL=tel",
			"ID,TITLE=title,CITY,DISTRICT,STREET,TYPE_FIRST,TYPE_SECOND,PRICE=price,SOURCE=source,SUPPLY=supply_demand,"
					+ "IMG=IMG1,TIME,TEL=tel"};
	private static final String COMPANY_ROW = "companyId=ID,name,area=DISTRICT,title,phone,companyLogo=LOGO";
	/** jladd / jlalt URL markers, in order, and the resume field each one carries ("" = ignored) */
	private static final String[] MARKS = {"-rn-", "resumeName", "-n-", "name", "-b-", "birthday", "-s-", "sex",
			"-w-", "workingYear", "-d-", "degree", "-sb-", "selectJobId", "-idno-", "idNo", "-p-", "phone", "-e-", "email",
			"-ci-", "cityId", "-ciq-", "", "-nm-", "nowDomin", "-scid-", "selectCityId", "-sa-", "salary", "-wsty-",
			"workStyle", "-abi-", "ability"};

	final Catalog cat;
	final Map<Integer, Rec> recs = new LinkedHashMap<Integer, Rec>();
	final List<Rec> adverts = new ArrayList<Rec>();
	final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	final Map<String, List<Integer>> collects = new HashMap<String, List<Integer>>();
	final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	final Map<String, Map<String, String>> resumes = new LinkedHashMap<String, Map<String, String>>();
	final Map<String, Integer> syncs = new HashMap<String, Integer>();
	final Map<String, byte[]> images = new HashMap<String, byte[]>();
	/** seed places: cityId, districtId, streetId ("" for a district), longitude, latitude */
	final List<String[]> places = new ArrayList<String[]>();
	int nextId = 1001;
	int versionCode = 1;
	String versionName = "1.0";
	File updatePackage;

	Backend(Catalog cat, File seed) {
		this.cat = cat;
		Map<String, Rec> keys = new HashMap<String, Rec>();
		long now = System.currentTimeMillis();
		for (Element e : Catalog.elements(Catalog.read(seed))) {
			Map<String, String> a = Catalog.attrs(e);
			String tag = e.getTagName();
			if (tag.equals("user")) {
				addUser(a.get("name"), a.get("password"), a.get("email"), cat.cityId(a.get("city")));
			} else if (tag.equals("place")) {
				String city = cat.cityId(a.get("city"));
				String district = cat.areaId(a.get("district"), city);
				String street = a.containsKey("street") ? cat.areaId(a.get("street"), district) : "";
				places.add(new String[] {city, district, street, a.get("longitude"), a.get("latitude")});
			} else if (tag.equals("advert")) {
				Rec target = keys.get(a.getOrDefault("link", "").replace("@", ""));
				Rec ad = new Rec();
				ad.id = nextId++;
				ad.f.put("cityId", cat.cityId(a.get("city")));
				if (target != null) {
					ad.industry = target.industry;
					ad.f.put("typeid1", target.f.get("typeId") + "|" + cat.typeName(target.f.get("typeId")));
					ad.f.put("link", String.valueOf(target.id));
				} else {
					ad.industry = cat.industryByName(a.get("industry"));
					Catalog.Type item = cat.industries.get(ad.industry - 1).kids.get(0);
					ad.f.put("typeid1", item.code() + "|" + item.name());
					ad.f.put("link", "http://www.example/ad/" + ad.id + ".html");
					ad.f.put("text", a.getOrDefault("text", ""));
				}
				images.put("ad" + ad.id + ".jpg", png(480, 96, ad.id));
				adverts.add(ad);
			} else if (tag.equals("collect")) {
				Rec target = keys.get(a.get("link").replace("@", ""));
				collect(a.get("user")).add(target.id);
			} else {
				int industry = tag.equals("job") ? 1 : tag.equals("house") ? 2 : tag.equals("ticket") ? 3
						: tag.equals("friend") ? 4 : tag.equals("market") ? 5 : 0;
				Rec r = new Rec();
				r.id = nextId++;
				String key = a.remove("key");
				if (key != null) {
					keys.put(key, r);
				}
				Catalog.Type item = cat.item(industry, a.remove("type"));
				r.industry = item.industry;
				r.f.put("typeId", item.code());
				if (a.containsKey("subtype")) {
					r.f.put("typeId2", cat.kid(item, a.remove("subtype")).code());
				}
				String city = cat.cityId(a.remove("city"));
				r.f.put("cityId", city);
				if (a.containsKey("district")) {
					r.f.put("district", cat.areaId(a.remove("district"), city));
					if (a.containsKey("street")) {
						r.f.put("streetId", cat.areaId(a.remove("street"), r.f.get("district")));
					}
				}
				r.owner = a.containsKey("owner") ? a.remove("owner") : "";
				String state = a.containsKey("state") ? a.remove("state") : "published";
				r.state = state.equals("review") ? "0" : state.equals("rejected") ? "2" : "1";
				r.reason = a.containsKey("reason") ? a.remove("reason") : "";
				r.time = now - Integer.parseInt(a.containsKey("days") ? a.remove("days") : "0") * 86400000L
						- Integer.parseInt(a.containsKey("hours") ? a.remove("hours") : "0") * 3600000L - r.id * 1000L % 60000;
				int count = Integer.parseInt(a.containsKey("images") ? a.remove("images") : "0");
				StringBuffer urls = new StringBuffer();
				for (int i = 1; i <= count; i++) {
					String name = "p" + r.id + "_" + i + ".jpg";
					images.put(name, png(320, 240, r.id * 7 + i));
					urls.append(i > 1 ? "," : "").append(IMG).append(name);
				}
				r.f.put("image", urls.toString());
				if (r.industry == 1 || r.industry > 5) {
					images.put("logo" + r.id + ".jpg", png(60, 45, r.id));
				}
				for (Map.Entry<String, String> x : a.entrySet()) {
					r.f.put(x.getKey(), code(x.getKey(), x.getValue()));
				}
				recs.put(r.id, r);
			}
		}
	}

	Reply serve(String path, String query, String action, byte[] body) {
		if (path == null || path.isEmpty()) {
			path = "/";
		}
		if (path.endsWith(".asmx") && body.length > 0) {
			return soap(action, body);
		}
		return get(path, query == null ? "" : query);
	}

	// ---------------------------------------------------------------- SOAP (*.asmx)

	private Reply soap(String action, byte[] body) {
		Element method = null;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(body)).getDocumentElement();
			for (Element e : Catalog.elements(root)) {
				if (e.getTagName().endsWith("Body") && !Catalog.elements(e).isEmpty()) {
					method = Catalog.elements(e).get(0);
				}
			}
		} catch (Exception e) {
			return new Reply(400, "text/plain", "bad SOAP request".getBytes(StandardCharsets.UTF_8));
		}
		if (method == null) {
			return new Reply(400, "text/plain", "no SOAP body".getBytes(StandardCharsets.UTF_8));
		}
		String name = action == null ? "" : action.replace("\"", "").trim();
		name = name.isEmpty() ? local(method.getTagName()) : name.substring(name.lastIndexOf('/') + 1);
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (Element e : Catalog.elements(method)) {
			p.put(local(e.getTagName()), e.getTextContent());
		}
		String user = p.getOrDefault("loginUser", "");
		switch (name) {
		case "GetAdvert":
			return xml(adverts(p.get("cityId"), p.get("type")));
		case "GetHouseList":
			return xml(list(2, p));
		case "GetTicketList":
			return xml(list(3, p));
		case "GetFriendList":
			return xml(list(4, p));
		case "GetMarketList":
			return xml(list(5, p));
		case "GetPage":
			return xml(page(recs.get(number(p.get("id")))));
		case "Login":
			Map<String, String> u = users.get(p.getOrDefault("username", ""));
			return xml(u != null && u.get("password").equals(p.get("password")) ? result("登录成功")
					: error("用户名或密码错误"));
		case "Register":
			return xml(register(p.getOrDefault("username", ""), p.getOrDefault("password", ""), p.get("email"),
					p.get("cityId")));
		case "UserFeedBack":
			if (p.getOrDefault("contents", "").trim().isEmpty()) {
				return xml(error("反馈内容不能为空"));
			}
			feedback.add(p);
			return xml(result("提交成功，感谢您的反馈！"));
		case "UserSynchronous":
			if (user.isEmpty()) {
				return xml(error("请先登录"));
			}
			if (users.containsKey(user)) {
				users.get(user).put("device", p.getOrDefault("defaultUser", ""));
			}
			return xml("<R><RESULT>同步成功</RESULT><resultRegDesc>用户数据同步成功</resultRegDesc></R>");
		case "GetCollect":
			return xml(collection(user));
		case "DeleteInfo":
			return xml(delete(user, number(p.get("id"))));
		case "GetINFOUSER":
			return xml(mine(user, "1", error("未发布信息")));
		case "GetInfoByAduit":
			return xml(mine(user, "0", error("没有审核中信息")));
		case "GetReason":
			return xml(mine(user, "2", "<R><COUNT>0</COUNT></R>"));
		case "UpLoadImage":
			return xml(upload(p.getOrDefault("image", "")));
		case "InsertHouse":
			return xml(insert(2, p));
		case "InsertTicket":
			return xml(insert(3, p));
		case "InsertMarket":
			return xml(insert(5, p));
		case "EditHouse":
			return xml(edit(2, p));
		case "EditTicket":
			return xml(edit(3, p));
		case "EditMarket":
			return xml(edit(5, p));
		case "IsResume":
			return xml("<R><COUNT>" + (resumes.containsKey(user) ? 1 : 0) + "</COUNT></R>");
		case "GetResume":
			return resumes.containsKey(user) ? xml(resume(user)) : xml("<R><COUNT>0</COUNT></R>");
		case "EditResume":
			return xml(editResume(user, p));
		default:
			return new Reply(500, "text/plain", ("unknown method " + name).getBytes(StandardCharsets.UTF_8));
		}
	}

	private String register(String name, String password, String email, String cityId) {
		if (name.trim().isEmpty() || password.isEmpty()) {
			return error("用户名和密码不能为空");
		}
		if (users.containsKey(name)) {
			return error("用户名已存在");
		}
		addUser(name, password, email, cityId);
		return result("注册成功");
	}

	private void addUser(String name, String password, String email, String cityId) {
		Map<String, String> u = new HashMap<String, String>();
		u.put("id", String.valueOf(nextId++));
		u.put("password", password);
		u.put("email", email == null ? "" : email);
		u.put("cityId", cityId == null ? "" : cityId);
		users.put(name, u);
	}

	private String adverts(String cityId, String type) {
		StringBuilder x = new StringBuilder("<ADVERT>");
		for (Rec ad : adverts) {
			if (ad.f.get("cityId").equals(cityId) && (!isCode(type) || type.equals(String.valueOf(ad.industry)))) {
				x.append("<RECORD>");
				tag(x, "INDUSTRY", String.valueOf(ad.industry), false);
				tag(x, "TYPEID1", ad.f.get("typeid1"), false);
				tag(x, "INFOID", String.valueOf(ad.id), false);
				tag(x, "IMG", IMG + "ad" + ad.id + ".jpg", false);
				tag(x, "LINK", ad.f.get("link"), false);
				x.append("</RECORD>");
			}
		}
		return x.append("</ADVERT>").toString();
	}

	/** GetXxxList: published, shown postings of the industry matching every condition that is set. */
	private String list(int industry, Map<String, String> p) {
		long since = time(p.get("addtime"), "yyyy-MM-dd'T'HH:mm:ss");
		List<Rec> hits = new ArrayList<Rec>();
		for (Rec r : recs.values()) {
			if (r.industry == industry && r.state.equals("1") && !"1".equals(r.f.get("isShow")) && r.time > since
					&& matches(r, p)) {
				hits.add(r);
			}
		}
		return pageOf(hits, p.get("page"), ROW[industry], null);
	}

	private boolean matches(Rec r, Map<String, String> p) {
		for (Map.Entry<String, String> e : p.entrySet()) {
			String k = e.getKey(), v = e.getValue();
			if (v == null || v.isEmpty() || v.equals("-1")) {
				continue;
			}
			if (k.equals("cityId") || k.equals("district") || k.equals("street")) {
				String field = k.equals("street") ? "streetId" : k;
				if (isCode(v) && !v.equals(r.f.get(field))) {
					return false;
				}
			} else if (k.equals("typeid1")) {
				if (isCode(v) && !v.equals(r.f.get("typeId")) && !v.equals(r.f.get("typeId2"))) {
					return false;
				}
			} else if (k.equals("typeid2")) {
				// only a sub-type of the requested (or, unset, of the posting's) type filters
				Catalog.Type t = cat.types.get(v);
				String parent = isCode(p.get("typeid1")) ? p.get("typeid1") : r.f.get("typeId");
				if (t != null && t.up != null && t.up.code().equals(parent) && !v.equals(r.f.get("typeId2"))) {
					return false;
				}
			} else if (k.equals("price") || k.equals("priceStart") || k.equals("priceEnd")) {
				Matcher m = Pattern.compile("(\\d*)-(\\d*|Z)").matcher(v);
				double low = 0, high = Double.MAX_VALUE;
				if (k.equals("price") && m.matches()) {
					low = m.group(1).isEmpty() ? 0 : Double.parseDouble(m.group(1));
					high = m.group(2).isEmpty() || m.group(2).equals("Z") ? high : Double.parseDouble(m.group(2));
				} else if (k.equals("priceStart") && isCode(v)) {
					low = Double.parseDouble(v);
				} else if (k.equals("priceEnd") && isCode(v)) {
					high = Double.parseDouble(v);
				} else {
					continue;
				}
				Matcher n = Pattern.compile("\\d+(\\.\\d+)?").matcher(r.f.getOrDefault("price", ""));
				if (!n.find() || Double.parseDouble(n.group()) < low || Double.parseDouble(n.group()) > high) {
					return false;
				}
			} else {
				// an option code (status = source of a ticket); "不限" and unknown codes do not filter
				String field = k.equals("status") ? "source" : k;
				Map<String, String> o = options(field);
				if (o.containsKey(v) && !o.get(v).equals("不限") && !v.equals(r.f.get(field))) {
					return false;
				}
			}
		}
		return true;
	}

	/** One page of PAGE/RECORD rows; with wrap, one RECORD holding the rows as wrap elements. */
	private String pageOf(List<Rec> hits, String page, String spec, String wrap) {
		hits.sort((a, b) -> Long.compare(b.time, a.time));
		int n = number(page) > 0 ? number(page) : 1;
		StringBuilder x = new StringBuilder("<PAGE><pageNo>" + n + "</pageNo><pageSize>" + PAGE_SIZE
				+ "</pageSize><totalCount>" + hits.size() + "</totalCount>");
		x.append(wrap == null ? "" : "<RECORD>");
		for (int i = (n - 1) * PAGE_SIZE; i < hits.size() && i < n * PAGE_SIZE; i++) {
			String row = wrap == null ? "RECORD" : wrap;
			x.append("<").append(row).append(">");
			tags(x, hits.get(i), spec, true);
			x.append("</").append(row).append(">");
		}
		return x.append(wrap == null ? "" : "</RECORD>").append("</PAGE>").toString();
	}

	/** GetPage: one record by id, whatever its state. */
	private String page(Rec r) {
		if (r == null) {
			return "<INFO><ERROR>信息不存在或已删除</ERROR></INFO>";
		}
		if (r.industry == 1) {
			return detail("JOB", r, DETAIL[1]);
		}
		if (r.industry > 5) {
			return detail("SHOP", r, SHOP);
		}
		return detail("INFO", r, DETAIL[r.industry]);
	}

	private String detail(String root, Rec r, String spec) {
		StringBuilder x = new StringBuilder("<" + root + ">");
		tags(x, r, spec, false);
		return x.append("</").append(root).append(">").toString();
	}

	private String collection(String user) {
		StringBuilder x = new StringBuilder("<R>");
		int count = 0;
		for (Integer id : collect(user)) {
			Rec r = recs.get(id);
			if (r != null) {
				count++;
				x.append("<RECORD>");
				tag(x, "SUBID", String.valueOf(r.id), false);
				tag(x, "TITLE", title(r), false);
				tag(x, "TYPEID1", r.f.get("typeId") + "|" + cat.typeName(r.f.get("typeId")), false);
				tag(x, "INDUSTRY", cat.industryName(r.industry), false);
				x.append("</RECORD>");
			}
		}
		return x.append("<COUNT>").append(count).append("</COUNT></R>").toString();
	}

	/** GetINFOUSER / GetInfoByAduit / GetReason: the user's postings in one state. */
	private String mine(String user, String state, String empty) {
		StringBuilder x = new StringBuilder();
		int count = 0;
		for (Rec r : recs.values()) {
			if (!user.isEmpty() && r.owner.equals(user) && r.state.equals(state) && r.industry >= 2 && r.industry <= 5) {
				count++;
				String type = cat.typeName(r.f.get("typeId"));
				x.append("<RECORD>");
				tag(x, "SUBID", String.valueOf(r.id), false);
				tag(x, "TITLE", r.f.get("title"), false);
				tag(x, "TYPE_NAME", type + "|" + r.f.get("typeId"), false);
				tag(x, "TYPENAME", type, false);
				tag(x, "INDUSTRY", cat.industryName(r.industry), false);
				tag(x, "STATE", STATES[Integer.parseInt(r.state)], false);
				tag(x, "ADDTIME", format(r.time), false);
				tag(x, "TIME", format(r.time), false);
				tag(x, "REASON", r.reason, false);
				x.append("</RECORD>");
			}
		}
		return count == 0 ? empty : "<R><COUNT>" + count + "</COUNT>" + x + "</R>";
	}

	/** DeleteInfo: the user's own posting, else one of the user's favourites. */
	private String delete(String user, int id) {
		Rec r = recs.get(id);
		if (r != null && !user.isEmpty() && r.owner.equals(user)) {
			recs.remove(id);
			for (List<Integer> c : collects.values()) {
				c.remove(Integer.valueOf(id));
			}
			adverts.removeIf(ad -> ad.f.get("link").equals(String.valueOf(id)));
			return result("删除成功");
		}
		return collect(user).remove(Integer.valueOf(id)) ? result("删除成功") : error("删除失败，信息不存在");
	}

	private String upload(String base64) {
		byte[] data;
		try {
			data = Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			data = new byte[0];
		}
		if (data.length == 0) {
			return error("图片上传失败");
		}
		String name = "u" + nextId++ + ".jpg";
		images.put(name, data);
		return "<R><RESULT>上传成功</RESULT><IMAGE>" + IMG + name + "</IMAGE></R>";
	}

	/** Insert*: published at once, owned by loginUser. */
	private String insert(int industry, Map<String, String> p) {
		String user = p.getOrDefault("loginUser", "");
		if (user.isEmpty()) {
			return error("请先登录");
		}
		Rec r = new Rec();
		r.id = nextId++;
		r.industry = industry;
		r.owner = user;
		r.time = System.currentTimeMillis();
		r.f.putAll(p);
		r.f.remove("loginUser");
		recs.put(r.id, r);
		return result("发布成功");
	}

	/** Edit*: the owner's posting; null, "" and -1 keep the old value. */
	private String edit(int industry, Map<String, String> p) {
		Rec r = recs.get(number(p.get("subid")));
		String user = p.getOrDefault("loginUser", "");
		if (r == null || r.industry != industry || user.isEmpty() || !r.owner.equals(user)) {
			return error("信息不存在或无权修改");
		}
		for (Map.Entry<String, String> e : p.entrySet()) {
			String v = e.getValue();
			if (!e.getKey().equals("subid") && !e.getKey().equals("loginUser") && v != null && !v.isEmpty()
					&& !v.equals("-1")) {
				r.f.put(e.getKey(), v);
			}
		}
		r.state = "1";
		r.reason = "";
		return result("发布成功");
	}

	// ---------------------------------------------------------------- plain GET (and empty POST)

	private Reply get(String path, String query) {
		Matcher m;
		if (path.equals("/h2h.txt")) {
			return new Reply(200, "text/plain; charset=utf-8", "0".getBytes(StandardCharsets.UTF_8));
		}
		if (path.equals("/version.xml")) {
			return xml("<update><versionCode>" + versionCode + "</versionCode><versionName>" + esc(versionName)
					+ "</versionName><url>http://update.example/zjx.apk</url></update>");
		}
		if (path.equals("/zjx.apk")) {
			try {
				return new Reply(200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(updatePackage.toPath()));
			} catch (Exception e) {
				return notFound();
			}
		}
		if (path.equals("/RecentSite.aspx")) {
			return xml(recentSite(query));
		}
		if (path.startsWith("/img/")) {
			String name = path.substring(5);
			byte[] data = images.get(name);
			if (data == null && name.endsWith("b.jpg")) {
				data = images.get(name.substring(0, name.length() - 5) + ".jpg");
			}
			return data == null ? notFound() : new Reply(200, data[0] == (byte) 0x89 ? "image/png" : "image/jpeg", data);
		}
		if ((m = Pattern.compile("/ad/(\\d+)\\.html").matcher(path)).matches()) {
			for (Rec ad : adverts) {
				if (String.valueOf(ad.id).equals(m.group(1))) {
					return new Reply(200, "text/html; charset=utf-8", ("<html><body><p>" + esc(ad.f.get("text"))
							+ "</p></body></html>").getBytes(StandardCharsets.UTF_8));
				}
			}
			return notFound();
		}
		if ((m = Pattern.compile("/([^/]*)/zpqzlb/m-tlc-([^-]*)-a-([^-]*)-p-([^-]*)-t-.*?-slc-([^-]*)-s-([^-/]*)")
				.matcher(path)).find()) {
			return xml(jobs(m.group(1), m.group(2), m.group(3), m.group(4), m.group(5), m.group(6)));
		}
		if ((m = Pattern.compile("zp-m-(\\d+)$").matcher(path)).find()) {
			Rec r = recs.get(Integer.parseInt(m.group(1)));
			return r == null || r.industry != 1 ? notFound() : xml(detail("JOB", r, DETAIL[1]));
		}
		if ((m = Pattern.compile("jlexp-m-(.*)$").matcher(path)).find()) {
			String user = decode(m.group(1));
			return resumes.containsKey(user) ? xml(resume(user)) : notFound();
		}
		if (path.contains("jladd/un-") || path.contains("jlalt-m-r-")) {
			return xml(saveResume(path));
		}
		if ((m = Pattern.compile("jlnum-m-(.*)$").matcher(path)).find()) {
			return xml("<R><resultNum>" + syncs.getOrDefault(decode(m.group(1)), 0) + "</resultNum></R>");
		}
		if ((m = Pattern.compile("jlreg-m-n-(.*)-o-(.*)-nm-(\\d*)$").matcher(path)).find()) {
			String user = decode(m.group(1));
			if (user.isEmpty()) {
				return xml(error("请先登录"));
			}
			syncs.put(user, syncs.getOrDefault(user, 0) + 1);
			return xml("<R><resultRegDesc>简历同步成功，设备" + esc(decode(m.group(2))) + "已登记</resultRegDesc></R>");
		}
		if ((m = Pattern.compile("/([^/]*)/([^/]*)/m-l-(.*)-a-([^-/]*)-p-([^-/]*)-t-").matcher(path)).find()) {
			return xml(companies(m.group(1), m.group(2), m.group(3), m.group(4), m.group(5)));
		}
		if ((m = Pattern.compile("/m-(\\d+)/?").matcher(path)).matches()) {
			Rec r = recs.get(Integer.parseInt(m.group(1)));
			return r == null || r.industry < 6 ? notFound() : xml(detail("SHOP", r, SHOP));
		}
		return notFound();
	}

	/** Job search: city spell, job type code, area spell, page, job sub-type code, salary code. */
	private String jobs(String city, String type, String area, String page, String sub, String salary) {
		List<Rec> hits = new ArrayList<Rec>();
		for (Rec r : recs.values()) {
			if (r.industry == 1 && (city.isEmpty() || city.equals(cat.citySpell(r.f.get("cityId"))))
					&& (!isCode(type) || type.equals(r.f.get("typeId")) || type.equals(r.f.get("typeId2")))
					&& (area.isEmpty() || area.equals(cat.area(r.f.get("district")).get("spell")))
					&& (!isCode(sub) || sub.equals(r.f.get("typeId2")))
					&& (!isCode(salary) || salary.equals(r.f.get("salary")))) {
				hits.add(r);
			}
		}
		return pageOf(hits, page, ROW[1], "recruit");
	}

	/** Mall search: city spell, type spell, category/filter spells joined by "-", area spell, page. */
	private String companies(String city, String type, String cats, String area, String page) {
		List<Rec> hits = new ArrayList<Rec>();
		for (Rec r : recs.values()) {
			if (r.industry < 6 || !(city.isEmpty() || city.equals(cat.citySpell(r.f.get("cityId"))))
					|| !type.equals(cat.spell(cat.typeName(r.f.get("typeId"))))
					|| !(area.isEmpty() || area.equals(cat.area(r.f.get("district")).get("spell")))) {
				continue;
			}
			List<String> tags = new ArrayList<String>();
			for (String t : r.f.getOrDefault("tags", "").split(",")) {
				tags.add(cat.spell(t.trim()));
			}
			boolean all = true;
			for (String s : cats.split("-")) {
				all &= s.isEmpty() || tags.contains(s);
			}
			if (all) {
				hits.add(r);
			}
		}
		return pageOf(hits, page, COMPANY_ROW, "company");
	}

	/** jladd (create) / jlalt (update by resume id; an empty id creates one for that user id). */
	private String saveResume(String path) {
		Map<String, String> in = new LinkedHashMap<String, String>();
		int pos = path.indexOf(MARKS[0]);
		for (int i = 0; pos >= 0 && i < MARKS.length; i += 2) {
			int start = path.indexOf(MARKS[i], pos);
			if (start < 0) {
				break;
			}
			start += MARKS[i].length();
			int end = i + 2 < MARKS.length ? path.indexOf(MARKS[i + 2], start) : path.length();
			end = end < 0 ? path.length() : end;
			if (!MARKS[i + 1].isEmpty()) {
				in.put(MARKS[i + 1], decode(path.substring(start, end)));
			}
			pos = end;
		}
		String user = null;
		boolean alter = path.contains("jlalt-m-r-");
		Matcher m = Pattern.compile(alter ? "jlalt-m-r-(.*?)-ui-(.*?)-rn-" : "jladd/un-(.*?)-rn-").matcher(path);
		boolean found = m.find();
		if (found && !alter) {
			user = decode(m.group(1));
		} else if (found && m.group(1).isEmpty()) {
			for (Map.Entry<String, Map<String, String>> u : users.entrySet()) {
				user = u.getValue().get("id").equals(m.group(2)) ? u.getKey() : user;
			}
		} else if (found) {
			for (Map.Entry<String, Map<String, String>> r : resumes.entrySet()) {
				user = r.getValue().get("resumeId").equals(m.group(1)) ? r.getKey() : user;
			}
		}
		if (user == null || user.isEmpty()) {
			return error("简历不存在");
		}
		Map<String, String> r = resumes.get(user);
		if (r == null) {
			r = new LinkedHashMap<String, String>();
			r.put("resumeId", String.valueOf(nextId++));
			r.put("userId", users.containsKey(user) ? users.get(user).get("id") : user);
			r.put("userName", user);
			resumes.put(user, r);
		}
		r.putAll(in);
		StringBuffer jobs = new StringBuffer();
		for (String code : r.getOrDefault("selectJobId", "").split(",")) {
			jobs.append(jobs.length() > 0 && !cat.typeName(code).isEmpty() ? "," : "").append(cat.typeName(code));
		}
		r.put("selectJobDesc", jobs.toString());
		return alter ? "<R><resultAlt>1</resultAlt><resultAltDesc>简历修改成功</resultAltDesc></R>"
				: "<R><resultAdd>1</resultAdd><resultAddDesc>简历添加成功</resultAddDesc></R>";
	}

	private String editResume(String user, Map<String, String> p) {
		if (user.isEmpty()) {
			return error("请先登录");
		}
		Map<String, String> r = resumes.get(user);
		if (r == null) {
			r = new LinkedHashMap<String, String>();
			r.put("resumeId", String.valueOf(nextId++));
			r.put("userId", users.containsKey(user) ? users.get(user).get("id") : user);
			r.put("userName", user);
			resumes.put(user, r);
		}
		String[] map = {"resumeName", "resumeName", "basicName", "name", "sex", "sex", "workingYear", "workingYear",
				"degree", "degree", "selectJob", "selectJobDesc", "salary", "salary", "workStyle", "workStyle", "tel",
				"phone", "eMail", "email", "workExperience", "ability", "cityId", "cityId"};
		for (int i = 0; i < map.length; i += 2) {
			r.put(map[i + 1], p.getOrDefault(map[i], ""));
		}
		String birthday = p.getOrDefault("birthday", "");
		r.put("birthday", birthday.length() > 10 ? birthday.substring(0, 10) : birthday);
		return result("简历保存成功");
	}

	private String resume(String user) {
		StringBuilder x = new StringBuilder("<RESUME><COUNT>1</COUNT>");
		for (Map.Entry<String, String> e : resumes.get(user).entrySet()) {
			tag(x, e.getKey(), e.getValue(), false);
		}
		return x.append("</RESUME>").toString();
	}

	/** The seed place nearest to the given point. */
	private String recentSite(String query) {
		double lng, lat;
		try {
			Matcher o = Pattern.compile("longitude=([-0-9.]+)").matcher(query);
			Matcher a = Pattern.compile("latitude=([-0-9.]+)").matcher(query);
			lng = o.find() ? Double.parseDouble(o.group(1)) : Double.NaN;
			lat = a.find() ? Double.parseDouble(a.group(1)) : Double.NaN;
		} catch (NumberFormatException e) {
			lng = lat = Double.NaN;
		}
		String[] best = null;
		double min = Double.MAX_VALUE;
		for (String[] pl : places) {
			double d = Math.pow(Double.parseDouble(pl[3]) - lng, 2) + Math.pow(Double.parseDouble(pl[4]) - lat, 2);
			if (d < min) {
				min = d;
				best = pl;
			}
		}
		if (best == null) {
			return "<SITE><ERROR>无法定位</ERROR></SITE>";
		}
		StringBuilder x = new StringBuilder("<SITE>");
		tag(x, "CITYID", best[0], false);
		tag(x, "CITYNAME", cat.cityName(best[0]), false);
		tag(x, "DISTRICTID", best[1], false);
		tag(x, "DISTRICTNAME", cat.areaName(best[1]), false);
		tag(x, "STREETID", best[2], false);
		tag(x, "STREETNAME", cat.areaName(best[2]), false);
		return x.append("</SITE>").toString();
	}

	// ---------------------------------------------------------------- output helpers

	/** Appends the non-empty tags of a spec for one record. */
	private void tags(StringBuilder x, Rec r, String spec, boolean sax) {
		for (String entry : spec.split(",")) {
			int eq = entry.indexOf('=');
			String tag = eq < 0 ? entry : entry.substring(0, eq);
			tag(x, tag, value(r, eq < 0 ? entry : entry.substring(eq + 1)), sax);
		}
	}

	private String value(Rec r, String source) {
		String[] at = source.equals("LONGITUDE") || source.equals("LATITUDE") || source.equals("SIGNMAP") ? coordinates(r)
				: null;
		switch (source) {
		case "ID":
			return String.valueOf(r.id);
		case "CITY":
			return cat.cityName(r.f.get("cityId"));
		case "DISTRICT":
			return cat.areaName(r.f.get("district"));
		case "STREET":
			return cat.areaName(r.f.get("streetId"));
		case "PLACE":
			return r.f.containsKey("district") ? cat.areaName(r.f.get("district")) : cat.cityName(r.f.get("cityId"));
		case "TYPE_FIRST":
			return cat.typeName(r.f.get("typeId"));
		case "TYPE_SECOND":
			return cat.typeName(r.f.get("typeId2"));
		case "TIME":
			return format(r.time);
		case "IMG":
		case "IMG1":
			StringBuffer imgs = new StringBuffer();
			for (String u : r.f.getOrDefault("image", "").split(",")) {
				if (!u.trim().isEmpty() && (source.equals("IMG") || imgs.length() == 0)) {
					imgs.append(imgs.length() > 0 ? "," : "").append(u.trim());
				}
			}
			return imgs.toString();
		case "LOGO":
			return IMG + "logo" + r.id + ".jpg";
		case "LONGITUDE":
			return at == null ? "" : at[0];
		case "LATITUDE":
			return at == null ? "" : at[1];
		case "SIGNMAP":
			return at == null ? "" : "{\"x\":" + Math.round(Double.parseDouble(at[0]) * 1e6) + ",\"y\":"
					+ Math.round(Double.parseDouble(at[1]) * 1e6) + "}";
		case "owner":
			return r.owner;
		case "price":
			String price = r.f.getOrDefault("price", "");
			return price.isEmpty() || price.equals("0") ? "面议" : price;
		default:
			return label(source, r.f.get(source));
		}
	}

	/** Longitude and latitude of the record's street, else of its district (seed places). */
	private String[] coordinates(Rec r) {
		String[] found = null;
		for (String[] pl : places) {
			if (pl[1].equals(r.f.get("district")) && (found == null || pl[2].equals(r.f.get("streetId")))) {
				found = pl;
			}
		}
		return found == null ? null : new String[] {found[3], found[4]};
	}

	private String title(Rec r) {
		return r.industry > 5 ? r.f.getOrDefault("name", "") : r.f.getOrDefault("title", "");
	}

	private static void tag(StringBuilder x, String tag, String value, boolean sax) {
		if (value == null || value.isEmpty()) {
			return;
		}
		// SAX list text must be one piece: single line and no entity references
		value = sax ? value.replaceAll("\\s+", " ").replace("&", "＆").replace("<", "＜").replace(">", "＞") : esc(value);
		x.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Code → label of the app's option list for a field (util.Filter); empty if the field has none. */
	private static Map<String, String> options(String field) {
		List<Map<String, String>> l = new ArrayList<Map<String, String>>();
		switch (field) {
		case "amount":
			l.addAll(Filter.getroomType());
			l.addAll(Filter.getroomType1());
			break;
		case "houseType":
			l = Filter.getroomType3();
			break;
		case "fitment":
			l = Filter.getroomFitment();
			break;
		case "source":
			l = Filter.getSOURCE();
			break;
		case "supply_demand":
			l.addAll(Filter.getSUPPLYhouse(""));
			l.addAll(Filter.getSUPPLY(""));
			break;
		case "mode":
			l = Filter.getmode();
			break;
		case "FACE":
			l = Filter.getFace();
			break;
		case "MIN_DAYS":
			l = Filter.getMINDAY();
			break;
		case "sex":
			l = Filter.getSEX();
			break;
		case "looks":
			l = Filter.getQUALITY();
			break;
		case "invoice":
			l = Filter.getINVOICE();
			break;
		case "AFTER_SERVICE":
			l = Filter.getSHFW();
			break;
		case "age":
			l = Filter.getAGE();
			break;
		case "stature":
			l = Filter.getStature();
			break;
		case "degree":
			l = Filter.getDegree();
			break;
		case "salary":
			l = Filter.getPRICE();
			break;
		}
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (Map<String, String> o : l) {
			m.put(o.get("id"), o.get("value"));
		}
		return m;
	}

	private static String label(String field, String code) {
		Map<String, String> o = options(field);
		return code == null ? "" : o.isEmpty() ? code : o.getOrDefault(code, "");
	}

	/** A seed value given as a label becomes its code. */
	private static String code(String field, String value) {
		Map<String, String> o = options(field);
		for (Map.Entry<String, String> e : o.entrySet()) {
			if (e.getValue().equals(value) && !o.containsKey(value)) {
				return e.getKey();
			}
		}
		return value;
	}

	private List<Integer> collect(String user) {
		if (!collects.containsKey(user)) {
			collects.put(user, new ArrayList<Integer>());
		}
		return collects.get(user);
	}

	private static boolean isCode(String v) {
		return v != null && v.matches("\\d+");
	}

	private static int number(String v) {
		return isCode(v) && v.length() < 10 ? Integer.parseInt(v) : -1;
	}

	private static String local(String name) {
		return name.substring(name.indexOf(':') + 1);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
	}

	private static long time(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime();
		} catch (Exception e) {
			return Long.MIN_VALUE;
		}
	}

	private static String result(String text) {
		return "<R><RESULT>" + text + "</RESULT></R>";
	}

	private static String error(String text) {
		return "<R><ERROR>" + text + "</ERROR></R>";
	}

	private static Reply xml(String payload) {
		return new Reply(200, "text/xml; charset=utf-8", (HEAD + payload).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply notFound() {
		return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
	}

	/** A solid-colour PNG, the colour picked from seed. */
	static byte[] png(int w, int h, int seed) {
		try {
			int rgb = 0x404040 | (seed * 0x9E3779B1 & 0xBFBFBF);
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					raw.write(rgb >> 16);
					raw.write(rgb >> 8);
					raw.write(rgb);
				}
			}
			ByteArrayOutputStream idat = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(idat);
			z.write(raw.toByteArray());
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", idat.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
