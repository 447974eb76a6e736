/*
 * Holds a disk name, a second name field and a vendor, all strings stored as given. Each is null
 * until its setter runs, and nothing here checks or trims them.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * A disk of the device.
 */
public class DiskInfo {
	private String mDiskName;
	private String mNickySecond;
	private String mVendor;

	public String getDiskName() {
		return mDiskName;
	}

	public void setDiskName(String diskName) {
		this.mDiskName = diskName;
	}

	public String getNickySecond() {
		return mNickySecond;
	}

	public void setNickySecond(String nickySecond) {
		this.mNickySecond = nickySecond;
	}

	public String getVendor() {
		return mVendor;
	}

	public void setVendor(String vendor) {
		this.mVendor = vendor;
	}
}
