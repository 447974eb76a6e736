/*
 * Describes one entry with a name, a path, integer state, virtual and dir codes, and text time and
 * size. It is filled field by field through setters and read back through getters, with no checks
 * on any value.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

/**
 * Sync state of a cloud file.
 */
public class CloudSyncInfo {
	private String mName;
	private String mPath;
	private int mState;
	private int mVirtual;
	private int mDir;
	/**
	 * Time and size are kept as text as received; nothing here parses them, so callers convert
	 * them before comparing or summing.
	 */
	private String mTime;
	private String mSize;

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

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		this.mState = state;
	}

	public int getVirtual() {
		return mVirtual;
	}

	public void setVirtual(int virtual) {
		this.mVirtual = virtual;
	}

	public int getDir() {
		return mDir;
	}

	public void setDir(int dir) {
		this.mDir = dir;
	}

	public String getTime() {
		return mTime;
	}

	public void setTime(String time) {
		this.mTime = time;
	}

	public String getSize() {
		return mSize;
	}

	public void setSize(String size) {
		this.mSize = size;
	}
}
