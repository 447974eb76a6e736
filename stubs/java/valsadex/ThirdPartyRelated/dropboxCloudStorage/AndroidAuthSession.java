/*
 * Stand-in for the Dropbox Android SDK 1.x AndroidAuthSession (a copy of that SDK sat in this
 * package; not on Maven Central). Dropbox is off in this build: authentication answers failure
 * with the app's "DropboxAuthFail" broadcast.
 */
package valsadex.ThirdPartyRelated.dropboxCloudStorage;

import android.content.Context;
import android.content.Intent;

public class AndroidAuthSession {
	private static final String ACTION_AUTH_FAIL = "DropboxAuthFail";

	private final AppKeyPair mAppKeyPair;

	public AndroidAuthSession(AppKeyPair appKeyPair) {
		mAppKeyPair = appKeyPair;
	}

	/** No Dropbox login exists here: reports the login as failed. */
	public void startAuthentication(Context context) {
		// Unlike the Dropbox SDK, which starts its AuthActivity for the login, this starts no
		// activity.
		context.sendBroadcast(new Intent(ACTION_AUTH_FAIL));
	}
}
