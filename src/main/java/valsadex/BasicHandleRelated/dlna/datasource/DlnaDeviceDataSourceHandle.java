/*
 * Requests a page of DLNA media listings from the registered remote device through the JNI
 * communication singleton, then merges the reply into the shared file node array.
 * getDlnaAllFilesFileList builds task 2302 and sends it. The asynchronous recallHandleSuccess
 * stores the reply in mDlnaFileList and signals the callback with 0.
 * addDlnaAllFilesFileListToArray must run after that signal, because it only merges when a stored
 * reply is present. Errors and exceptions on task 2302 signal the callback with 1 instead.
 */
package valsadex.BasicHandleRelated.dlna.datasource;

import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileList;
import com.wd.jnibean.sendstruct.senddlnastruct.DlnaGetFileList;
import com.wd.jnibean.sendstruct.standardstruct.SendDlnaStandardParam;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**  
 * <p>Title: DlnaDeviceDataSourceHandle</p>  
 * <p>Description: </p>  远程DLNA处理
 */
public class DlnaDeviceDataSourceHandle extends DlnaDataSourceHandle
		implements IRecallHandle {

	private static final long serialVersionUID = 8614851640977956813L;

	private DlnaFileList mDlnaFileList;

	public DlnaDeviceDataSourceHandle(IDataSourceHandleCallBack idh,
			FileNodeArrayManage fnm, boolean is_need_page) {
		super(idh, fnm, is_need_page);
		mIsLocal = false;
	}

	protected String mSearchType = "*";

	@Override
	protected void getDlnaAllFilesFileList(int file_type) {
		int start_index = 0;
		// The start offset continues from the nodes already loaded only when both path fields hold
		// the same string object. For example, 40 loaded nodes give a start index of 40; otherwise
		// the index is 0.
		if (beforePath == curFolderPath) {
			start_index = mFileNodeArrayManage.getFileNodeArray().size();
		}
		// Without paging, the request always starts from the first item, which overrides the
		// continuation offset.
		if (!isNeedPage) {
			start_index = 0;
		}
		DlnaGetFileList dggl = new DlnaGetFileList(
				file_type,
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// The user name is dereferenced for equals, so it must be non-null. The admin account is
		// sent as user type 0 and every other account as 1.
		if (RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUname()
				.equals("admin")) {
			dggl.setUserType(0);
		} else {
			dggl.setUserType(1);
		}
		dggl.setDlnaStandardParam(getPageCount(), start_index);

		SendDlnaStandardParam sdsp = dggl.getSendDlnaStandardParam();

		// The leading sign follows the UPnP SortCriteria form: + is ascending and - is descending.
		// 201/202 sort by date, 203/204 by title and 206/205 by suffix. Any other code falls back
		// to ascending title.
		String sortStr = "+dc:title";
		if (sortType == 203) {
			sortStr = "-dc:title";
		} else if (sortType == 204) {
			sortStr = "+dc:title";
		} else if (sortType == 201) {
			sortStr = "-dc:date";
		} else if (sortType == 202) {
			sortStr = "+dc:date";
		} else if (sortType == 206) {
			sortStr = "-dc:suffix";
		} else if (sortType == 205) {
			sortStr = "+dc:suffix";
		}

		sdsp.setSortCriteria(sortStr);
		dggl.setSendDlnaStandardParam(sdsp);
		// This object is passed as the recall handler, so the reply comes back through
		// recallHandleSuccess or recallHandleError.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2302, 1, dggl);
	}

	@Override
	protected void addDlnaAllFilesFileListToArray(boolean clear) {
		// Only a stored reply is merged, with kind 2 and the clear flag passed to the node
		// manager. A page shorter than the page size is the last one: for example, 12 items
		// against a page size of 20 marks the listing complete.
		if (mDlnaFileList != null) {
			mFileNodeArrayManage.setFileNodeArrayValueFromDlnaInfo(
					mDlnaFileList, 2, clear);
			if (mDlnaFileList != null) {
				int count = mDlnaFileList.getListAppInfo().size();
				if (count < getPageCount()) {
					setComplete(true);
				} else {
					setComplete(false);
				}
			}
			// Dropping the stored reply stops a later call from merging the same page twice.
			mDlnaFileList = null;
		}
		super.addDlnaAllFilesFileListToArray(clear);
	}

	@Override
	public void recallHandleSuccess(TaskSend task, TaskReceive receive) {
		// Without a callback the reply is neither stored nor reported. Replies to tasks other than
		// 2302 are ignored.
		if (idatafinishCallBack != null) {
			if (task.getTaskSendInfo().getTaskTypeID() == 2302) {
				mDlnaFileList = (DlnaFileList) receive.getReceiveData();
				idatafinishCallBack
						.finishAcceptDataHandle(0);
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend task, TaskReceive receive) {
		// Code 1 reports the failure. Nothing is stored, so a following merge adds no device data.
		if (task.getTaskSendInfo().getTaskTypeID() == 2302) {
			idatafinishCallBack
					.finishAcceptDataHandle(1);
		}
	}

	@Override
	public void recallHandleException(TaskSend task, TaskReceive receive) {
		// Exceptions are reported the same way as errors.
		recallHandleError(task, receive);
	}

	@Override
	public void recallHandleProcess(TaskSend task, TaskReceive receive) {

	}
}
