/*
 * Wraps a list of DiskInfo that starts empty; the getter returns the live list and the setter
 * replaces the reference.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Disks of the device.
 */
public class DiskInfoList {
	private List<DiskInfo> mListDiskInfo = new ArrayList<DiskInfo>();

	public List<DiskInfo> getmListDiskInfo() {
		return mListDiskInfo;
	}

	public void setmListDiskInfo(List<DiskInfo> listDiskInfo) {
		this.mListDiskInfo = listDiskInfo;
	}

	/**
	 * Empties the current list in place, so any list obtained earlier from getmListDiskInfo is
	 * emptied too.
	 */
	public void clearList() {
		mListDiskInfo.clear();
	}
}
