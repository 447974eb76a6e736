/*
 * Sends a device's WiFi and WAN settings commands and caches the replies. Each send method reads
 * the registered device's IP and port, builds a request object and hands it to the shared JNI
 * communication instance under a numeric task type, with this object as the callback. Replies
 * arrive in recallHandleSuccess, which switches on that task type, caches the reply data in the
 * matching field and then notifies the WiFiCmdRecallHandle with the same number. Some successful
 * set commands also append a key to restartlist, which callers read through getRestartList. Errors
 * store their RecErrorInfo for getErrorInfo.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Get5gApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetInternetStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWan;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWanPPPOE;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Set5gCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetCurAp;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetInternetStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLinkSSIDInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiMode;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName:	WiFiWanInfoHandle
 * Function:	WiFi/WAN网络信息接口管理
*/
public class WiFiWanInfoHandle implements IRecallHandle{
	/**
	 * Receives every success and error notification; when null, replies are dropped without
	 * updating any cached field.
	 */
	private WiFiCmdRecallHandle wifiCmdRecallHandle=null;
	/**
	 * Last error reported by either error callback; it is kept until the next error overwrites it.
	 */
	private RecErrorInfo mErrorInfo=null;
	/**
	 * WiFi-AP+wired-Client 接口管理
	 */
	private WiFiWanApClientHandle mWiFiWanApClientHandle;
	private WiFiWan3GClientHandle  mWiFiWan3GClientHandle;

	private WifiMode mWifiMode;
	private WifiWanInfo mWifiWanInfo;
	private WifiWanInfo mWifiWanInfoPPPOE;
	private LinkSSIDInfo mLinkSsidInfo;
	/**
	 * Keys of settings changed by successful set commands. wifi_phymode and wifi_wan are appended
	 * on every 2202 or 2222 success, so they can repeat, while the 2241 branch adds wifi_client
	 * only when it is absent.
	 */
	private List<String> restartlist;
	private String wifi_phymode="wifi_phymode";
	private String wifi_wan="wifi_wan";
	private String wifi_client="wifi_client";
	/**
	 * Never reassigned in this class, so getCommandID yields 1 for every set command.
	 */
	private int cmdID=0;
	/**
	 * Set by sendSetApInfo and cleared by the 2214 or 2241 success branch.
	 */
	private boolean isSetLANIp=false;

	private InternetStatus mInternetStatus = null;

	/**
	 * Refreshed by getIpAndPort before each request, so a change of registered device takes effect
	 * on the next send.
	 */
	private String sendIp;
	private int sendPort;

	//初始化
	public WiFiWanInfoHandle(WiFiCmdRecallHandle wifiCmdRecallHandle){
		this.wifiCmdRecallHandle=wifiCmdRecallHandle;
		restartlist=new ArrayList<>();
		// The AP-client handler is created here so that setRecallHandle and
		// getmWiFiWanApClientHandle find it non-null.
		instanceWiFiApClientHandle(wifiCmdRecallHandle);
		mWiFiWan3GClientHandle=new WiFiWan3GClientHandle(wifiCmdRecallHandle);
	}

	private void getIpAndPort(){
		// Both values come from the registered device user info singleton, and that chain must be
		// filled before any send method runs.
		sendIp= RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		sendPort= RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	}
	
	/**
	 * instanceWiFiApClientHandle:实例化WiFi-AP+wired-Client 处理方法类 
	 * @param wifiiCmdRecallHandle
	 */
	public void instanceWiFiApClientHandle(WiFiCmdRecallHandle wifiiCmdRecallHandle) {
        // The guard keeps an existing handler, so a later call with another callback does not
        // replace it; use setRecallHandle to change the callback.
        if (null == mWiFiWanApClientHandle) {
            mWiFiWanApClientHandle = new WiFiWanApClientHandle(wifiiCmdRecallHandle);
        }
    }

	/**
	 * 指令回调(指令成功)
	 * @param tasksend
	 * @param taskreceive
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(null != wifiCmdRecallHandle){
			// Each branch casts the reply to the type its request returns and writes the cached
			// field before the callback, so the listener can already read the new value through
			// the getters.
			if(tasksend.getTaskSendInfo().getTaskTypeID()==2201){
				mWifiMode= (WifiMode) taskreceive.getReceiveData();
				wifiCmdRecallHandle.successRecall(2201);
			}
			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2202){
				mWifiMode= (WifiMode) taskreceive.getReceiveData();
				// Records the wireless-mode key in restartlist after the new mode is cached.
				restartlist.add(wifi_phymode);
				wifiCmdRecallHandle.successRecall(2202);
			}

			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2221){
				mWifiWanInfo= (WifiWanInfo) taskreceive.getReceiveData();
				wifiCmdRecallHandle.successRecall(2221);
			}
			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2222){
				mWifiWanInfo= (WifiWanInfo) taskreceive.getReceiveData();
				restartlist.add(wifi_wan);
				wifiCmdRecallHandle.successRecall(2222);
			}

			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2223){
				// Cached separately from mWifiWanInfo; sendSetWifiwanPoppoe and mode 2 of
				// sendSetWiFiwanCmd read it.
				mWifiWanInfoPPPOE= (WifiWanInfo) taskreceive.getReceiveData();
				wifiCmdRecallHandle.successRecall(2223);
			}
			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2235){
				setmLinkSsidInfo((LinkSSIDInfo) taskreceive.getReceiveData());
				wifiCmdRecallHandle.successRecall(2235);
			}
			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2236){
				wifiCmdRecallHandle.successRecall(2236);
			}

			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2214){
				// Appends wifi_client on each success here, then resets isSetLANIp so the flag
				// only applies to the request that set it.
				restartlist.add(wifi_client);
				if (!isExistWifiClient()){
					restartlist.add(wifi_client);
				}
				if (isSetLANIp){
					isSetLANIp=false;
					if (!isExistWifiClient()){
						restartlist.add(wifi_client);
					}
				}
				wifiCmdRecallHandle.successRecall(2214);
			}
			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2242) {
				// Both the set (2242) and get (2243) replies refresh the cached status.
				mInternetStatus =(InternetStatus) taskreceive.getReceiveData();
				wifiCmdRecallHandle.successRecall(2242);
			}
			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2243) {
				mInternetStatus =(InternetStatus) taskreceive.getReceiveData();
				wifiCmdRecallHandle.successRecall(2243);
			}

			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2240){
				// The 5G AP list is stored in the AP-client handler rather than here, so it must
				// be read through getmWiFiWanApClientHandle.
				mWiFiWanApClientHandle.setWifiApList((WifiApList)taskreceive.getReceiveData());
				wifiCmdRecallHandle.successRecall(2240);
			}
			else if(tasksend.getTaskSendInfo().getTaskTypeID()==2241){
				mWiFiWanApClientHandle.setWifiApList((WifiApList)taskreceive.getReceiveData());
				// Adds wifi_client only when it is absent, so repeated 5G AP changes leave a
				// single entry.
				if (!isExistWifiClient()){
					restartlist.add(wifi_client);
				}
				if (isSetLANIp){
					isSetLANIp=false;
					if (!isExistWifiClient()){
						restartlist.add(wifi_client);
					}
				}
				wifiCmdRecallHandle.successRecall(2241);
			}
		}
	}

	/**
	 * 指令回调(其它错误)
	 * @param tasksend
	 * @param taskreceive
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(null != wifiCmdRecallHandle){
			// Error and exception replies are handled alike: the error info is saved before
			// errorRecall so the listener can fetch its text via getErrorInfo.
			mErrorInfo=taskreceive.getErrorinfo();
			wifiCmdRecallHandle.errorRecall(tasksend.getTaskSendInfo().getTaskTypeID());
		}
	}

	/**
	 * 指令回调(异常错误)
	 * @param tasksend
	 * @param taskreceive
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		if(null != wifiCmdRecallHandle){
			mErrorInfo=taskreceive.getErrorinfo();
			wifiCmdRecallHandle.errorRecall(tasksend.getTaskSendInfo().getTaskTypeID());
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}
	/**
	 * 设置回调
	 * @param wifiiCmdRecallHandle
	 */
	public void setRecallHandle(WiFiCmdRecallHandle wifiiCmdRecallHandle){
		this.wifiCmdRecallHandle=wifiiCmdRecallHandle;
		// The sub-handlers get the same callback, so all three report to one listener.
		mWiFiWanApClientHandle.setRecallHandler(wifiiCmdRecallHandle);
		mWiFiWan3GClientHandle.setRecallHandler(wifiiCmdRecallHandle);
		
	}

	/**
	 * 获取wifi-无线模式配置信息
	 * @param cmdId
	 */
	public void sendGetWiFiPhymodeCmd(int cmdId){
		getIpAndPort();
		GetWifiMode gwm=new GetWifiMode(sendIp,sendPort);
		// Get commands use the caller's cmdId, while set commands use getCommandID.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2201, cmdId, gwm);
	}

	/**
	 * 配置wifi-无线模式配置信息
	 * @param mode
	 */
	public void sendSetWiFiPhymodeCmd(int mode){
		getIpAndPort();

		SetWifiMode swm=new SetWifiMode(mode,sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2202, getCommandID(), swm);
	}

	/**
	 * 获取wan详细信息
	 * @param cmdId
	 */
	public void sendGetWiFiwanCmd(int cmdId){
		getIpAndPort();
		//获取wan口信息:
		GetWifiWan getwifiwan=new GetWifiWan(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2221,cmdId, getwifiwan);
	}

	/**
	 * 用已获取的PPPOE信息设置wan口信息
	 */
	public void sendSetWifiwanPoppoe(){
		// Precondition: mWifiWanInfoPPPOE is only filled by a successful 2223 reply, so
		// sendGetWiFiWanPppoeCmd must complete first, or this dereferences null.
		sendSetWiFiwanCmd(mWifiWanInfoPPPOE.getWanIP(),mWifiWanInfoPPPOE.getMode());
	}

	/**
	 * 配置wan口信息
	 * @param wanIP
	 * @param mode
	 */
	public void sendSetWiFiwanCmd(WifiWanIP wanIP,int mode){
		WifiWanInfo wifiWanInfo=new WifiWanInfo();
		wifiWanInfo.setMode(mode);
		wifiWanInfo.setWanIP(wanIP);
		// Mode 2 copies the PPPOE settings from the cached PPPOE reply, with the same precondition
		// as sendSetWifiwanPoppoe; other modes send only the mode and IP settings.
		if (mode==2){
			wifiWanInfo.setWanPPPOE(mWifiWanInfoPPPOE.getWanPPPOE());
		}
		getIpAndPort();

		SetWifiWan setWifiWan=new SetWifiWan(wifiWanInfo,sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2222, getCommandID(), setWifiWan);
	}

	/**
	 * 获取wan口PPPOE信息
	 * @param cmdId
	 */
	public void sendGetWiFiWanPppoeCmd(int cmdId){
		getIpAndPort();
		GetWifiWanPPPOE getPppoe=new GetWifiWanPPPOE(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2223, cmdId, getPppoe);
	}

	/**
	 * 配置wifi-AP 的Client信息
	 * @param wifiinfo
	 * @param wanIP
	 * @param mode
	 * @param active
	 * @param isSetLANIp
	 */
	public void sendSetApInfo(WifiInfo wifiinfo,WifiWanIP wanIP,int mode,int active,boolean isSetLANIp){
		// Remembered until the 2214 success branch clears it; a failed request leaves it set.
		this.isSetLANIp=isSetLANIp;
		ApInfo ai=new ApInfo();
		ai.setDhcpStatus(mode);
		ai.setWifiInfo(wifiinfo);
		ai.setWanIP(wanIP);
		getIpAndPort();

		SetCurAp setCurAp=new SetCurAp(ai,sendIp,sendPort);
		// active is passed through as given, whereas sendSetApInfo5G always uses 1.
		setCurAp.setActive(active);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2214, getCommandID(), setCurAp);
	}

	/**
	 * 获取Apcilent ssid
	 */
	public void sendGetLinkSsid(){
		getIpAndPort();
		GetLinkSSIDInfo getLinkSsidInfo=new GetLinkSSIDInfo(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2235, getCommandID(), getLinkSsidInfo);
	}

	/**
	 * SSID, password and both type codes are sent as given, without the UTF-8 conversion used on
	 * the 5G path.
	 */
	public void sendSetLinkSsid(String ssid,String pwd,int SecurityType,int EncrypType){
		getIpAndPort();

		SetLinkSSIDInfo setLinkSsidInfo=new SetLinkSSIDInfo(sendIp,sendPort);
		setLinkSsidInfo.setSSID(ssid);
		setLinkSsidInfo.setPasswd(pwd);
		setLinkSsidInfo.setSecurity(SecurityType);
		setLinkSsidInfo.setEncryptype(EncrypType);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2236, getCommandID(), setLinkSsidInfo);
	}

	public void sendSetInternetStatus(int status){
		getIpAndPort();
		SetInternetStatus setInternetStatus=new SetInternetStatus(sendIp,sendPort);
		setInternetStatus.setInternetEnable(status);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2242, getCommandID(), setInternetStatus);
	}

	public void sendGetInternetStatus(){
		getIpAndPort();
		GetInternetStatus getInternetStatus=new GetInternetStatus(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2243, getCommandID(), getInternetStatus);
	}

	public void sendGetApList5G(){
		getIpAndPort();
		Get5gApList gal=new Get5gApList(sendIp,sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2240, getCommandID(), gal);
	}

	public void sendSetApInfo5G(WifiInfo wifiInfo){
		// Mutates the caller's WifiInfo: MAC, SSID and password are replaced by the
		// UtilTools.getUTF8Info2 output before sending, so passing the same object twice converts
		// it twice.
		String macAddress = wifiInfo.getMac();
		String encodeMacAddress= UtilTools.getUTF8Info2(macAddress);//中文转换
		wifiInfo.setMac(encodeMacAddress);

		String ssid=wifiInfo.getSSID();
		String encodeSsid= UtilTools.getUTF8Info2(ssid);//中文转换
		wifiInfo.setSSID(encodeSsid);

		String password=wifiInfo.getPasswd();
		String encodePwd= UtilTools.getUTF8Info2(password);//中文转换
		wifiInfo.setPasswd(encodePwd);

		// Uses a fixed DHCP status of 1 and an empty WifiWanIP, unlike sendSetApInfo, which takes
		// both from the caller.
		ApInfo ai=new ApInfo();
		ai.setDhcpStatus(1);
		ai.setWifiInfo(wifiInfo);
		ai.setWanIP(new WifiWanIP());
		getIpAndPort();

		Set5gCurAp setCurAp=new Set5gCurAp(ai,sendIp,sendPort);
		setCurAp.setActive(1);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2241, getCommandID(), setCurAp);
	}

	/**
	 * Linear scan of restartlist for the wifi_client key; for example, ["wifi_wan","wifi_client"]
	 * returns true on the second item.
	 */
	private boolean isExistWifiClient(){
		if  (restartlist.size()>0){
			for (int i = 0; i < restartlist.size(); i++) {
				if (restartlist.get(i).toString().equals(wifi_client)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * getErrorInfo:获取错误信息
	 * @return
	 */
	public String getErrorInfo(){
		// Returns the literal "error" when no error has arrived yet.
		return (mErrorInfo!=null)?mErrorInfo.getErrString():"error";
	}

	public List<String> getRestartList() {
		// Returns the live list, so a caller that clears it also resets what later successes
		// accumulate.
		return restartlist;
	}

	/**
	 * 返回wifi无线模式wifiMode
	 * @return
	 */
	public WifiMode getmWifiMode() {
		return mWifiMode;
	}
	/**
	 * 返回Wan口详细信息
	 * @return
	 */
	public WifiWanInfo getWifiWanInfo() {
		return mWifiWanInfo;
	}

	/**
	 * Null until a 2223 reply succeeds.
	 */
	public WifiWanInfo getWifiWanInfoPPPOE() {
		return mWifiWanInfoPPPOE;
	}

	private int getCommandID(){
		// Adds 1 without storing it back, so successive calls return the same value.
		return cmdID+1;
	}

	/**
	 * getmWiFiWanApClientHandle:获取WiFi-AP+wired-Client 处理方法类
	 * @return
	 */
	public WiFiWanApClientHandle getmWiFiWanApClientHandle() {
		return mWiFiWanApClientHandle;
	}
	/**
	 * getWiFiWan3GClientHandle:获取WiFi-3G+wired-Client 处理方法类
	 * @return
	 */
	public WiFiWan3GClientHandle getWiFiWan3GClientHandle(){
		return mWiFiWan3GClientHandle;
	}

	public LinkSSIDInfo getmLinkSsidInfo() {
		return mLinkSsidInfo;
	}

	public void setmLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
		this.mLinkSsidInfo = mLinkSsidInfo;
	}

	public InternetStatus getmInternetStatus() {
		return mInternetStatus;
	}
}
