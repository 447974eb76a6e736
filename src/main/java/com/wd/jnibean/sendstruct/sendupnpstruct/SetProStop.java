/*
 * Holds the renderer UDN and the device address and port for a stop request, all set once by the
 * constructor.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Stops a renderer.
 */
public class SetProStop {
	private String mStrUdn;
	private String mIP;
	private int mPort = 80;

	public SetProStop(String strUdn, String IP, int port) {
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
