package com.SelvoTro.dialog;

import android.content.Context;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.CenterDialog;

/**
 * @Description: The dialog that prompt user to delete file .
 *
 */
public class DeleteDialog extends CenterDialog {

	public DeleteDialog(Context context) {
		super(context, R.style.wdDialog);
	}

	/**
	 * Sets the dialog message from a string resource id.
	 */
	public void setTitlt(int iSrcId) {
		setShowInfo(iSrcId);
	}

}
