/*
 * Holds ten strings describing the device, each with its own getter and setter and each null until
 * set. Nothing here relates the fields to one another: the two MAC fields and the two serial
 * fields are stored separately and never checked for format or agreement.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Product info of the device.
 */
public class DevInfo {
	private String mSN;
	private String mName;
	private String mVersion;
	private String mVendor;
	/**
	 * Each MAC slot has its own setter, and neither setter touches the other slot.
	 */
	private String mMac0;
	private String mMac1;
	private String mXLSN;
	private String mModules;
	private String mTypeLine;
	/**
	 * The compatibility value is kept as raw text; any parsing or comparison of it happens outside
	 * this class.
	 */
	private String mCompatibility;

	public String getSN() {
		return mSN;
	}

	public void setSN(String SN) {
		this.mSN = SN;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public String getVendor() {
		return mVendor;
	}

	public void setVendor(String vendor) {
		this.mVendor = vendor;
	}

	public String getMac0() {
		return mMac0;
	}

	public void setMac0(String mac0) {
		this.mMac0 = mac0;
	}

	public String getMac1() {
		return mMac1;
	}

	public void setMac1(String mac1) {
		this.mMac1 = mac1;
	}

	public String getXLSN() {
		return mXLSN;
	}

	public void setXLSN(String XLSN) {
		this.mXLSN = XLSN;
	}

	public String getModules() {
		return mModules;
	}

	public void setModules(String modules) {
		this.mModules = modules;
	}

	public String getTypeLine() {
		return mTypeLine;
	}

	public void setTypeLine(String typeLine) {
		this.mTypeLine = typeLine;
	}

	public String getCompatibility() {
		return mCompatibility;
	}

	public void setCompatibility(String compatibility) {
		this.mCompatibility = compatibility;
	}
}
