/*
 * Holds one network link's settings: SSID, two integer security codes, a password, mask, gateway,
 * two DNS strings, and integer DHCP and default codes. Every field has its own setter and none is
 * checked, so address strings are not validated and codes are stored as given.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * The network the device is linked to.
 */
public class LinkSSIDInfo {
	private String mSSID;
	private int mSecurity;
	private int mEncryptype;
	/**
	 * Kept as a plain String and returned unchanged by getPasswd.
	 */
	private String mPasswd;
	private String mMask;
	private String mGateWay;
	private String mDns1;
	private String mDns2;
	/**
	 * The DHCP code and the static address fields are set independently; changing the DHCP code
	 * never clears mask, gateway or DNS.
	 */
	private int mDhcp;
	private int mDefault;

	public String getSSID() {
		return mSSID;
	}

	public void setSSID(String SSID) {
		this.mSSID = SSID;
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

	public String getPasswd() {
		return mPasswd;
	}

	public void setPasswd(String passwd) {
		this.mPasswd = passwd;
	}

	public String getMask() {
		return mMask;
	}

	public void setMask(String mask) {
		this.mMask = mask;
	}

	public String getGateWay() {
		return mGateWay;
	}

	public void setGateWay(String gateWay) {
		this.mGateWay = gateWay;
	}

	public String getDns1() {
		return mDns1;
	}

	public void setDns1(String dns1) {
		this.mDns1 = dns1;
	}

	public String getDns2() {
		return mDns2;
	}

	public void setDns2(String dns2) {
		this.mDns2 = dns2;
	}

	public int getDhcp() {
		return mDhcp;
	}

	public void setDhcp(int dhcp) {
		this.mDhcp = dhcp;
	}

	public int getDefault() {
		return mDefault;
	}

	public void setDefault(int defaultValue) {
		this.mDefault = defaultValue;
	}
}
