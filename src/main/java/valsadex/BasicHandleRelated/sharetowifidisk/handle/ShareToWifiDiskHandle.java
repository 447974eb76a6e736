/*
 * Asks the device for its root folder list through WifiDeviceHandle, which calls back into this
 * class, and reports the outcome to the caller's Handler as a message with what 1 whose obj is a
 * path string. On success of command 410 the path is the first writable ACL entry, or an empty
 * string when there is none; on failure it is an empty string. Only the Handler constructor
 * creates the device handle and sets the Handler that these calls use.
 */
package valsadex.BasicHandleRelated.sharetowifidisk.handle;

import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.List;

public class ShareToWifiDiskHandle implements WiFiCmdRecallHandle{

	private Handler mCmdHandler;
	private WifiDeviceHandle mWifiDeviceHandle;
	
	public ShareToWifiDiskHandle(){
		
	}

	public ShareToWifiDiskHandle(Handler handler){
		mCmdHandler=handler;
		
		mWifiDeviceHandle=new WifiDeviceHandle(this);
	}
	
	/**
	 * 发送获取根路径命令 
	 */
	public void sendGetRootFirstDivcePath(){
		
		mWifiDeviceHandle.sendGetRootArray();
	}
	
	
	@Override
	public void successRecall(int commandSendID) {
		
		//获取根路径成功
		if(commandSendID == 410){
			
			String strPath="";
			
			// A missing ACL list, or an empty one, leaves strPath empty, so the receiver gets ""
			// instead of a path.
			if(mWifiDeviceHandle.getAdlist() != null){

				List<AclPathInfo> listInfo = mWifiDeviceHandle.getAdlist().getListWriteAclInfo();
				if(listInfo.size() != 0){
					strPath=listInfo.get(0).getPath();
				}
			}
			
			Message msg=new Message();
			msg.what=1;
			msg.obj=strPath;
			mCmdHandler.sendMessage(msg);
		}
	}

	@Override
	public void errorRecall(int commandSendID) {
		
		// Failure also posts what 1 with an empty path, so the receiver handles both outcomes
		// under one message code.
		if(commandSendID == 410){
		
			Message msg=new Message();
			msg.what=1;
			msg.obj="";
			mCmdHandler.sendMessage(msg);
			
		}
	}


}
