/*
 * Asks the device which storage disks are attached, reduces the answer to a display type, and can
 * request removal of an SD card or a USB disk. sendGetDiskInfoCmd sends task 606, and on success
 * the reply replaces the kept disk list, checkRemoveType derives mShowType, and message 20 carries
 * it in arg1. removeSDCard and removeUsbDevice choose a disk name from that list and send task
 * 610, which is reported as message 22 on success or 23 on failure. A failed disk query posts
 * message 21. The two-argument constructor must be used, because the empty one leaves the Handler
 * and the list null.
 */
package com.SelvoTro.HomePage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class SDCardAndUsbLogic implements IRecallHandle{
	public final static int SHOW_TYPE_NONE=3;
	public final static int SHOW_TYPE_SDCARD=1;
	public final static int SHOW_TYPE_USB_DEVICE=2;
	public final static int SHOW_TYPE_SDCARD_USB=4;
	public final static int REMOVE_STATUE_SUCCESS=1;
	public final static int REMOVE_STATUE_FAIL=2;
	
	private Handler mCmdHandler;
	
	/**
	 * Static, so every instance reads and writes the same display type; each call to the
	 * two-argument constructor resets it to SHOW_TYPE_NONE.
	 */
	private static int mShowType;

	private DiskInfoList mDiskInfoList;
	private GetDiskInfo mDiskInfo;
	private RemoveUsbDevice removeUsbDevice;
	
	public SDCardAndUsbLogic(){
		
	}
	public SDCardAndUsbLogic(Context activity,Handler handler){
		mCmdHandler=handler;
		mDiskInfoList=new DiskInfoList();
		mShowType=SHOW_TYPE_NONE;
		
	}
	
	/**
	 * 获取sdcard或者usb的信息
	 */
	public void sendGetDiskInfoCmd() {

		mDiskInfo = new GetDiskInfo(RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				this, 606, 1, mDiskInfo);

	}
	
	private void checkRemoveType(){
		
		// Walks backwards so that removing an entry does not shift the indices still to be
		// visited.
		int size=mDiskInfoList.getmListDiskInfo().size();
		for(int i=size-1;i>=0;i--){
			if(mDiskInfoList.getmListDiskInfo().get(i).getNickySecond().equals("")){
				mDiskInfoList.getmListDiskInfo().remove(i);
			}
		}
		
		// Zero disks give 3, two disks give 4, and one disk gives 1 or 2 depending on whether its
		// name contains "SDCard" or "USB". A single disk matching neither, or more than two disks,
		// leaves the previous value.
		if(mDiskInfoList.getmListDiskInfo().size()==0){
			if(mShowType!=SHOW_TYPE_NONE){
				mShowType=SHOW_TYPE_NONE;
			}
		}else if(mDiskInfoList.getmListDiskInfo().size()==1){
		
			if(mDiskInfoList.getmListDiskInfo().get(0).getNickySecond().contains("SDCard")){
				if(mShowType!=SHOW_TYPE_SDCARD){
					mShowType=SHOW_TYPE_SDCARD;
				}
			}else if(mDiskInfoList.getmListDiskInfo().get(0).getNickySecond().contains("USB")){
				if(mShowType!=SHOW_TYPE_USB_DEVICE){
					mShowType=SHOW_TYPE_USB_DEVICE;
				}
			}
		
		
		}else if(mDiskInfoList.getmListDiskInfo().size()==2){
			if(mShowType!=SHOW_TYPE_SDCARD_USB){
				mShowType=SHOW_TYPE_SDCARD_USB;
			}
		
		}

		
	}
	public  void removeSDCard(){
		 String removeName="";
		 // Takes the first disk whose name contains "SDCard"; if none matches, the name stays
		 // empty and no command is sent.
		 for (DiskInfo item:mDiskInfoList.getmListDiskInfo()) {
			 if(item.getNickySecond().contains("SDCard")){
				 removeName=item.getDiskName();
				 break;
			}
		}
		
		if(!removeName.equals("")){
			removeDevice(removeName);
		}
		
	}
	
	public void removeUsbDevice(){
		 String removeName="";
		 for (DiskInfo item:mDiskInfoList.getmListDiskInfo()) {
			 // Any disk that is not an SD card counts as the USB device, and the first one found
			 // is removed.
			 if(!item.getNickySecond().contains("SDCard")){
				 removeName=item.getDiskName();
				 break;
			}
		}
		
		if(!removeName.equals("")){
			removeDevice(removeName);
		}
		
	}
	
	private void removeDevice(String removeName){
		removeUsbDevice=new RemoveUsbDevice(removeName,RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				610, 1, removeUsbDevice);
	}
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {

		
		Message msg = mCmdHandler.obtainMessage();
	    if (tasksend.getTaskSendInfo().getTaskTypeID() == 606) {
			   
			   // Empties the previous list before the reply's list takes its place.
			   mDiskInfoList.clearList();
			   mDiskInfoList = (DiskInfoList)taskreceive.getReceiveData();
			   checkRemoveType();
			   msg.arg1=mShowType;
			   msg.what = 20;
		 }else if(tasksend.getTaskSendInfo().getTaskTypeID()==610){
			msg.what=22;
		}
		msg.sendToTarget();
		
	
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		Message msg = mCmdHandler.obtainMessage();
	    if (tasksend.getTaskSendInfo().getTaskTypeID() == 606) {
	    	msg.what=21;
		 }else if(tasksend.getTaskSendInfo().getTaskTypeID()==610){
			 msg.what=23;
		}
		msg.sendToTarget();
		
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		
	}
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}



}
