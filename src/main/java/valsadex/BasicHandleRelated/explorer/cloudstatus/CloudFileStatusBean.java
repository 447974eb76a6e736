/*
 * Holds one cloud file's name, path, directory flag and upload status in one shape for both Baidu
 * and Dropbox replies. It also compares such entries with each other or with local file nodes.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudSyncInfo;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * 云盘获取文件状态Bean类
 * 
 */
public class CloudFileStatusBean {
	/**
	 * Defaults are empty strings and zero, so a bean made with the no-argument constructor can be
	 * compared without null checks.
	 */
	public String mName = "";			// 文件名
	public String mPath = "";			// 文件路径
	public int mDir = 0;				// 是否为文件夹
	public int mStatus = 0;			// 文件上传状态
	/**
	 * These are the result codes of compareBean and compareToFileNode; callers in this package
	 * test the raw values 1, 2 and 3.
	 */
	public static final int COMPARE_BEAN_EQUAL = 1;
	public static final int COMPARE_BEAN_STATUS_CHANGE = 2;
	public static final int COMPARE_BEAN_NOT_EQUAL = 3;
	
	public CloudFileStatusBean() {
		super();
	}
	
	public CloudFileStatusBean(String name, String path, int dir, int status) {
		super();
		mName = name;
		mPath = path;
		mDir = dir;
		mStatus = status;
	}
	
	/**
	 * 将返回的百度状态数据转换为CloudFileStatusBean
	 */
	public static CloudFileStatusBean getBeanFromBaiduStatus(BaiduStatusInfo baiduStatusInfo) {
		// Copies the four reply fields one to one into a new bean.
		CloudFileStatusBean cloudFileStatusBean = new CloudFileStatusBean();
		cloudFileStatusBean.setName(baiduStatusInfo.getName());
		cloudFileStatusBean.setPath(baiduStatusInfo.getPath());
		cloudFileStatusBean.setDir(baiduStatusInfo.getDir());
		cloudFileStatusBean.setStatus(baiduStatusInfo.getStatus());
		return cloudFileStatusBean;
	}

	/**
	 * 将返回的Dropbox状态数据转换为CloudFileStatusBean
	 */
	public static CloudFileStatusBean getBeanFromDropboxStatus(CloudSyncInfo cloudSyncInfo) {
		// The Dropbox reply calls its status field state, and it is stored in mStatus just like
		// the Baidu status.
		CloudFileStatusBean cloudFileStatusBean = new CloudFileStatusBean();
		cloudFileStatusBean.setName(cloudSyncInfo.getName());
		cloudFileStatusBean.setPath(cloudSyncInfo.getPath());
		cloudFileStatusBean.setDir(cloudSyncInfo.getDir());
		cloudFileStatusBean.setStatus(cloudSyncInfo.getState());
		return cloudFileStatusBean;
	}
	
	/**
	 * 用此Bean对比某个Bean：
	 * 1、若名字、路径、是否为文件夹完全相同，且status相同，返回"equal"；
	 * 2、若名字、路径、是否为文件夹完全相同，且status不同，返回"status change"；
	 * 3、若名字、路径、是否为文件夹有一个不相同，直接返回"not equal"。
	 * @param fileBean
	 * @return
	 */
	public int compareBean(CloudFileStatusBean fileBean) {
		// Identity is name, path and directory flag together, and status only decides between
		// equal and status change. Example: the same name, path and dir with status 0 versus 1
		// gives COMPARE_BEAN_STATUS_CHANGE. equals is called on this bean's name and path, so they
		// must not be null.
		if (getName().equals(fileBean.getName())
				&& getPath().equals(fileBean.getPath())
				&& getDir() == fileBean.getDir()) {
			if (getStatus() == fileBean.getStatus()) {
				return COMPARE_BEAN_EQUAL;
			} else {
				return COMPARE_BEAN_STATUS_CHANGE;
			}
		}

		return COMPARE_BEAN_NOT_EQUAL;
	}

	/**
	 * 用此状态bean类与本地文件的名字与路径进行比较，若均相同返回"equal"，否则返回"not equal"
	 * 
	 * @param fileNode
	 * @return
	 */
	public int compareToFileNode(FileNode fileNode) {
		// Compares against the node's getFilePath and ignores the directory flag and status. It
		// never returns COMPARE_BEAN_STATUS_CHANGE.
		if (getName().equals(fileNode.getFileName())
				&& getPath().equals(fileNode.getFilePath())) {
			return COMPARE_BEAN_EQUAL;
		} else {
			return COMPARE_BEAN_NOT_EQUAL;
		}
	}
	
	public String getName() {
		return mName;
	}
	
	public void setName(String name) {
		this.mName = name;
	}
	
	public String getPath() {
		return mPath;
	}
	
	public void setPath(String path) {
		this.mPath = path;
	}
	
	public int getDir() {
		return mDir;
	}

	public void setDir(int dir) {
		this.mDir = dir;
	}

	public int getStatus() {
		return mStatus;
	}
	
	public void setStatus(int status) {
		this.mStatus = status;
	}
}
