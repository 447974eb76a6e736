/*
 * Wraps the source path, address and port in a SendStandardWebdavParam; the save path is not a
 * constructor argument and stays null until setSavePath is called.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Copies a file on the device to the save path.
 */
public class CopyFile {
	private SendStandardWebdavParam mSendWebDavParam;
	private String mSavePath;

	public CopyFile(String Path, String IP, int Port) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, Port);
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public String getSavePath() {
		return mSavePath;
	}

	public void setSavePath(String savePath) {
		this.mSavePath = savePath;
	}
}
