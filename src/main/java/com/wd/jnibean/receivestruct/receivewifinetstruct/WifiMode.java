/*
 * Holds one integer mode code, 0 until setMode runs.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * Internet access mode.
 */
public class WifiMode {
	private int mMode;

	public int getMode() {
		return mMode;
	}

	public void setMode(int mode) {
		this.mMode = mode;
	}
}
