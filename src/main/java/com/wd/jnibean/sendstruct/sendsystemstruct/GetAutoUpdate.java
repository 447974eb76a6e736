/*
 * Holds an address and a port set once by the constructor; the port argument always overrides 80.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Reads the local and the newest firmware version.
 */
public class GetAutoUpdate {
	private String mIP;
	private int mPort = 80;

	public GetAutoUpdate(String IP, int port) {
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
