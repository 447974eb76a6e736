/*
 * Holds the device address and port for a read request, both fixed by the constructor.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Reads the state of the link to the network.
 */
public class GetLinkSSIDStatus {
	private String mIP;
	private int mPort = 80;

	public GetLinkSSIDStatus(String IP, int port) {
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
