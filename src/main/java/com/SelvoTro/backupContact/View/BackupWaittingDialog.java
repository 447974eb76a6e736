/*
 * A wait dialog whose layout and localized title are set in the constructor, so it is complete
 * before show is called. onCreate and dismiss only pass through to Dialog.
 */
package com.SelvoTro.backupContact.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

public class BackupWaittingDialog extends Dialog 
{
	private Context mContext;
	public BackupWaittingDialog(Context context) 
	{
		super(context, R.style.wdDialog);
		this.mContext = context;
		init();	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	 
	private void init() 
	{
		// Setting the layout in the constructor rather than onCreate lets the findViewById below
		// find the title immediately.
		setContentView(R.layout.backup_restore_waittings_dialog);
		
		TextView title = (TextView)findViewById(R.id.restore_waittings_dialog_title);
		title.setText(Strings.getString(R.string.ContactBackup_MSG_Waittip, mContext));
	}
	
	@Override
	public void dismiss() 
	{
		super.dismiss();
	}
		
}
