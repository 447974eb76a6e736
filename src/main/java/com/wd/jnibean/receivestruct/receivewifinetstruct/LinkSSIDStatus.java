/*
 * Holds one integer link status code, 0 until setStatus runs.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * State of the link to the network.
 */
public class LinkSSIDStatus {
	private int mStatus;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}
}
