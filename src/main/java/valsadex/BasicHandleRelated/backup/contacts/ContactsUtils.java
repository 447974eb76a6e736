/*
 * Static helpers for contact backup: min and max over file timestamps, current-time strings for
 * display and for backup file names, and SharedPreferences storage of last-backup times and the
 * interrupted-restore flag. Each stored time lives in its own preferences file under one key, and
 * each getter returns an empty string when nothing was saved. startRestoreTable and isAbnormalExit
 * write the flag that ContactsParserHandler reads when a UI callback is installed.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import android.app.Activity;
import android.content.SharedPreferences;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ContactsUtils {
	
	
	/**
	 * Linear scan seeded with the first element, so an empty list throws from get(0). For [5, 2,
	 * 9] it returns 2.
	 */
	public static long getMinTime(List<Long> fileTimes){
		long min = fileTimes.get(0);
		for(int i = 1;i < fileTimes.size();i++){
			if(fileTimes.get(i) < min){
				min =  fileTimes.get(i);
			}			
		}
		return min;
	}
	
	/**
	 * The same scan as getMinTime with the comparison reversed; [5, 2, 9] gives 9.
	 */
	public static long getMaxTime(List<Long> fileTimes){
		long max = fileTimes.get(0);
		for(int i = 1;i < fileTimes.size();i++){
			if(fileTimes.get(i) > max){
				max =  fileTimes.get(i);
			}			
		}
		return max;
	} 
	
	/**
	 * Current time to the minute in the default time zone; the pattern is digits only, so
	 * Locale.CHINA changes no text.
	 */
	public static String getLastTime() {
		java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
		SimpleDateFormat sdftime = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
		String xx = sdftime.format(date).toString();
		return xx;
	}
	
	/**
	 * The name is the current time to the second, an underscore, the phone model and ".vcf", all
	 * passed through UtilTools.getURLCodeInfoFromUTF8 before it is returned.
	 */
	public static String getFileName() {
		StringBuffer sBuffer = new StringBuffer();
		java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String fileName = sdf.format(date).toString();
		sBuffer.append(fileName);
		String phoneMode = UtilTools.getPhoneModel();
		sBuffer.append("_" + phoneMode + ".vcf");
		String saveName = UtilTools.getURLCodeInfoFromUTF8(sBuffer.toString());
		return saveName;
	}
	
	
	/**
	 * Stored under ContactsParserHandler's LASTNAME keys and read back by getLastTimeFromData.
	 */
	public static void saveLastTime(String lastname){
	    SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences(ContactsParserHandler.LASTNAME_DATANAME,Activity.MODE_PRIVATE);  
	    SharedPreferences.Editor mEditor = sPreferences.edit();    
	    mEditor.putString(ContactsParserHandler.LASTNAME_FIELD, lastname);   
	    mEditor.commit();
	}
	
	public static String getLastTimeFromData(){
		String saveLastName = WDApplication.getInstance().getSharedPreferences(ContactsParserHandler.LASTNAME_DATANAME,Activity.MODE_PRIVATE).getString(ContactsParserHandler.LASTNAME_FIELD, ""); 
		return saveLastName;
	} 
	
	/**
	 * SD card and phone backup times each use their own preferences file and key, so neither
	 * overwrites the other or the LASTNAME record.
	 */
	public static final String SD_LASTTIME_FIELD = "lastsdcardbackuptime";
	public static final String SD_LASTNAME_DATANAME = "lastsdcardbackuptimedata";
	/**
	 * Sets the interrupted-restore flag to true. Because it is persisted, it stays true across
	 * restarts until isAbnormalExit or ContactsParserHandler.setAbnormalExitFalse writes false.
	 */
	public static void startRestoreTable() {
		SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences(
				ContactsParserHandler.isExceptionOut,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sPreferences.edit();
		mEditor.putBoolean(ContactsParserHandler.isExceptionField, true);
		mEditor.commit();
	}
	/**
	 * Writes false to the flag, the same write as ContactsParserHandler.setAbnormalExitFalse.
	 */
	public static void isAbnormalExit() {
		SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences(
				ContactsParserHandler.isExceptionOut,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sPreferences.edit();
		mEditor.putBoolean(ContactsParserHandler.isExceptionField, false);
		mEditor.commit();
	}
	
	public static void saveLastSDCardBackupTime(String lastname){
	    SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences(SD_LASTNAME_DATANAME,Activity.MODE_PRIVATE);  
	    SharedPreferences.Editor mEditor = sPreferences.edit();    
	    mEditor.putString(SD_LASTTIME_FIELD, lastname);   
	    mEditor.commit();
	}
	
	public static String getLastSDCardBackupTime(){
		String saveLastName = WDApplication.getInstance().getSharedPreferences(SD_LASTNAME_DATANAME,Activity.MODE_PRIVATE).getString(SD_LASTTIME_FIELD, ""); 
		return saveLastName;
	} 
	
	public static final String PHONE_LASTTIME_FIELD = "lastphonebackuptime";
	public static final String PHONE_LASTNAME_DATANAME = "lastphonebackuptimedata";
	public static void saveLastPhoneBackupTime(String lastname){
	    SharedPreferences sPreferences = WDApplication.getInstance().getSharedPreferences(PHONE_LASTNAME_DATANAME,Activity.MODE_PRIVATE);  
	    SharedPreferences.Editor mEditor = sPreferences.edit();    
	    mEditor.putString(PHONE_LASTTIME_FIELD, lastname);   
	    mEditor.commit();
	}
	
	public static String getLastPhoneBackupTime(){
		String saveLastName = WDApplication.getInstance().getSharedPreferences(PHONE_LASTNAME_DATANAME,Activity.MODE_PRIVATE).getString(PHONE_LASTTIME_FIELD, ""); 
		return saveLastName;
	} 
}
