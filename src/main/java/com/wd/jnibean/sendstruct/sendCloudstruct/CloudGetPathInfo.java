/*
 * Holds just an address and a port, set by the constructor and read back through two getters.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Reads the cloud sync folder.
 */
public class CloudGetPathInfo {
	private String mIP;
	private int mPort = 80;

	public CloudGetPathInfo(String IP, int port) {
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
