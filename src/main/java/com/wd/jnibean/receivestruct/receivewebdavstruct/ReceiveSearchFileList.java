/*
 * Holds one batch of results split into a folder list and a file list, plus a status string. Both
 * lists start empty and are returned live, and the setters replace them.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of search results and the search state ("stop" when done).
 */
public class ReceiveSearchFileList {
	private List<ReceiveWebdavProfindFileInfo> mListFolderInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();
	private List<ReceiveWebdavProfindFileInfo> mListAppInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();
	/**
	 * Null until setmSeachStatu runs, so calling status.equals(...) before a value arrives would
	 * throw.
	 */
	private String mSeachStatu;

	public List<ReceiveWebdavProfindFileInfo> getmListFolderInfo() {
		return mListFolderInfo;
	}

	public void setmListFolderInfo(List<ReceiveWebdavProfindFileInfo> listFolderInfo) {
		this.mListFolderInfo = listFolderInfo;
	}

	public List<ReceiveWebdavProfindFileInfo> getmListAppInfo() {
		return mListAppInfo;
	}

	public void setmListAppInfo(List<ReceiveWebdavProfindFileInfo> listAppInfo) {
		this.mListAppInfo = listAppInfo;
	}

	public String getmSeachStatu() {
		return mSeachStatu;
	}

	public void setmSeachStatu(String seachStatu) {
		this.mSeachStatu = seachStatu;
	}
}
