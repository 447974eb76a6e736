/*
 * Holds a MAC, an IP and a mask as strings, each null until set; none is checked for format here.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * LAN address and MAC.
 */
public class WifiLanIP {
	private String mMac;
	private String mIP;
	private String mMask;

	public String getMac() {
		return mMac;
	}

	public void setMac(String mac) {
		this.mMac = mac;
	}

	public String getIP() {
		return mIP;
	}

	public void setIP(String IP) {
		this.mIP = IP;
	}

	public String getMask() {
		return mMask;
	}

	public void setMask(String mask) {
		this.mMask = mask;
	}
}
