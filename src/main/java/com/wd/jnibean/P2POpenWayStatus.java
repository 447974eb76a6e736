/*
 * Holds one status int. It is 0 until set, which is not an open tunnel.
 */
package com.wd.jnibean;

/**
 * State of a P2P tunnel (1 or 2 = open).
 */
public class P2POpenWayStatus {
	private int mStatus;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}
}
