/*
 * Runs a copy or move of a file from one place on the device to another on the device, then tracks
 * it by polling. The start command is sent through wifiDJniDaoImpl; when it succeeds or fails,
 * acceptCopySpeedForTimer waits and asks for the copy speed. Each speed answer either ends the
 * task or stores the progress and schedules the next request. The inherited mCurTransferFile,
 * pause and cancel flags and delegate are shared by every step, and the final result code goes to
 * delegate.finishCopyTaskCommandHandle.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import android.net.Uri;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 设备到设备传输方式处理--- 其中包括移动和复制操作
 */
public class DeviceCopyTaskTransferHandle extends FileCopyTaskTransferHandle implements IRecallHandle
{
	
	/**
	 * Delay in milliseconds before each speed request, so progress is polled about every 3 s.
	 */
	private final static int REQUEST_COPYSPEED_TIMER = 3000;

	@Override
	public void startCopyTaskCommand()
	{
		LogASUS.writeMsg(this, 4, "开始传输_文件判断完成开始传输_设备到设备");
		// A task type other than 5 or 6 sends no command, so no callback arrives and no finish is
		// reported from here.
		if (mCurTransferFile.getTaskType() == 5)
		{
			// 复制任务
			sendDeviceCopyFileCommand();
		}
		else if (mCurTransferFile.getTaskType() == 6)
		{
			// 移动任务
			sendDeviceMoveFileCommand();
		}

	}

	@Override
	public void sendCancelTaskCommand()
	{
		// Each command builds both paths the same way, folder + "/" + name passed through
		// Uri.parse, so cancel and speed requests name the same pair as the start command.
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendCancelTranslateCommand(this, strFilePath, strSavePath, 18);
	}

	/**
	 * Schedules a single speed request, not a repeating one; polling continues only because the
	 * success callback and a start command's error callback call this again.
	 */
	@Override
	public void acceptCopySpeedForTimer()
	{
		// A new thread is made for every poll. An interrupt only logs and drops this request, and
		// nothing then schedules another, so polling stops.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run()
			{

				try
				{
					Thread.sleep(REQUEST_COPYSPEED_TIMER);
					sendGetDeviceCopyFileSpeedCommand();
				}
				catch (InterruptedException e)
				{
					LogASUS.writeMsg(e);
				}
			}
		});

		thread.start();
	}

	public void sendDeviceCopyFileCommand()
	{
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendCopyFileCommand(this, strFilePath, strSavePath, 10);
	}

	public void sendDeviceMoveFileCommand()
	{
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendMoveFileCommand(this, strFilePath, strSavePath, 15);
	}

	public void sendGetDeviceCopyFileSpeedCommand()
	{
		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName()).toString();
		String strSavePath = Uri.parse(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()).toString();
		wifiDJniDaoImpl.sendCopyFileSpeed(this, strFilePath, strSavePath);
	}

	private void cancelTranslateFinishHandle()
	{
		// Pause is checked before cancel, so with both flags set the result is 3. Success is
		// reported elsewhere as 0.
		if (mIsPauseTask)
		{
			// 任务被暂停了
			delegate.finishCopyTaskCommandHandle(3);
		}
		else if (mIsCancelTask)
		{
			delegate.finishCopyTaskCommandHandle(4);
		}
		else
		{
			delegate.finishCopyTaskCommandHandle(1);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
	{
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
	{
		int successTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
		LogASUS.writeMsg(this, 4, "成功回掉_命令ID是： " + successTypeID);
		// With no delegate, success callbacks are ignored entirely, including the rescheduling, so
		// polling stops.
		if (delegate != null)
		{
			switch (successTypeID)
			{
			case 2117:
			case 2116:
				// 设备到设备命令
				acceptCopySpeedForTimer();
				break;
			case 2121:
				// 获取设备到设备的当前进度
				LogASUS.writeMsg(this, 4, "设备到设备_获取进度成功");
				// For 2121 the receive data is taken to be a ReceiveCopyFileSpeed.
				ReceiveCopyFileSpeed receiveCopyFileSpeed = (ReceiveCopyFileSpeed) taskreceive.getReceiveData();
				// Status 0 ends the task as paused, cancelled or failed, and status 1 ends it as
				// done. Any other status means still running: for example, status 2 with process
				// 40 stores 40 and asks again in 3 s.
				if (receiveCopyFileSpeed.getStatus() == 0)
				{
					cancelTranslateFinishHandle();
				}
				else if (receiveCopyFileSpeed.getStatus() == 1)
				{
					delegate.finishCopyTaskCommandHandle(0);
				}
				else
				{
					mCopyTaskTransferProgress = receiveCopyFileSpeed.getProcess();
					mCurTransferFile.setProgerss(mCopyTaskTransferProgress);
					setTaskProgress(mCopyTaskTransferProgress);
					acceptCopySpeedForTimer();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		int errorTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
		LogASUS.writeMsg(this, 4, "错误回掉_命令ID为： " + errorTypeID);
		switch (errorTypeID)
		{
		// A start command error (sent with a 3 s timeout) may only mean the copy is still running,
		// so the progress is asked for; a failed progress request ends the task as paused,
		// cancelled or failed.
		case 2117:
		case 2116:
		case 2121:
			LogASUS.writeMsg(this, 4, "设备到设备_获取进度失败,错误代码为："+taskreceive.getErrorinfo().getErrCode());
			// The start-command branch reschedules even when delegate is null; only the progress
			// failure checks it.
			if (errorTypeID != 2121)
			{
				// 出错后再次请求进度
				acceptCopySpeedForTimer();
			}
			else if (delegate != null)
			{
				cancelTranslateFinishHandle();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
	{
		// Exceptions take the same path as errors.
		recallHandleError(tasksend, taskreceive);
	}

}
