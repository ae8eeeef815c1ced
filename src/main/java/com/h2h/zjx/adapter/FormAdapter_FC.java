/*
 * Binds a list of row maps to gallery cells, each showing the Bitmap stored under "item_img" in
 * one ImageView. getView inflates gallery_item only for a new cell, keeps its ImageView in a
 * ViewHolder stored as the view's tag, and on a recycled cell reads that holder back, so
 * findViewById runs once per cell.
 */
package com.h2h.zjx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.h2h.zjx.R;

import java.util.List;
import java.util.Map;

/**
 * 广告/图片画廊：每行一个 "item_img" (Bitmap)，布局 gallery_item。
 */
public class FormAdapter_FC extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Map<String, Object>> list;

	public FormAdapter_FC(Context context, List<Map<String, Object>> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return (Map<String, Object>) list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.gallery_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.gallery_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast requires the value under "item_img" to be a Bitmap; any other type throws
		// ClassCastException during layout.
		holder.imageView.setImageBitmap((Bitmap) list.get(position).get(
				"item_img"));
		if (list.size() == 0)
			holder.imageView.setVisibility(View.GONE);

		return convertView;
	}

	public final class ViewHolder {
		public ImageView imageView;
	}
}
