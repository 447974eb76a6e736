/*
 * Holds one device's identity and network details as plain fields, and converts them into the
 * `DeviceInfo` type used elsewhere. Every string field starts as an empty string and the port
 * starts at 80, so a freshly built bean returns non-null values until a setter stores null. Only
 * `saveAsDevicdInfo` produces another object; the other methods just read or write a single field.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

import com.wd.jnibean.DeviceInfo;

public class DeviceInfoBean {

	/**
	 * Numeric id, kept separately from the serial number. `saveAsDevicdInfo` does not copy it.
	 */
	private int mDevID = 0;
	private String mDeviceSN = "";
	private String mDeviceIP = "";
	private String mDeviceName = "";
	private String mDeviceVersion = "";
	private String mDeviceVendor = "";
	/**
	 * `mDeviceMac0`, `mDeviceMac1`, `mDeviceXLSN`, `mDeviceModules` and `mDeviceCompatibility` are
	 * stored and printed by `toString`, but `saveAsDevicdInfo` does not use them.
	 */
	private String mDeviceMac0 = "";
	private String mDeviceMac1 = "";
	private String mDeviceXLSN = "";
	private String mDeviceModules = "";
	private String mDeviceTypeLine = "";
	private String mDeviceCompatibility = "";
	/**
	 * This field uses a constant declared below it. That works because a `static final int` set
	 * from a literal is a compile-time constant, so the value 80 is already fixed before any
	 * instance is built.
	 */
	private int mDevicePort = DEVICE_LOCAL_DEFAULT_PORT;
	
	public final static int DEVICE_LOCAL_DEFAULT_PORT = 80;

	public DeviceInfoBean() {

	}
	
	public int getPort() {
		return mDevicePort;
	}

	public void setPort(int port) {
		this.mDevicePort = port;
	}

	public int getDevID() {
		return mDevID;
	}

	public void setDevID(int mDevID) {
		this.mDevID = mDevID;
	}

	public String getDeviceSN() {
		return mDeviceSN;
	}

	public void setDeviceSN(String mDeviceSN) {
		this.mDeviceSN = mDeviceSN;
	}

	public String getDeviceIP() {
		return mDeviceIP;
	}

	public void setDeviceIP(String mDeviceIP) {
		this.mDeviceIP = mDeviceIP;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public void setDeviceName(String mDeviceName) {
		this.mDeviceName = mDeviceName;
	}

	public String getDeviceVersion() {
		return mDeviceVersion;
	}

	public void setDeviceVersion(String mDeviceVersion) {
		this.mDeviceVersion = mDeviceVersion;
	}

	public String getDeviceVendor() {
		return mDeviceVendor;
	}

	public void setDeviceVendor(String mDeviceVendor) {
		this.mDeviceVendor = mDeviceVendor;
	}

	public String getDeviceMac0() {
		return mDeviceMac0;
	}

	public void setDeviceMac0(String mDeviceMac0) {
		this.mDeviceMac0 = mDeviceMac0;
	}

	public String getDeviceMac1() {
		return mDeviceMac1;
	}

	public void setDeviceMac1(String mDeviceMac1) {
		this.mDeviceMac1 = mDeviceMac1;
	}

	public String getDeviceXLSN() {
		return mDeviceXLSN;
	}

	public void setDeviceXLSN(String mDeviceXLSN) {
		this.mDeviceXLSN = mDeviceXLSN;
	}

	public String getDeviceModules() {
		return mDeviceModules;
	}

	public void setDeviceModules(String mDeviceModules) {
		this.mDeviceModules = mDeviceModules;
	}

	public String getDeviceTypeLine() {
		return mDeviceTypeLine;
	}

	public void setDeviceTypeLine(String mDeviceTypeLine) {
		this.mDeviceTypeLine = mDeviceTypeLine;
	}

	public String getDeviceCompatibility() {
		return mDeviceCompatibility;
	}

	public void setDeviceCompatibility(String mDeviceCompatibility) {
		this.mDeviceCompatibility = mDeviceCompatibility;
	}
	
	/**
	 * Copies five fields: serial number becomes `mId`, plus IP, name, version, and vendor becomes
	 * `mFactory`. It resets the type line and device type to empty strings and the current option
	 * to 0. The bean's own `mDeviceTypeLine`, the port and `mDevID` are not carried over, so
	 * callers needing them must read them from the bean.
	 */
	public DeviceInfo saveAsDevicdInfo() {

		DeviceInfo devInfo = new DeviceInfo();
		
		devInfo.setmId(this.getDeviceSN());
		devInfo.setmIp(this.getDeviceIP());
		devInfo.setmName(this.getDeviceName());
		devInfo.setVersion(this.getDeviceVersion());
		devInfo.setmFactory(this.getDeviceVendor());
		devInfo.setDTypeLine("");
		devInfo.setmCurOpt(0);
		devInfo.setmDType("");
		
		return devInfo;
	}

	@Override
	public String toString() {
		// Port is not included in this text.
		return "DeviceInfoBean [mDevID=" + mDevID + ", mDeviceSN="
				+ mDeviceSN + ", mDeviceIP=" + mDeviceIP + ", mDeviceName="
				+ mDeviceName + ", mDeviceVersion=" + mDeviceVersion
				+ ", mDeviceVendor=" + mDeviceVendor + ", mDeviceMac0="
				+ mDeviceMac0 + ", mDeviceMac1=" + mDeviceMac1
				+ ", mDeviceXLSN=" + mDeviceXLSN + ", mDeviceModules="
				+ mDeviceModules + ", mDeviceTypeLine=" + mDeviceTypeLine
				+ ", mDeviceCompatibility=" + mDeviceCompatibility + "]";
	}
}
