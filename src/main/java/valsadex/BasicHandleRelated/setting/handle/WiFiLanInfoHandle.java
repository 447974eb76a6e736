/*
 * Reads and writes the device's LAN IP and DHCP server settings through the shared JNI
 * communication instance, and caches the latest replies. The device IP and port are captured in
 * the constructor and again in setRecallHandle, not per request, so every request goes to the
 * stored address. The public sendXxxCmd wrappers pass this handle and a command ID to the sendXxx
 * methods. Those build the request struct and submit it under type 2205, 2206, 2211 or 2212.
 * recallHandleSuccess switches on the same type ID to store the returned data and notify the
 * WiFiCmdRecallHandle listener, and failures store the error info and report the ID.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiDhcpInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetDhcpInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLanIP;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetDhcpInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetLanIP;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class WiFiLanInfoHandle implements IRecallHandle {

    /**
     * Restart-list entry added together with "wifi_ap" after a successful LAN IP write.
     */
    private final String wifi_lan_ip = "wifi_lan_ip";
    private WifiLanIP mWifiLanIP;
    private WifiDhcpInfo mWifiDhcpInfo;
    /**
     * Services to restart, appended on successful LAN IP writes. Nothing here clears it.
     */
    private List<String> restartList = new ArrayList<>();
    private RecErrorInfo mErrorInfo = null;
    private int cmdID = 0;
    /**
     * Set only at construction and in setRecallHandle. A device registered later is not targeted
     * until setRecallHandle is called again.
     */
    private String sendIp;
    private int sendPort;

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle;

    /**
     * The registered-device record must be reachable at construction; a null anywhere in the chain
     * throws NullPointerException.
     */
    public WiFiLanInfoHandle(WiFiCmdRecallHandle wifiiCmdRecallHandle) {
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getPort();
        mWiFiCmdRecallHandle = wifiiCmdRecallHandle;
    }

    /**
     * Replaces the listener and re-reads the device address, so this is the way to retarget the
     * handle after a device change.
     */
    public void setRecallHandle(WiFiCmdRecallHandle wifiiCmdRecallHandle) {
        mWiFiCmdRecallHandle = wifiiCmdRecallHandle;
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getPort();
    }

    public void sendGetWiFiLanIpCmd() {
        int cmdID = getCommandID();
        sendGetLanIP(this, cmdID);
    }

    /**
     * On success the returned WifiLanIP is cached, and both the LAN IP and the AP are listed for
     * restart.
     */
    public void sendSetWiFiLanIpCmd(WifiLanIP wifiLanIP) {
        int cmdID = getCommandID();
        sendSetLanIP(wifiLanIP, this, cmdID);
    }

    public void sendGetWiFiDhcpdCmd() {
        int cmdID = getCommandID();
        sendGetDhcpd(this, cmdID);
    }

    /**
     * On success the returned DHCP info replaces mWifiDhcpInfo, just as a get (type 2211) does.
     */
    public void sendSetWiFiDhcpdCmd(WifiDhcpInfo infoDhcpInfo) {
        int cmdID = getCommandID();
        sendSetDhcpd(infoDhcpInfo, this, cmdID);
    }

    public void sendGetSTAInfoCmd(){
    }


    /**
     * Uses the stored address as is, without refreshing it.
     */
    public void sendGetLanIP(Object obj, int sucCommandID) {
        GetLanIP getLanIP=new GetLanIP(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().
                sendTaskSendcommand(obj,
                        2205,
                        sucCommandID,getLanIP);
    }

    public void sendSetLanIP(WifiLanIP wifiLanIP, Object obj, int sucCommandID) {
        SetLanIP setLanIP=new SetLanIP(wifiLanIP,sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().
                sendTaskSendcommand(obj,
                        2206,
                        sucCommandID,setLanIP);
    }

    public void sendGetDhcpd(Object obj, int sucCommandID) {
        GetDhcpInfo getDhcpInfo=new GetDhcpInfo(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().
                sendTaskSendcommand(obj,
                        2211,
                        sucCommandID,getDhcpInfo);
    }

    public void sendSetDhcpd(WifiDhcpInfo infoDhcpInfo, Object obj, int sucCommandID) {

        SetDhcpInfo setDhcpInfo=new SetDhcpInfo(infoDhcpInfo,sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().
                sendTaskSendcommand(obj,
                        2212,
                        sucCommandID,setDhcpInfo);
    }

    private int getCommandID() {
        return cmdID + 1;
    }

    /**
     * Falls back to "error" when no failure has been recorded.
     */
    public String getErrorInfo() {
        return mErrorInfo != null ? mErrorInfo.getErrString() : "error";
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // With no listener the result and its data are dropped, and a type ID not listed below is
        // ignored.
        if (mWiFiCmdRecallHandle != null) {
            // task type IDs are the ones passed by the send methods above
            int successTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
            switch (successTypeID) {

                case 2205:
                    int sucCommandSendID = 2205;
                    setmWifiLanIP((WifiLanIP) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(sucCommandSendID);
                    break;
                case 2206:
                    int sucCmdID = 2206;
                    setmWifiLanIP((WifiLanIP) taskreceive.getReceiveData());
                    // Each successful LAN IP write appends two entries, LAN first and then AP, so
                    // repeated writes add duplicates.
                    restartList.add(wifi_lan_ip);
                    restartList.add("wifi_ap");
                    mWiFiCmdRecallHandle.successRecall(sucCmdID);
                    break;
                case 2211:
                    int sucGetLanIPID = 2211;
                    setmWifiDhcpInfo((WifiDhcpInfo) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(sucGetLanIPID);
                    break;
                case 2212:
                    int sucSetLanIPID = 2212;
                    setmWifiDhcpInfo((WifiDhcpInfo) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(sucSetLanIPID);
                    break;
            }
        }
    }

    /**
     * Stores the error for getErrorInfo, then reports the failing type ID. Exceptions are handled
     * the same way below.
     */
    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        mErrorInfo = taskreceive.getErrorinfo();
        mWiFiCmdRecallHandle.errorRecall(tasksend.getTaskSendInfo().getTaskTypeID());
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        mErrorInfo = taskreceive.getErrorinfo();
        mWiFiCmdRecallHandle.errorRecall(tasksend.getTaskSendInfo().getTaskTypeID());
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

    }


    /**
     * Returns the live list, so callers see later additions and their own changes affect this
     * handle.
     */
    public List<String> getRestartList() {
        return restartList;
    }

    public WifiLanIP getmWifiLanIP() {
        return mWifiLanIP;
    }

    public void setmWifiLanIP(WifiLanIP mWifiLanIP) {
        this.mWifiLanIP = mWifiLanIP;
    }

    public WifiDhcpInfo getmWifiDhcpInfo() {
        return mWifiDhcpInfo;
    }

    public void setmWifiDhcpInfo(WifiDhcpInfo mWifiDhcpInfo) {
        this.mWifiDhcpInfo = mWifiDhcpInfo;
    }
}
