/*
 * Stand-in for WebAuthConstant of the Dropbox web-login code that sat in this package (not in
 * the first commit). Dropbox is off in this build: it only keeps the key and secret it is given.
 */
package valsadex.ThirdPartyRelated.dropboxCloudStorage;

public class WebAuthConstant {
	private static WebAuthConstant mInstance = null;

	private String mAppKey = "";
	private String mAppSecret = "";

	private WebAuthConstant() {
	}

	public static synchronized WebAuthConstant getIntance() {
		if (mInstance == null) {
			mInstance = new WebAuthConstant();
		}
		return mInstance;
	}

	public void setApp_key(String appKey) {
		mAppKey = appKey;
	}

	public void setApp_secret(String appSecret) {
		mAppSecret = appSecret;
	}
}
