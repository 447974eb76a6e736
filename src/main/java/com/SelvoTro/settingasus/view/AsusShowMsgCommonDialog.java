/*
 * Message dialog on the base center dialog with caller-chosen button labels. OK runs the base
 * handling and then the cancel path, and dialogshow sets the text from a resource id before
 * showing.
 */
package com.SelvoTro.settingasus.view;

import android.content.Context;

import com.SelvoTro.dialog.basedialog.CenterDialog;

/**
 * 显示Message的Dialog
 */
public class AsusShowMsgCommonDialog extends CenterDialog{

	public AsusShowMsgCommonDialog(Context context, String okBtnStr, String cancelBtnStr) {
		super(context, okBtnStr, cancelBtnStr);
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		btnCancelHandle();
	}
	
	@Override
	public void dialogshow(int str) {
        setShowInfo(str);
        super.dialogShow();
    }

}
