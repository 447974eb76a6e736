/*
 * Sends setting and query commands to a registered device through the shared JNI communication
 * singleton, and caches each reply for later reads. Every send method first refreshes the target
 * IP and port from the registered device user info, then builds a request struct and passes this
 * object as the callback. Replies arrive in recallHandleSuccess, which picks the reply type by the
 * sent task type ID, stores it in a field and then notifies the WiFiCmdRecallHandle with that ID.
 * Listeners therefore read results through the getters after that notification. Errors are
 * recorded the same way and reported through errorRecall.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.HostName;
import com.wd.jnibean.receivestruct.receivesystemstruct.SnInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.StaInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiStatus;
import com.wd.jnibean.sendstruct.sendsecuritystruct.AlterPwd;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserLock;
import com.wd.jnibean.sendstruct.sendsecuritystruct.SetUserLock;
import com.wd.jnibean.sendstruct.sendservicestruct.GetDlnaInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.AcceptPartInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetAutoUpdate;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetBatteryInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetHostName;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetSnInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetAutoUpdate;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetHostName;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetStaInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiStatus;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class WifiDeviceHandle implements IRecallHandle {
	  /**
	   * Counter handed out by getCmdId. It starts at 0 and grows by one per numbered request,
	   * wrapping to a negative value after Integer.MAX_VALUE like any int.
	   */
	  private int cmdId = 0;

	  /* HostName */
	  private HostName mHostName = null;

	  /* DiskInfoList */
	  private DiskInfoList mDiskInfoList = null;
	  private DiskPartInfoList mDiskPartInfoList = null;
	  private RecErrorInfo mErrorInfo = null;
	  private AutoUpdate mAutoUpdate = null;
	  private UserLock mUserLock = null;
	  
	  private DlnaInfo mDlnaInfo = null;
	  private StaInfo mStaInfo = null;
	  
	  /**
	   * Placeholder text returned by getSN until a 194 reply replaces it with the serial string
	   * from the device.
	   */
	  private String mSN = "SN:  Get failed";
	  /**
	   * Battery value parsed from a 192 reply. It stays 0 until one arrives and falls back to 0
	   * when the reply carries no battery string.
	   */
	  private int power_status = 0x00;
	  /**
	   * Listener told of each finished command. While it is null, replies are neither stored nor
	   * forwarded.
	   */
	  private WiFiCmdRecallHandle wifiCmdRecallHandle;
	  /**
	   * Target address and port, rewritten by getIpAndPort before every request so a change in the
	   * registered device takes effect on the next send.
	   */
	  private String sendIp = "";
	  private int sendPort = 0;
	  private WifiStatus mWifiStatus;
	  
	  public WifiDeviceHandle(WiFiCmdRecallHandle recall){
		  wifiCmdRecallHandle = recall;
	  }
	  /*change user password*/
	  public void sendSetAlterPwd(String name , String ID , String IP){
		  // Refresh the target before building the struct, because the struct takes sendIp and
		  // sendPort as constructor arguments.
		  this.getIpAndPort();
		  AlterPwd alterPwd = new AlterPwd( name ,  ID ,  IP, sendIp, sendPort);
		  // Task type 404 has an empty branch in recallHandleSuccess, so a successful reply stores
		  // nothing and only triggers successRecall(404).
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  404, 
				  this.getCmdId(), 
				  alterPwd );

	  }
	  /*Send Host name*/
	  public void sendSetHostName(String hostname){
		  this.getIpAndPort();
		  SetHostName sethostName = new SetHostName(sendIp, sendPort, hostname);
		  // The set reply (142) is cast to HostName and stored just like the get reply (141), so
		  // getHostName reflects whichever came back last.
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  142,
				  this.getCmdId(), 
				  sethostName);
	  }
	  /*get host name*/
	  public void sendGetHostName(){
		  this.getIpAndPort();
		  GetHostName getHostname = new GetHostName(sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  141,
				  this.getCmdId(), 
				  getHostname);
	  }
	  /*get DiskList info*/
	  public void sendGetDiskInfo(){
		  this.getIpAndPort();
		  GetDiskInfo getDiskInfo = new GetDiskInfo(sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  606,
				  this.getCmdId(), 
				  getDiskInfo );
	  }
	  /*get connected station info (2.4G)*/
	  public void sendGetConnectUserNumberInfo(){
		  this.getIpAndPort();
		  // Band selector 0 here and 1 in sendGet5GConnectUserNumberInfo both use task type 2238.
		  // Both replies go to the single mStaInfo field, so the latest reply overwrites the other
		  // band's result.
		  GetStaInfo getStaInfo = new GetStaInfo(0, sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  2238,
				  this.getCmdId(), 
				  getStaInfo );
	  }
	  public void sendGet5GConnectUserNumberInfo(){
		  this.getIpAndPort();
		  GetStaInfo getStaInfo5G = new GetStaInfo(1, sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  2238,
				  this.getCmdId(), 
				  getStaInfo5G );
	  }
	  /*get partition info of a disk*/
	  public void sendAcceptPartInfo(String strDiskName){
		  this.getIpAndPort();
		  // The 605 reply fills mDiskPartInfoList for the named disk, and a later call for a
		  // different disk replaces it.
		  AcceptPartInfo acceptPartInfo = new AcceptPartInfo(strDiskName, sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  605,
				  this.getCmdId(), 
				  acceptPartInfo );
	  }
	  /*firware upgrade get*/
	  public void sendGetFWUpgradeVersion(){
		  this.getIpAndPort();
		  GetAutoUpdate getAutoUpdate = new GetAutoUpdate(sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  146,
				  this.getCmdId(), 
				  getAutoUpdate );
	  }
	  /*firware upgread set*/
	  public void sendSetFWUpgradeVersion(){
		  this.getIpAndPort();
		  // Both 146 and 147 replies are cast to AutoUpdate and stored through setAutoUpdate, so
		  // getAutoUpdate shows the last of either.
		  SetAutoUpdate setAutoUpdate = new SetAutoUpdate(sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  147,
				  this.getCmdId(), 
				  setAutoUpdate );
	  }
	  /*send get User Lock*/
	  public void sendGetUserLock(String mUserName){
		  this.getIpAndPort();
		  GetUserLock getUserLock = new GetUserLock(mUserName, sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  440 ,
				  this.getCmdId(), 
				  getUserLock );
	  }
	  /*set User Lock*/
	  public void sendSetUserLock(String mUserName , boolean isLock){
		  this.getIpAndPort();
		  // Get (440) and set (441) replies both land in mUserLock.
		  SetUserLock setUserLock = new SetUserLock(mUserName , isLock, sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  441 ,
				  this.getCmdId(), 
				  setUserLock );
	  }
	  /*get SN value*/
	  public void sendGetSNCommand() {
		  this.getIpAndPort();
		  GetSnInfo mSnInfo = new GetSnInfo(sendIp, sendPort);
		  // Passes a fixed command id of 1 instead of calling getCmdId, so cmdId is not advanced.
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 194,
				  1, mSnInfo);
	  }
	  /*get Dlna Info*/
	  public void sendGetDlnaInfo(){
		  this.getIpAndPort();
		  GetDlnaInfo getDlnaInfo = new GetDlnaInfo(sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance()
			.sendTaskSendcommand(this, 
					518,
					this.getCmdId(), 
					getDlnaInfo );
	  }

	  public void removeDevice(String mDeviceName) {
		  this.getIpAndPort();
		  RemoveUsbDevice mRemoveUsbDevice = new RemoveUsbDevice(mDeviceName, sendIp, sendPort);
		  // Also uses the fixed id 1, and the 610 branch in recallHandleSuccess stores nothing, so
		  // success is only reported through successRecall(610).
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 610,
				  1, mRemoveUsbDevice);
	  }

	  /*cmd send pwr status*/
	  public void sendAutoGetPowerStatus() {
		  this.getIpAndPort();
		  GetBatteryInfo mGetBatteryInfo =new GetBatteryInfo(sendIp,sendPort);
		  // The 192 reply is parsed into power_status in recallHandleSuccess and read back through
		  // getPower_status.
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  192, this.getCmdId(),
				  mGetBatteryInfo);
	  }
	  /*get wific channel status*/
	  public void sendGetWiFiChannelInfoStatus(){
		  //wifi common cmd
		  this.getIpAndPort();
		  // The 2248 reply is stored through setmWifiStatus and read back with getmWifiStatus.
		  GetWifiStatus getLanIP = new GetWifiStatus(sendIp, sendPort);
		  DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				  2248, this.getCmdId(),
				  getLanIP);
	  }
	  
	  public void sendGetRootArray(){
		  this.getIpAndPort();
		  // The user name is read from the registered user info at call time. The 410 reply is
		  // stored in adlist.
		  GetUserDirList GUDirList = new GetUserDirList
				  (
						  RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
						  sendIp, 
						  sendPort
				   );
		  
		  // Uses the overload without a command id, so cmdId is left unchanged.
		  DeviceCommunicateJniLibInstance.getInstance()
						.sendTaskSendcommand(this, 410 , GUDirList);
	  }
	  /**
	   * Reads IP and port from the registered device info singleton into the shared fields that
	   * every send method passes to its request struct.
	   */
	  private void getIpAndPort(){
		  sendIp = (RegistDeviceUserInfoInStance.getInstance()
					.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		  sendPort = (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
					.getDeviceInfoBean().getPort());
	  }

	  @Override
	  public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// With no listener set, the reply is dropped entirely: no field is updated.
		if( wifiCmdRecallHandle != null){
			// Each branch matches the task type ID of the request that produced this reply and
			// casts getReceiveData to the type that request expects. IDs not listed still reach
			// successRecall.
			if (tasksend.getTaskSendInfo().getTaskTypeID() == 404 ) {
				
			} else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 141) {
				// get result
				setHostName((HostName) taskreceive
						.getReceiveData());
			} else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 142) {
				// set result
				setHostName((HostName) taskreceive
						.getReceiveData());
			}else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 606) {
				mDiskInfoList = (DiskInfoList) taskreceive.getReceiveData();
			}else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 605) {
				mDiskPartInfoList = (DiskPartInfoList) taskreceive.getReceiveData();
			}else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 146) {
				setAutoUpdate((AutoUpdate) taskreceive
						.getReceiveData());
			}else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 147) {
				setAutoUpdate((AutoUpdate) taskreceive
						.getReceiveData());
			}// get user lock here
			else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 440) {
				mUserLock = (UserLock) taskreceive
						.getReceiveData();
			}// set user lock here
			else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 441) {
				mUserLock = (UserLock) taskreceive
						.getReceiveData();
			} else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 194) {
				SnInfo snInfo= (SnInfo) taskreceive.getReceiveData();
				// Only the serial string is kept, and the SnInfo object itself is not stored.
				mSN =snInfo.getmSn();
			} else if(tasksend.getTaskSendInfo()
					.getTaskTypeID() == 518){
				mDlnaInfo = (DlnaInfo) taskreceive.getReceiveData();
			} else if(tasksend.getTaskSendInfo()
					.getTaskTypeID() == 2238){
				mStaInfo = (StaInfo) taskreceive.getReceiveData();
			} else if (tasksend.getTaskSendInfo()
					.getTaskTypeID() == 610) {
					
			}else if( tasksend.getTaskSendInfo()
					.getTaskTypeID() == 192){
				BatteryInfo mBatteryInfo = (BatteryInfo) taskreceive.getReceiveData();
				// For example, a battery string "80" sets power_status to 80, and a null string
				// resets it to 0.
				if(mBatteryInfo.getmBattery() == null){
					power_status =0x00;
				} else {
					power_status= Integer.parseInt(mBatteryInfo.getmBattery());
				}
			}else if( tasksend.getTaskSendInfo()
					.getTaskTypeID() == 2248){
				this.setmWifiStatus((WifiStatus) taskreceive.getReceiveData());
			}else if(tasksend.getTaskSendInfo()
					.getTaskTypeID() == 410){
				adlist = (AclDirList)taskreceive.getReceiveData();
			}
			// Called after the field is updated, so the listener can read the new value through
			// the getters inside its callback.
			wifiCmdRecallHandle.successRecall( tasksend.getTaskSendInfo().getTaskTypeID() );
		}
	  }

	  @Override
	  public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		  if( wifiCmdRecallHandle != null){
			// Kept so getErrorInfo can return its text after errorRecall fires. Each later error
			// overwrites it, and a success does not clear it.
			mErrorInfo = taskreceive.getErrorinfo();
			int cmdtype = tasksend.getTaskSendInfo().getTaskTypeID();
			wifiCmdRecallHandle.errorRecall(cmdtype);
		  }
	  }

	  /**
	   * Progress callbacks are ignored and reach no listener.
	   */
	  @Override
	  public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	  }

	  /**
	   * Exception callbacks neither store data nor notify the listener.
	   */
	  @Override
	  public void recallHandleException(TaskSend tasksend,
	      TaskReceive taskreceive) {
		
	  }

	  /**
	   * @return the mHostName
	   */
	  public HostName getHostName() {
	    return mHostName;
	  }

	  /**
	   * @param mHostName
	   *          the mHostName to set
	   */
	  public void setHostName(HostName mHostName) {
	    this.mHostName = mHostName;
	  }

	  /**
	   * @return the current cmdId, then increments it
	   */
	  private int getCmdId() {
	    // Post-increment, so the first call returns 0 and the next returns 1.
	    return cmdId++;
	  }

	  /**
	   * @return the error string of mErrorInfo, or "error" if none
	   */
	  public String getErrorInfo() {
	    // Only recallHandleError sets mErrorInfo, so this text belongs to the most recent failed
	    // command.
	    return (mErrorInfo != null ? (mErrorInfo.getErrString()) : "error");
	  }

	  public UserLock getUserLock() {
	    return mUserLock;
	  }

	  public DiskInfoList getDiskInfoList() {
	    return mDiskInfoList;
	  }

	  public DiskPartInfoList getDiskPartInfoList() {
	    return mDiskPartInfoList;
	  }

	  /**
	   * Replaces the listener given to the constructor. Passing null stops replies from being
	   * stored or forwarded.
	   */
	  public void setRecallHandle(WiFiCmdRecallHandle wifiiCmdRecallHandle) {
	    this.wifiCmdRecallHandle = wifiiCmdRecallHandle;
	  }

	  public AutoUpdate getAutoUpdate() {
	    return mAutoUpdate;
	  }

	  /**
	   * @param mAutoUpdate
	   *          the mAutoUpdate to set
	   */
	  public void setAutoUpdate(AutoUpdate mAutoUpdate) {
	    this.mAutoUpdate = mAutoUpdate;
	  }

	  /**
	   * Returns the placeholder text until a 194 reply has arrived.
	   */
	  public String getSN() {
	    return mSN;
	  }

	/**
	 * @return the mDlnaInfo
	 */
	public DlnaInfo getDlnaInfo() {
		return mDlnaInfo;
	}

	public StaInfo getmStaInfo(){
		return this.mStaInfo;
	}
	
	  /**
	 * @return the power_status
	 */
	public int getPower_status() {
		return power_status;
	}
	/*get wifi status info*/
	public WifiStatus getmWifiStatus() {
		return mWifiStatus;
	}
	public void setmWifiStatus(WifiStatus mWifiStatus) {
		this.mWifiStatus = mWifiStatus;
	}
	/**
	 * Null until a 410 reply has arrived with a listener set.
	 */
	public AclDirList getAdlist() {
		return adlist;
	}
	/**
	 * Declared at the end of the class but assigned in recallHandleSuccess on a 410 reply.
	 */
	private AclDirList adlist;
	
}
