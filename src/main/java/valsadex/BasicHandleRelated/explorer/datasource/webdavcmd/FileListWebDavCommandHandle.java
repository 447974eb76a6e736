/*
 * Runs file-list commands (select, create folder, copy, cut, paste, rename, delete) against a
 * FileNodeArrayManage and reports outcomes as integer codes through an ICommandCallback. Each
 * public command takes a shared lock and calls a protected hook that is empty here, so the real
 * work comes from an overriding class. Copy and cut fill a batch object held by the transfer
 * singleton, and a later paste reads it back to start a copy task. Deletion works through a
 * pending list one node at a time and moves finished nodes to a second list, which
 * syncDeleteFileToFileNodeArray then removes from the node array. Rename and delete also remove
 * local thumbnails and update the per-user top-25 and favourite database records.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import android.content.Context;
import android.os.Build;

import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.handlemode.BatchTransferTaskObject;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * setFileNodeArrayManage must be called before any command that uses mFileNodeArrayManage, because
 * the field stays null until then.
 */
public class FileListWebDavCommandHandle {
	protected Context mContext;
	/**
	 * Guards the node array across command methods. Because the lock is reentrant, a hook running
	 * inside a locked command on the same thread can call the sync methods, which lock again,
	 * without blocking.
	 */
	protected Lock mNodeArrayReadLock;

	// handle finish status
	public static final int LOGICLAYER_FINISH_STATUS_SUCCESS = 0;
	public static final int LOGICLAYER_FINISH_STATUS_FAIL = 1;
	public static final int LOGICLAYER_FINISH_STATUS_IS_EXISTS = 2;

	// file node array obj
	protected FileNodeArrayManage mFileNodeArrayManage;

	// call back for command
	public ICommandCallback iCommcallBack;

	// special command info
	protected String oldFileName;
	protected String newFileName;
	protected String addFolderName;
	protected String curFolderPath;

	// save deleted FileNode array util delete finish
	protected List<FileNode> deleteFileArray;
	/**
	 * Nodes whose deletion has completed, filled by deleteFilesFinishHandle and consumed by
	 * syncDeleteFileToFileNodeArray.
	 */
	protected List<FileNode> deleteFinishFileArray;

	/**
	 * When this equals Dlna, it is one of the inputs to the destination check in
	 * addTransferFileInfoFromBatchObject.
	 */
	protected FileListDataSourceOptHandle.DlnaExplorer status;
	/*
	 * constructor
	 */
	public FileListWebDavCommandHandle(ICommandCallback iCommcallBack,
			Context context) {
		this.iCommcallBack = iCommcallBack;
		this.mContext = context;
		mNodeArrayReadLock = new ReentrantLock();
	}

	/**
	 * Marks or clears every node, then reports code 9. This is the only command that releases the
	 * lock in a finally block.
	 */
	public void selectAllData(boolean isSelect) {
		mNodeArrayReadLock.lock();
		try {
			if (isSelect) {
				mFileNodeArrayManage.selectAll();
			} else {
				mFileNodeArrayManage.unSelect();
			}
			iCommcallBack.callback(9);
		} finally {
			mNodeArrayReadLock.unlock();
		}
	}

	public void createFolder(String folderName) {
		mNodeArrayReadLock.lock();
		// Stored before the hook runs so the hook and later steps can read the requested name.
		addFolderName = folderName;
		createNewFolder(folderName);
		mNodeArrayReadLock.unlock();

	}

	public void copyData() {
		mNodeArrayReadLock.lock();
		copyFileNodeList();
		mNodeArrayReadLock.unlock();
	}

	public void cutData() {
		mNodeArrayReadLock.lock();
		cutFileNodeList();
		mNodeArrayReadLock.unlock();
	}

	public void pasteData(boolean isReplace) {
		LogASUS.writeMsg(this, 4096,
				"pasteData() isReplace = " + isReplace);
		// The secondary-card check reads the manager's live current folder rather than the
		// curFolderPath snapshot. On that path the method returns without taking the lock.
		if (Build.VERSION.SDK_INT >= 19 && mFileNodeArrayManage != null && AppPathInfo.isPathInSecondCadd(mFileNodeArrayManage.getCurFolderPath())) {
			// paste target is on the second card and android version >= 4.4
			iCommcallBack.callback(11);
		} else {
			mNodeArrayReadLock.lock();
			pastFileNodeList(isReplace, false);
			mNodeArrayReadLock.unlock();
		}
	}

	/**
	 * Reports code 5 when no single node is selected and leaves the stored names unchanged.
	 */
	public void renameData(String newName) {
		mNodeArrayReadLock.lock();
		FileNode fileNode = mFileNodeArrayManage.getSelectFileNode();
		if (fileNode != null) {
			oldFileName = fileNode.getFileName();
			newFileName = newName;

			// The path and thumb path are read before the rename hook runs, so the thumbnail
			// cleanup targets the files of the old name.
			String oldPath = fileNode.getFileDevPath();
			String oldThumbPath = fileNode.acceptFileThumbLocalSavePath();

			alterFileNodeName(oldFileName, newName, fileNode.isFileVirtualCloud());

			deleteThumbFiles(oldPath,oldThumbPath);
		} else {
			iCommcallBack.callback(5);
		}
		mNodeArrayReadLock.unlock();
	}

	public void deleteData() {
		mNodeArrayReadLock.lock();
		{
			// Fresh pending and finished lists are set up on each call, so a new delete discards
			// the lists of the previous one.
			deleteFileArray = mFileNodeArrayManage.getAllSelectedFileNode();
			deleteFinishFileArray = new ArrayList<FileNode>();
			deleteFilesHandle();
		}
		mNodeArrayReadLock.unlock();
	}
	
	public void transferData() {
		mNodeArrayReadLock.lock();
		copyFileNodeList();    
		// Unlike pasteData, the paste here passes the select-destination flag as true and skips
		// the secondary-card check.
		pastFileNodeList(false , true);
		mNodeArrayReadLock.unlock();
	}

	/**
	 * Deletes one given node through the same pending/finished flow, whatever the current
	 * selection is.
	 */
	public void deleteData(FileNode fileNode) {
		mNodeArrayReadLock.lock();
		{
			deleteFileArray = new ArrayList<FileNode>();
			deleteFileArray.add(fileNode);
			deleteFinishFileArray = new ArrayList<FileNode>();
			deleteFilesHandle();
		}
		mNodeArrayReadLock.unlock();
	}

	public void syncAddFolderToFileNodeArray() {
	}

	/**
	 * Applies the names that renameData stored, so it must follow a rename. It always returns the
	 * success constant.
	 */
	public int syncAlterFileNameToFileNodeArray() {
		mNodeArrayReadLock.lock();
		mFileNodeArrayManage.alterFileNameInfoToArray(oldFileName, newFileName);
		mNodeArrayReadLock.unlock();
		return LOGICLAYER_FINISH_STATUS_SUCCESS;
	}

	public int syncDeleteFileToFileNodeArray() {
		mNodeArrayReadLock.lock();
		// Only nodes that reached the finished list are removed, so any node still pending stays
		// in the array.
		for (FileNode fNode : deleteFinishFileArray) {
			mFileNodeArrayManage.deleteFileNode(fNode);
		}
		mNodeArrayReadLock.unlock();
		return LOGICLAYER_FINISH_STATUS_SUCCESS;
	}

	/**
	 * Puts the current selection on the shared clipboard batch. isDelete marks the transfer as a
	 * cut, so the origin files are deleted. The origin path is the curFolderPath snapshot.
	 */
	protected void addFileNodeListToBatchObject(int originSource, boolean isDelete) {
		List<FileNode> fileNodeArray = mFileNodeArrayManage.getAllSelectedFileNode();
		LogASUS.writeMsg(this, 4096, "addFileNodeListToBatchObject() originSource = "+ originSource + " isDelete = " + isDelete);
		BatchTransferTaskObject batchObject = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getBatchObject();
		batchObject.setClipBoardArray(fileNodeArray);
		batchObject.setDelOrigin(isDelete);
		// copy or cut flag
		batchObject.setCopyFile(true);
		// source
		batchObject.setOriginSource(originSource);
		// path
		batchObject.setOriginPath(curFolderPath);
	}

	/**
	 * Moves the head of the pending list to the finished list, removes its local copy and
	 * thumbnails, then calls deleteFilesHandle again for the rest. When no nodes are pending it
	 * reports code 8, including when the list was empty from the start. deleteData must have
	 * created both lists first.
	 */
	protected void deleteFilesFinishHandle() {
		int nCount = deleteFileArray.size();

		if (0 != nCount) {
			FileNode tmpNode = deleteFileArray.get(0);
			deleteFinishFileArray.add(tmpNode);
			deleteLocalOrgFileAndLocalThumbFile(tmpNode);
			deleteFileArray.remove(0);
			deleteFilesHandle();
		} else {
			iCommcallBack.callback(8);
		}
	}
	
	/**
	 * Both the local file and the thumbnails are removed. A null or empty local path skips only
	 * the first step.
	 */
	public void deleteLocalOrgFileAndLocalThumbFile(FileNode tmpNode) {
		//delete local org file
		String localPath = tmpNode.acceptFileLocalSavePath();
		if(localPath != null && !localPath.equals(""))
		{
			// An exception here is logged and does not stop the thumbnail cleanup that follows.
			try {
				File localFile = new File(localPath);
				if(localFile.exists())
				{
					localFile.delete();
				}
			} catch (Exception e) {
				LogASUS.writeMsg(e);
			}
		}
		//delete local thumb file
		deleteThumbFiles(tmpNode.getFileDevPath() ,tmpNode.acceptFileThumbLocalSavePath());
	}

	/**
	 * When isSelectDestFolder is true it reports code 10 and starts no transfer. Otherwise it
	 * validates the clipboard and, on success, dispatches the copy into curFolderPath.
	 */
	protected void addTransferFileInfoFromBatchObject(int destiSource, boolean isSelectDestFolder) {
		LogASUS.writeMsg(this, 4096, "addTransferFileInfoFromBatchObject() destiSource = "+ destiSource+" isSelectDestFolder = "+isSelectDestFolder);
		if ((status == FileListDataSourceOptHandle.DlnaExplorer.Dlna && "ASUS".equals("EMTEC")) || isSelectDestFolder) 
		{
			iCommcallBack.callback(10);
		} 
		else 
		{
			BatchTransferTaskObject batchObject = TransferFileHandleInStance
					.getInstance().getTransferFileParserHandle()
					.getBatchObject();
			String strOriginPath = batchObject.getOriginPath();

			// An empty clipboard reports 2. If the destination is origin + "/" + a clipped
			// name or lies below it (for example origin "/a" with "x" clipped and destination
			// "/a/x/y"), it reports 0. Every clipped item is checked.
			if (batchObject.getClipBoardArray().size() == 0) {
				iCommcallBack.callback(2);
			} else if (isDestInsideClip(batchObject.getClipBoardArray(), strOriginPath)) {
				// destination is inside the source folder
				iCommcallBack
						.callback(0);
			} else {
				// The copy flag set by addFileNodeListToBatchObject is cleared here, and the
				// destination is recorded before the tasks are built from the batch.
				batchObject.setCopyFile(false);
				batchObject.setDestiPath(curFolderPath);
				batchObject.setDestiSource(destiSource);

				// Tasks are added first, then the process starts, then the transfer screen is
				// shown. Code 1 is reported last.
				TransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle()
						.addCopyTaskFileArrayFromBatch();
				TransferFileHandleInStance.getInstance()
						.getTransferFileParserHandle()
						.beginCopyTaskFileHandleProcess();
				MainFrameHandleInstance.getInstance()
						.showTransferManageActivity();
				iCommcallBack.callback(1);
			}
		}
	}
	
	/**
	 * The "/" suffix keeps sibling names apart. With origin "/a", "x" clipped and destination
	 * "/a/xy", srcPath is "/a/x", which neither equals nor prefixes "/a/xy" followed by "/", so
	 * the result is false.
	 */
	private boolean isDestInsideClip(List<FileNode> clipArray, String originPath) {
		for (FileNode node : clipArray) {
			String srcPath = originPath + "/" + node.getFileName();
			if (curFolderPath.equals(srcPath) || curFolderPath.startsWith(srcPath + "/")) {
				return true;
			}
		}
		return false;
	}

	protected void createNewFolder(String folderName) {
		//need to override
	}

	protected void copyFileNodeList() {
		//need to override
	}

	protected void cutFileNodeList() {
		//need to override
	}

	protected void pastFileNodeList(boolean isReplace, boolean isSelectDestFolder) {
		//need to override
	}

	protected void alterFileNodeName(String oldName, String newName, boolean isFileVirtual) {
		//need to override
	}

	protected void deleteFilesHandle() {
		//need to override
	}
	
	public void updateDeleteFavAndTop(String deletepath)
	{
		// The user ID comes from the registered device user. Each record type is checked for
		// existence before it is deleted.
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		// top25 records
		int saveType = 1;
		if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, deletepath, saveType))
		{
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userID, deletepath, saveType);
		}
		
		// favourite records
		saveType = 2;
		if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, deletepath, saveType))
		{
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(userID, deletepath, saveType);
		}
	}
	
	public void updateRenameFavAndTop25(String oldPath, String newPath, String newName) {
		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		int saveType = 1;
		// Both records are looked up by the old path before either one is rewritten.
		DlnaFileInfoBean top25Bean = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().acceptDlnaFileInfoFromUserIDAndFilePath(userID, oldPath, saveType);
		
		saveType = 2;
		DlnaFileInfoBean favBean = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().acceptDlnaFileInfoFromUserIDAndFilePath(userID, oldPath, saveType);
		
		if(top25Bean != null)
		{
			DlnaFileInfoBean top25 = top25Bean;
			top25.setFileName(newName);
			top25.setFilePath(newPath);
			// The stored type comes from the new name's extension, so a rename that changes the
			// extension can move the record to another type.
			top25.setFileType(getFileType(AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(newName))));
			top25.setSaveType(1);
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().updateDlnaFileInfoRecord(top25);
		}
		
		if(favBean != null)
		{
			DlnaFileInfoBean fav = favBean;
			fav.setFileName(newName);
			fav.setFilePath(newPath);
			fav.setFileType(getFileType(AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(newName))));
			fav.setSaveType(2);
			SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().updateDlnaFileInfoRecord(fav);
		}
	}
	  
	// maps the adapter type mark to the stored file type
	private int getFileType(int typeMarked)
	{
		int fileType = typeMarked;
		// Marks are paired: 2 or 3 give 3, 4 or 5 give 1, 6 or 7 give 2, and any other mark gives
		// 4. For example, mark 5 yields 1 and mark 0 yields 4.
		switch(typeMarked){
		case 2:
		case 3:
			fileType = 3;
			break;
		case 4:
		case 5:
			fileType = 1;
			break;
		case 6:
		case 7:
			fileType = 2;
			break;
		default:
			fileType = 4;
			break;
		}
		return fileType;
	}

	/**
	 * Removes the device thumb if a path is given, then the cached thumb whose name is derived
	 * from the file URI.
	 */
	public void deleteThumbFiles(String filePath , String devThumbPath)
	{
		//delete device thumb
		if(devThumbPath != null && devThumbPath.length() != 0)
		{
			deleteThumbFileCommand(devThumbPath);
		}
		
		// cached thumb named by the hash of the file uri
		String imagerThumbPath = "file://" + filePath;
		if(imagerThumbPath.length() != 0)
		{
			String thumbFolderPath = AppPathInfo.getThumbPath();
			String thumbFilePath = thumbFolderPath + imagerThumbPath.hashCode();
			
			deleteThumbFileWithHashName(thumbFilePath);
		}
	}
	
	// thumb files related
	// check if need to delete thumb file, directly delete file
	private boolean deleteThumbFileCommand(String filePath) 
	{
		boolean isSuccess = false;
		File myFilePath = new File(filePath);
		if (myFilePath.exists()) {
			isSuccess = myFilePath.delete();
		}
		return isSuccess;
	}

	private boolean deleteThumbFileWithHashName(String hashName) 
	{
		boolean isSuccess = false;
		File myFilePath = new File(hashName);
		if (myFilePath.exists()) {
			isSuccess = myFilePath.delete();
		}
		return isSuccess;
	}
	
	public FileNodeArrayManage getFileNodeArrayManage() {
		return mFileNodeArrayManage;
	}

	public void setFileNodeArrayManage(FileNodeArrayManage mFileNodeArrayManage) {
		this.mFileNodeArrayManage = mFileNodeArrayManage;
		// curFolderPath is a snapshot taken here. It is not refreshed when the manager changes
		// folders, only when this setter or setCurFolderPath is called again.
		curFolderPath = mFileNodeArrayManage.getCurFolderPath();
	}

	public String getOldFileName() {
		return oldFileName;
	}

	public void setOldFileName(String oldFileName) {
		this.oldFileName = oldFileName;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public String getAddFolderName() {
		return addFolderName;
	}

	public void setAddFolderName(String addFolderName) {
		this.addFolderName = addFolderName;
	}

	public String getCurFolderPath() {
		return curFolderPath;
	}

	public void setCurFolderPath(String curFolderPath) {
		this.curFolderPath = curFolderPath;
	}

	public FileListDataSourceOptHandle.DlnaExplorer getStatus() {
		return status;
	}

	public void setStatus(FileListDataSourceOptHandle.DlnaExplorer status) {
		this.status = status;
	}
}
