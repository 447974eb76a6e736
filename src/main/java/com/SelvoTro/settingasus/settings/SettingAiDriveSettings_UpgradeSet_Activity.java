/*
 * Queries the connected device for firmware version information as soon as the screen opens, then
 * shows either an "update available" text with an OK button or a "cannot update" text. Results
 * from WifiDeviceHandle arrive through upgradeCmdRecallHandler and are forwarded as messages to
 * sendCmdRecallhandler, which does all view and dialog work on that Handler's thread. The same
 * Handler also receives messages 17 and 19 from UpdataDialog, to start the upgrade and to re-query
 * afterwards. A non-cancelable progress dialog covers each pending query until a success or error
 * message dismisses it.
 */
package com.SelvoTro.settingasus.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.setting.MsgShowDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class SettingAiDriveSettings_UpgradeSet_Activity extends Activity
implements View.OnClickListener{
	private SettingTopBar topbar;
	private Button upgradeStartUpdataBtn;
	private TextView upgradeShowContentTv;

	private MsgShowDialog msDialog = null;

	private UpdataDialog updataDialog;
	private WifiDeviceHandle mWifiDeviceHandle;
	private CenterProgressDialog mProgressDialog;
	
	/**
	 * Set only when a success message finds a non-null AutoUpdate; until then the OK button hands
	 * null to the upgrade dialog.
	 */
	private String newVersion;
	
	/**
	 * Message codes for sendCmdRecallhandler, which must stay distinct from the 17 and 19 that
	 * UpdataDialog sends to the same Handler.
	 */
	private final int SHOW_ERROR = 1;
	private final int GETUPGRADE_SUCCESSHANDLER = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asus_upgrade_view);
		// Portrait is forced only when the rotation switch is off and the screen counts as a
		// phone; otherwise orientation is left free.
		if(!FunctionSwitch.phone_port_land_switch)
		{
			if(AppSrceenInfo.getInstance().isPhoneVersion())
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//set portrait
			}
		}
		initStatusBar();
		// initView creates mProgressDialog, so it must run before the show below and before any
		// callback can dismiss it.
		initView();
		mWifiDeviceHandle = new WifiDeviceHandle(upgradeCmdRecallHandler);
		// The query starts before the progress dialog is shown; the reply is handled only once a
		// message reaches the Handler.
		mWifiDeviceHandle.sendGetFWUpgradeVersion();
		mProgressDialog.show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}
	
	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			UtilTools.setTranslucentStatus(SettingAiDriveSettings_UpgradeSet_Activity.this, true);
			SystemBarTintManager tintManager = new SystemBarTintManager(SettingAiDriveSettings_UpgradeSet_Activity.this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));//here is the status bar color
			LinearLayout contentLayout = (LinearLayout)findViewById(R.id.settings_upgrade_rl);
			// The top padding equals the status bar height, so content does not sit under the
			// translucent bar.
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(SettingAiDriveSettings_UpgradeSet_Activity.this), 0, 0);
		}
	}
	
	protected void initView()
	{
		topbar = (SettingTopBar)findViewById(R.id.asus_setting_upgrade_topbar);
		topbar.setBackClickListener(this);
		mProgressDialog = new CenterProgressDialog(this);
		// The user cannot back out of the wait; only a SHOW_ERROR or success message dismisses it.
		mProgressDialog.setCancelable(false);
		msDialog = new MsgShowDialog(this,R.style.wdDialog);
		upgradeShowContentTv = (TextView)findViewById(R.id.asus_setting_upgrade_ll_content);
		upgradeStartUpdataBtn = (Button)findViewById(R.id.asus_setting_upgrade_ll_okbtn);
		upgradeStartUpdataBtn.setOnClickListener(this);

		initValue();
	}

	private void initValue()
	{
		String titleStr = Strings.getString(R.string.Settings_Label_Online_Updata,this);
		String upgradeBtnStr = Strings.getString(R.string.App_Button_OK,this);
		topbar.setTitle(titleStr);
		upgradeStartUpdataBtn.setText(upgradeBtnStr);
	}
	@Override
	public void onClick(View view)
	{
		int buttonId = view.getId();
		switch (buttonId) 
		{
		case R.id.top_back_img:
			finish();
			break;
		case R.id.asus_setting_upgrade_ll_okbtn:
			// A new dialog is built on each click and replaces the stored reference, so case 19
			// dismisses only the most recent one.
			updataDialog = new UpdataDialog(SettingAiDriveSettings_UpgradeSet_Activity.this, sendCmdRecallhandler);
			updataDialog.show();
			updataDialog.setVersion(newVersion);
			break;
		default:
			break;
		}

	}

	private void showNoUpgradeViewMode()
	{
		String upgradeContentNoUpgradeStr = Strings.getString(R.string.Settings_Label_Can_Not_Updata,this);
		upgradeShowContentTv.setText(upgradeContentNoUpgradeStr);
		upgradeStartUpdataBtn.setVisibility(View.GONE);
	}
	private void showHaveUpgradeViewMode()
	{
		String upgradeContentHaveUpgradeStr = Strings.getString(R.string.Settings_MSG_Can_Updata,this);
		upgradeShowContentTv.setText(upgradeContentHaveUpgradeStr);
		upgradeStartUpdataBtn.setVisibility(View.VISIBLE);
	}

	@SuppressLint("HandlerLeak")
	private Handler sendCmdRecallhandler = new Handler(){
		// super.dispatchMessage runs first, then the switch handles the message codes.
		public void dispatchMessage(Message msg)
		{
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SHOW_ERROR:
				mProgressDialog.dismiss();
				showNoUpgradeViewMode();
				// An empty error string shows no message dialog, though the view is still switched
				// to the no-upgrade mode.
				String errorInfo = (String)msg.obj;
				showDialog(errorInfo);
				break;
			case GETUPGRADE_SUCCESSHANDLER:
				mProgressDialog.dismiss();
				AutoUpdate mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
				if(mAutoUpdate != null)
				{
					newVersion = mAutoUpdate.getNewFirmwareVersion();
					if(mAutoUpdate !=null)
					{
						// For example, local "1.0" and new "1.1" show the OK button, while equal
						// strings hide it; a null AutoUpdate leaves the views unchanged.
						if(!(mAutoUpdate.getLocalFirmwareVersion().equals(newVersion)))
							showHaveUpgradeViewMode();
						else
							showNoUpgradeViewMode();
					}
				}
				break;
			case 19:
				// upgrade dialog finished: close it and query the firmware version again
				updataDialog.dismiss();
				NotifyCode.sendBoradcastNotify("updata dialog dismiss");
				// Querying again refreshes the screen after the upgrade dialog closes, with the
				// progress dialog covering the wait as it does on first open.
				mWifiDeviceHandle.sendGetFWUpgradeVersion();
				mProgressDialog.show();
				break;
			case 17:
				// upgrade confirmed in the dialog
				mWifiDeviceHandle.sendSetFWUpgradeVersion();
				break;
			default:
				break;
			}
		}
	};

	private WiFiCmdRecallHandle upgradeCmdRecallHandler = new WiFiCmdRecallHandle(){
		@Override
		public void successRecall(int commandSendID) 
		{
			switch (commandSendID) 
			{
			// Only this command ID is forwarded; a success for any other ID does nothing.
			case 146:
				// firmware version query answered
				sendCmdRecallhandler.sendEmptyMessage(GETUPGRADE_SUCCESSHANDLER);
				break;
			default:
				break;
			}

		}

		@Override
		public void errorRecall(int commandSendID)
		{
			// Every failure, whatever its command ID, becomes a SHOW_ERROR message carrying the
			// handle's error text as msg.obj.
			String errorInfoStr = mWifiDeviceHandle.getErrorInfo();
			Message msgMessage = sendCmdRecallhandler.obtainMessage(SHOW_ERROR, errorInfoStr);
			msgMessage.sendToTarget();
		}
	};

	@SuppressLint("NewApi")
	private void showDialog(String errStr){
		// Normally built in initView; this rebuilds it if the field was cleared.
		if(msDialog == null){
			msDialog = new MsgShowDialog(SettingAiDriveSettings_UpgradeSet_Activity.this,R.style.wdDialog);
		}
		if(!errStr.isEmpty()){
			msDialog.setMsgShow(errStr);
			msDialog.show();
			msDialog.setTV();
		}
	}

}
