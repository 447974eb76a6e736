/*
 * Runs the paste folder picker on local storage synchronously. Each request reads the file system,
 * fills mFileNodeArray and posts its ready message on the calling thread before returning. Roots
 * come from the mounted storage directories, and child listings keep only directories. Folder
 * creation reports codes 10 or 11.
 */
package valsadex.BasicHandleRelated.dlna.paste;

import android.os.Handler;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;

import java.io.File;

public class DlnaPasteDirSelectLocalHandle extends DlnaPasteDirSelectHandle {

	public DlnaPasteDirSelectLocalHandle(Handler mCmdHandler) {
		super(mCmdHandler);
	}

	@Override
	public void sendGetRootArray() {
		// Roots are added with origin type 3; child listings use 4.
		mFileNodeArray.clear();

		GetFinalStorageForLocal getFirstLocal = new GetFinalStorageForLocal();
		getFirstLocal.acceptMountDir();
		FileNodeArrayManage tempFileNodeArrayManage = new FileNodeArrayManage();
		tempFileNodeArrayManage.addLocalFileInfoToArray(
				getFirstLocal.getStorageDirList(),
				3);
		// The cleared list is then replaced by the manager's new one, so references taken before
		// the call go stale.
		mFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();

		mCmdHandler.sendEmptyMessage(DlnaPasteDirSelectHandle.HANDLER_FINISH_GET_ROOT_PATH);
	}

	@Override
	public void sendGetChildFileList(String path) {
		// A path without a leading slash gets one, e.g. "mnt/sdcard" becomes "/mnt/sdcard", before
		// getUTF8CodeInfoFromURL converts it.
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		path = UtilTools.getUTF8CodeInfoFromURL(path);
		getFileListForFolderPath(path, 4);
		mCmdHandler.sendEmptyMessage(DlnaPasteDirSelectHandle.HANDLER_FINISH_GET_CHILD_FOLDER);
	}

	/* 创建文件夹 */
	@Override
	public void sendCreateFolderRequest(String folderPath) {
		File dirPath = new File(folderPath);
		boolean result = false;
		// An existing path counts as failure, as does a failed mkdir. mkdir creates no missing
		// parents, so only a new folder under an existing parent posts success.
		if (!dirPath.exists()) {
			result = dirPath.mkdir();
		}
		if (result) {
			mCmdHandler.sendEmptyMessage(DlnaPasteDirSelectHandle.HANDLER_CREATE_FOLDER_SUCCESS);
		} else {
			mCmdHandler.sendEmptyMessage(DlnaPasteDirSelectHandle.HANDLER_CREATE_FOLDER_FAIL);
		}

	}

	/**
	 * 得到指定路径下的文件夹列表
	 */
	private void getFileListForFolderPath(String mFolderPath,
			int fileOriginType) {

		mFileNodeArray.clear();

		File[] fileCurrent;
		File file = new File(mFolderPath);
		fileCurrent = file.listFiles();
		// listFiles gives null for a missing or unreadable path. Replacing it with an empty array
		// yields an empty listing instead of an exception.
		if (fileCurrent == null) {
			fileCurrent = new File[0];
		}
		File[] folderList = getFolder(fileCurrent, fileCurrent.length);

		FileNodeArrayManage tempFileNodeArrayManage = new FileNodeArrayManage();
		tempFileNodeArrayManage.addLocalFileInfoToArray(folderList,
				fileOriginType,
				204);
		mFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();
	}

	/**
	 * Counts the directories in the first pass to size the result exactly, then copies them in
	 * their original order in the second. For example, 5 entries with 2 folders yield a 2-element
	 * array.
	 */
	private File[] getFolder(File[] fileList, int leng) {
		int k = 0;
		for (int i = 0; i < leng; i++) {
			if (fileList[i].isDirectory()) {
				k++;
			}
		}
		File temp[] = new File[k];
		k = 0;
		for (int i = 0; i < leng; i++) {
			if (fileList[i].isDirectory()) {
				temp[k] = fileList[i];
				k++;
			}
		}
		return temp;
	}

}
