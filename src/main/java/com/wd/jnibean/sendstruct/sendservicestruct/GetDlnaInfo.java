/*
 * Carries an address and a port fixed by the constructor, with no setters afterwards.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

/**
 * Reads the DLNA service settings.
 */
public class GetDlnaInfo {
	private String mIP;
	private int mPort = 80;

	public GetDlnaInfo(String IP, int port) {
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
