/*
 * Builds a loading dialog with the dialogt style and dialog_layout content, sets its width to 60%
 * of the screen width, puts the tip text in its label, and returns it without showing it.
 */
package com.h2h.zjx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.h2h.zjx.R;

/**
 * 创建自定义的dialog。<br/>
 * 
 */
public class DialogFactory {
	public static Dialog creatRequestDialog(Context context, String tip) {
		Dialog dialog = new Dialog(context, R.style.dialogt);
		dialog.setContentView(R.layout.dialog_layout);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// For example, a 1080-pixel-wide screen gives (int)(0.6 * 1080) = 648.
		lp.width = (int) (0.6 * Utils.getScreenWidth(context));
		TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvLoad);
		// A null or empty tip falls back to the default loading text.
		if (tip == null || tip.length() == 0) {
			titleTxtv.setText("正在加载");
		} else {
			titleTxtv.setText(tip);
		}
		return dialog;
	}
}
