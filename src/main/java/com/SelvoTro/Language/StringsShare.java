/*
 * Supplies share-target titles and share result messages through Strings.getString, each following
 * the current language mode and replacing a null lookup with an empty string. Some results reuse
 * DLNA and Explorer keys, so their text is tied to those screens.
 */
package com.SelvoTro.Language;

import android.content.Context;

import asus.wfd.activities.R;

public class StringsShare {
	
	public static String get_Facebook_Title(Context context){
		String strContent = Strings.getString(R.string.Explorer_Label_Share_Facebook,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String get_Photo_Title(Context context){
		String strContent = Strings.getString(R.string.Explorer_Label_Share_Photo,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String get_Email_Title(Context context){
		String strContent = Strings.getString(R.string.Explorer_Label_Share_Email,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String get_Favorite_Title(Context context){
		String strContent = Strings.getString(R.string.Explorer_Label_Share_Favorite,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	/**
	 * Facebook failure has its own key, separate from the generic share failure below.
	 */
	public static String get_Facebook_ShareFail_Top(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_Share_To_Facebook_Error,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	
	public static String get_ShareFail_Top(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_Share_Fail,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	/**
	 * This getter and the next two read DLNA add-file message keys, not Share keys.
	 */
	public static String get_ShareFile_Exist_Top(Context context){
		String strContent = Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String get_ShareSuccess_Top(Context context){
		String strContent = Strings.getString(R.string.DLNA_MSG_Add_File_Success,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String get_ShareFile_AddFail_Top(Context context){
		String strContent = Strings.getString(R.string.DLNA_MSG_Add_File_Failed,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	
	public static String get_ShareFile_Success_Top(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_Share_Success,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	
	/**
	 * Same key as StringsExplorer.getExplorerNoApplicationOpenFile.
	 */
	public static String get_NoAppOpen_Top(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_No_Application_Open_The_File,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	/**
	 * Reads the email share prompt key, the same one StringsExplorer.getExplorerShareToEmailPrompt
	 * uses.
	 */
	public static String get_ShareFile_Oversize_Top(Context context){
		String strContent = Strings.getString(R.string.Explorer_MSG_Share_To_Email_Prompt,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}


}
