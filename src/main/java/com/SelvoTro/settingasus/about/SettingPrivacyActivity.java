/*
 * Shows the privacy policy page in a ProgressWebView under a top bar whose back tap closes the
 * activity. initView binds the views, then setComponentValue configures the web view and starts
 * the load. A custom client keeps the view on the loaded page. On a certificate error it asks the
 * user whether to continue or cancel.
 */
package com.SelvoTro.settingasus.about;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.SettingTopBar;

public class SettingPrivacyActivity extends Activity implements View.OnClickListener {
    private ProgressWebView contentWV;
    private SettingTopBar topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(1);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_privacy);
        initView();
	}

    private void initView() {
        topbar = (SettingTopBar) findViewById(R.id.about_privacy_topbar);
        topbar.setTitle(Strings.getString(R.string.Settings_Label_A_PrivacyPolicy, this));
        topbar.setBackClickListener(this);

        contentWV = ( ProgressWebView) findViewById(R.id.wv_settingView_privacy_content);
        setComponentValue();
    }

    @SuppressWarnings("deprecation")
	private void setComponentValue() {
    	// Mixed content mode exists only from API 21, so older devices keep the WebView default.
    	if (Build.VERSION.SDK_INT >= 21) {
			WebSettings ws = contentWV.getSettings();
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		contentWV.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true marks every URL as handled, so links tapped inside the page never
				// load and only the page passed to loadUrl is shown.
				return true;
			}

			// let the user decide whether to continue despite the certificate error
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				// The handler is final so the dialog buttons can use it; the load waits until the
				// user taps continue, which calls proceed, or cancel, which calls cancel.
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingPrivacyActivity.this, R.style.wdDialog);
				// The message is the error title, a period, then the continue tip.
				String message = Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle, SettingPrivacyActivity.this) + ".";
				message += Strings.getString(R.string.PrivacyView_Msg_ContinueTip, SettingPrivacyActivity.this);
				builder.setTitle(Strings.getString(R.string.PrivacyView_Msg_SSLErrorTitle, SettingPrivacyActivity.this));
				builder.setMessage(message);
				builder.setPositiveButton(Strings.getString(R.string.WifiManager_MSG_continue, SettingPrivacyActivity.this), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.proceed();
					}
				});
				builder.setNegativeButton(Strings.getString(R.string.App_Button_Cancel, SettingPrivacyActivity.this), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
				final AlertDialog dialog = builder.create();
				dialog.show();
			}

		});
		// The client is set before the load starts, so the first request's callbacks already go
		// through it.
		contentWV.loadUrl("https://www.vendor.example/Terms_of_Use_Notice_Privacy_Policy/Privacy_Policy");
	}


    @Override
	public void onClick(View v) {
		// Only the top bar's back image is handled; any other id does nothing.
		switch (v.getId()) {
			case R.id.top_back_img:
				finish();
				break;
		}
	}


}
