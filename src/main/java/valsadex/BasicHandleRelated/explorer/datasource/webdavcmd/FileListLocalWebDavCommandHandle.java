/*
 * Carries out the same file commands on the local file system, working synchronously with
 * java.io.File and reporting each result to iCommcallBack at once. Paths are converted with
 * getUTF8CodeInfoFromURL before they touch the disk. The unconverted path goes to
 * updateRenameFavAndTop25 and updateDeleteFavAndTop. A deleted file loses its MediaStore row, and
 * a renamed file's old row is removed and its new path is scanned.
 */
package valsadex.BasicHandleRelated.explorer.datasource.webdavcmd;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.SelvoTro.Language.StringsDlna;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.io.File;

public class FileListLocalWebDavCommandHandle extends FileListWebDavCommandHandle {

	public FileListLocalWebDavCommandHandle(ICommandCallback iCommcallBack,Context ctx) {
		super(iCommcallBack,ctx);
	}

	@Override
	public void syncAddFolderToFileNodeArray() {
		//更新本地列表内容中对应的文件夹元素
		mNodeArrayReadLock.lock();
		mFileNodeArrayManage.addNewFolderInfoToArray(addFolderName, curFolderPath, true, 4);	
		mNodeArrayReadLock.unlock();	
	}

	@Override
	protected void createNewFolder(String folderName) {
		String folderPath = curFolderPath + "/" + folderName;
		createFolderCommand(folderPath);
	}

	@Override
	protected void copyFileNodeList() {
		addFileNodeListToBatchObject(1, false);
	}

	@Override
	protected void cutFileNodeList() {
		addFileNodeListToBatchObject(1, true);
	}

	@Override
	protected void pastFileNodeList(boolean isReplace, boolean isSelectDestFolder) {
		addTransferFileInfoFromBatchObject(1, isSelectDestFolder);

	}

	@Override
	protected void alterFileNodeName(String oldName, String newName, boolean isFileVirturl) {
		String oldPath = "";
		String newPath = "";
		// The StringsDlna labels are compared here without conversion, and the folder is
		// everything before the last '/' of the selected node's path; for example,
		// "/sdcard/a/b.txt" gives "/sdcard/a".
		if(null == curFolderPath 
				|| curFolderPath.equals(StringsDlna.getDlnaAllFiles(mContext)) 
				|| curFolderPath.equals(StringsDlna.getDlnaMyFavorite(mContext)) 
				|| curFolderPath.equals(StringsDlna.getDlnaTop25(mContext))){
			String filePath = mFileNodeArrayManage.getSelectFileNode().getFileDevPath();
			String currentFolder = filePath.substring(0, filePath.lastIndexOf('/'));
			oldPath = currentFolder +"/"+ oldName;
			newPath = currentFolder +"/"+ newName;
		}else{
			oldPath = curFolderPath+"/"+oldName;
			newPath = curFolderPath+"/"+newName;
		}
		fileRenameCommand(oldPath, newPath, oldName, newName);
	}

	@Override
	protected void deleteFilesHandle() {
		if (null != deleteFileArray) {
			int nCount = deleteFileArray.size();
			// Deletes every queued node in one pass. A missing or failed node reports 7 by itself,
			// and 8 follows once for the whole batch after the array is cleared.
			for (int i=0; i<nCount; i++) {
				FileNode tmpNode = deleteFileArray.get(i);
				deleteFileAndFolderCommand(tmpNode.getFileDevPath(), tmpNode.acceptFileThumbLocalSavePath());
			}
			deleteFileArray.clear();
			iCommcallBack.callback(8);
		}	
	}

	public void createFolderCommand(String filePath) {
		boolean isSuccess = false;
		//convert the string path encode as UTF-8
		String folderPath = UtilTools.getUTF8CodeInfoFromURL(filePath);

		File file = new File(folderPath);
		// A path that already exists leaves isSuccess false and reports 3, as a failed mkdir does;
		// mkdir creates only the last level, so the parent must already exist.
		if (!file.exists()) {	
			isSuccess = file.mkdir();
		}

		if (!isSuccess) {
			iCommcallBack.callback(3);
		} else {
			iCommcallBack.callback(4);	
		}
	}

	public void fileRenameCommand(String oldFilePath, String newFilePath, String oldName, String newName) {
		//convert the string path encode as UTF-8
		String oldPath = UtilTools.getUTF8CodeInfoFromURL(oldFilePath);
		String newPath = UtilTools.getUTF8CodeInfoFromURL(newFilePath);

		boolean isSuccess = false;
		File file = new File(oldPath);
		// renameTo returns false rather than throwing, and false selects failure code 5.
		isSuccess = file.renameTo(new File(newPath));

		if (!isSuccess) {
			iCommcallBack.callback(5);
		} else {
			iCommcallBack.callback(6);
			//update DB				
			updateRenameFavAndTop25(oldFilePath, newFilePath, newName);
			// Removes the old path's MediaStore row before the new path is scanned, so the file
			// does not stay listed under its old name.
			updateDeleteLocalMediaLib(mContext, oldFilePath);
			updateRenameLocalMediaLib(newFilePath);
		}
	}
	
	private void updateRenameLocalMediaLib(String newPath) {
		//convert the string path encode as UTF-8
		String utf8Path = UtilTools.getUTF8CodeInfoFromURL(newPath);
		// With null MIME types and no listener, the scan runs asynchronously and its outcome is
		// not observed.
		MediaScannerConnection.scanFile(mContext, new String[]{ utf8Path } , null , null);
	}	

	public void deleteFileAndFolderCommand(String path, String thumbPath) {
		//convert the string path encode as UTF-8
		String filePath = UtilTools.getUTF8CodeInfoFromURL(path);

		File deleteFile = new File(filePath);
		if ( ! deleteFile.exists() ) {
			iCommcallBack.callback(7);
			return ;
		} else {
			// File.delete fails on a directory that still has contents, so those go first.
			if ( deleteFile.isDirectory() ) {
				//delete folder and sub file first
				deleteFolderAllFilesCommand( filePath );
			}

			//then delete resource file
			boolean isSuccess = deleteFileCommand(filePath);
			//and then delete thumb file from cache folder
			deleteThumbFiles(filePath, thumbPath);
			// Thumbnails are removed whatever the outcome; success sends no code here, because
			// deleteFilesHandle sends 8 for the batch.
			if ( isSuccess ) {
				//update database
				updateDeleteLocalMediaLib(mContext, path);
				updateDeleteFavAndTop(path);
			} else {
				iCommcallBack.callback(7);
			}
		}
	}

	private boolean deleteFileCommand(String filePath) {
		boolean isSuccess = false;
		File myFilePath = new File(filePath);
		if ( myFilePath.exists() ) {
			isSuccess = myFilePath.delete();
		}
		return isSuccess;
	}

	private void deleteFolderAllFilesCommand(String folderPath) {
		File file = new File(folderPath);
		if ( !file.exists() )return;
		if ( !file.isDirectory() )return;
		String[] tempList = file.list();
		// file.list() returns null on an I/O error, and the loop then treats the folder as empty.
		for (int i= 0; null != tempList && i < tempList.length; i++) {
			File temp;
			if (folderPath.endsWith(File.separator)) {
				temp = new File(folderPath + tempList[i]);
			} else {
				temp = new File(folderPath + File.separator + tempList[i]);
			}
			if (temp.isDirectory()) {
				// Empties the subfolder recursively and then deletes it; the subfolder's own path
				// is not passed to the record updates.
				deleteFolderAllFilesCommand(folderPath + "/"+ tempList[i]);//delete sub folder
				deleteFileCommand(folderPath + "/"+ tempList[i]);//delete sub folder as a file
			} else {
				//update database
				if (temp.exists()) {
					// Records for each plain file are updated right after the delete attempt,
					// whatever it returned.
					temp.delete();
				}
				updateDeleteLocalMediaLib(mContext, temp.toString());
				updateDeleteFavAndTop(temp.toString());
			}
		}
	}

	private void updateDeleteLocalMediaLib(Context ctx, String deletepath) {		
		String where = "";
		Uri uri = null;

		String type = UtilTools.getFileTypeFromName(deletepath);
		//convert the string path encode as UTF-8
		String path = UtilTools.getUTF8CodeInfoFromURL(deletepath);

		int  typeMarked =  AdapterType.getFileTypeMarked(type);
		// Type markers 2 and 3 select images, 4 and 5 audio, and 6 video; any other marker leaves
		// uri null and nothing is deleted, and matching rows are those whose _data equals the
		// converted path.
		switch(typeMarked) {	
		case 2:
		case 3:
			where = "_data=?";
			uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			break;
		case 4:
		case 5:
			where = "_data=?";
			uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			break;
		case 6:
			where = "_data=?";
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			break;
		default:
			break;
		}

		if (null != uri) {			
			ctx.getContentResolver().delete(uri, where, new String[]{ path });
		}		
	}
}
