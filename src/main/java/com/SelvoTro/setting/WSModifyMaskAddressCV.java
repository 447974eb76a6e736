/*
 * Edits the LAN subnet mask through the same flow as the IP editor. It takes the LAN info handle
 * with its own callback and posts WSMIACV_ET_SHOW so etShow fills the field with the stored mask
 * after construction. On save it validates the text and sends it. The mask is checked with
 * IPAddresValid.isStrError passing true, where the IP editor passes false, and is written into the
 * LAN IP object before that object is sent. refreshChildValue is overridden here to reset the
 * label and reload the mask.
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

public class WSModifyMaskAddressCV extends WSModifyCV {

	private static final int WSMIACV_ET_SHOW = 1001;
	private WiFiLanInfoHandle mWiFiLanInfoHandle;
	
	private Context context;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WSMIACV_ET_SHOW:
				etShow();
				break;
			default:
				break;
			}
		};
	};
	
	public WSModifyMaskAddressCV(Context context) {
		super(context,INPUT_TYPE_ID_MASS_ADDRESS);
		this.context = context;
		initShowTv();
		setUIListener();
		mWiFiLanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiLanInfoHandle(mMaskAddWiFiCmdRecallHandle);
		handler.sendEmptyMessage(WSMIACV_ET_SHOW);
	}
	private void initShowTv(){
		getWs_modify_ll_modifytv().setText(Strings.getString(R.string.Settings_Label_Enter_Mask,context));
		
		initChildValue();
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String mask = getWs_modify_ll_modifyet().getText().toString().trim();
			if (mask.equals("")) {
				setErrorMsg(Strings.getString(R.string.Settings_MSG_Mask_Error_Empty,context).toString());
				NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
			} else {
				if (!IPAddresValid.isStrError(mask, true)) {
					WSModifyMaskAddressCV.this.getHandler().sendEmptyMessage(26);
					mWiFiLanInfoHandle.getmWifiLanIP().setMask(mask);
					mWiFiLanInfoHandle.sendSetWiFiLanIpCmd(mWiFiLanInfoHandle.getmWifiLanIP());
				} else {
					setErrorMsg(Strings.getString(R.string.Settings_MSG_Mask_Error,context).toString());
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				}
			}
			UtilTools.hideSoftKeyboard(context, getWindowToken());
		}
	};
	
	private void setUIListener(){
		getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
	}
	
	/**
	 * Has no null checks, so it relies on mWiFiLanInfoHandle being set in the constructor before
	 * WSMIACV_ET_SHOW is posted. The setText fires the base watcher, which disables save while the
	 * text matches the stored mask.
	 */
	private void etShow(){
		getWs_modify_ll_modifyet().setText(mWiFiLanInfoHandle.getmWifiLanIP().getMask());
	}
	
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		initShowTv();
		etShow();
	}
	
	@Override
	public void sendRefreshUi(){
		this.sendHandleMsg(24);
	}
	
	/**
	 * Success is ignored; sendRefreshUi is reached only through WSModifyCV's callback. Failure
	 * broadcasts this handle's error info and sends 27.
	 */
	private WiFiCmdRecallHandle mMaskAddWiFiCmdRecallHandle =  new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiLanInfoHandle.getErrorInfo());
			WSModifyMaskAddressCV.this.sendHandleMsg(27);
		}
	};

}
