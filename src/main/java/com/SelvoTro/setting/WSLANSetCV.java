/*
 * Shows the device's LAN MAC, IP and mask as a three-row list, and opens an editor when the IP or
 * mask row is tapped. The constructor asks a shared Wi-Fi manager handle for LAN info and builds
 * the rows at once, either as placeholders or with real values. It rebuilds them when the command
 * callback fires. Each rebuild goes through the local handler as message 1, so the list is changed
 * on that handler's thread.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiLanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;

/*
 * LAN Setting CenterView
 */
public class WSLANSetCV extends WSCenterView {
	
	/**
	 * Obtained in initCmdHandle and read by every row rebuild, so it must be set before the first
	 * rebuild.
	 */
	private WiFiLanInfoHandle mWiFiLanInfoHandle;
	
	private ArrayList<WSBean> mLANSetLvbeans = new ArrayList<WSBean>();
	
	private WSAdapter mLANSetLvAdapter;
	
	/**
	 * Only message 1 does work, rebuilding the rows; other codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what) {
			case 1: {
				addBeansConflvList();
			}break;
			default: break;
			}
		}
	};
	
	/**
	 * Both outcomes end by sending code 27. Only success refreshes the rows; failure instead
	 * broadcasts the handle's error text under "settingError".
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		public void successRecall(int commandSendID) {
			refreshChildValue();
			sendHandleMsg(27);
		}

		public void errorRecall(int commandSendID) {
			NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiLanInfoHandle.getErrorInfo());
			sendHandleMsg(27);
		}
	};
	
	private Context context;
	
	public WSLANSetCV(Context context) {
		super(context);
		this.context = context;
		mLANSetLvAdapter = new WSAdapter(context, mLANSetLvbeans, null);
		getWs_main_onell_lv().setAdapter(mLANSetLvAdapter);
		// Must run before listAddBeans, which dereferences mWiFiLanInfoHandle; the reply arrives
		// later through mWiFiCmdRecallHandle.
		initCmdHandle();
		listAddBeans();
		// Height is measured now, against whatever rows the first build produced.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}

	private void initCmdHandle() {
		mWiFiLanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiLanInfoHandle(mWiFiCmdRecallHandle);
		mWiFiLanInfoHandle.sendGetWiFiLanIpCmd();
	}
	
	private void listAddBeans() {
		addBeansConflvList();
	}
	
	private void addBeansConflvList() {
		// deleteObject sets the list to null, so a rebuild message still queued after teardown
		// does nothing.
		if(mLANSetLvbeans != null) {
			mLANSetLvbeans.clear();
			// Until LAN info arrives, three blank non-selectable rows keep the row count at three.
			if(mWiFiLanInfoHandle.getmWifiLanIP() == null) {
				addBeansConflvList("", "", true);
				addBeansConflvList("", "", true);
				addBeansConflvList("", "", true);
			}
			else {
				String macNameStr = Strings.getString(R.string.Settings_Label_Mac, context);
				String macContentStr = mWiFiLanInfoHandle.getmWifiLanIP().getMac();
				// Row order fixes the positions onItemClick relies on: 0 is the MAC (not
				// selectable), 1 the IP, 2 the mask.
				addBeansConflvList(macNameStr, macContentStr, true);
				String ipNameStr = Strings.getString(R.string.Settings_Label_IP, context);
				String ipContentStr = mWiFiLanInfoHandle.getmWifiLanIP().getIP();
				addBeansConflvList(ipNameStr, ipContentStr, false);
				String maskNameStr = Strings.getString(R.string.Settings_Label_Mask, context);
				String maskContentStr = mWiFiLanInfoHandle.getmWifiLanIP().getMask();
				addBeansConflvList(maskNameStr, maskContentStr, false);
			}
			mLANSetLvAdapter.notifyDataSetChanged();
		}
	}
	
	private void addBeansConflvList(String title,String info,boolean isCanNotSelect){
		WSBean bean = new WSBean();
		bean.setWSTitle(title);
		bean.setWSInfo(info);
		bean.setCanNotSelect(isCanNotSelect);
		bean.setHasOnOff(false);
		mLANSetLvbeans.add(bean);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0, or a click from any other list, leaves centerView null, so nothing opens.
		CenterView centerView = null;
		int title = 0;
		if(parent.getId() == R.id.ws_main_onell_lv) {
			if(position == 1) {
				centerView = new WSModifyIPAddressCV(context);
				title = R.string.Settings_Label_IP;
			}
			else if(position == 2) {
				centerView = new WSModifyMaskAddressCV(context);
				title = R.string.Settings_Label_Mask;
			}
		}
		if(centerView != null) {
			centerView.setCvTitle(title);
			// Message 21 carries the new view to the parent handler, and the view gets that same
			// handler so it can send messages back.
			Message msg = new Message();
			msg.what = 21;
			msg.obj = centerView;
			centerView.setHandler(getHandler());
			getHandler().sendMessage(msg);
		}
	}
	
	@Override
	public void deleteObject() {
		super.deleteObject();
		mLANSetLvbeans = null;
	}
	
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		// Defers the rebuild to mWSHandler, since successRecall calls this from the command
		// callback.
		mWSHandler.sendEmptyMessage(1);
	}
}
