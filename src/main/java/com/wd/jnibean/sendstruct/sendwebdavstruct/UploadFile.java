/*
 * Wraps the device upload folder, address and port in a SendStandardWebdavParam and keeps the save
 * name and upload ID; the local file path is set later.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Uploads a local file into a device folder under the save name.
 */
public class UploadFile {
	private SendStandardWebdavParam mSendWebDavParam;
	private String mSaveName;
	private String mUploadID;
	/**
	 * Null until setFilePath is called; the constructor does not take it.
	 */
	private String mFilePath;

	public UploadFile(String UploadPath, String SaveName, String UploadID, String IP, int Port) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, UploadPath, Port);
		mSaveName = SaveName;
		mUploadID = UploadID;
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public String getSaveName() {
		return mSaveName;
	}

	public String getUploadID() {
		return mUploadID;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}
}
