/*
 * Runs one file command away from the caller's thread by mapping a work-type code to a method of a
 * weakly held FileListWebDavCommandHandle. The constructor that was used decides which extra
 * argument the task carries: none, a boolean flag or a path string. run() passes that field to the
 * command that takes it. The handle is fetched from the weak reference inside the matching branch,
 * and a code with no branch runs nothing.
 */
package valsadex.BasicHandleRelated.explorer.datasource.thread;

import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;

import java.lang.ref.WeakReference;

public class FileListWebDavCommandRunnable implements Runnable {

	protected int mWorkType = 0;
	/**
	 * Sent as the string argument of createFolder and renameData; null when another constructor
	 * built the task.
	 */
	protected String mFolderPath;
	protected String mSearchFile;
	/**
	 * Passed to selectAllData and pasteData; stays false unless the boolean constructor built the
	 * task.
	 */
	protected boolean isFlag;
	protected WeakReference<FileListWebDavCommandHandle> mFileListWebDavCommandHandle;
	public final static int THREAD_WORK_TYPE_SELECT_ALL_DATA = 1;
	public final static int THREAD_WORK_TYPE_CREATE_FOLDER = 2;
	public final static int THREAD_WORK_TYPE_COPY_DATA = 3;
	public final static int THREAD_WORK_TYPE_CUT_DATA = 4;
	public final static int THREAD_WORK_TYPE_PASTE_DATA = 5;
	public final static int THREAD_WORK_TYPE_RENAME_DATA = 6;
	public final static int THREAD_WORK_TYPE_DELETE_DATA = 7;
	public final static int THREAD_WORK_TYPE_TRANSFER_DATA = 8;

	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle webDavCommandHandle
			, int workType) {
		this.mFileListWebDavCommandHandle = new WeakReference<FileListWebDavCommandHandle>(webDavCommandHandle);
		this.mWorkType = workType;
	}

	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle webDavCommandHandle
			, int workType
			, boolean isFlag) {
		this.mFileListWebDavCommandHandle = new WeakReference<FileListWebDavCommandHandle>(webDavCommandHandle);
		this.mWorkType = workType;
		this.isFlag = isFlag;
	}

	public FileListWebDavCommandRunnable(FileListWebDavCommandHandle webDavCommandHandle
			, int workType
			, String folderPath) {
		this.mFileListWebDavCommandHandle = new WeakReference<FileListWebDavCommandHandle>(webDavCommandHandle);
		this.mWorkType = workType;
		this.mFolderPath = folderPath;
	}

	@Override
	public void run() {

		// At most one branch runs, because the codes are distinct constants from 1 to 8.
		if (this.mWorkType == THREAD_WORK_TYPE_SELECT_ALL_DATA){
			this.mFileListWebDavCommandHandle.get().selectAllData(isFlag);
		}else if (this.mWorkType == THREAD_WORK_TYPE_CREATE_FOLDER){
			this.mFileListWebDavCommandHandle.get().createFolder(mFolderPath);
		}else if (this.mWorkType == THREAD_WORK_TYPE_COPY_DATA){
			this.mFileListWebDavCommandHandle.get().copyData();
		}else if (this.mWorkType == THREAD_WORK_TYPE_CUT_DATA){
			this.mFileListWebDavCommandHandle.get().cutData();
		}else if (this.mWorkType == THREAD_WORK_TYPE_PASTE_DATA){
			this.mFileListWebDavCommandHandle.get().pasteData(isFlag);
		}else if (this.mWorkType == THREAD_WORK_TYPE_RENAME_DATA){
			this.mFileListWebDavCommandHandle.get().renameData(mFolderPath);
		}else if (this.mWorkType == THREAD_WORK_TYPE_DELETE_DATA){
			this.mFileListWebDavCommandHandle.get().deleteData();
		}else if (this.mWorkType == THREAD_WORK_TYPE_TRANSFER_DATA){
			this.mFileListWebDavCommandHandle.get().transferData();
		}
	}

}
