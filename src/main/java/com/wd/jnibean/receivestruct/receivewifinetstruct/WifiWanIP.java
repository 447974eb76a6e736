/*
 * Serializable holder of five address strings, set one at a time through setters or all at once
 * through setValue; clearValue resets them to empty strings rather than to null.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.io.Serializable;

/**
 * Address settings: IP, mask, gateway and DNS servers.
 */
public class WifiWanIP implements Serializable {
	/**
	 * Fixed version id, so Java serialization keeps matching saved instances while the field set
	 * is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String mIP;
	private String mMask;
	private String mGateWay;
	private String mDNS1;
	private String mDNS2;

	public String getIP() {
		return mIP;
	}

	public void setIP(String IP) {
		this.mIP = IP;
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

	public String getDNS1() {
		return mDNS1;
	}

	public void setDNS1(String DNS1) {
		this.mDNS1 = DNS1;
	}

	public String getDNS2() {
		return mDNS2;
	}

	public void setDNS2(String DNS2) {
		this.mDNS2 = DNS2;
	}

	/**
	 * Overwrites all five fields in one call, in the parameter order IP, mask, gateway, DNS1,
	 * DNS2.
	 */
	public void setValue(String IP, String mask, String gateWay, String DNS1, String DNS2) {
		mIP = IP;
		mMask = mask;
		mGateWay = gateWay;
		mDNS1 = DNS1;
		mDNS2 = DNS2;
	}

	public void clearValue() {
		// Uses empty strings, not null, so reads after a clear return "" for every field.
		setValue("", "", "", "", "");
	}
}
