/*
 * Tells the user why no connection is available and offers to fix it. onCreate, and later
 * refreshView, first sort the device into one of four states kept in STATUS (airplane mode, no
 * active network, mobile data, Wi-Fi), then bind the buttons and pick the message from that state.
 * The OK button reads the same STATUS: in airplane mode it tries to switch airplane mode off, and
 * in every known state it turns Wi-Fi on and opens the system network picker before dismissing.
 * Cancel and continue only dismiss.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class ConnectWifiDialog extends Dialog implements View.OnClickListener {
	private TextView textview;
	private Button buttonCancel;
	private Button buttonOk;
	private Button buttonContinue;
	/**
	 * Current state; it is 0, matching no state, until initStatus finds one, and keeps its
	 * previous value when the active network is neither mobile nor Wi-Fi.
	 */
	private int STATUS;
	private int STATUS_WIFI = 1;
	private int STATUS_AIR = 2;
	private int STATUS_3G = 3;
	private int STATUS_NULL = 4;
	private Context mContext;

	public ConnectWifiDialog(Context context) {
		super(context, R.style.wdDialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifidialog);
		initStatus();
		initView();
	}

	private void initStatus() {
		if (checkAir()) {
		} else {
			checkNetType();
		}
	}

	/**
	 * Rechecks the state and rebinds the views; it needs the content view set in onCreate, so call
	 * it only after the dialog has been created.
	 */
	public void refreshView() {
		initStatus();
		initView();
	}

	private void initView() {
		textview = (TextView) findViewById(R.id.center_dialog_center_tvinfo);
		buttonCancel = (Button) findViewById(R.id.basedialog_cancelbtn);
		buttonContinue = (Button) findViewById(R.id.basedialog_con);
		buttonOk = (Button) findViewById(R.id.basedialog_okbtn);
		buttonCancel.setText(Strings.getString(R.string.App_Button_Cancel,mContext));
		buttonContinue.setText(Strings.getString(R.string.App_Button_Con,mContext));
		buttonOk.setText(Strings.getString(R.string.App_Button_OK,mContext));
		buttonCancel.setOnClickListener(this);
		buttonContinue.setOnClickListener(this);
		buttonOk.setOnClickListener(this);
		if (STATUS == STATUS_AIR) {
			// set dialog msg : air model
			setMsg(Strings.getString(R.string.Login_MSG_Wifi_Status_Air,mContext));
		} else if (STATUS == STATUS_NULL) {
			setMsg(Strings.getString(R.string.Login_MSG_Wifi_Status_Null,mContext));
		} else if (STATUS == STATUS_3G) {
			// In the mobile-data state the buttons are relabeled: cancel shows the continue text
			// and OK shows the open-Wi-Fi text, though cancel still only dismisses.
			setMsg(Strings.getString(R.string.Login_MSG_Wifi_Status_3g,mContext));
			buttonCancel.setText(Strings.getString(R.string.App_Button_Con,mContext));
			buttonOk.setText(Strings.getString(R.string.WifiManager_MSG_Open_wifi,mContext));
		} else if (STATUS == STATUS_WIFI) {
			setMsg(Strings.getString(R.string.Login_MSG_No_Device,mContext));
		}
	}

	private void setMsg(String msg) {
		textview.setText(msg);
	}

	private boolean checkAir() {
		if (UtilTools.isAirplaneModeOn(mContext)) {
			STATUS = STATUS_AIR;
			return true;
		} else {
			return false;
		}
	}

	private void checkNetType() {
		ConnectivityManager connectMgr = (ConnectivityManager)
				mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		if (info == null) {
			STATUS = STATUS_NULL;
		} else if (info.getType() == 0) {
			STATUS = STATUS_3G;
		} else if (info.getType() == 1) {
			STATUS = STATUS_WIFI;
		}
	}

	public void btnOkHandle() {
		if (STATUS == STATUS_AIR) {
			closeAir();
			openWifiSeting();
		} else if (STATUS == STATUS_NULL || STATUS == STATUS_3G || STATUS == STATUS_WIFI) {
			openWifiSeting();
		}

		// Dismisses even when STATUS matched no state, in which case OK does nothing else.
		dismiss();
	}

	private void openWifiSeting() {
		WifiManager wifiManager = (WifiManager) mContext.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(true);
		Intent mIntent = new Intent();
		mIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
		mContext.startActivity(mIntent);
	}

	private void closeAir() {
		int isAirplaneModeOn = 0;

		try {
			// If writing the setting is refused with a SecurityException, the user is sent to the
			// airplane-mode settings screen instead.
			Settings.System.putInt(mContext.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, isAirplaneModeOn);
			Intent i = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			// The broadcast tells listeners the mode is now off, matching the value 0 just
			// written.
			i.putExtra("state", false);
			mContext.sendBroadcast(i);
		} catch (SecurityException e) {
			mContext.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basedialog_cancelbtn:
			dismiss();
			break;
		case R.id.basedialog_okbtn:
			btnOkHandle();
			break;
		case R.id.basedialog_con:
			// The continue button only dismisses, just like cancel.
			dismiss();
		default:
			break;
		}
	}

}
