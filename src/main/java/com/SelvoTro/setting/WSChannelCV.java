/*
 * Shows the Wi-Fi channel page: one row with the current region and, below it, the channels
 * allowed for that region, plus a save button that stays disabled until a different channel is
 * tapped. Construction posts a message that asks the device for the channel region through a
 * WiFiApInfoHandle; its callback then requests the channel list, and any other successful reply
 * calls refreshChildValue, which rebuilds both lists on this view's own Handler. Tapping the
 * region row hands a WSRegionListCV to the parent handler, and saving writes selectChannel into
 * the handle's Wi-Fi info and sends it to the device.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

public class WSChannelCV extends WSCenterView {

	private WSChooseAdapter wsChooseAdapter;
	private WSAdapter mRegionAdapter;
	private WSChooseBean mWSChoosebean;
	private ArrayList<WSBean> mRegionBeans = new ArrayList<WSBean>();
	private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
	private Context context;
	private WiFiApInfoHandle mWiFiApInfoHandle;
	/**
	 * Only the AttributeSet constructor seeds this from the current channel; otherwise it stays 0
	 * until a channel row is tapped, which the disabled save button waits for.
	 */
	private int selectChannel;

	public WSChannelCV(Context context) {
		super(context);
		this.context = context;
		mRegionAdapter = new WSAdapter(context, mRegionBeans, null);
		getWs_main_onell_lv().setAdapter(mRegionAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		// mWiFiCmdRecallHandle is a field initializer, so it is already built when the constructor
		// body runs.
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
		initChileValue();
		sendCmd();
	}

	public WSChannelCV(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		mRegionAdapter = new WSAdapter(context, mRegionBeans, null);
		getWs_main_onell_lv().setAdapter(mRegionAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
		selectChannel = mWiFiApInfoHandle.getmWifiInfo().getChannel();
		initChileValue();
		sendCmd();
	}

	private void initChileValue() {
		getWs_main_okll().setVisibility(View.VISIBLE);
		getWs_main_okll_okbtn().setEnabled(false);

	}

	/**
	 * Posting instead of calling directly sends the region command after construction has
	 * finished.
	 */
	private void sendCmd() {
		mWSHandler.sendEmptyMessage(WSCV_SEND_CMD);
	}

	/**
	 * The null check keeps a refresh that arrives after deleteObject from touching the cleared
	 * list.
	 */
	private void addRegionList() {
		if (mRegionBeans != null) {
			mRegionBeans.clear();

			addBeansConflvList(Strings.getString(R.string.Settings_Label_internet_Region, context), mWiFiApInfoHandle
					.getmChannelRegionInfo().getCountry(), true);

			mRegionAdapter.notifyDataSetChanged();
			ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
			setRegionList();

		}

	}

	/**
	 * Compares against the decimal text of the current channel, so "0" matches only when the
	 * channel is 0.
	 */
	private boolean getIsSelectThisChannel(String thisChannelStr) {
		return thisChannelStr.equals(String.valueOf(mWiFiApInfoHandle.getmWifiInfo().getChannel()));
	}

	/**
	 * Adds a bean for each channel of every region entry whose country equals the current one.
	 * Example: current channel 6 and list "0","1","6" give titles Auto, 1, 6 with values 0, 1, 6,
	 * and only the 6 bean selected. Integer.valueOf throws NumberFormatException for a non-numeric
	 * entry.
	 */
	private void getChannelwsChooseBeans() {
		mWsChooseBeans.clear();
		ChannelRegionInfo regionInfo = null;
		ChannelRegionList channelRegionList = mWiFiApInfoHandle.getmChannelListInfo();
		WSChooseBean wsChooseBean = null;
		if (channelRegionList != null) {
			for (int i = 0; i < channelRegionList.getChannelRegionInfos().size(); i++) {
				if (mWiFiApInfoHandle.getmChannelRegionInfo().getCountry()
						.equals(channelRegionList.getChannelRegionInfos().get(i).getCountry())) {
					regionInfo = channelRegionList.getChannelRegionInfos().get(i);
					if (regionInfo == null) {
						return;
					}
					for (int j = 0; j < regionInfo.getChannelList().size(); j++) {
						wsChooseBean = new WSChooseBean();
						wsChooseBean.setChSelect(getIsSelectThisChannel(regionInfo.getChannelList().get(j)));
						// channel "0" stands for automatic selection
						if (regionInfo.getChannelList().get(j).equals("0")) {
							wsChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_Auto, context));
						} else {
							wsChooseBean.setWSChTitle(regionInfo.getChannelList().get(j));
						}
						wsChooseBean.setWSChValue(Integer.valueOf(regionInfo.getChannelList().get(j)));
						mWsChooseBeans.add(wsChooseBean);
					}
				}
			}
		}
	}

	/**
	 * A new adapter is built on every refresh; mWSChoosebean becomes the first selected bean and
	 * keeps its old value when none is selected, which is the baseline onItemClick compares taps
	 * against.
	 */
	private void setRegionList() {
		getChannelwsChooseBeans();
		wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
		getWs_main_twoll().setVisibility(View.VISIBLE);
		getWs_main_twoll_lv().setAdapter(wsChooseAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
		for (WSChooseBean wsChooseBean : mWsChooseBeans) {
			if (wsChooseBean.isChSelect()) {
				mWSChoosebean = wsChooseBean;
				break;
			}
		}
	}

	/**
	 * The row is always built with no on/off switch, whatever the third argument is.
	 */
	private void addBeansConflvList(String wsTitle, String wsInfo, boolean isHasOnOff) {
		WSBean regionBean = new WSBean();
		regionBean.setWSTitle(wsTitle);
		regionBean.setWSInfo(wsInfo);
		regionBean.setHasOnOff(false);
		mRegionBeans.add(regionBean);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The region row opens a region chooser: the WSRegionListCV goes to the parent handler as
		// msg.obj, and that handler performs the switch.
		if (parent.getId() == R.id.ws_main_onell_lv) {
			CenterView regionListCV = new WSRegionListCV(context);
			if (regionListCV != null) {
				regionListCV.setHandler(getHandler());
				regionListCV.setCvTitle(Strings.getString(R.string.Settings_Label_Channel, context));
				Message msg = new Message();
				// switch to the region list view
				msg.what = 21;
				msg.obj = (Object) regionListCV;
				regionListCV.setHandler(getHandler());
				getHandler().sendMessage(msg);
			}
		} else if (parent.getId() == R.id.ws_main_twoll_lv) {
			WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
			// Tapping the channel that was selected when the list was built disables save again,
			// so a save always carries a changed channel. Example: built with 6 selected, tapping
			// 11 enables save and tapping 6 disables it.
			if (mWSChoosebean != null && mWSChoosebean.getWSChValue() == objBean.getWSChValue())
				getWs_main_okll_okbtn().setEnabled(false);
			else
				getWs_main_okll_okbtn().setEnabled(true);
			allnotSelect();
			objBean.setChSelect(true);
			selectChannel = objBean.getWSChValue();
			wsChooseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ws_main_okll_okbtn) {
			UtilTools.hideSoftKeyboard(context, getWindowToken());
			// The channel is written into the Wi-Fi info before the set command, so the command
			// carries the new value.
			getHandler().sendEmptyMessage(26);
			mWiFiApInfoHandle.setWiFiInfoChannel(selectChannel);
			mWiFiApInfoHandle.sendSetWifiApCmd(mWiFiApInfoHandle.getmWifiInfo());
		}
		super.onClick(v);
	}

	/**
	 * Clears the bean lists; addRegionList checks for this before rebuilding.
	 */
	@Override
	public void deleteObject() {
		super.deleteObject();
		mWSChoosebean = null;
		mRegionBeans = null;
		mWsChooseBeans = null;
	}

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		public void successRecall(int cmdNumber) {
			if (cmdNumber == 2208) {
				// region answered, now ask for the channel list
				mWiFiApInfoHandle.sendGetWifiChannelListCmd();
			} else if (cmdNumber == 2204) {
				sendHandleMsg(24);
				sendHandleMsg(27);
			} else {
				// Any other successful reply, after the region and channel list have both arrived,
				// rebuilds the page.
				refreshChildValue();
				sendHandleMsg(27);
			}

		}

		public void errorRecall(int cmdNumber) {
			NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiApInfoHandle.getErrorInfo());
		}
	};

	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		mWSHandler.sendEmptyMessage(WSCV_REFRESH_UI);
	}

	/**
	 * dispatchMessage is overridden, so messages go straight to this switch; the Handler is bound
	 * to the Looper of the thread that built the view, so addRegionList touches the views on that
	 * thread.
	 */
	private Handler mWSHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WSCV_REFRESH_UI:
				addRegionList();
				break;
			case WSCV_SEND_CMD:
				mWiFiApInfoHandle.sendGetWifiChannelRegionCmd();
				break;
			}
		}
	};

	/**
	 * Clears every selection so that only the tapped bean is marked afterwards.
	 */
	private void allnotSelect() {
		for (WSChooseBean wsChooseBean : mWsChooseBeans) {
			wsChooseBean.setChSelect(false);
		}
	}
}
