/*
 * Stand-in for com.google.android.gms.cast.MediaMetadata (Google Cast SDK, not on Maven
 * Central). Keeps the strings and images it is given. The Chromecast is the VideoCastManager stand-in.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
	public static final int MEDIA_TYPE_MOVIE = 1;

	public static final String KEY_TITLE = "title";
	public static final String KEY_SUBTITLE = "subtitle";
	public static final String KEY_STUDIO = "studio";

	private final int mMediaType;
	private final Map<String, String> mStrings = new HashMap<String, String>();
	private final List<WebImage> mImages = new ArrayList<WebImage>();

	public MediaMetadata(int mediaType) {
		mMediaType = mediaType;
	}

	public int getMediaType() {
		return mMediaType;
	}

	/**
	 * Stores any key, even a null or empty one, where the Cast SDK throws
	 * IllegalArgumentException.
	 */
	public void putString(String key, String value) {
		mStrings.put(key, value);
	}

	public String getString(String key) {
		return mStrings.get(key);
	}

	public void addImage(WebImage image) {
		mImages.add(image);
	}

	public List<WebImage> getImages() {
		return mImages;
	}
}
