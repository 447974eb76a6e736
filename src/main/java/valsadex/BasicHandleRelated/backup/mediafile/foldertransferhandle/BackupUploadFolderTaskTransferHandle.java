/*
 * Handles a subfolder upload. It asks the device whether the target folder exists, creates the
 * folder when it is missing, then lists the local source folder and starts copying its children
 * through the inherited sequence. Replies to the existence query (619) and to folder creation
 * (2115) arrive through the IRecallHandle callbacks, and an error on either ends the folder task
 * with 1.
 */
package valsadex.BasicHandleRelated.backup.mediafile.foldertransferhandle;

import android.net.Uri;

import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

public class BackupUploadFolderTaskTransferHandle extends BackupFolderCopyTaskTransferHandle implements IRecallHandle{
	public void startCopyTaskCommand() {
		isFolderExist();
	}
	
	/**
	 * validate folder is existed
	 */
	public void isFolderExist() {
		String strFolderPath = Uri.parse((mCurTransferFile.getSaveFolder() + "/" +
				mCurTransferFile.getSaveName())).toString();
		// Queries the registered device's IP and port; getFileSize must parse as an int, or
		// Integer.parseInt throws before anything is sent.
		GetFileExists fileExists = new GetFileExists(RegistDeviceUserInfoInStance.getInstance().
				getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(),
				strFolderPath, Integer.parseInt(mCurTransferFile.getFileSize()), 1, 0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 619, 0, fileExists);
	}
	
	
	public void createFolder() {
		String strFolderPath = mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName();
		wifiDJniDaoImpl.sendMkcolFolderCommand(strFolderPath, this);
	}
	
	public void acceptFileNodeListForFolderPath(String folderPath) {
		// The path is converted with UtilTools.getUTF8CodeInfoFromURL before it is opened as a
		// local File.
		folderPath = UtilTools.getUTF8CodeInfoFromURL(folderPath);
		File folderFile = new File(folderPath);
		FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();
		// File.listFiles returns null when the path is not a readable directory.
		fileNodeArrManage.addLocalFileInfoToArray(folderFile.listFiles(), 4);
		saveChildTransferTaskInfo(fileNodeArrManage.getFileNodeArray());
		// Clearing the node list leaves the queued tasks intact, since saveChildTransferTaskInfo
		// built new beans from the nodes' fields.
		fileNodeArrManage.getFileNodeArray().clear();
	}
	
	public void isFolderExistFauilHandle() {
		// Ends like a failed folder creation, which also unregisters the speed receiver.
		createFolderFauilHandle();
	}
	

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
			createFolderSuccessHandle();
			// A created folder and an existing one lead to the same listing and first child, and
			// this first child starts on the callback thread.
			beginCopyTaskHandle();
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
			FileExists fileExists = (FileExists)taskreceive.getReceiveData();
			// Flag 1 is handled like a created folder and flag 0 triggers creation; any other flag
			// leaves the task waiting.
			if (fileExists.getFileFlag() == 1) {
				createFolderSuccessHandle();
				beginCopyTaskHandle();
			}else if(fileExists.getFileFlag() == 0) {
				createFolder();
			}
		}
	}
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
			createFolderFauilHandle();
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
			isFolderExistFauilHandle();
		}
	}
	
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		this.recallHandleError(tasksend, taskreceive);
	}
	
	/**
	 * Left empty, because folder progress comes from child completions and the speed broadcast,
	 * not from these replies.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

}
