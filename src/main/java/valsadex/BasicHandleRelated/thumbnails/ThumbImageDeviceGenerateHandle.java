/*
 * Gets a thumbnail for a file stored on a WebDAV device, doing the device steps as a chain of
 * asynchronous commands whose results come back through the IRecallHandle callbacks. In order, it
 * tries the thumbnail already saved locally, then the default thumbnail saved locally, then the
 * device thumbnail (command 1010), then the device default thumbnail (1013). After that it lists
 * the device thumbnail folder and creates it if needed, then gets the source file, downloading it
 * (1011) unless it is already local or is a video. Finally it builds a thumbnail with the
 * inherited local generator and uploads it (1020 for a real thumbnail, 1021 for a default one).
 * Each branch ends with exactly one call to delegate.finishGeneThumbImageForFile, or with the next
 * command.
 */
package valsadex.BasicHandleRelated.thumbnails;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class ThumbImageDeviceGenerateHandle extends ThumbImageGenerateHandle
    implements IRecallHandle{
	
	/**
	 * Every command below passes this object as its callback target, so each device reply returns
	 * through the recallHandle methods.
	 */
	private WifiDiskWebDavJNIDaoImpl wifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	
	@Override 
    public void beginGenerateThumbImageHandleForFileNode() {
		// Runs on the worker thread started by the inherited beginThreadToGenerateFileThumbImage.
		// Both checks are local only, so when either image already exists no device command is
		// sent.
		if (fileNode.isExistFileThumbForLocal()) {
			// 如果当前文件对应的缩略图文件已经存在,直接通知父类成功.
			delegate.finishGeneThumbImageForFile(true,showThumbView);
		} else if (fileNode.isExistFileDefaultThumbForLocal()) {
			// 否则,检查是否存在对应默认的缩略图文件,如果存在,通知父类.
			delegate.finishGeneThumbImageForFile(false, showThumbView);
		} else {
			// 都不存在的话,检查设备上是否存这些文件,并拉取到本地进行操作.
			fileThumbImageIsExistTestInDeviceHandle();
			
		}
	}
	
	@Override 
    public void finishGenerateThumbImageHandle(int isGeneSuccessful) {
		
    	// Overrides the base mapping: a locally built thumbnail is not reported at once but is
    	// first uploaded to the device, and the upload reply makes the final call.
    	if ((isGeneSuccessful == THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED) 
    		|| (isGeneSuccessful == THUMB_IMAGE_HANDLE_THUMB_FAILED)) {
		    // 如果没有生成成功缩略图和默认缩略图,直接通知父类失败.
    		delegate.finishGeneThumbImageForFile(false,showThumbView);
    	} else if (isGeneSuccessful == THUMB_IMAGE_HANDLE_THUMB_SUCCESS) {
    		// 缩略图生成成功,上传到设备.
    		String filePath = fileNode.acceptFileThumbLocalSavePath();
			String savePath = fileNode.acceptFileThumbFolderDeviceSavePath();
			String saveName = fileNode.acceptFileThumbDeviceSaveName();
			
			// Tag 1020 lets the type 2120 reply tell a real thumbnail upload apart from a default
			// one tagged 1021.
			uploadRangeFile(filePath, 
                savePath, 
                saveName,
                1020);
    	} else if (isGeneSuccessful == THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS) {
    		// 默认缩略图生成成功,上传到设备.
    		String filePath = fileNode.acceptFileDefaultThumbLocalSavePath();
			String savePath = fileNode.acceptFileThumbFolderDeviceSavePath();
			String saveName = fileNode.acceptFileDefaultThumbDeviceSaveName();
			uploadRangeFile(filePath, 
                savePath, 
                saveName, 
                1021);
    	}
	}
	
	/** 以下方法为处理缩略图的子方法,用于处理缩略图时的分支处理.
	 *
	 */
	/** 在设备上创建当前文件的缩略图文件夹.
	 */
	private void thumbImageFolderIsNotExistHandle() {
		
		String thumbFolderPath = fileNode.acceptFileThumbFolderDeviceSavePath();
		// When the folder command succeeds, the type 2101 success branch continues to fetching the
		// source file.
		createNewFolder(thumbFolderPath);
	}
	
	/** 检查当前文件是否在本地已经存在.
	 */
	private void fileThumbImageIsNotExistFromDeviceHandle() {
		if (fileNode != null) {
			// Both paths are read before the local check, but only the download branch uses them.
			String filePath = fileNode.getFileDevPath();
			String savePath = fileNode.acceptFileLocalSavePath();
			
			if (fileNode.isExistFileForLocal()) {
				// 如果当前设备文件在本地已经存在, 开始生成缩略图流程.
				beginThreadToGeneThumbImageForDownloadedFile();
			} else {
			    // 视频文件不下载
			    if(fileNode.getFileTypeMarked()==6||fileNode.getFileTypeMarked()==7)
			    {
			        beginThreadToGeneThumbImageForDownloadedFile();
			    }
			    else
			    {
    				//先下载.
    				downloadRangeFile(filePath, 
                        savePath, 
                        1011);
			    }
			}
		}
	}
	
	private void beginThreadToGeneThumbImageForDownloadedFile() {
		ThumbImageGenerateThreadHandle generateThreadHandle = null;
		Thread thumbImageGeneThread = null;
		
		// The local-file work type skips the existence checks and goes straight to decoding,
		// saving and, through finishGenerateThumbImageHandle, uploading.
		generateThreadHandle = new ThumbImageGenerateThreadHandle(this, ThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE);
		thumbImageGeneThread = new Thread(generateThreadHandle);
		thumbImageGeneThread.start();
	}

	/** 检查当前设备上的文件对应的缩略图文件是否存在.
	 */
	private void fileThumbImageIsExistTestInDeviceHandle() {
		String filePath = fileNode.acceptFileThumbDeviceSavePath();
		String savePath = fileNode.acceptFileThumbLocalSavePath();
		
		// Tag 1010 marks this as the device thumbnail download. On error the type 2118 error
		// branch falls back to the default thumbnail.
		downloadRangeFile(filePath, 
    			savePath, 
    			1010);
	}
	/** 检查当前设备上的文件对应的默认缩略图文件是否存在.
	 */
	private void fileDefaultThumbImageIsExistTestInDeviceHandle() {
		String filePath = fileNode.acceptFileDefaultThumbDeviceSavePath();
		String savePath = fileNode.acceptFileDefaultThumbLocalSavePath();
		
		// Tag 1013 marks the default thumbnail download. On error the next step is listing the
		// device thumbnail folder.
		downloadRangeFile(filePath, 
    			savePath, 
    			1013);
	}
	
	
	
	/**下面的方法调用了设备的WebDav接口.
	 *
	 */
	private void getFileListForPath(String filePath, int depth) {
		wifiDiskJNIDaoImpl.getFileListWithDepth(filePath, this, depth);
	}
	
	/**
	 * 设备功能接口.
	 * @param folderPath 代表创建文件夹的路径.
	 */
	private void createNewFolder(String folderPath) {
		wifiDiskJNIDaoImpl.sendMkcolFolderCommand(folderPath, this);
	}
	
	/**
	 * 设备功能接口.
	 * @param filePath 远程的文件路径.
	 * @param savePath 远程的文件保存的本地路径.
     * @param ftpCmdID 当前命令的操作类型.
	 */
	private void downloadRangeFile(String filePath, String savePath, int ftpCmdID) {
		wifiDiskJNIDaoImpl.sendDownloadRangeCommand(this, filePath, savePath, ftpCmdID);
	}

	/**
     * 设备功能接口.     
	 * @param filePath 本地文件路径.
     * @param savePath 远程保存的文件夹路径.
     * @param saveName 远程保存的文件名.
     * @param ftpCmdID 当前命令的操作类型.
	 */
	private void uploadRangeFile(String filePath, String savePath, String saveName, int ftpCmdID) {
		 wifiDiskJNIDaoImpl.sendUploadRangeFile(this, filePath, savePath, saveName, 0L, 1, ftpCmdID);
	}
	
	/** 重写自IRecallHandle的回调方法,用于处理设备操作成功的回调.
	 * @param taskSend 当前的操作命令.
	 * @param taskRecv 当前操作的结果.
	 */
	@Override 
    public void recallHandleSuccess(TaskSend taskSend,TaskReceive taskRecv) {
		// All three must be non-null, otherwise the reply is dropped and the delegate is never
		// notified for this file.
		if ((taskSend != null) && (taskRecv != null) && (delegate != null)) {
			if (taskSend.getTaskSendInfo().getTaskTypeID() == 2101) {
			    // 缩略图文件夹可用之后,开始检查该文件是否在本地已经存在,并执行缩略图生成.
				fileThumbImageIsNotExistFromDeviceHandle();
			} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2115) {
			    fileThumbImageIsNotExistFromDeviceHandle();
			} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2118) {
                // The command ID set by each request picks the next step: 1010 and 1013 finish
                // with the downloaded image, and 1011 starts local generation.
                if (taskSend.getTaskSendInfo().getTaskCmdID() == 1010) {
                    // 当前文件在设备上面对应的缩略图文件下载成功,通知父类成功.
                    delegate.finishGeneThumbImageForFile(true, showThumbView);
                } else if (taskSend.getTaskSendInfo().getTaskCmdID() == 1013) {
                    // 当前文件在设备上面对应的默认缩略图文件下载成功,通知父类.
                    delegate.finishGeneThumbImageForFile(false, showThumbView);
                } else if (taskSend.getTaskSendInfo().getTaskCmdID() == 1011) {
                    // 该文件下载到本地成功,开始生成该文件的缩略图.
                    beginThreadToGeneThumbImageForDownloadedFile();
                } else {
                    // 其它情况,通知父类成功.
                    delegate.finishGeneThumbImageForFile(true,showThumbView);
                }
			} else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2120) {
                // 只有缩略图上传成功才表示该文件的缩略图操作最终成功.
                boolean isGeneSuccess = (taskSend.getTaskSendInfo().getTaskCmdID() == 1020); 
                // An upload tagged 1021 reports false even on success, because it only stored a
                // default image.
                delegate.finishGeneThumbImageForFile(isGeneSuccess, showThumbView);
	        }
			
		}
	}

	/** 重写自IRecallHandle的回调方法,用于处理设备操作失败的回调.
	 * @param taskSend 当前的操作命令.
	 * @param taskRecv 当前操作的结果.
	 */
	@Override 
    public void recallHandleError(TaskSend taskSend,TaskReceive taskRecv) {
		// Only the delegate is checked, so callers must pass a non-null taskSend.
		if (delegate != null) {
			// 根据不同的操作,处理不同的分支操作.
		    boolean isGeneSuccessful = false;
			if (taskSend.getTaskSendInfo().getTaskTypeID() == 2101) {
				thumbImageFolderIsNotExistHandle();
			}
			else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2115) {
			    delegate.finishGeneThumbImageForFile(isGeneSuccessful,showThumbView);
			}
			else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2118) {
                if (taskSend.getTaskSendInfo().getTaskCmdID() == 1010) {
                    // The device thumbnail is missing, so the default thumbnail is tried next.
                    fileDefaultThumbImageIsExistTestInDeviceHandle();
                } else if (taskSend.getTaskSendInfo().getTaskCmdID() == 1013) {                    
                    String filePath = fileNode.acceptFileThumbFolderDeviceSavePath();
                    int deepth = 0;
                    // Depth 0 asks only about the folder itself, not its children.
                    getFileListForPath(filePath, deepth);
                } else {
                	delegate.finishGeneThumbImageForFile(isGeneSuccessful,showThumbView);
                }                
            } else if (taskSend.getTaskSendInfo().getTaskTypeID() == 2120) {
                // A failed upload still reports true when it was the real thumbnail (1020), since
                // the local thumbnail already exists.
                isGeneSuccessful = (taskSend.getTaskSendInfo().getTaskCmdID() == 1020);
                delegate.finishGeneThumbImageForFile(isGeneSuccessful, showThumbView);
	        }
		}
	}

	/** 重写自IRecallHandle的回调方法,按失败处理.
	 * @param taskSend 当前的操作命令.
	 * @param taskRecv 当前操作的结果.
	 */
	@Override 
    public void recallHandleException(TaskSend taskSend,TaskReceive taskRecv) {
	    recallHandleError(taskSend, taskRecv);
	}

	/**
	 * Progress updates do not change the chain.
	 */
	@Override 
    public void recallHandleProcess(TaskSend taskSend,TaskReceive taskRecv) {
	    
	}
}
