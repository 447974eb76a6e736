package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanApClientHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

/*
 * WIFI IP设置
 */
public class WSWifiIpSetCV extends CenterView{
	
	private static final int WIFIIP_UIREFRESH = 110;
	
	private LayoutInflater inflater;
	
	private WSApInfoBean mWsApInfoBean;
	
	private WiFiWanApClientHandle mWiFiWanApClientHandle;
	/**
	 * The layout is inflated before initObj registers the command callback.
	 */
	public WSWifiIpSetCV(Context context) {	
		super(context);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		inflater.inflate(R.layout.ws_wifiipset_info, this);
		initUI();
		initObj();
		initListener();
	}		
	// 初始化UI	
	@SuppressLint("NewApi")
	private void initUI(){	
		
		
	}

	// 初始化对象
	private void initObj(){
		mWiFiWanApClientHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle).getmWiFiWanApClientHandle();
	}
	
	// 子Handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {	
			default:
				break;
			}
		};
	};

	// 初始化事件
	private void initListener(){	
		
		
	}
	
	
	public WSApInfoBean getWsApInfoBean() {
		return mWsApInfoBean;
	}

	public void setWsApInfoBean(WSApInfoBean mWsApInfoBean) {
		this.mWsApInfoBean = mWsApInfoBean;
	}

	/**
	 * The bean must be non-null and carry AP info. dhcpStatus 1 selects DHCP mode; any other value
	 * selects the static state.
	 */
	public void setApInfo(WSApInfoBean wSApInfoBean) {	
	
			setWsApInfoBean(wSApInfoBean);
			 int dhcpStatus = wSApInfoBean.getApInfo().getDhcpStatus();
			 if(dhcpStatus == 1){// 设备为DHCP模式
				 setBtnSelect(true);	
				 cvVisible(true);
			 }else{
				 setBtnSelect(false);	
				 cvVisible(false);
			 }
			 
			 int securitymode = wSApInfoBean.getApInfo().getWifiInfo().getSecurity();
			 if (securitymode == 0) {
				 int default1 = wSApInfoBean.getApInfo().getDefault();
				if (default1 == 1) {
					 
				}else {
					 
				}
			 }else {
				 // The password is compared with "", so getPasswd() must not return null.
				 if (wSApInfoBean.getApInfo().getWifiInfo().getPasswd().equals("")) {
					 
				}else{
					 
				}
			 }
			 
			 if (wSApInfoBean.getApInfo().getDefault() == 1) {
				 
			 }else {
				 
			 }
			 
	}
	
	// 设置点击按钮状态
	private void setBtnSelect(boolean dhcpSelflag) {	
	
	}
	
	// 设置CV可见性
	private void cvVisible(boolean flag){	
		
	}
	
	
	public void refreshChildValue() {
		super.refreshChildValue();
	
		
		// The callback is re-registered on every refresh so that command results come back to this
		// view.
		if(mWiFiWanApClientHandle != null){
			mWiFiWanApClientHandle.setRecallHandler(mWiFiCmdRecallHandle);
		}
		initUI();
	}
	
	

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int commandSendID) {
			// A success for command 2215 chains a forget-AP request. Other successes send 27 and
			// message 110, for which the handler has no case.
			if(commandSendID == 2215 ){
				mWiFiWanApClientHandle.sendActivityForgetAp();							
			}else{
				sendHandleMsg(27);
				handler.sendEmptyMessage(WIFIIP_UIREFRESH);
			}
			
		}

		// Errors only send 27 to the parent.
		@Override
		public void errorRecall(int commandSendID) {
			sendHandleMsg(27);
		}
		
	};

}
