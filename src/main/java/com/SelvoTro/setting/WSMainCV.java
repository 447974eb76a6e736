/*
 * Builds the main settings screen as four list sections: a disk-configuration row, a guest-user
 * switch row, cache/language/about rows with optional cloud rows, and a logout row. The
 * constructor creates a WifiDeviceHandle. Its callback stores the fetched UserLock and rebuilds
 * the rows through an internal Handler, so rebuilds run on that handler's looper. Row clicks go
 * through onItemClick: it clears the previous highlight with cancelHeightList, highlights the new
 * row with setItemViewSelect, and posts the chosen child view to getHandler() as message 21 or 22.
 * The last selected list id and row position are static, so every instance shares them.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.HomePage.GetSupportService;

import java.util.ArrayList;

/**
 * Each adapter is paired with one bean list. The addBeansTo methods clear and refill those same
 * list objects and never replace them, so a refill followed by notifyDataSetChanged is what
 * changes the rows shown.
 */
@SuppressLint("InflateParams")
public class WSMainCV extends WSCenterView {
    /**
     * Only the guest-section adapter is given mWSHandler, and this case expects msg.obj to be the
     * WSBean of the toggled row.
     */
    public static final int SEND_SETUSERNAME = 1001;

    private WifiDeviceHandle mWifiDeviceHandle;

    private ArrayList<WSBean> mOnellWcWsbeans = new ArrayList<>();
    private ArrayList<WSBean> mTwollGuWsbeans = new ArrayList<>();
    private ArrayList<WSBean> mThreellClaWsbeans = new ArrayList<>();
    private ArrayList<WSBean> mFourllCrpWsbeans = new ArrayList<>();
    /**
     * Null until the first successful command callback. While it is null, the guest row keeps
     * WSBean's default on state.
     */
    private UserLock mUserLock = null;

    /**
     * Static, so the selection outlives any one instance; -1 means no list has been selected yet.
     * cancelHeightList reads these values to undo the old highlight, and onItemClick and
     * setFirstlvSelect write them.
     */
    private static int selectListViewId = -1;
    private static long selectListViewPos = -1;
    private WSAdapter mOnellWcAdapter;
    private WSAdapter mTwollGuAdapter;
    private WSAdapter mThreellClaAdapter;
    private WSAdapter mFourllCrpAdapter;
    private Context context;

    @SuppressLint("HandlerLeak")
    private Handler mWSHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    uiTextReflush();
                    break;
                case 3:
                    mWifiDeviceHandle.sendGetUserLock("guest");
                    break;
                case SEND_SETUSERNAME:
                    sendHandleMsg(26);
                    WSBean wsBean = (WSBean) msg.obj;
                    mWifiDeviceHandle.sendSetUserLock("guest", wsBean.isOn());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The command id is not inspected, so the same handling follows both the lock query and the
     * set request. Only success reloads mUserLock and rebuilds the rows. Both outcomes send
     * message 27, and after an error the rows keep their earlier state.
     */
    private WiFiCmdRecallHandle mWifiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int commandSendID) {
            mUserLock = mWifiDeviceHandle.getUserLock();
            refreshChildValue();
            sendHandleMsg(27);
        }

        @Override
        public void errorRecall(int commandSendID) {
            sendHandleMsg(27);
        }

    };

    /**
     * The adapters are created before sendCmd and uiTextReflush because both lead to adapter use.
     * The direct uiTextReflush call fills the rows at once, before the queued message 1 or 3 is
     * handled after the constructor returns. initUI runs last so it can hide sections that are
     * already filled.
     */
    public WSMainCV(Context context) {
        super(context);
        this.context = context;
        mOnellWcAdapter = new WSAdapter(context, mOnellWcWsbeans, null);
        mTwollGuAdapter = new WSAdapter(context, mTwollGuWsbeans, mWSHandler);
        mThreellClaAdapter = new WSAdapter(context, mThreellClaWsbeans, null);
        mFourllCrpAdapter = new WSAdapter(context, mFourllCrpWsbeans, null);

        sendCmd();
        getWs_main_onell_lv().setAdapter(mOnellWcAdapter);
        getWs_main_twoll_lv().setAdapter(mTwollGuAdapter);
        getWs_main_threell_lv().setAdapter(mThreellClaAdapter);
        getWs_main_fourll_lv().setAdapter(mFourllCrpAdapter);
        uiTextReflush();
        initUI();
    }

    /**
     * mWifiDeviceHandle is created here, before any handler message can use it. When the device
     * status is 1, only a guest lock query is queued (message 3) and the rows are rebuilt once its
     * callback succeeds. For any other status, only a plain rebuild is queued (message 1).
     */
    private void sendCmd() {
        mWifiDeviceHandle = new WifiDeviceHandle(mWifiCmdRecallHandle);
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
            mWSHandler.sendEmptyMessage(3);
        } else {
            mWSHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Sections two to four are first made visible and the second title hidden; the first section
     * is only ever hidden here. A device status other than 1 leaves only section three (cache,
     * language, about). A logged-in user named guest loses sections one and two and keeps three
     * and four.
     */
    private void initUI() {
        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_threell().setVisibility(View.VISIBLE);
        getWs_main_fourll().setVisibility(View.VISIBLE);
        getTwoTile().setVisibility(View.GONE);
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1) {
            getWs_main_onell().setVisibility(View.GONE);
            getWs_main_twoll().setVisibility(View.GONE);
            getWs_main_fourll().setVisibility(View.GONE);
        } else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname().equals("guest")) {
            getWs_main_onell().setVisibility(View.GONE);
            getWs_main_twoll().setVisibility(View.GONE);
        }
    }

    /**
     * The lists are refilled first, then each ListView is sized by ListHeightUtils from its
     * children, and then every adapter is notified. This runs from the constructor and from
     * message 1, which refreshChildValue also queues.
     */
    @Override
    public void uiTextReflush() {
        addBeansToOnellList();
        addBeansToTwollList();
        addBeansToThreeLLList();
        addBeansToFourLLList();
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_threell_lv());
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_fourll_lv());
        mOnellWcAdapter.notifyDataSetChanged();
        mTwollGuAdapter.notifyDataSetChanged();
        mThreellClaAdapter.notifyDataSetChanged();
        mFourllCrpAdapter.notifyDataSetChanged();
    }

    private void addBeansToOnellList() {
        mOnellWcWsbeans.clear();
        WSBean bean = new WSBean();
        bean.setWSTitle(Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi, context));
        bean.setHasOnOff(false);
        mOnellWcWsbeans.add(bean);
    }

    /**
     * The switch reads on when the guest user is not locked. For example, isUserLock() returning
     * true shows the switch off, and a null mUserLock leaves the bean's default.
     */
    private void addBeansToTwollList() {
        mTwollGuWsbeans.clear();
        WSBean bean = new WSBean();
        bean.setWSTitle(Strings.getString(R.string.Settings_Label_Guest_User, context));
        bean.setHasOnOff(true);
        bean.setCanNotSelect(true);
        if (mUserLock != null) {
            bean.setOn(mUserLock.isUserLock() ? false : true);
        }
        mTwollGuWsbeans.add(bean);
    }

    /**
     * Cache, language and about always take positions 0 to 2. A cloud row is appended only when
     * the service reports support, the feature switch is on and the device status is 1. Dropbox is
     * checked first, so with both clouds the Dropbox row is at 3 and the Baidu row at 4, and with
     * only Baidu its row is at 3. onItemClick's position branches depend on this order.
     */
    private void addBeansToThreeLLList() {
        mThreellClaWsbeans.clear();

        WSBean bean = new WSBean();
        bean.setWSTitle(Strings.getString(R.string.Settings_Label_Cache, context));
        bean.setHasOnOff(false);
        mThreellClaWsbeans.add(bean);

        bean = new WSBean();
        bean.setWSTitle(Strings.getString(R.string.Settings_Label_Language, context));
        bean.setHasOnOff(false);
        mThreellClaWsbeans.add(bean);

        bean = new WSBean();
        bean.setWSTitle(Strings.getString(R.string.Settings_Label_About, context));
        bean.setHasOnOff(false);
        mThreellClaWsbeans.add(bean);

        boolean hasDropbox = FunctionSwitch.dropbox_cloud_function_switch;
        boolean hasBaiduCloud = FunctionSwitch.baidu_cloud_function_switch;
        boolean supportDropbox = GetSupportService.getInstance().isSupportDropBox();
        boolean supportBaiduCloud = GetSupportService.getInstance().isSupportBaiduCloud();

        if (supportDropbox && hasDropbox && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
            bean = new WSBean();
            bean.setWSTitle(Strings.getString(R.string.Settings_Label_Cloud, context));
            bean.setHasOnOff(false);
            mThreellClaWsbeans.add(bean);
        }

        if (supportBaiduCloud && hasBaiduCloud && RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
            bean = new WSBean();
            bean.setWSTitle(Strings.getString(R.string.Settings_Label_baidu, context));
            bean.setHasOnOff(false);
            mThreellClaWsbeans.add(bean);
        }

    }

    private void addBeansToFourLLList() {
        mFourllCrpWsbeans.clear();
        WSBean bean = new WSBean();
        bean.setWSTitle(Strings.getString(R.string.Settings_Label_Logout, context));
        bean.setHasOnOff(false);
        mFourllCrpWsbeans.add(bean);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        CenterView childCv = null;
        reflushList();
        int title = 0;
        // The old highlight is cleared only when a different list or row is clicked. Clicking the
        // same row again keeps it, and the id and position are recorded for the next
        // cancelHeightList.
        if (arg0.getId() != selectListViewId || position != selectListViewPos) {
            cancelHeightList();
            selectListViewId = arg0.getId();
            selectListViewPos = position;
        }
        if (arg0.getId() == R.id.ws_main_onell_lv) {

            childCv = new WSConfigurationCV(context);
            title = R.string.Settings_Label_WiFi_Disk_Confi;
            arg1.setBackgroundResource(R.drawable.app_list_corner_shape);
            // Section one holds a single row, so position 0 is always the clicked one.
            View view = ListHeightUtils.getShowViewFromPosition(getWs_main_onell_lv(), 0);
            setItemViewSelect(mOnellWcAdapter, view, true);

        } else if (arg0.getId() == R.id.ws_main_twoll_lv) {
            arg1.setBackgroundResource(R.drawable.app_list_corner_shape);
            View view = ListHeightUtils.getShowViewFromPosition(getWs_main_twoll_lv(), 0);
            setItemViewSelect(mTwollGuAdapter, view, true);
            mTwollGuAdapter.notifyDataSetChanged();

            // The guest row is only highlighted here and opens no child view.
            return;
        } else if (arg0.getId() == R.id.ws_main_threell_lv) {
            if (position == 0) {
                ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position)
                        .setBackgroundResource(R.drawable.app_list_corner_shape);
                childCv = new WSCacheCV(context);
                title = R.string.Settings_Label_Cache;
            } else if (position == 1) {
                ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position)
                        .setBackgroundResource(R.drawable.app_list_corner_shape);
                childCv = new WSLanguageCV(context);
                title = R.string.Settings_Label_Language;
            } else if (position == 2) {
                ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position)
                        .setBackgroundResource(R.drawable.app_list_corner_shape);
                childCv = new WSAboutCV(context);
                title = R.string.Settings_Label_About;
            } else if (position == 3) {
                ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position)
                        .setBackgroundResource(R.drawable.app_list_corner_shape);
                boolean hasDropbox = FunctionSwitch.dropbox_cloud_function_switch;
                boolean hasBaiduCloud = FunctionSwitch.baidu_cloud_function_switch;
                if (hasDropbox) {
                    // The root of this layout must be a CenterView subclass; otherwise the cast
                    // throws ClassCastException.
                    childCv = (CenterView) getInflater().inflate(R.layout.ws_cloud_storage, null);
                    title = R.string.Settings_Label_Dropbox;
                } else if (hasBaiduCloud) {
                    childCv = (CenterView) getInflater().inflate(R.layout.ws_baidu_cloud_storage, null);
                    title = R.string.Settings_Label_baidu;
                }
            } else if (position == 4) {
                boolean hasBaiduCloud = FunctionSwitch.baidu_cloud_function_switch;
                if (hasBaiduCloud) {
                    ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position)
                            .setBackgroundResource(R.drawable.app_list_corner_shape);
                    childCv = (CenterView) getInflater().inflate(R.layout.ws_baidu_cloud_storage, null);
                    title = R.string.Settings_Label_baidu;
                }
            }
            View view = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), position);
            setItemViewSelect(mThreellClaAdapter, view, true);
        } else if (arg0.getId() == R.id.ws_main_fourll_lv) {
            arg1.setBackgroundResource(R.drawable.app_list_corner_shape);
            View view = ListHeightUtils.getShowViewFromPosition(getWs_main_fourll_lv(), position);
            setItemViewSelect(mFourllCrpAdapter, view, true);
            NotifyCode.sendBoradcastNotify("settinglogout", 0, "");
        }
        // Logout posts no child view. Any other click that chose no child returns here without
        // messaging the parent.
        if (arg0.getId() != R.id.ws_main_fourll_lv) {
            if (childCv == null)
                return;
            childCv.setHandler(getHandler());
            childCv.setCvTitle(title);
            Message msg = new Message();
            // Phone layouts use message 21 and other layouts use 22. In both cases msg.obj carries
            // the child view, which already has its handler and title set.
            if (AppSrceenInfo.getInstance().isPhoneVersion()) {
                msg.what = 21;
            } else {
                msg.what = 22;
            }
            msg.obj = childCv;
            getHandler().sendMessage(msg);
        }
    }

    /**
     * Returns the previously recorded row to its white background and unselected colors. Sections
     * one, two and four each hold one row, so position 0 is used for them, while section three
     * uses the stored position. When no view is returned for that position, the reset is skipped.
     */
    public void cancelHeightList() {
        if (selectListViewId != -1) {
            if (selectListViewId == R.id.ws_main_onell_lv) {
                View view = ListHeightUtils.getShowViewFromPosition(getWs_main_onell_lv(), 0);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
                    setItemViewSelect(mOnellWcAdapter, view, false);
                    mOnellWcAdapter.notifyDataSetChanged();
                    getWs_main_onell_lv().refreshDrawableState();
                }
            } else if (selectListViewId == R.id.ws_main_twoll_lv) {
                View view = ListHeightUtils.getShowViewFromPosition(getWs_main_twoll_lv(), 0);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
                    setItemViewSelect(mTwollGuAdapter, view, false);
                    mTwollGuAdapter.notifyDataSetChanged();
                    getWs_main_twoll_lv().refreshDrawableState();
                }
            } else if (selectListViewId == R.id.ws_main_threell_lv) {
                View view = ListHeightUtils.getShowViewFromPosition(getWs_main_threell_lv(), (int) selectListViewPos);
                if (view != null) {
                    if (selectListViewPos == 0) {
                        view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
                    } else if (selectListViewPos == 1) {
                        view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
                    } else if (selectListViewPos == 2) {
                        view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
                    } else if (selectListViewPos == 3) {
                        boolean hasDropbox = FunctionSwitch.dropbox_cloud_function_switch;
                        boolean hasBaiduCloud = FunctionSwitch.baidu_cloud_function_switch;
                        if (hasDropbox && hasBaiduCloud) {
                            view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
                        } else {
                            view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
                        }
                    } else if (selectListViewPos == 4) {
                        view.setBackgroundResource(R.drawable.app_list_corner_shape_white);
                    }
                    setItemViewSelect(mThreellClaAdapter, view, false);
                    mThreellClaAdapter.notifyDataSetChanged();
                    getWs_main_threell_lv().refreshDrawableState();
                }
            } else if (selectListViewId == R.id.ws_main_fourll_lv) {
                View view = ListHeightUtils.getShowViewFromPosition(getWs_main_fourll_lv(), 0);
                if (view != null) {
                    // The logout row is reset to the round white shape, not the corner shape used
                    // by the other sections.
                    view.setBackgroundResource(R.drawable.app_list_corner_round_white);
                    setItemViewSelect(mFourllCrpAdapter, view, false);
                    mFourllCrpAdapter.notifyDataSetChanged();
                    getWs_main_fourll_lv().refreshDrawableState();
                }
            }
        }
    }

    /**
     * Rebinds all four lists; onItemClick calls this before it changes any highlight.
     */
    private void reflushList() {
        mOnellWcAdapter.notifyDataSetChanged();
        mTwollGuAdapter.notifyDataSetChanged();
        mThreellClaAdapter.notifyDataSetChanged();
        mFourllCrpAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the selection without a click. When online, the single row of section one is
     * highlighted and every other section is cleared. When offline, only section three is touched,
     * and its first row is highlighted. getChildAt returns only laid-out children, so this must
     * run after the lists have children or setItemViewSelect receives null.
     */
    public void setFirstlvSelect(boolean isOnline) {
        if (isOnline) {
            View viewOne = getWs_main_onell_lv().getChildAt(0);
            viewOne.setBackgroundResource(R.drawable.app_list_corner_round);
            setItemViewSelect(mOnellWcAdapter, viewOne, true);

            View viewTwo = getWs_main_twoll_lv().getChildAt(0);
            setItemViewSelect(mTwollGuAdapter, viewTwo, false);

            for (int i = 0; i < getWs_main_threell_lv().getCount(); i++) {
                View viewThree = getWs_main_threell_lv().getChildAt(i);
                setItemViewSelect(mThreellClaAdapter, viewThree, false);
            }

            View viewfour = getWs_main_fourll_lv().getChildAt(0);
            setItemViewSelect(mFourllCrpAdapter, viewfour, false);

            selectListViewId = getWs_main_onell_lv().getId();
            selectListViewPos = 0;
        } else {
            for (int i = 0; i < getWs_main_threell_lv().getCount(); i++) {
                View viewThree = getWs_main_threell_lv().getChildAt(i);
                if (i == 0) {
                    viewThree.setBackgroundResource(R.drawable.app_list_corner_round_top);
                    setItemViewSelect(mThreellClaAdapter, viewThree, true);
                } else {
                    setItemViewSelect(mThreellClaAdapter, viewThree, false);
                }

            }

            selectListViewId = getWs_main_threell_lv().getId();
            selectListViewPos = 0;
        }

    }

    /**
     * Recolors a row through the WSAdapter.GridHolder stored as the view's tag: white text and a
     * white arrow when selected, black text and a gray arrow otherwise. The view must be non-null
     * and carry such a tag, or the cast or the holder access fails.
     */
    public void setItemViewSelect(WSAdapter adaptet, View view, boolean isSelect) {
        adaptet.new GridHolder();
        if (isSelect) {
            WSAdapter.GridHolder holder = (WSAdapter.GridHolder) view.getTag();
            holder.getItemTv().setTextColor(Color.WHITE);
            holder.getItemIv().setBackgroundResource(R.drawable.system_setting_whitecrrow);
        } else {
            WSAdapter.GridHolder holder = (WSAdapter.GridHolder) view.getTag();
            holder.getItemTv().setTextColor(Color.BLACK);
            holder.getItemIv().setBackgroundResource(R.drawable.system_setting_graycrrow);
        }

    }

    @Override
    public void deleteObject() {
        super.deleteObject();
    }

    /**
     * Queues the rebuild as message 1 instead of running it inline, then resets the title to the
     * settings label. The command callback calls this after storing a new UserLock.
     */
    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        mWSHandler.sendEmptyMessage(1);
        setCvTitle(Strings.getString(R.string.Settings_Label, context));
    }
}
