/*
 * Supplies cloud-service labels and loading texts through Strings.getString, each following the
 * current language mode and replacing a null lookup with an empty string.
 */
package com.SelvoTro.Language;

import android.content.Context;

import asus.wfd.activities.R;

public class StringsCloud {

	public static String getCloudDropbox(Context context){
		String strContent = Strings.getString(R.string.Settings_Label_Dropbox,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

	public static String getCloudBaidu(Context context){
		String strContent = Strings.getString(R.string.Settings_Label_baidu,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

	public static String getLoadingTitle(Context context){
		String strContent = Strings.getString(R.string.Dropbox_Web_Auth_Loading,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

	/**
	 * Reads the same refreshing-footer key as StringsExplorer.getExplorerLoading, so editing that
	 * text changes both places.
	 */
	public static String getBaiduLoadingTitle(Context context){
		String strContent = Strings.getString(R.string.Explorer_Label_to_refresh_footer_refreshing,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

	public static String getSync_Tv_Title(Context context){
		String strContent = Strings.getString(R.string.Settings_Label_Dropbox_Sync_Tv,context);
		if(strContent == null){
			strContent = "";
		}
		return strContent;
	}

}
