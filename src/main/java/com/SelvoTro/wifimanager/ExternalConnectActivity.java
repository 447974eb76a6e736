/*
 * Connects the device to a target Wi-Fi network whose SSID, password and password type arrive as
 * intent extras, then starts device auto-registration once that network is reached. On create it
 * registers a broadcast receiver, turns Wi-Fi on or starts a scan, and schedules a list refresh.
 * The receiver turns Wi-Fi broadcasts into changes of the static status fields (mConnectStatus,
 * mConnectType, mScanType) and posts message codes to mHandler, which runs the matching handler
 * method later on the main thread. After a scan finishes, a one-time QR step finds the target in
 * the scan list and connects with the password from the extras. showConnectStatusAlert shows a
 * toast and then finishes the activity, and onPause also finishes it.
 */
package com.SelvoTro.wifimanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.wifimanage.WifiAdmin;
import valsadex.BasicHandleRelated.wifimanage.WifiConnectBean;

public class ExternalConnectActivity extends Activity {

    /**
     * The bean currently treated as the connection target. handlerEnterPwdFinish and
     * refreshConnectedWifi replace it, and the receiver compares the current SSID against its
     * SSID.
     */
    private WifiConnectBean wifiBean = new WifiConnectBean();

    private WifiAdmin mWifiAdmin;

    private ProgressBar pb;

    private ConnectivityManager mConnectivityManager;
    private NetworkInfo mNetworkInfo;

    private TextView wifimanager_loading_tv;

    private WifiReceiver receiver;

    /**
     * SSID that was connected when the activity started, with quotes removed. If it already equals
     * the target, the later success toast is skipped.
     */
    private String oldSSID = "";

    private String targetSsid = "";
    private String targetSsidPwd = "";
    private String targetSsidPwdType = "";
    /**
     * Set to 1 when the actiontype extra is 1. QRcodeConnectWifi clears it, so the QR connect runs
     * after the first finished scan only.
     */
    private int firstQRScan = 0;

    // 扫描状态
    public final static int ScanTypeFirstStart = 1;    // 第一次启动Wlan的扫描
    public final static int ScanTypeManual = 2;        // 手动刷新Wlan列表的扫描
    public final static int ScanTypeTimer = 3;        // 定时器刷新Wifi列表
    public final static int ScanTypeOther = 4;         // 其它未定义


// ***************************************************************
// *********              WifiManage 连接状态                *********
// ***************************************************************
    // wifi管理：连接失败后断开，状态为未连接
    public final static int ConnectStatusDisconnected = 3;
    // wifi管理：在开启扫描后，并且发起连接时通信发现的状态
    public final static int ConnectStatusConnecting = 1;
    // wifi管理：在wifi信号接收到后，连接成功
    public final static int ConnectStatusConnected = 2;
    // wifi管理：连接时的类型,自动连接
    public final static int ConnectTypeAuto = 1;
    // wifi管理：连接类型,密码框输入的类型
    public final static int ConnectTypeUserPassword = 3;
    // wifi管理：连接类型,默认密码
    public final static int ConnectTypeDefaultPassword = 2;
    // wifi管理：默认的以LenovoF800开头的无线
    public final static String DefaultSSIDStartWith = "LenovoF800";
    // wifi管理：默认密码
    public final static String DEFAULT_PASSWORD = "11111111";
    // 重新刷新wifi列表的时间间隔
    public final static int delayReflushWifiList = 3000;
    private Toast mToast;
    /**
     * These three are static, so their values outlive one instance of the activity. initWifiAdmin
     * resets mConnectType every time, but it sets the other two only when Wi-Fi is not disabled or
     * disabling.
     */
    private static int mConnectStatus;
    private static int mConnectType;
    private static int mScanType;

    /**
     * Codes posted to mHandler. GET_NO_WIFI_STATE and ADD_NETWORK_ERROR have no case in
     * dispatchMessage, so they fall to default and do nothing.
     */
    public static final int HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND = 0X01;
    public static final int HANDLER_MESSAGE_GET_NO_WIFI_STATE_COMMAND = 0X02;
    public static final int HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND = 0X03;
    public static final int HANDLER_MESSAGE_ENTER_PASSWORD_FINISH = 0X06;
    public static final int HANDLER_MESSAGE_OPEN_WIFI_SUCCESS = 0X05;
    public static final int HANDLER_MESSAGE_WIFI_SCAN_FINISH = 0X07;
    public static final int HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND = 0X08;
    public static final int HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS = 0X09;
    public static final int HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL = 0X0A;
    public static final int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS = 0X0C;
    public static final int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED = 0X0D;
    public static final int HANDLER_MESSAGE_ADD_NETWORK_ERROR = 0X0B;
    public static final Object DEFAULT_Obj = null;
    public static final int DEFAULT_ARG1 = -1;
    public static final int DEFAULT_ARG2 = -1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        // super.dispatchMessage runs Runnables posted with postDelayed. Those messages carry what
        // 0, which matches no case, so only explicit message codes reach the switch below.
        public void dispatchMessage(Message msg) {

            super.dispatchMessage(msg);
            switch (msg.what) {

            case HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND:
                ExternalConnectActivity.this.handlerGetWifiError();
                break;

            case HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND:
                ExternalConnectActivity.this.handlerGetWifiSuccess();
                break;

            case HANDLER_MESSAGE_ENTER_PASSWORD_FINISH:
                ExternalConnectActivity.this.handlerEnterPwdFinish((WifiConnectBean)msg.obj);
                break;

            case HANDLER_MESSAGE_OPEN_WIFI_SUCCESS:
                ExternalConnectActivity.this.handlerOpenWifiSuccess();
                break;

            case HANDLER_MESSAGE_WIFI_SCAN_FINISH:
                ExternalConnectActivity.this.handlerWifiScanFinish();
                break;

            case HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND:
                ExternalConnectActivity.this.handlerDisconnectWifi();
                break;

            case HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS:
                ExternalConnectActivity.this.handlerCloseWifiSuccess();
                break;

            case HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL:
                ExternalConnectActivity.this.handlerEnterPwdCancel();
                break;
                
            case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS:
                ExternalConnectActivity.this.handlerbeginAutoRegister();
                break;
                
            case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED:
                // The error toast also finishes the activity, so a target missing from the scan
                // list ends the screen.
                ExternalConnectActivity.this.showConnectStatusAlert(R.string.WifiManager_MSG_Error_Password);
                break;

            default:
                break;
            }
        }

    };

    /**
     * Runs each time the receiver sees a connectivity change while on the target SSID. The success
     * toast, which also finishes the activity, appears only when the device was not already on the
     * target at start.
     */
    private void handlerbeginAutoRegister() {
        
        showProgressWait(false);
        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
        
        if(!this.oldSSID.equals(this.targetSsid)) {
            showConnectStatusAlert(R.string.WifiManager_MSG_Connect_Success);
        }
    }

    /**
     * A null bundle leaves the targets as empty strings. Bundle.getString returns null for a
     * missing key, and getInt returns 0, which leaves the QR flag unset.
     */
    private void getIntentData(Bundle bundle) {
        
        if (bundle != null) {
            this.targetSsid = bundle.getString("ssid");
            this.targetSsidPwd = bundle.getString("pwd");
            this.targetSsidPwdType = bundle.getString("pwdtype");
            int type = bundle.getInt("actiontype");
            if (type == 1) {
                this.firstQRScan = 1;
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(true);
        
        // The extras must be read before initWifiAdmin, because that method compares the current
        // SSID with targetSsid.
        getIntentData(this.getIntent().getExtras());
        
        setContentView(R.layout.external_connect);
        
        AppSrceenInfo.getInstance().setOrientation(this);

        // The receiver is registered before initWifiAdmin, so the scan or Wi-Fi-enable broadcasts
        // that initWifiAdmin triggers are not missed.
        registerWifiReciver();
        initWifiAdmin();
        pb = (ProgressBar) findViewById(R.id.wm_view_progressBar);

        wifimanager_loading_tv = (TextView) findViewById(R.id.wifimanager_loading_tv);
        // Selecting the text view lets it scroll if its layout uses marquee ellipsizing.
        wifimanager_loading_tv.setSelected(true);
        
        showProgressWait(true);
        
        String msgFormat = Strings.getString(R.string.QRcode_MSG_Target_Device,
                this.wifimanager_loading_tv.getContext());
        this.wifimanager_loading_tv.setText(msgFormat + this.targetSsid);
        
        // The first list refresh runs delayReflushWifiList ms (3000) later.
        startTimerRefrushWifiList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The activity does not survive losing the foreground. finish() also clears the Wi-Fi
        // manager flag set in onCreate.
        finish();
    }

    protected void onDestroy() {
        if (this.receiver != null) {
            this.unregisterReceiver(this.receiver);
        }
        // Drops a pending refresh, so refrushWifiList cannot run against this activity after it is
        // destroyed.
        mHandler.removeCallbacks(runRefrushWifiList);
        super.onDestroy();
    }

//  ****************************************
//  *************    初始化操作     **************
//  ****************************************
    private void initWifiAdmin() {

        LogASUS.writeMsg(this, 1024, "initWifiAdmin()");
        mWifiAdmin = new WifiAdmin(this);
        mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mConnectType = ConnectTypeAuto;
        // 首先检查WifiAdmin的状态，如果不是关闭状态并且不是正在关闭状态，那么直接扫描，否则开启Wifi
        if(mWifiAdmin.checkState() != WifiManager.WIFI_STATE_DISABLED && mWifiAdmin.checkState() != WifiManager.WIFI_STATE_DISABLING) {
            mConnectType = ConnectTypeAuto;
            mConnectStatus = ConnectStatusConnecting;
            mScanType = ScanTypeFirstStart;
            mWifiAdmin.startScan();
        } else {
            mWifiAdmin.openWifi();
        }
        if (mWifiAdmin.isWifiConnect()) {
            this.oldSSID = mWifiAdmin.getWifiInfoSSID();
            // WifiInfo reports SSIDs in double quotes, so "\"Net1\"" becomes Net1. replace removes
            // every quote, not only the outer pair.
            if(this.oldSSID.startsWith("\"")) {
                this.oldSSID = this.oldSSID.replace("\"", "");
            }
            if(this.oldSSID.equals(this.targetSsid)) {
                // The device is already on the target, so the toast shows and the activity
                // finishes before the progress UI is set up.
                this.showConnectStatusAlert(R.string.WifiManager_MSG_Connected_Success);
            }
        }
    }
    
    /**
     * Called after every finished scan, but it acts only once: the flag is cleared before
     * connecting, so later scans do not retry. The extras are read again rather than taken from
     * the target fields.
     */
    private void QRcodeConnectWifi() {
        
        if(this.firstQRScan == 1) {
            
            this.firstQRScan = 0;
            Bundle bundle = this.getIntent().getExtras();
            if(bundle != null) {
                this.qrCodescanResultConnectWifi(bundle);
            }
        }
    }
    
//  ****************************************
//  **************   二维码逻辑    *******************
//  ****************************************
    @SuppressWarnings("unchecked")
    private void qrCodescanResultConnectWifi(Bundle bundle) {
        String ssid = bundle.getString("ssid");
        String pwd = bundle.getString("pwd");
        String pwdtype = bundle.getString("pwdtype");
        // 在扫描列表中查找目标SSID，找到后使用二维码中的密码连接
        
        int findcount = mWifiAdmin.getWifiBeanList().size();
        WifiConnectBean wifiBean = null;
        for(int i = 0; i < findcount; i++) {
            WifiConnectBean sBean = (WifiConnectBean) mWifiAdmin
                    .getWifiBeanList().get(i);
            if (sBean.getSSID().equals(ssid)) {
                sBean.setPassWord(pwd);
                sBean.setCapabilities(pwdtype);
                sBean.setConnecting(true);
                i = findcount;
                wifiBean = sBean;
            }
        }
        
        if(wifiBean != null) {
            handlerEnterPwdFinish(wifiBean);
        } else {
            // Posted rather than called directly, so the failure toast and finish run after this
            // method returns.
            mHandler.sendEmptyMessage(HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
        }
    }

    /**
     * Clears both the connected and connecting flags on every bean marked connected. It runs after
     * ConnectWifi reports success, so no bean keeps an old connected mark.
     */
    private void removeAllConnectedStatus() {

        for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
            if (mWifiAdmin.getWifiBeanList().get(i).isConnect()) {
                mWifiAdmin.getWifiBeanList().get(i)
                        .setConnect(false);
                changeListItemOfWifStatus(false, false,
                        (WifiConnectBean) mWifiAdmin
                                .getWifiBeanList().get(i));
            }
        }
    }

//  ****************************************
//  **********  输入密码及列表刷新操作   ***********
//  ****************************************
    private void changeListItemOfWifStatus(boolean isConnecting, WifiConnectBean wcb) {
        wcb.setConnecting(isConnecting);
    }

    private void changeListItemOfWifStatus(boolean isConnecting, boolean isConnect, WifiConnectBean wcb) {
        wcb.setConnecting(isConnecting);
        wcb.setConnect(isConnect);
    }

    /**
     * Checks the active network of any type, connected or connecting. Inside WifiReceiver,
     * unqualified calls to isWifiConnect resolve to the receiver's own private method, not this
     * one.
     */
    public boolean isWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE); 
        NetworkInfo ni = connManager.getActiveNetworkInfo();
        if ((ni != null) && ni.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Timer body. It starts a timer-type scan only when the current SSID equals "0x" or no
     * connection attempt is in progress. It does not reschedule itself: the next refresh comes
     * from the success, error, cancel or Wi-Fi-open handlers.
     */
    public void refrushWifiList() {

        LogASUS.writeMsg(this, 1024, "refrushWifiList()");
        LogASUS.writeMsg(this, 32, "refrush wifi list "
                + mWifiAdmin.getWifiInfo().getSSID());
        String ConnectedSSID = mWifiAdmin.getWifiInfo().getSSID();
        if ((ConnectedSSID != null && ConnectedSSID.equals("0x"))
                || (mConnectStatus != ConnectStatusConnecting)) {

            // ScanTypeTimer makes receiverScanFinish process the results of this scan.
            mScanType = ScanTypeTimer;
            mWifiAdmin.startScan();
        }

    }
//  ****************************************
//  ************     消息事件     **************
//  ****************************************
    private void showProgressWait(boolean isShow) {
        if (isShow) {
            pb.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the bar from layout, so it takes no space.
            pb.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unused")
    public void getWifiState() {

        this.logcatWifiInfo("getWifiState");
    }

    /**
     * Clears the connecting flag on the target bean. Unless the type is default password, it shows
     * the error toast, which finishes the activity, and queues a refresh that onDestroy later
     * removes.
     */
    private void handlerGetWifiError() {
        
        this.showProgressWait(false);
        this.changeListItemOfWifStatus(false, this.wifiBean);

        if (mConnectType != ConnectTypeDefaultPassword){
            this.showConnectStatusAlert(R.string.WifiManager_MSG_Error_Password);
            this.startTimerRefrushWifiList();
        }
    }

    /**
     * The bean list is rebuilt from the new scan results before any connected marking, so the
     * marks apply to fresh beans.
     */
    private void handlerWifiScanFinish() {

        LogASUS.writeMsg(this, 32, "handler wifi scan finish");
        mWifiAdmin.addWifiBeanList();
        if (mConnectStatus == ConnectStatusConnected) {
            // 如果连接成功，首先刷新连接成功的Wifi
            refreshConnectedWifi();
            refreshConnetToTop();
        }
        
        QRcodeConnectWifi();
    }

    /**
     * Reached when the receiver sees a full connection. It refreshes info, marks the connected
     * bean, moves it to the front and schedules the next refresh.
     */
    public void handlerGetWifiSuccess() {

        this.refreshWifiInfo();
        this.refreshConnectedWifi();
        this.refreshConnetToTop();
        startTimerRefrushWifiList();
    }

    /**
     * ConnectTypeUserPassword matters to the receiver: a supplicant disconnect while connecting
     * counts as an error only when the type is not Auto.
     */
    public void handlerEnterPwdFinish(WifiConnectBean wcb) {
        wifiBean = wcb;
        changeListItemOfWifStatus(true, wifiBean);

        mConnectType = ConnectTypeUserPassword;
        mConnectStatus = ConnectStatusConnecting;
        boolean reuslt = mWifiAdmin.ConnectWifi(wifiBean);
        if (!reuslt) {
            // A failed ConnectWifi is reported through the handler, so handlerGetWifiError runs
            // after this method returns.
            App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
        } else {
            removeAllConnectedStatus();
        }

    }
    
    public void handlerEnterPwdCancel() {
        this.startTimerRefrushWifiList();
    }

    /**
     * Clears the connected state on every bean whose SSID equals the target bean's, duplicates
     * included.
     */
    public void handlerDisconnectWifi() {

        for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
            if (mWifiAdmin.getWifiBeanList().get(i).getSSID().equals(wifiBean.getSSID())) {
                mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
                changeListItemOfWifStatus(false, false, (WifiConnectBean) mWifiAdmin.getWifiBeanList().get(i));
            }
        }
    }

    public void handlerOpenWifiSuccess() {

        LogASUS.writeMsg(this, 1024, "handlerOpenWifiSuccess()");
        mWifiAdmin.startScan();
        startTimerRefrushWifiList();
    }

    /**
     * Stops refreshes, empties the list and returns the status fields to their start values, so
     * re-enabling Wi-Fi starts as a first-start scan.
     */
    public void handlerCloseWifiSuccess() {
        
        stopTimerRefrushWifiList();
        mWifiAdmin.clearWifiBeanList();
        mScanType = ScanTypeFirstStart;
        mConnectStatus = ConnectStatusConnecting;
        mConnectType = ConnectTypeAuto;
    }

    public void handlerAddNetworkError() {

        this.showConnectStatusAlert(R.string.WifiManager_MSG_Error_Password);
    }

//  ****************************************
//  **************   Wifi相关方法    ***************
//  ****************************************
    @Override
    public void finish() {
        
        // Every exit through finish(), including onPause and each toast, clears the flag set in
        // onCreate.
        MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
        super.finish();
    }
    
    /**
     * The receiver calls this before reading mNetworkInfo, because the stored NetworkInfo is a
     * snapshot and is not updated on its own.
     */
    public void refreshWifiInfo() {
        
        mWifiAdmin.accpetWifiInfo();
        mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }
    
    private void logcatWifiInfo(String methodName) {

        this.refreshWifiInfo();

        LogASUS.writeMsg(this, 32, "----------------------" + methodName
                + " Logcat-----------------------");
        LogASUS.writeMsg(this, 32, methodName + " " + mWifiAdmin.getWifiInfo().getSSID() + " "
                + mWifiAdmin.getWifiInfo().getSupplicantState().toString());
        LogASUS.writeMsg(this, 32, methodName + " " + wifiBean.getSSID() + " "
                + mNetworkInfo.getState().toString());
    }

    public void refreshConnectedWifi() {

        // Quotes are stripped so the value matches the unquoted SSIDs held by the beans.
        String CurrentBssid = mWifiAdmin.getWifiInfo().getSSID().replaceAll("\"", "");
        if (mWifiAdmin.getWifiBeanList().size() == 0) {
            mWifiAdmin.addWifiBeanList();
        }

        // Marks matching beans connected and clears all others. If several beans share the SSID,
        // the last match becomes wifiBean.
        for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
            if (mWifiAdmin.getWifiBeanList().get(i).getSSID().equals(CurrentBssid)) {
                mWifiAdmin.getWifiBeanList().get(i).setConnect(true);
                mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
                wifiBean = (WifiConnectBean) mWifiAdmin.getWifiBeanList().get(i);
                changeListItemOfWifStatus(false, true, wifiBean);
            } else {
                mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
                mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
            }
        }
    }

    /**
     * Swaps the first connected bean found after index 0 with the bean at index 0. Example:
     * [A,B,C] with C connected becomes [C,B,A]; if A is connected, nothing moves. The two new
     * beans are only placeholders and are replaced before use.
     */
    private void refreshConnetToTop() {


        WifiConnectBean temp = new WifiConnectBean();
        WifiConnectBean con = new WifiConnectBean();
        for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
            if (i == 0) {
                temp = (WifiConnectBean) mWifiAdmin.getWifiBeanList().get(0);
            }
            if (mWifiAdmin.getWifiBeanList().get(i).isConnect() && i != 0) {
                con = (WifiConnectBean) mWifiAdmin.getWifiBeanList().get(i);
                mWifiAdmin.getWifiBeanList().set(i, temp);
                mWifiAdmin.getWifiBeanList().set(0, con);
                i = mWifiAdmin.getWifiBeanList().size();
            }
        }
    }

    /**
     * An inner class, so it reads and writes the activity's fields directly. Its callbacks change
     * state and post codes to mHandler, so the real work runs as a later message.
     */
    class WifiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {

                this.receiverSupplicantStateChanged();

            }  else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

                this.receiverNetworkStateChanged();

            } else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

                this.receiverScanFinish();
            } else if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

                this.receiverWifiStateChanged();
            }else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                
                // Compares with the target wrapped in quotes, so target Net1 matches "\"Net1\"".
                // This can fire on every connectivity broadcast while on the target, posting
                // success each time.
                String ssid = mWifiAdmin.getWifiInfoSSID().toString();
                
                LogASUS.writeMsg(this, 32, "ssid----------->>>>>>>>>" + ssid + ",,targetSsid -->>" + targetSsid);
                
                if(ssid.equals("\"" + targetSsid + "\"")) {
                    
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS);
                }
            }
            
        }

        /**
         * During a user or QR connect attempt, a detected disconnect is reported as an error. From
         * a connected state it goes back to connecting and clears the connected marks.
         */
        private void receiverSupplicantStateChanged() {
            refreshWifiInfo();

            if (this.isWifiDisconnect()) {
                
                if(mConnectStatus == ConnectStatusConnecting && mConnectType != ConnectTypeAuto) {

                    mConnectStatus = ConnectStatusDisconnected;
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);

                } else if (mConnectStatus == ConnectStatusConnected) {
                    mConnectStatus = ConnectStatusConnecting;
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
                }
            }
        }

        private void receiverNetworkStateChanged() {

            // Logs the raw status code before it changes.
            LogASUS.writeMsg(this, 32, Integer.toString(mConnectStatus));

            String connSSID = null;
            String lastSSID = null;

            boolean isSsidChanged = true;

            connSSID = mWifiAdmin.getWifiInfo().getSSID();
            lastSSID = wifiBean.getSSID();

            // If either SSID is null, isSsidChanged stays true.
            if (connSSID != null && lastSSID != null) {
                connSSID = mWifiAdmin.getWifiInfo().getSSID();

                // 参加比较的SSID都是要加双引号;
                isSsidChanged = connSSID.equals("\"" + wifiBean.getSSID() + "\"") ? false : true;
            }

            // 无线网连接成功要满足如下前提条件
            // 1、手机的Supplicant状态已经为COMPLETED
            // 2、手机的NetWorkInfo状态已经为CONNECTED
            // 情况1: 正在连接时，如果连接成功，进入连接成功事件
            // 情况2: 已连接状态下SSID变更，同样进入连接成功事件
            if (isWifiConnect() && (mConnectStatus == ConnectStatusConnecting ||
                    (mConnectStatus == ConnectStatusConnected && isSsidChanged))) {

                mConnectStatus = ConnectStatusConnected;
                App.sendCommandHandlerEmptyMessage(mHandler,
                        HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND);

            } else if(isWifiDisconnect() && mConnectStatus == ConnectStatusConnected){

                mConnectStatus = ConnectStatusConnecting;
                // Resetting the type to Auto stops later supplicant disconnects from being
                // reported as password errors.
                mConnectType = ConnectTypeAuto;

                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
            }
        }

        /**
         * After a usable scan, mScanType becomes Other, so later scan broadcasts are ignored until
         * a timer, Wi-Fi-open or Wi-Fi-close event resets it. An empty result list triggers
         * another scan instead.
         */
        private void receiverScanFinish() {

            LogASUS.writeMsg(this, 1024, "receiverScanFinish()");
            // 情况说明：
            // 1. 首次打开WifiManage的扫描时
            // 2. 定时器刷新列表时
            if ((mScanType == ScanTypeFirstStart && mConnectStatus != ConnectStatusConnected) 
                    || mScanType == ScanTypeTimer) {
                mWifiAdmin.addWifiBeanList();
                if (mWifiAdmin.getWifiBeanList().size() == 0) {
                    mWifiAdmin.startScan();
                } else {
                    mScanType = ScanTypeOther;
                    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_WIFI_SCAN_FINISH);
                    LogASUS.writeMsg(this, 32, "send scan finish");
                }
            }
        }

        /**
         * Only the enabled and disabled states are acted on. Enabling is ignored once a connection
         * exists or a scan has already been processed.
         */
        private void receiverWifiStateChanged() {
            if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED
                    && mConnectStatus != ConnectStatusConnected && mScanType != ScanTypeOther) {
                mConnectStatus = ConnectStatusConnecting;
                mScanType = ScanTypeFirstStart;
                mConnectType = ConnectTypeAuto;
                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_OPEN_WIFI_SUCCESS);
            } else if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED) {
                App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS);
            }
        }

        /**
         * Returns true only when the supplicant is in one of five states listed below, the network
         * state is DISCONNECTED or UNKNOWN, and isSsidChanged is true. isSsidChanged is true when
         * the connected SSID equals the quoted target SSID, or when either SSID is null.
         */
        private boolean isWifiDisconnect() {

            boolean isDiscorWifi = false;
            String connSSID = null;
            String lastSSID = null;
            boolean isSsidChanged = true;

            refreshWifiInfo();

            String SupplicantStateInfo = mWifiAdmin.getWifiInfo().getSupplicantState().toString();
            String NetworkStateInfo = mNetworkInfo.getState().toString();

            connSSID = mWifiAdmin.getWifiInfo().getSSID();
            lastSSID = wifiBean.getSSID();

            if (connSSID != null && lastSSID != null) {

                connSSID = mWifiAdmin.getWifiInfo().getSSID();

                // 参加比较的SSID都是要加双引号;
                isSsidChanged = connSSID.equals("\"" + wifiBean.getSSID() + "\"");
            }



            if (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DISCONNECTED
                    || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED
                    || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.INACTIVE
                    || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.UNINITIALIZED
                    || mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DORMANT) {

                if ((mNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED
                        || mNetworkInfo.getState() == NetworkInfo.State.UNKNOWN) && isSsidChanged) {

                    isDiscorWifi = true;
                }
            }

            return isDiscorWifi;
        }

        /**
         * A connection counts only when the supplicant is COMPLETED and the Wi-Fi NetworkInfo is
         * CONNECTED. Both values are read right after refreshing.
         */
        private boolean isWifiConnect() {

            boolean isConnWifi = false;
            refreshWifiInfo();

            if (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED &&
                    mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                isConnWifi = true;
            }

            return isConnWifi;
        }
    }

    /**
     * Reuses one Toast so that repeated alerts replace its text. The call then finishes the
     * activity, so every caller ends the screen, while a LENGTH_LONG toast stays visible past the
     * finish.
     */
    private void showConnectStatusAlert(int resid) {
        if (mToast != null) {
            mToast.setText(Strings.getString(resid, this));
        } else
            mToast = Toast.makeText(this,
                    Strings.getString(resid, this),
                    Toast.LENGTH_LONG);

        mToast.show();
        this.finish();
    }


    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            mHandler.postDelayed(runnable, 1000);
        }
    };

    /**
     * A one-shot refresh. The same object is posted and removed, so stopTimerRefrushWifiList
     * cancels every pending copy.
     */
    Runnable runRefrushWifiList = new Runnable() {

        @Override
        public void run() {

            refrushWifiList();
        }
    };

    private void stopTimerRefrushWifiList() {

        mHandler.removeCallbacks(runRefrushWifiList);
    }

    private void startTimerRefrushWifiList() {

        // Each call adds another pending run. Two calls within 3000 ms mean two refreshes.
        mHandler.postDelayed(runRefrushWifiList, delayReflushWifiList);
    }

    /**
     * One receiver is registered under five filters. The single unregisterReceiver in onDestroy
     * removes it from all of them.
     */
    private void registerWifiReciver() {

        this.receiver = new WifiReceiver();
        registerReceiver(this.receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        registerReceiver(this.receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        registerReceiver(this.receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        registerReceiver(this.receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        registerReceiver(this.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
