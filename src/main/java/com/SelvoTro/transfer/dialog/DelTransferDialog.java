/*
 * Confirmation dialog for deleting transfer records or tasks; the prompt text is chosen when it is
 * shown, and confirming closes it and posts a command message to the caller's handler.
 */
package com.SelvoTro.transfer.dialog;

import android.content.Context;
import android.os.Handler;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import valsadex.BasicHandleRelated.common.utils.App;

/**
 * 删除传输记录
 */
public class DelTransferDialog extends CenterDialog { 

	private Handler mHandler;
	/**是否正在复制任务*/
	private boolean mIsCopingTask = false;

	public DelTransferDialog(Context context) {
		super(context,R.style.wdDialog);
		setShowInfo(R.string.Login_Label_Remote_Del);
	}

	public DelTransferDialog(Context context,Handler handler) {
		super(context,R.style.wdDialog);
		setShowInfo(R.string.Login_Label_Remote_Del);
		this.mHandler=handler;
	}
	
	public DelTransferDialog(Context context, Handler handler,
			boolean isCopingTask) {
		// Chains to the handler constructor so the default text and handler are set before the
		// copying flag is stored.
		this(context, handler);
		mIsCopingTask = isCopingTask;
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// Going through the cancel path dismisses the dialog before command 1 is posted with 0, -1
		// and the default object; mHandler is null here when the context-only constructor was
		// used.
		btnCancelHandle();
		App.sendCommandHandlerMessage(mHandler, 1,0, -1, App.DEFAULT_Obj);
	}
	
	@Override
	public void dialogShow() {
		// The copying flag replaces the text set in the constructor each time this overload is
		// shown.
		if(mIsCopingTask){
			setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_Current_Task);
		}else{
			setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_Record_Prompt);
		}
		super.dialogShow();
	}
	
	/**
	 * 显示对话框
	 * @param flag 1:批量删除传输记录,2:批量删除传输任务
	 */
	public void dialogShow(int flag){
		// Flags 1 and 3 pick the same all-records prompt; any other value keeps whatever text was
		// set before.
		if(flag == 1){
			setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_ALL_Record_Prompt);
		}else if(flag == 2){
			setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_Tasks);
		}else if(flag == 3){
			setShowInfo(R.string.Transfer_MSG_File_Operate_Delete_ALL_Record_Prompt);
		}
		super.dialogShow();
	}

}
