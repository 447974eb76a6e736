/*
 * Sends device commands through the JNI communicate library and receives their replies as the
 * library's IRecallHandle, passing itself as the reply target. Each send rereads the device IP and
 * port from the registered user record and takes the next command id. Each reply is cached by the
 * sent task's type: backup schedule for 628 and 629, and Wi-Fi info, LAN IP and channel data for
 * the 22xx types. It is then reported by type id to the one registered WiFiCmdRecallHandle, which
 * reads the cached data back through the getters. With no handler registered, replies are neither
 * cached nor reported.
 */
package valsadex.BasicHandleRelated.backup;

import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetSDBackupSchdule;
import com.wd.jnibean.sendstruct.sendstoragestruct.SetSDBackupEnable;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class SettingsBackupCmdHandle implements IRecallHandle
{
    /**
     * Starts at 0 and grows by one per send, so the first command goes out with id 0.
     */
    private int cmdId = 0;

    /**
     * Built when the class loads; no code here sets it to null, so getInstance returns this same
     * object.
     */
    private static SettingsBackupCmdHandle asusWifiSharingSetHandle = new SettingsBackupCmdHandle();

    /**
     * Error info from the latest error reply of any task type; getErrorInfo falls back to a fixed
     * string while it is null.
     */
    private RecErrorInfo mErrorInfo = null;

    private WifiInfo mWifiInfo;
    private ChannelRegionList mChannelListInfo;
    private ChannelRegionInfo mChannelRegionInfo;
    private WifiLanIP mWifiLanIP;

    private SDBackupSchduleInfo mSDBackupSchduleInfo;

    /**
     * One slot: setCmdRecallHandler replaces any earlier handler, so only the latest registrant
     * gets callbacks.
     */
    private WiFiCmdRecallHandle wifiCmdRecallHandle;

    /**
     * Refreshed by getIpAndPortInfo before every send, so a device change takes effect on the next
     * command.
     */
    private String sendIp;

    private int sendPort;

    /**
     * A 2204 reply adds WIFI_AP and a 2206 reply adds WIFI_LAN_IP then WIFI_AP; entries pile up,
     * duplicates included, since nothing here removes them.
     */
    private List<String> restartList = new ArrayList<String>();

    private final String WIFI_LAN_IP = "wifi_lan_ip";
    private final String WIFI_AP = "wifi_ap";
    /**
     * Set true by a 2204 reply to command id 333 and never reset in this class.
     */
    private boolean isHideSSIdSuccess = false;

    private void getIpAndPortInfo()
    {
        // Each getter in this chain must return non-null, or a NullPointerException stops the send
        // before any command goes out.
        sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
                .getPort()
                ;
    }


    private SettingsBackupCmdHandle()
    {
    }

    public static SettingsBackupCmdHandle getInstance()
    {
        SettingsBackupCmdHandle asusWifiSharingSetHandle;
        if (SettingsBackupCmdHandle.asusWifiSharingSetHandle != null)
        {
            asusWifiSharingSetHandle = SettingsBackupCmdHandle.asusWifiSharingSetHandle;
        }
        else
        {
            asusWifiSharingSetHandle = new SettingsBackupCmdHandle();
            SettingsBackupCmdHandle.asusWifiSharingSetHandle = asusWifiSharingSetHandle;
        }
        return asusWifiSharingSetHandle;
    }

    public void setCmdRecallHandler(WiFiCmdRecallHandle wifiCmdRecallHandle)
    {
        this.wifiCmdRecallHandle = wifiCmdRecallHandle;
    }

    public void sendSetSDCardBackup(int enableBackup)
    {
        // Each call takes a fresh command id and passes the enable value to the device unchanged.
        sendSetSDCardBackupCmd(enableBackup, getCmdId(), this);
    }

    public void sendGetSDCardBackupProgress()
    {
        sendSetSDCardBackupProgressCmd(getCmdId(), this);
    }


    // task type 628: start/stop the SD card backup
    private void sendSetSDCardBackupCmd(int enableBackup, int cmdID, Object obj)
    {
        getIpAndPortInfo();
        SetSDBackupEnable _setSdBackupEnable = new SetSDBackupEnable(enableBackup, sendIp, sendPort);
        // Passing this as the target routes the reply to recallHandleSuccess or recallHandleError
        // here, keyed by task type 628.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 628, cmdID,
                _setSdBackupEnable);
    }

    // task type 629: query the SD card backup progress
    private void sendSetSDCardBackupProgressCmd(int cmdID, Object obj)
    {
        getIpAndPortInfo();
        GetSDBackupSchdule _getSdBackupSchdule = new GetSDBackupSchdule(sendIp, sendPort);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 629, cmdID,
                _getSdBackupSchdule);
    }


    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (wifiCmdRecallHandle != null)
        {
            // The type comes from the sent task, not the reply, so the cases match what was asked.
            int successTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
            switch (successTypeID)
            {
                case 628:
                    // The reply data is cast to the type expected for the task; this cached
                    // schedule is what BackupSdCardSingleHandler reads in its callback.
                    setmSDBackupSchduleInfo((SDBackupSchduleInfo) taskreceive.getReceiveData());
                    break;

                case 629:
                    setmSDBackupSchduleInfo((SDBackupSchduleInfo) taskreceive.getReceiveData());
                    break;

                case 2203:
                    setmWifiInfo((WifiInfo) taskreceive.getReceiveData());
                    break;
                case 2204:
                    // command id 333 marks the hide-SSID request
                    if (tasksend.getTaskSendInfo().getTaskCmdID() == 333)
                    {
                        isHideSSIdSuccess = true;
                    }
                    else
                    {
                        // Any other command id for 2204 stores the returned Wi-Fi info and records
                        // WIFI_AP in restartList.
                        setmWifiInfo((WifiInfo) taskreceive.getReceiveData());
                        restartList.add(WIFI_AP);
                    }
                    break;
                case 2205:
                    setmWifiLanIP((WifiLanIP) taskreceive.getReceiveData());
                    break;
                case 2206:
                    setmWifiLanIP((WifiLanIP) taskreceive.getReceiveData());
                    // A LAN IP change records both tags, LAN IP first.
                    restartList.add(WIFI_LAN_IP);
                    restartList.add(WIFI_AP);
                    break;

                case 2207:
                    setmChannelListInfo((ChannelRegionList) taskreceive.getReceiveData());
                    break;

                case 2208:
                    setmChannelRegionInfo((ChannelRegionInfo) taskreceive.getReceiveData());
                    break;

                case 2209:
                    setmChannelRegionInfo((ChannelRegionInfo) taskreceive.getReceiveData());
                    break;
                default:
                    break;
            }

            // The handler gets only the task type id, so it must fetch data through the getters,
            // which already hold this reply's values.
            wifiCmdRecallHandle.successRecall(successTypeID);
        }
    }


    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        if (wifiCmdRecallHandle != null)
        {
            int errorTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
            // The backup types cache the error reply's schedule info, whose start flag is the
            // cause, then keep the error info and send the error callback.
            switch (errorTypeID)
            {
                case 628:
                    setmSDBackupSchduleInfo((SDBackupSchduleInfo) taskreceive.getReceiveData());
                    mErrorInfo = taskreceive.getErrorinfo();
                    wifiCmdRecallHandle.errorRecall(errorTypeID);
                    break;

                case 629:
                    setmSDBackupSchduleInfo((SDBackupSchduleInfo) taskreceive.getReceiveData());
                    mErrorInfo = taskreceive.getErrorinfo();
                    wifiCmdRecallHandle.errorRecall(errorTypeID);
                    break;

                default:
                    // Other types cache only the error info; the schedule and Wi-Fi fields keep
                    // the values from earlier replies.
                    mErrorInfo = taskreceive.getErrorinfo();
                    wifiCmdRecallHandle.errorRecall(errorTypeID);
                    break;
            }
        }
    }


    /**
     * Exception and progress callbacks are ignored, so the handler hears nothing for them.
     */
    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
    }


    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {
    }


    /**
     * Post-increment returns the current value and then bumps it: the first call returns 0 and
     * leaves cmdId at 1.
     */
    private int getCmdId()
    {
        return cmdId++;
    }

    public String getErrorInfo()
    {
        // Falls back to the literal "error" when no error reply has stored info.
        return mErrorInfo != null ? mErrorInfo.getErrString() : "error";
    }

    /**
     * 设置 lan ip
     *
     * @param mWifiLanIP the mWifiLanIP to set
     */
    public void setmWifiLanIP(WifiLanIP mWifiLanIP)
    {
        this.mWifiLanIP = mWifiLanIP;
    }

    /**
     * 获取 wifi info
     *
     * @return the mWifiInfo
     */
    public WifiInfo getmWifiInfo()
    {
        return mWifiInfo;
    }

    /**
     * 设置wifi info
     *
     * @param mWifiInfo the mWifiInfo to set
     */
    public void setmWifiInfo(WifiInfo mWifiInfo)
    {
        this.mWifiInfo = mWifiInfo;
    }

    /**
     * 设置channel region info
     *
     * @param mChannelRegionInfo the mChannelRegionInfo to set
     */
    public void setmChannelRegionInfo(ChannelRegionInfo mChannelRegionInfo)
    {
        this.mChannelRegionInfo = mChannelRegionInfo;
    }

    /**
     * 设置channel list info
     *
     * @param mChannelListInfo the mChannelListInfo to set
     */
    public void setmChannelListInfo(ChannelRegionList mChannelListInfo)
    {
        this.mChannelListInfo = mChannelListInfo;
    }

    public SDBackupSchduleInfo getmSDBackupSchduleInfo()
    {
        return mSDBackupSchduleInfo;
    }

    public void setmSDBackupSchduleInfo(SDBackupSchduleInfo mSDBackupSchduleInfo)
    {
        this.mSDBackupSchduleInfo = mSDBackupSchduleInfo;
    }


}
