/*
 * Shows a 3G WAN form with five label/field pairs taken from WSConfNetCV: APN, PIN, dial number,
 * user and password. It loads current values from the device and sends edited ones back. The
 * constructor sets the labels, gets the WiFiWan3GClientHandle with mWiFiCmdRecallHandle
 * registered, and posts message 3 so the private handler sends the query. A success callback for
 * command 2233 posts message 1, which fills the fields and shows the OK button. The OK click sends
 * message 26 and then calls setWan3G, which submits the values when at least one field is
 * non-empty.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWan3GClientHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSThirdGCV extends WSConfNetCV implements TextWatcher {
	private Context context_leo;
	private WiFiWan3GClientHandle mWiFiWan3GClientHandle;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadWan3GUI();
				break;
			case 3:
				// The query is asynchronous; its reply comes back through successRecall.
				mWiFiWan3GClientHandle.sendGetWifi3G();
				break;
			default:
				break;
			}
		}
	};

	public WSThirdGCV(Context context) {
		super(context);
		context_leo = context;
		initUI();
		initObj();
		setUIListener();
	}

	private void initUI() {
		getWs_confnet_infoll_firsttv().setText(
				Strings.getString(R.string.Settings_Label_3G_APN, context_leo));
		getWs_confnet_infoll_secondtv().setText(
				Strings.getString(R.string.Settings_Label_3G_PIN, context_leo));
		getWs_confnet_infoll_thridtv().setText(
				Strings.getString(R.string.Settings_Label_3G_Dial_Number,
						context_leo));
		getWs_confnet_infoll_fourthtv().setText(
				Strings.getString(R.string.Login_MSG_User_name, context_leo));
		getWs_confnet_infoll_fifthtv().setText(
				Strings.getString(R.string.Login_MSG_User_Pwd, context_leo));
		initChildValue();

	}

	private void initObj() {
		// Instance field initializers have already run before this constructor body, so
		// mWiFiCmdRecallHandle is non-null when it is registered here.
		mWiFiWan3GClientHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle).getWiFiWan3GClientHandle();
		// Posting the query puts it after the constructor on the message queue, so setUIListener
		// has already run when it is sent.
		handler.sendEmptyMessage(3);
	}

	private void setUIListener() {
		getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
		getWs_confnet_infoll_firstet().addTextChangedListener(this);
		getWs_confnet_infoll_secondet().addTextChangedListener(this);
		getWs_confnet_infoll_thridet().addTextChangedListener(this);
		getWs_confnet_infoll_fourthet().addTextChangedListener(this);
		getWs_confnet_infoll_fifthet().addTextChangedListener(this);
	}

	private void loadWan3GUI() {
		// These setText calls fire afterTextChanged through the watchers added in setUIListener,
		// so the OK button's enabled state follows the loaded values.
		getWs_confnet_infoll_firstet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getApn());
		getWs_confnet_infoll_secondet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getPin());
		getWs_confnet_infoll_thridet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getNumber());
		getWs_confnet_infoll_fourthet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getUser());
		getWs_confnet_infoll_fifthet().setText(mWiFiWan3GClientHandle.getWifiWan3G().getPasswd());
		getWs_confnet_infoll_fourthet().setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		getWs_confnet_infoll_fifthet().setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		// The OK button becomes visible only after a successful load.
		getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// Refresh only rewrites the labels through initUI, which also calls initChildValue; field
		// contents are not reloaded from the device.
		initUI();
	}

	OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Message 26 is sent before validation, so it goes out even for an all-empty form.
			sendHandleMsg(26);
			if (setWan3G()) {
			}
		}
	};

	// 外网3G设置
	private boolean setWan3G() {
		// Returns true only when sendSetWifi3G was called.
		boolean result = false;
		// Only APN and PIN are trimmed; number, user and password are taken as typed, so a user of
		// "  " counts as non-empty.
		String apn = getWs_confnet_infoll_firstet().getText().toString().trim();
		String pin = getWs_confnet_infoll_secondet().getText().toString()
				.trim();
		String number = getWs_confnet_infoll_thridet().getText().toString();
		String user = getWs_confnet_infoll_fourthet().getText().toString();
		String pwd = getWs_confnet_infoll_fifthet().getText().toString();
		String errorInfo = "";
		// Rejected only when all five are empty. For example, APN "internet" with everything else
		// blank sends sendSetWifi3G("internet", "", "", "", "").
		if (apn.equals("") && pin.equals("") && number.equals("")
				&& user.equals("") && pwd.equals("")) {
			errorInfo = Strings.getString(R.string.Settings_MSG_WiFi_PPPOE_Error, context_leo);
		}
		if (errorInfo.equals("")) {
			mWiFiWan3GClientHandle.sendSetWifi3G(apn, pin, number, user, pwd);
			result = true;
		} else {
			NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
		}
		return result;
	}

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		// Every successful command sends message 27, but only the query reply reloads the form.
		public void successRecall(int commandSendID) {
			// 2233: reply to the 3G settings query
			if (commandSendID == 2233) {
				handler.sendEmptyMessage(1);
			}
			sendHandleMsg(27);
		}

		// A failed command sends only message 27 and leaves the fields as they are.
		public void errorRecall(int commandSendID) {
			sendHandleMsg(27);
		}
	};

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Shared by all five fields and re-reads all of them on each change, using the same emptiness
	 * test as setWan3G. The button is disabled exactly when setWan3G would reject the form.
	 */
	public void afterTextChanged(Editable s) {
		String apn = getWs_confnet_infoll_firstet().getText().toString().trim();
		String pin = getWs_confnet_infoll_secondet().getText().toString()
				.trim();
		String number = getWs_confnet_infoll_thridet().getText().toString();
		String user = getWs_confnet_infoll_fourthet().getText().toString();
		String pwd = getWs_confnet_infoll_fifthet().getText().toString();
		if (apn.equals("") && pin.equals("") && number.equals("")
				&& user.equals("") && pwd.equals("")) {
			getWs_confnet_infoll02_okbtn().setEnabled(false);
		} else {
			getWs_confnet_infoll02_okbtn().setEnabled(true);
		}
	}
}
