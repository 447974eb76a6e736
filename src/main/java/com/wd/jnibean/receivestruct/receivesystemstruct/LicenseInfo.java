/*
 * Holds a device string and a license string, both null until setValue runs.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Device id and license.
 */
public class LicenseInfo {
	private String mDevice;
	private String mLicense;

	public String getDevice() {
		return mDevice;
	}

	public String getLicense() {
		return mLicense;
	}

	/**
	 * Sets both fields together, so neither can be changed alone; pass the current value back to
	 * keep it.
	 */
	public void setValue(String device, String license) {
		mDevice = device;
		mLicense = license;
	}
}
