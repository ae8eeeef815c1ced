/*
 * Shows the page for the "url" extra inside this screen, with a back button in the title bar. On
 * creation the activity registers itself in the application's TUI list. The back key first steps
 * back through the page history and only closes the screen when there is no history left.
 */
package com.h2h.zjx.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.h2h.zjx.App;
import com.h2h.zjx.R;
import com.h2h.zjx.object.TUI;

/*********************************************************
 * 功能：内置浏览器，打开广告链接（extra "url"）
 ********************************************************/
public class WebViewUI extends Activity implements View.OnClickListener {

	// 网页
	private WebView webView;

	// 标题栏返回按钮
	private TextView info_title_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);

		// 添加界面到应用程序全集
		final App app = (App) getApplication();
		app.getTuis().add(new TUI(this));

		info_title_button = (TextView) findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);
		// 链接在本页面内打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	// 返回键：有历史则后退，否则关闭
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the activity stays open while there is history to go
		// back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
