/*
 * Turns XML response strings into populated data objects, one public getter per target type. Each
 * getter converts the string to bytes with the platform default charset, builds a DOM Document
 * through XmlDomEngine, and hands the root element to a matching private parser, which mostly
 * walks the tree depth-first and copies text-node values into the target's public fields. Parsers
 * and getters swallow exceptions, so callers always receive the (possibly partly filled) object,
 * except from getInterval, which lets them propagate. Several getters then call the object's
 * filtration method on itself. The class holds no parsing state between calls; all state lives in
 * the object being filled.
 */
package com.h2h.zjx.dom;

import com.h2h.zjx.object.TADVERT;
import com.h2h.zjx.object.TAdavertRECORD;
import com.h2h.zjx.object.TCityChild;
import com.h2h.zjx.object.TCommonInfo;
import com.h2h.zjx.object.TFriendinfo;
import com.h2h.zjx.object.TGetINFOUSER;
import com.h2h.zjx.object.TGetInfoByAduit;
import com.h2h.zjx.object.TGetReason;
import com.h2h.zjx.object.THouseinfo;
import com.h2h.zjx.object.TIsResume;
import com.h2h.zjx.object.TJobinfo;
import com.h2h.zjx.object.TLogin;
import com.h2h.zjx.object.TMarketinfo;
import com.h2h.zjx.object.TRecentSite;
import com.h2h.zjx.object.TRecord;
import com.h2h.zjx.object.TRegister;
import com.h2h.zjx.object.TResultInfo;
import com.h2h.zjx.object.TResume;
import com.h2h.zjx.object.TTicketinfo;
import com.h2h.zjx.object.TUserFeedBack;
import com.h2h.zjx.object.TUserSynchronous;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 解析XML
 * 
 */
public class DomPaserXML {

	/**
	 * Shared instance handed out by getInstance; it stays null until the first getInstance call.
	 */
	private static DomPaserXML paserXML = null;

	private DomPaserXML() {
	}

	/**
	 * 获取单例
	 * 
	 * @return DomPaserXML
	 */
	public static DomPaserXML getInstance() {
		// Lazy creation: the first call builds the instance and every later call returns that same
		// object; no locking is applied around this check.
		if (paserXML == null) {
			paserXML = new DomPaserXML();
		}
		return paserXML;
	}

	/**
	 * 得到ok节点的interval属性
	 * 
	 * @param content
	 * @param inputEncoding
	 * @return
	 */
	public String getInterval(String content, String inputEncoding) {
		 // Returned unchanged when the root has no direct child named "ok".
		 String interval = "";
		// Unlike the other getters there is no try/catch here, so a parse failure or a null
		// content propagates to the caller as an exception.
		InputStream isGlobal = new ByteArrayInputStream((content.getBytes()));
		XmlDomEngine dom = new XmlDomEngine();
		Document document = dom.getDocument(isGlobal);
		Element root = document.getDocumentElement();
		// Only the root's direct children are examined; an "ok" element nested deeper is not
		// found.
		NodeList nl = root.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node node = (Node) nl.item(i);
			// If several "ok" children exist, the last one's attribute wins; an "ok" element
			// without an interval attribute makes getNamedItem return null and the chained
			// getNodeValue call throws NullPointerException.
			if(node.getNodeName().equals("ok")){
				interval = node.getAttributes().getNamedItem("interval").getNodeValue();
			}
		}
		return interval;
	}

	/**
	 * 得到THouseinfo
	 * 
	 * @param content
	 * @param inputEncoding
	 * @return
	 */
	public THouseinfo getTHouseinfo(String content, String inputEncoding) {
		// Created before the try so that a parse failure still yields a non-null object carrying
		// whatever fields were set before the exception.
		THouseinfo tfCinfo = new THouseinfo();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Recursion starts at the root; every nested element is visited depth-first in
			// document order, all writing into this one object.
			parseElementTFCinfo(root, tfCinfo);

		} catch (Exception e) {

		}
		// Runs after parsing whether or not an exception was caught, so it always sees the final
		// state of the fields.
		tfCinfo.filtration(tfCinfo);
		return tfCinfo;

	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tfCinfo
	 * 
	 */
	private void parseElementTFCinfo(Element element, THouseinfo tfCinfo) {
		// The catch is per recursion level: an exception while handling one element's children
		// ends only that element's loop, and the parent call carries on with its next child.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				if (nodeType == Node.ELEMENT_NODE) {
					// Child elements are descended into immediately, so text deeper in the tree is
					// handled before the parent's later siblings.
					parseElementTFCinfo((Element) node, tfCinfo);
				} else if (nodeType == Node.TEXT_NODE) {
					// tagName belongs to the element that owns this text node, and each test
					// compares it with the field's current content rather than a fixed tag; for
					// example, if CITY currently holds "CITY", then <CITY>Beijing</CITY> sets CITY
					// to "Beijing", after which a later CITY element matches only if its tag
					// equals "Beijing". A text child reported as CDATA_SECTION_NODE or any other
					// type is not matched here.
					if (tagName.equals(tfCinfo.ID)) {
						tfCinfo.ID = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.TITLE)) {
						tfCinfo.TITLE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.CONTENTS)) {
						tfCinfo.CONTENTS = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.CITY)) {
						tfCinfo.CITY = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.DISTRICT)) {
						tfCinfo.DISTRICT = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.TYPE_FIRST)) {
						tfCinfo.TYPE_FIRST = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.STREET)) {
						tfCinfo.STREET = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.TYPE_FIRST)) {
						tfCinfo.TYPE_FIRST = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.PROOF_IDCARD)) {
						tfCinfo.PROOF_IDCARD = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.PROOF_EMAIL)) {
						tfCinfo.PROOF_EMAIL = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.FASE)) {
						tfCinfo.FASE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.MIN_DAYS)) {
						tfCinfo.MIN_DAYS = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.TYPE_NAME)) {
						tfCinfo.TYPE_NAME = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.SEX)) {
						tfCinfo.SEX = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.MODE)) {
						tfCinfo.MODE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.PROOF_TEL)) {
						tfCinfo.PROOF_TEL = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.PROOF_LICENSE)) {
						tfCinfo.PROOF_LICENSE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.PRICE)) {
						tfCinfo.PRICE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.PAY)) {
						tfCinfo.PAY = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.ROOM)) {
						tfCinfo.ROOM = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.TYPE)) {
						tfCinfo.TYPE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.AREA)) {
						tfCinfo.AREA = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.houseAge)) {
						tfCinfo.houseAge = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.IQUIPMENT)) {
						tfCinfo.IQUIPMENT = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.FLOOR)) {
						tfCinfo.FLOOR = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.TOTALFLOOR)) {
						tfCinfo.TOTALFLOOR = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.HOUSE_NAME)) {
						tfCinfo.HOUSE_NAME = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.HOUSE_ADDRESS)) {
						tfCinfo.HOUSE_ADDRESS = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.BUS_LINE)) {
						tfCinfo.BUS_LINE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.SUBWAY)) {
						tfCinfo.SUBWAY = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.SETTING)) {
						tfCinfo.SETTING = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.FITMENT)) {
						tfCinfo.FITMENT = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.RESIDE_DATE)) {
						tfCinfo.RESIDE_DATE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.IMG)) {
						// The value goes both into IMG and onto the end of the imgs list; IMG
						// itself keeps only the latest value.
						tfCinfo.IMG = node.getNodeValue();
						tfCinfo.imgs.add(tfCinfo.IMG);
					} else if (tagName.equals(tfCinfo.CONTACT)) {
						tfCinfo.CONTACT = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.TEL)) {
						tfCinfo.TEL = node.getNodeValue();
						// A telephone value containing the substring "png" is replaced by an empty
						// string, so TEL ends up empty rather than holding that text.
						if (tfCinfo.TEL.indexOf("png") > -1) {
							tfCinfo.TEL = "";
						}
					} else if (tagName.equals(tfCinfo.EMAIL)) {
						tfCinfo.EMAIL = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.TYPE_SECOND)) {
						tfCinfo.TYPE_SECOND = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.IM)) {
						tfCinfo.IM = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.SOURCE)) {
						tfCinfo.SOURCE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.SUPPLY_DEMAND)) {
						tfCinfo.SUPPLY_DEMAND = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.TIME)) {
						tfCinfo.TIME = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.LONGITUDE)) {
						tfCinfo.LONGITUDE = node.getNodeValue();
					} else if (tagName.equals(tfCinfo.LATITUDE)) {
						tfCinfo.LATITUDE = node.getNodeValue();
					}else if(tagName.equals("INDUSTRY")){
						tfCinfo.INDUSTRY = node.getNodeValue();
					}else if(tagName.equals("TYPEID1")){
						tfCinfo.TYPEID1 = node.getNodeValue();
					}else if(tagName.equals("TYPEID2")){
						tfCinfo.TYPEID2 = node.getNodeValue();
					}else if(tagName.equals("houseAge")){
						tfCinfo.houseAge = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}



	/**
	 * 得到TFriendinfo
	 * 
	 * @param content
	 * @param inputEncoding
	 * @return
	 */
	public TFriendinfo getTFriendinfo(String content, String inputEncoding) {
		// Built before the try so the caller always receives an object, even when the XML cannot
		// be parsed.
		TFriendinfo tfc_T_List = new TFriendinfo();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Same depth-first walk as the house parser, writing into a single TFriendinfo.
			parseElementTFriendinfo(root, tfc_T_List);
		} catch (Exception e) {

		}
		// Applied after parsing regardless of failure, on whatever fields were filled.
		tfc_T_List.filtration(tfc_T_List);
		return tfc_T_List;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tfc_T_List
	 * 
	 */
	private void parseElementTFriendinfo(Element element,
			TFriendinfo tfc_T_List) {
		// A failure inside one element only abandons that element's remaining children; the
		// enclosing call continues.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				if (nodeType == Node.ELEMENT_NODE) {
					// Descends first, so nested text is captured before later siblings of this
					// element are looked at.
					parseElementTFriendinfo((Element) node, tfc_T_List);
				} else if (nodeType == Node.TEXT_NODE) {
					// Matching compares the owning element's name with the field's current
					// content; once a field has been overwritten with a value, later elements only
					// match it if their tag equals that value.
					if (tagName.equals(tfc_T_List.ID)) {
						tfc_T_List.ID = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TITLE)) {
						tfc_T_List.TITLE = node.getNodeValue();
						
					} else if (tagName.equals(tfc_T_List.CONTENTS)) {
						tfc_T_List.CONTENTS = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.SOURCE)) {
						tfc_T_List.SOURCE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.CITY)) {
						tfc_T_List.CITY = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.DISTRICT)) {
						tfc_T_List.DISTRICT = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.STREET)) {
						tfc_T_List.STREET = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_IDCARD)) {
						tfc_T_List.PROOF_IDCARD = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_EMAIL)) {
						tfc_T_List.PROOF_EMAIL = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_TEL)) {
						tfc_T_List.PROOF_TEL = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_LICENSE)) {
						tfc_T_List.PROOF_LICENSE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PRICE)) {
						tfc_T_List.PRICE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.SEX)) {
						tfc_T_List.SEX = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PRICE)) {
						tfc_T_List.PRICE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.AGE)) {
						tfc_T_List.AGE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.STATURE)) {
						tfc_T_List.STATURE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.MARRIAGE)) {
						tfc_T_List.MARRIAGE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.DEMAND)) {
						tfc_T_List.DEMAND = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.HOMEPLACE)) {
						tfc_T_List.HOMEPLACE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.contact)) {
						tfc_T_List.contact = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.AGENCY)) {
						tfc_T_List.AGENCY = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.INDUSTRY)) {
						tfc_T_List.INDUSTRY = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.DEGREE)) {
						tfc_T_List.DEGREE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.HOUSING)) {
						tfc_T_List.HOUSING = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.INTEREST)) {
						tfc_T_List.INTEREST = node.getNodeValue();
					}
					else if (tagName.equals(tfc_T_List.IMG)) {
						tfc_T_List.IMG = node.getNodeValue();
						// Each matched image value is appended to imgs while IMG keeps the most
						// recent one.
						tfc_T_List.imgs.add(tfc_T_List.IMG);
					} else if (tagName.equals(tfc_T_List.TEL)) {
						tfc_T_List.TEL = node.getNodeValue();
						// Any telephone text containing "png" is discarded, leaving TEL as an
						// empty string.
						if(tfc_T_List.TEL.indexOf("png")>-1){
							tfc_T_List.TEL = "";
						}
					} else if (tagName.equals(tfc_T_List.EMAIL)) {
						tfc_T_List.EMAIL = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.IM)) {
						tfc_T_List.IM = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TIME)) {
						tfc_T_List.TIME = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.LONGITUDE)) {
						tfc_T_List.LONGITUDE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.LATITUDE)) {
						tfc_T_List.LATITUDE = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Parses a ticket response into a TTicketinfo, swallowing exceptions and always returning the
	 * object after filtration.
	 */
	public TTicketinfo getTTicketinfo(String content, String inputEncoding) {
		// Allocated outside the try so the return below never yields null.
		TTicketinfo tfc_T_List = new TTicketinfo();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream((content.getBytes()));
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Recursive walk from the root; all nested levels write into this single object.
			parseElementTTicketinfo(root, tfc_T_List);
		} catch (Exception e) {

		}
		// Runs whether or not the parse succeeded.
		tfc_T_List.filtration(tfc_T_List);
		return tfc_T_List;
	}

	/**
	 * @param element
	 * @param tfc_T_List
	 */
	private void parseElementTTicketinfo(Element element, TTicketinfo tfc_T_List) {
		// Exceptions are caught per element level, so one bad subtree does not stop its siblings
		// from being processed.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				if (nodeType == Node.ELEMENT_NODE) {

					// Child elements are processed before the loop moves on, giving a depth-first,
					// document-order traversal.
					parseElementTTicketinfo((Element) node, tfc_T_List);

				} else if (nodeType == Node.TEXT_NODE) {
					// The owning element's name is compared against each field's present content;
					// the first matching branch in this chain takes the text.
					if (tagName.equals(tfc_T_List.ID)) {
						tfc_T_List.ID = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TITLE)) {
						tfc_T_List.TITLE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.CONTENTS)) {
						tfc_T_List.CONTENTS = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.CITY)) {
						tfc_T_List.CITY = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.DISTRICT)) {
						tfc_T_List.DISTRICT = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.STREET)) {
						tfc_T_List.STREET = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_IDCARD)) {
						tfc_T_List.PROOF_IDCARD = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_EMAIL)) {
						tfc_T_List.PROOF_EMAIL = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_TEL)) {
						tfc_T_List.PROOF_TEL = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_LICENSE)) {
						tfc_T_List.PROOF_LICENSE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PRICE)) {
						tfc_T_List.PRICE = node.getNodeValue();
					}
					else if (tagName.equals(tfc_T_List.ORIGINAL)) {
						tfc_T_List.ORIGINAL = node.getNodeValue();
					} 
					else if (tagName.equals(tfc_T_List.NUM)) {
						tfc_T_List.NUM = node.getNodeValue();
					} 
					else if (tagName.equals(tfc_T_List.VENUES)) {
						tfc_T_List.VENUES = node.getNodeValue();
					} 
					else if (tagName.equals(tfc_T_List.ADDRESS)) {
						tfc_T_List.ADDRESS = node.getNodeValue();
					}  
					else if (tagName.equals(tfc_T_List.IMG)) {
						tfc_T_List.IMG = node.getNodeValue();
						// The image value is stored in IMG and also appended to the imgs list.
						tfc_T_List.imgs.add(tfc_T_List.IMG);
					} else if (tagName.equals(tfc_T_List.CONTACT)) {
						tfc_T_List.CONTACT = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TEL)) {
						tfc_T_List.TEL = node.getNodeValue();
						// Telephone text containing "png" is blanked to an empty string.
						if(tfc_T_List.TEL.indexOf("png")>-1){
							tfc_T_List.TEL = "";
						}
					}  else if (tagName.equals(tfc_T_List.ADDRESS)) {
						tfc_T_List.ADDRESS = node.getNodeValue();
					} 
					else if (tagName.equals(tfc_T_List.EMAIL)) {
						tfc_T_List.EMAIL = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.IM)) {
						tfc_T_List.IM = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.SOURCE)) {
						tfc_T_List.SOURCE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.SUPPLY_DEMAND)) {
						tfc_T_List.SUPPLY_DEMAND = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TIME)) {
						tfc_T_List.TIME = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.LONGITUDE)) {
						tfc_T_List.LONGITUDE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.LATITUDE)) {
						tfc_T_List.LATITUDE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TYPE_FIRST)) {
						tfc_T_List.TYPE_FIRST = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TYPE_SECOND)) {
						tfc_T_List.TYPE_SECOND = node.getNodeValue();
					} else if (tagName.equals("INDUSTRY")) {
						tfc_T_List.INDUSTRY = node.getNodeValue();
					}else if (tagName.equals("TYPEID1")) {
						tfc_T_List.TYPEID1 = node.getNodeValue();
					}else if (tagName.equals("TYPEID2")) {
						tfc_T_List.TYPEID2 = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 
	 * @param content
	 * @param inputEncoding
	 * @return
	 */
	public TMarketinfo getTTMarketinfo(String content,
			String inputEncoding) {
		// Created ahead of the try so a parse failure still returns a usable object.
		TMarketinfo tfc_T_List = new TMarketinfo();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream((content.getBytes()));
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Depth-first walk from the root into this single TMarketinfo.
			parseElementTMarketinfo(root, tfc_T_List);
		} catch (Exception e) {

		}
		// Applied unconditionally after parsing.
		tfc_T_List.filtration(tfc_T_List);
		return tfc_T_List;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tfc_T_List
	 * 
	 */
	private void parseElementTMarketinfo(Element element,
			TMarketinfo tfc_T_List) {
		// A thrown exception ends only the current element's loop; the parent level continues.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				if (nodeType == Node.ELEMENT_NODE) {
					// Recurse into child elements before handling later siblings.
					parseElementTMarketinfo((Element) node, tfc_T_List);

				} else if (nodeType == Node.TEXT_NODE) {
					// tagName is the element owning this text node; each branch compares it with
					// the field's current content.
					if (tagName.equals(tfc_T_List.ID)) {
						tfc_T_List.ID = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TITLE)) {
						tfc_T_List.TITLE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.CONTENTS)) {
						tfc_T_List.CONTENTS = node.getNodeValue();
					}
					else if (tagName.equals(tfc_T_List.looks)) {
						tfc_T_List.looks = node.getNodeValue();
					} 
					else if (tagName.equals(tfc_T_List.CITY)) {
						tfc_T_List.CITY = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.DISTRICT)) {
						tfc_T_List.DISTRICT = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.STREET)) {
						tfc_T_List.STREET = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_IDCARD)) {
						tfc_T_List.PROOF_IDCARD = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_EMAIL)) {
						tfc_T_List.PROOF_EMAIL = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_TEL)) {
						tfc_T_List.PROOF_TEL = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PROOF_LICENSE)) {
						tfc_T_List.PROOF_LICENSE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.PRICE)) {
						tfc_T_List.PRICE = node.getNodeValue();
					}
					else if (tagName.equals(tfc_T_List.QUALITY)) {
						tfc_T_List.QUALITY = node.getNodeValue();
					}
					else if (tagName.equals(tfc_T_List.INVOICE)) {
						tfc_T_List.INVOICE = node.getNodeValue();
					} 
					
					else if (tagName.equals(tfc_T_List.IMG)) {
						tfc_T_List.IMG = node.getNodeValue();
						// Each matched image value is appended to imgs; IMG holds only the newest.
						tfc_T_List.imgs.add(tfc_T_List.IMG);
					} else if (tagName.equals(tfc_T_List.CONTACT)) {
						tfc_T_List.CONTACT = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TEL)) {
						tfc_T_List.TEL = node.getNodeValue();
						// Here the telephone is cleared when it contains "http", where the other
						// parsers test for "png".
						if(tfc_T_List.TEL.indexOf("http")>-1){
							tfc_T_List.TEL = "";
						}
					} 
					else if (tagName.equals(tfc_T_List.EMAIL)) {
						tfc_T_List.EMAIL = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.IM)) {
						tfc_T_List.IM = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.SOURCE)) {
						tfc_T_List.SOURCE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.SUPPLY_DEMAND)) {
						tfc_T_List.SUPPLY_DEMAND = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TIME)) {
						tfc_T_List.TIME = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.LONGITUDE)) {
						tfc_T_List.LONGITUDE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.LATITUDE)) {
						tfc_T_List.LATITUDE = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TYPE_FIRST)) {
						tfc_T_List.TYPE_FIRST = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.TYPE_SECOND)) {
						// getTextContent on a text node yields the same string as getNodeValue, so
						// TYPE_SECOND receives the text node's own content.
						tfc_T_List.TYPE_SECOND = node.getTextContent();
					}else if (tagName.equals(tfc_T_List.AFTER_SERVICE)){
						tfc_T_List.AFTER_SERVICE = node.getNodeValue();
					}
					else if (tagName.equals("INDUSTRY")) {
						// Fixed literals: every INDUSTRY, TYPEID1 or TYPEID2 element overwrites
						// the previous value.
						tfc_T_List.INDUSTRY = node.getNodeValue();
					}
					else if (tagName.equals("TYPEID1")) {
						tfc_T_List.TYPEID1 = node.getNodeValue();
					}
					else if (tagName.equals("TYPEID2")) {
						tfc_T_List.TYPEID2 = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}

	
	/**
	 * 获取所有的信息描述
	 * @param content
	 * @param inputEncoding
	 * @return
	 */
	public TJobinfo getTTJobinfo(String content, String inputEncoding) {
		// Created before the try so the caller always receives an object.
		TJobinfo tfc_T_List = new TJobinfo();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Walks the whole tree from the root, filling this single TJobinfo.
			parseElementTJobinfo(root, tfc_T_List);
		} catch (Exception e) {

		}
		// Runs after parsing even if an exception was swallowed.
		tfc_T_List.filtration(tfc_T_List);
		return tfc_T_List;
	}

	/**
	 * 获取信息详细内容
	 * @param element
	 * @param tfc_T_List
	 */
	private void parseElementTJobinfo(Element element, TJobinfo tfc_T_List) {
		// A failure inside one element stops that element's loop only.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				
				
				// Tested for every child before the type switch, using the child's own name;
				// getTextContent gathers all descendant text, so an element whose name matches
				// contents is captured whole, markup removed, and is then also recursed into
				// below.
				if(node.getNodeName().equals(tfc_T_List.contents)){
					tfc_T_List.contents = node.getTextContent();
				}
				
				// 开始得到你要查询的节点值
				if (nodeType == Node.ELEMENT_NODE) {
					// Recursion happens after the contents check above, so a matching element is
					// captured before its inner text is examined.
					parseElementTJobinfo((Element) node, tfc_T_List);

				} else if (nodeType == Node.TEXT_NODE) {
					// Remaining fields follow the usual rule: tagName is the owning element and it
					// is compared with the field's current content.
					if (tagName.equals(tfc_T_List.recruitId)) {
						tfc_T_List.recruitId = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.title)) {
						tfc_T_List.title = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.refreshTime)) {
						tfc_T_List.refreshTime = node.getNodeValue();
					}
					else if (tagName.equals(tfc_T_List.cityId)) {
						tfc_T_List.cityId = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.companyName)) {
						tfc_T_List.companyName = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.mobileCheck)) {
						tfc_T_List.mobileCheck = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.emailCheck)) {
						tfc_T_List.emailCheck = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.idcardCheck)) {
						tfc_T_List.idcardCheck = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.reasonCheck)) {
						tfc_T_List.reasonCheck = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.indutry)) {
						tfc_T_List.indutry = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.nature)) {
						tfc_T_List.nature = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.scale)) {
						tfc_T_List.scale = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.salary)) {
						tfc_T_List.salary = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.degree)) {
						tfc_T_List.degree = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.num)) {
						tfc_T_List.num = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.workingYear)) {
						tfc_T_List.workingYear = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.workStyle)) {
						tfc_T_List.workStyle = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.contact)) {
						tfc_T_List.contact = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.tel)) {
						tfc_T_List.tel = node.getNodeValue();
					} else if (tagName.equals(tfc_T_List.email)) {
						tfc_T_List.email = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 获取个人信息
	 * @param content
	 * @param inputEncoding
	 * @return
	 */
	public TCommonInfo getTTCommonInfo(String content, String inputEncoding) {
		// Created before the try so a non-null object comes back even on parse failure.
		TCommonInfo tfc_T_List = new TCommonInfo();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream((content.getBytes()));
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Starts the recursive walk; note this parser tests every child before deciding
			// whether to recurse.
			parseElementTCurrentUseInfo(root, tfc_T_List);
		} catch (Exception e) {

		}
		// No filtration step here; the object is returned exactly as the parser left it.
		return tfc_T_List;
	}

	/**
	 * 解析个人信息
	 * @param element
	 * @param tfc_T_List
	 */
	private void parseElementTCurrentUseInfo(Element element,
			TCommonInfo tfc_T_List) {
		// An exception ends only the current element's loop; the parent continues with its next
		// child.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				
				// Checked against the child's own name and using getTextContent, so the whole text
				// of that element, nested text included, becomes description.
				if(node.getNodeName().equals(tfc_T_List.description)){
					tfc_T_List.description = node.getTextContent();
				}
				// Checked against the parent's name for every child, whatever its type; with
				// several children the last one's text content is kept.
				if (tagName.equals(tfc_T_List.simpleName)) {
					tfc_T_List.simpleName = node.getTextContent();
				}
				
				// These assignments run for any child type, not only text; getNodeValue returns
				// null for element nodes, so a child element under a matching tag writes null, and
				// whitespace text between elements writes that whitespace.
				if (tagName.equals(tfc_T_List.companyId)) {
					tfc_T_List.companyId = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.userId)) {
					tfc_T_List.userId = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.PROOF_IDCARD)) {
					tfc_T_List.PROOF_IDCARD = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.PROOF_EMAIL)) {
					tfc_T_List.PROOF_EMAIL = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.PROOF_TEL)) {
					tfc_T_List.PROOF_TEL = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.PROOF_LICENSE)) {
					tfc_T_List.PROOF_LICENSE = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.name)) {
					tfc_T_List.name = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.discountDesc)) {
					// The description-style fields use getTextContent, which gives full text even
					// when the child is an element with nested content.
					tfc_T_List.discountDesc = node.getTextContent();
				} else if (tagName.equals(tfc_T_List.environDesc)) {
					tfc_T_List.environDesc = node.getTextContent();
				} else if (tagName.equals(tfc_T_List.priceDesc)) {
					tfc_T_List.priceDesc = node.getTextContent();
				} else if (tagName.equals(tfc_T_List.productDesc)) {
					tfc_T_List.productDesc = node.getTextContent();
				} else if (tagName.equals(tfc_T_List.remindDesc)) {
					tfc_T_List.remindDesc = node.getTextContent();
				} else if (tagName.equals(tfc_T_List.companyLogo)) {
					tfc_T_List.companyLogo = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.scale)) {
					tfc_T_List.scale = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.type)) {
					tfc_T_List.type = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.labels)) {
					tfc_T_List.labels = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.title)) {
					tfc_T_List.title = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.phone)) {
					tfc_T_List.phone = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.category)) {
					tfc_T_List.category = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.city)) {
					tfc_T_List.city = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.area)) {
					tfc_T_List.area = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.shopDomain)) {
					tfc_T_List.shopDomain = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.address)) {
					tfc_T_List.address = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.busLine)) {
					tfc_T_List.busLine = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.linkMan)) {
					tfc_T_List.linkMan = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.msn)) {
					tfc_T_List.msn = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.qq)) {
					tfc_T_List.qq = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.EMAIL)) {
					tfc_T_List.EMAIL = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.Auth)) {
					tfc_T_List.Auth = node.getNodeValue();
				} else if (tagName.equals(tfc_T_List.photo)) {
					tfc_T_List.photo = node.getNodeValue();
				}else if (tagName.equals("signMap")) {
					tfc_T_List.signMap = node.getNodeValue();
				} 
				
				// Recursion comes after the matching above, so the parent's fields are set from
				// its own children before the nested ones are examined.
				if (nodeType == Node.ELEMENT_NODE) {
					parseElementTCurrentUseInfo((Element) node, tfc_T_List);

				} else if (nodeType == Node.TEXT_NODE) {

				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * 
	 * @param content
	 * @param inputEncoding
	 * @return
	 */
	public TCityChild getTCityChild(String content, String inputEncoding) {
		// Allocated outside the try so the method never returns null.
		TCityChild tCityChild = new TCityChild();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream((content.getBytes()));
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Depth-first walk from the root into a single TCityChild; later matches overwrite
			// earlier ones.
			parseElementTCityChild(root, tCityChild);
		} catch (Exception e) {

		}
		// Returned without a filtration step.
		return tCityChild;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tCityChild
	 */
	private void parseElementTCityChild(Element element, TCityChild tCityChild) {
		// A thrown exception ends only this element's loop.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				if (nodeType == Node.ELEMENT_NODE) {
					// Child elements are recursed into in document order.
					parseElementTCityChild((Element) node, tCityChild);

				} else if (nodeType == Node.TEXT_NODE) {
					// The owning element name is compared with each field's current content; only
					// TEXT_NODE children are considered.
					if (tagName.equals(tCityChild.PLACE)) {
						tCityChild.PLACE = node.getNodeValue();
					}else if (tagName.equals(tCityChild.ID)) {
						tCityChild.ID = node.getNodeValue();
					}else if (tagName.equals(tCityChild.CITYNAME)) {
						tCityChild.CITYNAME = node.getNodeValue();
					}else if (tagName.equals(tCityChild.LEVEL)) {
						tCityChild.LEVEL = node.getNodeValue();
					}
					else if (tagName.equals(tCityChild.LONGITUDE)) {
						tCityChild.LONGITUDE = node.getNodeValue();
					}
					else if (tagName.equals(tCityChild.LATITUDE)) {
						tCityChild.LATITUDE = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}

	
	/**
	 * 
	 * @param content
	 * @param inputEncoding
	 * @return
	 */
	public TRecentSite getTRecentSite(String content, String inputEncoding) {
		// Created before the try so the caller always receives an object.
		TRecentSite tRecentSite = new TRecentSite();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream((content.getBytes()));
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Recursive walk from the root filling one TRecentSite.
			parseElementTRecentSite(root, tRecentSite);
		} catch (Exception e) {

		}
		// Returned as parsed, with no filtration.
		return tRecentSite;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRecentSite
	 */
	private void parseElementTRecentSite(Element element,
			TRecentSite tRecentSite) {
		// Per-level catch: a failure here abandons only this element's remaining children.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				if (nodeType == Node.ELEMENT_NODE) {
					// Descend into each child element before moving to the next sibling.
					parseElementTRecentSite((Element) node, tRecentSite);

				} else if (nodeType == Node.TEXT_NODE) {
					// Comparison is against each field's current content, with the owning element
					// name as tagName.
					if (tagName.equals(tRecentSite.CITYID)) {
						tRecentSite.CITYID = node.getNodeValue();
					}else if (tagName.equals(tRecentSite.CITYNAME)) {
						tRecentSite.CITYNAME = node.getNodeValue();
					}else if (tagName.equals(tRecentSite.DISTRICTID)) {
						tRecentSite.DISTRICTID = node.getNodeValue();
					}else if (tagName.equals(tRecentSite.DISTRICTNAME)) {
						tRecentSite.DISTRICTNAME = node.getNodeValue();
					}
					else if (tagName.equals(tRecentSite.STREETID)) {
						tRecentSite.STREETID = node.getNodeValue();
					}
					else if (tagName.equals(tRecentSite.STREETNAME)) {
						tRecentSite.STREETNAME = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}

	
	/**
	 * Parses a list of advert records: each RECORD element starts a new entry and the text beneath
	 * it fills that entry.
	 */
	public TADVERT getTADVERT(String content, String inputEncoding) {
		// Built before the try so a parse failure still returns the container with any records
		// gathered so far.
		TADVERT tfCinfo = new TADVERT();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// The walk starts at the root and records are appended in document order.
			parseElementTADVERT(root, tfCinfo);

		} catch (Exception e) {

		}
		// Returned without a filtration step.
		return tfCinfo;

	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tfCinfo
	 * 
	 */
	private void parseElementTADVERT(Element element, TADVERT tfCinfo) {
		// An exception in one element's subtree ends that subtree's loop only; records already
		// added to the list stay.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				String nodeValue = node.getNodeName();
				// 开始得到你要查询的节点值
				if (nodeType == Node.ELEMENT_NODE) {
					// A RECORD element creates a new record, appends it to list and makes it
					// current before recursion, so its inner text lands in that record; for two
					// RECORD siblings, the list ends with two entries in document order.
					if(nodeValue.equals("RECORD")){
						tfCinfo.tAdavertRECORD = new TAdavertRECORD();
						tfCinfo.list.add(tfCinfo.tAdavertRECORD);
						
					}
					parseElementTADVERT((Element) node, tfCinfo);
				} else if (nodeType == Node.TEXT_NODE) {
					// Text is written to whichever record was created most recently; tags are
					// fixed literals, so a repeated tag inside one record overwrites the earlier
					// value.
					if (tagName.equals("INDUSTRY")) {
						tfCinfo.tAdavertRECORD.INDUSTRY = node.getNodeValue();
					} else if (tagName.equals("TYPEID1")) {
						tfCinfo.tAdavertRECORD.TYPEID1 = node.getNodeValue();
					} else if (tagName.equals("INFOID")) {
						tfCinfo.tAdavertRECORD.INFOID = node.getNodeValue();
					} else if (tagName.equals("IMG")) {
						tfCinfo.tAdavertRECORD.IMG = node.getNodeValue();
					} else if (tagName.equals("LINK")) {
						tfCinfo.tAdavertRECORD.LINK = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}
	
	
	
	/**
	 * Parses a register reply, reading only text that sits directly inside the root element.
	 */
	public TRegister getTRegister(String content, String inputEncoding) {
		// Created before the try so the caller always receives an object.
		TRegister tRegister = new TRegister();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Only the root is passed and the parser does not recurse, so nested elements are
			// never read.
			parseElementTRegister(root, tRegister);

		} catch (Exception e) {

		}
		// Returned without a filtration step.
		return tRegister;

	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRegister
	 * 
	 */
	private void parseElementTRegister(Element element, TRegister tRegister) {
		// Exceptions are swallowed; the fields keep whatever was set before the failure.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				// Element children are skipped, so only text directly under the root element
				// counts.
				if (nodeType == Node.ELEMENT_NODE) {
					// 子元素不再递归解析
				} else if (nodeType == Node.TEXT_NODE) {
					// tagName is the root's own name, so a value is stored only when the whole
					// document is a root such as <RESULT>0</RESULT> or <ERROR>text</ERROR>;
					// several text children of that root leave the last one in the field.
					if (tagName.equals("RESULT")) {
						tRegister.RESULT = node.getNodeValue();
					} else if (tagName.equals("ERROR")) {
						tRegister.ERROR = node.getNodeValue();
					} 
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}
	
	
	
	/**
	 * Same shape as getTRegister but filling a TLogin: only text directly under a RESULT or ERROR
	 * root is read.
	 */
	public TLogin getTLogin(String content, String inputEncoding) {
		TLogin tRegister = new TLogin();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// The root is handed over once; this parser never descends into child elements.
			parseElementTLogin(root, tRegister);

		} catch (Exception e) {

		}
		// Returned without filtration.
		return tRegister;

	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRegister
	 * 
	 */
	private void parseElementTLogin(Element element, TLogin tRegister) {
		// Failures are swallowed and leave earlier assignments in place.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				// No recursion: nested elements are ignored entirely.
				if (nodeType == Node.ELEMENT_NODE) {
					// 子元素不再递归解析
				} else if (nodeType == Node.TEXT_NODE) {
					// Matches the root element's own name; for <RESULT>1</RESULT> the RESULT field
					// becomes "1".
					if (tagName.equals("RESULT")) {
						tRegister.RESULT = node.getNodeValue();
					} else if (tagName.equals("ERROR")) {
						tRegister.ERROR = node.getNodeValue();
					} 
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}
	
	/**
	 * Parses a feedback reply, reading only text placed directly inside a RESULT or ERROR root
	 * element.
	 */
	public TUserFeedBack getTUserFeedBack(String content, String inputEncoding) {
		// Allocated outside the try so a non-null object is always returned.
		TUserFeedBack tRegister = new TUserFeedBack();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Only the root is processed; no recursion takes place.
			parseElementTgetTUserFeedBack(root, tRegister);

		} catch (Exception e) {

		}
		// Returned without filtration.
		return tRegister;

	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRegister
	 * 
	 */
	private void parseElementTgetTUserFeedBack(Element element, TUserFeedBack tRegister) {
		// Any exception is swallowed, keeping whatever was assigned earlier.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				// Child elements are ignored, so a RESULT nested inside another root is never
				// seen.
				if (nodeType == Node.ELEMENT_NODE) {
					// 子元素不再递归解析
				} else if (nodeType == Node.TEXT_NODE) {
					// tagName is the root's name; with any other root name neither field changes.
					if (tagName.equals("RESULT")) {
						tRegister.RESULT = node.getNodeValue();
					} else if (tagName.equals("ERROR")) {
						tRegister.ERROR = node.getNodeValue();
					} 
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}
	
	
	/**
	 * Parses a synchronisation reply, again taking only text directly under a RESULT or ERROR
	 * root.
	 */
	public TUserSynchronous getTUserSynchronous(String content, String inputEncoding) {
		// Created before the try so the caller always receives an object.
		TUserSynchronous tRegister = new TUserSynchronous();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Only the root is processed; the parser does not descend.
			parseElementUserSynchronous(root, tRegister);

		} catch (Exception e) {

		}
		// Returned without filtration.
		return tRegister;

	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRegister
	 * 
	 */
	private void parseElementUserSynchronous(Element element, TUserSynchronous tRegister) {
		// Exceptions are swallowed; partial assignments remain.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				// Element children are skipped, leaving deeper text unread.
				if (nodeType == Node.ELEMENT_NODE) {
					// 子元素不再递归解析
				} else if (nodeType == Node.TEXT_NODE) {
					// Compares the root's own name; for <ERROR>msg</ERROR> only ERROR is set to
					// "msg".
					if (tagName.equals("RESULT")) {
						tRegister.RESULT = node.getNodeValue();
					} else if (tagName.equals("ERROR")) {
						tRegister.ERROR = node.getNodeValue();
					} 
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}
	
	
	/**
	 * Parses a list of user posts: RESULT and ERROR go on the container, record fields go into
	 * TRecord entries created per RECORD element.
	 */
	public TGetINFOUSER getTGetINFOUSER(String content, String inputEncoding){
		// Created before the try so records gathered before a failure are still returned.
		TGetINFOUSER tRegister = new TGetINFOUSER();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Recursive walk from the root; records are appended in document order.
			parseElementTGetINFOUSER(root, tRegister);

		} catch (Exception e) {

		}
		// Returned without filtration.
		return tRegister;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRegister
	 * 
	 */
	private void parseElementTGetINFOUSER(Element element, TGetINFOUSER tRegister) {
		// A failure inside one subtree ends only that subtree's loop; earlier records are kept.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				if (nodeType == Node.ELEMENT_NODE) {
					// Each RECORD element creates a new TRecord, appends it to tRecords and makes
					// it current before its children are read, so the fields below fill that
					// record.
					if(nodeValue.equals("RECORD")){
						tRegister.tRecord = new TRecord();
						tRegister.tRecords.add(tRegister.tRecord);
					}
					parseElementTGetINFOUSER((Element) node, tRegister);
				} else if (nodeType == Node.TEXT_NODE) {
					if (tagName.equals("RESULT")) {
						tRegister.RESULT = node.getNodeValue();
					} else if (tagName.equals("ERROR")) {
						// An ERROR text is copied into both ERROR and RESULT, so callers reading
						// RESULT also see the error text.
						tRegister.ERROR = node.getNodeValue();
						tRegister.RESULT = node.getNodeValue();
					} else if (tagName.equals("SUBID")){
						// Record-level fields go to the most recently created record; repeated
						// tags within one record overwrite earlier values.
						tRegister.tRecord.SUBID = node.getNodeValue();
					} else if (tagName.equals("TITLE")){
						tRegister.tRecord.TITLE = node.getNodeValue();
					} else if (tagName.equals("TYPE_NAME")){
						tRegister.tRecord.TYPE_NAME = node.getNodeValue();
					} else if (tagName.equals("STATE")){
						tRegister.tRecord.STATE = node.getNodeValue();
					} else if (tagName.equals("ADDTIME")){
						tRegister.tRecord.ADDTIME = node.getNodeValue();
					} else if (tagName.equals("INDUSTRY")){
						tRegister.tRecord.INDUSTRY = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}
	
	
	
	/**
	 * Parses audit-filtered post lists into TRecord entries, with RESULT, ERROR and COUNT kept on
	 * the container.
	 */
	public TGetInfoByAduit getTGetInfoByAduit(String content, String inputEncoding){
		// Allocated before the try so a failure still returns the container with any records
		// already added.
		TGetInfoByAduit tRegister = new TGetInfoByAduit();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Depth-first walk from the root, appending records in document order.
			parseElementTGetInfoByAduit(root, tRegister);

		} catch (Exception e) {

		}
		// Returned without filtration.
		return tRegister;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRegister
	 * 
	 */
	private void parseElementTGetInfoByAduit(Element element, TGetInfoByAduit tRegister) {
		// An exception ends only the current element's loop; sibling elements are still processed.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				if (nodeType == Node.ELEMENT_NODE) {
					// A RECORD element starts a fresh current record before recursion so the
					// following text belongs to it.
					if(nodeValue.equals("RECORD")){
						tRegister.tRecord = new TRecord();
						tRegister.tRecords.add(tRegister.tRecord);
					}
					parseElementTGetInfoByAduit((Element) node, tRegister);
				} else if (nodeType == Node.TEXT_NODE) {
					if (tagName.equals("RESULT")) {
						tRegister.RESULT = node.getNodeValue();
					} else if (tagName.equals("ERROR")) {
						// Error text is copied into RESULT as well as ERROR.
						tRegister.RESULT = node.getNodeValue();
						tRegister.ERROR = node.getNodeValue();
					} else if (tagName.equals("SUBID")){
						// These fields are written to the current record; the last value of a
						// repeated tag within a record wins.
						tRegister.tRecord.SUBID = node.getNodeValue();
					} else if (tagName.equals("TITLE")){
						tRegister.tRecord.TITLE = node.getNodeValue();
					} else if (tagName.equals("TYPE_NAME")){
						tRegister.tRecord.TYPE_NAME = node.getNodeValue();
					} else if (tagName.equals("STATE")){
						tRegister.tRecord.STATE = node.getNodeValue();
					} else if (tagName.equals("ADDTIME")){
						tRegister.tRecord.ADDTIME = node.getNodeValue();
					} else if (tagName.equals("INDUSTRY")){
						tRegister.tRecord.INDUSTRY = node.getNodeValue();
					} else if (tagName.equals("REASON")){
						tRegister.tRecord.REASON = node.getNodeValue();
					} else if(tagName.equals("TYPENAME")){
						tRegister.tRecord.TYPENAME = node.getNodeValue();
					} else if(tagName.equals("COUNT")){
						// COUNT is stored on the container, not on the current record, so the last
						// COUNT anywhere in the document is kept.
						tRegister.COUNT = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}
	
	
	
	/**
	 * Parses a reply carrying records with reasons, or a delete result, into a TGetReason.
	 */
	public TGetReason getTGetReason(String content, String inputEncoding){
		// Created ahead of the try so the caller always receives an object.
		TGetReason tRegister = new TGetReason();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Calls the TGetReason overload; overload resolution uses the static argument type.
			parseElementTGetReason(root, tRegister);

		} catch (Exception e) {

		}
		// Returned without filtration.
		return tRegister;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRegister
	 * 
	 */
	private void parseElementTGetReason(Element element, TGetReason tRegister) {
		// Exceptions are caught per level, so one faulty subtree does not stop sibling elements.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				if (nodeType == Node.ELEMENT_NODE) {
					// Each RECORD element creates, appends and selects a new TRecord before its
					// children are parsed.
					if(nodeValue.equals("RECORD")){
						tRegister.tRecord = new TRecord();
						tRegister.tRecords.add(tRegister.tRecord);
					}
					parseElementTGetReason((Element) node,tRegister);
				} else if (nodeType == Node.TEXT_NODE) {
					// Either a RESULT or a DeleteInfoResult element fills RESULT, so both reply
					// shapes end in the same field.
					if (tagName.equals("RESULT")||tagName.equals("DeleteInfoResult")) {
						tRegister.RESULT = node.getNodeValue();
					} else if (tagName.equals("ERROR")) {
						// ERROR text is mirrored into RESULT.
						tRegister.ERROR = node.getNodeValue();
						tRegister.RESULT = node.getNodeValue();
					} 
					else if (tagName.equals("SUBID")){
						// Record fields target the current record; text under these tags before
						// any RECORD goes to whatever tRecord already references.
						tRegister.tRecord.SUBID = node.getNodeValue();
					} 
					else if (tagName.equals("TITLE")){
						tRegister.tRecord.TITLE = node.getNodeValue();
					}
					else if (tagName.equals("STREET")){
						tRegister.tRecord.STREET = node.getNodeValue();
					} 
					else if (tagName.equals("INDUSTRY")){
						tRegister.tRecord.INDUSTRY = node.getNodeValue();
					}
					else if (tagName.equals("REASON")){
						tRegister.tRecord.REASON = node.getNodeValue();
					}
					else if (tagName.equals("TIME")){
						tRegister.tRecord.TIME = node.getNodeValue();
					}  
					else if (tagName.equals("TYPENAME")){
						tRegister.tRecord.TYPENAME = node.getNodeValue();
					}
					else if (tagName.equals("USERID")){
						tRegister.tRecord.USERID = node.getNodeValue();
						
					}
					else if (tagName.equals("TYPEID1")){
						tRegister.tRecord.TYPEID1 = node.getNodeValue();
					}
					else if (tagName.equals("TYPEID2")){
						tRegister.tRecord.TYPEID2 = node.getNodeValue();
					}
					else if (tagName.equals("CITY")){
						tRegister.tRecord.CITY = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}
	}
	
	
	
	/**
	 * Parses an operation reply into a TResultInfo; text anywhere in the tree under the listed tag
	 * names is taken.
	 */
	public TResultInfo getTResultInfo(String content, String inputEncoding){
		// Created before the try so a non-null object is always returned.
		TResultInfo tRegister = new TResultInfo();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// The TResultInfo argument selects the overload declared below, not the TGetReason
			// one.
			parseElementTGetReason(root, tRegister);

		} catch (Exception e) {

		}
		// Returned without filtration.
		return tRegister;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRegister
	 * 
	 */
	private void parseElementTGetReason(Element element,
			TResultInfo tRegister) {
		// A failure in one element's loop is swallowed and the parent level continues.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				// Every child element is recursed into; no RECORD grouping is done here.
				if (nodeType == Node.ELEMENT_NODE) {
					
					parseElementTGetReason((Element) node, tRegister);
				} else if (nodeType == Node.TEXT_NODE) {
					// Fixed tag literals: repeated elements overwrite and the last one in document
					// order wins.
					if (tagName.equals("RESULT")) {
						tRegister.RESULT = node.getNodeValue();
					} else if (tagName.equals("ERROR")) {
						tRegister.ERROR = node.getNodeValue();
					} 
					else if (tagName.equals("IMAGE")){
						tRegister.IMAGE = node.getNodeValue();
					} 
					else if (tagName.equals("IMAGE")){
						tRegister.IMAGE = node.getNodeValue();
					} 
					else if (tagName.equals("resultAdd")){
						tRegister.resultAdd = node.getNodeValue();
					}
					else if (tagName.equals("resultAddDesc")){
						tRegister.resultAddDesc = node.getNodeValue();
					} 
					else if (tagName.equals("resultAlt")){
						tRegister.resultAlt = node.getNodeValue();
					} 
					else if (tagName.equals("resultAltDesc")){
						// The resultAltDesc tag is stored into the field spelled resultAltDESC.
						tRegister.resultAltDESC = node.getNodeValue();
					}
					
					else if (tagName.equals("resultRegDesc")){
						tRegister.resultRegDesc = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}
	
	/**
	 * Parses a resume reply into a TResume; the object's filtration runs inside the parser rather
	 * than here.
	 */
	public TResume getTResume(String content, String inputEncoding){
		// Allocated before the try so the caller always receives an object.
		TResume tRegister = new TResume();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// The TResume argument selects the matching overload of parseElementTGetReason.
			parseElementTGetReason(root, tRegister);

		} catch (Exception e) {

		}
		// Returned as left by the parser; no extra filtration is applied here.
		return tRegister;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tRegister
	 * 
	 */
	private void parseElementTGetReason(Element element,
			TResume tRegister) {
		// An exception ends this level's loop and also skips this level's filtration call, since
		// that call sits inside the same try.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				if (nodeType == Node.ELEMENT_NODE) {
					
					// Recursion into every child element, depth-first in document order.
					parseElementTGetReason((Element) node, tRegister);
				} else if (nodeType == Node.TEXT_NODE) {
					// Fixed tag literals; each field takes the last matching text found in
					// document order.
					if (tagName.equals("COUNT")) {
						tRegister.COUNT = node.getNodeValue();
					} 
					else if (tagName.equals("resumeId")) {
						tRegister.resumeId = node.getNodeValue();
					} 
					else if (tagName.equals("resumeName")) {
						tRegister.resumeName = node.getNodeValue();
					} 
					else if (tagName.equals("userId")) {
						tRegister.userId = node.getNodeValue();
					} 
					else if (tagName.equals("userName")) {
						tRegister.userName = node.getNodeValue();
					} 
					else if (tagName.equals("name")) {
						tRegister.name = node.getNodeValue();
					} 
					else if (tagName.equals("idNo")) {
						tRegister.idNo = node.getNodeValue();
					} 
					else if (tagName.equals("sex")) {
						tRegister.sex = node.getNodeValue();
					} 
					else if (tagName.equals("birthday")) {
						tRegister.birthday = node.getNodeValue();
					} 
					else if (tagName.equals("degree")) {
						tRegister.degree = node.getNodeValue();
					} 
					else if (tagName.equals("workingYear")) {
						tRegister.workingYear = node.getNodeValue();
					} 
					else if (tagName.equals("selectJobId")) {
						tRegister.selectJobId = node.getNodeValue();
					} 
					else if (tagName.equals("selectJobDesc")) {
						tRegister.selectJobDesc = node.getNodeValue();
					} 
					else if (tagName.equals("phone")) {
						tRegister.phone = node.getNodeValue();
					} 
					else if (tagName.equals("cityId")) {
						tRegister.cityId = node.getNodeValue();
					} 
					else if (tagName.equals("nowDomin")) {
						tRegister.nowDomin = node.getNodeValue();
					} 
					else if (tagName.equals("selectCityId")) {
						tRegister.selectCityId = node.getNodeValue();
					} 
					else if (tagName.equals("salary")) {
						tRegister.salary = node.getNodeValue();
					} 
					else if (tagName.equals("workStyle")) {
						tRegister.workStyle = node.getNodeValue();
					} 
					else if (tagName.equals("ability")) {
						tRegister.ability = node.getNodeValue();
					} 
					else if (tagName.equals("email")) {
						tRegister.email = node.getNodeValue();
					} 
					else if (tagName.equals("ERROR")) {
						tRegister.ERROR = node.getNodeValue();
					}
					else if (tagName.equals("resultXpDesc")) {
						tRegister.resultXpDesc = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
			// Runs at the end of every recursion level, so filtration is applied once per element
			// visited, on the shared object, with the root level's call coming last.
			tRegister.filtration(tRegister);
		} catch (Exception e) {

		}

	}
	
	
	/**
	 * Parses a resume-existence reply, reading COUNT, ERROR and resultNum from anywhere in the
	 * tree.
	 */
	public TIsResume getTIsResume(String content, String inputEncoding){
		// Created before the try so a non-null object is always returned.
		TIsResume tIsResume = new TIsResume();
		try {
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					content.getBytes());
			XmlDomEngine dom = new XmlDomEngine();
			// 初始化Document
			Document document = dom.getDocument(byteArrayInputStream);
			// 得到根元素
			Element root = document.getDocumentElement();
			// Depth-first walk from the root into a single TIsResume.
			parseElementTIsResume(root, tIsResume);

		} catch (Exception e) {

		}
		// Returned without filtration.
		return tIsResume;
	}

	/**
	 * 解析元素
	 * 
	 * @param element
	 * @param tIsResume
	 * 
	 */
	private void parseElementTIsResume(Element element,
			TIsResume tIsResume) {
		// Exceptions are swallowed per element level; fields set earlier remain.
		try {
			// 得到元素的名称
			String tagName = element.getNodeName();
			// 得到元素的节点
			NodeList children = element.getChildNodes();
			// 遍历节点
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				// 得到节点的类型
				Short nodeType = node.getNodeType();
				// 开始得到你要查询的节点值
				String nodeValue = node.getNodeName();
				if (nodeType == Node.ELEMENT_NODE) {
					
					// Every child element is descended into before its later siblings.
					parseElementTIsResume((Element) node, tIsResume);
				} else if (nodeType == Node.TEXT_NODE) {
					// Fixed tag literals; repeated tags overwrite, so the last value in document
					// order is kept.
					if (tagName.equals("COUNT")) {
						tIsResume.COUNT = node.getNodeValue();
					} 
					else if (tagName.equals("ERROR")) {
						tIsResume.ERROR = node.getNodeValue();
					} 
					else if (tagName.equals("resultNum")) {
						tIsResume.resultNum = node.getNodeValue();
					}
				} else if (nodeType == Node.COMMENT_NODE) {
				}
			}
		} catch (Exception e) {

		}

	}

}
