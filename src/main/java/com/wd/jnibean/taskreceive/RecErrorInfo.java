/*
 * Holds a numeric error code and its text; both start as 0 and null and are filled by the setters.
 */
package com.wd.jnibean.taskreceive;

/**
 * Error code and text of a failed command.
 */
public class RecErrorInfo {
	private long mErrCode;
	private String mErrString;

	public long getErrCode() {
		return mErrCode;
	}

	public void setErrCode(long errCode) {
		this.mErrCode = errCode;
	}

	public String getErrString() {
		return mErrString;
	}

	public void setErrString(String errString) {
		this.mErrString = errString;
	}
}
