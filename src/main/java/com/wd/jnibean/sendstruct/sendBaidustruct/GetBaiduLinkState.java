/*
 * Immutable address and port from the constructor; the port parameter always replaces the 80
 * default.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

/**
 * Reads whether the Baidu account is linked.
 */
public class GetBaiduLinkState {
	private String mIP;
	private int mPort = 80;

	public GetBaiduLinkState(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
