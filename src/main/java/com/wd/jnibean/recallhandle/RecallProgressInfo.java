/*
 * The no-argument constructor leaves progress at 0. Neither the constructor nor the setter keeps
 * the value within 0 to 100.
 */
package com.wd.jnibean.recallhandle;

/**
 * Progress (percent) of a running transfer command.
 */
public class RecallProgressInfo {
	private int mPorgress;

	public RecallProgressInfo() {
	}

	public RecallProgressInfo(int porgress) {
		mPorgress = porgress;
	}

	public int getPorgress() {
		return mPorgress;
	}

	public void setPorgress(int porgress) {
		this.mPorgress = porgress;
	}
}
