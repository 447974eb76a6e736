/*
 * Shows the delete-folder prompt in a themed center dialog. Cancel closes it, and OK closes it the
 * same way and then sends a fixed command message to the handler given through setmHandler.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.os.Handler;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import valsadex.BasicHandleRelated.common.utils.App;

/**
 * 
 * 删除提示dialog
 */
public class BackupContactDialog extends CenterDialog
{
	
	/**
	 * Only setmHandler assigns this; btnOkHandle passes it as it stands, so it should be set
	 * before the dialog is shown.
	 */
	private Handler mHandler;
	
	public BackupContactDialog(Context context, int theme) 
	{
		super(context, R.style.wdDialog);
		setShowInfo(R.string.Explorer_MSG_File_Operate_Delete_Folder_Prompt);
	}

	@Override
	public void btnCancelHandle()
	{
		super.btnCancelHandle();
		dismiss();
	}
	
	@Override
	public void btnOkHandle()
	{
		super.btnOkHandle();
		// Runs the Cancel path so the dialog is already dismissed when the command goes out.
		btnCancelHandle();
		 // 删除
		App.sendCommandHandlerMessage(mHandler, 221, 7, -1, App.DEFAULT_Obj);
		
	}
	
	@Override
	public void dialogShow() 
	{
		super.dialogShow();
	}


	/**
	 * method getmHandler.
	 * @return the mHandler.
	 */
	public Handler getmHandler() {
		return mHandler;
	}

	/**
	 * method setmHandler.
	 * @param mHandler The mHandler to set.
	 */
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
