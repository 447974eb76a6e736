/*
 * Asks the user to confirm logging out of the Baidu cloud account; on OK it dismisses itself and
 * signals the caller's Handler with message 0xff, leaving the logout itself to that handler.
 */
package com.SelvoTro.dialog;

import android.content.Context;
import android.os.Handler;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.CenterDialog;

/**
 * @Description: The dialog that prompt user logout baidu cloud .
 *
 */
public class LogoutBaiduDialog extends CenterDialog {

	public Context context;
	private Handler mHandler;
	public static final int LOUGOUT_CONFIRM_DIALOG = 0xff;

	public LogoutBaiduDialog(Context context, Handler handler) {
		super(context, R.style.wdDialog);
		this.mHandler = handler;
		setShowInfo(Strings.getString(R.string.baidu_Confirm_Logout_Account, context));
		this.context = context;
	}

	@Override
	public void btnCancelHandle() {
		super.btnCancelHandle();
		this.dismiss();
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		btnCancelHandle();
		// Sent after dismissal; the handler given to the constructor must be non-null.
		mHandler.sendEmptyMessage(LOUGOUT_CONFIRM_DIALOG);
	}

	@Override
	public void dialogShow() {
		// Re-reads the confirmation text on every show.
		setShowInfo(Strings.getString(R.string.baidu_Confirm_Logout_Account, context));
		super.dialogShow();
	}

}
