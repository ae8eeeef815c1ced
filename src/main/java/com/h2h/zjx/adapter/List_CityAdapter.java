/*
 * Shows city names from each map's "text", inflating list_item_city and caching its TextView in a
 * ViewHolder tag. Rows whose name is one character long are styled as section headers with a light
 * gray background and bold type; all other rows get a white background and normal type.
 */
package com.h2h.zjx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.h2h.zjx.R;

import java.util.List;
import java.util.Map;

/**
 * 城市列表：每行 "text"（城市名称），布局 list_item_city。只有一个字的行是字母索引，显示为灰底粗体的标题行。
 */
public class List_CityAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> list;

	public List_CityAdapter(Context context, List<Map<String, Object>> list) {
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
			convertView = mInflater.inflate(R.layout.list_item_city, null);
			holder.text = (TextView) convertView.findViewById(R.id.list_item_city_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The length test counts chars, so "A" gives 1 and becomes a header, while a two-character
		// name such as "上海" gives 2 and becomes a normal row; both branches set background and
		// typeface because a recycled cell keeps the styling of the row it last showed.
		String name = list.get(position).get("text").toString();
		holder.text.setText(name);
		// 字母索引行
		if (name.length() == 1) {
			convertView.setBackgroundColor(Color.LTGRAY);
			holder.text.setTypeface(Typeface.DEFAULT_BOLD);
		} else {
			convertView.setBackgroundColor(Color.WHITE);
			holder.text.setTypeface(Typeface.DEFAULT);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView text;// 城市名称
	}
}
