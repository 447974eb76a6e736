/*
 * Holds the device address, port and band; the two-argument constructor leaves the band at 0.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Reads the channels of each region for a band (0 2.4G, 1 5G).
 */
public class GetChannelList {
	private String mIP;
	private int mPort = 80;
	/**
	 * 0 unless the three-argument constructor sets it.
	 */
	private int mBand;

	public GetChannelList(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public GetChannelList(String IP, int port, int band) {
		mIP = IP;
		mPort = port;
		mBand = band;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public int getBand() {
		return mBand;
	}
}
