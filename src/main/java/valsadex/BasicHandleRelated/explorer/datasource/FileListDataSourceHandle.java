/*
 * Tracks which folder an explorer file list is showing and hands each list, next-page and search
 * request to a protected hook that a subclass overrides; the hooks do nothing in this class. Each
 * request method takes the shared lock, updates the root path, current path and path status, and
 * for folder requests passes the folder to the FileNodeArrayManage before calling the hook. Folder
 * and page requests run only while isGettingData is false and then set it to true, so the flag
 * must be cleared through setGettingData(false) before the next request is accepted. Search
 * requests skip that flag, and are meant to run as begin, then get, then end, reusing the folder
 * and keyword stored by the begin call. The stored callback is left for subclasses to report
 * results through.
 */
package valsadex.BasicHandleRelated.explorer.datasource;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.Serializable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 目录文件列表数据管理基础类，请求数据处理<br>
 * 数据请求由子类实现，结果反馈到挂接的回调中<br>
 */
public class FileListDataSourceHandle implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Same values as RESULT_SUCCESS and RESULT_FAIL in IDataSourceHandleCallBack, 0 and 1.
     */
    public static final int RESULT_SUCCESS = 0; // 成功

    public static final int RESULT_FAIL = 1; // 失败

    public static final int CURRENT_FOLDER_STATUS_ROOT_LIST = 1; // 当前处于根目录

    public static final int CURRENT_FOLDER_STATUS_ROOT_PATH = 2; // 当前处于一级目录

    public static final int CURRENT_FOLDER_STATUS_CHILD_PATH = 4; // 当前处于一般目录

    public static final int CURRENT_FOLDER_STATUS_SEARCH_PATH = 5; // 当前处于搜索目录

    public static final int CURRENT_FOLDER_STATUS_SELECT = 6; // 当前处于收藏列表目录

    public static final int CURRENT_FOLDER_STATUS_BAIDU_CLOUD_PATH = 7; // 当前处于百度云盘目录

    public static final int CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_PATH = 8; // 当前处于dropbox云盘目录

    public static final int CURRENT_FOLDER_STATUS_BAIDU_CLOUD_ROOT_PATH = 9; // 当前处于百度云盘根目录

    public static final int CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_ROOT_PATH = 10; // 当前处于dropbox云盘根目录

    /**
     * 远程访问一次访问的文件最大个数
     */
    public final static int REMOTE_NETWORK_PAGE_SHOW_COUNT = 60;

    /**
     * 本地访问一次访问的文件最大个数
     */
    public final static int LOCAL_NETWORK_PAGE_SHOW_COUNT = 200;

    /**
     * Path status values run from 1 to 10 with no repeats; this one is 3, so it fills the gap
     * between ROOT_PATH (2) and CHILD_PATH (4).
     */
    public static final int CURRENT_FOLDER_STATUS_NEXT_PAGE = 3; // 当前处理下一页目录

    /** 是否需要分页 **/
    protected boolean isNeedPage = false;

    /** 是否已经遍历所有文件 **/
    private boolean isComplete = false;

    /** 上一个查看的位置 */
    public String beforePath = "";

    /** 用于回调的句柄 */
    protected IDataSourceHandleCallBack idatafinishCallBack;

    /**
     * 文件列表读写锁<br>
     */
    protected Lock mNodeArrayReadLock;

    /** 文件节点管理句柄 **/
    protected FileNodeArrayManage mFileNodeArrayManage;

    /** 根目录路径 */
    protected String rootFolderPath;

    /** 当前目录路径 */
    protected String curFolderPath;

    /** 搜索的当前目录路径 */
    protected String curSearchFolderPath;

    /** 搜索关键字 */
    protected String curSearchKeyWord;

    /** 当前目录状态 */
    protected int curPathStatus = 1;

    /** 是否需要更新传输任务 */
    protected boolean mNeedUpdateTransferTask = true;

    /** 是否正在获取数据 **/
    protected boolean isGettingData = false;

    /** 页面排序 */
    protected int sortType;

    /** dlna 文件类型 */
    protected int mDlnaFileType;

    /**
     * Constructor.<br>
     * 构造函数
     * 
     * @param idatahd 回调句柄
     */
    public FileListDataSourceHandle(IDataSourceHandleCallBack idatahd, FileNodeArrayManage fnarray,
            boolean pageAble) {
        super();
        idatafinishCallBack = idatahd;
        isNeedPage = pageAble;

        // The lock is created per instance and is shared by every query method below;
        // clearPropertyInfo drops it.
        mNodeArrayReadLock = new ReentrantLock();
        mFileNodeArrayManage = fnarray;
        // The condition holds for every instance, so the global sort type is copied from sortType,
        // which is still 0 because nothing has set it before this line runs.
        if ("ASUS".equals("ASUS")) {
            ShowSortStyle.SHOW_SORT_TYPE = sortType;
        } else {
            ShowSortStyle.SHOW_SORT_TYPE = WDApplication.getInstance().getSortStyle();
        }
        // Display style is a static shared by all instances, so every new handle overwrites it
        // with the application's current style.
        ShowSortStyle.SHOW_Style = WDApplication.getInstance().getShowStyle();

    }

    /**
     * 清理所有相关句柄引用及数据信息
     */
    public void clearPropertyInfo() {
        if (mFileNodeArrayManage != null) {
            // The node manager clears its own data here, before the reference is dropped; once the
            // field is null it can no longer be reached.
            mFileNodeArrayManage.clearPropertyInfo();
        }

        // After this, the folder queries that check for a null lock, and getSearchFileListForPath,
        // do nothing.
        mNodeArrayReadLock = null;
        mFileNodeArrayManage = null;
        rootFolderPath = null;
        curFolderPath = null;
    }

    /***
     * 获取根目录内容<br>
     */
    public void queryRootFolderList() {
        LogASUS.writeMsg(this, 4096, "queryRootFolderList()");
        if (!isGettingData) {
            // The busy flag is set before locking, so a second call that arrives while the flag is
            // true returns at once without queuing.
            isGettingData = true;
            mNodeArrayReadLock.lock();
            try {
                // Root listing resets both paths to empty strings and sets status 1, so later
                // paging starts from an empty current folder.
                rootFolderPath = "";
                curFolderPath = "";
                curPathStatus = CURRENT_FOLDER_STATUS_ROOT_LIST;
                mFileNodeArrayManage.setCurFolderPath(curFolderPath);
                acceptRootFolderList();
            } finally {
                // Unlock runs even if the hook throws, and is skipped if the lock field has become
                // null in the meantime.
                if (mNodeArrayReadLock != null) {
                    mNodeArrayReadLock.unlock();
                }
            }
        }
    }

    /**
     * 获取指定根目录内容的请求<br>
     * 
     * @param rootPath 根目录路径
     */
    public void queryFileListForRootFolder(String rootPath) {
        LogASUS.writeMsg(this, 4096, "queryFileListForRootFolder() rootPath = " + rootPath);
        if (!isGettingData) {
            isGettingData = true;
            if (mNodeArrayReadLock != null)
                mNodeArrayReadLock.lock();
            rootFolderPath = rootPath;
            curFolderPath = rootPath;

            // rootPath must be non-null because equals is called on it. Cloud roots are matched
            // exactly here, whereas folder queries use contains, so only the cloud root itself
            // gets status 9 or 10 and any other root gets 2.
            if (rootPath.equals(CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath())) {
                curPathStatus = CURRENT_FOLDER_STATUS_BAIDU_CLOUD_ROOT_PATH;
            } else if (rootPath.equals(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath())) {
                curPathStatus = CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_ROOT_PATH;
            } else {
                curPathStatus = CURRENT_FOLDER_STATUS_ROOT_PATH;
            }
            mFileNodeArrayManage.setCurFolderPath(curFolderPath);
            acceptFileListForFolderPath(rootPath);
            if (mNodeArrayReadLock != null)
                mNodeArrayReadLock.unlock();
        }

    }

    /**
     * 获取指定目录文件或文件夹列表请求<br>
     * 
     * @param path 目录路径
     */
    public void queryFileListForFolderPath(String path) {
        LogASUS.writeMsg(this, 4096, "queryFileListForFolderPath() path = " + path);
        if (!isGettingData) {
            isGettingData = true;
            // With a null lock the call still sets isGettingData to true but lists nothing.
            if (mNodeArrayReadLock != null) {
                mNodeArrayReadLock.lock();
                // A null path keeps the previous current folder, which is then classified and
                // listed.
                if (path != null) {
                    curFolderPath = path;
                }
                String baiducloudpath = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
                String dropboxcloudpath = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
                // Empty or null cloud roots are skipped because contains("") is true for any path.
                // Baidu is tested first. For example, with a Baidu root "/b" and current path
                // "/b/x", status becomes 7. A path containing neither root gets 4.
                if (baiducloudpath != null && !baiducloudpath.equals("") && curFolderPath != null && curFolderPath.contains(baiducloudpath)) {
                    curPathStatus = CURRENT_FOLDER_STATUS_BAIDU_CLOUD_PATH;
                } else if (dropboxcloudpath != null && !dropboxcloudpath.equals("") && curFolderPath != null && curFolderPath.contains(dropboxcloudpath)) {
                    curPathStatus = CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_PATH;
                } else {
                    curPathStatus = CURRENT_FOLDER_STATUS_CHILD_PATH;
                }
                mFileNodeArrayManage.setCurFolderPath(curFolderPath);
                acceptFileListForFolderPath(curFolderPath);
                mNodeArrayReadLock.unlock();
            }
        }
    }

    /**
     * 获取指定目录文件或文件夹列表请求，并指定排序<br>
     * 
     * @param path 目录路径
     */
    public void queryFileListForFolderPathAndSort(String path, int ordermode, int sort) {
        if (!isGettingData) {
            isGettingData = true;
            // Same path handling and classification as queryFileListForFolderPath. ordermode and
            // sort go straight to the hook and do not change the sortType field.
            if (mNodeArrayReadLock != null) {
                mNodeArrayReadLock.lock();
                if (path != null) {
                    curFolderPath = path;
                }
                String baiducloudpath = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
                String dropboxcloudpath = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
                if (baiducloudpath != null && !baiducloudpath.equals("") && curFolderPath != null && curFolderPath.contains(baiducloudpath)) {
                    curPathStatus = CURRENT_FOLDER_STATUS_BAIDU_CLOUD_PATH;
                } else if (dropboxcloudpath != null && !dropboxcloudpath.equals("") && curFolderPath != null && curFolderPath.contains(dropboxcloudpath)) {
                    curPathStatus = CURRENT_FOLDER_STATUS_DROPBOX_CLOUD_PATH;
                } else {
                    curPathStatus = CURRENT_FOLDER_STATUS_CHILD_PATH;
                }
                mFileNodeArrayManage.setCurFolderPath(curFolderPath);
                acceptFileListForFolderPathCustomSort(curFolderPath, ordermode, sort);
                mNodeArrayReadLock.unlock();
            }
        }
    }

    /**
     * 获取当前目录的下一页<br>
     */
    public void queryFileListForNextPage() {
        if (!isGettingData) {
            isGettingData = true;
        } else {
            return;
        }
        // Next page keeps curFolderPath and rootFolderPath unchanged and does not call
        // setCurFolderPath. Only the status changes to 3, which lets the hook tell a further page
        // apart from a fresh listing of the same folder.
        mNodeArrayReadLock.lock();
        curPathStatus = CURRENT_FOLDER_STATUS_NEXT_PAGE;
        acceptFileListForFolderPath(curFolderPath);
        mNodeArrayReadLock.unlock();
    }

    /**
     * 开始搜索<br>
     * 
     * @param path 路径
     * @param fileName 搜索关键字
     */
    public void beginSearchFileListForPath(String path, String fileName) {
        mNodeArrayReadLock.lock();
        // A null or empty path keeps the previous curFolderPath and curSearchFolderPath. In that
        // case the folder passed to the begin hook can differ from the one the get and end calls
        // later pass.
        if (path != null && !path.equals("")) {
            curSearchFolderPath = path;
            curFolderPath = path;
        }
        curPathStatus = CURRENT_FOLDER_STATUS_SEARCH_PATH;
        // The keyword is converted once by UtilTools.getUTF8Info2 and stored, so the get and end
        // calls pass the converted form.
        curSearchKeyWord = UtilTools.getUTF8Info2(fileName);
        acceptBeginSearchFile(curFolderPath, curSearchKeyWord);
        mNodeArrayReadLock.unlock();
    }

    /***
     * 获取搜索的结果<br>
     */
    public void getSearchFileListForPath() {
        if (mNodeArrayReadLock != null) {
            mNodeArrayReadLock.lock();
            curPathStatus = CURRENT_FOLDER_STATUS_SEARCH_PATH;
            // Uses the folder and keyword stored by the last beginSearchFileListForPath, not the
            // current folder; both are null if no search has begun.
            acceptSearchFile(curSearchFolderPath, curSearchKeyWord);
            mNodeArrayReadLock.unlock();
        }

    }

    /***
     * 结束搜索<br>
     */
    public void endSearchFileListForPath() {
        mNodeArrayReadLock.lock();
        // Status stays at search (5) through end, so it only changes when a folder, root or page
        // request runs.
        curPathStatus = CURRENT_FOLDER_STATUS_SEARCH_PATH;
        acceptEndSearchFile(curSearchFolderPath, curSearchKeyWord);
        mNodeArrayReadLock.unlock();
    }

    /**
     * 同步文件列表信息到本地FileNodeArray<br>
     * 子类分别实现<br>
     */
    public void syncFileListToFileNodeArray() {
    }

    /**
     * 获取云盘状态<br>
     */
    public void startGetCloudStatus() {

    }

    /**
     * The base class does nothing here; like syncFileListToFileNodeArray and startGetCloudStatus,
     * it only has an effect when a subclass overrides it.
     */
    public void cancelCurrAllSendTask() {

    }

    /**
     * 针对搜索的子类分别实现<br>
     * 
     * @param optPath
     * @param fileName
     */
    protected void acceptBeginSearchFile(String optPath, String fileName) {

    }

    /**
     * 针对搜索的子类分别实现<br>
     * 
     * @param optPath
     * @param fileName
     */
    protected void acceptSearchFile(String optPath, String fileName) {

    }

    /**
     * 针对搜索的子类分别实现<br>
     * 
     * @param optPath
     * @param fileName
     */
    protected void acceptEndSearchFile(String optPath, String fileName) {

    }

    /**
     * 获取根目录内容请求,子类实现 <br>
     */
    protected void acceptRootFolderList() {

    }

    /**
     * 获取指定目录文件或文件夹列表请求,子类实现<br>
     * 
     * @param filePath 目录路径
     */
    protected void acceptFileListForFolderPath(String filePath) {

    }

    /**
     * 获取指定目录文件或文件夹列表请求,子类实现<br>
     * 
     * @param filePath 目录路径
     */
    protected void acceptFileListForFolderPathCustomSort(String filePath, int ordermode, int sort) {

    }

    /**
     * 获取文件节点管理句柄
     * 
     * @return FileNodeArrayManage 文件节点管理句柄
     */
    public FileNodeArrayManage getFileNodeArrayManage() {
        return mFileNodeArrayManage;
    }

    /**
     * 设置文件节点管理句柄
     * 
     * @param mFileNodeArrayManage 文件节点管理句柄
     */
    public void setFileNodeArrayManage(FileNodeArrayManage mFileNodeArrayManage) {
        this.mFileNodeArrayManage = mFileNodeArrayManage;
    }

    /**
     * 获取根目录路径
     * 
     * @return String 目录路径
     */
    public String getRootFolderPath() {
        return rootFolderPath;
    }

    /**
     * 设置根目录路径
     * 
     * @param rootFolderPath 目录路径
     */
    public void setRootFolderPath(String rootFolderPath) {
        this.rootFolderPath = rootFolderPath;
    }

    /**
     * 获取当前目录路径
     * 
     * @return String 目录路径
     */
    public String getCurFolderPath() {
        return curFolderPath;
    }

    /**
     * 设置当前目录路径<br>
     * 
     * @param curFolderPath 目录路径
     */
    public void setCurFolderPath(String curFolderPath) {
        this.curFolderPath = curFolderPath;
    }

    /**
     * 获取当前目录状态<br>
     * @return 目录状态
     */
    public int getCurPathStatus() {
        return curPathStatus;
    }

    /**
     * 设置当前目录状态<br>
     * 
     * @param curPathStatus 目录状态值
     */
    public void setCurPathStatus(int curPathStatus) {
        this.curPathStatus = curPathStatus;
    }

    /**
     * 设置是否需要更新传输任务
     * 
     * @param b 是否需要更新
     */
    public void setmNeedUpdateTransferTask(boolean b) {
        mNeedUpdateTransferTask = b;
    }

    public String getCurSearchFile() {
        // Returns the search folder path stored by beginSearchFileListForPath, not a file.
        return curSearchFolderPath;
    }

    public String getCurSearchKeyWord() {
        return curSearchKeyWord;
    }

    public boolean isDataComplete() {
        // Within this class the flag is only read and written through this getter and setComplete.
        return isComplete;
    }

    public void setComplete(boolean param) {
        this.isComplete = param;
    }

    public void setGettingData(boolean param) {
        // Within this class, this setter is the only place that sets the flag back to false, which
        // re-enables folder and page requests.
        this.isGettingData = param;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * 根据设备注册状态返回每页文件个数（1 本地，2 远程）
     */
    protected int getPageCount() {
        // Page size depends on the registered user's status. Status 1 gives 200, status 2 gives
        // 60, and any other value leaves 0.
        int count = 0;
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean()
                .getRegStatus() == 1) {
            count = LOCAL_NETWORK_PAGE_SHOW_COUNT;
        } else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean()
                .getRegStatus() == 2) {
            count = REMOTE_NETWORK_PAGE_SHOW_COUNT;
        }
        return count;
    }

    public int getDlnaFileType() {
        return mDlnaFileType;
    }

    public void setDlnaFileType(int dlnaFileType) {
        this.mDlnaFileType = dlnaFileType;
        // Setting the DLNA type also replaces sortType with the sort for that type, overriding any
        // earlier setSortType call.
        this.sortType = ShowSortStyle.getShowStyleSort(mDlnaFileType);
    }

}
