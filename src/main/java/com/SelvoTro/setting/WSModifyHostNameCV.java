/*
 * Edits the device host name. It requests the current name from a WifiDeviceHandle when built and
 * fills the field once the reply arrives. On save it checks the text before sending the new name.
 * The callback given to that handle always sends 27 first and then acts on the command ID: 141
 * refreshes the field through mhandle, and 142 sends 24.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSModifyHostNameCV extends WSModifyCV {

	private WifiDeviceHandle mWifiDeviceHandle;
	private final int MSG_REFRESH = 0x00;
	
	private Context context;
	
	@SuppressLint("HandlerLeak")
	private Handler mhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			getWs_modify_ll_modifyet().setText(mWifiDeviceHandle.getHostName().getName());
		};
	};
	
	public WSModifyHostNameCV(Context context) {
		super(context, INPUT_TYPE_ID_HOSTNAME);
		this.context = context;
		initShowTv();
		setUIListener();
		
		// sendCmd runs last, after the label, input type and click handler are set.
		// mWifiDeviceHandle stays null until it runs, and refreshChildValue relies on it.
		sendCmd();
	}
	
	private void sendCmd(){
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
		mWifiDeviceHandle.sendGetHostName();
	}
	
	private void initShowTv(){
		getWs_modify_ll_modifytv().setText(Strings.getString(R.string.Settings_Label_Input_Hsot_Name,context));
		getWs_modify_ll_modifyet().setInputType(InputType.TYPE_CLASS_TEXT);
		
		initChildValue();
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			UtilTools.hideSoftKeyboard(context, getWindowToken());
			String name = getWs_modify_ll_modifyet().getText().toString().trim();
			// Trimmed length must be 2 to 8. "ab" and "abcdefgh" go on to the validator, while "a"
			// and "abcdefghi" are rejected with the same message used for a bad pattern.
			if (name.length() < 2 || name.length() > 8) {
				setErrorMsg(Strings.getString(R.string.Settings_MSG_Host_Name_Is_Nil,context).toString());
				NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				return;
			}else {
				if (!UtilTools.isMatchValidator2(name)) {
					setErrorMsg(Strings.getString(R.string.Settings_MSG_Host_Name_Is_Nil,context).toString());
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				}else {
					sendHandleMsg(26);
					mWifiDeviceHandle.sendSetHostName(name);
				}
			}
		}
	};
	
	private void setUIListener(){
		getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
	}
	
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		initShowTv();
		getWs_modify_ll_modifyet().setText(mWifiDeviceHandle.getHostName().getName());
	}
	
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle =  new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {
			WSModifyHostNameCV.this.sendHandleMsg(27);
			if (commandSendID == 141) {
				mhandle.sendEmptyMessage(MSG_REFRESH);
			}else if (commandSendID == 142) {
				WSModifyHostNameCV.this.sendHandleMsg(24);
			}
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
			WSModifyHostNameCV.this.sendHandleMsg(27);
		}
	};

}
