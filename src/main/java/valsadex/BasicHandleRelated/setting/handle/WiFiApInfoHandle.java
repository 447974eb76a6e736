/*
 * Sends Wi-Fi access point, channel region, DLNA, Samba and device-restart requests to the
 * registered device through the shared JNI communication instance, and keeps the latest replies
 * for later reading. Each public sendXxxCmd wrapper draws a new command ID and calls the matching
 * sendXxx method with this handle. That method reloads the device IP and port from the
 * registered-user record, builds the request struct and submits it under a fixed task type ID.
 * When a task finishes, recallHandleSuccess switches on that same type ID, caches any returned
 * data in a field and reports the ID to the WiFiCmdRecallHandle listener. Errors and exceptions
 * store the error info and report the ID through errorRecall. The cached-data getters return null
 * until the matching request has succeeded or the setter has been called.
 */
package valsadex.BasicHandleRelated.setting.handle;

import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.SambaInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.GetDlnaInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.GetSmbInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.SetDlnaInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.SetSmbInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetDevSetting;
import com.wd.jnibean.sendstruct.sendwifinetstruct.Get5gWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelList;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetChannelRegion;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetWifiInfo;
import com.wd.jnibean.sendstruct.sendwifinetstruct.SetChannelRegion;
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

public class WiFiApInfoHandle implements IRecallHandle {

    private WifiInfo mWifiInfo;
    private ChannelRegionList mChannelListInfo;
    private ChannelRegionInfo mChannelRegionInfo;
    /**
     * Target address of the device. getIpAndPortInfo overwrites it before every request, so it
     * always holds the address used by the last send or by setRecallHandle.
     */
    private String sendIp;
    private int sendPort;
    /**
     * Names of services to restart, appended on successful writes ("wifi_ap" after type 2204).
     * Nothing here clears it, so repeated successful sets add duplicate entries.
     */
    private List<String> restartList = new ArrayList<>();
    /**
     * Error info of the most recent failed or excepted task. Each failure overwrites it and a
     * later success leaves it as is, so getErrorInfo can still return an older failure's message.
     */
    private RecErrorInfo mErrorInfo = null;
    /**
     * Counter behind getCommandID; the first command gets 0, the next 1, and so on.
     */
    private int cmdID = 0;

    private SambaInfo mSambaInfo;
    private DlnaInfo mDlnaInfo;

    /**
     * Reads the address of the currently registered device on every call, so a device registered
     * after construction is used by the next send. A null anywhere in the call chain throws
     * NullPointerException.
     */
    private void getIpAndPortInfo() {
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle;

    /**
     * Does not read the device address; each send method fetches it when it runs.
     */
    public WiFiApInfoHandle(WiFiCmdRecallHandle wifiiCmdRecallHandle) {
        mWiFiCmdRecallHandle = wifiiCmdRecallHandle;
    }

    /**
     * Replaces the listener for all later results, including replies to commands already sent,
     * since the field is read at callback time. Passing null makes every result callback do
     * nothing.
     */
    public void setRecallHandle(WiFiCmdRecallHandle wifiiCmdRecallHandle) {
        mWiFiCmdRecallHandle = wifiiCmdRecallHandle;
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    /**
     * Public wrappers like this one pass this handle and a fresh command ID. The reply reaches the
     * listener under the task type ID (here 2203), not under the command ID.
     */
    public void sendGetWifiApCmd() {
        int cmdID = getCommandID();
        sendGetWifiInfo(this, cmdID);
    }

    /**
     * On success the WifiInfo returned by the device replaces mWifiInfo, and "wifi_ap" is appended
     * to restartList before the listener is told.
     */
    public void sendSetWifiApCmd(WifiInfo wifiInfo) {
        int cmdID = getCommandID();
        sendSetWifiInfo(wifiInfo, this, cmdID);
    }

    public void sendGetWifiChannelRegionCmd() {
        int cmdID = getCommandID();
        sendGetChannelRegionInfo(this, cmdID);
    }

    /**
     * The country string goes into SetChannelRegion unchanged under type 2209. The reply is stored
     * in mChannelRegionInfo, the same field the get-region reply uses.
     */
    public void sendSetWifiChannelRegionCmd(String mCountry) {
        int cmdID = getCommandID();
        sendSetChannelRegion(mCountry, this, cmdID);
    }

    public void sendGetWifiChannelListCmd() {
        int cmdID = getCommandID();
        sendGetRegionList(this, cmdID);
    }

    public void sendGetDlnaSwitchStatusCmd() {
        int cmdID = getCommandID();
        sendGetDlnaService(this, cmdID);
    }

    /**
     * action is passed unchanged to SetDevSetting under type 143. Success reports 143 without
     * storing any data.
     */
    public void sendRestartDevice(String action) {
        int cmdID = getCommandID();
        sendSetDeviceRestart(this, cmdID, action);
    }

    /**
     * Writes back the cached DLNA settings, so mDlnaInfo must be set first, by a successful get
     * (type 518) or by setmDlnaInfo. If it is null, getDlnaName throws NullPointerException. Make
     * any edits on that cached object before calling.
     */
    public void sendSetDlnaSwitchStatusCmd() {
        DlnaInfo dlnaInfo = getmDlnaInfo();
        String dlnaName = dlnaInfo.getDlnaName();
        List<String> dlnaPath = dlnaInfo.getDlnaPathList();
        int switchStatus = dlnaInfo.getEnable();
        boolean dlnaStatus;
        // An enable value of 0 is sent as off; any other value, such as 1, is sent as on.
        if (switchStatus == 0) {
            dlnaStatus = false;
        } else {
            dlnaStatus = true;
        }
        // The ID is drawn only after the cached settings are read, so a failure above uses up no
        // command ID.
        int cmdID = getCommandID();
        sendSetDlnaService(this, cmdID, dlnaStatus, dlnaName, dlnaPath);
    }

    public void sendGetSAMBASwitchStatusCmd() {
        int cmdID = getCommandID();
        sendGetSAMBAService(this, cmdID);
    }

    public void sendSetSAMBASwitchStatusCmd(boolean action) {
        int cmdID = getCommandID();
        sendSetSAMBAService(this, cmdID, action);
    }

    /**
     * The type 2245 reply is stored in the same mWifiInfo field as the 2203 reply, replacing
     * whichever of the two arrived earlier.
     */
    public void sendGet5GWifiInfoCmd(){
        sendGet_5G_WifiInfo(this,getCommandID());
    }


    /**
     * Refreshes the address first so the request targets the currently registered device.
     * sucCommandID is passed through unchanged alongside type 2203.
     */
    public void sendGetWifiInfo(Object obj, int sucCommandID) {
        getIpAndPortInfo();
        GetWifiInfo gwi = new GetWifiInfo(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2203, sucCommandID, gwi);
    }

    public void sendSetWifiInfo(WifiInfo wifi, Object obj, int sucCommandID) {
        getIpAndPortInfo();
        SetWifiInfo swi = new SetWifiInfo(wifi, sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2204, sucCommandID, swi);
    }

    public void sendGetChannelRegionInfo(Object obj, int sucCommandID){
        getIpAndPortInfo();
        GetChannelRegion getChannelRegion=new GetChannelRegion(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,2208,sucCommandID,getChannelRegion);
    }

    public void sendSetChannelRegion(String mCountry,Object obj,int sucCommandID){
        getIpAndPortInfo();
        SetChannelRegion setChannelRegion=new SetChannelRegion(mCountry,sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,2209,sucCommandID,setChannelRegion);
    }

    /**
     * Fetches the channel list under type 2207; the reply is cached as a ChannelRegionList in
     * mChannelListInfo.
     */
    public void sendGetRegionList(Object obj,int sucCommandID){
        getIpAndPortInfo();
        GetChannelList getChannelList=new GetChannelList(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,2207,sucCommandID,getChannelList);
    }

    public void sendGetDlnaService(Object obj,int sucCommandID){
        getIpAndPortInfo();
        GetDlnaInfo getDlnaInfo=new GetDlnaInfo(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,518,sucCommandID,getDlnaInfo);

    }
    /**
     * isOpen goes in only through the constructor, while name and paths are set on the request
     * afterward. All three reach the device under type 519.
     */
    public void sendSetDlnaService(Object obj, int sucCommandID, boolean isOpen, String name, List<String> paths) {
        getIpAndPortInfo();
        SetDlnaInfo setDlnaInfo=new SetDlnaInfo(isOpen, sendIp,  sendPort);
        setDlnaInfo.setDlnaName(name);
        setDlnaInfo.setDlnaPathList(paths);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,519,sucCommandID,setDlnaInfo);
    }


    /**
     *   设备重启
     */
    public void sendSetDeviceRestart( Object obj, int sucCommandID,String action){
        getIpAndPortInfo();
        SetDevSetting setDeviceRestart=new SetDevSetting(action,sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,143,sucCommandID,setDeviceRestart);
    }


    /***
     * @param obj   操作类
     * @param sucCommandID 指令唯一ID
     */
     public void sendGetSAMBAService(Object obj,int sucCommandID){
        getIpAndPortInfo();
        GetSmbInfo getSmbInfo=new GetSmbInfo(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
                505,
                sucCommandID,getSmbInfo);
     }


    /**
     * action is the Samba on/off flag, sent as is under type 506. The success reply updates no
     * cache, so mSambaInfo keeps its old value until type 505 is requested again.
     */
    public void sendSetSAMBAService(Object obj, int sucCommandID, boolean action){
        getIpAndPortInfo();
        SetSmbInfo getSmbInfo=new SetSmbInfo(action,sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
                506,
                sucCommandID,getSmbInfo);
    }

    public void sendGet_5G_WifiInfo(Object obj, int sucCommandID) {
        getIpAndPortInfo();
        Get5gWifiInfo get5Gwifi=new Get5gWifiInfo(sendIp,sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj,
                2245,
                sucCommandID,get5Gwifi);
    }




    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // With no listener every result is dropped, including the data it carries, so nothing is
        // cached.
        if (mWiFiCmdRecallHandle != null) {
            // task type IDs are the ones passed by the send methods above
            int successTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
            // Each case matches a type ID passed by the send methods; any ID not listed is
            // ignored. Each cast assumes the payload type for that ID, and a different type throws
            // ClassCastException.
            switch (successTypeID) {
                case 2203:
                    int sucCommandSendID = 2203;
                    setmWifiInfo((WifiInfo) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(sucCommandSendID);
                    break;


                case 2245:
                    setmWifiInfo((WifiInfo) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(2245);
                    break;

                case 2204:
                    int sucCmdID = 2204;
                    setmWifiInfo((WifiInfo) taskreceive.getReceiveData());
                    // Only a successful AP write marks the AP for restart. Appending before
                    // successRecall lets the listener see the new entry.
                    restartList.add("wifi_ap");
                    mWiFiCmdRecallHandle.successRecall(sucCmdID);
                    break;
                case 2208:
                    int sucGetRegion = 2208;
                    setmChannelRegionInfo((ChannelRegionInfo) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(sucGetRegion);
                    break;
                case 2209:
                    int sucSetRegion = 2209;
                    setmChannelRegionInfo((ChannelRegionInfo) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(sucSetRegion);
                    break;
                case 2207:
                    int sucGetRegionList = 2207;
                    setmChannelListInfo((ChannelRegionList) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(sucGetRegionList);
                    break;
                case 518:
                    int sucGetDlnaInfo = 518;
                    setmDlnaInfo((DlnaInfo) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(sucGetDlnaInfo);
                    break;
                // Set replies for DLNA (519), restart (143) and Samba (506) are reported without
                // updating any cache. mDlnaInfo therefore keeps the object that was sent until it
                // is read again.
                case 519:
                    int sucSetDlnaInfo = 519;
                    mWiFiCmdRecallHandle.successRecall(sucSetDlnaInfo);
                    break;
                case 143:
                    int sucSetDevRestart = 143;
                    mWiFiCmdRecallHandle.successRecall(sucSetDevRestart);
                    break;
                case 505:
                    int sucGetSambaInfo = 505;
                    setmSambaInfo((SambaInfo) taskreceive.getReceiveData());
                    mWiFiCmdRecallHandle.successRecall(sucGetSambaInfo);
                    break;
                case 506:
                    int sucSetSambaInfo = 506;
                    mWiFiCmdRecallHandle.successRecall(sucSetSambaInfo);
                    break;

            }
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {

        // The error and exception paths behave the same. The listener only learns the failing type
        // ID and must call getErrorInfo for the message.
        if (mWiFiCmdRecallHandle != null) {
            mErrorInfo = taskreceive.getErrorinfo();
            mWiFiCmdRecallHandle.errorRecall(tasksend.getTaskSendInfo().getTaskTypeID());
        }

    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {

        if (mWiFiCmdRecallHandle != null) {
            mErrorInfo = taskreceive.getErrorinfo();
            mWiFiCmdRecallHandle.errorRecall(tasksend.getTaskSendInfo().getTaskTypeID());
        }

    }

    /**
     * Intermediate progress reports are not forwarded; only final success, error or exception
     * reach the listener.
     */
    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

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

    public WifiInfo getmWifiInfo() {
        return mWifiInfo;
    }

    public void setmWifiInfo(WifiInfo mWifiInfo) {
        this.mWifiInfo = mWifiInfo;
    }

    /**
     * Changes the cached WifiInfo in place and throws NullPointerException if no WifiInfo has been
     * cached yet.
     */
    public void setWiFiInfoChannel(int channel) {
        mWifiInfo.setChannel(channel);
    }

    /**
     * Returns the live list, so callers see later additions and their own changes affect this
     * handle.
     */
    public List<String> getRestartList() {
        return restartList;
    }

    public DlnaInfo getmDlnaInfo() {
        return mDlnaInfo;
    }

    public void setmDlnaInfo(DlnaInfo mDlnaInfo) {
        this.mDlnaInfo = mDlnaInfo;
    }

    public SambaInfo getmSambaInfo() {
        return mSambaInfo;
    }

    public void setmSambaInfo(SambaInfo mSambaInfo) {
        this.mSambaInfo = mSambaInfo;
    }

    /**
     * Post-increment: returns the current value, then advances it, giving 0, 1, 2 and so on. After
     * Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
     */
    private int getCommandID() {
        return cmdID++;
    }

    /**
     * Falls back to "error" when no failure has been recorded.
     */
    public String getErrorInfo() {
        return mErrorInfo != null ? mErrorInfo.getErrString() : "error";
    }


}
