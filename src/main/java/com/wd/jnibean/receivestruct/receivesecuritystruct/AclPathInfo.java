/*
 * Holds a path, a name and a limit, all stored as given. The limit stays text and is neither
 * parsed nor checked here.
 */
package com.wd.jnibean.receivestruct.receivesecuritystruct;

/**
 * A folder a user may access, with its access (limit).
 */
public class AclPathInfo {
	private String mPath;
	private String mName;
	private String mLimit;

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		this.mPath = path;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getLimit() {
		return mLimit;
	}

	public void setLimit(String limit) {
		this.mLimit = limit;
	}
}
