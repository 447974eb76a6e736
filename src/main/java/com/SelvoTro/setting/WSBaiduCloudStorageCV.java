/*
 * Runs a settings panel that signs a device into Baidu cloud storage and then shows the account,
 * used space and logout sections. Commands go out through one WSBaiduCloudStorageLogicNew as
 * numeric codes from 2601 to 2606. Replies, dialog results and errors come back as messages to
 * mWSHandler, whose switch chooses which inherited sections are visible. Login is a chain: the
 * login button asks for developer account info, case 18 builds a Baidu object and opens the
 * authorize dialog, the returned code is traded for a token, and command 2603 follows. Token data
 * lands in static fields, so every instance shares it.
 */
package com.SelvoTro.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.LogoutBaiduDialog;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduDeveAccountInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduLinkState;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSBaiduCloudStorageSyncAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSBaiduCloudStorageUsedSpaceAdapter;
import valsadex.BasicHandleRelated.setting.handle.WSBaiduCloudStorageLogicNew;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.ThirdPartyRelated.baiduCloudStorage.Baidu;
import valsadex.ThirdPartyRelated.baiduCloudStorage.BaiduDialog;
import valsadex.ThirdPartyRelated.baiduCloudStorage.BaiduDialogError;
import valsadex.ThirdPartyRelated.baiduCloudStorage.BaiduException;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.AndroidAuthSession;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.DropboxAPI;

public class WSBaiduCloudStorageCV extends WSCenterView implements WiFiCmdRecallHandle {
    public static final String TAG = "WSBaiduCloudStorageCV";
    private Context context;
    /**
     * Stored in the static sendType to record which step of the two-step login is running.
     */
    public static final int SEND_GET_AUTHOR_CODE = 1;
    public static final int SEND_GET_ACCESS_TOKEN = 2;

    /**
     * Both pairs reuse the values 0 and 1; this class compares only DEVICE_BINGED, against the
     * Integer carried by message 21.
     */
    public static final int DEVICE_SET_NOT_SYNC = 0;
    public static final int DEVICE_SET_SYNC = 1;
    public static final int DEVICE_NOT_BINDED = 0;
    public static final int DEVICE_BINGED = 1;


    private LinearLayout login_linearlayout_image;
    private TextView internet_no_used;
    private WSBaiduCloudStorageSyncAdapter wsAccountAdapter;
    private WSBaiduCloudStorageUsedSpaceAdapter wsUsedSapceAdapter;
    private DropboxAPI<AndroidAuthSession> mApi;
    private LinearLayout login_linearlayout_no_internet;
    private WSBaiduCloudStorageLogicNew mBaiduCloudStorageLogic;
    /**
     * Static and created only once, with the context of the first instance that reaches cases 32
     * to 36; later failures reuse it.
     */
    private static Toast mToast;
    /**
     * Both flags are passed unchanged to baidu.authorize.
     */
    private boolean isForceLogin = false;
    private boolean isConfirmLogin = true;
    /**
     * Static; handlerForFinishGetDevAccountInfo overwrites both with the non-empty key and secret
     * it receives.
     */
    public static String clientId = "YOUR_BAIDU_CLIENT_ID";
    public static String clientSecret = "YOUR_BAIDU_CLIENT_SECRET";
    private String autherCode = "";

    /**
     * Filled only by getAccessTokenListener on success; static, so shared by all instances and
     * kept for as long as the class stays loaded.
     */
    public static String access_token;
    public static String refresh_token;
    public static String scope;
    public static String session_key;
    public static String session_secret;
    public static String expires_in;

    /**
     * Set by the case 18 handler; initBaiduObj reads the app key from here.
     */
    private BaiduDeveAccountInfo devAcountInfo;
    private Baidu baidu;


    public static int sendType = 0;


    /**
     * Built on the thread that constructs the view, so replies posted from the logic object, the
     * adapters or the dialog listeners are handled on that thread. Cases that end a wait call
     * viewHideMsg before changing which sections are visible.
     */
    private Handler mWSHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                // Reached from successRecall: passes 1006 to the parent handler, then queues code
                // 2 so the wait indicator is requested again.
                case 1:
                    getHandler().sendEmptyMessage(1006);
                    sendEmptyMessage(2);
                    break;
                case 2:
                    viewShowMsg();
                    break;
                case 4:
                    viewHideMsg();
                    break;
                case 17:
                    viewHideMsg();
                    displayUserInfoView();
                    break;
                case 18:
                    handlerForFinishGetDevAcountInfo((BaiduDeveAccountInfo) msg.obj);
                    break;
                // The logout result is handled in logoutDropboxAccount and the sync result in
                // setSyncDropboxAccount; both read an Integer from msg.obj.
                case 20:
                    viewHideMsg();
                    logoutDropboxAccount(msg);
                    break;
                case 21:
                    viewHideMsg();
                    setSyncDropboxAccount(msg);
                    break;
                case 22:
                    viewHideMsg();
                    showDropboxAuthView();
                    break;
                // Logged-in state: hides the login area, shows the main sections and redraws both
                // lists so they pick up changes in the bean lists shared with the logic object.
                case 23:
                    viewHideMsg();
                    hideDropboxAuthView();
                    showAllMainView();
                    notifyUsedSpacelvList();
                    notifyAccountList();
                    break;
                // 24 sends command 2606 with no wait indicator; 255 shows the wait first, then
                // sends 2605.
                case 24:
                    getBaiduCloudStorageInfo(2606);
                    break;
                case 255:
                    viewShowMsg();
                    getBaiduCloudStorageInfo(2605);
                    break;
                // Five failure codes share one branch: the shared toast, the login area, and the
                // notice row with the failure text.
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                    if (mToast == null) {
                        mToast = Toast.makeText(
                                context,
                                Strings.getString(R.string.Get_Dropbox_Info_Failed,
                                        context), Toast.LENGTH_SHORT);
                    }
                    mToast.show();
                    viewHideMsg();
                    showDropboxAuthView();
                    login_linearlayout_no_internet.setVisibility(View.VISIBLE);

                    internet_no_used.setText(Strings
                            .getString(R.string.Get_Dropbox_Info_Failed,
                                    context));
                    break;
                // Network-unavailable notice; the error and exception callbacks of both Baidu
                // dialogs post this code.
                case 27:
                    viewHideMsg();
                    showDropboxAuthView();

                    internet_no_used.setText(Strings
                            .getString(R.string.Get_Internet_Info_No_Used,
                                    context));
                    login_linearlayout_no_internet.setVisibility(View.VISIBLE);
                    break;
                case 29:
                    viewHideMsg();
                    showDropboxAuthView();
                    login_linearlayout_no_internet.setVisibility(View.VISIBLE);
                    internet_no_used.setText(Strings
                            .getString(R.string.Dropbox_Connect_Device,
                                    context));
                    break;
                // Cancel path: returns to the login area without touching the notice row, so its
                // earlier visibility and text stay.
                case 30:
                    viewHideMsg();
                    showDropboxAuthView();
                    break;
                default:
                    break;
            }
        }
    };
    private LogoutBaiduDialog mAppExitdDialog = null;

    /**
     * Does no setup; the fields and views used elsewhere in this class are prepared only by the
     * two-argument constructor.
     */
    public WSBaiduCloudStorageCV(Context context) {
        super(context);
    }

    public WSBaiduCloudStorageCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Only queued: viewShowMsg runs when the looper reaches code 2, after this constructor
        // returns.
        mWSHandler.sendEmptyMessage(2);

        hideAllMainView();
        // Must come before the adapters: this first call creates mBaiduCloudStorageLogic, whose
        // bean lists the two adapters wrap.
        getBaiduCloudStorageInfo(2601);
        wsAccountAdapter = new WSBaiduCloudStorageSyncAdapter(context,
                mBaiduCloudStorageLogic.getWsBaiduCloudStorageSyncBeans(),
                mWSHandler);
        getWs_main_onell_lv().setAdapter(wsAccountAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());

        wsUsedSapceAdapter = new WSBaiduCloudStorageUsedSpaceAdapter(context,
                mBaiduCloudStorageLogic
                        .getWsBaiduCloudStorageUsedSpaceBeans(), mWSHandler);

        getWs_main_twoll_lv().setAdapter(wsUsedSapceAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
        // The init calls make sections visible as they build them; the trailing hide calls leave
        // the panel fully hidden, so later handler messages decide what appears.
        initLogoutInfoUI();
        initAccountInfoUI();
        initBaiduImageViewButton();
        hideAllMainView();
        hideDropboxAuthView();

    }

    /************************ init functions ************************/

    private void hideAllMainView() {
        getWs_main_onell_lv().setVisibility(View.GONE);
        getWs_main_onell().setVisibility(View.GONE);
        getWs_main_twoll().setVisibility(View.GONE);
        getWs_main_okll().setVisibility(View.GONE);
    }

    private void showAllMainView() {
        getWs_main_onell_lv().setVisibility(View.VISIBLE);
        getWs_main_onell().setVisibility(View.VISIBLE);
        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_okll().setVisibility(View.VISIBLE);
    }

    private void showDropboxAuthView() {
        getWs_main_threell().setVisibility(View.VISIBLE);
        getWs_main_threell_lv().setVisibility(View.GONE);
    }

    private void hideDropboxAuthView() {
        getWs_main_threell().setVisibility(View.GONE);
        getWs_main_threell_lv().setVisibility(View.GONE);
    }

    /**
     * Each call adds another inflated copy of the login layout to the threell container; the
     * constructor calls it once.
     */
    public void initBaiduImageViewButton() {
        hideAllMainView();
        View v = getInflater().inflate(R.layout.ws_baidu_cloud_login_btn, null);
        getWs_main_threell().addView(v);
        showDropboxAuthView();

        v.findViewById(R.id.ws_baidu_cloudstorage_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the wait and requests developer info (2602); the reply arrives as case 18.
                viewShowMsg();

                getBaiduCloudStorageInfo(2602);
            }
        });


        // Starts INVISIBLE, so it keeps its space; cases 27, 29 and 32 to 36 make it visible with
        // their own text.
        login_linearlayout_no_internet = (LinearLayout) v
                .findViewById(R.id.login_linearlayout_no_internet);
        login_linearlayout_no_internet.setVisibility(View.INVISIBLE);
        internet_no_used = (TextView) v
                .findViewById(R.id.ws_baidu_internet_no_used);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ws_main_okll_okbtn:

                // A new dialog is built on each click and given mWSHandler so it can post its
                // result to this view's switch.
                mAppExitdDialog = new LogoutBaiduDialog(context, mWSHandler);
                mAppExitdDialog.dialogShow();
                break;
        }
    }

    public void initLogoutInfoUI() {
        getWs_main_okll().setVisibility(View.VISIBLE);
        getWs_main_okll_okbtn().setText(
                Strings.getString(R.string.Settings_Label_Logout, context));
        setLogoutButtonListener();
    }

    private void setLogoutButtonListener() {
        getWs_main_okll().setOnClickListener(this);
    }

    public void initAccountInfoUI() {
        getWs_main_onell().setVisibility(View.VISIBLE);
        getWs_main_onell_lv().setVisibility(View.VISIBLE);
        notifyAccountList();
        getWs_main_onell_tv().setVisibility(View.VISIBLE);
        getWs_main_onell_tv().setText(
                Strings.getString(R.string.Settings_Label_Dropbox_Account,
                        context));
        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_twoll_lv().setVisibility(View.VISIBLE);
        getWs_main_twoll_lv().setEnabled(false);
        notifyUsedSpacelvList();
        getWs_main_twoll_tv().setVisibility(View.VISIBLE);
        getWs_main_twoll_tv().setText(
                Strings.getString(R.string.Settings_Label_Dropbox_Usedspace,
                        context));
    }

    /**
     * Creates the logic object lazily with mWSHandler as its reply target; every command passes
     * through this one instance.
     */
    private void getBaiduCloudStorageInfo(int sendCommandType) {
        if (mBaiduCloudStorageLogic == null) {
            mBaiduCloudStorageLogic = new WSBaiduCloudStorageLogicNew(context,
                    mWSHandler);
        }
        mBaiduCloudStorageLogic.sendGetBaiduCloudStorageInfo(sendCommandType);
    }

    private void notifyAccountList() {
        wsAccountAdapter.notifyDataSetChanged();
    }

    private void notifyUsedSpacelvList() {
        wsUsedSapceAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike showAllMainView, this leaves the inner account list's visibility as it is.
     */
    private void displayUserInfoView() {
        getWs_main_threell().setVisibility(View.GONE);
        getWs_main_onell().setVisibility(View.VISIBLE);
        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_okll().setVisibility(View.VISIBLE);
    }

    private void displayAuthView() {
        getWs_main_threell_lv().setVisibility(View.GONE);
        getWs_main_threell().setVisibility(View.VISIBLE);
        getWs_main_onell().setVisibility(View.GONE);
        getWs_main_twoll().setVisibility(View.GONE);
        getWs_main_okll().setVisibility(View.GONE);
    }

    /************************ the view public functions ************************/
    public void viewHideMsg() {
        sendHandleMsg(27);
    }

    public void viewShowMsg() {
        sendHandleMsg(26);
    }

    private void initDropboxAPI(Message msg) {
    }

    /**
     * msg.obj must be a non-null Integer, as the cast unboxes it; only the value 1 returns the
     * panel to the login area.
     */
    private void logoutDropboxAccount(Message msg) {
        if ((Integer) msg.obj == 1) {
            displayAuthView();
        }
    }

    /**
     * 1 (DEVICE_BINGED) shows "Setting OK"; any other value shows "Setting fail".
     */
    private void setSyncDropboxAccount(Message msg) {
        if ((Integer) msg.obj == DEVICE_BINGED) {
            Toast.makeText(this.context, "Setting OK", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this.context, "Setting fail", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Link state 1 moves on with command 2604; any other value starts again from the
     * developer-info request 2602.
     */
    private void handlerForFinishGetLinkState(BaiduLinkState state) {
        if (state.getLink() == 1) {
            getBaiduCloudStorageInfo(2604);
        } else {
            getBaiduCloudStorageInfo(2602);
        }
    }

    private void handlerForFinishGetAccountInfo(BaiduAccountInfo info) {

    }

    /**
     * Acts only when key and secret are both non-null and non-empty; otherwise nothing happens and
     * no login starts.
     */
    private void handlerForFinishGetDevAccountInfo(BaiduDeveAccountInfo info) {
        if (info != null && info.getAppKey() != null &&
                info.getAppSecret() != null && !info.getAppKey().equals("") &&
                !info.getAppSecret().equals("")) {
            clientId = info.getAppKey();
            clientSecret = info.getAppSecret();
            initBaiduObj();
            startBaiduAuther();
        }
    }

    /**
     * After the token is set, asks again with command 2604.
     */
    private void handlerForFinishSetAccessToken() {
        getBaiduCloudStorageInfo(2604);
    }

    /**
     * Case 18 handler: stores the info without a null check and hides every section while the
     * Baidu dialog is open.
     */
    private void handlerForFinishGetDevAcountInfo(BaiduDeveAccountInfo info) {
        devAcountInfo = info;
        hideAllMainView();
        hideDropboxAuthView();
        initBaiduObj();
        startBaiduAuther();
    }


    /**
     * devAcountInfo must already be set, or getAppKey throws on null.
     */
    private void initBaiduObj() {
        baidu = new Baidu(devAcountInfo.getAppKey(), context);
    }

    /**
     * The view must be created with an Activity context, or this cast throws ClassCastException.
     */
    private void startBaiduAuther() {
        sendType = SEND_GET_AUTHOR_CODE;//设置收发方式为“获取授权code”
        baidu.authorize((Activity) context, isForceLogin, isConfirmLogin, autherListener);
    }

    /**
     * First dialog: on success its "code" value feeds the second dialog; errors and exceptions
     * post 27 and cancel posts 30.
     */
    private BaiduDialog.BaiduDialogListener autherListener = new BaiduDialog.BaiduDialogListener() {

        @Override
        public void onComplete(Bundle values) {
            autherCode = values.getString("code");
            sendType = SEND_GET_ACCESS_TOKEN;//设置收发方式为“发送code获取token”
            baidu.newDialogGetAccessToken((Activity) context, autherCode, getAccessTokenListener);//code作getAccessToken;
        }

        @Override
        public void onError(BaiduDialogError e) {
            mWSHandler.sendEmptyMessage(27);
        }

        @Override
        public void onCancel() {
            mWSHandler.sendEmptyMessage(30);
        }

        @Override
        public void onBaiduException(BaiduException e) {
            mWSHandler.sendEmptyMessage(27);
        }
    };

    /**
     * Second dialog: copies six values from the result Bundle into the static fields, then sends
     * command 2603, which ends the login chain.
     */
    private BaiduDialog.BaiduDialogListener getAccessTokenListener = new BaiduDialog.BaiduDialogListener() {

        @Override
        public void onError(BaiduDialogError e) {
            mWSHandler.sendEmptyMessage(27);
        }

        @Override
        public void onComplete(Bundle values) {
            access_token = values.getString("access_token");
            expires_in = values.getString("expires_in");
            refresh_token = values.getString("refresh_token");
            scope = values.getString("scope");
            session_key = values.getString("session_key");
            session_secret = values.getString("session_secret");
            getBaiduCloudStorageInfo(2603);
        }

        @Override
        public void onCancel() {
            mWSHandler.sendEmptyMessage(30);
        }

        @Override
        public void onBaiduException(BaiduException e) {
            mWSHandler.sendEmptyMessage(27);
        }
    };


    /**
     * Shows the wait, then posts code 1, which passes 1006 to the parent handler.
     */
    @Override
    public void successRecall(int commandSendID) {
        viewShowMsg();
        mWSHandler.sendEmptyMessage(1);
    }

    /**
     * Changes no local view; it only passes 102 to the handler from getHandler().
     */
    @Override
    public void errorRecall(int commandSendID) {
        getHandler().sendEmptyMessage(102);
    }
}
