/*
 * Holds three independent boolean flags, all false until set, so a flag that is never filled in
 * reads as false. Each setter stores its own flag and never changes the others.
 */
package com.wd.jnibean.receivestruct.receiveservicestruct;

/**
 * Optional services the device supports.
 */
public class SupportInfo {
	private boolean mDisplayBettery;
	private boolean mDropbox;
	private boolean mBaidupcs;

	public boolean getDisplayBettery() {
		return mDisplayBettery;
	}

	public void setDisplayBettery(boolean displayBettery) {
		this.mDisplayBettery = displayBettery;
	}

	public boolean getDropbox() {
		return mDropbox;
	}

	public void setDropbox(boolean dropbox) {
		this.mDropbox = dropbox;
	}

	public boolean getBaidupcs() {
		return mBaidupcs;
	}

	public void setBaidupcs(boolean baidupcs) {
		this.mBaidupcs = baidupcs;
	}
}
