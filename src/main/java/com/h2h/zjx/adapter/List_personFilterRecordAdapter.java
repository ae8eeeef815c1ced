/*
 * Shows filter-record rows: "text1" becomes the title and "text2" the time in
 * list_person_filter_item. getView inflates a cell only when none is offered for reuse, keeps its
 * two TextViews in a ViewHolder tag, and rebinds both on every call; getItem hands back the row
 * map and getItemId the position.
 */
package com.h2h.zjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.h2h.zjx.R;

import java.util.List;
import java.util.Map;

/**
 * 筛选记录：每行 "text1"（标题）、"text2"（时间），布局 list_person_filter_item。
 */
public class List_personFilterRecordAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> list;

	public List_personFilterRecordAdapter(Context context, List<Map<String, Object>> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_person_filter_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.list_person_filter_item_textview_title);
			holder.time = (TextView) convertView.findViewById(R.id.list_person_filter_item_textview_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any value type is accepted because it is converted with toString(), but a null or absent
		// value throws NullPointerException.
		holder.title.setText(list.get(position).get("text1").toString());
		holder.time.setText(list.get(position).get("text2").toString());
		return convertView;
	}

	public final class ViewHolder {
		public TextView title;// 标题
		public TextView time;// 时间
	}
}
