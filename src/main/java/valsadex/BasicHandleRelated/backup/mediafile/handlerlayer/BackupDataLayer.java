/*
 * Drives a media backup to a device over the JNI command channel in two stages. First it builds a
 * fixed list of remote backup folders and walks it one entry at a time: each entry is checked with
 * command 619 and created with a MKCOL command when missing, and each reply advances the index
 * until a finish message goes to the logic Handler. Then it lists the phone's camera folders as
 * FileNode records, queues them as copy tasks on the shared transfer singleton, resets the
 * progress counters and starts copying. Results and failures reach the caller only as Handler
 * messages.
 */
package valsadex.BasicHandleRelated.backup.mediafile.handlerlayer;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.backup.mediafile.tools.LocalSystemCameraPath;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This object is passed as the IRecallHandle of every command it sends, so the recallHandle
 * methods receive replies to 410, 619 and MKCOL alike and must tell them apart by task type ID.
 */
public class BackupDataLayer implements IRecallHandle {
	private static final String TAG = "BackupDataLayer";
	protected Handler mLogicHandler;

	// 文件节点
	protected FileNodeArrayManage mFileNodeArrayManage;

	protected Lock mNodeArrayReadLock;

	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;

	/**
	 * Remote root that prefixes every backup folder. setCurrentUserPath must be called before
	 * either stage runs, because a null value is concatenated as the text "null".
	 */
	protected String mCurrentUserPath;
	
	/**
	 * Status values carried in a message's type argument. Callers pass the literals 0 and 1, and
	 * BackupLogicLayer compares the value against DATALAYER_FINISH_STATUS_SUCCESS.
	 */
	public static final int DATALAYER_FINISH_STATUS_SUCCESS = 0;
	public static final int DATALAYER_FINISH_STATUS_FALL = 1;

	// 备份主目录
	public static final String BACKUP_PATH_ROOT = File.separator + "Backup";

	public static final String PHONE_BACKUP_PATH = File.separator + "Backup" + File.separator + "Phone Backup";

	public static final String PHONE_BACKUP_PHOTO_PATH = File.separator + "Backup" + File.separator + "Phone Backup"
			+ File.separator + "Pictures";

	public static final String PHONE_BACKUP_VIDEO_PATH = File.separator + "Backup" + File.separator + "Phone Backup"
			+ File.separator + "Videos";

	public static final String PHONE_BACKUP_PATH_ASUS = File.separator + "Backup" + File.separator + "Camera";

	public static final String PHONE_BACKUP_PHOTO_PATH_ASUS = File.separator + "Backup" + File.separator + "Camera"
			+ File.separator + "Pictures";

	public static final String PHONE_BACKUP_VIDEO_PATH_ASUS = File.separator + "Backup" + File.separator + "Camera"
			+ File.separator + "Videos";

	private ArrayList<FileNode> mBackupFileNodeList;

	/**
	 * mCurrentCreat indexes mNeedCreatFolder at the folder whose check or creation is in flight.
	 * The walk ends when it reaches mListLength.
	 */
	private int mCurrentCreat = 0;
	private int mListLength = 0;

	private ArrayList<FileNode> mNeedCreatFolder;

	private FileNode devBackupPicPath;
	
	private FileNode devBackupVidPath;

	public static int BACKUP_FILE_TYPE_IMAGE = 0;
	public static int BACKUP_FILE_TYPE_VIDEO = 1;
	
	/**
	 * Starts empty and is replaced by the reply to command 410, so getAdlist returns the empty
	 * instance until that reply arrives.
	 */
	private AclDirList adlist = new AclDirList();
	

	// 初始化操作
	public BackupDataLayer(Handler logicHandler) {
		mLogicHandler = logicHandler;
		wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

		mNodeArrayReadLock = new ReentrantLock();
		mFileNodeArrayManage = new FileNodeArrayManage();
	}

	/**
	 * Worker threads and device callbacks both post through this method, so all follow-up work
	 * happens on the logic layer's Handler; the third argument is fixed at -1.
	 */
	public void sendHandlerMessageCommand(int commandID, int type) {
		int arg0 = commandID;
		int arg1 = type;
		int arg2 = -1;

		Object obj = App.DEFAULT_Obj;
		App.sendCommandHandlerMessage(mLogicHandler, arg0, arg1, arg2, obj);

	}
	public void sendGetUdir(){

		// Each link of the registered user chain must be non-null. The reply lands in the recall
		// methods as task type 410.
		GetUserDirList GUDirList = new GetUserDirList(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname(),RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// 410: 获取用户目录列表
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(
				BackupDataLayer.this, 410, GUDirList);
		
	}

	public void cancelBackup() {

		BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteDowningCopyTaskCommand();
	}

	/**
	 * Runs on a worker thread after a successful folder walk. An empty scan posts
	 * LOGICLAYER_FINISH_NO_BACKUP_FILES and queues nothing. Otherwise the old queue is emptied so
	 * tasks from an earlier run are not copied again, and the same node list is offered once with
	 * each type constant.
	 */
	protected void addFileNodeList() {

		addFileFromLocalMedia();

		if (mBackupFileNodeList.size() == 0) {
			sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_NO_BACKUP_FILES, 0);
		} else {

			// 添加拷贝 拷贝前先清空以前的任务列表
			if (BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray()
					.size() != 0) {
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray()
						.clear();
			}
			// 数据更新
			BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle()
					.addCopyTaskFileArrayFromLocalMedia(mBackupFileNodeList, BACKUP_FILE_TYPE_IMAGE);
			BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle()
					.addCopyTaskFileArrayFromLocalMedia(mBackupFileNodeList, BACKUP_FILE_TYPE_VIDEO);

			// 开始拷贝
			initAllTaskInfo();

			// Copying starts only after initAllTaskInfo. Its task count must include both adds,
			// and its counters must be zero before progress is reported.
			BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle()
					.beginCopyTaskFileHandleProcess();
		}

	}

	// 初始化所有的任务信息
	private void initAllTaskInfo() {

		// The total is read from the filled queue. The file count comes from a fresh walk of the
		// camera folders.
		int allTaskCount = BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray().size();

		// 先把数据清理
		BackupTransferFileHandleInStance.getInstance().clearBackupCount();

		BackupTransferFileHandleInStance.getInstance().setAllTaskCount(allTaskCount);

		// 设置所有需要备份的文件个数
		BackupTransferFileHandleInStance.getInstance().setBackupFileCount(getPictureAndVideoFileCount());

		BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray().clear();

		BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray().clear();

		BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_SuccessTaskArray().clear();

	}

	// 判断文件夹是否为空
	private boolean isFolderEmpty(File file) {

		File[] lf = file.listFiles();

		// listFiles() returns null if the path is not a readable directory, which counts as
		// empty.
		if (lf != null && lf.length > 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * A null or empty path list leaves mBackupFileNodeList empty, which addFileNodeList reports as
	 * no files.
	 */
	private void addFileFromLocalMedia() {

		List<String> listLocaMediaPath = LocalSystemCameraPath.get();

		if (mBackupFileNodeList == null) {
			mBackupFileNodeList = new ArrayList<FileNode>();
		}

		mBackupFileNodeList.clear();

		if (listLocaMediaPath != null && listLocaMediaPath.size() != 0) {

			BackupUtils.mPictureAndViedoCount = 0;

			for (int index = 0; index < listLocaMediaPath.size(); index++) {
				String backupMediaPath = listLocaMediaPath.get(index);
				addFileToBackupFileNodeList(backupMediaPath);
			}

		}
	}

	// 获取照片和视频的数量
	private int getPictureAndVideoFileCount() {

		// Counts through shared static state: the BackupUtils counter is zeroed,
		// calcPictureAndViedoCount runs for each camera path, and the total is read back, so calls
		// must not overlap. Returns 0 when there are no camera paths.
		List<String> listLocaMediaPath = LocalSystemCameraPath.get();

		int count = 0;

		if (listLocaMediaPath != null && listLocaMediaPath.size() != 0) {

			BackupUtils.mPictureAndViedoCount = 0;

			for (int index = 0; index < listLocaMediaPath.size(); index++) {
				String backupMediaPath = listLocaMediaPath.get(index);
				BackupUtils.calcPictureAndViedoCount(backupMediaPath);
			}
			
			count = BackupUtils.mPictureAndViedoCount;
			LogASUS.w(TAG, "Backup files count : getPictureAndVideoFileCount = " + count);
		}
		return count;
	}

	/**
	 * Looks only at the direct children of one camera folder. For example, a folder holding a.jpg
	 * of 2048 bytes, an empty b.jpg and a visible, non-empty subfolder yields a.jpg with the size
	 * text "2048", drops b.jpg, and adds the subfolder marked with type 1.
	 */
	private void addFileToBackupFileNodeList(String backupMediaPath) {
		File mfile = new File(backupMediaPath);
		if (mfile.exists()) {
			// listFiles() returns null for a plain file or an unreadable folder, in which case the
			// loop is skipped.
			File[] files = mfile.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				File file = files[i];
				FileNode fn = new FileNode();
				String name = UtilTools.getURLCodeInfoFromUTF8(file.getName());

				long fileSize = file.length();

				String filsSizeStr = "";

				// The size test comes before the folder test, so any entry whose length() is 0 is
				// left out, folder or not.
				if (0 != fileSize) {

					filsSizeStr = String.valueOf(fileSize);

					String fileGetPath = file.getPath();

					String filePath = UtilTools.getURLCodeInfoFromUTF8(fileGetPath);

					String fileCureateTime = UtilTools.getFileLastModifiedTime(file);
					fn.setFileSize(filsSizeStr);
					fn.setFileName(name);
					fn.setFilePath(filePath);
					fn.setFileCreateTime(fileCureateTime);
					fn.setFileDevPath(mCurrentUserPath + BACKUP_PATH_ROOT);

					if (file.isDirectory()) {
						if (!file.isHidden()) {
							if (!isFolderEmpty(file)) {
								fn.setFileTypeMarked(1);
								mBackupFileNodeList.add(fn);
							}
						}
					} else {
						mBackupFileNodeList.add(fn);
					}
				}
			}
		}
	}

	/**
	 * Folders are listed parents first, because the walk creates them one at a time with WebDAV
	 * MKCOL, which needs the parent to exist. For a root of /u and a model M, the list is
	 * /u/Backup, /u/Backup/Camera, its Pictures and Videos, then Pictures/M and Videos/M.
	 */
	private void creatNeedCheckAndCreatpath() {

		ArrayList<FileNode> mNeedCheckAndCreatpath = new ArrayList<FileNode>();

		FileNode backup = new FileNode();

		backup.setFileDevPath(mCurrentUserPath + BACKUP_PATH_ROOT);

		mNeedCheckAndCreatpath.add(backup);

		if ("ASUS".equals("ASUS")) {
			FileNode phone = new FileNode();

			phone.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_PATH_ASUS);

			mNeedCheckAndCreatpath.add(phone);

			FileNode photo = new FileNode();

			photo.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_PHOTO_PATH_ASUS);

			mNeedCheckAndCreatpath.add(photo);

			FileNode video = new FileNode();

			video.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_VIDEO_PATH_ASUS);

			mNeedCheckAndCreatpath.add(video);

			String deviceModel = BackupUtils.getPhoneModel();

			// 设备拍摄的照片加入创建列表
			devBackupPicPath = new FileNode();

			devBackupPicPath.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_PHOTO_PATH_ASUS + "/" + deviceModel);
			mNeedCheckAndCreatpath.add(devBackupPicPath);

			devBackupVidPath = new FileNode();

			devBackupVidPath.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_VIDEO_PATH_ASUS + "/" + deviceModel);
			mNeedCheckAndCreatpath.add(devBackupVidPath);

		} else {

			FileNode phone = new FileNode();

			phone.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_PATH);

			mNeedCheckAndCreatpath.add(phone);

			FileNode photo = new FileNode();

			photo.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_PHOTO_PATH);

			mNeedCheckAndCreatpath.add(photo);

			FileNode video = new FileNode();

			video.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_VIDEO_PATH);

			mNeedCheckAndCreatpath.add(video);

			String deviceModel = BackupUtils.getPhoneModel();

			devBackupPicPath = new FileNode();

			devBackupPicPath.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_PHOTO_PATH + "/" + deviceModel);
			mNeedCheckAndCreatpath.add(devBackupPicPath);

			devBackupVidPath = new FileNode();

			devBackupVidPath.setFileDevPath(mCurrentUserPath + PHONE_BACKUP_VIDEO_PATH + "/" + deviceModel);
			mNeedCheckAndCreatpath.add(devBackupVidPath);
		}

		// This list replaces the previous one. mCurrentCreat is not reset here; it is reset only
		// when a walk finishes.
		mNeedCreatFolder = mNeedCheckAndCreatpath;

		mListLength = mNeedCreatFolder.size();

	}

	/**
	 * Only the first check is sent from here. Each later request is sent from the reply to the
	 * previous one, so only one request is outstanding at a time.
	 */
	public void startCheckAndCreatPaths() {
		creatNeedCheckAndCreatpath();
		isFolderExist(mNeedCreatFolder.get(mCurrentCreat).getFileDevPath());
	}

	// 发送查询目录是否存在的命令
	public void isFolderExist(String path) {

		String urlCodeInfoFromUTF8 = UtilTools.getURLCodeInfoFromUTF8(path);
		
		int isFolder = 1;

		GetFileExists fileExists = new GetFileExists(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getDeviceIP(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean()
				.getPort(), urlCodeInfoFromUTF8, 0L, isFolder,0);

		// 619: 查询文件是否存在
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(BackupDataLayer.this,
				619, 1, fileExists);

	}

	/**
	 * With six folders, the reply for index 5 raises the index to 6, which equals mListLength. The
	 * index then returns to 0 and success is posted instead of another check.
	 */
	private void creatNextFolder() {

		this.mCurrentCreat++;
		if (this.mCurrentCreat < mListLength) {
			isFolderExist(mNeedCreatFolder.get(mCurrentCreat).getFileDevPath());
		} else {
			mCurrentCreat = 0;
			LogASUS.w(TAG, "make all folders task over .Begin bakcup ...");
			// 如果都创建完成，就操作文件和目录
			sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_CHECKANDCREATPATHS, 0);
		}

	}

	// 执行创建命令
	private void createFolder() {

		// The MKCOL reply comes back as task type 2115, and its success moves the walk to the next
		// folder.
		String strFolderPath = mNeedCreatFolder.get(mCurrentCreat).getFileDevPath().toString();

		strFolderPath = UtilTools.getURLCodeInfoFromUTF8(strFolderPath);
		wifiDJniDaoImpl.sendMkcolFolderCommand(strFolderPath, this);
	}

	/**
	 * For 619, a flag of 1 skips to the next folder and 0 creates it. Any other flag sends no
	 * further request or message. For 410, the directory list is stored before the logic layer is
	 * told.
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {

		if (wifiDJniDaoImpl != null) {
			// 2115: 创建目录
			if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {
				creatNextFolder();
			} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {
				FileExists fileExists = (FileExists) taskreceive.getReceiveData();
				if (fileExists.getFileFlag() == 1) {
					creatNextFolder();
				} else if (fileExists.getFileFlag() == 0) {
					// 文件不存在 要新建文件夹
					createFolder();
				}
			}else if (tasksend.getTaskSendInfo().getTaskTypeID() == 410){

				adlist = (AclDirList)taskreceive.getReceiveData();
				
				sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_GET_ROOT_DIR, 0);
			}

		}

	}

	/**
	 * A failed check or create ends the walk with status 1, and later folders are not tried. Every
	 * error, including an unknown task type, then resets the transfer counters and result lists.
	 */
	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {

		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2115) {

			sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_CHECKANDCREATPATHS, 1);

		} else if (tasksend.getTaskSendInfo().getTaskTypeID() == 619) {

			sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_CHECKANDCREATPATHS, 1);

		}else if (tasksend.getTaskSendInfo().getTaskTypeID() == 410){
		
			sendHandlerMessageCommand(BackupLogicLayer.LOGICLAYER_FINISH_GET_ROOT_DIR, 1);
		}

		initAllTaskInfo();
	}

	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive receive) {

	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {

		recallHandleError(tasksend, taskreceive);

	}

	// 清除内存中的数据
	public void clearProperMemory() {

		// The lists are emptied in place. The next run builds a new folder list and refills the
		// node list.
		if (mFileNodeArrayManage != null) {
			mFileNodeArrayManage.clearPropertyInfo();
		}
		if (mBackupFileNodeList != null) {
			mBackupFileNodeList.clear();
		}
		if (mNeedCreatFolder != null) {
			mNeedCreatFolder.clear();
		}

	}

	public void setCurrentUserPath(String deviceUserPath) {
		mCurrentUserPath = deviceUserPath;
	}

    /**
     * Meaningful once LOGICLAYER_FINISH_GET_ROOT_DIR has been posted with status 0.
     */
    public  AclDirList getAdlist(){
    	return adlist;
    }
}
