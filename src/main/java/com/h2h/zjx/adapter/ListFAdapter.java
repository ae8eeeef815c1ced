/*
 * Feeds industry rows to a list: each map supplies two drawable resource ids, "img_pre" and "img",
 * and a "text" value shown between them. The first getView for a cell inflates list_item_f and
 * stores its three views in a ViewHolder tag; later calls with a recycled cell read the holder
 * back and only rebind the data.
 */
package com.h2h.zjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.h2h.zjx.R;

import java.util.List;
import java.util.Map;

/**
 * 行业列表：每行 "img_pre"（行业图标资源id）、"text"（行业名称）、"img"（箭头资源id），布局 list_item_f。
 */
public class ListFAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> list;

	public ListFAdapter(Context context, List<Map<String, Object>> list) {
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
			convertView = mInflater.inflate(R.layout.list_item_f, null);
			holder.img_pre = (ImageView) convertView.findViewById(R.id.img_pre);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// "img_pre" and "img" must be Integer resource ids because the cast unboxes them, and
		// "text" must be non-null because toString() is called on it; every field is rebound so a
		// recycled cell never keeps the previous row's values.
		holder.img_pre.setImageResource((Integer) list.get(position).get("img_pre"));
		holder.text.setText(list.get(position).get("text").toString());
		holder.img.setImageResource((Integer) list.get(position).get("img"));
		return convertView;
	}

	public final class ViewHolder {
		public ImageView img_pre;// 行业图标
		public TextView text;// 行业名称
		public ImageView img;// 箭头
	}
}
