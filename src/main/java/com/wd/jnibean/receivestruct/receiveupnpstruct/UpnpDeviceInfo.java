/*
 * Holds a friendly name and a UDN as strings, null until set. Nothing enforces uniqueness, so two
 * instances may carry the same UDN.
 */
package com.wd.jnibean.receivestruct.receiveupnpstruct;

/**
 * A renderer: name and UDN.
 */
public class UpnpDeviceInfo {
	private String mStrFriendlyName;
	private String mStrUdn;

	public String getStrFriendlyName() {
		return mStrFriendlyName;
	}

	public void setStrFriendlyName(String strFriendlyName) {
		this.mStrFriendlyName = strFriendlyName;
	}

	public String getStrUdn() {
		return mStrUdn;
	}

	public void setStrUdn(String strUdn) {
		this.mStrUdn = strUdn;
	}
}
