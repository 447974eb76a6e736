/*
 * Supplies the file explorer's labels and error messages through Strings.getString, each following
 * the current language mode and replacing a null lookup with an empty string. Several keys are
 * shared with other classes here, so a text change can show up on more than one screen.
 */
package com.SelvoTro.Language;

import android.content.Context;

import asus.wfd.activities.R;

public class StringsExplorer {
	
	/**
	 * Takes its text from a settings-screen key rather than an Explorer one.
	 */
	public static String getExplorerSdCard(Context context){
		String strContent = Strings.getString(R.string.Settings_Main_Label_bottom2_Title,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getExplorerExtendSdCard(Context context){
		String strContent = Strings.getString(R.string.Explorer_Local_ExtendSD,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getExplorerNoWps(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_No_WpsApplication,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getExplorerWpsNotSupport(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_WPS_NOSUPPORT,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	/**
	 * Same key as StringsCloud.getBaiduLoadingTitle.
	 */
	public static String getExplorerLoading(Context context){
		String strContent = Strings.getString(R.string.Explorer_Label_to_refresh_footer_refreshing,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getExplorerNoSdCard(Context context){
		String strContent = Strings.getString(R.string.Error_MSG_No_Sdcard,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getExplorerSdcardInsMemory(Context context){
		String strContent = Strings.getString(R.string.Error_MSG_Sdcard_Ins_Memory,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	/**
	 * Same key as StringsShare.get_NoAppOpen_Top.
	 */
	public static String getExplorerNoApplicationOpenFile(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getExplorerLongClick(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_Long_Click,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getExplorerSaving(Context context){
		String strContent = Strings.getString(R.string.Explorer_Label_Saving,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	/**
	 * Same key as StringsShare.get_ShareFile_Oversize_Top.
	 */
	public static String getExplorerShareToEmailPrompt(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_Share_To_Email_Prompt,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

}
