/*
 * Shows the text of the "about.txt" asset under a fixed title, and closes when the title button is
 * tapped.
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

public class More_AboutActivity extends Activity implements View.OnClickListener{
	private TextView info_title_button;	
	private TextView info_title_text1;
	private TextView more_text_abouthelp;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_text);
		
		App app = (App)this.getApplication();
		
		app.getTuis().add(new TUI(More_AboutActivity.this));

		
		// The asset is read on the UI thread during onCreate, before the views are filled.
		FileEngine fileEngine = new FileEngine(this);
		String about = fileEngine.ReadAssets("about.txt");
		
		initViews(about);
	}
	
	private void initViews(String about){
		info_title_button = (TextView)findViewById(R.id.info_title_button);
		info_title_button.setOnClickListener(this);
		info_title_text1 = (TextView)findViewById(R.id.info_title_text1);
		info_title_text1.setText("关于手递手");
		more_text_abouthelp = (TextView)findViewById(R.id.more_text_abouthelp);
		more_text_abouthelp.setText(about);
	}

	public void onClick(View v) {
		
		// The title button is the only view with this listener that acts; it closes the screen.
		if (info_title_button == v) {
			finish();
		}
	}

}
