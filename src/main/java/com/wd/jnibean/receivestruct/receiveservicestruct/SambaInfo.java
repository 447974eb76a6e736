/*
 * Holds one integer enable code, 0 until setEnable is called; values are not checked.
 */
package com.wd.jnibean.receivestruct.receiveservicestruct;

/**
 * SAMBA service settings.
 */
public class SambaInfo {
	private int mEnable;

	public int getEnable() {
		return mEnable;
	}

	public void setEnable(int enable) {
		this.mEnable = enable;
	}
}
