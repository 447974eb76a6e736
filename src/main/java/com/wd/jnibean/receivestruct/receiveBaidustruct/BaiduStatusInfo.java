/*
 * Plain holder for one entry's name, path and two integer codes. Each field starts as null or 0
 * until its setter runs, and every setter stores the value as given with no checks.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Sync state of a Baidu file.
 */
public class BaiduStatusInfo {
	private String mName;
	private String mPath;
	private int mDir;
	private int mStatus;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		this.mPath = path;
	}

	public int getDir() {
		return mDir;
	}

	public void setDir(int dir) {
		this.mDir = dir;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}
}
