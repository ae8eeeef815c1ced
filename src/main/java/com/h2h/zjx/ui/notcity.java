/*
 * Shows a fixed notice screen whose only action is the title-bar button, which closes it. On
 * creation the activity adds itself to the application's TUI list.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.object.TUI;

/*********************************************************
 * 功能：当前城市未开通（定位城市不在城市列表中）
 ********************************************************/
public class notcity extends Activity implements View.OnClickListener {

	// 标题栏返回按钮
	private TextView info_title_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nocity);

		// 添加界面到应用程序全集
		final App app = (App) getApplication();
		app.getTuis().add(new TUI(this));

		info_title_button = (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);
	}

	// 控件的点击事件
	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through with no effect.
		if (info_title_button == v) {
			this.finish();
			return;
		}
	}
}
