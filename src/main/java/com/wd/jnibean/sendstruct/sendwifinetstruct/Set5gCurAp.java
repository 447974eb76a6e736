/*
 * Holds the access point info to join and the device address and port, fixed by the constructor,
 * plus an active value set separately.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;

/**
 * Joins the device to a 5G access point.
 */
public class Set5gCurAp {
	private ApInfo mApInfo;
	private String mIP;
	private int mPort = 80;
	/**
	 * 0 until setActive is called.
	 */
	private int mActive;

	public Set5gCurAp(ApInfo apInfo, String IP, int port) {
		mApInfo = apInfo;
		mIP = IP;
		mPort = port;
	}

	public ApInfo getApInfo() {
		return mApInfo;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public int getActive() {
		return mActive;
	}

	public void setActive(int active) {
		this.mActive = active;
	}
}
