/*
 * Row for a transfer that has not finished. The constructor inflates the copying layout on top of
 * the base TransferListItemView state, finds the controls and sends clicks on the status icon and
 * delete button to onClick. showItemValue writes the name, the size or folder label, the progress
 * bar and the percentage, and then picks the status icon. updateProgressBar and
 * changeItemShowStatus(int, ...) refresh only part of the row for
 * TransferingAdapter.updateItemView. Tapping the icon sends a pause or resume command chosen by
 * task status. Tapping delete opens a DelTransferDialog given mHandler, and a
 * HANDLER_DELETE_TRANSFER_TASK message on that handler runs deleteTaskCommand.
 */
package com.SelvoTro.transfer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.dialog.DelTransferDialog;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

public class TransferCopyingListItemView extends TransferListItemView implements View.OnClickListener {

	private TextView tclrlContextllFileinfollNametv;
	private TextView tclrlContextllFilesizellFilesizetv;
	private ImageView tclrlImagerlimagebtn;
	private ProgressBar tclrlContextllProgressbarllProgressbar;
	private TextView tclProgressDigitTv;
	private ImageButton tclrlDeletellDeleteibtn;

	private LayoutInflater mLayoutInflater = null;

	/**
	 * Replaced by a new dialog on each delete tap.
	 */
	private DelTransferDialog mDelDailog;

	/**
	 * 删除传输任务
	 */
	public static final int HANDLER_DELETE_TRANSFER_TASK = 1;

	/**
	 * Created with the no-argument Handler constructor, so it binds to the looper of the thread
	 * that builds the row, which is the UI thread when the row is created in getView; message
	 * codes other than HANDLER_DELETE_TRANSFER_TASK are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// 删除传输任务指令
			case HANDLER_DELETE_TRANSFER_TASK:
				deleteTaskCommand();
				break;
			}
		};
	};

	public TransferCopyingListItemView(Context context, int nPos,
			CopyTaskInfoBean fileObject) {
		// The superclass stores mCopyTaskInfoBean before initShowControlInfo reads its task type;
		// the task's values are shown only once updateItemValue runs.
		super(context, nPos, fileObject);

		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.transfer_copying_listitemview, this);

		initShowControlInfo();
		bandingListener();
		// The tag is set once, to the task the row was built for; later updateItemValue calls
		// change mCopyTaskInfoBean but not the tag.
		this.setTag(fileObject);
	}

	private void initShowControlInfo() {
		// 文件类型图标控件
		tclrlImagerlimagebtn = (ImageView) findViewById(R.id.tclrl_imagerl_imagebtn);
		// 文件信息控件
		tclrlContextllFileinfollNametv = (TextView) findViewById(R.id.tclrl_contextll_fileinfoll_nametv);
		// 进度条控件
		tclrlContextllProgressbarllProgressbar = (ProgressBar) findViewById(R.id.tclrl_contextll_progressbarll_progressbar);
		// 文件大小控件
		tclrlContextllFilesizellFilesizetv = (TextView) findViewById(R.id.tclrl_contextll_filesizell_filesizetv);
		// 进度控件
		tclProgressDigitTv = (TextView) findViewById(R.id.tclrl_progress_digit_tv);
		// 删除控件
		tclrlDeletellDeleteibtn = (ImageButton) findViewById(R.id.tclrl_deletell_deleteib);
		
		// 任务类型7、8不显示删除按钮
		if (mCopyTaskInfoBean.getTaskType() == 7
				|| mCopyTaskInfoBean.getTaskType() == 8) {
			// INVISIBLE keeps the button's space in the layout; this is decided once from the
			// constructing task, and updateItemValue does not revisit it.
			tclrlDeletellDeleteibtn.setVisibility(View.INVISIBLE);
		}
	}

	private void bandingListener() {
		tclrlImagerlimagebtn.setOnClickListener(this);
		tclrlDeletellDeleteibtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		// The icon tap acts at once on the current task; the delete tap only opens the dialog, and
		// the delete runs later through mHandler.
		if (v.getId() == R.id.tclrl_imagerl_imagebtn) {
			changeTaskStateCommand();
		} else if (v.getId() == R.id.tclrl_deletell_deleteib) {
			mDelDailog = new DelTransferDialog(mContext, mHandler, true);
			mDelDailog.dialogShow();
		}
	}

	public void updateItemValue(int nPos, CopyTaskInfoBean fileObject) {
		// The superclass stores the new index and task first, so showItemValue reads the new task.
		super.updateItemValue(nPos, fileObject);
		showItemValue();
	}

	/**
	 * 初始化显示item信息
	 */
	public void showItemValue() {
		// 显示任务的文件名称
		tclrlContextllFileinfollNametv.setText(UtilTools
				.getUTF8CodeInfoFromURL(mCopyTaskInfoBean.getFileName()));

		// Folders show a label in place of a byte size.
		if (mCopyTaskInfoBean.isFolder()) {
			// 文件夹不显示大小，显示"文件夹"
			tclrlContextllFilesizellFilesizetv.setText(Strings.getString(
					R.string.Transfer_Label_Folder,mContext));
		} else {
			// 显示任务的文件大小
			tclrlContextllFilesizellFilesizetv.setText(UtilTools
					.FormetFileSize(mCopyTaskInfoBean.getFileSize()));
		}

		// 显示任务的进度
		tclrlContextllProgressbarllProgressbar.setProgress(mCopyTaskInfoBean
				.getProgerss());
		// A progress value of 42, for example, shows as "42%"; the same value drives the bar.
		tclProgressDigitTv.setText(Integer.toString(mCopyTaskInfoBean
				.getProgerss()) + "%");

		// 选择生成任务状态图标
		changeItemShowStatus();
	}

	/**
	 * 改变显示进度
	 * 
	 * @param nPos
	 * @param fileObject
	 */
	public void updateProgressBar(int nPos, CopyTaskInfoBean fileObject) {
		// Assigns the fields directly rather than through super.updateItemValue, and touches only
		// the two progress widgets, so the name, size and icon keep their earlier values.
		mItemIndex = nPos;
		mCopyTaskInfoBean = fileObject;

		// 显示任务的进度
		tclrlContextllProgressbarllProgressbar.setProgress(mCopyTaskInfoBean
				.getProgerss());
		tclProgressDigitTv.setText(Integer.toString(mCopyTaskInfoBean
				.getProgerss()) + "%");
	}

	/**
	 * 改变item状态
	 * 
	 * @param nPos
	 * @param fileObject
	 */
	public void changeItemShowStatus(int nPos, CopyTaskInfoBean fileObject) {
		// Stores the new task, then redraws only the status icon.
		super.updateItemValue(nPos, fileObject);

		// 选择生成任务状态图标
		changeItemShowStatus();
	}

	/**
	 * 选择生成任务状态图标
	 */
	private void changeItemShowStatus() {

		// 选择生成任务状态图标
		switch (mCopyTaskInfoBean.getStatus()) {
		// 等待状态
		case 1:
			tclrlImagerlimagebtn
					.setImageResource(R.drawable.transfer_wait_icon);
			break;
		// 暂停状态
		case 2:
			tclrlImagerlimagebtn
					.setImageResource(R.drawable.transfer_stop_icon);
			break;
		// Every status other than waiting (1) or paused (2), including in progress, shows a
		// direction icon: task types 1 and 2 get the upload icon, types 3 and 4 the download icon.
		default:
			// 上传图标
			if (mCopyTaskInfoBean.getTaskType() == 1
					|| mCopyTaskInfoBean.getTaskType() == 2) {
				tclrlImagerlimagebtn
						.setImageResource(R.drawable.transfer_upload_icon);
			}
			// 下载图标
			else if (mCopyTaskInfoBean.getTaskType() == 3
					|| mCopyTaskInfoBean.getTaskType() == 4) {
				tclrlImagerlimagebtn
						.setImageResource(R.drawable.transfer_download_icon);
			}
			// 其他任务图标
			else {
				// Any other task type falls back to the same download icon.
				tclrlImagerlimagebtn
						.setImageResource(R.drawable.transfer_download_icon);
			}
			break;
		}
	}

	/**
	 * 更改任务指令
	 */
	private void changeTaskStateCommand() {
		// 任务状态改变的指令
		switch (mCopyTaskInfoBean.getStatus()) {
		// 等待状态
		case 1:
			// A waiting task is paused; the task bean is passed so the handle knows which task it
			// is.
			TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle()
					.pauseWaitingCopyTaskCommand(mCopyTaskInfoBean);
			break;
		// 暂停状态
		case 2:
			// A paused task is started again with its bean.
			TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle()
					.startPauseCopyTaskCommand(mCopyTaskInfoBean);
			break;
		// 进行中
		case 3:
			// 文件夹不能暂停
			if (!mCopyTaskInfoBean.isFolder()) {
				// Unlike the waiting and paused cases, this pause command takes no task argument.
				TransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle()
						.pauseDowningCopyTaskCommand();
			}
			break;
		// Any other status makes the icon tap do nothing.
		default:
			break;
		}
	}

	/**
	 * 删除任务指令
	 */
	private void deleteTaskCommand() {
		// The delete command is chosen by status at the moment the dialog's message arrives, not
		// when the button was pressed.
		switch (mCopyTaskInfoBean.getStatus()) {
		// 等待或暂停状态
		case 1:
		case 2:
			TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle()
					.deletePausingOrWaitingTask(mCopyTaskInfoBean);
			break;
		// 进行中
		case 3:
			// As with pausing, deleting the running task takes no task argument.
			TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle()
					.deleteDowningCopyTaskCommand();
			break;
		// Any other status ignores the delete message.
		default:
			break;
		}
	}

}
