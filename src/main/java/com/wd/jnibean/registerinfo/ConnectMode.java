/*
 * Immutable triple of ints fixed at construction; only getters exist, so changing any value takes
 * a new instance, and no range is checked.
 */
package com.wd.jnibean.registerinfo;

/**
 * Connection mode of a register command: mode, server region and geo library.
 */
public class ConnectMode {
	private int mConnectMode;
	private int mServerRegion;
	private int mGeoLib;

	public ConnectMode(int connectMode, int serverRegion, int geoLib) {
		mConnectMode = connectMode;
		mServerRegion = serverRegion;
		mGeoLib = geoLib;
	}

	public int getConnectMode() {
		return mConnectMode;
	}

	public int getServerRegion() {
		return mServerRegion;
	}

	public int getGeoLib() {
		return mGeoLib;
	}
}
