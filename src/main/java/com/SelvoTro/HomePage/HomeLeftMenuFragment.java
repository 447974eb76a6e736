/*
 * Builds the home page's slide-out menu: rows that open settings screens, plus bottom bars for
 * drive usage, SD card usage and battery. A layout mode (offline, guest or admin) is picked from
 * the stored device status and user name. While the menu is open and the device is online, status
 * commands are queued on a single-thread executor. Replies from the device handles all arrive
 * through one callback object, which posts message codes to cmdResultHandler, and that handler
 * updates the views. Disk data comes in two stages: a disk list, then one partition list per disk,
 * requested in turn. Broadcasts for menu open and close, device status, language and backup state
 * trigger refreshes, and closing the menu or pausing cancels the scheduled polls.
 */
package com.SelvoTro.HomePage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.about.SettingAboutActivity;
import com.SelvoTro.settingasus.backup.SettingBackupActivity;
import com.SelvoTro.settingasus.cloudservices.SettingCloudActivity;
import com.SelvoTro.settingasus.conntonet.SettingConnectInternetActivity;
import com.SelvoTro.settingasus.settings.SettingAiDriveSettingsActivity;
import com.SelvoTro.settingasus.sharefiles.SettingShareFilesActivity;
import com.SelvoTro.settingasus.support.SettingSupportActivity;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.ProgressLayoutView;
import com.SelvoTro.settingasus.view.TextLayoutView;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.InternetStatus;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 标题：主页左侧menu fragment<br>
 */
public class HomeLeftMenuFragment extends Fragment
        implements OnClickListener, UpdataPowerStatusInterface
{

    /**
     * Broadcast actions handled by ChangeModeReceiver: the open action sets isOpenSlideMenu and
     * starts polling unless the device status is 2, and the close action clears it and stops
     * polling.
     */
    public final static String SLIDE_OPEN_MENU = "slide_open_menu";
    public final static String SLIDE_CLOSE_MENU = "slide_close_menu";
    /**
     * The backup-status action carries the boolean extra "isShowBackupStatus", which toggles the
     * backup row indicator. UPDATA_SDCARD_BACKUPSTATUS is sent by this fragment after each disk
     * refresh, with the extras "ishavehdd" and "ishavesdcard".
     */
    public final static String SETTING_SHOW_BACKUP_STATUS = "SettingBackupStatus";
    public final static String UPDATA_SDCARD_BACKUPSTATUS = "updata_sdcard_backupstatus";
    /**
     * Message codes for cmdResultHandler. Together with the literal 3 used for battery, these
     * values must stay distinct, because one switch dispatches all of them.
     */
    public static final int CMD_RESULT_SDCARD_SUCCESS = 20;
    public static final int CMD_RESULT_SDCARD_FAIL = 21;
    public static final int CMD_RESULT_REMOVE_SDCARD_SUCCESS = 22;
    public static final int CMD_RESULT_REMOVE_SDCARD_FAIL = 23;
    public static final int CMD_RESULT_UPDATE_SDCARD_INFO = 24;
    public static final int CMD_RESULT_UPDATE_USERNUMBER_INFO = 25;
    public static final int HANDLER_MESSAGE_REFRESH_LED_STATUS = 9;
    public static final int HANDLER_MESSAGE_REFRESH_LED_OFFLINE = 11;

    /**
     * View fields are assigned in initView during onCreateView and stay null before it. Most
     * methods below dereference them without checks; updatePowerShowInfo is one that checks.
     */
    private LinearLayout bottomView;
    private TextLayoutView connectLayout;
    private TextLayoutView shareLayout;
    private TextLayoutView userLayout;
    private TextView managementLayout;
    private TextLayoutView settingsLayout;
    private TextLayoutView cloudLayout;
    private TextLayoutView backupLayout;
    private TextLayoutView supportLayout;
    private TextLayoutView aboutLayout;
    private TextLayoutView safelyLayout;
    private TextLayoutView logoutLayout;
    private ProgressLayoutView aidriveLayout;
    private ProgressLayoutView sdcardLayout;
    private ProgressLayoutView batteryLayout;

    /**
     * A new dialog is built on each logout click. The field keeps the latest one so that
     * confirmLogoutOkClickHandler can dismiss it.
     */
    private AsusCenterDialog logoutConfirmDialog;

    /*
     * 安全移除SD卡的确认对话框
     */
    private AsusCenterDialog safelyRemoveSDCardConfirmDialog;

    /**
     * mDiskInfoList holds the disks from the 606 reply. mDiskPartInfoLists collects one partition
     * list per disk, in request order. mCurrGetDiskId is the index of the disk whose partitions
     * are being requested. Both lists stay null until getDeviceInfo runs on the online path, which
     * is why the callbacks check for null first.
     */
    private List<DiskPartInfoList> mDiskPartInfoLists = null;
    private DiskInfoList mDiskInfoList = null;
    private int mCurrGetDiskId = 0;
    /**
     * hasSdCard is reset and recomputed on every checkRemoveType pass, while isHaveHDD is only
     * ever set to true there. Both flags are sent to the backup screen and in the backup-status
     * broadcast.
     */
    private boolean hasSdCard = false;
    private boolean isHaveHDD = false;
    /**
     * Set when a disk-list command is sent and cleared when a partition pass finishes or is
     * aborted. getDiskAndSDCardInfoByTime posts its 10 second retry only while this is false, so
     * retries cannot pile up during a load.
     */
    private boolean isLoadingDiskInof = false;

    /**
     * isOffLine is set by showViewByMode from device status 2. isOnPause lets onResume restart
     * polling only when the fragment is returning from onPause, not on its first resume.
     */
    private boolean isOffLine;
    private boolean isOnPause = false;
    /**
     * Stays -1 until a 2243 reply stores the internet enable flag. handlerRefreshLedStatus lights
     * the connect icon only when this is 1.
     */
    private int mInternetStatus = -1;
    /**
     * One worker thread, so the four commands from sendGetStatusAllCmd run strictly in order, each
     * followed by a 200 ms sleep.
     */
    ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    /**
     * isOpenAutoRefresh gates the delayed runnables and the partition request chain at the moment
     * they run. isOpenSlideMenu records whether the menu is showing, so mode changes and resumes
     * restart polling only when it is.
     */
    private boolean isOpenAutoRefresh = false;
    private boolean isOpenSlideMenu = false;

    /**
     * 命令结果的界面处理<br>
     */
    @SuppressLint("HandlerLeak")
    private Handler cmdResultHandler = new Handler()
    {
        // Every view change caused by a device reply goes through here. The callback posts only a
        // message code, and state such as numberStr or the disk lists is read from fields when the
        // message is handled.
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // The SD card row is lit only when the stored user name is exactly "admin". The
                // application-wide flag goes from -1 to 1 silently and from 0 to 1 with a "card
                // found" toast, so the toast appears only after a card was first recorded as
                // absent.
                case CMD_RESULT_SDCARD_SUCCESS:
                    if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean()
                            .getUname().equals("admin"))
                    {
                        // 修改安全移除按钮使能状态

                        // 显示安全使能的界面

                        safelyLayout.setViewEnable(true, R.drawable.setting_safely_remove_icon);
                        safelyLayout.setRightImgRes(R.drawable.setting_connected_sdcard_icon);

                        switch (WDApplication.isHaveSDCard)
                        {
                            case -1:
                                WDApplication.isHaveSDCard = 1;
                                break;
                            case 0:
                                WDApplication.isHaveSDCard = 1;
                                Toast.makeText(getActivity(),
                                        Strings.getString(R.string.Main_SD_Card_Founded, getActivity()),
                                        Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Clears hasSdCard and greys out the safely-remove row. The global flag drops from
                // 1 to 0 but is left at -1, so a card that first appears after a -1 state gets no
                // toast.
                case CMD_RESULT_SDCARD_FAIL:
                    hasSdCard = false;
                    // 修改安全移除按钮使能状态

                    // 显示安全不可使能的界面
                    safelyLayout.setViewEnable(false, R.drawable.setting_safely_remove_unenable_icon);
                    safelyLayout.setRightImgRes(R.drawable.setting_connected_sdcard_unenable_icon);

                    if (WDApplication.isHaveSDCard == 1)
                    {
                        WDApplication.isHaveSDCard = 0;
                    }
                    break;
                // Reached from a 610 reply. It toasts, clears both the local and global SD state,
                // and disables the row, so another removal cannot be started until a later disk
                // list finds a card.
                case CMD_RESULT_REMOVE_SDCARD_SUCCESS:
                    hasSdCard = false;
                    Toast.makeText(getActivity(), Strings.getString(R.string.Main_SD_Card_Removed, getActivity()),
                            Toast.LENGTH_SHORT).show();
                    if (WDApplication.isHaveSDCard == 1)
                    {
                        WDApplication.isHaveSDCard = 0;
                    }
                    safelyLayout.setViewEnable(false, R.drawable.setting_safely_remove_unenable_icon);
                    safelyLayout.setRightImgRes(R.drawable.setting_connected_sdcard_unenable_icon);
                    break;
                // Removal failed: only a toast is shown. hasSdCard and the row keep their enabled
                // state, so the user can retry.
                case CMD_RESULT_REMOVE_SDCARD_FAIL:
                    Toast.makeText(getActivity(), Strings.getString(R.string.Main_SD_Card_Removed_failed, getActivity()),
                            Toast.LENGTH_SHORT).show();
                    break;
                // Posted by sendAcceptPartInfo once every disk's partition list has been
                // collected. The HDD and SD flags are broadcast first, then setDiskBarInfo draws
                // the bars, clears the partition data and schedules the next fetch.
                case CMD_RESULT_UPDATE_SDCARD_INFO:
                    // 通知备份状态并刷新底部磁盘信息
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ishavehdd", isHaveHDD);
                    bundle.putBoolean("ishavesdcard", hasSdCard);
                    Intent intent = new Intent();
                    intent.setAction(UPDATA_SDCARD_BACKUPSTATUS);
                    intent.putExtras(bundle);
                    getActivity().sendBroadcast(intent);

                    setDiskBarInfo();
                    break;
                // numberStr is the decimal count from a 2238 reply, or "" after a failure. A
                // non-zero value such as "3" lights the row and shows 3. A value of "0" or ""
                // greys the row out only when offline; online, the row keeps whatever it last
                // showed.
                case CMD_RESULT_UPDATE_USERNUMBER_INFO:
                    if (numberStr != null && !numberStr.equals(""))
                    {
                        if (!numberStr.equals("0"))
                        {
                            userLayout.setViewEnable(true, R.drawable.setting_connected_users_icon);
                            userLayout.setRightImgRes(R.drawable.setting_connected_usernumber_icon);
                            userLayout.setRightContent(numberStr);
                        }
                        else
                        {
                            if (isOffLine)
                            {
                                userLayout.setViewEnable(false, R.drawable.setting_connected_users_unenable_icon);
                                userLayout.setRightImgRes(R.drawable.setting_connected_usernumber_unenable_icon);
                                userLayout.setRightContentVisible(false);
                            }
                        }
                    }
                    else
                    {
                        if (isOffLine)
                        {
                            userLayout.setViewEnable(false, R.drawable.setting_connected_users_unenable_icon);
                            userLayout.setRightImgRes(R.drawable.setting_connected_usernumber_unenable_icon);
                            userLayout.setRightContentVisible(false);
                        }
                    }
                    break;

                case HANDLER_MESSAGE_REFRESH_LED_STATUS:
                    handlerRefreshLedStatus();
                    break;
                case HANDLER_MESSAGE_REFRESH_LED_OFFLINE:
                    handlerRefreshLedOffline();
                    break;
                // Battery percentage arrives in arg1. A value of 0 leaves the old percent text but
                // still sets the bar to 0.
                case 3:
                    // 电池信息接收界面
                    int powerNum = msg.arg1;
                    if (powerNum != 0)
                    {
                        batteryLayout.setPrecentText(powerNum + "%");
                    }
                    batteryLayout.getProgressBar().setProgress(powerNum);
                    break;
            }
        }
    };

    /**
     * Takes the disk name of the first entry whose second nickname contains "SDCard" (exact case)
     * and asks the device to remove it. The outcome arrives as reply 610. With no match nothing is
     * sent, but the dialog is still dismissed.
     */
    private OnClickListener confirmSafelyRemoveSDCardDialogOkClickHandler = new OnClickListener()
    {

        @Override
        public void onClick(View arg0)
        {
            String name = "";
            for (DiskInfo info : mDiskInfoList.getmListDiskInfo())
            {
                if (info.getNickySecond().contains("SDCard"))
                {
                    name = info.getDiskName();
                    break;
                }
            }
            if (!name.equals(""))
            {
                mWifiDeviceHandle.removeDevice(name);
            }

            safelyRemoveSDCardConfirmDialog.dismiss();
        }
    };

    /**
     * Posted 10 seconds after a finished or failed disk load. It checks isOpenAutoRefresh at run
     * time, so a menu closed in the meantime drops the request, and closeAutoSendCmdHandler also
     * removes it from the queue.
     */
    Runnable getDiskInfoRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (isOpenAutoRefresh)
            {
                // 1.发送获取磁盘分区信息命令
                mWifiDeviceHandle.sendGetDiskInfo();
                isLoadingDiskInof = true;
                Log.i("侧滑菜单--------------- ", "延时发送获取磁盘容量命令");
            }
        }
    };

    /**
     * Posted after each LED reply: 2 minutes later on success, 2 seconds later on error. This
     * keeps the LED poll going while the menu stays open.
     */
    Runnable getNetWrokStatusRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (isOpenAutoRefresh)
            {
                mNetStatusLogic.sendGetLedStatus();
                Log.i("侧滑菜单--------------- ", "延时发送获取网络灯状态命令");
            }
        }
    };

    /**
     * null before any reply, "" after a failed count or in offline mode, otherwise the decimal
     * number of connected users.
     */
    protected String numberStr = null; // 连接用户数

    /**
     * 设备命令的回调处理<br>
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle()
    {

        // Dispatches on the command id of each successful reply. Some ids only post a message
        // code, while 605 and 606 also move the disk and partition chain forward.
        @Override
        public void successRecall(int commandSendID)
        {
            switch (commandSendID)
            {
                // LED reply: refresh the icon now and poll again in 2 minutes.
                case 2232:
                    cmdResultHandler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_LED_STATUS);
                    getNetWordStatusByTime(true);
                    break;

                // Partition reply: advance the index and, if it is still within the disk count,
                // store this list, then request the next one. Example with 2 disks: the reply for
                // disk 0 makes the index 1, the list is stored and disk 1 is requested; its reply
                // makes the index 2, and since 2 - 1 < 2 the update message is posted.
                case 605:

                    if (mDiskPartInfoLists != null)
                    {
                        if (isOpenAutoRefresh)
                        {
                            mCurrGetDiskId++;
                            if (mCurrGetDiskId <= mDiskInfoList.getmListDiskInfo().size())
                            {
                                mDiskPartInfoLists.add(mWifiDeviceHandle.getDiskPartInfoList());
                                Log.i("***磁盘信息***",
                                        "获取到的磁盘总分区数为: " + mDiskPartInfoLists.size() + " 磁盘名称为: "
                                                + mWifiDeviceHandle.getDiskPartInfoList().getDevName());
                            }
                            sendAcceptPartInfo();
                        }
                        else
                        {
                            // The menu was closed mid-chain, so all disk state is reset. The next
                            // open then starts again from disk 0, and the cleared loading flag
                            // lets a retry be scheduled.
                            mCurrGetDiskId = 0;
                            mDiskInfoList.getmListDiskInfo().clear();
                            mDiskPartInfoLists.clear();
                            isLoadingDiskInof = false;
                        }
                    }
                    break;

                // Disk-list reply: replace the list, filter it through checkRemoveType (which
                // recomputes hasSdCard), and start the partition chain at mCurrGetDiskId. That
                // index is 0 after a mode setup or reset. The SD card success or failure message
                // is then posted from the fresh hasSdCard.
                case 606: {
                    if (mWifiDeviceHandle != null)
                    {
                        if (mDiskInfoList.getmListDiskInfo().size() != 0)
                        {
                            mDiskInfoList.getmListDiskInfo().clear(); // 清除磁盘数据的队列
                        }
                        mDiskInfoList = mWifiDeviceHandle.getDiskInfoList();
                        checkRemoveType(mDiskInfoList);
                        Log.i("***磁盘信息***", "获取到的有效磁盘数为: " + mDiskInfoList.getmListDiskInfo().size());
                        sendAcceptPartInfo();
                    }
                    if (hasSdCard)
                    {
                        cmdResultHandler.sendEmptyMessage(CMD_RESULT_SDCARD_SUCCESS);
                    }
                    else
                    {
                        sendGetSDInfoFailureMsg();
                    }
                    break;
                }
                // Reads the connected-station count from the device handle and stores it as a
                // string for the update message.
                case 2238: {
                    if (mWifiDeviceHandle != null)
                    {
                        int connectUserNumber = mWifiDeviceHandle.getmStaInfo().getConnetedStaNum();
                        numberStr = String.valueOf(connectUserNumber);
                        cmdResultHandler.sendEmptyMessage(CMD_RESULT_UPDATE_USERNUMBER_INFO);
                    }
                    break;
                }
                // Only records the internet enable flag. The next LED refresh uses it to decide
                // whether the connect icon may be lit.
                case 2243: {
                    InternetStatus internetStatus = mWiFiWanInfoHandle.getmInternetStatus();
                    mInternetStatus = internetStatus.getInternetEnable();
                    break;
                }
                // The SD removal requested from the confirm dialog succeeded.
                case 610:
                    cmdResultHandler.sendEmptyMessage(CMD_RESULT_REMOVE_SDCARD_SUCCESS);
                    break;
            }
        }

        // Failure replies mirror successRecall for the same ids, keeping the polling and the
        // partition chain alive.
        @Override
        public void errorRecall(int commandSendID)
        {
            switch (commandSendID)
            {
                // The LED refresh still runs with the last known status, and a retry is scheduled
                // in 2 seconds instead of 2 minutes.
                case 2232:
                    cmdResultHandler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_LED_STATUS);
                    getNetWordStatusByTime(false);
                    break;

                // A failed partition request still advances the index and appends whatever list
                // the handle currently returns, so the chain reaches its end. setDiskBarInfo
                // aborts the pass if it meets a null entry.
                case 605:
                    if (mDiskPartInfoLists != null)
                    {
                        if (isOpenAutoRefresh)
                        {
                            mCurrGetDiskId++;

                            mDiskPartInfoLists.add(mWifiDeviceHandle.getDiskPartInfoList());

                            sendAcceptPartInfo();
                        }
                        else
                        {
                            mCurrGetDiskId = 0;
                            mDiskPartInfoLists.clear();
                            isLoadingDiskInof = false;
                            mDiskInfoList.getmListDiskInfo().clear();
                        }
                    }

                    break;

                // Disk-list failure: mark the SD card as absent and ask for a delayed retry. The
                // retry is posted only when isLoadingDiskInof is false.
                case 606:
                    sendGetSDInfoFailureMsg();
                    getDiskAndSDCardInfoByTime();
                    break;

                // An empty string makes the update message take its "no count" branch.
                case 2238:
                    if (mWifiDeviceHandle != null)
                    {
                        numberStr = "";
                        cmdResultHandler.sendEmptyMessage(CMD_RESULT_UPDATE_USERNUMBER_INFO);
                    }
                    break;

                case 610:
                    cmdResultHandler.sendEmptyMessage(CMD_RESULT_REMOVE_SDCARD_FAIL);
                    break;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each resume reattaches this fragment's callback to the shared LED handler and the WAN
     * handler, so their replies reach this fragment again. Polling restarts only when returning
     * from a pause, online, with the menu open.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Log.i("侧滑菜单--------------- ", "调用onresume()方法");
        mNetStatusLogic.setRecallHandler(mWiFiCmdRecallHandle);
        mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
        if (isOnPause) // 是否是暂停时候来的
        {
            // 正常联网
            if (!isOffLine && isOpenSlideMenu)
            {
                openAutoSendCmdHandler();
            }

            isOnPause = false;
        }
    }

    /**
     * Stops polling and cancels pending delayed requests. isOnPause tells onResume to restart
     * them.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        Log.i("侧滑菜单--------------- ", "调用onpause()方法");
        isOnPause = true;
        closeAutoSendCmdHandler();
    }

    /**
     * The order matters here. Views must exist before initData, and showViewByMode needs both the
     * views and the handlers set by initData, because it may start polling. The receiver is
     * registered last, on the activity, and onDestroy unregisters it there.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.home_page_left_fragment, null);
        initView(view);
        initData();
        showViewByMode();
        registerReceiver(getActivity());
        return view;
    }

    @Override
    public void onDestroy()
    {
        unregisterReceiver(getActivity());
        super.onDestroy();
    }

    /**
     * 初始化控件<br>
     */
    private void initView(View view)
    {
        // On KitKat and later, top padding equal to the status bar height is added unless
        // HomePageActivity.isInitStatus is set.
        if (!HomePageActivity.isInitStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            view.setPadding(0, UtilTools.getStatusBarHeight(getActivity()), 0, 0);
        }
        connectLayout = (TextLayoutView) view.findViewById(R.id.connect_layout);
        shareLayout = (TextLayoutView) view.findViewById(R.id.share_layout);
        userLayout = (TextLayoutView) view.findViewById(R.id.users_layout);
        managementLayout = (TextView) view.findViewById(R.id.management_label);
        settingsLayout = (TextLayoutView) view.findViewById(R.id.settings_layout);
        cloudLayout = (TextLayoutView) view.findViewById(R.id.cloud_layout);
        backupLayout = (TextLayoutView) view.findViewById(R.id.backup_layout);
        supportLayout = (TextLayoutView) view.findViewById(R.id.support_layout);
        aboutLayout = (TextLayoutView) view.findViewById(R.id.about_layout);
        safelyLayout = (TextLayoutView) view.findViewById(R.id.safely_layout);
        logoutLayout = (TextLayoutView) view.findViewById(R.id.logout_layout);
        bottomView = (LinearLayout) view.findViewById(R.id.bottom_view);
        aidriveLayout = (ProgressLayoutView) view.findViewById(R.id.aidrive_layout);
        sdcardLayout = (ProgressLayoutView) view.findViewById(R.id.sdcard_layout);
        batteryLayout = (ProgressLayoutView) view.findViewById(R.id.battery_layout);

        // Listeners and texts can only be applied after every findViewById above has run.
        addListener();
        initConponeValue();
    }

    /**
     * 初始化控件值<br>
     */
    private void initConponeValue()
    {

        // Also re-run on each language change broadcast, so the labels are reloaded through
        // Strings.getString with the current activity.
        String connectTitle = Strings.getString(R.string.Settings_Main_Label_ConnectToInternet, getActivity());
        String sharefilesTitle = Strings.getString(R.string.Settings_Main_Label_ShareFiles, getActivity());
        String userConnectTitle = Strings.getString(R.string.Settings_Main_Label_ConnectedUsers, getActivity());
        String manageTitle = Strings.getString(R.string.Settings_Main_Lable_DeviceManagement, getActivity());
        String aidrivesetTitle = Strings.getString(R.string.Settings_Main_Label_AiDriveSettings, getActivity());
        String backupTitle = Strings.getString(R.string.Settings_Main_Label_Backup, getActivity());

        String supportTitle = Strings.getString(R.string.Settings_Main_Label_Support, getActivity());
        String aboutTitle = Strings.getString(R.string.Settings_Label_About, getActivity());
        String safelyRemoveTitle = Strings.getString(R.string.Settings_Main_Label_SafelyRemove, getActivity());
        String logoutTitle = Strings.getString(R.string.Settings_Label_Logout, getActivity());

        String bottomDiskTitle = Strings.getString(R.string.Settings_Main_Label_bottom1_Title, getActivity());
        String bottomDiskDescStr = Strings.getString(R.string.Settings_Main_Label_bottom1_Detail, getActivity());
        String bottomAvailableStr = Strings.getString(R.string.Settings_main_Label_Available, getActivity());
        String bottomSdCardTitle = Strings.getString(R.string.Settings_Main_Label_bottom2_Title, getActivity());
        String bottomSdCardDescStr = Strings.getString(R.string.Settings_Main_Label_bottom2_Detail, getActivity());

        String bottomBatteryTitle = Strings.getString(R.string.Settings_Main_Label_bottom3_Title, getActivity());
        String bottomBatteryDescStr = Strings.getString(R.string.Settings_Main_Label_bottom3_Detail, getActivity());

        // Besides the text, this also resets the connect, user and safely-remove indicators to
        // their unlit icons. After a language change they stay unlit until the next reply or mode
        // change redraws them.
        connectLayout.setContent(connectTitle);
        connectLayout.setRightImgRes(R.drawable.setting_connected_wifi_unenable_icon);
        shareLayout.setContent(sharefilesTitle);
        userLayout.setContent(userConnectTitle);
        userLayout.setRightImgRes(R.drawable.setting_connected_usernumber_unenable_icon);
        managementLayout.setText(manageTitle);
        settingsLayout.setContent(aidrivesetTitle);
        backupLayout.setContent(backupTitle);
        supportLayout.setContent(supportTitle);
        aboutLayout.setContent(aboutTitle);
        safelyLayout.setContent(safelyRemoveTitle);
        safelyLayout.setRightImgRes(R.drawable.setting_connected_sdcard_unenable_icon);
        logoutLayout.setContent(logoutTitle);

        aidriveLayout.setTitleText(bottomDiskTitle);
        aidriveLayout.setDescText(bottomDiskDescStr);
        aidriveLayout.setAvilableText(bottomAvailableStr);

        sdcardLayout.setTitleText(bottomSdCardTitle);
        sdcardLayout.setDescText(bottomSdCardDescStr);
        sdcardLayout.setAvilableText(bottomAvailableStr);

        batteryLayout.setTitleText(bottomBatteryTitle);
        batteryLayout.setDescText(bottomBatteryDescStr);
        batteryLayout.setAvilableText(bottomAvailableStr);

    }

    /**
     * 初始化数据<br>
     */
    private void initData()
    {
        // The shared LED status handler and the WAN info handle both report through
        // mWiFiCmdRecallHandle, so their replies reach the same switch as the device handle's.
        mNetStatusLogic = AsusNetworkStatusLogicHandler.getInstance();
        mNetStatusLogic.setRecallHandler(mWiFiCmdRecallHandle);
        mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
    }

    /**
     * Assigned in initData from onCreateView and used by the runnables, onResume and the executor
     * tasks, all of which run after that point.
     */
    private AsusNetworkStatusLogicHandler mNetStatusLogic;
    private WiFiWanInfoHandle mWiFiWanInfoHandle;

    /**
     * 添加控件监听<br>
     */
    private void addListener()
    {
        // Every row and the bottom bar area route to this fragment's onClick, which dispatches on
        // the view id.
        shareLayout.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        cloudLayout.setOnClickListener(this);
        backupLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        safelyLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        bottomView.setOnClickListener(this);
    }

    /**
     * Created only in getDeviceInfo on the online path. It stays null while the fragment has only
     * been offline, yet the users row click and the disk commands call it.
     */
    private WifiDeviceHandle mWifiDeviceHandle;

    /**
     * 初始化设备信息<br>
     */
    private void getDeviceInfo()
    {

        // Called on each switch to online mode. It replaces both lists and the handle, dropping
        // any partial partition data from an earlier pass.
        mDiskInfoList = new DiskInfoList();
        mDiskPartInfoLists = new ArrayList<DiskPartInfoList>();
        // 1.发送命令之前，初始化mWifiDeviceHandle
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);

    }

    /**
     * 主动发送获取网络灯状态，磁盘容量命令<br>
     */
    private void sendGetStatusAllCmd()
    {
        // Queues four tasks on the single-thread executor, in this order: internet status, disk
        // list, LED status, user count. Each task sleeps 200 ms after sending, so the commands go
        // out about 200 ms apart, and their replies arrive through mWiFiCmdRecallHandle.
        for (int i = 0; i < 4; i++)
        {
            final int commondIndex = i;

            singleThreadPool.execute(new Runnable()
            {

                @Override
                public void run()
                {
                    switch (commondIndex)
                    {
                        case 0: {
                            mWiFiWanInfoHandle.sendGetInternetStatus();
                            Log.i("侧滑菜单--------------- ", "发送获取Internet开关状态");
                            break;
                        }
                        case 1: {
                            // 1.发送获取磁盘分区信息命令
                            mWifiDeviceHandle.sendGetDiskInfo();
                            // Marks a disk load as in progress, so no 10 second retry is posted
                            // until setDiskBarInfo or an abort clears it.
                            isLoadingDiskInof = true;
                            Log.i("侧滑菜单--------------- ", "发送获取磁盘容量命令");
                            break;
                        }
                        case 2: {
                            mNetStatusLogic.sendGetLedStatus();
                            Log.i("侧滑菜单--------------- ", "发送获取网络灯状态命令");
                            break;
                        }
                        case 3: {
                            // The 5G count command is used when
                            // HomePageActivity.curChannelInfoStatus is 0 and the feature switch is
                            // on; otherwise the plain count command is sent. The users row click
                            // makes the same choice.
                            if (HomePageActivity.curChannelInfoStatus == 0
                                    && FunctionSwitch.support_showorset_5gapinfo)
                            {
                                mWifiDeviceHandle.sendGet5GConnectUserNumberInfo();
                                Log.i("侧滑菜单--------------- ", "发送获取5G用户连接数命令");
                            }
                            else
                            {
                                mWifiDeviceHandle.sendGetConnectUserNumberInfo();
                                Log.i("侧滑菜单--------------- ", "发送获取用户连接数命令");
                            }
                            break;
                        }
                        default:
                            break;
                    }

                    try
                    {
                        // Because the executor has one thread, this sleep holds back the next
                        // queued command, which is what spaces the four sends apart.
                        Thread.sleep(200);
                    }
                    catch (InterruptedException e)
                    {
                        LogASUS.writeMsg(e);
                    }
                }
            });
        }

    }

    /**
     * 筛选磁盘信息<br>
     */
    private void checkRemoveType(DiskInfoList mDiskInfoList)
    {
        // Walks the list in place. Disks with a blank second nickname are removed, and the other
        // nicknames, upper-cased, set the flags. Example: ["", "USB1", "SDCard"] leaves 2 entries,
        // with isHaveHDD and hasSdCard both true. Because the checks form an else-if chain, a
        // nickname containing both "USB" and "SDCARD" counts only as a drive.
        if (mDiskInfoList != null)
        {
            int size = mDiskInfoList.getmListDiskInfo().size();
            hasSdCard = false;
            for (int i = 0; i < size; i++)
            {
                String mDiskTypeStr = mDiskInfoList.getmListDiskInfo().get(i).getNickySecond()
                        .toUpperCase(Locale.getDefault());
                if (mDiskTypeStr.equals(""))
                {
                    // After a removal the next item shifts into index i, so i and size both step
                    // back to re-check that slot and stay in bounds.
                    mDiskInfoList.getmListDiskInfo().remove(i);
                    // 删除后下标和长度回退，避免越界和漏检
                    i--;
                    size--;
                }
                else if (mDiskTypeStr.contains("USB")
                        || mDiskTypeStr.contains("TRAVELAIRAC"))
                {
                    isHaveHDD = true;
                }
                else if (mDiskTypeStr.contains("SDCARD"))
                {
                    hasSdCard = true;
                }
            }
        }
    }

    private void showViewByMode()
    {
        // Device status 2 selects the offline layout. Any other status takes the online path,
        // where the user name "guest" gets the guest layout and every other name gets the admin
        // layout.
        isOffLine = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2;

        if (isOffLine)
        {
            if (isOpenSlideMenu)
            {
                // Polling is stopped only if the menu is open, because a closed menu has no
                // polling running.
                closeAutoSendCmdHandler();
            }

            setOfflineMode();
        }
        else
        {
            if (isOpenSlideMenu)
            {
                // Polling starts here, before getDeviceInfo below replaces the disk lists and the
                // device handle.
                openAutoSendCmdHandler();
            }

            getDeviceInfo();
            connectLayout.setRightImgRes(R.drawable.setting_connected_wifi_icon);
            if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname()
                    .equals("guest"))
            {
                setGuestMode();
            }
            else
            {
                setAdminMode();
            }
        }
    }

    /**
     * 设置离线模式的界面<br>
     */
    private void setOfflineMode()
    {
        // Greys out every row except support and about, which stay usable offline, and disables
        // all three bottom bars.
        connectLayout.setViewEnable(false, R.drawable.setting_connect_internet_unenable_icon);
        connectLayout.setRightImgRes(R.drawable.setting_connected_wifi_unenable_icon);
        shareLayout.setViewEnable(false, R.drawable.setting_share_files_unenable_icon);
        userLayout.setViewEnable(false, R.drawable.setting_connected_users_unenable_icon);
        userLayout.setRightImgRes(R.drawable.setting_connected_usernumber_unenable_icon);
        userLayout.setRightContentVisible(false);
        settingsLayout.setViewEnable(false, R.drawable.setting_settings_unenable_icon);
        cloudLayout.setViewEnable(false, R.drawable.setting_cloud_servive_unenable_icon);
        backupLayout.setViewEnable(false, R.drawable.setting_backup_unenable_icon);
        safelyLayout.setViewEnable(false, R.drawable.setting_safely_remove_unenable_icon);
        safelyLayout.setRightImgRes(R.drawable.setting_connected_sdcard_unenable_icon);

        logoutLayout.setViewEnable(false, R.drawable.setting_logout_unenable_icon);

        aidriveLayout.setViewEnable(false);
        sdcardLayout.setViewEnable(false);
        batteryLayout.setViewEnable(false);

        // Resetting the index and count means the next online layout starts the partition chain at
        // disk 0 and shows no stale user count.
        mCurrGetDiskId = 0;
        numberStr = "";

    }

    /**
     * 设置游客模式的界面<br>
     */
    @SuppressLint("ResourceAsColor")
    private void setGuestMode()
    {
        // Guests keep only the users, settings and logout rows. The drive and SD bars have their
        // values cleared until the next disk pass fills them.
        connectLayout.setViewEnable(false, R.drawable.setting_connect_internet_unenable_icon);
        connectLayout.setRightImgRes(R.drawable.setting_connected_wifi_unenable_icon);
        shareLayout.setViewEnable(false, R.drawable.setting_share_files_unenable_icon);
        userLayout.setViewEnable(true, R.drawable.setting_connected_users_icon);
        userLayout.setRightImgRes(R.drawable.setting_connected_usernumber_icon);
        settingsLayout.setViewEnable(true, R.drawable.setting_settings_icon);
        cloudLayout.setViewEnable(false, R.drawable.setting_cloud_servive_unenable_icon);
        backupLayout.setViewEnable(false, R.drawable.setting_backup_unenable_icon);
        safelyLayout.setViewEnable(false, R.drawable.setting_safely_remove_unenable_icon);
        safelyLayout.setRightImgRes(R.drawable.setting_connected_sdcard_unenable_icon);

        logoutLayout.setViewEnable(true, R.drawable.setting_logout_icon);

        aidriveLayout.setEnabled(true);
        sdcardLayout.setEnabled(true);
        batteryLayout.setEnabled(true);
        mCurrGetDiskId = 0;
        sdcardLayout.setContentValue("");
        aidriveLayout.setContentValue("");
    }

    /**
     * 设置管理员模式的界面<br>
     */
    private void setAdminMode()
    {
        // The admin layout enables the connect row with its indicator unlit until an LED reply
        // arrives. The user count is restored from the cached numberStr, the safely-remove row
        // follows hasSdCard from the last disk list, and cloud stays disabled.
        connectLayout.setViewEnable(true, R.drawable.setting_connect_internet_icon);
        connectLayout.setRightImgRes(R.drawable.setting_connected_wifi_unenable_icon); // 默认灭灯
        shareLayout.setViewEnable(true, R.drawable.setting_share_files_icon);
        userLayout.setViewEnable(true, R.drawable.setting_connected_users_icon);
        userLayout.setRightImgRes(R.drawable.setting_connected_usernumber_unenable_icon);// 默认0个用户
        if (numberStr != null && !numberStr.equals(""))
        {
            userLayout.setRightImgRes(R.drawable.setting_connected_usernumber_icon);
            userLayout.setRightContent(numberStr);
        }
        settingsLayout.setViewEnable(true, R.drawable.setting_settings_icon);
        backupLayout.setViewEnable(true, R.drawable.setting_backup_icon);

        if (hasSdCard)
        {
            safelyLayout.setViewEnable(true, R.drawable.setting_safely_remove_icon);
            safelyLayout.setRightImgRes(R.drawable.setting_connected_sdcard_icon);
        }
        else
        {
            safelyLayout.setViewEnable(false, R.drawable.setting_safely_remove_unenable_icon);
            safelyLayout.setRightImgRes(R.drawable.setting_connected_sdcard_unenable_icon);
        }

        logoutLayout.setViewEnable(true, R.drawable.setting_logout_icon);
        cloudLayout.setViewEnable(false, R.drawable.setting_cloud_servive_unenable_icon);
        aidriveLayout.setEnabled(true);
        sdcardLayout.setEnabled(true);
        batteryLayout.setEnabled(true);

        // The next 606 reply starts partition requests from the first disk.
        mCurrGetDiskId = 0;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            // The connect and settings screens are started through the activity with request code
            // 1, so their results go to the activity, not to this fragment.
            case R.id.connect_layout:
                intent = new Intent(getActivity(), SettingConnectInternetActivity.class);
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.share_layout:
                intent = new Intent(getActivity(), SettingShareFilesActivity.class);
                getActivity().startActivity(intent);
                break;
            // The users row opens no screen. It resends the count command, and the reply updates
            // the row through id 2238.
            case R.id.users_layout:
                if (HomePageActivity.curChannelInfoStatus == 0 && FunctionSwitch.support_showorset_5gapinfo)
                {
                    mWifiDeviceHandle.sendGet5GConnectUserNumberInfo();
                    Log.i("侧滑菜单--------------- ", "发送获取5G用户连接数命令");
                }
                else
                {
                    mWifiDeviceHandle.sendGetConnectUserNumberInfo();
                    Log.i("侧滑菜单--------------- ", "发送获取用户连接数命令");
                }
                break;
            case R.id.settings_layout:
                intent = new Intent(getActivity(), SettingAiDriveSettingsActivity.class);
                getActivity().startActivityForResult(intent, 1);
                break;
            case R.id.cloud_layout:
                intent = new Intent(getActivity(), SettingCloudActivity.class);
                getActivity().startActivity(intent);
                break;
            // The backup screen receives the same HDD and SD flags that the disk refresh
            // broadcasts.
            case R.id.backup_layout:

                Bundle bundle = new Bundle();
                bundle.putBoolean("ishavehdd", isHaveHDD);
                bundle.putBoolean("ishavesdcard", hasSdCard);
                intent = new Intent(getActivity(), SettingBackupActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.support_layout:
                intent = new Intent(getActivity(), SettingSupportActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.about_layout:
                intent = new Intent(getActivity(), SettingAboutActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.safely_layout:
                removeSDCard();
                break;
            case R.id.logout_layout:
                logoutClickHandler();
                break;
        }

    }

    /**
     * 安全移除SDCard<br>
     */
    private void removeSDCard()
    {
        // A new confirmation dialog is built on each click. Its OK listener performs the removal
        // and then dismisses it.
        String confirmLogoutTitleStr = Strings.getString(R.string.Settings_Main_Label_SafelyRemove, getActivity());
        String confirmLogoutContentStr = Strings.getString(R.string.SDcardBackup_Msg_unmount_sdcard_confirm,
                getActivity());

        safelyRemoveSDCardConfirmDialog = new AsusCenterDialog(getActivity());

        safelyRemoveSDCardConfirmDialog.showNoEditMsgDialog(confirmLogoutTitleStr, confirmLogoutContentStr);
        safelyRemoveSDCardConfirmDialog.setOkBtnClickListener(confirmSafelyRemoveSDCardDialogOkClickHandler);
        safelyRemoveSDCardConfirmDialog.show();
    }

    /***
     * 底部内存信息<br>
     */
    private void setDiskBarInfo()
    {
        // Sums used space (total minus free) over used partitions, separately for SD card disks
        // and other disks. Each partition list is matched to its disk by device name. Example: a
        // drive with used partitions of 1000 total and 400 free, and 500 total and 500 free, gives
        // 600 used of 1500, which shows as 40.0%.
        long sdcardSize = 0;
        long sdcardTotal = 0;
        long aiSize = 0;
        long aiTotal = 0;
        // 判断是否存在SD卡
        for (int i = 0; i < mDiskInfoList.getmListDiskInfo().size(); i++)
        {
            DiskInfo diskInfo = mDiskInfoList.getmListDiskInfo().get(i);
            String mDiskTypeStr = diskInfo.getNickySecond().toString().toUpperCase(Locale.getDefault());
            boolean isSDCard;
            if (mDiskTypeStr.contains("SDCARD"))
            {
                isSDCard = true;
            }
            else
            {
                isSDCard = false;
            }

            // Without partition data the pass is reset and abandoned. This return skips the
            // rescheduling at the end.
            if (mDiskPartInfoLists == null)
            {
                mCurrGetDiskId = 0;
                isLoadingDiskInof = false;
                return;
            }
            // 循环赋值 挂载硬盘：名字相同、多盘、多分区
            for (int j = 0; j < mDiskPartInfoLists.size(); j++)
            {
                DiskPartInfoList diskPartInfoList = mDiskPartInfoLists.get(j); // 当前的磁盘

                // A null partition entry, which a failed 605 reply can leave, makes the pass
                // discard everything and stop without scheduling another fetch.
                if (diskPartInfoList == null || diskInfo == null)
                {
                    mDiskPartInfoLists.clear();
                    mCurrGetDiskId = 0;
                    isLoadingDiskInof = false;
                    return;
                }

                String diskName1 = diskPartInfoList.getDevName();
                String diskName2 = diskInfo.getDiskName();
                if (diskName1.equals(diskName2))
                {
                    int diskPartNumber = diskPartInfoList.getListDiskPartInfo().size();
                    Log.i("***磁盘信息***", "磁盘: " + diskName1 + " 当前是否是SD卡 = " + isSDCard + " 子分区数为： " + diskPartNumber);
                    for (int k = 0; k < diskPartNumber; k++)
                    {
                        DiskPartInfo diskPartInfo = diskPartInfoList.getListDiskPartInfo().get(k);
                        if (diskPartInfo.isUsed())
                        {
                            if (isSDCard)
                            {
                                long sdUseSize = diskPartInfo.getTotal() - diskPartInfo.getFree();
                                sdcardSize += sdUseSize;
                                sdcardTotal += diskPartInfo.getTotal();
                            }
                            else
                            {
                                long diskUseSize = diskPartInfo.getTotal() - diskPartInfo.getFree(); // 分区已使用大小
                                aiSize += diskUseSize;
                                Log.i("***磁盘信息***", "磁盘使用总容量为： " + aiSize);
                                aiTotal += diskPartInfo.getTotal(); // 硬盘总容量
                                Log.i("***磁盘信息***", "磁盘总容量为： " + aiTotal);
                            }
                        }
                    }

                    // The SD bar is drawn only for the SD disk when a card is known. Without a
                    // card it is drawn with total 0, so it shows 0% and no value. The drive bar is
                    // redrawn after every matched disk with the running totals, so its final state
                    // covers all non-SD disks.
                    if (hasSdCard)
                    {
                        if (isSDCard)
                        {
                            setViewInfo(sdcardSize, sdcardTotal, sdcardLayout);
                        }
                    }
                    else
                    {
                        setViewInfo(sdcardSize, 0, sdcardLayout);
                    }
                    setViewInfo(aiSize, aiTotal, aidriveLayout);

                }

            }

        }
        // A full pass ends by clearing the per-pass data and the loading flag, so the 10 second
        // refresh posted next is accepted.
        mDiskPartInfoLists.clear();
        mCurrGetDiskId = 0;
        isLoadingDiskInof = false;

        getDiskAndSDCardInfoByTime();

    }

    /**
     * Percent is size / total * 100, rounded half-up to 2 places and shown with 1 decimal, and the
     * bar gets the truncated int. Example: 600 of 1500 gives 40.0 and "40.0%". Example: 1 of 3000
     * gives 0.03, which formats to "0.0" and is shown as "0". The text below the bar is total
     * minus size, formatted by UtilTools.FormetkbTo.
     */
    private void setViewInfo(final long size, final long total, final ProgressLayoutView view)
    {
        if (total > 0)
        {
            double f = (double) size / total;
            BigDecimal b = new BigDecimal(100 * f);

            double usedPercent = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            String percentStr = String.format(Locale.getDefault(), "%.1f", usedPercent);

            if (percentStr.equals("0.0"))
            {
                percentStr = "0";
            }

            view.getProgressBar().setProgress((int) usedPercent);
            view.setPrecentText(percentStr + "%");
            long avilableStorageSize = total - size;
            String contentValueString = UtilTools.FormetkbTo(String.valueOf(avilableStorageSize));
            view.setContentValue(contentValueString);
        }
        else if (total <= 0)
        {
            // A total of zero or less clears the bar, the percent text and the value.
            view.getProgressBar().setProgress(0);
            view.setPrecentText("0%");
            view.setContentValue("");
        }
    }

    private void sendGetSDInfoFailureMsg()
    {
        // Routed through the handler so the SD row is greyed out by the same code path as every
        // other reply.
        cmdResultHandler.sendEmptyMessage(CMD_RESULT_SDCARD_FAIL);
    }

    /**
     * 延迟发送安装获取硬盘容量命令<br>
     */
    private void getDiskAndSDCardInfoByTime()
    {

        Log.i("**磁盘信息** ", "延迟发送命令处理 判断是否正在处理磁盘数据  isHandler = " + isLoadingDiskInof);

        // The delayed disk fetch is posted only when no load is in progress. A pass that is still
        // running will post its own refresh when it ends.
        if (!isLoadingDiskInof)
        {
            cmdResultHandler.postDelayed(getDiskInfoRunnable, 10 * 1000);
        }
    }

    /**
     * 延时获取网络灯状态<br>
     */
    private void getNetWordStatusByTime(boolean recallStatus)
    {
        // A successful LED reply polls again in 2 minutes, and a failed one retries in 2 seconds.
        if (recallStatus)
        {
            cmdResultHandler.postDelayed(getNetWrokStatusRunnable, 1000 * 60 * 2);
        }
        else
        {
            cmdResultHandler.postDelayed(getNetWrokStatusRunnable, 1000 * 2);
        }

    }

    /**
     * 接收获取硬盘分区信息命令<br>
     */
    private void sendAcceptPartInfo()
    {
        if (mDiskInfoList != null)
        {
            // Once the index passes the last disk, every list has been gathered. An empty disk
            // list gives -1 < 0, so the update is posted at once and the bars show zero totals.
            if (mDiskInfoList.getmListDiskInfo().size() - 1 < mCurrGetDiskId) // 所有磁盘的分区信息已获取
            {
                cmdResultHandler.sendEmptyMessage(CMD_RESULT_UPDATE_SDCARD_INFO);
            }
            else
            {
                DiskInfo diskInfo = mDiskInfoList.getmListDiskInfo().get(mCurrGetDiskId);
                sendAcceptPartInfo(diskInfo.getDiskName());
            }
        }
    }

    private void sendAcceptPartInfo(String strDiskName)
    {
        // The reply comes back as id 605, which advances the index and calls the no-argument
        // overload again.
        mWifiDeviceHandle.sendAcceptPartInfo(strDiskName);
        Log.i("侧滑菜单--------------- ", "发送获取磁盘分区信息命令");
    }

    ChangeModeReceiver changeModeReceiver;

    private void registerReceiver(Context context)
    {
        // Five actions are registered on the activity context. The two action strings without
        // constants here are compared by literal value in ChangeModeReceiver.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(SETTING_SHOW_BACKUP_STATUS);

        intentFilter.addAction("languageChangeNotify");

        intentFilter.addAction(SLIDE_OPEN_MENU);

        intentFilter.addAction(SLIDE_CLOSE_MENU);

        intentFilter.addAction("DeviceStatusChangeNotify");

        changeModeReceiver = new ChangeModeReceiver();

        context.registerReceiver(changeModeReceiver, intentFilter);

    }

    private void unregisterReceiver(Context context)
    {
        if (changeModeReceiver != null)
        {
            context.unregisterReceiver(changeModeReceiver);
        }
    }

    /**
     * Dispatches on the action string. Each branch either toggles polling, rebuilds the layout,
     * reloads the texts or switches the backup indicator.
     */
    private class ChangeModeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals(SETTING_SHOW_BACKUP_STATUS))
            {
                boolean isShow = intent.getBooleanExtra("isShowBackupStatus", false);
                if (isShow)
                {
                    changeBacupStatus(true);
                }
                else
                {
                    changeBacupStatus(false);
                }
            }
            else if (intent.getAction().equals(SLIDE_OPEN_MENU))
            {
                Log.i("侧滑菜单--------------- ", "打开侧滑界面");
                isOpenSlideMenu = true;
                // Checks the live device status rather than isOffLine, so a status change that has
                // not yet been applied still blocks polling.
                if (RegistDeviceUserInfoInStance.getInstance()
                        .getDeviceStatus() != 2)
                {
                    openAutoSendCmdHandler();
                }
            }
            else if (intent.getAction().equals(SLIDE_CLOSE_MENU))
            {
                Log.i("侧滑菜单--------------- ", "关闭侧滑界面");
                isOpenSlideMenu = false;
                closeAutoSendCmdHandler();
            }
            else if (intent.getAction().equals("DeviceStatusChangeNotify"))
            {
                // Re-reads the status and rebuilds the layout. Going online also creates a new
                // device handle and new disk lists.
                showViewByMode();
            }
            else if (intent.getAction().equals("languageChangeNotify"))
            {
                initConponeValue();
            }
        }
    }

    private void openAutoSendCmdHandler()
    {
        // Cancelling first removes any pending delayed requests, so reopening the menu cannot
        // leave two LED or disk polls scheduled.
        closeAutoSendCmdHandler();

        isOpenAutoRefresh = true;
        // Starts a full round at once, and each reply then schedules its own follow-up through the
        // delayed runnables.
        sendGetStatusAllCmd();
    }

    private void closeAutoSendCmdHandler()
    {
        // Tasks already queued on the executor still send their commands. A later 605 reply sees
        // the cleared flag and resets the partition chain instead of continuing it.
        isOpenAutoRefresh = false;
        cmdResultHandler.removeCallbacks(getDiskInfoRunnable);
        cmdResultHandler.removeCallbacks(getNetWrokStatusRunnable);
    }

    private OnClickListener confirmLogoutOkClickHandler = new OnClickListener()
    {

        @Override
        public void onClick(View arg0)
        {
            // The logout runs before the dialog is dismissed.
            settingsTologOut();
            logoutConfirmDialog.dismiss();
        }
    };

    private void logoutClickHandler()
    {
        // Both the OK button and the dialog title use the logout label.
        String okBtnStr = Strings.getString(R.string.Settings_Label_Logout, getActivity());
        String confirmLogoutTitleStr = Strings.getString(R.string.Settings_Label_Logout, getActivity());
        String confirmLogoutContentStr = Strings.getString(R.string.Settings_Msg_SS_ConfirmLogout_Tips,
                getActivity());
        logoutConfirmDialog = new AsusCenterDialog(getActivity());
        logoutConfirmDialog.showNoEditMsgDialog(confirmLogoutTitleStr, confirmLogoutContentStr);
        logoutConfirmDialog.setOkBtnStr(okBtnStr);
        logoutConfirmDialog.setOkBtnClickListener(confirmLogoutOkClickHandler);
        logoutConfirmDialog.show();
    }

    private void settingsTologOut()
    {

        // Playback is stopped only when the player has been initialised.
        if (MusicPlayerInstance.getInstance().isInitPlayer()) // 切换账号退出时
        {
            MusicPlayerInstance.getInstance().stopMusic();
        }

        // The order is: tell the device to unregister, store and broadcast status 2, let
        // HomePageActivity react, grey out this menu, then show login. The broadcast also reaches
        // this fragment's own receiver, which runs showViewByMode.
        unregisterDevice();
        // The device is left: the app turns offline
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);

        if (getActivity() instanceof HomePageActivity)
        {
            ((HomePageActivity) getActivity()).logoutChange();
        }
        setOfflineMode();
        MainFrameHandleInstance.getInstance().showLoginActivityFromLogout();
    }

    /**
     * 提交退出注册帐号命令<br>
     */
    public void unregisterDevice()
    {

        // Builds the unregister request from the stored device serial and IP and the stored user
        // name and password. The connect mode and trailing numeric arguments are passed unchanged.
        RegistDeviceUserInfo devUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();

        String deviceID = devUserInfo.getDeviceInfoBean().getDeviceSN();
        String deviceIP = devUserInfo.getDeviceInfoBean().getDeviceIP();

        String userName = devUserInfo.getUserInfoBean().getUname();
        String userPwd = devUserInfo.getUserInfoBean().getUPassword();
        ConnectMode conMode = new ConnectMode(0x01, 0, 0);
        RegisterInfo info = new RegisterInfo(deviceID, deviceIP, userName, userPwd, conMode, 0, 0x02L, 30000L);

        DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(info);
    }

    /**
     * 改变备份状态<br>
     */
    private void changeBacupStatus(boolean isShow)
    {
        // The ongoing icon is always set first, and only its visibility follows the broadcast
        // flag.
        backupLayout.setRightImgRes(R.drawable.backup_ongoing_icon);
        backupLayout.setRightVisible(isShow);
    }

    public void handlerRefreshLedStatus()
    {
        int status = mNetStatusLogic.getLedStatus();

        // LED status 0 lights the icon only when the WAN reply reported internet enabled (1), and
        // status 1 always unlights it. Any other combination, such as status 0 before any 2243
        // reply, leaves the icon as it was.
        if (mInternetStatus == 1 && status == 0)
        {
            connectLayout.setRightImgRes(R.drawable.setting_connected_wifi_icon);
        }
        else if (status == 1)
        {
            connectLayout.setRightImgRes(R.drawable.setting_connected_wifi_unenable_icon);
        }
    }

    public void handlerRefreshLedOffline()
    {
        // The shared handler's LED state is marked disconnected as well, so the next read of it
        // does not report the old status.
        mNetStatusLogic.setLedDisconnect();
        connectLayout.setRightImgRes(R.drawable.setting_connected_wifi_unenable_icon);

    }

    @Override
    public void updatePowerShowInfo(int powerStatus)
    {

        // Called through UpdataPowerStatusInterface. A value of 0, or a call before the views
        // exist, is ignored, so unlike message 3 this never resets the bar to 0.
        if (powerStatus != 0 && batteryLayout != null)
        {
            batteryLayout.setPrecentText(powerStatus + "%");
            batteryLayout.getProgressBar().setProgress(powerStatus);
        }
    }

}
