/*
 * Keeps one process-wide instance that carries the registration records, the device login status,
 * the current display status and a file-list data source handle. Callers reach it through
 * getInstance. Each value keeps its default until a setter replaces it: both statuses start as
 * offline, and the data source starts as null.
 */
package valsadex.BasicHandleRelated.userrecord;

import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class RegistDeviceUserInfoInStance
{
	// 当前屏幕显示的时候 的 设备 （线上，线下）
	public final static int CURRENT_SHOW_STATUS_ONLINE = 1;   //1 ：线上注册
	public final static int CURRENT_SHOW_STATUS_OFFLINE = 2;  //2 ：线下注册
	
	/**
	 * These share the values 1 and 2 with the display-status constants above, so the two groups
	 * are told apart only by the field they are stored in.
	 */
	public final static int DEVICE_STATUS_NONE = 0;    //未登录
	public final static int DEVICE_STATUS_ONLINE = 1;  //1 ：线上登录
	public final static int DEVICE_STATUS_OFFLINE = 2; //2 ：线下登录
	
	private static RegistDeviceUserInfoInStance RDevUserInSc = null;  //单例模式

	private static Lock reentantLock = new ReentrantLock();  // 互斥对象
	
	private FileListDataSourceOptHandle  dataSource = null;
	
	// 默认加线下
	private int deviceStatus = DEVICE_STATUS_OFFLINE;
	
	// 当前显示状态
	private int curShowStatus = CURRENT_SHOW_STATUS_OFFLINE;
	
	private RegistDeviceUserInfoInStance()  
	{

	}

	/**
	 * The first check runs without the lock so that later calls skip locking. The second check,
	 * under the lock, stops two threads that both saw null from each creating an instance.
	 */
	public static RegistDeviceUserInfoInStance getInstance()
	{

		if (RDevUserInSc == null)  
		{
			try
			{
				reentantLock.lock();
				if (RDevUserInSc == null)   
				{
					RDevUserInSc = new RegistDeviceUserInfoInStance();
				}
			} finally
			{
				reentantLock.unlock();
			}

		}
		return RDevUserInSc;

	}
	
	
	/**
	 * Created together with the singleton, so getRegestDeviceUserInfo returns a record even before
	 * any setter runs.
	 */
	private RegistDeviceUserInfo regestDeviceUserInfo = new RegistDeviceUserInfo();

	public RegistDeviceUserInfo getRegestDeviceUserInfo()
	{
		return regestDeviceUserInfo;
	}

	public void setRegestDeviceUserInfo(RegistDeviceUserInfo regestDeviceUserInfo)
	{
		this.regestDeviceUserInfo = regestDeviceUserInfo;
	}

	public int getDeviceStatus()
	{
		return deviceStatus;
	}

	public void setDeviceStatus(int deviceStatus)
	{
		this.deviceStatus = deviceStatus;
	}

	public int getCurShowStatus() {
		return curShowStatus;
	}

	public void setCurShowStatus(int curShowStatus) {
		this.curShowStatus = curShowStatus;
	}

	public void setFileListDataSource(FileListDataSourceOptHandle dataSource)
	{
		this.dataSource = dataSource;
	}
	
	/**
	 * Returns whatever setFileListDataSource stored last, or null if it was never called.
	 */
	public FileListDataSourceOptHandle getOpt()
	{
		return dataSource;
	}
}
