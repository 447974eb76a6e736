/*
 * Holds the two strings as given. Both are null until set, and nothing here checks their values.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Baidu app key and secret.
 */
public class BaiduDeveAccountInfo {
	private String mAppKey;
	private String mAppSecret;

	public String getAppKey() {
		return mAppKey;
	}

	public void setAppKey(String appKey) {
		this.mAppKey = appKey;
	}

	public String getAppSecret() {
		return mAppSecret;
	}

	public void setAppSecret(String appSecret) {
		this.mAppSecret = appSecret;
	}
}
