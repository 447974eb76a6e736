/*
 * Polls the device for its battery state and turns each answer into messages on the Handler given
 * to the constructor. sendGetPowerStatus sends task 192, and a successful reply parses the
 * percentage, stores it in PowerStatusSave, and posts messages 3, 11 and, when flagged, 14 or 15.
 * It then schedules message 12 after a delay that depends on the battery level, so the owner of
 * the Handler can poll again. An error posts message 4 and, for task 192, retries after two
 * seconds.
 */
package com.SelvoTro.HomePage;

import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetBatteryInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.HomePage.PowerStatusSave;

/**
 * 主页界面电池相关逻辑处理
 * 
 */
public class PowerStatusLogicHandler implements IRecallHandle {
	/**
	 * Delays in milliseconds: 2 s after an error, then 10, 30 and 3 minutes between polls.
	 */
	public static final int GET_POWER_STATUS_ERROR_DELAY = 2000;
	public static final int GET_POWER_STATUS_DELAY_TEN_MINUTES = 600000;
	public static final int GET_POWER_STATUS_DELAY_THIRTY_MINUTES = 1800000;
	public static final int GET_POWER_STATUS_DELAY_THREE_MINUTES = 180000;
	
	private Handler mCmdHandler;
	private int power_status = 0;
	/**
	 * Starts at -1 and is only written here, by calcPowerLevel on a reply or by
	 * setPowerDisconnect.
	 */
	private int powerLevel=-1;

	public PowerStatusLogicHandler(Handler mCmdHandler) {
		this.mCmdHandler = mCmdHandler;
	}

	/**
	 * 获取电池容量
	 * 
	 * @return 电池容量
	 */
	public int getPowerStatus() {
		return power_status;
	}

	/***
	 * socket已经断开时，自己处理电量等级，置为0
	 */
	public void setPowerDisconnect() {
		powerLevel= 0;
	}

	public void sendGetPowerStatus() {
		LogASUS.writeMsg(this, 4098,
				"sendGetPowerStatus()");
		// Cancels any pending delayed poll, so a manual request does not also leave a scheduled
		// one queued.
		mCmdHandler.removeMessages(12);
		GetBatteryInfo mGetBatteryInfo = new GetBatteryInfo(RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
				.getDeviceIP());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				this, 192, 0, mGetBatteryInfo);
	}

	// 电量分级：(75,100]→4，(50,75]→3，(20,50]→2，[0,20]→1，其余→0
	public int calcPowerLevel(int status){
		LogASUS.writeMsg(this, 4098,
				"calcPowerLevel() status = " + status);
		
		// Values outside 0..100 fall through to 0: 76 gives 4, 75 gives 3, 20 gives 1, and -1 or
		// 101 give 0.
		int level=0;
		
		if(status<=100&&status>75){
			level=4;
		}else if(status<=75&&status>50){
			level=3;
		}else if(status<=50&&status>20){
			level=2;
		}else if(status<=20&&status>=0){
			level=1;
		}
		
		return level;
	}
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {

		int successTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
		LogASUS.writeMsg(this, 4098,
				"recallHandleSuccess() successTypeID = " + successTypeID);
		
		if (successTypeID == 192) {
			BatteryInfo mBatteryInfo = (BatteryInfo) taskreceive.getReceiveData();

			// A missing value counts as 0 percent; a non-numeric string makes parseInt throw
			// NumberFormatException.
			if (mBatteryInfo.getmBattery() == null) {
				power_status = 0;
			} else {

				power_status = Integer.parseInt(mBatteryInfo.getmBattery());
				
			}
			
			PowerStatusSave.getInstance().setPowerStatus(power_status);
			
			PowerStatusSave.getInstance().setCharge(mBatteryInfo.ismCharge());
			
			Message msg = mCmdHandler
					.obtainMessage();
			

			// Message 3 carries the parsed percentage in arg1.
			msg.arg1 = power_status;
			msg.what = 3; 

			msg.sendToTarget();
			
			LogASUS.writeMsg(this, 4098,
					"recallHandleSuccess() power_status = " + power_status);

			boolean mTempeB = mBatteryInfo.ismTempeB();
			boolean mLshutdown = mBatteryInfo.isLshutdown();

			if (mTempeB) {
				sendMessage(14);
			}

			if (mLshutdown) {
				sendMessage(15);

			}
			
			powerLevel=calcPowerLevel(power_status);
	
			sendMessage(11);
				
		
			// For example, 60 percent gives level 3 and a poll in 30 minutes, 30 percent gives
			// level 2 and 10 minutes, and 10 percent posts the low-power message 13 with a poll in
			// 3 minutes. Level 0 schedules no further poll.
			if(powerLevel==4||powerLevel==3){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_THIRTY_MINUTES);
			}else if(powerLevel==2){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_TEN_MINUTES);
			}else if(powerLevel==1){
				sendNoftiyLowPower();
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_THREE_MINUTES);
			}
			
		}

	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// Message 4 is posted for every failed task, before the task type is checked.
		Message msg = mCmdHandler.obtainMessage();
		msg.what = 4;
		msg.sendToTarget();
		
		int errorTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
		long errorCode = taskreceive.getErrorinfo().getErrCode();
		
		LogASUS.writeMsg(this, 4098,
				"recallHandleError() errorTypeID = " + errorTypeID + " errorCode = " + errorCode);
		
		// Retries only for task 192, and not when the device reports that no username is logged in
		// or when battery status is switched off.
		if (errorTypeID == 192
				&& taskreceive.getErrorinfo().getErrCode() != ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN
				&& FunctionSwitch.support_get_battery_status) {
			sendGetPowerStatusDelay(GET_POWER_STATUS_ERROR_DELAY);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend,
			TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

	/**
	 * 延迟发送获取电池电量指令
	 * 
	 * @param delaytime
	 */
	private void sendGetPowerStatusDelay(int delaytime) {

		// Removing first keeps at most one poll message 12 pending.
		mCmdHandler.removeMessages(12);
		mCmdHandler.sendEmptyMessageDelayed(12, delaytime);
	}

	private void sendNoftiyLowPower() {

		mCmdHandler.removeMessages(13);
		mCmdHandler.sendEmptyMessage(13);

	}

	private void sendMessage(int what) {
		// Removes any queued copy of what, so repeated events leave a single pending message.
		mCmdHandler.removeMessages(what);
		mCmdHandler.sendEmptyMessage(what);
	}

}
