/*
 * Holds one found device as strings plus one int, with get and set pairs that store values as
 * given and check nothing. Every field is null, or 0 for mCurOpt, until its setter runs. mDType
 * and mDTypeLine are separate fields, and nothing here keeps them in step.
 */
package com.wd.jnibean;

/**
 * A device found by the search.
 */
public class DeviceInfo {
	private String mId;
	private String mIp;
	private String mName;
	private String mFactory;
	private String mVersion;
	private String mDTypeLine;
	private int mCurOpt;
	private String mDType;

	public String getmId() {
		return mId;
	}

	public void setmId(String id) {
		this.mId = id;
	}

	public String getmIp() {
		return mIp;
	}

	public void setmIp(String ip) {
		this.mIp = ip;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String name) {
		this.mName = name;
	}

	public String getmFactory() {
		return mFactory;
	}

	public void setmFactory(String factory) {
		this.mFactory = factory;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public String getDTypeLine() {
		return mDTypeLine;
	}

	public void setDTypeLine(String DTypeLine) {
		this.mDTypeLine = DTypeLine;
	}

	public int getmCurOpt() {
		return mCurOpt;
	}

	public void setmCurOpt(int curOpt) {
		this.mCurOpt = curOpt;
	}

	public String getmDType() {
		return mDType;
	}

	public void setmDType(String DType) {
		this.mDType = DType;
	}
}
