/*
 * Holds a renderer id, address and port fixed at construction; the id string is stored without any
 * check.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Reads the volume of a renderer.
 */
public class GetRroValume {
	private String mStrUdn;
	private String mIP;
	private int mPort = 80;

	public GetRroValume(String strUdn, String IP, int port) {
		mStrUdn = strUdn;
		mIP = IP;
		mPort = port;
	}

	public String getStrUdn() {
		return mStrUdn;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
