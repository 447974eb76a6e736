/*
 * Holds a user name, address and port. The two-argument constructor keeps the default port 80, and
 * the three-argument one overrides it.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

/**
 * Reads the folders a user may access.
 */
public class GetUserDirList {
	private String mUser;
	private String mIP;
	private int mPort = 80;

	public GetUserDirList(String user, String IP) {
		mUser = user;
		mIP = IP;
	}

	public GetUserDirList(String user, String IP, int port) {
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
