/*
 * Holds one integer flag, 0 until set; any value is stored without a range check.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Whether a file exists (0 no).
 */
public class FileExists {
	private int mFileFlag;

	public int getFileFlag() {
		return mFileFlag;
	}

	public void setFileFlag(int fileFlag) {
		this.mFileFlag = fileFlag;
	}
}
