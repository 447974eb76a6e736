/*
 * Holds a broken-down date and time as six ints plus a zone string. Each part is set on its own
 * and none is checked, so an impossible date such as day 31 of month 2 is stored as given. Any
 * validation happens when a caller builds a real date from these parts.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Date, time (month 1-12) and time zone ("GMT+hh:mm").
 */
public class TimeInfo {
	private int mYear;
	private int mMon;
	private int mDay;
	private int mHour;
	private int mMin;
	private int mSec;
	private String mZone;

	public int getYear() {
		return mYear;
	}

	public void setYear(int year) {
		this.mYear = year;
	}

	public int getMon() {
		return mMon;
	}

	public void setMon(int mon) {
		this.mMon = mon;
	}

	public int getDay() {
		return mDay;
	}

	public void setDay(int day) {
		this.mDay = day;
	}

	public int getHour() {
		return mHour;
	}

	public void setHour(int hour) {
		this.mHour = hour;
	}

	public int getMin() {
		return mMin;
	}

	public void setMin(int min) {
		this.mMin = min;
	}

	public int getSec() {
		return mSec;
	}

	public void setSec(int sec) {
		this.mSec = sec;
	}

	public String getZone() {
		return mZone;
	}

	public void setZone(String zone) {
		this.mZone = zone;
	}
}
