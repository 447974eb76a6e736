/*
 * Holds two version strings side by side, which stay text and are never compared here. As plain
 * strings, "1.10" sorts before "1.9", so callers that need an order must split and parse the
 * parts.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Local and newest firmware version.
 */
public class AutoUpdate {
	private String mNewFirmwareVersion;
	private String mLocalFirmwareVersion;

	public String getNewFirmwareVersion() {
		return mNewFirmwareVersion;
	}

	public void setNewFirmwareVersion(String newFirmwareVersion) {
		this.mNewFirmwareVersion = newFirmwareVersion;
	}

	public String getLocalFirmwareVersion() {
		return mLocalFirmwareVersion;
	}

	public void setLocalFirmwareVersion(String localFirmwareVersion) {
		this.mLocalFirmwareVersion = localFirmwareVersion;
	}
}
