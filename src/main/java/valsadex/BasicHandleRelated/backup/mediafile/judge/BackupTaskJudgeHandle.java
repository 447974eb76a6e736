package valsadex.BasicHandleRelated.backup.mediafile.judge;

import valsadex.BasicHandleRelated.backup.mediafile.BackupTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.lang.ref.WeakReference;

/**
 * 备份任务文件操作判断
 */
public class BackupTaskJudgeHandle {
	
	/**
	 * Held weakly so a pending judge does not keep the transfer handle alive; callers must handle
	 * get() returning null.
	 */
	protected WeakReference<BackupTaskTransferHandle> mBackupTaskTransfer;
	
	protected JudgeType mJudgeType;
	/**
	 * 备份任务判断处理 正常成功状态
	 */
	public static final int  COPYTASKJUDGE_STATUS_SUCCESS = 10;
	/**
	 * 备份任务判断处理失败
	 */
	public static final int  COPYTASKJUDGE_STATUS_FAILED = 11;
	/**
	 * 备份任务判断处理错误
	 */
	public static final int  COPYTASKJUDGE_STATUS_ERROR   = 12;
	/**
	 * 备份任务过程中不需要在备份文件（该类型文件已经备份过，不需要再备份）
	 */
	public static final int  COPYTASKJUDGE_NO_NEED_BACKUP   = 13;	
	
	public BackupTaskJudgeHandle(BackupTaskTransferHandle copyTaskTransferHandle)
	{
		mBackupTaskTransfer = new WeakReference<BackupTaskTransferHandle>(copyTaskTransferHandle);
	}
	
	/**
	 * 功能描述:备份任务操作是否允许 判断
	 * @param judgeType 判断任务类型
	 * @param desPath 	任务目标地址
	 */
	public void judgeCopyFileOperateIsPermit(int judgeType, String desPath){}
	
	/**
	 *  功能描述：备份任务文件存在判断
	 * 	@param judgeType	判断任务类型
	 * 	@param desPath 		任务目标地址
	 * 	@param desFileName  目标文件名称
	 */
	public void judgeCopyFileIsExistHandle(int judgeType, String desPath, String desFileName){}
	
	/**
	 * 功能描述:判断当前指定备份文件，目标地址剩余空间是否足够
	 * @param judgeType 判断类型
	 * @param desFileSize 目标文件大小
	 * @param desPath 	  目标地址
	 */
	public void judgeCapacityIsEnough(int judgeType, long desFileSize, String desPath){}		
}
