/*
 * The address is set by the only constructor, and the port stays fixed at 80 with no way to change
 * it. The TimeInfo is attached later by its setter and is null until then.
 */
package com.wd.jnibean.sendstruct.sendsystemstruct;

import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;

/**
 * Sets the device clock and time zone.
 */
public class SetTimeInfo {
	private String mIP;
	private int mPort = 80;
	private TimeInfo mTimeInfo;

	public SetTimeInfo(String IP) {
		mIP = IP;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public TimeInfo getTimeInfo() {
		return mTimeInfo;
	}

	public void setTimeInfo(TimeInfo timeInfo) {
		this.mTimeInfo = timeInfo;
	}
}
