/*
 * Holds two integer codes, a start flag and a progress value, plus a destination path string.
 * Progress is stored without any bound check, so keeping it within a range is up to whoever sets
 * it.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Progress of the SD card backup: start flag, progress and destination.
 */
public class SDBackupSchduleInfo {
	private int mStartflag;
	private int mSchdule;
	private String mDest_path;

	public int getStartflag() {
		return mStartflag;
	}

	public void setStartflag(int startflag) {
		this.mStartflag = startflag;
	}

	public int getSchdule() {
		return mSchdule;
	}

	public void setSchdule(int schdule) {
		this.mSchdule = schdule;
	}

	public String getDest_path() {
		return mDest_path;
	}

	public void setDest_path(String dest_path) {
		this.mDest_path = dest_path;
	}
}
