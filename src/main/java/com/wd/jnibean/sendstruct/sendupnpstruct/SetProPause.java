/*
 * Renderer id, address and port, all fixed by the constructor and exposed only through getters.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Pauses a renderer.
 */
public class SetProPause {
	private String mStrUdn;
	private String mIP;
	private int mPort = 80;

	public SetProPause(String strUdn, String IP, int port) {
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
