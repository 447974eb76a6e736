/*
 * Immutable device name, address and port from the constructor; the name is stored as given, with
 * no format check.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Safely removes a disk (SD card or USB).
 */
public class RemoveUsbDevice {
	private String mDevName;
	private String mIP;
	private int mPort = 80;

	public RemoveUsbDevice(String devName, String IP, int port) {
		mDevName = devName;
		mIP = IP;
		mPort = port;
	}

	public String getDevName() {
		return mDevName;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
