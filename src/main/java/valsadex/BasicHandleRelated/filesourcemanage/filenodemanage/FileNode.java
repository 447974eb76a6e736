/*
 * Holds one file or folder entry: string identity and path fields, an int type marker, flags for
 * selection, locality and favourites, and status codes for sync and upload. Most fields are plain
 * get/set pairs, and setFileNodeValue copies one node into another, which FileOpenHandle uses to
 * build filtered lists. The accept methods derive paths from mFileDevPath and mFileName. The
 * device-side thumbnail lives in a .Thumbs folder beside the file, and its local cache copy is
 * named by UtilTools.cachePathMD5ValueForKey under AppPathInfo.getThumbPath(). The isExist methods
 * check those local paths on disk, and acceptFileThumbImage falls back to the type icon from
 * AdapterType.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import android.graphics.Bitmap;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.mediafile.tools.BackupUtils;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.LoadingLargeBitmap;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

/**
 * 文件节点的抽象实体
 * 
 * 
 */
public class FileNode implements Serializable {

    /**
     * Fixed at 1. If the writer's and reader's values differ, deserialization fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    // 文件或文件夹类型--DIR,AUDIO,VIDEO,IMAGE,DOC,TXT等
    public static final String FOLDER_TYPE = "DIR";

    /**
     * The zero value for mFileOptMarked; no other operation flag is defined in this class.
     */
    public static final int FILE_OPT_MARKED_NONE = 0;

    /**
     * Markers stored in mFileTypeMarked and switched on by AdapterType.getPicID and
     * isNeedLoadThumb. Each value from 1 to 20 is distinct, and 0 is also what
     * AdapterType.getFileTypeMarked returns for a null type.
     */
    public static final int FILE_TYPE_MARKED_NONE = 0;
    public static final int FILE_TYPE_MARKED_FOLDER = 1;
    public static final int FILE_TYPE_MARKED_PIC = 2;
    public static final int FILE_TYPE_MARKED_PIC_NOSUPPORT = 3;
    public static final int FILE_TYPE_MARKED_MUSIC = 4;
    public static final int FILE_TYPE_MARKED_MUSIC_NOSUPPORT = 5;
    public static final int FILE_TYPE_MARKED_MOVIE = 6;
    public static final int FILE_TYPE_MARKED_MOVIE_NOSUPPORT = 7;
    public static final int FILE_TYPE_MARKED_DOCUMENT = 8;
    public static final int FILE_TYPE_MARKED_DOCUMENT_NOSUPPORT = 9;
    public static final int FILE_TYPE_MARKED_TXT = 10;
    public static final int FILE_TYPE_MARKED_XLS = 11;
    public static final int FILE_TYPE_MARKED_PPT = 12;
    public static final int FILE_TYPE_MARKED_PDF = 13;
    public static final int FILE_TYPE_MARKED_HTML = 14;
    public static final int FILE_TYPE_MARKED_APK_NOSUPPORT = 15;
    public static final int FILE_TYPE_MARKED_CHM_NOSUPPORT = 16;
    public static final int FILE_TYPE_MARKED_SWF_NOSUPPORT = 17;
    public static final int FILE_TYPE_MARKED_ZIP_NOSUPPORT = 18;
    public static final int FILE_TYPE_MARKED_VCF_NOSUPPORT = 19;
    public static final int FILE_TYPE_MARKED_RAR = 20;

    /**
     * Origin codes kept in mfileOriginType; the constructor starts every node at FROM_NONE (0).
     */
    public static final int FILE_ORIGIN_TYPE_FROM_NONE = 0;
    public static final int FILE_ORIGIN_TYPE_FROM_DATABASE_TOP25 = 1;
    public static final int FILE_ORIGIN_TYPE_FROM_DATABASE_FAVORITE = 2;
    public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_EXPLORER_ROOT = 3;
    public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_EXPLORER_PATH = 4;
    public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_DLNA_ROOT = 5;
    public static final int FILE_ORIGIN_TYPE_FROM_LOCAL_DLNA_PATH = 6;
    public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_EXPLORER_ROOT = 7;
    public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_EXPLORER_PATH = 8;
    public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_DLNA_ROOT = 9;
    public static final int FILE_ORIGIN_TYPE_FROM_DEVICE_DLNA_PATH = 10;

    /**
     * FILE_STATUS_NONE is the constructor's value for mFileStatus, while the CLOUD_SYNC_ codes are
     * used with cloudSyncStatus. Both groups use the value 1, so the field a value is stored in
     * decides its meaning.
     */
    public static final int FILE_STATUS_NONE = 1;
    public static final int CLOUD_SYNC_FILE_UPLOADING = 1;
    public static final int CLOUD_SYNC_FILE_UPLOAD_WAITING = 2;
    public static final int CLOUD_SYNC_FILE_DOWNLOADING = 3;
    public static final int CLOUD_SYNC_FILE_DOWNLOAD_WAITING = 4;
    public static final int CLOUD_SYNC_FILE_COMPLETED = 5;
    public static final int CLOUD_SYNC_OUTSIDE_FOLDER_FILE = 6;

    /**
     * Codes for baiduUploadStatus. They start at 0, so 0 means uploading rather than no status;
     * new nodes get OUTSIDE_FOLDER_FILE (3).
     */
    public static final int BAIDU_UPLOAD_FILE_UPLOADING = 0;
    public static final int BAIDU_UPLOAD_FILE_WAITTING = 1;
    public static final int BAIDU_UPLOAD_FILE_COMPLETED = 2;
    public static final int BAIDU_OUTSIDE_FOLDER_FILE = 3;

    // 文件是否为收藏的
    private boolean mFileIsFavorite = false;
    /**
     * Starts as 0 here, but the constructor sets it to FILE_STATUS_NONE (1). There is no setter
     * for it in this class, so after construction only setFileNodeValue changes it.
     */
    private int mFileStatus = 0;
    /**
     * setFileNodeValue copies neither this flag nor mFileIsFavorite, so a copy keeps its own
     * values for both.
     */
    private boolean mFileIsVirtualCloud = false;
    /**
     * Default code 6 (OUTSIDE_FOLDER_FILE), assigned both here and again in the constructor.
     */
    private int cloudSyncStatus = CLOUD_SYNC_OUTSIDE_FOLDER_FILE;
    private int baiduUploadStatus = BAIDU_OUTSIDE_FOLDER_FILE;

    // 文件在数据库中的ID
    private String mFileID = "";
    // 文件在共享路径上的存储路径，url及文件系统都有所不同
    private String mFilePath = "";
    // 真正的文件名,例如xxxx.jpg xxxx.mp3 xxxx.txt
    private String mFileName = "";
    // 文件在设备上的存储路径
    private String mFileDevPath = "";
    // 文件类型--DIR,AUDIO,VIDEO,IMAGE,DOC,TXT等
    private String mFileType = "";
    // 文件大小
    private String mFileSize = "";
    // 文件创建时间
    private String mFileCreateTime = "";
    //文件访问权限
    private String mLimit = "";
    // 标记文件类型，对应文件标记接口的文件类型定义
    private int mFileTypeMarked = 0;
    // 标记文件现在能有的可操作动作，参加文件操作标记的定义
    private int mFileOptMarked = 0;
    // 文件是否被选择
    private boolean mFileIsSelected = false;
    // 文件是否为本地文件
    private boolean mFileIsLocal = false;
    // 文件是否为被点击
    private boolean mIsClicked = false;
    // 文件的来源类型
    private int mfileOriginType;

    /**
     * 构造函数，参数初始化包括数据库插入的默认值
     */
    public FileNode() {
        // Sets the favourite flag and origin again, and replaces the field initializer's 0 in
        // mFileStatus with 1. String fields stay at their empty defaults, so their getters return
        // "" rather than null until they are set.
        this.mFileIsFavorite = false;
        this.mfileOriginType = FILE_ORIGIN_TYPE_FROM_NONE;
        mFileStatus = FILE_STATUS_NONE;
        cloudSyncStatus = CLOUD_SYNC_OUTSIDE_FOLDER_FILE;
        baiduUploadStatus = BAIDU_OUTSIDE_FOLDER_FILE;
    }

    /**
     * 设置文件节点的所有属性
     * 
     * @param fileNode 文件节点
     */
    public void setFileNodeValue(FileNode fileNode) {
        // Copies field by field from fileNode, sharing the String references and copying ints and
        // booleans. mFileIsFavorite and mFileIsVirtualCloud are not copied. A null fileNode throws
        // NullPointerException at the first getter call.
        this.mFileID = fileNode.getFileID();
        this.mFilePath = fileNode.getFilePath();
        this.mFileName = fileNode.getFileName();
        this.mFileDevPath = fileNode.getFileDevPath();
        this.mFileType = fileNode.getFileType();
        this.mFileSize = fileNode.getFileSize();
        this.mFileCreateTime = fileNode.getFileCreateTime();
        this.mLimit = fileNode.getLimit();
        this.mFileTypeMarked = fileNode.getFileTypeMarked();
        this.mFileOptMarked = fileNode.getFileOptMarked();
        this.mFileIsSelected = fileNode.isFileIsSelected();
        this.mFileIsLocal = fileNode.isFileIsLocal();
        this.mIsClicked = fileNode.isClicked();
        this.mfileOriginType = fileNode.getfileOriginType();
        this.mFileStatus = fileNode.getFileStatus();
        this.cloudSyncStatus = fileNode.getCloudSyncStatus();
        this.baiduUploadStatus = fileNode.getBaiduUploadStatus();
    }

    /**
     * 转换给设备发命令需要的路径
     * 
     * @param strPath URL path
     */
    public String converToDevicePath(String strPath, boolean bLoacl) {
        // Uses only its arguments, not this node's fields. For a remote path it keeps everything
        // from the first /data/ on, so a URL ending in host:port/data/music/a.mp3 becomes
        // /data/music/a.mp3. Local paths, and remote ones without /data/, come back unchanged.
        // strPath must be non-null when bLoacl is false.
        String strDevPath = strPath;
        if (!bLoacl) {

            int i = strDevPath.indexOf("/data/");
            if (i > -1) {
                strDevPath = strDevPath.substring(i);
            }
        }
        return strDevPath;
    }

    /**
     * 给出文件的本地存储路径
     */
    public String acceptFileLocalSavePath() {
        // A local file resolves to its own device path, passed through
        // UtilTools.getUTF8CodeInfoFromURL.
        String strFileSavePath = this.mFileDevPath;
        if (mFileIsLocal) {
            strFileSavePath = UtilTools.getUTF8CodeInfoFromURL(strFileSavePath);
        } else {
            // A remote file maps into the thumbnail cache directory under a key built from the
            // device path itself, whereas cached thumbnails are keyed by their thumbnail paths.
            strFileSavePath = AppPathInfo.getThumbPath() + UtilTools.cachePathMD5ValueForKey(this.mFileDevPath);
        }

        return strFileSavePath;
    }

    /**
     * 给出缩略图的本地存储路径
     */
    public String acceptFileThumbLocalSavePath() {
        String strFileSavePath = "";

        // Keyed by the device-side thumbnail path, so the cache name depends on both the folder
        // and the file name. isExistFileThumbForLocal builds the same string inline and must stay
        // in step with this.
        strFileSavePath = AppPathInfo.getThumbPath()
                + UtilTools.cachePathMD5ValueForKey(acceptFileThumbDeviceSavePath());

        return strFileSavePath;
    }

    /**
     * 给出默认缩略图的本地存储路径
     */
    public String acceptFileDefaultThumbLocalSavePath() {
        String strFileSavePath = "";

        // Same scheme as acceptFileThumbLocalSavePath, but keyed by the .default.png path;
        // isExistFileDefaultThumbForLocal repeats it.
        strFileSavePath = AppPathInfo.getThumbPath()
                + UtilTools.cachePathMD5ValueForKey(acceptFileDefaultThumbDeviceSavePath());

        return strFileSavePath;
    }

    /**
     * 给出缩略图的存储名
     */
    public String acceptFileThumbDeviceSaveName() {
        String strFileSavePath = "";

        // The full name is kept before the suffix, so a.mp3 gives a.mp3.png, and a.mp3 and a.mp4
        // get different thumbnail names.
        strFileSavePath = this.mFileName + ".png";

        return strFileSavePath;
    }

    /**
     * 给出默认缩略图的远程存储路径
     */
    public String acceptFileDefaultThumbDeviceSavePath() {
        String strFileSavePath = "";

        // For a node whose folder part is /data/music and whose name is a.mp3, this gives
        // /data/music/.Thumbs/a.mp3.default.png, in the same folder as the .png built by
        // acceptFileThumbDeviceSavePath.
        strFileSavePath = UtilTools.deleteFileNameFromPath(this.mFileDevPath) + "/.Thumbs/" + this.mFileName
                + ".default.png";

        return strFileSavePath;
    }
    
    /**
     * 给出缩略图的远端存储真实url
     */
    public String acceptFileThumbDeviceSavePathWithIP(String hostIp, int port) {
        String strFileSavePath = "";
        // Local files get an empty string. Remote ones get http, the host and port, then the same
        // folder/.Thumbs/name.png path that acceptFileThumbDeviceSavePath returns.
        if (!mFileIsLocal) {
            strFileSavePath = "http://" + hostIp + ":" + port + UtilTools.deleteFileNameFromPath(this.mFileDevPath)
                    + "/.Thumbs/" + this.mFileName + ".png";
        }
        return strFileSavePath;
    }
    
    /**
     * 给出默认缩略图的存储名
     */
    public String acceptFileDefaultThumbDeviceSaveName() {
        String strFileSavePath = "";

        // Equals the last segment of acceptFileDefaultThumbDeviceSavePath.
        strFileSavePath = this.mFileName + ".default.png";

        return strFileSavePath;
    }

    /**
     * 给出缩略图的远程存储路径
     */
    public String acceptFileThumbDeviceSavePath() {
        String strFileSavePath = "";
        // Unlike acceptFileThumbDeviceSavePathWithIP, this is built for local files too, so
        // acceptFileThumbLocalSavePath has a cache key for every node.
        strFileSavePath = UtilTools.deleteFileNameFromPath(this.mFileDevPath) + "/.Thumbs/" + this.mFileName + ".png";
        return strFileSavePath;
    }

    /**
     * 给出包含缩略图的文件夹的远程存储路径
     */
    public String acceptFileThumbFolderDeviceSavePath() {
        String strFileSavePath = "";
        // Ends with a slash, so acceptFileThumbDeviceSaveName can be appended directly.
        strFileSavePath = UtilTools.deleteFileNameFromPath(this.mFileDevPath) + "/.Thumbs/";
        return strFileSavePath;
    }

    /**
     * 获取文件的图标，缩略图不存在时使用类型默认图标
     */
    public Bitmap acceptFileThumbImage() {
        // Looks only at the cached thumbnail, not at the file itself.
        String strFileSavePath = acceptFileThumbLocalSavePath();
        
        Bitmap bm = LoadingLargeBitmap.decodeSampledBitmapFromFile(strFileSavePath);
        // A missing or undecodable cache file leads to the type icon from AdapterType.getPicID.
        // The result can still be null if getShowBitmap gets a null context or fails to decode.
        if (bm==null) {
            int nDefaultFileThumbID = AdapterType.getPicID(getFileTypeMarked());
            bm = AdapterType.getShowBitmap(WDApplication.getInstance(), nDefaultFileThumbID);
        }

        return bm;
    }

    /**
     * 判断该文件本地缓存是否存在
     * 
     * @return 是否存在
     */
    public boolean isExistFileForLocal() {
        // Checks the path from acceptFileLocalSavePath: the decoded file itself for local nodes,
        // and the cached copy for remote ones.
        File fileManager = new File(acceptFileLocalSavePath());
        return fileManager.exists();
    }

    /**
     * 判断该文件缩略图本地缓存是否存在
     * 
     * @return 是否存在
     */
    public boolean isExistFileThumbForLocal() {
        // Builds the same path as acceptFileThumbLocalSavePath.
        File fileManager = new File(AppPathInfo.getThumbPath() + UtilTools.cachePathMD5ValueForKey(acceptFileThumbDeviceSavePath()));
        return fileManager.exists();
    }

    /**
     * 判断该文件默认缩略图本地缓存是否存在
     * 
     * @return 是否存在
     */
    public boolean isExistFileDefaultThumbForLocal() {
        // Builds the same path as acceptFileDefaultThumbLocalSavePath.
        File fileManager = new File(AppPathInfo.getThumbPath() + UtilTools.cachePathMD5ValueForKey(acceptFileDefaultThumbDeviceSavePath()));
        return fileManager.exists();
    }

    /**
     * 判断该文件是否需要自制缩略图
     * 
     * @return 是否需要自制缩略图
     */
    public boolean isFileNeedMakeThumb() {
        boolean bRst = false;

        // Compares the upper-cased mFileType with a fixed list of image, audio and video
        // extensions. For example, jpg or Mp3 gives true and the default empty type gives false; a
        // null mFileType throws NullPointerException.
        if (this.mFileType.toUpperCase(Locale.ROOT).equals("PNG")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("TIFF")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("TIF")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("JPG")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("JPEG")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("GIF")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("BMP")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("MP3")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("MP4")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("3GP")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("MOV")
                || this.mFileType.toUpperCase(Locale.ROOT).equals("WMV")) {
            bRst = true;
        }

        return bRst;
    }

    public int getFileTypeMarkedFormType(String type) {
        // Ignores this node's fields and delegates to AdapterType.getFileTypeMarked, so a null
        // type gives 0.
        return AdapterType.getFileTypeMarked(type);
    }

    public boolean isExistPhotos(String name) {
         String dstPath = BackupUtils.getLocalMediaPath();
        // Joins name to the backup media directory with a single slash; any subfolders inside name
        // are used as given.
        File file = new File(dstPath+"/"+name);
        return file.exists();
        
    }

    public String getFileID() {
        return mFileID;
    }

    public void setFileID(String mFileID) {
        this.mFileID = mFileID;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFileDevPath() {
        return mFileDevPath;
    }

    public void setFileDevPath(String mFileDevPath) {
        this.mFileDevPath = mFileDevPath;
    }

    public String getFileType() {
        return mFileType;
    }

    public void setFileType(String mFileType) {
        this.mFileType = mFileType;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public String getFileCreateTime() {
        return mFileCreateTime;
    }

    public void setFileCreateTime(String mFileCreateTime) {
        this.mFileCreateTime = mFileCreateTime;
    }

    public String getLimit() {
        return mLimit;
    }

    public void setLimit(String mLimit) {
        this.mLimit = mLimit;
    }

    public int getFileTypeMarked() {
        return mFileTypeMarked;
    }

    public void setFileTypeMarked(int mFileTypeMarked) {
        this.mFileTypeMarked = mFileTypeMarked;
    }

    public int getFileOptMarked() {
        return mFileOptMarked;
    }

    public void setFileOptMarked(int mFileOptMarked) {
        this.mFileOptMarked = mFileOptMarked;
    }

    public boolean isFileIsSelected() {
        return mFileIsSelected;
    }

    public void setFileIsSelected(boolean mFileIsSelected) {
        this.mFileIsSelected = mFileIsSelected;
    }

    public boolean isFileIsLocal() {
        return mFileIsLocal;
    }

    public void setFileIsLocal(boolean mFileIsLocal) {
        this.mFileIsLocal = mFileIsLocal;
    }

    public boolean isClicked() {
        return mIsClicked;
    }

    public void setClicked(boolean mIsClicked) {
        this.mIsClicked = mIsClicked;
    }

    public int getfileOriginType() {
        return mfileOriginType;
    }

    public void setfileOriginType(int mfileOriginType) {
        this.mfileOriginType = mfileOriginType;
    }

    public boolean isFileIsFavorite() {
        return mFileIsFavorite;
    }

    public void setFileIsFavorite(boolean isFileIsFavorite) {
        this.mFileIsFavorite = isFileIsFavorite;
    }

    /**
     * Read-only from outside this class, since it has no matching setter.
     */
    public int getFileStatus() {
        return mFileStatus;
    }

    public int getCloudSyncStatus() {
        return cloudSyncStatus;
    }

    public void setCloudSyncStatus(int Status) {
        this.cloudSyncStatus = Status;
    }

    public int getBaiduUploadStatus() {
        return baiduUploadStatus;
    }

    public void setBaiduUploadStatus(int baiduUploadStatus) {
        this.baiduUploadStatus = baiduUploadStatus;
    }

    public boolean isFileVirtualCloud() {
        return mFileIsVirtualCloud;
    }

    public void setFileVirtualCloud(boolean isFileVirtual) {
        this.mFileIsVirtualCloud = isFileVirtual;
    }

    @Override
    public String toString() {
        // The text includes neither the three status codes nor mFileIsVirtualCloud.
        return "FileNode [mFileID=" + mFileID + ", mFilePath=" + mFilePath
                + ", mFileName=" + mFileName + ", mFileDevPath="
                + mFileDevPath + ", mFileType=" + mFileType + ", mFileSize="
                + mFileSize + ", mFileCreateTime=" + mFileCreateTime
                + ", mLimit=" + mLimit + ", mFileTypeMarked="
                + mFileTypeMarked + ", mFileOptMarked=" + mFileOptMarked
                + ", mFileIsSelected=" + mFileIsSelected + ", mFileIsLocal="
                + mFileIsLocal + ", mfileOriginType=" + mfileOriginType
                + ", mFileIsFavorite=" + mFileIsFavorite + ",mFileIsFavorite="
                + mFileIsFavorite + "]";
    }

    public boolean isFileFolder() {
        // Decided by the marker alone, not by mFileType or FOLDER_TYPE, so a node whose marker is
        // still 0 is not a folder.
        return getFileTypeMarked() == FILE_TYPE_MARKED_FOLDER;

    }

}
