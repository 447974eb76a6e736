/*
 * Stand-in for the Cast Companion Library's VideoCastManager (a copy of that library sat in this
 * package; it needs Google Play services, which are not on Maven Central). No Chromecast exists
 * here: the manager keeps its settings and reports no device connected.
 */
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast;

import android.content.Context;

import com.google.android.gms.cast.MediaInfo;

public class VideoCastManager {
	private static VideoCastManager sInstance;

	private Context mContext;
	private final String mApplicationId;
	private int mFeatures;
	private boolean mStopOnDisconnect;

	private VideoCastManager(Context context, String applicationId) {
		mContext = context;
		mApplicationId = applicationId;
	}

	public static synchronized VideoCastManager initialize(Context context, String applicationId,
			Class<?> targetActivity, String dataNamespace) {
		if (sInstance == null) {
			sInstance = new VideoCastManager(context, applicationId);
		}
		return sInstance;
	}

	public void enableFeatures(int features) {
		mFeatures = features;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setStopOnDisconnect(boolean stopOnDisconnect) {
		mStopOnDisconnect = stopOnDisconnect;
	}

	/** No Chromecast is ever connected here. */
	public boolean isConnected() {
		return false;
	}

	/** The remote player controls need a connected Chromecast. */
	public void loadMedia(MediaInfo media, boolean autoPlay, int position) {
		throw new IllegalStateException("no Chromecast connected");
	}

	public void togglePlayback() {
		throw new IllegalStateException("no Chromecast connected");
	}

	public void seek(int position) {
		throw new IllegalStateException("no Chromecast connected");
	}

	public void stop() {
		throw new IllegalStateException("no Chromecast connected");
	}

	/** Nothing plays remotely: position and duration are 0. */
	public long getCurrentMediaPosition() {
		return 0;
	}

	public long getMediaDuration() {
		return 0;
	}

	public boolean isRemoteMoviePlaying() {
		return false;
	}
}
