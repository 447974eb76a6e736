/*
 * Holds only the device address; the constructor takes no port, so the port is always 80.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Reads the LED (internet) status.
 */
public class GetLedStatus {
	private String mIP;
	private int mPort = 80;

	public GetLedStatus(String IP) {
		mIP = IP;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
