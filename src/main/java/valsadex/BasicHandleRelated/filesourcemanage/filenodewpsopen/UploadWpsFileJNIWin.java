/*
 * Shows a popup with a progress bar while a file upload runs through WifiDiskWebDavJNIDaoImpl, and
 * serves as that upload's callback. The constructor inflates the view and starts the upload at
 * once, but the popup appears only when the caller calls Open_Menu_PopWin. Callbacks post messages
 * to mHandler, which updates the progress bar, closes the popup on success or failure, and shows a
 * toast with text built by RecErrorInfoBean. mHandler binds to the looper of the thread that
 * builds the object, so that thread needs a looper, normally the UI thread.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.StringsExplorer;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * WPS文件上传JNI任务进度显示窗口
 */
public class UploadWpsFileJNIWin implements IRecallHandle {

	private TextView downloadfile_win_tx_title;
	private TextView downloadfile_win_tx_info;
	private ProgressBar downloadfile_win_pb_progress;
	private ImageButton downloadfile_win_close_bt;
	private PopupWindow mPopupWindow = null;
	private View popviewlayout;
	private View parent;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private String mOpenFileUri;
	/**
	 * Message codes handled in mHandler. The two public codes are the ones posted by the
	 * callbacks.
	 */
	private static final int DFW_CHANGE_PB = 0;//改变进度条
	private static final int DFW_DOWNLOAD_FIAL = 1; //传输失败
	public static final int DFW_DOWNLOAD_SUCCESS = 2; //传输成功
	public static final int SHOW_ERROR_INFO = 3; //显示错误信息
	/**
	 * Command id passed to sendUploadRangeFile for this upload.
	 */
	public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 211; //文件传输任务中的上传任务命令ID
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = null;
	//构造函数
	public UploadWpsFileJNIWin(View parent,String filePath, String savePath, String fileName, String createTime){
        this.parent = parent;

		// initUI must run before the upload starts, so the progress bar exists when the first
		// progress message is handled.
		initUI();
		startUploadWpsFile(filePath, savePath, fileName,createTime);
	}
	//上传文件操作
	private void startUploadWpsFile(String filePath, String savePath, String fileName,String createTime) {
		// The upload starts if any one of the three arguments is non-null.
		if (filePath != null || fileName != null || savePath != null){
			wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
			wifiDJniDaoImpl.sendUploadRangeFile(this, filePath, savePath, fileName,createTime, 0, 1, TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
		}
	}
	//属性set和get操作
	public String getOpenFileUri() {
		return mOpenFileUri;
	}
	public void setOpenFileUri(String openFileUri) {
		mOpenFileUri = openFileUri;
	}
	//初始化UI构件
	private void initUI(){
		popviewlayout = View.inflate(parent.getContext(),R.layout.downloadfile_win, null);

		downloadfile_win_tx_title = (TextView) popviewlayout.findViewById(R.id.downloadfile_win_tx_title);
		downloadfile_win_tx_info  = (TextView) popviewlayout.findViewById(R.id.downloadfile_win_tx_info);
		downloadfile_win_pb_progress  = (ProgressBar) popviewlayout.findViewById(R.id.downloadfile_win_pb_progress);
		downloadfile_win_close_bt = (ImageButton) popviewlayout.findViewById(R.id.downloadfile_win_close_bt);
		downloadfile_win_close_bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Close_Menu_PopWin();
			}
		});
		downloadfile_win_tx_title.setText(StringsExplorer.getExplorerSaving(parent.getContext()));
		// A placeholder that stays hidden. Only the progress bar changes during the upload.
		downloadfile_win_tx_info.setText("_/_");
		downloadfile_win_tx_info.setVisibility(View.INVISIBLE);
	}
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what){
			case DFW_CHANGE_PB:
				showInfo(msg.obj);
				break;
			case DFW_DOWNLOAD_FIAL:
				Close_Menu_PopWin();
				break;
			case DFW_DOWNLOAD_SUCCESS:
				Close_Menu_PopWin();
				break;
			case SHOW_ERROR_INFO: //显示错误信息
				// A duration of 0 is the value of Toast.LENGTH_SHORT. The text can be "" for codes
				// that RecErrorInfoBean leaves blank, which gives an empty toast.
				Toast.makeText(parent.getContext(), (String) msg.obj, 0).show();
				break;
			}
		}
	};

	//显示信息操作
	private void showInfo(Object obj){
		// msg.obj must be the Integer posted by recallHandleProcess.
		Integer pos = (Integer)obj;
		downloadfile_win_pb_progress.setProgress((int)pos);
	}
	//打开窗口操作
	public void Open_Menu_PopWin() {
		// Builds a new non-focusable popup each time it is called, centred on the parent view.
		mPopupWindow = new PopupWindow(popviewlayout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		mPopupWindow.update();
	}
	//关闭窗口
	public void Close_Menu_PopWin(){
		// Does nothing if the popup was never opened or is already closed, so both the close
		// button and the handler can call it.
		if (mPopupWindow != null) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				while (mPopupWindow.isShowing());
				LinearLayout layout = (LinearLayout) popviewlayout.findViewById(R.id.downloadfile_win_layout);
				// Drops the background and the popup reference, so the next Open_Menu_PopWin
				// builds a fresh window.
				layout.setBackgroundDrawable(null);
				mPopupWindow = null;
				System.gc();
			}
		}
	}
	/* IRecallHandle接口实现 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if (mHandler != null){
			// Only a message is posted, because the callback may run off the UI thread.
			mHandler.sendEmptyMessage(UploadWpsFileJNIWin.DFW_DOWNLOAD_SUCCESS);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		if (mHandler != null){
			// The receive data must be a RecallProgressInfo whose progress value is an Integer, or
			// the casts throw.
			RecallProgressInfo recallProgressInfo  = (RecallProgressInfo) taskreceive.getReceiveData();
			Integer iReceive=(Integer)recallProgressInfo.getPorgress();
			Message message = new Message();
			message.what = UploadWpsFileJNIWin.DFW_CHANGE_PB;
			message.obj = iReceive;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * This does nothing, so after an exception the popup stays open until the user closes it.
	 */
	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (mHandler != null){
			// The close message is queued before the error message, so the popup is dismissed
			// before the toast appears.
			mHandler.sendEmptyMessage(UploadWpsFileJNIWin.DFW_DOWNLOAD_FIAL);
			RecErrorInfo errorInfo = taskreceive.getErrorinfo();
			RecErrorInfoBean  recErrorInfoBean = new RecErrorInfoBean();
			recErrorInfoBean.cloneObject(errorInfo);
			Message msg = new Message();
			msg.what = SHOW_ERROR_INFO;
			msg.arg1 = -1;
			msg.arg2 = -1;
			// The text is resolved here, on the callback thread, using the parent view's context.
			msg.obj = recErrorInfoBean.getEroorCodeString(parent.getContext());
			mHandler.sendMessage(msg);
		}
	}
}
