/*
 * Lists local storage roots or folder contents synchronously: each accept method fills
 * mSaveFileNodeArray and reports code 0 to the callback at once. syncFileListToFileNodeArray then
 * hands the saved list to mFileNodeArrayManage under the read lock. For search, the accept method
 * has the manager run the search itself, and sync adds its results.
 */
package valsadex.BasicHandleRelated.explorer.datasource;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.filesourcemanage.localfilemanage.GetFinalStorageForLocal;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExplorerLocalDataSourceHandle extends ExplorerDataSourceHandle {

    private static final long serialVersionUID = 5791713779470681064L;
    /**
     * The listing built by the last root or folder request, held until sync hands it over.
     */
    private List<FileNode> mSaveFileNodeArray = new ArrayList<FileNode>();

    public ExplorerLocalDataSourceHandle(IDataSourceHandleCallBack idatafinishCallBack,
            FileNodeArrayManage mFileNodeArrayManage, boolean isNeedPage) {
        super(idatafinishCallBack, mFileNodeArrayManage, isNeedPage);
    }

    /**
     * Status 5 adds search results, status 6 changes nothing, and any other status replaces the
     * node array with the saved list. The result is always marked complete, since local listings
     * are not paged.
     */
    @Override
    public void syncFileListToFileNodeArray() {
        mNodeArrayReadLock.lock();
        LogASUS.writeMsg(this, 4096, "syncFileListToFileNodeArray()");
        if (curPathStatus == 5) {
            mFileNodeArrayManage.addSearchFileNodeArray();
        } else if (curPathStatus != 6) {
            // 设置到mFileNodeArray里
            mFileNodeArrayManage.setFileNodeArray(mSaveFileNodeArray);
            mSaveFileNodeArray.clear();
        }
        setComplete(true);
        mNodeArrayReadLock.unlock();
    }

    @Override
    protected void acceptRootFolderList() {
        LogASUS.writeMsg(this, 4096, "acceptRootFolderList()");
        // Root entries are tagged with origin type 3; folder entries use 4.
        getFileListForRootPath(3);
        this.idatafinishCallBack.finishAcceptDataHandle(0);
    }

    @Override
    protected void acceptFileListForFolderPath(String path) {
        LogASUS.writeMsg(this, 4096, "acceptFileListForFolderPath() path = " + path);
        String folderPath = path;
        // A leading slash is added, so "sdcard/x" becomes "/sdcard/x". The path then passes
        // through UtilTools.getUTF8CodeInfoFromURL before it is listed.
        if (!folderPath.startsWith("/")) {
            folderPath = "/" + folderPath;
        }
        String filePath = UtilTools.getUTF8CodeInfoFromURL(folderPath);
        getFileListForFolderPath(filePath, 4);
        this.idatafinishCallBack.finishAcceptDataHandle(0);
    }

    @Override
    protected void acceptBeginSearchFile(String optPath, String fileName) {
        LogASUS.writeMsg(this, 4096, "acceptBeginSearchFile() optPath = " + optPath
                + " fileName = " + fileName);
        mFileNodeArrayManage.clearPropertyInfo();
        // The search runs synchronously in the manager, so the result is reported ready at once.
        mFileNodeArrayManage.searchFileNodeArray(optPath, fileName);
        this.idatafinishCallBack.finishAcceptDataHandle(0);
    }

    protected void acceptSearchList() {
        this.idatafinishCallBack.finishAcceptDataHandle(0);
    }

    /**
     * 获取根目录下的文件列表
     */
    private void getFileListForRootPath(int fileOriginType) {
        mSaveFileNodeArray.clear();
        GetFinalStorageForLocal finalStorageForLocal = new GetFinalStorageForLocal();
        finalStorageForLocal.acceptMountDir();
        FileNodeArrayManage tempFileNodeArrayManage = new FileNodeArrayManage();
        // Storage roots come from the mounted directories that GetFinalStorageForLocal finds. They
        // are built in a temporary manager whose node array becomes the saved list.
        tempFileNodeArrayManage.addLocalFileInfoToArray(finalStorageForLocal.getStorageDirList(), fileOriginType);

        mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();

        // The first storage directory's create time is logged; an empty storage list logs null.
        String timeStr = mSaveFileNodeArray.isEmpty() ? null : mSaveFileNodeArray.get(0).getFileCreateTime();
        LogASUS.writeMsg(this, 4096, "getFileListForRootPath() fileOriginType = "
                + fileOriginType + " CreateTime = " + timeStr);

        // With two storages, the one that is not the primary sdcard is the second card
        if (mSaveFileNodeArray.size() == 2) {
            // If both of the two paths differ from app_sdcard, the later one is kept as the second
            // card path.
            for (int i = 0; i < mSaveFileNodeArray.size(); i++) {
                String path = mSaveFileNodeArray.get(i).getFilePath();
                if (!path.equals(AppPathInfo.app_sdcard)) {
                    AppPathInfo.setSecondCardPath(path);
                }
            }
        }
    }

    private void getFileListForFolderPath(String folderPath, int fileOriginType) {
        mSaveFileNodeArray.clear();
        // File.listFiles returns null when the path is not a readable directory.
        File[] files = (new File(folderPath)).listFiles();
        FileNodeArrayManage tempFileNodeArrayManage = new FileNodeArrayManage();
        // Folder entries are ordered by the current sortType; root entries are not.
        tempFileNodeArrayManage.addLocalFileInfoToArray(files, fileOriginType, sortType);

        mSaveFileNodeArray = tempFileNodeArrayManage.getFileNodeArray();
        LogASUS.writeMsg(this, 4096, "getFileListForFolderPath() folderPath = " + folderPath
                + " fileOriginType = " + fileOriginType);
    }

}
