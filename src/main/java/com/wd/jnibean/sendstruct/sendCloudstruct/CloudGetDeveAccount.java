/*
 * Address and port come from the constructor and cannot change; the 80 initializer is always
 * overwritten.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Reads the cloud app key and secret.
 */
public class CloudGetDeveAccount {
	private String mIP;
	private int mPort = 80;

	public CloudGetDeveAccount(String IP, int port) {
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
