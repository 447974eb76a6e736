/*
 * Address and port come from the constructor and never change; the 80 default is always
 * overwritten.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Reads the serial number.
 */
public class GetSnInfo {
	private String mIP;
	private int mPort = 80;

	public GetSnInfo(String IP, int port) {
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
