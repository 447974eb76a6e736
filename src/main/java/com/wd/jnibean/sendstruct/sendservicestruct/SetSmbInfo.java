/*
 * Immutable on/off flag plus target address and port, all fixed by the constructor, with no
 * setters.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

/**
 * Turns the SAMBA service on or off.
 */
public class SetSmbInfo {
	private boolean mEnable;
	private String mIP;
	private int mPort = 80;

	public SetSmbInfo(boolean enable, String IP, int port) {
		mEnable = enable;
		mIP = IP;
		mPort = port;
	}

	public boolean getEnable() {
		return mEnable;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
