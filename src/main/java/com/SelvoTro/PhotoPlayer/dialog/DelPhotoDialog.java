/*
 * Confirmation dialog for deleting a photo. It shows the delete-file prompt, dismisses itself on
 * either button, and on confirm sends empty message 419 to whatever handler setmHandler stored, or
 * to null if none was set.
 */
package com.SelvoTro.PhotoPlayer.dialog;

import android.content.Context;
import android.os.Handler;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import valsadex.BasicHandleRelated.common.utils.App;

public class DelPhotoDialog extends CenterDialog {
	private Handler mHandler;

	public DelPhotoDialog(Context context) {
		super(context, R.style.wdDialog);
		setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt);
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// Reuses the cancel path so the dialog is already dismissed when the delete message goes
		// out.
		btnCancelHandle();
		// 通知删除当前图片
		App.sendCommandHandlerEmptyMessage(mHandler, 419);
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
