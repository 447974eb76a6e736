/*
 * Centered dialog with the given text in which both OK and Cancel run the base handling and then
 * dismiss it.
 */
package com.SelvoTro.transfer.dialog;

import android.content.Context;

import com.SelvoTro.dialog.basedialog.CenterDialog;

public class TransferOkCancelDialog extends CenterDialog {

	public TransferOkCancelDialog(Context context, String showInfo) {
		super(context,showInfo);
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		dialogDismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		dialogDismiss();
	}
	

}
