/*
 * Keeps one user's backup copy queue: tasks are built from local media nodes, saved to the task
 * database, and run one at a time on background threads. beginCopyTaskFileHandleProcess starts a
 * worker that picks the next queued task, marks it running, and hands it to a per-task transfer
 * handle with this object as its delegate. The handle reports back through
 * checkCopyTaskCommandHandle and finishCopyTaskCommandHandle. Each finish result moves the task to
 * the error or finish list, broadcasts a notification, and, except on cancel, starts a new thread
 * for the next task. The worker stops when nothing is left to select. The task lists, the current
 * task and the worker flag are mostly changed while holding this object's lock.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import valsadex.BasicHandleRelated.backup.mediafile.filetransferhandler.BackupUploadTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.foldertransferhandle.BackupUploadFolderTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupDataLayer;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.backup.mediafile.interfaces.IBackupTaskTransferDelegate;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.dbhdobject.BackupPhoneTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.io.File;
import java.util.ArrayList;

public class BackupTransferFileParserHandle implements IBackupTaskTransferDelegate
{
	/**
	 * List identifiers sent in command-finish broadcasts; this class only sends
	 * BC_HANDLE_LIST_ID_COPPING, for pause and cancel.
	 */
	public static final int BC_HANDLE_LIST_ID_COPPING = 1;
	public static final int BC_HANDLE_LIST_ID_ERROR = 2;
	public static final int BC_HANDLE_LIST_ID_FINISH = 3;
	
	/**
	 * Status values sent as the second int of BackupCopyTaskHandleStatusNotification broadcasts:
	 * BEGIN when a task starts, FINISH_SUCCESS or FINISH_FAUIL when it ends.
	 */
	public static final int BC_HANDLE_STATUS_TASK_BEGIN = 1;
	public static final int BC_HANDLE_STATUS_TASK_SPEED = 2;
	public static final int BC_HANDLE_STATUS_FINISH_SUCCESS = 3;
	public static final int BC_HANDLE_STATUS_FINISH_FAUIL = 4;
	
	/**
	 * Command ids in BackupCopyTaskCommandFinishNotification: PAUSE for a pause, DELETE for a
	 * single cancel, DEL_ALL when mIsCoppingDeleteAll is set at cancel time.
	 */
	public static final int BC_HANDLE_COMMAND_ID_DELETE = 1;
	public static final int BC_HANDLE_COMMAND_ID_PAUSE = 2;
	public static final int BC_HANDLE_COMMAND_ID_START = 3;
	public static final int BC_HANDLE_COMMAND_ID_DEL_ALL = 4;
	
	/**
	 * Result codes the transfer handle passes to finishCopyTaskCommandHandle, each mapped to one
	 * handler there.
	 */
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS = 0;
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_FAUIL = 1;
	public static final int TRANS_FILE_FINISH_STATUS_DELETE_FAUIL = 2;
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_PAUSE = 3;
	public static final int TRANS_FILE_FINISH_STATUS_TRANS_CANCEL = 4;
	
	/**
	 * Error codes written both to mUIMsg and to the current task's error code by the check
	 * callbacks.
	 */
	public static final int JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT = 40;
	public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR = 41;
	public static final int JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST = 50;
	public static final int JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR = 51;
	public static final int JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH = 60;
	public static final int JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR = 61;
	
	/**
	 * Static, so one list is shared by every instance; checkCopyTaskCommandHandle clears it first,
	 * so after that call it holds at most one code.
	 */
	public static ArrayList<Integer> mUIMsg = new ArrayList<Integer>();
	
	private static String TAG = "BackupTransferFileParserHandle";
	private int mUserID;
	/**
	 * True while a worker loop is active; it stops beginCopyTaskFileHandleProcess from starting a
	 * second loop and is cleared when no task is left or on cancel.
	 */
	private boolean mIsBeginWorkThread;
	/**
	 * Task being transferred; the finish and check callbacks read it without a null check, so they
	 * rely on a task having been selected.
	 */
	private BackupPhoneTaskInfoBean mCurCoppingTaskFile;
	/**
	 * Chooses DEL_ALL rather than DELETE in the cancel broadcast and is reset to false after every
	 * cancel.
	 */
	private boolean mIsCoppingDeleteAll = false;
	/**
	 * When true, acceptNextCopyTaskFileCommand selects nothing, so the loop ends once the running
	 * transfer finishes.
	 */
	private boolean isCancelBackup = false;
	
	/**
	 * Replaced per task in beginCopyTaskCommmandHandle; deleteDowningCopyTaskCommand forwards to
	 * it.
	 */
	private BackupTaskTransferHandle mCurTransferHandle;
	
	/**
	 * Queued and running tasks; finished tasks are removed from here and appended to the error
	 * list or to both the finish and success lists.
	 */
	private ArrayList<BackupPhoneTaskInfoBean> m_CoppingTaskArray;
	private ArrayList<BackupPhoneTaskInfoBean> m_ErrorTaskArray;
	private ArrayList<BackupPhoneTaskInfoBean> m_FinishTaskArray;
	private ArrayList<BackupPhoneTaskInfoBean> m_SuccessTaskArray;
	
	public BackupTransferFileParserHandle(int userID)
	{	
		mUserID=userID;
		mIsBeginWorkThread=false;
		mCurCoppingTaskFile=null;
		// Loads the persisted lists so tasks stored earlier join the queue.
		initCopyTaskRecordInfo();
	}
	
	/**
	 * 初始化方法
	 * 
	 */
	public void initCopyTaskRecordInfo()
	{
		synchronized (this)
		{
			BackupPhoneTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
			// The database is queried with status filters 7, 4 and 5; the handlers below store
			// status 4 on failure and 5 on success, which matches the error and finish lists.
			m_CoppingTaskArray = (ArrayList<BackupPhoneTaskInfoBean>) copyTaskOpt.acceptCopyTaskArrayWithTaskInfo(mUserID,
					7);
			m_ErrorTaskArray = (ArrayList<BackupPhoneTaskInfoBean>) copyTaskOpt.acceptCopyTaskArrayWithTaskInfo(mUserID,
					4);
			m_FinishTaskArray = (ArrayList<BackupPhoneTaskInfoBean>) copyTaskOpt.acceptCopyTaskArrayWithTaskInfo(mUserID,
					5);
			// Not loaded from the database, so it holds only successes recorded after the last
			// init.
			m_SuccessTaskArray = new ArrayList<>();
		}
		
	}
	
	/**
	 * 添加执行List对象
	 * 
	 * 添加
	 * 
	 */
	public void addCopyTaskFileArrayFromLocalMedia(ArrayList<FileNode> ls,int type)
	{
		// Builds one task bean per node that passes the type filter and skips the rest. The save
		// folder starts as the node's device path; for image or video types its root prefix is
		// replaced by that type's backup path plus a separator and the phone model, and then it is
		// encoded. Other types keep the path apart from encoding. The beans are saved and queued
		// only after the lock is released.
		BackupPhoneTaskInfoBean copyTask = null;
		ArrayList<BackupPhoneTaskInfoBean> copyTaskArray = new ArrayList<BackupPhoneTaskInfoBean>();
		FileNode fileInfo = null;
		String path;
		synchronized (this)
		{
			for (int i = 0, length = ls.size(); i < length; i++)
			{
				copyTask = new BackupPhoneTaskInfoBean();
				fileInfo = ls.get(i);
				copyTask.setUserID(mUserID);
				copyTask.setTaskType(1);
				copyTask.setOperateType(1);
				// Source folder is the parent of the node's path with a trailing slash, so folder
				// plus name rebuilds the full path.
				copyTask.setFileFolder(UtilTools.getFilePath(fileInfo.getFilePath()) + "/");
				copyTask.setFileName(fileInfo.getFileName());
				copyTask.setSaveFolder(fileInfo.getFileDevPath());
				copyTask.setSaveName(fileInfo.getFileName());
				copyTask.setFileSize(fileInfo.getFileSize());
				copyTask.setCreateTime(fileInfo.getFileCreateTime());
				copyTask.setStatus(1);
				// A marked type of 1 makes the task a folder, which changes the filtering below
				// and selects the folder transfer handle later.
				boolean isFolder = fileInfo.getFileTypeMarked() == 1;
				copyTask.setFolder(isFolder);
				
				path = copyTask.getSaveFolder();
				String model = BackupUtils.getPhoneModel();
				if (isFolder)
				{
					//1. 只有当文件夹底下有文件夹或者文件类型和自己相同的时候，创建文件夹
					if (!BackupUtils.checkCurrentFolderHasChildFoler(copyTask))
					{
						if (!BackupUtils.checkCurrentFolderHasNeedFile(copyTask, type))
						{
							continue;
						}
					}
					//2. 根据文件的类型来修改存储路径
					
					if ("ASUS".equals("ASUS"))
					{
						if (type == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE)
						{
							path = path.replace(BackupDataLayer.BACKUP_PATH_ROOT,
									BackupDataLayer.PHONE_BACKUP_PHOTO_PATH_ASUS+File.separator+model);
						}
						else if (type == BackupDataLayer.BACKUP_FILE_TYPE_VIDEO)
						{
							path = path.replace(BackupDataLayer.BACKUP_PATH_ROOT,
									BackupDataLayer.PHONE_BACKUP_VIDEO_PATH_ASUS+File.separator+model);
						}
					}
					else
					{
						if (type == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE)
						{
							path = path.replace(BackupDataLayer.BACKUP_PATH_ROOT,
									BackupDataLayer.PHONE_BACKUP_PHOTO_PATH+File.separator+model);
						}
						else if (type == BackupDataLayer.BACKUP_FILE_TYPE_VIDEO)
						{
							path = path.replace(BackupDataLayer.BACKUP_PATH_ROOT,
									BackupDataLayer.PHONE_BACKUP_VIDEO_PATH+File.separator+model);
						}
					}
				}
				else
				{
					//2. 测试当前文件是否是符合所要存储的文件
					if (!BackupUtils.checkIsTypeFile(fileInfo.getFileName(), type))
					{
						continue;
					}
					
					if ("ASUS".equals("ASUS"))
					{
						if (type == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE)
						{
							path = path.replace(BackupDataLayer.BACKUP_PATH_ROOT,
									BackupDataLayer.PHONE_BACKUP_PHOTO_PATH_ASUS+File.separator+model);
						}
						else if (type == BackupDataLayer.BACKUP_FILE_TYPE_VIDEO)
						{
							path = path.replace(BackupDataLayer.BACKUP_PATH_ROOT,
									BackupDataLayer.PHONE_BACKUP_VIDEO_PATH_ASUS+File.separator+model);
						}
					}
					else
					{
						if (type == BackupDataLayer.BACKUP_FILE_TYPE_IMAGE)
						{
							path = path.replace(BackupDataLayer.BACKUP_PATH_ROOT,
									BackupDataLayer.PHONE_BACKUP_PHOTO_PATH+File.separator+model);
						}
						else if (type == BackupDataLayer.BACKUP_FILE_TYPE_VIDEO)
						{
							path = path.replace(BackupDataLayer.BACKUP_PATH_ROOT,
									BackupDataLayer.PHONE_BACKUP_VIDEO_PATH+File.separator+model);
						}
					}
				}
				// Encoding runs after the prefix replacement, so replace matches the raw,
				// unencoded root.
				path = UtilTools.getURLCodeInfoFromUTF8(path);
				copyTask.setSaveFolder(path);
				copyTaskArray.add(copyTask);
			}
		}
		// Called outside this method's lock; addCopyTaskFileArray takes the lock again, and this
		// method does not start the worker.
		addCopyTaskFileArray(copyTaskArray);
		// The beans were already added to the queue one by one, so clearing this temporary list
		// leaves the queue intact.
		copyTaskArray.clear();
	}

	/**
	 * 添加执行List对象
	 * 
	 * 添加
	 * 
	 */
	public void addCopyTaskFileArray(ArrayList<BackupPhoneTaskInfoBean> fileArray)
	{
		synchronized (this)
		{
			BackupPhoneTaskInfoDataOpt copyTaskOpt = SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt();
			for (BackupPhoneTaskInfoBean taskInfo : fileArray)
			{
				// Only beans the database accepts are queued; a failed save is dropped without
				// notice.
				if (copyTaskOpt.saveCopyTaskInfo(taskInfo))
				{
					m_CoppingTaskArray.add(taskInfo);
				}
			}
		}
		
	}

	/**
	 * 执行拷贝任务
	 * 
	 * 开始执行,采用线程完成
	 * 
	 */
	public void beginCopyTaskFileHandleProcess()
	{
		synchronized (this)
		{
			// Check and set happen under the lock, so concurrent callers start at most one worker.
			if (!mIsBeginWorkThread)
			{
				mIsBeginWorkThread = true;
				beginThreadToHandleCopyTaskCommand();
			}
		}
	}

	/**
	 * 删除当前正在下载的拷贝任务
	 * 
	 */
	public void deleteDowningCopyTaskCommand()
	{
		synchronized (this)
		{
			// Does nothing when no transfer handle has been created yet.
			if (mCurTransferHandle != null)
			{
				mCurTransferHandle.deleteCurrentTask();
			}
		}
	}

	/**
	 * 线程工作
	 * 
	 * 开启新的线程来明显下载任务的执行
	 * 
	 */
	public void beginThreadToHandleCopyTaskCommand()
	{
		Thread thread;
		// Each call starts a fresh thread that only selects and launches the next task;
		// finishCopyTaskCommandHandle calls this again after most results.
		Runnable realRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				beginCopyTaskHandle();
			}
		};

		thread = new Thread(realRunnable);
		thread.start();

	}

	/**
	 * 查询并且处理下载执行命令
	 * 
	 * 查询第一个待执行的命令,并且执行下载命令
	 * 
	 */
	public void beginCopyTaskHandle()
	{
		synchronized (this)
		{
			// If a task is found, its begin status is broadcast and its transfer starts; otherwise
			// the loop ends by clearing the worker flag and broadcasting completion.
			if (acceptNextCopyTaskFileCommand())
			{
				NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification",
						mCurCoppingTaskFile.getTaskID(), BackupTransferFileParserHandle.BC_HANDLE_STATUS_TASK_BEGIN, -1);
				beginCopyTaskCommmandHandle();
			}
			else
			{
				LogASUS.d(TAG, "mIsBeginWorkThread = false;");
				mIsBeginWorkThread = false;
				NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification", -1, -1, -1);
			}
		}
	}

	/**
	 * 查询下一条拷贝任务数据
	 * 
	 */
	public boolean acceptNextCopyTaskFileCommand()
	{
		// Reset first so a false result leaves no stale task. Running tasks (status 3) win over
		// new ones (status 1): for a queue [A status 1, B status 3], B is chosen. Paused tasks
		// (status 2) are never picked.
		mCurCoppingTaskFile = null;
		if (!isCancelBackup)
		{
			//优先继续已开始执行的任务
			for (BackupPhoneTaskInfoBean fileInfo : m_CoppingTaskArray)
			{
				if (fileInfo.getStatus() == 3)
				{
					mCurCoppingTaskFile = fileInfo;
					return true;
				}
			}
			//再执行新添加的任务
			for (BackupPhoneTaskInfoBean fileInfo : m_CoppingTaskArray)
			{
				if (fileInfo.getStatus() == 1)
				{
					mCurCoppingTaskFile = fileInfo;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 进行命令处理
	 * 
	 * 根据不同的类型执行命令
	 * 
	 */
	public void beginCopyTaskCommmandHandle()
	{
		// The handle depends on the folder flag, and only task type 1 assigns a new handle.
		if (mCurCoppingTaskFile.isFolder())
		{
			if (mCurCoppingTaskFile.getTaskType() == 1)
			{
				mCurTransferHandle = new BackupUploadFolderTaskTransferHandle();
			}
		}
		else
		{
			if (mCurCoppingTaskFile.getTaskType() == 1)
			{
				mCurTransferHandle = new BackupUploadTaskTransferHandle();
			}
		}
		// The running status is stored before the transfer starts, so a later selection picks this
		// task first while it stays queued.
		mCurCoppingTaskFile.setStatus(3);
		SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurCoppingTaskFile);
		// Passes this as the delegate, so results arrive through the check and finish callbacks,
		// possibly on the transfer's own thread.
		mCurTransferHandle.beginThreadToTransferFile(mCurCoppingTaskFile, this);
	}

	/**
	 * 文件拷贝过程中的前提检测值
	 * 
	 * 文件拷贝执行命令查询
	 * @param judgeType 询问命令类别
	 * @param resultStatus 询问结果
	 */
	@Override
	public void checkCopyTaskCommandHandle(JudgeType judgeType,int resultStatus)
	{
		// Result 11 or 12 combined with one of three judge types maps to one of six codes; any
		// other status or type leaves the list empty and the task's error code unchanged.
		mUIMsg.clear();
		if (resultStatus == 11)
		{
			if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType)
			{
				copyTaskJudgeNoPermit();
			}
			else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType)
			{
				copyTaskJudgeFileExist();
			}
			else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType)
			{
				copyTaskJudgeCapacityNotEnough();
			}
		}
		else if (resultStatus == 12)
		{
			if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType)
			{
				copyTaskJudgeGetPermitError();
			}
			else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType)
			{
				copyTaskJudgeGetFileExistError();
			}
			else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType)
			{
				copyTaskJudgeCapacityGetEnoughError();
			}
		}

	}

	/**
	 * 文件拷贝执行命令例如：无权
	 * 
	 * 文件夹拷贝执行命令查询的没有权限发送消息
	 * 文件拷贝执行命令例如：无权
	 * 
	 */
	private void copyTaskJudgeNoPermit()
	{

		synchronized (this)
		{
			// Each judge helper records the same code in the shared UI list and on the current
			// task, both under the lock.
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NO_PERMIT);
		}
	}

	/**
	 * 拷贝文件：文件已经存在
	 * 
	 * 文件夹拷贝执行命令查询的文件（文件夹）已经存在
	 * 文件已经存在
	 * 
	 */
	private void copyTaskJudgeFileExist()
	{
		synchronized (this)
		{
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_NOT_EXIST);
		}
	}

	/**
	 * 拷贝文件至空间容量不足
	 * 
	 * 文件空间容量查询结果（对应盘）
	 * 空间不足
	 * 
	 */
	private void copyTaskJudgeCapacityNotEnough()
	{
		synchronized (this)
		{
			mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_NOT_ENOUGH);
		}
	}

	/**
	 * 文件夹拷贝执行命令查询的没有权限发送消息查询出错
	 * 
	 * 文件夹拷贝执行命令查询的没有权限发送消息查询出错
	 * 
	 * 
	 */
	private void copyTaskJudgeGetPermitError()
	{
		synchronized (this)
		{
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_PERMIT_ERROR);
		}
	}

	/**
	 * 文件夹拷贝执行命令查询的文件（文件夹）已经存在出错
	 * 
	 * 文件夹拷贝执行命令查询的文件（文件夹）已经存在出错
	 * 
	 * 
	 */
	private void copyTaskJudgeGetFileExistError()
	{
		synchronized (this)
		{
			mUIMsg.add(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_COPY_FILE_GET_EXIST_ERROR);
		}
	}
	
	/**
	 * 文件拷贝执行命令查询的空间容量查询出错
	 * 
	 */
	private void copyTaskJudgeCapacityGetEnoughError()
	{
		synchronized (this)
		{
			mUIMsg.add(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
			mCurCoppingTaskFile.setErrorCode(JUDGE_TYPE_DEST_CAPACITY_GET_ENOUGH_ERROR);
		}
	}

	/**
	 * 结束拷贝执行命令
	 * 
	 * 根据完成情况来进行状态转换.如果处于工作状态
	 * 且再启动处理
	 * 
	 * @param result
	 *            执行结果
	 */
	@Override
	public void finishCopyTaskCommandHandle(int result)
	{
		// For a pause, the task stays queued with status 2, acceptNext skips it, and the next task
		// starts.
		if (result == TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS)
		{
			copyTaskSuccessHandle();
		}
		else if (result == TRANS_FILE_FINISH_STATUS_TRANS_FAUIL)
		{
			copyTaskErrorHandle();
		}
		else if (result == TRANS_FILE_FINISH_STATUS_DELETE_FAUIL)
		{
			copyTaskDeleteOrignErrorHandle();
		}
		else if (result == TRANS_FILE_FINISH_STATUS_TRANS_PAUSE)
		{
			copyTaskPauseTaskHandle();
		}
		else if (result == TRANS_FILE_FINISH_STATUS_TRANS_CANCEL)
		{
			copyTaskCancelTaskHandle();
			// Only the cancel path clears the flag without starting a thread, so a later
			// beginCopyTaskFileHandleProcess can restart the loop.
			mIsBeginWorkThread = false;
			
			NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification", -1, -1, -1);
			return;
		}
		beginThreadToHandleCopyTaskCommand();
	}

	/**
	 * 拷贝文件成功
	 * 
	 * 拷贝文件成功,根据文件人物类型来改变状态
	 * 拷贝文件成功
	 * 
	 */
	public void copyTaskSuccessHandle()
	{
		synchronized (this)
		{
			/**
			 * 1. 文件加入成功队列
			 * 2. 文件加入完成队列
			 * 3. 移出正在执行文件队列
			 */
			copyTaskFinishFileCount(TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
			transferTaskSuccessStatusHandle(mCurCoppingTaskFile);
			// The broadcast uses the task id after the task has moved to the finish lists.
			NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification",
					mCurCoppingTaskFile.getTaskID(), BackupTransferFileParserHandle.BC_HANDLE_STATUS_FINISH_SUCCESS, -1);
		}
	}

	/**
	 * 文件拷贝次数增加
	 * 
	 * 
	 * 
	 */
	private void copyTaskFinishFileCount(int status)
	{
		//文件夹添加不计算在内
		if(!mCurCoppingTaskFile.isFolder())
		{
			// Folder tasks never change the counters; a file adds one to the shared finish count
			// on success, otherwise one to the failed count.
			if (status == TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS)
			{
				int count = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();
				BackupTransferFileHandleInStance.getInstance().setmBackupFinishFileCount(count+1);
			}
			else
			{
				int count = BackupTransferFileHandleInStance.getInstance().getmBackupFailedFileCount();
				BackupTransferFileHandleInStance.getInstance().setmBackupFailedFileCount(count+1);
			}
		}
		
	}

	/**
	 * 拷贝文件失败
	 * 
	 * 拷贝文件失败,根据文件人物类型来改变状态
	 * 
	 */
	public void copyTaskErrorHandle()
	{
		synchronized (this)
		{
			/**
			 * 1. 文件加入错误队列
			 * 2. 移出正在执行文件队列
			 */
			copyTaskFinishFileCount(TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
			transferTaskErrorStatusHandle(mCurCoppingTaskFile);
			NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification",
					mCurCoppingTaskFile.getTaskID(), BackupTransferFileParserHandle.BC_HANDLE_STATUS_FINISH_FAUIL, -1);
		}
	}

	/**
	 * 初始文件删除失败
	 * 
	 * 初始文件删除失败,根据文件人物类型来改变状态
	 * 初始文件删除失败
	 * 
	 */
	public void copyTaskDeleteOrignErrorHandle()
	{
		synchronized (this)
		{
			/**
			 * 1. 文件加入错误队列
			 * 2. 移出正在执行文件队列
			 */
			transferTaskErrorStatusHandle(mCurCoppingTaskFile);
			NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification",
					mCurCoppingTaskFile.getTaskID(), BackupTransferFileParserHandle.BC_HANDLE_STATUS_FINISH_FAUIL, -1);
		}
	}

	/**
	 * 暂停拷贝任务
	 * 
	 * 主要是发送消息通知和修改状态.当前不进行队列的标记。在外部进行处理
	 * 
	 */
	public void copyTaskPauseTaskHandle()
	{
		synchronized (this)
		{
			/**
			 * 1. 针对文件进行状态更新
			 * 2. 发送消息进行通知
			 */
			transferTaskPauseStatusHandle(mCurCoppingTaskFile);
			// The paused task stays in the copping list; only its status and operate type change.
			NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification",mCurCoppingTaskFile.getTaskID(),
					BC_HANDLE_LIST_ID_COPPING, BackupTransferFileParserHandle.BC_HANDLE_COMMAND_ID_PAUSE);
		}
	}
	
	/**
	 * 取消拷贝任务
	 * 
	 * 主要是发送消息通知和修改状态
	 * 
	 */
	public void copyTaskCancelTaskHandle()
	{
		synchronized (this)
		{
			/**
			 * 1. 针对文件进行状态更新
			 * 2. 发送消息进行通知
			 */
			transferTaskErrorStatusHandle(mCurCoppingTaskFile);
			if (mIsCoppingDeleteAll)
			{
				//中断全部任务，参数2，全部中断标志
				NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", -1,
						BC_HANDLE_LIST_ID_COPPING, BackupTransferFileParserHandle.BC_HANDLE_COMMAND_ID_DEL_ALL);
			}
			else
			{
				//中断当前任务
				NotifyCode.sendBoradcastNotify("BackupCopyTaskCommandFinishNotification", mCurCoppingTaskFile.getTaskID(),
					BC_HANDLE_LIST_ID_COPPING, BackupTransferFileParserHandle.BC_HANDLE_COMMAND_ID_DELETE);
			}
			// Reset so the next cancel defaults to a single-task DELETE broadcast.
			mIsCoppingDeleteAll = false;
		}
	}
	
	/**
	 * 成功状态修改
	 * 
	 * @param copyTask
	 *            当前传输文件信息
	 */
	public void transferTaskSuccessStatusHandle(BackupPhoneTaskInfoBean copyTask)
	{
		// A successful task goes into both the finish and success lists; remove uses the bean's
		// equals to drop it from the queue.
		copyTask.setStatus(5);
		SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTask);
		m_FinishTaskArray.add(copyTask);
		m_SuccessTaskArray.add(copyTask);
		m_CoppingTaskArray.remove(copyTask);
	}

	/**
	 * 失败状态修改
	 * 
	 * @param copyTask
	 *            当前传输文件信息
	 */
	public void transferTaskErrorStatusHandle(BackupPhoneTaskInfoBean copyTask)
	{
		// Status 4 matches the filter used to reload the error list at init.
		copyTask.setStatus(4);
		SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTask);
		m_ErrorTaskArray.add(copyTask);
		m_CoppingTaskArray.remove(copyTask);
	}
	
	/**
	 * 暂停状态修改
	 * 
	 * @param copyTask
	 *            当前传输文件信息
	 */
	public void transferTaskPauseStatusHandle(BackupPhoneTaskInfoBean copyTask)
	{
		// Operate type 2 is stored with status 2; the task is not removed, so it stays visible in
		// the queue.
		copyTask.setStatus(2);
		copyTask.setOperateType(2);
		SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(copyTask);
	}
	
	public ArrayList<BackupPhoneTaskInfoBean> getM_CoppingTaskArray()
	{
		// These getters return the live lists, so caller changes go straight into state this class
		// otherwise changes under its lock.
		return m_CoppingTaskArray;
	}

	public ArrayList<BackupPhoneTaskInfoBean> getM_ErrorTaskArray()
	{
		return m_ErrorTaskArray;
	}

	public ArrayList<BackupPhoneTaskInfoBean> getM_FinishTaskArray()
	{
		return m_FinishTaskArray;
	}

	public ArrayList<BackupPhoneTaskInfoBean> getM_SuccessTaskArray()
	{
		return m_SuccessTaskArray;
	}

	public boolean getIsBeginWorkThread()
	{
		return mIsBeginWorkThread;
	}

	public boolean isCancelBacup()
	{
		// The cancel flag is read only when the next task is selected; it does not stop a transfer
		// already running.
		return isCancelBackup;
	}

	public void setCancelBacup(boolean isCancelBacup)
	{
		this.isCancelBackup = isCancelBacup;
	}
	
}
