/*
 * Collects CloudSyncInfo entries in arrival order alongside an integer display code. The list
 * starts empty and has no setter; it grows through add or through the same list that getList
 * returns.
 */
package com.wd.jnibean.receivestruct.receiveCloudstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync states of the files of a folder.
 */
public class ListCloudSyncInfo {
	private List<CloudSyncInfo> mList = new ArrayList<CloudSyncInfo>();
	private int mDisplay;

	public List<CloudSyncInfo> getList() {
		return mList;
	}

	public int getDisplay() {
		return mDisplay;
	}

	public void setDisplay(int display) {
		this.mDisplay = display;
	}

	/**
	 * Appends without checking for null or duplicates.
	 */
	public void add(CloudSyncInfo info) {
		mList.add(info);
	}
}
