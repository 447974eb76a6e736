/*
 * Holds the device address and port, both fixed by the constructor.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Reads the LAN address.
 */
public class GetLanIP {
	private String mIP;
	private int mPort = 80;

	public GetLanIP(String IP, int port) {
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
