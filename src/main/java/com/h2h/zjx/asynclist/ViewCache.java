/*
 * Wraps one list row view and finds its text view and check box lazily. Each getter calls
 * findViewById on first use and reuses the stored result after that.
 */
package com.h2h.zjx.asynclist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.h2h.zjx.R;

public class ViewCache {

	private View baseView;
	private TextView listitem_text1;
	private CheckBox checkBox;

	public ViewCache(View baseView) {
		this.baseView = baseView;
	}

	public TextView getListitem_text1() {
		// A null lookup result is not kept as found, so an id absent from the layout is searched
		// for again on every call.
		if (listitem_text1 == null) {
			listitem_text1 = (TextView) baseView
					.findViewById(R.id.list_item_t_job_text);
		}
		return listitem_text1;
	}

	public CheckBox getCheckBox() {
		if (checkBox == null) {
			checkBox = (CheckBox) baseView
					.findViewById(R.id.list_item_t_job_checkbox);
		}
		return checkBox;
	}

}
