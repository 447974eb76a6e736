/*
 * Row for a finished transfer. The constructor inflates the finished layout over the base row
 * state, finds the controls and wires only the delete button. showItemValue writes the name, the
 * size or folder label and a file-type icon, then sets a success or failure badge. Tapping delete
 * opens a DelTransferDialog with mHandler and false; a HANDLER_DELETE_TRANSFER_TASK message on
 * mHandler runs deleteTaskCommand, which sends the delete command for completed tasks or for error
 * tasks depending on status.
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
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.dialog.DelTransferDialog;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;

public class TransferFinishedListItemView extends TransferListItemView implements View.OnClickListener {
	private ImageView tflrlImagerlIconiv;
	private ImageView tflrlImagerlFinishediv;
	private TextView tflrlContextllFilenametv;
	private TextView tflrlContextllFilesizetv;
	private ImageButton tflrlDeletellDeleteibtn;
	
	/**
	 * 删除传输任务
	 */
	public static final int HANDLER_DELETE_TRANSFER_TASK = 1;
	
	/**
	 * Bound to the looper of the thread that builds the row; only HANDLER_DELETE_TRANSFER_TASK is
	 * acted on.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
        	switch (msg.what) {
			//删除传输任务指令
			case HANDLER_DELETE_TRANSFER_TASK:
				deleteTaskCommand();
				break;
			}
        };
    };
	
	/**
	 * The task passed here is kept by the superclass but not drawn until updateItemValue calls
	 * showItemValue.
	 */
	public TransferFinishedListItemView(Context context, int nPos, CopyTaskInfoBean fileObject) {
		super(context,nPos, fileObject);
		
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.transfer_finished_listitemview, this);
		
		initShowControlInfo();
		bandingListener();
	}
	
	private void initShowControlInfo(){
		//文件类型图标控件
		tflrlImagerlIconiv=(ImageView) findViewById(R.id.tflrl_imagerl_iconiv);
		//完成状态图标控件
		tflrlImagerlFinishediv=(ImageView) findViewById(R.id.tflrl_imagerl_finishediv);
		//文件名称控件
		tflrlContextllFilenametv=(TextView) findViewById(R.id.tflrl_contextll_filenametv);
		//文件大小控件
		tflrlContextllFilesizetv=(TextView) findViewById(R.id.tflrl_contextll_filesizetv);
		//删除控件
		tflrlDeletellDeleteibtn=(ImageButton) findViewById(R.id.tflrl_deletell_deleteibtn);
		
	}
	
	private void bandingListener(){
		tflrlDeletellDeleteibtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.tflrl_deletell_deleteibtn) {
			DelTransferDialog mDelDailog = new DelTransferDialog(mContext,mHandler,false);
			mDelDailog.dialogShow();
		}
	}

	/**
	 * Base fields are updated first, so showItemValue draws the new task.
	 */
	public void updateItemValue(int nPos, CopyTaskInfoBean fileObject) {
		super.updateItemValue(nPos, fileObject);
		showItemValue();
	}
	
	public void showItemValue(){
		//显示任务的文件名称
		tflrlContextllFilenametv.setText(UtilTools
				.getUTF8CodeInfoFromURL(mCopyTaskInfoBean.getFileName()));
		
		if (mCopyTaskInfoBean.isFolder()) {
			//文件夹不显示大小，显示"文件夹"
			tflrlContextllFilesizetv.setText(Strings.getString(
					R.string.Transfer_Label_Folder,mContext));
		} else {
			//显示任务的文件大小
			tflrlContextllFilesizetv.setText(UtilTools.FormetFileSize(mCopyTaskInfoBean
					.getFileSize()));
		}
		
		//非文件夹取文件类型图标
		int file_id=R.drawable.phone_explore_folder;
		// A file's name suffix is mapped through AdapterType to a type code and then to a drawable
		// id; folders keep phone_explore_folder.
		if(!mCopyTaskInfoBean.isFolder()){
			String typeString =UtilTools.getFileTypeWithNoNod(mCopyTaskInfoBean.getFileName());
			int typeId =AdapterType.getFileTypeMarked(typeString);
			file_id=AdapterType.getPicID(typeId);
		}
		// Set as the background rather than the image content, like the status badge below.
		tflrlImagerlIconiv.setBackgroundResource(file_id);
		changeItemShowStatus();
	}
	/**
	 * 改变item显示
	 */
	public void changeItemShowStatus(){
		// Only status 5 counts as success; every other status, including 4 (error), shows the
		// failure icon.
		if (mCopyTaskInfoBean.getStatus() == 5) {// 任务成功完成
			tflrlImagerlFinishediv
					.setBackgroundResource(R.drawable.transfer_success_check_icon);
		} else {
			tflrlImagerlFinishediv
					.setBackgroundResource(R.drawable.transfer_fail_icon);
		}
	}
	
	/**
	 * 删除任务指令
	 */
	private void deleteTaskCommand() {
		// 任务状态为完成时
		if (mCopyTaskInfoBean.getStatus() == 5) {
			// Only statuses 5 and 4 send a delete command; any other status ignores the message.
			TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle()
					.deleteCompleteTransferTask(mCopyTaskInfoBean);
		}
		// 任务状态为错误时
		else if (mCopyTaskInfoBean.getStatus() == 4) {
			TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle()
					.deleteErrorTransferTask(mCopyTaskInfoBean);
		}
	}

}
