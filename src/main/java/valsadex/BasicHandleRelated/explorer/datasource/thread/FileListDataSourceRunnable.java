/*
 * Runs one file-list query away from the caller's thread. Each instance carries a work-type code
 * and, optionally, a folder path and a name, and run() forwards them to the matching method of a
 * weakly held FileListDataSourceHandle. The two-argument path constructor reuses the path as the
 * name. A code with no matching branch in run() does nothing.
 */
package valsadex.BasicHandleRelated.explorer.datasource.thread;

import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.lang.ref.WeakReference;

public class FileListDataSourceRunnable implements Runnable {

	/**
	 * Every constructor overwrites this default of 0, which matches no work-type constant.
	 */
	protected int mWorkType = 0;
	protected String mFolderPath;
	/**
	 * Read only by the begin-search branch, where it is the second argument after the folder path.
	 */
	protected String name;
	protected WeakReference<FileListDataSourceHandle> mFileListDataSourceHandle;
	public final static int THREAD_WORK_TYPE_QUEST_ROOT_LIST = 1;		//查询根目录列表
	public final static int THREAD_WORK_TYPE_QUEST_ROOT_PATH = 2;		//查询根目录某一文件夹下的文列表
	public final static int THREAD_WORK_TYPE_QUEST_FOLDER_PATH = 3;		//查询当前文件夹下的文件列表
	public final static int THREAD_WORK_TYPE_QUEST_NEXT_PAGE = 4;		//查询当前文件夹下的下一页的文件列表
	public final static int THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK = 5;
	public final static int THREAD_WORK_TYPE_BEGIN_SEARCH_FILE = 6;
	public final static int THREAD_WORK_TYPE_GET_SEARCH_FILE = 7;
	public final static int THREAD_WORK_TYPE_END_SEARCH_FILE = 8;




	public FileListDataSourceRunnable(FileListDataSourceHandle dataSourceHandle
			, int workType) {
		// Holds the handle weakly; run() does nothing if the handle has been collected before the
		// task runs.
		this.mFileListDataSourceHandle = new WeakReference<FileListDataSourceHandle>(dataSourceHandle);
		this.mWorkType = workType;
	}

	public FileListDataSourceRunnable(FileListDataSourceHandle dataSourceHandlee
			, int workType
			, String folderPath) {
		this.mFileListDataSourceHandle = new WeakReference<FileListDataSourceHandle>(dataSourceHandlee);
		this.mWorkType = workType;
		this.mFolderPath = folderPath;
		// Without a separate name, a begin-search task passes the folder path as both arguments.
		this.name=folderPath;
	}
	public FileListDataSourceRunnable(FileListDataSourceHandle dataSourceHandlee
			, int workType
			, String folderPath,String name) {
		this.mFileListDataSourceHandle = new WeakReference<FileListDataSourceHandle>(dataSourceHandlee);
		this.mWorkType = workType;
		this.mFolderPath = folderPath;
		this.name=name;
	}

	@Override
	public void run() {

		// Resolved once into a local, so the branch below works on one strong reference for the
		// whole call.
		FileListDataSourceHandle handle = this.mFileListDataSourceHandle.get();
		if (handle == null){
			return;
		}
		if (this.mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_LIST){
			handle.queryRootFolderList();
		}else if (this.mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_PATH){
			handle.queryFileListForRootFolder(this.mFolderPath);
		}else if (this.mWorkType == THREAD_WORK_TYPE_QUEST_FOLDER_PATH){
			handle.queryFileListForFolderPath(this.mFolderPath);
		}else if (this.mWorkType == THREAD_WORK_TYPE_QUEST_NEXT_PAGE){
			handle.queryFileListForNextPage();
		}else if (this.mWorkType == THREAD_WORK_TYPE_BEGIN_SEARCH_FILE){
			handle.beginSearchFileListForPath(this.mFolderPath,this.name);
		}else if (this.mWorkType == THREAD_WORK_TYPE_GET_SEARCH_FILE){
			try{
				// Waits 1500 ms before fetching search results; if the sleep is interrupted, the
				// exception is logged and the fetch still runs.
				Thread.sleep(1500);
			}catch (InterruptedException e){
				LogASUS.writeMsg(e);
			}
			handle.getSearchFileListForPath();
		}else if (this.mWorkType == THREAD_WORK_TYPE_END_SEARCH_FILE){
			handle.endSearchFileListForPath();
		}
	}

}
