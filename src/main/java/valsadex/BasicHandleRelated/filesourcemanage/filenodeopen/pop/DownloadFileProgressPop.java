/*
 * Shows a full-screen popup with a progress bar while one file on the registered device is
 * downloaded into the app's open-file folder, then reports the result to a listener. The
 * constructor builds the view and at once runs the checks: it clears the folder, checks for
 * external storage and free space, and makes sure the folder exists. Only then does it send a JNI
 * download task of type 2111. Device callbacks arrive through IRecallHandle and are posted to
 * mHandler, which moves the bar, calls the listener or shows an error toast. Open_Menu_PopWin must
 * be called separately to show the window.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.StringsExplorer;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.GetRecErrorInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

public class DownloadFileProgressPop implements IRecallHandle{
	
	private TextView downloadfile_win_tx_title = null;
	
	private TextView downloadfile_win_tx_info = null;
	
	private ProgressBar downloadfile_win_pb_progress = null;
	
	private ImageButton downloadfile_win_close_bt = null;
	
	private View parent = null;

	private View popviewlayout;
	
	/**
	 * Passed as cmdID to the JNI layer; the callbacks filter on task type 2111, not on this ID.
	 */
	private final int DOWNLOAD_FILE_JNI_TASK_ID = 1001;
	
	private PopupWindow mPopupWindow = null;
	
	private IDownloadFileProgress mIDownloadFileProgress = null;
	
	private FileNode mfileNode = null;//专门处理预览或者打开文件
	
	/**
	 * Local target path, set by startDownloadFile only when every check passes and then handed to
	 * downloadFileSuccess.
	 */
	private String mOpenFileUri = null;//打开文件或预览文件
	
	public String getOpenFileUri() {
		return mOpenFileUri;
	}

	public void setOpenFileUri(String openFileUri) {
		mOpenFileUri = openFileUri;
	}

	/** 下载进度更新 */
	private static final int DFW_CHANGE_PB = 0;
	/** 下载失败*/
    private static final int DFW_DOWNLOAD_FIAL = 1;
    /**下载成功 */
    public static final int DFW_DOWNLOAD_SUCCESS = 2;

    //提示错误信息
    public static final int SHOW_ERROR_INFO = 3;
    
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case DFW_CHANGE_PB:
					showInfo(msg.obj);
				break;
			case DFW_DOWNLOAD_FIAL:
				mIDownloadFileProgress.downloadFileFailed();
				break;
			case DFW_DOWNLOAD_SUCCESS:
				mIDownloadFileProgress.downloadFileSuccess(mOpenFileUri);
				break;
			case SHOW_ERROR_INFO:
				String error = null;
				
				// Device callbacks send a RecErrorInfo whose code is mapped to a localized string,
				// while the local checks send a ready-made String.
				if (msg.obj instanceof RecErrorInfo) {
					error = GetRecErrorInfo.getErrorString(parent.getContext(), 
							((RecErrorInfo)msg.obj).getErrCode());
				} else {
					error = (String)msg.obj;
				}
				Toast.makeText(parent.getContext(), error, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	
	};
	
	/**
     * 
     * @param parent 父类view
     * @param iDownloadFileProgress 下载文件监听器
     * @param fileNode 要下载的文件
     */
	public DownloadFileProgressPop(View parent,IDownloadFileProgress iDownloadFileProgress,
			FileNode fileNode) {
		this.parent = parent;
		// Fields must be set before initUI, which needs parent's context, and before
		// startDownloadFile, which reads mfileNode.
		mIDownloadFileProgress = iDownloadFileProgress;
		mfileNode = fileNode;
		initUI();
		/**下载单文件 */
		startDownloadFile();//下载文件
	}


	/** 初始化界面*/
	private void initUI() {
		//初始化提示菜单显示界面
		popviewlayout = View.inflate(parent.getContext(), R.layout.downloadfile_win, null);
		downloadfile_win_tx_title = (TextView) popviewlayout.findViewById(R.id.downloadfile_win_tx_title);
		downloadfile_win_tx_info = (TextView) popviewlayout.findViewById(R.id.downloadfile_win_tx_info);
		downloadfile_win_pb_progress = (ProgressBar) popviewlayout.findViewById(R.id.downloadfile_win_pb_progress);
		downloadfile_win_close_bt = (ImageButton) popviewlayout.findViewById(R.id.downloadfile_win_close_bt);
		downloadfile_win_close_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Close_Menu_PopWin();
			}
		});
		
		// 显示加载中的信息
		downloadfile_win_tx_title.setText(StringsExplorer.getExplorerLoading(parent.getContext()));
		// Placeholder text only; the info line stays hidden, so progress shows only on the bar.
		downloadfile_win_tx_info.setText("_/_");
        downloadfile_win_tx_info.setVisibility(View.INVISIBLE);
	}
	
	private void startDownloadFile() {
		// The checks short-circuit from left to right; a failing check posts its own failure and
		// error messages, and the later checks are skipped.
		if (deleteFileSavePathTmpFile() && isExistExternalStoragePath() && judgeCapacityIsEnough() && isNeedCreateDir()) {
			// Example: "/a/b/c.txt" gives idx 4 and the name "c.txt"; with no slash idx is -1 and
			// the whole path is kept.
			int idx = mfileNode.getFileDevPath().lastIndexOf("/");
			//取文件名并转换编码
			String filePath = mfileNode.getFileDevPath().substring(idx+1, mfileNode.getFileDevPath().length());
			mOpenFileUri = AppPathInfo.getOpenFileSavePath() + UtilTools.getInfoUTF8toStr(filePath);
			sendDownloadCommand(this, mfileNode.getFileDevPath(), mOpenFileUri, DOWNLOAD_FILE_JNI_TASK_ID);
		}
	}
	
	private void showInfo(Object obj) {
		// The value comes boxed from recallHandleProcess and is unboxed here.
		int pos = (Integer) obj;
		downloadfile_win_pb_progress.setProgress(pos);
	}
	
	//打开提示菜单
	public void Open_Menu_PopWin(){
		//弹出
		mPopupWindow = new PopupWindow(popviewlayout ,-1, -1, false);
	    //在父元素中居中显示
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// The animation style is set after showing, and update() applies the change to the visible
		// window.
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
	}
	
	public void Close_Menu_PopWin(){
		
		// Does nothing when the window was never opened or is already dismissed.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			while (mPopupWindow.isShowing()) {
			}
			// 释放图片资源
			LinearLayout layout = (LinearLayout) popviewlayout.findViewById(R.id.downloadfile_win_layout);
			// Clears the layout background so its drawable can be released; with mPopupWindow
			// reset, the next Open_Menu_PopWin builds a new window.
			layout.setBackgroundDrawable(null);
			
			mPopupWindow = null;
			System.gc();
		}
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// 2111 is the task type sent by sendDownloadCommand; callbacks for other task types are
		// ignored.
		if (mHandler != null && tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
			mHandler.sendEmptyMessage(DFW_DOWNLOAD_SUCCESS);
		}
	}


	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (mHandler != null && tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
			RecErrorInfo errorInfo = taskreceive.getErrorinfo();
			// The failure notice is queued before the error toast, so the listener hears about it
			// first.
			mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);
			Message msg = new Message();
			msg.what = SHOW_ERROR_INFO;
			msg.arg1 = -1;
			msg.arg2 = -1;
			msg.obj = errorInfo;
			mHandler.sendMessage(msg);
		}
	}


	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		if (mHandler != null && tasksend.getTaskSendInfo().getTaskTypeID() == 2111) {
			mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);
		}
	}


	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		// Unlike the other callbacks, this one has no task-type filter, and the receive data is
		// cast to RecallProgressInfo.
		if (mHandler != null) {
			RecallProgressInfo recallProgressInfo = (RecallProgressInfo)taskreceive.getReceiveData();
			Integer iReceive = recallProgressInfo.getPorgress();
			Message message = new Message();
			message.what = DFW_CHANGE_PB;
			message.obj = iReceive;
			mHandler.sendMessage(message);
		}
	}
	
	/**
	 * 删除之前下载的tmp文件
	 * @return
	 */
	private boolean deleteFileSavePathTmpFile() {
		// Deletes everything under the save folder and then recreates it, so a file from an
		// earlier download is gone before the new one starts; the method always returns true.
		DeleteFile deleteFile = new DeleteFile();
		deleteFile.fileAllDel(AppPathInfo.getOpenFileSavePath());
		UtilTools.createFolderInSdcard(AppPathInfo.getOpenFileSavePath());
		return true;
	}
	
	private boolean isExistExternalStoragePath() {
		//外置SD卡是否存在
		if (mHandler != null && UtilTools.getExternalStoragePath() == null) {
			mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);
			Message msg = new Message();
			msg.what = SHOW_ERROR_INFO;
			msg.arg1 = -1;
			msg.arg2 = -1;
			msg.obj = StringsExplorer.getExplorerNoSdCard(parent.getContext());
			mHandler.sendMessage(msg);
			return false;
		} else {
			return true;
		}
	}

    /**
     * Description: 判断SD卡剩余容量是否足够接收文件
     * @return
     *          true 足够
     *          false 不够且提示错误信息
     */
    public boolean judgeCapacityIsEnough() {
    	if (mfileNode != null) {
    		// A non-numeric size throws NumberFormatException out of the constructor. Example: a
    		// size of "1048576" with 524288 bytes free fails the check.
    		long desFileSize = Long.parseLong(mfileNode.getFileSize());
    		// Free space is measured on AppPathInfo.app_sdcard, not on the save folder itself.
    		long availableSize = UtilTools.getAvailableStore(AppPathInfo.app_sdcard);
    		if (mHandler != null && availableSize < desFileSize) {
    			mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);
    			Message msg = new Message();
    			msg.what = SHOW_ERROR_INFO;
    			msg.arg1 = -1;
    			msg.arg2 = -1;
    			msg.obj = StringsExplorer.getExplorerSdcardInsMemory(parent.getContext());
    			mHandler.sendMessage(msg);
    			return false;
    		} else {
    			return true;
    		}
    	} else {
    		// Without a file node the size check is skipped and the download proceeds.
    		return true;
    	}
    }
	
	/**
	 * 判断是否需要创建目录
	 */
	public boolean isNeedCreateDir() {
		try {
			File filefolder = new File(AppPathInfo.getOpenFileSavePath());
			if (!filefolder.exists()) {
			    // Locking on the class object serializes folder creation across instances; a
			    // failed mkdirs still returns true, and only an exception returns false.
			    synchronized (DownloadFileProgressPop.class) {
			        if (filefolder.mkdirs()) {
	                    LogASUS.println("create success");
	                }
                }
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 连接设备,读取设备文件
	 * @param obj 接收回调的对象
	 */
	public void sendDownloadCommand(Object obj, String strFilePath, String strSavePath, int cmdID) {
		// The device IP and port are read from the registered user info each time a command is
		// sent.
		DownloadFile downloadFile = new DownloadFile(strFilePath,
		        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
		        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		downloadFile.setSavePath(strSavePath);
		// obj receives the recall callbacks, and 2111 is the task type that the success, error and
		// exception handlers compare against.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(obj, 2111, cmdID, downloadFile);
    }
}
