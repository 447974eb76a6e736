/*
 * Holds one serial string, null until setmSn runs.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Serial number of the device.
 */
public class SnInfo {
	private String mSn;

	public String getmSn() {
		return mSn;
	}

	public void setmSn(String sn) {
		this.mSn = sn;
	}
}
