/*
 * A centered dialog that shows one message string and turns the user's button press into an empty
 * message on the given Handler, using the message codes from ContactsParserHandler. The OkControl
 * value picks which OK code is sent, while Cancel always sends the error-restore cancel code. Both
 * buttons dismiss the dialog after posting.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import android.content.Context;
import android.os.Handler;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.CenterDialog;

public class ContactBackupDialog extends CenterDialog{
	private Handler mHandler;
	private int mMsgStringId;
	private int mOkControl;
	
	public ContactBackupDialog(Context context,Handler handler,int msgid, int OkControl){
		super(context,R.style.wdDialog);
		this.mContext = context;
		this.mHandler = handler;
		this.mMsgStringId = msgid;
		this.mOkControl = OkControl;
	}

	@Override
	public void btnOkHandle() {
		super.btnOkHandle();
		// OkControl 1, 2 or 3 sends the backup, restore or error-restore OK code; any other value
		// sends nothing but still dismisses.
		switch(mOkControl){
		case 1:
			mHandler.sendEmptyMessage(ContactsParserHandler.DIALOG_BACKUP_OK_HANDLER);//备份ok
			break;
		case 2:
			mHandler.sendEmptyMessage(ContactsParserHandler.DIALOG_RESTORE_OK_HANDLER);//还原ok
			break;
		case 3:
			mHandler.sendEmptyMessage(ContactsParserHandler.DIALOG_ERRORRESTORE_OK_HANDLER);//异常还原ok
			break;
		}
		this.dismiss();
	}

	@Override
	public void btnCancelHandle() {
		mHandler.sendEmptyMessage(ContactsParserHandler.DIALOG_ERRORRESTORE_CANCEL_HANDLER);//异常还原cancel
		this.dismiss();
	}

	@Override
	public void dialogShow() {
		// The message text is set just before the base class shows the dialog.
		setShowInfo(mMsgStringId);
		super.dialogShow();
	}

	
}
