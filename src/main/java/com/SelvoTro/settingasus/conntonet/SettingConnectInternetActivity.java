/*
 * Runs the device's Wi-Fi client settings screen. It shows an on/off switch for the device's
 * internet connection and a list of nearby access points, and it lets the user join a network,
 * forget one, or open a screen to add another. Requests go out through a WiFiWanInfoHandle and its
 * ap-client handle, and replies come back on mWiFiCmdRecallHandle as numeric command IDs. Those
 * IDs are turned into mWSHandler messages, so all view work happens on the main thread. Startup is
 * one chain: initData asks for the internet status, the status reply sets the switch and, if it is
 * on, asks for the Wi-Fi mode; mode 3 asks for the AP list, and the list reply filters,
 * deduplicates and sorts mWSApInfoList before a new adapter is built. The progress dialog opens
 * when a request is sent and closes where a chain ends or an error is reported, and a
 * device-status broadcast closes the screen when the device is no longer online.
 */
package com.SelvoTro.settingasus.conntonet;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.setting.WifiPwInputDialog;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanApClientHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * 连接网络页
 * 
 */
public class SettingConnectInternetActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Root view inflated in onCreate and passed to setContentView; the later findViewById calls
     * resolve against it.
     */
    private View                       contentView;
    private SettingTopBar              topbar;
    private TextView                   tvWifiConnectLabel, tvManagmentLabel, tvRefreshInternetBtn;
    private ImageView                  ivTurn;
    private ListView                   list;
    private SettingConnectInternetAdapter apAdapter;
    private LinearLayout               deviceManagerLayout;
    private String                     TAG                                = "wificonnect";
    /**
     * Message codes handled by mWSHandler's switch. Each must differ from every other code in that
     * switch, including WSCV_REFRESH_UI (1) and UPDATE_AP_LIST (7) declared further down.
     */
    private final int                  GET_CONNECT_APSTATUS_SUCCESS       = 106;
    public static final int            CMD_ERROR_HANDLER                  = 9;
    public static final int            WSCV_REFRESH_UI                    = 1;
    public static final int            WSI_SEND_GETAPLIST                 = 101 ;
    private static final int           WSI_SEND_GETWAN                    = 102 ;
    private static final int           WSI_SEND_3G                        = 103 ;
    /**
     * mWSHandler is handed to WifiPwInputDialog, and the WSI_SEND_SETAPINFO case reads its
     * password back from that dialog.
     */
    public static  final int           WSI_SEND_SETAPINFO                 = 104;
    private static final int           GET_WIFI_STATUS_SUCCESS_HANDLER    = 110;
    private static final int           GET_APLIST_UPDATA                  = 111;
    private static final int           CLEAR_PWD_HANDLER                  = 112;
    private static final int           RESTART_DEVICE_HANDLER             = 113;
    private static final int           CONNECT_AP_SUCCESS_HANDLER         = 114;
    private static final int           GET_HIDE_APLIST_UPDATA             = 115;
    private static final int           SET_WIFI_STATUS_SUCCESS_HANDLER    = 116;
    /**
     * Raised by errorRecall for failed join or link-status commands; restoreApclinckStatus(false)
     * then marks the tapped row with status 2.
     */
    private final int                  GET_CONNECT_APSTATUS_FAIL          = 117;    // 获取wifi连接wif热点信息失败
    /**
     * Mirrors the switch image. onClick passes it to openWifi, where true means the switch is on
     * and this tap turns it off.
     */
    private boolean                    isOpenWifi                         = false;
    private AsusCenterDialog           forgetIpDialog;
    private WifiMode                   mWifiMode;
    /**
     * Created in initData together with mWiFiCmdRecallHandle; almost every request on this screen
     * is sent through it.
     */
    private WiFiWanInfoHandle          mWiFiWanInfoHandle;                          //句柄
    private WiFiWanApClientHandle      mWiFiWanApClientHandle;
    /**
     * Last AP list read from the ap-client handle in the GET_APLIST_UPDATA case; getApinfoHandle
     * builds the visible list from it.
     */
    private WifiApList                 mWifiApList                        = null;
    /**
     * Backs the adapter. The adapter is built over this same list object, so getApinfoHandle and
     * openWifi change it in place and then refresh or rebuild the adapter.
     */
    private List<WSApInfoBean>         mWSApInfoList                      = new ArrayList<WSApInfoBean>();
    private Button                     joinOtherNetBtn;
    /**
     * Created lazily by initInputPwdDialog on the first apListGet; onItemClick calls show() on it
     * and expects it to exist by then.
     */
    private WifiPwInputDialog          inputPwdDialog                     = null;
    /**
     * Row index of the last AP tapped in wireless mode; -1 until the first tap, and
     * restoreApclinckStatus does nothing while it is -1.
     */
    private int                        curAplistPositon                   = -1;
    /**
     * AP bean picked for joining; setApInfoJNI writes the password into it and sends its WifiInfo.
     */
    private WSApInfoBean               mSaveApInfo                        = null;
	private CenterProgressDialog       mProgressDialog;

    /**
     * Argument values for sendSetInternetStatus; setWifiStatus treats INTERNET_STATUS_CLOSE (0) as
     * off and any other status as on.
     */
    private final int                  INTERNET_STATUS_CLOSE              = 0;
    private final int                  INTERNET_STATUS_OPEN               = 1;
    /**
     * Command arguments passed to the handles, not message codes; GET_WIFI_MODE having the same
     * value as WSCV_REFRESH_UI does not clash, since it never reaches mWSHandler.
     */
    private final int                  GET_WIFI_MODE                      = 1;
    private final int                  GET_AP_LIST                        = 2;
    /**
     * Message code that rebuilds the adapter and closes the progress dialog; getApinfoHandle posts
     * it on every call.
     */
    private final int                  UPDATE_AP_LIST                     = 7;

    /**
     * While true, onResume reinstalls mWiFiCmdRecallHandle on both handles, so replies are routed
     * to this screen each time it comes back to the front.
     */
    private boolean                    isFastOpen                         = true;

    /**
     * dispatchMessage is overridden instead of handleMessage, so every message is handled directly
     * by this switch. The handler is created during field initialisation on the main thread, so
     * callbacks arriving from other threads reach the views only through here.
     */
    @SuppressLint("HandlerLeak")
    private Handler                    mWSHandler                                 = new Handler()
                                                                   {
                                                                       @Override
                                                                       public void dispatchMessage(Message msg) {
                                                                           switch (msg.what) {
                                                                           // Only refreshes rows when the device handle reports
                                                                           // mode 3; other modes have no AP list to redraw.
                                                                           case WSCV_REFRESH_UI:
                                                                               addBeansConflvList();
                                                                               break;
                                                                           case WSI_SEND_GETAPLIST:
                                                                               apListGet();
                                                                               break;
                                                                           // Mode 1 has no list flow here. The chain ends with
                                                                           // the join button hidden, the progress dialog closed
                                                                           // and a placeholder toast.
                                                                           case WSI_SEND_GETWAN:
                                                                               joinOtherNetBtn.setVisibility(View.GONE);
                                                                               LogASUS.writeMsg(this, 32,"获取WiFi模式结束");
                                                                               showProgressWin(false);
                                                                               showToastMsg("有线模式预留");
                                                                               break;
                                                                           case WSI_SEND_3G:
                                                                               LogASUS.writeMsg(this, 32, "获取WiFi模式结束");
                                                                               showProgressWin(false);
                                                                               joinOtherNetBtn.setVisibility(View.GONE);
                                                                               showToastMsg("3G模式预留");
                                                                               break;
                                                                           // Sends the join with the typed password, then flags
                                                                           // the saved AP as joining. That flag makes
                                                                           // isHaveJoining block further row taps until a
                                                                           // status reply restores the row.
                                                                           case WSI_SEND_SETAPINFO:
                                                                               setApInfoJNI(inputPwdDialog.getPwStr());
                                                                               getSaveApInfo().setJoin(true);    //发送加入AP点后的操作
                                                                               apAdapter.notifyDataSetChanged();
                                                                               break;
                                                                           // msg.obj holds the handle's error text, taken in
                                                                           // errorRecall. The progress dialog closes even when
                                                                           // that text is null and no toast is shown.
                                                                           case CMD_ERROR_HANDLER:
                                                                               showProgressWin(false);
                                                                               String errorInfoStr = (String) msg.obj;
                                                                               String errorTitleStr = Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, SettingConnectInternetActivity.this);
                                                                               if (null != errorInfoStr) {
                                                                                   showToastMsg(errorTitleStr + " " + errorInfoStr);
                                                                               }
                                                                               break;
                                                                           // A new adapter is built over the same mWSApInfoList
                                                                           // each time the list is rebuilt, then the progress
                                                                           // dialog opened by the request is closed.
                                                                           case UPDATE_AP_LIST:
                                                                               apAdapter = new SettingConnectInternetAdapter(SettingConnectInternetActivity.this, mWSApInfoList);
                                                                               list.setAdapter(apAdapter);
                                                                               LogASUS.writeMsg(this, 32, "更新ap列表结束");
                                                                               showProgressWin(false);
                                                                               break;
                                                                           case GET_WIFI_STATUS_SUCCESS_HANDLER:
                                                                               updataWiFiSwitchStatus();
                                                                               break;
                                                                           case CLEAR_PWD_HANDLER:
                                                                               //3、清除密码，通过函数接口发送消息，手机作回应
                                                                               if (HomePageActivity.curChannelInfoStatus == 0 && FunctionSwitch.support_showorset_5gapinfo) {
                                                                                   mWiFiWanApClientHandle.send5GActivityForgetAp();
                                                                               } else {
                                                                                   mWiFiWanApClientHandle.sendActivityForgetAp();
                                                                               }
                                                                               break;
                                                                           case RESTART_DEVICE_HANDLER:
                                                                               // After this reply the AP list is requested again,
                                                                               // through the 5G list call or the generic client
                                                                               // command with GET_AP_LIST.
                                                                               if ((HomePageActivity.curChannelInfoStatus == 0) && (FunctionSwitch.support_showorset_5gapinfo)) {
                                                                                   mWiFiWanInfoHandle.sendGetApList5G();
                                                                               } else {
                                                                                   mWiFiWanInfoHandle.getmWiFiWanApClientHandle().sendGetWiFiClientCmd(GET_AP_LIST);
                                                                               }
                                                                               break;
                                                                           // A successful join is followed by a link-status
                                                                           // query; its reply (2237, or an error) decides the
                                                                           // status shown on the tapped row.
                                                                           case CONNECT_AP_SUCCESS_HANDLER:
                                                                               mWiFiWanApClientHandle.sendGetApLinkStatusCmd();
                                                                               break;
                                                                           case GET_CONNECT_APSTATUS_SUCCESS:
                                                                               restoreApclinckStatus(true);
                                                                               break;
                                                                           case GET_CONNECT_APSTATUS_FAIL:
                                                                               restoreApclinckStatus(false);
                                                                               break;
                                                                           // Reply 2235 is followed by the generic AP list
                                                                           // request, so the list is fetched after that step.
                                                                           case GET_HIDE_APLIST_UPDATA:
                                                                               mWiFiWanInfoHandle.getmWiFiWanApClientHandle().sendGetWiFiClientCmd(GET_AP_LIST);
                                                                               break;
                                                                           // The list is read here, on the main thread, before
                                                                           // getApinfoHandle rebuilds mWSApInfoList from it.
                                                                           case GET_APLIST_UPDATA:
                                                                               mWifiApList = mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getWifiApList();
                                                                               getApinfoHandle();
                                                                               break;
                                                                           // Replies to both setting and reading the switch
                                                                           // state end in updataWiFiSwitchStatus, which reads
                                                                           // the current status back from the handle.
                                                                           case SET_WIFI_STATUS_SUCCESS_HANDLER:
                                                                               updataWiFiSwitchStatus();
                                                                               break;
                                                                           default:
                                                                               break;
                                                                           }
                                                                       }
                                                                   };
    /**
     * Maps command IDs from the handles to mWSHandler messages, so no view is touched on the
     * callback's thread. successRecall ignores every reply while mWiFiWanInfoHandle is still null.
     */
    private WiFiCmdRecallHandle        mWiFiCmdRecallHandle               = new WiFiCmdRecallHandle()
                                                                   {
                                                                       public void successRecall(int commandSendID) {
                                                                           if (null != mWiFiWanInfoHandle) {
                                                                               switch (commandSendID) {
                                                                               // The mode is copied into mWifiMode first, because
                                                                               // getIsSelectThisInternetMode reads that copy. Mode
                                                                               // 3 leads to the AP list, 1 and 2 to placeholder
                                                                               // handling, and any other mode sends no message.
                                                                               case 2201: // 获取Wi-Fi模式
                                                                                   cloneWifiMode(mWiFiWanInfoHandle.getmWifiMode());
                                                                                   if (getIsSelectThisInternetMode(3)) {
                                                                                       LogASUS.writeMsg(this, 32, "无线模式处理流程");
                                                                                       mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST);
                                                                                   } else if (getIsSelectThisInternetMode(1)) {
                                                                                       mWSHandler.sendEmptyMessage(WSI_SEND_GETWAN);
                                                                                   } else if (getIsSelectThisInternetMode(2)) {
                                                                                       mWSHandler.sendEmptyMessage(WSI_SEND_3G);
                                                                                   }
                                                                                   break;
                                                                               // List replies are dropped unless the copied mode is
                                                                               // 3, so a list arriving after a mode change does not
                                                                               // fill the screen.
                                                                               case 2213:
                                                                               case 2240:
                                                                                   LogASUS.writeMsg(this, 32,
                                                                                           "获取AP列表成功");
                                                                                   if (getIsSelectThisInternetMode(3)) {
                                                                                       mWSHandler.sendEmptyMessage(GET_APLIST_UPDATA);
                                                                                   }
                                                                                   break;
                                                                               // Join replies only trigger the link-status query;
                                                                               // the row's final state comes from that query's
                                                                               // reply.
                                                                               case 2214:
                                                                               case 2241:
                                                                                   LogASUS.writeMsg(this, 32,
                                                                                           "加入AP点成功");
                                                                                   mWSHandler.sendEmptyMessage(CONNECT_AP_SUCCESS_HANDLER);
                                                                                   break;
                                                                               case 2237:
                                                                                   mWSHandler.sendEmptyMessage(GET_CONNECT_APSTATUS_SUCCESS);
                                                                                   break;
                                                                               // Both IDs lead to the same forget-AP notification
                                                                               // step.
                                                                               case 2215:
                                                                               case 2254:
                                                                                   mWSHandler.sendEmptyMessage(CLEAR_PWD_HANDLER);
                                                                                   break;
                                                                               // Leads to a fresh AP list request in
                                                                               // RESTART_DEVICE_HANDLER.
                                                                               case 2231:
                                                                                   mWSHandler.sendEmptyMessage(RESTART_DEVICE_HANDLER);
                                                                                   break;
                                                                               // Leads to the generic AP list request in
                                                                               // GET_HIDE_APLIST_UPDATA.
                                                                               case 2235:
                                                                                   mWSHandler.sendEmptyMessage(GET_HIDE_APLIST_UPDATA);
                                                                                   break;
                                                                               case 2242:// 设置wifi开关状态
                                                                                   LogASUS.writeMsg(this, 32, "设置wifi开关状态");
                                                                                   mWSHandler.sendEmptyMessage(SET_WIFI_STATUS_SUCCESS_HANDLER);
                                                                                   break;
                                                                               case 2243:// 获取wifi开关状态
                                                                                   LogASUS.writeMsg(this, 32, "获取wifi开关状态");
                                                                                   mWSHandler.sendEmptyMessage(GET_WIFI_STATUS_SUCCESS_HANDLER);
                                                                                   break;
                                                                               default:
                                                                                   break;
                                                                               }
                                                                           }
                                                                       }

                                                                       @Override
                                                                       public void errorRecall(int commandSendID) {
                                                                           switch (commandSendID) {
                                                                           case 2214:
                                                                           case 2241:
                                                                               mWSHandler.sendEmptyMessage(GET_CONNECT_APSTATUS_FAIL);
                                                                               break;
                                                                           case 2237:
                                                                               mWSHandler.sendEmptyMessage(GET_CONNECT_APSTATUS_FAIL);
                                                                               break;
                                                                           default:
                                                                               Message errorMsg = new Message();
                                                                               errorMsg.what = CMD_ERROR_HANDLER;
                                                                               errorMsg.obj = mWiFiWanInfoHandle.getErrorInfo();
                                                                               mWSHandler.sendMessage(errorMsg);
                                                                               break;
                                                                           }
                                                                       }
                                                                   };
    /**
     * Registered in onCreate and unregistered in onDestroy. A DeviceStatus of anything but 1,
     * including a missing extra, which reads as 0, sets result 33 and closes the screen.
     */
    private BroadcastReceiver          outLineReceiver                    = new BroadcastReceiver()
                                                                   {

                                                                       @Override
                                                                       public void onReceive(Context context, Intent intent) {
                                                                           if (intent.getAction().equals("DeviceStatusChangeNotify")) {
                                                                               int status = intent.getIntExtra("DeviceStatus", 0);
                                                                               if (status != 1) {
                                                                                   SettingConnectInternetActivity.this.setResult(33);
                                                                                   finish();
                                                                               }
                                                                           }
                                                                       }
                                                                   };

    /**
     * The content view must be set before initStatusBar, which looks up settings_connect_ll.
     * initView runs before initData, so the views that reply handling touches exist before the
     * first request is sent.
     */
    @Override
    @SuppressLint("InflateParams")
    @TargetApi(19)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = getLayoutInflater().inflate(R.layout.activity_setting_conn_net, null);
        setContentView(contentView);

        // Portrait is forced only on phone-sized screens, and only when the orientation switch is
        // off.
        if (!FunctionSwitch.phone_port_land_switch) {
            if (AppSrceenInfo.getInstance().isPhoneVersion()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        initStatusBar();

        registerBroadCast();
        initView();
        initData();
    }

    /**
     * Registers this activity as the current context with the main frame each time it comes to the
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MainFrameHandleInstance.getInstance().setCurrentContext(this);


        // The handles may have had their callbacks replaced while another screen was in front;
        // setting them here restores delivery to mWiFiCmdRecallHandle.
        if (isFastOpen) {
            mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
            mWiFiWanApClientHandle.setRecallHandler(mWiFiCmdRecallHandle);
        } else {
            isFastOpen = false;
        }
    }

    /**
     * 注册广播消息
     *
     */
    private void registerBroadCast() {
        // Listens only for the device-status action that outLineReceiver acts on.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceStatusChangeNotify");
        registerReceiver(outLineReceiver, intentFilter);
    }

    /**
     * On API 19 and later, makes the status bar translucent and tints it with the top-bar colour.
     * It then pads the root layout's top by the status bar height, so the content starts below the
     * bar instead of under it.
     */
    @TargetApi(19)
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            UtilTools.setTranslucentStatus(this, true);
            SystemBarTintManager mTintManager;
            /* 创建状态条的管理实例 */
            mTintManager = new SystemBarTintManager(this);
            /* 激活状态栏 */
            mTintManager.setStatusBarTintEnabled(true);
            /* 设置一个颜色给系统栏 */
            mTintManager.setTintColor(getResources().getColor(
                    R.color.homepage_topandbottom_bg));
            LinearLayout viGroup = (LinearLayout) findViewById(R.id.settings_connect_ll);
            viGroup.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * The switch starts disabled and is enabled only in setWifiStatus, once the first status reply
     * arrives. The progress dialog cannot be cancelled, so it stays until code closes it.
     */
    private void initView() {
    	mProgressDialog = new CenterProgressDialog(this);
    	mProgressDialog.setCancelable(false);
        forgetIpDialog = new AsusCenterDialog(SettingConnectInternetActivity.this);
        topbar = (SettingTopBar) findViewById(R.id.asus_connecttointernet_topbar);
        tvWifiConnectLabel = (TextView) findViewById(R.id.ctn_con_tv);
        tvManagmentLabel = (TextView) findViewById(R.id.asus_connect_management_label_tv);
        tvRefreshInternetBtn = (TextView) findViewById(R.id.asus_connect_refreshInternet_tvbtn);
        ivTurn = (ImageView) findViewById(R.id.ctn_con_iv);
        ivTurn.setEnabled(false);
        list = (ListView) findViewById(R.id.list);
        joinOtherNetBtn = (Button) findViewById(R.id.asus_connect_to_internet_join_othernetwork);

        deviceManagerLayout = (LinearLayout) findViewById(R.id.asus_connect_devicemanager_ll);

        topbar.setBackClickListener(this);
        ivTurn.setOnClickListener(this);
        list.setOnItemClickListener(this);
        joinOtherNetBtn.setOnClickListener(this);
        tvRefreshInternetBtn.setOnClickListener(this);
        initConponentValue();
    }

    /**
     * Sets the localised labels. The forget-network tip goes to forgetIpDialog now, while its OK
     * action is attached later in onItemClick just before show().
     */
    private void initConponentValue() {
        topbar.setTitle(Strings.getString(R.string.Settings_Main_Label_ConnectToInternet, this));
        tvWifiConnectLabel.setText(Strings.getString(R.string.Settings_Label_CTI_WifiConnection, this));
        tvManagmentLabel.setText(Strings.getString(R.string.Settings_Label_Choose_Internet, this));
        String joinBtnTitleStr = Strings.getString(R.string.Settings_Label_Other_Network, this);
        String ignoreNetworkTipStr = Strings.getString(R.string.Settings_forget_this_network, this);
        joinOtherNetBtn.setText(joinBtnTitleStr);
        forgetIpDialog.showNoTitleAndEditMsgDialog(ignoreNetworkTipStr);
    }

    /**
     * Both handles come from instanceWiFiWanInfoHandle with the same callback, and the second is
     * the first one's ap-client handle. Asking for the internet status starts the startup chain
     * described above.
     */
    private void initData() {
        mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
        mWiFiWanApClientHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle).getmWiFiWanApClientHandle();
        mWiFiWanInfoHandle.sendGetInternetStatus();
        showProgressWin(true);
    }

    /**
     * Built once and reused; it receives mWSHandler so its input can lead to the
     * WSI_SEND_SETAPINFO case.
     */
    private void initInputPwdDialog() {
        if (inputPwdDialog == null) {
            inputPwdDialog = new WifiPwInputDialog(SettingConnectInternetActivity.this, R.style.wdDialog, mWSHandler);
        }
    }

    /**
     * Runs when the copied mode is 3. It shows the device-management area, shows the join-other
     * button only when the SSID feature is on and the channel status is 1, then sends one of three
     * list requests. The 5G path and the SSID-off path both install a fresh LinkSSIDInfo first,
     * replacing link info left from an earlier request.
     */
    public void apListGet() {
        initInputPwdDialog();
        /**
         * 单独判断隐藏的SSID是否显示
         */
        if (deviceManagerLayout.getVisibility() != View.VISIBLE) {
            deviceManagerLayout.setVisibility(View.VISIBLE);
        }
        if (FunctionSwitch.connect_ssid_function_switch && joinOtherNetBtn.getVisibility() != View.VISIBLE) {
            if (HomePageActivity.curChannelInfoStatus == 1) {
                joinOtherNetBtn.setVisibility(View.VISIBLE);
            }
        }
        if ((HomePageActivity.curChannelInfoStatus == 0) && (FunctionSwitch.support_showorset_5gapinfo)) {
            LinkSSIDInfo linkSSIDInfo = new LinkSSIDInfo();
            mWiFiWanInfoHandle.setmLinkSsidInfo(linkSSIDInfo);
            mWiFiWanInfoHandle.sendGetApList5G();
        } else {
            if (FunctionSwitch.connect_ssid_function_switch) {
                mWiFiWanInfoHandle.sendGetLinkSsid();
            } else {
                LinkSSIDInfo linkSSIDInfo = new LinkSSIDInfo();
                mWiFiWanInfoHandle.setmLinkSsidInfo(linkSSIDInfo);
                mWiFiWanInfoHandle.getmWiFiWanApClientHandle().sendGetWiFiClientCmd(GET_AP_LIST);
            }
        }
    }

    /**
     * 更新页面WIFI开关状态
     *
     */
    public void updataWiFiSwitchStatus() {
        // A status of 0 ends the chain here, so the progress dialog is closed. Any other value
        // keeps it open while setWifiStatus asks for the mode and the list request follows.
        InternetStatus internetStatus = mWiFiWanInfoHandle.getmInternetStatus();
        int mInternetStatus = internetStatus.getInternetEnable();
        LogASUS.writeMsg(this, 32, "wifi的开关状态为： " + mInternetStatus);
        if (mInternetStatus == 0) {
            showProgressWin(false);
        }
        setWifiStatus(mInternetStatus);
    }

    /**
     * isOpen is the current state, not the target. Example: with isOpenWifi true, a tap shows the
     * off image, clears the list and sends INTERNET_STATUS_CLOSE; the reply then reaches
     * updataWiFiSwitchStatus, which closes the progress dialog when the status reads 0. The switch
     * stays disabled until setWifiStatus runs for that reply.
     */
    private void openWifi(boolean isOpen) {
        ivTurn.setEnabled(false);
        if (isOpen) {
            isOpenWifi = false;
            ivTurn.setImageResource(R.drawable.switch_buttn_bg_off);
            deviceManagerLayout.setVisibility(View.GONE);
            joinOtherNetBtn.setVisibility(View.GONE);
            mWSApInfoList.clear();
            if (apAdapter != null) {
                apAdapter.notifyDataSetChanged();
            }
            mWiFiWanInfoHandle.sendSetInternetStatus(INTERNET_STATUS_CLOSE);
            showProgressWin(true);
        } else {
            isOpenWifi = true;
            ivTurn.setImageResource(R.drawable.switch_buttn_bg_on);
            mWiFiWanInfoHandle.sendSetInternetStatus(INTERNET_STATUS_OPEN);
            showProgressWin(true);
        }
    }

    // 设置WIFI开关状态
    private void setWifiStatus(int status) {
        // Re-enables the switch that openWifi and initView disabled. Any status other than 0
        // counts as on and asks for the Wi-Fi mode, which leads on to the AP list.
        ivTurn.setEnabled(true);
        if (status == INTERNET_STATUS_CLOSE) {
            isOpenWifi = false;
            ivTurn.setImageResource(R.drawable.switch_buttn_bg_off);
            deviceManagerLayout.setVisibility(View.GONE);
            joinOtherNetBtn.setVisibility(View.GONE);
        } else {
            isOpenWifi = true;
            ivTurn.setImageResource(R.drawable.switch_buttn_bg_on);
            mWiFiWanInfoHandle.sendGetWiFiPhymodeCmd(GET_WIFI_MODE);
        }
    }

    @Override
    public void onClick(View v) {
        // top_back_img is the back control inside SettingTopBar, which received this listener in
        // initView.
        switch (v.getId()) {
            case R.id.top_back_img:
                finish();
                break;
            case R.id.ctn_con_iv:
                openWifi(isOpenWifi);
                break;
            case R.id.asus_connect_refreshInternet_tvbtn:
                // Refresh sends the same three list requests as apListGet but skips the dialog and
                // visibility setup. It relies on apListGet having run once, and opens the progress
                // dialog, which closes when UPDATE_AP_LIST is handled.
                if ((HomePageActivity.curChannelInfoStatus == 0) && (FunctionSwitch.support_showorset_5gapinfo)) {
                    LinkSSIDInfo linkSSIDInfo = new LinkSSIDInfo();
                    mWiFiWanInfoHandle.setmLinkSsidInfo(linkSSIDInfo);
                    mWiFiWanInfoHandle.sendGetApList5G();
                } else {
                    if (FunctionSwitch.connect_ssid_function_switch) {
                        mWiFiWanInfoHandle.sendGetLinkSsid();
                    } else {
                        LinkSSIDInfo linkSSIDInfo = new LinkSSIDInfo();
                        mWiFiWanInfoHandle.setmLinkSsidInfo(linkSSIDInfo);
                        mWiFiWanInfoHandle.getmWiFiWanApClientHandle().sendGetWiFiClientCmd(GET_AP_LIST);
                    }
                }
                showProgressWin(true);
                break;
            // Request code 66 is matched in onActivityResult, which expects result 66 as well.
            case R.id.asus_connect_to_internet_join_othernetwork:
                Intent intent = new Intent(SettingConnectInternetActivity.this, SettingConnectInternet_JoinOtherNet_Activity.class);
                startActivityForResult(intent, 66);
                break;
            default:
                break;
        }
    }

    /**
     * Only mode 3 acts on taps, and nothing happens while any AP is flagged as joining. A row
     * whose getDefault() is 1 offers to be forgotten; any other row is saved and joined with a
     * stored or newly typed password.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        WifiInfo wifiInfo;
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
            if (mWiFiWanInfoHandle != null) {
                mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
            }
            curAplistPositon = position;
            final WSApInfoBean wsb = (WSApInfoBean) parent.getItemAtPosition(position);
            ApInfo apInfo = wsb.getApInfo();
            if (!isHaveJoining()) {
                if (apInfo.getDefault() == 1) {
                    // The OK listener is replaced on every tap, so it always captures the row
                    // tapped last. It sends the SSID and default value, then closes the dialog and
                    // opens the progress dialog.
                    forgetIpDialog.setOkBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((HomePageActivity.curChannelInfoStatus == 0) && (FunctionSwitch.support_showorset_5gapinfo)) {
                                mWiFiWanApClientHandle.send5GWiFiClientClearCmd(wsb.getApInfo().getWifiInfo().getSSID(), wsb.getApInfo().getDefault());
                                LogASUS.writeMsg(this, 32, "发送的是5G的忽略网络命令");
                            } else {
                                mWiFiWanApClientHandle.sendWiFiClientClearCmd(wsb.getApInfo().getWifiInfo().getSSID(), wsb.getApInfo().getDefault());
                                LogASUS.writeMsg(this, 32, "发送的是2.4G的忽略网络命令");
                            }
                            forgetIpDialog.dismiss();
                            showProgressWin(true);
                        }
                    });
                    forgetIpDialog.show();
                } else {
                    wifiInfo = apInfo.getWifiInfo(); 

                    setSaveApInfo(wsb);
                    //弹出密码输入框
                    if (wifiInfo.getSecurity() != 0 && wifiInfo.getPasswd().equals("")) {
                        inputPwdDialog.show();
                    } else {
                        if (wifiInfo.getPasswd().equals("")) {
                            wsb.setJoin(true);
                            setApInfoJNI("");
                        } else {
                            if (apInfo.getDefault() == 2) {
                                inputPwdDialog.show();
                            } else {
                                wsb.setJoin(true);
                                setApInfoJNI(wifiInfo.getPasswd());
                            }
                        }
                        // Redraws the rows so the joining flag shows. This is skipped when the
                        // password dialog opens, because WSI_SEND_SETAPINFO refreshes later.
                        apAdapter.notifyDataSetChanged();
                    }


                }
            }

        } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {

        } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 2) {

        }

    }

    /**
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(outLineReceiver);
    }

    /**
     * Rebuilds the visible list from mWifiApList. Rows with an empty SSID are dropped, the linked
     * network is added when the channel status is not 0, duplicates are removed and rows are
     * sorted by getDefault(). UPDATE_AP_LIST is posted even when mWifiApList is null, so the
     * progress dialog still closes.
     */
    private void getApinfoHandle() {
        mWSApInfoList.clear();
        if (mWifiApList != null) {
            for (int i = 0; i < mWifiApList.getApInfoList().size(); i++) {
                    WSApInfoBean wsib = new WSApInfoBean();
                    wsib.setApInfo((ApInfo) mWifiApList.getApInfoList().get(i));
                    wsib.setJoin(false);
                    LogASUS.writeMsg(this, 32, "得到的原始ap点SSID名称：" + i + " " + wsib.getApInfo().getWifiInfo().getSSID());
                    // Empty SSIDs are left out, so only named networks appear as rows.
                    if (!wsib.getApInfo().getWifiInfo().getSSID().equals("")) {
                        mWSApInfoList.add(wsib);
                        LogASUS.writeMsg(this, 32,
                                "添加到列表的ap点SSID名称：" + i + " " + wsib.getApInfo().getWifiInfo().getSSID() + " 是否是连接的Ap点" + wsib.getApInfo().getDefault());
                    }

            }


            /**
             * 必须是5G或者2.4G的模式才需要将隐藏的AP显示
             */
            if (HomePageActivity.curChannelInfoStatus != 0) {
                addLinkSSIDToList();
            }

            filterListSSIDName();

            //对列表进行排序
            do_sort("", mWSApInfoList);
        }
        mWSHandler.sendEmptyMessage(UPDATE_AP_LIST);
    }

    /**
     * 为列表去重
     */
    private void filterListSSIDName() {
        // Removes only beans that WSApInfoBean's equals and hashCode treat as equal. Going through
        // a HashSet also loses the row order, which is why do_sort must run afterwards.
        HashSet set = new HashSet(mWSApInfoList);
        mWSApInfoList.clear();
        mWSApInfoList.addAll(set);
    }


    /**
     * 将隐藏的SSID添加到列表
     */
    private void addLinkSSIDToList() {
        // Looks for the link info's SSID among the current rows. It adds a built row only when
        // that SSID is absent, the link info's default is 1 and the SSID is non-empty.
        boolean isExist = false;    //默认没有匹配项
        LinkSSIDInfo linkInfo = mWiFiWanInfoHandle.getmLinkSsidInfo();
        if (linkInfo != null) {
            for (int i = 0; i < mWSApInfoList.size(); i++) {
                String oldSSid = mWSApInfoList.get(i).getApInfo().getWifiInfo().getSSID();
                if (mWSApInfoList.get(i).getApInfo() != null) {
                    if (oldSSid != null) {
                        if (linkInfo.getSSID().equals(oldSSid)) {
                            isExist = true;
                            break;
                        }
                    }
                }

            }

            if (!isExist) {       //ssid不为空时且没有包含在列表中时，才会添加到列表中
                if ((mWiFiWanInfoHandle.getmLinkSsidInfo() != null) && (mWiFiWanInfoHandle.getmLinkSsidInfo().getDefault() == 1)) {
                    if ((!linkInfo.getSSID().equals(""))) {
                        LogASUS.writeMsg(this, 32,
                                "显示的隐藏ap点SSID名称：" + linkInfo.getSSID() + " 是否是连接的Ap点" + linkInfo.getDefault());
                        WifiInfo wifiInfo = new WifiInfo();
                        wifiInfo.clearValue();
                        wifiInfo.setSSID(linkInfo.getSSID());
                        wifiInfo.setSecurity(linkInfo.getSecurity());
                        wifiInfo.setEncrypType(linkInfo.getEncryptype());
                        wifiInfo.setPasswd(linkInfo.getPasswd());

                        WifiWanIP wanIp = new WifiWanIP();
                        wanIp.clearValue();
                        wanIp.setIP(linkInfo.getSSID());
                        wanIp.setMask(linkInfo.getMask());
                        wanIp.setGateWay(linkInfo.getGateWay());
                        wanIp.setDNS1(linkInfo.getDns1());
                        wanIp.setDNS2(linkInfo.getDns2());

                        // The built row gets default 1, so do_sort puts it above rows with a lower
                        // default, and tapping it opens the forget dialog.
                        ApInfo apInfo = new ApInfo();
                        apInfo.clearValue();
                        apInfo.setDefault(1);
                        apInfo.setDhcpStatus(linkInfo.getDhcp());
                        apInfo.setWifiInfo(wifiInfo);
                        apInfo.setWanIP(wanIp);

                        WSApInfoBean bean = new WSApInfoBean();
                        bean.setApInfo(apInfo);
                        bean.setIsCheck("");
                        bean.setJoin(false);
                        mWSApInfoList.add(bean);
                    }
                }

            }
        }
    }


    /**
     * 排序
     *
     * @param bywhat
     * @param wSApInfoList
     */
    private void do_sort(String bywhat, List<WSApInfoBean> wSApInfoList) {

        // Sorts in place by getDefault() descending, compared as decimal strings, so single-digit
        // values order numerically: defaults 0, 2, 1 become 2, 1, 0. Collections.sort is stable,
        // so rows with equal defaults keep the order the HashSet produced.
        if (!wSApInfoList.isEmpty()) {
            Collections.sort(wSApInfoList, new Comparator<WSApInfoBean>() {
                public int compare(WSApInfoBean object1, WSApInfoBean object2) {// 实现接口中的方法
                    return ("" + object2.getApInfo().getDefault()).compareTo(("" + object1.getApInfo().getDefault()));
                }
            });
        }
    }

    /**
     * Returns false until cloneWifiMode has run once, so list replies arriving before the mode
     * reply are ignored.
     */
    public boolean getIsSelectThisInternetMode(int mode) {

        return mWifiMode == null ? false : mode == mWifiMode.getMode() ? true : false;
    }

    /**
     * Copies only the mode value into a private WifiMode. A null argument still creates the copy
     * but leaves its mode at WifiMode's default.
     */
    public void cloneWifiMode(WifiMode wifiMode) {

        if (mWifiMode == null) {
            mWifiMode = new WifiMode();
        }
        if (wifiMode != null) {
            mWifiMode.setMode(wifiMode.getMode());
        }
    }


    /**
     * Redraws the current rows without rebuilding them, and only for mode 3 with an adapter
     * present.
     */
    private void addBeansConflvList() {
        // 刷新列表适配器
        if (mWiFiWanInfoHandle != null) {
            if (mWiFiWanInfoHandle.getmWifiMode() != null) {
                if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
                    if (apAdapter != null) {
                        apAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }


    // 查看热点列表中是否有热点在加入中
    public boolean isHaveJoining() {
        for (int i = 0; i < mWSApInfoList.size(); i++) {
            if (mWSApInfoList.get(i).isJoin()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always closes the progress dialog, then, in mode 3 with a tapped row, sets that row's
     * status. On success the status comes from the ap-client handle; on failure it is 2.
     */
    private void restoreApclinckStatus(boolean isSuccess) {
        showProgressWin(false);
        if (getIsSelectThisInternetMode(3) && curAplistPositon != -1) {
            int apConnectStatus;
            if (isSuccess) {
                apConnectStatus = mWiFiWanApClientHandle.getApClientStatus();
            } else {
                apConnectStatus = 2;
            }
            apAdapter.restoreJoinStatus(curAplistPositon, apConnectStatus);
            apAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Set from onItemClick before a join starts; setApInfoJNI and the WSI_SEND_SETAPINFO case read
     * it back.
     */
    public void setSaveApInfo(WSApInfoBean curApClickListBeans) {

        this.mSaveApInfo = curApClickListBeans;
    }

    public WSApInfoBean getSaveApInfo() {
        return this.mSaveApInfo;
    }

    /**
     * Requires mSaveApInfo to be set by onItemClick. The password is stored in the bean's WifiInfo
     * before sending, so a later tap on the same row finds it and can join without asking.
     */
    public void setApInfoJNI(String psswordStr) {
        getSaveApInfo().getApInfo().getWifiInfo().setPasswd(psswordStr);
        if ((HomePageActivity.curChannelInfoStatus == 0) && (FunctionSwitch.support_showorset_5gapinfo)) {
            mWiFiWanInfoHandle.sendSetApInfo5G(getSaveApInfo().getApInfo().getWifiInfo());
        } else {
            mWiFiWanInfoHandle.sendSetApInfo(getSaveApInfo().getApInfo().getWifiInfo(), new WifiWanIP(), 1, 1, false);
        }

    }

    /**
     * When the join-other screen returns 66, the Wi-Fi mode is asked for again, which leads
     * through the mode reply to a fresh AP list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 66 && resultCode == 66) {
            //重新获取无线模式
        	 mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
             mWiFiWanInfoHandle.sendGetWiFiPhymodeCmd(GET_WIFI_MODE);
            showProgressWin(true);
        }
    }
    
    /**
     * Dismisses only a dialog that is showing, so it can be called whatever the dialog's state.
     */
    private void closeProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

    /**
     * 显示或隐藏搜索进程信息
     *
     * @param isShow
     */
    public void showProgressWin(boolean isShow) {
    	if (mProgressDialog == null) {
			mProgressDialog = new CenterProgressDialog(SettingConnectInternetActivity.this);
		}
		if (isShow) {
			mProgressDialog.show();
		} else {
			closeProgressDialog();
		}
    }

    /**
     * Short toast for placeholder and error messages from the handler.
     */
    private void showToastMsg(String msgContent) {
        Toast.makeText(this, msgContent, Toast.LENGTH_SHORT).show();
    }
}
