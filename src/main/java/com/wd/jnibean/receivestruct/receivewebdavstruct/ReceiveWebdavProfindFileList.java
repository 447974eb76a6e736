/*
 * Holds one listing as two lists of ReceiveWebdavProfindFileInfo, folders and files, each starting
 * empty. Getters return the live lists and setters replace them. Both lists use the same info
 * type, which has no type field, so the list an entry lands in is the only thing marking it as a
 * folder.
 */
package com.wd.jnibean.receivestruct.receivewebdavstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder listing: folders and files.
 */
public class ReceiveWebdavProfindFileList {
	private List<ReceiveWebdavProfindFileInfo> mListFolderInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();
	private List<ReceiveWebdavProfindFileInfo> mListAppInfo = new ArrayList<ReceiveWebdavProfindFileInfo>();

	public List<ReceiveWebdavProfindFileInfo> getListFolderInfo() {
		return mListFolderInfo;
	}

	public void setListFolderInfo(List<ReceiveWebdavProfindFileInfo> listFolderInfo) {
		this.mListFolderInfo = listFolderInfo;
	}

	public List<ReceiveWebdavProfindFileInfo> getListAppInfo() {
		return mListAppInfo;
	}

	public void setListAppInfo(List<ReceiveWebdavProfindFileInfo> listAppInfo) {
		this.mListAppInfo = listAppInfo;
	}
}
