/*
 * Edits a static WAN IP configuration: IP, mask, gateway and two DNS fields reuse the five
 * labelled rows of the parent WSConfNetCV. Values loaded from the WAN info handle, or later from
 * an AP info bean, fill the fields and also serve as the baseline for change detection. Each edit
 * re-enables the OK button only when some field differs from that baseline. On OK the input is
 * validated, then sent either as full AP info or as a WAN-only command depending on the handle's
 * mode, with results reported through handler messages.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;

import valsadex.BasicHandleRelated.common.utils.IPAddresValid;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.Timer;
import java.util.TimerTask;

public class WSStaticCV extends WSConfNetCV implements TextWatcher {
    private WiFiWanInfoHandle mWiFiWanInfoHandle;
    private Context context;
    /**
     * Needed by viewSendCommand in mode 3, so setWSApInfoBean or setApInfo must be called before a
     * save in that mode.
     */
    private WSApInfoBean mWSApInfoBean = null;

    public WSStaticCV(Context contexted) {
        // Listeners are attached last, so the setText calls made while loading values during
        // construction do not trigger onTextChanged.
        super(contexted);
        context = contexted;
        initUI();
        initObj();
        setUIListener(); // 初始化 UI和监听
    }

    public WSStaticCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initUI();
        initObj();
        setUIListener();
    }

    private void initUI() {
        getWs_confnet_infoll_firsttv().setText(
                Strings.getString(R.string.Settings_Label_IP, context));
        getWs_confnet_infoll_secondtv().setText(
                Strings.getString(R.string.Settings_Label_Mask, context));
        getWs_confnet_infoll_thridtv().setText(
                Strings.getString(R.string.Settings_Label_GateWay, context));
        getWs_confnet_infoll_fourthtv().setText(
                Strings.getString(R.string.Settings_Label_Frist_DNS, context));
        getWs_confnet_infoll_fifthtv().setText(
                Strings.getString(R.string.Settings_Label_Second_DNS, context));
        // Calls the parent's child setup after the labels are set.
        initChildValue();
    }

    /**
     * 自动打开软键盘
     */
    public static void showKeyboard(final EditText editText) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }

        }, 1000);
    }

    private void initObj() {
        // The callback passed here is already set because field initializers run before this
        // constructor body; the AP info may lack WAN info, leaving mWifiWanIP null and the fields
        // empty.
        mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
        mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
        if (mWifiWanInfo != null) {
            mWifiWanIP = mWifiWanInfo.getWanIP();
        }
        loadStaticUI();
        getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE); // 将该按钮显示
    }

    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        initUI();
    }

    private WifiWanInfo mWifiWanInfo = null;
    private WifiWanIP mWifiWanIP = null;

    private void loadStaticUI() {
        // Leaves the fields untouched when there is no loaded IP info.
        if (mWifiWanIP != null) {
            getWs_confnet_infoll_firstet().setText(mWifiWanIP.getIP());
            getWs_confnet_infoll_secondet().setText(mWifiWanIP.getMask());
            getWs_confnet_infoll_thridet().setText(mWifiWanIP.getGateWay());
            getWs_confnet_infoll_fourthet().setText(mWifiWanIP.getDNS1());
            String dns2 = mWifiWanIP.getDNS2();

            if (dns2.equals("0.0.0.0")) { // 如果 secondaryDns
                // 为0则显示给用户
                // 样式如同未输入该数值一样
                dns2 = "";
            }
            getWs_confnet_infoll_fifthet().setText(dns2);
        }
    }

    private void setUIListener() {
        getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
        getWs_confnet_infoll_firstet().addTextChangedListener(this);
        getWs_confnet_infoll_firstet().setOnClickListener(onEditTextTouchListener);
        getWs_confnet_infoll_secondet().addTextChangedListener(this);
        getWs_confnet_infoll_secondet().setOnClickListener(onEditTextTouchListener);
        getWs_confnet_infoll_thridet().addTextChangedListener(this);
        getWs_confnet_infoll_thridet().setOnClickListener(onEditTextTouchListener);
        getWs_confnet_infoll_fourthet().addTextChangedListener(this);
        getWs_confnet_infoll_fourthet().setOnClickListener(onEditTextTouchListener);
        getWs_confnet_infoll_fifthet().addTextChangedListener(this);
        getWs_confnet_infoll_fifthet().setOnClickListener(onEditTextTouchListener);
    }

    /**
     * Re-attaches this view's callback to the handle before sending, so the outcome is reported to
     * this view.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
            sendWifiWanInfo();
        }
    };

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            // Success posts 11 at once and 27 after 200 ms; errors post only 27.
            getHandler().sendEmptyMessage(11);
            getHandler().sendEmptyMessageDelayed(27, 200L);
        }

        @Override
        public void errorRecall(int commandSendID) {
            getHandler().sendEmptyMessage(27);
        }
    };

    private void sendWifiWanInfo() {
        // IP and mask are trimmed but gateway and DNS fields are not, both here and in
        // onTextChanged, so the change check compares those three as typed.
        String ip = getWs_confnet_infoll_firstet().getText().toString()
                .trim();
        String mask = getWs_confnet_infoll_secondet().getText()
                .toString().trim();
        String gateway = getWs_confnet_infoll_thridet().getText().toString();
        String dns1 = getWs_confnet_infoll_fourthet().getText().toString();
        String dns2 = getWs_confnet_infoll_fifthet().getText().toString();
        String errorInfo = isCanSettingStatic(context, ip, mask, gateway, dns1, dns2);
        // An empty string from the validator means no error. A valid entry is sent when it differs
        // from the baseline, or even when unchanged if isStaticWifiMode is true; for example,
        // identical fields in mode 1 are still sent.
        if (errorInfo.equals("")) {
            if (isCanSaveIpSetting(ip, mask, gateway, dns1, dns2)) {
                sendWifiIP(ip, mask, gateway, dns1, dns2);
            } else if (isStaticWifiMode()) { // 如果是该状态而且之前 用的该信息则允许点击一次生效按钮。
                sendWifiIP(ip, mask, gateway, dns1, dns2);
            }
        } else { // 错误信息
            setErrorMsg(errorInfo);
            // 错误直接给广播提示出去
            NotifyCode.sendBoradcastNotify(
                    "settingError", 0,
                    getErrorMsg());
        }

    }

    private void sendWifiIP(String ip, String mask, String gateway,
                            String dns1, String dns2) {
        // Creates the holder when nothing was loaded, and overwrites it in place otherwise, so the
        // sent values become the new baseline for isCanSaveIpSetting.
        if (mWifiWanIP == null) {
            mWifiWanIP = new WifiWanIP();
        }
        mWifiWanIP.setValue(ip, mask, gateway, dns1, dns2);
        viewSendCommand();

    }

    public void viewSendCommand() {
        // Mode 3 sends the AP bean's WifiInfo together with the IP settings, posting message 26
        // before and after; mode 1 sends only the WAN command; any other mode sends nothing.
        int wifiMode;
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
            getHandler().sendEmptyMessage(26);
            wifiMode = 0;
            int active = 0;
            if (DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                    .isRestartDevice()) {
                active = 0;
            }
            mWiFiWanInfoHandle.sendSetApInfo(mWSApInfoBean.getApInfo()
                            .getWifiInfo(), mWifiWanIP,
                    wifiMode, active, true);
            getHandler().sendEmptyMessage(26);
        } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
            getHandler().sendEmptyMessage(26);
            wifiMode = 0;
            mWiFiWanInfoHandle.sendSetWiFiwanCmd(mWifiWanIP,
                    wifiMode);
        }
    }

    /**
     * 判断 IP配置静态是否可以保存
     */
    public boolean isCanSaveIpSetting(String ip, String mask, String gateWay,
                                      String dns1, String dns2) {
        boolean isCanSave = false;
        // Nothing loaded to compare with: any valid entry is a change.
        if (mWifiWanIP == null) {
            return true;
        }
        if (!ip.equals(mWifiWanIP.getIP())) {
            isCanSave = true;
        }
        if (!mask.equals(mWifiWanIP.getMask())) {
            isCanSave = true;
        }
        if (!gateWay.equals(mWifiWanIP.getGateWay())) {
            isCanSave = true;
        }
        if (!dns1.equals(mWifiWanIP.getDNS1())) {
            isCanSave = true;
        }
        if (!dns2.equals(mWifiWanIP.getDNS2())) {
            isCanSave = true;
        }
        return isCanSave;
    }

    private View.OnClickListener onEditTextTouchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each of the five fields asks for the keyboard for itself; other ids are ignored.
            switch (v.getId()) {
                case R.id.ws_confnet_infoll_firstet: {
                    showKeyboard(getWs_confnet_infoll_firstet());
                    break;
                }
                case R.id.ws_confnet_infoll_secondet: {
                    showKeyboard(getWs_confnet_infoll_secondet());
                    break;
                }
                case R.id.ws_confnet_infoll_thridet: {
                    showKeyboard(getWs_confnet_infoll_thridet());
                    break;
                }
                case R.id.ws_confnet_infoll_fourthet: {
                    showKeyboard(getWs_confnet_infoll_fourthet());
                    break;
                }
                case R.id.ws_confnet_infoll_fifthet: {
                    showKeyboard(getWs_confnet_infoll_fifthet());
                    break;
                }
            }

        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String ip = getWs_confnet_infoll_firstet().getText().toString()
                .trim();
        String mask = getWs_confnet_infoll_secondet().getText()
                .toString().trim();
        String gateway = getWs_confnet_infoll_thridet().getText().toString();
        String dns1 = getWs_confnet_infoll_fourthet().getText().toString();
        String dns2 = getWs_confnet_infoll_fifthet().getText().toString();
        if (isCanSaveIpSetting(ip, mask, gateway, dns1, dns2)) {
            getWs_confnet_infoll02_okbtn().setEnabled(true);
        } else {
            getWs_confnet_infoll02_okbtn().setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setWSApInfoBean(WSApInfoBean wSApInfoBean) {
        // Replaces the baseline with the AP's WAN IP and refills the fields; since the text
        // listeners are attached by now, each setText re-runs the change check.
        mWSApInfoBean = wSApInfoBean;
        mWifiWanIP = mWSApInfoBean.getApInfo().getWanIP();
        loadStaticUI();
    }

    /**
     * 判断当前是否为静态IP配置模式
     */
    public boolean isStaticWifiMode() {
        // In mode 3 the answer comes from the AP bean's DHCP status, nonzero meaning true; mode 1
        // always gives true, because the inner check compares the same value, 1, with 0; any other
        // mode gives false.
        if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
            return mWSApInfoBean.getApInfo().getDhcpStatus() != 0;
        } else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
            if (mWiFiWanInfoHandle.getmWifiMode().getMode() != 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 校验静态IP各项输入，返回错误信息，无错误时返回空字符串
     */
    public static String isCanSettingStatic(Context context, String ip, String mask, String router,
                                     String dns1, String dns2) {
        // Checks IP, mask and gateway in that order and stops at the first empty or malformed one,
        // passing true to isStrError only for the mask. Only when those pass are DNS checked: DNS1
        // must be present and valid, DNS2 may be empty, and a bad DNS2 replaces any DNS1 message.
        String errorInfo = "";
        if (ip.equals("")) {
            errorInfo = Strings.getString(R.string.Settings_MSG_IP_Errors_Empty, context);
        } else if (IPAddresValid.isStrError(ip, false)) {
            errorInfo = Strings.getString(R.string.Settings_MSG_IP_Errors, context);
        } else if (mask.equals("")) {
            errorInfo = Strings.getString(R.string.Settings_MSG_Mask_Error_Empty, context);
        } else if (IPAddresValid.isStrError(mask, true)) {
            errorInfo = Strings.getString(R.string.Settings_MSG_Mask_Error, context);
        } else if (router.equals("")) {
            errorInfo = Strings.getString(R.string.Settings_MSG_Gateway_Error_Empty, context);
        } else if (IPAddresValid.isStrError(router, false)) {
            errorInfo = Strings.getString(R.string.Settings_MSG_Gateway_Error, context);
        } else {
            if (dns1.equals("")) {
                errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty, context);
            } else if (IPAddresValid.isStrError(dns1, false)) {
                errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, context);
            }
            if (!dns2.equals("") && IPAddresValid.isStrError(dns2, false)) {
                errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt, context);
            }
        }
        return errorInfo;
    }

    /**
     * Same as setWSApInfoBean.
     */
    public void setApInfo(WSApInfoBean wSApInfoBean) {
        setWSApInfoBean(wSApInfoBean);
    }


}
