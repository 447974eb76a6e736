/*
 * Holds the device address and port with the 3G APN, PIN, dial number, user and password, all
 * fixed by the seven-argument constructor and only read afterwards.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Sets the 3G settings.
 */
public class SetWifiWan3G {
	private String mIP;
	private int mPort = 80;
	private String mApn;
	private String mPin;
	private String mNumber;
	private String mUser;
	private String mPasswd;

	/**
	 * The order is address, port, then APN, PIN, number, user, password; all are strings except
	 * the port.
	 */
	public SetWifiWan3G(String IP, int port, String apn, String pin, String number, String user, String passwd) {
		mIP = IP;
		mPort = port;
		mApn = apn;
		mPin = pin;
		mNumber = number;
		mUser = user;
		mPasswd = passwd;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getApn() {
		return mApn;
	}

	public String getPin() {
		return mPin;
	}

	public String getNumber() {
		return mNumber;
	}

	public String getUser() {
		return mUser;
	}

	public String getPasswd() {
		return mPasswd;
	}
}
