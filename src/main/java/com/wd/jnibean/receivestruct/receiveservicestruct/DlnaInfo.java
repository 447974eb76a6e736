/*
 * Holds a name, a single path, a list of paths and an integer enable code. The single path and the
 * path list are separate fields that are never synchronized. The list starts empty, its getter
 * returns the live list, and setDlnaPathList replaces it outright.
 */
package com.wd.jnibean.receivestruct.receiveservicestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * DLNA service settings.
 */
public class DlnaInfo {
	private String mDlnaName;
	private String mDlnaPath;
	private List<String> mDlnaPathList = new ArrayList<String>();
	private int mEnable;

	public String getDlnaName() {
		return mDlnaName;
	}

	public void setDlnaName(String dlnaName) {
		this.mDlnaName = dlnaName;
	}

	public String getDlnaPath() {
		return mDlnaPath;
	}

	public void setDlnaPath(String dlnaPath) {
		this.mDlnaPath = dlnaPath;
	}

	public List<String> getDlnaPathList() {
		return mDlnaPathList;
	}

	public void setDlnaPathList(List<String> dlnaPathList) {
		this.mDlnaPathList = dlnaPathList;
	}

	public int getEnable() {
		return mEnable;
	}

	public void setEnable(int enable) {
		this.mEnable = enable;
	}
}
