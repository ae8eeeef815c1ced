package com.h2h.zjx.ui;

import android.content.Context;

/**
 * Shared constants for list-page handler message kinds and page types.
 */
public interface Near_ListPageActivityImpl {

	public final static int HandleType_LoadData = 0;
	public final static int HandleType_Activity = 1;
	public final static int HandleType_Finish = 2;
	public final static int HandleType_DataChange = 3;
	public final static int HandleType_GetCollect = 4;
	/**
	 * A later page did not come: its request failed or the answer could not be read.
	 */
	public final static int HandleType_Failed = 6;
	
	/**
	 * The filter screen sends "pagetype" 1, which is this value.
	 */
	public final static int PageType_Filter = 1;
	public final static int PageType_Normal = 2;
	public final static int PageType = 0;
	
	public void close();
	public void showMsg(Context context, String title, String msg);
	
}
