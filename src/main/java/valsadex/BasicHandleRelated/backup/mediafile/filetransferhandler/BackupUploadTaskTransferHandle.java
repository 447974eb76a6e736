/*
 * Uploads one backup file to the device through wifiDJniDaoImpl and turns the asynchronous replies
 * into one result code for the delegate. A fresh upload starts at range 0. A range query through
 * sendGetUploadRangeCommand leads instead, when its reply of task type 2119 succeeds, to an upload
 * resumed from the returned offset. Replies of task type 2120 carry progress while the upload runs
 * and then end it: 0 on success, 3 when paused, 4 when cancelled and 1 otherwise.
 */
package valsadex.BasicHandleRelated.backup.mediafile.filetransferhandler;

import android.net.Uri;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.backup.mediafile.BackupTaskTransferHandle;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class BackupUploadTaskTransferHandle extends BackupTaskTransferHandle implements IRecallHandle {
	
	private static final String TAG = "BackupUploadTaskTransferHandle";
	
	public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211;

	public void startCopyTaskCommand() {
		sendUploadFileCommand(3, 0);
	}
	
	public void sendCancelTaskCommand() {
		if (mCurTransferFile.getOperateType() == 2) {
			
		}
		// Cancels the command registered under TRANSFER_TASK_UPLOAD_TASK_COMMANDID with task type
		// 2120; the error reply that follows is mapped by recallHandleError.
		wifiDJniDaoImpl.cancelTask(this, 2120, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}
	
	public void uploadTaskFinishHandle(int isSuccess) {
		// A success on a task of type 2 returns without telling the delegate; every other result,
		// failures included, is passed on when a delegate is set.
		if (isSuccess == 0 && mCurTransferFile.getTaskType() == 2) {
			return;
		}
		if (delegate != null) {
			delegate.finishCopyTaskCommandHandle(isSuccess);
		}
	}
	
	
	public void sendUploadFileCommand(int updateOpt, long range) {
		String filePath = Uri.parse((mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName())).toString();
		String savePath = Uri.parse(mCurTransferFile.getSaveFolder()).toString();
		String saveName = Uri.parse(mCurTransferFile.getSaveName()).toString();
		String createTime = mCurTransferFile.getCreateTime();

		wifiDJniDaoImpl.sendUploadRangeFile(this, filePath, savePath,saveName,
				createTime, range, updateOpt, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);

	}
	
	public void sendGetUploadRangeCommand() {
		String savePath =Uri.parse((mCurTransferFile.getSaveFolder() + "/" +
				mCurTransferFile.getSaveName())).toString();
		

		wifiDJniDaoImpl.sendUploadFileRangeGet(this, savePath, 12);
	}
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2119) {
			ReceiveUploadFileRangeGet receiveUploadFileRangeGet = (ReceiveUploadFileRangeGet)taskreceive.getReceiveData();
			long nRange = receiveUploadFileRangeGet.getTmpRange();
			// Resumes the upload from the offset the device reported rather than from 0.
			sendUploadFileCommand(2, nRange);
		}
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
			uploadTaskFinishHandle(0);
		}

	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2119) {
			uploadTaskFinishHandle(1);
		}
		else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
			// Pause is checked before cancel, so with both flags set the result is 3.
			if (mIsPauseTask) {
				uploadTaskFinishHandle(3);
			}else if(mIsCancelTask) {
				uploadTaskFinishHandle(4);
			}else {
				LogASUS.i(TAG, "upload error 上传出错 error code " + taskreceive.getErrorinfo().getErrCode());
				uploadTaskFinishHandle(1);
			}
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
			RecallProgressInfo recallProgressInfo = (RecallProgressInfo)taskreceive.getReceiveData();
			// Progress is stored in three places: the handle's field, the file bean and
			// setTaskProgress.
			mCopyTaskTransferProgress = recallProgressInfo.getPorgress();
			mCurTransferFile.setProgerss(mCopyTaskTransferProgress);
			
			setTaskProgress(mCopyTaskTransferProgress);
		}
	}
}
