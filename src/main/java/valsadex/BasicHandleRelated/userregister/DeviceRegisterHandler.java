package valsadex.BasicHandleRelated.userregister;

import android.net.wifi.WifiManager;
import android.util.Log;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.p2pmodule.NetChangeHelper;
import valsadex.LibRelated.p2pmodule.P2PJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.lang.ref.WeakReference;

/**
 * Device registration class, the responsibility to deal with device registration.
 * 设备注册类，负责处理设备注册.
 * 可注册具体设备
 * Wifi状态发生改变处理函数
 * 登录情况处理函数
 */
public class DeviceRegisterHandler {
    /** Default user name.
     * 默认用户名. */
    private static final String DEAFULT_USER_NAME = "admin";

    /** Default user password.
     * 默认密码. */
    private static final String DEAFULT_USER_PWD = "";

    /** Register pattern of a simple.
     * 注册方式之简单. */
    public static final int REGISTER_MODE_SIMPLE = 1;

    /** Complex registration mode.
     * 注册方式之复杂. */
    public static final int REGISTER_MODE_COMPLEX = 2;

    /** Register pattern of select devices.
     * 注册方式之选择设备. */
    public static final int REGISTER_MODE_SELWIFI = 3;

    /** Register pattern of a successful Register.
     * 注册方式之注册成功. */
    public static final int REGISTER_MODE_SUCCESS = 4;

    /** Register pattern of firmware upgrades.
     * 注册方式之固件升级. */
    public static final int REGISTER_MODE_FIRMWARE = 5;

    /** Representative devices do not connect to a wireless network(WiFi).
     * 代表设备未连接无线网络(WiFi). */
    public static final int SHOW_VIEW_STATUS_NONE_WIFI = 1;

    /** Representative for no device.
     * 代表没有设备. */
    public static final int SHOW_VIEW_STATUS_NONE_DEVICE = 2;

    /** Represents more than one device, you can select the device.
     * 代表有多台设备, 可以选择设备. */
    public static final int SHOW_VIEW_STATUS_SELECT_DEVICE = 3;

    /** Represents input a register to show view with information.
     * 代表输入注册用户信息来显示界面. */
    public static final int SHOW_VIEW_STATUS_INPUT_PWD = 4;

    /** The default timeout registration device.
     * 所有正常情况默认的注册超时是2秒. */
    public static final int REGISTER_DEVICE_TEST_TIMEOUT = 2;

    /** Manually register the default timeout.
     * 手动注册默认超时. */
    public static final int REGISTER_DEVICE_MANU_TIMEOUT = 10;

    /** Offline automatic registration timeout.
     * 离线自动注册超时. */
    public static final int REGISTER_DEVICE_OFFLINE_TIMEOUT = 2;

    /** Automatic registration timeout.
     * 自动注册超时. */
    public static final int REGISTER_DEVICE_AUTO_TIMEOUT = 2;

    /** Error code for a wrong password.
     * 密码错误的错误码. */
    public static final long REGISTER_ERROR_CODE_PWDERROR = 20104030L;

    /** Registration status: remember user name and password.
     * 注册状态：记住用户名和密码. */
    public static final int REGISTER_STATUS_REMEBER_USER = 1;

    /** Registration status: remember equipment (ID and IP).
     * 注册状态：记住设备(ID和IP). */
    public static final int REGISTER_STATUS_REMEBER_DEVICE = 2;

    /** Registration status: default user name and password.
     * 注册状态：默认用户名和密码. */
    public static final int REGISTER_STATUS_DEFAULT_USER = 3;

    /** Registration status: enter a user name and password.
     * 注册状态：输入用户名和密码. */
    public static final int REGISTER_STATUS_INPUT_USER = 4;

    /** Registration status: offline automatic registration.
     * 注册状态：离线自动注册. */
    public static final int REGISTER_STATUS_OFFLINE_AUTO = 5;

    /** Wifi switching status: no change.
     * Wifi切换状态：没有改变. */
    public static final int ALTER_WIFI_CHANGE_SSID_SAME = 0;

    /** Wifi switching status: disconnect.
     * Wifi切换状态：断开. */
    public static final int ALTER_WIFI_CHANGE_SSID_NONE = 1;

    /** Wifi switching status: differences.
     * Wifi切换状态：不同. */
    public static final int ALTER_WIFI_CHANGE_SSID_DIFF = 2;

    /** Whether the device list has to be searched again.
     * 是否需要重新搜索设备. */
    private boolean mIsNeedResearchDevice = true;

    /** Whether a registration is currently running.
     * 当前是否正在注册设备. */
    private boolean mIsRegisterDevice = false;

    /** Registration pattern.
     * 注册模式. */
    private int mRegisterPattern;

    private NetChangeHelper mNetChangeHelper;

    /** Save equipment registration user information.
     * 保存设备注册用户信息. */
    private RegistDeviceUserInfo mCurRegDevUserInfo;

    /** Save wifi SSID string.
     * WiFi保存SSID字符串. */
    private String mCurRegSSID;

    private RegisterInfo mCurRegisterInfo;

    /** Device details handler.
     * 对比产品详细处理. */
    private DeviceCompareHandler mDevCompateHandle;

    private IRecallRegistHandle mIRegistHanderRecall;

    /** Register device logged in using the port The default is 80.
     * 注册设备登录使用端口   默认是80. */
    private int mCurrLoginPort = 80;

    // 记录设备匹配失败的重试次数
    private int errRepearNumber = 0;

    /**
     * Init device register handler.
     * Device registration handler initialization.
     * 设备注册处理器初始化.
     */
    public DeviceRegisterHandler(IRecallRegistHandle iRegistHanderRecall) {
        // initialization
        mIRegistHanderRecall = iRegistHanderRecall;
        // Order matters: values are reset first, then the last login record is loaded, so the load
        // is not overwritten by the reset that sets mCurRegDevUserInfo to null.
        initDeviceRegisterValue();
        initAutoRegisterDeviceInfo();
        mNetChangeHelper = new NetChangeHelper(WDApplication.getInstance());
    }

    /**
     * Initialization device registration value.
     * Initialize all variable values.
     * 初始化设备注册值.
     * 所有变量值进行初始化.
     */
    private void initDeviceRegisterValue() {
        // initialize
        mIsNeedResearchDevice = true;
        mIsRegisterDevice = false;
        mRegisterPattern = REGISTER_MODE_SIMPLE;
        mCurRegSSID = "";
        mCurRegDevUserInfo = null;
        mCurRegisterInfo = null;
        mDevCompateHandle = null;
    }

    /**
     * Automatic registration of initialization information.
     * 自动注册之初始化信息.
     */
    private void initAutoRegisterDeviceInfo() {
        // 获取数据库中最后一次登录的用户信息
        mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfo();
        LogASUS.writeMsg(this, 2, "初始化__获取最后一次登录的用户信息. mCurRegDevUserInfo = " + mCurRegDevUserInfo);
    }

    /**
     * 网络切换后, 如果当前是记住设备的注册方式,
     * 则重新调用mNetChangeHelper.netChange()
     */
    public void netWorkChangeProgress() {
        // Nothing is done until a last-login record exists; the helper is created in the
        // constructor, so the second check only matters if construction failed part way.
        if (mCurRegDevUserInfo == null || mNetChangeHelper == null) {
        } else {
            RegistDeviceUserInfo mRegestDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
            int status = mRegestDeviceUserInfo.getDevUserInfoBean().getRegStatus();
            // Status 2 is the remembered-device registration way; only then does a network change
            // re-run the P2P connection with the stored server device ID and license.
            if (status == 2) {
                String serverDeviceID = mCurRegDevUserInfo.getRemoteDeviceInfoBean().getServerDevId();
                String serverLicense = mCurRegDevUserInfo.getRemoteDeviceInfoBean().getServerLicense();
                mNetChangeHelper.netChange(WDApplication.getInstance(), serverDeviceID, serverLicense);
            }
        }
    }

    /**
     * Change the value of the equipment in registration status.
     * 更改设备正在注册登录状态值.
     */
    private void alterIsRegisterDeviceStatus(boolean isRegister) {
        LogASUS.writeMsg(this, 2, "Set the current login status, AlterStatus = " + isRegister +
                "  __alterIsRegisterDeviceStatus__");

        // 更改正在注册登录的状态
        mIsRegisterDevice = isRegister;
    }

    /**
     * Wifi changed handler.
     * Handle wifi switching within the register device.
     * Wifi切换事件处理器.
     * 处理wifi切换时内的注册设备.
     * @param isWifiConnect if true have wifi, else it is not wifi
     */
    public void wifiChangeHandle(boolean isWifiConnect) {
        LogASUS.writeMsg(this, 2, "Wifi Changed Handle, isWifiConnect = " + isWifiConnect +
                "  __wifiChangeHandle__");

        String strSSID = null;

        // obtain the connected wifi information
        if (isWifiConnect) {
            strSSID = getCurSSID();
        }

        // Read the current SSID information
        int nWifiChange = alterSaveSSIDString(strSSID);

        LogASUS.writeMsg(this, 2, "Wifi is Change And Need ReStart Register Device, nWifiChange = " +
                nWifiChange + ", isWifiConnect = " + isWifiConnect + " __wifiChangeHandle__");

        // if wifi is gone or has changed, notify the UI that the device is offline
        if (!isWifiConnect || nWifiChange != ALTER_WIFI_CHANGE_SSID_SAME) {
            LogASUS.writeMsg(this, 2, "Wifi is None or Change, Clear Device List, Goto Offline Mode!  " +
                    "__wifiChangeHandle__");

            mIsNeedResearchDevice = true;

            // Clear the device list
            DeviceSearchJniLibInstance.getInstance().clearDeviceList();

            // advises the device is offline
            sendNotifyDeviceOfflineHandle();
        }

        // wifi has switched, the registered thread
        if (isWifiConnect && nWifiChange == ALTER_WIFI_CHANGE_SSID_DIFF) {
            LogASUS.writeMsg(this, 2, "Wifi is Change, Goto Register Deivce, Need ReSearch Device!  " +
                    "__wifiChangeHandle__");

            // initialization search equipment parameters
            DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(
                    MainFrameHandleInstance.getInstance().getCurrentContext());

            LogASUS.writeMsg(this, 2, "Start New Thread To Register Device!  "
                    + "__wifiChangeHandle__");

            registerDeviceForWifiChange();
        }
    }

    /**
     * Send a message to run the method.
     * Wifi switching to register equipment handle.
     * 发送一个运行方法消息.
     * Wifi切换时注册设备处理.
     */
    private void registerDeviceForWifiChange() {
        // Initialization register device thread
        Runnable deviceRegisterRunnable = new DeviceRegisterRunnable(DeviceRegisterRunnable.WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER, this);

        // Open register device thread
        new Thread(deviceRegisterRunnable).start();
    }

    /**
     * Wifi switching to run the registration device method.
     * wifi切换时,运行注册设备方法.
     */
    public void wifiChangedRegisterDeviceMethod() {
        try {
            // Waits 1 s after an SSID change before registering, giving the search command sent
            // just before some time to fill the device list.
            Thread.sleep(1000);

            LogASUS.writeMsg(this, 2, "Finish Sleep 1s and Begin WifiChange Auto Register Device " +
                " __wifiChangedRegisterDeviceMethod__");

            // Start registration device handle
            beginWifiChangeAutoRegisterDeviceHandle();
        } catch (InterruptedException e) {
            LogASUS.writeMsg(e);
        }
    }

    /**
     * Start input registration device handle.
     * 开始手动输入注册设备处理.
     *
     * @param strDevID     strDevID is 设备序列号
     * @param DevIP        DevIP is 设备IP地址
     * @param userName     userName is 用户名
     * @param userPwd      userPwd is 用户密码
     * @param bRem         bRem is true is 记住用户名和密码
     * @param time         time is register time out
     */
    public void beginInputRegisterDeviceHandle(int regWayType, String strDevID, String DevIP,
                                               String userName, String userPwd, boolean bRem, long time) {
        LogASUS.writeMsg(this, 2, "Begin Input Register Device, isRegisterDevice = " +
                mIsRegisterDevice + "  __beginInputRegisterDeviceHandle__");

        // mIsRegisterDevice guards against overlapping registrations; it is set true before any
        // command is sent and cleared only by the UI notification methods, so every path that ends
        // a registration must go through one of them.
        if (mIsRegisterDevice) {
            LogASUS.writeMsg(this, 2, "Current is Registering Device, Return Task!  " +
                    "__beginInputRegisterDeviceHandle__");
        } else {
            // 时刻置该值为true，通过该值判断当前是否有注册行为在执行，默认初始值为false
            alterIsRegisterDeviceStatus(true);

            // Register device with the input user info
            registerDeviceForInput(regWayType, strDevID, DevIP, userName, userPwd, bRem, time);
        }
    }

    /**
     * Start automatic registration device handle thread.
     * 开始自动注册设备处理线程.
     */
    public void beginAutoRegisterDeviceHandleThread(boolean isAutoReg) {
        // Initialization register device thread
        Runnable deviceRegisterRunnable = new DeviceRegisterRunnable(DeviceRegisterRunnable.BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER, this,isAutoReg);

        LogASUS.writeMsg(this, 2, "Begin Auto Register Device thread start  " +
                "__beginAutoRegisterDeviceHandleThread__");

        // Open register device thread
        new Thread(deviceRegisterRunnable).start();
    }

    /**
     * Start a wifi change is automatically registered device handle.
     * 开始一个wifi更改自动注册设备处理.
     */
    public void beginWifiChangeAutoRegisterDeviceHandle() {
        LogASUS.writeMsg(this, 2, "Begin To WifiChange Device Register Handle!  "
                + "__beginWifiChangeAutoRegisterDeviceHandle__");

        // Current registered device user info
        RegistDeviceUserInfo devUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
        int regWayType = devUserInfo.getDevUserInfoBean().getRegStatus();
        String deviceID = devUserInfo.getDeviceInfoBean().getDeviceSN();
        String deviceIP = devUserInfo.getDeviceInfoBean().getDeviceIP();
        String userName = devUserInfo.getUserInfoBean().getUname();
        String userPwd = devUserInfo.getUserInfoBean().getUPassword();

        boolean isRem = false;
        if(devUserInfo.getUserInfoBean().getURemPw() == 0){
            isRem = false;
        } else {
            isRem = true;
        }

        // Any empty ID, IP or user name in the current global record means there is nothing to
        // reuse, so the full auto flow with isAutoReg true runs instead.
        if (deviceID.equals("") || deviceIP.equals("") || userName.equals("")) {
            LogASUS.writeMsg(this, 2, "Is Not Have Register Info, Begin To auto Device Register Handle!  " +
                    "__beginWifiChangeAutoRegisterDeviceHandle__");
            beginAutoRegisterDeviceHandle(true);
        } else {
            LogASUS.writeMsg(this, 2, "Is Have Register Info, Begin To WifiChange Device Register Handle!  "
                    + "__beginWifiChangeAutoRegisterDeviceHandle__");
            // Reconnects with the saved credentials using the 2 s offline timeout and
            // REGISTER_MODE_FIRMWARE as pattern, so a failure falls back to the device list rather
            // than a dialog.
            beginOfflineAutoRegisterDeviceHandle(regWayType, deviceID, deviceIP, userName, userPwd, isRem, REGISTER_DEVICE_OFFLINE_TIMEOUT);
        }
    }

    /**
     * Offline automatically registered device handle start.
     * 离线自动注册设备处理开始.
     * @param strDevID   strDevID = device ID
     * @param DevIP      DevIP = device IP
     * @param userName   userName
     * @param userPwd    userPwd
     * @param isRem      false = no remenber ,true = remenber
     * @param time       time = timeout
     */
    private void beginOfflineAutoRegisterDeviceHandle(int regWayTpye, String strDevID, String DevIP,
                                                      String userName, String userPwd, boolean isRem, long time) {
        LogASUS.writeMsg(this, 2, "Begin Offline Auto Register Device, isRegisterDevice = " +
                mIsRegisterDevice + "  __beginOfflineAutoRegisterDeviceHandle__");

        if (mIsRegisterDevice) {
            LogASUS.writeMsg(this, 2, "Current is Registering Device, Return Task!  " +
                    "__beginOfflineAutoRegisterDeviceHandle__");
        } else {
            // 时刻置该值为true，通过该值判断当前是否有注册行为在执行，默认初始值为false
            alterIsRegisterDeviceStatus(true);

            // Automatically registered device
            registerDeviceForOfflineAuto(regWayTpye, strDevID, DevIP, userName, userPwd, isRem, time);
        }
    }

    /**
     * Begin automatic registration device handle.
     * 开始自动注册设备处理.
     * isAutoReg： true use last remembered register info to register
     * isAutoReg false search devices and let the user select or input
     */
    private void beginAutoRegisterDeviceHandle(boolean isAutoReg) {
        LogASUS.writeMsg(this, 2, "Begin Auto Register Device, isAutoReg = " +
                isAutoReg + ", isRegisterDevice = " + mIsRegisterDevice + "  __beginAutoRegisterDeviceHandle__");

        if (mIsRegisterDevice) {
            LogASUS.writeMsg(this, 2, "Current is Registering Device, Return Task!  "
                    + "__beginAutoRegisterDeviceHandle__");
        } else {
            // Authentication is equipped with wireless network
            boolean isHaveWiFi = UtilTools.isHaveWifiNet();
            LogASUS.writeMsg(this, 2, "IsHaveWiFi = " + isHaveWiFi + "  __beginAutoRegisterDeviceHandle__");

            // configuration And the connection to the wireless network,
            // you can register the device
            if (isHaveWiFi) {
                // 时刻置该值为true，通过该值判断当前是否有注册行为在执行，默认初始值为false
                alterIsRegisterDeviceStatus(true);

                // Handle registered equipment
                registerDeviceHandle(isAutoReg);
            } else {
                LogASUS.writeMsg(this, 2, "No wifi to show view  __beginAutoRegisterDeviceHandle__");

                // No wifi that represents
                sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_WIFI);
            }
        }
    }
    /**
     * Handle automatic registration equipment.
     * 处理注册设备自动注册.
     */
    private void registerDeviceHandle(boolean isAutoReg) {
        LogASUS.writeMsg(this, 2, "Auto Register Device For Remember UserInfo, isAutoReg = "
                + isAutoReg + "  __registerDeviceHandle__");

        Log.i("数据库记录的用户信息", "有wifi开始登录__获取最后一次登录的用户信息");
        // The last login record is reloaded from the database on each attempt, replacing whatever
        // mCurRegDevUserInfo held.
        initAutoRegisterDeviceInfo();

        boolean isNeedAutoRegFlag = false;
        if (mCurRegDevUserInfo != null) {
            if (mCurRegDevUserInfo.getUserInfoBean().getURemPw() != 0) {
                isNeedAutoRegFlag = true;
            } else {
                isNeedAutoRegFlag = false;
            }
        }

        // Remembered credentials are used only when the caller asks for auto registration and the
        // stored record has the remember-password flag set; otherwise the search result decides.
        if (isAutoReg && isNeedAutoRegFlag) {
            // 有注册信息的登录是调用该方法进行的登录
            LogASUS.writeMsg(this, 2, "AutoRegisterDevice use last success register info handler  "
                    + "__registerDeviceHandle__");
            registerDeviceForRemeber(REGISTER_MODE_SIMPLE);
        } else {
            DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
            int nCount = devList.getmListDeviceInfo().size();

            LogASUS.writeMsg(this, 2, "Search Device And Select Device To Register, vListDevieSize = " +
                    nCount + ", bNeedResearchDevice =" + mIsNeedResearchDevice + "  __registerDeviceHandle__");

            // A new search is started while the list is empty after a reset or wifi change; the
            // flag is cleared only once a found list is used, so a search that found nothing
            // (another network, before a NFC or QR code join) does not use it up.
            if (mIsNeedResearchDevice && nCount == 0) {
                // 开始搜索设备
                startSearchDeviceThread();
            } else {
                inquireSearchDeviceList();
                mIsNeedResearchDevice = false;
            }
        }
    }

    /**
     * Start the search device.
     * 开始搜索设备.
     */
    private void startSearchDeviceThread() {
        // Initialization register device thread
        Runnable deviceRegisterRunnable = new DeviceRegisterRunnable(DeviceRegisterRunnable.SEARCH_DEVICE_COMMAND_HANDLER, this);

        // run
        new Thread(deviceRegisterRunnable).start();
    }

    /**
     * Search device method.
     * 查找设备方法.
     */
    public void searchDevice() {
        try {
            LogASUS.writeMsg(this, 2, "Start Thread To Search Device Handle!  "
                    + "__searchDevice__");

            // initialization search equipment parameters
            DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(
                    MainFrameHandleInstance.getInstance().getCurrentContext());

            // The search answers arrive asynchronously; the list is read after a fixed 2 s wait,
            // so slower devices are reported as missing.
            Thread.sleep(2000);

            LogASUS.writeMsg(this, 2, "Finish sleep 2s, goto InquireSearchDeviceList!  "
                    + "__searchDevice__");

            // Inquire search device
            inquireSearchDeviceList();
        } catch (InterruptedException e) {
            LogASUS.writeMsg(e);
        }
    }

    /**
     * Inquire search device list.
     * 查询搜索设备列表.
     */
    private void inquireSearchDeviceList() {
        // Get a list of devices
        DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();

        // Gets the number of devices
        int nCount = devList.getmListDeviceInfo().size();

        LogASUS.writeMsg(this, 2, "Inquire Search Device List, vListDevieSize = " +
                nCount + "  __inquireSearchDeviceList__");

        // More than one device asks the user to pick; exactly one registers automatically; none
        // shows the no-device view.
        if (nCount > 1) {
            // 超过一台显示设备选择对话框
            LogASUS.writeMsg(this, 2, "More Than One Device, Goto Select Device Dialog  " +
                    "__inquireSearchDeviceList__");

            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_SELECT_DEVICE);
        } else if (nCount == 1) {
            // 只有一台设备处理
            LogASUS.writeMsg(this, 2, "Only One Device, Goto One Device Handle  " +
                    "__inquireSearchDeviceList__");

            onlyOneDeviceRegisterHandle();
        } else {
            // 没有设备显示WiFi选择对话框
            LogASUS.writeMsg(this, 2, "No Device, Goto Show Wifi Select Dialog  " +
                    "__inquireSearchDeviceList__");

            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
        }
    }

    /**
     * Only one device registration handle.
     * 只有一台设备注册处理.
     */
    private void onlyOneDeviceRegisterHandle() {
        // 得到设备列表
        DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();

        // 得到设备列表数量
        int nCount = devList.getmListDeviceInfo().size();
        // The list is read again because it can change between the count check in the caller and
        // here.
        if (nCount <= 0) {
            LogASUS.writeMsg(this, 2, "No Device, Goto Show Wifi Select Dialog  "
                    + "__onlyOneDeviceRegisterHandle__");

            sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
        } else {
            // 获取设备列表中的第一台
            DeviceInfo devInfo = (DeviceInfo) devList.getmListDeviceInfo().get(0);
            if (devInfo == null) {
                LogASUS.writeMsg(this, 2, "No Device, Goto Show Wifi Select Dialog  "
                        + "__onlyOneDeviceRegisterHandle__");

                sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_NONE_DEVICE);
            } else {
                // 取出设备ID号和设备IP地址
                String devID = devInfo.getmId();
                String devIP = devInfo.getmIp();

                // 从数据库中获取登录用户信息
                mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptLastDeviceRegisterUserInfoForDevice(devID);
                LogASUS.writeMsg(this, 2, "只有一台设备登录_获取到的登录信息");

                // No stored login for this device ID means the default user name and password are
                // tried.
                if (mCurRegDevUserInfo == null) {
                    LogASUS.writeMsg(this, 2, "Only One Device, Register Device For Default User, strID = "
                            + devID + ", strIP = " + devIP + "  __onlyOneDeviceRegisterHandle__");

                    // register default
                    registerDeviceForDefault(devID, devIP);
                } else {
                    // 如果用户保存有用户名和密码，则直接调用登录接口即可
                    if (mCurRegDevUserInfo.getUserInfoBean().getURemPw() != 0) {

                        LogASUS.writeMsg(this, 2, "Only One Device, Register Device For Remember Use, " +
                                "strID = " + devID + ", strIP = " + devIP + ", saveIP = "
                                + mCurRegDevUserInfo.getDeviceInfoBean().getDeviceIP() + "  __onlyOneDeviceRegisterHandle__");

                        // 更新IP地址
                        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceIP(devIP);

                        // 开始用户保存用户名和密码的自动登录登录
                        registerDeviceForRemeber(REGISTER_STATUS_REMEBER_DEVICE);
                    } else {
                        LogASUS.writeMsg(this, 2, "Only One Device And Need Input User Pwd, " +
                                "Goto Register Device Dialog, strID = " + devID + ", strIP = " + devIP
                                + "  __onlyOneDeviceRegisterHandle__");

                        // 弹出输入密码页面
                        sendNotifyChangeRegisterShowView(SHOW_VIEW_STATUS_INPUT_PWD);
                    }
                }
            }
        }
    }

    /**
     * get currently accessed SSID.
     * 获取当前接入wifi的SSID.
     *
     * @return null represents no wifi ,or represents the accessed SSID
     */
    private String getCurSSID() {
        // SSID string
        String strSSID = null;

        // get connect SSID WIFI
        WifiManager wifiManager = (WifiManager) WDApplication.getInstance().getApplicationContext()
                .getSystemService("wifi");

        if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
            // Via wifi manager get connect WIFI information
            strSSID = wifiManager.getConnectionInfo().getSSID();
        }

        return strSSID;
    }

    /**
     * Modify SSID string.
     * Compares the new SSID with the saved one and saves the new one.
     * 修改SSID字符串.
     * 将新的SSID与保存的SSID比较并保存.
     *
     * @return Returns the current Wifi change status:
     * 0-No change
     * 1-disconnection or shut down
     * 2-differences
     */
    private int alterSaveSSIDString(String newSSID) {
        LogASUS.writeMsg(this, 2, "Alter Save Wifi SSID, CurSSID = " + newSSID +
                ", SaveSSID = " + mCurRegSSID + "  __alterSaveSSIDString__");

        int nRet = ALTER_WIFI_CHANGE_SSID_SAME;
        // A null or empty SSID counts as disconnected and clears the saved name, so the next
        // connection to any SSID, even the same one, is reported as different.
        if ((newSSID == null) || (newSSID.equals(""))) {
            mCurRegSSID = "";
            nRet = ALTER_WIFI_CHANGE_SSID_NONE;
        } else {
            // 无线网络更改
            if (!newSSID.equals(mCurRegSSID)) {
                mCurRegSSID = newSSID;
                nRet = ALTER_WIFI_CHANGE_SSID_DIFF;
            }
        }

        LogASUS.writeMsg(this, 2, "Save Wifi SSID Name is " + mCurRegSSID + "!, nRet = " + nRet +
                "  __alterSaveSSIDString__");

        return nRet;
    }

    /**
     * Compare equipment details.
     * 对比产品详细.
     * ---------->> compareDeviceProductFinishHandle(int, DevInfo)
     */
    private void compareProductInfoHandle() {
        LogASUS.writeMsg(this, 2, "__compareProductInfoHandle__");

        // New device product information comparison handler
        mDevCompateHandle = new DeviceCompareHandler(this);
        mDevCompateHandle.beginThreadForDevCompareHandle();
    }

    /**
     * Save registration user information.
     * 保存注册用户信息.
     * @param deviceInfo  新增设备版本信息以及其他组成部分
     */
    private void saveRegisterUserInfoForSuccessfulRegister(DevInfo deviceInfo) {
        LogASUS.writeMsg(this, 2, "保存的登录信息" + "  __saveRegisterUserInfoForSuccessfulRegister__ ");
        // 向设备的信息Bean类中添加信息
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceSN(deviceInfo.getSN());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceName(deviceInfo.getName());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceVersion(deviceInfo.getVersion());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceVendor(deviceInfo.getVendor());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceMac0(deviceInfo.getMac0());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceMac1(deviceInfo.getMac1());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceXLSN(deviceInfo.getXLSN());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceModules(deviceInfo.getModules());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceTypeLine(deviceInfo.getTypeLine());
        mCurRegDevUserInfo.getDeviceInfoBean().setDeviceCompatibility(deviceInfo.getCompatibility());
        // 保存当前登录使用的端口 局域网登录使用的80端口，p2p登录使用p2p端口
        mCurRegDevUserInfo.getDeviceInfoBean().setPort(mCurrLoginPort);
        // 保存用户信息,其他信息在登录过程中已经添加了
        SqliteObjInStance.getInstance().saveRegisterDeviceUserInfo(mCurRegDevUserInfo);
    }

    /**
     * Register the device with the remembered user info.
     * 使用记住的用户信息注册设备.
     */
    private void registerDeviceForRemeber(int regStatus) {
        // The beans are read from mCurRegDevUserInfo before the null check below, so a null
        // mCurRegDevUserInfo throws here rather than falling back to the device list; callers
        // reach this only when mCurRegDevUserInfo has already been checked non-null.
        DeviceInfoBean deviceInfoBean = mCurRegDevUserInfo.getDeviceInfoBean();
        UserInfoBean userInfoBean = mCurRegDevUserInfo.getUserInfoBean();
        // 数据库保存的登录信息为空时重新查询设备列表
        if (mCurRegDevUserInfo == null || deviceInfoBean == null || userInfoBean == null) {
            LogASUS.writeMsg(this, 2, "Auto Register Device For Rember User, " +
                    "No Register User Info, Goto Search Device Handle!  __registerDeviceForRemeber__");

            inquireSearchDeviceList();
        } else {
            int regWayType = mCurRegDevUserInfo.getDevUserInfoBean().getRegStatus();
            // 从存储中获取设备ID号, IP地址, 用户名和用户密码
            String devID = deviceInfoBean.getDeviceSN();
            String devIP = deviceInfoBean.getDeviceIP();
            String userName = userInfoBean.getUname();
            String userPwd = userInfoBean.getUPassword();

            LogASUS.writeMsg(this, 2, "Register Device For Remember UserInfo, ID = " + devID + ", IP = " + devIP
                            + ", Name = " + userName + ", Pwd = ***, TimeOut = " + REGISTER_DEVICE_AUTO_TIMEOUT
                            + "  __registerDeviceForRemeber__"
            );

            mRegisterPattern = regStatus;

            // 时刻置该值为true，通过该值判断当前是否有注册行为在执行，默认初始值为false
            alterIsRegisterDeviceStatus(true);

            // 保存注册用户信息
            saveRegisterUserInfo(regWayType, devID, devIP, userName, userPwd, true);

            // 发送注册命令
            sendRegisterCommandToDevice(devID, devIP, userName, userPwd, REGISTER_DEVICE_AUTO_TIMEOUT);
        }
    }

    /**
     * Default registered equipment.
     * 默认注册设备.
     */
    private void registerDeviceForDefault(String devID, String devIP) {
        // 使用默认用户名和密码
        String userName = DEAFULT_USER_NAME;
        String userPwd = DEAFULT_USER_PWD;

        LogASUS.writeMsg(this, 2, "Register Device For default UserInfo, ID = " + devID + ", IP = " + devIP
                + ", Name = " + userName + ", Pwd = " + userPwd + ", TimeOut = " + REGISTER_DEVICE_AUTO_TIMEOUT);

        // Default credentials use the SELWIFI pattern so a failure shows the register dialog to
        // the user instead of retrying silently.
        mRegisterPattern = REGISTER_MODE_SELWIFI;

        // 时刻置该值为true，通过该值判断当前是否有注册行为在执行，默认初始值为false
        alterIsRegisterDeviceStatus(true);
        LogASUS.writeMsg(this, 2, "自动/默认登录");
        // 保存注册用户信息
        saveRegisterUserInfo(1, devID, devIP, userName, userPwd, true);

        // 发送注册命令
        sendRegisterCommandToDevice(devID, devIP, userName, userPwd, REGISTER_DEVICE_AUTO_TIMEOUT);
    }

    /**
     * The input registration device.
     *
     * @param strDevID strDevID is equipment code
     * @param devIP    devIP is Device IP address
     * @param userName userName is User name
     * @param userPwd  userPwd is password
     * @param isRem    true is remember device (ID and IP), (User name and password)
     * @param time     input registration timeout
     */
    private void registerDeviceForInput(int regWayType, String strDevID, String devIP,
                                        String userName, String userPwd, boolean isRem, long time) {
        LogASUS.writeMsg(this, 2, "Register Device For Input UserInfo, ID = " + strDevID + ", IP = " + devIP + ", Name = "
                        + userName + ", Pwd = ***, isRem = " + isRem + ", TimeOut = " + time + "  __registerDeviceForInput__"
        );

        mRegisterPattern = REGISTER_STATUS_INPUT_USER;

        // 时刻置该值为true，通过该值判断当前是否有注册行为在执行，默认初始值为false
        alterIsRegisterDeviceStatus(true);
        LogASUS.writeMsg(this, 2, "手动输入密码登录");

        // 保存注册用户信息
        saveRegisterUserInfo(regWayType, strDevID, devIP, userName, userPwd, isRem);

        // 发送注册命令
        sendRegisterCommandToDevice(strDevID, devIP, userName, userPwd, time);
    }

    /**
     * Offline automatic registration, User name and password are available to register information.
     * Wifi switch to register device method.
     * 离线自动注册, 用户名和密码是从可用的注册信息.
     * Wifi切换到注册设备方法.
     */
    private void registerDeviceForOfflineAuto(int regWayType, String strDevID, String devIP, String userName, String userPwd, boolean isRem, long time) {
        LogASUS.writeMsg(this, 2, "Register Device For Offline UserInfo, ID = " + strDevID + ", IP = "
                + devIP + ", Name = " + userName + ", Pwd = ***, isRem = " + isRem + ", TimeOut = " + time);

        mRegisterPattern = REGISTER_MODE_FIRMWARE;

        // 时刻置该值为true，通过该值判断当前是否有注册行为在执行，默认初始值为false
        alterIsRegisterDeviceStatus(true);
        LogASUS.writeMsg(this, 2, "掉线登录");

        // 保存注册用户信息
        saveRegisterUserInfo(regWayType, strDevID, devIP, userName, userPwd, isRem);

        // 发送注册命令
        sendRegisterCommandToDevice(strDevID, devIP, userName, userPwd, time);
    }

    /**
     * Save the registration user information.
     * 保存注册用户信息.
     * @param strDevID   strDevID is 设备ID
     * @param devIP      devIP is 设备IP地址
     * @param userName   userName is 用户名
     * @param userPwd    userPwd is 用户密码
     */
    private void saveRegisterUserInfo(int regWayType, String strDevID, String devIP, String userName, String userPwd, boolean isRem) {
        LogASUS.writeMsg(this, 2, "__saveRegisterUserInfo__");

        // 当前登录设备信息为空, 用户登录或匹配出错时重新获取登录信息
        if (mCurRegDevUserInfo == null ||
                (mCurRegDevUserInfo.getDeviceInfoBean() != null && strDevID.compareTo(mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN()) != 0) ||
                (mCurRegDevUserInfo.getDeviceInfoBean() != null && userName.compareTo(mCurRegDevUserInfo.getUserInfoBean().getUname()) != 0)) {
            LogASUS.writeMsg(this, 2, "Judge(isRegister or ID whether matching or username whether matching)" +
                    " if haive one true handler  __saveRegisterUserInfo__");

            mCurRegDevUserInfo = SqliteObjInStance.getInstance().acceptDeviceRegisterUserInfoForDeviceAndUserName(strDevID,userName);
            LogASUS.writeMsg(this, 2, "用户已登录或匹配出错时重新获取的登录信息");
        }

        // 当前登录信息为非空
        if (mCurRegDevUserInfo != null) {
            // 设置设备信息(设备SN, 设备IP)
            DeviceInfoBean devInfoBean = mCurRegDevUserInfo.getDeviceInfoBean();
            devInfoBean.setDeviceSN(strDevID);
            devInfoBean.setDeviceIP(devIP);

            // 设置用户信息(用户名, 用户密码, 记住用户标识)
            UserInfoBean useInfoBean = mCurRegDevUserInfo.getUserInfoBean();
            useInfoBean.setUname(userName);
            useInfoBean.setUPassword(userPwd);
            useInfoBean.setURemPw(isRem ? 1 : 0);

            // 设置注册方式
            mCurRegDevUserInfo.getDevUserInfoBean().setRegStatus(regWayType);
            LogASUS.writeMsg(this, 2, "Register way type is  : " + regWayType + "  __saveRegisterUserInfo__");

            // Registration way 1 logs in over the local network on port 80; every other way uses
            // the port reported by the P2P library. The chosen port is later stored with the
            // device on success.
            if (regWayType == 1){
            	// 局域网进行登录的时候使用的是80端口
            	mCurrLoginPort = 80;
                LogASUS.writeMsg(this, 2, "CurrentPort is  : " + mCurrLoginPort + "  __saveRegisterUserInfo__");
            } else {
            	mCurrLoginPort = P2PJniLibInstance.getInstance().getP2PPort();
                LogASUS.writeMsg(this, 2, "CurrentPort is  : " + mCurrLoginPort + "  __saveRegisterUserInfo__");
            }
        }
    }

    /**
     * Send a command to register the device.
     * 发送命令以注册设备.
     * @param strDevID   strDevID is 设备ID
     * @param devIP      devIP is 设备IP地址
     * @param userName   userName is 用户名
     * @param userPwd    userPwd is 用户密码
     * @param time       time is  register  time out
     */
    private void sendRegisterCommandToDevice(String strDevID, String devIP, String userName, String userPwd, long time) {
        LogASUS.writeMsg(this, 2, "Send register command info ; command info devID = " + strDevID
                + ", devIP = " + devIP + ", userName = " + userName + ", userPwd = ***"
                + ", timeOut = " + time + "  __sendRegisterCommandToDevice__");

        // 初始化注册信息连接模式对象
        // 三个参数的含义: 连接模式，服务器所在地区位置是国内还是国外，地理位置所使用的库内容
        ConnectMode conMode = new ConnectMode(
                1,
                0,
                0);

        // 初始化注册信息对象
        mCurRegisterInfo = new RegisterInfo(
                strDevID,
                devIP,
                userName,
                userPwd,
                conMode,
                0,
                time,    // 设备注册命令超时时间
                10000L,    // 设备注册命令UDT超时
                mCurrLoginPort);    // 登录端口设置
        startRegisterDeviceThread();
    }

    /**
     * Call the method is run.
     * 调用运行方法.
     */
    private void startRegisterDeviceThread() {
        // Initialization register device thread   初始化注册设备线程
        Runnable deviceRegisterRunnable = new DeviceRegisterRunnable(DeviceRegisterRunnable.REGISTER_DEVICE_COMMAND_HANDLER, this);

        LogASUS.writeMsg(this, 2, "  __startRegisterDeviceThread__");

        // Open register device thread    创建注册线程
        new Thread(deviceRegisterRunnable).start();
    }

    /**
     * Send register device command, wait for the result and handle it.
     * 发送注册设备命令,等待结果并处理.
     * ---------->> regDeviceCommandFinishHandle(String,TaskReceive)
     */
    private void regDeviceCommandHandle() {
        // 注册最终执行的结果实体类
        TaskReceive taskRec = new TaskReceive();

        LogASUS.writeMsg(this, 2, "Send Register Device Command!  __regDeviceCommandHandle__");

        // Send registration commands to equipment    发送注册命令到设备
        DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(mCurRegisterInfo, taskRec);

        LogASUS.writeMsg(this, 2, "Finish Send Register Device Command Handle! taskRec "
                + Integer.toString(taskRec.getRecallType()) + Long.toString(taskRec.getErrorinfo().getErrCode())
                + "  __regDeviceCommandHandle__");

        // 1->注册命令返回成功   3/4->注册命令返回失败
        regDeviceCommandFinishHandle(mCurRegisterInfo.getID(), taskRec);
    }

    /**
     * Handle the result of the register device command.
     * 处理注册设备命令的返回结果.
     */
    private void regDeviceCommandFinishHandle(String devID, TaskReceive taskRec) {
        int nRecallType = taskRec.getRecallType();

        LogASUS.writeMsg(this, 2, "Register Command Recall Handle! The recalltyp is : " + nRecallType + "(1 is success; 3 is fail)" +
                "  __regDeviceCommandFinishHandle__");

        // Recall type 1 is success and 3 or 4 is failure; any other value is ignored, which leaves
        // mIsRegisterDevice set to true.
        if (nRecallType == 1) {
            // 注册设备命令 返回 成功
            LogASUS.writeMsg(this, 2, "Register Device Command Return SuccessFul!  __regDeviceCommandFinishHandle__");

            regDeivceCommandSuccessfulHandle(devID, taskRec);
        } else if (nRecallType == 3 || nRecallType == 4) {
            // 注册设备命令 返回 失败
            LogASUS.writeMsg(this, 2, "Register Device Command Return Failed!  __regDeviceCommandFinishHandle__");

            regDeivceCommandFailedHandle(devID, taskRec);
        }
    }

    /**
     * Register equipment commands to succeed handler.
     * 注册设备命令成功处理.
     */
    private void regDeivceCommandSuccessfulHandle(String devID, TaskReceive taskRec) {
        LogASUS.writeMsg(this, 2, "Register Device Success handler  __regDeivceCommandSuccessfulHandle__");
        // 发送对比产品型号的命令
        // 根据产品型号进行判断是正常登录还是跳转升级
        compareProductInfoHandle();
    }

    /**
     * Register device commands failed handler, depending on the registration pattern.
     * 注册设备命令失败处理, 按注册模式分别处理.
     */
    private void regDeivceCommandFailedHandle(String devID, TaskReceive taskRec) {
        // 处理错误码
        RecErrorInfo recErrorInfoBean = taskRec.getErrorinfo();

        // 自动注册设备, 用户名和密码自动注册
        if (mRegisterPattern == REGISTER_MODE_SIMPLE) {
            LogASUS.writeMsg(this, 2, "User Auto Register Device Fail, Goto Inquiry Device List. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");

            startSearchDeviceThread();
        } else if (mRegisterPattern == REGISTER_MODE_COMPLEX) {
            LogASUS.writeMsg(this, 2, "Device Auto Register Device Fail, Goto Register Dialog. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");

            sendNotifyRegisterErrorHandle(devID, recErrorInfoBean);
        } else if (mRegisterPattern == REGISTER_MODE_SELWIFI) {
            LogASUS.writeMsg(this, 2, "Test Register Device Fail, Goto Register Dialog. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");

            sendNotifyRegisterErrorHandle(devID, recErrorInfoBean);
        } else if (mRegisterPattern == REGISTER_MODE_SUCCESS) {
            LogASUS.writeMsg(this, 2, "Manu Register Device Fail, Goto Register Dialog. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");

            sendNotifyRegisterErrorHandle(devID, recErrorInfoBean);
        } else if (mRegisterPattern == REGISTER_MODE_FIRMWARE) {
            LogASUS.writeMsg(this, 2, "Offline Auto Register Device Fail, Goto Inquiry Device List. nRegStatus = "
                    + mRegisterPattern + "  __regDeivceCommandFailedHandle__");

            inquireSearchDeviceList();
        }
    }

    /**
     * Matching results:
     * 1 is module match error
     * 2 is version match error
     * 3 is match.
     * 4 is other error.
     *
     * @param nCompare CompareProduct finish handler
     * @param deviceInfo new device version information
     */
    public void compareDeviceProductFinishHandle(int nCompare, DevInfo deviceInfo) {
        LogASUS.writeMsg(this, 2, "CompareProduct finish handler; compareType = "
                + nCompare + "  __acceptDeviceInfoSuccessHandle__");

        if (nCompare == 4) {
            // 其他错误
            compareFailedHandle(nCompare);
        } else if (nCompare == 1) {
            // 模块匹配错误
            compareFailedHandle(nCompare);
        } else if (nCompare == 2) {
            // 版本匹配错误
            compareFailedHandle(nCompare);
        } else if (nCompare == 3) {
            // 产品模块和固件版本匹配成功
            compareSuccessfulHandle(nCompare, deviceInfo);
        } else {
            // Any compare result other than 1, 2 or 4 (including 3 and unknown values) is treated
            // as a successful match.
            compareSuccessfulHandle(nCompare, deviceInfo);
        }
    }

    private void compareSuccessfulHandle(int nCompare, DevInfo deviceInfo) {
        LogASUS.writeMsg(this, 2, "Successful Register Device Handle, DeviceID = " + deviceInfo.getSN()
                + ", isVersionMatch = " + nCompare + "  __compareSuccessfulHandle__");

        // 保存注册成功的设备用户信息
        saveRegisterUserInfoForSuccessfulRegister(deviceInfo);

        // 修改保存当前的网络SSID名称
        alterSaveSSIDString(getCurSSID());

        // 更改登录设备信息状态
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(1);

        // 全局注册设备用户信息
        RegistDeviceUserInfoInStance.getInstance().setRegestDeviceUserInfo(mCurRegDevUserInfo);

        // 向ui发送消息
        sendNotifyRegisterSuccessHandle(mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN(), nCompare);
    }

    private void compareFailedHandle(int nCompare) {
    	// 匹配失败, 注销当前设备注册
        LogASUS.writeMsg(this, 2, "厂商匹配失败处理处理");

        // The device is unregistered before the retry because the command succeeded at the
        // transport level; clearing mCurRegisterInfo afterwards means later code must not assume a
        // pending registration still exists.
        DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(mCurRegisterInfo);
        mCurRegisterInfo = null;

        LogASUS.writeMsg(this, 2, "Handle DeviceInfo Error, Goto Inquiry Device List. nError = " + nCompare
                + "  __compareFailedHandle__");

        // Retry budget for product-match failures: up to 10 failures each trigger a fresh look at
        // the device list; the 11th resets the counter to 0 and reports an error to the UI with an
        // empty device ID and empty error string.
        if (errRepearNumber < 10) {
            errRepearNumber++;
            inquireSearchDeviceList();
        } else {
            errRepearNumber = 0;
            RecErrorInfo mRecErrorInfo = new RecErrorInfo();
            mRecErrorInfo.setErrString("");
            sendNotifyRegisterErrorHandle("", mRecErrorInfo);
        }
    }

    /**
     * Notification interface send information.
     * 通知界面发送信息.
     */
    private void sendNotifyChangeRegisterShowView(int nStatus) {
        LogASUS.writeMsg(this, 2, "Send Notify To Select Register Show View, status = " + nStatus
                + ", IsRegisterDevice = " + mIsRegisterDevice + "  __sendNotifyChangeRegisterShowView__");

        // 更改注册状态
        alterIsRegisterDeviceStatus(false);

        if (nStatus == SHOW_VIEW_STATUS_NONE_WIFI) {
            mIRegistHanderRecall.noWifiNotify();
        } else if (nStatus == SHOW_VIEW_STATUS_NONE_DEVICE) {
            mIRegistHanderRecall.noDeviceNotify();
        } else if (nStatus == SHOW_VIEW_STATUS_SELECT_DEVICE) {
            mIRegistHanderRecall.multiDeviceNotify();
        } else if (nStatus == SHOW_VIEW_STATUS_INPUT_PWD) {
            // Only the input-password view needs a device ID; it is taken from mCurRegDevUserInfo,
            // which must be non-null at that point.
            String devID = mCurRegDevUserInfo.getDeviceInfoBean().getDeviceSN();
            mIRegistHanderRecall.needPwdNotify(devID);
        }
    }

    /**
     * Register equipment errors Notice the interface information.
     * 注册设备错误通知界面信息.
     */
    private void sendNotifyRegisterErrorHandle(String devID, RecErrorInfo errInfo) {
        LogASUS.writeMsg(this, 2, "Send Notify To Register Device Error, devID = " + devID + ", ErrCode = "
                + errInfo.getErrCode() + "  __sendNotifyRegisterErrorHandle__");

        // 更改注册状态
        alterIsRegisterDeviceStatus(false);

        mIRegistHanderRecall.registerFailNotify(devID, mRegisterPattern, errInfo);
    }

    /**
     * Notification successful registration.
     * Register equipment was successful, the notification interface information.
     * 成功注册通知.
     * 注册设备成功,通知界面信息.
     * @param devID  it is 设备ID
     * @param nMatch it is 匹配结果
     */
    private void sendNotifyRegisterSuccessHandle(String devID, int nMatch) {
        LogASUS.writeMsg(this, 2, "Send Notify To Register Device Success, devID = " + devID
                + ", nMatch = " + nMatch + "  __sendNotifyRegisterSuccessHandle__");

        // 更改注册状态
        alterIsRegisterDeviceStatus(false);

        mIRegistHanderRecall.registerSuccessNotify(devID, nMatch);
    }

    /**
     * Send message to notice the equipment is offline.
     * 发送消息通知设备是脱机的.
     */
    private void sendNotifyDeviceOfflineHandle() {
        LogASUS.writeMsg(this, 2, "Send Notify To Device is Offline, IsRegisterDevice = "
                + mIsRegisterDevice + "  __sendNotifyDeviceOfflineHandle__");

        // 设置登录设备状态为不可用
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);

        mIRegistHanderRecall.deviceOfflineHandle();
    }

    public RegistDeviceUserInfo getCurRegDevUserInfo() {
        return mCurRegDevUserInfo;
    }

    public void setCurRegDevUserInfo(RegistDeviceUserInfo mCurRegDevUserInfo) {
        this.mCurRegDevUserInfo = mCurRegDevUserInfo;
    }

    public RegisterInfo getCurRegisterInfo() {
        return mCurRegisterInfo;
    }

    public void setCurRegisterInfo(RegisterInfo mCurRegisterInfo) {
        this.mCurRegisterInfo = mCurRegisterInfo;
    }

    public int getCurrLoginPort() {
        return mCurrLoginPort;
    }

    public boolean ismIsRegisterDevice() {
        return mIsRegisterDevice;
    }

    /**
     * Runs register, auto register, search and wifi change tasks on a worker thread.
     * 在工作线程中执行注册、自动注册、搜索和wifi切换任务.
     */
    private class DeviceRegisterRunnable implements Runnable {
        /**
         * Register device command.
         * 注册设备命令.
         */
        public static final int REGISTER_DEVICE_COMMAND_HANDLER = 1;

        /**
         * Begin automatic registration.
         * 开始自动注册.
         */
        public static final int BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER = 2;

        /**
         * Search device command handler method
         * 查找设备命令处理器方法
         */
        public static final int SEARCH_DEVICE_COMMAND_HANDLER = 3;

        /**
         * WIFI changes the run thread
         * WIFI改变运行时
         */
        public static final int WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER = 4;

        /**
         * Running thread type
         * 运行的线程类型
         */
        private int mThreadType = -1;
        /**
         * Used only by the auto-registration task type.
         */
        private boolean isAutoReg;

        /**
         * Weak reference to the owning register handler.
         * 所属注册处理器的弱引用.
         */
        private WeakReference<DeviceRegisterHandler> mDeviceRegisterHandler = null;

        /**
         * Device registration run type threads constructors.
         * 注册设备运行类型的线程构造函数.
         */
        public DeviceRegisterRunnable(int threadType, DeviceRegisterHandler deviceRegisterHandler) {
            mThreadType = threadType;
            // Only a weak reference is kept, so the thread does not keep the handler alive; get()
            // is not checked, so the handler must still be reachable when run() executes.
            mDeviceRegisterHandler = new WeakReference<>(deviceRegisterHandler);
        }

        public DeviceRegisterRunnable(int threadType, DeviceRegisterHandler deviceRegisterHandler, boolean isAutoReg) {
            mThreadType = threadType;
            mDeviceRegisterHandler = new WeakReference<>(deviceRegisterHandler);
            this.isAutoReg = isAutoReg;
        }

        /**
         * Device registration run type managed thread.
         * 注册设备运行类型管理线程.
         */
        @Override
        public void run() {
            LogASUS.writeMsg(this, 2, "DeviceRegisterRunnable Access to the threadtype is : "
                    + mThreadType + "  __DeviceRegisterRunnable[run() method]__");
            if (mThreadType == REGISTER_DEVICE_COMMAND_HANDLER) {
                LogASUS.writeMsg(this, 2, "DeviceRegisterRunnable call method is regDeviceCommandHandle()  "
                        + "__DeviceRegisterRunnable[run() method]__");
                mDeviceRegisterHandler.get().regDeviceCommandHandle();
            } else if (mThreadType == BEGIN_AUTO_REGISTER_DEVICE_COMMAND_HANDLER) {
                LogASUS.writeMsg(this, 2, "DeviceRegisterRunnable call method is beginAutoRegisterDeviceHandle()  "
                        + "__DeviceRegisterRunnable[run() method]__");
                mDeviceRegisterHandler.get().beginAutoRegisterDeviceHandle(isAutoReg);
            } else if (mThreadType == SEARCH_DEVICE_COMMAND_HANDLER) {
                LogASUS.writeMsg(this, 2, "DeviceRegisterRunnable call method is searchDevice()  "
                        + "__DeviceRegisterRunnable[run() method]__");
                mDeviceRegisterHandler.get().searchDevice();
            } else if (mThreadType == WIFI_CHANGED_AUTO_REGISTER_DEVICE_COMMAND_HANDLER) {
                LogASUS.writeMsg(this, 2, "DeviceRegisterRunnable call method is wifiChangedRegisterDeviceMethod()  "
                        + "__DeviceRegisterRunnable[run() method]__");
                mDeviceRegisterHandler.get().wifiChangedRegisterDeviceMethod();
            }
        }
    }

}
