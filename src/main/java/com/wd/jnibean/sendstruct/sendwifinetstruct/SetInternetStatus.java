/*
 * Holds the device address and port, fixed by the constructor, and the sharing switch value set
 * through setInternetEnable.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Turns internet sharing on or off.
 */
public class SetInternetStatus {
	private String mIP;
	private int mPort = 80;
	/**
	 * 0 until setInternetEnable is called.
	 */
	private int mInternetEnable;

	public SetInternetStatus(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public int getInternetEnable() {
		return mInternetEnable;
	}

	public void setInternetEnable(int internetEnable) {
		this.mInternetEnable = internetEnable;
	}
}
