/*
 * Wraps only the upload path, address and port in a SendStandardWebdavParam; the request carries
 * nothing else.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Asks how much of an upload the device already holds.
 */
public class UploadFileRangeGet {
	private SendStandardWebdavParam mSendWebDavParam;

	public UploadFileRangeGet(String Path, String IP, int Port) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, Port);
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}
}
