/*
 * Mutable holder of five separate string settings: an account name and password, a server name and
 * two DNS entries. All start null, and nothing is validated.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * PPPoE account and DNS servers.
 */
public class WifiWanPPPOE {
	private String mName;
	/**
	 * Kept as plain text and returned unchanged by getPwd.
	 */
	private String mPwd;
	private String mServerName;
	private String mDNS1;
	private String mDNS2;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getPwd() {
		return mPwd;
	}

	public void setPwd(String pwd) {
		this.mPwd = pwd;
	}

	public String getServerName() {
		return mServerName;
	}

	public void setServerName(String serverName) {
		this.mServerName = serverName;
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
}
