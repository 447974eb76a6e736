/*
 * Wraps the device path, address and port in a SendStandardWebdavParam; the local save path is
 * null until setSavePath supplies it.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Downloads a device file to the local save path.
 */
public class DownloadFile {
	private SendStandardWebdavParam mSendWebDavParam;
	/**
	 * Not set by the constructor; setSavePath may replace it any number of times.
	 */
	private String mSavePath;

	public DownloadFile(String Path, String IP, int Port) {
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
