/*
 * Address and port are fixed at construction, while the folder path is mutable: it is null until
 * setPath runs and can be replaced by later calls.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Reads the sync state of the files in a folder.
 */
public class CloudGetSyncInfo {
	private String mIP;
	private int mPort = 80;
	private String mPath;

	public CloudGetSyncInfo(String IP, int port) {
		mIP = IP;
		mPort = port;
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

	public void setPath(String path) {
		this.mPath = path;
	}
}
