/*
 * Runs a task that, for work type THREAD_WORK_TYPE_SET_ZONETIME_INFO, waits one second and then
 * starts SetZoneTime's time push. It holds SetZoneTime only through a weak reference.
 */
package valsadex.BasicHandleRelated.zonemanage;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.lang.ref.WeakReference;

/**
 * 设置时区时间处理的线程类
 */
public class SetZoneTimeThreadHandle implements Runnable{

	/** 工作线程处理的状态  就是设置时区时间信息 */
	public final static int THREAD_WORK_TYPE_SET_ZONETIME_INFO = 1;
	
	/** 时区时间处理信息  弱引用*/
	protected WeakReference<SetZoneTime> mSetZone;
	
	/** 线程处理类型 */
	protected int mWorkType;
	
	/**
	 * mWorkType stays 0 here, so run() does nothing.
	 */
	public SetZoneTimeThreadHandle(SetZoneTime zone){
		this.mSetZone = new WeakReference<SetZoneTime>(zone);
	}
	
	public SetZoneTimeThreadHandle(SetZoneTime zone,int types){
		this.mSetZone = new WeakReference<SetZoneTime>(zone);
		this.mWorkType = types;
	}
	
	@Override
	public void run() {
		
		if(mWorkType == THREAD_WORK_TYPE_SET_ZONETIME_INFO){
			beginSetTimeInfo();
		}
	}
	
	/**
	 * 进行设置时区时间
	 */
	protected void beginSetTimeInfo(){
		try {
			Thread.sleep(1*1000);	
		} catch (InterruptedException e) {
			LogASUS.writeMsg(e);
			return;
		}finally{
			// The finally block also runs after an interrupted sleep, so the time is still sent
			// unless the SetZoneTime has been collected.
			if(mSetZone.get() != null){
				mSetZone.get().beginSetTimeInfo();
			}
		}
	}
}
