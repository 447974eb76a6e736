/*
 * Handles network broadcasts, acting only on connectivity changes. For each one it tells the
 * device-registration handle of MainFrameHandleInstance that the network changed. Then, for Wi-Fi
 * networks while the Wi-Fi manager activity is not current, it calls wifiChangeHandle(true) if
 * connected and wifiChangeHandle(false) otherwise.
 */
package valsadex.BasicHandleRelated.wifimanage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/**
 * 
 * 接收WiFi状态改变的广播的类
 * 
 */
public class WifiChangeReceiver extends BroadcastReceiver {
	
	public static final String TAG = "WifiChangeReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

		// The two Wi-Fi actions and "otherNetwork" are dropped here, and the else branch drops
		// every other action except CONNECTIVITY_ACTION, so only connectivity broadcasts get past
		// this block.
		if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) ||
				intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION) ||
				intent.getAction().equals("otherNetwork")){
			return;
		}else{
			if(!intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)){
				return;
			}
		}
		
		// The registration handle can be null, so each use checks it first; this progress call
		// fires for every connectivity change, Wi-Fi or not.
		if(MainFrameHandleInstance.getInstance().getDeviceRegHandle() != null){
			MainFrameHandleInstance.getInstance().getDeviceRegHandle().netWorkChangeProgress();
		}
		
		NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		// Non-Wi-Fi networks, such as mobile data, stop here after the progress call.
		if(info.getType() == ConnectivityManager.TYPE_WIFI){
			LogASUS.writeMsg(this, 32 , "Receive Wifi Change Broadcast, goto handle!");
			// Nothing more is done while isWifiManagerActivity() reports true.
			if(MainFrameHandleInstance.getInstance().getDeviceRegHandle() != null && !MainFrameHandleInstance.getInstance().isWifiManagerActivity()){
				receiveWifiNetChangeBroadcastHandle(info);
			}
		}
	}
	
	/**
	 * 接收到网络状态改变的广播的处理
	 * @param info 网络信息 对象
	 */
	public void receiveWifiNetChangeBroadcastHandle(NetworkInfo info){
		// Only a connected state maps to true; connecting, disconnected or any other state maps to
		// false.
		if(info.isConnected()){
			LogASUS.writeMsg(this, 32 , "Receive Wifi Change Broadcast, there is have wifi connected, goto change wifi handle!");
			handleReachableViaWiFiNotify();
		}else{
			LogASUS.writeMsg(this, 32 , "Receive Wifi Change Broadcast, there is no wifi connected, goto no wifi handle!");
			handleNotReachableNotify();
		}
	}
	
	/**
	 *	Wifi 网络状态改变处理方法
	 */
	private void handleReachableViaWiFiNotify(){
		LogASUS.writeMsg(this, 32 , "Handle Reachability Have Wifi Status");
		MainFrameHandleInstance.getInstance().getDeviceRegHandle().wifiChangeHandle(true);
	}  
	
	/**
	 * 之前连接过wifi网络，现在Wifi网络已不存在  状态改变的处理方法
	 */
	private void handleNotReachableNotify(){
		LogASUS.writeMsg(this, 32 , "Handle Reachability No WIFI Status");
		MainFrameHandleInstance.getInstance().getDeviceRegHandle().wifiChangeHandle(false);
	}
	
}
