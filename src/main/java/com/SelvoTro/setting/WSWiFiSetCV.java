/*
 * Shows the access point's Wi-Fi settings as a four-row list (SSID, channel, mode, security) and
 * opens an editor view for the row that is tapped. The constructor binds the adapter to the
 * inherited list, posts message 3 so the handler reports 26 and asks mWiFiApInfoHandle for the AP
 * data, and fills the rows at once, as blanks while getmWifiInfo() is still null. When the request
 * succeeds, cmdRecall posts message 1, which rebuilds the rows from the returned info, and a
 * delayed message 1001 then tells the adapter to redraw. The bean list given to the adapter is the
 * same object that each rebuild clears and refills.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;

/*
 * WiFi设置Child View(WiFi设置首页)
 */
public class WSWiFiSetCV extends WSCenterView {
	/**
	 * Used for localized string lookups and to build the editor views opened from onItemClick.
	 */
	private Context context;
	
	private WiFiApInfoHandle mWiFiApInfoHandle;// WiFi设置处理对象
	private WSAdapter mWiFiSetLvAdapter;// WiFi设置页面LV适配器
	/**
	 * Passed to WSAdapter in the constructor and never reassigned; addBeansConflvList clears and
	 * refills this same object, so it must stay the list the adapter was given.
	 */
	private ArrayList<WSBean> mWiFiSetLvbeans = new ArrayList<WSBean>();// WiFi设置页面LV的数据容器
	
	/**
	 * Posted by addBeansConflvList 100 ms after each rebuild; kept apart from codes 1 and 3, which
	 * the same handler also takes.
	 */
	private final static int HANDLER_DELAYED_REFLUSH_UI = 1001;
	
	/**
	 * Labels for getWifiLanMode: mode codes 4, 3, 2 and 1 map to these four strings in order.
	 */
	public final static String ws_mode_11bgn = "11b/g/n";
	public final static String ws_mode_150mbps = "300Mbps(802.11n)";
	public final static String ws_mode_54mbps = "54Mbps(802.11g)";
	public final static String ws_mode_11mbps = "11Mbps(802.11b)";

	/**
	 * Labels for getSecurityMode codes 4, 3, 2 and 1; code 0 uses a localized "none" string
	 * instead.
	 */
	public final static String ws_security_mixed = "Mixed WPA/WPA2-PSK";
	public final static String ws_security_wpa2psk = "WPA2-PSK";
	public final static String ws_security_wpapsk = "WPA-PSK";
	public final static String ws_security_openwep = "OPENWEP";

	public WSWiFiSetCV(Context context) {
		super(context);
		// cmdRecall is an instance field, so its initializer has already run and the handle
		// receives a non-null callback here.
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(cmdRecall);

		this.context = context;
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(cmdRecall);
		this.context = context;
		mWiFiSetLvAdapter = new WSAdapter(context, mWiFiSetLvbeans, null);
		getWs_main_onell_lv().setAdapter(mWiFiSetLvAdapter);
		
		// This only posts message 3, so the request goes out later on the handler's thread; unless
		// the handle already holds info, listAddBeans below adds four blank rows.
		sendCmd();
		listAddBeans();
		// Fits the list height to its children, so it must come after listAddBeans has added the
		// rows.
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}
	
	/**
	 * Same setup as the one-argument constructor, for a view inflated from XML with attributes.
	 */
	public WSWiFiSetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(cmdRecall);
		
		this.context = context;
		mWiFiSetLvAdapter = new WSAdapter(context, mWiFiSetLvbeans, null);
		getWs_main_onell_lv().setAdapter(mWiFiSetLvAdapter);

		sendCmd();
		listAddBeans();
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
	}
	
	// WiFi设置子Handler
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler() {

		// Overrides dispatchMessage rather than handleMessage, so every message sent here is
		// routed only by its what code.
		public void dispatchMessage(Message msg) {

			switch (msg.what) {
			// WiFi设置首页
			case 1:
				// Message 1 comes from cmdRecall.successRecall once the AP info has arrived.
				refreshChildValue();// 刷新UI
				break;
			case 3:
				// Reports 26 before sending the request; cmdRecall sends 27 whether the reply
				// succeeds or fails, which closes the pair.
				sendHandleMsg(26);
				mWiFiApInfoHandle.sendGetWifiApCmd();
				break;
			case HANDLER_DELAYED_REFLUSH_UI:// 延迟刷新首页UI
				mWiFiSetLvAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	// WiFi设置页面开始发送所有获取命令
	private void sendCmd() {
		mWSHandler.sendEmptyMessage(3);
	}

	// WiFi设置List添加元素
	private void listAddBeans() {
		addBeansConflvList();

	}

	// 配置ConfLV的BeanList
	private void addBeansConflvList() {
		
		// Clearing first keeps exactly four rows after each rebuild instead of appending to the
		// old ones.
		mWiFiSetLvbeans.clear();
		// With no info yet, four blank rows keep positions 0 to 3 in place, so onItemClick still
		// maps each position to its editor.
		if (mWiFiApInfoHandle.getmWifiInfo() == null) {
			addBeansConflvList("", "",true);
			addBeansConflvList("", "",true);
			addBeansConflvList("", "",true);
			addBeansConflvList("", "",true);
		} else {
			// WiFi设置首页SSID
			addBeansConflvList(Strings.getString(R.string.Settings_Label_SSID, context), UtilTools.getInfoUTF8toStr(mWiFiApInfoHandle.getmWifiInfo().getSSID()),false);
			// WiFi设置首页通道
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Channel,context), getChannel(),false);
			// WiFi设置首页模式
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Mode,context), getWifiLanMode(),false);
			// WiFi设置首页加密方式
			addBeansConflvList(Strings.getString(R.string.Settings_Label_Security,context), getSecurityMode(),false);
		}
		// The adapter learns of the rebuilt rows only through this delayed message 1001.
		mWSHandler.sendEmptyMessageDelayed(HANDLER_DELAYED_REFLUSH_UI,100);
	}

	// WiFi设置获得模式
	public String getWifiLanMode() {
		String wifiLanMode = "";
		if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 4) {
			wifiLanMode = ws_mode_11bgn;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 1) {
			wifiLanMode = ws_mode_11mbps;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 2) {
			wifiLanMode = ws_mode_54mbps;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getMode() == 3) {
			wifiLanMode = ws_mode_150mbps;
		}
		return wifiLanMode;
	}

	// WiFi设置获得通道
	private String getChannel() {
		String channel = "";
		if (mWiFiApInfoHandle.getmWifiInfo().getChannel() == 0) {
			channel = Strings.getString(R.string.Settings_Label_Auto, context);
		} else {
			channel = mWiFiApInfoHandle.getmWifiInfo().getChannel() + "";
		}
		return channel;
	}

	// WiFi设置获得安全模式
	public String getSecurityMode() {

		String securityMode = "";
		if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 0) {
			securityMode = Strings.getString(R.string.Settings_Label_None, context);
		} else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 1) {
			securityMode = ws_security_openwep;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 2) {
			securityMode = ws_security_wpapsk;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 3) {
			securityMode = ws_security_wpa2psk;
		} else if (mWiFiApInfoHandle.getmWifiInfo().getSecurity() == 4) {
			securityMode = ws_security_mixed;
		}
		return securityMode;
	}

	// WiFi设置添加元素
	private void addBeansConflvList(String title, String info, boolean isCanNotSelect) {
		WSBean bean = new WSBean();
		bean.setWSTitle(title);
		bean.setWSInfo(info);
		bean.setHasOnOff(false);
		mWiFiSetLvbeans.add(bean);
	}

	
	// 子刷新UI
	public void refreshChildValue() {
		// Runs the parent's refresh first, then rebuilds the rows from the latest info.
		super.refreshChildValue();
		addBeansConflvList();

	}

	// 点击选项执行
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// centerView stays null for a tap on another list or on a position outside 0 to 3, so
		// nothing is opened.
		CenterView centerView = null;
		int title = 0;
		if (parent.getId() == R.id.ws_main_onell_lv) {
			if (position == 0) {
				centerView = new WSModifySSIDCV(context);
				title = R.string.Settings_Label_SSID;
			} else if (position == 1) {
				centerView = new WSChannelCV(context);
				title = R.string.Settings_Label_Channel;
			} else if (position == 2) {
				centerView = new WSModeCV(context);
				title = R.string.Settings_Label_Mode;
			} else if (position == 3) {
				centerView = new WSSecurityCVNew(context);
				title = R.string.Settings_Label_Security;
			}
			
			
		}
		// 跳转控件
		if (centerView != null) {
			// title holds a string resource id, the same one used for the row's label.
			centerView.setCvTitle((int)title);
			// The child gets the handler that getHandler() returns, so its own messages go to the
			// same receiver as message 21.
			centerView.setHandler(getHandler());
			Message msg = new Message();
			// Message 21 carries the new view as obj to that handler.
			msg.what = 21;
			msg.obj = centerView;
			getHandler().sendMessage(msg);
			
			// Only the channel row (position 1) also reports 26, after its view has been sent.
			if (position == 1) {
				sendHandleMsg(26);
			}
		}
	}

	// 回调接口
	private WiFiCmdRecallHandle cmdRecall = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			// Posts 1 so the rows are rebuilt on the handler's thread, then reports 27.
			mWSHandler.sendEmptyMessage(1);
			sendHandleMsg(27);
		}

		@Override
		public void errorRecall(int commandSendID) {
			// Broadcasts a "settingError" notification with the handle's error text; the rows are
			// left unchanged, and 27 is still reported.
			NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiApInfoHandle.getErrorInfo());// 设置错误

			sendHandleMsg(27);
		}
	};

}
