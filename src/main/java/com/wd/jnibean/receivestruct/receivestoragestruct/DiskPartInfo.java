/*
 * Holds one partition's in-use flag, its path and three long counts. Total, free and unFree are
 * stored independently and never derived from one another, so whoever sets them must keep them
 * consistent.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * A partition: in use, path and sizes.
 */
public class DiskPartInfo {
	private boolean mUsed;
	private String mPath;
	/**
	 * Longs rather than ints let counts above 2,147,483,647 be stored without overflow.
	 */
	private long mTotal;
	private long mFree;
	private long mUnFree;

	public boolean isUsed() {
		return mUsed;
	}

	public void setUsed(boolean used) {
		this.mUsed = used;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		this.mPath = path;
	}

	public long getTotal() {
		return mTotal;
	}

	public void setTotal(long total) {
		this.mTotal = total;
	}

	public long getFree() {
		return mFree;
	}

	public void setFree(long free) {
		this.mFree = free;
	}

	public long getUnFree() {
		return mUnFree;
	}

	public void setUnFree(long unFree) {
		this.mUnFree = unFree;
	}
}
