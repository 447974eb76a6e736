/*
 * Holds one host name string, null until setName runs.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

/**
 * Host name of the device.
 */
public class HostName {
	private String mName;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}
}
