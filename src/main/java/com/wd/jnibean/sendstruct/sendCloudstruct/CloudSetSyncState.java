/*
 * Immutable endpoint of address and port; the constructor's port always replaces the default 80.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Starts the cloud sync.
 */
public class CloudSetSyncState {
	private String mIP;
	private int mPort = 80;

	public CloudSetSyncState(String IP, int port) {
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
