/*
 * Immutable renderer id, media path, local flag, address and port, all set by one constructor. The
 * boolean is read back through getLocal, and the path is stored without any check.
 */
package com.wd.jnibean.sendstruct.sendupnpstruct;

/**
 * Hands a media path to a renderer (local: a phone file).
 */
public class SetProPlayUri {
	private String mStrUdn;
	private String mStrPath;
	private boolean mLocal;
	private String mIP;
	private int mPort = 80;

	public SetProPlayUri(String strUdn, String strPath, boolean local, String IP, int port) {
		mStrUdn = strUdn;
		mStrPath = strPath;
		mLocal = local;
		mIP = IP;
		mPort = port;
	}

	public String getStrUdn() {
		return mStrUdn;
	}

	public String getStrPath() {
		return mStrPath;
	}

	public boolean getLocal() {
		return mLocal;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}
}
