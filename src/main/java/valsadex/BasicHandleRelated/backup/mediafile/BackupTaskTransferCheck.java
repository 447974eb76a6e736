/*
 * Passes each backup pre-copy check straight to a BackupTaskJudgeDeviceHandle, which is built once
 * from the owning transfer handle. Each method forwards the judge place together with the path,
 * name or size arguments. The judgeHandleType argument is not passed on.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import valsadex.BasicHandleRelated.backup.mediafile.judge.BackupTaskJudgeDeviceHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

public class BackupTaskTransferCheck {

	
	private BackupTaskJudgeDeviceHandle mBackupTaskJudgeDeviceHandle;
	public BackupTaskTransferCheck(BackupTaskTransferHandle copyTaskTransferHandler) {
		super();
		// The transfer handle is handed to the device judge, so that judge is bound to this one
		// handle for its whole life.
		mBackupTaskJudgeDeviceHandle = new BackupTaskJudgeDeviceHandle(copyTaskTransferHandler);
	}
	
	public void judgeCopyFileOperateIsPermit(JudgeType judgePlace, int judgeHandleType, String path) {
		
		mBackupTaskJudgeDeviceHandle.judgeCopyFileOperateIsPermit(judgePlace, path);


	}
	
	public void judgeCopyFileIsExistHandle(JudgeType judgePlace, int judgeHandleType, String path, String fileame, long fileSize) {
		
		mBackupTaskJudgeDeviceHandle.judgeCopyFileIsExistHandle(judgePlace, path, fileame, fileSize);

	}
	
	public void judgeCapacityIsEnough(JudgeType judgePlace, int judgeHandleType, long fileSize, String path) {

		mBackupTaskJudgeDeviceHandle.judgeCapacityIsEnough(judgePlace, fileSize, path);

	}
	
	
	
	
	

}
