/*
 * Edits the PPPoE WAN settings: user name, password, server name, and primary and alternate DNS,
 * shown in the five label/field rows that the superclass provides. Construction fills in the
 * labels, gets a WAN-info handle bound to this view's callback, and posts message 3 to fetch the
 * current PPPoE values. A successful fetch posts message 1, which copies those values into the
 * fields. Pressing OK validates the fields, writes them into the handle's PPPoE object and sends
 * the set command. Replies report back to the host handler through message 27, plus 11 after a
 * reply with ID 2222.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.IPAddresValid;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSPppoeCV extends WSConfNetCV implements TextWatcher{

	private Context context ;
	private WiFiWanInfoHandle mWiFiWanInfoHandle ;
	public WSPppoeCV(Context context) {
		super(context);
		this.context = context ;
		initUI() ;
		initObj() ;
		setUIListener() ;
	}
	private void initUI(){
		getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Login_MSG_User_name, context));
		getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Login_MSG_User_Pwd, context));
		getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_PPPOE_Serve, context));
		getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_Frist_DNS, context));
		getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_Second_DNS, context));
		// Labels are set first, then the superclass resets the field values.
		initChildValue() ;
	}
	private void initObj(){
		// The handle is created with mWiFiCmdRecallHandle. That field is already initialized here
		// because field initializers run before the constructor body.
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		
		// get pppoe info
		handler.sendEmptyMessage(3) ;
	}
	private void setUIListener(){
		getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
		getWs_confnet_infoll_firstet().addTextChangedListener(this);
		getWs_confnet_infoll_secondet().addTextChangedListener(this);
		getWs_confnet_infoll_thridet().addTextChangedListener(this);
		getWs_confnet_infoll_fourthet().addTextChangedListener(this);
		getWs_confnet_infoll_fifthet().addTextChangedListener(this);
		// Input type 1 is InputType.TYPE_CLASS_TEXT, so these three fields take plain text.
		getWs_confnet_infoll_firstet().setInputType(1) ;
		getWs_confnet_infoll_secondet().setInputType(1) ;
		getWs_confnet_infoll_thridet().setInputType(1) ;
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadPPPOEUI() ;
				break;
			case 3:
				// CMD_GET is 2. It tells the handle to read the values rather than write them.
				mWiFiWanInfoHandle.sendGetWiFiWanPppoeCmd(CMD_GET);
				break ;
			}
		}
	};
	public final int CMD_SET = 1 ;
	public final int CMD_GET = 2 ;
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {
			// A reply with ID 2222 sends 27 and 11 to the host handler. Any other successful reply
			// is treated as the fetch completing: the fields are reloaded through message 1, then
			// 27 is posted.
			if (commandSendID == 2222) {
				getHandler().sendEmptyMessage(27) ;
				getHandler().sendEmptyMessage(11);
			} else {
				handler.sendEmptyMessage(1) ;
				getHandler().sendEmptyMessage(27) ;
			}
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			getHandler().sendEmptyMessage(27) ;
		}
	};
	/**
	 * Returns true only if the command was sent. Validation order matters: a missing user name or
	 * password is reported before any DNS check, so DNS errors show only once both are filled.
	 */
	private boolean setPppoe(){
		String strUser = getWs_confnet_infoll_firstet().getText().toString().trim();
		String strPass = getWs_confnet_infoll_secondet().getText().toString().trim();
		String strPppoe = getWs_confnet_infoll_thridet().getText().toString();
		String strDns1 = getWs_confnet_infoll_fourthet().getText().toString();
		String strDns2 = getWs_confnet_infoll_fifthet().getText().toString();
		String strMsgError ;
		// The user name and password are trimmed before the check, so input made only of spaces
		// counts as empty. The server and DNS values are used untrimmed.
		if (strUser.equals("")||strPass.equals("")) {
			strMsgError = Strings.getString(R.string.Settings_MSG_WiFi_PPPOE_Error, context);
		}else{
			strMsgError = isCanSettingStatic(strDns1, strDns2);
		}
		boolean isSuc = false ;
		// An empty message means every check passed.
		if (strMsgError.equals("")) {
			mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setName(strUser);
			mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setPwd(strPass);
			mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setServerName(strPppoe);
			mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setDNS1(strDns1);
			mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setDNS2(strDns2);
			// Mode 2 is set on the PPPoE info before sending, and message 26 goes to the host
			// handler before the command goes out.
			mWiFiWanInfoHandle.getWifiWanInfoPPPOE().setMode(2) ;
			getHandler().sendEmptyMessage(26);
			mWiFiWanInfoHandle.sendSetWifiwanPoppoe(); //发送设置pppoe
			isSuc =  true ;
		}else{
			setErrorMsg(strMsgError);
			NotifyCode.sendBoradcastNotify("settingError", 0, strMsgError);
		}
		return isSuc ;
	}
	/**
	 * Returns an empty string when the DNS values are acceptable. DNS1 is required and must pass
	 * IPAddresValid, while DNS2 is checked only when it is non-empty. DNS2 is checked last, so if
	 * both are rejected, the alternate-DNS message replaces the DNS1 one.
	 */
	public String isCanSettingStatic(String DNS1, String DNS2){
		String strMsg = "" ;
	if (DNS1.equals("")) {
			strMsg = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty, context);
		}else if (IPAddresValid.isStrError(DNS1, false)) {
			strMsg = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, context);
		}
		if (!DNS2.equals("")) {
			if (IPAddresValid.isStrError(DNS2, false))
				strMsg = Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt, context) ;
		}
		return strMsg;
	}
	/**
	 * True if at least one of the five values differs from what the handle currently holds. All
	 * five values must be non-null, because equals is called on each of them.
	 */
	public boolean isCanSaveIpSetting(String name ,String pass , String server,String dns1,String dns2){
		boolean isCanSave = false ;
		if (!name.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getName())) {
			isCanSave = true ;
		}
		if (!pass.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getPwd())) {
			isCanSave = true ;
		}
		if (!server.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getServerName())) {
			isCanSave = true ;
		}
		if (!dns1.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS1())) {
			isCanSave = true ;
		}
		if (!dns2.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS2())) {
			isCanSave = true ;
		}
		return isCanSave ;
	}
	private void loadPPPOEUI(){
		getWs_confnet_infoll_firstet().setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getName());
		String strOldPass = mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getPwd() ;
		// The stored password goes through UtilTools.changeSecurityPwd before it is shown, so the
		// field may not hold the raw stored value.
		String strNewPass = UtilTools.changeSecurityPwd(strOldPass) ;
		getWs_confnet_infoll_secondet().setText(strNewPass);
		getWs_confnet_infoll_thridet().setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getServerName());
		getWs_confnet_infoll_fourthet().setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS1());
		String strDns2 = mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS2();
		if (strDns2.equals("0.0.0.0")) {
			strDns2 = "";
		}
		getWs_confnet_infoll_fifthet().setText(strDns2);
		getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
		getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
	}
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		initUI() ;
		loadPPPOEUI() ;
	}
	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			UtilTools.hideSoftKeyboard(context, getWindowToken());
			// Validation errors are reported inside setPppoe, so the return value is not used
			// here.
			if (setPppoe()) {
			}
		}
	};
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	/**
	 * The same watcher is attached to all five fields, so any edit checks again that both name and
	 * password are non-empty before enabling OK.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String strName = getWs_confnet_infoll_firstet().getText().toString().trim();
		String strPass = getWs_confnet_infoll_secondet().getText().toString().trim();
		if (!strName.equals("")&&!strPass.equals("")) {
			getWs_confnet_infoll02_okbtn().setEnabled(true);
		}else {
			getWs_confnet_infoll02_okbtn().setEnabled(false);
		}
	}
}
