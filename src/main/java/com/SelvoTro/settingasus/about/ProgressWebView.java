/*
 * Adds a horizontal progress bar as a child at the view's top-left and drives it from its own
 * WebChromeClient. The bar is moved on every scroll so it stays at the top edge of what is shown.
 */
package com.SelvoTro.settingasus.about;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView that shows a thin progress bar at its top while a page loads.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

	private ProgressBar mProgressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		// 3 dp in pixels, truncated: at density 1.5 this gives 4 px.
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		addView(mProgressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
		// Set here, so a caller that sets another WebChromeClient replaces this one and the bar no
		// longer follows loading.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides once the page has loaded.
				if (newProgress >= 100) {
					mProgressBar.setVisibility(View.GONE);
				} else {
					if (mProgressBar.getVisibility() != View.VISIBLE) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
					mProgressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Keeps the bar at the top of the visible area.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
		// The scroll offset is the top-left of the visible area. For example, a scroll to 0,500
		// puts the bar at y 500.
		lp.x = l;
		lp.y = t;
		mProgressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
