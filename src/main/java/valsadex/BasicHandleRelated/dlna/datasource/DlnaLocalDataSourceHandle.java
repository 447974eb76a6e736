/*
 * Builds the DLNA listing from files on the phone instead of from a remote device. For file types
 * 1, 2 and 3, the list is built and sorted on the calling thread. Any other type scans the app's
 * sdcard folder on a new thread. Both paths store the sorted list in mSaveFileNodeArray and signal
 * the callback with 0. The later merge installs that list whole and marks the listing complete,
 * since nothing is paged.
 */
package valsadex.BasicHandleRelated.dlna.datasource;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

import java.io.File;
import java.util.List;

/**  
 * <p>Title: DlnaLocalDataSourceHandle</p>  
 * <p>Description: </p>  本地DLNA处理
 */
public class DlnaLocalDataSourceHandle extends DlnaDataSourceHandle {

	private static final long serialVersionUID = 919802512494007216L;

	/**
	 * Points at the manager while a listing is being built and is set back to null once the result
	 * is saved.
	 */
	private FileNodeArrayManage tempFileNodeArrayManage;
	/**
	 * Sorted result waiting for the next merge; null when none is pending.
	 */
	private List<FileNode> mSaveFileNodeArray;

	public DlnaLocalDataSourceHandle(IDataSourceHandleCallBack idh,
			FileNodeArrayManage fnm, boolean is_need_page) {
		super(idh, fnm, is_need_page);
		mIsLocal = true;
	}

	@Override
	protected void getDlnaAllFilesFileList(int file_type) {
		final FileNodeArrayManage manage = new FileNodeArrayManage();
		tempFileNodeArrayManage = manage;
		if (file_type == 3
				|| file_type == 1
				|| file_type == 2) {
			// This branch lists by mDlnaFileType rather than by the file_type argument, which only
			// selects the branch.
			manage.addLocalAllFileInfoToArray(mDlnaFileType);
			List<FileNode> nodes = manage.getFileNodeArray();
			ShowSortStyle.doSortForFileNode(nodes, sortType);
			mSaveFileNodeArray = nodes;
			tempFileNodeArrayManage = null;
			idatafinishCallBack.finishAcceptDataHandle(0);
		} else {
			// The folder scan runs on its own thread, so finishAcceptDataHandle is called from
			// that thread, not the caller's. listFiles may return null, and that value is handed
			// to the manager unchanged.
			new Thread() {
				public void run() {
					File[] fileList = new File(AppPathInfo.app_sdcard)
							.listFiles();
					manage.addLocalAllFileInfoToArray(
							fileList, mDlnaFileType);
					List<FileNode> nodes = manage
							.getFileNodeArray();
					ShowSortStyle.doSortForFileNode(nodes,
							sortType);
					mSaveFileNodeArray = nodes;
					tempFileNodeArrayManage = null;
					idatafinishCallBack.finishAcceptDataHandle(0);
				};
			}.start();

		}
	}

	@Override
	protected void addDlnaAllFilesFileListToArray(boolean clear) {
		// The saved list replaces the node array instead of being appended, so the clear flag only
		// matters to the superclass.
		if (mSaveFileNodeArray != null) {
			mFileNodeArrayManage.setFileNodeArray(mSaveFileNodeArray);
			setComplete(true);
			mSaveFileNodeArray = null;
		}
		super.addDlnaAllFilesFileListToArray(clear);
	}
}
