/*
 * Address and port are fixed at construction. The path and the int dir flag are set afterwards;
 * path is null and dir is 0 until their setters run.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Deletes a cloud file (dir 1 for a folder).
 */
public class CloudDeleteVirtualFile {
	private String mIP;
	private int mPort = 80;
	private String mPath;
	private int mDir;

	public CloudDeleteVirtualFile(String IP, int port) {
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

	public int getDir() {
		return mDir;
	}

	public void setDir(int dir) {
		this.mDir = dir;
	}
}
