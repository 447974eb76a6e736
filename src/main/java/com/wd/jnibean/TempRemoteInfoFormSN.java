/*
 * Holds three strings for one remote device: its own id, the server's id and the license. All are
 * null until set and are stored as given, with no checks.
 */
package com.wd.jnibean;

/**
 * Remote device data looked up by SN.
 */
public class TempRemoteInfoFormSN {
	private String mDevId;
	private String mServerDevId;
	private String mServerLicense;

	public String getDevId() {
		return mDevId;
	}

	public void setDevId(String devId) {
		this.mDevId = devId;
	}

	public String getServerDevId() {
		return mServerDevId;
	}

	public void setServerDevId(String serverDevId) {
		this.mServerDevId = serverDevId;
	}

	public String getServerLicense() {
		return mServerLicense;
	}

	public void setServerLicense(String serverLicense) {
		this.mServerLicense = serverLicense;
	}
}
