/*
 * Runs the three destination checks for a local path synchronously with java.io.File and
 * UtilTools. Each check calls finishJudgeHandle before returning. The destination is not writable,
 * a same-named file exists, or the free size is smaller than the file: each of these reports
 * FAILED, and otherwise the check reports SUCCESS. ERROR is never reported here. Every path is
 * converted with UtilTools.getUTF8CodeInfoFromURL before use.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.judge;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.io.File;

/**
 * 传输操作判断处理_本地初级判断类
 */
public class CopyTaskJudgeLocalHandle 
	extends CopyTaskJudgeHandle {

	public CopyTaskJudgeLocalHandle(CopyTaskTransferHandle copyTransferTask){
		super(copyTransferTask);
	}
	
	public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String desPath) {
		LogASUS.writeMsg(this, 4, 
				"This is local dest path permit judge  __judgeCopyFileOperateIsPermit__");
		this.mJudgeType = judgeType;
		boolean isPermit = isPermit(UtilTools.getUTF8CodeInfoFromURL(desPath));
		LogASUS.writeMsg(this, 4, 
				"This permit judge result = "+isPermit+"  __judgeCopyFileOperateIsPermit__");
		if(isPermit){
			mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
					CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_SUCCESS); 
		}else {
			mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
					CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_FAILED); 
		}
	}

	public void judgeCopyFileIsExistHandle(JudgeType judgeType, String desPath,
			String desFileName) 
	{
		LogASUS.writeMsg(this, 4, 
				"This is local dest path file isExist judge  __judgeCopyFileIsExistHandle__");
		this.mJudgeType = judgeType;
		// Folder and name are converted separately and then joined with File.separator in
		// isFileExist.
		boolean isFielExist = isFileExist(UtilTools.getUTF8CodeInfoFromURL(desPath), 
				UtilTools.getUTF8CodeInfoFromURL(desFileName));
		LogASUS.writeMsg(this, 4, 
				"This fileExist judge result = "+isFielExist+" __judgeCopyFileIsExistHandle__"); 
		// An existing file with that name reports FAILED, which blocks the copy.
		if(isFielExist){
			mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
					CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_FAILED); 
		}else {
			mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
					CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_SUCCESS); 
		}
	}

	public void judgeCapacityIsEnough(JudgeType judgeType, long desFileSize,
			String desPath) {
		
		LogASUS.writeMsg(this, 4, 
				"This is local dest path volum judge  __judgeCapacityIsEnough__");
		this.mJudgeType = judgeType;
		boolean isEnoughVolume = isCapacityEnough(desFileSize, UtilTools.getUTF8CodeInfoFromURL(desPath));
		LogASUS.writeMsg(this, 4, 
				"This enoughVolume judge result = "+isEnoughVolume+" __judgeCapacityIsEnough__"); 
		if(isEnoughVolume){
			mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
					CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_SUCCESS); 
		}else {
			mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
					CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_FAILED); 
		}
		
	}

	/**
	 * 判断目的路径权限
	 * 
	 * @param desPath
	 */
	private boolean isPermit(String desPath) 
	{
		File file = new File(desPath);
		// canWrite also returns false when the path does not exist.
		return file.canWrite();
	}
	
	/**
	 * 判断目的路径下是否有同名文件
	 * 
	 * @param desPath
	 * @param desFileName
	 */
	private boolean isFileExist(String desPath, String desFileName) 
	{
		File file = new File(desPath + File.separator + desFileName);
		return file.exists();
	}
	
	/**
	 * 判断目标目录剩余容量
	 * 
	 * @param desFileSize
	 * @param disPath
	 */
	private boolean isCapacityEnough(long desFileSize, String disPath) 
	{
		boolean isEnough = true;
		// The available size comes from UtilTools.getCardMemorySize for the converted destination
		// path.
		long canUseSize = UtilTools.getCardMemorySize(disPath);
		// Only a strictly larger file fails: 500 against 500 free is enough.
		if (desFileSize > canUseSize) {
			isEnough = false;
		}
		return isEnough;
	}
	
	
}
