/*
 * Shows a file list as a toolbar above a content view, loads its FileNodes through a
 * FileListDataSourceOptHandle, and routes every callback through one Handler. Data-source results,
 * thumbnail notices and child-view commands all become Handler messages, and
 * handlerMessageCommandHandler dispatches them on the handler's thread. After a load, cloud sync
 * entries are merged into the node array, thumbnail generation starts and the list is redrawn.
 * setShowViewLayout must attach both children before select-all, refresh-data or removeListObject
 * runs, because those paths do not null-check the content view. clearPropertyInfo tears down the
 * view state and detaches the observer.
 */
package com.SelvoTro.basicframe.filelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.wd.jnibean.receivestruct.receiveCloudstruct.CloudSyncInfo;
import com.wd.jnibean.receivestruct.receiveCloudstruct.ListCloudSyncInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.explorer.datasource.ExplorerDeviceDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.FileNodeOpen;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * The only constructor takes (Context, boolean), so the view cannot be inflated from XML; the lint
 * warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class FileListShowView extends NaviShowView implements IThumbImageHandleNotifyDelegate{
	
	protected Context mContext;
	protected Handler mHandler;
	protected FileListShowContentView mShowContentViewLayout;
	protected FileListToolBarView mToolbarLayout;
	
	protected FileListDataSourceOptHandle fileListDataSourceOptHandle;//文件列表数据源处理;	
	protected FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;//文件列表操作监听器;
	
	protected FileListShowView searchFilelistView = null;
	
	protected boolean isLocal;//ture是本地文件夹，false是其他的；
	
	private FileNode mCurrOpenFileNode =null;//当前正在打开的文件就是哪一个；
	
	/**
	 * These ids let the content view's RelativeLayout rule place it BELOW the toolbar by id.
	 */
	public static final int ID_TOOL_BAR_LAYOUT = 1;
	public static final int ID_SHOW_VIEW_LAYOUT = 2;
	
	public static final int HANDLER_MESSAGE_FILESHOW_OPEN_FILENODE = 11;
	public static final int HANDLER_MESSAGE_FILESHOW_CLEAR_SEARCH = 12;
	public static final int HANDLER_MESSAGE_FILESHOW_OPEN_SEARCH = 13;
	public static final int HANDLER_MESSAGE_GET_SEARCH_LIST = 14;
	/**
	 * 240, 241 and 255 are the what-values handlerDataCallback produces from data-source results;
	 * 246 and 247 carry a string resource id in arg1, where 0 means no toast.
	 */
	public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED = 240;
	public static final int HANDLER_MESSAGE_UPDATA_DATA_CLOUD_SUCCESS = 241;
	public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_NOTIFY = 245;
	public static final int HANDLER_MESSAGE_COMMAND_FAIL = 246;
	public static final int HANDLER_MESSAGE_COMMAND_SUCCESS = 247;
	public static final int HANDLER_MESSAGE_COMMAND_SELECTALL = 248;
	public static final int HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS = 255;
	/**
	 * 更新ＵＩ单个缩略图生成成功；
	 */
	private static final int UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE = 8;
	
	
	
	public static final int LOGICLAYER_PASTE_REPLACE = 17;

	/**
	 * The order matters: the observer must exist before initDataSourceValue hands it to the
	 * data-source handle, and mHandler must exist before any callback can post to it.
	 */
	public FileListShowView(Context context,boolean local) {
		super(context);
		
		mContext = context;
		isLocal = local;
		
		initRecallDataInterfaces();
		initHandleCommand();
		
		initDataSourceValue(local);
	}
	
	/**
	 * 赋值相关的指令处理队列；
	 */
	@SuppressLint("HandlerLeak")
	protected void initHandleCommand() {
		
		// A Handler built without a Looper binds to the Looper of the thread running the
		// constructor. Overriding dispatchMessage sends every message straight to the command
		// switch.
		mHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
		};
		
	}
	
	/**
	 * 指令处理总接口；
	 * 处理接收到的指令信息；
	 * @param msg
	 */
	protected void handlerMessageCommandHandler(Message msg) {
		// Any other what-value, including the -1 that handlerDataCallback posts for an unknown
		// result, matches no case and is dropped.
		switch(msg.what) {
		case HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS:
		case HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED:
		case HANDLER_MESSAGE_UPDATA_DATA_CLOUD_SUCCESS:
			handlerMessageUpdata(msg.what);
			break;
		case HANDLER_MESSAGE_UPDATA_DATA_VIEW_NOTIFY:
			handlerMessageRefrsh();
			break;
		case HANDLER_MESSAGE_COMMAND_FAIL:
			handlerMessageWebDavFail(msg.arg1);
			break;
		case HANDLER_MESSAGE_COMMAND_SUCCESS:
			handlerMessageRefreshData(msg.arg1);
			break;
		case UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE:
			// The single-thumbnail message carries the item index in arg2, not arg1.
			handlerMessageUpdata(UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE,msg.arg2);
			break;
		case  HANDLER_MESSAGE_FILESHOW_OPEN_FILENODE:
			// arg1 is the open type and obj must be a FileNode; another object type here throws
			// ClassCastException.
			handlerMessageForOpenFileNode(msg.arg1,(FileNode)msg.obj);
			break;
		case HANDLER_MESSAGE_COMMAND_SELECTALL:  //全选；
			handlerMessageSelectAll();
			break;
			
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (!hasWindowFocus)  return;
		if (mShowContentViewLayout == null) {
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try {
			if (mShowContentViewLayout != null ) {
				LogASUS.v("showlist","test onlayout get!");
			}
			
			super.onLayout(changed, l, t, r, b);
		} catch (Exception ex) {
			
		}
		
	}

	/**
	 * 初始化显示视图的相关信息；
	 * @param toolBarView
	 * @param showContentView
	 */
	protected void initChildContentAndLayoutViewInfo(FileListToolBarView toolBarView, FileListShowContentView showContentView) {
		//初始化所有视图的默认赋值信息；
		initAllViewDeafultValueInfo();
		//初始化ＵＩ视图的内容；
		initChildViewContentInfo(toolBarView,showContentView);
		//初始化ＵＩ视图的布局；
		initChildViewLayoutInfo();
	}

	/**
	 * 	初始化所有视图的默认赋值信息；
	 */
	protected void initAllViewDeafultValueInfo() {
		// Both fields are cleared before the new children are assigned, so a failure part-way
		// leaves them null rather than pointing at old views.
		mToolbarLayout = null;
		mShowContentViewLayout = null;
	}

	/**
	 * 初始化ＵＩ视图的内容；
	 * @param toolBarView
	 * @param showContentView
	 */
	protected void initChildViewContentInfo(FileListToolBarView toolBarView, FileListShowContentView showContentView) {
		//添加ToolBar视图内容；
		initToobBarContentInfo(toolBarView);
		//添加ShowContentView的视图内容；
		initShowViewContentInfo(showContentView);
	}

	/**
	 * 创建ToolBar的视图；
	 */
	protected void initToobBarContentInfo(FileListToolBarView toolBarView) {
		mToolbarLayout = toolBarView;
		// The id must be set before initCurrentLayoutInfo adds the BELOW rule that refers to it.
		mToolbarLayout.setId(ID_TOOL_BAR_LAYOUT);
		mToolbarLayout.setBackgroundResource(R.color.explorerToolBarBg);
		addView(mToolbarLayout);
		// The toolbar posts its commands into this view's queue, so they reach
		// handlerMessageCommandHandler.
		mToolbarLayout.setCommandHandle(mHandler);
	}

	/**
	 * 创建showlayout的ui视图；
	 */
	protected void initShowViewContentInfo(FileListShowContentView showContentView) {
		mShowContentViewLayout = showContentView;
		// The content view gets the same handler, so its commands arrive in the same queue and in
		// order with data updates.
		mShowContentViewLayout.setmCmdHandler(mHandler);
	}
	
	/**
	 * 创建文件浏览页面的布局位置；
	 */
	protected void initChildViewLayoutInfo() {
		initCurrentLayoutInfo();
	}

	/**
	 * 初始化增量式布局；
	 */
	protected void initCurrentLayoutInfo() {
		//设定基本框架显示信息；
		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The toolbar is pinned to the top and fixed at 48 dp, which dip2px converts to pixels for
		// the screen.
		lp.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		mToolbarLayout.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams lshow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// With ALIGN_PARENT_BOTTOM and BELOW the toolbar, the content fills the space between the
		// toolbar's bottom edge and the parent's bottom.
		lshow.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lshow.addRule(RelativeLayout.BELOW, mToolbarLayout.getId());
		mShowContentViewLayout.setViewLayoutParams(lshow);
	}
	
	/**
	 * 赋值数据源处理指针；
	 * @param local
	 */
	protected void initDataSourceValue(boolean local) {
		// The observer reference is read here, so initRecallDataInterfaces must already have run,
		// or the handle would receive null.
		fileListDataSourceOptHandle = new FileListDataSourceOptHandle(mContext,fileListDataSourceOptHandleObserver,local);
	}
	
	/**
	 * 初始化回调接口相关；
	 */
	protected void initRecallDataInterfaces() {
		// Only callback and finishAcceptDataHandle are forwarded; the four Top25 and favorite
		// callbacks do nothing in this view.
		class DataSourceOptHandleObserver extends FileListDataSourceOptHandleObserver {
 
			@Override
			public void callback(int result) {
				handlerCommandCallback(result);
			}

			@Override
			public void finishAcceptDataHandle(int result) {
				handlerDataCallback(result);
			}

			@Override
			public void didFinishedAddTop25File(FileNode node,
					Boolean isSuccess) {
				
			}

			@Override
			public void didFinishedDelTop25File(FileNode node,
					Boolean isSuccess) {
				
			}

			@Override
			public void didFinishedAddFavoriteFile(FileNode fileNode,
					Boolean isSuccess) {
				
			}

			@Override
			public void didFinishedDelFavoriteFile(FileNode fileNode,
					Boolean isSuccess) {
				
			}
			
		}
		
		fileListDataSourceOptHandleObserver = new DataSourceOptHandleObserver();
	}
	
	/**
	 * 相关的接口回调；
	 */
	protected void handlerDataCallback(int result) {
		// The raw result goes in arg2. Results 0 and 11 map to 255, 10 to 241 and 1 to 240; any
		// other value leaves what at -1. For example, result 10 posts 241, which leads to
		// handlerMessageUpdata(241) and then the cloud merge.
		int msgIndex = -1;
		
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.arg2 = result;
			switch(result) {
			case 0:
			case 11:
				msgIndex = HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS;
				break;
			case 10://去获取对应的需要的信息；
				msgIndex = HANDLER_MESSAGE_UPDATA_DATA_CLOUD_SUCCESS;
				break;
			case 1:
				msgIndex = HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED;
				break;
			}
			msg.what = msgIndex;
			// Posting rather than handling in place moves the UI work off the thread that called
			// the observer.
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * The accept handle must be an ExplorerDeviceDataSourceHandle or the cast throws. If the cloud
	 * status is null or empty, the method returns after the sync step, and the caller still
	 * redraws the list.
	 */
	protected void handlerGetCloudStatusSuccess() {		
		((ExplorerDeviceDataSourceHandle)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()).syncFileListToFileNodeArray();
		
		ListCloudSyncInfo listCloudSyncInfo = CloudFilesStatusParserHandle.getInstance().getCurrentStatus();
		if(listCloudSyncInfo == null || listCloudSyncInfo.getList().size() == 0){
			return;
		} else {			
			ListCloudSyncInfo needAddSyncInfo = new ListCloudSyncInfo();
			
			// For each cloud entry, a linear search runs over the node array by device path, so
			// the cost grows as entries times nodes. The first matching node has its sync state
			// and virtual flag updated.
			for (int i = 0; i < listCloudSyncInfo.getList().size(); i++) {
				boolean isFind = false; 
				CloudSyncInfo mCloudSyncInfo = (CloudSyncInfo)listCloudSyncInfo.getList().get(i);				
				for(int j=0; j < fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().size(); j++){
					FileNode node = (FileNode)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(j);
					String tmpPath = node.getFileDevPath();
					String tmpPath1 = mCloudSyncInfo.getPath();
					// Every node in the array needs a non-null device path, or equals throws here.
					if(tmpPath.equals(tmpPath1 )){						
						updataFileNodeCloudStatus((FileNode)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(j) , mCloudSyncInfo.getState());
						updataFileVirturl((FileNode)fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(j) , mCloudSyncInfo.getVirtual() == 1);						
						isFind = true;
						break;
					}
				}
				// Unmatched entries are collected and appended only after the scan, so new nodes
				// are never searched in this pass. Two unmatched entries with the same path both
				// get added.
				if(!isFind){
					needAddSyncInfo.add(mCloudSyncInfo);
				}					
			}			
			for (int k = 0; k < needAddSyncInfo.getList().size(); k++) {
				CloudSyncInfo mCloudSyncInfo = (CloudSyncInfo)needAddSyncInfo.getList().get(k);
				addFileNodeFromCloudSyncInfo(mCloudSyncInfo);				
			}						
		}		
	}

	private void updataFileNodeCloudStatus(FileNode node , int mNewState){
		int mOldState = node.getCloudSyncStatus();
		
		// The setter runs only when the state changes, so repeated merges with the same status
		// leave the node untouched.
		if (mOldState != mNewState) {
			node.setCloudSyncStatus(mNewState);
		}
	}
	
	private void updataFileVirturl(FileNode node , boolean mIsVirtual){		
		boolean mOldIsVirtuel = node.isFileVirtualCloud();
		
		if (mOldIsVirtuel != mIsVirtual) {
			node.setFileVirtualCloud(mIsVirtual);
		}
	}

	/**
	 * 在原列表中没有的列的 添加到云文件列表中
	 * @param info
	 */
	protected void addFileNodeFromCloudSyncInfo(CloudSyncInfo info) {
		String mIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		int mPort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		
		FileNode node = new FileNode();
		node.setFileName(UtilTools.getInfoUTF8toStr(info.getName()));
		node.setFileDevPath(info.getPath());
		node.setFilePath("http://"+mIp+":"+mPort +node.getFileDevPath());
		node.setFileIsLocal(false);
		node.setFileCreateTime(info.getTime());
		// A directory gets type mark 1, the value handlerMessageForOpenFileNode treats as a
		// folder. Files get a type derived from the name, which is then mapped to a mark.
		if(info.getDir() == 1){
			node.setFileTypeMarked(1);//文件夹；
		}else{
			node.setFileType(UtilTools.getFileTypeFromName(info.getName()));
			node.setFileTypeMarked(AdapterType.getFileTypeMarked(UtilTools.getFileTypeFromName(info.getName())));
		}
		node.setCloudSyncStatus(info.getState());
		node.setFileVirtualCloud((info.getVirtual() == 1) );
		node.setFileSize(info.getSize());
		fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().add(node);
	}
	/**
	 * 相关的接口回调；
	 */
	protected void handlerCommandCallback(int result) {
		
	}
	
	
	/**
	 * 全选操作；
	 */
	
	public void handlerMessageSelectAll(){
		// The content view is not null-checked, so this must not run before setShowViewLayout or
		// after clearPropertyInfo.
		mShowContentViewLayout.updateAllDataInfo();
	}
	
	
	/**
	 * 刷新数据；
	 */

	@Override
	public void handlerMessageRefreshData(int msgId){
		super.handlerMessageRefreshData(msgId);
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null) {
		}
		// The list is redrawn and thumbnails restarted. Then a toast is shown when msgId is
		// nonzero, and the progress window is hidden in every case.
		mShowContentViewLayout.updateAllDataInfo();
		
		startHandlerThumbImage();
		if (msgId != 0)
			WDApplication.getInstance().showToast(Strings.getString(msgId, getContext()), Toast.LENGTH_SHORT);
		MainFrameHandleInstance.getInstance().showProgressWin(false);
	}
	
	private void handlerMessageWebDavFail(int msgId) {
		// Unlike a success, a failure only reports and hides the progress window; the list is not
		// redrawn.
		if (msgId != 0)
			WDApplication.getInstance().showToast(Strings.getString(msgId, getContext()), Toast.LENGTH_SHORT);
		MainFrameHandleInstance.getInstance().showProgressWin(false);
	}
	
	/**
	 * 初始化数据更新完成后的接口回调；
	 */
	protected void handlerMessageUpdata(int isSuccessflag) {
		if (mShowContentViewLayout != null) {
			// Only a success flag with a non-null accept handle skips both branches. The cloud
			// flag triggers the merge, and anything else shows the fetch-failed toast. For
			// example, 255 with a null accept handle still toasts failure. All paths then redraw
			// with updateAllDataInfo(true).
			if (HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS != isSuccessflag || fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() == null) {
				if (isSuccessflag == HANDLER_MESSAGE_UPDATA_DATA_CLOUD_SUCCESS) {
					handlerGetCloudStatusSuccess();		
				}else{
					WDApplication.getInstance().showToast(R.string.DLNA_MSG_Get_File_Fail, Toast.LENGTH_SHORT);
				}
			}
			mShowContentViewLayout.updateAllDataInfo(true);
			
			startHandlerThumbImage();
		}
		
	}
	
	/**
	 * 更新列表视图window；
	 */
	protected void handlerMessageRefrsh() {
		if (mShowContentViewLayout != null) {
			mShowContentViewLayout.updateAllDataInfo();
		}
	}
	
	
	protected void handlerMessageUpdata(int isSuccessflag,int param1) {
		// A thumbnail notice refreshes one item by index; every other flag goes to the
		// single-argument overload.
		if (isSuccessflag == UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE) {
			if (mShowContentViewLayout != null) {
				mShowContentViewLayout.updateSpecItemImageInfo(param1);
			}
		}else {
			handlerMessageUpdata(isSuccessflag);
		}
		
	}
	
	/**
	 * 通知文件开始打开；
	 * @param fileNode
	 */
	protected void handlerMessageForOpenFileNode(int opType,FileNode fileNode) {
		LogASUS.writeMsg(this, 4096,"handlerMessageForOpenFileNode() param1 = "+opType +" fileNode = "+fileNode);
		// A node marked 1 is a folder and opens only when opType is 1; other open types on a
		// folder are ignored. Files are passed on with any opType.
		if (fileNode.getFileTypeMarked() == 1) {
			if (opType == 1){
				openChildFolderCommandHandle(fileNode);
			}
		}else {
			openChildFileCommandHandle(opType,fileNode);
		}
	}
	
	
	/**
	 * 打开文件夹的相关逻辑；
	 * @param fileNode
	 */
	protected void openChildFolderCommandHandle(FileNode fileNode) {
		
	}
	
	/**
	 * 打开文件的逻辑；
	 * @param fileNode
	 */
	protected void openChildFileCommandHandle(int opType ,FileNode fileNode) {
		LogASUS.writeMsg(this, 4096,"openChildFileCommandHandle() param1 = "+opType +" fileNode = "+fileNode);
		FileNodeOpen fileNodeOpen = new FileNodeOpen(this,fileNode,fileListDataSourceOptHandle);
		fileNodeOpen.openFile(opType);
		// The current node is recorded after openFile returns, so code that runs during openFile
		// still sees the previous node.
		mCurrOpenFileNode = fileNode;
	}
	

	/**
	 * 开始处理对应的缩略图；
	 */
	protected void startHandlerThumbImage() {
		// Registration status 1 runs thumbnail parsing over indices 0 to size-1 with this view as
		// the delegate; status 2 and other values start nothing. An empty array passes an end
		// index of -1.
		if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1) {
			ThumbImageParserHandle.getInstance().
			beginFileArrayThumbImagehandleProcess(fileListDataSourceOptHandle.getFileNodeArrayManage(), 0,fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().size()-1, 2, this);
		}else if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2) {
		}
	}

	/**
	 * 刷新单个文件缩略图的显示信息；
	 */
	@Override
	public void refreshThumbImageShowForFileNode(int index) {
		// The delegate may be called from any thread; posting the index in arg2 moves the
		// single-item refresh onto the handler's thread.
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(UPDATE_UI_SINGLE_THUMBIMAGE_GENERATE);
			msg.arg2 = index;
			mHandler.sendMessage(msg);
		}

	}

	
	/**
	 * 传递进来指令，进行数据排序处理；
	 * @param sortType
	 */

	public void queryDataForSort(int sortType) {
		// Sorting needs an accept handle and a non-null, non-empty current folder path, or nothing
		// happens. The reload runs on a new thread, and its result comes back through the observer
		// as a Handler message.
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null && fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath() != null && (!"".equals(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath()))) {
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setSortType(sortType);
			if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath() != null) {
				fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().beforePath = "";
				Thread thread = new Thread(new FileListDataSourceRunnable(
						fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 3, fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath()));
				thread.start();
			}
		}
		
	}
	
	
	/**
	 * 降低内存占用耗费；
	 */

	@Override
	public void clearPropertyInfo() {
		// Children are cleared and nulled and the observer is detached before mHandler is nulled.
		// Late data or thumbnail callbacks then find mHandler null and drop their messages.
		super.clearPropertyInfo();
		unResgister();
		
		if (mToolbarLayout != null) {
			mToolbarLayout.clearPropertyInfo();
			mToolbarLayout = null;
		}
		
		if (mShowContentViewLayout != null) {
			mShowContentViewLayout.clearPropertyInfo();
			mShowContentViewLayout = null;
		}
		
		// Only the accept handle is checked; fileListDataSourceOptHandle itself is assumed
		// non-null, as the constructor always creates it.
		if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null) {
			
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().clearPropertyInfo();
			fileListDataSourceOptHandle.setFileListDataSourceOptHandleObserver(null);
		}

		mContext = null;
		mHandler = null;
	}

	public void unResgister(){
		
	}
	
	/**
	 * Attaches the two children and applies their layout rules; call it before any message that
	 * touches the content view.
	 */
	public void setShowViewLayout(FileListToolBarView toolbarLayout, FileListShowContentView showViewLayout){
		initChildContentAndLayoutViewInfo(toolbarLayout, showViewLayout);
		initCurrentLayoutInfo();
	}
	public FileListShowContentView getShowViewLayout(){
		return mShowContentViewLayout;
	}
	public FileListToolBarView getToolbarLayout(){
		return mToolbarLayout;
	}

	public FileListDataSourceOptHandle getFilelistDataSourceOptHandle() {
		return fileListDataSourceOptHandle;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	
	public FileNode getCurrOpenFileNode() {
		return mCurrOpenFileNode;
	}
	
	public void removeListObject(FileNode fileNode){//在文件各种操作后;
			if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null) {
				for(int i=0;i<fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().size();i++){
					// Only the first node whose file path equals the given node's path is removed
					// and the view notified. If no path matches, nothing changes.
					if(((FileNode)fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().get(i)).getFilePath().equals(fileNode.getFilePath())){
						fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().remove(i);
						mShowContentViewLayout.notifyDataReflush();
						break;
					}
				}
		}
	}
	
	
	


}
