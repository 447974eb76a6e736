/*
 * Holds the network SSID and the device address; the constructor takes no port, so it is always
 * 80.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Forgets the saved password of a network.
 */
public class SetPwdClear {
	private String mSSID;
	private String mIP;
	private int mPort = 80;

	public SetPwdClear(String SSID, String IP) {
		mSSID = SSID;
		mIP = IP;
	}

	public String getSSID() {
		return mSSID;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
