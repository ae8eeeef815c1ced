/*
 * Carries one list row's data: a read-state icon, three text values, a num string and an
 * attachment icon. The constructor sets them all once and getters read them back. num is also a
 * public field, so it can be reassigned directly.
 */
package com.h2h.zjx.asynclist;

import android.graphics.drawable.Drawable;

public class ImageAndText {
    private Drawable readIcon;
    private String text1;
    private String text2;
    private String text3;
    public String num;
    private Drawable atchIcon;
    
    public ImageAndText(Drawable readicon, String text1, String text2, String text3,String num, Drawable attachment){
		this.readIcon = readicon;
		this.text1 = text1;
		this.text2 = text2;
		this.text3 = text3;
		this.num = num;
		this.atchIcon = attachment;
	}

	public Drawable getReadIcon() {
		return readIcon;
	}

	public String getText_1() {
		return text1;
	}

	public String getText_2() {
		return text2;
	}

	public String getText_3() {
		return text3;
	}

	public String getNum() {
		return num;
	}
	public Drawable getAtchIcon(){
    	return atchIcon;
    }
}
