/*
 * Immutable target address and port, both fixed by the only constructor; the port argument always
 * overwrites the field default of 80.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

/**
 * Reads the Baidu account user and space.
 */
public class GetBaiduAccountInfo {
	private String mIP;
	private int mPort = 80;

	public GetBaiduAccountInfo(String IP, int port) {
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
