/*
 * Carries only an address and a port, both fixed at construction and exposed through getters.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

/**
 * Reads the Baidu sync folder.
 */
public class GetBaiduPath {
	private String mIP;
	private int mPort = 80;

	public GetBaiduPath(String IP, int port) {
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
