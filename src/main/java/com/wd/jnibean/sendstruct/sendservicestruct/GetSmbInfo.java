/*
 * Only an address and a port, both set once in the constructor and read through getters.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

/**
 * Reads the SAMBA service settings.
 */
public class GetSmbInfo {
	private String mIP;
	private int mPort = 80;

	public GetSmbInfo(String IP, int port) {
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
