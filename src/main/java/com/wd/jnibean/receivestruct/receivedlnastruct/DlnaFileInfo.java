/*
 * Holds one entry's id, name, path, size, extension and time, all as strings. There are no
 * single-field setters, so every getter returns null until setFileInfoValue runs.
 */
package com.wd.jnibean.receivestruct.receivedlnastruct;

/**
 * A DLNA media entry.
 */
public class DlnaFileInfo {
	private String mFileID;
	private String mFileName;
	private String mFilePath;
	private String mFileSize;
	private String mFileExt;
	private String mFileTime;

	public String getFileID() {
		return mFileID;
	}

	public String getFileName() {
		return mFileName;
	}

	public String getFilePath() {
		return mFilePath;
	}

	public String getFileSize() {
		return mFileSize;
	}

	public String getFileExt() {
		return mFileExt;
	}

	public String getFileTime() {
		return mFileTime;
	}

	/**
	 * Assigns all six fields in one call, so a later call overwrites every one of them; pass the
	 * old values back for any field that must stay unchanged.
	 */
	public void setFileInfoValue(String fileID, String fileName, String filePath, String fileSize, String fileExt,
			String fileTime) {
		mFileID = fileID;
		mFileName = fileName;
		mFilePath = filePath;
		mFileSize = fileSize;
		mFileExt = fileExt;
		mFileTime = fileTime;
	}
}
