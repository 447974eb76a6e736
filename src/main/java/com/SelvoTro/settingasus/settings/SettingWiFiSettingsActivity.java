/*
 * Android screen that loads a device's Wi-Fi access point settings and LAN IP, lets the user edit
 * the SSID, the hide-SSID flag, channel, security mode and password, and sends the changes back.
 * On create it registers a reply callback on the shared Setting_WifiSettings_Handle and queues two
 * fetch commands on a single-thread executor. Replies arrive as numeric command IDs, which the
 * callback turns into messages on wifiSettingsHandler; that handler fills in the UI. On save,
 * current values are compared with "before" snapshots, the user confirms, and then a chain runs:
 * set IP, then on success set Wi-Fi info, then on success send the activate command and finish
 * with result 66. The static fields let the IP and channel sub-screens and later instances see the
 * same values, and onResume and onActivityResult read them again.
 */
package com.SelvoTro.settingasus.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.settingasus.settings.handler.Setting_WifiSettings_Handle;
import com.SelvoTro.settingasus.settings.wifisettings.SettingWiFiSet_IpAddress_Activity;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.AsusSecurityChoiceDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiLanIP;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * WIFI设置界面
 */
public class SettingWiFiSettingsActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Current channel choice; 0 is shown as the localized "Auto" label. It is static, so its value
	 * outlives this instance, and setWifiInfo reads it again after the channel screen (request
	 * code 10) returns.
	 */
	public static int selectChannel = 0;
	/**
	 * IP as last fetched, used as the baseline that recodeIpAddresStr is compared against on save;
	 * null until the first UPDATA_IP reply.
	 */
	public static String beforeIpAddress = null;
	/**
	 * IP that is displayed and, on save, sent; UPDATA_IP sets both this and beforeIpAddress to the
	 * fetched value, so a fresh fetch reads as unchanged.
	 */
	public static String recodeIpAddresStr = null;
	/**
	 * Decoded password snapshot, refreshed in setWifiInfo on every render. It starts as an empty
	 * string, so the equals() checks on save never run on null.
	 */
	public static String beforePwd = "";
	private TextView ipTitleTv;
	private TextView ipContentTv;
	private EditText ssidContentEdt;
	private EditText pwdContentEdt;
	private TextView channelTitleTv;
	private TextView channelContentTv;
	private TextView ssidTitleTv;
	private TextView securityTitleTv;
	private CheckBox showOrHidePwdCheckBox;
	private TextView securityContentTv;
	private TextView bottomTip1Tv;
	private TextView bottomTip2Tv;
	private TextView pwdTitleTv;
	private TextView bandwidthTitleTv;
	private CheckBox bandwidthIshideStatusCheckBox;
	private Button saveBtn;
	private LinearLayout ipsetLayout;
	private LinearLayout ssidsetLayout;
	private LinearLayout channelsetLayout;
	private LinearLayout securitysetLayout;
	private LinearLayout pwdsetLayout;
	private CenterProgressDialog mProgressDialog;
	/**
	 * Starts at -1 while mSelectSecurity defaults to 0, so the two differ until initSecurityData
	 * copies the fetched mode into both.
	 */
	private int beforeSecurity = -1;
	private int beforeChannel;
	private String beforeSSID;

	// 初始时的隐藏ssid状态 1,隐藏;0,不隐藏
	private int beforeSSIDHideStatus = -1;
	// 修改后的隐藏ssid状态 1,隐藏;0,不隐藏
	private int curSSIDHideStatus = -1;
	private AsusCenterDialog confiromChangeDialog;
	private WifiInfo mWifiInfo;
	private AsusCenterDialog showConfirmOrErrorTipDialog;
	private int changeType; // 用于区分是修改ip还是安全类型，1为IP，2为SecurityMode，3为二者都有变
	/**
	 * Security options offered by the chooser dialog. initSecurityData appends four entries each
	 * time it runs, and setWifiInfo scans the list for the title whose value matches
	 * mSelectSecurity.
	 */
	private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
	/**
	 * Security mode value currently chosen: 0, 2, 3 or 4, set from the fetch or from a chooser
	 * click; 0 hides the password row and skips the password length check.
	 */
	private int mSelectSecurity;
	/**
	 * Non-null only while the security chooser is open. The UPDATA_WIFI_INFO and
	 * SEND_GET_5GWIFIINFO_CMD cases use non-null to tell a chooser click apart from a fetch reply.
	 */
	private AsusSecurityChoiceDialog selectSecurityModeDialog;
	private Setting_WifiSettings_Handle wifiSetCmdSendHandler;
	private View contentView;
	/**
	 * Lets the first onResume skip the IP refresh, because onCreate has already rendered.
	 */
	private boolean isFirst = true;
	/**
	 * Message codes for wifiSettingsHandler; the reply callback maps command IDs onto them.
	 */
	private final int ERROR_CMD_RECALL_HANDLER = 0X01;
	private final int UPDATA_IP = 0X02;
	private final int UPDATA_WIFI_INFO = 0X03;
	private final int SEND_SET_WIFILANINFO_CMD = 0X04;
	private final int SEND_SET_WIFIINFO_CMD = 0X05;
	private final int SEND_GET_5GWIFIINFO_CMD = 0X06;
	private final int SEND_SET_5GWIFIINFO_CMD = 0X07;

	private SettingTopBar topbar;

	/**
	 * 处理命令回调消息
	 */
	@SuppressLint("HandlerLeak")
	Handler wifiSettingsHandler = new Handler() {

		// Overrides dispatchMessage rather than handleMessage and calls super first, then switches
		// on msg.what. The no-argument Handler binds to the looper of the thread that builds the
		// activity, so these cases run there.
		public void dispatchMessage(Message msg) {

			super.dispatchMessage(msg);

			switch (msg.what) {
			case ERROR_CMD_RECALL_HANDLER: {

				// Error path: stop the spinner, then show the handle's error text in the shared
				// tip dialog.
				mProgressDialog.dismiss();

				String msgDialogTitle = Strings.getString(
						R.string.PhotoPlayer_MSG_Dialog_Title,
						SettingWiFiSettingsActivity.this);

				String errorInfoStr = (String) msg.obj;

				showConfirmOrErrorMsgDialog(msgDialogTitle, errorInfoStr);

			}
				break;
			case UPDATA_IP: {

				// Reads the IP that the handle stored from the fetch reply.
				WifiLanIP mWifiLanIP = wifiSetCmdSendHandler.getmWifiLanIP();

				recodeIpAddresStr = mWifiLanIP.getIP();
				beforeIpAddress = recodeIpAddresStr;
				setIpContent();
				break;
			}
			case UPDATA_WIFI_INFO: {

				mProgressDialog.dismiss();

				// A chooser click only closes the dialog and re-renders with the new
				// mSelectSecurity. A fetch reply instead takes fresh snapshots of SSID, channel,
				// hide flag and security.
				if (selectSecurityModeDialog != null) {
					selectSecurityModeDialog.dismiss();
					selectSecurityModeDialog = null;
				} else {

					mWifiInfo = wifiSetCmdSendHandler.getmWifiInfo();

					beforeSSID = mWifiInfo.getSSID();
					selectChannel = mWifiInfo.getChannel();
					beforeChannel = selectChannel;

					// The hide flag baseline and the current value start equal, so the flag counts
					// as changed only after the checkbox is toggled.
					beforeSSIDHideStatus = mWifiInfo.getHideSsid();
					curSSIDHideStatus = beforeSSIDHideStatus;
					initSecurityData();
				}
				setWifiInfo();
			}
				break;
			// IP set succeeded. The Wi-Fi info is sent only now, so IP and Wi-Fi updates go out in
			// that order when the IP changed.
			case SEND_SET_WIFILANINFO_CMD: {
				mProgressDialog.dismiss();
				sendSetWifiiInfoCmd();
				break;
			}
			// Wi-Fi info set succeeded; activate and leave the screen.
			case SEND_SET_WIFIINFO_CMD: {

				mProgressDialog.dismiss();
				sendRestartHandler();
				break;
			}
			// 5G fetch reply; same snapshot logic as UPDATA_WIFI_INFO.
			case SEND_GET_5GWIFIINFO_CMD: {
				mProgressDialog.dismiss();

				if (selectSecurityModeDialog != null) {
					selectSecurityModeDialog.dismiss();
					selectSecurityModeDialog = null;
				} else {

					mWifiInfo = wifiSetCmdSendHandler.getmWifiInfo();
					beforeSSID = mWifiInfo.getSSID();
					selectChannel = mWifiInfo.getChannel();

					beforeChannel = selectChannel;
					beforeSSIDHideStatus = mWifiInfo.getHideSsid();
					curSSIDHideStatus = beforeSSIDHideStatus;
					initSecurityData();
				}
				setWifiInfo();
				break;
			}

			// 5G set succeeded; same ending as the 2.4G path.
			case SEND_SET_5GWIFIINFO_CMD: {
				mProgressDialog.dismiss();
				sendRestartHandler();
				break;
			}
			default:
				break;
			}

		}

	};

	/**
	 * 弹出警告聚集盒
	 *
	 * @param msgDialogTitle
	 * @param contentInfo
	 */
	private void showConfirmOrErrorMsgDialog(String msgDialogTitle,
			String contentInfo) {
		// Reuses the single tip dialog built in initView. The OK button is hidden, so only the
		// dismiss button remains.
		String cancelBtnStr = Strings.getString(R.string.Settings_Lable_CS_Dissmiss,SettingWiFiSettingsActivity.this);
		showConfirmOrErrorTipDialog.showNoEditMsgDialog(msgDialogTitle,contentInfo);
		showConfirmOrErrorTipDialog.setCancelBtnStr(cancelBtnStr);
		showConfirmOrErrorTipDialog.goneOkBtn();
		showConfirmOrErrorTipDialog.show();
	}

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, so it comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater().inflate(
				R.layout.asus_wifiap_setting_view, null);
		setContentView(contentView);

		// Phones are locked to portrait unless the rotation switch allows both orientations.
		if(!FunctionSwitch.phone_port_land_switch){
			if (AppSrceenInfo.getInstance().isPhoneVersion()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		initStatusBar();
		// The callback is registered before initView, because initView queues the fetch commands
		// whose replies come back through it.
		wifiSetCmdSendHandler = Setting_WifiSettings_Handle.getInstance();
		wifiSetCmdSendHandler.setCmdRecallHandler(wifiIpSetCmdRecallHandler);
		initView();
	}

	/**
	 * 初始化状态栏样式
	 */
	private void initStatusBar() {
		//Android 4.4及其以上版本才支持状态栏背景更改
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏
			UtilTools.setTranslucentStatus(this, true);
			// The tint fills the translucent status bar with the top bar colour.
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			// 状态栏显示与背景一致的颜色
			tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
			// 按系统的状态栏高度留出顶部间距
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_wifiset_ll);
			// Pads the content by the status bar height so the top bar does not sit under the
			// translucent bar.
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
		}
	}

	/**
	 * 初始化视图元素
	 */
	protected void initView() {

		topbar = (SettingTopBar) findViewById(R.id.asus_setting_wifiapset_topbar);
		topbar.setBackClickListener(this);
		mProgressDialog = new CenterProgressDialog(this);
		mProgressDialog.setCancelable(false);
		showConfirmOrErrorTipDialog = new AsusCenterDialog(
				SettingWiFiSettingsActivity.this);
		ipsetLayout = (LinearLayout) findViewById(R.id.asus_wifi_settings_ipaddressset_ll);
		// The rows share item layouts, so each title/content view is looked up inside its own row
		// container, because the child IDs repeat from row to row.
		ipTitleTv = (TextView) ipsetLayout
				.findViewById(R.id.asus_setting_item_showname_tv);
		ipContentTv = (TextView) ipsetLayout
				.findViewById(R.id.asus_setting_item_showcontent_tv);

		ssidsetLayout = (LinearLayout) findViewById(R.id.asus_wifi_settings_ssidnameset_ll);
		ssidTitleTv = (TextView) ssidsetLayout
				.findViewById(R.id.asus_wifiap_item_name_tv);
		ssidContentEdt = (EditText) ssidsetLayout
				.findViewById(R.id.asus_wifiap_item_edt);

		ssidContentEdt.setInputType(InputType.TYPE_CLASS_TEXT);

		bandwidthTitleTv = (TextView) findViewById(R.id.asus_wifi_settings_bangwidth_name_tv);
		bandwidthIshideStatusCheckBox = (CheckBox) findViewById(R.id.asus_wifi_setting_bangwidth_check);
		showOrHidePwdCheckBox = (CheckBox) findViewById(R.id.asus_wifi_setting_showOrHidePwd_check);

		channelsetLayout = (LinearLayout) findViewById(R.id.asus_wifi_settings_channelset_ll);
		channelTitleTv = (TextView) channelsetLayout
				.findViewById(R.id.asus_setting_item_showname_tv);
		channelContentTv = (TextView) channelsetLayout
				.findViewById(R.id.asus_setting_item_showcontent_tv);

		securitysetLayout = (LinearLayout) findViewById(R.id.asus_wifi_settings_securityset_ll);
		securityTitleTv = (TextView) securitysetLayout
				.findViewById(R.id.asus_setting_item_showname_tv);
		securityContentTv = (TextView) securitysetLayout
				.findViewById(R.id.asus_setting_item_showcontent_tv);

		pwdsetLayout = (LinearLayout) findViewById(R.id.asus_wifi_settings_pwdset_ll);
		pwdTitleTv = (TextView) pwdsetLayout
				.findViewById(R.id.asus_wifiap_item_name_tv);
		pwdContentEdt = (EditText) pwdsetLayout
				.findViewById(R.id.asus_wifiap_item_edt);
		// Works with the click listener below, which refocuses the field so a tap selects the
		// whole password.
		pwdContentEdt.setSelectAllOnFocus(true);

		bottomTip1Tv = (TextView) findViewById(R.id.asus_wifi_settings_bottom_tip1_tv);
		bottomTip2Tv = (TextView) findViewById(R.id.asus_wifi_settings_bottom_tip2_tv);
		saveBtn = (Button) findViewById(R.id.asus_wifi_settings_save_btn);

		saveBtn.setOnClickListener(this);
		ipsetLayout.setOnClickListener(this);
		channelsetLayout.setOnClickListener(this);
		securitysetLayout.setOnClickListener(this);

		bandwidthIshideStatusCheckBox
				.setOnCheckedChangeListener(hideSSIDBtnChangeListener);
		showOrHidePwdCheckBox
				.setOnCheckedChangeListener(showOrHidePwdBtnChangeListener);

		// Mirrors typed text into mWifiInfo. A later setWifiInfo re-render, for example after
		// choosing a security mode, then puts back the user's edit rather than the fetched SSID.
		ssidContentEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (mWifiInfo != null) {
					mWifiInfo.setSSID(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Clearing and then requesting focus makes the field gain focus again on each tap, which
		// triggers select-all-on-focus.
		pwdContentEdt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pwdContentEdt.clearFocus();
				pwdContentEdt.requestFocus();
			}
		});

		// The password row stays hidden until fetched data shows a secured mode.
		pwdsetLayout.setVisibility(View.GONE);
		showOrHidePwdCheckBox.setVisibility(View.GONE);
		// Fetches are queued before setContentValue renders, so the first render usually has no
		// data: mWifiInfo is null and only the bandwidth label is set.
		initCmdSend();
		setContentValue();

	}

	/**
	 * A single worker, so queued commands run one at a time in submission order.
	 */
	private ExecutorService singleThradPool = Executors
			.newSingleThreadExecutor();

	/**
	 * 初始化发送命令
	 */
	private void initCmdSend() {
		// Task 0 fetches the LAN IP. Task 1 fetches the AP info, using the 5G variant when
		// curChannelInfoStatus is 0 and the 5G switch is on. Each task sleeps 200 ms after
		// sending, which spaces the two commands apart on the one worker.
		for (int i = 0; i < 2; i++) {

			final int commondIndex = i;
			singleThradPool.execute(new Runnable() {

				@Override
				public void run() {

					switch (commondIndex) {
					case 0:
						wifiSetCmdSendHandler.sendGetWiFiLanIpCmd();
						break;
					case 1:
						if (HomePageActivity.curChannelInfoStatus == 0
								&& FunctionSwitch.support_showorset_5gapinfo) {
							wifiSetCmdSendHandler.sendGet5GWifiInfoCmd();
						} else {
							wifiSetCmdSendHandler.sendGetWifiApCmd();
						}

						break;
					default:
						break;
					}
					try {

						Thread.sleep(200);
					} catch (InterruptedException e) {

						LogASUS.writeMsg(e);
					}
				}
			});
		}

		// Shown right after queuing; the reply or error messages dismiss it.
		mProgressDialog.show();
	}

	/**
	 * 设置内容值
	 */
	private void setContentValue() {

		String ipTitleStr = Strings.getString(R.string.Settings_Label_IP,
				SettingWiFiSettingsActivity.this);

		String ssidnameTitleStr = Strings.getString(
				R.string.Settings_Label_WS_Name,
				SettingWiFiSettingsActivity.this);
		String bandwidthCheckStr = Strings.getString(
				R.string.Settings_Label_WS_HideMySSID,
				SettingWiFiSettingsActivity.this);
		String showOrHidePwdCheckStr = Strings.getString(
				R.string.Login_Label_showPW,
				SettingWiFiSettingsActivity.this);
		String channelTitleStr = Strings.getString(
				R.string.Settings_Label_Channel,
				SettingWiFiSettingsActivity.this);
		String securityTitleStr = Strings.getString(
				R.string.Settings_Label_Security,
				SettingWiFiSettingsActivity.this);
		String pwdTitleStr = Strings.getString(
				R.string.Login_MSG_User_Pwd, SettingWiFiSettingsActivity.this);
		String ssidHintStr = Strings.getString(
				R.string.Settings_Label_SSID_SubHead,
				SettingWiFiSettingsActivity.this);
		String pwdHintStr = Strings.getString(
				R.string.Settings_Lable_SS_EnterPassword,
				SettingWiFiSettingsActivity.this);
		String titleStr = Strings.getString(
				R.string.Settings_Label_WiFi_Settings,SettingWiFiSettingsActivity.this);

		String bottomTip1Str = Strings.getString(
				R.string.Settings_Label_WS_Password_Tips,
				SettingWiFiSettingsActivity.this);
		String bottomTip2Str = Strings.getString(
				R.string.Settings_Label_WS_Restart_Tips,
				SettingWiFiSettingsActivity.this);
		String saveBtnContentStr = Strings.getString(
				R.string.Settings_Button_Save, SettingWiFiSettingsActivity.this);

		saveBtn.setText(saveBtnContentStr);
		ipTitleTv.setText(ipTitleStr);

		bottomTip1Tv.setText(bottomTip1Str);
		bottomTip2Tv.setText(bottomTip2Str);
		ssidTitleTv.setText(ssidnameTitleStr);
		channelTitleTv.setText(channelTitleStr);
		securityTitleTv.setText(securityTitleStr);
		ssidContentEdt.setHint(ssidHintStr);
		bandwidthIshideStatusCheckBox.setText(bandwidthCheckStr);
		showOrHidePwdCheckBox.setText(showOrHidePwdCheckStr);
		pwdTitleTv.setText(pwdTitleStr);
		pwdContentEdt.setHint(pwdHintStr);
		topbar.setTitle(titleStr);
		// Both are no-ops or partial while no data has been fetched yet.
		setIpContent();
		setWifiInfo();
	}

	/**
	 * 设置ip内容
	 */
	private void setIpContent() {
		// Stays blank until the first UPDATA_IP reply sets the value.
		if (recodeIpAddresStr != null) {

			ipContentTv.setText(recodeIpAddresStr);
		}
	}

	/**
	 * 设置wifi信息
	 */
	private void setWifiInfo() {

		String bandwidthString = Strings.getString(
				R.string.Settings_Label_WS_BandWidth,
				SettingWiFiSettingsActivity.this);

		// Label is built as the bandwidth text plus the band, for example "<label>: 2.4G".
		StringBuffer strBuffer = new StringBuffer();

		strBuffer.append(bandwidthString);

		if (mWifiInfo != null) {
			ssidContentEdt.setText(mWifiInfo.getSSID());

			CharSequence text = ssidContentEdt.getText();
			if (text != null) {
				// An EditText holds an Editable, which is Spannable, so the cast holds; the cursor
				// moves to the end of the SSID.
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
			// On 5G the hide-SSID checkbox is made INVISIBLE, which keeps its space in the layout.
			if (HomePageActivity.curChannelInfoStatus == 0
					&& FunctionSwitch.support_showorset_5gapinfo) {
				strBuffer.append(": 5G");
				bandwidthIshideStatusCheckBox.setVisibility(View.INVISIBLE);
			} else {
				strBuffer.append(": 2.4G");

				// The hide state is kept in the view's selected flag, not its checked flag. Only 1
				// and 0 change it; any other value leaves it as it was.
				int hidessidStatus = mWifiInfo.getHideSsid();

				if (hidessidStatus == 1) {

					bandwidthIshideStatusCheckBox.setSelected(true);
				} else if (hidessidStatus == 0) {

					bandwidthIshideStatusCheckBox.setSelected(false);
				}
			}

			bandwidthTitleTv.setText(strBuffer.toString());

			if (mSelectSecurity == 0) { // 0 不加密

				pwdsetLayout.setVisibility(View.GONE);
				showOrHidePwdCheckBox.setVisibility(View.GONE);
				pwdContentEdt.setText("");

			} else {

				// The password is filled only while the row is hidden. Later re-renders, such as
				// after a chooser click, keep whatever the user typed. The first switch to a
				// secured mode loads the decoded stored password.
				if (pwdsetLayout.getVisibility() != View.VISIBLE) {
					pwdContentEdt.setText(UtilTools.getInfoUTF8toStr(mWifiInfo
							.getPasswd()));
					CharSequence pwdStr = pwdContentEdt.getText();
					if (pwdStr != null) {
						Spannable spanText = (Spannable) pwdStr;
						Selection.setSelection(spanText, pwdStr.length());
					}
				}
				beforePwd = UtilTools.getInfoUTF8toStr(mWifiInfo.getPasswd());

				pwdsetLayout.setVisibility(View.VISIBLE);
				showOrHidePwdCheckBox.setVisibility(View.VISIBLE);
			}

			// Every entry is scanned and each match sets the text, so the last matching title is
			// the one shown.
			if (mWsChooseBeans != null) {
				for (int i = 0; i < mWsChooseBeans.size(); i++) {
					WSChooseBean mChooseBean = mWsChooseBeans.get(i);
					if (mSelectSecurity == mChooseBean.getWSChValue()) {
						String securityStr = mChooseBean.getWSChTitle();
						securityContentTv.setText(securityStr);
					}

				}
			} else {
				securityContentTv.setText("");
			}

			String channelStr;

			// Example: channel 0 shows "Auto" and channel 6 shows "6".
			if (selectChannel == 0) {
				channelStr = Strings.getString(R.string.Settings_Label_Auto,
						SettingWiFiSettingsActivity.this);
			} else {
				channelStr = String.valueOf(selectChannel);
			}
			channelContentTv.setText(channelStr);
		} else {
			bandwidthTitleTv.setText(strBuffer.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		// Registers again on every resume, so the shared handle sends replies here after coming
		// back from another screen.
		wifiSetCmdSendHandler.setCmdRecallHandler(wifiIpSetCmdRecallHandler);

		// Later resumes show recodeIpAddresStr again, since it may have changed while another
		// screen was in front.
		if (isFirst) {
			isFirst = false;
		} else {
			setIpContent();
		}
	}

	@Override
	public void onClick(View v) {

		// Any click hides the keyboard for both text fields first.
		hideSoftInputWindow();
		switch (v.getId()) {
		// Request codes are 11 for IP and 10 for channel. onActivityResult re-renders only when
		// the result code equals the request code.
		case R.id.asus_wifi_settings_ipaddressset_ll: {
			Intent intent = new Intent(SettingWiFiSettingsActivity.this,
					SettingWiFiSet_IpAddress_Activity.class);
			SettingWiFiSettingsActivity.this.startActivityForResult(intent,11);
			break;
		}

		case R.id.asus_wifi_settings_channelset_ll: {
			Intent intent = new Intent(SettingWiFiSettingsActivity.this,
					SettingWiFiSettings_ChannelSet_Activity.class);
			SettingWiFiSettingsActivity.this.startActivityForResult(intent,10);
			break;
		}
		// A new chooser is built on each click over mWsChooseBeans; item clicks go to
		// secutityItemClickListener.
		case R.id.asus_wifi_settings_securityset_ll: {
			selectSecurityModeDialog = new AsusSecurityChoiceDialog(
					SettingWiFiSettingsActivity.this, mWsChooseBeans);
			selectSecurityModeDialog.setListItemClick(secutityItemClickListener);
			selectSecurityModeDialog.show();
			break;
		}

		case R.id.asus_wifi_settings_save_btn: {
			saveBtnClickHandler();
			break;
		}

		// The top bar's back view is routed here by setBackClickListener(this).
		case R.id.top_back_img:

			SettingWiFiSettingsActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏软输入窗口
	 */
	private void hideSoftInputWindow() {
		InputMethodManager mInputManager = (InputMethodManager) SettingWiFiSettingsActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputManager.hideSoftInputFromWindow(
				ssidContentEdt.getWindowToken(), 0);
		mInputManager.hideSoftInputFromWindow(pwdContentEdt.getWindowToken(), 0);
	}

	/**
	 * dialog确认ok按钮点击后的处理
	 */
	private void confirmDialogOkClickHandler() {


		// Type 1 sends only the IP and shows the spinner; the Wi-Fi info then follows from the
		// SEND_SET_WIFILANINFO_CMD reply. Type 2 sends the Wi-Fi info directly without showing the
		// spinner. Type 3 sends both at once.
		if (changeType == 1) {
			sendSetIpInfoCmd();
			mProgressDialog.show();
		} else if (changeType == 2) {
			// 修改wifi信息，需要重启
			sendSetWifiiInfoCmd();
		} else if (changeType == 3) {
			sendSetIpInfoCmd();
			sendSetWifiiInfoCmd();
			mProgressDialog.show();
		}
	}

	/**
	 * 设置按钮点击处理
	 */
	private void saveBtnClickHandler() {

		// SSID is trimmed and must be 1 to 31 characters and pass isMatchValidator. For example, a
		// 32-character name shows the format toast and stops the save.
		String saveSSIDStr = ssidContentEdt.getText().toString().trim();

		if (saveSSIDStr.length() == 0 || saveSSIDStr.length() < 1
				|| saveSSIDStr.length() > 31
				|| !UtilTools.isMatchValidator(saveSSIDStr)) {

			String strLengthError = Strings.getString(
					R.string.Settings_MSG_WiFi_SSID_Format,
					SettingWiFiSettingsActivity.this);
			showErrorToast(strLengthError);
			return;
		}

		// Password is not trimmed. With any mode other than 0 it must be 8 to 63 characters, so a
		// 7-character password shows the error toast.
		String savePwdStr = pwdContentEdt.getText().toString();

		if (mSelectSecurity != 0 && (savePwdStr.length() < 8 || savePwdStr.length() > 63)) {

			String strLengthError = Strings.getString(
					R.string.Settings_Label_WiFi_Security,
					SettingWiFiSettingsActivity.this);
			showErrorToast(strLengthError);
			return;
		}

		// The change checks use the untrimmed SSID, so added trailing spaces count as an SSID
		// change even though validation ignored them.
		String curSSIDStr = ssidContentEdt.getText().toString();
		String curPwdStr = pwdContentEdt.getText().toString();

		boolean isIpaddChange = false;
		boolean isSSIDchange = false;
		boolean isSecurityChange = false;
		boolean isChannelChange = false;
		boolean isPwdChange = false;
		boolean isHideSsidStatusChange = false;

		// A null baseline, meaning the fetch has not returned, counts as no change for both IP and
		// SSID.
		if (beforeIpAddress != null && !beforeIpAddress.equals(recodeIpAddresStr)) {
			isIpaddChange = true;
		}
		if (beforeSSID != null && !beforeSSID.equals(curSSIDStr)) {
			isSSIDchange = true;

		}
		if (beforeSecurity != mSelectSecurity) {
			isSecurityChange = true;
		}
		if (beforeChannel != selectChannel) {
			isChannelChange = true;
		}
		if (!beforePwd.equals(curPwdStr)) {
			isPwdChange = true;
		}

		// -1 means the hide state is unknown, so it is compared only when both sides are known.
		if (beforeSSIDHideStatus != -1 && curSSIDHideStatus != -1) {
			if (beforeSSIDHideStatus != curSSIDHideStatus) {
				isHideSsidStatusChange = true;
			}
		}

		// If any field changed, ask for confirmation before sending; if none changed, just close
		// the screen.
		if (isIpaddChange || isSSIDchange || isSecurityChange ||isChannelChange || isPwdChange|| isHideSsidStatusChange) {

			getChangeType(isIpaddChange, isSSIDchange, isSecurityChange,
					isChannelChange, isPwdChange,isHideSsidStatusChange);

			String dialogShowStr = Strings
					.getString(R.string.Settings_Label_AS_Restart_Msg,
							SettingWiFiSettingsActivity.this);
			confiromChangeDialog = new AsusCenterDialog(
					SettingWiFiSettingsActivity.this);
			confiromChangeDialog
					.showNoTitleAndEditMsgDialog(dialogShowStr);
			confiromChangeDialog
					.setOkBtnClickListener(confirmRestartDialogListener);
			confiromChangeDialog.show();
		} else {
			SettingWiFiSettingsActivity.this.finish();
		}
	}

	/**
	 * 用于区分是修改ip还是SecurityMode
	 *
	 * @param isIpaddChange
	 * @param isSSIDchange
	 * @param isSecurityChange
	 * @param isChannelChange
	 * @param isPwdChange
	 * @param isHideSsidStatusChange
	 */
	public void getChangeType(boolean isIpaddChange, boolean isSSIDchange,
			boolean isSecurityChange, boolean isChannelChange,
			boolean isPwdChange, boolean isHideSsidStatusChange) {

		// An IP change wins over everything else. For example, with both IP and SSID changed, the
		// first test matches and changeType becomes 1; the SSID still goes out later through the
		// IP success reply. With no flags set, changeType keeps its previous value.
		if(isIpaddChange){

			changeType = 1;

		}
		else if(isIpaddChange&&(isSSIDchange || isSecurityChange ||isChannelChange || isPwdChange|| isHideSsidStatusChange)){
			changeType = 3;
		}

		else if (isSSIDchange || isSecurityChange ||isChannelChange
				|| isPwdChange || isHideSsidStatusChange) {
			changeType = 2;
		}
	}


	/**
	 * Toggles the selected flag rather than reading isChecked. The status becomes 1 when the flag
	 * turns on and 0 when it turns off; the toast-free path relies on this value on save.
	 */
	private CompoundButton.OnCheckedChangeListener hideSSIDBtnChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			hideSoftInputWindow();

			if (bandwidthIshideStatusCheckBox.isSelected()) {
				curSSIDHideStatus = 0;
				bandwidthIshideStatusCheckBox.setSelected(false);

			} else {
				curSSIDHideStatus = 1;
				bandwidthIshideStatusCheckBox.setSelected(true);
			}

		}
	};

	/**
	 * Switches the field between visible and masked password input. The cursor is moved to the end
	 * again after the input type is set.
	 */
	private CompoundButton.OnCheckedChangeListener showOrHidePwdBtnChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			if (isChecked) {

				if (buttonView.getId() == R.id.asus_wifi_setting_showOrHidePwd_check) {

					pwdContentEdt
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					CharSequence text = pwdContentEdt.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
				}
			} else {
				if (buttonView.getId() == R.id.asus_wifi_setting_showOrHidePwd_check) {
					pwdContentEdt.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					CharSequence text = pwdContentEdt.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
				}
			}

		}
	};



	/**
	 * 确认重启时间框的点击监听器
	 */

	private View.OnClickListener confirmRestartDialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The dialog is closed before the send chain starts.
			confiromChangeDialog.dismiss();

			confirmDialogOkClickHandler();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only passes the key event on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 发送设置ip命令
	 */
	public void sendSetIpInfoCmd() {
		// A null or empty IP sends nothing. Otherwise the IP is written into the handle's
		// WifiLanIP object, and that object is sent.
		if (recodeIpAddresStr != null) {

			if (!recodeIpAddresStr.equals("")) {
				WifiLanIP wifiLanIP = wifiSetCmdSendHandler.getmWifiLanIP();
				wifiLanIP.setIP(recodeIpAddresStr);
				wifiSetCmdSendHandler.sendSetWiFiLanIpCmd(wifiLanIP);
			}
		}
	}

	/**
	 * 发送设置wifi信息命令
	 */
	private void sendSetWifiiInfoCmd() {

		// Recomputes the change flags itself instead of reusing those from saveBtnClickHandler,
		// because it may run later from the IP success message.
		String curSSIDStr = ssidContentEdt.getText().toString();
		String curPwdStr = pwdContentEdt.getText().toString();

		boolean isSSIDchange = false;
		boolean isSecurityChange = false;
		boolean isChannelChange = false;
		boolean isPwdChange = false;

		if (beforeSSID != null && !beforeSSID.equals(curSSIDStr)) {
			isSSIDchange = true;
		}
		if (beforeSecurity != mSelectSecurity) {
			isSecurityChange = true;
		}
		if (beforeChannel != selectChannel) {
			isChannelChange = true;
		}
		if (!beforePwd.equals(curPwdStr)) {
			isPwdChange = true;
		}

		// Only the fields that changed are written into the handle's WifiInfo before it is sent.
		WifiInfo wifiInfo = wifiSetCmdSendHandler.getmWifiInfo();

		boolean isHideSsidStatusChange = false;

		// Unlike the check on save, this comparison also runs when either value is -1.
		if (beforeSSIDHideStatus != curSSIDHideStatus) {
			isHideSsidStatusChange = true;
		}

		if (isSSIDchange || isSecurityChange || isChannelChange || isPwdChange
				|| isHideSsidStatusChange) {

			if (isSSIDchange) {
				wifiInfo.setSSID(curSSIDStr);
			}

			if (isSecurityChange) {
				wifiInfo.setSecurity(mSelectSecurity);
			}

			if (isChannelChange) {
				wifiInfo.setChannel(selectChannel);
			}

			if (isPwdChange) {

				// An open network sends an empty password. Otherwise the password is URL-encoded
				// from UTF-8 by UtilTools.
				if (mSelectSecurity == 0) {
					wifiInfo.setPasswd("");
				} else {
					wifiInfo.setPasswd(UtilTools.getURLCodeInfoFromUTF8(curPwdStr));
				}
			}

			// The 5G command takes no hide-SSID argument, so the same call is made on both
			// branches.
			if (HomePageActivity.curChannelInfoStatus == 0
					&& FunctionSwitch.support_showorset_5gapinfo) {
				if (isHideSsidStatusChange && curSSIDHideStatus != -1) {
					wifiSetCmdSendHandler.sendSet5GWifiInfoCmd(wifiInfo);
				} else {
					wifiSetCmdSendHandler.sendSet5GWifiInfoCmd(wifiInfo);
				}
			} else {
				// On 2.4G the new hide status is passed when it changed; otherwise -1 is passed.
				if (isHideSsidStatusChange && curSSIDHideStatus != -1) { // 隐藏ssid
					wifiSetCmdSendHandler.sendSetWifiApCmd(wifiInfo,
							curSSIDHideStatus);
				} else {

					wifiSetCmdSendHandler.sendSetWifiApCmd(wifiInfo, -1);
				}
			}

		} else {
			// Nothing to send, so go straight to activation and finish.
			sendRestartHandler();
		}
	}

	/**
	 * 初始化安全类型数据
	 */
	private void initSecurityData() {

		mSelectSecurity = mWifiInfo.getSecurity();
		beforeSecurity = mWifiInfo.getSecurity();

		// Options are added in dialog order: position 0 is value 0 (none), 1 is WPA-PSK (2), 2 is
		// WPA2-PSK (3), and 3 is mixed (4). secutityItemClickListener relies on this order to map
		// a position to a value.
		WSChooseBean wsChooseBean = new WSChooseBean();
		wsChooseBean.setChSelect(getIsSelectThisSecurityMode(0));
		wsChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_None,SettingWiFiSettingsActivity.this));
		wsChooseBean.setWSChValue(0);
		mWsChooseBeans.add(wsChooseBean);

		WSChooseBean wsChooseBean1 = new WSChooseBean();
		wsChooseBean1.setChSelect(getIsSelectThisSecurityMode(2));
		wsChooseBean1.setWSChTitle("WPA-PSK");
		wsChooseBean1.setWSChValue(2);
		mWsChooseBeans.add(wsChooseBean1);

		WSChooseBean wsChooseBean2 = new WSChooseBean();
		wsChooseBean2.setChSelect(getIsSelectThisSecurityMode(3));
		wsChooseBean2.setWSChTitle("WPA2-PSK");
		wsChooseBean2.setWSChValue(3);
		mWsChooseBeans.add(wsChooseBean2);

		WSChooseBean wsChooseBean3 = new WSChooseBean();
		wsChooseBean3.setChSelect(getIsSelectThisSecurityMode(4));
		wsChooseBean3.setWSChTitle("Mixed WPA/WPA2-PSK");
		wsChooseBean3.setWSChValue(4);
		mWsChooseBeans.add(wsChooseBean3);
	}

	/**
	 * 判断当前设置是否是所选安全类型
	 *
	 * @param security
	 * @return
	 */
	private boolean getIsSelectThisSecurityMode(int security) {

		// Compares with the fetched security mode, not with the current selection.
		return (security == mWifiInfo.getSecurity());
	}

	private AdapterView.OnItemClickListener secutityItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Maps the list position to a security value as built in initSecurityData. It then
			// posts UPDATA_WIFI_INFO, which, since the chooser is non-null, dismisses it and
			// re-renders the password row and security label.
			switch (position) {
			case 0: {
				mSelectSecurity = 0;
				selectSecurityModeDialog.setSelectItem(position);
				wifiSettingsHandler.sendEmptyMessage(UPDATA_WIFI_INFO);
				break;
			}

			case 1: {
				mSelectSecurity = 2;
				selectSecurityModeDialog.setSelectItem(position);
				wifiSettingsHandler.sendEmptyMessage(UPDATA_WIFI_INFO);
				break;
			}
			case 2: {
				mSelectSecurity = 3;
				selectSecurityModeDialog.setSelectItem(position);
				wifiSettingsHandler.sendEmptyMessage(UPDATA_WIFI_INFO);
				break;
			}

			case 3: {
				mSelectSecurity = 4;
				selectSecurityModeDialog.setSelectItem(position);
				wifiSettingsHandler.sendEmptyMessage(UPDATA_WIFI_INFO);
				break;
			}

			}
		}
	};

	/**
	 * wifi命令回调处理
	 */
	WiFiCmdRecallHandle wifiIpSetCmdRecallHandler = new WiFiCmdRecallHandle() {

		// Forwards each success ID as a message, so the UI work runs in wifiSettingsHandler. 2203
		// and 2245 post the fetch-reply cases, 2205 posts the IP refresh, and 2204, 2206 and 2244
		// post the send-chain steps. Unlisted IDs are ignored.
		@Override
		public void successRecall(int commandSendID) {

			switch (commandSendID) {

			case 2203:
				wifiSettingsHandler.sendEmptyMessage(UPDATA_WIFI_INFO);
				break;

			case 2204:
				wifiSettingsHandler.sendEmptyMessage(SEND_SET_WIFIINFO_CMD);
				break;

			case 2205:
				wifiSettingsHandler.sendEmptyMessage(UPDATA_IP);
				break;

			case 2206:
				wifiSettingsHandler.sendEmptyMessage(SEND_SET_WIFILANINFO_CMD);
				break;
			case 2244:
				wifiSettingsHandler.sendEmptyMessage(SEND_SET_5GWIFIINFO_CMD);
				break;
			case 2245:
				wifiSettingsHandler.sendEmptyMessage(SEND_GET_5GWIFIINFO_CMD);
				break;

			default:
				break;
			}

		}

		@Override
		public void errorRecall(int commandSendID) {
			// Errors for ID 2231 are ignored. Any other failure posts the handle's error text for
			// display.
			if (commandSendID == 2231) {

			} else {
				String errorInfoStr = wifiSetCmdSendHandler.getErrorInfo();

				Message msg = new Message();
				msg.what = ERROR_CMD_RECALL_HANDLER;
				msg.obj = errorInfoStr;
				wifiSettingsHandler.sendMessage(msg);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the matching pairs 10/10 (channel) and 11/11 (IP) trigger a re-render.
		if ((requestCode == 10 && resultCode == 10) || (requestCode == 11 && resultCode == 11)) {
			setWifiInfo();
		}
	}

	private void showErrorToast(String strLengthError) {
		Toast toast = Toast.makeText(SettingWiFiSettingsActivity.this, strLengthError, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	private void sendRestartHandler() {
		// Sends the activate command, sets the registered device status to 2, returns result 66 to
		// the caller and finishes. It does not wait for a reply to the activate command.
		wifiSetCmdSendHandler.sendSetWiFiActiveCmd();
		RegistDeviceUserInfoInStance.getInstance()
				.setDeviceStatus(2);
		SettingWiFiSettingsActivity.this.setResult(66);
		SettingWiFiSettingsActivity.this.finish();
	}

}
