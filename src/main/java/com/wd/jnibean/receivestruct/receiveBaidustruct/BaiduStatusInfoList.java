/*
 * Wraps a list of BaiduStatusInfo entries that starts empty, and getStatusList hands back that
 * same list so callers read or add to it in place.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Sync states of the files of a folder.
 */
public class BaiduStatusInfoList {
	private List<BaiduStatusInfo> mStatusList = new ArrayList<BaiduStatusInfo>();

	public List<BaiduStatusInfo> getStatusList() {
		return mStatusList;
	}

	/**
	 * Replaces the list reference as given; passing null makes later getStatusList calls return
	 * null.
	 */
	public void setStatusList(List<BaiduStatusInfo> statusList) {
		this.mStatusList = statusList;
	}
}
