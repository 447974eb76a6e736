/*
 * Only an address and a port, both fixed by the constructor and read through getters.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Reads the disks of the device.
 */
public class GetDiskInfo {
	private String mIP;
	private int mPort = 80;

	public GetDiskInfo(String IP, int port) {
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
