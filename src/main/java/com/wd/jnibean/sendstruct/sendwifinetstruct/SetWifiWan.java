/*
 * Holds the WAN settings to apply, as a WifiWanInfo from the receive side, with the device address
 * and port, all fixed by the constructor.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;

/**
 * Sets the WAN settings.
 */
public class SetWifiWan {
	private WifiWanInfo mWifiWanInfo;
	private String mIP;
	private int mPort = 80;

	public SetWifiWan(WifiWanInfo wifiWanInfo, String IP, int port) {
		mWifiWanInfo = wifiWanInfo;
		mIP = IP;
		mPort = port;
	}

	public WifiWanInfo getWifiWanInfo() {
		return mWifiWanInfo;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
