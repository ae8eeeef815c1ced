/*
 * Holds one company profile as strings whose defaults equal their field names, so a field still
 * holding its own name was never filled. filtration blanks those leftover defaults on the object
 * t. It then builds imgs from this instance's photo and derives decimal LONGITUDE and LATITUDE
 * from this instance's signMap. companyId, userId, phone and the PROOF_ fields are never blanked.
 */
package com.h2h.zjx.object;

import android.util.Log;

import com.h2h.zjx.util.Str;

import java.util.ArrayList;
import java.util.List;

public class TCommonInfo {

	public String companyId = "companyId";
	public String userId = "userId";
	public String name = "name";
	public String simpleName = "simpleName";
	public String description = "description";
	public String discountDesc = "discountDesc";
	public String environDesc = "environDesc";
	public String priceDesc = "priceDesc";
	public String productDesc = "productDesc";
	public String remindDesc = "remindDesc";
	public String companyLogo = "companyLogo";
	public String scale = "scale";
	public String type = "type";
	public String labels = "labels";
	public String title = "title";
	public String phone = "phone";
	public String category = "category";
	public String city = "city";
	public String area = "area";
	public String shopDomain = "shopDomain";

	public String LONGITUDE = "LONGITUDE";
	public String LATITUDE = "LATITUDE";
	public String address = "address";
	public String busLine = "busLine";
	public String linkMan = "linkMan";
	public String msn = "msn";
	public String qq = "qq";
	public String EMAIL = "EMAIL";
	public String Auth = "Auth";
	public String photo = "photo";
	/**
	 * Only signMap defaults to empty, so filtration parses it only once a real value has been
	 * stored.
	 */
	public String signMap = "";
	// 认证类别
	public String PROOF_IDCARD = "PROOFIDCARD";
	public String PROOF_EMAIL = "PROOFEMAIL";
	public String PROOF_TEL = "PROOFTEL";
	public String PROOF_LICENSE = "PROOFLICENSE";
	/**
	 * imgs is filled only by filtration, from photo.
	 */
	public List<String> imgs = new ArrayList<String>();

	/**
	 * t and each of its checked fields must be non-null, or equals throws NullPointerException.
	 * Fields of t are compared, but photo, signMap, LONGITUDE, LATITUDE and imgs belong to this
	 * instance, so results differ when t is another object.
	 */
	public void filtration(TCommonInfo t) {
		if (t.name.equals("name")) {
			t.name = "";
		}
		if (t.simpleName.equals("simpleName")) {
			t.simpleName = "";
		}
		if (t.description.equals("description")) {
			t.description = "";
		}
		if (t.discountDesc.equals("discountDesc")) {
			t.discountDesc = "";
		}
		if (t.environDesc.equals("environDesc")) {
			t.environDesc = "";
		}
		if (t.priceDesc.equals("priceDesc")) {
			t.priceDesc = "";
		}
		if (t.productDesc.equals("productDesc")) {
			t.productDesc = "";
		}
		if (t.remindDesc.equals("remindDesc")) {
			t.remindDesc = "";
		}
		if (t.companyLogo.equals("companyLogo")) {
			t.companyLogo = "";
		}
		if (t.scale.equals("scale")) {
			t.scale = "";
		}
		if (t.type.equals("type")) {
			t.type = "";
		}
		if (t.labels.equals("labels")) {
			t.labels = "";
		}
		if (t.city.equals("city")) {
			t.city = "";
		}
		if (t.category.equals("category")) {
			t.category = "";
		}
		if (t.area.equals("area")) {
			t.area = "";
		}
		if (t.shopDomain.equals("shopDomain")) {
			t.shopDomain = "";
		}
		if (t.title.equals("title")) {
			t.title = "";
		}
		// When t is this instance, a default LONGITUDE or LATITUDE is blanked here and may then be
		// replaced from signMap below.
		if (t.LONGITUDE.equals("LONGITUDE")) {
			t.LONGITUDE = "";
		}
		if (t.LATITUDE.equals("LATITUDE")) {
			t.LATITUDE = "";
		}
		if (t.address.equals("address")) {
			t.address = "";
		}
		if (t.busLine.equals("busLine")) {
			t.busLine = "";
		}
		if (t.linkMan.equals("linkMan")) {
			t.linkMan = "";
		}
		if (t.msn.equals("msn")) {
			t.msn = "";
		}
		if (t.qq.equals("qq")) {
			t.qq = "";
		}
		if (t.EMAIL.equals("EMAIL")) {
			t.EMAIL = "";
		}
		if (t.Auth.equals("Auth")) {
			t.Auth = "";
		}
		// An empty photo or the default "photo" leaves imgs as it was.
		if (!photo.equals("") && !photo.equals("photo")) {
			if (photo.contains(",")) {
				String str[] = Str.split(photo, ",");
				// Clearing first makes each call replace the list, so repeated calls do not
				// duplicate entries.
				imgs.clear();
				for (int i = 0; i < str.length; i++) {
					imgs.add(str[i]);
				}
			} else {
				imgs.clear();
				imgs.add(photo);
			}
		}

		if (signMap != null && !signMap.equals("")) {
			// Removes entity quotes and braces, e.g.
			// {&quot;x&quot;:116397428,&quot;y&quot;:39909230} becomes x:116397428,y:39909230.
			String s = signMap.replace("&quot;", "").replace("{", "")
					.replace("}", "");
			String strs[] = Str.split(s, ",");
			// Any other number of comma-separated parts leaves LONGITUDE and LATITUDE unchanged.
			if (strs != null && strs.length == 2) {
				String LNG[] = Str.split(strs[0], ":");
				String LAT[] = Str.split(strs[1], ":");
				// Element 1 of each colon split is taken. The first pair is always read as
				// longitude and the second as latitude, whatever keys they carry.
				LONGITUDE = LNG[1];
				LATITUDE = LAT[1];
				// Inserts a decimal point before the last 6 longitude digits and after 2 latitude digits,
				// e.g. 116397428 becomes 116.397428 and 39909230 becomes 39.909230. Values shorter
				// than that throw StringIndexOutOfBoundsException.
				LONGITUDE = LONGITUDE.substring(0, LONGITUDE.length() - 6)+ "." + LONGITUDE.substring(LONGITUDE.length() - 6);
				LATITUDE = LATITUDE.substring(0,2)+ "." + LATITUDE.substring(2);
				Log.e("LONGITUDE=", "=" + LONGITUDE);
				Log.e("LATITUDE=", "=" + LATITUDE);
			}
		}
	}

}
