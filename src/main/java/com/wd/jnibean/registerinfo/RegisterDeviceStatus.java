/*
 * Mutable pair of a string id and an int status, written only through setters; status starts at 0,
 * which is neither documented value.
 */
package com.wd.jnibean.registerinfo;

/**
 * Online state of a device (1 online, 2 offline), filled by the communication library.
 */
public class RegisterDeviceStatus {
	private String mID;
	private int mStatus;

	public String getID() {
		return mID;
	}

	public void setID(String ID) {
		this.mID = ID;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}
}
