/*
 * Runs the paste folder picker against the remote device by sending JNI tasks and turning their
 * replies into handler messages. Task 410 fetches the user's directory list, 2101 a WebDAV listing
 * of one path, and 2115 creates a folder. Each reply is stored in the inherited adlist or rwpf
 * field before the matching message is posted, so the handler can read it through the getters.
 * Failures post the same ready messages with fresh objects, except folder creation, which posts
 * its own failure code.
 */
package valsadex.BasicHandleRelated.dlna.paste;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**  
 * <p>Title: DlnaPasteDirSelectDeviceHandle</p>  
 * <p>Description: </p>远程设备进行文件夹选择控制处理
 */
public class DlnaPasteDirSelectDeviceHandle extends DlnaPasteDirSelectHandle
		implements IRecallHandle {

	public DlnaPasteDirSelectDeviceHandle(Handler mCmdHandler) {
		super(mCmdHandler);
	}

	@Override
	public void sendGetRootArray() {
		// The directory list request is keyed by the registered user's name and the device IP.
		GetUserDirList GUDirList = new GetUserDirList(
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getUserInfoBean().getUname(),
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP());
		// Uses the overload without the integer argument that the 2101 and 2115 requests pass as
		// 1.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				410, GUDirList);
	}

	@Override
	public void sendGetChildFileList(String path) {
		PropFindFile PPFile = new PropFindFile(path,
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2101, 1, PPFile);
	}

	@Override
	public void sendCreateFolderRequest(String path) {
		MkcolFoloder mkColFolder = new MkcolFoloder(
				path,
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2115, 1, mkColFolder);
	}

	@Override
	public void recallHandleSuccess(TaskSend task, TaskReceive receive) {

		// The reply is stored in adlist before message 1 (root list ready) is posted, so the
		// handler reads the new value.
		if (task.getTaskSendInfo().getTaskTypeID() == 410) {
			adlist = new AclDirList();
			adlist = (AclDirList) receive.getReceiveData();
			mCmdHandler.sendEmptyMessage(1);
		} else if (task.getTaskSendInfo().getTaskTypeID() == 2101) {
			rwpf = new ReceiveWebdavProfindFileList();
			rwpf = (ReceiveWebdavProfindFileList) receive.getReceiveData();
			mCmdHandler.sendEmptyMessage(2);
		} else if (task.getTaskSendInfo().getTaskTypeID() == 2115) {
			// A created folder posts message 10; the reply body is not kept.
			mCmdHandler.sendEmptyMessage(10);
		}
	}

	@Override
	public void recallHandleError(TaskSend task, TaskReceive receive) {
		// On failure the field gets a newly constructed object and the usual ready message is
		// still posted, so the picker is not left waiting. A failed folder creation posts 11
		// instead of 10.
		if (task.getTaskSendInfo().getTaskTypeID() == 410) {
			adlist = new AclDirList();
			mCmdHandler.sendEmptyMessage(1);
		} else if (task.getTaskSendInfo().getTaskTypeID() == 2101) {
			rwpf = new ReceiveWebdavProfindFileList();
			mCmdHandler.sendEmptyMessage(2);
		} else if (task.getTaskSendInfo().getTaskTypeID() == 2115) {
			mCmdHandler.sendEmptyMessage(11);
		}
	}

	@Override
	public void recallHandleException(TaskSend task, TaskReceive receive) {
		// Exceptions follow the error path.
		recallHandleError(task, receive);
	}

	@Override
	public void recallHandleProcess(TaskSend task, TaskReceive receive) {

	}
}
