/*
 * Holds the device address and port with the URI, subsystem, module and mode that name the target
 * of a request; all six are fixed by the constructor and have no setters.
 */
package com.wd.jnibean.sendstruct.standardstruct;

/**
 * Address and target of a standard protocol request.
 */
public class SendStandardParam {
	private String mIP;
	private int mPort;
	private String mURI;
	private String mSubSystem;
	private String mModule;
	private String mMode;

	public SendStandardParam(String IP, int port, String URI, String subSystem, String module, String mode) {
		mIP = IP;
		mPort = port;
		mURI = URI;
		mSubSystem = subSystem;
		mModule = module;
		mMode = mode;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getURI() {
		return mURI;
	}

	public String getSubSystem() {
		return mSubSystem;
	}

	public String getModule() {
		return mModule;
	}

	public String getMode() {
		return mMode;
	}
}
