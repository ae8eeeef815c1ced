/*
 * Shows job rows, each with TItem.name and a CheckBox, and keeps the per-row check state in
 * isSelected, keyed by position and seeded to false for every element present at construction.
 * getView restores the box from that map on each bind and installs a click listener that records
 * the new state and then calls onCheckBoxEvent on the hosting activity.
 */
package com.h2h.zjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.h2h.zjx.R;
import com.h2h.zjx.asynclist.ViewCache;
import com.h2h.zjx.object.TItem;
import com.h2h.zjx.ui.Publish_JobList_Activity;

import java.util.HashMap;
import java.util.List;

/**
 * 职位列表：每行职位名称和一个选择框，布局 list_item_t_jobs。isSelected 记录每行是否选中（初始全为 false），
 * 点击选择框后更新它并通知 Publish_JobList_Activity.onCheckBoxEvent。
 */
public class ListTAdapter_Jobs extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private List<TItem> list;
	public HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public ListTAdapter_Jobs(Context context, List<TItem> list) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewCache viewCache;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_t_jobs, null);
			viewCache = new ViewCache(convertView);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}
		viewCache.getListitem_text1().setText(list.get(position).name);
		final CheckBox checkBox = viewCache.getCheckBox();
		// Restoring from isSelected is needed because a recycled CheckBox still shows whatever
		// state the previous row left in it.
		checkBox.setChecked(isSelected.get(position));
		// A new listener is set on every bind so it captures this row's position; the CheckBox
		// toggles before onClick runs, so isChecked() already gives the new state. The context
		// passed to the constructor must be a Publish_JobList_Activity, or the cast inside onClick
		// throws ClassCastException.
		checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isSelected.put(position, checkBox.isChecked());
				((Publish_JobList_Activity) context).onCheckBoxEvent(position);
			}
		});
		return convertView;
	}
}
