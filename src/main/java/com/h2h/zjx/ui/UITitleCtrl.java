/*
 * Holds one shared UITitleCtrl instance; setUITitle has an empty body and changes nothing.
 */
package com.h2h.zjx.ui;

import android.content.Context;

/**
 * 标题栏
 */
public class UITitleCtrl {
	private static UITitleCtrl uiTitleCtrl = new UITitleCtrl();

	public static UITitleCtrl getTitleCtrl() {
		return uiTitleCtrl;
	}

	public void setUITitle(int pageType, Context activityObj) {
	}
}
