/*
 * Only an address and a port, fixed in the constructor and read back through getters.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Reads the renderers the device sees.
 */
public class GetProList {
	private String mIP;
	private int mPort = 80;

	public GetProList(String IP, int port) {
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
