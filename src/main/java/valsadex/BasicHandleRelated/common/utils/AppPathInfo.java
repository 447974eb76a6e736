/*
 * Central place for the app's storage paths and its current browsing locations. Most paths join
 * three parts: the external storage root (read once at class load), the mutable app_package_name
 * and a fixed folder suffix. The package name must therefore be set before paths are built or
 * cached by other classes. The current explorer, local and device paths and the second card root
 * are static values that other code sets and reads. getPathHead builds an HTTP prefix from the
 * registered device's IP and its registration status.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.os.Environment;

import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/*
   路径区分信息：
    全局相关路径
        getLogPath()          log路径
        getThumbPath()        thumb缩略图路径
        getOpenFileSavePath() 文件打开默认保存路径
        getContactsBackupSavePath()  联系人备份路径
        getContactsRestoreSavePath() 联系人恢复路径
 */
public class AppPathInfo
{

    public static final String	app_sdcard_old	= "/sdcard";		
    /**
     * Empty by default, so getThumbPath then gives the storage root followed by "/thumb/".
     */
    public static String	app_package_name = "";					//包名
    /**
     * Evaluated once when the class loads; later storage changes are not picked up here.
     */
    public static final String	app_sdcard = Environment.getExternalStorageDirectory().getPath(); //sd卡目录
    public static final String	app_log_save	= "/log/";			//写Log日志目录
    public static final String	app_thumb_save	= "/thumb/";		//存在缩略路径
    public static final String	app_opensave_save	= "/opensave/";	//文件打开默认保存路径
    public static final String	app_contactsbackup_save	= "/contacts/backup/";		//联系人备份到本地路径
    public static final String	app_contactsrestore_save	= "/contacts/restore/";		//联系人恢复本地路径	
    public static final String	app_contacttemp_save	= "/contacts/temp/";		//联系人临时路径
    public static final String	FILE_NAME_NO_MEDIA = "/.nomedia";		//缩略路径防打描处理的打描下面规定文的件
    public static final String	THUMB_SUFFIX = ".png";								//缩略图尾
    public static final String	THUMB_DEFULT = ".default";							//默认文件缩略图
    public static final String	THUMB_FOLDER_NAME = "/.Thumbs/";							//文件夹文件下的缩略文件夹名
    public static final String	PACKAGE_NAME_WEIBO = "com.sina.weibo";						//微薄包名
    public static final String	PACKAGE_NAME_WEIXIN = "com.tencent.mm";						//微信包名

    /**
     * The explorer, local and device paths are independent values, and setting one never updates
     * the others.
     */
    public static String		currentExplorerPath	= "";				//当前本机路径

    private static String		currentExplorerLocalPath	= "";		//当前实际硬盘路径地址

    private static String		currentExplorerDevicePath	= "";		//当前硬盘路径(设备路径)

    private static String  		app_extend_sdcard = "";  // sd card extended

    public static final String	APP_MNT	= "/mnt";					//Mnt路径

    public static final String	FIND_VOLUMN_PATH = "/Volume1/";//设备提示路径
    public static final String	FIND_DEVICE_PAHT = "/data/";//设备提示路径


    /**
     * Header types passed to getPathHead; only the DLNA value is tested there, and any other value
     * takes the plain branch.
     */
    public static final int		HTTP_HEADER_TYPE_WEDDAV	= 1;
    public static final int		HTTP_HEADER_TYPE_DLNA	= 2;

    public static final String	HTTP_REMOTE_PORT_WEBDAV	= ":8099";

    public static final String	HTTP_HANDER = "http://";
    public static final String	HTTP_PORT_WEBDAV = ":80";
    public static final String	HTTP_PORT_DLNA = ":8200";

    public static final String DLNA_FILE_TYPE_KEY = "DlnaFileTypeKey";

    public static final int REFRESH_ALL_PAGE = 201;
    public static final int CURPAGE_SHOW_COUNT = 200;

    public static String getLogPath() {
        return (app_sdcard + app_package_name + app_log_save);
    }

    public static String getThumbPath(){
        return (app_sdcard + app_package_name + app_thumb_save);
    }
    /**
     * Same suffix as getThumbPath but without the storage root prefix.
     */
    public static String getCompareThumbPath(){
        return (app_package_name + app_thumb_save);
    }
    public static String getOpenFileSavePath(){
        return app_sdcard + app_package_name + app_opensave_save;
    }
    public static String getContactsBackupSavePath(){
        return app_sdcard + app_package_name + app_contactsbackup_save;
    }
    public static String getContactsRestoreSavePath(){
        return app_sdcard + app_package_name + app_contactsrestore_save;
    }
    public static String getContactTempSavePath(){
        return app_sdcard + app_package_name + app_contacttemp_save;
    }
    /**
     * FILE_NAME_NO_MEDIA already begins with a slash, so the result is the root plus the package
     * name plus "/.nomedia".
     */
    public static String getNoMediaFilePath()	{
        return app_sdcard + app_package_name + FILE_NAME_NO_MEDIA;
    }
    public static String getCurrentExplorerPath() {
        return currentExplorerPath;
    }
    public static void setCurrentExplorerPath(String currentExplorerPath)	{
        AppPathInfo.currentExplorerPath = currentExplorerPath;
    }

    public static String getCurrentExplorerLocalPath()	{
        return currentExplorerLocalPath;
    }
    public static void setCurrentExplorerLocalPath(String currentExplorerLocalPath){
        AppPathInfo.currentExplorerLocalPath = currentExplorerLocalPath;
    }
    public static String getCurrentExplorerDevicePath() {
        return currentExplorerDevicePath;
    }
    public static void setCurrentExplorerDevicePath(String currentExplorerDevicePath) {
        AppPathInfo.currentExplorerDevicePath = currentExplorerDevicePath;
    }
    public static String getPathHead(int httpHaderType) {
        String path = null;
        String device_ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        if (httpHaderType == HTTP_HEADER_TYPE_DLNA) {
            path = HTTP_HANDER + device_ip;
            if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1)
                path += HTTP_PORT_WEBDAV;
            else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2) {
                path += HTTP_REMOTE_PORT_WEBDAV;
            }
        } else {
            path = HTTP_HANDER + device_ip;
        }
        return path;
    }


    /**
     * Delegates to the backup media path helper.
     */
    public static  String getSystemPhotosPaht(){
        return BackupUtils.getLocalMediaPath();
    }
    public static String getSecondCardPath(){
        return  app_extend_sdcard;
    }

    public static void setSecondCardPath(String app_extend_sdcard ){
        AppPathInfo.app_extend_sdcard = app_extend_sdcard;
    }

    /**
     * An empty second card root means none is known, so every path is reported as not on it.
     * Otherwise this is a plain string prefix test, and a null path then throws.
     */
    public static boolean isPathInSecondCadd(String path){
        if (app_extend_sdcard.equals("") ) {
            return false;
        }
        if(path.startsWith(app_extend_sdcard)){
            return true;
        }else{
            return false;
        }
    }

}
