/*
 * Edits the IP settings of one joined Wi-Fi network: DHCP, or a static IP, mask, gateway and two
 * DNS servers, with a button to forget the network. After construction, setApInfo must run before
 * any button is used, because it stores the network bean and mWifiWanIP, fills the five fields and
 * selects DHCP or static. The buttons and the field watcher share curMode and mWifiWanIP: curMode
 * decides what Save sends, and mWifiWanIP is both the baseline that enables Save and the object
 * filled and sent for a static setting. Commands go out through the two handles created in
 * initObj, and mWiFiCmdRecallHandle receives their results.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanApClientHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

/*
 * WIFI IP设置
 */
public class WSWifiIpSetCV extends CenterView{
	
	/**
	 * Posted by mWiFiCmdRecallHandle after a success; it is the only code the handler acts on.
	 */
	private static final int WIFIIP_UIREFRESH = 110;
	
	private LayoutInflater inflater;
	
	/**
	 * Set by setApInfo and read by the forget button, Save and setBtnSelect; it stays null until
	 * setApInfo runs.
	 */
	private WSApInfoBean mWsApInfoBean;
	
	private WiFiWanApClientHandle mWiFiWanApClientHandle;
	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	/**
	 * The network's current IP settings. Edited fields are compared against it, and a static Save
	 * writes the fields into it through setValue before sending.
	 */
	private WifiWanIP mWifiWanIP;
	// 1 DHCP, 2 static, -1 not set yet
	private int curMode = -1;

	// Five label / field rows: IP, mask, gateway, DNS1, DNS2
	private static final int[] INPUT_LAYOUT_IDS = { R.id.asus_wifi_ipset_inputlayout1, R.id.asus_wifi_ipset_inputlayout2,
			R.id.asus_wifi_ipset_inputlayout3, R.id.asus_wifi_ipset_inputlayout4, R.id.asus_wifi_ipset_inputlayout5 };
	/**
	 * Parallel to INPUT_LAYOUT_IDS, so index i labels row i; both arrays must hold as many entries
	 * as ipinfoTvs and ipinfoEdts, because initUI indexes all four with the same i.
	 */
	private static final int[] INPUT_TITLE_IDS = { R.string.Settings_Label_IP, R.string.Settings_Label_Mask,
			R.string.Settings_Label_GateWay, R.string.Settings_Label_Frist_DNS, R.string.Settings_Label_Second_DNS };
	/**
	 * Index order is IP, mask, gateway, DNS1, DNS2, and setEditInfo, isHaveDataChange and
	 * sendStaticInfo all rely on it.
	 */
	private TextView[] ipinfoTvs = new TextView[5];
	private EditText[] ipinfoEdts = new EditText[5];
	private Button forgetNetworkBtn;
	private Button dhcpBtn;
	private Button staticBtn;
	private Button saveBtn;
	/**
	 * The order matters: the layout is inflated before initUI looks up views, and initListener
	 * comes last because it attaches to the views initUI found.
	 */
	public WSWifiIpSetCV(Context context) {	
		super(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(R.layout.ws_wifiipset_info, this);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		initUI();
		initObj();
		initListener();
	}		
	// 初始化UI	
	@SuppressLint("NewApi")
	private void initUI(){	
		// The navigator shows the SSID as title, so the layout's own top bar is not used here.
		findViewById(R.id.asus_connecttointernet_ipset_topbar).setVisibility(View.GONE);
		// Each row layout reuses the same child ids, so the label and field are looked up inside
		// that row rather than in the whole view.
		for (int i = 0; i < INPUT_LAYOUT_IDS.length; i++) {
			View inputLayout = findViewById(INPUT_LAYOUT_IDS[i]);
			ipinfoTvs[i] = (TextView) inputLayout.findViewById(R.id.asus_confnet_info_tv);
			ipinfoEdts[i] = (EditText) inputLayout.findViewById(R.id.asus_confnet_info_edt);
			ipinfoTvs[i].setText(Strings.getString(INPUT_TITLE_IDS[i], getContext()));
		}
		forgetNetworkBtn = (Button) findViewById(R.id.asus_wifiipset_infoll_forgetnetworkbtn);
		dhcpBtn = (Button) findViewById(R.id.asus_wifiipset_infoll02_dhcpbtn);
		staticBtn = (Button) findViewById(R.id.asus_wifiipset_infoll02_staticbtn);
		saveBtn = (Button) findViewById(R.id.asus_confnet_infoll02_okbtn);
		forgetNetworkBtn.setText(Strings.getString(R.string.Settings_forget_this_network, getContext()));
		dhcpBtn.setText(Strings.getString(R.string.Settings_Label_DHCP, getContext()));
		staticBtn.setText(Strings.getString(R.string.Settings_Label_Static, getContext()));
		saveBtn.setText(Strings.getString(R.string.Settings_Button_Save, getContext()));
	}

	// 初始化对象
	private void initObj(){
		// mWiFiCmdRecallHandle is an instance field initialized before the constructor body, so
		// the handle gets a non-null callback.
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		// Forget-network commands go through this client handle, which is taken from the info
		// handle.
		mWiFiWanApClientHandle = mWiFiWanInfoHandle.getmWiFiWanApClientHandle();
	}
	
	// 子Handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {	
			case WIFIIP_UIREFRESH:
				// Back to the network list, which the navigator then reloads.
				sendHandleMsg(11);
				break;
			default:
				break;
			}
		};
	};

	// 初始化事件
	private void initListener(){	
		// All four buttons share one listener, which tells them apart by object identity.
		forgetNetworkBtn.setOnClickListener(onClickListener);
		dhcpBtn.setOnClickListener(onClickListener);
		staticBtn.setOnClickListener(onClickListener);
		saveBtn.setOnClickListener(onClickListener);
		for (EditText edt : ipinfoEdts) {
			// Every field shares the watcher, so an edit to any one of them re-checks Save.
			edt.addTextChangedListener(inputTextWatcher);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == forgetNetworkBtn) {
				// A successful 2215 then sends the activation that forgets the network.
				sendHandleMsg(26);
				// Reads the SSID and default flag from the bean, so setApInfo must have run first.
				mWiFiWanApClientHandle.sendWiFiClientClearCmd(mWsApInfoBean.getApInfo().getWifiInfo().getSSID(),
						mWsApInfoBean.getApInfo().getDefault());
			} else if (v == dhcpBtn) {
				// Choosing DHCP or static only changes the selection and field locking; nothing is
				// sent until Save is tapped.
				setBtnSelect(true);
				cvVisible(true);
			} else if (v == staticBtn) {
				setBtnSelect(false);
				cvVisible(false);
			} else if (v == saveBtn) {
				// curMode 1 sends DHCP with the stored values, and 2 validates the fields first;
				// at -1, before any selection, Save does nothing.
				if (curMode == 1) {
					sendSetApInfo(1);
				} else if (curMode == 2) {
					sendStaticInfo();
				}
			}
		}
	};

	private TextWatcher inputTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// In DHCP mode the fields are disabled and setBtnSelect decides Save's state, so the
			// watcher only acts in static mode.
			if (curMode == 2) {
				saveBtn.setEnabled(isHaveDataChange());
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
	 * Each setText fires inputTextWatcher; on the first setApInfo curMode is still -1, so filling
	 * the fields leaves Save alone.
	 */
	private void setEditInfo() {
		ipinfoEdts[0].setText(mWifiWanIP.getIP());
		ipinfoEdts[1].setText(mWifiWanIP.getMask());
		ipinfoEdts[2].setText(mWifiWanIP.getGateWay());
		ipinfoEdts[3].setText(mWifiWanIP.getDNS1());
		String dns2 = mWifiWanIP.getDNS2();
		if ("0.0.0.0".equals(dns2)) {
			dns2 = "";
		}
		ipinfoEdts[4].setText(dns2);
	}

	private boolean isHaveDataChange() {
		return !ipinfoEdts[0].getText().toString().equals(mWifiWanIP.getIP())
				|| !ipinfoEdts[1].getText().toString().equals(mWifiWanIP.getMask())
				|| !ipinfoEdts[2].getText().toString().equals(mWifiWanIP.getGateWay())
				|| !ipinfoEdts[3].getText().toString().equals(mWifiWanIP.getDNS1())
				|| (!ipinfoEdts[4].getText().toString().equals("")
						&& !ipinfoEdts[4].getText().toString().equals(mWifiWanIP.getDNS2()));
	}

	// Sends the chosen network with its IP settings (2214); wifiMode 1 DHCP, 0 static.
	private void sendSetApInfo(int wifiMode) {
		// Reports 26 before sending; the callback reports 27 on an error and on any success other
		// than 2215.
		sendHandleMsg(26);
		// For DHCP, mWifiWanIP is sent as stored; for static, sendStaticInfo has already
		// overwritten it.
		mWiFiWanInfoHandle.sendSetApInfo(mWsApInfoBean.getApInfo().getWifiInfo(), mWifiWanIP, wifiMode, 0, true);
	}

	private void sendStaticInfo() {
		// Only IP and mask are trimmed.
		String ip = ipinfoEdts[0].getText().toString().trim();
		String mask = ipinfoEdts[1].getText().toString().trim();
		String gateway = ipinfoEdts[2].getText().toString();
		String dns1 = ipinfoEdts[3].getText().toString();
		String dns2 = ipinfoEdts[4].getText().toString();
		// WSStaticCV.isCanSettingStatic returns "" for acceptable input and otherwise the message
		// to show.
		String errorInfo = WSStaticCV.isCanSettingStatic(getContext(), ip, mask, gateway, dns1, dns2);
		if (errorInfo.equals("")) {
			// mWifiWanIP takes the new values before the command is sent, so later change checks
			// compare against them.
			mWifiWanIP.setValue(ip, mask, gateway, dns1, dns2);
			sendSetApInfo(0);
		} else {
			NotifyCode.sendBoradcastNotify("settingError", 0, errorInfo);
		}
	}

	public WSApInfoBean getWsApInfoBean() {
		return mWsApInfoBean;
	}

	public void setWsApInfoBean(WSApInfoBean mWsApInfoBean) {
		this.mWsApInfoBean = mWsApInfoBean;
	}

	/**
	 * Stores the bean, takes its WAN IP, fills the fields and only then calls setBtnSelect, which
	 * needs both. A dhcpStatus of 1 selects DHCP, and any other value selects static.
	 */
	public void setApInfo(WSApInfoBean wSApInfoBean) {	
	
			setWsApInfoBean(wSApInfoBean);
			 mWifiWanIP = wSApInfoBean.getApInfo().getWanIP();
			 setEditInfo();
			 int dhcpStatus = wSApInfoBean.getApInfo().getDhcpStatus();
			 if(dhcpStatus == 1){// 设备为DHCP模式
				 setBtnSelect(true);	
				 cvVisible(true);
			 }else{
				 setBtnSelect(false);	
				 cvVisible(false);
			 }
			 
			 int securitymode = wSApInfoBean.getApInfo().getWifiInfo().getSecurity();
			 if (securitymode == 0) {
				 int default1 = wSApInfoBean.getApInfo().getDefault();
				if (default1 == 1) {
					forgetNetworkBtn.setVisibility(View.VISIBLE);
				}else {
					forgetNetworkBtn.setVisibility(View.INVISIBLE);
				}
			 }else {
				 if (wSApInfoBean.getApInfo().getWifiInfo().getPasswd().equals("")) {
					forgetNetworkBtn.setVisibility(View.INVISIBLE);
				}else{
					forgetNetworkBtn.setVisibility(View.VISIBLE);
				}
			 }
			 
			 // Decides last: only the linked network can be forgotten.
			 if (wSApInfoBean.getApInfo().getDefault() == 1) {
				 forgetNetworkBtn.setVisibility(View.VISIBLE);
			 }else {
				 forgetNetworkBtn.setVisibility(View.INVISIBLE);
			 }
			 
	}
	
	// 设置点击按钮状态
	private void setBtnSelect(boolean dhcpSelflag) {	
		// curMode is set first because Save and the watcher both read it.
		curMode = dhcpSelflag ? 1 : 2;
		dhcpBtn.setSelected(dhcpSelflag);
		staticBtn.setSelected(!dhcpSelflag);
		// DHCP can be saved when the network is not on DHCP yet; static once a field differs.
		if (dhcpSelflag) {
			// For example, with dhcpStatus 1 the network is already on DHCP, so Save stays
			// disabled.
			saveBtn.setEnabled(mWsApInfoBean.getApInfo().getDhcpStatus() != 1);
		} else {
			saveBtn.setEnabled(isHaveDataChange());
		}
	}
	
	// 设置CV可见性
	private void cvVisible(boolean flag){	
		// DHCP shows the fields read-only; static lets them be edited.
		for (EditText edt : ipinfoEdts) {
			// flag true (DHCP) disables every field, and false enables them.
			edt.setEnabled(!flag);
		}
	}
	
	
	/**
	 * Points the client handle's callback back at this view's mWiFiCmdRecallHandle, then reapplies
	 * the labels through initUI; the field values are not refilled.
	 */
	public void refreshChildValue() {
		super.refreshChildValue();
	
		
		if(mWiFiWanApClientHandle != null){
			mWiFiWanApClientHandle.setRecallHandler(mWiFiCmdRecallHandle);
		}
		initUI();
	}
	
	

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int commandSendID) {
			// A success for command 2215 chains a forget-AP request. Other successes send 27 and
			// message 110, which goes back to the network list.
			if(commandSendID == 2215 ){
				// No 27 is sent on this path; the chained forget request is sent instead.
				mWiFiWanApClientHandle.sendActivityForgetAp();							
			}else{
				sendHandleMsg(27);
				handler.sendEmptyMessage(WIFIIP_UIREFRESH);
			}
			
		}

		@Override
		public void errorRecall(int commandSendID) {
			// An error only reports 27; no notification is shown and the view stays open.
			sendHandleMsg(27);
		}
		
	};

}
