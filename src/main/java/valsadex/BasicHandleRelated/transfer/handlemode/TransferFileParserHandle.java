/*
 * Keeps one user's copy, upload and download tasks in lists backed by database records, and runs
 * them one at a time on background threads. New tasks come from the clipboard batch object or from
 * a list of paths. Each call stamps its tasks with one batch timestamp, saves them and adds them
 * to the in-progress list with status 1. beginCopyTaskFileHandleProcess starts a worker thread
 * that picks the next task, chooses a transfer handle from the task type and folder flag, and
 * passes itself to that handle as the delegate. The handle reports back through
 * checkCopyTaskCommandHandle and finishCopyTaskCommandHandle; the latter moves the task to its new
 * list and starts another worker, so tasks run as a chain until none is left. List and status
 * changes are announced to the UI by broadcasts.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.SelvoTro.transfer.TransferActivity;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.CopyTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.DownLoadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle.UploadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the delegate that transfer handles call back into; a single handle,
 * mCurTransferHandle, is kept, and beginCopyTaskCommmandHandle gives it mCurCoppingTaskFile to
 * work on.
 */
public class TransferFileParserHandle implements ICopyTaskTransferDelegate {

    /**
     * List IDs sent as the second value of CopyTaskCommandFinishNotification broadcasts, telling
     * the UI which list a command changed.
     */
    public static final int BC_HANDLE_LIST_ID_COPPING = 0X01;
    public static final int BC_HANDLE_LIST_ID_ERROR = 0X02;
    public static final int BC_HANDLE_LIST_ID_FINISH = 0X03;


    /**
     * Command IDs sent as the third value of CopyTaskCommandFinishNotification; DEL_ALL is sent
     * with task ID -1 because it covers a whole list.
     */
    public static final int BC_HANDLE_COMMAND_ID_DELETE = 0X01;
    public static final int BC_HANDLE_COMMAND_ID_PAUSE = 0X02;
    public static final int BC_HANDLE_COMMAND_ID_START = 0X03;
    public static final int BC_HANDLE_COMMAND_ID_DEL_ALL = 0X04;

    public static final String TRANSFER_REFRESH_NOTIFY = "TransferRefreshNotify";

    /**
     * Status values sent as the second value of CopyTaskHandleStatusNotification, with the task ID
     * first; BEGIN goes out when the worker picks a task, the FINISH values when a handle reports
     * its result.
     */
    public static final int BC_HANDLE_STATUS_TASK_BEGIN = 0X01;
    public static final int BC_HANDLE_STATUS_TASK_SPEED = 0X02;
    public static final int BC_HANDLE_STATUS_FINISH_SUCCESS = 0X03;
    public static final int BC_HANDLE_STATUS_FINISH_FAUIL = 0X04;


    /**
     * Result codes a transfer handle passes to finishCopyTaskCommandHandle, each selecting one
     * status handler; for example TRANS_PAUSE (3) leads to copyTaskPauseTaskHandle, which keeps
     * the task in the in-progress list with status 2.
     */
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS = 0X00;
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_FAUIL = 0X01;
    public final static int TRANS_FILE_FINISH_STATUS_DELETE_FAUIL = 0X02;
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_PAUSE = 0X03;
    public final static int TRANS_FILE_FINISH_STATUS_TRANS_CANCEL = 0X04;
    /**
     * Set back to true whenever a task is added, and set to false when a task from the most recent
     * batch moves to the error list, so it shows whether the latest batch has had a failure yet.
     * It is static, so every instance shares it.
     */
    public static boolean TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS = true;
    /**
     * Batch timestamp of the latest task added by addCopyTaskFileArray; the error handler compares
     * each failing task's batch with it.
     */
    private long lastbatchValue;

    /**
     * In-progress list, holding waiting (1), paused (2) and transferring (3) tasks; the error and
     * finished lists hold status 4 and 5. The getters hand out these same list objects.
     */
    private ArrayList<CopyTaskInfoBean> m_CoppingTaskArray;
    private ArrayList<CopyTaskInfoBean> m_ErrorTaskArray;
    private ArrayList<CopyTaskInfoBean> m_FinishTaskArray;
    /**
     * Tasks finished successfully since this object was built; unlike the other lists it is not
     * loaded from the database, so it starts empty.
     */
    private ArrayList<CopyTaskInfoBean> m_SuccessTaskArray;

    /**
     * Task chosen by the last acceptNextCopyTaskFileCommand call; set to null whenever that call
     * finds nothing.
     */
    private CopyTaskInfoBean mCurCoppingTaskFile;
    /**
     * Judge codes for the UI, cleared at the start of every checkCopyTaskCommandHandle call;
     * static, so shared by all instances.
     */
    public static ArrayList<Integer> mUIMsg = new ArrayList<Integer>();

    /**
     * Handle of the current task, replaced each time a task starts and never reset to null here,
     * so pause and delete commands reach the most recent handle.
     */
    private CopyTaskTransferHandle mCurTransferHandle;

    /**
     * Clipboard batch read by addCopyTaskFileArrayFromBatch; callers fill it through
     * getBatchObject.
     */
    private BatchTransferTaskObject mBatchObject;

    /**
     * True from the moment a worker chain is requested until a worker finds no task left; stops
     * beginCopyTaskFileHandleProcess from starting a second chain.
     */
    private boolean mIsBeginWorkThread;

    private int mUserID;

    /**
     * Set by deleteCoppingAllTransferTask when a running task has to be cancelled, so
     * copyTaskCancelTaskHandle announces a list-wide delete instead of a single one; reset after
     * that announcement.
     */
    private boolean mIsCoppingDeleteAll = false;


    /**
     * Judge codes stored as the task's error code and in mUIMsg; the tens digit names the check
     * (40 permission, 50 existing file, 60 capacity), and 41/51/61 belong to the 0x0C result of
     * the same check.
     */
    public final static int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40;
    public final static int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 50;
    public final static int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60;

    /*异常情况下的转换*/
    public final static int JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR = 41;
    public final static int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 51;
    public final static int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 61;


    /**
     * Loads the stored task records at once, so the lists are filled before any command arrives;
     * no worker is started here.
     */
    public TransferFileParserHandle(int userID) {

        mUserID = userID;

        mBatchObject = new BatchTransferTaskObject();

        mIsBeginWorkThread = false;
        mCurCoppingTaskFile = null;

        initCopyTaskRecordInfo();
    }

    public void initCopyTaskRecordInfo() {

        CopyTaskInfoDataOpt copyTaskInfoDataOpt = null;

        synchronized (this) {
            // Each list is read from the database for this user only; the error and finish lists
            // are fetched with 4 and 5, the same values the error and success handlers write as
            // status.
            copyTaskInfoDataOpt = SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt();

            m_CoppingTaskArray = (ArrayList<CopyTaskInfoBean>) copyTaskInfoDataOpt.acceptCopyTaskArrayWithTaskInfo(mUserID, 7);
            m_ErrorTaskArray = (ArrayList<CopyTaskInfoBean>) copyTaskInfoDataOpt.acceptCopyTaskArrayWithTaskInfo(mUserID, 4);
            m_FinishTaskArray = (ArrayList<CopyTaskInfoBean>) copyTaskInfoDataOpt.acceptCopyTaskArrayWithTaskInfo(mUserID, 5);

            m_SuccessTaskArray = new ArrayList<CopyTaskInfoBean>();
        }


    }

    /**
     * Turns every FileNode on the clipboard batch into a waiting task (status 1, operate type 1)
     * bound for the batch's destination path, keeping each node's name, size and create time. The
     * beans are built under the lock and then saved by addCopyTaskFileArray, which takes the lock
     * again.
     */
    public void addCopyTaskFileArrayFromBatch() {
        ArrayList<CopyTaskInfoBean> tmpCopyTaskInfoBeanArray = null;
        CopyTaskInfoBean copyTaskInfoBean = null;
        FileNode tmpFileNodeInfo = null;

        tmpCopyTaskInfoBeanArray = new ArrayList<CopyTaskInfoBean>();

        synchronized (this) {
            // All tasks of one batch share the batch's task type, which later selects the transfer
            // handle.
            int nTaskType = mBatchObject.getCopyTaskType();

            for (int nLoop = 0; nLoop < mBatchObject.getClipBoardArray().size(); nLoop++) {

                tmpFileNodeInfo = mBatchObject.getClipBoardArray().get(nLoop);

                copyTaskInfoBean = new CopyTaskInfoBean();

                copyTaskInfoBean.setUserID(mUserID);

                copyTaskInfoBean.setTaskType(nTaskType);
                copyTaskInfoBean.setOperateType(1);
                // The source folder is derived from the node's device path by
                // UtilTools.getFilePath; the saved name always equals the source name.
                copyTaskInfoBean.setFileFolder(UtilTools.getFilePath(tmpFileNodeInfo.getFileDevPath()));
                copyTaskInfoBean.setFileName(tmpFileNodeInfo.getFileName());

                copyTaskInfoBean.setSaveFolder(mBatchObject.getDestiPath());
                copyTaskInfoBean.setSaveName(tmpFileNodeInfo.getFileName());
                copyTaskInfoBean.setFileSize(tmpFileNodeInfo.getFileSize());

                copyTaskInfoBean.setStatus(1);
                copyTaskInfoBean.setCreateTime(tmpFileNodeInfo.getFileCreateTime());
                // Only a file type mark of 1 makes this a folder task; for download and upload
                // types that switches to the folder handles.
                if (tmpFileNodeInfo.getFileTypeMarked() == 1) {
                    copyTaskInfoBean.setFolder(true);
                } else {
                    copyTaskInfoBean.setFolder(false);
                }

                tmpCopyTaskInfoBeanArray.add(copyTaskInfoBean);
            }
        }
        addCopyTaskFileArray(tmpCopyTaskInfoBeanArray);

        // Clearing only empties the temporary list; the beans already added stay in
        // m_CoppingTaskArray.
        tmpCopyTaskInfoBeanArray.clear();
    }

    /**
     * Builds one non-folder task of type 1 per path, each saving into tmpDownLoadFilePath under
     * its own name; beginCopyTaskCommmandHandle maps type 1 to UploadTaskTransferHandle.
     */
    public void addCopyTaskFileArrayFromListPath(List<String> fileList,
                                                 String tmpDownLoadFilePath) {
        ArrayList<CopyTaskInfoBean> tmpCopyTaskInfoBeanArray = null;
        CopyTaskInfoBean copyTaskInfoBean = null;

        tmpCopyTaskInfoBeanArray = new ArrayList<CopyTaskInfoBean>();


        LogASUS.writeMsg(this, Log.INFO, "添加到下载任务的文件路径为： "
                + fileList
                + " 文件存储的目标路径为: "
                + tmpDownLoadFilePath);

        synchronized (this) {

            int nTaskType = 0X01;
            for (int nLoop = 0; nLoop < fileList.size(); nLoop++) {
                copyTaskInfoBean = new CopyTaskInfoBean();
                copyTaskInfoBean.setUserID(mUserID);
                copyTaskInfoBean.setTaskType(nTaskType);
                copyTaskInfoBean.setSaveFolder(tmpDownLoadFilePath);
                copyTaskInfoBean.setOperateType(1);
                copyTaskInfoBean.setStatus(01);
                // Every path must contain a '/': without one, lastIndexOf returns -1 and substring
                // throws StringIndexOutOfBoundsException. For "/data/x/a.mp3" the folder is
                // "/data/x".
                String file_folder_path = fileList.get(nLoop).substring(0, fileList.get(nLoop).lastIndexOf("/"));
                String file_folderName_name = getFileNameFromPath(fileList.get(nLoop));
                // The size is read from the local file system, so a path with no local file gets
                // an empty string.
                String file_folderName_size = getFileSizeFromPath(fileList.get(nLoop));
                copyTaskInfoBean.setFileFolder(file_folder_path);
                copyTaskInfoBean.setFileName(file_folderName_name);

                copyTaskInfoBean.setSaveName(file_folderName_name);
                copyTaskInfoBean.setFileSize(file_folderName_size);

                copyTaskInfoBean.setFolder(false);
                tmpCopyTaskInfoBeanArray.add(copyTaskInfoBean);
            }


        }
        addCopyTaskFileArray(tmpCopyTaskInfoBeanArray);

        tmpCopyTaskInfoBeanArray.clear();
    }

    /**
     * Removes everything up to the last '/' and passes the rest through
     * UtilTools.getUTF8CodeInfoFromURL. Example: in "/mnt/sdcard/a/b.txt" the last '/' is at index
     * 13, so the prefix "/mnt/sdcard/a/" is removed, leaving "b.txt". With no '/' the prefix is
     * empty and the whole string is kept.
     */
    private String getFileNameFromPath(String filefolder_path) {
        String tmpFileName = filefolder_path.replace(filefolder_path.subSequence(0, filefolder_path.lastIndexOf("/") + 1), "");
        return UtilTools.getUTF8CodeInfoFromURL(tmpFileName);
    }

    /**
     * Returns the file's length in bytes as a decimal string, for example "2048" for a 2 KiB file,
     * or "" when nothing exists at the converted path.
     */
    private String getFileSizeFromPath(String path) {

        String tmppath = UtilTools.getUTF8CodeInfoFromURL(path);

        String FileName = "";
        File file = new File(tmppath);
        if (!file.exists()) {
            return FileName;
        } else {
            Long length1 = file.length();
            FileName = Long.toString(length1);
            return FileName;
        }

    }

    /**
     * Stamps every bean with one batch code taken from the clock, then saves each bean; only beans
     * the database accepts join the in-progress list. Nothing is started here; running the tasks
     * needs beginCopyTaskFileHandleProcess.
     */
    public void addCopyTaskFileArray(ArrayList<CopyTaskInfoBean> tmpCopyTaskInfoBeanArray) {
        CopyTaskInfoDataOpt copyTaskInfoDataOpt = null;

        synchronized (this) {
            long mbatchCode = System.currentTimeMillis();

            LogASUS.writeMsg(this, Log.INFO, "Batch time = "+ mbatchCode+" __addCopyTaskFileArray__");
            copyTaskInfoDataOpt = SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt();

            LogASUS.writeMsg(this, Log.INFO, "__addCopyTaskFileArray__");

            for (CopyTaskInfoBean tmpCopyTaskInfoBean : tmpCopyTaskInfoBeanArray) {

                tmpCopyTaskInfoBean.setBatch(mbatchCode);

                // lastbatchValue and the jump flag are set inside the loop, so an empty list
                // leaves both unchanged.
                lastbatchValue = mbatchCode;
                TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS = true;
                if (copyTaskInfoDataOpt.saveCopyTaskInfo(tmpCopyTaskInfoBean)) {
                    m_CoppingTaskArray.add(tmpCopyTaskInfoBean);
                }
            }
        }

    }

    /**
     * Starts a worker chain only when none is marked as running; the flag is tested and set under
     * the lock, so two calls at the same moment cannot both start one. A running chain picks up
     * newly added waiting tasks by itself.
     */
    public void beginCopyTaskFileHandleProcess() {
        LogASUS.writeMsg(this, Log.INFO, "__beginCopyTaskFileHandleProcess__");
        synchronized (this) {

            LogASUS.writeMsg(this, Log.INFO, "Judge isHaveWorkThread result = " + mIsBeginWorkThread
                    + "  __beginCopyTaskFileHandleProcess__");

            if (!mIsBeginWorkThread) {
                mIsBeginWorkThread = true;
                beginThreadToHandleCopyTaskCommand();
            }
        }
    }


    /**
     * Only tells the UI and asks the current handle to pause; the task's status and record change
     * once the handle reports TRANS_FILE_FINISH_STATUS_TRANS_PAUSE to finishCopyTaskCommandHandle.
     */
    public void pauseDowningCopyTaskCommand() {
        synchronized (this) {
            if (mCurTransferHandle != null) {
                //make the upload handle and downloim handle to pause task
                NotifyCode.sendBoradcastNotify("uichangebroadcast", 0x01, -1, -1);
                mCurTransferHandle.pauseCurrentTask();
            }
        }
    }

    /**
     * Asks the current handle to stop its task; the task moves to the error list once a CANCEL
     * result comes back through finishCopyTaskCommandHandle.
     */
    public void deleteDowningCopyTaskCommand() {
        synchronized (this) {

            if (mCurTransferHandle != null) {
                mCurTransferHandle.deleteCurrentTask();
            }
        }
    }

    /**
     * For a task that is not running: its status becomes 2 at once and it stays in the in-progress
     * list, where acceptNextCopyTaskFileCommand passes over it.
     */
    public void pauseWaitingCopyTaskCommand(CopyTaskInfoBean taskBean) {
        synchronized (this) {

            if (taskBean != null) {
                transferTaskPauseStatusHandle(taskBean);

                NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                        taskBean.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_PAUSE);

            }
        }
    }

    /**
     * Puts a paused task back to waiting (status 1) and makes sure a worker runs; the nested call
     * re-enters the instance lock, which Java monitors allow. If a chain is already running, the
     * task waits its turn in list order.
     */
    public void startPauseCopyTaskCommand(CopyTaskInfoBean taskBean) {
        synchronized (this) {

            if (taskBean != null) {
                NotifyCode.sendBoradcastNotify("uichangebroadcast", 0x01, -1, -1);
                transferTaskWaitingStatusHandle(taskBean);

                beginCopyTaskFileHandleProcess();

                NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                        taskBean.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_START);
            }
        }
    }

    /**
     * Deleting a waiting or paused task moves it to the error list with status 4; its database row
     * stays until the error list is cleared.
     */
    public void deletePausingOrWaitingTask(CopyTaskInfoBean taskBean) {
        synchronized (this) {

            if (taskBean != null) {
                transferTaskErrorStatusHandle(taskBean);
                NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                        taskBean.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DELETE);
            }
        }
    }

    /**
     * Removes the task from the finished list and deletes its database row by task ID.
     */
    public void deleteCompleteTransferTask(CopyTaskInfoBean taskBean) {
        synchronized (this) {

            if (taskBean != null) {
                transferTaskDeleteTaskFromFinish(taskBean);

                NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                        taskBean.getTaskID(), BC_HANDLE_LIST_ID_FINISH, BC_HANDLE_COMMAND_ID_DELETE);
            }
        }
    }

    /**
     * Removes the task from the error list and deletes its database row by task ID.
     */
    public void deleteErrorTransferTask(CopyTaskInfoBean taskBean) {
        synchronized (this) {

            if (taskBean != null) {
                transferTaskDeleteTaskFromError(taskBean);
                NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                        taskBean.getTaskID(), BC_HANDLE_LIST_ID_ERROR, BC_HANDLE_COMMAND_ID_DELETE);
            }
        }
    }

    /**
     * An unknown list ID does nothing and sends no broadcast.
     */
    public void deleteAllTransferTask(int nListID) {
        synchronized (this) {

            if (nListID == BC_HANDLE_LIST_ID_FINISH) {
                deleteFinishAllTransferTask();

            } else if (nListID == BC_HANDLE_LIST_ID_ERROR) {
                deleteErrorAllTransferTask();

            } else if (nListID == BC_HANDLE_LIST_ID_COPPING) {
                deleteCoppingAllTransferTask();
            }
        }
    }


    /**
     * Each call starts a new thread without checking mIsBeginWorkThread; the thread waits for the
     * instance lock if the caller still holds it.
     */
    public void beginThreadToHandleCopyTaskCommand() {
        LogASUS.writeMsg(this, Log.INFO, "Begin set transfer task info(status)  __beginThreadToHandleCopyTaskCommand__");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                beginCopyTaskHandle();
            }
        });
        thread.start();
    }

    /**
     * Runs on a worker thread and, under the lock, picks the next task, announces it with BEGIN
     * and starts its handle. If nothing is left, it clears mIsBeginWorkThread, which ends the
     * chain.
     */
    public void beginCopyTaskHandle() {
        synchronized (this) {
            boolean isHaveNextTask = acceptNextCopyTaskFileCommand();
            LogASUS.writeMsg(this, Log.INFO, "beginCopyTaskHandle() Judge isHaveNextTask result = " + isHaveNextTask);
            if (isHaveNextTask) {
                int taskID = mCurCoppingTaskFile.getTaskID();
                LogASUS.writeMsg(this, Log.INFO, "beginCopyTaskHandle() Send begin download/upload notify; what = CopyTaskHandleStatusNotification, parame1 = "
                        + taskID + ", parame2 = " + BC_HANDLE_STATUS_TASK_BEGIN + ", parame3 = " + -1);

                NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification",
                        taskID, BC_HANDLE_STATUS_TASK_BEGIN, -1);

                beginCopyTaskCommmandHandle();

            } else {
                mIsBeginWorkThread = false;
            }
        }

    }

    /**
     * Has no lock of its own; beginCopyTaskHandle calls it under the lock. Returns true with
     * mCurCoppingTaskFile set, or false with it null.
     */
    public boolean acceptNextCopyTaskFileCommand() {
        boolean isHaveCopyTask = false;
        mCurCoppingTaskFile = null;

        // A task that is already transferring takes precedence over waiting ones
        for (CopyTaskInfoBean tmpTaskFileInfo : m_CoppingTaskArray) {
            if (tmpTaskFileInfo.getStatus() == 3) {
                LogASUS.writeMsg(this, Log.INFO, "acceptNextCopyTaskFileCommand() Look up isHave Transfering Task. fileLastModifyTime = "
                        + tmpTaskFileInfo.getCreateTime());
                mCurCoppingTaskFile = tmpTaskFileInfo;
                isHaveCopyTask = true;
                break;
            }
        }

        if (isHaveCopyTask) {
            return true;
        }

        // Otherwise the first waiting task in list order runs next, so earlier entries go first,
        // and paused tasks (status 2) are passed over.
        for (CopyTaskInfoBean tmpTaskFileInfo : m_CoppingTaskArray) {
            if (tmpTaskFileInfo.getStatus() == 1) {
                LogASUS.writeMsg(this, Log.INFO, "acceptNextCopyTaskFileCommand() Look up isHave Wait Task. fileLastModifyTime = "
                        + tmpTaskFileInfo.getCreateTime());
                mCurCoppingTaskFile = tmpTaskFileInfo;
                isHaveCopyTask = true;
                break;
            }
        }

        return isHaveCopyTask;
    }

    /**
     * Selects the handle by task type in pairs: 7/8 local copy, 5/6 device copy, 3/4 download, 1/2
     * upload. Folder tasks of the download and upload types use the folder handles, while 7/8 and
     * 5/6 use the same handle for files and folders. Example: a folder task of type 4 gets
     * DownLoadFolderTaskTransferHandle.
     */
    public void beginCopyTaskCommmandHandle() {
        LogASUS.writeMsg(this, Log.INFO, "Judge transfer task copytype  __beginCopyTaskCommmandHandle__");
        //local to local
        //local to device
        // device ===> device
        // device ===> local

        if (mCurCoppingTaskFile.isFolder()) {
            if (mCurCoppingTaskFile.getTaskType() == 7 || mCurCoppingTaskFile.getTaskType() == 8) {
                LogASUS.writeMsg(this, Log.INFO, "Is folder local to local copytype  __beginCopyTaskCommmandHandle__");
                mCurTransferHandle = new LocalCopyTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 5 || mCurCoppingTaskFile.getTaskType() == 6) {
                LogASUS.writeMsg(this, Log.INFO, "Is folder device to device copytype  __beginCopyTaskCommmandHandle__");
                mCurTransferHandle = new DeviceCopyTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 3 || mCurCoppingTaskFile.getTaskType() == 4) {
                LogASUS.writeMsg(this, Log.INFO, "Is folder device to local copytype  __beginCopyTaskCommmandHandle__");
                mCurTransferHandle = new DownLoadFolderTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 1 || mCurCoppingTaskFile.getTaskType() == 2) {
                LogASUS.writeMsg(this, Log.INFO, "Is folder local to device copytype  __beginCopyTaskCommmandHandle__");
                mCurTransferHandle = new UploadFolderTaskTransferHandle();
            }

        } else {
            if (mCurCoppingTaskFile.getTaskType() == 7 || mCurCoppingTaskFile.getTaskType() == 8) {
                LogASUS.writeMsg(this, Log.INFO, "Is file local to local copytype  __beginCopyTaskCommmandHandle__");
                mCurTransferHandle = new LocalCopyTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 5 || mCurCoppingTaskFile.getTaskType() == 6) {
                LogASUS.writeMsg(this, Log.INFO, "Is file device to device copytype  __beginCopyTaskCommmandHandle__");
                mCurTransferHandle = new DeviceCopyTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 3 || mCurCoppingTaskFile.getTaskType() == 4) {
                LogASUS.writeMsg(this, Log.INFO, "Is file device to local copytype  __beginCopyTaskCommmandHandle__");
                mCurTransferHandle = new DownloadTaskTransferHandle();
            } else if (mCurCoppingTaskFile.getTaskType() == 1 || mCurCoppingTaskFile.getTaskType() == 2) {
                LogASUS.writeMsg(this, Log.INFO, "Is file local to device copytype  __beginCopyTaskCommmandHandle__");
                mCurTransferHandle = new UploadTaskTransferHandle();
            }
        }

        boolean isTransferingTask = false;
        boolean isDeviceToDevice = false;

        String curPath = null;
        String destPath = null;

        LogASUS.writeMsg(this, Log.INFO, "Set task status in transmitting  __beginCopyTaskCommmandHandle__");

        // A status of 3 here means the task was already marked as transferring before this pick.
        if (mCurCoppingTaskFile.getStatus() == 3) {
            isTransferingTask = true;
        }

        // True only when the chosen handle is UploadTaskTransferHandle, that is, a non-folder task
        // of type 1 or 2.
        isDeviceToDevice = mCurTransferHandle instanceof UploadTaskTransferHandle;
        curPath = mCurCoppingTaskFile.getFileFolder();
        destPath = mCurCoppingTaskFile.getSaveFolder();
        LogASUS.writeMsg(this, Log.INFO, "是否是没传输完成的任务： " + isTransferingTask
                + "  是否是本地上传到设备： " + isDeviceToDevice
                + " 传送任务的源路径为： " + curPath
                + "  传输文件的目标路径为： " + destPath);
        // An upload task already at status 3 resumes by asking the handle for progress; every
        // other task is marked 3, saved, and started on the handle's own thread. Saving first
        // means the stored record shows the task as transferring while it runs.
        if (isTransferingTask && isDeviceToDevice) {

            mCurTransferHandle.sendGetProgressCommand(mCurCoppingTaskFile, this);

        } else {
            mCurCoppingTaskFile.setStatus(3);

            SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurCoppingTaskFile);
            mCurTransferHandle.beginThreadToTransferFile(mCurCoppingTaskFile, this);
        }
    }

    /**
     * Called by the handle with the result of a destination check: 0x0B leads to the 40/50/60
     * handlers and 0x0C to the 41/51/61 handlers. Any other result, or a check type not listed,
     * only clears mUIMsg.
     */
    @Override
    public void checkCopyTaskCommandHandle(JudgeType judgeType, int judgeResult) {

        mUIMsg.clear();

        if (judgeResult == 0x0B) {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                copyTaskJudgeNoPermit();

            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                copyTaskJudgeFileExist();

            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                copyTaskJudgeCapacityNotEnough();
            }
        } else if (judgeResult == 0x0C) {
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                copyTaskJudgeGetPermitError();

            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                copyTaskJudgeGetFileExistError();

            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                copyTaskJudgeCapacityGetEnoughError();
            }
        }

    }

    /**
     * Records code 40, waits 500 ms while holding the lock, then broadcasts with task ID 0; during
     * the wait every other synchronized method here is blocked.
     */
    private void copyTaskJudgeNoPermit() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
            if (mCurCoppingTaskFile != null) {
                mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogASUS.writeMsg(e);
            }

            NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification",
                    0, JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT, -1);
        }

    }

    /**
     * Unlike the permit and capacity cases, nothing is waited for or broadcast when no task is
     * current, and the broadcast carries the real task ID.
     */
    private void copyTaskJudgeFileExist() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
            if (mCurCoppingTaskFile != null) {
                mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    LogASUS.writeMsg(e);
                }

                NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification",
                        mCurCoppingTaskFile.getTaskID(), JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST, -1);
            }
        }
    }

    /**
     * Same sequence as the permit case with code 60: error code on the current task if there is
     * one, a 500 ms wait under the lock, then a broadcast with task ID 0.
     */
    private void copyTaskJudgeCapacityNotEnough() {
        LogASUS.writeMsg(this, Log.INFO, "copyTaskJudgeCapacityNotEnough()  出错处理__没有足够内存");
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
            if (mCurCoppingTaskFile != null) {
                mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                LogASUS.writeMsg(e);
            }

            NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification",
                    0, JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH, -1);
        }


    }

    private void copyTaskJudgeGetPermitError() {
        synchronized (this) {
        }
    }

    /**
     * Hands the current task to the main frame's replace-file dialog.
     */
    private void copyTaskJudgeGetFileExistError() {
        synchronized (this) {
            MainFrameHandleInstance.getInstance().showReplaceFileDialog(mCurCoppingTaskFile);
        }

    }

    /**
     * Only records code 61 in mUIMsg and on the task, with no broadcast; mCurCoppingTaskFile must
     * be set, since it is used without a null check.
     */
    private void copyTaskJudgeCapacityGetEnoughError() {
        synchronized (this) {
            mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
            mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
        }
    }

    /**
     * Has no lock of its own; each status handler takes the lock. The next worker thread starts
     * for every result code, unknown ones included, so the chain goes on after a pause, cancel or
     * failure.
     */
    @Override
    public void finishCopyTaskCommandHandle(int resultStatus) {
        LogASUS.writeMsg(this, Log.INFO, "finishCopyTaskCommandHandle() result = " + resultStatus);
        if (resultStatus == TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS) {
            copyTaskSuccessHandle();
        } else if (resultStatus == TRANS_FILE_FINISH_STATUS_TRANS_FAUIL) {
            copyTaskErrorHandle();
        } else if (resultStatus == TRANS_FILE_FINISH_STATUS_DELETE_FAUIL) {
            copyTaskDeleteOrignErrorHandle();
        } else if (resultStatus == TRANS_FILE_FINISH_STATUS_TRANS_PAUSE) {
            copyTaskPauseTaskHandle();
        } else if (resultStatus == TRANS_FILE_FINISH_STATUS_TRANS_CANCEL) {
            copyTaskCancelTaskHandle();
        }
        beginThreadToHandleCopyTaskCommand();
    }

    @Override
    public void finishChooiceReplaceResult(int resultStatus) {


    }

    /**
     * Moves the current task to the finished and success lists; the per-task success broadcast is
     * sent only when the current UI context is a TransferActivity.
     */
    public void copyTaskSuccessHandle() {
        synchronized (this) {

            if ((mCurCoppingTaskFile.getTaskType() == 2 || mCurCoppingTaskFile.getTaskType() == 8
                    || mCurCoppingTaskFile.getTaskType() == 6 || mCurCoppingTaskFile.getTaskType() == 4)
                    && ("ASUS".equals("EMTEC"))) {

                String originFilePath = mCurCoppingTaskFile.getFileFolder() + "/"
                        + mCurCoppingTaskFile.getFileName();

                String destpath = mCurCoppingTaskFile.getSaveFolder() + "/"
                        + mCurCoppingTaskFile.getSaveName();

                if (!originFilePath.equals(destpath)) {
                    NotifyCode.sendBoradcastNotify("CutTaskFileDeleteSuccessNotification", 0, originFilePath);
                }
                updateDeleteFavAndTop(originFilePath);
                if (mCurCoppingTaskFile.getTaskType() == 2 || mCurCoppingTaskFile.getTaskType() == 8) {
                    updateDeleteLocalMediaLib(originFilePath);
                }
            }

            transferTaskSuccessStatusHandle(mCurCoppingTaskFile);
            Context context = MainFrameHandleInstance.getInstance()
                    .getCurrentContext();
            if (context instanceof TransferActivity) {
                NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification",
                        mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_SUCCESS, -1);

            }

        }

    }


    /**
     * Marks the current task failed (status 4, error list) and broadcasts FINISH_FAUIL for it.
     */
    public void copyTaskErrorHandle() {
        synchronized (this) {

            transferTaskErrorStatusHandle(mCurCoppingTaskFile);

            NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification",
                    mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_FAUIL, -1);
        }
    }

    /**
     * Handled like a transfer failure: a failed delete of the source also ends in the error list
     * with FINISH_FAUIL.
     */
    public void copyTaskDeleteOrignErrorHandle() {
        synchronized (this) {
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);
            NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification",
                    mCurCoppingTaskFile.getTaskID(), BC_HANDLE_STATUS_FINISH_FAUIL, -1);
        }
    }

    /**
     * A paused running task stays in the in-progress list with status 2 and is reported as a pause
     * command on the COPPING list.
     */
    public void copyTaskPauseTaskHandle() {
        synchronized (this) {
            transferTaskPauseStatusHandle(mCurCoppingTaskFile);
            NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                    mCurCoppingTaskFile.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_PAUSE);
        }
    }

    /**
     * A cancelled task goes to the error list. The broadcast reports a single delete, or a
     * delete-all with task ID -1 when deleteCoppingAllTransferTask started the cancel.
     */
    public void copyTaskCancelTaskHandle() {
        synchronized (this) {
            transferTaskErrorStatusHandle(mCurCoppingTaskFile);
            if (mIsCoppingDeleteAll) {
                NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                        -1, BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DEL_ALL);

            } else {
                NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                        mCurCoppingTaskFile.getTaskID(), BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DELETE);
            }
            // Reset so that a later single cancel is not reported as delete-all.
            mIsCoppingDeleteAll = false;
        }


    }

    /**
     * Persists status 5, then moves the task from in-progress to finished and success. Each list
     * is locked separately, so for a moment the task sits in both the finished and the in-progress
     * list.
     */
    public void transferTaskSuccessStatusHandle(CopyTaskInfoBean taskBean) {

        taskBean.setStatus(5);

        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(taskBean);
        synchronized (m_FinishTaskArray) {
            m_FinishTaskArray.add(taskBean);
        }
        synchronized (m_SuccessTaskArray) {
            m_SuccessTaskArray.add(taskBean);
        }

        synchronized (m_CoppingTaskArray) {
            m_CoppingTaskArray.remove(taskBean);
        }

    }

    /**
     * Persists status 4 and moves the task to the error list. Example: if lastbatchValue is 5000,
     * a failing task from batch 5000 sets the jump flag to false, while one from batch 4000 leaves
     * it unchanged.
     */
    public void transferTaskErrorStatusHandle(CopyTaskInfoBean taskBean) {

        taskBean.setStatus(4);
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(taskBean);
        synchronized (m_ErrorTaskArray) {
            m_ErrorTaskArray.add(taskBean);
            if (taskBean.getBatch() == lastbatchValue) {
                TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS = false;
            }
        }

        synchronized (m_CoppingTaskArray) {
            m_CoppingTaskArray.remove(taskBean);
        }

    }

    /**
     * Pausing keeps the task in the in-progress list; its operate type becomes 2, where new tasks
     * start with 1.
     */
    public void transferTaskPauseStatusHandle(CopyTaskInfoBean taskBean) {

        taskBean.setStatus(2);
        taskBean.setOperateType(2);
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(taskBean);

    }

    /**
     * Only the status goes back to 1; an operate type of 2 set by a pause stays.
     */
    public void transferTaskWaitingStatusHandle(CopyTaskInfoBean taskBean) {

        taskBean.setStatus(1);
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(taskBean);

    }

    /**
     * Has no lock of its own; deleteCompleteTransferTask calls it under the instance lock.
     */
    public void transferTaskDeleteTaskFromFinish(CopyTaskInfoBean taskBean) {

        m_FinishTaskArray.remove(taskBean);
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().deleteCopyFileInfoWithTaskID(taskBean.getTaskID());

    }

    public void transferTaskDeleteTaskFromError(CopyTaskInfoBean taskBean) {

        m_ErrorTaskArray.remove(taskBean);
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().deleteCopyFileInfoWithTaskID(taskBean.getTaskID());

    }

    /**
     * Clears the whole error list and deletes this user's stored records with status 4.
     */
    public void transferTaskDeleteAllTaskFromError() {

        m_ErrorTaskArray.clear();
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().deleteCopyTaskArrayWithTaskStatus(mUserID, 4);

    }

    /**
     * Clears the whole finished list and deletes this user's stored records with status 5; the
     * success list is left as it is.
     */
    public void transferTaskDeleteAllTaskFromFinish() {

        m_FinishTaskArray.clear();
        SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().deleteCopyTaskArrayWithTaskStatus(mUserID, 5);


    }

    /**
     * Example: statuses [1, 3, 2] become [3, 2] at index 0; the index then moves to 1 past the
     * running task, then [3] remains, so only the running task is left.
     */
    public void transferTaskDeleteAllTaskFromPauseAndWait() {
        // transferTaskErrorStatusHandle removes the task from the list, so the index only advances past kept tasks
        for (int nLoop = 0; nLoop < m_CoppingTaskArray.size(); ) {
            if (m_CoppingTaskArray.get(nLoop).getStatus() != 3) {
                transferTaskErrorStatusHandle(m_CoppingTaskArray.get(nLoop));
            } else {
                nLoop++;
            }
        }
    }

    /**
     * Has no lock of its own; deleteAllTransferTask calls it under the instance lock.
     */
    public void deleteFinishAllTransferTask() {

        transferTaskDeleteAllTaskFromFinish();

        NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                -1, BC_HANDLE_LIST_ID_FINISH, BC_HANDLE_COMMAND_ID_DEL_ALL);

    }

    public void deleteErrorAllTransferTask() {

        transferTaskDeleteAllTaskFromError();

        NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                -1, BC_HANDLE_LIST_ID_ERROR, BC_HANDLE_COMMAND_ID_DEL_ALL);
    }

    /**
     * Non-running tasks go to the error list at once. A running task is cancelled through its
     * handle, and the delete-all broadcast waits for its CANCEL result; with no running task or no
     * handle, the broadcast goes out immediately.
     */
    public void deleteCoppingAllTransferTask() {

        transferTaskDeleteAllTaskFromPauseAndWait();

        if (isExistCoppyingTask() && mCurTransferHandle != null) {
            mIsCoppingDeleteAll = true;
            mCurTransferHandle.deleteCurrentTask();
        } else {
            NotifyCode.sendBoradcastNotify("CopyTaskCommandFinishNotification",
                    -1, BC_HANDLE_LIST_ID_COPPING, BC_HANDLE_COMMAND_ID_DEL_ALL);
        }
    }

    /**
     * Looks for any task with status 3; an empty list gives false.
     */
    public boolean isExistCoppyingTask() {
        boolean isExistTransfering = false;

        for (int nLoop = 0; nLoop < m_CoppingTaskArray.size(); nLoop++) {
            if (m_CoppingTaskArray.get(nLoop).getStatus() == 3) {
                isExistTransfering = true;
                break;
            }
        }

        return isExistTransfering;
    }

    //delete local file from media database
    private void updateDeleteLocalMediaLib(String deletepath) {
        String where = "";
        Uri uri = null;
        String filefolder_type = UtilTools.getFileTypeFromName(deletepath);
        String path = UtilTools.getUTF8CodeInfoFromURL(deletepath);
        int nMarktype = AdapterType.getFileTypeMarked(filefolder_type);
        switch (nMarktype) {
            //picture
            case 2:
            case 3:
                where = "_data=?";
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            //audio
            case 4:
            case 5:
                where = "_data=?";
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            //video
            case 6:
                where = "_data=?";
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
        }
        if (uri != null) {
            WDApplication.getInstance().getContentResolver().delete(uri, where, new String[]{path});
        }

    }


    /**
     * Removes the path's records of type 1 and type 2 from the DLNA file table for the registered
     * device user; each delete runs only when isExistRecord finds a record.
     */
    public void updateDeleteFavAndTop(String deletepath) {
        int userId = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        int type = 1;//fav type
        if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userId, deletepath, type)) {
            SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userId, deletepath, type);
        }
        type = 2;//top type
        if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userId, deletepath, type)) {
            SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userId, deletepath, type);
        }
    }


    /**
     * Returns the live batch object that addCopyTaskFileArrayFromBatch reads, so callers fill it
     * before calling that method.
     */
    public BatchTransferTaskObject getBatchObject() {
        return mBatchObject;
    }

    /**
     * Returns the list object itself, not a copy; the lock covers only reading the field, so
     * callers iterating it share it with the worker thread.
     */
    public ArrayList<CopyTaskInfoBean> getM_CoppingTaskArray() {
        synchronized (m_CoppingTaskArray) {
            return m_CoppingTaskArray;
        }
    }

    /**
     * Replaces the list without the instance lock; the status handlers then work on the new list.
     */
    public void setM_CoppingTaskArray(ArrayList<CopyTaskInfoBean> mcoppingArray) {
        m_CoppingTaskArray = mcoppingArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_ErrorTaskArray() {
        synchronized (m_ErrorTaskArray) {
            return m_ErrorTaskArray;
        }
    }

    public void setM_ErrorTaskArray(ArrayList<CopyTaskInfoBean> merrorArray) {
        m_ErrorTaskArray = merrorArray;
    }

    public ArrayList<CopyTaskInfoBean> getM_FinishTaskArray() {
        synchronized (m_FinishTaskArray) {
            return m_FinishTaskArray;
        }
    }

    public void setM_FinishTaskArray(ArrayList<CopyTaskInfoBean> m_FinishTaskArray) {
        this.m_FinishTaskArray = m_FinishTaskArray;
    }

    /**
     * Returns null before any task has started.
     */
    public CopyTaskTransferHandle getCurTransferHandle() {
        synchronized (this) {
            return mCurTransferHandle;
        }
    }

    /**
     * Read without the lock; null when the last pick found no task.
     */
    public CopyTaskInfoBean getmCurCoppingTaskFile() {
        return mCurCoppingTaskFile;
    }


}
