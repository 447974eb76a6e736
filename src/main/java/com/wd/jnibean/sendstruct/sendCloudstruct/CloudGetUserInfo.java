/*
 * Address and port are fixed in the constructor, and there are no setters, so each instance
 * targets one endpoint.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Reads the cloud account user and space.
 */
public class CloudGetUserInfo {
	private String mIP;
	private int mPort = 80;

	public CloudGetUserInfo(String IP, int port) {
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
