/*
 * Holds the records gathered while registering a device: the user-device binding row, the user
 * login row, a combined LAN/remote device record, and the ACL root directory list. The device and
 * remote-device accessors keep no fields of their own. They read and write through the combined
 * record, so they follow whichever record is currently held.
 */
package valsadex.BasicHandleRelated.userrecord;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceUserInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;

//把在注册过程中 所获取的要用的资源 存储到这个类里面


public class RegistDeviceUserInfo
{

	private DeviceUserInfoBean devUserInfoBean = new DeviceUserInfoBean();   //用户设备绑定表
	
	private UserInfoBean userInfoBean = new UserInfoBean();  //用户登录表
	
	/**
	 * Backs getDeviceInfoBean and getRemoteDeviceInfoBean, so replacing it through
	 * setRemLANDevInfoBean also changes what those two return.
	 */
	private RemoteLANDeviceInfoBean remLANDevInfoBean = new RemoteLANDeviceInfoBean();  //局域网、远程设备表
	
	/**
	 * Stays null until setmAclDirList is called, and getDlnaRootPath returns null while it is
	 * null.
	 */
	private AclDirList mAclDirList;  //命令词 根目录信息

	
	public DeviceUserInfoBean getDevUserInfoBean()
	{
		return devUserInfoBean;
	}

	public void setDevUserInfoBean(DeviceUserInfoBean devUserInfoBean)
	{
		this.devUserInfoBean = devUserInfoBean;
	}

	public DeviceInfoBean getDeviceInfoBean()
	{
		return remLANDevInfoBean.getDeviceInfoBean();
	}

	public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean)
	{
		remLANDevInfoBean.setDeviceInfoBean(deviceInfoBean);
	}

	public UserInfoBean getUserInfoBean()
	{
		return userInfoBean;
	}

	public void setUserInfoBean(UserInfoBean userInfoBean)
	{
		this.userInfoBean = userInfoBean;
	}

	public RemoteDeviceInfoBean getRemoteDeviceInfoBean()
	{
		return remLANDevInfoBean.getRemDevInfoBean();
	}

	public void setRemoteDeviceInfoBean(RemoteDeviceInfoBean remDeviceInfoBean)
	{
		remLANDevInfoBean.setRemDevInfoBean(remDeviceInfoBean);
	}

	public RemoteLANDeviceInfoBean getRemLANDevInfoBean()
	{
		return remLANDevInfoBean;
	}

	public void setRemLANDevInfoBean(RemoteLANDeviceInfoBean remLANDevInfoBean)
	{
		this.remLANDevInfoBean = remLANDevInfoBean;
	}

	public AclDirList getmAclDirList()
	{
		return mAclDirList;
	}

	public void setmAclDirList(AclDirList mAclDirList)
	{
		this.mAclDirList = mAclDirList;
	}
	
	/**
	 * Returns the first ACL path that contains "UsbDisk1" at an index above zero, or null. Each
	 * path that does not match is reset to null, so an empty list or no match gives null rather
	 * than the last path seen. For example "/x/UsbDisk1/a" is returned, while "UsbDisk1/a" gives
	 * index 0 and is skipped.
	 */
	public String getDlnaRootPath()
	{
		String path = null;
		if(mAclDirList != null)
		{
			for(int i=0; i< mAclDirList.getListAclInfo().size(); i++)
			{
				path = ((AclPathInfo) mAclDirList.getListAclInfo().get(i)).getPath();   
				if(path.indexOf("UsbDisk1") > 0)   // 只取 "UsbDisk1" 路径
				{
					break;
				}
				else 
				{
					path = null;
				}
			}
			return path;             
		}
		else 
		{
			return path;
		}
	}

	
}
