/*
 * Deletes a picture stored on a remote device. deleteFile sends a task of type 2114 with the
 * node's device path and the registered device's IP and port, and this object receives the result
 * as IRecallHandle. On success the favourite and top records for the file's http URL are cleared,
 * the cached local copy is removed, and the listener gets deleteFileSuccess. On error or exception
 * it gets deleteFileFailed, and callbacks for other task types are ignored.
 */
package com.SelvoTro.PhotoPlayer.showview.handleLayer;

import com.SelvoTro.PhotoPlayer.showview.handleLayer.iface.IPicturePlayerDeleteFileFinished;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

public class PicturePlayerDeviceDataHandler extends
		PicturePlayerDataHandler implements IRecallHandle {

	public PicturePlayerDeviceDataHandler(
			IPicturePlayerDeleteFileFinished iPicturePlayerDeleteFileFinished,
			FileNode deleteFileNode) {
		super(iPicturePlayerDeleteFileFinished, deleteFileNode);
	}

	/**
	 * 删除缓存的本地文件
	 */
	private void deleteLocalCacheFile(){
		// The cached copy sits at the node's local save path; if nothing exists there, the step is
		// skipped.
		File fileManager = new File(mCurrDeleteFileNode.acceptFileLocalSavePath());
		if(fileManager.exists()){
			fileManager.delete();
		}
	}
	
	@Override
	public void deleteFile() {
		super.deleteFile();
		
		String filePath = mCurrDeleteFileNode.getFileDevPath();
		DeleteFile deleteFile = new DeleteFile(filePath,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2114, 1, deleteFile);
	}
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(mIPicturePlayerDeleteFileFinished != null){
			if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
				String ipAddr = ((DeleteFile) tasksend.getTaskSendInfo()
						.getTaskPara()).getSendWebDavParam().getIP();
				String path = ((DeleteFile) tasksend.getTaskSendInfo()
						.getTaskPara()).getSendWebDavParam().getOpt();
				String fullPath = "http://" + ipAddr + ":80" + path;
				updateDeleteFavAndTop(fullPath);
				deleteLocalCacheFile();
				mIPicturePlayerDeleteFileFinished.deleteFileSuccess();
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (mIPicturePlayerDeleteFileFinished != null && tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
			mIPicturePlayerDeleteFileFinished.deleteFileFailed("");
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// An exception is reported to the listener the same way as an error.
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}
	
}
