/*
 * Stand-in for com.google.android.gms.common.images.WebImage (Google Play services, not on Maven
 * Central). Holds the image URL only; no Chromecast exists here.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {
	private final Uri mUrl;

	public WebImage(Uri url) {
		mUrl = url;
	}

	public Uri getUrl() {
		return mUrl;
	}
}
