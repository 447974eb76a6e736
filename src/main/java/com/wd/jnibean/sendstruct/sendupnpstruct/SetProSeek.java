/*
 * Immutable renderer id, target string, address and port from the constructor. The target stays a
 * string, so its format is neither parsed nor checked here.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Seeks a renderer to a target time.
 */
public class SetProSeek {
	private String mStrUdn;
	private String mStrTarget;
	private String mIP;
	private int mPort = 80;

	public SetProSeek(String strUdn, String strTarget, String IP, int port) {
		mStrUdn = strUdn;
		mStrTarget = strTarget;
		mIP = IP;
		mPort = port;
	}

	public String getStrUdn() {
		return mStrUdn;
	}

	public String getStrTarget() {
		return mStrTarget;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
