/*
 * Holds the broadcast action names and intent-extra keys that the app shares, and sends app-wide
 * broadcasts. Each sendBoradcastNotify overload builds a new Intent whose action is the given
 * name. It attaches its arguments under the BC_DEFAULT_*_KEY extras and calls sendBroadcast on
 * WDApplication.getInstance(). A receiver matches one of the action constants and reads the same
 * keys back, so sender and receiver must agree on which overload carries which extras.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Intent;

import valsadex.BasicHandleRelated.application.WDApplication;

import java.io.Serializable;

public class NotifyCode {
	
	/**
	 * 根目录文件列表
	 */
	public final static String ACCEPT_ROOT_FILE_LIST_NOTIFY = "AcceptRootFileListNotifycation";
	
	/**
	 * user取消
	 */
	public final static String BACKUP_CANCEL_NOTIFY = "BackupCancelNotify";
	
   /**
    * 设备状态变化通知
    */
   public final static String DEVICE_STATUS_CHANGE_NOTIFY = "DeviceStatusChangeNotify";
	
	/**
	 * 备份操作
	 */
	public final static String BACKUP_STATUS_NOTIFY = "BackupCompletedStatusNotification";
	
	/**
	 * 备份状态任务通知
	 */
	public final static String BACKUP_TRANSFER_HANDLE_STATUS_NOTIFY = "BackupCopyTaskHandleStatusNotification";
	/**
	 * Backup counterparts of the copy-task actions; each string differs from its copy-task twin by
	 * its Backup prefix, so a receiver must register for each one separately.
	 */
	public final static String BACKUP_TRANSFER_COMMAND_FINISH_NOTIFY = "BackupCopyTaskCommandFinishNotification";
	public final static String BACKUP_TRANSFER_CHECK_TASK_NOTIFY = "BackupCopyTaskCheckTaskNotification";
	public final static String BACKUP_TRANSFER_FOLDER_SPEED_NOTIFY = "BackupCopyTaskFolderSpeedNotification";
	
	/**
	 * 排序change
	 */
	public final static String SORT_CHANGE_NOTIFY = "SortChangeNotify";
	
	
	/**
	 * 文件列表视图转换
	 */
	public final static String FILE_SHOW_VIEW_MODE_NOTIFY = "FileShowViewModeChangeNotification";
	
	
	/**
	 * 文件列表视图编辑
	 */
	public final static String FILE_SHOW_VIEW_EDIT_NOTIFY =  "FileShowViewEditChangeNotification";
	
	/**
	 * 拷贝文件夹的百分比、速度、平均速度
	 */
	public final static String TRANSFER_FOLDER_SPEED_NOTIFY = "CopyTaskFolderSpeedNotification";
	/**
	 * 拷贝操作
	 */
	public final static String TRANSFER_HANDLE_STATUS_NOTIFY = "CopyTaskHandleStatusNotification";
	
	public final static String TRANSFER_COMMAND_FINISH_NOTIFY = "CopyTaskCommandFinishNotification";
	
	
	/**
	 *  拷贝成功的文件，删除当前所在的文件
	 */
	public final static String TRANSFER_CUT_FILE_DELETE_SUCCESS = "CutTaskFileDeleteSuccessNotification";
	
	/**
	 * 执行CheckTask 
	 */
	public final static String TRANSFER_CHECK_TASK_NOTIFY = "CopyTaskCheckTaskNotification";

	
	/**
	 * 错误码通知
	 */
	public final static String ERROR_CODE_NOTIFY = "ErrorNotify";
	/**
	 * 错误码 key
	 */
	public final static String ERROR_CODE_INTENT_VALUE = "Error";
	
	public final static String LANGUAGE_CHANGE_NOTIFY = "languageChangeNotify";
	
	
	
	/*************发送消息用到的key********************************/
	public final static String BC_DEFAULT_PARAM1_KEY = "BroadcastDefaultParam1Key";
	/**
	 * Extra keys used by the overloads below: PARAM1, PARAM2 and PARAM3 hold the first, second and
	 * third int arguments, STRING holds the String of the int-String overload, and SERIAL holds
	 * the object of the int-int-Serializable overload.
	 */
	public final static String BC_DEFAULT_PARAM2_KEY = "BroadcastDefaultParam2Key";
	public final static String BC_DEFAULT_PARAM3_KEY = "BroadcastDefaultParam3Key";
	public final static String BC_DEFAULT_STRING_KEY = "BroadcastDefaultStringKey";
	public final static String BC_DEFAULT_SERIAL_KEY = "BroadcastDefaultSerialKey";
		
	/**
	 * Fallbacks paired with the keys above, e.g. getIntExtra(BC_DEFAULT_PARAM3_KEY,
	 * BC_DEFAULT_PARAM3_VALUE) yields -1 for an intent sent by the one-int overload, which never
	 * sets PARAM3.
	 */
	public final static int BC_DEFAULT_PARAM1_VALUE = -1;
	public final static int BC_DEFAULT_PARAM2_VALUE = -1;
	public final static int BC_DEFAULT_PARAM3_VALUE = -1;
	public final static String BC_DEFAULT_STRING_VALUE = null;
	public final static Serializable BC_DEFAULT_SERIAL_VALUE = null;
	
	/**
	 * Sends only the action, so a receiver reading any BC_DEFAULT_* extra gets its fallback.
	 */
	public static void sendBoradcastNotify(String boradcast) {
		Intent boradcastIntent = new Intent();
		boradcastIntent.setAction(boradcast);
		WDApplication.getInstance().sendBroadcast(boradcastIntent);
	}
	
	public static void sendBoradcastNotify(String boradcast, int param1) {
		Intent boradcastIntent = new Intent();
		boradcastIntent.setAction(boradcast);
		boradcastIntent.putExtra(BC_DEFAULT_PARAM1_KEY, param1);
		WDApplication.getInstance().sendBroadcast(boradcastIntent);
	}
	
	/**
	 * The String goes under BC_DEFAULT_STRING_KEY, not BC_DEFAULT_PARAM2_KEY, so a receiver must
	 * read it with getStringExtra on the string key.
	 */
	public static void sendBoradcastNotify(String boradcast, final int param1, String param2) {
		Intent boradcastIntent = new Intent();
		boradcastIntent.setAction(boradcast);
		boradcastIntent.putExtra(BC_DEFAULT_PARAM1_KEY, param1);
		boradcastIntent.putExtra(BC_DEFAULT_STRING_KEY, param2);
		WDApplication.getInstance().sendBroadcast(boradcastIntent);
	}
	
	/**
	 * 传递两个整型参数和一个序列化对象
	 */
	public static void sendBoradcastNotify(String boradcast, final int param1, final int param2, Serializable serial) {
		// Extras are attached before setAction, which does not change the sent Intent; a receiver
		// reads the object with getSerializableExtra(BC_DEFAULT_SERIAL_KEY) and casts it to the
		// sender's type.
		Intent progressTaskIntent = new Intent();
		progressTaskIntent.putExtra(BC_DEFAULT_PARAM1_KEY ,param1);
		progressTaskIntent.putExtra(BC_DEFAULT_PARAM2_KEY ,param2);
		progressTaskIntent.putExtra(BC_DEFAULT_SERIAL_KEY ,serial);
		progressTaskIntent.setAction(boradcast);
		WDApplication.getInstance().sendBroadcast(progressTaskIntent);
	}

	/**
	 * 传递三个整型参数
	 */
	public static void sendBoradcastNotify(String boradcast, final int param1, final int param2, final int param3) {
		// Fills all three int slots, e.g. arguments 2, 50, -1 arrive as PARAM1=2, PARAM2=50,
		// PARAM3=-1, and an explicit -1 cannot be told apart from the BC_DEFAULT_PARAM3_VALUE
		// fallback.
		Intent progressTaskIntent = new Intent();
		progressTaskIntent.putExtra(BC_DEFAULT_PARAM1_KEY,param1);
		progressTaskIntent.putExtra(BC_DEFAULT_PARAM2_KEY,param2);
		progressTaskIntent.putExtra(BC_DEFAULT_PARAM3_KEY,param3);
		progressTaskIntent.setAction(boradcast);
		WDApplication.getInstance().sendBroadcast(progressTaskIntent);
	}
	
	/**
	 * 缓存清空通知
	 */
	public final static String CLEAR_CACHE_FILE_NOTIFY = "ClearCacheFileNotify";

	/**
	 * Setting and Dropbox authorization outcome actions; they carry no extras unless sent through
	 * an overload that adds them.
	 */
	public final static String SETTING_LOGOUT = "settinglogout";
	public final static String SETTING_ERROR = "settingError";
	public final static String SETTING_RESTARET = "settingRestart";
	public final static String DROPBOX_AUTH_SUCCESS = "DropboxAuthSuccess";
	public final static String DROPBOX_AUTH_FAIL = "DropboxAuthFail";

	/**
	 * home 缩略图获取完成
	 */
	public final static String THUMB_HOME_PAGE_FINISH = "HomePageThumbFinish";
	
	/**
	 * String constants kept with the actions; nothing in this class sends or reads them.
	 */
	public final static String DEVICE_STATUS_INTENT_VALUE = "DeviceStatus";
	public final static String LANGUAGE_CHANGE_INTENT_VALUE = "LanguageChange";
	
	
    public final static String UICHANGEACTION = "uichangebroadcast";
    
    
    public final static String UPDATA_DISMISS = "updata dialog dismiss";
    
    
    /**
     * Player and mini-player control actions; every action string in this group is distinct, so a
     * receiver's filter for one matches only that command.
     */
    public final static String ACTION_PLAYER_PLAY_CHANGE = "ActionPlayerPlayBtnChange";
    
    
    public final static String ACTION_PLAYER_PHOTO_PLAY_CHANGE = "ActionPlayerPhotoPlayBtnChange";
    
    public final static String ACTION_PLAYER_UPDATE_INFO = "ActionPlayerUpdateInfo";
    
    
    public final static String ACTION_PLAYER_PAUSE_MUSIC = "ActionPlayerPauseMusic";
    public final static String ACTION_PLAYER_BTN_UNENABLE = "ActionPlayerBtnEnable";
    
    public final static String ACTION_TOP25_UPDATE = "ActionTop25Update";
    public final static String ACTION_ALL_UPDATE = "ActionAllUpdate";
    public final static String ACTION_FAVORITE_ADD = "ActionFavoriteAdd";
    public final static String ACTION_FAVORITE_DEL = "ActionFavoriteDel";
    
    public final static String ACTION_MINIPLAYER_NEXT = "ActionMiniPlayerNext";
    public final static String ACTION_MINIPLAYER_CLOSE = "ActionMiniPlayerClose";
    public final static String ACTION_MINIPLAYER_LAST = "ActionMiniPlayerLast";
    public final static String ACTION_MINIPLAYER_PLAY_OR_PAUSE = "ActionMiniPlayerPlayOrPause";
    
    
}
