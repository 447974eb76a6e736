/*
 * Runs the home screen: it shows the media, explorer, settings and documents tiles, a login
 * control, a music-status icon and a sliding side menu, and hands each tap to
 * MainFrameHandleInstance to open the matching screen. The device status held by
 * RegistDeviceUserInfoInStance decides between a local view and a device view. That status arrives
 * through a "DeviceStatusChangeNotify" broadcast and is re-checked on resume. Commands sent
 * through WifiDeviceHandle report back through mWiFiCmdRecallHandle, which posts messages to the
 * activity's Handler; that handler drives the firmware update dialog, a self-rescheduling battery
 * poll and toast notices. Receivers are registered in onCreate and must be unregistered in
 * onDestroy. The views, handlers and menu are rebuilt on every configuration change.
 */
package com.SelvoTro.HomePage;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.AppExitDialog;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.HomePage.GetSupportService;

public class HomePageActivity extends FragmentActivity {
    /**
     * Starts true and is set to false whenever the translucent status bar padding is applied on
     * API 19 and above. Because it is static, it keeps its value across instances of this
     * activity.
     */
    public static boolean isInitStatus = true;
    /**
     * Starts at 1 and is overwritten with the stat value carried by the answer to command ID 2248.
     */
    public static int curChannelInfoStatus = 1;

    /**
     * Created lazily when MSG_UPDATA_CAN arrives; the handler checks isShowing so a second update
     * message does not stack another dialog on top.
     */
    private UpdataDialog updataDialog;
    /**
     * Assigned near the end of onCreate; the handler uses it as the owner context of the update
     * dialog.
     */
    private Context context;
    /**
     * Replaced by a new SlidingMenu on every call to setMeunFrame, that is at creation and after
     * each configuration change.
     */
    public SlidingMenu menu;

    private RelativeLayout main_music_layout, main_video_layout, main_photo_layout;
    private RelativeLayout main_settings_text_layout, main_explore_text_layout,
            main_documents_text_layout;
    private LinearLayout main_explore_layout, main_settings_layout, main_documents_layout,
            main_bottom_ll_online_offline;
    private ImageView ivQrcode, isBackupIcon, loginOrLogout;
    private TextView main_settings_text, main_explore_text, main_documents_text, main_video_text,
            main_music_text, main_picture_text, mMenuBtn;
    private TextView loginOrLogoutTv;

    /** musicStaus table: Music Player status */
    private int musicStaus = 1;
    /** MUSIC_PLAY_STATUS_NULL table: Music Player not init */
    public static final int MUSIC_PLAY_STATUS_NULL = 1;
    /** MUSIC_PLAY_STATUS_PLAY table: Music Player is playing */
    public static final int MUSIC_PLAY_STATUS_PLAY = 2;
    /** MUSIC_PLAY_STATUS_PAUSE table: Music Player is pause */
    public static final int MUSIC_PLAY_STATUS_PAUSE = 3;
    /** mIvMusicControl table: Music Player control view */
    private ImageView mIvMusicControl;

    /**
     * Built once in onCreate; the back key shows it, and a language change refreshes its button
     * labels.
     */
    private AppExitDialog mAppExitdDialog = null;

    /**
     * Shared by the low-power and temperature notices, so a new notice replaces the text of the
     * toast already created instead of queuing another one.
     */
    private Toast mToast;
    /**
     * Set in setMeunFrame to the side-menu fragment, which receives the power status whenever
     * HANDLER_MESSAGE_REFRESH_POWER_STATUS is handled.
     */
    private UpdataPowerStatusInterface upPowerShowInfo = null;
    // 电量状态处理逻辑
    private PowerStatusLogicHandler mPowerStatusLogic = null;

    public static final int CMD_RESULT_BATTERY_SUCCESS = 3;
    public static final int CMD_RESULT_BATTERY_FAIL = 4;

    /**
     * Recreated in initChildViewControlValue; every command it sends reports back through
     * mWiFiCmdRecallHandle.
     */
    private WifiDeviceHandle mWifiDeviceHandle;
    /**
     * The first four codes are the firmware-update messages the handler switches on; UpdataDialog
     * is given the same handler.
     */
    public static final int MSG_UPDATA_CAN = 0x0010;
    public static final int MSG_UPDATA_START = 0x0011;
    public static final int MSG_UPDATA_ERROR = 0x0012;
    public static final int MSG_HANDLE_OVER = 0x0013;
    /**
     * The power and temperature codes below are handled by the same handler, which is also passed
     * to PowerStatusLogicHandler.
     */
    public static final int HANDLER_MESSAGE_REFRESH_POWER_STATUS = 0x000b;
    public static final int HANDLER_MESSAGE_GET_POWER_STATUS = 0x000c;
    public static final int HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER = 0x000d;
    public static final int HANDLER_MESSAGE_TEMP_HIGH = 0x000e;
    public static final int HANDLER_MESSAGE_TEMP_LOW = 0x000f;
    // 当前界面的显示状态,默认本地模式
    private boolean mIsShowLocal = true;
    /**
     * One listener serves every clickable view and dispatches on the view id. Each tile has both
     * an icon layout and a text layout that lead to the same screen, so a tap on either part
     * works.
     */
    View.OnClickListener on_Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_centre_music_rl:
                    openAudioActivity();
                    break;
                case R.id.main_centre_video_rl:
                    openVedioActivity();
                    break;
                case R.id.main_centre_photo_rl:
                    openImageActivity();
                    break;
                case R.id.main_centre_explore_ll:
                case R.id.main_centre_explore_ll_ll:
                    openExplorerActivity();
                    break;
                case R.id.main_centre_settings_ll:
                case R.id.main_centre_settings_ll_ll:
                    openSettingActivity();
                    break;
                case R.id.main_centre_documents_ll:
                case R.id.main_centre_documents_ll_ll:
                    openDocumentsActivity();
                    break;
                // The music icon opens the player itself when MusicPlayerInstance reports an
                // initialized player, and otherwise falls back to the audio list.
                case R.id.main_centre_music_control_iv:
                    if (MusicPlayerInstance.getInstance().isInitPlayer()) {
                        MainFrameHandleInstance.getInstance().showMusicPlayerActivity(
                                HomePageActivity.this);
                    } else {
                        openAudioActivity();
                    }
                    break;
                // All three login views call logoutOrLogin, which acts only when the device status
                // is 2; checkLoginBtnEnable also turns their clicks off in every other status.
                case R.id.main_top_ll_ll02_ivnetwork:
                case R.id.main_bottom_ll_online_offline:
                case R.id.main_bottom_ll_ll02_txlogin_or_out:
                    logoutOrLogin();
                    break;
                case R.id.main_bottom_ll_music_status:
                    musicPlayStatusChange();
                    break;
                case R.id.main_bottom_ll_backup_icon:
                    MainFrameHandleInstance.getInstance().showBackupActivity(HomePageActivity.this);
                    break;
                case R.id.main_bottom_ll_qrcode:
                    MainFrameHandleInstance.getInstance().showQRCodeActivity();
                    break;
                // The title bar doubles as the menu button: it opens the side menu when closed and
                // closes it when open.
                case R.id.homepage_topbar_title:
                    menu.toggle();
                    break;
            }
        }
    };

    /**
     * Receives the outcome of every WifiDeviceHandle command, keyed by command ID. UI work is not
     * done here; it is posted to the handler, which runs on the thread that created the activity.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            if (mWifiDeviceHandle != null) {
                // For ID 146 the handle's AutoUpdate is read. An update message is posted only
                // when the two version strings differ and WDApplication's getPormit approves the
                // new version.
                if (commandSendID == 146) {
                    AutoUpdate mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
                    if (mAutoUpdate != null) {
                        String newVersion = mAutoUpdate.getNewFirmwareVersion();
                        String localVersion = mAutoUpdate.getLocalFirmwareVersion();
                        LogASUS.writeMsg(this, 2, "当前固件版本为： " + localVersion
                                + " 新的固件版本为： " + newVersion);
                        if (null != mAutoUpdate && !localVersion.equals(newVersion)) {
                            // 检查权限，是否需要显示升级提醒
                            if (WDApplication.getInstance().getPormit(newVersion)) {
                                // The new version string travels in msg.obj; the handler casts it
                                // back to String for the dialog.
                                Message msg = new Message();
                                msg.what = MSG_UPDATA_CAN;
                                msg.obj = newVersion;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                } else if (commandSendID == 192) {
                    // For ID 192 the reported percentage sets the next poll. For example, 35 is
                    // above 20, so the next query is posted 600000 ms (10 minutes) later. At 20 or
                    // below, for example 15, the low-power toast is posted now and the next query
                    // follows after 180000 ms (3 minutes). This callback is what keeps the battery
                    // poll loop running.
                    int percent = mWifiDeviceHandle.getPower_status();
                    if (percent > 20) {
                        handler.sendEmptyMessageDelayed(
                                HANDLER_MESSAGE_GET_POWER_STATUS,
                                600000L);
                    } else {
                        // 低于20% 三分钟返回
                        handler.sendEmptyMessage(HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
                        handler.sendEmptyMessageDelayed(
                                HANDLER_MESSAGE_GET_POWER_STATUS,
                                180000L);
                    }
                } else if (commandSendID == 2248) {
                    // For ID 2248 only the static channel status is updated; no view reacts to it
                    // in this class.
                    curChannelInfoStatus = mWifiDeviceHandle.getmWifiStatus().getStat();
                }
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            handler.sendEmptyMessage(MSG_UPDATA_ERROR);
            if (commandSendID == 146) {
                Log.i("更新固件命令回掉", "*************错误*************");
            } else if (commandSendID == 192) {
                Log.i("电量获取命令回掉", "*************错误*************");
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread. All pending messages are dropped in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATA_CAN:
                    // A new dialog is built only when none exists or the previous one was closed.
                    if (updataDialog == null || !updataDialog.isShowing()) {
                        updataDialog = new UpdataDialog(context, handler);
                        updataDialog.show();
                        // The version is set after show(), so it is applied to a dialog that is
                        // already on screen.
                        updataDialog.setVersion((String) msg.obj);
                    }
                    break;
                case MSG_UPDATA_START:
                    // Sends the upgrade command; its answer returns through mWiFiCmdRecallHandle
                    // like every other command.
                    mWifiDeviceHandle.sendSetFWUpgradeVersion();
                    break;
                case MSG_UPDATA_ERROR:
                    // The settingError broadcast, carrying the handle's error info, is sent only
                    // when an update dialog was actually open; errors with no dialog showing are
                    // dropped here.
                    if (updataDialog != null && updataDialog.isShowing()) {
                        updataDialog.dismiss();
                        NotifyCode.sendBoradcastNotify("settingError", 0,
                                mWifiDeviceHandle.getErrorInfo());

                    }
                    break;
                case MSG_HANDLE_OVER:

                    break;
                case HANDLER_MESSAGE_REFRESH_POWER_STATUS:
                    // Reads the latest status from mPowerStatusLogic and pushes it to the
                    // side-menu fragment, if the menu has been built.
                    if (upPowerShowInfo != null) {
                        upPowerShowInfo.updatePowerShowInfo(mPowerStatusLogic.getPowerStatus());
                    }
                    break;
                case HANDLER_MESSAGE_GET_POWER_STATUS:
                    // One step of the battery poll: the query goes out now, and the ID 192
                    // callback schedules the next one.
                    mPowerStatusLogic.sendGetPowerStatus();

                    break;
                case HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER:
                    handlerNotifyLowPower();
                    break;
                case HANDLER_MESSAGE_TEMP_HIGH:
                    handlerNotifyTempHigh();
                    break;
                case HANDLER_MESSAGE_TEMP_LOW:
                    handlerNotifyTempLow();
                    break;
            }
        }
    };

    /**
     * Order matters: the layout must be set before any findViewById call, and receivers and views
     * are set up before the context field and exit dialog are assigned.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        // 配置方向
        if (!FunctionSwitch.phone_port_land_switch && AppSrceenInfo.getInstance().isPhoneVersion()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 沉浸式状态栏
        initStatusBar();
        MainFrameHandleInstance.getInstance().initProgressWin(this);

        // Paired with unRegisterBoadcastReceiverHandle in onDestroy; unregisterReceiver throws for
        // a receiver that is not registered, so both must stay in step.
        registerBoadcastReceiverHandle();

        initChildViewControlValue();
        // 侧滑菜单
        setMeunFrame();
        // The exit dialog depends only on this activity, so it is built once here and not rebuilt
        // on rotation.
        mAppExitdDialog = new AppExitDialog(this);
        context = this;

        LogASUS.writeMsg(this, 2, "Homepage init finish  __onCreate__");
        // 启动垃圾扫描的定时器
        autoClearCache();
        // A ringing call pauses music through MyPhoneStateListener; the listener instance is
        // created inline and not kept in a field.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }

    /** 初始化沉浸式 ****/
    private void initStatusBar()
    {
        // On API 19 and above the status bar is made translucent and tinted, and the root layout
        // is padded by the status-bar height so content does not slide under it.
        if (Build.VERSION.SDK_INT >= 19) {
            UtilTools.setTranslucentStatus(this, true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
            isInitStatus = false;
            ((RelativeLayout) findViewById(R.id.activity_homepage_rl)).setPadding(
                    0, UtilTools.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Registered first so that toasts and dialogs built from getCurrentContext use this
        // activity while it is in front.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        // Restarts the battery poll or marks power as disconnected, depending on the current
        // device status.
        checkPowerLedStatus();
        musicPlayerIsOpen();
        // 是否是从分享其他程序点击跳转过来
        if ((WDApplication.getInstance().getSharePaths().size() != 0)
                && (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)) {
            Intent i = new Intent(this, ShareToWifiDiskActivity.class);
            startActivity(i);
        }
        // 二维码或者NFC切换到手机热点
        if (MainFrameHandleInstance.getInstance().isNFCorQRcodeConnectWifi() == 2
                && (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2)) {
            autoRegisterDevice();
            // 注册完成后重置其不满足条件
            MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(3);
        }
        super.onResume();
    }

    // 横竖屏切换重新生成界面
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_homepage);
        initChildViewControlValue();
        setMeunFrame();

        // 沉浸式状态栏设置View的Padding
        if (Build.VERSION.SDK_INT >= 19) {
            isInitStatus = false;
            // After a rotation the new layout must leave room for the translucent status bar that
            // initStatusBar enabled in onCreate.
            RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.activity_homepage_rl);
            contentLayout.setPadding(
                    0, UtilTools.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Only the pending low-power toast is cancelled; queued power queries still run while the
        // activity is paused.
        handler.removeMessages(HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
    }

    @Override
    protected void onDestroy()
    {
        // The receivers are released first, then the cache watcher is stopped, then every pending
        // handler message is dropped, so no delayed poll fires after destruction.
        unRegisterBoadcastReceiverHandle();
        // 停止垃圾扫描
        stopClearCache();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Cancels notification ID 7, the same ID the mini-player close action cancels, and stops
        // the mini player before the activity ends.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(7);
        MiniPlayerUtils.stop();
        super.finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // Only the back key is acted on. It closes an open side menu first and consumes the press;
        // otherwise it shows the exit dialog. The menu key and all other keys report the event as
        // unhandled.
        if (keyCode != KeyEvent.KEYCODE_MENU)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                if (menu != null && menu.isMenuShowing()) {
                    menu.showContent();
                    return true;
                }
                mAppExitdDialog.dialogshow(R.string.Login_MSG_Exit_Info);
            }
            else
            {
                return false;
            }
        }
        return false;
    }

    /** 初始化所有逻辑行为及UI显示； **/
    private void initChildViewControlValue() {
        // Views must be found before listeners and texts are set. The status handling at the end
        // uses both the views and mWifiDeviceHandle, so it must stay last.
        initUIViewValue();
        bandingClickListener();
        setTextValue();
        // A fresh PowerStatusLogicHandler and WifiDeviceHandle are made on each call, so after a
        // rotation the previous ones are simply dropped.
        mPowerStatusLogic = new PowerStatusLogicHandler(handler);
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
        // 显示网络或者本地视图
        receiveDeviceStatusChangeNotifyHandle(
                RegistDeviceUserInfoInStance.getInstance().getDeviceStatus());
    }

    /**
     * Requires the layout to be set already; each findViewById result is cast to the widget type
     * the layout is expected to use.
     */
    private void initUIViewValue() {
        LogASUS.writeMsg(this, 2, "Homepage init widget  __initUIViewValue__");
        main_music_layout = (RelativeLayout) findViewById(R.id.main_centre_music_rl);
        main_video_layout = (RelativeLayout) findViewById(R.id.main_centre_video_rl);
        main_photo_layout = (RelativeLayout) findViewById(R.id.main_centre_photo_rl);

        main_explore_layout = (LinearLayout) findViewById(R.id.main_centre_explore_ll);
        main_settings_layout = (LinearLayout) findViewById(R.id.main_centre_settings_ll);
        main_documents_layout = (LinearLayout) findViewById(R.id.main_centre_documents_ll);

        main_bottom_ll_online_offline = (LinearLayout) findViewById(R.id.main_bottom_ll_online_offline);
        ivQrcode = (ImageView) findViewById(R.id.main_bottom_ll_qrcode);
        isBackupIcon = (ImageView) findViewById(R.id.main_bottom_ll_backup_icon);

        main_documents_text_layout = (RelativeLayout) findViewById(R.id.main_centre_documents_ll_ll);
        main_explore_text_layout = (RelativeLayout) findViewById(R.id.main_centre_explore_ll_ll);
        main_settings_text_layout = (RelativeLayout) findViewById(R.id.main_centre_settings_ll_ll);

        main_settings_text = (TextView) findViewById(R.id.main_centre_settings_ll_tv);
        main_explore_text = (TextView) findViewById(R.id.main_centre_explore_ll_tv);
        main_documents_text = (TextView) findViewById(R.id.main_centre_documents_ll_tv);

        main_video_text = (TextView) findViewById(R.id.main_text_video);
        main_picture_text = (TextView) findViewById(R.id.main_text_picture);
        main_music_text = (TextView) findViewById(R.id.main_text_music);

        mIvMusicControl = (ImageView) findViewById(R.id.main_centre_music_control_iv);
        mMenuBtn = (TextView)findViewById(R.id.homepage_topbar_title);
        loginOrLogout = (ImageView) findViewById(R.id.main_top_ll_ll02_ivnetwork);
        loginOrLogoutTv = (TextView) findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out);

        // The QR-code and backup icons follow the compile-time function switches; the backup icon
        // may later be hidden again by the device-status handling.
        if (FunctionSwitch.qrcode_function_switch) {
            ivQrcode.setVisibility(View.VISIBLE);
        } else {
            ivQrcode.setVisibility(View.GONE);
        }
        if (FunctionSwitch.backup_function_switch) {
            isBackupIcon.setVisibility(View.VISIBLE);
        } else {
            isBackupIcon.setVisibility(View.GONE);
        }
    }

    /** 设置所有界面TextView的值 **/
    private void setTextValue() {
        // Called again on every language change, so all labels are re-read through Strings. The
        // login label follows mIsShowLocal instead of querying the device status.
        LogASUS.writeMsg(this, 2, "Homepage set statusinfo  __setTextValue__");
        main_explore_text.setText(Strings.getString(R.string.Main_Label_Explorer, this));
        main_settings_text.setText(Strings.getString(R.string.Main_Label_System, this));
        main_documents_text.setText(Strings.getString(R.string.Main_Label_Document, this));

        if (mIsShowLocal) {
            loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, this));
        } else {
            loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_In_Status, this));
        }

        main_video_text.setText(Strings.getString(R.string.Main_Label_Vedio, this));
        main_music_text.setText(Strings.getString(R.string.Main_Label_Music, this));
        main_picture_text.setText(Strings.getString(R.string.Main_Label_Photo, this));
    }

    /** 绑定所有UI点击事件 **/
    private void bandingClickListener() {
        // Both the outer layout and the inner text layout of explorer, settings and documents are
        // bound, which lets either area open the screen.
        LogASUS.writeMsg(this, 2, "Homepage bind clickListener  __bandingClickListener__");
        main_music_layout.setOnClickListener(on_Click);
        main_video_layout.setOnClickListener(on_Click);
        main_photo_layout.setOnClickListener(on_Click);
        mIvMusicControl.setOnClickListener(on_Click);

        main_explore_layout.setOnClickListener(on_Click);
        main_settings_layout.setOnClickListener(on_Click);
        main_documents_layout.setOnClickListener(on_Click);

        main_documents_text_layout.setOnClickListener(on_Click);
        main_explore_text_layout.setOnClickListener(on_Click);
        main_settings_text_layout.setOnClickListener(on_Click);

        loginOrLogoutTv.setOnClickListener(on_Click);
        loginOrLogout.setOnClickListener(on_Click);
        main_bottom_ll_online_offline.setOnClickListener(on_Click);
        ivQrcode.setOnClickListener(on_Click);
        isBackupIcon.setOnClickListener(on_Click);

        mMenuBtn.setOnClickListener(on_Click);
    }

    /**
     * Each open method only forwards this activity to MainFrameHandleInstance, which performs the
     * navigation.
     */
    public void openExplorerActivity() {
        MainFrameHandleInstance.getInstance().showExplorerActivity(this);
    }

    public void openSettingActivity() {
        MainFrameHandleInstance.getInstance().showSettingActivity(this);
    }

    public void openDocumentsActivity() {
        MainFrameHandleInstance.getInstance().showDocumentActivity(this);
    }

    public void openVedioActivity() {
        MainFrameHandleInstance.getInstance().showMovieActivity(this);
    }

    public void openAudioActivity() {
        MainFrameHandleInstance.getInstance().showAudioActivity(this);
    }

    public void openImageActivity() {
        MainFrameHandleInstance.getInstance().showImageActivity(this);
    }

    /**
     * Called only from onResume, once per QR-code or NFC switch to the phone hotspot.
     */
    private void autoRegisterDevice() {
        LogASUS.writeMsg(this, 2, "Begin registerDevice  __autoRegisterDevice__ ");
        // 二维码，NFC操作后自动开始注册主机
        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
    }

    /** 启动缓存自动清理 **/
    private void autoClearCache() {
        LogASUS.writeMsg(this, 2, "Begin ClearCache  __autoClearCache__ ");
        // Starts the cache watcher tied to this context; stopClearCache in onDestroy turns it off
        // with setRunning(false).
        CacheSetHandle.getInstance(this).startWatchOnCache();
    }

    private void stopClearCache() {
        LogASUS.writeMsg(this, 2, "__stopClearCache__ ");
        CacheSetHandle.getInstance(this).setRunning(false);
    }

    private void receiveDeviceStatusChangeNotifyHandle(int nDeviceStatus) {
        // Status 1 shows the device view, queries the firmware version, starts power polling,
        // disables login and asks for the channel status. Any other value, for example the default
        // 0 from a broadcast without the extra, shows the local view, hides the backup icon and
        // disconnects the power display.
        LogASUS.writeMsg(this, 2, "Homepage set power; network; isOnline status  __receiveDeviceStatusChangeNotifyHandle__");
        // 显示播放状态
        musicPlayerIsOpen();
        //是否显示Backup
        boolean isCanBackup = FunctionSwitch.backup_function_switch ;
        if (nDeviceStatus == 1) {
            // In the status-1 path the backup icon is only ever made visible here; when the switch
            // is off it keeps the visibility set by initUIViewValue.
            if (isCanBackup) {
                isBackupIcon.setVisibility(View.VISIBLE);
            }
            showDeviceView();
            sendGetNewVersion();
            // 显示电量信息
            checkPowerLedStatus();
            // 登陆按钮是否可用
            checkLoginBtnEnable();

            //用于获取通道信息；
            if(mWifiDeviceHandle!=null){
                // A handle is created first if none exists, so the channel query can always be
                // sent.
                mWifiDeviceHandle.sendGetWiFiChannelInfoStatus();
            }else{
                mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
                mWifiDeviceHandle.sendGetWiFiChannelInfoStatus();
            }
        } else {
            isBackupIcon.setVisibility(View.GONE);
            showLocalView();
            // 显示电量信息
            checkPowerLedStatus();
            // 登陆按钮是否可用
            checkLoginBtnEnable();
        }
    }

    public void showLocalView() {
        LogASUS.writeMsg(this, 2, "Homepage show local view  __showLocalView__");
        // mIsShowLocal and the shared current-view status 2 are updated together, so setTextValue
        // and other screens agree on which view is shown.
        mIsShowLocal = true;
        loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, this));
        loginOrLogout.setImageResource(R.drawable.homepage_offline_icon);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2); //显示本地视图
    }

    public void showDeviceView() {
        LogASUS.writeMsg(this, 2, "Homepage show device view  __showDeviceView__");
        // Mirror of showLocalView: marks the view as online (current-view status 1) and switches
        // the login label and icon to the logged-in state.
        mIsShowLocal = false;
        loginOrLogoutTv.setText(Strings.getString(R.string.Main_Label_Login_In_Status, this));
        loginOrLogout.setImageResource(R.drawable.homepage_logged);
        RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1); //显示在线视图
    }

    /** 处理登陆按钮事件； **/
    private void logoutOrLogin() {
        // 未登陆情况下需要判断是否登陆；
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
            // 是否有wifi链接，需要获取数据判断
            boolean isHaveWiFi = UtilTools.isHaveWifiNet();
            // Acts only in device status 2. With WiFi and, for example, 3 devices found, the login
            // screen opens. With WiFi but 0 devices, showNoDevieDialogOrLogin decides. Without
            // WiFi, only the no-WiFi notice is shown.
            Log.i("主界面登陆按钮事件处理", "判断是否有网络  isHaveWiFi = " + isHaveWiFi);

            if (isHaveWiFi) {
                // 是否有搜索到的设备处理
                DeviceInfoList devList = DeviceSearchJniLibInstance.getInstance().getDevicelist();
                int nCount = devList.getmListDeviceInfo().size();
                Log.i("主界面登陆按钮事件处理", "当前搜索到的设备数量是 " + nCount);
                if (nCount > 0) {
                    // 跳转获取用户信息界面
                    MainFrameHandleInstance.getInstance().showLoginActivity();
                } else {
                    showNoDevieDialogOrLogin();
                }
            } else {
                // 没有网络的提示
                MainFrameHandleInstance.getInstance().noWifiNotify();
            }
        }
    }

    private void showNoDevieDialogOrLogin() {
        // 是否支持p2p
        boolean isHaveP2P = FunctionSwitch.pp_function_switch;
        Log.i("主界面登陆按钮事件处理", "当前是否支持p2p  " + isHaveP2P);
        if (isHaveP2P) {
            // 跳转登陆界面
            MainFrameHandleInstance.getInstance().showLoginActivity();
        } else {
            // 提示当前无设备
            MainFrameHandleInstance.getInstance().showNoDeviceDialog();
        }
    }

    /** 发送获取设备固件版本命令； **/
    private void sendGetNewVersion() {
        // The answer arrives as command ID 146 in mWiFiCmdRecallHandle, which may then offer the
        // update dialog.
        if (mWifiDeviceHandle != null) {
            mWifiDeviceHandle.sendGetFWUpgradeVersion();
        }
    }

    private void unRegisterBoadcastReceiverHandle() {
        LogASUS.writeMsg(this, 2, "Homepage unRegisterBroadcast  __unRegisterBoadcastReceiverHandle__");
        // Both receivers are unregistered; each was registered by registerBoadcastReceiverHandle,
        // which must have run first.
        unregisterReceiver(mRegisterBoadcastReceiver);
        unregisterReceiver(mNotificationClickReceiver);
    }

    /** 注册广播 **/
    private void registerBoadcastReceiverHandle() {
        LogASUS.writeMsg(this, 2, "Homepage registerBroadcast  __registerBoadcastReceiverHandle__");
        // The filter lists the app-internal actions handled by HomePageRegisterReceiver; the
        // receiver is kept in a field so onDestroy can unregister the same instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceStatusChangeNotify");
        intentFilter.addAction("languageChangeNotify");
        intentFilter.addAction("ClearCacheFileNotify");
        intentFilter.addAction("languageChangeNotify");
        intentFilter.addAction("updata dialog dismiss");
        mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
        registerReceiver(mRegisterBoadcastReceiver, intentFilter);

        //状态栏的音乐点击事件
        registerNotificationClickReciver();
    }

    /**
     * 注册系统状态栏音乐控制广播
     */
    private void registerNotificationClickReciver() {
        // Subscribes to the four mini-player notification actions handled by
        // NotificationInforReceiver.
        IntentFilter mNotificationIntentFilter = new IntentFilter();
        mNotificationIntentFilter.addAction("ActionMiniPlayerLast");
        mNotificationIntentFilter.addAction("ActionMiniPlayerNext");
        mNotificationIntentFilter.addAction("ActionMiniPlayerPlayOrPause");
        mNotificationIntentFilter.addAction("ActionMiniPlayerClose");
        mNotificationClickReceiver = new NotificationInforReceiver();
        registerReceiver(mNotificationClickReceiver, mNotificationIntentFilter);
    }

    /** UI注册广播监听类 **/
    private class HomePageRegisterReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Dispatches on the action string; a device-status change reruns the full
            // local-or-device view switch with the DeviceStatus extra, which defaults to 0.
            String actionCode = intent.getAction();
            if (actionCode.equals("DeviceStatusChangeNotify")) {
                // 设备状态变化时处理
                int nDeviceStatus = intent.getIntExtra("DeviceStatus", 0);
                receiveDeviceStatusChangeNotifyHandle(nDeviceStatus);
            }
            else if (actionCode.equals("languageChangeNotify"))
            {
                // 语言变化时处理
                setTextValue();    //集体设置值
                // Besides the labels, the exit dialog's button texts are re-read so they match the
                // new language.
                mAppExitdDialog.initCancelOrOkBtnStr();
            }
            else if (actionCode.equals("updata dialog dismiss"))
            {
                if (updataDialog != null && updataDialog.isShowing()) {
                    updataDialog.dismiss();
                }
            }
        }
    }

    /**
     * 播放状态变化处理音乐播放状态
     */
    private void musicPlayerIsOpen() {
        // Derives the status from the player: not initialized gives 1, playing gives 2, paused
        // gives 3. The icon is redrawn only when the value differs from musicStaus; since the
        // field starts at 1, the first call with no player leaves the layout's own icon in place.
        int status = 1;
        if (!MusicPlayerInstance.getInstance().isInitPlayer()) {
            status = MUSIC_PLAY_STATUS_NULL;
        } else {
            if (MusicPlayerInstance.getInstance().getMusicStatus()) {
                status = MUSIC_PLAY_STATUS_PLAY;
            } else {
                status = MUSIC_PLAY_STATUS_PAUSE;
            }
        }
        if (status != musicStaus) {
            musicStaus = status;
            refreshMusicStatusView(musicStaus);
        }
    }

    /**
     * 刷新音乐状态显示
     * 
     * @param status
     */
    private void refreshMusicStatusView(int status) {
        // For playing, the animation resource is set and then started; the cast assumes
        // music_play_animation is an AnimationDrawable.
        if (status == MUSIC_PLAY_STATUS_NULL) { // 当前无播放
            mIvMusicControl.setImageResource(R.drawable.homepage_title_music_icon);
        } else if (status == MUSIC_PLAY_STATUS_PLAY) { // 当前播放中
            mIvMusicControl.setImageResource(R.drawable.music_play_animation);
            AnimationDrawable animationDrawable =
                    (AnimationDrawable) mIvMusicControl.getDrawable();
            animationDrawable.start();
        } else if (status == MUSIC_PLAY_STATUS_PAUSE) { // 暂停当中
            mIvMusicControl.setImageResource(R.drawable.phone_main_muisc_plag3_pause);
        }
    }

    /** 点击音乐播放按钮 **/
    private void musicPlayStatusChange() {
    }

    /**
     * 判断是否需要执行获取电量命令
     **/
    private void checkPowerLedStatus()
    {
        // In status 1, with a power logic object and battery support, a query is posted at once to
        // start or refresh the poll. Otherwise power is marked disconnected and any queued query
        // is removed, which ends the poll loop.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
        {
            if (mPowerStatusLogic != null
                    && GetSupportService.getInstance().isSupportShowBattery())
            {
                handler.sendEmptyMessage(HANDLER_MESSAGE_GET_POWER_STATUS);
            }
        } else {
            if (mPowerStatusLogic != null
                    && GetSupportService.getInstance().isSupportShowBattery())
            {
                mPowerStatusLogic.setPowerDisconnect();
                handler.removeMessages(HANDLER_MESSAGE_GET_POWER_STATUS);
            }
        }
    }

    /**
     * checkLoginBtnEnable(登陆按钮是否可用);
     *
     **/
    private void checkLoginBtnEnable() {
        // The login controls are enabled and clickable only in device status 2, which is the only
        // status logoutOrLogin acts on.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
            loginOrLogout.setEnabled(true);
            loginOrLogout.setClickable(true);
            loginOrLogout.setSoundEffectsEnabled(true);
            loginOrLogoutTv.setClickable(true);
            main_bottom_ll_online_offline.setClickable(true);
        } else {
            loginOrLogout.setEnabled(false);
            loginOrLogout.setClickable(false);
            loginOrLogout.setSoundEffectsEnabled(false);
            loginOrLogoutTv.setClickable(false);
            main_bottom_ll_online_offline.setClickable(false);
        }
    }

    // -------------侧滑菜单----------------------------------//
    /** 侧滑菜单set **/
    private void setMeunFrame() {
        // Builds a new menu on every call. The behind offset depends on the current orientation;
        // any orientation other than landscape or portrait keeps the menu's default offset.
        menu = new SlidingMenu(this);
        menu.setTouchModeAbove(1);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.slidingmenu_shadow);
        //横屏竖屏不同处理;
        int oritationValue = getResources().getConfiguration().orientation;
        if(oritationValue == Configuration.ORIENTATION_LANDSCAPE){
            menu.setBehindOffsetRes(R.dimen.slidingmenu_offset_land);
        }else if(oritationValue == Configuration.ORIENTATION_PORTRAIT){
            menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        }
        menu.setFadeDegree(0.35f);
        // The menu fragment polls the device only between these two broadcasts
        menu.setOnMenuChangeListener(new SlidingMenu.OnMenuChangeListener() {
            @Override
            public void onMenuChange(boolean isOpen) {
                sendBroadcast(new Intent(isOpen ? HomeLeftMenuFragment.SLIDE_OPEN_MENU
                        : HomeLeftMenuFragment.SLIDE_CLOSE_MENU));
            }
        });
        // The menu is attached before its layout and fragment are set. commitAllowingStateLoss
        // lets the fragment replace go through even if the activity state has already been saved.
        menu.attachToActivity(this, 1);
        menu.setMenu(R.layout.home_page_menu_frame);
        HomeLeftMenuFragment slideFragment = new HomeLeftMenuFragment();
        // The same fragment serves as the power display target, so it is replaced together with
        // the menu.
        upPowerShowInfo = slideFragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_frame, slideFragment).commitAllowingStateLoss();
    }

    public SlidingMenu getMenu() {
        return menu;
    }

    // 用于登出回调
    public void logoutChange() {
        if (menu != null) {
            menu.showContent();
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Only request code 1 is handled. With result data, the islogout extra closes the menu;
        // without data, result code 33 does the same.
        if (arg0 == 1) {
            if (arg2 != null) {
                // 登出处理
                boolean isFromeLogoutView = arg2.getBooleanExtra("islogout", false);
                if (isFromeLogoutView) {
                    logoutChange();
                }
            } else {
                if (arg1 == 33) {
                    logoutChange();
                }
            }
        }
    }

    /** 低电量提示 **/
    public void handlerNotifyLowPower() {
        // Reuses the shared toast when it exists, so its original duration and context stay; only
        // the first notice decides LENGTH_LONG versus LENGTH_SHORT.
        if (mToast != null) {
            mToast.setText(Strings.getString(R.string.Main_MSG_Low_Bettry, this));
        } else {
            mToast = Toast.makeText(this,
                    Strings.getString(R.string.Main_MSG_Low_Bettry, this),
                    Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /** 温度过高提示 **/
    public void handlerNotifyTempHigh() {
        // The text and, when the toast is first created, its context come from the current context
        // registered with MainFrameHandleInstance, not from this activity directly.
        if (mToast != null) {
            mToast.setText(Strings.getTemperature_HeightTop(MainFrameHandleInstance.getInstance()
                    .getCurrentContext()));
        } else {
            mToast = Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(),
                    Strings.getTemperature_HeightTop(MainFrameHandleInstance.getInstance()
                            .getCurrentContext()), Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /** 温度过低提示 **/
    public void handlerNotifyTempLow() {
        // Same reuse rule as the high-temperature notice, with the low-temperature text.
        if (mToast != null) {
            mToast.setText(Strings.getTemperature_LowerTop(MainFrameHandleInstance.getInstance()
                    .getCurrentContext()));
        } else {
            mToast = Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(),
                    Strings.getTemperature_LowerTop(MainFrameHandleInstance.getInstance()
                            .getCurrentContext()), Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * Only ringing has an effect: music is paused and the home icon re-derived. Idle and off-hook
     * are ignored.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        /*
         * call state change
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    MiniPlayerUtils.pauseMusicPlay(HomePageActivity.this);
                    musicPlayerIsOpen();
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Both receivers are created in the register methods; they stay null until onCreate has run.
     */
    private HomePageRegisterReceiver mRegisterBoadcastReceiver = null;
    private BroadcastReceiver mNotificationClickReceiver = null;

    /**
     * Handles the mini-player notification buttons. Last and next call playMusic with false and
     * true. Play/pause toggles playback and refreshes the home icon at once.
     */
    class NotificationInforReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ActionMiniPlayerLast")) {
                // 上一首
                LogASUS.writeMsg(this, 64, "音乐状态栏点击上一首");
                MiniPlayerUtils.playMusic(false, HomePageActivity.this);
            } else if (action.equals("ActionMiniPlayerNext")) {
                // 下一首
                LogASUS.writeMsg(this, 64, "音乐状态栏点击下一首");
                MiniPlayerUtils.playMusic(true, HomePageActivity.this);
            } else if (action.equals("ActionMiniPlayerPlayOrPause")) {
                // 暂停/播放
                LogASUS.writeMsg(this, 64, "音乐状态栏点击暂停/开始");
                MiniPlayerUtils.playpause(HomePageActivity.this);
                musicPlayerIsOpen();
            } else if (action.equals("ActionMiniPlayerClose")) {
                // 关闭
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Close cancels notification ID 7 first, finishes the player screen only if it is
                // the current screen, then stops playback.
                notificationManager.cancel(7);

                //关闭播放器页面
                Context currentContext = MainFrameHandleInstance.getInstance().getCurrentContext();
                if (currentContext instanceof MusicPlayerActivity) {
                    MainFrameHandleInstance.getInstance().finishCurrActivity();
                }
                MiniPlayerUtils.stop();
                // The listener service is stopped through the current context, and only when one
                // is registered; the home icon is then re-derived, so it returns to the no-player
                // state when the player reports it is no longer initialized.
                if (null != MainFrameHandleInstance.getInstance().getCurrentContext()) {
                    MiniPlayerUtils.stopListenerService(MainFrameHandleInstance.getInstance().getCurrentContext());
                }
                musicPlayerIsOpen();
            }
        }
    }
}
