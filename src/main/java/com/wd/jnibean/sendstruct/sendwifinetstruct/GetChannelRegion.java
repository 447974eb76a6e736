/*
 * Holds the device address, port and band, all fixed at construction; the two-argument constructor
 * leaves the band at 0.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Reads the Wi-Fi region of a band (0 2.4G, 1 5G).
 */
public class GetChannelRegion {
	private String mIP;
	private int mPort = 80;
	private int mBand;

	public GetChannelRegion(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public GetChannelRegion(String IP, int port, int band) {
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
