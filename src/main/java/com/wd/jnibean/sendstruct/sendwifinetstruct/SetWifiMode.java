/*
 * Holds the access mode value with the device address and port, all fixed by the constructor.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Sets the internet access mode.
 */
public class SetWifiMode {
	private int mMode;
	private String mIP;
	private int mPort = 80;

	public SetWifiMode(int mode, String IP, int port) {
		mMode = mode;
		mIP = IP;
		mPort = port;
	}

	public int getMode() {
		return mMode;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
