/*
 * Wraps the source URL, address and port in a SendStandardWebdavParam and keeps the save path;
 * unlike CopyFile, both are fixed at construction.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Copies a file on the device from the URL to the save path, with progress.
 */
public class CopyFileSpeed {
	private SendStandardWebdavParam mSendWebDavParam;
	private String mSavePath;

	public CopyFileSpeed(String Url, String SavePath, String IP, int Port) {
		// The URL takes the slot that the other requests fill with a path.
		mSendWebDavParam = new SendStandardWebdavParam(IP, Url, Port);
		mSavePath = SavePath;
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public String getSavePath() {
		return mSavePath;
	}
}
