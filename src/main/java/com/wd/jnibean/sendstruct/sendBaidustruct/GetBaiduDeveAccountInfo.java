/*
 * Holds an address and a port set once in the constructor; the 80 initializer is always replaced
 * by the port argument.
 */
package com.wd.jnibean.sendstruct.sendBaidustruct;

/**
 * Reads the Baidu app key and secret.
 */
public class GetBaiduDeveAccountInfo {
	private String mIP;
	private int mPort = 80;

	public GetBaiduDeveAccountInfo(String IP, int port) {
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
