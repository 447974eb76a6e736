/*
 * Packages one data-source job as a Runnable. A constructor records a work-type code, plus the
 * folder path or item index that the job needs, and run() dispatches that code to the matching
 * query or database method on the handle. The handle is held only weakly, so a job that has not
 * run yet does not keep the handle alive.
 */
package valsadex.BasicHandleRelated.dlna.thread;

import valsadex.BasicHandleRelated.dlna.datasource.DlnaDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;

import java.lang.ref.WeakReference;

public class DlnaDataSourceHandleRunnable implements Runnable
{
    public static final int THREAD_WORK_TYPE_QUEST_ROOT_LIST = 1;
    public static final int THREAD_WORK_TYPE_QUEST_ROOT_PATH = 2;
    public static final int THREAD_WORK_TYPE_QUEST_FOLDER_PATH  = 3;
    public static final int THREAD_WORK_TYPE_UPDATE_TRANSFER_TASK = 4;
    public static final int THREAD_WORK_TYPE_GET_SEARCH_FILE = 5;

    public static final int THREAD_WORK_TYPE_DATABASE_ADD_FLE = 6;

    public static final int THREAD_WORK_TYPE_DATABASE_DEL_FLE = 7;
    public static final int THREAD_WORK_TYPE_Top25_DATABASE_DEL  =8;

    /**
     * Weak so that a job still waiting in a queue does not stop the handle from being collected;
     * run() must re-read it and cope with null.
     */
    protected WeakReference<DlnaDataSourceHandle> mDlnaDataSourceHandle;
    protected int mWorkType;
    protected String mFolderPath;
    protected String mSearchFile;

    /**
     * Item index passed to the database jobs (types 6 to 8). Only the four-argument constructor
     * sets it; the other constructors leave it at 0, so a database job built with them acts on
     * index 0.
     */
    private int index;
    public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle dataSourceHandle, int workType, String folderPath, int index)
    {
        mDlnaDataSourceHandle = new WeakReference<>(dataSourceHandle);
        mWorkType = workType;
        mFolderPath = folderPath;
        this.index = index;
    }
    /**
     * Suits the folder queries (types 2 and 3), which read mFolderPath; index stays 0.
     */
    public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle dataSourceHandlee, int workType, String folderPath)
    {
        mDlnaDataSourceHandle = new WeakReference<>(dataSourceHandlee);
        mWorkType = workType;
        mFolderPath = folderPath;
    }
    /**
     * Suits jobs that need neither a path nor an index, such as type 1; mFolderPath stays null.
     */
    public DlnaDataSourceHandleRunnable(DlnaDataSourceHandle dataSourceHandle, int workType)
    {
        mDlnaDataSourceHandle = new WeakReference<DlnaDataSourceHandle>(dataSourceHandle);
        mWorkType = workType;
    }

    @Override
    public void run()
    {
        // The handle is read through the weak reference when the job runs. If it has been
        // collected, the job is skipped. Types 1 to 3
        // also require the handle to be a FileListDataSourceHandle. Types 4 and 5 match no branch
        // and do nothing.
        DlnaDataSourceHandle handle = mDlnaDataSourceHandle.get();
        if (handle == null)
            return;
        if (mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_LIST)
            ((FileListDataSourceHandle) handle).queryRootFolderList();
        else if (mWorkType == THREAD_WORK_TYPE_QUEST_ROOT_PATH)
            ((FileListDataSourceHandle) handle).queryFileListForRootFolder(mFolderPath);
        else if (mWorkType == THREAD_WORK_TYPE_QUEST_FOLDER_PATH)
            ((FileListDataSourceHandle) handle).queryFileListForFolderPath(mFolderPath);

        else if(mWorkType==THREAD_WORK_TYPE_DATABASE_ADD_FLE){
            handle.addFileNodeToDataBase(index);
        }else if(mWorkType==THREAD_WORK_TYPE_DATABASE_DEL_FLE){
            handle.deleteFileNodeFromDataBase(index);
        }else if (mWorkType==THREAD_WORK_TYPE_Top25_DATABASE_DEL){
            handle.deleteFileNodeFromTop25DataBase(index);
        }
    }
}
