/*
 * Runs the pre-copy checks for one backup file as a chain on a worker thread: destination
 * permission, then destination existence, then destination capacity, then startCopyTaskCommand.
 * Each check goes out through BackupTaskTransferCheck, and its result comes back through
 * finishJudgeHandle, which routes it by JudgeType. Status 10 moves on to the next step, while
 * other statuses stop the chain and are reported to the delegate. The current file, delegate,
 * flags and progress are instance state shared by these steps, so beginThreadToTransferFile must
 * set the file and delegate before any check runs. startCopyTaskCommand, sendCancelTaskCommand and
 * the origin finish handlers have empty bodies here.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import valsadex.BasicHandleRelated.backup.mediafile.interfaces.IBackupFinishJudge;
import valsadex.BasicHandleRelated.backup.mediafile.interfaces.IBackupTaskTransferDelegate;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

public class BackupTaskTransferHandle implements IBackupFinishJudge {

	
	/**
	 * Receives the finish and check results for the current file; it is replaced on every
	 * beginThreadToTransferFile call.
	 */
	protected IBackupTaskTransferDelegate delegate;
	public static final int JUDGE_HANDLE_TYPE_DEVICE = 1; 					//表明备份目的端是设备
	public static final int JUDGE_HANDLE_TYPE_LOCAL = 2; 					//表明备份目的端是手机
	private static String TAG = "BackupTaskTransferHandle";
	/**
	 * Every judge and progress method dereferences this field, so it must be set before the chain
	 * starts.
	 */
	protected BackupPhoneTaskInfoBean mCurTransferFile;	//当前的备份文件
	protected boolean mIsPauseTask = false;										//是否暂停用户点击暂停时
	protected boolean mIsCancelTask = false;									//是否取消
	protected int mCopyTaskTransferProgress = 0;									//task传输的进度
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
	protected BackupTaskTransferCheck mTaskTransferCheck;
	
	
	public BackupTaskTransferHandle() {
		super();
		wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
		mTaskTransferCheck = new BackupTaskTransferCheck(this);

	}

	/**
	 * Both fields are stored before the thread starts, so the worker sees them. A later call
	 * replaces them for any chain that is still running.
	 */
	public void beginThreadToTransferFile(BackupPhoneTaskInfoBean currentFile, IBackupTaskTransferDelegate deledate) {
		this.delegate = deledate;
		this.mCurTransferFile = currentFile;
		
		
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				beginTransferFileHandleProcess();
			}});
		thread.start();
		
	}
	
	public void beginTransferFileHandleProcess() {
		
		startCopyTaskCheck();

	}

	//删除当前的Task
	public void deleteCurrentTask() {
	
		// The pause flag is cleared so that a cancelled task is never also left marked as paused.
		mIsPauseTask = false;
		mIsCancelTask = true;
		sendCancelTaskCommand();
		
	}

	
	
	//获取目的端的处理类型，Type为5、6、1时目的端为设备，否则为local
	private int getDestHandleType() {
		
		// Task types 5, 6 and 1 give JUDGE_HANDLE_TYPE_DEVICE (1). Any other type, for example 3,
		// gives JUDGE_HANDLE_TYPE_LOCAL (2).
		int destHandleType;
		if (mCurTransferFile.getTaskType() == 5 || 
			mCurTransferFile.getTaskType() == 6 ||
			mCurTransferFile.getTaskType() == 1 ||
			mCurTransferFile.getTaskType() == 1) {
			
			destHandleType = JUDGE_HANDLE_TYPE_DEVICE;
			
		}
		else {
			destHandleType = JUDGE_HANDLE_TYPE_LOCAL;
		}
		
		return destHandleType;
	}

	//获取原始路径的处理类型，Type为5、6、3、4时源端为设备，否则为local
	private int getOriginHandleType() {
		
		// Task types 5, 6, 3 and 4 give a device origin. Type 1 therefore has a local origin but a
		// device destination.
		int originHandleType;
		if (mCurTransferFile.getTaskType() == 5 || 
				mCurTransferFile.getTaskType() == 6 ||
				mCurTransferFile.getTaskType() == 3 ||
				mCurTransferFile.getTaskType() == 4) {
	
			originHandleType = JUDGE_HANDLE_TYPE_DEVICE;
				
			}
			else {
				originHandleType = JUDGE_HANDLE_TYPE_LOCAL;
			}
			
			return originHandleType;

	}

	
	//判断是源头还是目的，并且判断是设备还是本地

	public int converJudgeTypeToHandleType(JudgeType judgeTypeOfPlaceAndHandle) {
		
		// ORIGIN judge types map through getOriginHandleType and DEST judge types through
		// getDestHandleType. Any other JudgeType leaves the result at 0.
		int judgeHandleType = 0;
		if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit) {
			
			judgeHandleType = getOriginHandleType();
			
		}
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit) {

			judgeHandleType = getDestHandleType();

		}
		
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST) {
		
			judgeHandleType = getOriginHandleType();

		}
		
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
	
			judgeHandleType = getDestHandleType();

		}
		
		
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough) {
		
			judgeHandleType = getOriginHandleType();

		}
		
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) {

			judgeHandleType = getDestHandleType();

		}
		

		return judgeHandleType;
	}
	

		
	public void judgeDestCopyFileOperateIsPermit() {
		
		int judgeHandleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);
		mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit, judgeHandleType,
				mCurTransferFile.getSaveFolder());
		
	}
	
	public void judgeDestCopyFileIsExistHandle() {
		int judgeHandleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);
		
		// The size string is parsed here, so a non-numeric size throws NumberFormatException on
		// the worker thread.
		mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, judgeHandleType, 
				mCurTransferFile.getSaveFolder(), mCurTransferFile.getSaveName(), Long.valueOf(mCurTransferFile.getFileSize()));
	}
	
	public void judgeDestCapacityIsEnough() {
		int judgeHandleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);

		// The size is parsed again for the capacity check, so a non-numeric size fails here as
		// well.
		mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough, 
				judgeHandleType, Long.parseLong(mCurTransferFile.getFileSize()), mCurTransferFile.getSaveFolder());
	}
	
	
	@Override
	public void finishJudgeHandle(JudgeType judgeTypeOfPlaceAndHandle, int JudgeStatus) {
		
		if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit) {
			
			finishDestCopyFileOperateIsPermitJudgeHandle(judgeTypeOfPlaceAndHandle, JudgeStatus);
					
		}
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit) {

			finishOriginCopyFileOperateIsPermitJudgeHandle (JudgeStatus);
			
		}
		
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST) {
	
			finishDestCopyFileIsExistJudgeHandle(judgeTypeOfPlaceAndHandle, JudgeStatus);

		}
		
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST) {
	
			finishOriginCopyFileIsExistJudgeHandle(JudgeStatus);

		}
		
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough) {
			
			finishDestCapacityIsEnoughJudgeHandle(judgeTypeOfPlaceAndHandle, JudgeStatus);

		}
		
		else if (judgeTypeOfPlaceAndHandle == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough) {

			finishOriginCapacityIsEnoughJudgeHandle(JudgeStatus);

		}
	
	}

	public void finishDestCopyFileOperateIsPermitJudgeHandle(
			JudgeType judgeTypeOfPlaceAndHandle, int JudgeStatus) {
		
		// Status 10 means the destination allows the copy, so the existence check runs next. Any
		// other status ends the chain, and the delegate gets the place and status.
		if (JudgeStatus == 10) {
			
			judgeDestCopyFileIsExistHandle();
			
		}
		else {
			
			delegate.checkCopyTaskCommandHandle(judgeTypeOfPlaceAndHandle, JudgeStatus);
			
		}
	}
	
	public void finishOriginCopyFileOperateIsPermitJudgeHandle(int JudgeStatus) {}
	
	
	
	public void finishDestCopyFileIsExistJudgeHandle(
			JudgeType judgeTypeOfPlaceAndHandle, int JudgeStatus) {
		
		// Status 10 means the file is not yet at the destination, so capacity is checked next.
		// Status 13 means it is already there, so the file finishes with code 0 and no copy.
		if (JudgeStatus == 10) {
			
			//判断目的端的容量
			judgeDestCapacityIsEnough();
		}
		else if (JudgeStatus == 13) {
			
			LogASUS.d(TAG,"finishDestCopyFileIsExistJudgeHandle NO_NEED_BACKUP" + " filename = " + mCurTransferFile.getFileName() 
					+ " path = "+ mCurTransferFile.getFileFolder());

			delegate.finishCopyTaskCommandHandle(0);
		}
		
		else {
			
			// On failure, finish is reported with code 1 before the check result, and in that
			// order.
			delegate.finishCopyTaskCommandHandle(1);

			delegate.checkCopyTaskCommandHandle(judgeTypeOfPlaceAndHandle, JudgeStatus);

		}
		
	}
	
	public void finishOriginCopyFileIsExistJudgeHandle(int JudgeStatus) {}
	
	
	
	public void finishDestCapacityIsEnoughJudgeHandle(
			JudgeType judgeTypeOfPlaceAndHandle, int JudgeStatus) {
		
		// Only after capacity passes does the copy itself start.
		if (JudgeStatus == 10) {
			startCopyTaskCommand();
		}
		else {
			
			// A capacity failure reports finish code 1 and then the check status, as the existence
			// failure does.
			delegate.finishCopyTaskCommandHandle(1);

			delegate.checkCopyTaskCommandHandle(judgeTypeOfPlaceAndHandle, JudgeStatus);

		}
	}
	
	public void finishOriginCapacityIsEnoughJudgeHandle(int JudgeStatus) {}
	
	
	/**
	 * The chain always begins with the destination permission check; each later step is started by
	 * the previous step's finish handler.
	 */
	public void startCopyTaskCheck() {
		
		judgeDestCopyFileOperateIsPermit();

	}
	
	public void startCopyTaskCommand() {}
	
	
	public void sendCancelTaskCommand() {}
	

	/**
	 * Starting at 0 lets the first progress call always pass the time throttle.
	 */
	protected long lastTime = 0;

	public void setTaskProgress(int progress) {
		long time = System.currentTimeMillis();
		// Progress is stored and broadcast only when more than 750 ms have passed since the last
		// accepted update; values in between are dropped. For example, with an update accepted at
		// 1000 ms, a call at 1500 ms is skipped and a call at 1800 ms is accepted. A final value
		// that arrives within the window is lost as well.
		if (time - lastTime > 750) {
			lastTime = System.currentTimeMillis();
			mCopyTaskTransferProgress = progress;
			// The database record is updated from this object, so the progress is set on it first.
			mCurTransferFile.setProgerss( mCopyTaskTransferProgress);
			
			//更新数据库中的进度
			SqliteObjInStance.getInstance().getBackupPhoneTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurTransferFile);	
			
			//通知传输状态
			NotifyCode.sendBoradcastNotify("BackupCopyTaskHandleStatusNotification", mCurTransferFile.getTaskID(), 
					2, -1);	
			//通知当前传输的文件
			NotifyCode.sendBoradcastNotify("BackupCopyTaskFolderSpeedNotification", mCurTransferFile.getTaskID(),
					mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
		}
	}

	
}
