/*
 * Wraps a list of UpnpDeviceInfo that starts empty. The getter returns the live list, and entries
 * are neither deduplicated nor sorted here.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderers the device sees.
 */
public class UpnpDeviceInfoList {
	private List<UpnpDeviceInfo> mDeviceInfoList = new ArrayList<UpnpDeviceInfo>();

	public List<UpnpDeviceInfo> getDeviceInfoList() {
		return mDeviceInfoList;
	}

	public void setDeviceInfoList(List<UpnpDeviceInfo> deviceInfoList) {
		this.mDeviceInfoList = deviceInfoList;
	}
}
