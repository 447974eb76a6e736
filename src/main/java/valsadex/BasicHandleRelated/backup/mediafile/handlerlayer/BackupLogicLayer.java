/*
 * Coordinates a backup run between a UI Handler and a BackupDataLayer. Results from the data layer
 * arrive as messages on mHandler, and each finish code picks the next step. A successful folder
 * walk starts the file scan on a new thread; a failed walk or an empty scan is broadcast as
 * BackupCompletedStatusNotification; a directory-list result is forwarded to the UI Handler.
 * Blocking work runs in BackupFilelistThreadHandle threads, which reach the data layer through
 * getBackupDataLayer.
 */
package valsadex.BasicHandleRelated.backup.mediafile.handlerlayer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;

public class BackupLogicLayer {

	protected Handler mUIhandler;
	protected Handler mHandler;

	// 数据操作层
	protected BackupDataLayer mDataLayer;

	// 流程结束
	public static final int LOGICLAYER_FINISH_NO_BACKUP_FILES = 2;
	
	public static final int LOGICLAYER_FINISH_CHECKANDCREATPATHS = 1;
	
	public static final int LOGICLAYER_FINISH_GET_ROOT_DIR = 3;
	
	public static final int HANDLER_FINISH_GET_ROOT_DIR = 40;
	
	
	// 备份中失败，返回的错误
	public static final int BC_HANDLE_STATUS_FINISH_CHECK_PATH_FAUIL = 1;
	// 备份中无文件，不需要备份
	public static final int BC_HANDLE_STATUS_FINISH_NO_NEED_BACKUP = 2;

    public static final String LAST_PHONE_BACKUP_TIME = "lastphonebackuptimedata";
    public static final String LAST_PHONE_BACKUP_TIME_FIELD = "lastphonebackuptime";
    
	public BackupLogicLayer(Handler handler) {
		// initCommandHandler must run first, because the data layer is built with mHandler and
		// would otherwise receive null.
		mUIhandler = handler;

		// 初始化处理
		initCommandHandler();

		// 初始化数据操作层
		initBackupDataLayer();
	}

	// 处理外部表现层的命令处理
	@SuppressLint("HandlerLeak")
	protected void initCommandHandler() {
		// The no-argument Handler binds to the calling thread's Looper, so this class must be
		// built on a thread that has one, and all finish handling runs there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
		};
	}

	// 消息的处理
	protected void handlerMessageCommandHandler(Message message) {
		
		// Unknown codes are ignored. arg1 carries the data layer's status, where 0 means success.
		switch (message.what) {

		case LOGICLAYER_FINISH_CHECKANDCREATPATHS:
			finishCheckAndCreatPath(message.arg1);
			break;
		case LOGICLAYER_FINISH_NO_BACKUP_FILES:
			
			handlerNoBackupFiles();
			
			break;
		case LOGICLAYER_FINISH_GET_ROOT_DIR:
			
			handerFinishGetRootDir(message.arg1 == 0);
			
			break;
		}
	}

	// 初始化操作层
	protected void initBackupDataLayer() {
		this.mDataLayer = new BackupDataLayer(mHandler);
	}

	// 校验和创建备份的路径
	private void checkAndCreatDevicePath() {

		// The thread holds only a weak reference to this object and returns early once the data
		// layer is gone.
		BackupFilelistThreadHandle threadHandle = new BackupFilelistThreadHandle(this,BackupFilelistThreadHandle.CHECK_AND_CREAT_PATH);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}
	
	//获取Device Root Dir
	public void sendGetUdir(){
		
		mDataLayer.sendGetUdir();
	}
	
	// 在备份路径下添加备份文件列表
	private void addBackupFileList() {

		// 为减轻 启动的负担，从线程中重启执行这个任务
		BackupFilelistThreadHandle threadHandle = new BackupFilelistThreadHandle(this,BackupFilelistThreadHandle.ADD_BACKUP_DATA);
		Thread thread = new Thread(threadHandle);
		thread.start();
	}

	// 开始备份数据
	public void startBackupData(String deviceUserPath) {

		// 设置当前目录
		mDataLayer.setCurrentUserPath(deviceUserPath);

		this.checkAndCreatDevicePath();
	}

	// 取消备份数据
	public void cancelBackupData() {

		mDataLayer.cancelBackup();

	}

	// 结束 创建备份路径流程
	private void finishCheckAndCreatPath(int status) {
		// Only status 0 goes on to the file scan; any failure queues nothing.
		if (status == BackupDataLayer.DATALAYER_FINISH_STATUS_SUCCESS) {

			addBackupFileList();

		} else {

			NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification",
					BC_HANDLE_STATUS_FINISH_CHECK_PATH_FAUIL, -1, -1);

		}
	}
	
	private void handlerNoBackupFiles(){
		
		NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification",
				BC_HANDLE_STATUS_FINISH_NO_NEED_BACKUP, -1, -1);
	}
	
	private void handerFinishGetRootDir(boolean b){
	
		Message msg = new Message();
		msg.what = HANDLER_FINISH_GET_ROOT_DIR;
		msg.arg1 = -1;
		msg.arg2 = -1;
		// A boxed Boolean, true when the 410 request succeeded.
		msg.obj = b;
		// Nothing is sent if clearProperMemory has already set mUIhandler to null.
		if (mUIhandler != null) {
			mUIhandler.sendMessage(msg);
		}
	}
	

	// 清除内存中的相关数据
	public void clearProperMemory() {
		// Nulling the data layer makes worker threads started later return without acting.
		if (mDataLayer != null) {
			mDataLayer.clearProperMemory();
			mDataLayer = null;
		}

		mUIhandler = null;
		mHandler = null;
	}

	public BackupDataLayer getBackupDataLayer() {

		return mDataLayer;
	}

	public void setBackupDataLayer(BackupDataLayer dsaRequest) {
		this.mDataLayer = dsaRequest;
	}

}
