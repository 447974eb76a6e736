/*
 * Routes three pre-transfer checks to either a local judge or a device judge, chosen by the
 * integer handleType. The checks are: is the copy operation permitted at a path, does a file
 * already exist there, and is there enough capacity. Both judges are built once in the constructor
 * from the same CopyTaskTransferHandle, so each can reach back to the owning handle. None of the
 * methods returns a value, so any outcome must reach the caller some other way than a return.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.transfer.handlemode.judge.CopyTaskJudgeDeviceHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.judge.CopyTaskJudgeLocalHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

public class CopyTaskTransferCheck {
	
	private CopyTaskJudgeLocalHandle mCopyTaskJudgeLocalHandle;
	private CopyTaskJudgeDeviceHandle mCopyTaskJudgeDeviceHandle;
	
	/**
	 * Both judges receive the same handle instance. That handle creates this object in its own
	 * constructor and passes itself in.
	 */
	public CopyTaskTransferCheck(CopyTaskTransferHandle copyTaskTransferHandler)
	{
		mCopyTaskJudgeDeviceHandle = new CopyTaskJudgeDeviceHandle(copyTaskTransferHandler);
		mCopyTaskJudgeLocalHandle = new CopyTaskJudgeLocalHandle(copyTaskTransferHandler);
	}
	
	/**
	 * handleType must be LOCAL (2) or DEVICE (1). Any other value, such as the 0 that
	 * converJudgeTypeToHandleType returns for an unmatched judge type, only writes the first log
	 * line and dispatches nothing.
	 */
	public void judgeCopyFileOperateIsPermit(JudgeType judgeType, int handleType, String path)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "Judge is local or device dest path permit  __judgeCopyFileOperateIsPermit__");
		if (handleType ==  CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL)
		{
			LogASUS.writeMsg(this, android.util.Log.INFO, "This permit judge is local  __judgeCopyFileOperateIsPermit__");
			mCopyTaskJudgeLocalHandle.judgeCopyFileOperateIsPermit(judgeType, path);
		}
		else if (handleType ==  CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE)
		{
			LogASUS.writeMsg(this, android.util.Log.INFO, "This permit judge is device  __judgeCopyFileOperateIsPermit__");
			mCopyTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(judgeType, path);
		}
	}
	
	/**
	 * Follows the same routing as the permission check, passing the folder path and the file name
	 * unchanged to whichever judge is chosen.
	 */
	public void judgeCopyFileIsExistHandle(JudgeType judgeType, int handleType, String path, String fileName)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "Judge is local or device dest path file isExist  __judgeCopyFileIsExistHandle__");
		if (handleType ==  CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL)
		{
			LogASUS.writeMsg(this, android.util.Log.INFO, "This file isExist judge is local  __judgeCopyFileIsExistHandle__");
			mCopyTaskJudgeLocalHandle.judgeCopyFileIsExistHandle(judgeType, path, fileName);
		}
		else if (handleType ==  CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE)
		{
			LogASUS.writeMsg(this, android.util.Log.INFO, "This file isExist judge is device  __judgeCopyFileIsExistHandle__");
			mCopyTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(judgeType, path, fileName);
		}
		
	}
	
	/**
	 * The name argument goes only to the device judge. The local judge decides from the size and
	 * destination path alone.
	 */
	public void judgeCapacityIsEnough(JudgeType judgeType, int handleType, long desFileSize, String desPath, String name)
	{
		LogASUS.writeMsg(this, android.util.Log.INFO, "Judge is local or device dest path volume  __judgeCapacityIsEnough__");
		if (handleType ==  CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_LOCAL)
		{
			LogASUS.writeMsg(this, android.util.Log.INFO, "This volume judge is local  __judgeCapacityIsEnough__");
			mCopyTaskJudgeLocalHandle.judgeCapacityIsEnough(judgeType, desFileSize, desPath);
		}
		else if (handleType ==  CopyTaskTransferHandle.JUDGE_HANDLE_TYPE_DEVICE)
		{
			LogASUS.writeMsg(this, android.util.Log.INFO, "This volume judge is device  __judgeCapacityIsEnough__");
			mCopyTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgeType, desFileSize, desPath, name);
		}
		
	}
}
