/*
 * Keeps folders and files in two separate lists, each starting empty and filled through its own
 * add method. Getters return the live lists, and neither add method checks for null or duplicates.
 */
package com.wd.jnibean.receivestruct.receivedlnastruct;

import java.util.ArrayList;
import java.util.List;

/**
 * A DLNA media list: folders and files.
 */
public class DlnaFileList {
	private List<DlnaFileInfo> mListFolderInfo = new ArrayList<DlnaFileInfo>();
	private List<DlnaFileInfo> mListAppInfo = new ArrayList<DlnaFileInfo>();

	public List<DlnaFileInfo> getListFolderInfo() {
		return mListFolderInfo;
	}

	public List<DlnaFileInfo> getListAppInfo() {
		return mListAppInfo;
	}

	public void addListFolderInfo(DlnaFileInfo info) {
		mListFolderInfo.add(info);
	}

	public void addListAppInfo(DlnaFileInfo info) {
		mListAppInfo.add(info);
	}
}
