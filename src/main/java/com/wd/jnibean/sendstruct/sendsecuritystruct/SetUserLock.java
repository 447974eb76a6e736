/*
 * Immutable values fixed at construction: the user, a boolean flag read back by getLock, and the
 * target address and port. No setter can change any of them later.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

/**
 * Locks or unlocks a user.
 */
public class SetUserLock {
	private String mUser;
	private boolean mLock;
	private String mIP;
	private int mPort = 80;

	public SetUserLock(String user, boolean lock, String IP, int port) {
		mUser = user;
		mLock = lock;
		mIP = IP;
		mPort = port;
	}

	public String getUser() {
		return mUser;
	}

	public boolean getLock() {
		return mLock;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
