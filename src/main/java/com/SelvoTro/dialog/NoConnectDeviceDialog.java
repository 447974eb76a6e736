/*
 * A centered notice for when no device is connected; OK only runs the cancel handling, and
 * dialogshow sets the text from a resource before showing.
 */
package com.SelvoTro.dialog;

import android.content.Context;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.CenterDialog;

/**
 * @Description:  nodeviceconnect dialog
 *
 */
public class NoConnectDeviceDialog extends CenterDialog{

	public NoConnectDeviceDialog(Context context) {
		super(context, R.style.wdDialog);
	}

	@Override
	public void btnOkHandle()
	{
		btnCancelHandle();
	}
	
	@Override
	public void dialogshow(int iSrcID) {
		setShowInfo(iSrcID);
		dialogShow();
	}

}
