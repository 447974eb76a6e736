/*
 * Holds a single path string, null until setPath runs.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

/**
 * Cloud sync folder.
 */
public class CloudPathInfo {
	private String mPath;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		this.mPath = path;
	}
}
