/*
 * Lazily created singleton around the native SearchDevice. The first init or search creates the
 * library once and starts a thread that keeps calling RecallDeviceInfo, which fills the one shared
 * DeviceInfoList. sendSearchDeviceCommand sends a search that carries the phone's Wi-Fi address.
 * Callers read or clear that same list object while the thread adds to it.
 */
package valsadex.LibRelated.searchmodule;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.wd.jni.SearchDevice;
import com.wd.jnibean.DeviceInfoList;

import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 设备搜索JNI的实例: wraps SearchDevice and keeps the list of the devices found.
 */
public class DeviceSearchJniLibInstance {

	private static DeviceSearchJniLibInstance deviceSearch = null;
	private static Lock reentantLock = new ReentrantLock();
	private SearchDevice mSearchDevice;
	private DeviceInfoList mDeviceInfoList = new DeviceInfoList();
	// false: broadcast search, true: multicast search
	private boolean mUseMultiCast = false;

	/**
	 * Creation is checked again under the lock, so concurrent first calls get the same instance.
	 */
	public static DeviceSearchJniLibInstance getInstance(){
		if(deviceSearch == null){
			try{
				reentantLock.lock();
				if(deviceSearch == null){
					deviceSearch = new DeviceSearchJniLibInstance();
				}
			}finally{
				reentantLock.unlock();
			}
		}
		return deviceSearch;
	}

	/**
	 * 设备搜索库初始化, and start of the thread that receives the search answers
	 */
	public synchronized void initSearchDevice(){
		// A second call returns here, so the receiving thread is started only once.
		if(mSearchDevice != null){
			return;
		}
		mSearchDevice = new SearchDevice();
		// The same mUseMultiCast value goes to both init and send, so both use the same search
		// mode.
		mSearchDevice.InitSearchDeviceDll(mUseMultiCast, "");
		startRecallDeviceInfo();
	}

	/**
	 * 开启设备搜索结果的回调处理: RecallDeviceInfo blocks until answers arrive
	 */
	private void startRecallDeviceInfo(){
		Thread th = new Thread(new Runnable(){
			@Override
			public void run() {
				while(true){
					mSearchDevice.RecallDeviceInfo(mDeviceInfoList);
				}
			}
		});
		th.start();
	}

	/**
	 * 发送搜索设备的命令
	 *
	 * @param context the current context, may be null
	 */
	public void sendSearchDeviceCommand(Context context){
		if(mSearchDevice == null){
			initSearchDevice();
		}
		mSearchDevice.SendSearchMessage(mUseMultiCast, getLocalIP(context));
	}

	/**
	 * The phone's Wi-Fi address, "" when it is not known.
	 */
	private String getLocalIP(Context context){
		if(context == null){
			return "";
		}
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if(wifiManager == null || wifiManager.getConnectionInfo() == null){
			return "";
		}
		// getIpAddress packs the address low byte first, so 0x6401A8C0 is printed as
		// 192.168.1.100. A value of 0 means no address yet.
		int ip = wifiManager.getConnectionInfo().getIpAddress();
		if(ip == 0){
			return "";
		}
		return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
	}

	/**
	 * 获取搜索到的设备列表
	 */
	public DeviceInfoList getDevicelist(){
		return mDeviceInfoList;
	}

	/**
	 * 清空搜索到的设备列表
	 */
	public void clearDeviceList(){
		mDeviceInfoList.clearList();
	}
}
