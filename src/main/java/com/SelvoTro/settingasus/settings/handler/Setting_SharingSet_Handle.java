/*
 * Sends user-account commands (change password, read a user lock, set a user lock) to a device
 * through the JNI communication instance, and receives the asynchronous replies as its
 * IRecallHandle. One lazily created instance holds the device IP and port, read once from the
 * registered user info, plus a running command counter and the data from the last reply. A caller
 * registers a WiFiCmdRecallHandle first. On each reply the handler stores the UserLock or the
 * error info, then passes the task type ID to that callback, which can then read the stored value
 * through getmUserLock or getErrorInfo.
 */
package com.SelvoTro.settingasus.settings.handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.SetUserLock;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Setting_SharingSet_Handle implements IRecallHandle
{
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static Setting_SharingSet_Handle asusWifiSharingSetHandle = null;
	private static Lock reentantLock = new ReentrantLock();
	/**
	 * Source of command IDs: the first send uses 0, and each later send uses the next integer.
	 */
	private int cmdId = 0;
	private WiFiCmdRecallHandle wifiCmdRecallHandle;
	private RecErrorInfo mErrorInfo = null;
	/**
	 * Holds only the most recent user-lock reply; each 440 or 441 success overwrites it.
	 */
	private UserLock mUserLock = null;

	// ip 与端口信息
	private String sendIp = "";
	/**
	 * Filled once in the constructor, so a device registered later is not picked up by this
	 * instance.
	 */
	private int sendPort = 0;

	private Setting_SharingSet_Handle()
	{
		// 初始化 ip信息
		sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	}

	public static Setting_SharingSet_Handle getInstance()
	{

		// The unlocked check skips the lock once the instance exists. The check repeated under the
		// lock stops two threads that both saw null from each building an instance.
		if (asusWifiSharingSetHandle == null)
		{
			try
			{
				reentantLock.lock();
				if (asusWifiSharingSetHandle == null)
				{
					asusWifiSharingSetHandle = new Setting_SharingSet_Handle();
				}
			} finally
			{
				reentantLock.unlock();
			}

		}
		return asusWifiSharingSetHandle;
	}

	/**
	 * While this is null, recallHandleSuccess and recallHandleError drop replies without storing
	 * anything.
	 */
	public void setCmdRecallHandler(WiFiCmdRecallHandle wifiCmdRecallHandle)
	{

		this.wifiCmdRecallHandle = wifiCmdRecallHandle;
	}

	public void sendSetAlterPwd(String name, String pwd1, String pwd2)
	{

		AlterPwd alterPwd = new AlterPwd(name, pwd1, pwd2, this.sendIp, this.sendPort);
		// Task type 404 comes back through tasksend in the recall methods, and that is how a reply
		// is matched to its command.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 404, this.getCmdId(), alterPwd);
	}

	public void sendGetUserLock(String mUserName)
	{

		GetUserLock getUserLock = new GetUserLock(mUserName, this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 440, this.getCmdId(), getUserLock);
	}

	public void sendSetUserLock(String mUserName, boolean isLock)
	{
		SetUserLock setUserLock = new SetUserLock(mUserName, isLock, this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 441, this.getCmdId(), setUserLock);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
	{
		if (this.wifiCmdRecallHandle != null)
		{
			int successTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
			switch (successTypeID)
			{
				case 440:

					// The get (440) and set (441) replies both carry a UserLock. It is stored
					// before successRecall runs, so the callback can already read it.
					setmUserLock((UserLock) taskreceive.getReceiveData());
					break;

				case 441:

					setmUserLock((UserLock) taskreceive.getReceiveData());
					break;

				default:
					break;
			}
			// Runs for every task type, including 404, which stores no data.
			this.wifiCmdRecallHandle.successRecall(successTypeID);

		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		if (this.wifiCmdRecallHandle != null)
		{
			int errorTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
			// Stored before errorRecall, so getErrorInfo in the callback returns this reply's
			// message.
			this.mErrorInfo = taskreceive.getErrorinfo();
			this.wifiCmdRecallHandle.errorRecall(errorTypeID);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
	{

	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
	{

	}

	private int getCmdId()
	{
		// Post-increment returns the current value and then advances it, giving 0, 1, 2 for three
		// sends.
		return cmdId++;
	}



	public String getErrorInfo()
	{
		// Returns the literal "error" when no error reply has been stored.
		return (mErrorInfo != null) ? mErrorInfo.getErrString() : "error";
	}

	public UserLock getmUserLock()
	{
		return mUserLock;
	}

	public void setmUserLock(UserLock mUserLock)
	{
		this.mUserLock = mUserLock;
	}
}
