/*
 * Holds the battery level as a string, plus three boolean flags that are false until set. Because
 * the level is text, a caller that needs a number must parse it. The flags are independent, and
 * setting one never changes another.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Battery level (percent text), charging, temperature alarm and low-battery shutdown flags.
 */
public class BatteryInfo {
	private String mBattery;
	private boolean mCharge;
	private boolean mTempeB;
	private boolean mLshutdown;

	public String getmBattery() {
		return mBattery;
	}

	public void setmBattery(String battery) {
		this.mBattery = battery;
	}

	public boolean ismCharge() {
		return mCharge;
	}

	public void setmCharge(boolean charge) {
		this.mCharge = charge;
	}

	public boolean ismTempeB() {
		return mTempeB;
	}

	public void setmTempeB(boolean tempeB) {
		this.mTempeB = tempeB;
	}

	public boolean isLshutdown() {
		return mLshutdown;
	}

	public void setLshutdown(boolean lshutdown) {
		this.mLshutdown = lshutdown;
	}
}
