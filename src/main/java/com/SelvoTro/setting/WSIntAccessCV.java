/*
 * Lets the user switch the device's internet access mode from a single-choice list labelled
 * wireless, wired and 3G, and confirm the choice with an OK button. The constructor obtains a
 * WiFiWanInfoHandle with a callback and queues a query. Replies arrive in mWiFiCmdRecallHandle,
 * which leads through mWSHandler to a rebuild of the list from the handle's WifiMode. Taps only
 * record the picked mode and enable OK when it differs from the current row, and OK sends the set
 * command. Numbered messages are also posted to the handler from getHandler around each query and
 * refresh.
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
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiMode;

import valsadex.BasicHandleRelated.common.utils.AppVendor;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;

public class WSIntAccessCV extends WSCenterView {
    private WiFiWanInfoHandle mWiFiWanInfoHandle;

    /**
     * Codes for mWSHandler only; the numbers 24, 26 and 27 sent to getHandler() go to that other
     * handler.
     */
    private final int WSWIFISET_REFRESH_UI = 1;
    private final int WSWIFISET_SHOW_PG = 2;

    /**
     * Local copy of the mode field from the last successful reply.
     */
    private WifiMode mWifiMode = new WifiMode();

    private ArrayList<WSChooseBean> mInternetAccessBeans = new ArrayList<>();

    // value of the mode picked in the list, -1 while nothing is picked
    private int currSelectMode = -1;
    /**
     * Row that was checked when the list was last built; onItemClick compares titles against it to
     * decide whether OK is enabled. Clearing the list does not reset it, so it keeps its old value
     * if no row comes back checked.
     */
    private WSChooseBean selectBean = null;

    private WSChooseAdapter wsChooseAdapter;

    private Context context;

    /**
     * Runs each queued message: SHOW_PG posts 26 and sends the query with argument 0, while
     * REFRESH_UI posts 27 and rebuilds the rows from the handle's WifiMode.
     */
    @SuppressLint("HandlerLeak")
    private Handler mWSHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case WSWIFISET_REFRESH_UI:
                    getHandler().sendEmptyMessage(27);
                    addBeansConflvList();
                    break;
                case WSWIFISET_SHOW_PG:
                    getHandler().sendEmptyMessage(26);
                    mWiFiWanInfoHandle.sendGetWiFiwanCmd(0);
                    break;
            }
        };
    };

    /**
     * The mode is copied before branching. Both outcomes end in a list rebuild, except a
     * successful reply to command 2202, which posts 24 instead.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            cloneWifiMode(mWiFiWanInfoHandle.getmWifiMode());

            if (commandSendID == 2202) {
                getHandler().sendEmptyMessage(24);
            } else {
                refreshChildValue();
            }
        }

        @Override
        public void errorRecall(int commandSendID) {
            refreshChildValue();
        }
    };

    /**
     * The list is built here right away, while the query is still only queued, so with no mode yet
     * it shows two blank unchecked rows. The real rows come from the rebuild that follows the
     * reply.
     */
    public WSIntAccessCV(Context context) {
        super(context);

        this.context = context;
        wsChooseAdapter = new WSChooseAdapter(context, mInternetAccessBeans,
                null);

        getWs_main_onell_lv().setAdapter(wsChooseAdapter);

        sendCmd();

        listAddBeans();

        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());

        initUI();

        // Remembers the row that was selected at construction. If the mode is still unknown no row
        // is selected and selectBean stays null until the reply rebuilds the list.
        for (WSChooseBean bean : mInternetAccessBeans) {
            if (bean.isChSelect()) {
                selectBean = bean;
                break;
            }
        }
    }

    /**
     * OK starts disabled and is enabled only by a tap on a row whose title differs from
     * selectBean.
     */
    private void initUI() {
        getWs_main_okll().setVisibility(View.VISIBLE);
        getWs_main_okll_okbtn().setEnabled(false);
    }

    /**
     * Must run before listAddBeans, which reads mWiFiWanInfoHandle.
     */
    private void sendCmd() {
        mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);

        mWSHandler.sendEmptyMessage(WSWIFISET_SHOW_PG);
    }

    private void listAddBeans() {
        addBeansConflvList();
    }

    /**
     * False while no mode is known; otherwise true when doMode equals the handle's current mode,
     * e.g. mode 1 matches the Wired row's value 1.
     */
    public boolean getIsSelectThisInternetMode(int doMode) {
        return mWiFiWanInfoHandle.getmWifiMode() == null ? false
                : (doMode == mWiFiWanInfoHandle.getmWifiMode().getMode());
    }

    /**
     * The null check skips rebuilds once deleteObject has run. The row values are Wireless 3,
     * Wired 1 and 3G 2, and the 3G row appears only while the current mode is 2. Example: mode 3
     * gives two rows with Wireless checked.
     */
    private void addBeansConflvList() {
        if (mInternetAccessBeans != null) {
            mInternetAccessBeans.clear();

            if (mWiFiWanInfoHandle.getmWifiMode() == null) {
                addBeansConflvList("", 0,
                        false);

                addBeansConflvList("", 0,
                        false);
            } else {
                addBeansConflvList(Strings.getString(R.string.Settings_Label_Wireless, context),
                        3, getIsSelectThisInternetMode(3));

                addBeansConflvList(Strings.getString(R.string.Settings_Label_Wired, context),
                        1, getIsSelectThisInternetMode(1));

                if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 2) {
                    addBeansConflvList(Strings.getString(R.string.Settings_Label_3G_Mode, context),
                            2, getIsSelectThisInternetMode(2));
                }
            }

            wsChooseAdapter.notifyDataSetChanged();
            ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        }
    }

    /**
     * Sets selectBean while adding, so after a full rebuild it points at the row for the current
     * mode.
     */
    private void addBeansConflvList(String ssid, int doValue,
            boolean isSelect) {
        WSChooseBean wsChBean = new WSChooseBean();
        wsChBean.setWSChTitle(ssid);
        wsChBean.setWSChValue(doValue);
        wsChBean.setChSelect(isSelect);
        if (isSelect) {
            selectBean = wsChBean;
        }

        mInternetAccessBeans.add(wsChBean);
    }

    /**
     * Ignored when AppVendor.isNotBringNetworkPort() is true, while no mode is known, or in mode
     * 2. Rows are compared with selectBean by title. The tapped row becomes the only checked one
     * and currSelectMode takes its value, e.g. Wired gives 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (!AppVendor.isNotBringNetworkPort()) {
            // the list cannot be changed while in 3G mode
            if (mWiFiWanInfoHandle.getmWifiMode() != null
                    && mWiFiWanInfoHandle.getmWifiMode().getMode() != 2) {
                WSChooseBean objBean = (WSChooseBean) parent
                        .getItemAtPosition(position);

                if (selectBean.getWSChTitle().equals(objBean.getWSChTitle())) {
                    getWs_main_okll_okbtn().setEnabled(false);
                } else {
                    getWs_main_okll_okbtn().setEnabled(true);
                }

                allnotSelect();
                objBean.setChSelect(true);
                currSelectMode = objBean.getWSChValue();

                wsChooseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * With nothing picked, the OK tap returns before super.onClick. Otherwise it posts 26 and
     * sends the set command with the picked value, and the reply comes back through
     * mWiFiCmdRecallHandle.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ws_main_okll_okbtn) {
            if (currSelectMode == -1) {
                return;
            }

            getHandler().sendEmptyMessage(26);
            mWiFiWanInfoHandle.sendSetWiFiPhymodeCmd(currSelectMode);
        }

        super.onClick(v);
    }

    /**
     * With the list nulled, later rebuilds from queued messages or replies do nothing through the
     * guard in addBeansConflvList.
     */
    @Override
    public void deleteObject() {
        super.deleteObject();

        mInternetAccessBeans = null;
    }

    /**
     * Posts 27 here; the rebuild happens later through the queued REFRESH_UI, which posts 27
     * again.
     */
    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        getHandler().sendEmptyMessage(27);

        mWSHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
    }

    private void allnotSelect() {
        for (WSChooseBean bean : mInternetAccessBeans) {
            bean.setChSelect(false);
        }
    }

    /**
     * Copies only the mode field, so mWifiMode stays a separate object from the handle's.
     */
    private void cloneWifiMode(WifiMode obj) {
        mWifiMode.setMode(obj.getMode());
    }
}
