/*
 * Wraps the search path, address and port in a SendStandardWebdavParam and keeps the key word with
 * the start index and count of the wanted page.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardWebdavParam;

/**
 * Reads a page of the results of a search.
 */
public class GetSearchFile {
	private SendStandardWebdavParam mSendWebDavParam;
	private String mKeyWord;
	private int mStart;
	private int mCount;

	public GetSearchFile(String Path, String IP, String KeyWord, int Start, int Count, int Port) {
		mSendWebDavParam = new SendStandardWebdavParam(IP, Path, Port);
		mKeyWord = KeyWord;
		// Start and count are stored as given; nothing checks for negative or zero values.
		mStart = Start;
		mCount = Count;
	}

	public SendStandardWebdavParam getSendWebDavParam() {
		return mSendWebDavParam;
	}

	public String getKeyWord() {
		return mKeyWord;
	}

	public int getStart() {
		return mStart;
	}

	public int getCount() {
		return mCount;
	}
}
