/*
 * Adds and removes per-user Top25 and Favorite entries through the shared database helper and
 * reports each outcome to the callback given at construction. The public methods only choose the
 * save type. The private save and delete methods read the current user's ID, query the table and
 * pass a success flag to the matching callback method.
 */
package valsadex.BasicHandleRelated.datasourceopt;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class FileListDBHandle {
	
	/**
	 * Must be supplied by an argument constructor before any add or delete, since every outcome is
	 * reported through it.
	 */
	private IFileListDBHandleCallBack iCallBack = null;

	/**
	 * Boxed and left null by the no-argument constructor; saveFileNodeToDataBase unboxes it, so it
	 * must be set by an argument constructor.
	 */
	private Boolean isLocal = null;
	
	/**
	 * Written as the file type of every saved record; it stays 0 unless the three-argument
	 * constructor sets it.
	 */
	private int dlnaFileType = 0;
	
	public FileListDBHandle() {
	}
	
	public FileListDBHandle(IFileListDBHandleCallBack icallBack,boolean local){
		iCallBack = icallBack;
		isLocal = local;
	}
	
	public FileListDBHandle(IFileListDBHandleCallBack icallBack,int type,boolean local){
		iCallBack = icallBack;
		isLocal = local;
		dlnaFileType = type;
	}
	
	
	
	// save type 1: Top25, 2: Favorite
	public void addTop25File(FileNode fileNode){
		saveFileNodeToDataBase(fileNode, 1);
	}
	
	public void deleteTop25File(FileNode fileNode){
		deleteFileNodeFromDataBase(fileNode, 1);
	}
	
	
	public void addFavoriteFile(FileNode fileNode){
		saveFileNodeToDataBase(fileNode, 2);
	}
	
	public void deleteFavoriteFile(FileNode fileNode){
		deleteFileNodeFromDataBase(fileNode, 2);
	}
	
	
	
	private void saveFileNodeToDataBase(FileNode fileNode,int type){
		int local = (isLocal?1:0);
		int userID = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		DlnaFileInfoBean dlnaFileInfoBean = new DlnaFileInfoBean();
		dlnaFileInfoBean.setFileName(fileNode.getFileName());
		dlnaFileInfoBean.setFileOriginType(fileNode.getfileOriginType());
		dlnaFileInfoBean.setFilePath(fileNode.getFilePath());
		dlnaFileInfoBean.setFileSize(fileNode.getFileSize());
		dlnaFileInfoBean.setFileTime(fileNode.getFileCreateTime());
		dlnaFileInfoBean.setIslocal(local);
		dlnaFileInfoBean.setFileType(this.dlnaFileType);
		dlnaFileInfoBean.setSaveType(type);
		dlnaFileInfoBean.setUserID(userID);
		
		// An existing record for this user, path and save type is reported as a failed add and
		// nothing is inserted, so this method writes no duplicate.
		if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, dlnaFileInfoBean.getFilePath(), type)) {
			optCallBackAdd(fileNode, type,false);
		}else{
			// If the insert reports failure but a re-check finds the record, the add still counts
			// as successful.
			if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().insertDlnaFileInfoRecord(dlnaFileInfoBean))
				optCallBackAdd(fileNode, type,true);
			else if(SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, fileNode.getFilePath(), type))
				optCallBackAdd(fileNode, type,true);
			else
				optCallBackAdd(fileNode, type,false);
		}
	}
	
	private void deleteFileNodeFromDataBase(FileNode fileNode,int type){
		int userID = RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getUserInfoBean().getUID();
		// The delete succeeds if the call returns true or if no matching record remains, e.g.
		// removing a favorite that was never saved reports true; only a record still present
		// yields false.
		if (SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().deleteDlnaFileInfoWithFileInfo(
								userID, fileNode.getFilePath(), type)) 
			optCallBackDel(fileNode, type,true);
		else if(!SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(userID, fileNode.getFilePath(), type))
			optCallBackDel(fileNode, type,true);
		else
			optCallBackDel(fileNode, type,false);
	}
	
	
	private void optCallBackAdd(FileNode fileNode,int type,boolean isSuccess){
		// Save types other than 1 or 2 trigger no callback.
		if (type == 2) {
			iCallBack.didFinishedAddFavoriteFile(fileNode, isSuccess);
		}else if (type == 1) {
			iCallBack.didFinishedAddTop25File(fileNode, isSuccess);
		}
	}

	
	private void optCallBackDel(FileNode fileNode,int type,boolean isSuccess){
		if (type == 2) {
			iCallBack.didFinishedDelFavoriteFile(fileNode, isSuccess);
		}else if (type == 1) {
			iCallBack.didFinishedDelTop25File(fileNode, isSuccess);
		}
	}
	
}
