/*
 * Holds the band together with the device address and port, all fixed by the constructor.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Reads the clients connected on a band (0 2.4G, 1 5G).
 */
public class GetStaInfo {
	private int mBand;
	private String mIP;
	private int mPort = 80;

	public GetStaInfo(int band, String IP, int port) {
		mBand = band;
		mIP = IP;
		mPort = port;
	}

	public int getBand() {
		return mBand;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
