/*
 * Immutable renderer id plus target address and port, set once in the constructor, with the id
 * kept unchecked.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Starts playing on a renderer.
 */
public class SetProPlay {
	private String mStrUdn;
	private String mIP;
	private int mPort = 80;

	public SetProPlay(String strUdn, String IP, int port) {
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
