/*
 * Polls the device for the upload status of files under the opened Baidu cloud folder and applies
 * those statuses to the shown file list. sendCmd sends a status request with this object as the
 * reply callback. getReceiveData turns a reply into CloudFileStatusBean entries in
 * mCurrentStatusList. updataFileArrayManager copies statuses from mNeedRefreshStatusList onto
 * matching file nodes. The status lists, current path and root path come from the base class.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfo;
import com.wd.jnibean.receivestruct.receiveBaidustruct.BaiduStatusInfoList;
import com.wd.jnibean.sendstruct.sendBaidustruct.GetBaiduGetStatus;
import com.wd.jnibean.taskreceive.TaskReceive;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

/**
 * 百度云盘文件获取文件状态处理类
 * 
 */
public class BaiduCloudStatusRefreshHandle extends CloudFilesStatusRefreshHandle {

	public BaiduCloudStatusRefreshHandle(FileNodeArrayManage currentFileArrayManager,
			String currentOpenPath, IDataSourceHandleCallBack ICallBack,
			Handler cmdHandler) {
		super(currentFileArrayManager, currentOpenPath, ICallBack, cmdHandler);
	}
	
	@Override
	protected void sendCmd() {
		// 标记正在获取云盘状态
		CloudFilesStatusParserHandle.getInstance().setGetCloudStatus(true);
		// Raises the shared in-progress flag before sending, then targets the registered device's
		// IP on the fixed port from getBaiduPort.
		GetBaiduGetStatus get_status = new GetBaiduGetStatus(RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), getBaiduPort());
		// The opened path goes through UtilTools before it is put into the request.
		get_status.setPath(UtilTools.getUTF8Info2(mCurrentOpenPath));
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2608, 1, get_status);
	}

	/**
	 * 获取百度云端口号
	 * @return
	 */
	private int getBaiduPort() {
		return 8400;
	}

	@Override
	protected void getReceiveData(TaskReceive taskreceive) {
		BaiduStatusInfoList listBaiduStatus = (BaiduStatusInfoList) taskreceive.getReceiveData();
		// A reply with exactly one entry whose name and path are both empty is read as no pending
		// statuses, so the list is emptied and isAllFinish is set.
		if (listBaiduStatus.getStatusList().size() == 1
				&& listBaiduStatus.getStatusList().get(0).getName().equals("")
				&& listBaiduStatus.getStatusList().get(0).getPath().equals("")) {
			mCurrentStatusList.clear();
			isAllFinish = true;
		} else {
			isAllFinish = false;
			// Otherwise the reply's entries replace the previous contents, so mCurrentStatusList
			// holds only the latest reply.
			mCurrentStatusList.clear();
			for (BaiduStatusInfo statusInfo:listBaiduStatus.getStatusList()) {
				CloudFileStatusBean cloudFileStatusBean = CloudFileStatusBean
						.getBeanFromBaiduStatus(statusInfo);
				mCurrentStatusList.add(cloudFileStatusBean);
			}
		}
	}
	
	@Override
	protected void finishAccpetFileSuccessHandle() {
		if (mCurrentOpenPath.contains(mCloudRootPath)) {
		}
	}
	
	@Override
	protected void updataFileArrayManager() {
		if (mNeedRefreshStatusList.size() == 0) {
			return;
		}

		if (mCurrentFileArrayManager.getFileNodeArray().size() == 0) {
			return;
		}

		// 将需要修改的列表循环
		for (int i = 0; i < mNeedRefreshStatusList.size(); i++) {
			// 当前匹配的需刷新的文件的名字与路径
			String fileName = mNeedRefreshStatusList.get(i).getName();
			String filePath = mNeedRefreshStatusList.get(i).getPath();

			// Matches on both file name and device path. Only the first matching node gets the
			// status, and statuses with no matching node are ignored.
			for (int j = 0; j < mCurrentFileArrayManager.getFileNodeArray().size(); j++) {
				// 当前的需要匹配的列表中的文件名字与路径
				String currentFileName = mCurrentFileArrayManager.getFileNodeArray().get(j)
						.getFileName();
				String currentFilePath = mCurrentFileArrayManager.getFileNodeArray().get(j)
						.getFileDevPath();

				// 若匹配上，则更新状态
				if (fileName.equals(currentFileName) && filePath.equals(currentFilePath)) {
					mCurrentFileArrayManager.getFileNodeArray().get(j)
							.setBaiduUploadStatus(mNeedRefreshStatusList.get(i).getStatus());
					break;
				}
			}
		}
	}
}
