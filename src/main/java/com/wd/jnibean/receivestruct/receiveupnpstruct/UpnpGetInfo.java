/*
 * Holds two time strings, a relative position and a track duration. Both stay text, so working out
 * progress requires the caller to parse them into one unit first.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

/**
 * Play position and length of the media on a renderer.
 */
public class UpnpGetInfo {
	private String mStrRelTime;
	private String mStrTrackDuration;

	public String getStrRelTime() {
		return mStrRelTime;
	}

	public void setStrRelTime(String strRelTime) {
		this.mStrRelTime = strRelTime;
	}

	public String getStrTrackDuration() {
		return mStrTrackDuration;
	}

	public void setStrTrackDuration(String strTrackDuration) {
		this.mStrTrackDuration = strTrackDuration;
	}
}
