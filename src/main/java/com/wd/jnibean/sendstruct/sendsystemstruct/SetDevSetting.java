/*
 * Immutable action string, address and port from the constructor; the action is stored as given
 * and is not checked against any list.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Runs a device action (for example a restart).
 */
public class SetDevSetting {
	private String mAction;
	private String mIP;
	private int mPort = 80;

	public SetDevSetting(String action, String IP, int port) {
		mAction = action;
		mIP = IP;
		mPort = port;
	}

	public String getAction() {
		return mAction;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
