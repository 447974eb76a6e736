/*
 * Immutable address, port and new host name, taken in that constructor order, with no length or
 * character check.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Sets the host name.
 */
public class SetHostName {
	private String mIP;
	private int mPort = 80;
	private String mHostName;

	public SetHostName(String IP, int port, String hostName) {
		mIP = IP;
		mPort = port;
		mHostName = hostName;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getHostName() {
		return mHostName;
	}
}
