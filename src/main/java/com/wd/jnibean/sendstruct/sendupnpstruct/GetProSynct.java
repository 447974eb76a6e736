/*
 * Immutable address and port pair; the constructor's port argument always replaces the 80 default.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Asks the device to refresh its renderer list.
 */
public class GetProSynct {
	private String mIP;
	private int mPort = 80;

	public GetProSynct(String IP, int port) {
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
