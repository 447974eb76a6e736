/*
 * Holds the current volume as a string, null until set; it is neither parsed nor range-checked
 * here.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

/**
 * Volume of a renderer.
 */
public class UpnpVolumeInfo {
	private String mStrCurrentVolume;

	public String getStrCurrentVolume() {
		return mStrCurrentVolume;
	}

	public void setStrCurrentVolume(String strCurrentVolume) {
		this.mStrCurrentVolume = strCurrentVolume;
	}
}
