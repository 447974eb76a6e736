/*
 * Lets the user pick an authentication mode, and then a matching encryption mode, for a network
 * joined by hand. Each choice is written straight into the LinkSSIDInfo held by the shared
 * WiFiWanInfoHandle. onCreate builds both lists, and initObj reads the stored security and
 * encryption codes to preselect rows and build the encryption rows. A tap on the authentication
 * list rebuilds the encryption rows for that mode, while a tap on the encryption list only
 * rewrites the encryption code. After either tap, reflustListSelect keeps exactly the tapped row
 * checked in that list, and every tap sets result code 77.
 */
package com.SelvoTro.settingasus.conntonet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class SettingConnectInternet_JoinOtherNet_SecurityDetail_Activity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View contentView;
	private SettingTopBar topbar;

	/**
	 * Shows the five authentication rows but is bound to the view whose id ends in security_list,
	 * so click dispatch compares against that id.
	 */
	private ListView authList;
	/**
	 * Shows the encryption rows but is bound to the view whose id ends in auth_list.
	 */
	private ListView encryptList;
	private WSChooseAdapter wsAuthAdapter;
	private WSChooseAdapter wsEncryptAdapter;
	/**
	 * Positions 0 to 4 hold OPEN, SHARED, WPAPSK, WPA2PSK and WPAPSKWPA2PSK, and both initObj and
	 * adjustEncryptMode rely on that exact index order.
	 */
	private List<WSChooseBean> mWsAuthBeans = new ArrayList<WSChooseBean>();
	/**
	 * Cleared and refilled in place by the setEncryptBeans methods, so the adapter built on this
	 * same list object sees the new rows after notifyDataSetChanged; assigning a new list here
	 * would leave the adapter on the old one.
	 */
	private List<WSChooseBean> mWsEncryptBeans = new ArrayList<WSChooseBean>();
	// 网络信息句柄
	private WiFiWanInfoHandle mWiFiWanInfoHandle;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater().inflate(
				R.layout.asus_join_othernet_securityset_detail_layout, null);
		setContentView(contentView);
		// Portrait is forced only on phones, and only while the rotation switch is off.
		if (!FunctionSwitch.phone_port_land_switch  
				&& AppSrceenInfo.getInstance().isPhoneVersion())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initStatusBar();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}

	private void initStatusBar() {
		// The translucent status bar needs KitKat or later; the top padding equal to the status
		// bar height keeps content from drawing under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			UtilTools.setTranslucentStatus(this, true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(
					R.color.homepage_topandbottom_bg));
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.asus_settings_connect_joinothernet_securityset_ll);
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
		}
	}

	private void initView() {
		topbar = (SettingTopBar) findViewById(R.id.asus_join_othernet_securityset_topbar);
		topbar.setBackClickListener(this);
		authList = (ListView) findViewById(R.id.asus_join_othernet_securityset_security_list);
		encryptList = (ListView) findViewById(R.id.asus_join_othernet_securityset_auth_list);
		authList.setOnItemClickListener(this);
		encryptList.setOnItemClickListener(this);
		initComponentValue();
	}

	private void initComponentValue() {
		String topbarTitleStr = Strings.getString(
				R.string.Settings_Label_Security, this);
		topbar.setTitle(topbarTitleStr);
		// All getters and setters below read and write the LinkSSIDInfo of this handle, so it must
		// be set before initAuthBeans, whose initObj call reads the stored security code.
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		// Fills the authentication rows and, through initObj, the encryption rows before the
		// adapters wrap both lists.
		initAuthBeans();
		wsAuthAdapter = new WSChooseAdapter(this, mWsAuthBeans, null);
		wsEncryptAdapter = new WSChooseAdapter(this, mWsEncryptBeans, null);
		authList.setAdapter(wsAuthAdapter);
		encryptList.setAdapter(wsEncryptAdapter);
		// Each ListView is sized to the full height of its rows.
		ListHeightUtils.setListViewHeightBasedOnChildren(authList);
		ListHeightUtils.setListViewHeightBasedOnChildren(encryptList);
	}

	/**
	 * Appends five unselected rows with values 1 to 5 and then preselects from stored state; a
	 * second call would append duplicates.
	 */
	public void initAuthBeans() {
		WSChooseBean bean = new WSChooseBean();
		bean.setWSChTitle("OPEN");
		bean.setWSChInfo("");
		bean.setWSChValue(1);
		bean.setChSelect(false);
		mWsAuthBeans.add(bean);

		WSChooseBean bean1 = new WSChooseBean();
		bean1.setWSChTitle("SHARED");
		bean1.setWSChInfo("");
		bean1.setWSChValue(2);
		bean1.setChSelect(false);
		mWsAuthBeans.add(bean1);

		WSChooseBean bean2 = new WSChooseBean();
		bean2.setWSChTitle("WPAPSK");
		bean2.setWSChInfo("");
		bean2.setWSChValue(3);
		bean2.setChSelect(false);
		mWsAuthBeans.add(bean2);

		WSChooseBean bean3 = new WSChooseBean();
		bean3.setWSChTitle("WPA2PSK");
		bean3.setWSChInfo("");
		bean3.setWSChValue(4);
		bean3.setChSelect(false);
		mWsAuthBeans.add(bean3);

		WSChooseBean bean4 = new WSChooseBean();
		bean4.setWSChTitle("WPAPSKWPA2PSK");
		bean4.setWSChInfo("");
		bean4.setWSChValue(5);
		bean4.setChSelect(false);
		mWsAuthBeans.add(bean4);
		initObj();

	}

	public void initObj() {
		// Maps the stored security code to a row: 0 or 1 selects OPEN, 5 SHARED, 2 WPAPSK, 3
		// WPA2PSK and 4 WPAPSKWPA2PSK. Any other code selects nothing and leaves the encryption
		// list empty. Passing false keeps the stored encryption code, so it can pick the matching
		// encryption row.
		if (getSsidAutherMode() == 0 || getSsidAutherMode() == 1) {
			mWsAuthBeans.get(0).setChSelect(true);
			// setEncryptBeansOpen writes security 1, so a stored 0 becomes 1 here.
			setEncryptBeansOpen(false);
			// For OPEN and SHARED, encryption code 0 checks NONE and 3 checks WEP; any other code
			// checks no row.
			if (getSsidEncryptMode() == 0)
				mWsEncryptBeans.get(0).setChSelect(true);
			else if (getSsidEncryptMode() == 3)
				mWsEncryptBeans.get(1).setChSelect(true);
		} else if (getSsidAutherMode() == 5) {
			mWsAuthBeans.get(1).setChSelect(true);
			setEncryptBeansShared(false);
			if (getSsidEncryptMode() == 0)
				mWsEncryptBeans.get(0).setChSelect(true);
			else if (getSsidEncryptMode() == 3)
				mWsEncryptBeans.get(1).setChSelect(true);
		} else if (getSsidAutherMode() == 2) {
			mWsAuthBeans.get(2).setChSelect(true);
			setEncryptBeansWpapsk(false);
			// For the WPA modes, encryption code 1 checks AES, 2 checks TKIP and 4 checks TKIPAES.
			if (getSsidEncryptMode() == 1)
				mWsEncryptBeans.get(0).setChSelect(true);
			else if (getSsidEncryptMode() == 2)
				mWsEncryptBeans.get(1).setChSelect(true);
			else if (getSsidEncryptMode() == 4)
				mWsEncryptBeans.get(2).setChSelect(true);
		} else if (getSsidAutherMode() == 3) {
			mWsAuthBeans.get(3).setChSelect(true);
			setEncryptBeansWpa2psk(false);
			if (getSsidEncryptMode() == 1)
				mWsEncryptBeans.get(0).setChSelect(true);
			else if (getSsidEncryptMode() == 2)
				mWsEncryptBeans.get(1).setChSelect(true);
			else if (getSsidEncryptMode() == 4)
				mWsEncryptBeans.get(2).setChSelect(true);
		} else if (getSsidAutherMode() == 4) {
			mWsAuthBeans.get(4).setChSelect(true);
			setEncryptBeansWpaPskWpa2Psk(false);
			if (getSsidEncryptMode() == 1)
				mWsEncryptBeans.get(0).setChSelect(true);
			else if (getSsidEncryptMode() == 2)
				mWsEncryptBeans.get(1).setChSelect(true);
			else if (getSsidEncryptMode() == 4)
				mWsEncryptBeans.get(2).setChSelect(true);
		}
	}

	/**
	 * Rebuilds the NONE and WEP rows and writes security 1. When called from a tap (isSelect true)
	 * it also checks NONE and resets encryption to 0, so the stored code matches the checked row;
	 * for example, tapping OPEN with stored encryption 4 leaves encryption 0 with NONE checked.
	 */
	public void setEncryptBeansOpen(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean bean = new WSChooseBean();
		bean = new WSChooseBean();
		bean.setWSChTitle("NONE");
		bean.setWSChInfo("");
		bean.setWSChValue(1);
		bean.setChSelect(isSelect);
		mWsEncryptBeans.add(bean);

		WSChooseBean bean1 = new WSChooseBean();
		bean1.setWSChTitle("WEP");
		bean1.setWSChInfo("");
		bean1.setWSChValue(2);
		bean1.setChSelect(false);
		mWsEncryptBeans.add(bean1);
		getLinkSsidInfo().setSecurity(1);
		if (isSelect)
			getLinkSsidInfo().setEncryptype(0);
		ListHeightUtils.setListViewHeightBasedOnChildren(encryptList);
	}

	/**
	 * Same rows and behaviour as the OPEN case, but writes security 5.
	 */
	public void setEncryptBeansShared(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean bean = new WSChooseBean();
		bean.setWSChTitle("NONE");
		bean.setWSChInfo("");
		bean.setWSChValue(1);
		bean.setChSelect(isSelect);
		mWsEncryptBeans.add(bean);

		WSChooseBean bean1 = new WSChooseBean();
		bean1.setWSChTitle("WEP");
		bean1.setWSChInfo("");
		bean1.setWSChValue(2);
		bean1.setChSelect(false);
		mWsEncryptBeans.add(bean1);
		getLinkSsidInfo().setSecurity(5);
		if (isSelect)
			getLinkSsidInfo().setEncryptype(0);
		ListHeightUtils.setListViewHeightBasedOnChildren(encryptList);
	}

	/**
	 * Builds the AES, TKIP and TKIPAES rows and writes security 2; on a tap it checks AES and sets
	 * encryption 1.
	 */
	public void setEncryptBeansWpapsk(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean bean = new WSChooseBean();
		bean.setWSChTitle("AES");
		bean.setWSChInfo("");
		bean.setWSChValue(1);
		bean.setChSelect(isSelect);
		mWsEncryptBeans.add(bean);

		WSChooseBean bean1 = new WSChooseBean();
		bean1.setWSChTitle("TKIP");
		bean1.setWSChInfo("");
		bean1.setWSChValue(2);
		bean1.setChSelect(false);
		mWsEncryptBeans.add(bean1);

		WSChooseBean bean2 = new WSChooseBean();
		bean2.setWSChTitle("TKIPAES");
		bean2.setWSChInfo("");
		bean2.setWSChValue(3);
		bean2.setChSelect(false);
		mWsEncryptBeans.add(bean2);

		getLinkSsidInfo().setSecurity(2);
		if (isSelect)
			getLinkSsidInfo().setEncryptype(1);
		ListHeightUtils.setListViewHeightBasedOnChildren(encryptList);
	}

	/**
	 * As for WPAPSK, but writes security 3.
	 */
	public void setEncryptBeansWpa2psk(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean bean = new WSChooseBean();
		bean.setWSChTitle("AES");
		bean.setWSChInfo("");
		bean.setWSChValue(1);
		bean.setChSelect(isSelect);
		mWsEncryptBeans.add(bean);

		WSChooseBean bean1 = new WSChooseBean();
		bean1.setWSChTitle("TKIP");
		bean1.setWSChInfo("");
		bean1.setWSChValue(2);
		bean1.setChSelect(false);
		mWsEncryptBeans.add(bean1);

		WSChooseBean bean2 = new WSChooseBean();
		bean2.setWSChTitle("TKIPAES");
		bean2.setWSChInfo("");
		bean2.setWSChValue(3);
		bean2.setChSelect(false);
		mWsEncryptBeans.add(bean2);
		getLinkSsidInfo().setSecurity(3);
		if (isSelect)
			getLinkSsidInfo().setEncryptype(1);
		ListHeightUtils.setListViewHeightBasedOnChildren(encryptList);
	}

	/**
	 * As for WPAPSK, but writes security 4.
	 */
	public void setEncryptBeansWpaPskWpa2Psk(boolean isSelect) {
		mWsEncryptBeans.clear();
		WSChooseBean bean = new WSChooseBean();
		bean.setWSChTitle("AES");
		bean.setWSChInfo("");
		bean.setWSChValue(1);
		bean.setChSelect(isSelect);
		mWsEncryptBeans.add(bean);

		WSChooseBean bean1 = new WSChooseBean();
		bean1.setWSChTitle("TKIP");
		bean1.setWSChInfo("");
		bean1.setWSChValue(2);
		bean1.setChSelect(false);
		mWsEncryptBeans.add(bean1);

		WSChooseBean bean2 = new WSChooseBean();
		bean2.setWSChTitle("TKIPAES");
		bean2.setWSChInfo("");
		bean2.setWSChValue(3);
		bean2.setChSelect(false);
		mWsEncryptBeans.add(bean2);
		getLinkSsidInfo().setSecurity(4);
		if (isSelect)
			getLinkSsidInfo().setEncryptype(1);
		ListHeightUtils.setListViewHeightBasedOnChildren(encryptList);
	}

	@Override
	public void onClick(View v) {
		// Only the top bar's back image is handled, and it closes the screen.
		switch (v.getId()) {
		case R.id.top_back_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Result 77 is set before branching, so the caller sees it even when the position matches
		// no branch.
		setResult(77);
		// The view with the security_list id holds the authentication rows, and the view with the
		// auth_list id holds the encryption rows.
		if (arg0.getId() == R.id.asus_join_othernet_securityset_security_list)
			adjustEncryptMode(arg2);
		else if (arg0.getId() == R.id.asus_join_othernet_securityset_auth_list)
			adjustEncryptModeSelect(arg2);
		// The encryption adapter is refreshed on every tap because an authentication tap replaces
		// its rows.
		wsEncryptAdapter.notifyDataSetChanged();
		// Runs after the rows are rebuilt, so an authentication tap changes checks only in the
		// authentication list, and the encryption list keeps the first-row check set by the
		// setEncryptBeans call.
		reflustListSelect(arg0.getId(), arg2);
	}

	/**
	 * Positions follow the fixed row order from initAuthBeans; positions outside 0 to 4 change
	 * nothing.
	 */
	public void adjustEncryptMode(int position) {
		if (position == 0)
			setEncryptBeansOpen(true);
		else if (position == 1)
			setEncryptBeansShared(true);
		else if (position == 2)
			setEncryptBeansWpapsk(true);
		else if (position == 3)
			setEncryptBeansWpa2psk(true);
		else if (position == 4)
			setEncryptBeansWpaPskWpa2Psk(true);
	}

	/**
	 * Turns an encryption row position into a code based on the stored security. For security 0, 1
	 * or 5, position 0 gives 0 and position 1 gives 3. For security 2, 3 or 4, positions 0, 1 and
	 * 2 give 1, 2 and 4. This is the inverse of initObj, so for example security 3 with TKIP
	 * tapped stores encryption 2.
	 */
	public void adjustEncryptModeSelect(int position) {
		if (getLinkSsidInfo().getSecurity() == 1
				|| getLinkSsidInfo().getSecurity() == 0) {
			if (position == 0)
				getLinkSsidInfo().setEncryptype(0);
			else if (position == 1)
				getLinkSsidInfo().setEncryptype(3);
		} else if (getLinkSsidInfo().getSecurity() == 5) {
			if (position == 0)
				getLinkSsidInfo().setEncryptype(0);
			else if (position == 1)
				getLinkSsidInfo().setEncryptype(3);
		} else if (getLinkSsidInfo().getSecurity() == 2
				|| getLinkSsidInfo().getSecurity() == 3
				|| getLinkSsidInfo().getSecurity() == 4) {
			if (position == 0)
				getLinkSsidInfo().setEncryptype(1);
			else if (position == 1)
				getLinkSsidInfo().setEncryptype(2);
			else if (position == 2)
				getLinkSsidInfo().setEncryptype(4);
		}
	}

	/**
	 * Makes the tapped row the only checked one in the list matching the id; for example, position
	 * 2 among five authentication rows unchecks rows 0, 1, 3 and 4 and checks row 2.
	 */
	public void reflustListSelect(int id, int position) {
		if (id == R.id.asus_join_othernet_securityset_security_list) {
			for (int i = 0; i < mWsAuthBeans.size(); i++) {
				if (i != position && mWsAuthBeans.get(i).isChSelect())
					mWsAuthBeans.get(i).setChSelect(false);
				else if (i == position && !mWsAuthBeans.get(i).isChSelect())
					mWsAuthBeans.get(i).setChSelect(true);
			}
			wsAuthAdapter.notifyDataSetChanged();
		} else if (id == R.id.asus_join_othernet_securityset_auth_list) {
			for (int i = 0; i < mWsEncryptBeans.size(); i++) {
				if (i != position && mWsEncryptBeans.get(i).isChSelect())
					mWsEncryptBeans.get(i).setChSelect(false);
				else if (i == position && !mWsEncryptBeans.get(i).isChSelect())
					mWsEncryptBeans.get(i).setChSelect(true);
			}
			wsEncryptAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetched from the handle on each call, so the screen keeps no separate copy of the network
	 * settings.
	 */
	public LinkSSIDInfo getLinkSsidInfo() {
		return mWiFiWanInfoHandle.getmLinkSsidInfo();
	}

	public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
		mWiFiWanInfoHandle.setmLinkSsidInfo(mLinkSsidInfo);
	}

	/**
	 * Returns the raw encryption code that initObj and adjustEncryptModeSelect compare against 0
	 * to 4.
	 */
	public int getSsidEncryptMode() {
		int tmp = getLinkSsidInfo().getEncryptype();
		return tmp;
	}

	public int getSsidAutherMode() {
		return getLinkSsidInfo().getSecurity();
	}

	public void setSsidAutherMode(int ssidAutherMode) {
		getLinkSsidInfo().setSecurity(ssidAutherMode);
	}

	public void setSsidEncryptMode(int ssidEncryptMode) {
		getLinkSsidInfo().setEncryptype(ssidEncryptMode);
	}

	@SuppressLint("HandlerLeak")
	private Handler mjoinOtherNetSecuritySetHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			int what = msg.what;
		}
	};

	// 命令句柄调用响应
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
		}

		@Override
		public void errorRecall(int commandSendID) {
		}
	};

	
}
