/*
 * Centered dialog built with the caller's handler, whose OK button is hidden at construction; both
 * button handlers only defer to the base class.
 */
package com.SelvoTro.transfer.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;

public class TransferOnlyOKDialog extends CenterDialog {

	public TransferOnlyOKDialog(Context context, String showInfo,Handler handler) {
		super(context, showInfo,handler);
		goneOKbutton();
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
	}

}
