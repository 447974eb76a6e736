/*
 * Immutable user name, address and port, all from the constructor; the port argument always
 * overrides the 80 default.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

/**
 * Reads whether a user is locked.
 */
public class GetUserLock {
	private String mUser;
	private String mIP;
	private int mPort = 80;

	public GetUserLock(String user, String IP, int port) {
		mUser = user;
		mIP = IP;
		mPort = port;
	}

	public String getUser() {
		return mUser;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
