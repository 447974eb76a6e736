/*
 * Holds one int count, 0 until set; negative values are stored without a check.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Number of connected clients.
 */
public class StaInfo {
	private int mConnetedStaNum;

	public int getConnetedStaNum() {
		return mConnetedStaNum;
	}

	public void setConnetedStaNum(int connetedStaNum) {
		this.mConnetedStaNum = connetedStaNum;
	}
}
