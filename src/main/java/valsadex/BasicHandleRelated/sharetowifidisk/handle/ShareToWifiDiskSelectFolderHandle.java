/*
 * Sends three device commands through the shared communication instance: 410 lists the user's
 * directories, 2101 runs a WebDAV PROPFIND on a path, and 2115 runs a MKCOL to create a folder.
 * Each request is addressed using the registered user's name and the device IP and port. Callbacks
 * carry the sent task, and its type id selects which message is posted to the caller's Handler: 1
 * for the directory list, 2 for the file list, and 10 or 11 for folder creation success or
 * failure. The Handler learns only that a reply arrived; it then reads adlist or rwpf through the
 * getters. Exceptions take the same path as errors.
 */
package valsadex.BasicHandleRelated.sharetowifidisk.handle;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class ShareToWifiDiskSelectFolderHandle implements IRecallHandle{

	private Handler mCmdHandler;
		
	/**
	 * Holds the directory list from the latest 410 reply; it is set to an empty list when that
	 * command fails.
	 */
	private com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList adlist;
	/**
	 * Holds the file list from the latest 2101 reply; it is set to an empty list when that command
	 * fails.
	 */
	private ReceiveWebdavProfindFileList  rwpf;
	
	
	public ShareToWifiDiskSelectFolderHandle(Handler handler){

		mCmdHandler=handler;

	}

	public void sendGetRootArray() {
		GetUserDirList GUDirList=new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

		// The directory request is sent without the extra argument of 1 that the PROPFIND and
		// MKCOL requests pass.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 410, GUDirList); 
	} 
	
	public void sendGetChildFileList(String path) {
	        
		
		//falg--- 默认为1 展开全部的子节点
		PropFindFile properfindfile = new PropFindFile(path, RegistDeviceUserInfoInStance.getInstance()
        		.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,2101, 1, properfindfile);

    } 
	
	public void sendCreateFolderRequest(String path) {
        
		
		MkcolFoloder mkcolFoloder = new MkcolFoloder(path, RegistDeviceUserInfoInStance.getInstance()
        		.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		
		// The reply to this request is reported only as message 10 or 11; no reply data is stored.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,2115, 1, mkcolFoloder);

    } 
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 410){
			adlist=new AclDirList();	
			adlist = (AclDirList) taskreceive.getReceiveData();

			// Message 1 carries no data; the receiver fetches the list through getAdlist after it
			// arrives.
			mCmdHandler.sendEmptyMessage(1);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101){
			rwpf=new ReceiveWebdavProfindFileList();			
			rwpf = (ReceiveWebdavProfindFileList) taskreceive.getReceiveData();

			// Message 2 likewise signals only that rwpf is ready to read through getRwpf.
			mCmdHandler.sendEmptyMessage(2);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2115){

			mCmdHandler.sendEmptyMessage(10);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 410){
			// On failure adlist becomes a new empty list instead of null or the previous reply, so
			// a reader after message 1 sees an empty result rather than stale data.
			adlist=new AclDirList();	
			
			mCmdHandler.sendEmptyMessage(1);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2101){
			// Same rule for the file list: after a failure, getRwpf returns a new empty result.
			rwpf=new ReceiveWebdavProfindFileList();
			
			mCmdHandler.sendEmptyMessage(2);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 2115){
			
			// Folder creation uses 11 for failure and 10 for success, while the two listing
			// commands post the same message either way.
			mCmdHandler.sendEmptyMessage(11);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// An exception is reported exactly like an error, so the Handler receives the same
		// empty-result messages.
		recallHandleError(tasksend,taskreceive);
	}

	/**
	 * Progress updates are ignored; only final outcomes reach the Handler.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	public AclDirList getAdlist() {
		return adlist;
	}

	public void setAdlist(AclDirList adlist) {
		this.adlist = adlist;
	}

	public ReceiveWebdavProfindFileList getRwpf() {
		return rwpf;
	}

	public void setRwpf(ReceiveWebdavProfindFileList rwpf) {
		this.rwpf = rwpf;
	}
	

}
