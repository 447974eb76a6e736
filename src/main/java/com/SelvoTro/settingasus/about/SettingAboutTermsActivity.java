/*
 * Sets the title and back handler on the top bar. The fixed terms address is then loaded into the
 * web view once, when the activity is created.
 */
package com.SelvoTro.settingasus.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.SettingTopBar;

/**
 * Terms of use, shown like the privacy policy: a top bar and the terms page in a ProgressWebView.
 */
public class SettingAboutTermsActivity extends Activity implements View.OnClickListener {
	// Sibling of the privacy policy page on the same site.
	private static final String TERMS_URL = "https://www.vendor.example/Terms_of_Use_Notice_Privacy_Policy/Terms_of_Use_Notice";

	private ProgressWebView contentWV;
	private SettingTopBar topbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, as window features cannot be requested after it.
		requestWindowFeature(1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_terms);
		initView();
	}

	private void initView() {
		topbar = (SettingTopBar) findViewById(R.id.about_terms_topbar);
		topbar.setTitle(Strings.getString(R.string.Settings_Label_A_TermsofUse, this));
		topbar.setBackClickListener(this);

		contentWV = (ProgressWebView) findViewById(R.id.wv_settingView_terms_content);
		contentWV.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true cancels every link the page tries to follow, so the view stays on
				// the terms page.
				return true;
			}
		});
		contentWV.loadUrl(TERMS_URL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the top bar's back image is handled; it closes the page.
			case R.id.top_back_img:
				finish();
				break;
		}
	}
}
