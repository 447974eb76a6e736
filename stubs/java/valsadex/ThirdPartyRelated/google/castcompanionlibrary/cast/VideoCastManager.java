/*
 * Stand-in for the Cast Companion Library's VideoCastManager (a copy of that library sat in this
 * package; it needs Google Play services, which are not on Maven Central). No Chromecast exists
 * here: the manager keeps its settings and reports no device connected.
 */
package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast;

import android.content.Context;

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
}
