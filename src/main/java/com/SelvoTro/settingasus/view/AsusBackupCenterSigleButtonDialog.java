/*
 * Wraps the base center dialog for backup messages. A type of 13 keeps the cancel button, which
 * sends message 27 to the given handler and closes the dialog. Any other type hides cancel,
 * leaving OK, which only dismisses.
 */
package com.SelvoTro.settingasus.view;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;

public class AsusBackupCenterSigleButtonDialog extends CenterDialog {
	
	private Handler mHandler;
	private int mType = 0;
	
	public AsusBackupCenterSigleButtonDialog(Context context, String tipString, int type, Handler handler) {
		super(context, tipString);
		this.mType = type;
		this.mHandler = handler;
		
		// Only this constructor shows the dialog at once; the context-only form does not call
		// dialogShow.
		dialogShow(tipString);
		
		if(mType != 13){
			goneCancelbutton();
		}
	}

	public AsusBackupCenterSigleButtonDialog(Context context, int type, Handler handler) {
		super(context);
		this.mType = type;
		this.mHandler = handler;
		
		if(mType != 13){
			goneCancelbutton();
		}
	}
	
	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		
		dialogDismiss();
	}
	
	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		
		if(mType == 13){
			mHandler.sendEmptyMessage(27);
			dialogDismiss();
		}
	}

}
