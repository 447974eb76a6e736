/*
 * Address and port are fixed at construction. The account name is set later through setAccount and
 * is null until then.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

/**
 * Reads the license of the device for an account.
 */
public class GetLicenseInfo {
	private String mIP;
	private int mPort = 80;
	private String mAccount;

	public GetLicenseInfo(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getAccount() {
		return mAccount;
	}

	public void setAccount(String account) {
		this.mAccount = account;
	}
}
