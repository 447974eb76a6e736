/*
 * Mutable holder of five string settings, each set and read on its own; nothing is validated, and
 * every field stays null until its setter runs.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * 3G settings.
 */
public class WifiWan3G {
	private String mApn;
	private String mPin;
	private String mNumber;
	private String mUser;
	/**
	 * Kept as plain text and returned unchanged by getPasswd.
	 */
	private String mPasswd;

	public String getApn() {
		return mApn;
	}

	public void setApn(String apn) {
		this.mApn = apn;
	}

	public String getPin() {
		return mPin;
	}

	public void setPin(String pin) {
		this.mPin = pin;
	}

	public String getNumber() {
		return mNumber;
	}

	public void setNumber(String number) {
		this.mNumber = number;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(String user) {
		this.mUser = user;
	}

	public String getPasswd() {
		return mPasswd;
	}

	public void setPasswd(String passwd) {
		this.mPasswd = passwd;
	}
}
