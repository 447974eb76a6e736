/*
 * Holds, as one process-wide instance, the Baidu and Dropbox root paths and the
 * CloudFilesStatusRefreshHandle that polls statuses for the opened folder.
 * beginCloudFileStautshandleProcess picks a Baidu or Dropbox handle from the opened path and
 * starts it. Each reply makes that handle schedule a HANDLER_FOR_SEND_CMD message on mHandler, and
 * handling that message starts the next request. This poll loop ends through
 * endCloudFileStautshandleProcess or when the screen changes. The result getters here only forward
 * to the current handle.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.basicframe.TabBarActivity;
import com.wd.jnibean.receivestruct.receiveCloudstruct.ListCloudSyncInfo;

import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 云盘获取文件状态管理类；
 * 用于向外部传递状态（百度与Dropbox），设置获取云盘状态的CloudFilesStatusRefreshHandle实例等
 */
public class CloudFilesStatusParserHandle {
	
	/**
	 * Created lazily by getInstance. Its Handler field is built with the no-argument constructor,
	 * which binds to the Looper of the thread that first calls getInstance, so that thread must
	 * have one.
	 */
	private static CloudFilesStatusParserHandle mStatusParserHandle = null;
	private FileNodeArrayManage mCurrentFileArrayManager;
	private IDataSourceHandleCallBack mIDatafinishCallBack;

	private String dropboxCloudRootPath = "";		// Dropbox云盘根目录
	private String baiduCloudRootPath = "";		// Baidu云盘根目录
	private boolean isShowSyncIcon = false;		// 是否显示同步圈

	/**
	 * This flag is static, so it is shared through the class. BaiduCloudStatusRefreshHandle sets
	 * it to true when it sends a request.
	 */
	private static boolean isGetCloudStatus = false;	// 是否已经开始获取状态
	private boolean isExist = false;			// 云盘信息是否存在
	private static Lock reentantLock = new ReentrantLock();// 同步锁
	public static final int HANDLER_FOR_SEND_CMD = 1;
	

	private CloudFilesStatusParserHandle() {
	};

	/**
	 * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
	 * second test inside the lock stops two threads that both saw null from building two
	 * instances.
	 */
	public static CloudFilesStatusParserHandle getInstance() {
		if (mStatusParserHandle == null) {
			try {
				reentantLock.lock();
				if (mStatusParserHandle == null) {
					mStatusParserHandle = new CloudFilesStatusParserHandle();
				}
			} finally {
				reentantLock.unlock();
			}
		}

		return mStatusParserHandle;
	}

	/**
	 * 进入的是否为百度云端盘
	 * 
	 * @param inputPath
	 * @return
	 */
	public boolean isContainBaiduCloudFolder(String inputPath, boolean bRootPath) {
		if (bRootPath) {	// 检测根路径
			// Root mode needs an exact match with a set root. Contains mode also accepts
			// subfolders, for example root /a/Baidu matches /a/Baidu/x. The empty-root guard is
			// needed because String.contains with an empty argument is true for every path.
			if (!baiduCloudRootPath.equals("") && inputPath.equals(baiduCloudRootPath)) {
				return true;
			} else {
				return false;
			}
		} else {	// 检测是否包含该路径
			if (!baiduCloudRootPath.equals("")) {	// 未设置百度云盘根目录时不检测
				return isContainCloudFolder(inputPath, baiduCloudRootPath);
			} else {
				return false;
			}
		}
	}

	/**
	 * 进入的是否为Dropbox云盘文件夹
	 * 
	 * @param inputPath
	 * @return
	 */
	public boolean isContainDropboxFolder(String inputPath, boolean bRootPath) {
		if (bRootPath) {	// 检测根路径
			if (!dropboxCloudRootPath.equals("") && inputPath.equals(dropboxCloudRootPath)) {
				return true;
			} else {
				return false;
			}
		} else {	// 检测是否包含该路径
			if (!dropboxCloudRootPath.equals("")) {
				return isContainCloudFolder(inputPath, dropboxCloudRootPath);
			} else {
				return false;
			}
		}
	}

	/**
	 * 进入的是否为云盘文件夹
	 * 
	 * @param inputPath
	 * @param cloudPath
	 * @return
	 */
	private boolean isContainCloudFolder(String inputPath, String cloudPath) {
		// This is a plain substring test, so the root may match anywhere in the path, not only at
		// its start. A null path gives false.
		if (inputPath != null && inputPath.contains(cloudPath)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 开始获取云盘文件状态，在相应的列表页时调用
	 * 
	 * @param fileArrayManager
	 * @param currentOpenPath
	 * @param ICallBack
	 */
	public void beginCloudFileStautshandleProcess(FileNodeArrayManage fileArrayManager,
			String currentOpenPath, IDataSourceHandleCallBack ICallBack) {
		mCurrentFileArrayManager = fileArrayManager;
		mIDatafinishCallBack = ICallBack;
		isExist = false; // 打开另一个文件时必须重置为初始值
		// The old handle's pending poll message is removed and its callback and handler are
		// cleared. A late reply to its last request then neither reports to the caller nor
		// schedules another poll.
		if (mCloudFilesStatusRefreshHandle != null) {
			// 先移除待发送的消息
			mCloudFilesStatusRefreshHandle.removeHandleMessage();
			mCloudFilesStatusRefreshHandle.clearHandler();
		}
		// 判断进入的是Dropbox云盘，还是百度云盘
		if (!dropboxCloudRootPath.equals("") && currentOpenPath.contains(dropboxCloudRootPath)) {
			// Dropbox is tested first, so a path containing both roots gets a Dropbox handle. A
			// path under neither root leaves no handle, and nothing is polled.
			mCloudFilesStatusRefreshHandle = new DropboxCloudStatusRefreshHandle(mCurrentFileArrayManager,
					currentOpenPath, mIDatafinishCallBack,
					mHandler);
			mCloudFilesStatusRefreshHandle.setCloudRootPath(dropboxCloudRootPath);
		} else if (!baiduCloudRootPath.equals("") && currentOpenPath.contains(baiduCloudRootPath)) {
			mCloudFilesStatusRefreshHandle = new BaiduCloudStatusRefreshHandle(mCurrentFileArrayManager,
					currentOpenPath, mIDatafinishCallBack, mHandler);
			mCloudFilesStatusRefreshHandle.setCloudRootPath(baiduCloudRootPath);
		} else {
			mCloudFilesStatusRefreshHandle = null;
		}

		// 打开，循环获取状态
		if (mCloudFilesStatusRefreshHandle != null) {
			mCloudFilesStatusRefreshHandle.beginNewThreadAcceptCloudFilesStatus();
		}
	}

	/**
	 * 结束获取云盘文件信息，在不显示云盘文件列表页时调用
	 */
	public void endCloudFileStautshandleProcess() {
		if (mCloudFilesStatusRefreshHandle != null) {
			mCloudFilesStatusRefreshHandle.removeHandleMessage();
			mCloudFilesStatusRefreshHandle.clearHandler();
			mCloudFilesStatusRefreshHandle = null;
		}
	}
	
	// 获取当前云盘同步信息
	public ListCloudSyncInfo getCurrentStatus() {
		// Forwards to the current handle without a null check, so a handle must be set. After
		// endCloudFileStautshandleProcess, or for a path outside both roots, the field is null.
		// The same holds for getNeedRefreshStatusList and getIsAllFinish.
		return mCloudFilesStatusRefreshHandle.getListCLoudSyncInfo();
	}
	
	/**
	 * 获取Dropbox云盘根目录
	 * 
	 * @return
	 */
	public String getDropboxCloudRootPath() {
		return dropboxCloudRootPath;
	}

	/**
	 * 设置Dropbox云盘根目录
	 */
	public void setDropboxCloudRootPath(String path) {
		dropboxCloudRootPath = path;
	}

	/**
	 * 获取百度云盘根目录
	 * 
	 * @return
	 */
	public String getBaiduCloudRootPath() {
		return baiduCloudRootPath;
	}

	/**
	 * 设置百度云盘根目录
	 */
	public void setBaiduCloudRootPath(String path) {
		baiduCloudRootPath = path;
	}

	/**
	 * 获取需要更新状态的数据集
	 * 
	 * @return
	 */
	public List<CloudFileStatusBean> getNeedRefreshStatusList() {
		return mCloudFilesStatusRefreshHandle.getNeedRefreshStatusList();
	}

	/**
	 * 获取是否已全部完成（百度返回的状态列表为空时为true）
	 * 
	 * @return
	 */
	public boolean getIsAllFinish() {
		return mCloudFilesStatusRefreshHandle.isAllFinish();
	}

	/**
	 * 用于外部判断是否正在获取云盘目录
	 * 
	 * @return
	 */
	public boolean getIsGetCloudStatus() {
		return isGetCloudStatus;
	}

	public void setGetCloudStatus(boolean status) {
		isGetCloudStatus = status;
	}

	public boolean getIsExist() {
		return isExist;
	}
	
	public void setIsExist(boolean isExist) {
		this.isExist = isExist;
	}
	
	/**
	 *  获取获取云盘文件信息类CloudFilesStatusRefreshHandle实例
	 * @return
	 */
	public CloudFilesStatusRefreshHandle getCloudFilesStatusRefreshHandle() {
		return mCloudFilesStatusRefreshHandle;
	}

	/**
	 * 设置CloudFilesStatusRefreshHandle实例
	 * @param cloudFilesStatusRefreshHandle
	 */
	public void setCloudFilesStatusRefreshHandle(
			CloudFilesStatusRefreshHandle cloudFilesStatusRefreshHandle) {
		this.mCloudFilesStatusRefreshHandle = cloudFilesStatusRefreshHandle;
	}
	
	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case HANDLER_FOR_SEND_CMD: {
				// 仅当当前界面为TabBarActivity时继续获取状态
				if(MainFrameHandleInstance
						.getInstance().getCurrentContext() instanceof TabBarActivity){
					// Outside TabBarActivity the message is dropped and no request is sent. No
					// reply then schedules another one, so polling stops until the process is
					// begun again.
					mCloudFilesStatusRefreshHandle.beginNewThreadAcceptCloudFilesStatus();
				}
				break;
			}
			}
		}
	};

	/**
	 * Starts as a base handle with no handler or callback, so the forwarding getters work before
	 * any folder is opened. Its sendCmd sends nothing.
	 */
	private CloudFilesStatusRefreshHandle mCloudFilesStatusRefreshHandle = new CloudFilesStatusRefreshHandle();		// 获取云盘状态的实例

	/**
	 * 获取是否显示同步圈的标记
	 * @return
	 */
	public boolean isDisplaySyncInfo() {
		boolean isDisplaySyncInfo = false;
		// The sync icon shows only when a handle exists and its last reply asked for display.
		if (mCloudFilesStatusRefreshHandle != null
				&& mCloudFilesStatusRefreshHandle.isDisplaySyncIcon()) {
			isDisplaySyncInfo = true;
		}
		return isDisplaySyncInfo;
	}
}
