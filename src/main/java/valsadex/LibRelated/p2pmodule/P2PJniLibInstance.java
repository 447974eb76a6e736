/*
 * Runs calls into the native P2P library through one process-wide instance that queues command
 * beans and executes them on a single background thread. Each request method builds a
 * P2PCmdInfoBean with a type ID and parameters, appends it to mP2PCmdList under the instance
 * monitor, and returns at once. The loop thread drains that list under the same monitor every 100
 * ms, calls the matching P2PJNIInterface method, and reports the outcome through the bean's
 * IP2PCmdRecallHandle. The instance is also its own handler at startup: a completed init queues a
 * port query, and a successful port reply stores the port and starts the server device list and
 * binding work.
 */
package valsadex.LibRelated.p2pmodule;

import android.os.Build;

import com.wd.jni.P2PJNIInterface;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.P2POpenWayStatus;
import com.wd.jnibean.TempRemoteInfoFormSN;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class P2PJniLibInstance implements IP2PCmdRecallHandle {
    /**
     * Port used until a successful GET_PORT reply replaces it; it is kept if that query fails.
     */
    public final static int DEVICE_REMOTE_DAFAULT_PORT = 8099;
    //初始化lib库
    public final static int P2P_CMD_TYPE_ID_INIT_LIB = 1;
    //销毁lib库
    public final static int P2P_CMD_TYPE_ID_DESTORY_LIB = 2;
    //获取设备连接服务器设备列表
    public final static int P2P_CMD_TYPE_ID_ACCEPT_DEVLIST = 3;
    //绑定设备到服务器
    public final static int P2P_CMD_TYPE_ID_BIND_DEVICE = 4;
    //解除绑定到服务器
    public final static int P2P_CMD_TYPE_ID_UNBIND_DEVICE = 5;
    //打开连接服务器设备的通道
    public final static int P2P_CMD_TYPE_ID_OPEN_DEVWAY = 6;
    //关闭连接服务器设备的通道
    public final static int P2P_CMD_TYPE_ID_CLOSE_DEVWAY = 7;
    //获取连接的通道状态
    public final static int P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS = 8;
    //p2plib 重置
    public final static int P2P_CMD_TYPE_ID_DEVICE_RESET = 9;
    //获取服务器已绑定设备的sn号的设备号和设备授权码
    public final static int P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN = 10;
    //获取远程访问端口
    public final static int P2P_CMD_TYPE_ID_GET_PORT = 11;
    //设置设备的厂商信息 和 机型信息
    public final static int P2P_CMD_TYPE_TO_GET_DEV_VERSION = 12;
    //设置手机端版本信息
    public final static int P2P_CMD_TYPE_ID_GET_ANDROID_VERSION = 13;


    public final static String P2P_REOMTE_LOGIN_IP = "127.0.0.1";

    /**
     * Prefix joined to the device identifier in getP2PAccount to form the account sent with the
     * init command.
     */
    private final static String POWER7_ACCOUNT_HEAD = "POWER7_";
    /**
     * Password paired with that account in the init command queued by initJniLibInstance.
     */
    private final static String POWER7_PASSWD = "11111111";

    /**
     * Static flag set by either init callback; once it is true, initP2PLib queues nothing. In this
     * class it is read inside the instance monitor, and it is set by callbacks that the loop runs
     * while holding that monitor.
     */
    private static boolean isInit = false;
    /**
     * Guards only singleton creation in getInstance; the command queue is guarded by the instance
     * monitor instead.
     */
    private static Lock reentantLock = new ReentrantLock();
    private static P2PJniLibInstance mP2PJniLib = null;
    private int mP2PPort = DEVICE_REMOTE_DAFAULT_PORT;
    private P2PJNIInterface mP2PJni;
    /**
     * Pending commands in FIFO order, with the head at index 0. Every enqueuing method and the
     * loop thread take the instance monitor before touching it.
     */
    private List<P2PCmdInfoBean> mP2PCmdList;

    /**
     * mP2PCmdList must be assigned before startP2PCommandLoop, because the new thread reads it at
     * once; building the instance therefore also starts its single worker thread.
     */
    private P2PJniLibInstance() {
        mP2PJni = new P2PJNIInterface();
        mP2PCmdList = new ArrayList<P2PCmdInfoBean>();
        startP2PCommandLoop();
        LogASUS.writeMsg(this, 512, "Init P2PJniLibInstance !  __P2PJniLibInstance__");
    }

    /**
     * Double-checked creation: the unlocked null check skips locking after the first call, and the
     * second check under the lock stops two racing first calls from each building an instance and
     * each starting its own loop thread.
     */
    public static P2PJniLibInstance getInstance() {
        if (mP2PJniLib == null) {
            try {
                reentantLock.lock();
                if (mP2PJniLib == null) {
                    mP2PJniLib = new P2PJniLibInstance();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return mP2PJniLib;
    }

    //初始化JNI库
    public void initJniLibInstance() {
        // Passes this instance as the handler, so the init success path below chains into the port
        // query.
        initP2PLib(getP2PAccount(), POWER7_PASSWD, this);
    }

    /**
     * Queues the command that hands the library "android " plus Build.VERSION.RELEASE; its result
     * reaches this instance's callbacks, which take no action for this type.
     */
    public void initSetAndroidVer() {
        setAndroidVer(this);
    }

    /**
     * Queues the command that hands the library the manufacturer and model joined by a space; this
     * instance's callbacks take no action for its result.
     */
    public void initSetDevVer() {
        setDevVer(this);
    }

    //    Match or generate p2plib used account name.
    public String getP2PAccount() {
        LogASUS.writeMsg(this, 512, "Return the p2p account info by deviceID   __getP2PAccount__");
        // Prefers the device ID, and falls back to the Android ID only when that returns null; a
        // device ID of "abc" gives the account "POWER7_abc".
        String deviceStr = UtilTools.getDevicesID(WDApplication.getInstance());
        if (deviceStr == null) {
            deviceStr = UtilTools.getAndroidID(WDApplication.getInstance());
        }
        LogASUS.writeMsg(this, 512, "Return the generate a unique account info is : "
                + POWER7_ACCOUNT_HEAD + deviceStr + " __getP2PAccount__");
        return POWER7_ACCOUNT_HEAD + deviceStr;
    }

    /**
     * Returns the default until a GET_PORT success has parsed the library's reply.
     */
    public int getP2PPort() {
        return mP2PPort;
    }

    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
        // Runs on the loop thread inside the monitor. After init succeeds, getRemoteAccessPort
        // re-enters that same reentrant monitor on this thread and appends GET_PORT, which the
        // current drain picks up right after the init command is removed.
        if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB) {
            isInit = true;
            getRemoteAccessPort(this);
            LogASUS.writeMsg(this, 512, "Recall success,already init  __recallHandleWithCmdSuccess__");
        } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
            // recObject is the String built from the non-negative native port, e.g. 8099 becomes
            // "8099" and is parsed back to 8099. The device list and binding work start only after
            // the port is known.
            mP2PPort = Integer.parseInt((String) recObject);
            LogASUS.writeMsg(this, 512, "Recall success,get port success, mP2PPort : "
                    + mP2PPort + "  ___recallHandleWithCmdSuccess__");
            P2PServerDeviceListInstance.getInstance().initSerDevListInstance();
            P2PBindNodeListInstance.getInstance().startNextBindingThread();
        }
    }

    @Override
    public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
        // A failed init also sets isInit, so later initP2PLib calls queue nothing and no port
        // query is made; mP2PPort keeps its default.
        if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB) {
            isInit = true;
            LogASUS.writeMsg(this, 512, "Recall failded,already init  __recallHandleWithCmdFail__");
        } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
            // Port failure leaves mP2PPort at its current value and starts neither the device list
            // nor the binding work.
            LogASUS.writeMsg(this, 512, "Recall failed, get port = failed!  __recallHandleWithCmdFail__");
        }
    }

    public void initP2PLib(String inString, String inPwd, IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            // The check only sees inits already answered by a callback; two calls made before the
            // loop reaches the first init command each queue one.
            if (isInit) {
                LogASUS.writeMsg(this, 512, "Already inited p2p lib and added lib " +
                        " to task list, and return!  __initP2PLib__");
            } else {
                P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
                // inString and inPwd become the bean's two parameters, which the loop reads back
                // as getLParam and getWParem for PjsuaInit.
                cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_INIT_LIB, inString, inPwd, recHandleObj);
                mP2PCmdList.add(cmdInfoBean);
                LogASUS.writeMsg(this, 512, "Init p2p lib , and add lib " +
                        " to task list!  __initP2PLib__");
            }
        }
    }

    /**
     * Like the other request methods, this only queues work; the native call runs later on the
     * loop thread, and its 0 or non-zero return reaches recHandleObj through the generic success
     * or fail path.
     */
    public void setDevVer(IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            LogASUS.writeMsg(this, 512, "Add  device's vender information to task list!  __setDevVer__");
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_TO_GET_DEV_VERSION, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        }
    }

    public void setAndroidVer(IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_ANDROID_VERSION, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);

            LogASUS.writeMsg(this, 512, "Add  device's version information to task list!  __setAndroidVer__");
        }
    }

    /**
     * Queues PjsuaDestroy only; isInit is not cleared here, so a later initP2PLib still returns
     * without queuing.
     */
    public void destroyP2PLib(IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_DESTORY_LIB, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);

            LogASUS.writeMsg(this, 512, "Add  destroy p2p lib " +
                    " to task list!  __destroyP2PLib__");
        }
    }

    /**
     * The loop fills a fresh P2PBindNodeList and passes it to recHandleObj only when the native
     * call returns 0; any other return goes to the fail callback as the error code.
     */
    public void acceptP2PServerDeviceList(IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_ACCEPT_DEVLIST, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);

            LogASUS.writeMsg(this, 512, "Add get server's port connect device's list command" +
                    " to task list!  __acceptP2PServerDeviceList__");
        }
    }

    /**
     * The device ID and license reach PjsuaBind in that order, as the bean's first and second
     * parameters.
     */
    public void bindDeviceWithP2PServer(String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            LogASUS.writeMsg(this, 512, "Add  bind device to server command to task list ! " +
                    "serverDeviceID ： " + serverDeviceID + ", serverDeviceLicense : " + serverDeviceLicense +
                    "  __bindDeviceWithP2PServer__");
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_BIND_DEVICE, serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        }
    }

    /**
     * Only the device ID is stored, and the loop passes it alone to PjsuaUnbind.
     */
    public void unBindDeviceWithP2PServer(String serverDeviceID, IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            LogASUS.writeMsg(this, 512, "Add  unbind device to server command to task list ! " +
                    "serverDeviceID ： " + serverDeviceID + "  __unBindDeviceWithP2PServer__");
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_UNBIND_DEVICE, serverDeviceID, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        }
    }

    /**
     * Maps to PjsuaDestDeviceInit with the ID and license; a 0 return goes to the generic success
     * callback with a null result.
     */
    public void openP2PWayWithDevice(String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_OPEN_DEVWAY, serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);

            LogASUS.writeMsg(this, 512, "Add open device and client burrow command" +
                    " to task list." + "serverDeviceID ： " + serverDeviceID + ", serverDeviceLicense : " + serverDeviceLicense +
                    "  __openP2PWayWithDevice__");
        }
    }

    public void closeP2PWayWithDevice(String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_CLOSE_DEVWAY, serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);

            LogASUS.writeMsg(this, 512, "Add  close device and client burrow " +
                    " to task list ! " + "serverDeviceID ： " + serverDeviceID + ", serverDeviceLicense : "
                    + serverDeviceLicense + "  __closeP2PWayWithDevice__");
        }
    }

    /**
     * Same as the overload above, except that the bean also carries cmdID, which is written to the
     * log.
     */
    public void closeP2PWayWithDevice(int cmdID, String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_CLOSE_DEVWAY, cmdID, serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);

            LogASUS.writeMsg(this, 512, "Add close device and client burrow " + " to task list ! " +
                    "cmdID : " + cmdID + ", " + "serverDeviceID ： " + serverDeviceID + ", serverDeviceLicense : "
                    + serverDeviceLicense + "  __closeP2PWayWithDevice__");
        }
    }

    /**
     * Success delivers a fresh P2POpenWayStatus filled by the native call; any non-zero return
     * goes to the fail callback with that code.
     */
    public void getP2PWayConnectStatus(String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS, serverDeviceID, serverDeviceLicense, recHandleObj);
            LogASUS.writeMsg(this, 512, "ServerDeviceID : " + serverDeviceID +
                    ", serverDeviceLicense : " + serverDeviceLicense + "  __getP2PWayConnectStatus__");
            mP2PCmdList.add(cmdInfoBean);

            LogASUS.writeMsg(this, 512, "Add get burrow status command to task list "
                    + "serverDeviceID ： " + serverDeviceID + ", serverDeviceLicense : " + serverDeviceLicense +
                    "  __getP2PWayConnectStatus__");
        }
    }

    /**
     * The loop calls PjsuaDeviceReset without arguments and discards its return, and this type is
     * excluded from the generic callback, so recHandleObj is never called. The stored ID and
     * license are not passed to the native call.
     */
    public void resetP2PLib(String serverDeviceID, String serverDeviceLicense, IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_DEVICE_RESET, serverDeviceID, serverDeviceLicense, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);

            LogASUS.writeMsg(this, 512, "Add When the network is switched P2P lib reset " +
                    " to task list ! " + "serverDeviceID ： " + serverDeviceID + ",serverDeviceLicense : " +
                    serverDeviceLicense + "  __resetP2PLib__");
        }
    }

    public void getDeviceIDAndLicenseWithSN(String sn, IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            LogASUS.writeMsg(this, 512, "Add get deviceID and License by SN command " +
                    " to task list ! " + "sn ： " + sn + "  __getDeviceIDAndLicenseWithSN__");
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            // The empty string fills the bean's second slot; the loop passes only the SN to
            // PjsuaGetDeviceAndLicenseWithSN.
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN, sn, "", recHandleObj);
            mP2PCmdList.add(cmdInfoBean);
        }
    }

    /**
     * Success is any native return of 0 or above, delivered to the handler as its decimal string;
     * a negative return goes to the fail callback.
     */
    public void getRemoteAccessPort(IP2PCmdRecallHandle recHandleObj) {
        synchronized (this) {
            P2PCmdInfoBean cmdInfoBean = new P2PCmdInfoBean();
            cmdInfoBean.initCommandInfoBean(P2P_CMD_TYPE_ID_GET_PORT, recHandleObj);
            mP2PCmdList.add(cmdInfoBean);

            LogASUS.writeMsg(this, 512, "Add get remote access port  to task list!  __getRemoteAccessPort__");
        }
    }

    public void startP2PCommandLoop() {
        LogASUS.writeMsg(this, 512, "Circulation handler command thread(circulation" +
                " time 100ms)  __startP2PCommandLoop__");
        // One thread per instance. It runs until an interrupt during the sleep, which is logged
        // and ends the thread.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Holds the instance monitor for the whole drain, so every native call and
                        // callback runs inside it, and request methods on other threads block
                        // until the list is empty.
                        synchronized (P2PJniLibInstance.this) {
                            // Keeps draining until the list is empty, including commands that
                            // callbacks add during the drain.
                            while (mP2PCmdList.size() != 0) {
                                P2PCmdInfoBean cmdInfoBean = mP2PCmdList.get(0);
                                // Starts at 0, so a type that matches no branch below still
                                // reaches the generic success callback.
                                int nRet = (int) 0l;

                                if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_INIT_LIB) {
                                    nRet = mP2PJni.PjsuaInit(cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DESTORY_LIB) {
                                    nRet = mP2PJni.PjsuaDestroy();
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_ACCEPT_DEVLIST) {
                                    P2PBindNodeList nodeList = new P2PBindNodeList();
                                    nRet = mP2PJni.PjsuaGetlist(nodeList);
                                    if (nRet == 0) {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, nodeList);
                                    } else {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean, nRet);
                                    }
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_BIND_DEVICE) {
                                    nRet = mP2PJni.PjsuaBind(cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_UNBIND_DEVICE) {
                                    nRet = mP2PJni.PjsuaUnbind(cmdInfoBean.getLParam());

                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_OPEN_DEVWAY) {
                                    nRet = mP2PJni.PjsuaDestDeviceInit(cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_CLOSE_DEVWAY) {
                                    nRet = mP2PJni.PjsuaDestDeviceDestroy(cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS) {
                                    P2POpenWayStatus openWayStatus = new P2POpenWayStatus();
                                    nRet = mP2PJni.PjsuaDestDeviceStatus(openWayStatus, cmdInfoBean.getLParam(), cmdInfoBean.getWParem());
                                    if (nRet == 0) {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, openWayStatus);
                                    } else {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean, nRet);
                                    }
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_DEVICE_RESET) {
                                    // The return value is discarded and nRet stays 0, but reset is
                                    // excluded from the generic callback below.
                                    mP2PJni.PjsuaDeviceReset();
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN) {
                                    TempRemoteInfoFormSN remoteInfo = new TempRemoteInfoFormSN();
                                    nRet = mP2PJni.PjsuaGetDeviceAndLicenseWithSN(remoteInfo, cmdInfoBean.getLParam());
                                    if (nRet == 0) {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, remoteInfo);
                                    } else {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean, nRet);
                                    }
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_PORT) {
                                    nRet = mP2PJni.PjsuaGetWebPort();
                                    // The port arrives as a non-negative return value rather than
                                    // a 0 status, which is why it is reported here and excluded
                                    // from the generic callback.
                                    if (nRet > -1) {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, String.valueOf(nRet));
                                    } else {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean, nRet);
                                    }
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_ID_GET_ANDROID_VERSION) {
                                    // Built from android.os.Build when the command runs on this
                                    // thread, not when it was queued.
                                    nRet = mP2PJni.PjsuaSetAndroidVer("android " + Build.VERSION.RELEASE);
                                } else if (cmdInfoBean.getP2PTaskTypeID() == P2P_CMD_TYPE_TO_GET_DEV_VERSION) {
                                    nRet = mP2PJni.PjsuaSetDevVer(Build.MANUFACTURER + " " + Build.MODEL);
                                }

                                // commands that did not report their own result get the generic callback here
                                if (cmdInfoBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_ACCEPT_DEVLIST &&
                                        cmdInfoBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_DEVICE_RESET &&
                                        cmdInfoBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_GET_DEVICE_LICENSE_WITH_SN &&
                                        cmdInfoBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_GET_DEVWAY_STATUS &&
                                        cmdInfoBean.getP2PTaskTypeID() != P2P_CMD_TYPE_ID_GET_PORT) {
                                    // For the remaining types, 0 means success with a null result,
                                    // and any other value is passed on as the error code.
                                    if (nRet == 0) {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdSuccess(cmdInfoBean, null);
                                    } else {
                                        cmdInfoBean.getP2PRecallHandleObject().recallHandleWithCmdFail(cmdInfoBean, nRet);
                                    }
                                }
                                // Removed only after its callback has run, so the head stays in
                                // place while the handler runs, and any command the handler queues
                                // lands behind it.
                                mP2PCmdList.remove(cmdInfoBean);
                            }
                        }
                        // Sleeps outside the monitor, which gives request methods a 100 ms window
                        // to enqueue before the next drain.
                        Thread.sleep(100L);
                    }
                } catch (InterruptedException e) {
                    // Reached only when the sleep is interrupted; the loop then ends, and commands
                    // queued afterwards are never run.
                    LogASUS.writeMsg(e);
                }
            }
        });
        th.start();
    }
}
