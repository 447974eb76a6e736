/*
 * Base class for copying a whole folder: it turns the folder's contents into child tasks and runs
 * them one at a time, each through a file or folder handler chosen by task type, and it acts as
 * that handler's delegate. Subclasses create the destination folder and then call
 * createFolderSuccessHandle, which asks them for the source listing. They pass the listing to
 * saveChildTransferTaskInfo and start beginCopyTaskHandle. Each child success removes that child
 * and starts the next one on a new thread, while any child failure ends the folder with the
 * failure's result. A broadcast receiver turns child progress broadcasts into overall folder
 * progress; it is registered at construction and unregistered on the finishing paths.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.foldertransferhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.SelvoTro.transfer.dialog.ReplaceFileDialog;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DeviceCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.DownloadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.LocalCopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle.UploadTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.iface.ICopyTaskTransferDelegate;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹操作父类
 */
class FolderCopyTaskTransferHandle extends CopyTaskTransferHandle implements
        ICopyTaskTransferDelegate {

    /** 当前传输的任务文件夹下的文件列表 */
    private ArrayList<CopyTaskInfoBean> mChildCoppingTaskArray = new ArrayList<CopyTaskInfoBean>();

    protected long mFolderSize = 0;

    /** 当前传输的子任务 */
    private CopyTaskInfoBean mCurChildTransferFile;

    /** 当前传输的子任务处理类 */
    private CopyTaskTransferHandle mCurChildTransferHandle;
    
    /** 全部任务中的文件个数 */
    private int mAllTaskCount = 0;

	/**
	 * The field is non-null only while the receiver is registered.
	 * unRegisterBoadcastReceiverHandle sets it to null, which lets beginTransferFileHandleProcess
	 * know it must register again.
	 */
	private TransferSpeedReceiver mTransSpeedReceiver;

    /**
     * Registers a receiver for child progress broadcasts as soon as it is built; it is
     * unregistered when the folder task finishes.
     */
    FolderCopyTaskTransferHandle() {
    	
    	registerBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
    }
    
    @Override
	protected void finalize() throws Throwable {

    	// Returns early if a finishing path has already unregistered the receiver.
    	unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
    	super.finalize();
	}
    
    private void registerBoadcastReceiverHandle(Context context) {
    	
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CopyTaskFolderSpeedNotification");
		mTransSpeedReceiver = new TransferSpeedReceiver();
		// Each call makes a new receiver and overwrites the field. Later callers therefore check
		// the field for null before registering, so a second registration is avoided.
		context.registerReceiver(mTransSpeedReceiver, intentFilter);
	}
	
	private void unRegisterBoadcastReceiverHandle(Context context) {
		
		// This guard turns repeat calls into no-ops, since several finish paths and finalize can
		// all reach this method.
		if (mTransSpeedReceiver == null) {
			return;
		}
		context.unregisterReceiver(mTransSpeedReceiver);
		mTransSpeedReceiver = null;
	}
	
	/**
	 * 处理子任务文件上传进度
	 */
	private void handlerTransSpeedNotify(int taskID,String filePath){
		
		// When no child matches, null comes back and the folder progress stays unchanged.
		CopyTaskInfoBean copyTask = getTaskInfoFromTaskID(taskID,filePath);
		if(copyTask != null){
			calculateFolderChildFileSpeed(copyTask);
			setTaskProgress(mCopyTaskTransferProgress);
		}
	}
	
	/**
	 * 根据任务ID和文件路径，获取子任务信息
	 */
	private CopyTaskInfoBean getTaskInfoFromTaskID(int taskID,String filePath){
		
		CopyTaskInfoBean copyTask = null;
		
	    if (mChildCoppingTaskArray != null) {
	        for (int i = 0; i < mChildCoppingTaskArray.size(); i++) {
	        	CopyTaskInfoBean taskInfo = mChildCoppingTaskArray.get(i);
	        	
	        	// A child matches only when both the task ID and the joined source path agree. The
	        	// path is rebuilt as folder + "/" + name, the same way the source is stored.
	        	String path = taskInfo.getFileFolder() + "/" + taskInfo.getFileName();
	        	
	            if (taskID == taskInfo.getTaskID() && filePath.equals(path)) {
	            	copyTask = mChildCoppingTaskArray.get(i);
	                break;
	            }
	        }
	        return copyTask;
	    } else {
	        return null;
	    }
	}
	
	/**
	 * 计算父文件夹进度
	 * 
	 */
	private void calculateFolderChildFileSpeed(CopyTaskInfoBean copyTask){
			
		if (mAllTaskCount == 0 || copyTask == null) {
			return;
		} else {
			
			// The current child is still in the list at this point, because it is removed only on
			// success. So nSize counts it among the unfinished children.
			int nSize = mChildCoppingTaskArray.size(); //剩余未完成的文件个数
			
			if (nSize <= mAllTaskCount) {
				
				// Example: with 4 children, 3 unfinished and the current one at 50%, the share is
				// 0.25 and single is 12 after truncation. Finished is (4-3)*100/4 = 25, so the
				// folder progress becomes 37.
				float taskPercentage = ((float) 1) / (float) mAllTaskCount;	//每个文件相当于总文件的占比
				
				int singleTaskSpeed = (int) (copyTask.getProgerss() * taskPercentage);
				
				int finishTaskSpeed = (mAllTaskCount - nSize) * 100
						/ mAllTaskCount; // 已完成文件对应的进度
				
			
				mCopyTaskTransferProgress = finishTaskSpeed + singleTaskSpeed;
				
			}
		}
	}

    @Override
    public void beginTransferFileHandleProcess() {
        // A finish from an earlier run unregistered the receiver, so a restarted task registers it
        // again before sending any command.
        if (mTransSpeedReceiver == null) {
            registerBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        }
        initValue();
        startCopyTaskCommand();
    }

    private void initValue() {
        // Clears the current child so that the judge handlers, which check for null, do nothing
        // until the next child is picked.
        mCurChildTransferFile = null;
    }

    /**
     * 开始处理文件传输。子类进行重载
     */
    @Override
    public void startCopyTaskCommand() {
    }

    /**
     * 取消文件夹传输,调用子类具体的文件传输取消
     */
    @Override
    public void sendCancelTaskCommand() {
    	
    	// Cancellation goes only to the running child's handler. If no child has started yet,
    	// nothing is sent.
    	if(mCurChildTransferHandle != null){
    		mCurChildTransferHandle.sendCancelTaskCommand();
    	}
    }

    //
    // 子类须实现方法
    //

    /**
     * 创建文件夹, 由子类重载,实现不同归属文件夹
     */
    public void createFolder() {
    }

    /**
     * 创建文件夹成功回调
     */
    void createFolderSuccessHandle() {
    	
    	// The listing is taken from the source folder (fileFolder/fileName), while the subclass
    	// created the destination folder (saveFolder/saveName).
    	acceptFileNodeListForFolderPath(mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName());
    }
    
    /**
     * 创建文件夹失败回调
     */
    void createFolderFauilHandle() {
    	
    	// Unregisters the receiver before reporting result 1 to the owner.
    	unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
    	delegate.finishCopyTaskCommandHandle(1);
    }

    /**
     * 获取文件夹的列表及根据列表。设置传输文件列表
     * 
     * @param folderPath
     *            文件夹路径
     */
    public void acceptFileNodeListForFolderPath(String folderPath) {
    }

    /**
     * 删除原文件 由子类重载，实现不同功能 Move时才会用到
     */
    public void sendDeleteOriginFileCommand() {
    }

    /**
     * 保存子任务信息
     * 
     * @param childFileArray
     *            子文件列表
     */
    void saveChildTransferTaskInfo(List<FileNode> childFileArray) {
    	
        for (FileNode fileInfo : childFileArray) {
        	
            // Entries whose name is not a single path segment are dropped, so each child's save
            // path stays directly inside the destination folder.
            if (!isPlainFileName(fileInfo.getFileName())) {
                continue;
            }
            
            CopyTaskInfoBean copyTask = new CopyTaskInfoBean();
            copyTask.setUserID(mCurTransferFile.getUserID());
            // Children always use operate type 1 (overwrite rather than resume). They start at
            // status 1, which is the status acceptNextCopyTaskFileCommand looks for.
            copyTask.setOperateType(1);
            
            // The source folder comes from the node's device path via UtilTools.getFilePath. The
            // destination is this folder's saveFolder/saveName, so each nested level adds one path
            // segment.
            copyTask.setFileFolder(UtilTools.getFilePath(fileInfo.getFileDevPath()));
            copyTask.setFileName(fileInfo.getFileName());
            copyTask.setSaveFolder(mCurTransferFile.getSaveFolder() + "/"
                    + mCurTransferFile.getSaveName());
            copyTask.setSaveName(fileInfo.getFileName());
            
            copyTask.setFileSize(fileInfo.getFileSize());
            copyTask.setStatus(1);
            // The parent's task type is copied, so the child's handler keeps the same direction
            // and the same copy or move mode.
            copyTask.setTaskType(mCurTransferFile.getTaskType());
            
            copyTask.setCreateTime(fileInfo.getFileCreateTime());
            // A file type mark of 1 flags a subfolder, which later gets a folder handler instead
            // of a file handler.
            copyTask.setFolder(fileInfo.getFileTypeMarked() == 1);
            
            mChildCoppingTaskArray.add(copyTask);
            
            // The total only grows as entries are added. Removals on success shrink the list but
            // not this count, and the progress arithmetic relies on that difference.
            mAllTaskCount = mChildCoppingTaskArray.size();
        }
    }

    /**
     * 判断文件名是否为单一路径段（不含目录分隔符，且不是"."或".."）
     */
    private static boolean isPlainFileName(String name) {
        // A null name is rejected outright.
        if (name == null) {
            return false;
        }
        // The name is URL-decoded, and the raw name is used if decoding returns null. A name is
        // kept only if neither the raw nor the decoded form contains '/', and the decoded form is
        // not "." or "..".
        String decoded = UtilTools.getUTF8CodeInfoFromURL(name);
        if (decoded == null) {
            decoded = name;
        }
        return !decoded.equals(".") && !decoded.equals("..")
                && decoded.indexOf('/') < 0 && name.indexOf('/') < 0;
    }

    /**
     * 删除原文件时，回调处理
     * 
     * @param result
     *            删除结果
     */
    void sendDeleteOriginFileFinishHandle(int result) {
        // Ends a move. The receiver is released and the delete result is passed up unchanged; the
        // download subclass sends 0 for success and 2 for failure.
        unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
        delegate.finishCopyTaskCommandHandle(result);
    }

    // ======================传输方式不同，处理方式一样放在一起处理==========================//

    /**
     * 创建线程，开始处理文件夹子任务
     */
    private void beginThreadToHandleChildCopyTaskCommand() {
    	
        // The next child starts on a new thread so it does not run inside the previous child's
        // completion callback. copyChildTaskSuccessHandle still holds this object's lock, so the
        // new thread blocks until that lock is released.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                beginCopyTaskHandle();
            }
        });
        thread.start();
    }

    /**
     * 开始传输文件操作
     */
    void beginCopyTaskHandle() {
    	
    	// The lock keeps picking and starting a child from interleaving with a success callback
    	// removing one, or with the judge handlers reading the current child.
    	synchronized(this){
    		
    		if (acceptNextCopyTaskFileCommand()) {
    			// 传输文件
    			beginCopyTaskCommmandHandle();
    		} else {
    			// 完成文件传输操作
    			folderTaskFinishHandle();
    		}
    	}
    }

    /**
     * 获取下一个要传输的文件
     */
    private boolean acceptNextCopyTaskFileCommand() {
        // Takes the first child still at status 1 in list order. Started children are set to 3 and
        // finished ones are removed, so they are passed over.
        mCurChildTransferFile = null;

        for (CopyTaskInfoBean fileInfo : mChildCoppingTaskArray) {
            if (fileInfo.getStatus() == 1) {
                mCurChildTransferFile = fileInfo;
                return true;
            }
        }
        return false;
    }

    /**
     * 处理某一个传输文件的具体操作
     */
    private void beginCopyTaskCommmandHandle() {
        // Handler choice by task type: 7/8 local to local, 5/6 device to device, 3/4 download, 1/2
        // upload. Subfolders in downloads and uploads get the folder handlers, which repeat this
        // whole process one level deeper. Local and device copies use the same handler for files
        // and folders.
        if (mCurChildTransferFile.isFolder() == true) {

            // 处理本地到本地
            if (mCurChildTransferFile.getTaskType() == 7
                    || mCurChildTransferFile.getTaskType() == 8) {
                mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
            }

            // 处理设备到设备
            else if (mCurChildTransferFile.getTaskType() == 5
                    || mCurChildTransferFile.getTaskType() == 6) {
                mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
            }

            // 处理下载
            else if (mCurChildTransferFile.getTaskType() == 3
                    || mCurChildTransferFile.getTaskType() == 4) {
                mCurChildTransferHandle = new DownLoadFolderTaskTransferHandle();
            }

            // 处理上传
            else if (mCurChildTransferFile.getTaskType() == 1
                    || mCurChildTransferFile.getTaskType() == 2) {
                mCurChildTransferHandle = new UploadFolderTaskTransferHandle();
            }
        } else {

            // 处理本地到本地
            if (mCurChildTransferFile.getTaskType() == 7
                    || mCurChildTransferFile.getTaskType() == 8) {
                mCurChildTransferHandle = new LocalCopyTaskTransferHandle();
            }

            // 处理设备到设备
            else if (mCurChildTransferFile.getTaskType() == 5
                    || mCurChildTransferFile.getTaskType() == 6) {
                mCurChildTransferHandle = new DeviceCopyTaskTransferHandle();
            }

            // 处理下载
            else if (mCurChildTransferFile.getTaskType() == 3
                    || mCurChildTransferFile.getTaskType() == 4) {
                mCurChildTransferHandle = new DownloadTaskTransferHandle();
            }

            // 处理上传
            else if (mCurChildTransferFile.getTaskType() == 1
                    || mCurChildTransferFile.getTaskType() == 2) {
                mCurChildTransferHandle = new UploadTaskTransferHandle();
            }
        }
        // 更新当前文件操作状态
        mCurChildTransferFile
                .setStatus(3);

        // 开始处理传输文件任务逻辑
        mCurChildTransferHandle.beginThreadToTransferFile(
                mCurChildTransferFile, this);
    }

    /**
     * 如果当前是Move，则先删除原文件夹
     */
    private void folderTaskFinishHandle() {
        // Move时，传输成功碰后，先删除文件夹

        if (mCurTransferFile.getTaskType() == 2
                || mCurTransferFile.getTaskType() == 4) {
            // Task types 2 and 4 are the move forms of upload and download, so the subclass
            // deletes the source. In the download subclass, the delete reply ends the task through
            // sendDeleteOriginFileFinishHandle.
            sendDeleteOriginFileCommand();
        } else {
            unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
            delegate.finishCopyTaskCommandHandle(0);
        }
    }

    // =============================CopyTaskTransferDelegate===========================//
    @Override
    public void checkCopyTaskCommandHandle(JudgeType judgeType, int result) {
        
        // Result 11 means the check ran and gave a negative answer, and 12 means the check itself
        // failed. Any other result is ignored, as are judge types not listed here.
        if (result == 11) {
        	
            //进行复制/移动传输时的类型判断
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
            	
                // 判断目标文件夹，是否具备读写权限
                copyTaskJudgeNoPermit();
            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
            	
                // 判断目标文件是否存在
                copyTaskJudgeFileExist();
            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
            	
                // 判断目标文件夹，容量是否够用
                copyTaskJudgeCapacityNotEnough();
            }
            
        } else if (result == 12) {
        	
            if (JudgeType.JUDGE_TYPE_DEST_Copy_File_Operate_Is_Permit == judgeType) {
                // 获取目标文件夹读写权限,判断结果失败
                copyTaskJudgeGetPermitError();
            } else if (JudgeType.JUDGE_TYPE_DEST_COPY_FILE_IS_EXIST == judgeType) {
                // 获取目标文件是否已经存在，判断结果失败
                copyTaskJudgeGetFileExistError();
            } else if (JudgeType.JUDGE_TYPE_DEST_Capacity_Is_Enough == judgeType) {
                // 获取目标文件夹剩余空间，判断结果失败
                copyTaskJudgeCapacityGetEnoughError();
            }
        }
    }

    /**
     * 复制文件时，判断目标文件夹，是否具备读写权限,判断结果是不具备权限
     */
    private void copyTaskJudgeNoPermit() {
    	
    	synchronized(this){
    		
    		if(mCurChildTransferFile != null){
    			mCurChildTransferFile.setErrorCode(40);
    		}
    		
    		// The permission and capacity notices carry task ID 0. The file-exists notice carries
    		// the current child's ID and is sent only when a child is current.
    		NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification",0,40,-1);
    		
    	}
    }

    /**
     * 判断目标文件夹，文件名是否已经存在,判断结果是存在
     */
    private void copyTaskJudgeFileExist() {

    	synchronized(this){
    		
    		if(mCurChildTransferFile != null){
    			mCurChildTransferFile.setErrorCode(50);
    			NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification",mCurChildTransferFile.getTaskID(),50,-1);
    		}
    	}
    }

    /**
     * 判断目标文件夹，容量是否够用,判断结果是不够用
     */
    private void copyTaskJudgeCapacityNotEnough() {
    	
    	synchronized(this){
    		
    		if(mCurChildTransferFile != null){
    			
    			mCurChildTransferFile.setErrorCode(60);
    		}
    		
    		NotifyCode.sendBoradcastNotify("CopyTaskCheckTaskNotification",0,60,-1);
    	}
    }

    /**
     * 获取目标文件夹读写权限,判断结果失败
     */
    private void copyTaskJudgeGetPermitError() {
    	
    	synchronized(this){
    		
    		if(mCurChildTransferFile != null){
    			mCurChildTransferFile.setErrorCode(40);
    		}
    	}
    }

    /**
     * 获取目标文件是否已经存在，判断结果失败,转发给UI进行处理
     */
    private void copyTaskJudgeGetFileExistError() {
    	
    	synchronized(this){
    		
    		// Shows the replace dialog for the current child and registers this object for the
    		// answer, which arrives in finishChooiceReplaceResult.
    		MainFrameHandleInstance.getInstance().showReplaceFileDialog(mCurChildTransferFile,true);
    		ReplaceFileDialog.setCallBack(this);
    	}
    }

    /**
     * 获取目标文件夹剩余空间，判断结果失败
     */
    private void copyTaskJudgeCapacityGetEnoughError() {
    	
    	synchronized(this){
    		
    		if(mCurChildTransferFile != null){
        		mCurChildTransferFile.setErrorCode(61);
        	}
    	}
    }
    
    /**
     * 更新文件夹传输进度
     */
    private void refershFolderTaskProgress(){
    	
    	if(mAllTaskCount == 0){
    		return;
    	}else{
    		
    		int nSize = mChildCoppingTaskArray.size();
        	if(nSize < mAllTaskCount){
        		
    			// Example: 4 children with 2 removed gives (4-2)*100/4 = 50. Nothing is set until
    			// at least one child has finished.
    			mCopyTaskTransferProgress = ((mAllTaskCount - nSize) * 100 /mAllTaskCount);
        		setTaskProgress(mCopyTaskTransferProgress);
        	}
    	}
    }

    @Override
    public void finishCopyTaskCommandHandle(int result) {
    	
        // Any non-zero child result, such as 3 or 4 from a paused or cancelled upload child, stops
        // the whole folder. The remaining children stay in the list.
        if (result == 0) {
        	// 复制传输成功回调
            copyChildTaskSuccessHandle();
            
        } else {
            unRegisterBoadcastReceiverHandle(WDApplication.getInstance().getApplicationContext());
            delegate.finishCopyTaskCommandHandle(result);
        }
    }

    /**
     * 用以提供，文件夹传输过程中，碰到同名替换
     * 
     * 类型，1表示替换本次，2表示替换全部，3表示跳过本次，4表示跳过全部
     */
    @Override
    public void finishChooiceReplaceResult(int result) {
        switch (result) {
        case 1:
            // 替换本次
            overrideFileHandler();
            break;
        case 2:
            // 替换全部
            overrideAllFileHandler();
            break;
        case 3:
            // 跳过本次
            skipFileHandler();
            break;
        case 4:
            // 跳过全部
            skipAllFileHandler();
            break;
        default:
            break;
        }
    }

    private void overrideFileHandler() {
        mCurChildTransferFile
                .setReplaceType(1);
        // Replace type 1 overwrites and 2 skips. The same child handler is started again with the
        // updated record.
        mCurChildTransferHandle.beginThreadToTransferFile(
                mCurChildTransferFile, this);
    }

    private void overrideAllFileHandler() {
        mCurChildTransferFile
                .setReplaceType(1);
        // Every remaining child gets the same replace type, so later children carry this choice
        // too.
        for (int i = 0; i < mChildCoppingTaskArray.size(); i++) {
            mChildCoppingTaskArray.get(i).setReplaceType(
                    1);
        }
        mCurChildTransferHandle.beginThreadToTransferFile(
                mCurChildTransferFile, this);
    }

    private void skipFileHandler() {
        mCurChildTransferFile
                .setReplaceType(2);
        mCurChildTransferHandle.beginThreadToTransferFile(
                mCurChildTransferFile, this);
    }

    private void skipAllFileHandler() {
        mCurChildTransferFile
                .setReplaceType(2);
        for (int i = 0; i < mChildCoppingTaskArray.size(); i++) {
            mChildCoppingTaskArray.get(i).setReplaceType(
                    2);
        }
        mCurChildTransferHandle.beginThreadToTransferFile(
                mCurChildTransferFile, this);
    }

    /**
     * 当某一个文件传输成功后，从任务列表中删除这一项
     */
    private void copyChildTaskSuccessHandle() {

    	synchronized(this){
    		
    		// 删除传输任务
            mCurChildTransferFile
                    .setStatus(5);
            // Removing the child is what moves progress forward, because refershFolderTaskProgress
            // counts finished children as mAllTaskCount minus the list size.
            mChildCoppingTaskArray.remove(mCurChildTransferFile);
            
            refershFolderTaskProgress();

            // 开始传输下一个文件
            beginThreadToHandleChildCopyTaskCommand();
    	}
    }
    
    public class TransferSpeedReceiver extends BroadcastReceiver{

    	@Override
    	public void onReceive(Context context, Intent intent) {
    		
    		// The task ID extra defaults to 0. Only a child that matches both the ID and the
    		// source path changes the progress.
    		if(intent.getAction().equals("CopyTaskFolderSpeedNotification")){
    			
    			int taskID  = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
    			String filePath = intent.getStringExtra("BroadcastDefaultStringKey");
    			handlerTransSpeedNotify(taskID,filePath);
    		}
    		
    	}
    }
}
