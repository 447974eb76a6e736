/*
 * Lists every used partition of the target disks as a StorageItemView with its name, total size, a
 * sweep angle and the free space. initObj queues message 2, which has no case here, and message 3,
 * which requests the disk list. A successful reply with command id 606 stores the disk list and
 * starts a chain that requests partition info one disk at a time. Each later success appends that
 * disk's partition list and moves on to the next disk. When no disks are left, refreshChildValue
 * posts 27 and queues message 1, which rebuilds ws_disk_infoll.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 目标磁盘信息
 */
public class WSDiskInfoCV extends CenterView{
	private LinearLayout ws_disk_infoll;
	private WifiDeviceHandle mWifiDeviceHandle;
	private Context context;
	public WSDiskInfoCV(Context context) {
		super(context);
		this.context = context;
		getInflater().inflate(R.layout.ws_disk_info, this);
		initUI();
		initObj();
	}

	private List<DiskPartInfoList>mDiskPartInfoLists = null;
	private DiskInfoList mDiskInfoList = null;
	/**
	 * The index of the next disk whose partitions are requested. It also equals the number of
	 * partition lists received.
	 */
	private int mCurrGetDiskId=0;
	private void initUI(){
		ws_disk_infoll = (LinearLayout) findViewById(R.id.ws_disk_infoll);
	}
	
	private void initObj(){
		mDiskInfoList =  new  DiskInfoList();
		mDiskPartInfoLists = new ArrayList<DiskPartInfoList>();
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
		handler.sendEmptyMessage(2);
		handler.sendEmptyMessage(3);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showDiskAndPartInfo();
				break;
			case 3:
				mWifiDeviceHandle.sendGetDiskInfo();
				break;
			default:
				break;
			}
			
		}
	};
	
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			// Id 606 is the disk-list reply. Any other successful id is treated as the partition
			// reply for the disk at mCurrGetDiskId.
			if(commandSendID == 606){
				// 循环获取分区信息
				if(mWifiDeviceHandle != null){
					mDiskInfoList = mWifiDeviceHandle.getDiskInfoList();
					sendAcceptPartInfo();
				}
			}else{
				if(mDiskPartInfoLists != null){
					// The index is advanced before the next request, so sendAcceptPartInfo targets
					// the following disk.
					mCurrGetDiskId++;
					mDiskPartInfoLists.add(mWifiDeviceHandle.getDiskPartInfoList());
					sendAcceptPartInfo();
				}
			}
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			// An error posts 27 and broadcasts the handle's error text. No further partition
			// requests are sent.
			sendHandleMsg(27);
			NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
		}
	};
	
	
	
	private void showDiskAndPartInfo(){
			StorageItemView mStorageItemView;
		ws_disk_infoll.removeAllViews();
		// Each disk is matched by name against every received partition list. With two disks and
		// two lists that makes four comparisons, and only the matching pairs add views.
		for(int i=0;i< mDiskInfoList.getmListDiskInfo().size();i++){
			DiskInfo mDiskInfo = (DiskInfo) mDiskInfoList.getmListDiskInfo().get(i);
			for(int j=0; j < mDiskPartInfoLists.size(); j++){
				DiskPartInfoList mDiskPartInfoList = mDiskPartInfoLists.get(j);
				// A null list or disk ends the whole render. Views already added remain, and the
				// final invalidate is skipped.
				if(null == mDiskPartInfoList || null == mDiskInfo)
					return;
				if(mDiskPartInfoList.getDevName().equals(mDiskInfo.getDiskName())){
					for(int g=0; g < mDiskPartInfoList.getListDiskPartInfo().size(); g++){
						DiskPartInfo mDiskPartInfo = (DiskPartInfo) mDiskPartInfoList.getListDiskPartInfo().get(g);
						if(mDiskPartInfo.isUsed()){
							mStorageItemView = new StorageItemView(context);
							mStorageItemView.setName(UtilTools.getFileName(mDiskPartInfo.getPath()) + "\n" + UtilTools.FormetkbTo(""+mDiskPartInfo.getTotal()));
							// The arc is drawn from the partition's used amount relative to its
							// total.
							mStorageItemView.setSweepAngle(mDiskPartInfo.getUnFree(), mDiskPartInfo.getTotal());
							mStorageItemView.setInfo(Strings.getString(R.string.Settings_main_Label_Available, context) + "\n"
									+ UtilTools.FormetkbTo(""+(mDiskPartInfo.getFree())));
							ws_disk_infoll.addView(mStorageItemView);
						}
					}
				}
			}
			ws_disk_infoll.invalidate();
		}
	}

	@Override
	public void deleteObject() {
		super.deleteObject();
		// Once this list is null, later partition replies are ignored by the null check in
		// successRecall.
		mDiskPartInfoLists = null;
	}
	
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		sendHandleMsg(27);
		// The partition views in ws_disk_infoll are rebuilt on each call.
		handler.sendEmptyMessage(1);
	}
	
	private void sendAcceptPartInfo(String strDiskName){
		mWifiDeviceHandle.sendAcceptPartInfo(strDiskName);
	}
	public void sendAcceptPartInfo(){
		if(mDiskInfoList != null){
			// With two disks, indices 0 and 1 are requested; when the index reaches 2, 1 < 2 and
			// the view refreshes instead. With no disks, -1 < 0, so it refreshes at once.
			if(mDiskInfoList.getmListDiskInfo().size()-1 < mCurrGetDiskId){
				refreshChildValue();
			}else{
				DiskInfo mDiskInfo = (DiskInfo) mDiskInfoList.getmListDiskInfo().get(mCurrGetDiskId);
				sendAcceptPartInfo(mDiskInfo.getDiskName());
			}
		}
	}
	
	
}
