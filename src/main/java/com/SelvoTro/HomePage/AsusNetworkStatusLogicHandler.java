/*
 * Keeps one shared object that asks the device for its internet LED status and caches the answer.
 * A caller registers a WiFiCmdRecallHandle with setRecallHandler and then calls sendGetLedStatus,
 * which sends task 2232 to the registered device's IP with this object as the callback. A
 * successful reply stores the reported value and calls successRecall(2232), while errors and
 * exceptions call errorRecall(2232). The handle must be registered before any reply arrives,
 * because both callbacks use it without a null check.
 */
package com.SelvoTro.HomePage;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLedStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AsusNetworkStatusLogicHandler implements IRecallHandle {

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle;
	private static AsusNetworkStatusLogicHandler cmdHandler = null;

	// 指令发送
	private GetLedStatus mGetLedStatus;
	/**
	 * Static so the lock exists before the first instance does, and getInstance can guard that
	 * instance's creation.
	 */
	private static Lock mLock = new ReentrantLock();
	/**
	 * Holds -2 until the first successful reply or setLedDisconnect overwrites it.
	 */
	private int led_status = -2;
	// 指令结果封装
	private LedStatus mLedStatus;

	public static AsusNetworkStatusLogicHandler getInstance() {
		if (cmdHandler == null) {

			try {
				mLock.lock();

				// Checked again under the lock, so two threads that both passed the outer check
				// still create only one instance.
				if (cmdHandler == null) {
					cmdHandler = new AsusNetworkStatusLogicHandler();

				}
			} finally {
				mLock.unlock();
			}
		}

		return cmdHandler;
	}

	public void setRecallHandler(WiFiCmdRecallHandle wifiCmdRecallHandle) {
		mWiFiCmdRecallHandle = wifiCmdRecallHandle;
	}

	/**
	 * 发送获取led的网络状态
	 */
	public void sendGetLedStatus() {

		mGetLedStatus = new GetLedStatus(RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
				.getDeviceIP());
		// Task type 2232 is also the id the callbacks test, so other replies routed to this
		// handler are ignored.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				this, 2232, 1, mGetLedStatus);

	}

	/**
	 * 获取网络状态
	 */
	public int getLedStatus() {
		return led_status;
	}

	/***
	 * socket已经断开时，自己处理网络状态，置为1
	 */
	public void setLedDisconnect() {
		// Set locally because no reply will come once the socket is down; getLedStatus then
		// returns 1.
		led_status = 1;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2232) {
			mLedStatus = (LedStatus) taskreceive.getReceiveData();
			if (mLedStatus.getInternetLedStatus() != led_status) {
				led_status = mLedStatus.getInternetLedStatus();
			}

			mWiFiCmdRecallHandle.successRecall(2232);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {

		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2232) {
			mWiFiCmdRecallHandle.errorRecall(2232);

		}

	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

}
