/*
 * Holds one integer enable code, 0 until set, with no check on its value.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Whether internet sharing is on.
 */
public class InternetStatus {
	private int mInternetEnable;

	public int getInternetEnable() {
		return mInternetEnable;
	}

	public void setInternetEnable(int internetEnable) {
		this.mInternetEnable = internetEnable;
	}
}
