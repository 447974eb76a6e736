/*
 * Wraps only the target path, address and port in a SendStandardWebdavParam; the request carries
 * nothing else.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Deletes a file or folder on the device.
 */
public class DeleteFile {
	private SendStandardWebdavParam mSendWebDavParam;

	public DeleteFile(String Path, String IP, int Port) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, Port);
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}
}
