/*
 * Holds the LAN settings to apply, as a WifiLanIP from the receive side, with the device address
 * and port, all fixed by the constructor.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;

/**
 * Sets the LAN address.
 */
public class SetLanIP {
	private WifiLanIP mWifiLanIP;
	private String mIP;
	private int mPort = 80;

	public SetLanIP(WifiLanIP wifiLanIP, String IP, int port) {
		mWifiLanIP = wifiLanIP;
		mIP = IP;
		mPort = port;
	}

	public WifiLanIP getWifiLanIP() {
		return mWifiLanIP;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
