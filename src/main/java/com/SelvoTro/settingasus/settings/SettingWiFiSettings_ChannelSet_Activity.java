/*
 * Shows the Wi-Fi channel screen: a row with the current region, and a single-choice list of that
 * region's channels. On creation it hooks a reply callback into the shared
 * Setting_WifiSettings_Handle instance and asks for the region info, using the 5G command when
 * curChannelInfoStatus is 0 and the 5G switch is on. The callback turns replies into messages for
 * wifiSettingsChannelHandler. A region reply stores mRegionInfo and then requests the channel
 * list. A list reply rebuilds the choices from the entry whose country matches that region.
 * Returning from the region screen with result 12 starts the same sequence again.
 */
package com.SelvoTro.settingasus.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.settingasus.settings.adapter.SettingCommonChoiceItemAdapter;
import com.SelvoTro.settingasus.settings.handler.Setting_WifiSettings_Handle;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络频道设置页面
 * */
public class SettingWiFiSettings_ChannelSet_Activity extends Activity implements OnClickListener {

	private SettingTopBar topBar;
	private TextView saveBtnTV;
	private View contentView;

	private LinearLayout showRegionLayout;
	private TextView showRegionNameTv;
	private TextView showRegionContentTv;
	private ImageView regionToChannelListSetTipImg;
	private ImageView regionLayout_switch_img;

	private ListView channelContentListView;

	private AsusCenterDialog showConfirmOrErrorTipDialog;
	private CenterProgressDialog mProgressDialog;

	private SettingCommonChoiceItemAdapter adapter;
	private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
	private Setting_WifiSettings_Handle wifiSetCmdSendHandler;

	private int selectChannel;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or Android throws an
		// exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater().inflate(R.layout.asus_wifisetting_channel_view, null);
		setContentView(contentView);

		// Portrait is locked only on phone-sized devices, and only when the rotation switch is
		// off.
		if (!FunctionSwitch.phone_port_land_switch
				&& AppSrceenInfo.getInstance().isPhoneVersion()) {
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		initStatusBar();
		initView();

		// Replies from the shared handle reach this screen only after its callback is registered
		// here; onActivityResult registers it again once the region screen returns.
		wifiSetCmdSendHandler = Setting_WifiSettings_Handle.getInstance();
		wifiSetCmdSendHandler.setCmdRecallHandler(wifiIpSetCmdRecallHandler);

		// The initial choice comes from the handle's current Wi-Fi info, not from anything stored
		// on this screen.
		selectChannel = wifiSetCmdSendHandler.getmWifiInfo().getChannel();

		if(HomePageActivity.curChannelInfoStatus == 0 &&FunctionSwitch.support_showorset_5gapinfo){
			wifiSetCmdSendHandler.sendGet5GWifiChannelRegionCmd();
		}else{
			wifiSetCmdSendHandler.sendGetWifiChannelRegionCmd();
		}
		
		// The dialog cannot be cancelled. It is dismissed by each of the three handler messages,
		// whether the reply is a success or an error.
		mProgressDialog.show();

		// mRegionInfo is only set by the region reply, so at this point it is still null and the
		// list stays empty.
		getChannelwsChooseBeans();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}

	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			UtilTools.setTranslucentStatus(this, true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResources()
					.getColor(R.color.homepage_topandbottom_bg));

			// The top padding equals the status bar height, so content does not sit under the
			// translucent tinted bar.
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_channelset_ll);
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this),
					0, 0);

		}
	}

	/**
	 * 获取网络频道列表内容
	 */
	private void getChannelwsChooseBeans() {
		// The same list object is cleared and refilled rather than replaced, because
		// setChannelList passed this object to the adapter.
		mWsChooseBeans.clear();

		ChannelRegionList channelRegionList = wifiSetCmdSendHandler
				.getmChannelListInfo();

		// If either the channel list or the region is missing, nothing is added and the list shows
		// no rows.
		if (channelRegionList != null && mRegionInfo != null) {
			for (int i = 0; i < channelRegionList.getChannelRegionInfos()
					.size(); i++) {
				// Entries are matched by country string, and every matching entry is added, so two
				// entries for the same country would list their channels twice.
				if (mRegionInfo.getCountry().equals(
						channelRegionList.getChannelRegionInfos().get(i)
								.getCountry())) {
					ChannelRegionInfo regionInfo = channelRegionList
							.getChannelRegionInfos().get(i);

					// A null matching entry ends the rebuild, keeping any rows already added.
					if (regionInfo == null) {
						return;
					}

					for (int j = 0; j < regionInfo.getChannelList().size(); j++) {
						WSChooseBean wsChooseBean = new WSChooseBean();
						// The row is marked selected when its text equals the handle's channel;
						// for example, channel 6 becomes "6" and matches the entry "6".
						wsChooseBean.setChSelect(getIsSelectThisChannel(regionInfo
								.getChannelList().get(j)));
						/***
						 * 表示当前选择的内容为自动项， 
						 */
						if (regionInfo.getChannelList().get(j).equals("0")) {
							wsChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_Auto, this));
						} else {
							wsChooseBean.setWSChTitle(regionInfo
									.getChannelList().get(j));
						}
						// The stored value is parsed from the string, so "0" becomes 0 and "11"
						// becomes 11; a non-numeric entry would throw NumberFormatException.
						wsChooseBean.setWSChValue(Integer.valueOf(regionInfo
								.getChannelList().get(j)));
						mWsChooseBeans.add(wsChooseBean);
					}

				}
			}
		}

	}

	/**
	 * 回复当前的channel是否被选
	 */
	private boolean getIsSelectThisChannel(String channel) {
		// The comparison uses the handle's live channel, which the click listener updates, rather
		// than the selectChannel field.
		boolean isSelect = channel.equals(String.valueOf(wifiSetCmdSendHandler
				.getmWifiInfo().getChannel()));
		return isSelect;
	}

	private void initView() {
		topBar = (SettingTopBar) findViewById(R.id.asus_wifisetting_channel_topbar);
		topBar.setBackClickListener(this);

		showConfirmOrErrorTipDialog = new AsusCenterDialog(this);

		saveBtnTV = (TextView) findViewById(R.id.asus_wifisetting_channel_save_tv);

		mProgressDialog = new CenterProgressDialog(this);
		mProgressDialog.setCancelable(false);

		showRegionLayout = (LinearLayout) findViewById(R.id.asus_wifisetting_channelset_showcurRegion_ll);
		// The region row reuses a generic setting item layout: its on/off icon is hidden and an
		// arrow is shown to suggest navigation.
		showRegionLayout.setBackgroundResource(R.drawable.asus_setting_item_background);
		showRegionNameTv = (TextView) showRegionLayout
				.findViewById(R.id.ws_list_item_titletv);
		showRegionContentTv = (TextView) showRegionLayout
				.findViewById(R.id.ws_list_item_infotv);
		regionToChannelListSetTipImg = (ImageView) showRegionLayout
				.findViewById(R.id.ws_list_item_infoll_iv);
		regionLayout_switch_img = (ImageView) showRegionLayout
				.findViewById(R.id.ws_list_item_onoffiv);

		regionToChannelListSetTipImg
				.setImageResource(R.drawable.draw_right_button);
		regionLayout_switch_img.setVisibility(View.GONE);

		channelContentListView = (ListView) findViewById(R.id.asus_wifisetting_channelcontent_list);

		saveBtnTV.setOnClickListener(this);
		showRegionLayout.setOnClickListener(this);

		showRegionContentTv.setTextColor(getResources().getColor(
				R.color.homepage_file_text_color));

		// This runs before any reply arrives, so the region text starts empty and the list starts
		// with whatever mWsChooseBeans holds.
		setComponentInfo();
	}

	/**
	 * 设置组件信息
	 */
	private void setComponentInfo() {
		String titleStr = Strings.getString(R.string.Settings_Label_Channel,this);
		String saveBtnStr = Strings.getString(R.string.Settings_Button_Save, this);

		topBar.setTitle(titleStr);
		saveBtnTV.setText(saveBtnStr);

		// 不能点击
		saveBtnTV.setEnabled(false);

		setRgionInfo();
		setChannelList();
	}

	/**
	 * 设置Region显示信息
	 */
	private void setRgionInfo() {
		String regionTipName = Strings.getString(R.string.Settings_Label_internet_Region,this);
		showRegionNameTv.setText(regionTipName);

		if (mRegionInfo != null) {
			showRegionContentTv.setText(mRegionInfo.getCountry());
		} else {// 防止出错情况，当前region信息为null
			showRegionContentTv.setText("");
		}

	}

	/**
	 * 设置频道选择列表
	 */
	private void setChannelList() {
		if (mWsChooseBeans != null) {
			adapter = new SettingCommonChoiceItemAdapter(this, mWsChooseBeans);
			channelContentListView.setAdapter(adapter);
			channelContentListView.setOnItemClickListener(channelListClickListener);
		}
	}

	/**
	 * A tap takes effect at once: the value goes to the handle and to
	 * SettingWiFiSettingsActivity's static field, and result 10 is set for the caller. The Save
	 * button stays disabled.
	 */
	private OnItemClickListener channelListClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			WSChooseBean objBean = (WSChooseBean)parent.getItemAtPosition(position);
			selectChannel = objBean.getWSChValue();
			wifiSetCmdSendHandler.setWiFiInfoChannel(selectChannel);
			SettingWiFiSettingsActivity.selectChannel = selectChannel;
            setResult(10);
			// Only the adapter's highlight changes; the beans' select flags are left as they were
			// built.
			adapter.setSelect(position);
		}
	};

	/**
	 * Message codes that the reply callback posts to wifiSettingsChannelHandler.
	 */
	private static final int CHANNEL_ERROR_CMD_RECALL_HANDLER = 1;
	private static final int UPDATA_REGION_NAME = 2;
	private static final int UPDATA_CHANNEL_LIST = 3;

	@SuppressLint("HandlerLeak")
	Handler wifiSettingsChannelHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// The base dispatch runs first; the actual work is done by the switch that follows.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case CHANNEL_ERROR_CMD_RECALL_HANDLER:
				mProgressDialog.dismiss();
				String msgDialogTitle = Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, SettingWiFiSettings_ChannelSet_Activity.this);
				String errorInfoStr = (String) msg.obj;
				showConfirmOrErrorMsgDialog(msgDialogTitle, errorInfoStr);
				break;
			case UPDATA_REGION_NAME:
				mProgressDialog.dismiss();
				// 获取当前的channel region info
				mRegionInfo = wifiSetCmdSendHandler.getmChannelRegionInfo();
				// The 5G-or-default choice mirrors the region request, so the list is fetched for
				// the same band.
				if(HomePageActivity.curChannelInfoStatus == 0 &&FunctionSwitch.support_showorset_5gapinfo){
					wifiSetCmdSendHandler.sendGet5GWifiChannelListCmd();
				}else{
					wifiSetCmdSendHandler.sendGetWifiChannelListCmd();
				}
				// The region text is updated after the list request is sent; the rows are
				// refreshed later, when UPDATA_CHANNEL_LIST arrives.
				setRgionInfo();
				break;
			case UPDATA_CHANNEL_LIST:
				mProgressDialog.dismiss();
				// The rows are rebuilt against the newly stored mRegionInfo, and the adapter is
				// told its backing list changed.
				getChannelwsChooseBeans();
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private ChannelRegionInfo mRegionInfo;

	/**
	 * wifi SET cmd 获取回复信息处理
	 */
	WiFiCmdRecallHandle wifiIpSetCmdRecallHandler = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			switch (commandSendID) {
			// Success code 2208 leads to the region update and 2207 to the channel list update;
			// any other code is ignored.
			case 2208:
				wifiSettingsChannelHandler.sendEmptyMessage(UPDATA_REGION_NAME);
				break;
			case 2207:
				wifiSettingsChannelHandler.sendEmptyMessage(UPDATA_CHANNEL_LIST);

				break;

			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			// The error text is read from the handle when the error is reported and carried in
			// msg.obj to the dialog.
			String errorInfoStr = wifiSetCmdSendHandler.getErrorInfo();
			Message msg = new Message();
			msg.what = CHANNEL_ERROR_CMD_RECALL_HANDLER;
			msg.obj = errorInfoStr;
			wifiSettingsChannelHandler.sendMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button in the top bar closes the screen, keeping any channel already applied by
		// a tap.
		case R.id.top_back_img:
			finish();
			break;
		case R.id.asus_wifisetting_channelset_showcurRegion_ll:
			// 直接跳转到,SettingWiFiSettings_ChannelSet_Region_Activity
			Intent intent = new Intent(this,
					SettingWiFiSettings_ChannelSet_Region_Activity.class);
			// Request code 11 is checked in onActivityResult, together with result 12 from the
			// region screen.
			startActivityForResult(intent,11);
			
			break;
		}

	}
    /**
     * Only request 11 with result 12 triggers a reload; the region request then leads to a new
     * list request through the handler.
     */
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
    	super.onActivityResult(requestCode, resultCode, data);
    	if(requestCode == 11){
    		if(resultCode == 12){
    			wifiSetCmdSendHandler.setCmdRecallHandler(wifiIpSetCmdRecallHandler);
    			// Uses the same 5G or default choice as onCreate.
    			if(HomePageActivity.curChannelInfoStatus == 0 &&FunctionSwitch.support_showorset_5gapinfo){
    				wifiSetCmdSendHandler.sendGet5GWifiChannelRegionCmd();
    			}else{
    				wifiSetCmdSendHandler.sendGetWifiChannelRegionCmd();
    			}
    		}
    		
    	}
    }
	/**
	 * 无确认按钮的提示对话框
	 */
	private void showConfirmOrErrorMsgDialog(String titleStr, String contentInfo) {
		// The dialog shows only a dismiss button, because the OK button is hidden.
		String cancelBtnStr = Strings.getString(R.string.Settings_Lable_CS_Dissmiss, this);
		showConfirmOrErrorTipDialog.showNoEditMsgDialog(titleStr, contentInfo);
		showConfirmOrErrorTipDialog.setCancelBtnStr(cancelBtnStr);
		showConfirmOrErrorTipDialog.goneOkBtn();
		showConfirmOrErrorTipDialog.show();
	}

}
