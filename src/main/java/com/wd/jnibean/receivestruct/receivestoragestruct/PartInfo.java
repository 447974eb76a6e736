/*
 * Pairs a path string with a free count held as a long, which is 0 until set.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * A partition path and its free space.
 */
public class PartInfo {
	private String mPath;
	private long mFree;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		this.mPath = path;
	}

	public long getFree() {
		return mFree;
	}

	public void setFree(long free) {
		this.mFree = free;
	}
}
