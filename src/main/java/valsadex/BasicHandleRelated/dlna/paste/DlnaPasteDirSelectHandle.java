/*
 * Base for the paste target folder picker. It holds the state a picker shares with its handler:
 * the current path, the name for a new folder, the listed nodes and the raw device replies. Its
 * three request methods do nothing here; the local and device variants override them. Results
 * reach the UI only as the message codes below, posted to the handler given at construction.
 */
package valsadex.BasicHandleRelated.dlna.paste;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class DlnaPasteDirSelectHandle {

	/**
	 * These values are used as Message.what codes on mCmdHandler, so they must stay distinct.
	 */
	public final static int HANDLER_FINISH_GET_ROOT_PATH = 1;
	public final static int HANDLER_FINISH_GET_CHILD_FOLDER = 2;
	public final static int HANDLER_SEND_GET_ROOT_PATH = 3;
	public final static int HANDLER_SEND_GET_CHILD_FOLDER = 4;
	public final static int HANDLER_SHOW_WAIT_PROGRESS = 5;
	public final static int HANDLER_CLOSE_WAIT_PROGRESS = 6;
	public final static int HANDLER_HIDE_BUTTON_ROOT_PATH = 7;
	public final static int HANDLER_SHOW_BUTTON_NOT_ROOT_PATH = 8;
	public final static int HANDLER_FINISH_ENTER_FOLDER_NAME = 9;
	public final static int HANDLER_CREATE_FOLDER_SUCCESS = 10;
	public final static int HANDLER_CREATE_FOLDER_FAIL = 11;

	protected String mCurrentPath;
	protected String mCreateFolderName;

	protected Handler mCmdHandler;

	public DlnaPasteDirSelectHandle(Handler mCmdHandler) {
		this.mCmdHandler = mCmdHandler;
	}

	/**
	 * Starts empty. The local variant replaces it with a new list on each listing, so callers
	 * should fetch it again through getFileNodeArray after each ready message.
	 */
	protected List<FileNode> mFileNodeArray = new ArrayList<FileNode>();

	/**
	 * Filled only by the device variant from task replies; null until the first reply or failure.
	 */
	protected AclDirList adlist;

	protected ReceiveWebdavProfindFileList rwpf;

	public AclDirList getAdlist() {
		return adlist;
	}

	public void setAdlist(AclDirList adlist) {
		this.adlist = adlist;
	}

	public ReceiveWebdavProfindFileList getRwpf() {
		return rwpf;
	}

	public void setRwpf(ReceiveWebdavProfindFileList rwpf) {
		this.rwpf = rwpf;
	}

	public String getCreateFolderName() {
		return mCreateFolderName;
	}

	public void setCreateFolderName(String mCreateFolderName) {
		this.mCreateFolderName = mCreateFolderName;
	}

	/**
	 * With these empty bodies, a plain instance never posts a message, so its handler would wait
	 * with no answer.
	 */
	public void sendGetRootArray() {
	}

	public void sendGetChildFileList(String path) {

	}

	public void sendCreateFolderRequest(String folderPath) {

	}

	public List<FileNode> getFileNodeArray() {
		return mFileNodeArray;
	}

	public void setFileNodeArray(List<FileNode> mFileNodeArray) {
		this.mFileNodeArray = mFileNodeArray;
	}
}
