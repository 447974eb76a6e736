/*
 * Holds the address, port and the opt string that the WebDAV request beans fill with their path or
 * URL; the constructor takes the address first and the port last.
 */
package com.wd.jnibean.sendstruct.standardstruct;

/**
 * Address and path (with query) of a WebDAV request.
 */
public class SendStandardWebdavParam {
	private String mIP;
	private String mOpt;
	private int mPort;

	public SendStandardWebdavParam(String IP, String opt, int port) {
		mIP = IP;
		mOpt = opt;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public String getOpt() {
		return mOpt;
	}

	public int getPort() {
		return mPort;
	}
}
