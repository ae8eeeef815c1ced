/*
 * Renders each map in a list of string-keyed maps as one list row, choosing the row layout by the
 * type of the hosting activity. getView inflates that layout, binds the holder fields by id and
 * fills them from the keys text1 to text9, imageView0, bitmap and text7_color. A row whose text1
 * is "再看20条" is drawn as a bare white footer with all content hidden. Other rows show their texts,
 * hide fields whose strings are empty and alternate between two backgrounds by position.
 */
package com.h2h.zjx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h2h.zjx.R;
import com.h2h.zjx.ui.Near_Common_ListPage_Activity;
import com.h2h.zjx.ui.Near_Friend_ListPage_Activity;
import com.h2h.zjx.ui.Near_House_ListPage_Activity;
import com.h2h.zjx.ui.Near_Job_ListPage_Activity;
import com.h2h.zjx.ui.Near_Market_ListPage_Activity;
import com.h2h.zjx.ui.Near_Ticket_ListPage_Activity;

import java.util.List;
import java.util.Map;

public class ListTAdapter_FC extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context = null;
	/**
	 * The list is kept by reference, so getCount and getView read the caller's current contents.
	 */
	private List<Map<String, Object>> list;

	public ListTAdapter_FC(Context context, List<Map<String, Object>> list) {
		this.mInflater = LayoutInflater.from(context);

		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row supplies its holder, but convertView is replaced by a fresh inflate below
		// whenever the context matches one of the six list activities. If the context matches
		// none, convertView must already be non-null for the findViewById calls to work.
		if (convertView == null) {
			holder = new ViewHolder();
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// When an activity matches more than one of these types, the first check in this order
		// wins.
		if (context instanceof Near_House_ListPage_Activity) {
			convertView = mInflater.inflate(R.layout.list_item_t_fc, null);
		} else if (context instanceof Near_Job_ListPage_Activity) {
			convertView = mInflater.inflate(R.layout.list_item_t_jobnew, null);
		} else if (context instanceof Near_Friend_ListPage_Activity) {
			convertView = mInflater.inflate(R.layout.list_item_t_friend, null);
		} else if (context instanceof Near_Ticket_ListPage_Activity) {
			convertView = mInflater.inflate(R.layout.list_item_t_ticket, null);
		} else if (context instanceof Near_Market_ListPage_Activity) {
			convertView = mInflater.inflate(R.layout.list_item_t_market, null);
		} else if (context instanceof Near_Common_ListPage_Activity) {
			convertView = mInflater.inflate(R.layout.list_item_t_common, null);
		}

		// Every layout must use these same list_item_t_fc ids. Only sepr is null-checked before
		// use; the other fields are used without checks.
		holder.text1 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t1);

		holder.imageView0 = (ImageView) convertView.findViewById(R.id.list_item_t_fc_i1);

		holder.text2 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t2);

		holder.text3 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t3);

		holder.text4 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t4);

		holder.text5 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t5);

		holder.text6 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t6);

		holder.text7 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t7);

		holder.text8 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t8);

		holder.text9 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t9);

		holder.text10 = (TextView) convertView.findViewById(R.id.list_item_t_fc_t10);

		// 添加分页
		holder.sepr = (TextView) convertView.findViewById(R.id.list_item_fc_sepr);

		// 底部
		holder.list_item_t_fc_linearlayout_init = (LinearLayout) convertView.findViewById(R.id.list_item_t_fc_linearlayout_init);

		convertView.setTag(holder);

		// Each map needs a non-null text1, or toString throws. Normal rows need imageView0 and
		// text2 to text9 as well.
		if (list.get(position).get("text1").toString().equals("再看20条")) {
			holder.text1.setVisibility(View.GONE);
			holder.imageView0.setVisibility(View.GONE);
			holder.text2.setVisibility(View.GONE);
			holder.text3.setVisibility(View.GONE);
			holder.text4.setVisibility(View.GONE);
			holder.text5.setVisibility(View.GONE);
			holder.text6.setVisibility(View.GONE);
			holder.text7.setVisibility(View.GONE);
			holder.text8.setVisibility(View.GONE);
			holder.text9.setVisibility(View.GONE);
			if (holder.sepr != null) {
				holder.sepr.setVisibility(View.GONE);
			}

			// The footer row gets plain white instead of the alternating drawables.
			holder.list_item_t_fc_linearlayout_init.setBackgroundColor(Color.WHITE);
		} else {

			holder.text1.setVisibility(View.VISIBLE);
			holder.imageView0.setVisibility(View.VISIBLE);
			holder.text2.setVisibility(View.VISIBLE);
			holder.text3.setVisibility(View.VISIBLE);
			holder.text4.setVisibility(View.VISIBLE);
			holder.text5.setVisibility(View.VISIBLE);
			holder.text6.setVisibility(View.VISIBLE);
			holder.text7.setVisibility(View.VISIBLE);
			holder.text8.setVisibility(View.VISIBLE);
			holder.text9.setVisibility(View.VISIBLE);
			// text10 is hidden on every normal row.
			holder.text10.setVisibility(View.GONE);
			
			if (holder.sepr != null) {
				holder.sepr.setVisibility(View.VISIBLE);
			}

			// An empty imageView0 hides the image, except on the common and job lists, where the
			// ImageView stays visible with whatever drawable it already has.
			if (list.get(position).get("imageView0").toString().equals("")) {
				if (!(context instanceof Near_Common_ListPage_Activity) && !(context instanceof Near_Job_ListPage_Activity)) {
					holder.imageView0.setVisibility(View.GONE);
				}
			} else {
				// A bitmap is set only when imageView0 is neither "IMG" nor "无图" and the map holds
				// a non-null "bitmap". For example, imageView0 "IMG" with a bitmap present still
				// sets no bitmap.
				if ((!list.get(position).get("imageView0").toString().equals("IMG")
						&& !list.get(position).get("imageView0").toString().equals("无图"))
						&& list.get(position).containsKey("bitmap") && list.get(position).get("bitmap") != null) {
					holder.imageView0.setImageBitmap((Bitmap) list.get(position).get("bitmap"));
				}
			}

			holder.text1.setText(list.get(position).get("text1").toString());
			holder.text2.setText(list.get(position).get("text2").toString());
			holder.text3.setText(list.get(position).get("text3").toString());
			holder.text4.setText(list.get(position).get("text4").toString());

			// text5, text6, text8 and text9 each hide on an empty string, and a non-empty string
			// sets the text and shows the field again.
			if (list.get(position).get("text5").toString().equals("")) {
				holder.text5.setVisibility(View.GONE);
			} else {
				holder.text5.setText(list.get(position).get("text5").toString());
				holder.text5.setVisibility(View.VISIBLE);
			}

			if (list.get(position).get("text6").toString().equals("")) {
				holder.text6.setVisibility(View.GONE);
			} else {
				holder.text6.setText(list.get(position).get("text6").toString());
				holder.text6.setVisibility(View.VISIBLE);
			}

			if (list.get(position).get("text7").toString().equals("")) {
				holder.text7.setVisibility(View.GONE);
			} else {

				// Only the exact value "red" gives red text; a missing, empty or other value gives
				// black.
				if (list.get(position).get("text7_color") != null && !list.get(position).get("text7_color").toString().equals("")
						&& list.get(position).get("text7_color").toString().equals("red")) {
					holder.text7.setTextColor(Color.RED);
				} else {
					holder.text7.setTextColor(Color.BLACK);
				}

				holder.text7.setText(list.get(position).get("text7").toString());

				holder.text7.setVisibility(View.VISIBLE);
			}

			if (list.get(position).get("text8").toString().equals("")) {
				holder.text8.setVisibility(View.GONE);
			} else {
				holder.text8.setText(list.get(position).get("text8").toString());
				holder.text8.setVisibility(View.VISIBLE);
			}

			if (list.get(position).get("text9").toString().equals("")) {
				holder.text9.setVisibility(View.GONE);
			} else {
				holder.text9.setText(list.get(position).get("text9").toString());
				holder.text9.setVisibility(View.VISIBLE);
			}

			// Even positions use list_item_bg_0 and odd positions list_item_bg_1, so row 3 gets
			// bg_1.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.list_item_bg_0);
			} else {
				convertView.setBackgroundResource(R.drawable.list_item_bg_1);
			}
		}

		return convertView;
	}

	/**
	 * The holder is stored as the row view's tag, which is how getView gets it back from a
	 * recycled row.
	 */
	public final class ViewHolder {
		public TextView text1;// 标题
		public TextView text2;// 发布来自:

		public TextView text3;// 类别
		public TextView text4;// 发布时间
		public TextView text5;// 交通指引
		public TextView text6;// 住宅面积
		public TextView text7;// 期望租金不限
		public TextView text8;// 详细地址
		public TextView text9;// 联系人

		public TextView text10;
		public ImageView imageView0;
		public Bitmap bitmap;

		// 添加分页
		public TextView sepr;

		// 底部
		public LinearLayout list_item_t_fc_linearlayout_init;
	}
}
