/*
 * Holds one path string, null until set.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

/**
 * Baidu sync folder.
 */
public class BaiduPathInfo {
	private String mPath;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		this.mPath = path;
	}
}
