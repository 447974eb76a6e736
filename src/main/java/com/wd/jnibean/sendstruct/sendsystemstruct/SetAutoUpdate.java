/*
 * Immutable endpoint of address and port, both supplied to the only constructor.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Starts the firmware upgrade.
 */
public class SetAutoUpdate {
	private String mIP;
	private int mPort = 80;

	public SetAutoUpdate(String IP, int port) {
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
