/*
 * Carries only an address and a port, fixed at construction with no setters.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Reads the host name.
 */
public class GetHostName {
	private String mIP;
	private int mPort = 80;

	public GetHostName(String IP, int port) {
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
