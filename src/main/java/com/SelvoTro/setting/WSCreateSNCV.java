/*
 * Shows the device serial number, read through a WifiDeviceHandle, or a localized failure text.
 * When the view is built, it inflates its layout, blanks the title and hides the OK button.
 * initObj then queues local message 2, which posts 26 to the parent handler, and message 3, which
 * sends the get-SN command. The reply arrives on mWiFiCmdRecallHandle. On success, viewRefresh
 * posts 27 and queues message 1, which shows getSN(). On error, the device's error text is
 * broadcast if it has any; otherwise MSG_FAIL shows the localized failure text. Either error path
 * also posts 27.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

/**
 * 创建SN
 */
public class WSCreateSNCV extends CenterView{
	private Context context;
	private TextView ws_create_sn_ll_title;
	private Button ws_create_sn_ll02_okbtn;
	/**
	 * Local code for a failed request that has no device error text. It is kept apart from codes 1
	 * to 3.
	 */
	private final int MSG_FAIL = 101;
	
	public WSCreateSNCV(Context context) {
		super(context);
		this.context = context;
		getInflater().inflate(R.layout.ws_create_sn_info, this);
		ws_create_sn_ll_title = (TextView) findViewById(R.id.ws_create_sn_ll_title);
		ws_create_sn_ll02_okbtn = (Button) findViewById(R.id.ws_create_sn_ll02_okbtn);
		// Field initializers run before the constructor body, so onListener, handler and
		// mWiFiCmdRecallHandle already exist here.
		ws_create_sn_ll02_okbtn.setOnClickListener(onListener);
		initUI();
		initObj();
	}

	public WSCreateSNCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getInflater().inflate(R.layout.ws_create_sn_info, this);
		ws_create_sn_ll_title = (TextView) findViewById(R.id.ws_create_sn_ll_title);
		ws_create_sn_ll02_okbtn = (Button) findViewById(R.id.ws_create_sn_ll02_okbtn);
		ws_create_sn_ll02_okbtn.setOnClickListener(onListener);
		initUI();
		initObj();
	}
	
	@SuppressLint("NewApi")
	private void initUI(){
		// The title stays empty until the serial number or the failure text arrives.
		ws_create_sn_ll_title.setText("");
		if (android.os.Build.VERSION.SDK_INT >= 21) 
			ws_create_sn_ll02_okbtn.setAllCaps(false);
		ws_create_sn_ll02_okbtn.setText(Strings.getString(R.string.App_Button_OK, context));
		// The OK button is hidden, and no method here makes it visible again.
		ws_create_sn_ll02_okbtn.setVisibility(View.GONE);
	}
	
	private WifiDeviceHandle mWifiDeviceHandle;
	private void initObj(){
		// The handle is created before the queued messages run. Message 3 calls sendGetSNCommand
		// on it, so this order is required.
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(3);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		// Overriding dispatchMessage instead of handleMessage means every message is switched on
		// its what code, including any that carry a callback.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				upgradeSN();
				break;
			case 2:
				sendHandleMsg(26);
				break;
			case 3:
				mWifiDeviceHandle.sendGetSNCommand();
				break;
			case MSG_FAIL:
				errorSN();
				break;
			default:
				break;
			}
			
		}
	};
	
	private void upgradeSN(){
		// Reads the serial number that the handle kept from the last successful command.
		String info = mWifiDeviceHandle.getSN();
		ws_create_sn_ll_title.setText(info);
	}
	
	private void errorSN(){
		String info = Strings.getString(R.string.Login_Label_Create_SN_Failed, context);
		ws_create_sn_ll_title.setText(info);
	}

	OnClickListener onListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.ws_upgrade_ll02_okbtn){
				getHandler().sendEmptyMessage(104);
			}
		}
	};
	/**
	 * 界面刷新
	 */
	public void viewRefresh(){
		// Posts 27 to the parent, then updates the label through the local handler by queuing
		// message 1, even when called from successRecall.
		sendHandleMsg(27);
		handler.sendEmptyMessage(1);
	}
	
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			viewRefresh();
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			String erMessage = mWifiDeviceHandle.getErrorInfo();
			// Device error text that is not empty is broadcast under "settingError". Empty or null
			// text falls back to the local MSG_FAIL message.
			if(erMessage != null && !erMessage.equals("")){
				NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
				sendHandleMsg(27);
			}else{
				handler.sendEmptyMessage(MSG_FAIL);
				sendHandleMsg(27);
			}
		}
	};
}
