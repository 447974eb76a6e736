/*
 * Confirmation dialog for deleting the selected items. Its message depends on how many items are
 * selected and whether the item is a folder. OK closes it and sends command 221 with argument 7 to
 * the handler from setmHandler, so that handler must be set before the user confirms.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.content.Context;
import android.os.Handler;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import valsadex.BasicHandleRelated.common.utils.App;

/**
 * @category 删除文件夹/文件操作
 * 
 */
public class DeleteFileDialog extends CenterDialog {
	private int selectCount;
	private Handler mHandler;

	public DeleteFileDialog(Context context, int paramSelectedCount, boolean paramIsFolder) {
		super(context, R.style.wdDialog);
		selectCount = paramSelectedCount;
		// Exactly one item chooses the folder or file prompt by paramIsFolder. Any other count,
		// including 0, uses the several-files prompt.
		if (selectCount == 1) {
			if (paramIsFolder) {
				setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Folder_Prompt);
			} else {
				setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt);
			}
		} else {
			setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Files_Prompt);
		}
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// Reuses the cancel path to dismiss the dialog before sending the command.
		btnCancelHandle();
		App.sendCommandHandlerMessage(mHandler, 221, 7, -1, App.DEFAULT_Obj);
	}

	@Override
	public void dialogShow() {
		super.dialogShow();
	}

	public Handler getmHandler() {
		return mHandler;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
