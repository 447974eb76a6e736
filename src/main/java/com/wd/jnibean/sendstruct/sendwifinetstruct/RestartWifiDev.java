/*
 * Holds the device address and port and the list of services to restart.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Restarts the listed device services.
 */
public class RestartWifiDev {
	private String mIP;
	private int mPort = 80;
	/**
	 * getListActive returns this list itself, so a caller may fill it in place; setListActive
	 * swaps in the caller's list instead.
	 */
	private List<String> mListActive = new ArrayList<String>();

	public RestartWifiDev(String IP, int port) {
		mIP = IP;
		mPort = port;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public List<String> getListActive() {
		return mListActive;
	}

	public void setListActive(List<String> listActive) {
		this.mListActive = listActive;
	}
}
