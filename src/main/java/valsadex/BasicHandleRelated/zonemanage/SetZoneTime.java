/*
 * Reads the phone's current local date and time and adds its offset from GMT as a text zone. It
 * sends both to the registered device as command 133 through DeviceCommunicateJniLibInstance. The
 * result comes back through the IRecallHandle methods: success and failure are only logged, an
 * exception is logged as a failure, and progress is ignored.
 */
package valsadex.BasicHandleRelated.zonemanage;

import android.text.format.Time;

import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetTimeInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.Date;

/**
 * 时区时间的设置
 */
public class SetZoneTime implements IRecallHandle{
	
	private static final String TAG = "SetZoneTime";
	private final static String ZONE = "GMT";
	
	/**
	 * 开始设置时间
	 */
	public void beginSetTimeInfo(){
		accpectCurrTimeInfo();
	}
	
	/**
	 * 通过本地获取对应的时间信息并设置到对应的设备上
	 */
	private void accpectCurrTimeInfo(){
		
		TimeInfo timeInfo = new TimeInfo();
		
		Time currTime = new Time();
		currTime.setToNow();
		
		int year = currTime.year;
		// Time.month counts from 0, so one is added for the device; for example, March goes from 2
		// to 3.
		int month = (currTime.month == 12)?0:(currTime.month+1);
		int date = currTime.monthDay;
		int hour = currTime.hour;
		int minute = currTime.minute;
		int second = currTime.second;	
		
		timeInfo.setYear(year);
		timeInfo.setMon(month);
		timeInfo.setDay(date);
		timeInfo.setHour(hour);
		timeInfo.setMin(minute);
		timeInfo.setSec(second);
		timeInfo.setZone(getZone(0));
		
		sendSetTimeInfo(timeInfo);
	}
	
	/**
	 * 获取相对于GMT区域时间的的时区
	 * @return 时区字符串
	 */
	private String getZone(long MyTimeoffset){
		//计算当前时区和GMT差距。对于中国时区，应是相差8小时，也就是8*60分钟。
		Date dt = new Date();
		//计算当前时区的差距，比e.g. GMT：差距8小时即8*60，e.g. GMT-5：差距-5小时即-5*60
		long iDiffMinute =  dt.getTimezoneOffset();
		//java里计算的分钟差与GMT偏移的符号相反，翻转一下
		iDiffMinute = -iDiffMinute;
		// getTimezoneOffset gives the minutes local time lags UTC, so UTC+8 gives -480; after
		// negation that is 480 and the sign stays +.
		String sSignTzOffset = "+";
		//因为后面用Sign+%02dHours:%02dMins格式，所以小时和分钟都要正数
		if(iDiffMinute<0){
			sSignTzOffset = "-";
			//去掉首位的-
			iDiffMinute = Math.abs(iDiffMinute);
		}
		// The absolute offset is split into hours and minutes; for example, UTC-5:30 gives 330,
		// which becomes 5 and 30 and is formatted as "GMT-05:30".
		long mHourOffset = iDiffMinute / 60 ;
		long mMinOffset = iDiffMinute % 60;
		
		String strMinute = String.format("%02d",mMinOffset);
		String strHour = String.format("%02d", mHourOffset);
		
		String strZone = ZONE + sSignTzOffset + strHour + ":" + strMinute ;
		String tZone = UtilTools.getUTF8Info2(strZone);
        return tZone;
	}
	
	/**
	 * 向服务端发送设置时区时间信息命令
	 * @param timeInfo 设置的设备时间信息
	 */
	private void sendSetTimeInfo(TimeInfo timeInfo){
		
		// The request carries the device IP, while the three-argument sendTaskSendcommand fills in
		// the registered device SN, sub-command 0 and timeout 30.
		SetTimeInfo mSetTimeInfo = new SetTimeInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		mSetTimeInfo.setTimeInfo(timeInfo);
		
		//133 = 设置时间信息的任务命令字
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 133, mSetTimeInfo);
	}


	/**
	 * Progress callbacks (recall type 2) do nothing here, and the send record is kept until a
	 * final callback.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {

		if(tasksend.getTaskSendInfo().getTaskTypeID() == 133){
			LogASUS.v(TAG, "Set the time is successful");
		}

	}
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {

		if(tasksend.getTaskSendInfo().getTaskTypeID() == 133){
			LogASUS.v(TAG, "Set the time is failed");
		}
	}
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {

		this.recallHandleError(tasksend, taskreceive);
	}
}
