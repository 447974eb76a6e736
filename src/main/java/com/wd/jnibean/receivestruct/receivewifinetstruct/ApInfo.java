/*
 * Bundles one access point's two integer codes, its WifiInfo and WifiWanIP objects, and a signal
 * string, and implements Serializable. clearValue resets every field to a known state instead of
 * leaving nulls.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.io.Serializable;

/**
 * An access point: default (1 linked), DHCP state (1 DHCP), Wi-Fi data, address and signal (for example "45%").
 */
public class ApInfo implements Serializable {
	/**
	 * Fixed at 1L; changing it makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int mDefault;
	private int mDhcpStatus;
	private WifiInfo mWifiInfo;
	private WifiWanIP mWanIP;
	private String mDbm;

	public int getDefault() {
		return mDefault;
	}

	public void setDefault(int defaultValue) {
		this.mDefault = defaultValue;
	}

	public int getDhcpStatus() {
		return mDhcpStatus;
	}

	public void setDhcpStatus(int dhcpStatus) {
		this.mDhcpStatus = dhcpStatus;
	}

	public WifiInfo getWifiInfo() {
		return mWifiInfo;
	}

	public void setWifiInfo(WifiInfo wifiInfo) {
		this.mWifiInfo = wifiInfo;
	}

	public WifiWanIP getWanIP() {
		return mWanIP;
	}

	public void setWanIP(WifiWanIP wanIP) {
		this.mWanIP = wanIP;
	}

	public String getDbm() {
		return mDbm;
	}

	public void setDbm(String dbm) {
		this.mDbm = dbm;
	}

	public void clearValue() {
		mDefault = 0;
		mDhcpStatus = 0;
		// Fresh objects replace the old ones rather than being cleared in place, so a WifiInfo or
		// WifiWanIP a caller obtained earlier keeps its values. The clearValue call then turns the
		// new WifiInfo's strings from null to empty.
		mWifiInfo = new WifiInfo();
		mWifiInfo.clearValue();
		mWanIP = new WifiWanIP();
		mWanIP.clearValue();
		// no signal known: a value the AP list rows can read (one suffix char after the number)
		mDbm = "0%";
	}
}
