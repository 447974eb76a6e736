/*
 * Wraps the source path, address and port in a SendStandardWebdavParam and keeps the target path
 * of the transfer, all fixed at construction.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Cancels a running transfer of the path to the target path.
 */
public class SetCancelTransport {
	private SendStandardWebdavParam mSendWebDavParam;
	private String mTargetPath;

	/**
	 * The address and port come first here, before the two paths.
	 */
	public SetCancelTransport(String IP, int Port, String Path, String TargetPath) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, Port);
		mTargetPath = TargetPath;
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public String getTargetPath() {
		return mTargetPath;
	}
}
