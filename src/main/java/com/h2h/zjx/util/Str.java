/*
 * Static string helpers for splitting, replacing, HTML-style escaping, space removal, and
 * pixel-width-based truncation and line wrapping. The width helpers measure with a Paint and scale
 * by the screen density from Static.getInstance().GetScreen(), so Static's hthActivity must be set
 * first. CutString and GetWidthString build on getFontWidth, and both escaping methods go through
 * replace.
 */
package com.h2h.zjx.util;

import android.graphics.Paint;

import java.util.Vector;

/**
 * 
 * 功能：字符串操作
 */
public class Str {
	/**
	 * 根据分隔符分隔字符串
	 * @param orig 源字符串
	 * @param sep 分割界符
	 * @return 分割后生成的字符串数组
	 */
	public static String[] split(String orig, String sep) {
		int index;
		Vector<String> nodes = new Vector<String>();
		nodes.removeAllElements();
		// Always yields at least one element, and separators at the ends give empty strings:
		// split(",a,,b", ",") gives "", "a", "", "b".
		index = orig.indexOf(sep);
		while (index >= 0) {
			nodes.addElement(orig.substring(0, index));
			orig = orig.substring(index + sep.length());
			index = orig.indexOf(sep);
		}
		nodes.addElement(orig);
		String result[] = new String[nodes.size()];
		if (nodes.size() > 0) {
			for (int loop = 0; loop < nodes.size(); loop++) {
				result[loop] = (String) nodes.elementAt(loop);
			}
		}
		return result;
	}

	/**
	 * 返回字体高度
	 * @param fontSize 字体高度
	 * @return 当前字体高度
	 */
	public static int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The measured height is scaled by DPI/160 in integer math, multiplying before dividing:
		// 20 px at 240 dpi gives 30.
		return ((int) Math.ceil(fm.descent - fm.ascent)) * Static.getInstance().GetScreen().DPI/160;
	}

	/**
	 * 返回字符串的显示宽度
	 * @param fontSize 字体宽度
	 * @param Tips 需要显示的字符串
	 * @return 字符串在当前字体模式下的显示宽度
	 */
	public static int getFontWidth(float fontSize, String Tips) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		return ((int) paint.measureText(Tips))*Static.getInstance().GetScreen().DPI/160;
	}

	public static String CutString(String caption, int width, int pix) {
		int charCount = caption.length();

		// Drops one trailing character per pass until the text fits width, and returns "" if even
		// the first character is too wide.
		while (getFontWidth(pix, caption) > width) {
			if (--charCount == 0) {
				caption = "";
				break;
			} else {
				caption = caption.substring(0, charCount);
			}
		}
		return caption;

	}

	/**
	 * 去掉字符串中间的空格
	 * @param str
	 * @return
	 */
	public static String removeSpace(String str) {

		if (str != null) {
			int size = str.length();
			char[] ch = new char[size];
			int ch_size = 0;

			for (int i = 0; i < size; i++) {
				char c = str.charAt(i);
				// The first and last characters are kept even when they are spaces, so " a b "
				// becomes " ab "; only ' ' is removed, not tabs.
				if (i == 0 || i == size - 1) {
					ch[ch_size] = c;
					ch_size++;
					continue;
				}

				if (c != ' ') {
					ch[ch_size] = c;
					ch_size++;
				}

			}

			str = new String(ch, 0, ch_size);
		}
		return str;
	}

	public static String RepStringX(String Str, String strS, String strD,
			boolean CaseS) {
		String result = "";
		String temp = "";
		String auxStr = "";
		int iS;
		if ((Str == null) || (strS == null) || (strD == null))
			return Str;
		// When CaseS is true, matching ignores case because both sides are lowercased; text
		// outside the matches keeps its original case.
		if (CaseS) {
			auxStr = strS.toLowerCase();
			iS = Str.toLowerCase().indexOf(auxStr);
			while (iS != -1) {
				temp = Str.substring(0, iS);
				Str = Str.substring(iS + auxStr.length());
				result = result + temp + strD;
				iS = Str.toLowerCase().indexOf(auxStr);
			}
			result = result + Str;
		} else {
			iS = Str.indexOf(strS);
			while (iS != -1) {
				temp = Str.substring(0, iS);
				Str = Str.substring(iS + strS.length());
				result = result + temp + strD;
				iS = Str.indexOf(strS);
			}
			result = result + Str;
		}
		return result;
	}

	/**
	 * 返回固定宽度的文字
	 * 
	 * @param s
	 * @param pix
	 * @param width1 第一行宽度
	 * @param width2 其余行宽度
	 * @return
	 */
	public static Vector<String> GetWidthString(String s, int pix, int width1, int width2){
		
		Vector<String> vText = new Vector<String>();
		try{
			 StringBuffer sb = new StringBuffer(s);
		    int a = 0;
		    // A newline ends a line and is not kept. Otherwise the segment from a to i is measured
		    // against width1 for the first line or width2 once any line exists. When it exceeds
		    // the limit, the segment is emitted without character i, which starts the next line.
		    for(int i = 0; i < sb.length(); i++) {
		    	 if('\n' == sb.charAt(i)){
		    		 vText.addElement(s.substring(a,i));
		    		 a = i +1;
		    	 }else{
		    		 int textWidth =getFontWidth(pix,s.substring(a,i + 1));
			    	 if(vText.isEmpty()){
			    		 if(textWidth > width1){
			    			 vText.addElement(s.substring(a,i));
			    			 a = i;
			    		 }
			    	 }else{
			    		 if(textWidth > width2){
			    			 vText.addElement(s.substring(a,i));
			    			 a = i;
			    		 }
			    		
			    	 }
		    	 }
		    }
			   
		    if(a < sb.length()){
		    	vText.addElement(s.substring(a));
		    }
		}catch(Exception e){
			return vText;
		}
		
		return  vText;
	}

	public static String getEscapeUrl(String url) {

		// "&" is escaped first so that the ampersands added by the later entities are not escaped
		// again; replace returns null only for a null input.
		url = Str.replace(url, "&", "&amp;");
		if (url == null)
			return null;
		url = Str.replace(url, "<", "&lt;");
		if (url == null)
			return null;
		url = Str.replace(url, ">", "&gt;");
		if (url == null)
			return null;
		url = Str.replace(url, "'", "&apos;");
		if (url == null)
			return null;
		url = Str.replace(url, "\"", "&quot;");
		if (url == null)
			return null;
		return url;
	}

	public static String getEscapeUrlForReveice(String url) {
		// &apos; is not decoded, and &nbsp; is removed rather than turned into a space.
		url = Str.replace(url, "&lt;", "<");
		if (url == null)
			return null;
		url = Str.replace(url, "&gt;", ">");
		if (url == null)
			return null;
		// &amp; is decoded after &lt; and &gt;, so "&amp;lt;" becomes "&lt;" rather than "<".
		url = Str.replace(url, "&amp;", "&");
		if (url == null)
			return null;
		url = Str.replace(url, "&quot;", "\"");
		if (url == null)
			return null;
		url = Str.replace(url, "&nbsp;", "");
		return url;
	}

	public static String replace(String source, String substr, String with) {
		if (source == null || substr == null) {
			return source;
		}
		if (with == null) {
			with = "";
		}

		int index = source.indexOf(substr);
		while (index != -1) {
			source = source.substring(0, index) + with
					+ source.substring(index + substr.length());
			// Searching resumes after the inserted text, so the replacement is not rescanned:
			// replace("a", "a", "aa") returns "aa" instead of looping.
			index += with.length();
			index = source.indexOf(substr, index);
		}
		return source;
	}

}
