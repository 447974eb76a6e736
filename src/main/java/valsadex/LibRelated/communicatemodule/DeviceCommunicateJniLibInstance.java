package valsadex.LibRelated.communicatemodule;

import com.wd.jni.DeviceCommunicateInter;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 设备通讯JNI的实例 
 */
public class DeviceCommunicateJniLibInstance {

	
	private static DeviceCommunicateJniLibInstance deviceCommunicate = null;
	private static Lock reentantLock = new ReentrantLock();
	private DeviceCommunicateInter devCommInter;
	private RegisterDeviceStatus regDevStatus = new RegisterDeviceStatus();
	private SaveTaskSendList mSaveTaskSendList = new SaveTaskSendList();
	
	private String logPath="";
	private boolean isLog=false; //是否记入日志
	
	public static DeviceCommunicateJniLibInstance getInstance(){
		// Double-checked locking. The field is not volatile, so the unlocked first check is not
		// guaranteed to see a fully built instance.
		if(deviceCommunicate == null){
			try{
				reentantLock.lock();
				if(deviceCommunicate == null){
					deviceCommunicate = new DeviceCommunicateJniLibInstance();
				}
			}finally{
				reentantLock.unlock();
			}
		}
		return deviceCommunicate;
	}
	
	/**
	 * 设备通讯库初始化
	 */
	public void initDeviceCommunicateInter(){
		//初始化设备通讯模块
		devCommInter = new DeviceCommunicateInter();
		// The log flag and path must be set through setIsLog before this call to take effect.
		devCommInter.InitCommunicateDll(isLog,logPath);
		//开启命令的回调处理
		startRecallTaskReceive();
		//开启设备在线或离线状态的回调处理
		startRecallDeviceOffline();
	}
	
	/**
	 * 设备的销毁
	 */
	public void destoryDeviceCommunicateInter(){
		devCommInter.ExitCommunicateDll();
	}
	
	
	/**
	 * 开启命令回调线程的处理
	 */
	public void startRecallTaskReceive(){
		//设备命令回调线程处理
		Thread th = new Thread(new Runnable(){
			@Override
			public void run() {
				// This loop never exits, so each init starts another permanent thread.
				// Re-initialising adds more threads.
				while(true){
					devCommInter.RecallCommandHandle();
				}
			}
		});
		
		th.start();
	}
	
	/**
	 * 开启设备在线或离线状态的回调处理
	 */
	public void startRecallDeviceOffline(){
		//设备在线或离线回调线程处理
		Thread th = new Thread(new Runnable(){
			@Override
			public void run() {
				while(true){
					// The same regDevStatus object is filled on every pass and then read right
					// away.
					devCommInter.RecallOfflineHandle(regDevStatus); //回调以通知接收数据
					deviceStatusChangeHandle(regDevStatus);	//设备状态的处理
				}
			}
		});  
		
		th.start();
		
	}
		
	/**
	 * 设备状态改变（在线或离线）处理处理
	 * 
	 * @param deviceStatus -- 注册设备状态返回的实例类
	 */
	public void deviceStatusChangeHandle(RegisterDeviceStatus deviceStatus){
		
		// Only status changes of the currently registered device are forwarded, and only when the
		// status differs from the stored one.
		String devID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		int nDevStatus = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus();
		
		//当前设备在线状态发生改变时才去进行对应的在线或离线问题处理
		if(deviceStatus.getID().equals(devID)&&
		   (nDevStatus != deviceStatus.getStatus())){
			MainFrameHandleInstance.getInstance().deviceStatusChangeHandle(deviceStatus);
		}
	}
	
	/**
	 * 把DLL 日志输出开关 是否打开
	 */
	public void setIsLog(boolean islog,String logpath){
		this.isLog = islog;
		logPath = logpath;
	}
	

	/**
	 * 获取通讯模块接口的引用
	 * 
	 * @return 通讯模块接口的引用
	 */
	public DeviceCommunicateInter getDevCommInter() {
		return devCommInter;
	}

	/**
	 * 设置通讯模块接口的引用
	 * 
	 * @param devCommInter 通讯模块接口的引用
	 */
	public void setDevCommInter(DeviceCommunicateInter devCommInter) {
		this.devCommInter = devCommInter;
	}

	/**
	 * 获取注册设备的状态信息
	 * 
	 * @return 注册设备的状态信息
	 */
	public RegisterDeviceStatus getRegDevStatus() {
		return regDevStatus;
	}

	/**
	 * 设置注册设备的状态信息
	 * 
	 * @param regDevStatus 注册设备的状态信息
	 */
	public void setRegDevStatus(RegisterDeviceStatus regDevStatus) {
		this.regDevStatus = regDevStatus;
	}
	
	/**
	 * 向设备发送注册命令
	 * 
	 * @param RegInfo 注册设备的信息接口
	 * @param TaskRec 任务接收信息接口
	 * @return 通讯模块返回的注册命令发送结果，通讯模块未初始化时为0
	 */
	public int sendRegisterDeviceCommand(RegisterInfo RegInfo,TaskReceive TaskRec){
		
		// Returns 0 if the communication module was never initialised, and no command is sent.
		int nRet = 0;
		
		if(devCommInter!=null){
			nRet = devCommInter.DoRegisterDevice(RegInfo,TaskRec);
		}
		
		return nRet;
	}
	
	/**
	 * 取消注册设备发送的命令
	 * 
	 * @param RegInfo 注册设备的信息接口
	 * @return 返回向设备取消注册是否发送成功（非异步发送回调响应标识）
	 */
	public int sendUnRegisterDeviceCommand(RegisterInfo RegInfo){
		
		int nRet = 0;
		
		if(devCommInter != null){
			nRet = devCommInter.UnRegisterDevice(RegInfo);
		}
		
		return nRet;
	}
	
	/**
	 * 向服务器发送命令信息
	 * 
	 * @param obj 当前处理的类 --- 其要实现IRecallHandle接口，这样在服务端回调回来时就可以有通知
	 * @param mTaskTypeID 任务命令字
	 * @param mTaskPara 任务命令实例对象
	 */
	public void sendTaskSendcommand(Object obj,int mTaskTypeID,Object mTaskPara){
		
		String deviceSN = RegistDeviceUserInfoInStance
							.getInstance().getRegestDeviceUserInfo()
							.getDeviceInfoBean()
							.getDeviceSN();

		// Uses sub-command 0, the registered device's SN, and a default timeout of 30.
		sendTaskSendcommand(obj,mTaskTypeID,0,mTaskPara,deviceSN,30L);
	}
	
	/**
	 * 向服务器发送命令信息
	 * 
	 * @param obj 当前处理的类 --- 其要实现IRecallHandle接口，这样在服务端回调回来时就可以有通知
	 * @param mTaskTypeID 任务命令字
	 * @param mTaskPara 任务命令实例对象
	 * @param deviceSN 设备的SN
	 */
	public void sendTaskSendcommand(Object obj,int mTaskTypeID,Object mTaskPara,String deviceSN){
		
		sendTaskSendcommand(obj,mTaskTypeID,0,mTaskPara,deviceSN,30L);
	}
	
	/**
	 * 向服务器发送在线状态下的命令的命令信息
	 * 
	 * @param obj 当前处理的类 --- 其要实现IRecallHandle接口，这样在服务端回调回来时就可以有通知
	 * @param mTaskTypeID 任务命令字
	 * @param mTaskCmdID 任务的子命令字
	 * @param mTaskPara 任务命令实例对象
	 */
	public void sendTaskSendcommand(Object obj,int mTaskTypeID,int mTaskCmdID,Object mTaskPara){
		
		String deviceSN = RegistDeviceUserInfoInStance
							.getInstance().getRegestDeviceUserInfo()
							.getDeviceInfoBean()
							.getDeviceSN();
		
		sendTaskSendcommand(obj,mTaskTypeID,mTaskCmdID,mTaskPara,deviceSN,30L);
	}
	
	/**
	 * 向服务器发送在线状态下的命令的命令信息
	 * 
	 * @param obj 当前处理的类 --- 其要实现IRecallHandle接口，这样在服务端回调回来时就可以有通知
	 * @param mTaskTypeID 任务命令字
	 * @param mTaskCmdID 任务的子命令字
	 * @param mTaskPara 任务命令实例对象
	 * @param deviceSN 设备的SN
	 */
	public void sendTaskSendcommand(Object obj,int mTaskTypeID,int mTaskCmdID,Object mTaskPara,String deviceSN){
		
		sendTaskSendcommand(obj,mTaskTypeID,mTaskCmdID,mTaskPara,deviceSN,30L);
	}
	
	/**
	 * 向服务器发送在线状态下的命令的命令信息
	 * 
	 * @param obj 当前处理的类 --- 其要实现IRecallHandle接口，这样在服务端回调回来时就可以有通知
	 * @param mTaskTypeID 任务命令字
	 * @param mTaskCmdID 任务的子命令字
	 * @param mTaskPara 任务命令实例对象
	 * @param mTaskOutTime 超时时间
	 */
	public void sendTaskSendcommand(Object obj,int mTaskTypeID,int mTaskCmdID,Object mTaskPara,long mTaskOutTime){
		
		String deviceSN = RegistDeviceUserInfoInStance
							.getInstance().getRegestDeviceUserInfo()
							.getDeviceInfoBean()
							.getDeviceSN();
		
		sendTaskSendcommand(obj,mTaskTypeID,mTaskCmdID,mTaskPara,deviceSN,mTaskOutTime);
	}
	
	/**
	 * 向服务器发送在线状态下的命令的命令信息
	 * 
	 * @param obj 当前处理的类 --- 其要实现IRecallHandle接口，这样在服务端回调回来时就可以有通知
	 * @param mTaskTypeID 任务命令字
	 * @param mTaskCmdID 任务的子命令字
	 * @param mTaskPara 任务命令实例对象
	 * @param deviceSN 设备的SN
	 * @param mTaskOutTime 超时时间
	 */
	public void sendTaskSendcommand(Object obj,int mTaskTypeID,int mTaskCmdID,Object mTaskPara,String deviceSN,long mTaskOutTime){
		
		TaskSendInfo tkSendInfo = new TaskSendInfo(mTaskTypeID,mTaskCmdID,mTaskPara,mTaskOutTime);
		TaskSend TkSend = new TaskSend();
		
		TkSend.setID(deviceSN);
		TkSend.setTaskSendInfo(tkSendInfo);
		// This instance receives the raw callback, and obj is kept as the WParam.
		// RecallHandleTaskReceiveInfo later casts obj to IRecallHandle, so obj must implement it.
		TkSend.setTaskRecallHandle(this);
		TkSend.setTaskWParam(obj);

		sendCommandToDevice(TkSend);
	}
	
	/**
	 * 向设备发送命令
	 * 
	 * @param tkSend 任务发送对象实例
	 */
	public void sendCommandToDevice(TaskSend tkSend){
		
		// The module is set up lazily on the first send if no one has initialised it.
		if(getInstance().getDevCommInter() == null){
			getInstance().initDeviceCommunicateInter();
		}
		
		// The task is recorded before it is sent, so a fast callback can still find and remove it.
		mSaveTaskSendList.addTaskSend(tkSend);
		devCommInter.SendCommandToDevice(tkSend);
	}
	
	/**
	 * 命令回调结果的分发处理
	 * 
	 * @param tasksend 命令的发送实例
	 * @param taskreceive 命令接收到的回调返回的实例
	 * @throws IOException IO异常
	 */
	public void RecallHandleTaskReceiveInfo(TaskSend tasksend,TaskReceive taskreceive) throws IOException{
		
		// A WParam that is not an IRecallHandle throws ClassCastException here.
		IRecallHandle recallHandle = (IRecallHandle)tasksend.getTaskWParam();

		// Recall type 1 means success, 3 error, 4 exception and 2 progress. Any other value
		// reaches no handler but still removes the record.
		if(taskreceive.getRecallType() == 1){
			//命令成功回调处理
			recallHandle.recallHandleSuccess(tasksend, taskreceive);
		}else if(taskreceive.getRecallType() == 3){
			//命令失败回调处理
			recallHandle.recallHandleError(tasksend, taskreceive);
		}else if(taskreceive.getRecallType() == 4){
			//命令异常回调处理
			recallHandle.recallHandleException(tasksend, taskreceive);
		}else if(taskreceive.getRecallType() == 2){
			//回调命令的进度的相关处理
			recallHandle.recallHandleProcess(tasksend, taskreceive);
		}
		
		//当没有命令进度回调时，删除对应的命令的发送记录
		if(taskreceive.getRecallType() != 2){
			if(mSaveTaskSendList != null)
				mSaveTaskSendList.DeleteTaskSendRecode(tasksend);
		}
	}
}
