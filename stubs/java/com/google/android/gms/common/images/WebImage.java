/*
 * Stand-in for com.google.android.gms.common.images.WebImage (Google Play services, not on Maven
 * Central). Holds the image URL only. The Chromecast is the VideoCastManager stand-in.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {
	private final Uri mUrl;

	/**
	 * A null url is kept here, where the library throws IllegalArgumentException.
	 */
	public WebImage(Uri url) {
		mUrl = url;
	}

	public Uri getUrl() {
		return mUrl;
	}
}
