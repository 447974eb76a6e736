/*
 * Builds the device picker shown before login: a list of devices found on the local network and,
 * when the P2P switch is on, a list of remembered remote devices whose online state comes from the
 * P2P server's bound-node list. Tapping an entry stores the chosen DeviceInfo, the login way (1
 * for LAN, 2 for remote) and the remote record in fields. It then posts LOGIN_USER_RECORD to the
 * parent handler, which can read those fields back through the getters. An internal handler runs
 * list refreshes and add-remote results on the thread that built the view, and setParentHandler
 * must run before any click.
 */
package com.SelvoTro.Login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.view.adapter.LoginPopListRemoteAdapter;
import com.SelvoTro.Login.view.adapter.MultiDeviceListAdapter;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.P2PBindNode;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.TempRemoteInfoFormSN;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.LibRelated.p2pmodule.P2PServerDeviceListInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.util.ArrayList;
import java.util.List;

public class LoginList extends LinearLayout {

    /**
     * All message code use the identity should be here
     */
    public static final int LOGIN_USER_RECORD = 401; // 用户历史记录重复登录到主界面
    /**
     * Codes 401 to 403 are sent outward to the parent handler. The remaining codes are handled by
     * mHandler inside this view.
     */
    public static final int LIST_TO_HOME = 402; // 取消并返回主界面
    public static final int LIST_TO_DEVICEINFO = 403; // 跳转到显示单个设备信息的界面

    /**
     * Private because only updateReCordList and adapterNotifyDataSetChanged post it, both to
     * mHandler.
     */
    private static final int LOGIN_DEVICELIST_UPDATE = 404; // 设备列表刷新
    public static final int LIST_TO_REMOTE_ITEM_UPDATE = 405; // 远程用户列表刷新
    public static final int LIST_TO_REMOTE_ITEM_UPDATE_DEL = 406; // 删除远程设备
    public static final int LIST_TIMER_UPDATE = 407; // 远程用户定时刷新

    public static final int LIST_ADD_REMOTE_SUCCESS = 408; // 添加远程用户成功
    public static final int LIST_ADD_REMOTE_FAILED = 409; // 添加远程用户失败

    public static final int LIST_ADD_REMOTE_SHOW_ERROR = 410; // 远程设备添加显示数据不正确而没有添加

    /**
     * Receives every outgoing message. It is null until setParentHandler runs and again after
     * onDestory, and any click in that state throws.
     */
    private Handler mParentHandler = null;

    /**
     * Local device search variable
     */
    private List<DeviceInfo> deviceList; // 本地设备列表

    /**
     * The remote adapter holds this same instance, so the adapter shows whatever
     * deviceInfoRecordSet loads into it.
     */
    private List<RemoteLANDeviceInfoBean> deviceRecordList; // 远程设备列表显示

    private ProgressBar mProgressBar; // 刷新进度
    private MultiDeviceListAdapter mLoginPopListAdapter;
    private ListView mLocalDeviceListView;

    private LoginPopListRemoteAdapter mLoginRemotePopListAdapter;
    private ListView mRemoteDeviceListView;

    private RemoteDeviceInfoBean currentSelectRemote;// 远程列表数据库与局域网id缓存
    /**
     * Read by the parent through getCurrentLoginWay. Local clicks set it to 1; remote-online
     * clicks and a successful add set it to 2.
     */
    private int currentLoginWay = 1; // 内网为1,外网为2

    private Button mButtonCancel; // 取消按钮
    private ImageButton mButtonAdd; // 添加按钮

    /**
     * The only exit condition for LoginListRunnable's loop, apart from a thread interrupt.
     */
    private boolean interrupted = false;

    /**
     * Tool instance declare
     */
    private LayoutInflater inflater;

    /**
     * Local device info
     */
    private DeviceInfo deviceInfo;

    private TextView login_list_local_tv, login_list_remote_tv, login_list_add_tv;
    private RelativeLayout mllHistoryDevice;

    public LoginList(Context context) {
        // Only calls super: it inflates no layout and assigns no view field. Only the two-argument
        // constructor below sets up the lists and buttons.
        super(context);
    }

    public LoginList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of steps matters here. The layout must be inflated before any findViewById
        // call. deviceInfoSet must fill deviceList before deviceInfoRecordSet, because
        // setRemoteListOnLine compares remote records against deviceList.
        LogASUS.writeMsg(this, Log.VERBOSE, "Loginlist init UI widget __LoginList(structure method)__");

        // 获取Service提供服务（构建一个LayoutInflater的实例）
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取并填充资源
        inflater.inflate(R.layout.login_list_info, this);
        // 列表标题
        login_list_local_tv = (TextView) findViewById(R.id.login_list_local_tv);
        login_list_remote_tv = (TextView) findViewById(R.id.login_list_remote_tv);
        login_list_add_tv = (TextView) findViewById(R.id.login_listll_ll01_tv_remote_add);
        mllHistoryDevice = (RelativeLayout) findViewById(R.id.login_remote_ll);
        // 声明列表
        mRemoteDeviceListView = (ListView) findViewById(R.id.login_list_lv_remote);
        mLocalDeviceListView = (ListView) findViewById(R.id.login_list_local_lv);
        // 声明按钮
        mButtonAdd = (ImageButton) findViewById(R.id.login_list_remote_add);
        mButtonCancel = (Button) findViewById(R.id.login_listll_ll02_btncancel);
        // 声明进度条
        mProgressBar = (ProgressBar) findViewById(R.id.login_listll_ll01_llpb_pb);
        mProgressBar.setVisibility(View.INVISIBLE);

        // 设置列表点击事件
        mLocalDeviceListView.setOnItemClickListener(lvLocalItemClickListener);
        mRemoteDeviceListView.setOnItemClickListener(lvRemoteItemClickListener);

        // 设备列表显示刷新
        deviceInfoSet();

        // 远程设备列表显示刷新
        deviceRecordList = new ArrayList<RemoteLANDeviceInfoBean>();
        // The list is created before it is loaded, so the database call and the remote adapter
        // share one instance.
        deviceInfoRecordSet();

        // 显示本地设备列表
        mLoginPopListAdapter = new MultiDeviceListAdapter(context, mHandler, deviceList);
        mLocalDeviceListView.setAdapter(mLoginPopListAdapter);

        // 取消按钮
        mButtonCancel.setOnClickListener(bt_onClick);

        // 显示远程设备列表
        mLoginRemotePopListAdapter = new LoginPopListRemoteAdapter(context, mHandler, deviceRecordList);
        mRemoteDeviceListView.setAdapter(mLoginRemotePopListAdapter);

        // 添加远程设备按钮
        mButtonAdd.setOnClickListener(addListener);

        // 判断是否支持远程
        boolean isOpenP2P = FunctionSwitch.pp_function_switch;
        LogASUS.writeMsg(this, Log.VERBOSE, "The p2p faction ishave open : " + isOpenP2P + "  __LoginList__");
        // With P2P off, the title switches to the wireless-HD prompt. Every remote-related view is
        // hidden, so the remote click listener and the add button cannot be reached.
        if (isOpenP2P) {
            login_list_local_tv.setText(Strings.getString(R.string.Login_Label_local_tv, login_list_local_tv.getContext()));
            login_list_remote_tv.setText(Strings.getString(R.string.Login_Label_remote_tv, login_list_remote_tv.getContext()));
            login_list_add_tv.setText(Strings.getString(R.string.Login_Label_Remote_Add, login_list_add_tv.getContext()));
        } else {
            login_list_local_tv.setText(Strings.getString(R.string.Login_Label_Select_Wireless_HD, login_list_local_tv.getContext()));
            login_list_remote_tv.setVisibility(View.GONE);
            mRemoteDeviceListView.setVisibility(View.GONE);
            login_list_add_tv.setVisibility(View.GONE);
            mButtonAdd.setVisibility(View.GONE);
            mllHistoryDevice.setVisibility(View.GONE);
        }
        // UI 翻译
        initUIvalue();
        // 单设备的时候自动传递单设备对象
        if (deviceList != null && deviceList.size() == 1) {
            deviceInfo = deviceList.get(0);
        }
    }

    private void initUIvalue() {
        mButtonCancel.setText(Strings.getString(R.string.App_Button_Cancel, mButtonCancel.getContext()));
    }

    private void deviceInfoSet() {
        // Takes the search module's copied list. Later searches do not change this list until
        // updateDeviceListInfo or a rebuild hands a new one to the adapter.
        deviceList = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfoWithCopy();
        LogASUS.writeMsg(this, Log.VERBOSE, "Get local device list listsize is : " + deviceList.size() + "  __deviceInfoSet__");
        // An empty list hides the local ListView. A single device keeps the layout's own height.
        // Two or more devices switch to the fixed height set in initListViewHeight.
        if (deviceList != null && deviceList.size() == 0) {
            LogASUS.writeMsg(this, Log.VERBOSE, "Local device list hide  __deviceInfoSet__");
            mLocalDeviceListView.setVisibility(View.GONE);
        } else {
            LogASUS.writeMsg(this, Log.VERBOSE, "Local device list show  __deviceInfoSet__");
            mLocalDeviceListView.setVisibility(View.VISIBLE);
            if (deviceList.size() >= 2) {
                initListViewHeight();
            }
        }
    }

    private void initListViewHeight() {
        LogASUS.writeMsg(this, Log.VERBOSE, "Device list size > 2 handler(View height show) __initListViewHeight__");
        // Replaces the layout params with a 120 dp height, 15 dp side margins and a rule placing
        // the list below the local title. With two or more entries the list scrolls inside that
        // box and does not push the rest of the layout down.
        RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        listLayoutParams.height = AppSrceenInfo.getInstance().dip2px(MainFrameHandleInstance.getInstance().getCurrentContext(), 120);
        listLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(MainFrameHandleInstance.getInstance().getCurrentContext(), 15);
        listLayoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(MainFrameHandleInstance.getInstance().getCurrentContext(), 15);
        listLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_list_local_tv);
        mLocalDeviceListView.setLayoutParams(listLayoutParams);
    }

    public void startNotifyDataThread() {
        // The progress bar is shown only when there are local devices. It is hidden again only by
        // a LOGIN_DEVICELIST_UPDATE message.
        if (deviceList.size() > 0) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        new Thread(new LoginListRunnable()).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Overrides dispatchMessage rather than handleMessage, so every message is routed through
        // this switch. Codes not listed here are dropped.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_DEVICELIST_UPDATE:
                    // Once onDestory has nulled mProgressBar, this refresh is skipped. The show
                    // and hide of the bar both happen in this one dispatch.
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                        // 更新本地显示
                        mLoginPopListAdapter.notifyDataSetChanged();
                        // The remote adapter is refreshed only when P2P is on, matching the
                        // constructor, which hides the remote list otherwise.
                        if (FunctionSwitch.pp_function_switch) {
                            // 更新远程显示
                            mLoginRemotePopListAdapter.notifyDataSetChanged();
                        }
                        mProgressBar.setVisibility(View.INVISIBLE);
                    }
                    break;
                case LIST_TO_REMOTE_ITEM_UPDATE:
                    // 删除远程设备(刷新当前远程列表)
                    mLoginRemotePopListAdapter.notifyDataSetChanged();
                    break;
                case LIST_TO_DEVICEINFO:
                    handlerDisplaySingleDeviceInfo(msg.obj);
                    break;
                case LIST_TO_REMOTE_ITEM_UPDATE_DEL:
                    handlerDelRemote(msg.obj);
                    break;
                case LIST_ADD_REMOTE_SUCCESS:
                    handlerAddRemoteDevice(msg.obj);
                    break;
                // Failure messages only show a toast; the current selection fields are left as
                // they were.
                case LIST_ADD_REMOTE_FAILED:
                    LogASUS.writeMsg(this, Log.VERBOSE, "添加远程设备失败      __mHandler__");
                    String addFailStr = Strings.getString(R.string.Login_MSG_Add_Fail, WDApplication.getInstance());
                    Toast.makeText(WDApplication.getInstance(), addFailStr, Toast.LENGTH_LONG).show();
                    break;
                case LIST_ADD_REMOTE_SHOW_ERROR:
                    String pwdLengEorStr = Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, WDApplication.getInstance());
                    Toast.makeText(WDApplication.getInstance(), pwdLengEorStr, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private class LoginListRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // Polls the flag once per second and does nothing else. The thread ends only after
                // setInterrupted(true), or after an interrupt, which is logged.
                while (!interrupted) {
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                LogASUS.writeMsg(e);
            }
        }
    }

    /**
     * List item list - local
     */
    AdapterView.OnItemClickListener lvLocalItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks a LAN login before reading the item. Unlike enterLoginView, this message also
            // carries the DeviceInfo in msg.obj.
            currentLoginWay = 1;
            LogASUS.writeMsg(LoginList.this, Log.VERBOSE, "本地列表Item点击事件处理    __lvLocalItemClickListener__");
            deviceInfo = (DeviceInfo) parent.getItemAtPosition(position);
            Message msg = new Message();
            msg.obj = deviceInfo;
            msg.what = LOGIN_USER_RECORD;
            mParentHandler.sendMessage(msg);
        }
    };
    /**
     * Button cancel
     */
    private View.OnClickListener bt_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The soft keyboard is hidden on every click through this listener, whether or not the
            // id matches the cancel button.
            if (v.getId() == R.id.login_listll_ll02_btncancel) {
                LogASUS.writeMsg(LoginList.this, Log.VERBOSE, "设备列表界面取消按钮处理     __bt_onClick__");
                // 取消按钮，设备列表通知主界面按钮状态
                mParentHandler.sendEmptyMessage(LIST_TO_HOME);
            }
            UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
        }
    };

    /**
     * Returns true at the first node whose device ID equals id and whose flag is 0. An empty node
     * list or a flag other than 0 gives false. For example, id "A" with nodes (A, 1) and (A, 0)
     * returns true on the second node.
     */
    private boolean isDevcieOnlineWithServer(String id, P2PBindNodeList list) {
        LogASUS.writeMsg(this, Log.VERBOSE, "Judge device isBind and isOnline  __isDevcieOnlineWithServer__");
        boolean isOnline = false;
        for (int i = 0; i < list.getListP2pBindNode().size(); i++) {
            String deviceID = ((P2PBindNode) list.getListP2pBindNode().get(i)).getDeviceID();
            int deviceFlag = ((P2PBindNode) list.getListP2pBindNode().get(i)).getDeviceFlag();
            // 设备标志为0表示在线
            if (id.equals(deviceID) && deviceFlag == 0) {
                isOnline = true;
                break;
            }
        }
        return isOnline;
    }

    /**
     * List item list - remote
     */
    AdapterView.OnItemClickListener lvRemoteItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RemoteLANDeviceInfoBean selectBean = (RemoteLANDeviceInfoBean) parent.getItemAtPosition(position);
            // While delete buttons are shown, a tap only leaves delete mode and redraws the list;
            // it never logs in.
            if (mLoginRemotePopListAdapter.isShowDel()) {
                LogASUS.writeMsg(LoginList.this, Log.VERBOSE, "历史设备列表Item删除按钮显示时点击事件处理     __lvRemoteItemClickListener__");
                mLoginRemotePopListAdapter.setShowDel(false);
                mLoginRemotePopListAdapter.notifyDataSetChanged();
            } else {
                // Status 2 logs in through the server with the loopback address. Status 1 logs in
                // over the LAN with the record's stored address. Any other status, including the 0
                // set for devices also found on the LAN, does nothing.
                if (selectBean.getIsOnLine() == 2) {
                    LogASUS.writeMsg(LoginList.this, Log.VERBOSE, "历史设备列表远程设备在线Item点击处理     __lvRemoteItemClickListener__");
                    currentLoginWay = 2;
                    currentSelectRemote = selectBean.getRemDevInfoBean();
                    deviceInfo = selectBean.getDeviceInfoBean().saveAsDevicdInfo();
                    // 远程登录使用本地回环地址
                    deviceInfo.setmIp("127.0.0.1");
                    enterLoginView();
                } else if (selectBean.getIsOnLine() == 1) {
                    LogASUS.writeMsg(LoginList.this, Log.VERBOSE, "历史设备列表本地Item点击事件处理   __lvRemoteItemClickListener__");
                    currentLoginWay = 1;
                    currentSelectRemote = selectBean.getRemDevInfoBean();
                    deviceInfo = selectBean.getDeviceInfoBean().saveAsDevicdInfo();
                    enterLoginView();
                }
            }
        }
    };

    /**
     * Add button
     */
    private View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAddDialog();
        }
    };

    /**
     * Only logs; the passed object is not read, and no record or list changes here.
     */
    private void handlerDelRemote(Object object) {
        LogASUS.writeMsg(this, Log.VERBOSE, "Delete remote device handler __handlerDelRemote__");
    }

    /**
     * 添加远程设备成功
     *
     * @param object
     */
    private void handlerAddRemoteDevice(Object object) {
        LogASUS.writeMsg(this, Log.VERBOSE, "Add remote device success handler __handlerAddRemoteDevice__");
        // 记录登录方式保存登录Item
        currentLoginWay = 2;
        // add new remote device success and login automatic.
        TempRemoteInfoFormSN tmpRemote = (TempRemoteInfoFormSN) object;

        RemoteDeviceInfoBean tmpRemoteDeviceInfoBean = new RemoteDeviceInfoBean();
        tmpRemoteDeviceInfoBean.setServerDevId(tmpRemote.getServerDevId());
        tmpRemoteDeviceInfoBean.setServerLicense(tmpRemote.getServerLicense());
        currentSelectRemote = tmpRemoteDeviceInfoBean;

        deviceInfo = new DeviceInfo();
        deviceInfo.setmId(tmpRemote.getDevId());
        deviceInfo.setmIp("127.0.0.1");

        enterLoginView();
    }

    /**
     * 跳转到LoginView
     */
    public void enterLoginView() {
        // Sends no object. The parent must read getDeviceInfo, getCurrentLoginWay and
        // getCurrentSelectRemoteBean to learn the selection.
        LogASUS.writeMsg(this, Log.VERBOSE, "__enterLoginView__");
        Message msg = new Message();
        msg.what = LOGIN_USER_RECORD;
        mParentHandler.sendMessage(msg);
    }

    private void deviceInfoRecordSet() {
        LogASUS.writeMsg(this, Log.VERBOSE, "Get remote device list  __deviceInfoRecordSet__");
        // Loads records into the shared deviceRecordList and then marks their online state against
        // the P2P server's current node list.
        SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt().acceptAllRecordRemoteLANDevInfo(deviceRecordList);
        P2PBindNodeList bindNodeList = P2PServerDeviceListInstance.getInstance().getNodeList();
        setRemoteListOnLine(deviceRecordList, bindNodeList);
    }

    private void setRemoteListOnLine(List<RemoteLANDeviceInfoBean> remoteList, P2PBindNodeList bindNodeList) {
        LogASUS.writeMsg(this, Log.VERBOSE, "Set remote device list is show or hide by remotelist size , remoteListSize is : " + remoteList.size() + "  __setRemoteListOnLine__");
        // An empty record list hides the remote ListView. Otherwise each record's status is
        // recomputed; records not online with the server keep the status they were loaded with.
        if (remoteList != null && remoteList.size() == 0) {
            LogASUS.writeMsg(this, Log.VERBOSE, "Set remote device list is hide  __setRemoteListOnLine__");
            mRemoteDeviceListView.setVisibility(View.GONE);
        } else {
            LogASUS.writeMsg(this, Log.VERBOSE, "Set remote device list is show  __setRemoteListOnLine__");
            mRemoteDeviceListView.setVisibility(View.VISIBLE);
            for (int i = 0; i < remoteList.size(); i++) {
                RemoteLANDeviceInfoBean remoteLANDeviceInfoBean = remoteList.get(i);
                String serverDevID = remoteLANDeviceInfoBean.getRemDevInfoBean().getServerDevId();
                boolean isHeightShow = isDevcieOnlineWithServer(serverDevID, bindNodeList);
                LogASUS.writeMsg(this, Log.VERBOSE, "IsHeightShow(device bind and online) result = " + isHeightShow + " __setRemoteListOnLine__");
                if (isHeightShow) {
                    LogASUS.writeMsg(this, Log.VERBOSE, "Set remote device online status is online  __setRemoteListOnLine__");
                    // 当前远程设备在线状态
                    remoteLANDeviceInfoBean.setIsOnLine(2);

                    // 远程设备和本地局域网在线设备对比，
                    for (int w = 0; w < deviceList.size(); w++) {
                        String remoteID = remoteLANDeviceInfoBean.getDeviceInfoBean().getDeviceSN();
                        String localID = deviceList.get(w).getmId();
                        if (remoteID.equals(localID)) {
                            remoteLANDeviceInfoBean.setIsOnLine(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * 远程设备列表更新
     */
    public void updateReCordList() {
        LogASUS.writeMsg(this, Log.VERBOSE, "Refresh remote device list  __updateReCordList__");
        // Records are reloaded only with P2P on. The refresh message is posted either way, so the
        // local list also redraws.
        if (FunctionSwitch.pp_function_switch) {
            this.deviceInfoRecordSet();
        }
        Message msg = new Message();
        msg.what = LOGIN_DEVICELIST_UPDATE;
        mHandler.sendMessage(msg);
    }

    /**
     * Forwards the object unchanged to the parent under LIST_TO_DEVICEINFO.
     */
    private void handlerDisplaySingleDeviceInfo(Object obj) {
        Message msg = new Message();
        msg.obj = obj;
        msg.what = LIST_TO_DEVICEINFO;
        mParentHandler.sendMessage(msg);
    }

    public void showAddDialog() {
        LogASUS.writeMsg(this, Log.VERBOSE, "添加远程设备列表按钮点击事件处理     __showAddDialog__");
        // mHandler is passed so the dialog can post back. The LIST_ADD_REMOTE_* cases in mHandler
        // handle those add results.
        AddRemoteDialog dialog = new AddRemoteDialog(MainFrameHandleInstance.getInstance().getCurrentContext(), R.style.wdDialog, mHandler);
        dialog.show();
    }

    public void onDestory() {
        // Clears and drops the local list and detaches the local adapter. Nulling mProgressBar
        // makes later LOGIN_DEVICELIST_UPDATE messages do nothing, and nulling mParentHandler
        // means clicks must no longer arrive.
        if (mButtonCancel != null) {
            mButtonCancel.setBackgroundDrawable(null);
        }
        if (deviceList != null) {
            deviceList.clear();
            deviceList = null;
        }
        if (mLocalDeviceListView != null) {
            mLocalDeviceListView.setAdapter(null);
        }
        inflater = null;
        mLocalDeviceListView = null;
        deviceInfo = null;
        mProgressBar = null;
        mParentHandler = null;
        interrupted = false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the panel itself hides the soft keyboard before normal touch handling.
        UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
        return super.onTouchEvent(event);
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public void setParentHandler(Handler mParentHandler) {
        this.mParentHandler = mParentHandler;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Needs a selected device; with deviceInfo still null this call throws.
     */
    public void modifyIp(String ipstring) {
        deviceInfo.setmIp(ipstring);
    }

    /**
     * Returns the internal list itself, not a copy; it becomes null after onDestory.
     */
    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    public int getCurrentLoginWay() {
        return currentLoginWay;
    }

    public RemoteDeviceInfoBean getCurrentSelectRemoteBean() {
        return currentSelectRemote;
    }

    // 局域网数据改变通知
    public void adapterNotifyDataSetChanged() {
        mHandler.sendEmptyMessage(LOGIN_DEVICELIST_UPDATE);
    }

    //用户添加成功刷新本地局域网列表的数据
    public void updateDeviceListInfo(){
        // Hands the current deviceList to the adapter, then posts a redraw through mHandler so the
        // update runs on the handler's thread.
        if(mLoginPopListAdapter != null && deviceList != null){
            mLoginPopListAdapter.setmObjects(deviceList);
        }
        adapterNotifyDataSetChanged();
    }
}
