/*
 * Checks a copy destination on the device through asynchronous requests. Each result goes back to
 * the owning transfer handle through finishJudgeHandle, tagged with the judge type stored when the
 * check started. The permission check reports success at once without a request. The existence
 * check sends a depth-0 WebDAV PROPFIND: a successful reply means the file exists (failed), and
 * any error reply counts as success. The capacity check asks for the free size of a path built
 * from the first three segments of the destination and compares it with the file size. mJudgeType
 * and fileSize hold the state of one check, so a second check started before the first reply
 * overwrites them.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.judge;

import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * 传输操作判断处理_设备上初级判断类
 */
public class CopyTaskJudgeDeviceHandle 
	extends CopyTaskJudgeHandle implements IRecallHandle{	
	/**
	 * Size compared against the free space in the 624 reply; set only by judgeCapacityIsEnough.
	 */
	private long fileSize;
	/**
	 * Set by the existence check; the capacity check fills it only while it is still empty, so it
	 * keeps any earlier path.
	 */
	private String mFilePath = "";
	
	public CopyTaskJudgeDeviceHandle(CopyTaskTransferHandle copyTransferTask){
		super(copyTransferTask);
	}

	public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String desPath) 
	{
		LogASUS.writeMsg(this, 4, 
				"This is device dest path permit judge  __judgeCopyFileOperateIsPermit__");
		this.mJudgeType = judgeType;
		//忽略Judge状态，直接置为成功
		mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
				CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_SUCCESS);
	}

	public void judgeCopyFileIsExistHandle(JudgeType judgeType, String desPath,
			String desFileName) {
		LogASUS.writeMsg(this, 4, 
				"This is device dest path fileExist judge  __judgeCopyFileIsExistHandle__");
		this.mJudgeType = judgeType;
		mFilePath = desPath+"/"+desFileName;
		// The result arrives in the callbacks under task type 2101.
		sendPropFileCommand(mFilePath);
	}

	public void judgeCapacityIsEnough(JudgeType judgeType, long desFileSize,
			String desPath, String name) 
	{
		LogASUS.writeMsg(this, 4, 
				"This is device dest path enoughVolume judge  __judgeCapacityIsEnough__");
		this.mJudgeType = judgeType;
		if(mFilePath.equals("")){
			mFilePath = desPath+"/"+name;
		}
		this.fileSize = desFileSize;
		// The result arrives in the callbacks under task type 624.
		sendAllDiskInfo(desPath); 
	}
	
	
	private void sendPropFileCommand(String filePath) {
		String strPropFilePath = filePath;
		DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean();
		PropFindFile FindFile = new PropFindFile(strPropFilePath, deviceInfoBean.getDeviceIP(), deviceInfoBean.getPort());
		// Depth 0 asks about the resource itself, not its children.
		FindFile.setDepth(0);
		// 2101: WebDAV PROPFIND
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 2101,
				11, FindFile);
	}
	
	/**
	 * 发送命令，获取相应的文件路径存储信息
	 */
	private void sendAllDiskInfo(String destPath) 
	{
		String diskPath = getAssemblyDiskPath(destPath);
		DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean();
		String ip = deviceInfoBean.getDeviceIP();
		int port = deviceInfoBean.getPort();
		GetDirFreeSize getDiskPartInfo = new GetDirFreeSize(ip,port, diskPath);
		// 624: get directory free size
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				624, 
				1, getDiskPartInfo);
		
	}
	
	private String getAssemblyDiskPath(String destPath) {
		//初步分解，取前四段
		String[] pathStr = destPath.split("/");
		//组装用于发送请求的信息
		StringBuffer strBuf = new StringBuffer(); 
		// Example: "/a/b/c/d" splits into ["", "a", "b", "c", "d"] (length 5) and gives "/a/b/c".
		// "/a/b" splits to length 3 and gives "".
		if(pathStr.length >= 4){
			strBuf.append("/"+pathStr[1]);
			strBuf.append("/"+pathStr[2]);
			strBuf.append("/"+pathStr[3]);
		}
		return strBuf.toString();
	}
	

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) 
	{
		if(mCopyTaskTransfer != null){
			// Replies are routed by task type id; any other type reports nothing.
			if (tasksend .getTaskSendInfo() .getTaskTypeID() == 2101) {
				//文件存在，认为失败
				mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
						CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_FAILED); 
			}else if (tasksend .getTaskSendInfo() .getTaskTypeID() == 624) {
				DirFreeSize freeSpace = (DirFreeSize) taskreceive.getReceiveData();
				// The size is parsed as a long, so a non-numeric value throws
				// NumberFormatException.
				long freeSpaceSize = Long.valueOf(freeSpace.getSize());
				// Equal sizes count as enough: fileSize 100 and free 100 give success.
				if(fileSize <= freeSpaceSize){
					mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
							CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_SUCCESS); 
				}else {
					mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
							CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_FAILED); 
				}
			}
		}	
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) 
	{
		if(mCopyTaskTransfer != null){
			if (tasksend .getTaskSendInfo() .getTaskTypeID() == 2101) 
			{
				// Both branches report success, so any PROPFIND error lets the copy go ahead.
				if(taskreceive.getErrorinfo().getErrCode()==ErrorInfo.METHOD_NOT_FOUND){
					//文件不存在，成功
					mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
							CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_SUCCESS); 
				}else {
					//失败，当作文件不存在
					mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
							CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_SUCCESS); 
				}			
			}else if (tasksend .getTaskSendInfo() .getTaskTypeID() == 624) 
			{
				//查询容量信息失败，返回错误
				mCopyTaskTransfer.get().finishJudgeHandle(this.mJudgeType,
						CopyTaskJudgeLocalHandle.COPYTASKJUDGE_STATUS_ERROR); 
			}
		}	
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions follow the same routing as errors.
		recallHandleError(tasksend, taskreceive);	
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

}
