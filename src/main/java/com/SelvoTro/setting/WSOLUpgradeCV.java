/*
 * Shows whether the device firmware can be upgraded and, if it can, lets the user start the
 * upgrade. Construction posts message 3, which asks the device for version info; a success
 * callback for command 146 stores the returned AutoUpdate and calls refreshChildValue, which posts
 * message 1 to redraw the text and button from that data. Pressing OK sends the upgrade command
 * and opens an UpdataDialog that is handed this view's handler. Message 19 on that handler posts
 * 25 and 27 to the host handler, finishes the current activity and broadcasts a dismiss notice.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.UpdataDialog;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSOLUpgradeCV extends CenterView {

	/**
	 * Used for string lookup and to build the upgrade dialog.
	 */
	private Context context ;
	private Button ws_upgrade_ll02_okbtn ;
	private TextView ws_upgrade_ll_title ;
	public WSOLUpgradeCV(Context context) {
		super(context);
		this.context = context ;
		getInflater().inflate(R.layout.ws_upgrade_info, this);
		ws_upgrade_ll_title = (TextView) findViewById(R.id.ws_upgrade_ll_content) ;
		ws_upgrade_ll02_okbtn = (Button) findViewById(R.id.ws_upgrade_ll02_okbtn) ;
		ws_upgrade_ll02_okbtn.setOnClickListener(onListener);
		initUI() ;
		initObj() ;
	}
	private UpdataDialog updataDialog;
	private AutoUpdate mAutoUpdate = null;
	private WifiDeviceHandle mWifiDeviceHandle ;
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi") private void initUI(){
		// Resets to a blank text with a hidden button, so each redraw starts from the "nothing to
		// offer" state before upgradeVersion decides what to show.
		ws_upgrade_ll_title.setText("");
		
		// setAllCaps exists only from API 21, so older devices keep the theme's default casing.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {

			ws_upgrade_ll02_okbtn.setAllCaps(false);
		}
		ws_upgrade_ll02_okbtn.setText(Strings.getString(R.string.App_Button_OK, context));
		ws_upgrade_ll02_okbtn.setVisibility(View.GONE);
		
	}
	private void initObj(){
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle) ;
		// The version request goes through the handler as message 3 rather than being sent
		// directly.
		handler.sendEmptyMessage(3);
	}
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initUI() ;
				upgradeVersion() ;
				break;
			case 3:
				mWifiDeviceHandle.sendGetFWUpgradeVersion();
				break ;
			case 19:
				sendHandleMsg(25) ;
				sendHandleMsg(27) ;
				MainFrameHandleInstance.getInstance().finishCurrActivity() ;
				NotifyCode.sendBoradcastNotify("updata dialog dismiss");
				break;
			default:
				break;
			}
		}
	};
	private void upgradeVersion(){
		if (isCanUpgrade()) {
			intoUpgradeUI() ;
		}else{
			String info = Strings.getString(R.string.Settings_Label_Can_Not_Updata, context).toString() ;
			ws_upgrade_ll_title.setText(info);
			ws_upgrade_ll_title.setVisibility(View.VISIBLE);
			ws_upgrade_ll02_okbtn.setVisibility(View.GONE);
		}
	}
	/**
	 * Returns true only once a version reply has been stored and its two version strings differ.
	 * For example, local "1.0" against new "1.1" gives true, two equal strings give false, and no
	 * reply yet gives false.
	 */
	public boolean isCanUpgrade() {
		boolean bool = false;
		if (mAutoUpdate == null)
			bool = false;
		else if (!mAutoUpdate.getLocalFirmwareVersion().equals(
				mAutoUpdate.getNewFirmwareVersion()))
			bool = true;
		else
			bool = false;

		return bool;
	}
	private void intoUpgradeUI(){
		String infoString = Strings.getString(R.string.Settings_MSG_Can_Updata, context).toString() ;
		ws_upgrade_ll_title.setText( infoString);
		ws_upgrade_ll02_okbtn.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		handler.sendEmptyMessage(1) ;
	}
	OnClickListener onListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ws_upgrade_ll02_okbtn) {
				// The upgrade command is sent before the dialog is shown. The dialog gets this
				// handler so that it can post message 19 back.
				mWifiDeviceHandle.sendSetFWUpgradeVersion();
				updataDialog = new UpdataDialog(context, handler);
				updataDialog.show();
				updataDialog.showUpdataView() ;
			}
		}
	}; 
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {
			// Only the version query reply (146) updates the stored data. Success replies for
			// other commands are ignored here.
			if(commandSendID == 146){
				mAutoUpdate = mWifiDeviceHandle.getAutoUpdate() ;
				refreshChildValue() ;
				sendHandleMsg(27) ;
			}
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			// Closes the progress dialog only if it was created and is still visible, then
			// broadcasts the handle's error text.
			if (null != updataDialog && updataDialog.isShowing())
				updataDialog.dismiss();
			NotifyCode.sendBoradcastNotify("settingError",  0, mWifiDeviceHandle.getErrorInfo());
		}
	};
}
