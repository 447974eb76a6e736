/*
 * Shows nearby Wi-Fi access points in a list, refreshes it by rescanning every 3000 ms, and
 * connects to the entry the user taps. onCreate registers WifiReceiver for four Wi-Fi broadcasts,
 * then creates WifiAdmin, which turns Wi-Fi on or starts a scan, then builds the list and starts
 * the refresh timer. The receiver turns system events into message codes posted to mHandler, and
 * the handler's methods update the list, toasts and password dialog on the main thread. Three
 * static fields, mConnectStatus, mConnectType and mScanType, form the state machine that decides
 * which broadcasts matter; both sides read and change them, and as statics they are shared by
 * every instance in the process.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.wifimanager.view.WifiManageApListAdapter;
import com.SelvoTro.wifimanager.view.WifiManagerEnterPwdDialog;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.wifimanage.WifiAdmin;
import valsadex.BasicHandleRelated.wifimanage.WifiConnectBean;

/**
 * Taps on the access point list start a connection; a click on either button only finishes the
 * activity.
 */
public class WifiManagerActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	public final static String TAG = "WiFiManagerActivity";

	/**
	 * A tapped entry whose SSID starts with this prefix is connected at once; any other entry goes
	 * to the password dialog.
	 */
	public final static String DefaultSSIDStartWith = "LenovoF800";
	public final static String DEFAULT_PASSWORD = "11111111";
	public final static Object DEFAULT_Obj = null;

	// 延时刷新wifi列表
	public static final int delayReflushWifiList = 3000;

	/**
	 * mScanType decides whether a scan-results broadcast is acted on. FirstStart results count
	 * only while not connected, and Timer results always count. Once a result is taken the type
	 * becomes Other, so later broadcasts are ignored until the timer or a Wi-Fi re-enable sets it
	 * again.
	 */
	public static final int ScanTypeFirstStart = 1;
	public static final int ScanTypeManual = 2;
	public static final int ScanTypeTimer = 3;
	public static final int ScanTypeOther = 4;

	public static final int DEFAULT_ARG2 = -1;
	public static final int DEFAULT_ARG1 = -1;

	// 登陆类型
	public final static int ConnectTypeAuto = 1;
	/**
	 * mConnectType picks the failure path. Auto keeps receiverSupplicantStateChanged from
	 * reporting an error, DefaultPassword makes handlerGetWifiError open the password dialog, and
	 * UserPassword shows an error toast and restarts the timer.
	 */
	public final static int ConnectTypeDefaultPassword = 2;
	public final static int ConnectTypeUserPassword = 3;

	// 当前登陆行为
	private static int mConnectType;

	// wifi扫描状态
	private static int mScanType;

	// 连接网络状态
	public final static int ConnectStatusConnecting = 1;
	public final static int ConnectStatusConnected = 2;
	public final static int ConnectStatusDisconnected = 3;
	// 当前连接状态
	private static int mConnectStatus;

	/**
	 * Codes posted to mHandler so that receiver callbacks and clicks do their UI work through
	 * dispatchMessage.
	 */
	public final static int HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND = 1;
	public final static int HANDLER_MESSAGE_GET_NO_WIFI_STATE_COMMAND = 2;
	public final static int HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND = 3;
	public final static int HANDLER_MESSAGE_OPEN_WIFI_SUCCESS = 5;
	public final static int HANDLER_MESSAGE_ENTER_PASSWORD_FINISH = 6;
	public final static int HANDLER_MESSAGE_WIFI_SCAN_FINISH = 7;
	public final static int HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND = 8;
	public final static int HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS = 9;
	public final static int HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL = 10;
	public final static int HANDLER_MESSAGE_ADD_NETWORK_ERROR = 11;

	private WifiReceiver receiver;

	private WifiAdmin mWifiAdmin;
	/**
	 * The network being connected, or the one last marked connected. The receiver compares the
	 * system's quoted SSID with it to tell whether an event concerns this network.
	 */
	private WifiConnectBean wifiBean = new WifiConnectBean();

	// 输入密码对话框
	private WifiManagerEnterPwdDialog mEnterPwdDialog;
	private WifiManageApListAdapter mApListAdapter;// wifi数据适配器
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo mNetworkInfo;

	private Toast mToast;

	// Wifi列表Item的位置
	private int listItemPositon;
	// Wifi列表Item View
	private View listItemView;

	// wifi列表
	private ListView mWmViewLv;

	private Button btnCancel;
	private Button btnOk;
	private ProgressBar pb;

	// NFC连网
	// 1 默认wifi 2 NFC
	private int firstQRScan = 0;

	// 旧的SSID
	private String oldSSID = "";

	/**
	 * super.dispatchMessage runs first, so any handleMessage logic would run before this switch.
	 * Unknown codes fall through to default and are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND:
				handlerGetWifiError();
				break;

			case HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND:
				handlerGetWifiSuccess();
				break;

			case HANDLER_MESSAGE_OPEN_WIFI_SUCCESS:
				handlerOpenWifiSuccess();
				break;

			case HANDLER_MESSAGE_ENTER_PASSWORD_FINISH:
				// The message object must be a WifiConnectBean; any other type throws
				// ClassCastException here.
				handlerEnterPwdFinish((WifiConnectBean)msg.obj);
				break;

			case HANDLER_MESSAGE_WIFI_SCAN_FINISH:
				handlerWifiScanFinish();
				break;

			case HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND:
				handlerDisconnectWifi();
				break;
				// 关闭wifi成功
			case HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS:
				handlerCloseWifiSuccess();
				break;

				// 密码框点击返回
			case HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL:
				handlerEnterPwdCancel();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Reposts itself after every run, so one start call keeps a chain going. removeCallbacks drops
	 * every pending post of this runnable at once, which also stops chains started twice.
	 */
	Runnable runRefrushWifiList = new Runnable() {

		@Override
		public void run() {
			refrushWifiList();
			mHandler.postDelayed(runRefrushWifiList, delayReflushWifiList);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// actiontype 1 or 2 is copied into firstQRScan. A missing key or any other value leaves it
		// 0, because getInt returns 0 by default.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getInt("actiontype")==1) {
				firstQRScan = 1;
			} else if (bundle.getInt("actiontype")==2) {
				firstQRScan = 2;
			}
		}
		setContentView(R.layout.wm_view);
		LogASUS.writeMsg(this, 32,"进入wifi管理界面，开始初始化数据");
		// The receiver is registered before initWifiAdmin scans or enables Wi-Fi so the resulting
		// broadcasts are not missed. initListView needs mWifiAdmin to exist.
		registerWifiReciver();
		initWifiAdmin();
		initListView();
		// 开始计时刷新wifi列表
		startTimerRefrushWifiList();
	}

	@Override
	protected void onPause() {
		if(mToast!=null){
			mToast.cancel();
		}
		super.onPause();
		// Finishing in onPause means the screen never survives being left; onDestroy then does the
		// cleanup.
		finish();
	}

	@Override
	protected void onDestroy() {
		if(mToast!=null){
			mToast.cancel();
		}
		if (receiver != null) {
			// One unregister call removes all four registrations of this receiver.
			unregisterReceiver(receiver);
		}
		// Removes the pending refresh so it cannot run after destruction.
		mHandler.removeCallbacks(runRefrushWifiList);
		super.onDestroy();
	}

	private void registerWifiReciver() {
		// 监视到已经连接成功的网络
		receiver = new WifiReceiver();
		registerReceiver(receiver, new IntentFilter(
				WifiManager.NETWORK_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(
				WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
		// wifi 打开 关闭监听
		registerReceiver(receiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));
		registerReceiver(receiver, new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

	}

	private void initWifiAdmin() {
		LogASUS.writeMsg(this, 32,"initWifiAdmin()");

		mWifiAdmin = new WifiAdmin(this);

		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = mConnectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// 进行wifi 状态判断 操作
		mConnectType = ConnectTypeAuto;

		// Any state other than disabled or disabling counts as on, including enabling and unknown.
		// When Wi-Fi is off, openWifi leads to a WIFI_STATE_CHANGED broadcast, then
		// OPEN_WIFI_SUCCESS, which scans and starts the timer.
		if (mWifiAdmin.checkState() != WifiManager.WIFI_STATE_DISABLED
				&& mWifiAdmin.checkState() != WifiManager.WIFI_STATE_DISABLING) {
			mConnectType = ConnectTypeAuto;
			mConnectStatus = ConnectStatusConnecting;
			mScanType = ScanTypeFirstStart;
			LogASUS.writeMsg(this, 32,"wifi已经打开，准备扫描wifi");

			mWifiAdmin.startScan();

			// The NFC request is handled here only when Wi-Fi is already on; otherwise
			// handlerOpenWifiSuccess handles it. nfcRecordRead clears the flag, so it runs at most
			// once.
			if (firstQRScan == 2) {
				nfcRecordRead();
			}
		} else {
			LogASUS.writeMsg(this, 32,"wifi没有打开，准备打开wifi");
			mWifiAdmin.openWifi();
		}
		// 获得当前连接wifi
		if (mWifiAdmin.isWifiConnect()) {
			oldSSID = mWifiAdmin.getWifiInfoSSID();
		}
	}

	private void initListView() {
		mWmViewLv = (ListView) findViewById(R.id.wm_view_lv);
		mApListAdapter = new WifiManageApListAdapter(this,
				mWifiAdmin.getWifiBeanList(), null);
		mWmViewLv.setAdapter(mApListAdapter);
		mWmViewLv.setOnItemClickListener(this);

		btnCancel = (Button) findViewById(R.id.wm_view_cancel);
		btnCancel.setText(Strings.getString(R.string.App_Button_Cancel,
				btnCancel.getContext()));
		btnCancel.setTextColor(getResources().getColor(R.color.appwhite));
		btnCancel.setOnClickListener(this);

		btnOk = (Button) findViewById(R.id.wm_view_ok);
		btnOk.setText(Strings.getString(R.string.App_Button_OK, this));
		btnOk.setTextColor(getResources().getColor(R.color.appwhite));
		btnOk.setOnClickListener(this);

		pb = (ProgressBar) findViewById(R.id.wm_view_progressBar);

		// The list stays disabled behind the spinner until handlerWifiScanFinish hides it.
		showProgressWait(true);
	}

	// wifi 列表点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The timer is stopped so no scan replaces the list during the attempt. It restarts after
		// a connect result or a cancelled dialog. position indexes WifiAdmin's list directly, so
		// that list and the adapter must be in the same order.
		showProgressWait(true);
		//暂停刷新wifi列表
		stopTimerRefrushWifiList();
		
		wifiBean = mWifiAdmin.getWifiBeanList().get(position);
		LogASUS.writeMsg(this, 32,"on item click " + wifiBean.getSSID().startsWith(DefaultSSIDStartWith));
		// Entries with the prefix are connected with the bean as stored. Any other entry posts the
		// error message, and with type DefaultPassword handlerGetWifiError then opens the password
		// dialog.
		if (wifiBean.getSSID().startsWith(DefaultSSIDStartWith)) {
			removeAllConnectedStatus();
			listItemPositon = accpetChangeWifiListItemPosition(wifiBean);
			listItemView = ListHeightUtils.getShowViewFromPosition(mWmViewLv,
					listItemPositon);
			changeListItemOfWifStatus(true, wifiBean);
			mConnectType = ConnectTypeDefaultPassword;
			mConnectStatus = ConnectStatusConnecting;
			mWifiAdmin.ConnectWifi(wifiBean);
		} else {
			mConnectType = ConnectTypeDefaultPassword;
			App.sendCommandHandlerEmptyMessage(
					mHandler,HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
		}

	}

	// 取消所有wifi的已连接状态
	private void removeAllConnectedStatus() {
		// Clears every connected flag and redraws once per cleared entry.
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if (mWifiAdmin.getWifiBeanList().get(i).isConnect()) {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
				changeListItemOfWifStatus(false, false, (mWifiAdmin
						.getWifiBeanList().get(i)));
				mApListAdapter.notifyDataSetChanged();
			}
		}
	}

	// 获取连网列表Item位置
	private int accpetChangeWifiListItemPosition(WifiConnectBean wifiConnectBean) {
		// Returns the index of the last entry with an equal BSSID, or 0 when none matches. With
		// BSSIDs [a, b, c] and a bean with b, the result is 1.
		int position = 0;
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if (mWifiAdmin.getWifiBeanList().get(i)
					.getBSSID().equals(wifiConnectBean.getBSSID())) {
				position = i;
			}
		}
		return position;
	}

	// 改变列表Item的状态
	private void changeListItemOfWifStatus(boolean isConnecting,
			WifiConnectBean wifiConnectBean) {
		wifiConnectBean.setConnecting(isConnecting);
		// The integer is passed through to the adapter; the two-flag overload passes 3 instead.
		mApListAdapter.updateItemView(listItemPositon, listItemView,
				4);
	}

	// 改变列表Item的状态
	private void changeListItemOfWifStatus(boolean isConnecting,
			boolean isConnect, WifiConnectBean wifiConnectBean) {
		wifiConnectBean.setConnecting(isConnecting);
		wifiConnectBean.setConnect(isConnect);
		mApListAdapter.updateItemView(listItemPositon, listItemView,
				3);
	}

	// 获取wifi 连接状态
	public boolean isWifiConnect() {
		// Looks at the active network of any type and also accepts connecting. Inside
		// WifiReceiver, calls to isWifiConnect resolve to that class's own stricter method
		// instead.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = connManager.getActiveNetworkInfo();
		return (ni != null && ni.isConnectedOrConnecting()) ? true : false;
	}

	// 刷新wifi
	public void refrushWifiList() {
		LogASUS.writeMsg(this, 32,"refrushWifiList()"
				+ mWifiAdmin.getWifiInfo().getSSID());
		String ssid = mWifiAdmin.getWifiInfo().getSSID();
		// Timer ticks skip scanning during a connection attempt unless the SSID equals the literal
		// shown. Setting Timer makes receiverScanFinish take the result.
		if((ssid!=null && ssid.equals("0x"))|| mConnectStatus != ConnectStatusConnecting){
				mScanType = ScanTypeTimer;
				mWifiAdmin.startScan();
		}
		
	}

	private void showProgressWait(boolean isShow) {
		if (isShow) {
			pb.setVisibility(View.VISIBLE);
			mWmViewLv.setEnabled(false);
		} else {
			pb.setVisibility(View.GONE);
			mWmViewLv.setEnabled(true);
		}
	}

	public void showWifiState() {
		logcatWifiInfo("getWifiState");
	}

	private void handlerGetWifiError() {
		showProgressWait(false);
		LogASUS.writeMsg(this, 32,"handlerGetWifiError()");
		changeListItemOfWifStatus(false, wifiBean);
		if (mConnectType == ConnectTypeDefaultPassword) {
			// isFinishing guards against showing a dialog on a closing window. A new dialog is
			// built on each failure, and it gets mHandler so it can post finish or cancel messages
			// back.
			if (!isFinishing()) {
				mEnterPwdDialog = new WifiManagerEnterPwdDialog(this, mHandler,
						wifiBean);
				if (!mEnterPwdDialog.isShowing()) {
					mEnterPwdDialog.show();
				}
			}
		} else {
			showConnectErrorAlert();
			startTimerRefrushWifiList();
		}
	}

	/**
	 * The list is reloaded before the spinner is hidden. Connected marks are reapplied only when
	 * the status is already Connected.
	 */
	private void handlerWifiScanFinish() {
		LogASUS.writeMsg(this, 32,"handler wifi scan finish");
		mWifiAdmin.addWifiBeanList();
		showProgressWait(false);
		if (mConnectStatus == ConnectStatusConnected) {
			refreshConnectedWifi();
			refreshConnetToTop();
		}
	}

	// 登陆wifi成功
	public void handlerGetWifiSuccess() {
		LogASUS.writeMsg(this, 32,"wifi success");
		// WifiInfo is refreshed first so refreshConnectedWifi reads the new SSID. Marking must
		// come before refreshConnetToTop, which looks for the connected flag.
		refreshWifiInfo();

		refreshConnectedWifi();
		refreshConnetToTop();

		rollListToTop();

		showConnectSuccessAlert();

		// 重启定时刷新
		startTimerRefrushWifiList();
	}

	// 用户输入密码登陆
	public void handlerEnterPwdFinish(WifiConnectBean bean) {

		showProgressWait(true);

		wifiBean = bean;
		changeListItemOfWifStatus(true, wifiBean);
		// UserPassword makes a later failure show the toast instead of reopening the dialog. A
		// false result from ConnectWifi reports the error at once.
		mConnectType = ConnectTypeUserPassword;
		mConnectStatus = ConnectStatusConnecting;
		LogASUS.i(TAG, wifiBean.getSSID());
		boolean reuslt = mWifiAdmin.ConnectWifi(wifiBean);
		if (reuslt == false) {
			App.sendCommandHandlerEmptyMessage(
					mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
		} else {
			removeAllConnectedStatus();
		}
	}
	
	public void handlerEnterPwdCancel(){
		startTimerRefrushWifiList();
	}

	// wifi断开
	public void handlerDisconnectWifi() {
		LogASUS.writeMsg(this, 32,"discount wifi");
		// Matches by SSID against wifiBean, so every entry sharing that SSID is unmarked.
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if (mWifiAdmin.getWifiBeanList().get(i).getSSID()
					.equals(wifiBean.getSSID())) {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
				changeListItemOfWifStatus(false, false, (mWifiAdmin
						.getWifiBeanList().get(i)));
				mApListAdapter.notifyDataSetChanged();
			}
		}
	}

	// 打开wifi成功
	public void handlerOpenWifiSuccess() {
		LogASUS.writeMsg(this, 32,"open wifi success handlerOpenWifiSuccess()");
		mWifiAdmin.startScan();
		startTimerRefrushWifiList();
		if (firstQRScan == 2) {
			nfcRecordRead();
		}

	}

	// 关闭wifi成功
	public void handlerCloseWifiSuccess() {
		LogASUS.writeMsg(this, 32,"close wifi success");
		// Resets all three statics to their start values so the next WIFI_STATE_ENABLED broadcast
		// passes the check in receiverWifiStateChanged.
		stopTimerRefrushWifiList();

		mWifiAdmin.clearWifiBeanList();
		mApListAdapter.notifyDataSetChanged();
		mScanType = ScanTypeFirstStart;
		mConnectStatus = ConnectStatusConnecting;
		mConnectType = ConnectTypeAuto;
	}

	// 登陆wifi失败
	public void handlerAddNetworkError() {
		LogASUS.writeMsg(this, 32,"login wifi fail");
		showProgressWait(false);
		showConnectErrorAlert();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void finish() {

		if (mWifiAdmin != null && mWifiAdmin.isWifiConnect()) {
			String newSSID = mWifiAdmin.getWifiInfoSSID();
			if (newSSID != null && newSSID.equals(oldSSID)) {
			}
		}

		super.finish();

	}

	// 接收Wifi信息
	public void refreshWifiInfo() {
		mWifiAdmin.accpetWifiInfo();
		mNetworkInfo = mConnectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}

	// 打印Wifi信息
	private void logcatWifiInfo(String title) {
		// Refreshes first so the logged SSID, supplicant state and network state are current.
		refreshWifiInfo();
		LogASUS.writeMsg(this, 32,title);
		LogASUS.writeMsg(this, 32,mWifiAdmin.getWifiInfo().getSSID() + " "
				+ mWifiAdmin.getWifiInfo().getSupplicantState().toString());
		LogASUS.writeMsg(this, 32,wifiBean.getSSID() + " "
				+ mNetworkInfo.getState().toString());
	}

	// 刷新已经连接的wifi信息
	public void refreshConnectedWifi() {
		LogASUS.writeMsg(this, 32,"refresh connected wifi");
		// WifiInfo reports the SSID in quotes; they are stripped to match the unquoted SSIDs in
		// the list, so "\"Home\"" becomes Home. Each matching entry is marked connected and
		// becomes wifiBean, and all other entries are cleared.
		String ssid = mWifiAdmin.getWifiInfo().getSSID()
				.replaceAll("\"", "");
		if (mWifiAdmin.getWifiBeanList().size() == 0) {
			mWifiAdmin.addWifiBeanList();
		}
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if (mWifiAdmin.getWifiBeanList().get(i).getSSID()
					.equals(ssid)) {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(true);
				mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
				wifiBean = mWifiAdmin.getWifiBeanList().get(i);
				changeListItemOfWifStatus(false, true, wifiBean);

			} else {
				mWifiAdmin.getWifiBeanList().get(i).setConnect(false);
				mWifiAdmin.getWifiBeanList().get(i).setConnecting(false);
			}

		}
	}

	// 连接的WiFi移动到前面来
	private void refreshConnetToTop() {
		LogASUS.writeMsg(this, 32,"refresh connect to top");
		// Swaps the first connected entry found after index 0 with entry 0, then stops: [A, B, C]
		// with C connected becomes [C, B, A]. When entry 0 is already connected, the loop keeps
		// looking.
		WifiConnectBean tmpBean = new WifiConnectBean();
		WifiConnectBean connectBean = new WifiConnectBean();
		for (int i = 0; i < mWifiAdmin.getWifiBeanList().size(); i++) {
			if (i == 0) {
				tmpBean = mWifiAdmin.getWifiBeanList().get(0);
			}
			if (mWifiAdmin.getWifiBeanList().get(i).isConnect()) {
				if (i != 0) {
					connectBean = mWifiAdmin.getWifiBeanList().get(i);
					mWifiAdmin.getWifiBeanList().set(i, tmpBean);
					mWifiAdmin.getWifiBeanList().set(0, connectBean);
					break;
				}

			}
		}
		mApListAdapter.notifyDataSetChanged();
	}

	private void rollListToTop() {
		mWmViewLv.setSelection(0);
	}

	// 连接wifi成功提示
	private void showConnectSuccessAlert() {
		showProgressWait(false);
		String msg = Strings.getString(
				R.string.WifiManager_MSG_Connect_Success, this);
		// One toast is reused so a new message replaces the current text instead of queueing
		// behind it.
		if(mToast!=null){
			mToast.setText(msg);
		}else{
			mToast = Toast.makeText(this,msg, Toast.LENGTH_SHORT);
		}
		mToast.show();
		

	}

	// 开始计时刷新wifi列表
	private void startTimerRefrushWifiList() {

		mHandler.postDelayed(runRefrushWifiList, delayReflushWifiList);

	}

	// 暂停计时刷新wifi列表
	private void stopTimerRefrushWifiList() {

		mHandler.removeCallbacks(runRefrushWifiList);

	}

	// 登录错误提示语句
	private void showConnectErrorAlert() {
		String msg = Strings.getString(R.string.WifiManager_MSG_Error_Password, this);
		LogASUS.writeMsg(this, 32,msg);
		if (mToast != null) {
			mToast.setText(msg);
		}else{
			mToast = Toast.makeText(this,msg, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. The cancel message restarts the timer only if a password
		// dialog was ever created. Returning false reports the key as not handled.
		if (event.getKeyCode() == 4) {
			if (mEnterPwdDialog != null) {
				App.sendCommandHandlerEmptyMessage(mHandler,
						HANDLER_MESSAGE_ENTER_PASSWORD_CANCEL);
			}
		}
		return false;
	}

	// nfc
	private void nfcRecordRead() {
		// One-shot: the flag is cleared before the extras are read, so later calls do nothing.
		if (firstQRScan == 2) {
			firstQRScan =0;
			Bundle bundle = getIntent().getExtras();

			if (bundle != null) {
				nfcConnectWifi(bundle);
			}
		} else {
			return;
		}

	}

	// nfc 连接wifi
	private void nfcConnectWifi(Bundle bundle) {
		String ssid = bundle.getString("ssid");
		String pwd = bundle.getString("pwd");
		String pwdtype = bundle.getString("pwdtype");
		// This local bean hides the field, so wifiBean still holds its earlier value and the
		// receiver's SSID checks do not see this network. An empty password makes the bean
		// unencrypted.
		WifiConnectBean wifiBean = new WifiConnectBean();
		wifiBean.setSSID(ssid);
		wifiBean.setPassWord(pwd);

		if (pwd.equals("")) {
			
			wifiBean.setIsEncrypt(false);

			wifiBean.setCapabilities(1);
		} else {
			wifiBean.setIsEncrypt(true);
			wifiBean.setCapabilities(pwdtype);
			wifiBean.setCapabilities(5);
		}
		mWifiAdmin.ConnectWifi(wifiBean);
	}

	// wifi广播
	class WifiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String actionStr = intent.getAction();
			LogASUS.writeMsg(this, 1024,"WifiManagerActivityw收到WiFi相关广播 action为: " + actionStr);
			// A switch on a String throws NullPointerException for a null action. Actions not
			// listed are ignored.
			switch (actionStr) {

			case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
				receiverSupplicantStateChanged();
				break;
			case WifiManager.NETWORK_STATE_CHANGED_ACTION:
				receiverNetworkStateChanged();
				break;
			case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
				receiverScanFinish();
				break;
			case WifiManager.WIFI_STATE_CHANGED_ACTION:
				receiverWifiStateChanged();
				break;
			}

		}



		// 链接状态发生变化
		private void receiverSupplicantStateChanged() {
			LogASUS.writeMsg(this, 32,"Supplicant State Changed");
			refreshWifiInfo();
			// A drop while trying (status Connecting, type not Auto) counts as a failed attempt. A
			// drop while Connected is reported as a disconnect, and the status goes back to
			// Connecting.
			if (isWifiDisconnect()) {
				if (mConnectStatus == ConnectStatusConnecting
						&& mConnectType != ConnectTypeAuto) {
					mConnectStatus = ConnectStatusDisconnected;
					App.sendCommandHandlerEmptyMessage(
							mHandler, HANDLER_MESSAGE_GET_WIFI_ERROR_COMMAND);
				} else if (mConnectStatus == ConnectStatusConnected) {
					mConnectStatus = ConnectStatusConnecting;
					App.sendCommandHandlerEmptyMessage(
							mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
				}
			}
		}

		private void receiverNetworkStateChanged() {
			LogASUS.i(TAG, Integer.toString(mConnectStatus));
			LogASUS.writeMsg(this, 32,"Network State Changed "
					+ Integer.toString(mConnectStatus));
			String ssid = mWifiAdmin.getWifiInfo().getSSID();
			String wifiBeanSsid = wifiBean.getSSID();
			boolean isSameSsid = false;
			if (ssid != null && wifiBeanSsid != null) {
				isSameSsid = mWifiAdmin.getWifiInfo().getSSID()
						.equals("\"" + wifiBean.getSSID() + "\"");
			}
			// && binds tighter than ||, so this fires when the link is up and the status is
			// Connecting, or when it is Connected to a network other than wifiBean. For example,
			// Connected with wifiBean Home while the system reports "\"Work\"" re-runs the success
			// path.
			if (isWifiConnect()
					&& (mConnectStatus == ConnectStatusConnecting || mConnectStatus == ConnectStatusConnected
							&& !isSameSsid)) {
				mConnectStatus = ConnectStatusConnected;
				App.sendCommandHandlerEmptyMessage(
						mHandler, HANDLER_MESSAGE_GET_WIFI_SUCCESS_COMMAND);
			} else if (isWifiDisconnect()
					&& mConnectStatus == ConnectStatusConnected) {
				// Resetting to Auto keeps a later supplicant drop from being reported as a failed
				// attempt.
				mConnectStatus = ConnectStatusConnecting;
				mConnectType = ConnectTypeAuto;
				App.sendCommandHandlerEmptyMessage(
						mHandler, HANDLER_MESSAGE_DISCONNECT_WIFI_COMMAND);
			}

		}

		// 扫描结束
		private void receiverScanFinish() {
			LogASUS.writeMsg(this, 32,"receiverScanFinish()");
			// An empty result triggers another scan at once. Otherwise the type becomes Other, so
			// only the timer or a Wi-Fi re-enable lets further results through.
			if ((mScanType == ScanTypeFirstStart && mConnectStatus != ConnectStatusConnected)
					|| mScanType == ScanTypeTimer) {
				mWifiAdmin.addWifiBeanList();
				if (mWifiAdmin.getWifiBeanList().size() == 0) {
					mWifiAdmin.startScan();
				} else {
					mScanType = ScanTypeOther;
					App.sendCommandHandlerEmptyMessage(
							mHandler, HANDLER_MESSAGE_WIFI_SCAN_FINISH);
					LogASUS.i(TAG, "send scan finish");
				}
			}

		}

		private void receiverWifiStateChanged() {
			LogASUS.writeMsg(this, 32,"receive Wifi State Changed");
			// Fires only while not connected and not after a taken scan; it resets the statics to
			// the start of a session.
			if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_ENABLED
					&& mConnectStatus != ConnectStatusConnected
					&& mScanType != ScanTypeOther) {

				mConnectStatus = ConnectStatusConnecting;
				mScanType = ScanTypeFirstStart;
				mConnectType = ConnectTypeAuto;
				App.sendCommandHandlerEmptyMessage(
						mHandler, HANDLER_MESSAGE_OPEN_WIFI_SUCCESS);
			} else if (mWifiAdmin.checkState() == WifiManager.WIFI_STATE_DISABLED) {
				App.sendCommandHandlerEmptyMessage(
						mHandler, HANDLER_MESSAGE_CLOSE_WIFI_SUCCESS);
			}
		}

		// wifi 断开
		private boolean isWifiDisconnect() {
			// isSameSsid stays true when either SSID is null, so a missing SSID does not block
			// detection. A disconnect needs one of the five supplicant states, a network state of
			// DISCONNECTED or UNKNOWN, and a matching SSID.
			boolean isDisConnect = false;
			refreshWifiInfo();

			String ssid = mWifiAdmin.getWifiInfo().getSSID();
			String wifiBeanSsid = wifiBean.getSSID();
			boolean isSameSsid = true;
			if (ssid != null && wifiBeanSsid != null) {
				isSameSsid = ssid.equals("\"" + wifiBeanSsid + "\"");
			}
			if ((mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DISCONNECTED ||
					mWifiAdmin.getWifiInfo().getSupplicantState()==  SupplicantState.COMPLETED || 
					mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.INACTIVE ||
					mWifiAdmin.getWifiInfo().getSupplicantState() ==SupplicantState.UNINITIALIZED ||
					mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.DORMANT)
					&& (mNetworkInfo.getState() == NetworkInfo.State.DISCONNECTED || mNetworkInfo
							.getState() == NetworkInfo.State.UNKNOWN)
					&& isSameSsid) {
				isDisConnect = true;
			}
			LogASUS.writeMsg(this, 32,"isWifiDisconnect "
					+ Boolean.toString(isDisConnect));
			return isDisConnect;
		}

		// wifi 连接监听
		private boolean isWifiConnect() {
			// Needs both a COMPLETED supplicant and a CONNECTED Wi-Fi network state; the info is
			// refreshed first so neither is stale.
			boolean isConnect = false;
			refreshWifiInfo();

			if (mWifiAdmin.getWifiInfo().getSupplicantState() == SupplicantState.COMPLETED
					&& mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
				isConnect = true;
			}
			LogASUS.writeMsg(this, 32,"isWifiConnect "
					+ Boolean.toString(isConnect));
			return isConnect;
		}


	}

}
