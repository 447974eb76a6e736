/*
 * Wraps the search path, address and port in one SendStandardWebdavParam and keeps the key word
 * beside it; neither changes after construction.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Starts a search for the key word under the path.
 */
public class BeginSearchFile {
	private SendStandardWebdavParam mSendWebDavParam;
	private String mKeyWord;

	public BeginSearchFile(String Path, String IP, String KeyWord, int Port) {
		// The wrapper takes the address first and the path second, unlike this constructor.
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, Port);
		mKeyWord = KeyWord;
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public String getKeyWord() {
		return mKeyWord;
	}
}
