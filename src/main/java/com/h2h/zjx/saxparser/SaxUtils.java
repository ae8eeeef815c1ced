/*
 * A SAX handler that builds object trees from several XML response shapes: classification trees
 * (classify, industry, item, subitem, subitem1), paged record lists with field elements,
 * companies, recruitment jobs, city and place lists, and yellow-page groups. startElement pushes
 * an integer code for each recognised element and creates and attaches objects. characters writes
 * the text received so far into the field chosen by the code on top of the stack. endElement pops
 * that code and hands some finished objects to the Static singleton. endDocument passes the page
 * and classification to SaxParserXML. Every callback swallows its own exceptions, so a bad element
 * never stops the parse.
 */
package com.h2h.zjx.saxparser;

import android.content.Context;

import com.h2h.zjx.object.TCitys;
import com.h2h.zjx.object.TClassify;
import com.h2h.zjx.object.TCompany;
import com.h2h.zjx.object.TIndustry;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.object.TJob;
import com.h2h.zjx.object.TPage;
import com.h2h.zjx.object.TPlace;
import com.h2h.zjx.object.TRecord;
import com.h2h.zjx.object.TSubitem;
import com.h2h.zjx.object.TSubitem1;
import com.h2h.zjx.object.TYellowPageCitys;
import com.h2h.zjx.object.TYellowPageTypes;
import com.h2h.zjx.object.Tcity;
import com.h2h.zjx.util.Static;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SaxUtils extends DefaultHandler {
	private final String TAG = "SaxUtils";
	// Stack of codes for the currently open elements; the top one decides where text goes
	private ArrayList<Integer> alLabelList = new ArrayList<Integer>();
	// Text received since the last start or end tag
	private StringBuilder sbText = new StringBuilder();
	/**
	 * Held only so endDocument can pass it to SaxParserXML.endParser.
	 */
	private Context context;

	/**
	 * These public fields hold the latest object of each kind. New child elements attach to
	 * whichever of them is non-null, and none is cleared after its closing tag.
	 */
	public TClassify tClassify;
	public TIndustry tIndustry;
	public TItem tItem;
	public TSubitem tSubitem;
	public TSubitem1 tSubitem1;
	//--------HouseDatalist-------
	public TPage tPage = new TPage();

	/**
	 * Current record, created for RECORD, record and result. The upper-case field elements write
	 * into it, and company and recruit elements are appended to its lists.
	 */
	public TRecord tRecord;

	/**
	 * Built for each city element and handed to Static when it closes. Items opened while it is
	 * set are added to its tItems.
	 */
	public Tcity tCity;

	/**
	 * Replaced on every CITY start tag. Each PLACE element opened afterwards is appended to its
	 * tPlaces.
	 */
	public TCitys tCitys;
	public TPlace tPlace;
	/**
	 * Both stay null until a sort or yellow element opens, so items are only added to them after
	 * that point.
	 */
	public TYellowPageTypes tYellowPages = null;
	public TYellowPageCitys tYellowPageCitys = null;
	public TCompany tCompany;
	public TJob tJob;

	public SaxUtils(Context context) {
		this.context = context;
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
		// The page and classification are handed to SaxParserXML before endParser runs, so that
		// call sees this parse's results. A failure is ignored, and the gc request still follows.
		try {
			SaxParserXML.getInstance().settPage(tPage);
			SaxParserXML.getInstance().settClassify(tClassify);
			SaxParserXML.getInstance().endParser(context);
		} catch (Exception e) {
		}
		System.gc();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		try {
			// Clearing here stops a parent's leading text from being prefixed to the first text of
			// this element.
			sbText.setLength(0);
			// classify only creates the container and pushes no code, so its end tag correctly
			// pops nothing.
			if (localName.equals("classify")) {
				tClassify = new TClassify();
			} else if (localName.equals("industry")) {
				alLabelList.add(0);
				EIndustrybegin(attributes);
			} else if (localName.equals("item")) {
				alLabelList.add(1);
				EItembegin(attributes);
			} else if (localName.equals("subitem")) {
				alLabelList.add(2);
				ESubItembegin(attributes);
			} else if (localName.equals("subitem1")) {
				alLabelList.add(3);
				ESubItem1begin(attributes);
			} else if (localName.equals("PAGE")) {

				// PAGE and page share code 4, and the RECORD, record and result tags share code 8,
				// so those variants are treated alike. No text case exists for 4 or 8.
				alLabelList.add(4);
				PAGEStart(attributes);
			} else if (localName.equals("page")) {

				alLabelList.add(4);
				PAGEStart(attributes);
			} else if (localName.equals("pageNo")) {

				alLabelList.add(5);
				pageNoStart(attributes);
			} else if (localName.equals("pageSize")) {

				alLabelList.add(6);
				pageSizeStart(attributes);
			} else if (localName.equals("totalCount")) {

				alLabelList.add(7);
				totalCountStart(attributes);
			} else if (localName.equals("RECORD")) {
				alLabelList.add(8);
				RECORDStart(attributes);
			} else if (localName.equals("record")) {
				alLabelList.add(8);
				RECORDStart(attributes);
			} else if (localName.equals("ID")) {
				alLabelList.add(9);
				IDStart(attributes);
			} else if (localName.equals("TITLE")) {
				alLabelList.add(10);
				TITLEStart(attributes);
			} else if (localName.equals("CITY")) {
				alLabelList.add(11);
				CITYStart(attributes);
			} else if (localName.equals("DISTRICT")) {
				alLabelList.add(12);
				DISTRICTStart(attributes);
			} else if (localName.equals("STREET")) {
				alLabelList.add(13);
				STREETStart(attributes);
			} else if (localName.equals("TYPE_FIRST")) {
				alLabelList.add(14);
				TYPE_FIRSTStart(attributes);
			} else if (localName.equals("TYPE_SECOND")) {
				alLabelList.add(15);
				TYPE_SECONDStart(attributes);
			} else if (localName.equals("ROOM_TYPE")) {
				alLabelList.add(16);
				ROOM_TYPEStart(attributes);
			} else if (localName.equals("PRICE")) {
				alLabelList.add(17);
				PRICEStart(attributes);
			} else if (localName.equals("AREA")) {
				alLabelList.add(18);
				AREAStart(attributes);
			} else if (localName.equals("SOURCE")) {
				alLabelList.add(19);
				SOURCEStart(attributes);
			} else if (localName.equals("SUPPLY")) {
				alLabelList.add(20);
				SUPPLYStart(attributes);
			} else if (localName.equals("IMG")) {
				alLabelList.add(21);
				IMGStart(attributes);
			} else if (localName.equals("TIME")) {
				alLabelList.add(22);
				TIMEStart(attributes);
			} else if (localName.equals("SEX")) {
				// SEX through NUM push only a code. characters then writes SEX to TEL into
				// tRecord, while NUM (29) has no case and its text is dropped.
				alLabelList.add(23);
			} else if (localName.equals("AGE")) {
				alLabelList.add(24);
			} else if (localName.equals("STATURE")) {
				alLabelList.add(25);
			} else if (localName.equals("MARRIAGE")) {
				alLabelList.add(26);
			} else if (localName.equals("COMPANY")) {
				alLabelList.add(27);
			} else if (localName.equals("TEL")) {
				alLabelList.add(28);
			} else if (localName.equals("NUM")) {
				alLabelList.add(29);
			} else if (localName.equals("company")) {
				// The company is attached only if a record already exists, yet tCompany is set
				// either way, so its child fields are still filled.
				alLabelList.add(30);
				tCompany = new TCompany();
				if (tRecord != null) {
					tRecord.tCompanies.add(tCompany);
				}
			} else if (localName.equals("name")) {
				alLabelList.add(31);
			} else if (localName.equals("area")) {
				alLabelList.add(32);
			} else if (localName.equals("title")) {
				alLabelList.add(33);
			} else if (localName.equals("phone")) {
				alLabelList.add(34);
			} else if (localName.equals("companyLogo")) {
				alLabelList.add(35);
			} else if (localName.equals("city")) {
				// A fresh Tcity per city element. Code 36 has no text case, so direct text is
				// ignored.
				alLabelList.add(36);
				tCity = new Tcity();
			} else if (localName.equals("PLACE")) {
				alLabelList.add(37);
				tPlace = new TPlace();
				if (tCitys != null) {
					tCitys.tPlaces.add(tPlace);
				}
			} else if (localName.equals("CITYNAME")) {
				alLabelList.add(38);
			} else if (localName.equals("LEVEL")) {
				alLabelList.add(39);
			} else if (localName.equals("LONGITUDE")) {
				alLabelList.add(40);
			} else if (localName.equals("LATITUDE")) {
				alLabelList.add(41);
			} else if (localName.equals("spell")) {
				alLabelList.add(42);
			} else if (localName.equals("level")) {
				alLabelList.add(43);
			} else if (localName.equals("code")) {
				alLabelList.add(44);
			} else if (localName.equals("sort")) {
				// sort and yellow push no code, and their end tags pop nothing, which keeps the
				// stack balanced for them.
				tYellowPages = new TYellowPageTypes();
			} else if (localName.equals("yellow")) {
				tYellowPageCitys = new TYellowPageCitys();
			} else if (localName.equals("companyId")) {
				alLabelList.add(45);
			} else if (localName.equals("result")) {
				// result is handled exactly like RECORD. Its end tag also pops code 8 and runs
				// RECORDEnd.
				alLabelList.add(8);
				RECORDStart(attributes);
			} else if (localName.equals("recruit")) {
				alLabelList.add(99);
				// The job is attached to the current record when one exists. Its child elements
				// (recruitId, title, companyLogo and others) fill it through characters.
				tJob = new TJob();
				if (tRecord != null) {
					tRecord.tJob.add(tJob);
				}
			} else if (localName.equals("recruitId")) {
				alLabelList.add(100);
			} else if (localName.equals("refreshTime")) {
				alLabelList.add(102);
			} else if (localName.equals("cityId")) {
				alLabelList.add(103);
			} else if (localName.equals("companyName")) {
				alLabelList.add(104);
			} else if (localName.equals("salary")) {
				alLabelList.add(105);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		try {
			// Reset so text that follows a child's closing tag starts fresh instead of extending
			// the child's text.
			sbText.setLength(0);
			if (localName.equals("industry")) {
				// remove is given an int, so it removes by index (the top of the stack), not the
				// Integer value. On an empty stack it throws, and the catch ignores that.
				alLabelList.remove(alLabelList.size() - 1);
				EIndustryend();
			} else if (localName.equals("item")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("subitem")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("subitem1")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("PAGE")) {

				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("page")) {

				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("pageNo")) {

				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("pageSize")) {

				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("totalCount")) {

				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("RECORD")) {
				alLabelList.remove(alLabelList.size() - 1);
				RECORDEnd();
			} else if (localName.equals("record")) {
				alLabelList.remove(alLabelList.size() - 1);
				RECORDEnd();
			} else if (localName.equals("ID")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("TITLE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("CITY")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("STREET")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("DISTRICT")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("TYPE_FIRST")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("TYPE_SECOND")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("ROOM_TYPE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("PRICE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("AREA")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("SOURCE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("SUPPLY")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("IMG")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("TIME")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("SEX")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("AGE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("STATURE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("MARRIAGE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("COMPANY")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("TEL")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("NUM")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("company")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("name")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("area")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("title")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("phone")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("companyLogo")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("city")) {
				alLabelList.remove(alLabelList.size() - 1);
				// The finished city, with its items, becomes available through Static once its end
				// tag arrives.
				Static.getInstance().settCity(tCity);
			} else if (localName.equals("PLACE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("CITYNAME")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("LEVEL")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("LONGITUDE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("LATITUDE")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("spell")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("level")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("code")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("sort")) {
				// The groups are published only when their closing tag arrives, after all nested
				// items were added.
				Static.getInstance().setYellowPages(tYellowPages);
			} else if (localName.equals("yellow")) {
				Static.getInstance().setYellowPageCitys(tYellowPageCitys);
			} else if (localName.equals("companyId")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("recruitId")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("refreshTime")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("cityId")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("companyName")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("salary")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("recruit")) {
				alLabelList.remove(alLabelList.size() - 1);
			} else if (localName.equals("result")) {
				alLabelList.remove(alLabelList.size() - 1);
				// Popping before RECORDEnd matches the other record variants.
				RECORDEnd();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		try {
			// SAX may split one text node over several calls. The chunks since the last tag are
			// collected, so each call assigns the whole text received so far.
			sbText.append(ch, start, length);
			String chars = sbText.toString();
			// Only the top code matters, so text of an outer element never overwrites a field
			// while a child is open. Codes with no case (0–4, 8, 29, 30, 36, 37, 99) ignore their
			// text.
			if (alLabelList.size() >= 1 && chars != null) {
				int nType = alLabelList.get(alLabelList.size() - 1);
				switch (nType) {
					case 5: {
						if (tPage != null) {
							tPage.pageNo = chars;
						}
						break;
					}
					case 6: {
						if (tPage != null) {
							tPage.pageSize = chars;
						}
						break;
					}
					case 7: {
						if (tPage != null) {
							tPage.totalCount = chars;
						}
						break;
					}
					case 9: {
						if (tRecord != null) {
							tRecord.ID = chars;
						}
						break;
					}
					case 10: {
						if (tRecord != null) {
							tRecord.TITLE = chars;
						}
						break;
					}
					case 11: {
						if (tRecord != null) {
							tRecord.CITY = chars;
						}
						break;
					}
					case 12: {
						if (tRecord != null) {
							tRecord.DISTRICT = chars;
						}
						break;
					}
					case 13: {
						if (tRecord != null) {
							tRecord.STREET = chars;
						}
						break;
					}
					case 14: {
						if (tRecord != null) {
							tRecord.TYPE_FIRST = chars;
						}
						break;
					}
					case 15: {
						if (tRecord != null) {
							tRecord.TYPE_SECOND = chars;
						}
						break;
					}
					case 16: {
						if (tRecord != null) {
							tRecord.ROOM_TYPE = chars;
						}
						break;
					}
					case 17: {
						if (tRecord != null) {
							tRecord.PRICE = chars;
						}
						break;
					}
					case 18: {
						if (tRecord != null) {
							tRecord.AREA = chars;
						}
						break;
					}
					case 19: {
						if (tRecord != null) {
							tRecord.SOURCE = chars;
						}
						break;
					}
					case 20: {
						if (tRecord != null) {
							tRecord.SUPPLY = chars;
						}
						break;
					}
					case 21: {
						if (tRecord != null) {
							tRecord.IMG = chars;
						}
						break;
					}
					case 22: {
						if (tRecord != null) {
							tRecord.TIME = chars;
						}
						break;
					}
					case 23: {
						if (tRecord != null) {
							tRecord.SEX = chars;
						}
						break;
					}
					case 24: {
						if (tRecord != null) {
							tRecord.AGE = chars;
						}
						break;
					}
					case 25: {
						if (tRecord != null) {
							tRecord.STATURE = chars;
						}
						break;
					}
					case 26: {
						if (tRecord != null) {
							tRecord.MARRIAGE = chars;
						}
						break;
					}
					case 27: {
						if (tRecord != null) {
							tRecord.COMPANY = chars;
						}
						break;
					}
					case 28: {
						if (tRecord != null) {
							tRecord.TEL = chars;
						}
						break;
					}
					// name fills both a company and an item when both are set. For example, after
					// a classification parse tItem stays non-null, so a later company name also
					// lands in that item's spell.
					case 31: {
						if (tCompany != null) {
							tCompany.name = chars;
						}
						if (tItem != null) {
							tItem.spell = chars;
						}
						break;
					}
					case 32: {
						if (tCompany != null) {
							tCompany.area = chars;
						}
						break;
					}
					// title fills the current company and the current job alike. Whichever of the
					// two is non-null receives the text.
					case 33: {
						if (tCompany != null) {
							tCompany.title = chars;
						}
						if (tJob != null) {
							tJob.title = chars;
						}
						break;
					}
					case 34: {
						if (tCompany != null) {
							tCompany.phone = chars;
						}
						break;
					}
					case 35: {
						if (tCompany != null) {
							tCompany.companyLogo = chars;
						}
						if (tJob != null) {
							tJob.companyLogo = chars;
						}
						break;
					}
					case 38: {
						if (tPlace != null) {
							tPlace.CITYNAME = chars;
						}
						break;
					}
					case 39: {
						if (tPlace != null) {
							tPlace.LEVEL = chars;
						}
						break;
					}
					case 40: {
						if (tPlace != null) {
							tPlace.LONGITUDE = chars;
						}
						break;
					}
					case 41: {
						if (tPlace != null) {
							tPlace.LATITUDE = chars;
						}
						break;
					}
					case 42: {
						if (tItem != null) {
							tItem.spell = chars;
						}
						break;
					}
					case 43: {
						if (tItem != null) {
							tItem.level = chars;
						}
						break;
					}
					case 44: {
						if (tItem != null) {
							tItem.code = chars;
						}
						break;
					}
					case 45: {
						if (tCompany != null) {
							tCompany.companyId = chars;
						}
						break;

					}
					case 100: {
						if (tJob != null) {
							tJob.recruitId = chars;
						}
						break;
					}
					case 102: {
						if (tJob != null) {
							// The current time is formatted as yyyy-MM-dd HH:mm:ss and passed to
							// Static.compareDate together with the received text. That result, not
							// the raw text, is stored.
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date nowDate = new Date();
							String strNowDate = simpleDateFormat.format(nowDate);
							tJob.refreshTime = Static.compareDate(chars, strNowDate);
						}
						break;
					}
					case 103: {
						if (tJob != null) {
							tJob.cityId = chars;
						}
						break;
					}
					case 104: {
						if (tJob != null) {
							tJob.companyName = chars;
						}
						break;
					}
					case 105: {
						if (tJob != null) {
							// An empty text is replaced by a fixed placeholder label. Any
							// non-empty text is stored as received.
							if (!chars.equals("")) {
								tJob.salary = chars;
							} else {
								tJob.salary = "面谈";
							}
						}
						break;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	// --------classify--------
	private void EIndustrybegin(Attributes attributes) {
		try {
			// A new industry joins the open classification if one exists. Attributes are read by
			// TIndustry.Set.
			tIndustry = new TIndustry();
			tIndustry.Set(attributes);
			if (tClassify != null) {
				tClassify.tIndustries.add(tIndustry);
			}
		} catch (Exception e) {
		}
	}

	private void EIndustryend() {
		try {
			// The classification is published after every industry closes, so Static already sees
			// a partial tree while later industries are still being parsed.
			Static.getInstance().settClassify(tClassify);
		} catch (Exception e) {
		}
	}

	private void EItembegin(Attributes attributes) {
		try {
			// The item is added to every container that is currently non-null. Because containers
			// are not cleared, one item can join an industry, a city and yellow-page groups
			// together.
			tItem = new TItem();
			tItem.Set(attributes);
			if (tIndustry != null) {
				tIndustry.tItems.add(tItem);
			}
			if (tCity != null) {
				tCity.tItems.add(tItem);
			}
			if (tYellowPages != null) {
				tYellowPages.tYellowPages.add(tItem);
			}
			if (tYellowPageCitys != null) {
				tYellowPageCitys.tYellowPageCitys.add(tItem);
			}
		} catch (Exception e) {
		}
	}

	private void EItemend() {
	}

	private void ESubItembegin(Attributes attributes) {
		try {
			// The subitem attaches to the latest item, and ESubItem1begin in turn attaches to the
			// latest subitem.
			tSubitem = new TSubitem();
			tSubitem.Set(attributes);
			if (tItem != null) {
				tItem.tSubitems.add(tSubitem);
			}
		} catch (Exception e) {
		}
	}

	private void ESubItemend() {
	}

	private void ESubItem1begin(Attributes attributes) {
		try {
			tSubitem1 = new TSubitem1();
			tSubitem1.Set(attributes);
			if (tSubitem != null) {
				tSubitem.tSubitem1s.add(tSubitem1);
			}
		} catch (Exception e) {
		}
	}

	private void ESubItem1end() {
	}

	// --------------------HouseDatalist=================
	private void PAGEStart(Attributes attributes) {
		// Each page element replaces the initial TPage, so records that follow go into the new
		// page's tRecords.
		tPage = new TPage();
	}

	private void pageNoStart(Attributes attributes) {
	}

	private void pageSizeStart(Attributes attributes) {

	}

	private void totalCountStart(Attributes attributes) {

	}

	private void RECORDStart(Attributes attributes) {
		// Each record is appended to the current page at its start tag, before its fields arrive.
		// characters then fills it in place.
		tRecord = new TRecord();
		if (tPage != null) {
			tPage.tRecords.add(tRecord);
		}
	}

	private void RECORDEnd() {
		if (tRecord != null) {
			// Runs after all field text has been written, passing the record to its own filtration
			// method.
			tRecord.filtration(tRecord);
		}
	}

	private void IDStart(Attributes attributes) {

	}

	private void TITLEStart(Attributes attributes) {

	}

	private void CITYStart(Attributes attributes) {
		// Creating TCitys here means each upper-case CITY start begins a new place list, while the
		// CITY text itself goes to tRecord.CITY.
		tCitys = new TCitys();
	}

	private void STREETStart(Attributes attributes) {

	}

	private void DISTRICTStart(Attributes attributes) {

	}

	private void TYPE_FIRSTStart(Attributes attributes) {

	}

	private void TYPE_SECONDStart(Attributes attributes) {

	}

	private void ROOM_TYPEStart(Attributes attributes) {

	}

	private void PRICEStart(Attributes attributes) {

	}

	private void AREAStart(Attributes attributes) {

	}

	private void SOURCEStart(Attributes attributes) {

	}

	private void IMGStart(Attributes attributes) {

	}

	private void SUPPLYStart(Attributes attributes) {

	}

	private void TIMEStart(Attributes attributes) {

	}
}
