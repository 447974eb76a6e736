/*
 * Uploads a local folder to the device. Starting the task sends a MKCOL request for the
 * destination folder, and the reply to that request drives the rest of the work. On success the
 * folder-created handling runs and then the copy begins; on error or exception the failure
 * handling runs. Child entries are gathered by listing the local folder and saving them as child
 * transfer tasks. For a move, the local source is deleted afterwards and the result is reported as
 * a status code.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 上传文件夹复制或移动操作
 */
public class UploadFolderTaskTransferHandle extends FolderCopyTaskTransferHandle implements IRecallHandle{

	@Override
	public void startCopyTaskCommand() {
		
		LogASUS.writeMsg(
				this,
				4,
				"开始传输_文件夹判断完成开始传输_上传");
		createFolder();
		
	}
	
	@Override
	public void createFolder() 
	{
		// The destination is the save folder and save name joined by "/", e.g. "/a" and "b" give
		// "/a/b". Passing this object as the callback routes the reply to recallHandleSuccess or
		// recallHandleError.
		String strFolderPath = mCurTransferFile .getSaveFolder() + "/" 
				+mCurTransferFile .getSaveName();
		wifiDJniDaoImpl.sendMkcolFolderCommand(strFolderPath, 
				this);
	}
	
	@Override
	public void acceptFileNodeListForFolderPath(String folderPath)
	{
		
		// The path is converted by UtilTools before it is used as a local File path.
		String utf8CodeInfoFromURL = UtilTools.getUTF8CodeInfoFromURL(folderPath);
		File folderFile = new File(utf8CodeInfoFromURL);
		FileNodeArrayManage fileNodeArrManage = new FileNodeArrayManage();
		// 4: local file source
		fileNodeArrManage.addLocalFileInfoToArray(
				folderFile.listFiles(), 
				4);
		
		saveChildTransferTaskInfo(
				fileNodeArrManage.getFileNodeArray());
		fileNodeArrManage
				.getFileNodeArray().clear();
		
	}

	@Override
	public void sendDeleteOriginFileCommand() 
	{
		String sourcePath = mCurTransferFile.getFileFolder()+"/"
				+ mCurTransferFile.getFileName();
		
		sourcePath = 
				UtilTools.getUTF8CodeInfoFromURL(sourcePath);
		File sourceFile = new File(sourcePath);
		// File.delete returns false for a directory that still has entries, and false maps to
		// status 2.
		boolean isSuccess = sourceFile .delete();
		
		// 0: success, 2: error
		sendDeleteOriginFileFinishHandle(
				isSuccess?0
						:2);
		
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// 2115: create folder (MKCOL) command
		if (tasksend .getTaskSendInfo() .getTaskTypeID() == 2115) 
		{
			// The folder-created handling runs before the copy begins.
			createFolderSuccessHandle();
			beginCopyTaskHandle();
			
		}
		
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// Only MKCOL errors are handled; errors for other task types do nothing.
		if (tasksend .getTaskSendInfo() .getTaskTypeID() == 2115) 
		{
			createFolderFauilHandle();
			
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) 
	{
		// Exceptions take the same path as errors.
		recallHandleError(
				tasksend, 
				taskreceive);
		
	}
	
}
