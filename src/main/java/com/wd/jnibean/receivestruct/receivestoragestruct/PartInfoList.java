/*
 * Wraps a list of PartInfo that starts empty; the getter returns the live list and the setter
 * replaces the reference as given.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Partitions.
 */
public class PartInfoList {
	private List<PartInfo> mListPartInfo = new ArrayList<PartInfo>();

	public List<PartInfo> getmListPartInfo() {
		return mListPartInfo;
	}

	public void setmListPartInfo(List<PartInfo> listPartInfo) {
		this.mListPartInfo = listPartInfo;
	}
}
