/*
 * The enable flag, address and port are fixed at construction, while the name and the folder list
 * stay mutable. The list starts empty rather than null.
 */
package com.wd.jnibean.sendstruct.sendservicestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the DLNA service on or off, with its name and folders.
 */
public class SetDlnaInfo {
	private boolean mEnable;
	private String mIP;
	private int mPort = 80;
	private String mDlnaName;
	private List<String> mDlnaPathList = new ArrayList<String>();

	public SetDlnaInfo(boolean enable, String IP, int port) {
		mEnable = enable;
		mIP = IP;
		mPort = port;
	}

	public boolean getEnable() {
		return mEnable;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public String getDlnaName() {
		return mDlnaName;
	}

	public void setDlnaName(String dlnaName) {
		this.mDlnaName = dlnaName;
	}

	/**
	 * Returns the stored list itself, so callers can add folders through it.
	 */
	public List<String> getDlnaPathList() {
		return mDlnaPathList;
	}

	public void setDlnaPathList(List<String> dlnaPathList) {
		// Replaces the list reference, so passing null makes getDlnaPathList return null.
		this.mDlnaPathList = dlnaPathList;
	}
}
