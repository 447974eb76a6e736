/*
 * Connects the device to one Wi-Fi network whose SSID, password and security type come in the
 * launching intent, showing a progress bar and the target name meanwhile. onCreate reads the
 * extras, registers a broadcast receiver, then turns Wi-Fi on, reports success at once if already
 * on the target, or starts a scan. Receiver callbacks become mHandler messages: Wi-Fi enabled
 * leads to a scan, a non-empty scan leads to connectWiFi, and a connect starts
 * runCheckCurrentWifiState, which posts failure if state broadcasts stop or 30 s pass. Both
 * outcomes clear the active flag in the shared MainFrameHandleInstance singleton and close the
 * activity; failure first starts auto registration.
 */
package com.SelvoTro.wifimanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.wifimanage.WifiAdmin;
import valsadex.BasicHandleRelated.wifimanage.WifiConnectBean;

public class ExternalConnectActivityNew extends Activity {
	public final static String TAG4 = "ExternalConnectActivityNew4";
	public final static String TAG5 = "ExternalConnectActivityNew5";
	public final static String TAG6 = "ExternalConnectActivityNew6";
	public final static String TAG7 = "ExternalConnectActivityNew7";
	public final static String TAG8 = "ExternalConnectActivityNew8";
	public final static int HANDLER_MESSAGE_OPEN_WIFI_SUCCESS = 1;
	public final static int HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS = 2;
	public final static int HANDLER_MESSAGE_WIFI_SCAN_FINISH = 3;
	public final static int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS = 4;
	public final static int HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED = 5;
	public final static int HANDLER_MESSAGE_BEGIN_AUTO_REGISTER = 6;
	public final static int HANDLER_BEGIN_AUTO_REGISTER_DEALY = 3000;

	private WifiConnectBean wifiBean = new WifiConnectBean();
	private WifiReceiver receiver;

	// 进度条
	private ProgressBar pb;
	private TextView wifimanager_loading_tv;

	// 连接的状态提醒
	private Toast mToast;
	private WifiAdmin mWifiAdmin;
	private ConnectivityManager mConnectivityManager;
	/**
	 * These are static, so values outlive one instance; connecType keeps its last value into a
	 * later launch whose bundle is null, until connectWiFi resets it to -1.
	 */
	private static NetworkInfo mNetworkInfo;
	private static int connecType = -1;

	private static int sizeReciverConnectivityAciton = 0;

	private String oldSSID = "";

	// 目标Wi-Fi名
	private String targetSsid = "";

	// 目标Wi-Fi的密码
	private String targetSsidPwd = "";

	// 目标Wi-Fi的加密方式
	private String targetSsidPwdType = "";

	/**
	 * Zero until connectWifiSSID runs, so state broadcasts that arrive earlier do not set
	 * isReceiverStatueChangeBroadcast.
	 */
	private static long startConnectWifiTime = 0;
	/**
	 * Zero means the poll has not yet had its first 7 s wait.
	 */
	private static long getStateTime = 0;
	private static boolean isReceiverStatueChangeBroadcast = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			// Posted Runnables such as runCheckCurrentWifiState also pass through here; super runs
			// them, and their what of 0 matches no case.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case HANDLER_MESSAGE_OPEN_WIFI_SUCCESS:
				handlerOpenWifiSuccess();
				break;
			case HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS:
				handlerCloseWifiSuccess();
				break;
			case HANDLER_MESSAGE_WIFI_SCAN_FINISH:
				handlerWifiScanFinish();
				break;
			case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS:
				handlerConnectWifiSuccess();
				break;
			case HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED:
				handlerConnectWifiFail();
				break;
			// Only reached from handlerConnectWifiFail; it hands off to auto device registration,
			// then closes the activity.
			case HANDLER_MESSAGE_BEGIN_AUTO_REGISTER:
				MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
				finish();
			default:
				break;
			}

		};
	};

	private void handlerConnectWifiSuccess() {
		// The toast appears only if the current SSID, with quotes stripped, still equals the
		// target; the text, poll stop and finish happen either way.
		if (targetSsid.equals(mWifiAdmin.getWifiInfoSSID().replace("\"", ""))) {
			showConnectStatusAlert(R.string.WifiManager_MSG_Connect_Success);
		}
		wifimanager_loading_tv.setText(Strings.getString(R.string.WifiManager_MSG_Connect_Success, this));
		showProgressWait(false);

		// Stops the poll so it cannot later post a failure after success.
		mHandler.removeCallbacks(runCheckCurrentWifiState);
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
		MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(2);
		finish();
	}

	private void handlerConnectWifiFail() {
		showConnectStatusAlert(R.string.WifiManager_MSG_Error_Password);
		wifimanager_loading_tv.setText(Strings.getString(R.string.WifiManager_MSG_Error_Password, this));
		this.showProgressWait(false);
		mHandler.removeCallbacks(runCheckCurrentWifiState);
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);

		// Finishing is left to the BEGIN_AUTO_REGISTER case, which runs after this message is
		// dequeued.
		App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_BEGIN_AUTO_REGISTER);
	}

	/**
	 * With a null bundle all four fields keep their previous values; a missing string key stores
	 * null.
	 */
	private void getIntentData(Bundle bundle) {
		if (bundle != null) {
			targetSsid = bundle.getString("ssid");
			targetSsidPwd = bundle.getString("pwd");
			targetSsidPwdType = bundle.getString("pwdType");
			connecType = bundle.getInt("actionType", -1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every exit path (success, failure, finish, back key) resets this flag to false.
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(true);
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		getIntentData(getIntent().getExtras());

		// The receiver is registered before initWifiAdmin so the state and scan broadcasts caused
		// by its openWifi or startScan are not missed.
		setContentView(R.layout.external_connect);
		// 注册广播收听者
		registerWifiReciver();
		// 初始化wifiAdmin
		initWifiAdmin();
		pb = (ProgressBar) this.findViewById(R.id.wm_view_progressBar);
		wifimanager_loading_tv = (TextView) this.findViewById(R.id.wifimanager_loading_tv);
		wifimanager_loading_tv.setSelected(true);
		// 显示进度条
		showProgressWait(true);
		wifimanager_loading_tv.setText(targetSsid);
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		if (receiver != null)
		{
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				LogASUS.writeMsg(e);
			}
		}
		super.onDestroy();
	}

	private void initWifiAdmin() {
		LogASUS.writeMsg(this, 1024, "initWifiAdmin()");
		mWifiAdmin = new WifiAdmin(this);
		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Enabled or enabling states fall to the else branch, where a scan is started or success
		// reported.
		int wifiStatus = mWifiAdmin.checkState();

		// Wi-Fi已关闭或正在关闭时先打开，否则检查当前连接
		if (wifiStatus == WifiManager.WIFI_STATE_DISABLED || wifiStatus == WifiManager.WIFI_STATE_DISABLING) {
			// Scanning then waits for WIFI_STATE_CHANGED to report enabled, which posts
			// OPEN_WIFI_SUCCESS and calls startScan.
			mWifiAdmin.openWifi();
		} else {
			if (mWifiAdmin.isWifiConnect()) {

				// sendEmptyMessage only queues, so handlerConnectWifiSuccess runs after onCreate
				// has looked up the views it uses.
				if (isWifiConnectTargetSsid()) {
					// 当前已连接目标Wi-Fi，直接按连接成功处理
					mHandler.sendEmptyMessage(HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS);
				} else {
					mWifiAdmin.startScan();
				}
			} else {
				mWifiAdmin.startScan();
			}
		}
	}

	/**
	 * Mode 0 connects without checking the scan, mode 1 connects only if the scan listed the SSID,
	 * else fails; every branch resets to -1 because each later scan result calls here again and
	 * must not reconnect.
	 */
	private void connectWiFi() {
		if (connecType == 0) {
			connectWifiSSID();
			connecType = -1;
		} else if (connecType == 1) {
			if (checkIsFindSsid()) {
				connectWifiSSID();
				connecType = -1;
			} else {
				mHandler.sendEmptyMessage(HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
				connecType = -1;
			}
		} else if (connecType == -1) {
			// 从正常的连接Listactivity给过来的ssid，不必做处理，让走正常连接
		}
	}

	/**
	 * Exact, case-sensitive comparison against the SSIDs collected by addWifiBeanList; an empty
	 * list returns false.
	 */
	private boolean checkIsFindSsid() {
		boolean isFind = false;
		int index = mWifiAdmin.getWifiBeanList().size();
		for (int i = 0; i < index; i++) {
			WifiConnectBean wifiConnectBean = mWifiAdmin.getWifiBeanList().get(i);
			if (wifiConnectBean.getSSID().equals(targetSsid)) {
				isFind = true;
				break;
			}
		}
		return isFind;
	}

	/**
	 * An empty password marks the network open with numeric capability 1; otherwise it is
	 * encrypted, the type string is set with the mixed WPA name rewritten, then numeric capability
	 * 5 is set.
	 */
	private void connectWifiSSID() {
		WifiConnectBean wifiBean = new WifiConnectBean();
		wifiBean.setSSID(targetSsid);

		wifiBean.setPassWord(targetSsidPwd);
		// 判断该wifi是否是加密的

		if (targetSsidPwd.equals("")) {
			wifiBean.setIsEncrypt(false);
			wifiBean.setCapabilities(1);
		} else {
			wifiBean.setIsEncrypt(true);

			// 加密方式为Mixed WPA/WPA2-PSK时，改为WPA/WPA2 PSK
			String ssidType = targetSsidPwdType;
			if (ssidType != null) {
				if (ssidType.equals("Mixed WPA/WPA2-PSK")) {
					ssidType = "WPA/WPA2 PSK";
				}
			}

			wifiBean.setCapabilities(ssidType);
			wifiBean.setCapabilities(5);
		}
		mWifiAdmin.ConnectWifi(wifiBean);
		startConnectWifiTime = System.currentTimeMillis();
		// Reset so the poll's first pass without a broadcast waits 7 s instead of failing.
		getStateTime = 0;
		mHandler.post(runCheckCurrentWifiState);
	}

	/**
	 * getWifiInfoSSID reports the SSID wrapped in quotes, so they are removed before comparing;
	 * the result is also kept in oldSSID.
	 */
	public boolean isWifiConnectTargetSsid() {
		boolean isSameSsid = false;
		oldSSID = mWifiAdmin.getWifiInfoSSID();
		if (oldSSID.startsWith("\"")) {
			oldSSID = oldSSID.replace("\"", "");
		}
		if (oldSSID.equals(targetSsid)) {
			isSameSsid = true;
		}
		return isSameSsid;
	}

	/**
	 * With an active network it must be connected and the supplicant COMPLETED; with none, a
	 * COMPLETED supplicant alone counts as connected.
	 */
	public boolean isWifiConnect() {
		boolean isConnected = false;
		refreshWifiInfo();
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connManager.getActiveNetworkInfo();
		if (ni != null) {
			if (ni != null && ni.isConnected() && mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED) {
				isConnected = true;
			} else {
				isConnected = false;
			}
		} else {
			if (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED) {
				isConnected = true;
			} else {
				isConnected = false;
			}
		}
		return isConnected;
	}

	private void showProgressWait(boolean isShow) {
		if (isShow) {
			pb.setVisibility(View.VISIBLE);
		} else {
			pb.setVisibility(View.GONE);
		}
	}

	private void handlerWifiScanFinish() {
		// Rebuilds the bean list from current scan results before connectWiFi searches it.
		mWifiAdmin.addWifiBeanList();
		connectWiFi();
	}

	// 处理获取wifi信息成功事件
	public void handlerGetWifiSuccess() {
		this.refreshWifiInfo();
	}

	// 打开wifi进行扫描
	public void handlerOpenWifiSuccess() {
		LogASUS.writeMsg(this, 1024, "handlerOpenWifiSuccess()");
		mWifiAdmin.startScan();
	}

	// wifi已关闭
	public void handlerCloseWifiSuccess() {
		mWifiAdmin.clearWifiBeanList();
		finish();
	}

	@Override
	public void finish() {
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
		super.finish();
	}

	// 更新wifi信息
	public void refreshWifiInfo() {
		// 获取wifi信息
		mWifiAdmin.accpetWifiInfo();
	}

	/**
	 * One Toast is reused, so rapid messages replace the text instead of queuing several toasts.
	 */
	private void showConnectStatusAlert(int strId) {
		if (mToast != null) {
			mToast.setText(Strings.getString(strId, this));
		} else {
			mToast = Toast.makeText(this, Strings.getString(strId, this), Toast.LENGTH_LONG);
		}
		mToast.show();
	}

	/**
	 * The same receiver is registered once per action; onReceive tells them apart by intent
	 * action.
	 */
	private void registerWifiReciver() {
		receiver = new WifiReceiver();
		registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
			// Calling onDestroy here clears the handler and unregisters the receiver; the system
			// calls it again after finish, which is why unregisterReceiver sits in a try.
			onDestroy();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Example: connect at t=0, no broadcast yet, so recheck at 7 s; if broadcasts keep arriving,
	 * checks repeat at 12, 17, 22, 27 and 32 s, and at 32 s more than 30 s have passed, so failure
	 * is sent. A check with no broadcast since the previous one also fails.
	 */
	Runnable runCheckCurrentWifiState = new Runnable() {
		@Override
		public void run() {
			if (isReceiverStatueChangeBroadcast) {
				// 收到过状态通知时，判断一下开始连接到现在的时间多长了

				if (System.currentTimeMillis() - startConnectWifiTime <= 30 * 1000) {
					// 5秒后再检查
					isReceiverStatueChangeBroadcast = false;
					mHandler.postDelayed(runCheckCurrentWifiState, 5000);
					getStateTime = System.currentTimeMillis();
				} else {
					// 超过30秒仍未连上，发送失败消息
					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
				}
			} else {
				if (getStateTime == 0) {
					// 7秒后再来试
					isReceiverStatueChangeBroadcast = false;
					mHandler.postDelayed(runCheckCurrentWifiState, 7000);
					getStateTime = System.currentTimeMillis();
				} else {
					// 没收到就拉倒吧，发发失败吧
					App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_FAILED);
				}
			}
		}
	};

	class WifiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionStr = intent.getAction();
			LogASUS.writeMsg(this, 1024, "ExternalConnectActivityNew收到WiFi相关广播 action为: " + actionStr);
			switch (actionStr) {
			case WifiManager.WIFI_STATE_CHANGED_ACTION:
				receiverWifiStateChanged();
				break;
			case WifiManager.NETWORK_STATE_CHANGED_ACTION:
				// A network change counts as progress only once a connect has been issued.
				if (startConnectWifiTime != 0) {
					isReceiverStatueChangeBroadcast = true;
				}
				refreshWifiInfo();
				if (isWifiConnect()) {
					if (isWifiConnectTargetSsid()) {
						// Success is delayed 2 s; success cancels the poll and closes the
						// activity.
						App.sendCommandHandlerMessageDelayed(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS, 2000);
					}
				}
				break;
			case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
				receiverScanFinish();
				break;
			case ConnectivityManager.CONNECTIVITY_ACTION:
				sizeReciverConnectivityAciton++;
				intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
				// This NetworkInfo may describe any network type; the SSID check decides whether
				// it is the target.
				NetworkInfo tmpInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

				if (tmpInfo.isConnectedOrConnecting()) {
					refreshWifiInfo();
					if (isWifiConnectTargetSsid()) {
						// Unlike the network-state path, this success is sent without delay.
						App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CONNECTED_TARGET_WIFI_SUCCESS);
					}
				}
				break;
			case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
				if (startConnectWifiTime != 0) {
					isReceiverStatueChangeBroadcast = true;
				}
				break;
			default:
				break;
			}
		}

		private void receiverScanFinish() {
			LogASUS.writeMsg(this, 1024, "receiverScanFinish()");
			mWifiAdmin.addWifiBeanList();
			// An empty result list starts another scan, so scanning repeats until at least one
			// network is listed.
			if (mWifiAdmin.getWifiBeanList().size() == 0) {
				mWifiAdmin.startScan();
			} else {
				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_WIFI_SCAN_FINISH);
			}
		}

		private void receiverWifiStateChanged() {

			// The state is read from WifiAdmin rather than the intent; enabling and disabling
			// states are ignored.
			int wifiState = mWifiAdmin.checkState();
			switch (wifiState) {
			case WifiManager.WIFI_STATE_ENABLED:
				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_OPEN_WIFI_SUCCESS);
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS);
				break;
			default:
				break;
			}
		}
	}

}
