/*
 * Asks a device for its 3G/4G module settings, or changes them, and hands the outcome back to a
 * WiFiCmdRecallHandle. Each send call builds a request holding the registered device's IP and port
 * and gives it to the shared JNI communicator with this object as its callback. The communicator
 * then calls back with the request and its reply. Success keeps the reply as the current
 * WifiWan3G, and errors or exceptions keep the RecErrorInfo. Either way the listener gets the task
 * type ID and can then read the stored value through the getters.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWan3G;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiWan3G;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetWifiWan3G;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class WiFiWan3GClientHandle implements IRecallHandle {

	private WiFiCmdRecallHandle wifiCmdRecallHandle;

	private int cmdId = 0;

	private WifiWan3G mWifiWan3G = null;
	private RecErrorInfo mErrorInfo = null;

	/**
	 * Captured when the object is built; setRecallHandler reads the registered device again so
	 * later gets go to the device registered at that time.
	 */
	private String sendIp = RegistDeviceUserInfoInStance.getInstance()
			.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
	private int sendPort = RegistDeviceUserInfoInStance.getInstance()
			.getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

	public WiFiWan3GClientHandle(WiFiCmdRecallHandle wifiCmdRecallHandle) {
		this.wifiCmdRecallHandle = wifiCmdRecallHandle;
	}

	public void setRecallHandler(WiFiCmdRecallHandle wifiCmdRecallHandle) {
		this.wifiCmdRecallHandle = wifiCmdRecallHandle;
		sendIp = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		sendPort = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
	}

	/**
	 * 获取3g/4g模块信息
	 */
	public void sendGetWifi3G() {
		// Uses the cached sendIp/sendPort, so a device registered after construction is only used
		// once setRecallHandler has refreshed them.
		GetWifiWan3G getwifi3G = new GetWifiWan3G(sendIp, sendPort);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2233, getCmdId(), getwifi3G);
	}

	/**
	 * 设置3g/4g模块信息
	 */
	public void sendSetWifi3G(String apn, String pin, String number,
			String user, String password) {
		// Unlike the get request, this reads the device address straight from the registry, so it
		// always targets the currently registered device.
		SetWifiWan3G setWifi3G = new SetWifiWan3G(RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
				.getDeviceIP(), RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort(), apn,
				pin, number, user, password);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2234, getCmdId(), setWifi3G);
	}

	public WifiWan3G getWifiWan3G() {
		return this.mWifiWan3G;
	}

	private int getCmdId() {
		// Post-increment hands out 0, then 1, 2 and so on for this instance, and the int wraps to
		// a negative value after Integer.MAX_VALUE.
		return this.cmdId++;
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
			if (tasksend.getTaskSendInfo().getTaskTypeID() == 2233) {
				// Both the get reply (2233) and the set reply (2234) are cast to WifiWan3G and
				// replace the stored value before the listener is told. A success with any other
				// type ID, or with no listener, is ignored.
				this.mWifiWan3G = (WifiWan3G) taskreceive.getReceiveData();
				wifiCmdRecallHandle
						.successRecall(2233);
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2234) {
				this.mWifiWan3G = (WifiWan3G) taskreceive.getReceiveData();
				wifiCmdRecallHandle
						.successRecall(2234);
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// The error is saved before the listener is told, so getErrorInfo already returns it
		// inside errorRecall.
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

}
