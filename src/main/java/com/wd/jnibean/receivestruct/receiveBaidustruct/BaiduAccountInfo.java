/*
 * Keeps the user name and the used and total space as strings, as given. Nothing here parses the
 * space values, so callers must turn them into numbers.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Baidu account user and space.
 */
public class BaiduAccountInfo {
	private String mUName;
	private String mUsed;
	private String mQuota;

	public String getUName() {
		return mUName;
	}

	public void setUName(String UName) {
		this.mUName = UName;
	}

	public String getUsed() {
		return mUsed;
	}

	public void setUsed(String used) {
		this.mUsed = used;
	}

	public String getQuota() {
		return mQuota;
	}

	public void setQuota(String quota) {
		this.mQuota = quota;
	}
}
