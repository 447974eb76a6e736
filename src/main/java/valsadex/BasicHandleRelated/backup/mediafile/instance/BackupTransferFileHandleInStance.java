/*
 * Keeps one process-wide record of backup progress: the counts of finished, skipped, failed and
 * total files, a task count, a progress value, and a parser handle built from the registered
 * user's ID. getInstance creates the instance lazily under a static lock, so user registration
 * info must already be loaded before the first call. The judge handle bumps the skipped count
 * through a read-then-set pair of calls. clearBackupCount resets the four file counters before a
 * new run, but it leaves the task count and progress value as they were.
 */
package valsadex.BasicHandleRelated.backup.mediafile.instance;

import valsadex.BasicHandleRelated.backup.mediafile.BackupTransferFileParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 作用:备份的文件信息数据实例管理 
 */
public class BackupTransferFileHandleInStance {
	
	// 线程锁
	private static Lock reentantLock = new ReentrantLock();

	/**
	 * ---------------设备端备份相关实例---------------------
	 */
	// 设备端备份实例
	public static BackupTransferFileHandleInStance transFHInStance = null;
	
	/**
	 * Parser handle bound to the user ID read when the instance was built; the setter can replace
	 * it later.
	 */
	private BackupTransferFileParserHandle mTransferFileParserHandle;
	
	/**
	 * ---------------备份信息相关计算实例--------------------
	 */
	private int mBackupFinishFileCount = 0;
	/**
	 * Files found already on the device; the judge handle adds one each time its existence check
	 * reports that the file exists.
	 */
	private int mBackupNoNeedBackupFileCount = 0;
	private int mBackupFailedFileCount = 0;
	private int mBackupFileCount = 0;		// 备份文件数量
	private int mAllTaskCount = 0;			// 备份任务数量
	
	/**
	 * ------------设备实时备份进度--------------
	 */
	private int mSchdule = 0;
	
	/**
	 * Follows a chain of calls from the registered user info down to the UID; this fails if no
	 * device user has been registered yet.
	 */
	public BackupTransferFileHandleInStance(){
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		mTransferFileParserHandle = new BackupTransferFileParserHandle(userID);
	}
	
	/**
	 * block 延迟加载单例
	 * @return
	 */
	public static BackupTransferFileHandleInStance getInstance(){
		// This first check skips the lock once the instance exists. The second check at 53, made
		// under the lock, makes sure that threads racing here build only one instance.
		if(transFHInStance == null){
			try{
				reentantLock.lock();
				if(transFHInStance == null){
					transFHInStance = new BackupTransferFileHandleInStance();
				}
			}finally{
				// Unlocking in finally releases the lock even if the constructor throws.
				reentantLock.unlock();
			}
		}
		return transFHInStance;
	}

	public BackupTransferFileParserHandle getTransferFileParserHandle() {
		return mTransferFileParserHandle;
	}

	public void setTransferFileParserHandle(BackupTransferFileParserHandle mTransferFileParserHandle) {
		this.mTransferFileParserHandle = mTransferFileParserHandle;
	}

	public int getAllTaskCount() {
		return mAllTaskCount;
	}

	public void setAllTaskCount(int mAllTransferCount) {
		this.mAllTaskCount = mAllTransferCount;
	}
	
	public int getmBackupFinishFileCount() {
		return mBackupFinishFileCount;
	}

	public void setmBackupFinishFileCount(int mBackupFinishFileCount) {
		this.mBackupFinishFileCount = mBackupFinishFileCount;
	}

	public int getmBackupNoNeedBackupFileCount() {
		return mBackupNoNeedBackupFileCount;
	}

	public void setmBackupNoNeedBackupFileCount(int mBackupNoNeedBackupFileCount) {
		this.mBackupNoNeedBackupFileCount = mBackupNoNeedBackupFileCount;
	}
	
	public int getmBackupFailedFileCount() {
		return mBackupFailedFileCount;
	}

	public void setmBackupFailedFileCount(int mBackupFailedFileCount) {
		this.mBackupFailedFileCount = mBackupFailedFileCount;
	}

	/**
	 * @return the mSchdule
	 */
	public int getSchdule() {
		return mSchdule;
	}

	/**
	 * @param mSchdule the mSchdule to set
	 */
	public void setSchdule(int mSchdule) {
		this.mSchdule = mSchdule;
	}

	public int getBackupFileCount() {
		return mBackupFileCount;
	}

	public void setBackupFileCount(int mBackupFileCount) {
		this.mBackupFileCount = mBackupFileCount;
	}
	
	/**
	 * 作用:清空计数 
	 */
	public void clearBackupCount(){
		// Only these four counters are reset; mAllTaskCount and mSchdule keep their values.
		setmBackupFailedFileCount(0);
		setmBackupFinishFileCount(0);
		setmBackupNoNeedBackupFileCount(0);
		setBackupFileCount(0);
	}
}
