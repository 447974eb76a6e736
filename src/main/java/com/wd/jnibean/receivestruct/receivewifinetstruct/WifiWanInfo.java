/*
 * Groups an int mode with an address holder and an account holder; both holders start null and are
 * attached only through their setters, so readers must check them before use.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * WAN settings: mode (0 static, 1 DHCP, 2 PPPoE), address and PPPoE account.
 */
public class WifiWanInfo {
	private int mMode;
	private WifiWanIP mWanIP;
	private WifiWanPPPOE mWanPPPOE;

	public int getMode() {
		return mMode;
	}

	public void setMode(int mode) {
		this.mMode = mode;
	}

	public WifiWanIP getWanIP() {
		return mWanIP;
	}

	public void setWanIP(WifiWanIP wanIP) {
		this.mWanIP = wanIP;
	}

	public WifiWanPPPOE getWanPPPOE() {
		return mWanPPPOE;
	}

	public void setWanPPPOE(WifiWanPPPOE wanPPPOE) {
		this.mWanPPPOE = wanPPPOE;
	}
}
