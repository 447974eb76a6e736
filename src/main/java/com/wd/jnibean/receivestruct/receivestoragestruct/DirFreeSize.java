/*
 * Holds a free-size value as a string, null until set; it is never parsed here.
 */
package com.wd.jnibean.receivestruct.receivestoragestruct;

/**
 * Free space of a disk.
 */
public class DirFreeSize {
	private String mSize;

	public String getSize() {
		return mSize;
	}

	public void setSize(String size) {
		this.mSize = size;
	}
}
