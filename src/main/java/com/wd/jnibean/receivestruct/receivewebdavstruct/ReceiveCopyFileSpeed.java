/*
 * Holds two integer codes, status and process, both 0 until set and stored without range checks.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

/**
 * State and progress of a copy on the device.
 */
public class ReceiveCopyFileSpeed {
	private int mStatus;
	private int mProcess;

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public int getProcess() {
		return mProcess;
	}

	public void setProcess(int process) {
		this.mProcess = process;
	}
}
