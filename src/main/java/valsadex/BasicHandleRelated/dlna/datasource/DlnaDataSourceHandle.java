/*
 * Supplies the file list for a DLNA browser with three virtual root folders: all files, top 25 and
 * favorites. Their names come from localized strings. Listing the root builds one directory node
 * per name; opening top 25 or favorites loads records from SQLite for the current user, file type
 * and local/remote flag, sorts them and reports code 0. Results are staged in `mRootArray` or
 * `mDataBaseArray`. A later call to `syncFileListToFileNodeArray` moves them into the shared node
 * array under `mNodeArrayReadLock` and then drops the staged list. The favorite add and delete
 * methods report their outcome with numeric callback codes. Delete methods remember the affected
 * node, so that `syncFavoriteDelToFileNodeArray` can update the visible list afterwards.
 */
package valsadex.BasicHandleRelated.dlna.datasource;

import android.content.Context;

import com.SelvoTro.Language.StringsDlna;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

public class DlnaDataSourceHandle extends FileListDataSourceHandle {

    private static final long serialVersionUID = 1488892480247238843L;

    /**
     * These indexes match the order of `mDLNARootDirName` and are what `mDlnaSaveType` records for
     * the open folder.
     */
    public final static int DLNA_STRING_INDEX_ALLFILES = 0;
    public final static int DLNA_STRING_INDEX_TOP25 = 1;
    public final static int DLNA_STRING_INDEX_FAVORITE = 2;

    /**
     * Chooses the local or remote root location type (5 or 9) and becomes the 1/0 `isLocal` value
     * used in database rows and queries.
     */
    protected boolean mIsLocal = true;
    protected int mDlnaFileType;
    protected int mDlnaSaveType;

    protected List<FileNode> mRootArray;
    protected List<DlnaFileInfoBean> mDataBaseArray;
    /**
     * Set by the delete methods and consumed by `syncFavoriteDelToFileNodeArray`. It is not
     * cleared there, so repeating that sync repeats the same action.
     */
    protected FileNode mDataBaseDelFileNode;
    
    /**
     * Instance initializers run in textual order, so this field must stay above
     * `mDLNARootDirName`. Otherwise the name lookups would receive a null context.
     */
    private Context context = WDApplication.getInstance().getApplicationContext();
    
    /**
     * These encoded names serve as both the path and the display name of the root nodes. Folder
     * dispatch compares against them with `equals`, so a path must match one of these strings
     * exactly to be recognised.
     */
    protected String[] mDLNARootDirName = {
    		UtilTools.getURLCodeInfoFromUTF8(StringsDlna.getDlnaAllFiles(context)),
    		UtilTools.getURLCodeInfoFromUTF8(StringsDlna.getDlnaTop25(context)),
    		UtilTools.getURLCodeInfoFromUTF8(StringsDlna.getDlnaMyFavorite(context))
    };
    
    public DlnaDataSourceHandle(IDataSourceHandleCallBack idataSourceHandleCallBack, FileNodeArrayManage fileNodeArrayManage,
            boolean isNeedPage) {
        super(idataSourceHandleCallBack, fileNodeArrayManage, isNeedPage);
    }

    @Override
    public int getDlnaFileType() {
        return mDlnaFileType;
    }

    @Override
    public void setDlnaFileType(int dlnaFileType) {
        super.setDlnaFileType(dlnaFileType);
        this.mDlnaFileType = dlnaFileType;
    }

    /**
     * Saves the node at `index` as a favorite of the current user. An existing favorite for the
     * same path reports code 3 and stops without touching the node. A successful insert reports 2
     * and flags the node as favorite. If there is no node at `index`, nothing is written and no
     * callback is made.
     */
    public void addFileNodeToDataBase(int index) {
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        int isLocal = mIsLocal ? 1 : 0;
        FileNode fileNode = mFileNodeArrayManage.getObjectAtIndex(index);

        if (fileNode != null) {
            DlnaFileInfoBean dlnaFileInfoBean = new DlnaFileInfoBean();
            dlnaFileInfoBean.setFileName(fileNode.getFileName());
            dlnaFileInfoBean.setFileOriginType(fileNode.getfileOriginType());
            dlnaFileInfoBean.setFilePath(fileNode.getFilePath());
            dlnaFileInfoBean.setFileSize(fileNode.getFileSize());
            dlnaFileInfoBean.setFileTime(fileNode.getFileCreateTime());
            dlnaFileInfoBean.setIslocal(isLocal);
            dlnaFileInfoBean.setFileType(mDlnaFileType);
            dlnaFileInfoBean.setSaveType(DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE);
            dlnaFileInfoBean.setUserID(userID);

            // Duplicate check keyed on user, path and favorite type. Note that code 3 is the same
            // as for a failed insert.
            if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                    .isExistRecord(userID, dlnaFileInfoBean.getFilePath(),
                    		DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE)) {
            	idatafinishCallBack.finishAcceptDataHandle(3);
            	return;
            }

            if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                    .insertDlnaFileInfoRecord(dlnaFileInfoBean) == true) {
            	idatafinishCallBack.finishAcceptDataHandle(2);
                fileNode.setFileIsFavorite(true);
            } else {
                // A failed insert is re-checked: if the favorite row is present anyway, the add is
                // still reported as success (2).
                if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                        .isExistRecord(userID, fileNode.getFilePath(),
                        		DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE)) {
                	idatafinishCallBack.finishAcceptDataHandle(2);
                    fileNode.setFileIsFavorite(true);
                } else {
                	idatafinishCallBack.finishAcceptDataHandle(3);
                }
            }
        }
    }

    /**
     * Removes the favorite row for the node at `index`. A deleted row, or a row that was already
     * absent, counts as success: code 4 is reported, the node is remembered for the later sync,
     * and its favorite flag is cleared. Code 5 means the delete failed and the row is still there.
     */
    public void deleteFileNodeFromDataBase(int index) {
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        boolean isSucess = false;
        int saveType = DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE;
        FileNode fileNode = mFileNodeArrayManage.getObjectAtIndex(index);

        if (fileNode != null) {
            isSucess = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                    .deleteDlnaFileInfoWithFileInfo(userID, fileNode.getFilePath(), saveType);
        }

        if (isSucess) {
            mDataBaseDelFileNode = fileNode;
            idatafinishCallBack.finishAcceptDataHandle(4);
            fileNode.setFileIsFavorite(false);
        } else if (fileNode != null) {
            // Nothing is done when there is no node at index.
            if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                    .isExistRecord(userID, fileNode.getFilePath(), saveType)) {
                idatafinishCallBack.finishAcceptDataHandle(5);
            } else {
                if (fileNode != null) {
                    mDataBaseDelFileNode = fileNode;
                }
                idatafinishCallBack.finishAcceptDataHandle(4);
                fileNode.setFileIsFavorite(false);
            }
        }
    }

    /**
     * Same flow as the favorite delete, but for the top-25 list. Success or absence reports 6, and
     * a row that survives reports 7. The node's favorite flag is left unchanged.
     */
    public void deleteFileNodeFromTop25DataBase(int index) {
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        boolean isSucess = false;
        int saveType = DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_TOP25;
        FileNode fileNode = mFileNodeArrayManage.getObjectAtIndex(index);

        if (fileNode != null) {
            isSucess = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                    .deleteDlnaFileInfoWithFileInfo(userID, fileNode.getFilePath(), saveType);
        }
        LogASUS.i("Database", isSucess + "");
        if (isSucess) {
            mDataBaseDelFileNode = fileNode;
            idatafinishCallBack.finishAcceptDataHandle(6);
        } else if (fileNode != null) {
            if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                    .isExistRecord(userID, fileNode.getFilePath(), saveType)) {
                idatafinishCallBack.finishAcceptDataHandle(7);
            } else {
                if (fileNode != null) {
                    mDataBaseDelFileNode = fileNode;
                }
                idatafinishCallBack.finishAcceptDataHandle(6);
            }
        }
    }

    @Override
    protected void acceptRootFolderList() {
        // A fresh list is needed because `changeRootPathToFileNode` appends to it, and the
        // previous one was set to null by the sync.
        mRootArray = new ArrayList<FileNode>();
        int locationType = 0;
        // 5: local DLNA, 9: remote DLNA
        if (mIsLocal == true) {
            locationType = 5;
        } else {
            locationType = 9;
        }

        // Builds one node per name, three in all. Code 0 is reported only after every node is in
        // place.
        for (int i = 0; i < mDLNARootDirName.length; i++) {
            changeRootPathToFileNode(mDLNARootDirName[i], locationType);
        }
        idatafinishCallBack.finishAcceptDataHandle(0);
    }

    @Override
    protected void acceptFileListForFolderPath(String folderPath) {

        // A path equal to none of the three names loads nothing and makes no callback. For the
        // all-files name, this class itself loads nothing.
        if (folderPath.equals(mDLNARootDirName[0])) {
            getDlnaAllFilesFileList(mDlnaFileType);
            mDlnaSaveType = DLNA_STRING_INDEX_ALLFILES;
        } else if (folderPath.equals(mDLNARootDirName[1])) {
            getDlnaTop25FileList(mDlnaFileType);
            mDlnaSaveType = DLNA_STRING_INDEX_TOP25;
        } else if (folderPath.equals(mDLNARootDirName[2])) {
            getDlnaFavoriteFileList(mDlnaFileType);
            mDlnaSaveType = DLNA_STRING_INDEX_FAVORITE;
        }
    }

    protected void acceptSearchList() {

    }

    /**
     * Requires `mRootArray` to be non-null, since the node is appended to it. The node is marked
     * as a directory with empty id, time and size; its origin type tells local roots (5) from
     * remote ones (9).
     */
    protected void changeRootPathToFileNode(String folderPath, int locationType) {

        FileNode fNode = new FileNode();
        fNode.setFileID("");
        fNode.setFileType("DIR");
        fNode.setFileTypeMarked(1);
        fNode.setFilePath(folderPath);
        fNode.setFileName(folderPath);
        fNode.setFileCreateTime("");
        fNode.setFileDevPath(folderPath);
        fNode.setFileOptMarked(0);
        fNode.setFileSize("");
        fNode.setLimit("");
        fNode.setFileIsLocal(mIsLocal);
        fNode.setFileIsSelected(false);
        fNode.setfileOriginType(locationType);
        mRootArray.add(fNode);
    }

    protected void getDlnaAllFilesFileList(int dlnaType) {

    }

    protected void getDlnaTop25FileList(int dlnaType) {
        getDlnaFileInfoFromDataBase(DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_TOP25, dlnaType);
    }

    protected void getDlnaFavoriteFileList(int dlnaType) {
        getDlnaFileInfoFromDataBase(DlnaFileInfoBean.DLNA_FILE_SAVE_TYPE_FAVORITE, dlnaType);
    }

    /**
     * Queries rows matching all of user, save type, DLNA file type and local flag. It sorts them
     * in place by the inherited `sortType` and stages the result for the next sync before
     * reporting code 0.
     */
    protected void getDlnaFileInfoFromDataBase(int saveType, int dlnaType) {
        int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        int isLocal = mIsLocal ? 1 : 0;
        mDataBaseArray = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
                .acceptDlnaFileArrayWithFileInfo(userID, saveType, dlnaType, isLocal);
        ShowSortStyle.doDlnaSorts(mDataBaseArray, sortType);
        idatafinishCallBack.finishAcceptDataHandle(0);
    }

    @Override
    public void syncFileListToFileNodeArray() {

        // Held while the shared node array is replaced, so readers taking the same lock never see
        // a half-swapped list.
        mNodeArrayReadLock.lock();

        // With status 1 the staged root nodes are installed; any other status installs the current
        // folder's staged list instead.
        if (curPathStatus == 1) {
            if (mRootArray != null) {
                mFileNodeArrayManage.setFileNodeArray(mRootArray);
                setComplete(true);
                // Dropping the staged list means a repeated sync does nothing until new data has
                // been loaded.
                mRootArray = null;
            }

        } else {
            addChildFolderFileListToArray();
        }

        mNodeArrayReadLock.unlock();
    }

    /**
     * Applies the last delete to the visible list. A node of origin type 1 or 2 is removed
     * outright; any other type stays but loses its favorite flag.
     */
    public void syncFavoriteDelToFileNodeArray() {
        try {
            mNodeArrayReadLock.lock();
            if (mDataBaseDelFileNode != null) {
                if (mDataBaseDelFileNode.getfileOriginType() == 2
                        || mDataBaseDelFileNode.getfileOriginType() == 1) {
                    mFileNodeArrayManage.deleteFileNode(mDataBaseDelFileNode);
                } else {
                    mDataBaseDelFileNode.setFileIsFavorite(false);
                }
            }
        } finally {
            mNodeArrayReadLock.unlock();
        }
    }

    protected void addChildFolderFileListToArray() {
        if (curFolderPath.equals(mDLNARootDirName[0])) {
            // `!=` compares `String` references, not contents. A new `curFolderPath` object with
            // the same text still counts as a change and passes `true`; the same object as last
            // time passes `false`.
            if (beforePath != curFolderPath) {
                addDlnaAllFilesFileListToArray(true);
            } else {
                addDlnaAllFilesFileListToArray(false);
            }
        } else if (curFolderPath.equals(mDLNARootDirName[1])) {
            addDlnaTop25FileListToArray();
        } else if (curFolderPath.equals(mDLNARootDirName[2])) {
            addDlnaFavoriteFileListToArray();
        }
        // Updated after dispatch, so the next call compares against the folder handled by this
        // one.
        beforePath = curFolderPath;
    }

    protected void addDlnaAllFilesFileListToArray(boolean clearBefor) {

    }

    /**
     * A null staged list means nothing new was loaded since the last sync, so the array and the
     * completion flag stay as they are.
     */
    protected void addDlnaTop25FileListToArray() {
        if (mDataBaseArray != null) {
            mFileNodeArrayManage.setFileNodeArrayValueFromDataBase(mDataBaseArray);
            setComplete(true);
            mDataBaseArray = null;
        }
    }

    protected void addDlnaFavoriteFileListToArray() {
        if (mDataBaseArray != null) {
            mFileNodeArrayManage.setFileNodeArrayValueFromDataBase(mDataBaseArray);
            setComplete(true);
            mDataBaseArray = null;
        }
    }

    public FileNode getDataBaseDelFileNode() {
        return mDataBaseDelFileNode;
    }

    /**
     * Lets callers replace or clear the node that `syncFavoriteDelToFileNodeArray` acts on;
     * passing null turns that sync into a no-op.
     */
    public void setDataBaseDelFileNode(FileNode fileNode) {
        this.mDataBaseDelFileNode = fileNode;
    }

}
