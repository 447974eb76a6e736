/*
 * Stand-in for the Cast Companion Library's VideoCastManager (a copy of that library sat in this
 * package; it needs Google Play services, which are not on Maven Central). It stands for a phone
 * connected to a Chromecast: setting standin.chromecasts, how many the phone sees (default 1, 0
 * for none: not connected). The Chromecast keeps the loaded media and a play/pause state with a
 * clock; every item plays as a track of TRACK_MS.
 */
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast;

import android.content.Context;

import com.google.android.gms.cast.MediaInfo;

public class VideoCastManager {
	static final String COUNT_PROPERTY = "standin.chromecasts";
	static final long TRACK_MS = 5 * 60 * 1000;

	private static VideoCastManager sInstance;

	private Context mContext;
	private final String mApplicationId;
	private int mFeatures;
	private boolean mStopOnDisconnect;
	private MediaInfo mMedia;
	private boolean mPlaying;
	private long mBase;
	private long mResumedAt;

	private VideoCastManager(Context context, String applicationId) {
		mContext = context;
		mApplicationId = applicationId;
	}

	/**
	 * targetActivity and dataNamespace are ignored; in the Cast Companion Library they set the
	 * controller activity and a custom data channel.
	 */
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

	public boolean isConnected() {
		return Integer.parseInt(System.getProperty(COUNT_PROPERTY, "1")) > 0;
	}

	/** Keeps the media and plays it from position (ms) when autoPlay. */
	public void loadMedia(MediaInfo media, boolean autoPlay, int position) {
		// Unlike the library, which throws NoConnectionException when no device is connected, this
		// never checks isConnected.
		mMedia = media;
		mBase = position;
		mResumedAt = System.currentTimeMillis();
		mPlaying = autoPlay;
	}

	public void togglePlayback() {
		mBase = getCurrentMediaPosition();
		mResumedAt = System.currentTimeMillis();
		mPlaying = !mPlaying;
	}

	public void seek(int position) {
		mBase = Math.min(TRACK_MS, position);
		mResumedAt = System.currentTimeMillis();
	}

	public void stop() {
		mMedia = null;
		mPlaying = false;
		mBase = 0;
	}

	public long getCurrentMediaPosition() {
		if (mMedia == null) {
			return 0;
		}
		return Math.min(TRACK_MS, mBase + (mPlaying ? System.currentTimeMillis() - mResumedAt : 0));
	}

	public long getMediaDuration() {
		return mMedia == null ? 0 : TRACK_MS;
	}

	public boolean isRemoteMoviePlaying() {
		return mPlaying;
	}
}
