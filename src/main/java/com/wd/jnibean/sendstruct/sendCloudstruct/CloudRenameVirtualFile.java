/*
 * Address and port are fixed at construction. The source and target paths are set separately
 * afterwards, each stays null until its setter runs, and nothing checks that they differ.
 */
package com.wd.jnibean.sendstruct.sendCloudstruct;

/**
 * Renames a cloud file.
 */
public class CloudRenameVirtualFile {
	private String mIP;
	private int mPort = 80;
	private String mFrom;
	private String mTo;

	public CloudRenameVirtualFile(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getFrom() {
		return mFrom;
	}

	public void setFrom(String from) {
		this.mFrom = from;
	}

	public String getTo() {
		return mTo;
	}

	public void setTo(String to) {
		this.mTo = to;
	}
}
