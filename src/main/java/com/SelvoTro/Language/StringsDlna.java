/*
 * Supplies the DLNA category labels (all files, favorites, top 25) through Strings.getString, each
 * following the current language mode and replacing a null lookup with an empty string.
 */
package com.SelvoTro.Language;

import android.content.Context;

import asus.wfd.activities.R;

public class StringsDlna {

	public static String getDlnaAllFiles(Context context){
		String strContent = Strings.getString(R.string.DLNA_Label_All_Files,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getDlnaMyFavorite(Context context){
		String strContent = Strings.getString(R.string.DLNA_Label_My_Favorite,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	
	public static String getDlnaTop25(Context context){
		String strContent = Strings.getString(R.string.DLNA_Label_Top_25,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}
	

}
