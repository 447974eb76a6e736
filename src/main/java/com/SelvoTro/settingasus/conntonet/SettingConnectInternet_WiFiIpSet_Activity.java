/*
 * Shows the IP settings of one Wi-Fi network handed over by the previous screen and lets the user
 * switch between automatic (DHCP) and manual (static) addressing, save the choice, or forget the
 * network. onCreate reads the serialized bean, builds the views, fills the five address fields,
 * picks the starting mode and then obtains command handles that share one callback object. Clicks
 * send commands to the device through those handles, usually with a progress dialog shown. The
 * callback turns each result into a message for mHandler, which hides the dialog and, on a plain
 * success, returns result 99 and closes the screen.
 */
package com.SelvoTro.settingasus.conntonet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.IPAddresValid;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanApClientHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class SettingConnectInternet_WiFiIpSet_Activity extends Activity
		implements View.OnClickListener {
	/**
	 * Network description received under the extra key "ipdata"; its AP info supplies the SSID,
	 * security, password, DHCP status and default flag read throughout the screen.
	 */
	private WSApInfoBean mWSApInfoBean;
	/**
	 * Address settings held for the network: the source of the field values and the baseline that
	 * isHaveDataChange compares against. sendWifiWanInfo overwrites it before a static command is
	 * sent.
	 */
	private WifiWanIP mWifiWanIP;
	private SettingTopBar topbar;// 标题栏

	/* IP设置信息布局 */
	private LinearLayout inputInfoLayout1;// 布局
	private TextView ipinfoTv1;// 标题
	private EditText ipinfoEdt1;

	private LinearLayout inputInfoLayout2;// 布局
	private TextView ipinfoTv2;// 标题
	private EditText ipinfoEdt2;

	private LinearLayout inputInfoLayout3;// 布局
	private TextView ipinfoTv3;// 标题
	private EditText ipinfoEdt3;

	private LinearLayout inputInfoLayout4;// 布局
	private TextView ipinfoTv4;// 标题
	private EditText ipinfoEdt4;

	private LinearLayout inputInfoLayout5;// 布局
	private TextView ipinfoTv5;// 标题
	private EditText ipinfoEdt5;

	/* 按钮布局 */
	private Button ignoreNetworkBtn;// 忽略该网络按钮
	private Button dhcpBtn;// 自动获取IP单选按钮
	private Button staticBtn;// 手动设置IP单选按钮
	private Button saveBtn;// 保存按钮

	/**
	 * Chosen addressing mode: 1 for DHCP, 2 for static, -1 until initConponentValue sets it; Save
	 * acts only for 1 or 2.
	 */
	private int curMode = -1;

	/**
	 * Both stay null until initData runs at the end of onCreate.
	 */
	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	private WiFiWanApClientHandle mWiFiWanApClientHandle;
	/**
	 * 命令执行结果处理
	 */
	private final int CMD_SUCCESS_HANDLER = 1;
	/**
	 * Message codes posted by mWiFiCmdRecallHandle and dispatched by mHandler.
	 */
	private final int CMD_FAIL_HANDLER = 2;
	private final int CMD_IGNORENET_SUCCESS_HANDLER = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ws_wifiipset_info);
//		非横屏机种 不能横屏
		if(!FunctionSwitch.phone_port_land_switch){
			if(AppSrceenInfo.getInstance().isPhoneVersion()){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// Order matters: getShowDat must load the bean before initView reads it, and the layout
		// must already be set before initStatusBar and initView look up views.
		getShowDat();
		initStatusBar();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity with the shared main-frame singleton each time it comes to the
		// front, so the dialog toggled by showOrHideProgress belongs to this screen.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
	}

	private void initData() {
		// Both handles come from the same device-manager singleton and are set up with
		// mWiFiCmdRecallHandle, so command results reach that callback; the client handle is taken
		// from the info handle.
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		mWiFiWanApClientHandle = DeviceWiFiManageHandle
				.getDeviceWiFiManageHandle()
				.instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle)
				.getmWiFiWanApClientHandle();
	}

	/**
	 * 获取上级页面传递的显示数据
	 */
	private void getShowDat() {
		// The launching intent must carry a WSApInfoBean under "ipdata"; if the extras or that
		// entry are missing, this chain fails with a NullPointerException.
		mWSApInfoBean = (WSApInfoBean) this.getIntent().getExtras()
				.getSerializable("ipdata");
		mWifiWanIP = mWSApInfoBean.getApInfo().getWanIP();
	}

	private void initStatusBar() {
		// API 19 introduced translucent status bars; the content is padded down by the status-bar
		// height so the top bar is not drawn underneath it.
		if (Build.VERSION.SDK_INT >= 19) {
			UtilTools.setTranslucentStatus(this, true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(
					R.color.homepage_topandbottom_bg));
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.setting_connect_wifi_ipset_layout);
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0,
					0);

		}
	}

	private void initView() {
		topbar = (SettingTopBar) findViewById(R.id.asus_connecttointernet_ipset_topbar);
		topbar.setBackClickListener(this);

		// All five input rows reuse one row layout, so the title and edit box are found by the
		// same child ids inside each row: 1 IP, 2 mask, 3 gateway, 4 first DNS, 5 second DNS.
		inputInfoLayout1 = (LinearLayout) findViewById(R.id.asus_wifi_ipset_inputlayout1);
		ipinfoTv1 = (TextView) inputInfoLayout1
				.findViewById(R.id.asus_confnet_info_tv);
		ipinfoEdt1 = (EditText) inputInfoLayout1
				.findViewById(R.id.asus_confnet_info_edt);

		inputInfoLayout2 = (LinearLayout) findViewById(R.id.asus_wifi_ipset_inputlayout2);
		ipinfoTv2 = (TextView) inputInfoLayout2
				.findViewById(R.id.asus_confnet_info_tv);
		ipinfoEdt2 = (EditText) inputInfoLayout2
				.findViewById(R.id.asus_confnet_info_edt);

		inputInfoLayout3 = (LinearLayout) findViewById(R.id.asus_wifi_ipset_inputlayout3);
		ipinfoTv3 = (TextView) inputInfoLayout3
				.findViewById(R.id.asus_confnet_info_tv);
		ipinfoEdt3 = (EditText) inputInfoLayout3
				.findViewById(R.id.asus_confnet_info_edt);

		inputInfoLayout4 = (LinearLayout) findViewById(R.id.asus_wifi_ipset_inputlayout4);
		ipinfoTv4 = (TextView) inputInfoLayout4
				.findViewById(R.id.asus_confnet_info_tv);
		ipinfoEdt4 = (EditText) inputInfoLayout4
				.findViewById(R.id.asus_confnet_info_edt);

		inputInfoLayout5 = (LinearLayout) findViewById(R.id.asus_wifi_ipset_inputlayout5);
		ipinfoTv5 = (TextView) inputInfoLayout5
				.findViewById(R.id.asus_confnet_info_tv);
		ipinfoEdt5 = (EditText) inputInfoLayout5
				.findViewById(R.id.asus_confnet_info_edt);

		ignoreNetworkBtn = (Button) findViewById(R.id.asus_wifiipset_infoll_forgetnetworkbtn);
		dhcpBtn = (Button) findViewById(R.id.asus_wifiipset_infoll02_dhcpbtn);
		staticBtn = (Button) findViewById(R.id.asus_wifiipset_infoll02_staticbtn);
		saveBtn = (Button) findViewById(R.id.asus_confnet_infoll02_okbtn);
		ignoreNetworkBtn.setOnClickListener(this);
		dhcpBtn.setOnClickListener(this);
		staticBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);

		// One shared watcher re-evaluates Save on every edit. It is attached before
		// initConponentValue fills the fields, so filling them also runs it.
		ipinfoEdt1.addTextChangedListener(inputEdtTextWatcher);
		ipinfoEdt2.addTextChangedListener(inputEdtTextWatcher);
		ipinfoEdt3.addTextChangedListener(inputEdtTextWatcher);
		ipinfoEdt4.addTextChangedListener(inputEdtTextWatcher);
		ipinfoEdt5.addTextChangedListener(inputEdtTextWatcher);

		initConponentValue();
	}

	/**
	 * 初始化实例组件的值，展示用户信息
	 */
	private void initConponentValue() {
		// " "字符转换
		String titleTipStr = UtilTools.getUTF8CodeInfoFromURL(mWSApInfoBean.getApInfo().getWifiInfo().getSSID());
		String ignoreNetworkTipStr = Strings.getString(R.string.Settings_forget_this_network, this);
		String dynamicTipStr = Strings.getString(R.string.Settings_Label_DHCP, this);
		String staticTipStr = Strings.getString(R.string.Settings_Label_Static, this);
		String saveTipStr = Strings.getString(R.string.Settings_Button_Save, this);

		String ipinfoTitleStr1 = Strings.getString(R.string.Settings_Label_IP, this);
		String ipinfoTitleStr2 = Strings.getString(R.string.Settings_Label_Mask, this);
		String ipinfoTitleStr3 = Strings.getString(R.string.Settings_Label_GateWay, this);
		String ipinfoTitleStr4 = Strings.getString(R.string.Settings_Label_Frist_DNS, this);
		String ipinfoTitleStr5 = Strings.getString(R.string.Settings_Label_Second_DNS, this);

		topbar.setTitle(titleTipStr);
		ignoreNetworkBtn.setText(ignoreNetworkTipStr);
		dhcpBtn.setText(dynamicTipStr);
		staticBtn.setText(staticTipStr);
		saveBtn.setText(saveTipStr);

		ipinfoTv1.setText(ipinfoTitleStr1);
		ipinfoTv2.setText(ipinfoTitleStr2);
		ipinfoTv3.setText(ipinfoTitleStr3);
		ipinfoTv4.setText(ipinfoTitleStr4);
		ipinfoTv5.setText(ipinfoTitleStr5);

		// Fields are filled before the mode is chosen, so the watcher's pass happens first and the
		// mode branch below has the last word on Save.
		setEditInfo();
		// A DHCP status of 1 opens the DHCP view; any other value opens the static view. Save
		// starts disabled in both cases, because intoDhcpModeView disables it when the status is
		// 1.
		if (mWSApInfoBean.getApInfo().getDhcpStatus() == 1) {
			curMode = 1;
			intoDhcpModeView();
		} else {
			curMode = 2;
			intoStaticModeView();
			saveBtn.setEnabled(false);
		}
		int securityMode = mWSApInfoBean.getApInfo().getWifiInfo()
				.getSecurity();
		if (securityMode == 0) {
			if (mWSApInfoBean.getApInfo().getDefault() != 1) {
				// 开放
				ignoreNetworkBtn.setVisibility(View.INVISIBLE);
			} else {
				ignoreNetworkBtn.setVisibility(View.VISIBLE);
			}
		} else {
			if (mWSApInfoBean.getApInfo().getWifiInfo().getPasswd()
					.equals("")) {
				ignoreNetworkBtn.setVisibility(View.INVISIBLE);
			} else {
				ignoreNetworkBtn.setVisibility(View.VISIBLE);
			}
		}
		// The final visibility of the forget button depends only on the default flag: visible when
		// it is 1, hidden otherwise.
		if (mWSApInfoBean.getApInfo().getDefault() == 1) {
			ignoreNetworkBtn.setVisibility(View.VISIBLE);
		} else {
			ignoreNetworkBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 重新设置Edittext的显示
	 */
	private void setEditInfo() {
		ipinfoEdt1.setText(mWifiWanIP.getIP());
		ipinfoEdt2.setText(mWifiWanIP.getMask());
		ipinfoEdt3.setText(mWifiWanIP.getGateWay());
		ipinfoEdt4.setText(mWifiWanIP.getDNS1());
		String dns2 = mWifiWanIP.getDNS2();
		if (dns2.equals("0.0.0.0")) {
			dns2 = "";
		}
		ipinfoEdt5.setText(dns2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_img:// 返回键
			finish();
			break;
//		忽略该网络
		case R.id.asus_wifiipset_infoll_forgetnetworkbtn:
			// Begins forgetting the network using the SSID and default flag. The callback
			// continues the sequence when reply id 2215 arrives, and the dialog stays up until
			// mHandler receives a result message.
			mWiFiWanApClientHandle
					.sendWiFiClientClearCmd(mWSApInfoBean.getApInfo()
							.getWifiInfo().getSSID(), mWSApInfoBean
							.getApInfo().getDefault());
			showOrHideProgress(true);
			break;
//		DHCP
		case R.id.asus_wifiipset_infoll02_dhcpbtn:
			// Switching modes only changes the view; nothing is sent until Save is pressed.
			curMode = 1;
			intoDhcpModeView();
			break;
//		Static
		case R.id.asus_wifiipset_infoll02_staticbtn:
			curMode = 2;
			intoStaticModeView();
			// Save is enabled in static view only when the fields differ from the loaded values.
			if (isHaveDataChange()) {
				saveBtn.setEnabled(true);
			} else {
				saveBtn.setEnabled(false);
			}
			break;
//		保存
		case R.id.asus_confnet_infoll02_okbtn:
			// 设置IP
			if (curMode != -1) {
				// The DHCP path shows the progress dialog here. The static path first validates
				// and shows any error as a toast.
				if (curMode == 1) {
					sendSetDhcpCommand();
					showOrHideProgress(true);
				} else if (curMode == 2) {
					sendWifiWanInfo();
				}
			}
			break;

		default:
			break;
		}
	}

	private void intoDhcpModeView() {
		dhcpBtn.setSelected(true);
		staticBtn.setSelected(false);

		ipinfoEdt1.setEnabled(false);
		ipinfoEdt2.setEnabled(false);
		ipinfoEdt3.setEnabled(false);
		ipinfoEdt4.setEnabled(false);
		ipinfoEdt5.setEnabled(false);

		// 自动状态是否禁止按钮
		int ipStatus = mWSApInfoBean.getApInfo().getDhcpStatus();
		// In DHCP view, Save is enabled only when the device is not already using DHCP (status
		// other than 1). Choosing DHCP on a statically configured network can therefore be saved
		// without editing any field.
		if (ipStatus == 1) {
			saveBtn.setEnabled(false);
		} else {
			saveBtn.setEnabled(true);
		}
	}

	private void intoStaticModeView() {
		dhcpBtn.setSelected(false);
		staticBtn.setSelected(true);

		ipinfoEdt1.setEnabled(true);
		ipinfoEdt2.setEnabled(true);
		ipinfoEdt3.setEnabled(true);
		ipinfoEdt4.setEnabled(true);
		ipinfoEdt5.setEnabled(true);
	}

	/**
	 * 判断Edittext 内容是否发生变化
	 */
	private boolean isHaveDataChange() {
		if (!ipinfoEdt1.getText().toString().equals(mWifiWanIP.getIP())
				|| !ipinfoEdt2.getText().toString().equals(mWifiWanIP.getMask())
				|| !ipinfoEdt3.getText().toString()
						.equals(mWifiWanIP.getGateWay())
				|| !ipinfoEdt4.getText().toString().equals(mWifiWanIP.getDNS1())
				|| (!ipinfoEdt5.getText().toString().equals("") && !ipinfoEdt5
						.getText().toString().equals(mWifiWanIP.getDNS2()))) {
			return true;
		}
		return false;
	}

	/**
	 * 显示或隐藏进度条
	 * 
	 * @param isShow
	 *            true:显示进度条;false:隐藏进度条
	 */
	private void showOrHideProgress(boolean isShow) {
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(isShow);
	}

	/**
	 * 默认dhcp无线wan口信息
	 */
	public void sendSetDhcpCommand() {
		int wifiMode;// 0代表静态，1代表自动
		int defaultSaveFlag;
		// The command depends on the mode reported by the info handle. Mode 3 sends the whole AP
		// info with mWifiWanIP and wifiMode 1; mode 1 sends only the WAN address with wifiMode 1;
		// other values send nothing.
		if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
			wifiMode = 1;
			defaultSaveFlag = 0;
			if (DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
					.isRestartDevice()) {
				defaultSaveFlag = 0;
			}
			mWiFiWanInfoHandle.sendSetApInfo(mWSApInfoBean.getApInfo()
					.getWifiInfo(), mWifiWanIP, wifiMode,
					defaultSaveFlag, true);
		} else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
			wifiMode = 1;
			mWiFiWanInfoHandle.sendSetWiFiwanCmd(mWifiWanIP, wifiMode);
		}

	}

	/**
	 * 更新Wifiwanip 信息
	 */
	private void sendWifiWanInfo() {
		// IP and mask are trimmed; the gateway and both DNS fields are used as typed.
		String ip = ipinfoEdt1.getText().toString().trim();
		String mask = ipinfoEdt2.getText().toString().trim();
		String gateway = ipinfoEdt3.getText().toString();
		String dns1 = ipinfoEdt4.getText().toString();
		String dns2 = ipinfoEdt5.getText().toString();

		String errorInfo = isCanSettingStatic(ip, mask, gateway, dns1, dns2);
		// An empty string means the input is valid. Only then is mWifiWanIP overwritten, so
		// rejected input leaves the loaded values and the change baseline intact.
		if (errorInfo.equals("")) {
			// 设置更新数据
			mWifiWanIP.setValue(ip, mask, gateway, dns1, dns2);
			viewSendCommand();
		} else {
			setErrorMsg(errorInfo);
		}
	}

	/**
	 * 设置错误信息
	 */
	private void setErrorMsg(String errorInfo) {
		Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 判断当前输入内容是否满足设置静态ip条件
	 */
	public String isCanSettingStatic(String ip, String mask, String router,
			String dns1, String dns2) {
		// IP, mask and gateway are each checked for empty and then for format, stopping at the
		// first failure; the mask check passes true to isStrError and the others pass false. The
		// DNS checks run only when those three pass. An empty second DNS is accepted, while an
		// invalid non-empty one replaces any first-DNS message.
		String errorInfo = "";
		// ip地址为空
		if (ip.equals("")) {
			errorInfo = Strings.getString(R.string.Settings_MSG_IP_Errors_Empty, this);
		}
		// IP地址错误
		else if (IPAddresValid.isStrError(ip, false)) {
			errorInfo = Strings.getString(R.string.Settings_MSG_IP_Errors, this);
		}
		// 子网掩码为空
		else if (mask.equals("")) {
			errorInfo = Strings.getString(R.string.Settings_MSG_Mask_Error_Empty, this);
		}
		// 子网掩码错误
		else if (IPAddresValid.isStrError(mask, true)) {
			errorInfo = Strings.getString(R.string.Settings_MSG_Mask_Error, this);
		}
		// 网关为空
		else if (router.equals("")) {
			errorInfo = Strings.getString(R.string.Settings_MSG_Gateway_Error_Empty, this);
		}
		// 网关错误
		else if (IPAddresValid.isStrError(router, false)) {
			errorInfo = Strings.getString(R.string.Settings_MSG_Gateway_Error, this);
		} else {
			// DNS服务器1为空
			if (dns1.equals("")) {
				errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty, this);
			}
			// DNS服务器1错误
			else if (IPAddresValid.isStrError(dns1, false)) {
				errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, this);
			}
			// DNS服务器2错误
			if (!dns2.equals("")
					&& IPAddresValid.isStrError(dns2, false)) {
				errorInfo = Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt, this);
			}
		}
		return errorInfo;
	}

	/**
	 * 发送静态IP设置命令
	 */
	public void viewSendCommand() {
		int wifiMode;// 0代表静态，1代表自动
		int defaultSaveFlag;
		// Mirrors sendSetDhcpCommand but uses wifiMode 0 and the edited mWifiWanIP; it does not
		// show the progress dialog itself.
		if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 3) {
			wifiMode = 0;
			defaultSaveFlag = 0;
			if (DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
					.isRestartDevice()) {
				defaultSaveFlag = 0;
			}
			mWiFiWanInfoHandle.sendSetApInfo(mWSApInfoBean.getApInfo()
					.getWifiInfo(), mWifiWanIP, wifiMode,
					defaultSaveFlag, true);
		} else if (mWiFiWanInfoHandle.getmWifiMode().getMode() == 1) {
			wifiMode = 0;
			mWiFiWanInfoHandle.sendSetWiFiwanCmd(mWifiWanIP, wifiMode);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case CMD_SUCCESS_HANDLER:
				//隐藏加载Dialog
				showOrHideProgress(false);
				SettingConnectInternet_WiFiIpSet_Activity.this.setResult(99);
				SettingConnectInternet_WiFiIpSet_Activity.this.finish();
				break;
			case CMD_FAIL_HANDLER:
				//隐藏加载Dialog
				showOrHideProgress(false);
				break;
			case CMD_IGNORENET_SUCCESS_HANDLER:
				// 隐藏加载Dialog
				showOrHideProgress(false);
				break;
			default:
				break;
			}
		}
	};
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int commandSendID) {
			// Id 2231 only hides the dialog and keeps the screen open. Any id other than 2215 and
			// 2231 counts as a completed save.
			if (commandSendID == 2215) {
				// 清除客户端信息成功后，继续发送忘记该网络的命令
				mWiFiWanApClientHandle.sendActivityForgetAp();
			} else if (commandSendID == 2231) {
				mHandler.sendEmptyMessage(CMD_IGNORENET_SUCCESS_HANDLER);
			} else {
				mHandler.sendEmptyMessage(CMD_SUCCESS_HANDLER);
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			// A failure from any command only hides the dialog; the screen stays open with its
			// current input.
			mHandler.sendEmptyMessage(CMD_FAIL_HANDLER);
		}
	};

	/************************* 重写输入框侦听器 ****************************/
	TextWatcher inputEdtTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs for setText calls in setEditInfo as well as for typing, keeping Save in step
			// with isHaveDataChange.
			if (isHaveDataChange()) {
				saveBtn.setEnabled(true);
			} else {
				saveBtn.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/************************* 重写输入框侦听器 ****************************/
	
}
