/*
 * Immutable address and port pair; in every instance the constructor argument overrides the 80
 * default.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

/**
 * Unlinks the Baidu account.
 */
public class SetBaiduLogout {
	private String mIP;
	private int mPort = 80;

	public SetBaiduLogout(String IP, int port) {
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
