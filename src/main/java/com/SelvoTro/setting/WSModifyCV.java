/*
 * Builds the shared edit form (a label, a text field and a save button) used by the SSID, IP
 * address, host name and subnet mask editors. Construction inflates the layout into this view,
 * binds the three widgets, attaches tw_list and fetches the AP info handle with this class's
 * callback. On each text change, tw_list reads mInputTypeId and disables save while the field
 * equals the device's current value. Subclasses pass their type to the constructor, fill the label
 * and field, set the save button's click handler, and may override sendRefreshUi, which the shared
 * callback runs after a successful command.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiLanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

/**
 * 充当edittext 的 content view
 *		1、一共有4种输入方式，由mInputTypeId 来进行分别
 * 		1--- ssid
 * 		2--- ip
 * 		3--- hostname
 * 		4--- 子网掩码
 *
 */
public class WSModifyCV extends CenterView{

	public static final int INPUT_TYPE_ID_SSID = 0x01;
	public static final int INPUT_TYPE_ID_IPADDRESS = 0x02;
	public static final int INPUT_TYPE_ID_HOSTNAME = 0x03;
	public static final int INPUT_TYPE_ID_MASS_ADDRESS = 0x04;
	private TextView ws_modify_ll_modifytv;
	private EditText ws_modify_ll_modifyet;
	private Button ws_modify_ll02_okbtn;
	/**
	 * Set only by the two constructors that take a type; the AttributeSet-only constructor leaves
	 * it 0, which matches no case in tw_list, so the save button is never toggled there.
	 */
	private int mInputTypeId;
	protected WiFiApInfoHandle mwifiApInfoHandle;
	
	private Context context;
	
	/**
	 * Field initializers such as tw_list and mWifiWiFiCmdRecallHandle run after super(context)
	 * returns and before this body, so they are already non-null when initBindViewId registers
	 * them.
	 */
	public WSModifyCV(Context context,int type) {
		super(context);
		mInputTypeId = type;
		this.context = context;
		initBindViewId();
	}

	public WSModifyCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initBindViewId();
	}

	public WSModifyCV(Context context, AttributeSet attrs, int type) {
		super(context, attrs);
		this.context = context;
		mInputTypeId = type;
		initBindViewId();
	}
	
	private void initBindViewId(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// With a non-null root, inflate attaches the layout to this view and returns that root, so
		// info_modify_ws is this view and the MATCH_PARENT params apply to it; the findViewById
		// calls below depend on this inflation having happened.
		LinearLayout info_modify_ws = (LinearLayout) getInflater().inflate(R.layout.ws_modify_info, this);
		info_modify_ws.setLayoutParams(params);
		setWs_modify_ll_modifytv((TextView) findViewById(R.id.ws_modify_ll_modifytv));
		setWs_modify_ll_modifyet((EditText) findViewById(R.id.ws_modify_ll_modifyet));
		setWs_modify_ll02_okbtn((Button)findViewById(R.id.ws_modify_ll02_okbtn));
		
		//监控 edittext 的输入状态
		ws_modify_ll_modifyet.addTextChangedListener(tw_list);
		
		//进行状态的获取以便于判断是否执行设置操作
		mwifiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(mWifiWiFiCmdRecallHandle);
	}
	
	@SuppressLint("NewApi")
	public void initChildValue(){
		String okBtnStr = Strings.getString(R.string.Settings_Button_Save,context);
		// setAllCaps(false) is applied only on SDK 21 and above, so there the label keeps its case
		// as written; older versions keep the button's existing caps setting.
		if (Build.VERSION.SDK_INT >= 21) {//5.0以上
			ws_modify_ll02_okbtn.setAllCaps(false);
        }
		ws_modify_ll02_okbtn.setText(okBtnStr);
	}
	public TextView getWs_modify_ll_modifytv() {
		return ws_modify_ll_modifytv;
	}

	public void setWs_modify_ll_modifytv(TextView ws_modify_ll_modifytv) {
		this.ws_modify_ll_modifytv = ws_modify_ll_modifytv;
	}

	public EditText getWs_modify_ll_modifyet() {
		return ws_modify_ll_modifyet;
	}

	public void setWs_modify_ll_modifyet(EditText ws_modify_ll_modifyet) {
		this.ws_modify_ll_modifyet = ws_modify_ll_modifyet;
	}
	
	public Button getWs_modify_ll02_okbtn() {
		return ws_modify_ll02_okbtn;
	}

	public void setWs_modify_ll02_okbtn(Button ws_modify_ll02_okbtn) {
		this.ws_modify_ll02_okbtn = ws_modify_ll02_okbtn;
	}
	

	TextWatcher tw_list = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	/*
        	 * 输入值与当前的 ssid、ipaddress、masseaddress 相同时禁用保存按钮
        	 */
        	switch (mInputTypeId) {
			case INPUT_TYPE_ID_SSID:
				// This reads the cached AP info on every keystroke; before it is loaded there is
				// no SSID to compare with, as in WSModifySSIDCV.initShowTv.
				String ssidg = mwifiApInfoHandle.getmWifiInfo() == null ? null
						: mwifiApInfoHandle.getmWifiInfo().getSSID();
				if (s.toString().equals(ssidg)) {
					ws_modify_ll02_okbtn.setEnabled(false);
				} else {
					ws_modify_ll02_okbtn.setEnabled(true);
				}
				break;

			case INPUT_TYPE_ID_IPADDRESS:
				DeviceWiFiManageHandle deviceWiFiManageHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle();
				WiFiLanInfoHandle wiFiLanInfoHandle = deviceWiFiManageHandle.instanceWiFiLanInfoHandle(mWifiWiFiCmdRecallHandle);
				String infoStringIP = wiFiLanInfoHandle.getmWifiLanIP().getIP();
				if (s.toString().equals(infoStringIP)) {
					ws_modify_ll02_okbtn.setEnabled(false);
				} else {
					ws_modify_ll02_okbtn.setEnabled(true);
				}
				break;
			// Host names get no comparison, so typing never changes the save button's enabled
			// state.
			case INPUT_TYPE_ID_HOSTNAME:
				break;
			// Same check as the IP case, but against the stored mask, e.g. 255.255.255.0.
			case INPUT_TYPE_ID_MASS_ADDRESS:
				DeviceWiFiManageHandle deviceWiFiManageHandleMask = DeviceWiFiManageHandle.getDeviceWiFiManageHandle();
				WiFiLanInfoHandle wiFiLanInfoHandleMask = deviceWiFiManageHandleMask.instanceWiFiLanInfoHandle(mWifiWiFiCmdRecallHandle);
				String infoStringMask = wiFiLanInfoHandleMask.getmWifiLanIP().getMask();
				if (s.toString().equals(infoStringMask)) {
					ws_modify_ll02_okbtn.setEnabled(false);
				} else {
					ws_modify_ll02_okbtn.setEnabled(true);
				}
				break;

			default:
				break;
			}
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    /**
     * Callback given to the AP and LAN info handles fetched in this class. Both outcomes end by
     * sending 27 through getHandler(). Success first runs the subclass's sendRefreshUi, and
     * failure first broadcasts the AP handle's error info.
     */
    private WiFiCmdRecallHandle mWifiWiFiCmdRecallHandle =  new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {
			WSModifyCV.this.sendRefreshUi();
			getHandler().sendEmptyMessage(27);
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			NotifyCode.sendBoradcastNotify("settingError", 0, mwifiApInfoHandle.getErrorInfo());
			getHandler().sendEmptyMessage(27);
		}
	};
	//-----------------需要覆写的子层方法-----------------------------------------
	
	/**
	 * 设置成功后回调，由子类实现刷新
	 */
	public void sendRefreshUi(){};

}
