/*
 * Parses XML input streams into DOM documents and reads attribute values from nodes. Before
 * building, getDocument turns off external general entities, external parameter entities and
 * entity-reference expansion, and it returns null on any parse failure. getNodeAttribute returns
 * an empty string when the node, its attribute map or the named attribute is missing.
 */
package com.h2h.zjx.dom;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmlDomEngine {

	private final String TAG = "XmlDomEngine";

	/**
	 * 获得org.w3c.dom.Document对象
	 * 
	 * @param objInputStream
	 *            xml输入流
	 * @return org.w3c.dom.Document对象，解析失败时为null
	 */
	public Document getDocument(InputStream objInputStream) {
		Document doc = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 不解析外部实体
			try {
				// Each feature is set in its own try block, so a parser that rejects one still
				// gets the other and parsing goes on.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (Exception ignored) {
			}
			try {
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(objInputStream);
		} catch (Exception e) {
		}
		return doc;
	}

	/**
	 * 读取节点属性值
	 * 
	 * @param objNode
	 *            节点对象
	 * @param attribute
	 *            属性名
	 * @return 属性值
	 */
	public static String getNodeAttribute(Node objNode, String attribute) {
		String attrValue = "";
		try {
			// A missing attribute makes getNamedItem return null, and the resulting exception
			// leaves attrValue as "".
			attrValue = objNode.getAttributes().getNamedItem(attribute)
					.getNodeValue();
		} catch (Exception e) {
		}
		return attrValue;
	}

}
