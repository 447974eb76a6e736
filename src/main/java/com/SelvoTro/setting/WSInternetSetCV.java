/*
 * Shows and changes how the device reaches the internet. A one-row summary list gives the current
 * access mode, and a second list shows one of three things for that mode: wireless access points,
 * wired choices (static, DHCP and, with a vendor option, PPPoE) or a single 3G row. A private
 * handler and a command callback drive the work: the constructor queues a mode query, and the 2201
 * reply copies the mode and requests the data that mode needs. Later replies rebuild the backing
 * lists and rebind the matching adapter. Tapping a row either joins an access point, through the
 * password dialog when needed, or opens a child settings view, which is passed to the owning
 * handler as message 21.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiApList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppVendor;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSApListAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSWireListAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.bean.WSWireInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WSInternetSetCV extends WSCenterView {
    // Get Ui message value.
    private static final int WSI_INTERNT_REFLUSH = 100;
    /**
     * Codes 103 to 105 are public, and both the AP list adapter and the password dialog are
     * constructed with this handler.
     */
    private static final int WSI_SEND_GETAPLIST = 101;
    private static final int WSI_SEND_GETWAN = 102;
    public static final int WSI_SEND_IPSETTING = 103;
    public static final int WSI_SEND_SETAPINFO = 104;
    public static final int WSI_SEND_LINK_SSID = 105;
    /**
     * Queued after an AP-list reply and on most command errors, to undo the join mark on the last
     * tapped access point.
     */
    private final int RESTORE_APITEM_STATUS = 106;
    // save Ui information.
    private ArrayList<WSBean> mInternetSetLvbeans = new ArrayList<WSBean>();
    // use to get ap password.
    private WifiPwInputDialog dialog = null;
    private WifiApList mWifiApList = null;
    private WifiWanInfo mWifiWanInfo = null;
    /**
     * Holds the access point chosen for joining or IP setup. It is set by a tap or by message 103,
     * and setApInfoJNI and gotoIpSetting both read it without a null check.
     */
    private WSApInfoBean mSaveApInfo = null;

    /**
     * These lists back the three second-list adapters. They are only cleared and refilled in place
     * until deleteObject nulls them.
     */
    private List<WSApInfoBean> mWSApInfoList = new ArrayList<WSApInfoBean>();
    private List<WSWireInfoBean> mWSWireList = new ArrayList<WSWireInfoBean>();
    private List<WSWireInfoBean> mWSThirdGList = new ArrayList<WSWireInfoBean>();

    // use to send cmd.
    private final int GET_WIFI_MODE = 1;
    /**
     * Both values serve as handler codes and as command arguments. Message 1 rebinds the second
     * list, message 3 sends the phy-mode query with argument 1, and 3 is also passed as the WAN
     * query argument.
     */
    private final int GET_WIFI_WAN = 3;

    private WSAdapter mInternetSetLvAdapter;
    private WSApListAdapter wsApListAdapter;
    private WSWireListAdapter wsWireListAdapter;
    private WSWireListAdapter wsThridGAdapter;

    private WifiMode mWifiMode;

    private WiFiWanInfoHandle mWiFiWanInfoHandle;

    /**
     * Holds the last tapped access point row, or -1 while none has been tapped;
     * restoreApclinckStatus uses it.
     */
    private int curAplistPositon = -1;
    private Context context;

    @SuppressLint("HandlerLeak")
    private Handler mWSHandler = new Handler() {
        // Code 2 only forwards 26 to the owning handler; it is queued ahead of each command
        // request.
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case GET_WIFI_MODE:
                    addBeansConflvList();
                    break;
                case 2:
                    sendHandleMsg(26);
                    break;
                case WSI_INTERNT_REFLUSH:
                    addInternetSetList();
                    break;
                case WSI_SEND_GETAPLIST:
                    sendHandleMsg(26);
                    mWiFiWanInfoHandle.getmWiFiWanApClientHandle().sendGetWiFiClientCmd(0);
                    break;
                case WSI_SEND_GETWAN:
                    sendHandleMsg(26);
                    mWiFiWanInfoHandle.sendGetWiFiwanCmd(GET_WIFI_WAN);
                    break;
                case WSI_SEND_IPSETTING:
                    setSaveApInfo((WSApInfoBean) msg.obj);
                    gotoIpSetting();
                    break;
                case WSI_SEND_SETAPINFO:
                    mWSHandler.sendEmptyMessage(2);
                    // The password typed into the dialog is stored on mSaveApInfo and sent, after
                    // code 2 is queued.
                    setApInfoJNI(dialog.getPwStr());
                    break;
                case WSI_SEND_LINK_SSID:
                    sendHandleMsg(26);
                    mWiFiWanInfoHandle.sendGetLinkSsid();
                    break;
                case RESTORE_APITEM_STATUS:
                    restoreApclinckStatus();
                    break;
                case GET_WIFI_WAN:
                    mWiFiWanInfoHandle.sendGetWiFiPhymodeCmd(GET_WIFI_MODE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The refresh button and the Other Network button share this listener. Every click
     * re-registers the callback and restarts the mode query, and only the OK button also opens the
     * SSID input view.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            if (mWiFiWanInfoHandle != null)
                mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
            mWSHandler.sendEmptyMessage(2);
            mWSHandler.sendEmptyMessage(GET_WIFI_WAN);
            int okid = getWs_main_okll_okbtn().getId();
            if (v.getId() == okid) {
                CenterView centerView = new WSInputSSIDCV(context, null);
                String title = Strings.getString(R.string.Settings_Title_Other_Network,context) ;
                centerView.setCvTitle(title);
                centerView.setHandler(getHandler());
                Message msg = new Message();
                msg.what = 21;
                msg.obj = centerView;
                getHandler().sendMessage(msg);
            }
        }
    };

    /**
     * Reacts to results by command ID. 2201 carries the mode, 2214 the AP list, and 2235 leads on
     * to an AP-list request. Any other success ID is read as list data for the locally selected
     * mode.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            if (mWiFiWanInfoHandle != null && mWSHandler != null) {
                if (commandSendID == 2201) {
                    cloneWifiMode(mWiFiWanInfoHandle.getmWifiMode());
                    viewRefreshSpecificView();
                    // 3: wireless, 1: wired, 2: 3G
                    if (getIsSelectThisInternetMode(3)) {
                    	// With the connect-SSID switch on, the linked SSID is requested instead of
                    	// the AP list; otherwise the AP list is requested directly.
                    	if(FunctionSwitch.connect_ssid_function_switch) {
                    		mWSHandler.sendEmptyMessage(WSI_SEND_LINK_SSID);
                    	} else {
                    		mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST);
                    	}
                    } else if (getIsSelectThisInternetMode(1)) {
                        mWSHandler.sendEmptyMessage(WSI_SEND_GETWAN);
                    } else if (getIsSelectThisInternetMode(2)) {
                        sendHandleMsg(26);
                        mWiFiWanInfoHandle.getWiFiWan3GClientHandle().sendGetWifi3G();
                    }
                } else if (commandSendID == 2214) {
                	// The restore is only queued here, so it runs after this method has rebuilt
                	// the list and refreshed the view.
                	mWSHandler.sendEmptyMessage(RESTORE_APITEM_STATUS) ;
                    sendHandleMsg(26);
                    mWifiApList = mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getWifiApList();
                    getApinfoHandle();
                    viewRefresh();
                    getHandler().sendEmptyMessage(24);
                } else if (commandSendID == 2235) {
                    mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST);

                } else {
                    // The reply is read according to the local mode copy. Wireless rebuilds the AP
                    // list, wired rebuilds the WAN choices, and any other mode rebuilds the single
                    // 3G row.
                    if (getIsSelectThisInternetMode(3)) {
                        sendHandleMsg(26);
                        mWifiApList = mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getWifiApList();
                        getApinfoHandle();
                    } else if (getIsSelectThisInternetMode(1)) {
                        sendHandleMsg(26);
                        getWireInfoHandle();
                    } else {
                        sendHandleMsg(26);
                        getThirdGInfoHandle();
                    }
                    viewRefresh();
                }
            }
        }

        // A failed 2235 still goes on to request the AP list. Any other failure sends 27,
        // broadcasts the handle's error text as "settingError" and undoes the pending join mark.
        public void errorRecall(int commandSendID) {
            if (mWiFiWanInfoHandle == null || mWSHandler == null)
                return;
            if (commandSendID == 2235) {
                mWSHandler.sendEmptyMessage(WSI_SEND_GETAPLIST);
            } else {
                sendHandleMsg(27);
                NotifyCode.sendBoradcastNotify("settingError", 0,
                        mWiFiWanInfoHandle.getErrorInfo());
                mWSHandler.sendEmptyMessage(RESTORE_APITEM_STATUS) ;
            }
        }
    };

    /**
     * initChildValue must run before sendCmd because it creates the WAN handle that the queued
     * messages use.
     */
    public WSInternetSetCV(Context context) {
        super(context);
        this.context = context ;
        initChildValue();
        sendCmd();
        dialog = new WifiPwInputDialog(context, R.style.wdDialog, mWSHandler);
    }

    // use to initiate child's value.
    private void initChildValue() {
        mWifiMode = new WifiMode();
        // Registers this view's callback with the shared manager's WAN handle; the click paths
        // register it again before sending commands.
        mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);

        mInternetSetLvAdapter = new WSAdapter(context, mInternetSetLvbeans, null);
        wsApListAdapter = new WSApListAdapter(context, mWSApInfoList,
                mWSHandler);
        wsWireListAdapter = new WSWireListAdapter(context, mWSWireList, null);
        wsThridGAdapter = new WSWireListAdapter(context, mWSThirdGList, null);
        getWs_main_onell_lv().setAdapter(mInternetSetLvAdapter);
        // The summary list is shown but disabled, and its height is fitted to its rows once here.
        getWs_main_onell_lv().setEnabled(false);

        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_twoll_tv().setVisibility(View.VISIBLE);
        getWs_main_twoll_tv().setText(
                Strings.getString(R.string.Settings_MSG_Internet_Settings_Confi,context));

        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
    }

    /**
     * Queues code 2 and then code 3, which sends the phy-mode query; its 2201 reply starts the
     * rest of the load.
     */
    private void sendCmd() {
        mWSHandler.sendEmptyMessage(2);
        mWSHandler.sendEmptyMessage(GET_WIFI_WAN);
    }

    /**
     * The refresh button is shown only in wireless mode (3), and the Other Network button only
     * when the connect-SSID switch is also on.
     */
    private void listAddBeans() {
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
        	if(FunctionSwitch.connect_ssid_function_switch) {
	            getWs_main_okll().setVisibility(View.VISIBLE);
	            getWs_main_okll_okbtn().setVisibility(View.VISIBLE);
	            getWs_main_okll_okbtn().setText(Strings.getString(R.string.Settings_Label_Other_Network,context));
	            getWs_main_okll_okbtn().setOnClickListener(onClick);
        	}

            getExplore_btn_refresh().setVisibility(View.VISIBLE);
            getExplore_btn_refresh().setOnClickListener(onClick);
        } else {
            getExplore_btn_refresh().setVisibility(View.GONE);
        }
    }

    /**
     * Picks the second list's adapter from the handle's mode: 3 gives the AP list, 1 the wired
     * list, and any other value, -1 and 0 included, the 3G list. The list is then resized to fit
     * its rows.
     */
    private void addBeansConflvList() {
        if (mWiFiWanInfoHandle != null && mWiFiWanInfoHandle.getmWifiMode() != null)
            if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
                getWs_main_twoll_lv().setAdapter(wsApListAdapter);
                ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
            } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
                getWs_main_twoll_lv().setAdapter(wsWireListAdapter);
                ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
            } else {
                getWs_main_twoll_lv().setAdapter(wsThridGAdapter);
                ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
            }
    }

    /**
     * Rebuilds the one summary row: an empty row while the handle reports -1, otherwise the access
     * label with the mode name taken from the local copy.
     */
    private void addInternetSetList() {
        listAddBeans();

        mInternetSetLvbeans.clear();
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == -1) {
            addBeansConflvList("", "", true);
        } else {
            addBeansConflvList(Strings.getString(R.string.Settings_Label_Internet_Access,context), getInternetMode(), false);
        }
        mInternetSetLvAdapter.notifyDataSetChanged();
    }

    private void addBeansConflvList(String title, String info, boolean isCanNotSelect) {
        WSBean bean = new WSBean();
        bean.setWSTitle(title);
        bean.setWSInfo(info);
        bean.setHasOnOff(false);
        mInternetSetLvbeans.add(bean);
    }

    public WSApInfoBean getSaveApInfo() {
        return mSaveApInfo;
    }

    public void setSaveApInfo(WSApInfoBean mSaveApInfo) {
        this.mSaveApInfo = mSaveApInfo;
    }

    /**
     * Reads the local mode copy, not the handle's mode. Both -1 and 0 give "NONE", and any
     * unlisted value gives an empty string.
     */
    public String getInternetMode() {
        String internetMode = "";
        if (mWifiMode.getMode() == -1) {
            internetMode = "NONE";
        } else if (mWifiMode.getMode() == 0) {
            internetMode = "NONE";
        } else if (mWifiMode.getMode() == 1) {
            internetMode = Strings.getString(R.string.Settings_Label_Wired,context);
        } else if (mWifiMode.getMode() == 3) {
            internetMode = Strings.getString(R.string.Settings_Label_Wireless,context);
        } else if (mWifiMode.getMode() == 2) {
            internetMode = Strings.getString(R.string.Settings_Label_3G_Mode,context);
        }
        return internetMode;
    }

    /**
     * Stores the password on the chosen access point and sends its WiFi settings with a new
     * WifiWanIP. The active flag is 0 when the manager reports a device restart and 1 otherwise.
     */
    public void setApInfoJNI(String password) {
        getSaveApInfo().getApInfo().getWifiInfo().setPasswd(password);
        int active;
        if (DeviceWiFiManageHandle.getDeviceWiFiManageHandle().isRestartDevice())
            active = 0;
        else
            active = 1;
        mWiFiWanInfoHandle.sendSetApInfo(getSaveApInfo().getApInfo().getWifiInfo(),
                new WifiWanIP(), 1, active, false);
    }

    /**
     * onItemClick uses this to refuse a new join while any listed access point is still marked as
     * joining.
     */
    public boolean isHaveJoining() {
        for (int i = 0; i < mWSApInfoList.size(); i++) {
            if (mWSApInfoList.get(i).isJoin())
                return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CenterView centerView = null;
        int title = 0;
        // Taps on the summary list do nothing; only the second list reacts, according to the
        // handle's mode.
        if (parent.getId() == R.id.ws_main_onell_lv) {
        } else if (parent.getId() == R.id.ws_main_twoll_lv) {
            if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
            	if (mWiFiWanInfoHandle != null)
                    mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
                curAplistPositon = position ;
            	WSApInfoBean wsb = (WSApInfoBean) parent.getItemAtPosition(position);
                ApInfo apInfo = wsb.getApInfo();
                // Entries with default 1 are ignored, including the linked SSID entry built by
                // addLinkSSIDToList.
                if (apInfo.getDefault() == 1)
                    return;

                if (!isHaveJoining()) {
                    WifiInfo wifiInfo = apInfo.getWifiInfo();
                    setSaveApInfo(wsb);
                    // A secured access point with no stored password opens the dialog, whose
                    // password case 104 later reads. Otherwise the access point is marked joining
                    // and sent with its stored password, which may be empty.
                    if (wifiInfo.getSecurity() != 0
                            && wifiInfo.getPasswd().equals("")) {
                        dialog.show();
                    } else {
                        wsb.setJoin(true);
                        if(wifiInfo.getPasswd().equals("")) {
                        	setApInfoJNI("") ;
                        } else {
                        	setApInfoJNI(wifiInfo.getPasswd());
                        }
                        wsApListAdapter.notifyDataSetChanged();
                    }
                }
            } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
                // Row order must match getWireInfoHandle. With the PPPoE option, rows 0 to 2 are
                // PPPoE, static and DHCP; without it, rows 0 and 1 are static and DHCP.
                if (AppVendor.havePPPOEllimit()) {
                    if (position == 0) {
                        centerView = new WSPppoeCV(context);
                        title = R.string.Settings_Label_PPPOE;
                    } else if (position == 1) {
                        centerView = new WSStaticCV(context);
                        title = R.string.Settings_Label_Static ;
                    } else if (position == 2) {
                        centerView = new WSDHCPCV(context);
                        title = R.string.Settings_Label_DHCP;
                    }
                } else {
                    if (position == 0) {
                        centerView = new WSStaticCV(context);
                        title = R.string.Settings_Label_Static;
                    } else if (position == 1) {
                        centerView = new WSDHCPCV(context);
                        title = R.string.Settings_Label_DHCP;
                    }
                }
            } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 2) {
                centerView = new WSThirdGCV(context);
                title = R.string.Settings_Label_3G_Mode;
            }
        }

        // A chosen child view is titled, given the owning handler and passed up as message 21; a
        // tap that picks no view sends nothing.
        if (centerView != null) {
            centerView.setCvTitle(title);
            centerView.setHandler(getHandler());
            Message msg = new Message();
            msg.what = 21;
            msg.obj = centerView;
            getHandler().sendMessage(msg);
        }

    }

    public void viewRefreshSpecificView() {
        mWSHandler.sendEmptyMessage(WSI_INTERNT_REFLUSH);
    }

    /**
     * Sends 27 to the owning handler, then queues code 1 so the second list is rebound to the
     * adapter for the current mode.
     */
    public void viewRefresh() {
        sendHandleMsg(27);
        mWSHandler.sendEmptyMessage(GET_WIFI_MODE);
    }

    public void viewShowMsg() {
        sendHandleMsg(27);
    }

    /**
     * Opens the IP settings view for mSaveApInfo, titled with its SSID. The access point is
     * attached to the view after message 21 has been queued.
     */
    private void gotoIpSetting() {
        CenterView centerView = new WSWifiIpSetCV(context);
        centerView
                .setCvTitle(getSaveApInfo().getApInfo()
                        .getWifiInfo().getSSID());
        centerView.setHandler(getHandler());
        Message msg = new Message();
        msg.what = 21;
        msg.obj = centerView;
        getHandler().sendMessage(msg);

        if (centerView instanceof WSWifiIpSetCV) {
            ((WSWifiIpSetCV) centerView).setApInfo(getSaveApInfo());
        }
    }

    /**
     * Copies the mode again and rebuilds the summary row; for any mode but wireless it then sends
     * the WAN query with argument 0.
     */
    public void refreshIntnerSetUI() {
        if (mWifiMode != null) {
            cloneWifiMode(mWiFiWanInfoHandle.getmWifiMode());

            addInternetSetList();

            if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
                mWiFiWanInfoHandle.getmWiFiWanApClientHandle().getWifiApList();
            } else {
                mWiFiWanInfoHandle.sendGetWiFiwanCmd(0);
            }
        }
    }

    /**
     * Compares against the local copy, which changes only through cloneWifiMode, rather than
     * against the handle's mode.
     */
    public boolean getIsSelectThisInternetMode(int mode) {
        if (mWifiMode != null
                && mode == mWifiMode.getMode()) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the AP list from mWifiApList, skipping empty SSIDs and clearing every join mark,
     * then adds the linked SSID and sorts. With a null AP list the list stays empty.
     */
    private void getApinfoHandle() {
        mWSApInfoList.clear();

        if (mWifiApList != null) {
            // Store wifi information
            for (int i = 0; i < mWifiApList.getApInfoList().size(); i++) {
                WSApInfoBean wsib = new WSApInfoBean();
                wsib.setApInfo(mWifiApList.getApInfoList().get(i));
                wsib.setJoin(false);

                if (!wsib.getApInfo().getWifiInfo().getSSID().equals("")) {
                    mWSApInfoList.add(wsib);
                }
            }

            addLinkSSIDToList();
            do_sort("", mWSApInfoList);
        }
    }

    /**
     * Adds the linked SSID as an entry only when no listed access point has that SSID and the link
     * info has default 1. Its fields are copied into new WifiInfo, WifiWanIP and ApInfo objects,
     * with the ApInfo default set to 1.
     */
    private void addLinkSSIDToList() {

        LinkSSIDInfo linkInfo = mWiFiWanInfoHandle.getmLinkSsidInfo();

        if (linkInfo != null) {

            boolean isExist = false;
            for (int i = 0; i < mWSApInfoList.size(); i++) {
                String oldSSid = mWSApInfoList.get(i).getApInfo().getWifiInfo().getSSID();
                if (mWSApInfoList.get(i).getApInfo() == null) {
                    continue;
                }

                if (oldSSid == null) {
                    continue;
                }

                if (linkInfo.getSSID().equals(oldSSid)) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist && mWiFiWanInfoHandle.getmLinkSsidInfo() != null
                    &&  mWiFiWanInfoHandle.getmLinkSsidInfo().getDefault() == 1) {
                // LinkSSIDInfo 转化到 ApInfo
                // wifi info
                WifiInfo wifiInfo = new WifiInfo();
                wifiInfo.clearValue();
                wifiInfo.setSSID(linkInfo.getSSID());
                wifiInfo.setSecurity(linkInfo.getSecurity());
                wifiInfo.setEncrypType(linkInfo.getEncryptype());
                wifiInfo.setPasswd(linkInfo.getPasswd());

                // wanIP
                WifiWanIP wanIp = new WifiWanIP();
                wanIp.clearValue();
                wanIp.setMask(linkInfo.getMask());
                wanIp.setGateWay(linkInfo.getGateWay());
                wanIp.setDNS1(linkInfo.getDns1());
                wanIp.setDNS2(linkInfo.getDns2());

                // ApInfo
                ApInfo apInfo = new ApInfo();
                apInfo.clearValue();
                apInfo.setDefault(1);
                apInfo.setDhcpStatus(linkInfo.getDhcp());
                apInfo.setWifiInfo(wifiInfo);
                apInfo.setWanIP(wanIp);

                // WSApInfoBean
                WSApInfoBean bean = new WSApInfoBean();
                bean.setApInfo(apInfo);
                bean.setIsCheck("") ;
                bean.setJoin(false);
                mWSApInfoList.add(bean);
            }
        }
    }

    /**
     * Builds the wired rows and checks the one whose WAN mode matches: 2 is PPPoE, 0 static, 1
     * DHCP. For example, WAN mode 1 with PPPoE enabled gives PPPoE and static unchecked, DHCP
     * checked. A null WAN info leaves the list empty.
     */
    private void getWireInfoHandle() {
        mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
        mWSWireList.clear();
        if (mWifiWanInfo != null) {
            if (AppVendor.havePPPOEllimit()) {
                WSWireInfoBean wib = new WSWireInfoBean();
                wib.setWSTitle(Strings.getString(R.string.Settings_Label_PPPOE,context));
                wib.setWSCheck(mWifiWanInfo.getMode() == 2);
                mWSWireList.add(wib);
            }

            WSWireInfoBean wib = new WSWireInfoBean();
            wib.setWSTitle(Strings.getString(R.string.Settings_Label_Static,context));
            wib.setWSCheck(mWifiWanInfo.getMode() == 0);
            mWSWireList.add(wib);

            WSWireInfoBean wib1 = new WSWireInfoBean();
            wib1.setWSTitle(Strings.getString(R.string.Settings_Label_DHCP,context));
            wib1.setWSCheck(mWifiWanInfo.getMode() == 1);
            mWSWireList.add(wib1);
        }
    }

    /**
     * 3G mode always gets exactly one row, and that row is checked.
     */
    private void getThirdGInfoHandle() {
        if (mWSThirdGList != null) {
            mWSThirdGList.clear();
            WSWireInfoBean wib = new WSWireInfoBean();
            wib.setWSTitle(Strings.getString(R.string.Settings_Label_3G_Mode,context));
            wib.setWSCheck(true);
            mWSThirdGList.add(wib);
        }
    }

    /**
     * Sorts by default value in descending order, comparing the values as strings; bywhat is never
     * read. Collections.sort is stable, so defaults [0, 1, 0] become [1, 0, 0], with the two 0
     * entries keeping their order.
     */
    private void do_sort(String bywhat, List<WSApInfoBean> wSApInfoList) {

        if (!wSApInfoList.isEmpty()) {

            Collections.sort(wSApInfoList, new Comparator<WSApInfoBean>() {

                // entries with the higher default value come first
                @Override
                public int compare(WSApInfoBean object1, WSApInfoBean object2) {
                    return ("" + object2.getApInfo().getDefault()).compareTo("" + object1.getApInfo().getDefault());
                }

            });

        }

    }

    /**
     * Copies only the mode number into this view's own WifiMode, creating it if needed. A null
     * argument keeps the previous mode.
     */
    public void cloneWifiMode(WifiMode wifiMode) {

        if (mWifiMode == null) {
            mWifiMode = new WifiMode();
        }

        if (wifiMode != null) {
            mWifiMode.setMode(wifiMode.getMode());
        }

    }

    @Override
    public void deleteObject() {
        super.deleteObject();
        // Pending handler messages are removed before the fields are nulled, since the handler
        // cases dereference those fields.
        mWSHandler.removeCallbacksAndMessages(null);
        mInternetSetLvbeans = null;
        mWifiMode = null;
        mWifiApList = null;
        mSaveApInfo = null;
        mWSApInfoList = null;
        mWSWireList = null;
        mWSThirdGList = null;
        mWiFiWanInfoHandle = null;
        mWiFiCmdRecallHandle = null;
    }

    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        viewRefresh();
    }

    /**
     * In wired mode the WAN query is sent directly. In other modes the full mode query is
     * restarted through codes 2 and 3.
     */
    public void refluseUI() {
        if (mWifiMode.getMode() == 1) {
            if (mWiFiWanInfoHandle != null)
                mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
            mWiFiWanInfoHandle.sendGetWiFiwanCmd(GET_WIFI_WAN);
        } else {
            if (mWiFiWanInfoHandle != null)
                mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
            mWSHandler.sendEmptyMessage(2);
            mWSHandler.sendEmptyMessage(GET_WIFI_WAN);
        }
    }
    
    /**
     * Acts only in wireless mode and after a tap: it asks the adapter to restore the join status
     * of the tapped row, then redraws the list.
     */
    private void restoreApclinckStatus() {
    	if (getIsSelectThisInternetMode(3)) {
    		if(curAplistPositon != -1) {
    			wsApListAdapter.restoreJoinStatus(curAplistPositon) ;
    			wsApListAdapter.notifyDataSetChanged() ;
    		}
    	}
    }
}
