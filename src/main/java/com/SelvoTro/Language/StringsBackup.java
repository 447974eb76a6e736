/*
 * Supplies the backup progress, success and failure messages by way of Strings.getString, so each
 * one follows the current auto or custom-table mode and comes back as an empty string instead of
 * null when the lookup finds nothing.
 */
package com.SelvoTro.Language;

import android.content.Context;

import asus.wfd.activities.R;

public class StringsBackup {
	public static String getBackupFiles(Context context){
		String strContent = Strings.getString(R.string.Backup_MSG_Backup_Files,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getBackupSuccess(Context context){
		String strContent = Strings.getString(R.string.Backup_MSG_Backup_Success,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getBackupFail(Context context){
		String strContent = Strings.getString(R.string.Backup_MSG_Backup_Faild,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

}
