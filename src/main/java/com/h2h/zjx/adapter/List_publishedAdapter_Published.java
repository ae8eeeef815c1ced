/*
 * Shows the user's published entries in list_published_item: "text1" is the title, and the
 * optional "typeID1" and "typeID2" values go to two more TextViews. getView caches the three views
 * in a ViewHolder tag and sends each optional value through setValue, which hides its TextView
 * when there is nothing to show.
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
 * 我的发布：每行 "text1"（标题），审核列表另有 "typeID1"、"typeID2"，布局 list_published_item。
 * 没有或为空的值不显示。
 */
public class List_publishedAdapter_Published extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> list;

	public List_publishedAdapter_Published(Context context, List<Map<String, Object>> list) {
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
			convertView = mInflater.inflate(R.layout.list_published_item, null);
			holder.text1 = (TextView) convertView.findViewById(R.id.list_published_item_textview);
			holder.text2 = (TextView) convertView.findViewById(R.id.list_published_item_textview2);
			holder.text3 = (TextView) convertView.findViewById(R.id.list_published_item_textview3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = list.get(position);
		// Unlike the two optional keys, "text1" is required: a missing value throws
		// NullPointerException at toString().
		holder.text1.setText(map.get("text1").toString());
		setValue(holder.text2, map.get("typeID1"));
		setValue(holder.text3, map.get("typeID2"));
		return convertView;
	}

	private void setValue(TextView textView, Object value) {
		// A null value and one whose string form is empty both hide the view; for a value "3" the
		// text becomes "3" and the view is set VISIBLE again, which matters because a recycled
		// cell may have been hidden for an earlier row.
		if (value == null || value.toString().equals("")) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(value.toString());
			textView.setVisibility(View.VISIBLE);
		}
	}

	public final class ViewHolder {
		public TextView text1;// 标题
		public TextView text2;// 一级分类
		public TextView text3;// 二级分类
	}
}
