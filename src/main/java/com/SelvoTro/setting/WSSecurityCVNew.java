/*
 * Builds the Wi-Fi security settings panel: a list of four security modes, a password field with a
 * show-password toggle, and a Save button. The constructor order matters: the AP info handle is
 * created first, the current WifiInfo and its security value are read from it into the bean list,
 * and only then are views inflated and bound to that list. Row taps and password edits keep the
 * Save button enabled only for a real change with a usable password. Save writes the chosen mode
 * and password into the shared WifiInfo and sends it through the handle, whose callback posts
 * handler messages.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class WSSecurityCVNew extends CenterView implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher {
    private Button ws_security_okll_okbtn;
    private EditText ws_security_pw_enteret;
    private TextView ws_security_pw_entertv, ws_security_pw_tiptv;
    private CheckBox ws_security_shwopwll_pwck;
    private ListView ws_security_ll_lv;
    /**
     * Read from the handle in initSecurityData; onClick writes the new mode and password into this
     * same object before sending it.
     */
    private WifiInfo mWifiInfo = null;
    private WiFiApInfoHandle mWiFiApInfoHandle;
    /**
     * Security value of the row the user last tapped, starting as the device's current value; 0
     * means the "None" row.
     */
    private int mSelectSecurity;
    private WSChooseAdapter wsChooseAdapter;
    /**
     * The adapter is built over this same list, so flipping a bean's select flag and calling
     * notifyDataSetChanged redraws the checked row.
     */
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
    private int beforeSecurity = -1; // 之前用户设置的加密方式
    private Context context;
    /**
     * Holds the password input; hidden whenever no encryption is selected.
     */
    private LinearLayout showPwdLayout;

    public WSSecurityCVNew(Context context) {
        super(context);
        this.context = context;
        initCmdHandle();
        initSecurityData();
        initChileValue();
        setUIListener();

    }

    @SuppressLint("NewApi")
    private void initChileValue() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout info_security_pw = (LinearLayout) getInflater().inflate(R.layout.ws_security_info,
                this);
        info_security_pw.setLayoutParams(layoutParams);
        showPwdLayout = (LinearLayout) findViewById(R.id.wssecurity_inputpwd_ll);
        // With no encryption already set there is no password to edit, so the field starts hidden.
        if (beforeSecurity == 0) {
            showPwdLayout.setVisibility(View.GONE);
        }

        ws_security_ll_lv = (ListView) info_security_pw
                .findViewById(R.id.ws_security_ll_lv);
        ws_security_pw_entertv = (TextView) info_security_pw
                .findViewById(R.id.ws_security_pw_entertv);
        ws_security_pw_enteret = (EditText) info_security_pw
                .findViewById(R.id.ws_security_pw_enteret);
        ws_security_pw_tiptv = (TextView) info_security_pw
                .findViewById(R.id.ws_security_pw_tiptv);
        ws_security_shwopwll_pwck = (CheckBox) info_security_pw
                .findViewById(R.id.ws_security_shwopwll_pwck);
        ws_security_okll_okbtn = (Button) info_security_pw
                .findViewById(R.id.ws_security_okll_okbtn);

        ws_security_pw_entertv.setText(Strings.getString(
                R.string.Settings_Label_Security_Subhead, context));
        ws_security_pw_tiptv.setText(Strings.getString(
                R.string.Settings_Label_WiFi_Security, context));
        ws_security_shwopwll_pwck.setText(Strings.getString(
                R.string.Settings_Label_WiFi_Security_showPW, context));
        ws_security_shwopwll_pwck.setOnCheckedChangeListener(onChecked);

        String enterPwdStr = Strings.getString(
                R.string.Settings_Label_Security_Subhead, context);
        ws_security_pw_enteret.setHint(enterPwdStr);
        ws_security_pw_enteret.addTextChangedListener(this);
        ws_security_okll_okbtn.setOnClickListener(this);

        ws_security_okll_okbtn.setEnabled(false); // 禁用防止无操作点击保存
        // setAllCaps needs API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21)
            ws_security_okll_okbtn.setAllCaps(false);
        ws_security_okll_okbtn.setText(Strings.getString(
                R.string.Settings_Button_Save, context));
        wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
        ws_security_ll_lv.setAdapter(wsChooseAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(ws_security_ll_lv);
    }

    private void setUIListener() {
        ws_security_ll_lv.setOnItemClickListener(this);

    }

    /**
     * 显示密码复选框的监听，切换密码明文/密文显示
     */
    CompoundButton.OnCheckedChangeListener onChecked = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (buttonView.getId() == R.id.ws_security_shwopwll_pwck) {
                    ws_security_pw_enteret
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    CharSequence text = ws_security_pw_enteret.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            } else {
                if (buttonView.getId() == R.id.ws_security_shwopwll_pwck) {
                    ws_security_pw_enteret
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    CharSequence text = ws_security_pw_enteret.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                }
            }

        }
    };

    private void initCmdHandle() {
        // Must run before initSecurityData, which reads mWifiInfo from this handle; the callback
        // field is already set because Java runs field initializers before the constructor body.
        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
                .instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
    }

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int commandSendID) {
            sendHandleMsg(27);
            sendHandleMsg(24);
        }

        @Override
        public void errorRecall(int commandSendID) {
            NotifyCode.sendBoradcastNotify(
                    "settingError", 0,
                    mWiFiApInfoHandle.getErrorInfo());
            sendHandleMsg(27); // 设置失败后取消进度

        }

    };

    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        initChileValue();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        UtilTools.hideSoftKeyboard(context, this.getWindowToken());
        allnotSelect();
        WSChooseBean objBean = (WSChooseBean) arg0.getItemAtPosition(position);
        objBean.setChSelect(true);
        mSelectSecurity = objBean.getWSChValue();
        wsChooseAdapter.notifyDataSetChanged();
        if (isDisable()) {
            showPwdLayout.setVisibility(View.GONE);
            // Clearing the text means a later save with "None" sends an empty password.
            ws_security_pw_enteret.setText("");
        } else {
            if (showPwdLayout.getVisibility() != View.VISIBLE) {
                showPwdLayout.setVisibility(View.VISIBLE);
            }

        }
        if (isDisable() || isBtnSaveEnable()) {
            if (beforeSecurity != mSelectSecurity) {
                ws_security_okll_okbtn.setEnabled(true); // 是由有效值的密码之后可用
            } else {
                ws_security_okll_okbtn.setEnabled(false);
            }
        } else {
            ws_security_okll_okbtn.setEnabled(false);
        }

    }

    private boolean isBtnSaveEnable() {
        // The first part is true only once a save has already stored 0 in mWifiInfo while
        // beforeSecurity still holds the older value; otherwise it falls back to the password
        // length check.
        return (mWifiInfo.getSecurity() == 0 && mWifiInfo.getSecurity() != beforeSecurity)
                || isWifiPwdRight();
    }

    private boolean isWifiPwdRight() { // wifi 密码格式是否正确，正确会允许其保存
        String pwdStr = ws_security_pw_enteret.getText().toString();
        // Accepts 8 to 63 characters inclusive: 7 fails, 8 and 63 pass, 64 fails.
        return pwdStr.length() >= 8 && pwdStr.length() <= 63;
    }

    public boolean isDisable() {
        return mSelectSecurity == 0 ? true : false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ws_security_okll_okbtn) {
            UtilTools.hideSoftKeyboard(context, this.getWindowToken());
            if (!isDisable()) {
                String pwdStr = ws_security_pw_enteret.getText().toString();
                int pwdLength = pwdStr.length();
                if (pwdLength < 8 || pwdLength > 63) {
                    // 错误直接给广播提示出去
                    setErrorMsg(Strings.getString(
                            R.string.Settings_Label_WiFi_Security, context)
                            .toString());
                    NotifyCode.sendBoradcastNotify(
                            "settingError",
                            0, getErrorMsg());
                    return;
                }
            }
            mWifiInfo.setSecurity(mSelectSecurity);
            mWifiInfo.setPasswd(ws_security_pw_enteret.getText().toString()
                    .trim());
            sendHandleMsg(26);
            mWiFiApInfoHandle.sendSetWifiApCmd(mWifiInfo);
        }
    }

    private void allnotSelect() {
        for (WSChooseBean bean : mWsChooseBeans) {
            bean.setChSelect(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (isWifiPwdRight()) {
            ws_security_okll_okbtn.setEnabled(true); // 是由有效值的密码之后可用
        } else {
            ws_security_okll_okbtn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void initSecurityData() {
        // beforeSecurity and mSelectSecurity both start from the device's current value, so
        // nothing counts as changed until the user acts.
        mWifiInfo = mWiFiApInfoHandle.getmWifiInfo();
        beforeSecurity = mWifiInfo.getSecurity();
        mSelectSecurity = mWifiInfo.getSecurity();
        WSChooseBean wsChooseBean = new WSChooseBean();
        // Rows carry values 0, 2, 3 and 4; only the row equal to the current security is
        // pre-checked, and a current value outside these, such as 1, leaves every row unchecked.
        wsChooseBean.setChSelect(getIsSelectThisSecurityMode(0));
        wsChooseBean.setWSChTitle(Strings.getString(
                R.string.Settings_Label_None, context));
        wsChooseBean.setWSChValue(0);
        mWsChooseBeans.add(wsChooseBean);
        WSChooseBean wsChooseBean1 = new WSChooseBean();
        wsChooseBean1.setChSelect(getIsSelectThisSecurityMode(2));
        wsChooseBean1.setWSChTitle("WPA-PSK");
        wsChooseBean1.setWSChValue(2);
        mWsChooseBeans.add(wsChooseBean1);
        WSChooseBean wsChooseBean2 = new WSChooseBean();
        wsChooseBean2.setChSelect(getIsSelectThisSecurityMode(3));
        wsChooseBean2.setWSChTitle("WPA2-PSK");
        wsChooseBean2.setWSChValue(3);
        mWsChooseBeans.add(wsChooseBean2);
        WSChooseBean wsChooseBean3 = new WSChooseBean();
        wsChooseBean3.setChSelect(getIsSelectThisSecurityMode(4));
        wsChooseBean3.setWSChTitle("Mixed WPA/WPA2-PSK");
        wsChooseBean3.setWSChValue(4);
        mWsChooseBeans.add(wsChooseBean3);
    }

    /**
     * 判断该加密方式是否已经选中
     */
    private boolean getIsSelectThisSecurityMode(int security) { // 某种加密方式是否被选择
        // Compares against mWifiInfo, so it must be called after mWifiInfo is loaded.
        return security == mWifiInfo.getSecurity();
    }

}
