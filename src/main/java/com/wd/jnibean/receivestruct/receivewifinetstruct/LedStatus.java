/*
 * Holds one integer LED status code, 0 until set and stored as given.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * LED (internet) status.
 */
public class LedStatus {
	private int mInternetLedStatus;

	public int getInternetLedStatus() {
		return mInternetLedStatus;
	}

	public void setInternetLedStatus(int internetLedStatus) {
		this.mInternetLedStatus = internetLedStatus;
	}
}
