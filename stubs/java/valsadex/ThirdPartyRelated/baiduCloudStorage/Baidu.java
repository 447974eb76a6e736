/*
 * Stand-in for the Baidu OpenAPI Android SDK's Baidu client (a copy of that SDK sat in this
 * package; not on Maven Central). Baidu is off in this build: every login step answers
 * "not linked" through the listener's onBaiduException.
 */
package valsadex.ThirdPartyRelated.baiduCloudStorage;

import android.app.Activity;
import android.content.Context;

public class Baidu {
	private static final String NOT_LINKED = "Baidu is not linked in this build";

	private final String mClientId;

	public Baidu(String clientId, Context context) {
		mClientId = clientId;
	}

	public void authorize(Activity activity, boolean isForceLogin, boolean isConfirmLogin,
			BaiduDialog.BaiduDialogListener listener) {
		listener.onBaiduException(new BaiduException(NOT_LINKED));
	}

	public void newDialogGetAccessToken(Activity activity, String code, BaiduDialog.BaiduDialogListener listener) {
		listener.onBaiduException(new BaiduException(NOT_LINKED));
	}
}
