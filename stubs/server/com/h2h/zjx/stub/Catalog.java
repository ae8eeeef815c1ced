// Stand-in for the app's backend, for tests and the start command (not the real service).
package com.h2h.zjx.stub;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for the app's backend (not the real service): the code tables it shares with the app,
 * read at start from the app's assets info.xml (industries, type codes), city.xml (city ids),
 * huangyecity.xml (district/street ids, names, spells) and huangyefenlei.xml (type spells).
 */
class Catalog {
	/** A node of info.xml: industry, item, subitem or subitem1, with its attributes. */
	static class Type {
		final Map<String, String> a;
		final Type up;
		final int industry;
		final List<Type> kids = new ArrayList<Type>();

		Type(Map<String, String> a, Type up, int industry) {
			this.a = a;
			this.up = up;
			this.industry = industry;
		}

		String name() {
			return a.getOrDefault("name", "");
		}

		String code() {
			return a.getOrDefault("code", "");
		}
	}

	final List<Type> industries = new ArrayList<Type>();
	final Map<String, Type> types = new HashMap<String, Type>();
	final List<Map<String, String>> cities;
	final List<Map<String, String>> areas;
	final Map<String, String> spells = new HashMap<String, String>();

	Catalog(File assets) {
		for (Element e : elements(read(new File(assets, "info.xml")))) {
			Type industry = new Type(attrs(e), null, industries.size() + 1);
			industries.add(industry);
			addKids(e, industry);
		}
		cities = items(new File(assets, "city.xml"));
		areas = items(new File(assets, "huangyecity.xml"));
		for (Map<String, String> m : items(new File(assets, "huangyefenlei.xml"))) {
			spells.put(m.get("name"), m.get("spell"));
		}
	}

	private void addKids(Element e, Type parent) {
		for (Element c : elements(e)) {
			Type t = new Type(attrs(c), parent, parent.industry);
			parent.kids.add(t);
			if (!t.code().isEmpty()) {
				types.put(t.code(), t);
			}
			addKids(c, t);
		}
	}

	String industryName(int industry) {
		return industry >= 1 && industry <= industries.size() ? industries.get(industry - 1).name() : "";
	}

	int industryByName(String name) {
		for (Type t : industries) {
			if (t.name().equals(name)) {
				return t.industry;
			}
		}
		throw new IllegalArgumentException("no industry " + name + " in info.xml");
	}

	/** The item of that name in the industry (0: in the mall industries, 6 and up). */
	Type item(int industry, String name) {
		for (Type ind : industries) {
			for (Type t : ind.kids) {
				if ((industry == 0 ? ind.industry > 5 : ind.industry == industry) && t.name().equals(name)) {
					return t;
				}
			}
		}
		throw new IllegalArgumentException("no item " + name + " in info.xml");
	}

	Type kid(Type parent, String name) {
		for (Type t : parent.kids) {
			if (t.name().equals(name)) {
				return t;
			}
		}
		throw new IllegalArgumentException("no " + name + " under " + parent.name() + " in info.xml");
	}

	/** Name of an item or subitem code, "" if unknown. */
	String typeName(String code) {
		Type t = code == null ? null : types.get(code);
		return t == null ? "" : t.name();
	}

	String cityName(String id) {
		for (Map<String, String> m : cities) {
			if (m.containsKey("id") && m.get("id").equals(id)) {
				return m.get("name");
			}
		}
		return "";
	}

	String cityId(String name) {
		for (Map<String, String> m : cities) {
			if (m.containsKey("id") && name.equals(m.get("name"))) {
				return m.get("id");
			}
		}
		throw new IllegalArgumentException("no city " + name + " in city.xml");
	}

	/** huangyecity.xml row of a city (by name), district or street (by areaid). */
	Map<String, String> area(String areaid) {
		for (Map<String, String> m : areas) {
			if (areaid != null && areaid.equals(m.get("areaid"))) {
				return m;
			}
		}
		return new HashMap<String, String>();
	}

	String areaName(String areaid) {
		return area(areaid).getOrDefault("name", "");
	}

	String areaId(String name, String parentId) {
		for (Map<String, String> m : areas) {
			if (name.equals(m.get("name")) && parentId.equals(m.get("parent_id"))) {
				return m.get("areaid");
			}
		}
		throw new IllegalArgumentException("no area " + name + " under " + parentId + " in huangyecity.xml");
	}

	/** Spell of a city as the app finds it: the huangyecity.xml row with the city's name. */
	String citySpell(String cityId) {
		String name = cityName(cityId);
		for (Map<String, String> m : areas) {
			if (name.equals(m.get("name"))) {
				return m.getOrDefault("spell", "");
			}
		}
		return "";
	}

	String spell(String typeName) {
		return spells.getOrDefault(typeName, "");
	}

	static Element read(File file) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
	}

	static List<Element> elements(Element parent) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	static Map<String, String> attrs(Element e) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		NamedNodeMap a = e.getAttributes();
		for (int i = 0; i < a.getLength(); i++) {
			m.put(a.item(i).getNodeName(), a.item(i).getNodeValue());
		}
		return m;
	}

	/** The attributes of every item element of a file, in document order. */
	private static List<Map<String, String>> items(File file) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		org.w3c.dom.NodeList nl = read(file).getElementsByTagName("item");
		for (int i = 0; i < nl.getLength(); i++) {
			list.add(attrs((Element) nl.item(i)));
		}
		return list;
	}
}
