/*
 * Immutable bundle of user name, new password, confirmation, address and port, all fixed by the
 * constructor; nothing here checks that the password and confirmation match.
 */
package com.wd.jnibean.sendstruct.sendsecuritystruct;

/**
 * Changes the password of a user.
 */
public class AlterPwd {
	private String mUser;
	private String mPwd;
	private String mConfirmPwd;
	private String mIP;
	private int mPort = 80;

	public AlterPwd(String user, String pwd, String confirmPwd, String IP, int port) {
		mUser = user;
		mPwd = pwd;
		mConfirmPwd = confirmPwd;
		mIP = IP;
		mPort = port;
	}

	public String getUser() {
		return mUser;
	}

	public String getPwd() {
		return mPwd;
	}

	public String getConfirmPwd() {
		return mConfirmPwd;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
