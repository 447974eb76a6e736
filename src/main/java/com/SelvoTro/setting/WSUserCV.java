/*
 * Lets the user set a new password for the admin or guest account and sends it to the device
 * through WifiDeviceHandle. The constructor inflates ws_user_info into this view, looks up its
 * widgets, and fills a spinner with admin and guest, defaulting to admin and not editable. The
 * Save button stays disabled until the password field has text. A click validates the password and
 * its confirmation, and each failure is broadcast as "settingError". A valid entry sends message
 * 26 and the change command, and the callback reports the outcome with messages 27 and 24 or with
 * the handle's error text.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.view.UserSelectedSpinner;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSUserCV extends CenterView {
	private Context context;
	private UserSelectedSpinner ws_user_info_ll_ll_userll;
	private EditText ws_user_info_ll_ll_pwll_etll_pwet;
	private EditText ws_user_info_ll_ll_confpwll_etll_confpwet;
	private Button ws_user_info_ll_btnll_okbtn;
	private LayoutInflater inflater;
	private WifiDeviceHandle mWifiDeviceHandle;

	public WSUserCV(Context context) {
		super(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children to this view, so the
		// findViewById lookups below only work after this line.
		inflater.inflate(R.layout.ws_user_info, this);
		this.context = context;
		ws_user_info_ll_ll_userll = (UserSelectedSpinner) findViewById(R.id.ws_user_info_ll_ll_userll);
		ws_user_info_ll_ll_pwll_etll_pwet = (EditText) findViewById(R.id.ws_user_info_ll_ll_pwll_etll_pwet);
		ws_user_info_ll_ll_confpwll_etll_confpwet = (EditText) findViewById(R.id.ws_user_info_ll_ll_confpwll_etll_confpwet);
		ws_user_info_ll_btnll_okbtn = (Button) findViewById(R.id.ws_user_info_ll_btnll_okbtn);
		// Only the password field is watched; the confirmation field never changes the button
		// state.
		ws_user_info_ll_ll_pwll_etll_pwet.addTextChangedListener(tw_list);
		initShowTv();
		setUIListener();
		// Starts disabled because the watcher fires only on later edits.
		ws_user_info_ll_btnll_okbtn.setEnabled(false);
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
	}

	@SuppressLint("NewApi")
	private void initShowTv() {
		ws_user_info_ll_ll_userll.setSpinnerItems("admin");
		ws_user_info_ll_ll_userll.setSpinnerItems("guest");
		ws_user_info_ll_ll_userll.setETItemDefaultValue("admin");
		ws_user_info_ll_ll_userll.setETEnable(false);
		String editHintStr = Strings.getString(R.string.Settings_Label_Security_Subhead, context);
		String confEditHintStr = Strings.getString(R.string.Settings_Label_Mod_Re_Pwd_Filed_Placeholder, context);
		ws_user_info_ll_ll_pwll_etll_pwet.setHint(editHintStr);
		ws_user_info_ll_ll_confpwll_etll_confpwet.setHint(confEditHintStr);
		Drawable img = getResources().getDrawable(R.drawable.system_setting_user);
		// setCompoundDrawables draws at the drawable's bounds, so without these bounds the icon
		// would have zero size.
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		ws_user_info_ll_ll_userll.getUserEditText().setCompoundDrawables(img, null, null, null);
		// The version check keeps setAllCaps off older platforms; the method's NewApi suppression
		// silences lint for it.
		if(Build.VERSION.SDK_INT >= 21  ){  
			ws_user_info_ll_btnll_okbtn.setAllCaps(false);
		}
		ws_user_info_ll_btnll_okbtn.setText(Strings.getString(R.string.Settings_Button_Save, context));
	}

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// Refresh reapplies hints, icon and button text through Strings; typed passwords are kept.
		initShowTv();
	}

	private void setUIListener() {
		ws_user_info_ll_btnll_okbtn.setOnClickListener(onClickListener);
	}

	TextWatcher tw_list = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any character, even a single space, enables the button; spaces are rejected later,
			// on click.
			if (ws_user_info_ll_ll_pwll_etll_pwet != null
					&& "".equals(ws_user_info_ll_ll_pwll_etll_pwet.getText()
							.toString())) {
				ws_user_info_ll_btnll_okbtn.setEnabled(false);
			} else {
				ws_user_info_ll_btnll_okbtn.setEnabled(true);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};
	OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			// The keyboard is hidden on every click, before any validation.
			UtilTools.hideSoftKeyboard(context, getWindowToken());
			if (v.getId() == R.id.ws_user_info_ll_btnll_okbtn) {
				String pwd = ws_user_info_ll_ll_pwll_etll_pwet.getText()
						.toString();
				String confirmPwd = ws_user_info_ll_ll_confpwll_etll_confpwet
						.getText().toString();

				// A non-empty password is checked for spaces first, then length, then
				// isMatchValidator3, and the first failure reports and returns. "ab c" gets the
				// space error, "abcd" and any 33-character password get the length error, and a
				// validator failure reuses the length message.
				if (!pwd.equals("")) {
					if (pwd.contains(" ")) {
						setErrorMsg(Strings.getString(R.string.Settings_MSG_Password_Error_Space, context));
						NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
						return;
					} else if (pwd.length() < 5 || pwd.length() > 32) {
						setErrorMsg(Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, context));
						NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
						return;
					}else if(!UtilTools.isMatchValidator3(pwd)){
						setErrorMsg(Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, context));
						NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
						return;
					}
				}
				// An empty password with an empty confirmation passes this equality test and is
				// caught by the next branch, which shows the same message.
				if (!pwd.equals(confirmPwd)) {
					setErrorMsg(Strings.getString(
							R.string.Settings_user_pwdconfim, context)
							.toString());
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				} else if (pwd.equals("")) {
					setErrorMsg(Strings.getString(
							R.string.Settings_user_pwdconfim, context)
							.toString());
					NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
				} else {
					// Message 26 is sent only after every check has passed.
					sendHandleMsg(26);
					// The spinner shows labels; the device knows the accounts as "admin" and "guest".
					String user = ws_user_info_ll_ll_userll.getItemValue().toString().trim();
					if (user.equals(Strings.getString(R.string.Login_MSG_User_name, context))) {
						user = "admin";
					} else if (user.equals(Strings.getString(R.string.Login_MSG_User_name_guest, context))) {
						// A value that matches neither localized label is sent unchanged.
						user = "guest";
					}
					// Both strings are sent, although they are equal at this point.
					mWifiDeviceHandle.sendSetAlterPwd(user, pwd,
							confirmPwd);
				}
			}
		}
	};

	// //////////////////////回调处理//////////////////////////////////////////////////////////
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		// Success sends message 27 then 24; the password fields are not cleared.
		public void successRecall(int commandSendID) {
			sendHandleMsg(27);
			sendHandleMsg(24);
		}

		public void errorRecall(int commandSendID) {
			// The broadcast carries the handle's own error text rather than this view's error
			// message, followed by message 27.
			NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
			sendHandleMsg(27);
		}
	};
}
