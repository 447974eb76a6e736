/*
 * Wraps a path, address and port in a SendStandardWebdavParam and keeps a depth; the two-argument
 * constructor supplies port 80.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Lists a folder (or reads one entry with depth 0) on the device.
 */
public class PropFindFile {
	private SendStandardWebdavParam mSendWebDavParam;
	/**
	 * Starts at 1 in both constructors and changes only through setDepth, which checks no range.
	 */
	private int mDepth = 1;

	public PropFindFile(String Path, String IP) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, 80);
	}

	public PropFindFile(String Path, String IP, int Port) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, Port);
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public int getDepth() {
		return mDepth;
	}

	public void setDepth(int depth) {
		this.mDepth = depth;
	}
}
