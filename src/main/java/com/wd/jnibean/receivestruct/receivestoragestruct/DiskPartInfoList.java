/*
 * Groups a device name with a list of DiskPartInfo entries that starts empty. getListDiskPartInfo
 * returns the live list and the setter replaces it. The name and the list are set separately, and
 * nothing ties one to the other.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Partitions of a disk.
 */
public class DiskPartInfoList {
	private String mDevName;
	private List<DiskPartInfo> mListDiskPartInfo = new ArrayList<DiskPartInfo>();

	public String getDevName() {
		return mDevName;
	}

	public void setDevName(String devName) {
		this.mDevName = devName;
	}

	public List<DiskPartInfo> getListDiskPartInfo() {
		return mListDiskPartInfo;
	}

	public void setListDiskPartInfo(List<DiskPartInfo> listDiskPartInfo) {
		this.mListDiskPartInfo = listDiskPartInfo;
	}
}
