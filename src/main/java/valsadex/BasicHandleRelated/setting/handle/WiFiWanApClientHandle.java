/*
 * Drives a device's Wi-Fi client mode from the app: listing visible access points, forgetting a
 * saved AP on the 2.4G or 5G side, sending the restart that applies a forget, and reading the
 * current link status. Each send refreshes the device IP and port from the user registry and
 * passes a request to the shared JNI communicator, with this object as the callback.
 * recallHandleSuccess switches on the task type ID and stores the reply data. It may record a name
 * in restartlist and then notifies the WiFiCmdRecallHandle listener with the same ID. The listener
 * reads the results back through the getters.
 */
package valsadex.BasicHandleRelated.setting.handle;

import android.util.Log;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetApList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLinkSSIDStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.RestartWifiDev;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetPwdClear;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetPwdClear5G;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class WiFiWanApClientHandle implements IRecallHandle {

	/**
	 * Active-list entry names. wifi_client_clear goes into restart requests and into restartlist,
	 * and wifi_client is recorded after a 2214 reply.
	 */
	private String wifi_client = "wifi_client";
	private String wifi_client_clear	= "wifi_client_clear";
	
	private WiFiCmdRecallHandle wifiCmdRecallHandle;
	private WifiApList mWifiApList;
	private RecErrorInfo mErrorInfo = null;
	/**
	 * Set by the clear calls and read when their reply arrives. With overlapping clears, the value
	 * checked is the one from the most recent call.
	 */
	private int apForgotPW = 0;
	private int cmdId = 0;
	/**
	 * Stays -1 until a 2237 reply arrives, then holds the status that reply reported.
	 */
	private int apClientStatus = -1;
	/**
	 * Accumulates active-list names from successful replies: after clears sent with forgotpw == 1,
	 * and after 2214.
	 */
	private List<String> restartlist;
	
	private String sendIp = RegistDeviceUserInfoInStance.getInstance()
			.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
	private int sendPort = RegistDeviceUserInfoInStance.getInstance()
			.getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

	public WiFiWanApClientHandle(WiFiCmdRecallHandle wifiCmdRecallHandle) {
		this.wifiCmdRecallHandle = wifiCmdRecallHandle;
		restartlist = new ArrayList<String>();
	}

	public void setRecallHandler(WiFiCmdRecallHandle wifiCmdRecallHandle) {
		this.wifiCmdRecallHandle = wifiCmdRecallHandle;
		getIpAndPort();
	}
	
	/**
	 * Called at the start of every send so each request targets whichever device is registered at
	 * that moment.
	 */
	private void getIpAndPort() {
		sendIp = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		sendPort = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	}

	/**
	 * 获取wifi ap列表
	 */
	public void sendGetWiFiClientCmd(int cmdId) {
		// Takes its command ID from the caller instead of the internal counter.
		getIpAndPort();
		GetApList gal = new GetApList(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2213, cmdId, gal);
	}
	
	/**
	 * 忘记Ap时向设备发送指令清除ap密码或者忘记设备的ssid
	 */
	public void sendWiFiClientClearCmd(String ssid,int forgotpw) {
		getIpAndPort();
		// Remembered so the 2215 reply knows whether to record wifi_client_clear in restartlist.
		apForgotPW = forgotpw;
		// The request is built from the SSID and device IP only, without the port.
		SetPwdClear setPwdClear = new SetPwdClear(ssid, sendIp);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2215, getCmdId(), setPwdClear);
	}
	
	/**
	 * 连接上5G的AP后，忘记该5G AP
	 */
	public void send5GWiFiClientClearCmd(String ssid,int forgotpw) {
		getIpAndPort();
		// Only 1 makes the 2254 reply add an entry to restartlist.
		apForgotPW = forgotpw;
		SetPwdClear5G setPwdClear = new SetPwdClear5G(ssid, sendIp);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2254, getCmdId(), setPwdClear);
	}
	
	
	/**
	 * 忘记ap(本地处理)成功后向设备发送一条使清除后的ap列表生效的激活命令
	 */
	public void sendActivityForgetAp() {
		getIpAndPort();
		RestartWifiDev restartWifiDev = new RestartWifiDev(sendIp, sendPort);
		// Sent as task 2231 with wifi_client_clear in the active list. The 5G variant below uses
		// the same task type with wifi_client_clear_5g.
		restartWifiDev.getListActive().add(wifi_client_clear);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2231, getCmdId(), restartWifiDev);
	}
	
	/**
	 * 5G客户端模式，忘记ap(本地处理)成功后向设备发送一条使清除后的ap列表生效的激活命令
	 */
	public void send5GActivityForgetAp() {
		getIpAndPort();
		RestartWifiDev restartWifiDev = new RestartWifiDev(sendIp, sendPort);
		restartWifiDev.getListActive().add("wifi_client_clear_5g");
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2231, getCmdId(), restartWifiDev);
	}
	
	/**
	 * 获取当前客户端wifi的连接状态
	 */
	public void sendGetApLinkStatusCmd() {
		getIpAndPort();
		GetLinkSSIDStatus getLinkSSIDStatus = new GetLinkSSIDStatus(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2237, getCmdId(), getLinkSSIDStatus);
	}

	public WifiApList getWifiApList() {
		return mWifiApList;
	}
	
	public void setWifiApList(WifiApList wifiApList) {
		this.mWifiApList = wifiApList;
	}

	public RecErrorInfo getErrorInfo() {
		return this.mErrorInfo;
	}


	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
				
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (wifiCmdRecallHandle != null) {
			// Each branch stores what it needs before calling successRecall, so the listener can
			// read getWifiApList or getApClientStatus right away. Replies with no listener set, or
			// with an unmatched type, are ignored.
			if (tasksend.getTaskSendInfo().getTaskTypeID() == 2213) {	// ap客户端获取ap列表响应
				this.mWifiApList = (WifiApList) taskreceive.getReceiveData();
				wifiCmdRecallHandle
						.successRecall(2213);
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2215) {	// ap客户端清除密码响应
				if (apForgotPW == 1) {
					// 记录需要激活的清除项
					restartlist.add(wifi_client_clear);
				}
				wifiCmdRecallHandle
						.successRecall(2215);
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2254) {	// 5G ap客户端清除密码响应
				if (apForgotPW == 1) {
					// 记录需要激活的清除项
					restartlist.add(wifi_client_clear);
				}
				wifiCmdRecallHandle
						.successRecall(2254);
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2236) {	// 不做处理
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2214) {	// ap客户端获取AP
				// A 2214 reply also replaces the AP list and queues wifi_client for a later
				// restart.
				this.mWifiApList = (WifiApList) taskreceive.getReceiveData();
				restartlist.add(wifi_client);	// 记录需要激活的项
				wifiCmdRecallHandle
						.successRecall(2214);
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2231) {	// 激活命令响应
				wifiCmdRecallHandle
						.successRecall(2231);
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2237) {	// 获取当前ap连接状态响应
				LinkSSIDStatus mLinkSSIDStatus = (LinkSSIDStatus) taskreceive.getReceiveData();
				// For example, if the reply reports status 1, getApClientStatus returns 1 from
				// here on instead of -1.
				apClientStatus = mLinkSSIDStatus.getStatus();
				Log.i("获取ap连接状态", "当前ap的连接状态为： "+apClientStatus);
				wifiCmdRecallHandle
						.successRecall(2237);
			}
		}
	}

	/**
	 * 获取当前发送的指令标记
	 */
	public int getCmdId() {
		// Returns the current value and then increments it, so IDs run 0, 1, 2 and so on. This is
		// public, unlike the 3G handler's.
		return this.cmdId++;
	}
	
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// Error and exception replies take the same path: store the error, then report the
		// request's task type ID.
		this.mErrorInfo = taskreceive.getErrorinfo();
		wifiCmdRecallHandle.errorRecall(tasksend.getTaskSendInfo()
				.getTaskTypeID());
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		this.mErrorInfo = taskreceive.getErrorinfo();
		wifiCmdRecallHandle.errorRecall(tasksend.getTaskSendInfo()
				.getTaskTypeID());
		
	}

	public int getApClientStatus() {
		return apClientStatus;
	}
}
