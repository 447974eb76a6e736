/*
 * Coordinates the WAN, AP and LAN Wi-Fi settings handles and a restart command carrying names
 * collected from them. A shared singleton lazily creates each sub-handle and merges their pending
 * restart names into restartList on isRestartDevice. sendSetWiFiActiveCmd sends that list to the
 * registered device's IP and port as task type 2231. The recall methods receive the outcome:
 * success clears every pending list, and both success and error post an empty message 0 to the
 * handler given with the send. isRestartDevice must run before sending, since the send uses
 * whatever restartList last held.
 */
package valsadex.BasicHandleRelated.setting.handle;

import android.os.Handler;

import com.wd.jnibean.sendstruct.sendwifinetstruct.RestartWifiDev;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class DeviceWiFiManageHandle implements IRecallHandle {
    /**
     * Created at class load; the getter also rebuilds it if the field is null.
     */
    private static DeviceWiFiManageHandle instance = new DeviceWiFiManageHandle();
    private WiFiWanInfoHandle mWiFiWanInfoHandle;
    private WiFiApInfoHandle mWiFiApInfoHandle;
    private WiFiLanInfoHandle mWiFiLanInfoHandle;
    private List<String> restartList = new ArrayList<String>();
    /**
     * Handler from the latest sendSetWiFiActiveCmd call; results are reported to it.
     */
    private Handler handler;

    private DeviceWiFiManageHandle() {
    }

    public static DeviceWiFiManageHandle getDeviceWiFiManageHandle() {
        if (instance == null)
            instance = new DeviceWiFiManageHandle();
        return instance;
    }

    /**
     * Reuses an existing handle and only swaps its recall target, so its pending restart list is
     * kept; the AP and LAN variants below work the same way.
     */
    public WiFiWanInfoHandle instanceWiFiWanInfoHandle(WiFiCmdRecallHandle mWifiWiFiCmdRecallHandle) {
        if (mWiFiWanInfoHandle == null) {
            mWiFiWanInfoHandle = new WiFiWanInfoHandle(mWifiWiFiCmdRecallHandle);
        } else {
            mWiFiWanInfoHandle.setRecallHandle(mWifiWiFiCmdRecallHandle);
        }

        return mWiFiWanInfoHandle;
    }

    public WiFiApInfoHandle instanceWiFiApInfoHandle(WiFiCmdRecallHandle mWifiWiFiCmdRecallHandle) {
        if (mWiFiApInfoHandle == null) {
            mWiFiApInfoHandle = new WiFiApInfoHandle(mWifiWiFiCmdRecallHandle);
        } else {
            mWiFiApInfoHandle.setRecallHandle(mWifiWiFiCmdRecallHandle);
        }
        return mWiFiApInfoHandle;
    }

    public WiFiLanInfoHandle instanceWiFiLanInfoHandle(WiFiCmdRecallHandle mWifiWiFiCmdRecallHandle) {
        if (mWiFiLanInfoHandle == null) {
            mWiFiLanInfoHandle = new WiFiLanInfoHandle(mWifiWiFiCmdRecallHandle);
        } else {
            mWiFiLanInfoHandle.setRecallHandle(mWifiWiFiCmdRecallHandle);
        }
        return mWiFiLanInfoHandle;
    }

    public boolean isRestartDevice() {
        // Rebuilt from scratch on each call so names are not added twice. Duplicates across the
        // sub-handles are kept, and true means at least one name was found.
        restartList.clear();
        if (mWiFiWanInfoHandle != null) {
            List<String> listWan = mWiFiWanInfoHandle.getRestartList();
            restartList.addAll(listWan);
        }

        if (mWiFiApInfoHandle != null) {
            List<String> listAp = mWiFiApInfoHandle.getRestartList();
            restartList.addAll(listAp);
        }

        if (mWiFiLanInfoHandle != null) {
            List<String> listLan = mWiFiLanInfoHandle.getRestartList();
            restartList.addAll(listLan);
        }

        return restartList.size() > 0;
    }

    public void clearValue() {
        // Must run before the fields are nulled, because it reaches the sub-handles' lists through
        // them.
        clrearRestart();

        mWiFiWanInfoHandle = null;
        mWiFiApInfoHandle = null;
        mWiFiLanInfoHandle = null;


    }

    private void clrearRestart() {
        restartList.clear();
        if (mWiFiWanInfoHandle != null)
            mWiFiWanInfoHandle.getRestartList().clear();

        if (mWiFiApInfoHandle != null)
            mWiFiApInfoHandle.getRestartList().clear();

        if (mWiFiLanInfoHandle != null)
            mWiFiLanInfoHandle.getRestartList().clear();
    }

    public void sendSetWiFiActiveCmd(Handler handle) {
        this.handler = handle;

        // Sends restartList as filled by the last isRestartDevice call, passing this object, which
        // implements the recall methods, as the send's object argument.
        sendRestartWifiDev(1, this, restartList);
    }

    public void sendRestartWifiDev(int cmdID, Object obj, List<String> mRestartDevice) {
        String sendIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP();
        int sendPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getPort();

        RestartWifiDev restartWifiDev = new RestartWifiDev(sendIp, sendPort);
        restartWifiDev.setListActive(mRestartDevice);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2231, cmdID,
                restartWifiDev);
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // Only the restart task clears the pending lists; the error path below leaves them intact.
        if (tasksend.getTaskSendInfo().getTaskTypeID() == 2231) {
            clrearRestart();
            if (handler != null)
                handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        if (handler != null)
            handler.sendEmptyMessage(0);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {

    }

    public List<String> getRestartList() {
        return restartList;
    }
}
