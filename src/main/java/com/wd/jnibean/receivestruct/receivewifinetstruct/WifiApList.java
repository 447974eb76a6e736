/*
 * Wraps a list of ApInfo that starts empty; the getter returns the live list and the setter
 * replaces the reference.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Access points seen by the device.
 */
public class WifiApList {
	private List<ApInfo> mApInfoList = new ArrayList<ApInfo>();

	public List<ApInfo> getApInfoList() {
		return mApInfoList;
	}

	public void setApInfoList(List<ApInfo> apInfoList) {
		this.mApInfoList = apInfoList;
	}
}
