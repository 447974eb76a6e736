/*
 * Stand-in for the Cast Companion Library's utils.Utils (a copy of that library sat in this
 * package; not on Maven Central). The preference helpers work through the app's default
 * SharedPreferences; MediaInfo travels in a Bundle between activities.
 */
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

public class Utils {
	private static final String KEY_CONTENT_ID = "movie-urls";
	private static final String KEY_STREAM_TYPE = "stream-type";
	private static final String KEY_CONTENT_TYPE = "content-type";
	private static final String KEY_MEDIA_TYPE = "media-type";
	private static final String KEY_IMAGES = "images";

	private static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void saveFloatToPreference(Context context, String key, float value) {
		getPreferences(context).edit().putFloat(key, value).apply();
	}

	/** The stored string, or null when there is none. */
	public static String getStringFromPreference(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static Bundle fromMediaInfo(MediaInfo info) {
		if (info == null) {
			return null;
		}
		Bundle bundle = new Bundle();
		bundle.putString(KEY_CONTENT_ID, info.getContentId());
		bundle.putInt(KEY_STREAM_TYPE, info.getStreamType());
		bundle.putString(KEY_CONTENT_TYPE, info.getContentType());
		MediaMetadata md = info.getMetadata();
		if (md != null) {
			bundle.putInt(KEY_MEDIA_TYPE, md.getMediaType());
			bundle.putString(MediaMetadata.KEY_TITLE, md.getString(MediaMetadata.KEY_TITLE));
			bundle.putString(MediaMetadata.KEY_SUBTITLE, md.getString(MediaMetadata.KEY_SUBTITLE));
			bundle.putString(MediaMetadata.KEY_STUDIO, md.getString(MediaMetadata.KEY_STUDIO));
			ArrayList<String> images = new ArrayList<String>();
			for (WebImage image : md.getImages()) {
				images.add(image.getUrl() == null ? "" : image.getUrl().toString());
			}
			bundle.putStringArrayList(KEY_IMAGES, images);
		}
		return bundle;
	}

	public static MediaInfo toMediaInfo(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		MediaMetadata md = new MediaMetadata(bundle.getInt(KEY_MEDIA_TYPE, MediaMetadata.MEDIA_TYPE_MOVIE));
		md.putString(MediaMetadata.KEY_TITLE, bundle.getString(MediaMetadata.KEY_TITLE));
		md.putString(MediaMetadata.KEY_SUBTITLE, bundle.getString(MediaMetadata.KEY_SUBTITLE));
		md.putString(MediaMetadata.KEY_STUDIO, bundle.getString(MediaMetadata.KEY_STUDIO));
		ArrayList<String> images = bundle.getStringArrayList(KEY_IMAGES);
		if (images != null) {
			for (String url : images) {
				md.addImage(new WebImage(Uri.parse(url)));
			}
		}
		return new MediaInfo.Builder(bundle.getString(KEY_CONTENT_ID))
				.setStreamType(bundle.getInt(KEY_STREAM_TYPE))
				.setContentType(bundle.getString(KEY_CONTENT_TYPE))
				.setMetadata(md)
				.build();
	}
}
