/*
 * Builds a file-list controller that pairs a WebDAV command handle with a data-source handle for
 * either the local store or a registered remote device, in one of two modes chosen by which
 * constructor runs. Both handles share one FileNodeArrayManage, so edits made after a command
 * finish show up in the list the data source serves. Command, database and data-loading callbacks
 * all come back here. Each one first updates the shared node array or the data source, then passes
 * the event to every registered observer, and on some successes sends an app broadcast carrying
 * the affected FileNode.
 */
package valsadex.BasicHandleRelated.datasourceopt;

import android.content.Context;
import android.content.Intent;

import com.SelvoTro.Language.StringsDlna;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaDataSourceHandle;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaDeviceDataSourceHandle;
import valsadex.BasicHandleRelated.dlna.datasource.DlnaLocalDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.ExplorerDeviceDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.ExplorerLocalDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListDeviceWebDavCommandHandle;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListLocalWebDavCommandHandle;
import valsadex.BasicHandleRelated.explorer.datasource.webdavcmd.FileListWebDavCommandHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.List;

public class FileListDataSourceOptHandle implements ICommandCallback,
        IDataSourceHandleCallBack, IFileListDBHandleCallBack {

    private FileListDataSourceHandle fileListDataSourceAcceptHandle = null;
    private FileListWebDavCommandHandle webDavCommandHandle = null;
    private Context mContext;
    private boolean isLocal;
    private FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;
    /**
     * Registered observers, notified in insertion order by every callback below; the constructor
     * observer is also kept separately in the field above.
     */
    private List<FileListDataSourceOptHandleObserver> fileListDataSourceObservers = new ArrayList<FileListDataSourceOptHandleObserver>();
    private FileNodeArrayManage fileNodeArrayManage;
    public final static int SEND_BROADCAST_UPDATA_TOP25 = 1001;
    public final static int SEND_BROADCAST_UPDATA_FAVORITE = 1002;

    /**
     * Paging flags passed to the data-source handles: DLNA-mode sources are created with paging
     * on, Explorer-mode sources with it off.
     */
    public final static boolean DLNA_NEED_PAGE = true;
    public final static boolean EXPLORER_NEED_PAGE = false;

    private FileListDBHandle dbHandle = null;

    /**
     * Mode given to the command handle through setStatus; each init method picks one.
     */
    public enum DlnaExplorer {
        Dlna, Explorer
    }

    /**
     * Leaves every handle null; cancelCurrAllSendTask tolerates that, but the callbacks expect the
     * init methods to have run.
     */
    public FileListDataSourceOptHandle() {
        super();
    }

    /**
     * Builds a DLNA-mode controller. The type is passed both to the database handle and to the
     * DLNA data source as its file type. The observer is registered before the handles are built.
     */
    public FileListDataSourceOptHandle(Context context,
                                       FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver,
                                       int type, boolean isLocal ){

        this.mContext = context;
        this.isLocal = isLocal;
        this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
        dbHandle = new FileListDBHandle(this, type, this.isLocal);

        addFileListDataSourceHandleObserver(this.fileListDataSourceOptHandleObserver);
        initWithDataSourceOptType(type,isLocal);
    }

    /**
     * Builds an Explorer-mode controller; the database handle is built without a type.
     */
    public FileListDataSourceOptHandle(
            Context context,
            FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver,
            boolean isLocal) {
        super();
        this.mContext = context;
        this.isLocal = isLocal;
        this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
        dbHandle = new FileListDBHandle(this, this.isLocal);

        addFileListDataSourceHandleObserver(this.fileListDataSourceOptHandleObserver);
        initWithDataSourceOptType(isLocal);
    }

    public void addFileListDataSourceHandleObserver(
            FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
        // Null observers and repeats are ignored, so an observer added twice is still notified
        // only once per event.
        if (fileListDataSourceOptHandleObserver != null
                && !fileListDataSourceObservers
                .contains(fileListDataSourceOptHandleObserver)) {
            this.fileListDataSourceObservers
                    .add(fileListDataSourceOptHandleObserver);
        }
    }

    public void removeFileListDataSourceHandleObserver(
            FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
        this.fileListDataSourceObservers
                .remove(fileListDataSourceOptHandleObserver);
    }



    /**
     * Sets up Explorer mode, picking the local or device implementation of both handles from
     * isLocal. A fresh FileNodeArrayManage is created on every call, so calling this again drops
     * the earlier list and rebinds both handles to the new one.
     */
    public void initWithDataSourceOptType(boolean isLocal) {
        fileNodeArrayManage = new FileNodeArrayManage();

        if (isLocal) {
            webDavCommandHandle = new FileListLocalWebDavCommandHandle(this,
                    mContext);
            webDavCommandHandle.setStatus(FileListDataSourceOptHandle.DlnaExplorer.Explorer);
            this.fileListDataSourceAcceptHandle = new ExplorerLocalDataSourceHandle(
                    this, fileNodeArrayManage, FileListDataSourceOptHandle.EXPLORER_NEED_PAGE);
        }else{
            webDavCommandHandle = new FileListDeviceWebDavCommandHandle(this,
                    mContext);
            webDavCommandHandle.setStatus(FileListDataSourceOptHandle.DlnaExplorer.Explorer);
            this.fileListDataSourceAcceptHandle = new ExplorerDeviceDataSourceHandle(
                    this, fileNodeArrayManage, FileListDataSourceOptHandle.EXPLORER_NEED_PAGE);
        }

        // This sharing is what lets callback() edit the command handle's array and hand the same
        // object to the data source.
        webDavCommandHandle.setFileNodeArrayManage(fileNodeArrayManage);

    }


    /**
     * DLNA counterpart of the method above; it also hands the file type to the new data source
     * after it is built.
     */
    public void initWithDataSourceOptType(int type, boolean isLocal) {
        fileNodeArrayManage=new FileNodeArrayManage();

        if (isLocal) {
            webDavCommandHandle = new FileListLocalWebDavCommandHandle(this,
                    mContext);
            webDavCommandHandle.setStatus(DlnaExplorer.Dlna);
            this.fileListDataSourceAcceptHandle = new DlnaLocalDataSourceHandle(
                    this, fileNodeArrayManage, FileListDataSourceOptHandle.DLNA_NEED_PAGE);
        }else{
            webDavCommandHandle = new FileListDeviceWebDavCommandHandle(this,
                    mContext);
            webDavCommandHandle.setStatus(DlnaExplorer.Dlna);
            this.fileListDataSourceAcceptHandle = new DlnaDeviceDataSourceHandle(
                    this, fileNodeArrayManage, FileListDataSourceOptHandle.DLNA_NEED_PAGE);
        }

        webDavCommandHandle.setFileNodeArrayManage(fileNodeArrayManage);
        ((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).setDlnaFileType(type);
    }

    public void cancelCurrAllSendTask() {
        if (this.fileListDataSourceAcceptHandle != null)
            this.fileListDataSourceAcceptHandle.cancelCurrAllSendTask();
    }

    /**
     * The node is attached under the extra key "FileNode"; receivers of these actions read it from
     * there.
     */
    private void sendBroadcast(String broadcastAction, FileNode _itemData) {

        Intent intentFavorite = new Intent();
        intentFavorite.setAction(broadcastAction);
        intentFavorite.putExtra("FileNode", _itemData);
        mContext.sendBroadcast(intentFavorite);
    }

    @Override
    public void didFinishedAddTop25File(FileNode itemData, Boolean isSucc) {
        // The data source is resynced before observers run, so they see the updated array; on
        // failure nothing is synced but observers are still told.
        if(isSucc)
            this.fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
        for (int k = 0; k < this.fileListDataSourceObservers.size(); k++) {
            (this.fileListDataSourceObservers.get(k))
                    .didFinishedAddTop25File(itemData, isSucc);
        }
        // Only a successful add is broadcast.
        if (isSucc) {
            sendBroadcast("ActionTop25Update", itemData);
        }
    }

    @Override
    public void didFinishedDelTop25File(FileNode itemData, Boolean isSucc) {
        // On success the removed node is recorded on the data source before the sync that applies
        // deletions to the array. No broadcast is sent for this event, even on success.
        if(isSucc) {
            ((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).setDataBaseDelFileNode(itemData);
            ((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).syncFavoriteDelToFileNodeArray();
        }

        for (int k = 0; k < this.fileListDataSourceObservers.size(); k++) {
            (this.fileListDataSourceObservers.get(k))
                    .didFinishedDelTop25File(itemData, isSucc);
        }
    }

    @Override
    public void didFinishedAddFavoriteFile(FileNode itemData, Boolean isSucc) {
        if(isSucc){
            // The node is marked as a favourite before the resync and before it is broadcast, so
            // receivers get the flag already set.
            itemData.setFileIsFavorite(true);
            this.fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
        }
        for (int k = 0; k < this.fileListDataSourceObservers.size(); k++) {
            (this.fileListDataSourceObservers.get(k))
                    .didFinishedAddFavoriteFile(itemData, isSucc);
        }

        if (isSucc) {

            sendBroadcast("ActionFavoriteAdd", itemData);
        }
    }

    @Override
    public void didFinishedDelFavoriteFile(FileNode itemData, Boolean isSucc) {
        // Stays false unless the current folder is the localized "my favorite" folder; the
        // all-files folder and any other folder take the same branch.
        boolean isFromFavorite = false;
        if (isSucc) {
            // The folder path is decoded with getInfoUTF8toStr before being compared with the
            // localized folder names from StringsDlna.
            String ttpath = UtilTools.getInfoUTF8toStr(((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).getCurFolderPath());
            if(ttpath.equals(StringsDlna.getDlnaAllFiles(mContext))) {
                isFromFavorite = false;
            }else if(ttpath.equals(StringsDlna.getDlnaMyFavorite(mContext))) {
                isFromFavorite = true;
                // The origin type is set before the node is recorded as deleted and before it is
                // broadcast, so both see the changed value.
                itemData.setfileOriginType(2);
            }
            ((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).setDataBaseDelFileNode(itemData);
            ((DlnaDataSourceHandle)this.fileListDataSourceAcceptHandle).syncFavoriteDelToFileNodeArray();
        }

        for (int k = 0; k < this.fileListDataSourceObservers.size(); k++) {
            (this.fileListDataSourceObservers.get(k))
                    .didFinishedDelFavoriteFile(itemData, isSucc);
        }
        // A deletion made inside the favourites folder triggers an all-files refresh; a deletion
        // made anywhere else triggers a favourite-removed notice.
        if (isSucc) {
            if (isFromFavorite) {
                sendBroadcast("ActionAllUpdate", itemData);
            } else {
                sendBroadcast("ActionFavoriteDel", itemData);
            }
        }
    }

    /**
     * Runs when the data source finishes a load. Type 0 resyncs the array, type 12 starts the
     * cloud status fetch, and other types change nothing. The getting-data flag is cleared for
     * every type. Observers hear about every type except 12. If no data source exists, the call is
     * ignored entirely.
     */
    @Override
    public void finishAcceptDataHandle(int type) {
        if (this.fileListDataSourceAcceptHandle != null) {
            switch (type) {
                case 0:
                    if (this.fileListDataSourceAcceptHandle != null) {
                        this.fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
                    }
                    break;
                case 12:
                    if (this.fileListDataSourceAcceptHandle != null) {
                        this.fileListDataSourceAcceptHandle.startGetCloudStatus();
                    }
                    break;
                default:
                    break;
            }

            if (this.fileListDataSourceAcceptHandle != null) {
                this.fileListDataSourceAcceptHandle.setGettingData(false);
            }
            if (type != 12) {
                for (int k = 0; k < this.fileListDataSourceObservers.size(); k++) {
                    (this.fileListDataSourceObservers.get(k))
                            .finishAcceptDataHandle(type);
                }
            }

        }
    }

    /**
     * Runs when a WebDAV command finishes. It applies the command's effect to the command handle's
     * node array, then rebinds that array to the data source. Every observer then gets the same
     * type, including types no case handles.
     */
    @Override
    public void callback(int type) {
        switch (type) {
            case 4: {
                FileNode nodeAdded = new FileNode();
                nodeAdded.setFileName(webDavCommandHandle.getAddFolderName());
                // The device path is always the folder plus the new name, with no host, whether
                // the store is local or remote.
                nodeAdded.setFileDevPath(webDavCommandHandle.getCurFolderPath()+"/"+webDavCommandHandle.getAddFolderName());
                String nodePath;
                if(isLocal){
                    nodePath = webDavCommandHandle.getCurFolderPath() + "/" +  webDavCommandHandle.getAddFolderName();
                    nodeAdded.setFileIsLocal(true);
                    nodeAdded.setFileCreateTime(UtilTools.getTimeFromLong(System.currentTimeMillis()));

                }else{
                    String deviceIP = RegistDeviceUserInfoInStance.getInstance()
                            .getRegestDeviceUserInfo().getDeviceInfoBean()
                            .getDeviceIP();
                    int devicePort = RegistDeviceUserInfoInStance.getInstance()
                            .getRegestDeviceUserInfo().getDeviceInfoBean()
                            .getPort();

                    nodePath = "http://" + deviceIP + ":" + devicePort
                            + webDavCommandHandle.getCurFolderPath() + "/" +  webDavCommandHandle.getAddFolderName();
                    nodeAdded.setFileIsLocal(false);

                }
                nodeAdded.setFilePath(nodePath);
                // 1 marks the new node as a folder
                nodeAdded.setFileTypeMarked(1);
                webDavCommandHandle.getFileNodeArrayManage().addFileOrFolderToArray(nodeAdded);
                fileListDataSourceAcceptHandle.setFileNodeArrayManage(webDavCommandHandle.getFileNodeArrayManage());
                break;
            }
            case 6: {
                // Matches entries against the selected node by both name and path, and renames
                // every match rather than stopping at the first.
                FileNode sNode = webDavCommandHandle.getFileNodeArrayManage().getSelectFileNode();
                for(int i=0; i< webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().size(); i++){
                    FileNode node = (FileNode) webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().get(i);
                    if(node.getFileName().equals(sNode.getFileName()) && node.getFilePath().equals(sNode.getFilePath())){
                        // Only the last occurrence of the old name, the item's own segment, is
                        // swapped, so a parent folder with the same name is kept; for example,
                        // renaming x to y under /x/x gives /x/y.
                        String nFilePath = replaceLast(node.getFilePath(), webDavCommandHandle.getOldFileName(),webDavCommandHandle.getNewFileName());
                        String devicePath = replaceLast(node.getFileDevPath(), webDavCommandHandle.getOldFileName(),webDavCommandHandle.getNewFileName());
                        ((FileNode) webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().get(i)).setFileName(webDavCommandHandle.getNewFileName());
                        ((FileNode) webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().get(i)).setFilePath(nFilePath);
                        ((FileNode) webDavCommandHandle.getFileNodeArrayManage().getFileNodeArray().get(i)).setFileDevPath(devicePath);
                    }
                }

                fileListDataSourceAcceptHandle.setFileNodeArrayManage(webDavCommandHandle.getFileNodeArrayManage());
                break;
            }
            case 8: {
                // Deletion happens in two passes. Matching entries are gathered first and removed
                // afterwards with removeAll, so the index loop never walks a list that is
                // shrinking under it.
                List<FileNode> arrNode = webDavCommandHandle.getFileNodeArrayManage()
                        .getAllSelectedFileNode();

                List<FileNode> nodes = new ArrayList<FileNode>();
                for (int j = 0; j < webDavCommandHandle.getFileNodeArrayManage()
                        .getFileNodeArray().size(); j++) {
                    FileNode node = (FileNode) webDavCommandHandle.getFileNodeArrayManage()
                            .getFileNodeArray().get(j);
                    for (int f = 0; f < arrNode.size(); f++) {
                        // An entry goes when its name and path both equal those of any selected
                        // node; the inner break keeps each entry from being gathered more than
                        // once.
                        if(node.getFileName().equals(arrNode.get(f).getFileName()) && node.getFilePath().equals(arrNode.get(f).getFilePath())){
                            nodes.add(node);
                            break;
                        }
                    }
                }
                webDavCommandHandle.getFileNodeArrayManage()
                        .getFileNodeArray().removeAll(nodes);

                fileListDataSourceAcceptHandle.setFileNodeArrayManage(webDavCommandHandle.getFileNodeArrayManage());
                break;
            }
            case 9: {
                // Rebinds the shared array, then resyncs the data source from it, which no other
                // case here does.
                fileListDataSourceAcceptHandle.setFileNodeArrayManage(webDavCommandHandle.getFileNodeArrayManage());
                fileListDataSourceAcceptHandle.syncFileListToFileNodeArray();
                break;
            }
        }
        for (int k = 0; k < this.fileListDataSourceObservers.size(); k++) {
            (this.fileListDataSourceObservers.get(k)).callback(type);
        }

    }

    /**
     * Replaces only the last occurrence of from. If from is absent, lastIndexOf gives -1 and the
     * text comes back unchanged; for example, replaceLast("/a/b", "c", "d") returns "/a/b".
     */
    private static String replaceLast(String text, String from, String to) {
        int idx = text.lastIndexOf(from);
        if (idx < 0) {
            return text;
        }
        // The tail starts right after the matched text, so a from and to of different lengths
        // still keep the rest of the string intact.
        return text.substring(0, idx) + to + text.substring(idx + from.length());
    }

    public FileListDBHandle getDbHandle() {
        return dbHandle;
    }

    public void setDbHandle(FileListDBHandle dbHandle) {
        this.dbHandle = dbHandle;
    }

    public FileListDataSourceHandle getFileListDataSourceAcceptHandle() {
        return fileListDataSourceAcceptHandle;
    }

    /**
     * Replaces the data source these callbacks sync and rebind; nothing re-shares the node array
     * with it.
     */
    public void setFileListDataSourceAcceptHandle(
            FileListDataSourceHandle fileListDataSourceAcceptHandle) {
        this.fileListDataSourceAcceptHandle = fileListDataSourceAcceptHandle;
    }

    public FileListDataSourceOptHandleObserver getFileListDataSourceOptHandleObserver() {
        return fileListDataSourceOptHandleObserver;
    }

    /**
     * Changes only the stored reference; the observer list is left as it is, so an observer added
     * at construction keeps being notified.
     */
    public void setFileListDataSourceOptHandleObserver(
            FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver) {
        this.fileListDataSourceOptHandleObserver = fileListDataSourceOptHandleObserver;
    }

    public FileListWebDavCommandHandle getWebDavCommandHandle() {
        return webDavCommandHandle;
    }

    /**
     * The callback cases read names, paths and the node array from this handle, so a new handle
     * should share the data source's array.
     */
    public void setWebDavCommandHandle(FileListWebDavCommandHandle webDavCommandHandle) {
        this.webDavCommandHandle = webDavCommandHandle;
    }

    public FileNodeArrayManage getFileNodeArrayManage() {
        return fileNodeArrayManage;
    }

    /**
     * Replaces only this field; both handles keep the array they were given at init.
     */
    public void setFileNodeArrayManage(FileNodeArrayManage fileNodeArrayManage) {
        this.fileNodeArrayManage = fileNodeArrayManage;
    }
}
