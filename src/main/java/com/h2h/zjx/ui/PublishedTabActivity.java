/*
 * Shows four tabs in one screen, switched by a radio group rather than by the tab strip itself.
 * Three tabs open the same list screen, each started with a different Activity_Type extra; the
 * fourth opens a separate resume screen. onCreate must build the intents before the tabs, because
 * every tab spec takes its intent as content. Radio buttons and tabs are linked only through the
 * shared tag constants, and the title button closes the screen.
 */
package com.h2h.zjx.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.h2h.zjx.R;

public class PublishedTabActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private TabHost mTabHost;
	private Intent mFbzIntent, mShzIntent, mFailsIntent, mMyResumeIntent;
	private RadioGroup publishedTab;
	/**
	 * These tags are the only link between the tabs added in setupIntent and the radio ids handled
	 * in onCheckedChanged, so a renamed tag must change in both places.
	 */
	private static final String TAB_TAG_PUBLISHING = "tab_tag_publishing";
	private static final String TAB_TAG_SHENHEING = "tab_tag_shenheing";
	private static final String TAB_TAG_FAILS = "tab_tag_fails";
	private static final String TAB_TAG_MYRESUME = "tab_tag_myresume";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.person_published);

		publishedTab = (RadioGroup)this.findViewById(R.id.published_tab);  
		publishedTab.setOnCheckedChangeListener(this);

		// Order matters: setupIntent hands these intent fields to addTab, so they must already be
		// filled.
		prepareIntent();
		setupIntent();
		setCancelButton();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}


	/**
	 * 准备各TAB对应的Intent
	 */
	private void prepareIntent() {			
		mFbzIntent = new Intent(this, Published_AuditsActivity.class);
		// Published_AuditsActivity.init reads this value to pick the request: 101 for published,
		// 100 for under review, 102 for failed.
		mFbzIntent.putExtra("Activity_Type", 101);
		mShzIntent = new Intent(this, Published_AuditsActivity.class);
		mShzIntent.putExtra("Activity_Type", 100);
		mFailsIntent = new Intent(this, Published_AuditsActivity.class);
		mFailsIntent.putExtra("Activity_Type", 102);
		mMyResumeIntent = new Intent(this, Published_ResumeActivity.class);
	}

	/**
	 * 新建TAB
	 */
	private void setupIntent() {
		// mTabHost must be set here before any buildTabSpec call, since buildTabSpec reads the
		// field rather than a parameter.
		this.mTabHost = this.getTabHost();

		TabHost localTabHost = this.mTabHost;

		localTabHost.addTab(buildTabSpec(TAB_TAG_PUBLISHING,
				R.string.published_publishing, 0, mFbzIntent));
		localTabHost.addTab(buildTabSpec(TAB_TAG_SHENHEING,
				R.string.published_auditing, 0, mShzIntent));
		localTabHost.addTab(buildTabSpec(TAB_TAG_FAILS,
				R.string.published_failed, 0, mFailsIntent));
		localTabHost.addTab(buildTabSpec(TAB_TAG_MYRESUME,
				R.string.published_resume, 0, mMyResumeIntent));
	}

	/**
	 * Build TabSpec
	 * @param tag
	 * @param resLabel
	 * @param resIcon
	 * @param content
	 * @return
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// The label is resolved from the string resource and the indicator icon is passed as null.
		return this.mTabHost.newTabSpec(tag)
		.setIndicator(getString(resLabel), null).setContent(content);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio ids other than these four leave the current tab unchanged.
		switch (checkedId) {
		case R.id.radio_button0:
			this.mTabHost.setCurrentTabByTag(TAB_TAG_PUBLISHING);
			break;
		case R.id.radio_button1:
			this.mTabHost.setCurrentTabByTag(TAB_TAG_SHENHEING);
			break;
		case R.id.radio_button2:
			this.mTabHost.setCurrentTabByTag(TAB_TAG_FAILS);
			break;
		case R.id.radio_button3:
			this.mTabHost.setCurrentTabByTag(TAB_TAG_MYRESUME);
			break;
		}
	}
	
	/**
	 * 返回
	 */
	private void setCancelButton() {
		// The title button finishes this host activity, which closes all four tabs at once.
		TextView button_cancel = (TextView) this.findViewById(R.id.info_title_button);
		
		button_cancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				PublishedTabActivity.this.finish();
			}
		});
	}
}
