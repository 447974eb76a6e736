/*
 * Answers the backup transfer's pre-copy checks by asking the device over the JNI communication
 * layer, then reports the outcome back through finishJudgeHandle on the weakly held transfer
 * handle. The exist and capacity judge calls each store the judge type, and the path or size, in
 * fields and then send a request: command 619 asks whether a file exists, and command 624 asks for
 * a directory's free space. The result arrives later in recallHandleSuccess or recallHandleError,
 * which read those same fields. So each instance answers correctly only for its most recent
 * request. Finding an existing file also increments the skipped-file counter in the shared
 * singleton.
 */
package valsadex.BasicHandleRelated.backup.mediafile.judge;

import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.backup.mediafile.BackupTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 备份任务判断设备任务处理
 */
public class BackupTaskJudgeDeviceHandle  extends BackupTaskJudgeHandle implements IRecallHandle{
	
	private String mFilePath = "";
	private long mDesFileSize = 0;
	
	/**
	 * These judge methods take a JudgeType, so they overload the int-typed base methods instead of
	 * overriding them.
	 */
	public BackupTaskJudgeDeviceHandle(BackupTaskTransferHandle copyTaskTransferHandle) {
		super(copyTaskTransferHandle);
	}

	/**
	 * 功能描述:备份任务操作是否允许 判断
	 */
	public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String desPath) {
		this.mJudgeType = judgeType;
		// No device request is made; the permission check reports success at once.
		mBackupTaskTransfer.get().finishJudgeHandle(this.mJudgeType, COPYTASKJUDGE_STATUS_SUCCESS);
	}

	/**
	 *  功能描述：备份任务文件存在判断
	 * 	@param judgeType	判断任务类型
	 * 	@param desPath 		任务目标地址
	 * 	@param fileName     目标文件名称
	 */
	public void judgeCopyFileIsExistHandle(JudgeType judgeType, String desPath, String fileName, long fileSize) {
		this.mJudgeType = judgeType;
		// For example, desPath "/a/b" and fileName "x.jpg" give "/a/b/x.jpg", which the 619
		// callback later logs on error.
		mFilePath = desPath + "/" + fileName;
		sendPropFileCommand(mFilePath, fileSize);
	}

	/**
	 * 功能描述:判断当前指定备份文件，目标地址剩余空间是否足够
	 * @param judgeType 判断类型
	 * @param desFileSize 目标文件大小
	 * @param desPath 	  目标地址
	 */
	public void judgeCapacityIsEnough(JudgeType judgeType,long desFileSize, String desPath) {
		this .mJudgeType = judgeType;
		// Stored for the 624 callback, which compares it against the free space the device
		// reports.
		this.mDesFileSize = desFileSize;
		sendAllDiskInfo(desPath);
	}
	
	private void sendPropFileCommand(String filePath, long size)
	{
		int isFolder = 0;
		int incre = 1;
		GetFileExists fileExists = new GetFileExists(
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), 
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort(), 
				filePath, size, isFolder, incre);
		// 619: 文件是否存在请求
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 619, 0, fileExists);		
	}
	
	/**
	 * 发送设备磁盘相关信息请求
	 * @param destPath
	 */
	private void sendAllDiskInfo(String destPath){
		// Only the first three path segments are sent, so the free-space query targets that
		// top-level directory and not the full destination.
		String diskPath = getAssemblyDiskPath(destPath);
		DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		String ip = deviceInfoBean.getDeviceIP();
		int port = deviceInfoBean.getPort();
		GetDirFreeSize getDiskPartInfo = new GetDirFreeSize(ip, port, diskPath);
		// 624: 目录剩余空间请求
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 624, 1, getDiskPartInfo);	
	}
	
	private String getAssemblyDiskPath(String destPath) {
		String[] pathStr = destPath.split("/");
		StringBuffer strBuf = new StringBuffer();
		// For example, "/mnt/sda1/share/photos" splits into "", "mnt", "sda1", "share", "photos";
		// that is five parts, giving "/mnt/sda1/share". With fewer than four parts nothing is
		// appended.
		if(pathStr.length>=4){
			strBuf.append("/" + pathStr[1]);
			strBuf.append("/" + pathStr[2]);
			strBuf.append("/" + pathStr[3]);
		}
		return strBuf.toString();
	}
	
	/**
	 * Takes the first partition whose non-empty path occurs inside mFilePath and returns whether
	 * that partition's free space is strictly larger than mDesFileSize. A null or empty partition
	 * list yields false.
	 */
	private boolean uploadPathSizeisOK(TaskSend tasksend, TaskReceive taskreceive){
		
		boolean canUpload = false;
		PartInfoList pil = new PartInfoList();
		pil = (PartInfoList)taskreceive.getReceiveData();
		if(pil==null){
			return canUpload;
		}
		if(pil.getmListPartInfo().size()==0){
			return canUpload;
		}
		for(int i = 0; i < pil.getmListPartInfo().size(); i++){
			PartInfo rf = (PartInfo)pil.getmListPartInfo().get(i);
			if(!rf.getPath().equals("") && isExistThisPath(rf.getPath())){
				canUpload = isMemoryNotLarge(rf.getFree());
				break;
			}
		}
		return canUpload;
	}
	
	/** 
	 * 功能描述：判断存在对应地址
	 * @param path 需判断地址
	 */
	private boolean isExistThisPath(String path){
		// This is a plain substring test, so a partition path matches anywhere in the stored file
		// path, not only at its start.
		if(mFilePath.indexOf(path) != -1){
			return true;
		}
		return false;
	}
	
	private boolean isMemoryNotLarge(long size){
		if(mDesFileSize < size){
			return true;
		}
		return false;
	}
	
	/**
	 * 功能描述:计算不需要备份所累计的文件个数
	 */
	private void countNoNeedBackupFiles(){
		int count = BackupTransferFileHandleInStance.getInstance().getmBackupNoNeedBackupFileCount();
		BackupTransferFileHandleInStance.getInstance().setmBackupNoNeedBackupFileCount(count + 1);		
	}

	/**
	 * 接口回调，指定类型请求成功回调信息
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// The handle can no longer be reached, so the callback is dropped without reporting
		// anything.
		if(mBackupTaskTransfer == null){
			return;
		}
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 619){		//文件是否存在回调判断
			FileExists fileExists = (FileExists)taskreceive.getReceiveData();
			// Flag 0 means the file is absent, so the copy may go ahead. Any other flag counts the
			// file as skipped and reports NO_NEED_BACKUP.
			if(fileExists.getFileFlag() == 0){ 		// 0:文件不存在
				mBackupTaskTransfer.get().finishJudgeHandle(this.mJudgeType, COPYTASKJUDGE_STATUS_SUCCESS);
			}else{									// 1：文件存在
				countNoNeedBackupFiles();
				mBackupTaskTransfer.get().finishJudgeHandle(this.mJudgeType, COPYTASKJUDGE_NO_NEED_BACKUP);
			}
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 624){	//获取磁盘回调判断
			DirFreeSize freeSpace = (DirFreeSize)taskreceive.getReceiveData();
			// An equal size passes: a 500-byte file with 500 bytes free reports SUCCESS.
			long freeSpaceSize = Long.valueOf(freeSpace.getSize()).longValue();
			if(mDesFileSize <= freeSpaceSize){ 	//剩余空间不小于需拷贝文件大小为有效
				mBackupTaskTransfer.get().finishJudgeHandle(this.mJudgeType, COPYTASKJUDGE_STATUS_SUCCESS);
			}else{
				mBackupTaskTransfer.get().finishJudgeHandle(this.mJudgeType, COPYTASKJUDGE_STATUS_FAILED);
			}
		}
	}

	/**
	 * 接口回调，指定类型请求错误回调信息
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == 619){
			// The log records the file path and the device's error code before reporting the
			// error.
			LogASUS.i("recallHandleError", "sendPropFileCommand mFilePath =" + mFilePath + ", errCode = " + taskreceive.getErrorinfo().getErrCode());
			// A failed existence query reports ERROR; the file is neither counted nor skipped.
			mBackupTaskTransfer.get().finishJudgeHandle(this.mJudgeType, COPYTASKJUDGE_STATUS_ERROR);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == 624){
			// A failed free-space query is reported as ERROR rather than FAILED, so callers can
			// tell an error from a lack of space.
			mBackupTaskTransfer.get().finishJudgeHandle(this.mJudgeType, COPYTASKJUDGE_STATUS_ERROR);
		}
	}

	/**
	 * 接口回调，指定类型请求异常回调信息
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions take the same path as errors, so they report ERROR for both command types.
		recallHandleError(tasksend,taskreceive);
	}

	/**
	 * 接口回调，指定类型请求处理状态过程回调信息
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}
}
