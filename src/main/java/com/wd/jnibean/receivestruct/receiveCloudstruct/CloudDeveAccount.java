/*
 * Holds an app key and an app secret as two strings, null until set; values are stored and
 * returned exactly as given, with no validation.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

/**
 * Cloud app key and secret.
 */
public class CloudDeveAccount {
	private String mAppkey;
	private String mAppSecret;

	public String getAppkey() {
		return mAppkey;
	}

	public void setAppkey(String appkey) {
		this.mAppkey = appkey;
	}

	public String getAppSecret() {
		return mAppSecret;
	}

	public void setAppSecret(String appSecret) {
		this.mAppSecret = appSecret;
	}
}
