/*
 * Finds an installed WPS Office package, checks whether a file extension is a type it handles, and
 * opens a file URI in it through an explicit Intent. isExistWpsToOpenFile tries three package
 * names in a fixed order through isHaveWps and stores the first one found, which getWpsPackageName
 * then returns. Callers must run that check before reading the name, because the name stays null
 * until a check succeeds. The two toast helpers report a missing app or an unsupported type
 * through the application instance.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.SelvoTro.Language.StringsExplorer;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.Locale;

//使用Wps打开文件的公用操作类
public class OpenFileUseWPS_Operation {

	private Context mContext = null;
	private String mWpsPackageName = null;
	public final static String TABBAR_WPS_SAVE = "cn.wps.moffice.file.save"; //WPS中保存的Intent动作
	public final static String TABBAR_WPS_CLOSE = "cn.wps.moffice.file.close";//WPS中关闭的Intent动作
	/**
	 * Keys of the two boolean extras put on the launch Intent in openFileUseWPSIntent.
	 */
	private final String SendSaveBroad = "SendSaveBroad";
	private final String SEND_CLOSE_BROAD = "SendCloseBroad";
	
	//构造函数
	public OpenFileUseWPS_Operation(Context context){
		mContext = context;
	}
	//使用Wps打开fileUri路径下的文件
	public void openFileUseWPSIntent(String wpsPackageName, Uri fileUri){
		// The component is named directly, so no chooser appears and nothing else can take the
		// Intent. FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity.
		Intent intent = new Intent();
		Bundle extrasBundle=new Bundle();
        extrasBundle.putBoolean(SendSaveBroad, true);
        extrasBundle.putBoolean(SEND_CLOSE_BROAD, true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName(wpsPackageName, "cn.wps.moffice.documentmanager.PreStartActivity2");
        intent.setData(fileUri);
        intent.putExtras(extrasBundle);
        // A missing component is only logged, so the caller gets no failure signal. Confirm the
        // package first with isExistWpsToOpenFile.
        try{
			 mContext.startActivity(intent);
		}catch(ActivityNotFoundException exception){
			 LogASUS.writeMsg(exception);
		}
	}
	//判断手机是否安装了wps软件
	public boolean isExistWpsToOpenFile(){
		// This starts true and turns false only when no candidate matches. A miss leaves
		// mWpsPackageName unchanged, so a name found by an earlier call is kept.
		boolean is_isExistWps = true;
		// The order sets priority: if both the first and second packages are installed, the first
		// one is stored.
		if(isHaveWps("cn.wps.moffice_eng")){//英文版
			mWpsPackageName = "cn.wps.moffice_eng";
		}else if(isHaveWps("cn.wps.moffice_i18n")){//国际版
			mWpsPackageName = "cn.wps.moffice_i18n";
		}else if(isHaveWps("cn.wps.moffice_i18n_hd")){//国际版本平板版
			mWpsPackageName = "cn.wps.moffice_i18n_hd";
		}else{
			is_isExistWps = false;
		}
		return is_isExistWps;
	}
	//通过包名查找packagename,如果查到就返回true,查不到就返回false.
	public boolean isHaveWps(String packagename){
		// getPackageInfo throws NameNotFoundException for a package that is not installed. That
		// path logs and returns the default false.
		boolean is_Haveappwaker = false;
		PackageInfo packageinfo = null;
		// Uses the application's package manager rather than mContext, so it works before any
		// context is passed in.
		PackageManager pmanger = WDApplication.getInstance().getPackageManager();
		try {
			packageinfo = pmanger.getPackageInfo(packagename, 0);
			if(packageinfo != null){
				is_Haveappwaker = true;
			}else{
				is_Haveappwaker = false;
			}
		} catch (NameNotFoundException exception) {
			LogASUS.writeMsg(exception);
		}catch (Exception exception) {
			LogASUS.writeMsg(exception);
		}
		return is_Haveappwaker;
	}
	//判断wps是否支持传入的文件类型
	public static boolean isWpsSupportFileType(String fileType){
		boolean isSupportType = false;
		if(fileType != null){
			// Locale.US keeps the upper-casing the same whatever the device language is. For
			// example, "docx" becomes "DOCX" and matches, but ".docx" does not, so pass the
			// extension without its dot. A null argument returns false.
			fileType = fileType.toUpperCase(Locale.US).toString();
			if(fileType.equals("TXT") || fileType.equals("DOC") || fileType.equals("DOCX") || 
			   fileType.equals("DOT") || fileType.equals("DOTX") || fileType.equals("PPT") || 
			   fileType.equals("PPTX") || fileType.equals("PPS") || fileType.equals("POT") || 
			   fileType.equals("POTX") || fileType.equals("XLS") || fileType.equals("XLSX") || 
			   fileType.equals("XLT") || fileType.equals("PDF")){
				isSupportType = true;
			}
		}
		return isSupportType;
	}
	//未安装Wps错误提示
	public void showNoWpsError(){
		WDApplication.getInstance().showToastMsg(StringsExplorer.getExplorerNoWps(WDApplication.getInstance()), Toast.LENGTH_SHORT);
	}
	//文件类型wps不支持错误提示
	public void showWpsNoSupportError(){
		WDApplication.getInstance().showToastMsg(StringsExplorer.getExplorerWpsNotSupport(WDApplication.getInstance()), Toast.LENGTH_SHORT);
	}
	public String getWpsPackageName() {
		return mWpsPackageName;
	}
}
