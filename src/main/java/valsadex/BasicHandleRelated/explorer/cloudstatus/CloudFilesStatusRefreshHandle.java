/*
 * Base of the per-cloud status pollers. It holds the shared state, compares successive status
 * lists and handles the reply callbacks, while subclasses supply sendCmd, getReceiveData and
 * updataFileArrayManager. Each reply, success or failure, notifies the data callback and schedules
 * a HANDLER_FOR_SEND_CMD message on the command handler. Handling that message calls
 * beginNewThreadAcceptCloudFilesStatus again, so requests repeat every SEND_GET_STATUS_DELAY
 * milliseconds. clearHandler nulls the callback and handler, which ends that cycle at the next
 * reply.
 */
package valsadex.BasicHandleRelated.explorer.cloudstatus;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receiveCloudstruct.ListCloudSyncInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 云盘文件获取文件状态处理基类
 * 
 */
public class CloudFilesStatusRefreshHandle implements IRecallHandle {		// IRecallHandle为回调接口类
	/**
	 * This delay in milliseconds is passed to sendEmptyMessageDelayed, so 20000 means one request
	 * 20 seconds after each reply.
	 */
	public int SEND_GET_STATUS_DELAY = 20000;	// 发送获取状态命令间隔
	/**
	 * mLastStatusList is the previous status snapshot, mCurrentStatusList the latest parsed reply,
	 * and mNeedRefreshStatusList the entries to apply to the file list. All three hold the same
	 * bean objects, not copies.
	 */
	protected List<CloudFileStatusBean> mLastStatusList = new ArrayList<CloudFileStatusBean>();
	protected List<CloudFileStatusBean> mCurrentStatusList = new ArrayList<CloudFileStatusBean>();
	protected List<CloudFileStatusBean> mNeedRefreshStatusList = new ArrayList<CloudFileStatusBean>();
	protected boolean isAllFinish = false;		// 百度云盘返回的状态列表为空的情况
	protected ListCloudSyncInfo mListCLoudSyncInfo = null;	// Dropbox状态返回的数据
	protected FileNodeArrayManage mCurrentFileArrayManager;
	protected IDataSourceHandleCallBack mIDatafinishCallBack;
	protected String mCurrentOpenPath;				// 当前打开的路径
	protected String mCloudRootPath;
	protected Handler mCmdHandler;			// 发送命令时使用的Handler

	/**
	 * Used for the placeholder instance. With a null handler and callback it never schedules polls
	 * or reports results.
	 */
	public CloudFilesStatusRefreshHandle() {
		mCurrentFileArrayManager = null;
		mIDatafinishCallBack = null;
		mCurrentOpenPath = "";
		mCloudRootPath = "";
		mCmdHandler = null;
	}

	public CloudFilesStatusRefreshHandle(FileNodeArrayManage currentFileArrayManager,
			String currentOpenPath, IDataSourceHandleCallBack ICallBack,
			Handler cmdHandler) {
		mCurrentFileArrayManager = currentFileArrayManager;
		mCurrentOpenPath = currentOpenPath;
		mIDatafinishCallBack = ICallBack;
		mCmdHandler = cmdHandler;
	}
	
	/**
	 * 开始获取云盘文件状态
	 */
	public void beginNewThreadAcceptCloudFilesStatus() {
		sendCmd();
	}

	protected void sendCmd() {
		
	}
	
	/**
	 * 发送延时获取状态命令
	 */
	protected void SendDelayCmd() {
		// Removing before sending keeps at most one poll message pending on the handler, even
		// though both the success and error paths schedule one.
		if (mCmdHandler != null) {
			// 发送前先移除已有消息，避免重复发送
			mCmdHandler.removeMessages(CloudFilesStatusParserHandle.HANDLER_FOR_SEND_CMD);
			mCmdHandler.sendEmptyMessageDelayed(
					CloudFilesStatusParserHandle.HANDLER_FOR_SEND_CMD, SEND_GET_STATUS_DELAY);
		}
	}
	
	protected void getReceiveData(TaskReceive taskreceive) {
		
	}

	protected void finishAccpetFileSuccessHandle() {
		// Runs only for a path inside this handle's cloud root. The need list is emptied first, so
		// it never carries entries from an earlier reply.
		if (mCurrentOpenPath.contains(mCloudRootPath)) {
			mNeedRefreshStatusList.clear();		// 不管是百度还是Dropbox，每次都将清空
			// 已有上一次的状态时，只添加发生改变的状态
			if (mLastStatusList.size() > 0) {
				addChangeBean();
			} else {
				// 没有上一次的状态时，当前所有状态均需刷新
				for (int i = 0; i < mCurrentStatusList.size(); i++) {
					// 将最新的所有文件添加
					CloudFileStatusBean cloudFileStatusBean = mCurrentStatusList.get(i);
					mNeedRefreshStatusList.add(cloudFileStatusBean);
				}
			}
		}
	}

	/**
	 * 为某个文件添加状态，只有当文件的状态发生改变时才允许添加
	 */
	private void addChangeBean() {
		// Adds to the need list only files that are in the previous snapshot with a different
		// status; new files and unchanged ones are skipped. Example: previous [a:0] and current
		// [a:1, b:0] give need [a], and the previous snapshot then becomes [a:1, b:0].
		for (int i = 0; i < mCurrentStatusList.size(); i++) {
			// 当前状态是否存在于lastStatusList
			boolean isExist = false;
			// 当前状态是否存在为改变
			boolean isChanged = false;
			CloudFileStatusBean currentStatusBean = mCurrentStatusList.get(i);
			for (int j = 0; j < mLastStatusList.size(); j++) {
				// 上一状态与当前状态的对比
				CloudFileStatusBean lastStatusBean = mLastStatusList.get(j);
				if (currentStatusBean.compareBean(lastStatusBean) == 1) {
					// compareBean(lastItem)为1：状态相同，不再继续查找
					isExist = true;
					break;
				} else if (currentStatusBean.compareBean(lastStatusBean) == 3) {
					// compareBean(lastItem)为3：不是同一文件，继续检查下一个
					continue;
				} else if (currentStatusBean.compareBean(lastStatusBean) == 2) {
					// compareBean(lastItem)为2：同一文件，但状态已改变
					isExist = true;
					isChanged = true;
				}
				// Reached only on a status change, because equal breaks earlier and not-equal
				// continues. The search stops at the first entry with the same identity.
				break;
			}
			if (isExist) {
				if (isChanged) {
					// 状态已改变，添加
					mNeedRefreshStatusList.add(currentStatusBean);
				}
			}
		}
		// 添加新状态进入lastStatusList
		mLastStatusList.clear();
		// The snapshot is replaced after the comparison loop, not during it, so every current
		// entry is compared with the old snapshot.
		for (int i = 0; i < mCurrentStatusList.size(); i++) {
			CloudFileStatusBean currentItem = mCurrentStatusList.get(i);
			mLastStatusList.add(currentItem);
		}
	}
	
	/**
	 * 将状态更新到FileNodeArrayManage中
	 */
	protected void updataFileArrayManager() {
		
	}

	/**
	 * 将当前所有状态添加到mNeedRefreshStatusList
	 */
	protected void addBeanToNeed() {
		// Appends without clearing, so calling it twice duplicates every entry.
		for (int i = 0; i < mCurrentStatusList.size(); i++) {
			CloudFileStatusBean cloudFileStatusBean = mCurrentStatusList
					.get(i);
			mNeedRefreshStatusList.add(cloudFileStatusBean);
		}
	}
	
	/**
	 * Removes by message code on the shared handler, so it drops the pending poll whichever handle
	 * scheduled it.
	 */
	protected void removeHandleMessage() {
		if (mCmdHandler != null) {
			mCmdHandler.removeMessages(CloudFilesStatusParserHandle.HANDLER_FOR_SEND_CMD);
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////IRecallHandle//////////////////////////////////////////////////
	/**
	 * 发送操作成功回调
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// The callback null check also works as the stop signal: after clearHandler, a reply
		// neither reports nor schedules the next request.
		if (mIDatafinishCallBack != null) {
			// The reply is stored as ListCloudSyncInfo before the callback runs, so it can already
			// be read through getListCLoudSyncInfo at that point.
			mListCLoudSyncInfo = (ListCloudSyncInfo) taskreceive.getReceiveData();
			mIDatafinishCallBack.finishAcceptDataHandle(10);
			SendDelayCmd();	// 延时发送下一次获取命令
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if (mIDatafinishCallBack != null) {
			mIDatafinishCallBack.finishAcceptDataHandle(11);
			SendDelayCmd();	// 延时发送下一次获取命令
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// 与recallHandleError处理相同，所以直接调用recallHandleError
		recallHandleError(tasksend, taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		// 进度信息监听
	}
	/////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 清除handle
	 */
	protected void clearHandler() {
		// mListCLoudSyncInfo and the status lists are kept, so isDisplaySyncIcon still reflects
		// the last reply.
		mCurrentFileArrayManager = null;
		mIDatafinishCallBack = null;
		mCurrentOpenPath = "";
		mCloudRootPath = "";
		mCmdHandler = null;
	}
	
	/**
	 * 获取云盘根目录
	 */
	public String getCloudRootPath() {
		return mCloudRootPath;
	}
	
	public void setCloudRootPath(String cloudRootPath) {
		this.mCloudRootPath = cloudRootPath;
	}

	/**
	 * 获取需要更新状态的数据集
	 * 
	 * @return
	 */
	public List<CloudFileStatusBean> getNeedRefreshStatusList() {
		return mNeedRefreshStatusList;
	}
	
	public void setNeedRefreshStatusList(
			List<CloudFileStatusBean> needRefreshStatusList) {
		this.mNeedRefreshStatusList = needRefreshStatusList;
	}
	
	/**
	 * 获取是否已全部完成（百度返回的状态列表为空时为true）
	 * 
	 * @return
	 */
	public boolean isAllFinish() {
		return isAllFinish;
	}
	
	public void setAllFinish(boolean isAllFinish) {
		this.isAllFinish = isAllFinish;
	}

	/**
	 * 获取Dropbox返回的原数据
	 * 
	 * @return
	 */
	public ListCloudSyncInfo getListCLoudSyncInfo() {
		return mListCLoudSyncInfo;
	}
	
	public void setListCLoudSyncInfo(ListCloudSyncInfo listCLoudSyncInfo) {
		this.mListCLoudSyncInfo = listCLoudSyncInfo;
	}
	
	/**
	 * 获取同步图标是否显示的标记
	 * @return
	 */
	public boolean isDisplaySyncIcon() {
		boolean isDisplaySyncIcon = false;
		// A display value of 1 turns the icon on; any other value, or no reply yet, leaves it off.
		if (mListCLoudSyncInfo != null && mListCLoudSyncInfo.getDisplay() == 1) {
			isDisplaySyncIcon = true;
		}
		return isDisplaySyncIcon;
	}
}
