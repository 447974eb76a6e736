/*
 * Holds one Wi-Fi configuration as eight fields with plain getters and setters. It implements
 * Serializable, which lets ApInfo, itself Serializable, carry it as a field. A new instance has
 * null strings, while clearValue moves it to a state with empty strings and zero ints.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.io.Serializable;

/**
 * Wi-Fi settings of the device: SSID, channel, mode, security, password, MAC, encryption and hidden SSID.
 */
public class WifiInfo implements Serializable {
	/**
	 * Fixed at 1L; changing it breaks reading of instances serialized before the change.
	 */
	private static final long serialVersionUID = 1L;

	private String mSSID;
	private int mChannel;
	private int mMode;
	private int mSecurity;
	private String mPasswd;
	private String mMac;
	private int mEncrypType;
	private int mHideSsid;

	public String getSSID() {
		return mSSID;
	}

	public void setSSID(String SSID) {
		this.mSSID = SSID;
	}

	public int getChannel() {
		return mChannel;
	}

	public void setChannel(int channel) {
		this.mChannel = channel;
	}

	public int getMode() {
		return mMode;
	}

	public void setMode(int mode) {
		this.mMode = mode;
	}

	public int getSecurity() {
		return mSecurity;
	}

	public void setSecurity(int security) {
		this.mSecurity = security;
	}

	public String getPasswd() {
		return mPasswd;
	}

	public void setPasswd(String passwd) {
		this.mPasswd = passwd;
	}

	public String getMac() {
		return mMac;
	}

	public void setMac(String mac) {
		this.mMac = mac;
	}

	public int getEncrypType() {
		return mEncrypType;
	}

	public void setEncrypType(int encrypType) {
		this.mEncrypType = encrypType;
	}

	public int getHideSsid() {
		return mHideSsid;
	}

	public void setHideSsid(int hideSsid) {
		this.mHideSsid = hideSsid;
	}

	/**
	 * Strings become empty rather than null, so callers can, for example, call length() on the
	 * SSID without a null check. The ints go back to 0, the same as in a fresh instance.
	 */
	public void clearValue() {
		mSSID = "";
		mChannel = 0;
		mMode = 0;
		mSecurity = 0;
		mPasswd = "";
		mMac = "";
		mEncrypType = 0;
		mHideSsid = 0;
	}
}
