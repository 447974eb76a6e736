/*
 * Shows WAN addressing (IP, mask, gateway and two DNS servers) in the five read-only fields of the
 * inherited WSConfNetCV form and lets the user save it in DHCP mode. The address comes from a
 * WiFiWanInfoHandle obtained through DeviceWiFiManageHandle, or from a WSApInfoBean passed later
 * to setApInfo, which replaces it. The Save button calls viewSendCommand, which picks a command by
 * the handle's current wifi mode and posts 26. Replies go to mWiFiCmdRecallHandle, which posts 11
 * and then 27 after 200 ms on success, or 27 alone on error.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanIP;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanInfo;

import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSDHCPCV extends WSConfNetCV{
	private WiFiWanInfoHandle mWiFiWanInfoHandle;
	private WifiWanInfo mWifiWanInfo = null;
	/**
	 * This is the address that is displayed, compared and sent. setWSApInfoBean replaces it with
	 * the bean's WAN address.
	 */
	private WifiWanIP mWifiWanIP = null;
	private WSApInfoBean mWSApInfoBean = null;
	private Context context;
	public WSDHCPCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initUI();
		initObj();
		setUIListener();
	}
	public WSDHCPCV(Context context) {
		super(context);
		this.context = context;
		initUI();
		initObj();
		setUIListener();
	}
	
	private void initUI(){
		//WAN IP
		this.getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Settings_Label_IP, context));
		//WAN 掩码
		this.getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Settings_Label_Mask, context));
		//网关
		this.getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_GateWay, context));
		//首选DNS
		this.getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_Frist_DNS, context));
		//备用DNS
		this.getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_Second_DNS, context));
		// Labels are set before the inherited initChildValue runs. refreshChildValue repeats both
		// steps.
		initChildValue();
	}
	
	private void initObj(){
		// The handle is given this view's recall handler, so command replies reach
		// mWiFiCmdRecallHandle.
		mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
		mWifiWanInfo = mWiFiWanInfoHandle.getWifiWanInfo();
		if(null != mWifiWanInfo){
			mWifiWanIP = mWifiWanInfo.getWanIP();
		}
		loadDHCPUI();
		this.getWs_confnet_infoll_firstet().setEnabled(false);
		this.getWs_confnet_infoll_secondet().setEnabled(false);
		this.getWs_confnet_infoll_thridet().setEnabled(false);
		this.getWs_confnet_infoll_fourthet().setEnabled(false);
		this.getWs_confnet_infoll_fifthet().setEnabled(false);
		this.getWs_confnet_infoll02_okbtn().setEnabled(true);
		this.getWs_confnet_infoll02_okbtn().setText(Strings.getString(R.string.Settings_Button_Save, context));
		// Save is disabled when the WAN info reports mode 1. In loadDHCPUI, mode 0 instead leaves
		// the fields blank.
		if(null != mWifiWanInfo && mWifiWanInfo.getMode() == 1){
			this.getWs_confnet_infoll02_okbtn().setEnabled(false);
		}
	}
	
	private void setUIListener(){
		this.getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
		this.getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
	}
	
	private void loadDHCPUI(){
		// Nothing changes when neither source exists. If a bean is set, its DHCP status wins over
		// the WAN info mode. Status 0 or mode 0 blanks the fields, and any other value shows
		// mWifiWanIP.
		if(null != mWifiWanInfo || null != mWSApInfoBean){
			
			if(null != mWSApInfoBean){
				int status = mWSApInfoBean.getApInfo().getDhcpStatus();
				if(status == 0){
					initEdittextContent();
				}else{
					setWanipInfo();
				}
			}else{
				if(mWifiWanInfo.getMode() == 0){
					initEdittextContent();
				}else{
					setWanipInfo();
				}
			}
			
		}
	}
	
	private void initEdittextContent(){
		getWs_confnet_infoll_firstet().setText("");
		getWs_confnet_infoll_secondet().setText("");
		getWs_confnet_infoll_thridet().setText("");
		getWs_confnet_infoll_fourthet().setText("");
		getWs_confnet_infoll_fifthet().setText("");
	}
	
	private void setWanipInfo(){
		if(null != mWifiWanIP){
			getWs_confnet_infoll_firstet().setText(mWifiWanIP.getIP());
			getWs_confnet_infoll_secondet().setText(mWifiWanIP.getMask());
			getWs_confnet_infoll_thridet().setText(mWifiWanIP.getGateWay());
			getWs_confnet_infoll_fourthet().setText(mWifiWanIP.getDNS1());
			String dns2 = mWifiWanIP.getDNS2();
			if(dns2.equals("0.0.0.0")){
				dns2 ="";
			}
			getWs_confnet_infoll_fifthet().setText(dns2);
		}
	}
	
	public void setWSApInfoBean(WSApInfoBean wSApInfoBean){
		this.mWSApInfoBean = wSApInfoBean;
		// The bean and its ApInfo must be non-null. mWifiWanIP is replaced before loadDHCPUI, so
		// setWanipInfo shows the bean's address.
		mWifiWanIP = mWSApInfoBean.getApInfo().getWanIP();
		loadDHCPUI();
	}
	
	OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// This view's recall handler is attached again before each send, so the reply to this
			// command comes back here.
			mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
			sendWifiWanInfo();
		}
	};
	
	private void sendWifiWanInfo(){
		viewSendCommand();
	}
	
	public void viewSendCommand(){
		// Mode 3 reads the wifi info from mWSApInfoBean, so setApInfo must have been called first.
		// Both branches send wifiMode 1. Any other mode sends nothing and posts no 26.
		if(mWiFiWanInfoHandle.getmWifiMode().getMode() == 3){
			int wifiMode = 1;
			int restart = 0;
			if(DeviceWiFiManageHandle.getDeviceWiFiManageHandle().isRestartDevice()){
				restart = 0;
			}
			mWiFiWanInfoHandle.sendSetApInfo(mWSApInfoBean.getApInfo().getWifiInfo(), mWifiWanIP, wifiMode, restart, true);
			getHandler().sendEmptyMessage(26);
		}else if(mWiFiWanInfoHandle.getmWifiMode().getMode() == 1){
			int wifiMode = 1;
			mWiFiWanInfoHandle.sendSetWiFiwanCmd(mWifiWanIP, wifiMode);
			getHandler().sendEmptyMessage(26);
		}
	}
	
	
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			// Message 11 goes out at once, and 27 follows 200 ms later.
			getHandler().sendEmptyMessage(11);
			getHandler().sendEmptyMessageDelayed(27,200);
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			getHandler().sendEmptyMessage(27);
		}
	};

	public void setApInfo(WSApInfoBean bean){
		setWSApInfoBean(bean);
	}
	
	public boolean isCanSaveIpSetting(String ip,String mask,String gateway,String dns1,String dns2){
		boolean isEnabled = false;
		if(!ip.equals(mWifiWanIP.getIP()))
			isEnabled = true;
		if(!mask.equals(mWifiWanIP.getMask()))
			isEnabled = true;
		if(!gateway.equals(mWifiWanIP.getGateWay()))
			isEnabled = true;
		if(!dns1.equals(mWifiWanIP.getDNS1()))
			isEnabled = true;
		if(!dns2.equals(mWifiWanIP.getDNS2()))
			isEnabled = true;
		return isEnabled;
	}
	
	@Override
	public void deleteObject() {
		super.deleteObject();
		// After this, refreshChildValue still relabels the form, but loadDHCPUI leaves the fields
		// as they are because both sources are null.
		mWifiWanInfo = null;
		mWifiWanIP = null;
		mWSApInfoBean = null;
		
	}
	
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		initUI();
		loadDHCPUI();
	}
}
