/*
 * Carries an address and a port fixed in the constructor; the port argument replaces the default
 * 80.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Reads the progress of the SD card backup.
 */
public class GetSDBackupSchdule {
	private String mIP;
	private int mPort = 80;

	public GetSDBackupSchdule(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
