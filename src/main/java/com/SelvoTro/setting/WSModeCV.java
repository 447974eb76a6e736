/*
 * Lets the user pick the access point's wireless mode from four fixed options and apply it. It
 * reads the current WifiInfo from a WiFiApInfoHandle obtained from DeviceWiFiManageHandle and
 * preselects the matching option. The OK button is enabled only after a click on an option other
 * than the preselected one. OK sends the same WifiInfo with the new mode, and only if the mode
 * differs from the start. The callback answers with messages 27 and 24 on success, or a
 * settingError broadcast and message 27 on failure.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * @descripton 无线网络模式更改，
 */
public class WSModeCV extends WSCenterView {
    private WiFiApInfoHandle mWiFiApInfoHandle;
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
    private WSChooseAdapter wsChooseAdapter;
    private WifiInfo mWifiInfo = null;
    private WSChooseBean mWSChoosebean;
    /**
     * Mode read at construction. isWifiInfoModeChange compares it with selectMode, which starts
     * equal and changes with each click.
     */
    private int berforMode = -1;
    private int selectMode;

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            sendHandleMsg(27);
            sendHandleMsg(24);
        }

        @Override
        public void errorRecall(int commandSendID) {
            NotifyCode.sendBoradcastNotify("settingError", 0,
                    mWiFiApInfoHandle.getErrorInfo());
            sendHandleMsg(27);
        }

    };

    /**
     * initCmdHandle must run first because initModeData reads WifiInfo from the handle. The
     * adapter is built last so it gets the filled bean list.
     */
    public WSModeCV(Context context) {
        super(context);
        initCmdHandle();
        initModeData();
        initChildValue(context);
    }

    private void initChildValue(Context context) {
        wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
        getWs_main_onell_lv().setAdapter(wsChooseAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        getWs_main_okll().setVisibility(View.VISIBLE);
        // OK starts disabled because the current mode is already preselected.
        getWs_main_okll_okbtn().setEnabled(false);
    }

    private void initCmdHandle() {
        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
    }

    /**
     * Clears every option, selects the clicked one and records its value. For example, with
     * current mode 3, clicking the 300Mbps row keeps OK disabled and clicking 11b/g/n enables it.
     * If no option matched at start, mWSChoosebean is null and any click enables OK.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        allnotSelect();
        WSChooseBean objBean = (WSChooseBean) arg0
                .getItemAtPosition(position);
        if (mWSChoosebean != null && mWSChoosebean.equals(objBean)) {
            getWs_main_okll_okbtn().setEnabled(false);
        } else {
            getWs_main_okll_okbtn().setEnabled(true);
        }
        objBean.setChSelect(true);
        selectMode = objBean.getWSChValue();
        wsChooseAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ws_main_okll_okbtn) {
            if (isWifiInfoModeChange()) {
                // Message 26 is sent before the request; the callback sends message 27 whether the
                // request succeeds or fails.
                sendHandleMsg(26);
                mWifiInfo.setMode(selectMode);
                mWiFiApInfoHandle.sendSetWifiApCmd(mWifiInfo);
            }
        }
    }

    private void allnotSelect() {
        for (WSChooseBean bean : mWsChooseBeans) {
            bean.setChSelect(false);
        }
    }

    /**
     * Builds options with values 1 to 4. Exactly one is preselected when the current mode is in
     * that range, and none otherwise. mWSChoosebean keeps the first preselected bean so
     * onItemClick can compare against it.
     */
    private void initModeData() {
        mWifiInfo = mWiFiApInfoHandle.getmWifiInfo();
        berforMode = mWifiInfo.getMode();
        selectMode = mWifiInfo.getMode();

        WSChooseBean wsChooseBean = new WSChooseBean();
        wsChooseBean.setChSelect(getIsSelectThisMode(1));
        wsChooseBean.setWSChTitle("11Mbps(802.11b)");
        wsChooseBean.setWSChValue(1);
        mWsChooseBeans.add(wsChooseBean);

        wsChooseBean = new WSChooseBean();
        wsChooseBean.setChSelect(getIsSelectThisMode(2));
        wsChooseBean.setWSChTitle("54Mbps(802.11g)");
        wsChooseBean.setWSChValue(2);
        mWsChooseBeans.add(wsChooseBean);

        wsChooseBean = new WSChooseBean();
        wsChooseBean.setChSelect(getIsSelectThisMode(3));
        wsChooseBean.setWSChTitle("300Mbps(802.11n)");
        wsChooseBean.setWSChValue(3);
        mWsChooseBeans.add(wsChooseBean);

        wsChooseBean = new WSChooseBean();
        wsChooseBean.setChSelect(getIsSelectThisMode(4));
        wsChooseBean.setWSChTitle("11b/g/n");
        wsChooseBean.setWSChValue(4);
        mWsChooseBeans.add(wsChooseBean);

        for (WSChooseBean bean : mWsChooseBeans) {
            if (bean.isChSelect()) {
                mWSChoosebean = bean;
                break;
            }
        }

    }

    private boolean getIsSelectThisMode(int mode) {
        return mode == mWifiInfo.getMode() ? true : false;
    }

    public boolean isWifiInfoModeChange() {
        return selectMode != berforMode;
    }

    @Override
    public void deleteObject() {
        super.deleteObject();
    }

    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
    }
}
