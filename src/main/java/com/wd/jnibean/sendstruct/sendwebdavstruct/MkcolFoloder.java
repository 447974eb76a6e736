/*
 * Wraps a folder path, address and port in a SendStandardWebdavParam; the two-argument constructor
 * supplies port 80, the other takes the port.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Creates a folder on the device.
 */
public class MkcolFoloder {
	private SendStandardWebdavParam mSendWebDavParam;

	public MkcolFoloder(String Path, String IP) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, 80);
	}

	public MkcolFoloder(String Path, String IP, int Port) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, Port);
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}
}
