/*
 * Holds the country, device address, port and band; the three-argument constructor leaves the band
 * at 0.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

/**
 * Sets the Wi-Fi region of a band (0 2.4G, 1 5G).
 */
public class SetChannelRegion {
	private String mCountry;
	private String mIP;
	private int mPort = 80;
	/**
	 * Set only by the four-argument constructor.
	 */
	private int mBand;

	public SetChannelRegion(String country, String IP, int port) {
		mCountry = country;
		mIP = IP;
		mPort = port;
	}

	public SetChannelRegion(String country, String IP, int port, int band) {
		mCountry = country;
		mIP = IP;
		mPort = port;
		mBand = band;
	}

	public String getCountry() {
		return mCountry;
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
