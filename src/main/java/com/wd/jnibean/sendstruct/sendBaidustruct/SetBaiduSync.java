/*
 * Only an address and a port, both taken from the constructor and never changed afterwards.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

/**
 * Starts the Baidu sync.
 */
public class SetBaiduSync {
	private String mIP;
	private int mPort = 80;

	public SetBaiduSync(String IP, int port) {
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
