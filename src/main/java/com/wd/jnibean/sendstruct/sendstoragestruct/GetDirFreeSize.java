/*
 * Immutable address, port and path, taken in that constructor order, unlike the classes here that
 * take a path or name first.
 */
package com.wd.jnibean.sendstruct.sendstoragestruct;

/**
 * Reads the free space of the disk that holds a path.
 */
public class GetDirFreeSize {
	private String mIP;
	private int mPort = 80;
	private String mPath;

	public GetDirFreeSize(String IP, int port, String path) {
		mIP = IP;
		mPort = port;
		mPath = path;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getPath() {
		return mPath;
	}
}
