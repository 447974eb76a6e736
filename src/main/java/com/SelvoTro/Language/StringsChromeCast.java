/*
 * Supplies a dialog title, the OK button label and a volume preference label through
 * Strings.getString, each following the current language mode and replacing a null lookup with an
 * empty string.
 */
package com.SelvoTro.Language;

import android.content.Context;

import asus.wfd.activities.R;

public class StringsChromeCast {
	
	public static String getErrorDialogTitle(Context context){
		String strContent = Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getOkBtnTitle(Context context){
		String strContent = Strings.getString(R.string.App_Button_OK,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

	public static String getVolumeSelectKey(Context context){
		String strContent = Strings.getString(R.string.Chromecast_Label_Prefs_Volume_Default,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

}
