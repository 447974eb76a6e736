/*
 * The file type, address and port are fixed by the constructor. The user type and the paging
 * parameters are added later through setters.
 */
package com.wd.jnibean.sendstruct.senddlnastruct;

import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;

/**
 * Asks the device for its DLNA media list of one file type.
 */
public class DlnaGetFileList {
	private int mFileType;
	private String mIP;
	private int mPort = 80;
	/**
	 * Stays 0 until setUserType runs.
	 */
	private int mUserType;
	/**
	 * Null until one of the two setters below runs; whichever setter is called last decides the
	 * stored object.
	 */
	private SendDlnaStandardParam mSendDlnaStandardParam;

	public DlnaGetFileList(int fileType, String IP, int port) {
		mFileType = fileType;
		mIP = IP;
		mPort = port;
	}

	public int getFileType() {
		return mFileType;
	}

	public String getIP() {
		return mIP;
	}

	public int getPort() {
		return mPort;
	}

	public int getUserType() {
		return mUserType;
	}

	public void setUserType(int userType) {
		this.mUserType = userType;
	}

	public SendDlnaStandardParam getSendDlnaStandardParam() {
		return mSendDlnaStandardParam;
	}

	public void setSendDlnaStandardParam(SendDlnaStandardParam sendDlnaStandardParam) {
		this.mSendDlnaStandardParam = sendDlnaStandardParam;
	}

	/**
	 * Builds a new paging object from the count and then the start index, replacing any object
	 * that was set before.
	 */
	public void setDlnaStandardParam(int requestedCount, int startingIndex) {
		mSendDlnaStandardParam = new SendDlnaStandardParam(requestedCount, startingIndex);
	}
}
