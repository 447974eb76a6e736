/*
 * Edits the device's LAN IP address. The constructor sets the label and click handler, takes the
 * LAN info handle from the singleton manager with its own callback, and posts WSMIACV_ET_SHOW so
 * the field is filled with the stored IP after construction finishes. Saving broadcasts an error
 * for empty or invalid trimmed text. Otherwise it calls sendHandleMsg(26) and sends a set-IP
 * command carrying the LAN IP object with the new IP written into it.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.IPAddresValid;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiLanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSModifyIPAddressCV extends WSModifyCV{
	
	private static final int WSMIACV_ET_SHOW = 1001;
	private WiFiLanInfoHandle mWiFiLanInfoHandle;
	
	private Context context;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		// Overrides dispatchMessage rather than handleMessage, so only messages whose what is
		// WSMIACV_ET_SHOW do anything.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WSMIACV_ET_SHOW:
				showValue();
				break;
			default:
				break;
			}
		};
	};

	public WSModifyIPAddressCV(Context context) {
		super(context,INPUT_TYPE_ID_IPADDRESS);
		this.context = context;
		initShowTv();
		setUIListener();
		mWiFiLanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiLanInfoHandle(mWiFiCmdRecallHandle);
		handler.sendEmptyMessage(WSMIACV_ET_SHOW);
	}
	private void initShowTv(){
		getWs_modify_ll_modifytv().setText(Strings.getString(R.string.Settings_MSG_IP,context));
		initChildValue();
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String ip = getWs_modify_ll_modifyet().getText().toString().trim();
			if (ip.equals("")) {
				setErrorMsg(Strings.getString(R.string.Settings_MSG_IP_Errors_Empty,context).toString());
				NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
			} else {
				if (!IPAddresValid.isStrError(ip, false)) {
					sendHandleMsg(26);
					mWiFiLanInfoHandle.getmWifiLanIP().setIP(ip);
					mWiFiLanInfoHandle.sendSetWiFiLanIpCmd(mWiFiLanInfoHandle.getmWifiLanIP());
				} else {
					setErrorMsg(Strings.getString(R.string.Settings_MSG_IP_Errors,context).toString());
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				}
			}
			// The keyboard is hidden after validation and sending, on every path.
			UtilTools.hideSoftKeyboard(context, getWindowToken());
		}
	};
	
	private void setUIListener(){
		getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
	}
	
	@Override
	public void sendRefreshUi(){
		this.sendHandleMsg(24);
	}
	
	private void showValue(){
		// Both checks guard the deferred message. Filling the field fires the base watcher, which
		// disables save when the text equals the stored IP.
		if (mWiFiLanInfoHandle != null && getWs_modify_ll_modifyet() != null) {
			getWs_modify_ll_modifyet().setText(mWiFiLanInfoHandle.getmWifiLanIP().getIP());
		}
	}
	/**
	 * Success is ignored here; the sendRefreshUi override above is reached only through
	 * WSModifyCV's own callback.
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle =  new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiLanInfoHandle.getErrorInfo());
			WSModifyIPAddressCV.this.sendHandleMsg(27);
		}
	};

}
