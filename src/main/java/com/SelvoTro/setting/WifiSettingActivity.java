/*
 * Shows the settings screen as one or two panes, each driven by a WifiSettingNavigateView that
 * stacks CenterView pages. onCreate picks the orientation, builds the panes and dialogs, and only
 * then registers a receiver for error, logout, restart and language broadcasts; onDestroy empties
 * both stacks and unregisters it. Back and home are always sent to the right-hand navigator. Its
 * home command broadcasts "settingRestart" back here, and the receiver then either finishes or
 * shows WifiRestartDialog, whose results come back through handle.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

public class WifiSettingActivity extends Activity implements View.OnClickListener {
	private CenterView centerViewLeft;
	private CenterView centerViewRigth;
	private MsgShowDialog msDialog = null;
	private WifiRestartDialog wrRestartDialog = null;

	private WifiSettingNavigateView navivageLeftView;
	private WifiSettingNavigateView navivageRightView;

	private RelativeLayout showLeftLayout;
	private RelativeLayout showRightLayout;

	private Button mBtnLeftHome;
	private Button mBtnRightBack;
	private Button mBtnRightHome;

	private TextView mTitleLeft;
	private TextView mTitleRight;
	private boolean isFirstCreate = true;
	/**
	 * Message codes read by handle. handle is given to WifiRestartDialog and to
	 * sendSetWiFiActiveCmd, which are the only places in this file where it leaves the activity.
	 */
	public static final int MSG_RESTART_RECALL = 0;
	public static final int MSG_RESTART_DIALOG_OK = 1;
	@SuppressLint("HandlerLeak")
	private Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Hides the wait overlay that the OK branch showed, resets the stored WiFi values,
			// then closes the screen.
			case MSG_RESTART_RECALL:
				navivageRightView.getmHandler().sendEmptyMessage(
						WifiSettingNavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
				DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
						.clearValue();
				finish();
				break;
			// WAIT re-parents the progress window onto the right pane's current page before
			// showing it. Passing handle lets the activate command report back here, and device
			// status 2 is stored and then broadcast.
			case MSG_RESTART_DIALOG_OK:
				navivageRightView.getmHandler().sendEmptyMessage(
						WifiSettingNavigateView.HANDLER_MESSAGE_NAVBAR_WAIT);
				DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
						.sendSetWiFiActiveCmd(handle);
				RegistDeviceUserInfoInStance.getInstance()
						.setDeviceStatus(2);
				MainFrameHandleInstance.getInstance()
						.sendDeviceStatusChangeBoradcastNotify(2);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Orientation follows isPhoneVersion, but the pane layout below is chosen by
		// isPortrait(this).
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.activity_setting);
		// The current context is set before any view or dialog is built.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		initActivityContentInfo();
		// Registered last, because the receiver calls showDialog and isRestart, which use msDialog
		// and wrRestartDialog, and those are created in initActivityContentInfo.
		registReceiver();
	}

	@Override
	protected void onDestroy() {
		// Each navigator is null-checked because portrait never creates navivageLeftView.
		// unregistBrocast runs deleteObject on every stacked page.
		if (navivageRightView != null) {
			navivageRightView.getmHandler().sendEmptyMessage(
					WifiSettingNavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
			navivageRightView.unregistBrocast();
		}
		if (navivageLeftView != null) {
			navivageLeftView.getmHandler().sendEmptyMessage(
					WifiSettingNavigateView.HANDLER_MESSAGE_NAVBAR_WAIT_DISMISS);
			navivageLeftView.unregistBrocast();
		}
		unregisterReceiver(settingReceiver);
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
			if (isFirstCreate && hasFocus) {
				isFirstCreate = false;
			}
		}
	}

	@Override
	public void onBackPressed() {
		backBtnHandler();
	}

	/**
	 * Runs on "settingRestart". When the WiFi handle reports a pending restart, the user is asked
	 * through wrRestartDialog; otherwise the screen just closes.
	 */
	private void isRestart() {
		if (DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.isRestartDevice()) {
			wrRestartDialog.show();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_right:
			backBtnHandler();
			break;
		case R.id.btn_home_left:
		case R.id.btn_home_right:
			homeBtnHandler();
			break;
		}

		// The keyboard is hidden after every click, including ids that match no case.
		UtilTools.hideSoftKeyboard(this, this.getWindow().getDecorView()
				.getWindowToken());
	}

	private void initActivityContentInfo() {
		initTopButton();
		initChildViewContentInfo();
		bindingListener();
		msDialog = new MsgShowDialog(this, R.style.wdDialog);
		wrRestartDialog = new WifiRestartDialog(this, R.style.wdDialog, handle);
	}

	private void initTopButton() {
		mBtnLeftHome = (Button) findViewById(R.id.btn_home_left);
		mBtnRightBack = (Button) findViewById(R.id.btn_back_right);
		mBtnRightHome = (Button) findViewById(R.id.btn_home_right);

		mTitleLeft = (TextView) findViewById(R.id.title_left);
		mTitleRight = (TextView) findViewById(R.id.title_right);
	}

	/**
	 * In portrait only the right container is used, and WSMainCV is its root. In landscape the
	 * right pane gets its own root and WSMainCV goes to the left pane. The left navigator receives
	 * the right navigator's Handler, so commands posted by left-pane pages (for example
	 * PUSH_NEWVIEW from the main menu) are handled by the right navigator and open in the right
	 * pane.
	 */
	private void initChildViewContentInfo() {
		centerViewLeft = new WSMainCV(this);
		centerViewLeft.setCvTitle(Strings.getString(R.string.Settings_Label,this));
		// 如果为竖屏，只显示左屏
		if (AppSrceenInfo.getInstance().isPortrait(this)) {
			showRightLayout = (RelativeLayout) findViewById(R.id.showright);
			navivageRightView = new WifiSettingNavigateView(null,
					showRightLayout, centerViewLeft, mTitleRight);
			showRightLayout.setBackgroundResource(R.color.phone_background_gray);
		} else {
			showRightLayout = (RelativeLayout) findViewById(R.id.showright);

			// Must run before the left navigator is built, because it creates navivageRightView,
			// whose handler the left one borrows.
			addRightCenterView();
			showLeftLayout = (RelativeLayout) findViewById(R.id.showleft);

			navivageLeftView = new WifiSettingNavigateView(
					navivageRightView.getmHandler(), showLeftLayout,
					centerViewLeft, mTitleLeft);
			// 背景颜色更改
			showRightLayout.setBackgroundResource(R.color.phone_background_gray);
			showLeftLayout.setBackgroundResource(R.color.phone_background_gray);
		}

	}

	private void bindingListener() {
		mBtnRightBack.setOnClickListener(this);
		// In portrait only the right title bar's home button is wired, in landscape only the left
		// one; the back button is always the right one.
		if (AppSrceenInfo.getInstance().isPortrait(this)) {
			mBtnRightHome.setOnClickListener(this);
		} else {
			mBtnLeftHome.setOnClickListener(this);
		}

	}

	private void addRightCenterView() {
		// Chooses the right pane's root. It is the configuration page only when the device status
		// is 1 and the user name isn't "guest". For example, status 1 with user "guest" gives
		// WSCacheCV, and any other status gives WSCacheCV regardless of user.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != 1) {
			showCacheView();
		} else {

			if (RegistDeviceUserInfoInStance.getInstance()
					.getRegestDeviceUserInfo().getUserInfoBean().getUname()
					.equals("guest")) {
				showCacheView();
			} else {
				showConfigrationView();
			}
		}

	}

	private void showCacheView() {
		centerViewRigth = null;
		centerViewRigth = new WSCacheCV(this);
		if (centerViewRigth != null) {
			centerViewRigth.setCvTitle(Strings.getString(R.string.Settings_Label_Cache,this));
			navivageRightView = new WifiSettingNavigateView(null,
					showRightLayout, centerViewRigth, mTitleRight);
		}
	}

	private void showConfigrationView() {
		centerViewRigth = null;
		centerViewRigth = new WSConfigurationCV(this);
		if (centerViewRigth != null) {
			centerViewRigth.setCvTitle(Strings.getString(R.string.Settings_Label_WiFi_Disk_Confi,this));
			navivageRightView = new WifiSettingNavigateView(null,
					showRightLayout, centerViewRigth, mTitleRight);
		}
	}

	private void backBtnHandler() {
		// Both buttons go to the right navigator because every page push, including those from the
		// left pane, lands there.
		navivageRightView.popFromNavigateView();
	}

	private void homeBtnHandler() {
		navivageRightView.handlerMessageHomeCommand();
	}

	private BroadcastReceiver settingReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Error broadcasts carry their text under "BroadcastDefaultStringKey".
			if (action.equals("settingError")) {
				String errorMsg = intent
						.getStringExtra("BroadcastDefaultStringKey");
				showDialog(errorMsg);
			} else if (action.equals("settinglogout")) {
				settingsTologOut();
			} else if (action.equals("settingRestart")) {
				isRestart();
			}else if (action.equals("languageChangeNotify")) {
				// On a language change, the title of the top page in each existing pane is
				// re-read.
				if(navivageRightView!=null)
					navivageRightView.refreshTitle();
				if(navivageLeftView!=null)
					navivageLeftView.refreshTitle();
			}
		}

	};

	private void registReceiver() {
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("settingError");
		intentfilter.addAction("settinglogout");
		intentfilter.addAction("settingRestart");
		intentfilter.addAction("languageChangeNotify");
		// From API 33 the flagged overload is used; RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(settingReceiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(settingReceiver, intentfilter);
		}
	}

	@SuppressLint("NewApi")
	private void showDialog(String errStr) {
		// An empty message shows no dialog. setTV is called only after show().
		if (msDialog != null&&!errStr.isEmpty()) {
			msDialog.setMsgShow(errStr);
			msDialog.show();
			msDialog.setTV();
		}
	}

	/**
	 * 注销用户
	 */
	public void unregisterDevice() {

		// Builds an unregister request from the stored device serial, IP, user name and password
		// and hands it to the JNI communication instance. The numeric arguments are passed exactly
		// as written.
		RegistDeviceUserInfo devUserInfo = RegistDeviceUserInfoInStance
				.getInstance().getRegestDeviceUserInfo();

		String deviceID = devUserInfo.getDeviceInfoBean().getDeviceSN();
		String deviceIP = devUserInfo.getDeviceInfoBean().getDeviceIP();
		String userName = devUserInfo.getUserInfoBean().getUname();
		String userPwd = devUserInfo.getUserInfoBean().getUPassword();

		ConnectMode conMode = new ConnectMode(1, 0, 0);

		RegisterInfo info = new RegisterInfo(deviceID, deviceIP, userName, userPwd, conMode,
				0, 2L, 30000L);

		DeviceCommunicateJniLibInstance.getInstance().sendUnRegisterDeviceCommand(info);
	}
	/**
	 * Order on logout: stop music only if the player was initialised, send the unregister command,
	 * close this screen, then open the login screen.
	 */
	private void settingsTologOut() {
		//如果音乐播放器已初始化就停止播放
		if(MusicPlayerInstance.getInstance().isInitPlayer())
			MusicPlayerInstance.getInstance().stopMusic();
		unregisterDevice();
		finish();
		MainFrameHandleInstance.getInstance().showLoginActivityFromLogout();

	}
}
