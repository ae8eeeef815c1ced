/*
 * Lists top-level job categories by writing each TItem's name into the single TextView of
 * list_item_t_kind, with a ViewHolder in the cell tag so recycled cells skip findViewById. getItem
 * returns the TItem itself and getItemId its position.
 */
package com.h2h.zjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.h2h.zjx.R;
import com.h2h.zjx.object.TItem;

import java.util.List;

/**
 * 职位大类列表：每行显示 TItem.name，布局 list_item_t_kind。
 */
public class ListTAdapter_Kinds extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<TItem> list;

	public ListTAdapter_Kinds(Context context, List<TItem> list) {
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
			convertView = mInflater.inflate(R.layout.list_item_t_kind, null);
			holder.text1 = (TextView) convertView.findViewById(R.id.list_item_t_job_t1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The adapter reads the same List instance given to its constructor, so items added to
		// that list appear once notifyDataSetChanged is called.
		holder.text1.setText(list.get(position).name);
		return convertView;
	}

	public final class ViewHolder {
		public TextView text1;// 大类名称
	}
}
