/*
 * Holds a user name and the used and quota amounts, all as strings. Because both amounts stay
 * text, any comparison of used against quota needs the caller to parse them first.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

/**
 * Cloud account user and space.
 */
public class CloudUserInfo {
	private String mUname;
	private String mUsed;
	private String mQuota;

	public String getUname() {
		return mUname;
	}

	public void setUname(String uname) {
		this.mUname = uname;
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
