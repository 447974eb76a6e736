package valsadex.BasicHandleRelated.backup.mediafile.handlerlayer;

import java.lang.ref.WeakReference;

/**
 * Runs one step of the backup data layer on a worker thread. It holds the logic layer weakly, so
 * the logic layer is not kept alive by this task.
 */
public class BackupFilelistThreadHandle implements Runnable {

	protected WeakReference<BackupLogicLayer> mLogicLayer;
	protected int mWorkType;
	//op a ready check and create Backup path
	public static final int CHECK_AND_CREAT_PATH = 1;
	//op a ready add file Node 
	public static final int ADD_BACKUP_DATA = 2;
		
	public BackupFilelistThreadHandle(BackupLogicLayer logicLayer ,int workType){
		mLogicLayer = new WeakReference<BackupLogicLayer>(logicLayer);
		mWorkType  = workType;
	}
	 
	@Override
	public void run() {
		// get() returns null once the logic layer has been collected. After clearProperMemory,
		// getBackupDataLayer also returns null; it is read once, as the main thread may clear it.
		BackupLogicLayer logicLayer = mLogicLayer.get();
		BackupDataLayer dataLayer = logicLayer == null ? null : logicLayer.getBackupDataLayer();
		if(dataLayer == null){
			return;
		}
		 //如果是 检查创建路径
		if(mWorkType == CHECK_AND_CREAT_PATH){
			dataLayer.startCheckAndCreatPaths();
		}
		else if(mWorkType == ADD_BACKUP_DATA){
			dataLayer.addFileNodeList();
		}
	}
}
