/*
 * Copies a folder by turning its matching children into BackupPhoneTaskInfoBean records and
 * running them one at a time, each through a child handle that reports back to this object as its
 * delegate. Subclasses create or confirm the target folder and then list the source folder;
 * saveChildTransferTaskInfo fills mChildCoppingTaskArray and beginCopyTaskHandle picks the next
 * pending child. Each child result removes that child from the list, refreshes progress from how
 * many children are gone and starts the next child on a new thread, until none is pending and the
 * folder reports 0. A speed broadcast receiver, registered while the task runs, blends the running
 * child's progress into the folder progress.
 */
package valsadex.BasicHandleRelated.backup.mediafile.foldertransferhandle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.mediafile.BackupTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.filetransferhandler.BackupUploadTaskTransferHandle;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.backup.mediafile.interfaces.IBackupTaskTransferDelegate;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.util.ArrayList;
import java.util.List;

public class BackupFolderCopyTaskTransferHandle extends BackupTaskTransferHandle implements IBackupTaskTransferDelegate {
	
	/**
	 * Passes each speed broadcast's task id and source path on, so the matching child's progress
	 * can be folded into the folder total.
	 */
	public class BackupSpeedReceiver extends BroadcastReceiver {
		
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("BackupCopyTaskFolderSpeedNotification")) {
				int taskID = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
				String filePath = intent.getStringExtra("BroadcastDefaultStringKey");
				handlerTransSpeedNotify(taskID, filePath);
			}
		}
	}
	
	protected long mFolderSize = 0;
	/**
	 * Number of children accepted by saveChildTransferTaskInfo; it stays fixed while
	 * mChildCoppingTaskArray shrinks, so the difference counts finished children.
	 */
	protected int mAllTaskCount = 0;
	/**
	 * Children still to be copied; finished ones are removed, so the size falls to 0 as the folder
	 * completes.
	 */
	protected ArrayList<BackupPhoneTaskInfoBean> mChildCoppingTaskArray;
	protected BackupPhoneTaskInfoBean mCurChildTransferFile;
	protected BackupTaskTransferHandle mCurChildTransferHandle;
	protected BackupSpeedReceiver mBackupSpeedReceiver;
	
	
	public BackupFolderCopyTaskTransferHandle() {
		// The receiver is registered on the application context in the constructor and is
		// unregistered when the folder task ends.
		registerBoadcastReceiverHandle(WDApplication.getInstance());
	}

	
	@Override
	protected void finalize() throws Throwable {
		// Unregisters only if no end path has done so already, because
		// unRegisterBoadcastReceiverHandle sets mBackupSpeedReceiver to null.
		unRegisterBoadcastReceiverHandle(WDApplication.getInstance());
		super.finalize();
	}
	
	private void registerBoadcastReceiverHandle(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BackupCopyTaskFolderSpeedNotification");
		mBackupSpeedReceiver = new BackupSpeedReceiver();
		context.registerReceiver(mBackupSpeedReceiver, intentFilter);
		
	}
	
	private void unRegisterBoadcastReceiverHandle(Context context) {
		if (mBackupSpeedReceiver != null) {
			context.unregisterReceiver(mBackupSpeedReceiver);
			mBackupSpeedReceiver = null;
		}
		
	}
	
	private void handlerTransSpeedNotify(int taskID, String filePath) {
		BackupPhoneTaskInfoBean copyTask = getTaskInfoFromTaskID(taskID, filePath);
		if (copyTask != null) {
			calculateFolderChildFileSpeed(copyTask);
			setTaskProgress(mCopyTaskTransferProgress);
		}
	}
	
	private BackupPhoneTaskInfoBean getTaskInfoFromTaskID(int taskID, String filePath) {
		BackupPhoneTaskInfoBean copyTask = null;
		if (mChildCoppingTaskArray != null) {
			for (int i = 0; i < mChildCoppingTaskArray.size(); i++) {
				BackupPhoneTaskInfoBean taskInfo = mChildCoppingTaskArray.get(i);
				String path = taskInfo.getFileFolder() + "/" + taskInfo.getFileName();
				// A child matches only when both the task id and the folder/name path agree; with
				// no match null is returned and the broadcast is ignored.
				if (taskID == taskInfo.getTaskID() && filePath.equals(path)) {
					copyTask = mChildCoppingTaskArray.get(i);
					break;
				}
			}
			return copyTask;
		}
		return copyTask;
	}
	
	private void calculateFolderChildFileSpeed(BackupPhoneTaskInfoBean copyTask) {
		// Guards the division below and ignores notices that arrive before any child was accepted.
		if (mAllTaskCount == 0 || copyTask == null) {
			return;
		}
		int nSize = mChildCoppingTaskArray.size();
		if (nSize > mAllTaskCount ) {
			return;
		}
		// Example: with 4 children, 3 still listed and the running child at 60, taskPercentage
		// 0.25 gives 15 and the finished share (4-3)*100/4 gives 25, so progress is 40.
		float taskPercentage = (float)1/mAllTaskCount;
		int singleTaskSpeed = (int)(copyTask.getProgerss() * taskPercentage);
		int finishTaskSpeed = (mAllTaskCount - nSize) * 100 / mAllTaskCount;
		mCopyTaskTransferProgress = finishTaskSpeed + singleTaskSpeed;
	}
	
	
	public void beginTransferFileHandleProcess() {
		// Every end path unregisters the receiver, so a restarted handle registers it again.
		if (mBackupSpeedReceiver == null) {
			registerBoadcastReceiverHandle(WDApplication.getInstance());
		}
		initValue();
		
		startCopyTaskCommand();
	}
	
	public void initValue() {
		mCurChildTransferFile = null;
		// Starts with an empty child list; mAllTaskCount changes again only as children are
		// accepted.
		mChildCoppingTaskArray = new ArrayList<BackupPhoneTaskInfoBean>();
	}
	
	/**
	 * Does nothing here; BackupUploadFolderTaskTransferHandle overrides it to check for the target
	 * folder and create it.
	 */
	public void startCopyTaskCommand() {

	}
	
	
	
	public void sendCancelTaskCommand() {
		// Cancels only the running child. For nested folders this passes down until a file handle
		// cancels its upload, whose failure then comes back through finishCopyTaskCommandHandle.
		if (mCurChildTransferHandle != null) {
			mCurChildTransferHandle.sendCancelTaskCommand();
		}
	}
	
	
	/**
	 * Creates the target folder; implemented by subclasses.
	 */
	public void createFolder() {
	}
	
	public void createFolderSuccessHandle() {
		// Lists the local source folder, fileFolder/fileName, so its children can be queued.
		acceptFileNodeListForFolderPath((mCurTransferFile.getFileFolder() + "/" + 
				mCurTransferFile.getFileName()));
	}
	
	public void createFolderFauilHandle() {
		unRegisterBoadcastReceiverHandle(WDApplication.getInstance());
		// Ends the whole folder task with 1 after releasing the receiver.
		delegate.finishCopyTaskCommandHandle(1);
	}
	
	public void acceptFileNodeListForFolderPath(String folderPath) {
		
	}
	
	public void saveChildTransferTaskInfo(List<FileNode> childFileArray) {
		boolean isFolder = false;
		int type = 0;
		for (FileNode fileInfo : childFileArray) {
			BackupPhoneTaskInfoBean copyTask = new BackupPhoneTaskInfoBean();
			copyTask.setUserID(mCurTransferFile.getUserID());
			copyTask.setOperateType(1);
			copyTask.setFileFolder(UtilTools.getFilePath(fileInfo.getFileDevPath()));
			copyTask.setFileName(fileInfo.getFileName());
			// Children are saved inside this task's target folder, saveFolder/saveName, under
			// their own names.
			copyTask.setSaveFolder(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName());
			copyTask.setSaveName(fileInfo.getFileName());
			copyTask.setFileSize(fileInfo.getFileSize());
			copyTask.setCreateTime(fileInfo.getFileCreateTime());
			// Every child starts with status 1, the only status acceptNextCopyTaskFileCommand
			// picks.
			copyTask.setStatus(1);
			copyTask.setTaskType(1);
			
			isFolder = (fileInfo.getFileTypeMarked() == 1?true:false);
			copyTask.setFolder(isFolder);
			if ("ASUS".equalsIgnoreCase("ASUS")) {
				type = BackupUtils.asusCheckCurrentTaskType(copyTask);
			}
			else {
				type = BackupUtils.checkCurrentTaskType(copyTask);
			}
			
			
			// A subfolder is kept only if it holds further subfolders or a file of the checked
			// type, and a file only if its name passes checkIsTypeFile; skipped entries never
			// count toward mAllTaskCount.
			if (isFolder) {
				if (!(BackupUtils.checkCurrentFolderHasChildFoler(copyTask) || 
						BackupUtils.checkCurrentFolderHasNeedFile(copyTask, type))) {
					continue;
				}
				
			}else {
				if (!(BackupUtils.checkIsTypeFile(copyTask.getFileName(), type))) {
					continue;
				}
			}

			
			mChildCoppingTaskArray.add(copyTask);
			
			mAllTaskCount = mChildCoppingTaskArray.size();
		}
		
	}
	
	
	public void beginThreadToHandleChildCopyTaskCommand() {
		// Runs the next selection on a new thread rather than in the callback of the child that
		// just finished.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				beginCopyTaskHandle();
			}
		});
		thread.start();
	}
	
	public void beginCopyTaskHandle() {
		// Selecting and starting a child happen under the same lock as the removals in the success
		// and failure handlers.
		synchronized (this) {
			if (acceptNextCopyTaskFileCommand()) {
				beginCopyTaskCommmandHandle();
			}else {
				folderTaskFinishHandle();
			}
		}

	}
	
	public boolean acceptNextCopyTaskFileCommand() {
		mCurChildTransferFile = null;
		// Takes the first entry with status 1 in list order; returns false when none is left,
		// which ends the folder.
		for (BackupPhoneTaskInfoBean fileInfo : mChildCoppingTaskArray) {
			if (fileInfo.getStatus() == 1) {
				mCurChildTransferFile = fileInfo;
				return true;
			}
		}
		
		return false;
	}
	
	public void beginCopyTaskCommmandHandle() {
		// Subfolders get a nested folder handle and files get an upload handle; both end by
		// calling this object's finishCopyTaskCommandHandle.
		if (mCurChildTransferFile.isFolder()) {
			if (mCurChildTransferFile.getTaskType() == 1 || mCurChildTransferFile.getTaskType() == 2) {
				mCurChildTransferHandle = new BackupUploadFolderTaskTransferHandle();
			}
		}else {
			if (mCurChildTransferFile.getTaskType() == 1 || mCurChildTransferFile.getTaskType() == 2) {
				mCurChildTransferHandle = new BackupUploadTaskTransferHandle();
			}
		}

		// Status 3 marks the child as started before its transfer begins, so it is not picked
		// again.
		mCurChildTransferFile.setStatus(3);
		mCurChildTransferHandle.beginThreadToTransferFile(mCurChildTransferFile, this);
	}
	
	public void folderTaskFinishHandle() {
		unRegisterBoadcastReceiverHandle(WDApplication.getInstance());
		// Reports 0 once no child is pending; children that failed only raised the failure
		// counter.
		delegate.finishCopyTaskCommandHandle(0);
	}
	
	
	public void checkCopyTaskCommandHandle(JudgeType judgeType, int result) {
 		
	}
	
	public void refershFolderTaskProgress() {
		
		if (mAllTaskCount != 0) {
			int nSize = mChildCoppingTaskArray.size();
			// Updates progress only once at least one child is gone; for example, 5 children with
			// 2 left give 3*100/5 = 60.
			if (nSize < mAllTaskCount) {
				mCopyTaskTransferProgress = (mAllTaskCount - nSize) * 100 / mAllTaskCount;
				setTaskProgress(mCopyTaskTransferProgress);
			}
		}
		

	}
	
	
	@Override
	public void finishCopyTaskCommandHandle(int result) {
		if (result==0) {
			// Only files are counted in the shared totals; a subfolder's files are counted by its
			// own nested handle.
			if (!mCurChildTransferFile.isFolder()) {
				int count = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();
				BackupTransferFileHandleInStance.getInstance().setmBackupFinishFileCount(count + 1);
			}
			copyChildTaskSuccessHandle();
		}else {
			if (!mCurChildTransferFile.isFolder()) {
				int count = BackupTransferFileHandleInStance.getInstance().getmBackupFailedFileCount();
				BackupTransferFileHandleInStance.getInstance().setmBackupFailedFileCount(count + 1);
			}
			// A set cancel or pause flag overrides the child's code, so a child failing with 1
			// after a cancel becomes 4 and stops the folder.
			if (mIsCancelTask) {
				result = 4;
			}else if (mIsPauseTask) {
				result = 3;
			}
			
			
			// Only a plain failure (1) lets the folder move on to the next child; any other code
			// ends the folder and is passed up.
			if (result == 1) {
				copyChildTaskFailedHandle();
			}else {
				unRegisterBoadcastReceiverHandle(WDApplication.getInstance());
				delegate.finishCopyTaskCommandHandle(result);
			}
		}

	}
	
	public void copyChildTaskSuccessHandle() {
		synchronized (this) {
			// Status 5 here and 4 below; either way the child leaves the list before the next one
			// is chosen.
			mCurChildTransferFile.setStatus(5);
			mChildCoppingTaskArray.remove(mCurChildTransferFile);
			refershFolderTaskProgress();
			
			beginThreadToHandleChildCopyTaskCommand();
		}
		
	}
	
	public void copyChildTaskFailedHandle() {
		synchronized (this) {
			mCurChildTransferFile.setStatus(4);
			mChildCoppingTaskArray.remove(mCurChildTransferFile);
			refershFolderTaskProgress();
			
			beginThreadToHandleChildCopyTaskCommand();
		}
		
	}
	
}
