/*
 * Pairs a device id with an int flag, both stored as given. A new node's flag is 0, so it reads as
 * online until set.
 */
package com.wd.jnibean;

/**
 * A device bound to the P2P account; flag 0 means online.
 */
public class P2PBindNode {
	private String mDeviceID;
	private int mDeviceFlag;

	public String getDeviceID() {
		return mDeviceID;
	}

	public void setDeviceID(String deviceID) {
		this.mDeviceID = deviceID;
	}

	public int getDeviceFlag() {
		return mDeviceFlag;
	}

	public void setDeviceFlag(int deviceFlag) {
		this.mDeviceFlag = deviceFlag;
	}
}
