/*
 * Immutable pair of address and port; the port argument always replaces the field default of 80.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Reads whether the cloud account is linked.
 */
public class CloudGetLinkState {
	private String mIP;
	private int mPort = 80;

	public CloudGetLinkState(String IP, int port) {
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
