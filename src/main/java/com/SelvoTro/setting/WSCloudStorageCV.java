/*
 * Drives a Dropbox cloud-storage settings panel built on the sections inherited from WSCenterView:
 * an auth section holding a login button, an account/sync list, a used-space list and a logout
 * row. Requests go through a lazily created WSCloudStorageLogic. mWSHandler is handed to that
 * logic, both adapters and the logout dialog, and turns incoming message codes into visibility
 * changes, list refreshes or the start of Dropbox authentication. A receiver for the
 * DropboxAuthSuccess and DropboxAuthFail broadcasts is registered at construction, unregistered on
 * detach and registered again on the next attach.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.LogoutDropboxDialog;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudDeveAccount;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSCloudStorageSyncAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSCloudStorageUsedSpaceAdapter;
import valsadex.BasicHandleRelated.setting.handle.WSCloudStorageLogic;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.AndroidAuthSession;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.AppKeyPair;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.DropboxAPI;
import valsadex.ThirdPartyRelated.dropboxCloudStorage.WebAuthConstant;

/**
 * Cloud Storage UI
 */
public class WSCloudStorageCV extends WSCenterView implements
		WiFiCmdRecallHandle {
	/**
	 * Built from the account carried by a what=18 message; it is replaced each time that message
	 * arrives.
	 */
	private DropboxAPI<AndroidAuthSession> mApi;
	private Context context;
	private LinearLayout login_linearlayout_no_internet;
	private TextView internet_no_used;
	private WSCloudStorageSyncAdapter wsAccountAdapter;
	private WSCloudStorageUsedSpaceAdapter wsUsedSapceAdapter;
	private WSCloudStorageLogic mCloudStorageLogic;
	/**
	 * Static, so it is created once with the context of the first instance that needs it and then
	 * reused by every instance.
	 */
	private static Toast mToast;
	/**
	 * Null exactly while no receiver is registered; the attach and detach hooks rely on this to
	 * avoid registering twice or unregistering twice.
	 */
	private WSCloudStorageReceiver mWSCloudStorageReceiver;

	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// viewShowMsg and viewHideMsg forward codes 26 and 27 through sendHandleMsg; most
			// cases below call viewHideMsg first so that any shown progress is cleared.
			switch (msg.what) {
			case 1:
				// Success path: notifies the parent handler with 1006, asks the logic for command
				// 26 again and posts 2 to itself, so viewShowMsg runs after this dispatch returns.
				getHandler().sendEmptyMessage(1006);
				mCloudStorageLogic.sendGetCloudStorageInfo(26);
				sendEmptyMessage(2);
				break;
			case 2:
				viewShowMsg();
				break;
			case 4:
				viewHideMsg();
				break;
			case 17:
				viewHideMsg();
				displayUserInfoView();
				break;
			case 23:
				viewHideMsg();
				hideDropboxAuthView();
				showAllMainView();
				// Both adapters were built on the bean lists from mCloudStorageLogic, so
				// refreshing them here shows whatever those lists now hold.
				notifyUsedSpacelvList();
				notifyAccountList();
				break;
				
			case 22:
				viewHideMsg();
				showDropboxAuthView();
				break;
			case 24:
				getCloudStorageInfo(21);
				break;
		
			case 25:
				// Cases 25, 29 and 27 differ only in the text they put in the no-internet bar; 25
				// also shows a toast. These cases need initDropboxImageViewButton to have run
				// first, because that method assigns the bar fields.
				if (mToast == null) {
					mToast = Toast.makeText(context, Strings.getString(
							R.string.Get_Dropbox_Info_Failed, context),
							Toast.LENGTH_SHORT);
				}
				mToast.show();
				viewHideMsg();
				showDropboxAuthView();
				login_linearlayout_no_internet.setVisibility(VISIBLE);
				internet_no_used.setText(Strings.getString(
						R.string.Get_Dropbox_Info_Failed, context));
				break;
		
			case 29:
				viewHideMsg();
				showDropboxAuthView();
				login_linearlayout_no_internet.setVisibility(VISIBLE);
				internet_no_used.setText(Strings.getString(
						R.string.Dropbox_Connect_Device, context));
				break;
		
			case 27:
				viewHideMsg();
				showDropboxAuthView();
				login_linearlayout_no_internet.setVisibility(VISIBLE);
				internet_no_used.setText(Strings.getString(
						R.string.Get_Internet_Info_No_Used, context));
				break;
			// Dropbox handles.
			case 18:
				viewHideMsg();
				// The cast requires msg.obj to be a CloudDeveAccount; the login button sends
				// command type 18 for this account info.
				initDropboxAPI(msg);
				break;
			case 21:
				viewHideMsg();
				setSyncDropboxAccount(msg);
				break;
			case 20:
				viewHideMsg();
				logoutDropboxAccount(msg);
				break;
			case 255:
				getCloudStorageInfo(20);
				break;
			default:
				break;
			}
		}
	};

	private LogoutDropboxDialog mAppExitdDialog = null;

	public WSCloudStorageCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The order matters: getCloudStorageInfo must run before the adapters are built, because
		// it creates mCloudStorageLogic and the adapters read their bean lists from it.
		mWSHandler.sendEmptyMessage(2);
		hideAllMainView();
		getCloudStorageInfo(26);
		wsAccountAdapter = new WSCloudStorageSyncAdapter(context,
				mCloudStorageLogic.getWsCloudStorageSyncBeans(), mWSHandler);
		getWs_main_onell_lv().setAdapter(wsAccountAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		wsUsedSapceAdapter = new WSCloudStorageUsedSpaceAdapter(context,
				mCloudStorageLogic.getWsCloudStorageUsedSpaceBeans(),
				mWSHandler);
		getWs_main_twoll_lv().setAdapter(wsUsedSapceAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		// The init calls below make sections visible, but the two hide calls that follow leave
		// every section hidden until a handler message chooses what to show.
		initLogoutInfoUI();
		initAccountInfoUI();
		initDropboxImageViewButton();
		hideAllMainView();
		hideDropboxAuthView();
		registerBoadcastReceiverHandle();
	}

	private void registerBoadcastReceiverHandle() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DropboxAuthSuccess");
		intentFilter.addAction("DropboxAuthFail");
		mWSCloudStorageReceiver = new WSCloudStorageReceiver();
		context.registerReceiver(mWSCloudStorageReceiver, intentFilter);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor registers the receiver, so this only re-registers after
		// onDetachedFromWindow has cleared the field.
		if (mWSCloudStorageReceiver == null) {
			registerBoadcastReceiverHandle();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mWSCloudStorageReceiver != null) {
			context.unregisterReceiver(mWSCloudStorageReceiver);
			mWSCloudStorageReceiver = null;
		}
		super.onDetachedFromWindow();
	}

	private void hideAllMainView() {
		getWs_main_onell_lv().setVisibility(View.GONE);
		getWs_main_onell().setVisibility(View.GONE);
		getWs_main_twoll().setVisibility(View.GONE);
		getWs_main_okll().setVisibility(View.GONE);
	}

	private void showAllMainView() {
		getWs_main_onell_lv().setVisibility(View.VISIBLE);
		getWs_main_onell().setVisibility(View.VISIBLE);
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_okll().setVisibility(View.VISIBLE);
	}

	private void showDropboxAuthView() {
		getWs_main_threell().setVisibility(View.VISIBLE);
		getWs_main_threell_lv().setVisibility(View.GONE);
	}

	private void hideDropboxAuthView() {
		getWs_main_threell().setVisibility(View.GONE);
		getWs_main_threell_lv().setVisibility(View.GONE);
	}

	@SuppressLint("InflateParams")
	public void initDropboxImageViewButton() {
		hideAllMainView();
		// Inflated without a root and then added to the auth section, so its layout params come
		// from that section.
		View v = getInflater().inflate(R.layout.ws_cloud_login_btn, null);
		getWs_main_threell().addView(v);
		showDropboxAuthView();
		v.findViewById(R.id.ws_cloudstorage_dropbox_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 获取目前WiFi连接的设备Dropbox信息
						getCloudStorageInfo(18);
					}
				});
		// Looked up only after the login layout has been added, through this view's own hierarchy.
		login_linearlayout_no_internet = (LinearLayout) findViewById(R.id.login_linearlayout_no_internet);
		internet_no_used = (TextView) findViewById(R.id.internet_no_used);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A new LogoutDropboxDialog is made on every click; it posts its result to mWSHandler.
		if (v.getId() == R.id.ws_main_okll_okbtn) {
			mAppExitdDialog = new LogoutDropboxDialog(context, mWSHandler);
			mAppExitdDialog.dialogShow();
		}
	}

	public WSCloudStorageCV(Context context) {
		super(context);
	}

	public void initLogoutInfoUI() {
		getWs_main_okll().setVisibility(View.VISIBLE);
		getWs_main_okll_okbtn().setText(
				Strings.getString(R.string.Settings_Label_Logout, context));
		setLogoutButtonListener();
	}

	private void setLogoutButtonListener() {
		getWs_main_okll().setOnClickListener(this);
	}

	public void initAccountInfoUI() {
		getWs_main_onell().setVisibility(View.VISIBLE);
		getWs_main_onell_lv().setVisibility(View.VISIBLE);
		notifyAccountList();
		getWs_main_onell_tv().setVisibility(View.VISIBLE);
		getWs_main_onell_tv().setText(
				Strings.getString(R.string.Settings_Label_Dropbox_Account,
						context));
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_twoll_lv().setVisibility(View.VISIBLE);
		// Disabled so the used-space rows display values but cannot be clicked.
		getWs_main_twoll_lv().setEnabled(false);
		notifyUsedSpacelvList();
		getWs_main_twoll_tv().setVisibility(View.VISIBLE);
		getWs_main_twoll_tv().setText(
				Strings.getString(R.string.Settings_Label_Dropbox_Usedspace,
						context));
	}

	/**
	 * 获取Dropbox设备信息
	 * 
	 */
	private void getCloudStorageInfo(int sendCommandType) {
		// Lazily creates the logic on the first request; every later request reuses it with the
		// same handler.
		if (null == mCloudStorageLogic) {
			mCloudStorageLogic = new WSCloudStorageLogic(context, mWSHandler);
		}
		mCloudStorageLogic.sendGetCloudStorageInfo(sendCommandType);// 获取Dropbox设备信息
	}

	/** 云存储同步状态 */
	private void notifyAccountList() {
		wsAccountAdapter.notifyDataSetChanged();
	}

	/**
	 * 云存储已用空间
	 */
	private void notifyUsedSpacelvList() {
		wsUsedSapceAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示云存储UI
	 */
	private void displayUserInfoView() {
		// Unlike showAllMainView, this leaves the account list's own visibility unchanged and also
		// hides the auth section.
		getWs_main_threell().setVisibility(View.GONE);
		getWs_main_onell().setVisibility(View.VISIBLE);
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_okll().setVisibility(View.VISIBLE);
	}

	/**
	 * 验证界面
	 */
	private void displayAuthView() {
		getWs_main_threell_lv().setVisibility(View.GONE);
		getWs_main_threell().setVisibility(View.VISIBLE);
		getWs_main_onell().setVisibility(View.GONE);
		getWs_main_twoll().setVisibility(View.GONE);
		getWs_main_okll().setVisibility(View.GONE);
	}

	/** 隐藏、显示UI */
	public void viewHideMsg() {
		sendHandleMsg(27);
	}

	public void viewShowMsg() {
		sendHandleMsg(26);
	}

	private AndroidAuthSession buildSession(CloudDeveAccount deveAccount) {
		// The app key and secret are stored in the WebAuthConstant singleton as well as in the key
		// pair, so other code reading that singleton sees the latest account.
		WebAuthConstant.getIntance().setApp_key(deveAccount.getAppkey());
		WebAuthConstant.getIntance().setApp_secret(deveAccount.getAppSecret());
		AppKeyPair appKeyPair = new AppKeyPair(deveAccount.getAppkey(),
				deveAccount.getAppSecret());
		AndroidAuthSession session = new AndroidAuthSession(appKeyPair);
		return session;
	}

	/**
	 * 初始化Dropbox API
	 */
	private void initDropboxAPI(Message msg) {
		CloudDeveAccount deveAccount = (CloudDeveAccount) msg.obj;
		AndroidAuthSession session = buildSession(deveAccount);
		mApi = new DropboxAPI<AndroidAuthSession>(session);
		// Nothing here waits for the result of the login; the view reacts only to the broadcasts
		// registered in registerBoadcastReceiverHandle.
		mApi.getSession().startAuthentication(context);
	}

	/**
	 * 重置Dropbox
	 */
	private void logoutDropboxAccount(Message msg) {
		// msg.obj must be a String or null. The auth view is shown whatever the status is.
		String status = (String) msg.obj;
		displayAuthView();
		if ("1".equals(status)) {
			displayAuthView();
		}
	}

	/**
	 * 设置Dropbox账户
	 */
	private void setSyncDropboxAccount(Message msg) {
	}

	@Override
	public void successRecall(int commandSendID) {
		viewShowMsg();
		mWSHandler.sendEmptyMessage(1);// success
	}

	@Override
	public void errorRecall(int commandSendID) {
		// Failures are reported to the parent handler with code 102, whichever command failed.
		getHandler().sendEmptyMessage(102);
	}

	private class WSCloudStorageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String actionCode = intent.getAction();
			// Only the two registered actions reach this receiver, so the action is never null
			// here. On success it runs the same refresh as the constructor: hide the sections,
			// show progress, request command 26.
			if (actionCode.equals("DropboxAuthSuccess")) {
				hideAllMainView();
				mWSHandler.sendEmptyMessage(2);
				getCloudStorageInfo(26);
			} else if (actionCode.equals("DropboxAuthFail")) {
			}
		}
	}
}
