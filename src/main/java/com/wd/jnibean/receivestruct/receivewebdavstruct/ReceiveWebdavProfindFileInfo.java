/*
 * Holds one entry's path, name, size, time and permission, all as strings stored as received.
 * Nothing is parsed, so a size such as "1048576" must go through Long.parseLong before arithmetic.
 * Callers must also handle null for any field that was never set.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

/**
 * A file or folder of a listing.
 */
public class ReceiveWebdavProfindFileInfo {
	private String mFilePath;
	private String mFileName;
	private String mFileSize;
	private String mFileTime;
	private String mFileUserPerm;

	public String getFilePath() {
		return mFilePath;
	}

	public void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	public String getFileSize() {
		return mFileSize;
	}

	public void setFileSize(String fileSize) {
		this.mFileSize = fileSize;
	}

	public String getFileTime() {
		return mFileTime;
	}

	public void setFileTime(String fileTime) {
		this.mFileTime = fileTime;
	}

	public String getFileUserPerm() {
		return mFileUserPerm;
	}

	public void setFileUserPerm(String fileUserPerm) {
		this.mFileUserPerm = fileUserPerm;
	}
}
