/*
 * Copies a device folder down to local storage. startCopyTaskCommand creates the local destination
 * folder. On success, the base class asks for the source folder's listing, which this class
 * requests from the device one level deep. The listing reply (type 2101) becomes child tasks and
 * starts the base class's one-by-one child loop. A move ends with the device folder being deleted
 * (type 2114), and that result is passed back through the base class.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.net.Uri;
import android.util.Log;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 设备到本地的文件夹传输处理
 */
public class DownLoadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle
		implements IRecallHandle {

	@Override
	public void startCopyTaskCommand() {
		
		LogASUS.writeMsg(this, Log.INFO, "开始传输_文件夹判断完成开始传输_下载");
		createFolder();
	}

	@Override
	public void createFolder() {
		String strFolderPath = mCurTransferFile.getSaveFolder()
				+ "/" + mCurTransferFile.getSaveName();
		// The save path is URL-decoded before the local file system is touched. A folder that
		// already exists counts as success, so the task carries on into the listing.
		strFolderPath = UtilTools.getUTF8CodeInfoFromURL(strFolderPath);
		File createFileFolder = new File(strFolderPath);

		if (!createFileFolder.exists()) {

			if (createFileFolder.mkdirs()) {
				createFolderSuccessHandle();
			} else {
				createFolderFauilHandle();
			}
		} else {
			createFolderSuccessHandle();
		}
	}

	/**
	 * 获取文件夹的文件列表
	 * 
	 * @param folderPath
	 *            文件夹路径
	 */
	@Override
	public void acceptFileNodeListForFolderPath(String folderPath) {
		// 获取子文件列表
		getFileListForPath(folderPath, 1);
	}

	/**
	 * 获取地址下的文件列表
	 * 
	 * @param path
	 *            文件夹路径
	 * @param depth
	 *            获取深度
	 */
	private void getFileListForPath(String path, int depth) {
		// Depth 1 asks only for the folder's direct entries. Subfolders become child tasks, and
		// the base class gives each one its own DownLoadFolderTaskTransferHandle, which lists that
		// subfolder in turn.
		wifiDJniDaoImpl.getFileListWithDepth(path, this, depth);
	}

	@Override
	public void sendDeleteOriginFileCommand() {

		String strFilePath = Uri.parse(mCurTransferFile.getFileFolder()
						+ "/" + mCurTransferFile.getFileName()).toString();
		// Deletes the source on the device. It is reached from the base class's move branch, and
		// the reply comes back as type 2114.
		wifiDJniDaoImpl.deleteFile(strFilePath, this);
	}

	/**
	 * 获取文件列表，设置数据
	 */
	private void alterDataFromDevice(Object param) {

		ReceiveWebdavProfindFileList pFileList = (ReceiveWebdavProfindFileList) param;

		FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();

		// The PROPFIND reply is turned into FileNode entries, which are copied into
		// CopyTaskInfoBean child records. The temporary node array is then cleared, because only
		// the copies are kept.
		fileNodeArrManage.setFileNodeArrayValueFromPropFind(pFileList,
				2);

		saveChildTransferTaskInfo(fileNodeArrManage.getFileNodeArray());
		fileNodeArrManage.getFileNodeArray().clear();
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
			// 资源获取成功
			alterDataFromDevice(taskreceive.getReceiveData());
			// Children start on this callback thread once the list is saved. An empty listing goes
			// straight to the folder finish step.
			beginCopyTaskHandle();

		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
			// 删除Device文件成功
			sendDeleteOriginFileFinishHandle(0);

		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {

		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2101) {
			// 资源获取失败
			// Ends like a failed folder creation, which also unregisters the speed receiver.
			createFolderFauilHandle();

		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 2114) {
			// 删除Device文件失败
			sendDeleteOriginFileFinishHandle(2);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend, taskreceive);

	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

}
