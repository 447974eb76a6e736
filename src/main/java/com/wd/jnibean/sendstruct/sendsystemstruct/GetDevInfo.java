/*
 * Immutable address and port, both taken from the only constructor and exposed through getters.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Reads the product info of the device.
 */
public class GetDevInfo {
	private String mIP;
	private int mPort = 80;

	public GetDevInfo(String IP, int port) {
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
