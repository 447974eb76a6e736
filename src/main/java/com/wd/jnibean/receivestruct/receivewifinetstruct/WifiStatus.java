/*
 * Mutable holder for one int state value; any value is accepted without a check.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Wi-Fi state.
 */
public class WifiStatus {
	private int mStat;

	public int getStat() {
		return mStat;
	}

	public void setStat(int stat) {
		this.mStat = stat;
	}
}
