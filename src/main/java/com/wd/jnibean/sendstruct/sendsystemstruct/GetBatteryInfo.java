/*
 * The address is always set. The one-argument constructor keeps port 80, while the two-argument
 * one overrides it.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Reads the battery state.
 */
public class GetBatteryInfo {
	private String mIP;
	private int mPort = 80;

	public GetBatteryInfo(String IP) {
		mIP = IP;
	}

	public GetBatteryInfo(String IP, int port) {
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
