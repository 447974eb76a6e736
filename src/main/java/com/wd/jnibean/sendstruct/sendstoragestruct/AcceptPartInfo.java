/*
 * Immutable disk name, address and port given to the constructor; the disk name is stored
 * unchecked.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Reads the partitions of a disk.
 */
public class AcceptPartInfo {
	private String mDiskName;
	private String mIP;
	private int mPort = 80;

	public AcceptPartInfo(String diskName, String IP, int port) {
		mDiskName = diskName;
		mIP = IP;
		mPort = port;
	}

	public String getDiskName() {
		return mDiskName;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
