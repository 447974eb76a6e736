/*
 * Immutable renderer id, address and port from one constructor; the port argument always overrides
 * the default 80.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Skips a renderer to the next media.
 */
public class SetProNext {
	private String mStrUdn;
	private String mIP;
	private int mPort = 80;

	public SetProNext(String strUdn, String IP, int port) {
		mStrUdn = strUdn;
		mIP = IP;
		mPort = port;
	}

	public String getStrUdn() {
		return mStrUdn;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
