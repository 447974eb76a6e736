/*
 * Carries out file commands on a remote device. Each operation builds a WebDAV or cloud request
 * object addressed to the registered device's IP and port. It hands that object to the JNI
 * communication singleton, with this object as the recall handle. Results arrive later through the
 * IRecallHandle methods, which switch on the sent task's type id (2115 create, 2116 rename, 2810
 * virtual rename, 2114 delete, 2809 virtual delete, and 2101, whose command 11 re-enters paste).
 * They either report a code to iCommcallBack or continue the delete batch. Copy, cut and paste
 * reuse the base-class batch helpers with type argument 2, where the local handle passes 1.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import android.content.Context;

import com.SelvoTro.Language.StringsDlna;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudDeleteVirtualFile;
import com.wd.jnibean.sendstruct.sendCloudstruct.CloudRenameVirtualFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class FileListDeviceWebDavCommandHandle extends FileListWebDavCommandHandle implements IRecallHandle {

	public FileListDeviceWebDavCommandHandle(ICommandCallback iCommcallBack, Context context) {
		super(iCommcallBack, context);
	}

	@Override
	public void syncAddFolderToFileNodeArray(){
		//更新本地列表内容中对应的文件夹元素
		mNodeArrayReadLock.lock();
		// Adds the new folder entry to the shared node array while mNodeArrayReadLock is held; the
		// local handle passes true and 4 here.
		mFileNodeArrayManage.addNewFolderInfoToArray(addFolderName, curFolderPath, false, 8);	
		mNodeArrayReadLock.unlock();			
	}

	@Override
	protected void createNewFolder(String folderName) {
		// Only sends the request; the outcome arrives later in the recall methods as 4 on success
		// or 3 on failure.
		String folderPath = curFolderPath + "/" + folderName;
		sendCreateFolderRequest(folderPath);
	}

	@Override
	protected void copyFileNodeList() {
		addFileNodeListToBatchObject(2, false);
	}

	@Override
	protected void cutFileNodeList() {
		addFileNodeListToBatchObject(2, true);
	}

	@Override
	protected void pastFileNodeList(boolean isReplace, boolean isSelectDestFolder) {
		// Goes through downloadFileForPaust to addTransferFileInfoFromBatchObject with type 2 and
		// the caller's isSelectDestFolder.
		downloadFileForPaust(1, isSelectDestFolder);
	}

	@Override
	protected void alterFileNodeName(String oldName, String newName, boolean isFileVirtual) {
		String oldPath = "";
		String newPath = "";
		// A null folder, or one of the three StringsDlna listings (compared after getUTF8Info2),
		// has no single parent, so the folder is taken from the selected node's device path. For
		// example, path "/data/a/b.txt" with name "b.txt" leaves "/data/a", and renaming to
		// "c.txt" then sends "/data/a/b.txt" to "/data/a/c.txt".
		if(null == curFolderPath 
				|| curFolderPath.equals(UtilTools.getUTF8Info2(StringsDlna.getDlnaAllFiles(mContext))) 
				|| curFolderPath.equals(UtilTools.getUTF8Info2(StringsDlna.getDlnaMyFavorite(mContext))) 
				|| curFolderPath.equals(UtilTools.getUTF8Info2(StringsDlna.getDlnaTop25(mContext)))){
			FileNode fileNode = mFileNodeArrayManage.getSelectFileNode();
			// Removes only the trailing "/name" suffix, leaving other segments of the path intact.
			String nameSuffix = "/" + fileNode.getFileName();
			String filePath =  fileNode.getFileDevPath();
			if (filePath.endsWith(nameSuffix)) {
				filePath = filePath.substring(0, filePath.length() - nameSuffix.length());
			}
			oldPath = filePath +"/"+ oldName;
			newPath = filePath +"/"+ newName;
		}else{
			oldPath = curFolderPath+"/"+oldName;
			newPath = curFolderPath+"/"+newName;
		}
		// Virtual cloud nodes use the cloud rename request (2810), other nodes a WebDAV move
		// (2116); both report 6 on success and 5 on failure.
		if (isFileVirtual) {
			sendRenameVirtualDataRequest(oldPath, newPath);
		} else {
			sendRenameDataRequest(oldPath, newPath);
		}		
	}

	@Override
	protected void deleteFilesHandle() {
		// Sends a request for the first node only. The success handler for 2114 or 2809 then calls
		// deleteFilesFinishHandle, and this method calls it directly once the array is empty.
		int nCount = deleteFileArray.size();
		if (nCount > 0){
			FileNode tmpNode = deleteFileArray.get(0);
			if (tmpNode.isFileVirtualCloud()) {
				sendDeleteVirtualRequest(tmpNode.getFileDevPath(), tmpNode.isFileFolder());
			} else {
				sendDeleteRequest(tmpNode.getFileDevPath());
			}
		} else {
			deleteFilesFinishHandle();
		}		
	}

	private void sendCreateFolderRequest(String path) {
		MkcolFoloder mkcolFoloder = new MkcolFoloder(path,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2115, 1, mkcolFoloder);
	}

	private void sendRenameDataRequest(String oldPath, String newPath) {
		MoveFile moveFile = new MoveFile(oldPath, 
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		moveFile.setSavePath(newPath);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2116, 0, moveFile);
	}

	private void sendRenameVirtualDataRequest(String oldPath, String newPath) {
		CloudRenameVirtualFile moveFile = new CloudRenameVirtualFile(
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		moveFile.setFrom(oldPath);
		moveFile.setTo(newPath);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2810, 0, moveFile);
	}

	private void sendDeleteRequest(String deletePath) {
		int idx = deletePath.indexOf("/data/");
		String filePath = deletePath.substring(idx, deletePath.length());
		DeleteFile deleteFile = new DeleteFile(filePath,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2114, 1, deleteFile);
	}
	
	private void sendDeleteVirtualRequest(String deletePath, boolean isFolder) {
		CloudDeleteVirtualFile deleteFile = new CloudDeleteVirtualFile(
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		deleteFile.setPath(deletePath);
		// The cloud request marks a folder with dir 1 and a file with 0.
		deleteFile.setDir(isFolder ? 1 : 0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2809, 1, deleteFile);
	}

	private void downloadFileForPaust(int status, boolean isSelectDestFolder) {
		addTransferFileInfoFromBatchObject(2, isSelectDestFolder);
	}	

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// With no callback registered nothing below runs, including the deleteFilesFinishHandle
		// call that continues a delete batch.
		if (null != iCommcallBack) {
			if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
				iCommcallBack.callback(4);
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114){
				String ipAddr = ((DeleteFile)tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getIP();
				String path = ((DeleteFile)tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
				String fullPath = "http://"+ipAddr+":80"+path;
				updateDeleteFavAndTop(fullPath);
				deleteFilesFinishHandle();
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2116) {
				iCommcallBack.callback(6);
				String ipAddr = ((MoveFile)tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getIP();
				String oldpath = ((MoveFile)tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
				String newPath = ((MoveFile)tasksend.getTaskSendInfo().getTaskPara()).getSavePath();
				// The cast assumes the task's WParam is a FileListDeviceWebDavCommandHandle.
				String newName = ((FileListDeviceWebDavCommandHandle)tasksend.getTaskWParam()).getNewFileName();
				String fullOldPath = "http://"+ipAddr+":80"+oldpath;
				String fullNewPath = "http://"+ipAddr+":80"+newPath;
				updateRenameFavAndTop25(fullOldPath, fullNewPath, newName);
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
				// Command 11 re-enters the paste step on success and on failure alike, with
				// isSelectDestFolder false.
				if (tasksend.getTaskSendInfo().getTaskCmdID() == 11) {
					downloadFileForPaust(0, false);
				}				
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2809) {
				deleteFilesFinishHandle();
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2810) {
				iCommcallBack.callback(6);
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {		
		// Maps each failed task type to an error code: 2 for other 2101 commands, 3 for create, 5
		// for either rename, and 7 for either delete.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
			if (tasksend.getTaskSendInfo().getTaskCmdID() == 11) {
				downloadFileForPaust(1, false);
			} else {
				iCommcallBack.callback(2);
			}
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
			iCommcallBack.callback(3);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2116) {
			iCommcallBack.callback(5);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
			iCommcallBack.callback(7);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2809) {
			iCommcallBack.callback(7);
		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2810) {
			iCommcallBack.callback(5);
		}
	}

	/**
	 * Progress reports are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions are reported with the same codes as errors.
		recallHandleError(tasksend, taskreceive);
	}
}
