/*
 * Holds the renderer UDN, the desired volume and the device address and port, all fixed by the
 * single constructor.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Sets the volume of a renderer.
 */
public class SetProVolume {
	private String mStrUdn;
	private String mStrDesiredVolume;
	private String mIP;
	/**
	 * The 80 here is always replaced, since the only constructor assigns the port.
	 */
	private int mPort = 80;

	public SetProVolume(String strUdn, String strDesiredVolume, String IP, int port) {
		mStrUdn = strUdn;
		mStrDesiredVolume = strDesiredVolume;
		mIP = IP;
		mPort = port;
	}

	public String getStrUdn() {
		return mStrUdn;
	}

	public String getStrDesiredVolume() {
		return mStrDesiredVolume;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
