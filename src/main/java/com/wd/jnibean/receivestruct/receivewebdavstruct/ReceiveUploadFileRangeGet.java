/*
 * Holds one long count, 0 until set; using a long keeps counts past 2,147,483,647 from
 * overflowing.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

/**
 * How many bytes of an upload the device holds.
 */
public class ReceiveUploadFileRangeGet {
	private long mTmpRange;

	public long getTmpRange() {
		return mTmpRange;
	}

	public void setTmpRange(long tmpRange) {
		this.mTmpRange = tmpRange;
	}
}
