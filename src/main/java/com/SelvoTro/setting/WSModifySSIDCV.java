/*
 * Edits the Wi-Fi access point SSID using the AP info handle that WSModifyCV fetched at
 * construction. The field is filled from the cached AP info when present, and saving writes the
 * new SSID into that info and sends it back in a set-AP command.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class WSModifySSIDCV extends WSModifyCV {
	
	private Context context;
	
	public WSModifySSIDCV(Context context) {
		super(context,INPUT_TYPE_ID_SSID);
		this.context = context;
		initShowTv();
		setUIListener();
	}
	private void initShowTv(){
		String ssidStr = Strings.getString(R.string.Settings_Label_SSID_SubHead,context);
		getWs_modify_ll_modifytv().setText(ssidStr);
		if (mwifiApInfoHandle.getmWifiInfo() != null) {
			// The SSID is converted by getInfoUTF8toStr before display, and one longer than 32
			// characters is cut to its first 31, e.g. 40 characters become 31. Setting the text
			// fires the base watcher for the SSID case.
			String ssid = UtilTools.getInfoUTF8toStr(mwifiApInfoHandle.getmWifiInfo().getSSID());
			if (ssid.length() > 32) {
				ssid = ssid.substring(0, 31);
			}
			getWs_modify_ll_modifyet().setText(ssid);
		}
		getWs_modify_ll_modifyet().setInputType(InputType.TYPE_CLASS_TEXT);
		
		initChildValue();
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			UtilTools.hideSoftKeyboard(context, getWindowToken());
			String ssidName = getWs_modify_ll_modifyet().getText().toString().trim();
			// Trimmed names of 1 to 31 characters go on to isMatchValidator; an empty name, or one
			// of 32 or more characters, shows the format error.
			if (ssidName.length() == 0 || ssidName.length() < 1 || ssidName.length() > 31) {
				String strLengthError = Strings.getString(R.string.Settings_MSG_WiFi_SSID_Format,context).toString();
				setErrorMsg(strLengthError);
				NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
			}else {
				if (!UtilTools.isMatchValidator(ssidName)) {
					setErrorMsg(Strings.getString(R.string.Settings_MSG_WiFi_SSID_Format,context).toString());
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				}else if (mwifiApInfoHandle.getmWifiInfo() != null) {
					mwifiApInfoHandle.getmWifiInfo().setSSID(ssidName);
					sendHandleMsg(26);
					mwifiApInfoHandle.sendSetWifiApCmd(mwifiApInfoHandle.getmWifiInfo());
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
	}
	
	@Override
	public void sendRefreshUi(){
		sendHandleMsg(24);
	}
}
