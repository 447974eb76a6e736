/*
 * Sends Wi-Fi settings commands to a device through the JNI communication instance and handles the
 * replies. These cover the LAN IP, 2.4G and 5G access point info, channel region, channel list and
 * a restart of changed parts. Each public send…Cmd method takes the next command ID and calls a
 * builder. The builder rereads the device IP and port, builds the request struct and sends it with
 * a numeric task type. recallHandleSuccess uses that task type to pick which field stores the
 * reply data. For set replies it also appends names to restartList, and sendSetWiFiActiveCmd later
 * sends that list in a restart command. Replies are ignored until a WiFiCmdRecallHandle is
 * registered.
 */
package com.SelvoTro.settingasus.settings.handler;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Get5gWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.RestartWifiDev;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Set5gWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Setting_WifiSettings_Handle implements IRecallHandle{

	//wifi 相关
	private static Setting_WifiSettings_Handle asusWifiSharingSetHandle=null;
	/**
	 * Serializes only the creation of the shared instance.
	 */
	private static Lock reentantLock=new ReentrantLock();

	/**
	 * Starts at 0; getCmdId hands out 0, 1, 2 and so on.
	 */
	private int cmdId=0;

	private WiFiCmdRecallHandle wifiCmdRecallHandle;
	private RecErrorInfo mErrorInfo = null;
	private WifiLanIP mWifiLanIP;
	/**
	 * Shared by 2.4G replies (2203, 2204) and 5G replies (2245, 2244), so it holds whichever band
	 * answered last.
	 */
	private WifiInfo mWifiInfo;
	/**
	 * Both bands reply with task type 2208 or 2209, so a 5G region reply replaces a 2.4G one, and
	 * the reverse.
	 */
	private ChannelRegionInfo mChannelRegionInfo;
	private ChannelRegionList mChannelListInfo;

	// 重启设备名称
	private List<String> restartList = new ArrayList<>();


	//ip 与端口信息
	private String sendIp="";
	private int sendPort=0;

	private  Setting_WifiSettings_Handle(){
	}

	/**
	 * Called at the start of every builder, so each send uses the registration current at that
	 * moment rather than at construction.
	 */
	private void getIpAndPortInfo(){

		//初始化ip信息
		this.sendIp=RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
				getDeviceInfoBean().getDeviceIP();
		this.sendPort=RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
				getDeviceInfoBean().getPort();
	}
	public static Setting_WifiSettings_Handle getInstance(){
		// Same double check as the lock-guarded creation below: the second null test inside the
		// lock prevents a second instance.
		if(asusWifiSharingSetHandle==null){
			try{
				reentantLock.lock();
				if(asusWifiSharingSetHandle==null){
					asusWifiSharingSetHandle=new Setting_WifiSettings_Handle();
				}

			}finally{
				reentantLock.unlock();
			}
		}

		return asusWifiSharingSetHandle;
	}
	/**
	 * While this is null, both recall methods skip storing data and skip notifying.
	 */
	public void setCmdRecallHandler(WiFiCmdRecallHandle wifiCmdRecallHandle){
		this.wifiCmdRecallHandle=wifiCmdRecallHandle;
	}

	public void sendGetWiFiLanIpCmd()
	{
		int cmdID = this.getCmdId();
		sendGetLanIP(this, cmdID);
	}

	public void sendSetWiFiLanIpCmd(WifiLanIP mWiFiLanIp)
	{
		int cmdID = this.getCmdId();
		sendSetLanIP(mWiFiLanIp, this, cmdID);
	}

	public void sendGetWifiApCmd()
	{
		int cmdID = this.getCmdId();
		sendGetWifiInfo(this, cmdID);
	}
    public void sendSetWifiApCmd(WifiInfo wifiInfo){
    	int cmdID = this.getCmdId();
    	sendSetWifiInfo(wifiInfo, this, cmdID);
    }

	/**
	 * Passing -1 keeps whatever hide-SSID value SetWifiInfo built from mWifiInfo. Any other value
	 * replaces it.
	 */
	public void sendSetWifiApCmd(WifiInfo mWifiInfo,int isHideSsidStatus)
	{

		int cmdID = this.getCmdId();
		sendSetWifiInfo(mWifiInfo, this, cmdID,isHideSsidStatus);
	}

	public void sendGetWifiChannelRegionCmd()
	{

		sendGetChannelRegionInfo(this, this.getCmdId());
	}

	public void sendSetWifiChannelRegionCmd(String mCountry)
	{

		sendSetChannelRegion(mCountry, this, this.getCmdId());
	}

	public void sendGet5GWifiChannelRegionCmd()
	{
		sendGet5GChannelRegionInfo(this,this.getCmdId());
	}

	public void sendSet5GWifiChannelRegionCmd(String mCountry)
	{
		sendSet5GChannelRegion(mCountry, this, this.getCmdId());
	}

	public void sendGetWifiChannelListCmd()
	{

		sendGetRegionList(this,this.getCmdId());
	}

	public void sendGet5GWifiChannelListCmd()
	{
		sendGet5GRegionList(this,this.getCmdId());
	}
	/**
	 * Sends restartList as it stands. If no set reply has succeeded, the list is empty.
	 */
	public void sendSetWiFiActiveCmd()
	{
		sendRestartWifiDev(this.getCmdId(), this, this.restartList);
	}

	//5g wifi
    public void sendGet5GWifiInfoCmd(){
    	
    	sendGet_5G_WifiInfo(this, this.getCmdId());
    }
    public void sendSet5GWifiInfoCmd(WifiInfo wifiInfo){
    	
    	sendSet_5G_WifiInfo(wifiInfo, this, this.getCmdId());
    }

	/**
	 * The obj argument is the recall target given to sendTaskSendcommand. The public wrappers
	 * always pass this, so replies land in this handler.
	 */
	private void sendGetLanIP(Object obj,int cmdId)
	{

		this.getIpAndPortInfo();
		GetLanIP mGetLanIP=new GetLanIP(this.sendIp, this.sendPort);
		// 2205 is the task type that recallHandleSuccess maps back to a LAN IP read.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2205, cmdId, mGetLanIP);
	}

	private void sendSetLanIP(WifiLanIP mWifiLanIP,Object obj,int cmdId)
	{
		this.getIpAndPortInfo();
		SetLanIP mSetLanIP=new SetLanIP(mWifiLanIP, this.sendIp,this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2206, cmdId, mSetLanIP);
	}

	private void sendGetWifiInfo(Object obj,int cmdId)
	{
		this.getIpAndPortInfo();
		GetWifiInfo gwi=new GetWifiInfo(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2203, cmdId, gwi);
	}

	private void sendSetWifiInfo(WifiInfo wifi,Object obj,int cmdId){

		this.getIpAndPortInfo();
		SetWifiInfo swi=new SetWifiInfo(wifi, this.sendIp, this.sendPort);
		// Same task type 2204 as the hide-SSID overload, so both replies are handled alike.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2204, cmdId, swi);
	}
	private void sendSetWifiInfo(WifiInfo wifi,Object obj,int cmdId,int isHideSsidStatus){

		this.getIpAndPortInfo();
		SetWifiInfo swi=new SetWifiInfo(wifi, this.sendIp, this.sendPort);
		// -1 leaves the hidden-SSID setting unchanged
		if(isHideSsidStatus!=-1){
		swi.setIsHideSSID(isHideSsidStatus);	
		}
		
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2204, cmdId, swi);
	}

	private void sendGetChannelRegionInfo(Object obj,int cmdId)
	{

		this.getIpAndPortInfo();
		// last argument selects the band: 0 = 2.4G, 1 = 5G
		GetChannelRegion getChannelRegion=new GetChannelRegion(this.sendIp, this.sendPort,0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2208, cmdId, getChannelRegion);
	}

	private void sendSetChannelRegion(String mCountry, Object obj,int cmdId)
	{

		this.getIpAndPortInfo();
		SetChannelRegion mSetChannelRegion=new SetChannelRegion(mCountry,this.sendIp,this.sendPort,0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2209, cmdId, mSetChannelRegion);
	}

	private void sendGet5GChannelRegionInfo(Object obj,int cmdId)
	{
		this.getIpAndPortInfo();
		GetChannelRegion getChannelRegion=new GetChannelRegion(this.sendIp,this.sendPort,1);
		// Uses the same task type 2208 as the 2.4G request; only the band argument differs.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2208, cmdId, getChannelRegion);
	}

	private void sendSet5GChannelRegion(String mCountry, Object obj,int cmdId)
	{	
		this.getIpAndPortInfo();
		SetChannelRegion mSetChannelRegion=new SetChannelRegion(mCountry,this.sendIp,this.sendPort,1);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2209, cmdId, mSetChannelRegion);
	}

	/**
	 * Public and takes any obj. If a caller passes another object, the reply goes there and
	 * mChannelListInfo is not updated.
	 */
	public void sendGetRegionList(Object obj,int cmdId)
	{

		this.getIpAndPortInfo();
		GetChannelList getChannelList=new GetChannelList(this.sendIp, this.sendPort, 0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2207, cmdId, getChannelList);
	}

	public void sendGet5GRegionList(Object obj,int cmdId)
	{

		this.getIpAndPortInfo();
		GetChannelList getChannelList=new GetChannelList(this.sendIp, this.sendPort, 1);
		// 2.4G and 5G lists share task type 2207 and both land in mChannelListInfo.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2207, cmdId, getChannelList);
	}

	public void sendRestartWifiDev(int cmdID,Object obj,List<String> mRestartDevice)
	{

		this.getIpAndPortInfo();
		RestartWifiDev mRestartWifiDev=new RestartWifiDev(this.sendIp, this.sendPort);
		mRestartWifiDev.setListActive(mRestartDevice);
		// Task type 2231 produces no stored data on success.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2231, cmdID, mRestartWifiDev);
	}

	//5g wifi info
	public void sendGet_5G_WifiInfo(Object obj,int cmdId){

		this.getIpAndPortInfo();
		Get5gWifiInfo get5Gwifi=new Get5gWifiInfo(this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2245, cmdId, get5Gwifi);
	}

	public void sendSet_5G_WifiInfo(WifiInfo wifi,Object obj,int cmdId){
		this.getIpAndPortInfo();
		// Takes the mode from the given WifiInfo and fixes the third argument at 0. A null wifi
		// throws here before anything is sent.
		int setWiFiMode=wifi.getMode();
		Set5gWifiInfo set5Gwifi=new Set5gWifiInfo(wifi, setWiFiMode, 0,this.sendIp, this.sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2244, cmdId, set5Gwifi);
	}

	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
	{
		if(this.wifiCmdRecallHandle!=null){
			int successTypeID=tasksend.getTaskSendInfo().getTaskTypeID();
			switch (successTypeID) {

			case 2205:
				setmWifiLanIP((WifiLanIP)taskreceive.getReceiveData());
				break;

			// A successful LAN IP change queues both the LAN IP and the 2.4G AP for restart.
			case 2206:
				setmWifiLanIP((WifiLanIP)taskreceive.getReceiveData());
				this.restartList.add(WIFI_LAN_IP);
				this.restartList.add(WIFI_AP);
				break;
				
			case 2203:
				setmWifiInfo((WifiInfo)taskreceive.getReceiveData());
				break;

			case 2204:
				setmWifiInfo((WifiInfo)taskreceive.getReceiveData());
				// Queues the 2.4G AP name after each successful set through either
				// sendSetWifiApCmd overload.
				this.restartList.add(WIFI_AP);
				break;

			case 2208:
				setmChannelRegionInfo((ChannelRegionInfo) taskreceive.getReceiveData());
				break;

			case 2209:
				setmChannelRegionInfo((ChannelRegionInfo) taskreceive.getReceiveData());
				break;
				
			case 2207:
				setmChannelListInfo((ChannelRegionList)taskreceive.getReceiveData());
				break;
				
			// A restart reply stores nothing and leaves restartList as it is.
			case 2231:	
				break;
				
			case 2245:
				setmWifiInfo((WifiInfo)taskreceive.getReceiveData());
				break;
				
			case 2244:
				setmWifiInfo((WifiInfo)taskreceive.getReceiveData());
		        // A successful 5G set queues the 5G AP name, while still storing the reply into
		        // the shared mWifiInfo.
		        this.restartList.add(WIFI_AP_5G);
				break;
				
			default:
				break;
			}
			// Called for every task type once the matching field is updated, so the callback can
			// read fresh data.
			this.wifiCmdRecallHandle.successRecall(successTypeID);
		}
	}
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		if(this.wifiCmdRecallHandle!=null){
			int errorTypeID=tasksend.getTaskSendInfo().getTaskTypeID();
			// Saved before errorRecall, so getErrorInfo in the callback returns this reply's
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

	private int getCmdId(){
		return cmdId++;
	}

	public String getErrorInfo()
	{
		// Returns the literal "error" when no error reply has been stored.
		return (mErrorInfo != null) ? mErrorInfo.getErrString() : "error";
	}

	/**
	 * Precondition: a Wi-Fi info reply must have arrived first, or mWifiInfo is null and this
	 * throws NullPointerException. It changes only the cached object; nothing is sent.
	 */
	public void setWiFiInfoChannel(int channel)
	{
		this.mWifiInfo.setChannel(channel);
	}

	public WifiLanIP getmWifiLanIP() {
		return mWifiLanIP;
	}

	public void setmWifiLanIP(WifiLanIP mWifiLanIP) {
		this.mWifiLanIP = mWifiLanIP;
	}

	public WifiInfo getmWifiInfo() {
		return mWifiInfo;
	}

	public void setmWifiInfo(WifiInfo mWifiInfo) {
		this.mWifiInfo = mWifiInfo;
	}

	public ChannelRegionInfo getmChannelRegionInfo() {
		return mChannelRegionInfo;
	}

	public void setmChannelRegionInfo(ChannelRegionInfo mChannelRegionInfo) {
		this.mChannelRegionInfo = mChannelRegionInfo;
	}

	public ChannelRegionList getmChannelListInfo() {
		return mChannelListInfo;
	}

	public void setmChannelListInfo(ChannelRegionList mChannelListInfo) {
		this.mChannelListInfo = mChannelListInfo;
	}
	/**
	 * Returns the live list field, so changes made by callers affect the next
	 * sendSetWiFiActiveCmd.
	 */
	public List<String> getRestartList()
	{
		return restartList;
	}

	/**
	 * Instance fields, initialised when the handler is constructed, so they are set before any
	 * recall can read them despite being declared last.
	 */
	private final String WIFI_LAN_IP = "wifi_lan_ip";
    private final  String WIFI_AP = "wifi_ap";
    private final  String WIFI_AP_5G = "wifi_ap_5g";
}
