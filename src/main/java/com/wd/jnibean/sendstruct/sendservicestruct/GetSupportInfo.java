/*
 * Immutable address and port; the constructor's port argument always replaces the 80 default.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

/**
 * Reads which optional services the device supports.
 */
public class GetSupportInfo {
	private String mIP;
	private int mPort = 80;

	public GetSupportInfo(String IP, int port) {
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
