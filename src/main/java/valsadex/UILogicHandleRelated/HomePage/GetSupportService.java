/*
 * A lazily created shared object asks the registered device which optional features it supports
 * and keeps the answer as three flags. sendGetSupportInfo builds a request from the registered
 * device's IP and port and hands it to the JNI communication layer, with this object as the
 * callback target. The reply comes back later through the recallHandle methods. On success they
 * raise the matching flags, and on error or exception they replace the stored reply with an empty
 * one. Every outcome except progress ends with the same device status broadcast, so listeners are
 * notified whether the query worked or not.
 */
package valsadex.UILogicHandleRelated.HomePage;

import com.wd.jnibean.receivestruct.receiveservicestruct.SupportInfo;
import com.wd.jnibean.sendstruct.sendservicestruct.GetSupportInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * function description:通过Jar包命令请求获取是否支持相关信息的类
 * 单例模式&&命令驱动模式
 */
public class GetSupportService implements IRecallHandle {
    /**
     * These flags start false and are only ever set to true by recallHandleSuccess; nothing clears
     * them, so a later reply lacking a feature leaves an earlier true in place.
     */
    private boolean isSupportBaiduCloud;
    private boolean isSupportDropBox;
    private boolean isSupportShowBattery;
    /**
     * Holds the last reply, or a default-constructed SupportInfo after an error or exception.
     */
    private SupportInfo supportInfo;
    private static GetSupportService instance = null;
    /**
     * Used only to guard creation inside getInstance; the getters and callbacks take no lock.
     */
    private static Lock mLock = new ReentrantLock();

    private GetSupportService() {
        super();
    }


    /**
     * The first null check skips locking once the object exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static GetSupportService getInstance() {
        if (null == instance) {
            try {
                mLock.lock();
                if (null == instance) {
                    instance = new GetSupportService();
                }
            } finally {
                mLock.unlock();
            }
        }
        return instance;

    }

    /**
     * 请求获取设备支持信息
     */
    public void sendGetSupportInfo() {
        // Requires a registration record with a device bean to exist already; the same chain is
        // read twice, once for the IP and once for the port.
        String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();

        GetSupportInfo supportInfo = new GetSupportInfo(ip, port);
        // Returns without waiting; the outcome arrives asynchronously through one of this object's
        // recallHandle callbacks.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                530,
                1,
                supportInfo);
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        // The cast assumes the receive data is a SupportInfo; any other type throws
        // ClassCastException before any flag or broadcast.
        supportInfo = (SupportInfo) taskreceive.getReceiveData();

        if (supportInfo.getDisplayBettery()) {
            isSupportShowBattery = true;
        }
        if (supportInfo.getDropbox()) {
            isSupportDropBox = true;
        }
        if (supportInfo.getBaidupcs()) {
            isSupportBaiduCloud = true;
        }
        // Sent after the flags are updated, so listeners that react to the broadcast read the new
        // values.
        MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(1);
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // The flags keep whatever earlier replies set; only the stored reply object is reset.
        supportInfo = new SupportInfo();
        MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(1);
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
        // Exceptions take exactly the error path, including the broadcast.
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

    }

    public boolean isSupportBaiduCloud() {
        return isSupportBaiduCloud;
    }

    public boolean isSupportDropBox() {
        return isSupportDropBox;
    }

    public boolean isSupportShowBattery() {
        // this vendor build always shows the battery level
        boolean isShowBattery;

        if ("OEM".equals("OEM")) {
            isShowBattery = true;
        } else {
            isShowBattery = isSupportShowBattery;
        }
        return isShowBattery;
    }

}
