/*
 * A password prompt for one wifi access point, built on the remote_input_sn_dialog layout with its
 * description line hidden. OK and cancel clicks on the button bar both hide the soft keyboard
 * first and then report to the caller's handler. OK stores the trimmed entry as the bean's
 * password and sends message 6 with the bean. Cancel sends message 10 with App.DEFAULT_Obj. Either
 * path dismisses the dialog.
 */
package com.SelvoTro.wifimanager.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.wifimanage.WifiConnectBean;

public class WifiManagerEnterPwdDialog extends Dialog {

    private Context context;

    private TextView wd_input_dialog_title;
    private TextView wd_input_dialog_describe;
    private EditText wd_input_dialog_text;
    private WifiConnectBean mWifiBean;
    private BaseButtonDialog btns;
    private Handler mHandler;

    /**
     * Sets neither the handler nor the bean. Only the three-argument constructor sets them, and
     * okTypeHandle reads both.
     */
    public WifiManagerEnterPwdDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WifiManagerEnterPwdDialog(Context context, Handler handler, WifiConnectBean WifiBean) {
        super(context, R.style.wdDialog);
        this.context = context;
        mHandler = handler;
        mWifiBean = WifiBean;
    }

    public void dialogDismiss() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.remote_input_sn_dialog);
        // initUi looks up views with findViewById, so it has to follow setContentView.
        initUi();
    }

    /**
     * 界面和文本初始化
     */
    private void initUi() {
        wd_input_dialog_title = (TextView) findViewById(R.id.wd_input_dialog_title);
        wd_input_dialog_describe = (TextView) findViewById(R.id.wd_input_dialog_describe);
        wd_input_dialog_describe.setVisibility(View.INVISIBLE);
        wd_input_dialog_text = (EditText) findViewById(R.id.wd_input_dialog_text);
        btns = (BaseButtonDialog) findViewById(R.id.customBottomBtn1);
        wd_input_dialog_title.setText(Strings.getString(R.string.WifiManager_Label_Title, context));
        btns.setBtnOnClickListener(on_Click);

    }

    View.OnClickListener on_Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are told apart by comparing the view id with the ids the button bar reports,
            // and any other id is ignored.
            if (v.getId() == btns.getCancelButtonId()) {
                // 隐藏键盘
                hideKeyboard(context, v);
                cancelTypeHandle();
            } else if (v.getId() == btns.getOkButtonId()) {
                // 隐藏键盘
                hideKeyboard(context, v);
                okTypeHandle();
            }
        }
    };

    /**
     * Dismisses first, then sends code 10 with both int arguments set to -1.
     */
    private void cancelTypeHandle() {
        dialogDismiss();
        App.sendCommandHandlerMessage(mHandler, 10, -1, -1,
                App.DEFAULT_Obj);
    }

    private void okTypeHandle() {
        // The password is set on the bean before it is sent, so the handler receives it filled in.
        // trim drops surrounding spaces, and an empty field gives an empty password.
        mWifiBean.setPassWord(wd_input_dialog_text.getText().toString().trim());
        App.sendCommandHandlerMessage(mHandler, 6, -1, -1,
                mWifiBean);
        dialogDismiss();
    }

    /***
     * 隐藏输入法
     * 
     * @param context
     * @param v
     */
    public void hideKeyboard(Context context, View v) {
        // The window token comes from the clicked button, which sits in this dialog's window.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
