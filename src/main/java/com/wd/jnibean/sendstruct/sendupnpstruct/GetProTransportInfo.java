/*
 * Immutable renderer id, address and port from the constructor; the id string comes first and is
 * stored unchecked.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Reads the transport state of a renderer.
 */
public class GetProTransportInfo {
	private String mStrUdn;
	private String mIP;
	private int mPort = 80;

	public GetProTransportInfo(String strUdn, String IP, int port) {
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
