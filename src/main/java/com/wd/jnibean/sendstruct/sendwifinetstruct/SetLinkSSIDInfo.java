/*
 * Holds the device address and port from the constructor; the network name, password, security and
 * encryption type are filled in afterwards through the setters.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Sets the network the device links to.
 */
public class SetLinkSSIDInfo {
	private String mIP;
	private int mPort = 80;
	/**
	 * The SSID and password stay null, and the security and encryption type stay 0, until their
	 * setters run.
	 */
	private String mSSID;
	private String mPasswd;
	private int mSecurity;
	private int mEncryptype;

	public SetLinkSSIDInfo(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getSSID() {
		return mSSID;
	}

	public void setSSID(String SSID) {
		this.mSSID = SSID;
	}

	public String getPasswd() {
		return mPasswd;
	}

	public void setPasswd(String passwd) {
		this.mPasswd = passwd;
	}

	public int getSecurity() {
		return mSecurity;
	}

	public void setSecurity(int security) {
		this.mSecurity = security;
	}

	public int getEncryptype() {
		return mEncryptype;
	}

	public void setEncryptype(int encryptype) {
		this.mEncryptype = encryptype;
	}
}
