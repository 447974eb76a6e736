/*
 * Handles the broadcast sent when a backup run ends. It reads the run's counters from the shared
 * backup singleton and derives how many files succeeded and failed. It then either forwards a
 * cancel notification or shows a summary dialog and hides the progress window.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.SelvoTro.Language.StringsBackup;

import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class BackupFinishedBroadcastReceiver extends BroadcastReceiver{

	@Override
    public void onReceive(Context context, Intent intent) {
		// Only the "BackupCompletedStatusNotification" action is handled; any other action does
		// nothing.
		if (intent.getAction().equals("BackupCompletedStatusNotification")) {
			backupStautsNotify(intent, context);
		}
    }
	
	private void backupStautsNotify(Intent intent, Context context){

		int numTotal = BackupTransferFileHandleInStance.getInstance().getmBackupFinishFileCount();	//完成所有的备份文件及待备份但已存在一样的文件
		int numNoAction = BackupTransferFileHandleInStance.getInstance().getmBackupNoNeedBackupFileCount(); //完成的但不需要备份的文件
		// Files that were already present are counted in the finished total, so they are
		// subtracted out. For example, total 10 and no-action 3 give success 7; with 12 backup
		// files, fail is 12 - 7 - 3 = 2.
		int numSuccess = numTotal - numNoAction;								//真正完成的文件
		int backupFileCnt = BackupTransferFileHandleInStance.getInstance().getBackupFileCount();
		int numFail = backupFileCnt - numSuccess - numNoAction;
		// A negative result is turned positive. For example, 8 backup files give 8 - 7 - 3 = -2,
		// which is reported as 2.
		if (numFail < 0) {
			numFail = -numFail;
		}
		
		String file = StringsBackup.getBackupFiles(context);
		String backupSucStrufer = StringsBackup.getBackupSuccess(context) + " : " + numSuccess + " " + file;
		String backupFailStrbuff = StringsBackup.getBackupFail(context) + " : " + numFail + " " + file;
		
		// A cancelled run takes precedence and shows no summary dialog.
		if (BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().isCancelBacup()) {
			NotifyCode.sendBoradcastNotify("BackupCancelNotify", -1, -1, -1);
		} else if (backupSucStrufer != null && backupFailStrbuff != null) {
			MainFrameHandleInstance.getInstance().showBackupDialog(backupSucStrufer, backupFailStrbuff);
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}
	}
}
