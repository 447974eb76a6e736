/*
 * Keeps one BackupPhoneBaseDialog that shows success and failure text. The dialog is built only
 * when the warning id is shown and no dialog is held. Its reference is dropped on dismiss, so the
 * next show builds a fresh dialog with the new strings.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.content.DialogInterface;

public class BackupPhoneAlertDialog 
{
	public static final int SHOW_DIALOG_BACKUP_WARNNING = 2;
	private BackupPhoneBaseDialog backupDialog;
	
	public void initDialog(Context context,String minfoSuc, String minfoFailed)
	{
		backupDialog = new BackupPhoneBaseDialog(context, minfoSuc, minfoFailed);
		backupDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{	
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				backupDialog = null;
			}
		});
	}
	
	public void showDialog(Context context, String minfoSuc,  String minfoFailed, int id)
	{
		if(id == SHOW_DIALOG_BACKUP_WARNNING)
		{
			// A dialog that is still held is reused as it is, so new strings passed in are not
			// applied to it.
			if(backupDialog == null)
				initDialog(context, minfoSuc, minfoFailed);
			if (context == null) {
				backupDialog = null;
			} else {
				backupDialog.show();
			}
		}
	}
	
	public boolean isShowing()
	{
		return (backupDialog != null && backupDialog.isShowing());
	}
}
