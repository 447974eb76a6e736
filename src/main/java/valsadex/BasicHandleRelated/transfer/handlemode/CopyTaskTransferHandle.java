/*
 * Runs one copy task's pre-transfer checks as a chain of callbacks. beginThreadToTransferFile
 * stores the task and delegate, then starts a thread that asks CopyTaskTransferCheck whether the
 * destination permits the copy. Each result comes back through finishJudgeHandle, which moves on
 * to the existence check or the capacity check depending on the task's replace type, and finally
 * calls startCopyTaskCommand. Failures and conflicts are reported to the
 * ICopyTaskTransferDelegate. mCurTransferFile and delegate are shared state that the begin methods
 * set, and every judge and progress method dereferences them.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.iface.IFinishJudge;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;

public class CopyTaskTransferHandle implements IFinishJudge {
	
	/**
	 * Values passed to CopyTaskTransferCheck to pick the device judge or the local judge.
	 */
	public static final int JUDGE_HANDLE_TYPE_DEVICE = 1;
	public static final int JUDGE_HANDLE_TYPE_LOCAL = 2;
	
	/**
	 * Named values for the replaceType argument of checkBachReplace. The check chain itself
	 * compares the task's replace type against the literals 0, 1 and 2.
	 */
	public static final int HANDLER_REPLACE_OVERRIDE = 1;
	public static final int HANDLER_REPLACE_OVERRIDE_ALL = 2;
	public static final int HANDLER_REPLACE_SKIP = 3;
	public static final int HANDLER_REPLACE_SKIP_ALL = 4;
	
	
	/**
	 * pauseCurrentTask sets both flags and deleteCurrentTask sets only the cancel flag, so
	 * mIsPauseTask is what tells a pause apart from a delete.
	 */
	protected boolean mIsPauseTask = false;
	protected boolean mIsCancelTask = false;
	/**
	 * The last progress value from setTaskProgress.
	 */
	protected int mCopyTaskTransferProgress = 0;
	
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
	protected CopyTaskTransferCheck mTaskTransferCheck;
	/**
	 * Null until a begin or progress method assigns it. Later calls in the chain all read it.
	 */
	protected CopyTaskInfoBean mCurTransferFile;
	protected ICopyTaskTransferDelegate delegate;
	
	
	/**
	 * Passes this to the check object so that its judges are tied to this handle.
	 */
	public CopyTaskTransferHandle()
	{
		wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
		mTaskTransferCheck = new CopyTaskTransferCheck(this);
	}
	
	/**
	 * Returns straight away. The whole check chain starts on the new thread, and mCurTransferFile
	 * and delegate are assigned before that thread starts.
	 */
	public void beginThreadToTransferFile(CopyTaskInfoBean copyFile,ICopyTaskTransferDelegate delegate)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "开始传输_进入CopyTaskThransferHandle类  __beginThreadToTransferFile__");
		this.delegate = delegate;
		mCurTransferFile = copyFile;
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				beginTransferFileHandleProcess();
				
			}
		});
		thread.start();
	}
	
	/**
	 * Sets the same shared state as beginThreadToTransferFile but calls acceptCopySpeedForTimer on
	 * the caller's thread instead of starting the check chain. sendGetProgressCommand does the
	 * same.
	 */
	public void beginGetTaskProgress(CopyTaskInfoBean copyFile,ICopyTaskTransferDelegate delegate) 
	{
		this.delegate = delegate;
		mCurTransferFile = copyFile;
		acceptCopySpeedForTimer();
	}

	public void acceptCopySpeedForTimer()
	{
		
	}
	
	public void beginTransferFileHandleProcess()
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "开始传输_传输线程开始");
		startCopyTaskCheck();
		
	}
	
	public void pauseCurrentTask()
	{
		mIsPauseTask = true;
		mIsCancelTask = true;		
		sendCancelTaskCommand();
		
	}
	
	public void deleteCurrentTask()
	{
		mIsPauseTask = false;
		mIsCancelTask = true;
		
		sendCancelTaskCommand();
	}

	public void sendGetProgressCommand(CopyTaskInfoBean copyFile,ICopyTaskTransferDelegate delegate)
	{
		this.delegate = delegate;
		mCurTransferFile = copyFile;
		acceptCopySpeedForTimer();
	}
	
	// Task types 1, 2, 5 and 6 have the device as destination
	private int getDestHandleType() 
	{
		// LOCAL is the default, so task type 0 or any value outside 1 to 8 resolves to LOCAL. For
		// example, task type 2 (local to device, delete origin) gives DEVICE, and type 7 gives
		// LOCAL.
		int handleType = JUDGE_HANDLE_TYPE_LOCAL;
		if(mCurTransferFile.getTaskType()==1 || mCurTransferFile.getTaskType()==2||
				mCurTransferFile.getTaskType()==5 || mCurTransferFile.getTaskType()==6)
		{
			handleType = JUDGE_HANDLE_TYPE_DEVICE;
		}
		else if(mCurTransferFile.getTaskType()==3 || mCurTransferFile.getTaskType()==4||
				mCurTransferFile.getTaskType()==7 || mCurTransferFile.getTaskType()==8)
		{
			handleType = JUDGE_HANDLE_TYPE_LOCAL;
		}
		return handleType;
	}
	
	// Task types 3, 4, 5 and 6 have the device as origin
	private int getOriginHandleType() 
	{
		
		// Like the destination lookup but keyed on the origin side. Type 1 gives LOCAL and type 3
		// gives DEVICE. Unlisted types fall back to LOCAL.
		int handleType = JUDGE_HANDLE_TYPE_LOCAL;
		if(mCurTransferFile.getTaskType()==3 || mCurTransferFile.getTaskType()==4||
				mCurTransferFile.getTaskType()==5 || mCurTransferFile.getTaskType()==6)
		{
			handleType = JUDGE_HANDLE_TYPE_DEVICE;
		}
		else if(mCurTransferFile.getTaskType()==1 || mCurTransferFile.getTaskType()==2||
				mCurTransferFile.getTaskType()==7 || mCurTransferFile.getTaskType()==8)
		{
			handleType = JUDGE_HANDLE_TYPE_LOCAL;
		}
		return handleType;
	}
	
	public int converJudgeTypeToHandleType(JudgeType judgeType)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "__converJudgeTypeToHandleType__");
		// Stays 0 for any judge type outside the six handled here, and CopyTaskTransferCheck then
		// dispatches nothing.
		int handleType = 0;
		if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit)
		{
			handleType = getOriginHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit)
		{
			handleType = getDestHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST)
		{
			handleType = getOriginHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST)
		{
			handleType = getDestHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough)
		{
			handleType = getOriginHandleType();
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough)
		{
			handleType = getDestHandleType();
		}
		
		return handleType;
	}
	
	public void judgeDestCopyFileOperateIsPermit()
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "Judge dest copy File operate is permit  __judgeDestCopyFileOperateIsPermit__");
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit);
		mTaskTransferCheck.judgeCopyFileOperateIsPermit(JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit, handleType, mCurTransferFile.getSaveFolder());
	}
	
	public void judgeDestCopyFileIsExistHandle()
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "Judge dest copy File is exist  __judgeDestCopyFileIsExistHandle__");
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST);
		mTaskTransferCheck.judgeCopyFileIsExistHandle(JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST, 
				handleType,mCurTransferFile.getSaveFolder(), mCurTransferFile.getSaveName());
	}
	
	public void judgeDestCapacityIsEnough()
	{
		
		LogASUS.writeMsg(this, android.util.Log.INFO, "Judge dest capacity is enough  __judgeDestCapacityIsEnough__");
		int handleType = converJudgeTypeToHandleType(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough);
		// Long.parseLong throws NumberFormatException if the stored size is null or not a decimal
		// number. The exception propagates to whoever called this step of the chain.
		mTaskTransferCheck.judgeCapacityIsEnough(JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough, handleType, 
				Long.parseLong(mCurTransferFile.getFileSize()), mCurTransferFile.getSaveFolder(), mCurTransferFile.getSaveName());
	}
	
	/**
	 * Applies one replace choice to every task in the shared copying list that has the same batch
	 * as the current task, so a decision made once covers the whole batch. The list is then set
	 * back on the parser.
	 */
	public void checkBachReplace(int replaceType)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "__checkBachReplace__");
		ArrayList<CopyTaskInfoBean> copylist = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
		for(int i=0; i<copylist.size(); i++)
		{
			if(copylist.get(i).getBatch() == mCurTransferFile.getBatch())
			{
				copylist.get(i).setReplaceType(replaceType);
			}
		}
		
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_CoppingTaskArray(copylist);
	}

	@Override
	public void finishJudgeHandle(JudgeType judgeType, int status) {
		LogASUS.writeMsg(this, android.util.Log.INFO, "__finishJudgeHandle__");
		if (judgeType == JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit)
		{
			finishDestCopyFileOperateIsPermitJudgeHandle(judgeType, status);
		}
		else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Copy_File_Operate_Is_Permit)
		{
			finishOriginCopyFileOperateIsPermitJudgeHandle(status);
		}
		else if (judgeType == JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST)
		{
			finishDestCopyFileIsExistJudgeHandle(judgeType, status);
		}
		else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_COPY_FILE_IS_EXIST)
		{
			finishOriginCopyFileIsExistJudgeHandle(status);
		}
		else if(judgeType == JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough)
		{
			finishDestCapacityIsEnoughJudgeHandle(judgeType, status);
		}
		else if (judgeType == JudgeType.JUDGE_TYPE_ORIGIN_Capacity_Is_Enough)
		{
			finishOriginCapacityIsEnoughJudgeHandle(status);
		}
	}
	
	public void finishDestCopyFileOperateIsPermitJudgeHandle(JudgeType judgeType, int status)
	{
		
		// Throughout the chain, status 10 is the success value.
		if(status == 10)
		{
			// Replace type 0 (not decided yet) and 2 (skip) check for an existing file; a skip
			// ends the task only on a clash. Type 1 skips that check and goes to capacity. Any
			// other value does nothing, so the chain stops.
			if(mCurTransferFile.getReplaceType()==0)
			{
				judgeDestCopyFileIsExistHandle();
			}
			else if(mCurTransferFile.getReplaceType()==1)
			{
				judgeDestCapacityIsEnough();
			}
			else if(mCurTransferFile.getReplaceType()==2)
			{
				judgeDestCopyFileIsExistHandle();
			}
		}
		else 
		{
			// On failure the delegate first gets finish code 1 and then the judge type and raw
			// status. The capacity failure path makes the same two calls in the reverse order.
			delegate.finishCopyTaskCommandHandle(1);
			delegate.checkCopyTaskCommandHandle(judgeType, status);
		}
	}
	
	public void finishOriginCopyFileOperateIsPermitJudgeHandle(int status)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "__finishOriginCopyFileOperateIsPermitJudgeHandle__");
	}
	
	public void finishDestCopyFileIsExistJudgeHandle(JudgeType judgeType, int status)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "This is dest path file isExist judge finish   __finishDestCopyFileIsExistJudgeHandle__");
		// Status 10 here means no file is in the way, so the chain goes straight to the capacity
		// check.
		if (status == 10)
		{
			judgeDestCapacityIsEnough();
		}
		else 
		{
			
			// Any other status is handled by replace type. Type 0 reports status 12 to the
			// delegate instead of the judge's own status, type 1 continues to the capacity check,
			// and type 2 ends the task with finish code 0 rather than the failure code 1. Other
			// values stop the chain.
			if(mCurTransferFile.getReplaceType()==0)
			{
				delegate.checkCopyTaskCommandHandle(judgeType, 12);
			}
			else if(mCurTransferFile.getReplaceType()==1)
			{
				judgeDestCapacityIsEnough();
			}
			else if(mCurTransferFile.getReplaceType()==2)
			{
				delegate.finishCopyTaskCommandHandle(0);
			}
		}
	}
	
	public void finishOriginCopyFileIsExistJudgeHandle(int status)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "__finishOriginCopyFileIsExistJudgeHandle__");
	}
	
	public void finishDestCapacityIsEnoughJudgeHandle(JudgeType judgeType, int status)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "This is dest path volume judge finish   __finishDestCapacityIsEnoughJudgeHandle__");
		// When capacity is enough, this is the last judge step before startCopyTaskCommand.
		if (status == 10)
		{
			startCopyTaskCommand();
		}
		else 
		{
			delegate.checkCopyTaskCommandHandle(judgeType, status);
			delegate.finishCopyTaskCommandHandle(1);
		}
	}
	
	public void finishOriginCapacityIsEnoughJudgeHandle(int status)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "__finishOriginCapacityIsEnoughJudgeHandle__");
	}
	
	/**
	 * The chain always begins with the destination permission check, whatever the replace type.
	 */
	public void startCopyTaskCheck()
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "Begin judge transfer task download/upload condition  __startCopyTaskCheck__");
		LogASUS.writeMsg(this, android.util.Log.INFO, "开始传输_任务判断");
		judgeDestCopyFileOperateIsPermit();
	}
	
	public void startCopyTaskCommand()
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "Begin transfer task   __startCopyTaskCommand__");
		
	}
	
	public void sendCancelTaskCommand()
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "__sendCancelTaskCommand__");
	}
	
	/**
	 * Keeps the value in memory and on the task bean, writes the task row to the database, and
	 * then sends two broadcasts. The second broadcast carries the file path as folder plus "/"
	 * plus name, for example "/a" and "b.txt" give "/a/b.txt". Calling this before
	 * mCurTransferFile is set throws NullPointerException.
	 */
	public void setTaskProgress(int progress)
	{
		mCopyTaskTransferProgress = progress;
		LogASUS.writeMsg(this, android.util.Log.INFO, "The cur progress = "+mCopyTaskTransferProgress+"  __setTaskProgress__");
		mCurTransferFile.setProgerss(mCopyTaskTransferProgress);
		SqliteObjInStance.getInstance().getCopyTaskInfoDataOpt().updateCopyTaskInfoRecord(mCurTransferFile);
		NotifyCode.sendBoradcastNotify("CopyTaskHandleStatusNotification", mCurTransferFile.getTaskID(), 2, -1);
		NotifyCode.sendBoradcastNotify("CopyTaskFolderSpeedNotification", mCurTransferFile.getTaskID(), mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName());
	}
	
}
