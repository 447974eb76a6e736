/*
 * Holds the device address and port for a read request, both fixed by the constructor.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Reads the internet access mode.
 */
public class GetWifiMode {
	private String mIP;
	private int mPort = 80;

	public GetWifiMode(String IP, int port) {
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
