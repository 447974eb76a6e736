/*
 * Static helpers for backing up local media. They read the phone model, locate the DCIM folder,
 * classify a backup task as image or video from its save folder, check a task folder for
 * subfolders or matching files, and count media files recursively. checkIsTypeFile is the shared
 * extension test behind the folder check and the counter. The counter is a static field that only
 * grows, so callers must zero it before each count.
 */
package valsadex.BasicHandleRelated.backup.mediafile.tools;

import android.annotation.SuppressLint;
import android.os.Build;

import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupDataLayer;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;

import java.io.File;

public class BackupUtils {
	/**
	 * These type codes are also the values returned by the two checkCurrentTaskType methods.
	 */
	public static int BACKUP_FILE_TYPE_IMAGE = 0;
	public static int BACKUP_FILE_TYPE_VIDEO = 1;
	
	/**
	 * Grows across calls to calcPictureAndViedoCount; nothing in this class resets it.
	 */
	public static int mPictureAndViedoCount = 0;
	
	/**
	 * 功能描述:获取手机型号
	 * @return 获取手机型号
	 */
	public static String getPhoneModel(){
		return android.os.Build.MODEL;
	}
	
	/**
	 * 功能描述:获取本地多媒体信息存储位置
	 * @return 存储位置
	 */
	public static String getLocalMediaPath(){
		//获取外置SD卡路径
		String mMediaPath = UtilTools.getExternalStoragePath();
		// Without external storage, this falls back to a root /DCIM directory if one exists;
		// otherwise it returns null.
		if(mMediaPath == null){
			File f = new File("/DCIM");
			if(f != null && f.isDirectory() && f.exists())
				mMediaPath = "/DCIM";
		}else{
			// The DCIM suffix is added without checking that the directory exists.
			mMediaPath = (mMediaPath + "/DCIM");
		}
		
		return mMediaPath;
	}
	
	/**
	 * 功能描述:判断当前备份类型是 图像或者是视频 (此类型为我们自定义的备份任务判断类型)
	 * @param copyTask 当前备份任务
	 * @return -1：异常;0:备份类型为图像;1:备份类型为视频
	 */
	public static int checkCurrentTaskType(BackupPhoneTaskInfoBean copyTask){
		int type = -1;
		String saveFolder = UtilTools.getUTF8CodeInfoFromURL(copyTask.getSaveFolder());
		// The test is greater than zero, so a match at index 0 does not count. The photo path is
		// tested first, so a folder that matches both paths is classified as image.
		if(saveFolder.indexOf(BackupDataLayer.PHONE_BACKUP_PHOTO_PATH) > 0){			//图像备份
			type = BACKUP_FILE_TYPE_IMAGE;
		}else if(saveFolder.indexOf(BackupDataLayer.PHONE_BACKUP_VIDEO_PATH) > 0){		//视频备份
			type = BACKUP_FILE_TYPE_VIDEO;
		}
		return type;
	}

	// 同上，按 ASUS 备份目录判断
	public static int asusCheckCurrentTaskType(BackupPhoneTaskInfoBean copyTask){
		int type = -1;
		String saveFolder = UtilTools.getUTF8CodeInfoFromURL(copyTask.getSaveFolder());
		// Same rules as checkCurrentTaskType, using the ASUS folder constants.
		if(saveFolder.indexOf(BackupDataLayer.PHONE_BACKUP_PHOTO_PATH_ASUS) > 0){			//图像备份
			type = BACKUP_FILE_TYPE_IMAGE;
		}else if(saveFolder.indexOf(BackupDataLayer.PHONE_BACKUP_VIDEO_PATH_ASUS) > 0){		//视频备份
			type = BACKUP_FILE_TYPE_VIDEO;
		}
		return type;
	}
	
	/**
	 * 功能描述:判断当前地址目录中是否包含文件夹（true：存在地址中存在文件夹；false：地址下无文件夹）
	 * @param copyTask 备份任务
	 * @return true：存在文件夹；false：地址下无文件夹
	 */
	public static boolean checkCurrentFolderHasChildFoler(BackupPhoneTaskInfoBean copyTask){
		boolean isHave = false;
		File f = new File(UtilTools.getUTF8CodeInfoFromURL(copyTask.getFileFolder())+"/" + UtilTools.getUTF8CodeInfoFromURL(copyTask.getFileName()));
		if(f==null || !f.isDirectory()) return isHave;
		//获取子目录
		File[] files = f.listFiles();
		// listFiles can return null on an I/O error even for a directory, which finds no folder.
		if(files == null) return isHave;
		for(int i = 0; i < files.length; i++){
			File file = files[i];
			// Hidden directories are ignored, and the method returns on the first visible
			// subdirectory it finds.
			if(file.isDirectory() && !file.isHidden()){		//当前备份任务地址中存在文件夹
				return true;
			}else{
				isHave = false;
			}
		}
		return isHave;
	}
	
	/**
	 * 功能描述:判断备份地址有没有需要备份文件存在（true：存在需要备份的文件，false：不存在需要备份的文件）
	 * @param copyTask 备份任务
	 * @return true：存在需要备份的文件，false：不存在需要备份的文件
	 */
	public static boolean checkCurrentFolderHasNeedFile(BackupPhoneTaskInfoBean copyTask, int type){
		boolean isHave = false;
		File f = new File(UtilTools.getUTF8CodeInfoFromURL(copyTask.getFileFolder())+"/" + UtilTools.getUTF8CodeInfoFromURL(copyTask.getFileName()));	
		if(f==null || !f.isDirectory()) return isHave;
		//获取子目录
		File[] files = f.listFiles();
		if(files == null) return isHave;
		for(int i = 0; i < files.length; i++){
			File file = files[i];
			// Every entry is tested by name, including directories, and the loop keeps scanning
			// after the first match.
			boolean judgeFileType = checkIsTypeFile(file.getName(), type);
			if(judgeFileType) {
				isHave = true;
			}
		}
		return isHave;
	}
	
	/**
	 * 功能描述:按扩展名判断文件是否属于指定备份类型
	 * @param fName(文件名称)
	 * @param type(文件需备份类型)
	 * @return 当前文件是否需要备份 true：当前文件需要备份；false：当前文件不需要备份
	 */
	@SuppressLint("DefaultLocale")
	public static boolean checkIsTypeFile(String fName, int type){
		boolean isTypeFile = false;
		// The text after the last dot is lowercased, so "IMG_1.JPG" gives "jpg". A name with no
		// dot has lastIndexOf -1, so the whole name becomes the extension.
		String FileEnd = fName.substring(fName.lastIndexOf(".") + 1,fName.length()).toLowerCase(); 
		if(type == BACKUP_FILE_TYPE_IMAGE){			//图像备份类型
			if(FileEnd.equals("jpg")
					|| FileEnd.equals("gif")
					|| FileEnd.equals("png") 
					|| FileEnd.equals("jpeg")
					|| FileEnd.equals("bmp")
					|| FileEnd.equals("tif")  
					|| FileEnd.equals("raw")) {
				isTypeFile = true;
			}
		}else if(type == BACKUP_FILE_TYPE_VIDEO){	//视频备份类型
			if( FileEnd.equals("avi")
					|| FileEnd.equals("mp4")
					|| FileEnd.equals("avchd") 
					|| FileEnd.equals("m4v")  
					|| FileEnd.equals("mov") 
					|| FileEnd.equals("3gp")
					|| FileEnd.equals("rmvb")
					|| FileEnd.equals("mts")
					|| FileEnd.equals("m2ts")) {
				isTypeFile = true;
			}
		}
		return isTypeFile;
	}
	
	/**
	 * 统计本地图像及视频个数
	 * @param desPath
	 */
	public static void calcPictureAndViedoCount(String desPath){
		if(desPath==null) return;
		File mfile = new File(desPath);
		if(!mfile.exists()) return;
		// A regular file also passes exists(), and then listFiles returns null, so a file path
		// counts nothing.
		File[] files = mfile.listFiles();
		if(files == null) return;
		for(int i = 0; i < files.length; i++){
			File file = files[i];
			// Hidden directories are not entered, but hidden files inside visited directories are
			// still counted.
			if(file.isDirectory()){
				if(!file.isHidden()){
					calcPictureAndViedoCount(file.getPath());
				}
			}else{
				// The full path is passed, so the extension is whatever follows the last dot
				// anywhere in the path.
				if(checkIsTypeFile(file.getPath(), BACKUP_FILE_TYPE_IMAGE)
						|| checkIsTypeFile(file.getPath(), BACKUP_FILE_TYPE_VIDEO))
				{
					mPictureAndViedoCount++;
				}
			}
		}
	}
}
