/*
 * An address and a port taken once from the constructor, with no way to change either later.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Unlinks the cloud account.
 */
public class CloudSetLogOut {
	private String mIP;
	private int mPort = 80;

	public CloudSetLogOut(String IP, int port) {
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
