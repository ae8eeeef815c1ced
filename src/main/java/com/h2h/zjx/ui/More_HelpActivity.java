/*
 * Shows a static help screen: on creation it reads help.txt from the app assets through
 * FileEngine, sets the title to the help label and puts the text into one TextView, while the
 * title-bar button closes the screen.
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
import com.h2h.zjx.util.FileEngine;

/*********************************************************
 * 功能：帮助界面
 ********************************************************/
public class More_HelpActivity extends Activity implements View.OnClickListener {

	// 标题text
	private TextView info_title_text1;

	// 标题栏返回按钮
	private TextView info_title_button;

	// 帮助内容
	private TextView more_text_abouthelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_text);

		// 添加界面到应用程序全集
		final App app = (App) getApplication();
		// Registers this screen in the application-wide list held by App, as the other screens do.
		app.getTuis().add(new TUI(this));

		final FileEngine engine = new FileEngine(this);
		// The file is read synchronously on the UI thread before the views are bound, so its text
		// is ready when initViews sets it.
		String helps = engine.ReadAssets("help.txt");
		// 初始化组件
		initViews(helps);

	}

	// 初始化组件
	private void initViews(String helps) {
		info_title_button = (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);

		info_title_text1 = (TextView) findViewById(R.id.info_title_text1);
		info_title_text1.setText("帮助");
		
		more_text_abouthelp = (TextView) findViewById(R.id.more_text_abouthelp);
		more_text_abouthelp.setText(helps);
	}

	// 控件的点击事件
	@Override
	public void onClick(View v) {
		if (info_title_button == v) {
			this.finish();
			return;
		}
	}
}
