/*
 * Asks the connected device for the current user's directory list and keeps the answer. The
 * request carries the registered user name, device IP and port and is sent with request type 410.
 * A successful reply is stored both here and in the shared registered user info. An error or
 * exception clears only the copy held here.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class GetDlnaRootPathInfoDataLayer implements IRecallHandle
{
	/**
	 * Stays null until a successful reply and is cleared again on error.
	 */
	private AclDirList mAclDirList;
	
	public void getDlanRootPathInfo()
	{
		GetUserDirList GUDirList = new GetUserDirList(
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
						.getUserInfoBean().getUname(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
						.getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
						.getDeviceInfoBean().getPort()
				);
		// The reply arrives asynchronously through the recall methods below, with this object as
		// the callback.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				410, GUDirList);
	}
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend,
			TaskReceive taskreceive)
	{
		// Replies of any other request type are ignored.
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410)
		{
			LogASUS.writeMsg(this,2,
					"Login last step handler get root list and save userInfo   __recallHandleSuccess__");
			mAclDirList = (AclDirList) taskreceive.getReceiveData();
			RegistDeviceUserInfo reDeviceUserInfo=RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
			// The list is also stored in the shared user info, so it outlives this object.
			reDeviceUserInfo.setmAclDirList(mAclDirList);
		}
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
	{
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 410)
		{
			// Only the local copy is cleared; the list saved earlier in the user info stays.
			mAclDirList = null;
		}
			
	}

	@Override
	public void recallHandleException(TaskSend tasksend,
			TaskReceive taskreceive)
	{
		// Exceptions take the same path as errors.
		recallHandleError(tasksend, taskreceive);
	}

	public AclDirList getDlnaFileList()
	{
		return mAclDirList;
	}

	public void setDlnaFileList(AclDirList aclDirList)
	{
		this.mAclDirList = aclDirList;
	}

}
