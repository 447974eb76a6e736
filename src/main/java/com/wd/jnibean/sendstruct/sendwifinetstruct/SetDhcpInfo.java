/*
 * Holds the DHCP settings to apply, as a WifiDhcpInfo from the receive side, with the device
 * address and port, all fixed by the constructor.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo;

/**
 * Sets the DHCP server settings.
 */
public class SetDhcpInfo {
	private WifiDhcpInfo mWifiDhcpInfo;
	private String mIP;
	private int mPort = 80;

	public SetDhcpInfo(WifiDhcpInfo wifiDhcpInfo, String IP, int port) {
		mWifiDhcpInfo = wifiDhcpInfo;
		mIP = IP;
		mPort = port;
	}

	public WifiDhcpInfo getWifiDhcpInfo() {
		return mWifiDhcpInfo;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
