/*
 * Uploads one local file to the NAS and reports the outcome to the delegate. startCopyTaskCommand
 * either sends a plain overwrite upload or, for operate type 2, first asks the device for a resume
 * offset and sends the upload only when that reply arrives in recallHandleSuccess. A successful
 * upload goes through uploadTaskFinishHandle, which for task type 2 deletes the local source
 * before reporting. Errors become result 1, 3 (paused) or 4 (cancelled), depending on the
 * mIsPauseTask and mIsCancelTask flags. Progress callbacks copy the device's percentage into both
 * the task record and the shared progress field.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import android.net.Uri;
import android.util.Log;

import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 本地设备到NAS传输处理
 */
public class UploadTaskTransferHandle extends FileCopyTaskTransferHandle
		implements IRecallHandle {

	public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211;

	@Override
	public void startCopyTaskCommand() {
		LogASUS.writeMsg(this, Log.INFO, "开始传输_文件判断完成开始传输_本地到设备");
		
		// Operate type 2 means resume, so the upload waits for the offset query (type 2119) to
		// answer. Children built by the folder handler always carry operate type 1, so they take
		// the overwrite branch with range 0.
		if (mCurTransferFile.getOperateType() == 2)
			sendGetUploadRangeCommand();
		else
			sendUploadFileCommand(1,
					0);
	}

	@Override
	public void sendCancelTaskCommand() {
		// 取消传输文件
		if(mCurTransferFile.getOperateType() == 2){
			
		}
		// Cancels with task type 2120 and command ID 211, the same command ID the upload request
		// is sent with.
		wifiDJniDaoImpl.cancelTask(this,
				2120,
				TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}

	/**
	 * 发送上传(断点续传)消息，让设备下载(断点续传)一个文件
	 * 
	 * @param updateOpt
	 *            表示更新方式 1 覆盖, 2 续传
	 * @param range
	 *            断点续传起点，只有(updateOpt=2)有效
	 */
	public void sendUploadFileCommand(int updateOpt, long range) {

		// The source path is the local folder and name joined with "/" and passed through
		// Uri.parse and back to a string. The destination folder and name are sent to the device
		// separately.
		String filePath = Uri.parse(
				mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();

		String savePath = Uri.parse(mCurTransferFile.getSaveFolder()).toString();
		String saveName = Uri.parse(mCurTransferFile.getSaveName()).toString();

		String createTime = mCurTransferFile.getCreateTime();
		wifiDJniDaoImpl.sendUploadRangeFile(this, filePath, savePath, saveName,
				createTime, range, updateOpt, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
	}

	/**
	 * 获取上传(断点续传)起点,让设备下载(断点续传)一个文件
	 */
	public void sendGetUploadRangeCommand() {
		
		String savePath = Uri.parse(mCurTransferFile.getSaveFolder()
				+ "/" + mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendUploadFileRangeGet(this, savePath,
				12);
	}

	/**
	 * 处理完毕传输任务
	 * 
	 * @param isSuccess
	 *            传输任务是否成功
	 */
	public void uploadTaskFinishHandle(int isSuccess) {
		// Move时，传输成功碰后，先删除文件
		if (isSuccess == 0 && mCurTransferFile.getTaskType() == 2) { // Move
			// Only a successful move (task type 2) deletes the source. In that case
			// sendDeleteOriginFileCommand notifies the delegate instead of this branch, so the
			// delegate hears once.
			sendDeleteOriginFileCommand();
		} else {
			delegate.finishCopyTaskCommandHandle(isSuccess);
		}
	}

	/**
	 * 删除本地源文件
	 */
	public void sendDeleteOriginFileCommand() {

		String sourcePath = mCurTransferFile.getFileFolder()
				+ "/" + mCurTransferFile.getFileName();
		// The stored path is URL-decoded before the File is built. A failed delete reports 2 even
		// though the upload itself succeeded.
		sourcePath = UtilTools.getUTF8CodeInfoFromURL(sourcePath);
		File sourceFile = new File(sourcePath);
		if (sourceFile.delete()) {
			delegate.finishCopyTaskCommandHandle(0);
		} else {
			delegate.finishCopyTaskCommandHandle(2);
		}
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {

		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2119) {
			// 获取文件续传起点

			ReceiveUploadFileRangeGet receiveUploadFileRangeGet = (ReceiveUploadFileRangeGet) (ReceiveUploadFileRangeGet) taskreceive.getReceiveData();

			// The offset from the device becomes the resume point. For example, a reply of 4096
			// sends updateOpt 2 with range 4096.
			long nRange = receiveUploadFileRangeGet.getTmpRange();

			// 获取文件续传起点成功后。发送续传请求
			sendUploadFileCommand(
					2,
					nRange);

		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
			// 传输文件上传成功
			uploadTaskFinishHandle(0);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {

		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2119) {
			// 获取文件续传起点
			uploadTaskFinishHandle(1);

		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2120) {
			// 文件上传失败、暂停或取消
			if (mIsPauseTask)
				uploadTaskFinishHandle(3);
			else if (mIsCancelTask)
				uploadTaskFinishHandle(4);
			else {
				// With neither the pause nor the cancel flag set, the error is reported as a plain
				// failure, 1.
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
			// 文件上传进度

			RecallProgressInfo recallProgressInfo = (RecallProgressInfo) (RecallProgressInfo) taskreceive.getReceiveData();

			// The percentage is stored in the shared field and in the task record, and is also
			// pushed through setTaskProgress.
			mCopyTaskTransferProgress = recallProgressInfo.getPorgress();

			mCurTransferFile.setProgerss(mCopyTaskTransferProgress);
			setTaskProgress(mCopyTaskTransferProgress);

		}
	}
}
