/*
 * Extends the basic file list screen for the explorer. Toolbar and pop-up menu requests arrive as
 * Handler messages. Most file actions run on new threads through the command handle, and the
 * numeric results come back as UI messages. Opening a folder or starting a search builds a new
 * list view with its own toolbar and content view, copies settings from the current one, pushes it
 * onto the navigation view and starts a loader thread. A broadcast receiver, registered in the
 * constructor and removed by unResgister, reloads the current folder on "TransferRefreshNotify"
 * unless remote search mode is active.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.FileOperation.Popview.ActionPopWindowView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;
import com.SelvoTro.sharepop.ShareViewDialog;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListWebDavCommandRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.List;

/**
 * Lint's ViewConstructor check is silenced because the only constructor takes an extra boolean, so
 * this view cannot be inflated from a layout with the standard constructor signature.
 */
@SuppressLint("ViewConstructor")
public class ExplorerFileListShowView extends FileListShowView {

    /**
     * 命令操作，全选
     */
    public static final int ACTION_COMMAND_SELECT_ALL = 1;
    
    /**
     * 命令操作，创建文件夹
     */
    public static final int ACTION_COMMAND_CREATE_FOLDER = 2;
    
    /**
     * 命令操作，复制文件
     */
    public static final int ACTION_COMMAND_COPY_FILE = 3;
    
    /**
     * 命令操作，剪切文件
     */
    public static final int ACTION_COMMAND_CUT_FILE = 4;
    
    /**
     * 命令操作，粘贴文件
     */
    public static final int ACTION_COMMAND_PASTE_FILE = 5;
    
    /**
     * 命令操作，重命名文件
     */
    public static final int ACTION_COMMAND_RENAME_FILE = 6;
    
    /**
     * 命令操作，删除文件
     */
    public static final int ACTION_COMMAND_DELETE_FILE = 7;
    
    /**
     * Handler 命令，显示分享窗口
     */
    public static final int HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND = 21;
    
    /**
     * Handler 命令，显示操作弹出菜单
     */
    public static final int HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND = 22;
    
    /**
     * Handler 命令，显示下载管理列表
     */
    public static final int HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND = 23;
    
    /**
     * Handler 命令，下发相应的命令到相应的处理线程
     */
    public static final int HANDLER_MESSAGE_ACTION_COMMAND_HANDLE = 221;


	/**
	 * Every instance registers its own refresh receiver here, including each view pushed for a
	 * child folder or search, and keeps it until unResgister is called.
	 */
	public ExplorerFileListShowView(Context context, boolean local) {
		super(context, local);
		// Kept separately from mContext because the share dialog and unregistration use it, and
		// unregistering must use the same context the receiver was registered with.
		this.context=context;
		registerBoadcastReceiverHandle(context);
	}
	
	/**
	 * 初始化数据源
	 * @see com.SelvoTro.basicframe.filelist.FileListShowView#initDataSourceValue(boolean)
	 */
	protected void initDataSourceValue(boolean local) {
		// Creates the operation handle that the rest of the class reaches through
		// getFileListDataSourceAcceptHandle and getWebDavCommandHandle, wired to
		// fileListDataSourceOptHandleObserver.
		fileListDataSourceOptHandle = new FileListDataSourceOptHandle(mContext, 
				fileListDataSourceOptHandleObserver, local);
	}

	@Override
	protected void initRecallDataInterfaces() {
		super.initRecallDataInterfaces();
	}

	/**
	 * 处理通知到 UI主线程的消息
	 * @see com.SelvoTro.basicframe.filelist.FileListShowView#handlerDataCallback(int)
	 * @param commandResult
	 */
	protected void handlerDataCallback(int commandResult) {
		// Nothing is sent, not even to the base class, when mHandler is null.
		if(mHandler != null) {
			int msgCode = -1;
			Message msg = mHandler.obtainMessage();
			msg.arg2 = commandResult;
			// Only result 8 is handled here. For example, 8 becomes message 14, which
			// handlerMessageCommandHandler answers with getSearchList, while a result such as 5
			// keeps msgCode at -1 and is passed to the base class.
			switch(commandResult) {
			case 8:
				msgCode = 14;
				break;
			default:
				break;
			}

			if(msgCode != -1) {
				msg.what = msgCode;
				mHandler.sendMessage(msg);
			} else {
				super.handlerDataCallback(commandResult);
			}
		}
	}
	
	
	/**
	 * 处理通知到 UI主线程的消息
	 * @see com.SelvoTro.basicframe.filelist.FileListShowView#handlerCommandCallback(int)
	 * @param commandResult
	 */
	protected void handlerCommandCallback(int commandResult) {
		// Results are mapped to message 246 (failure text) or 247 (success text), with the string
		// resource in arg1 and the raw result in arg2. Result 9 becomes 248 with arg1 0.
		if(mHandler != null) {
			int msgCode = -1;
			Message msg = mHandler.obtainMessage();
			msg.arg2 = commandResult;
			// The center progress dialog shown by rename and delete is hidden for every result,
			// whatever command produced it.
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
			switch(commandResult) { 
			case 3: 
				msg.arg1 = R.string.Explorer_MSG_File_Create_Folder_Fail;
				msgCode = 246;
				break;
			case 4: 
				msg.arg1 = R.string.Explorer_MSG_Create_Folder_Successfully;
				msgCode = 247;
				break;
			case 7: 
				msg.arg1 = R.string.Explorer_MSG_Delete_Fail;
				msgCode = 246;
				break;
			case 8: 
				msg.arg1 = R.string.Explorer_MSG_Delete_Successfully;
				msgCode = 247;
				break;
			case 0: 
				msg.arg1 = R.string.Explorer_MSG_Paset_origin;
				msgCode = 246;
				break;
			case 2: 
				msg.arg1 = R.string.Explorer_MSG_Paset_Fail;
				msgCode = 246;
				break;
			case 6: 
				msg.arg1 = R.string.Explorer_MSG_Rename_Folder_Success;
				msgCode = 247;
				break;
			case 5: 
				msg.arg1 = R.string.Explorer_MSG_Rename_Folder_fail;
				msgCode = 246;
				break;
			case 9: 
				msg.arg1 = 0;
				msgCode = 248;
				break;
			default:
				break;
			}
			
			// Example: result 4 gives what 247 with Create_Folder_Successfully in arg1, which in
			// remote mode makes handlerMessageCommandHandler broadcast a refresh.
			msg.what = msgCode;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 处理外部发送过来的消息通知
	 * 
	 * @param msg
	 *            消息传递对象
	 */
	protected void handlerMessageCommandHandler(Message msg) {
		// The base class handles the message first, so a code it also knows runs in both places.
		super.handlerMessageCommandHandler(msg);
		switch (msg.what) {
			case HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND:
				handlerMessageForShowSHAREWin();
				break;
			case HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND:
				handlerMessageForShowActionWin();
				break;
			case HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND:
				handlerMessageForShowTransferManager();
				break;
			case HANDLER_MESSAGE_ACTION_COMMAND_HANDLE:
				handlerMessageForActionCommandHandle(msg.arg1, msg.arg2, msg.obj);
				break;
			// Only a folder-creation success in remote mode sends the refresh broadcast. Other
			// success messages do nothing extra here.
			case 247:
				
				if(!isLocal()) {
					if( msg.arg1 == R.string.Explorer_MSG_Create_Folder_Successfully ) {
						sendRefreshBroadcast();
					}
				}
				break;
			// Code 14 is produced by handlerDataCallback for data result 8.
			case 14:
				getSearchList();
				break;
			case 17:
				// Passes true directly, unlike the menu's paste action, which runs command 5 with
				// false on a separate thread.
				fileListDataSourceOptHandle.getWebDavCommandHandle().pasteData(true);
				break;
		}
	}
	
	/**
	 * listView select item handle
	 */
	protected void openChildFolderCommandHandle(FileNode fileNode) {
	    // Does nothing when the accept handle is null. Otherwise the new view gets this view's
	    // root path, show style and sort, while the child node's path goes only to the loader and
	    // the path text.
	    LogASUS.writeMsg(this, 4096, "openChildFolderCommandHandle() fileNode = " + fileNode);
	    if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null) {
	        // The main frame is flagged as busy before the new view is built and loading starts.
	        MainFrameHandleInstance.getInstance().setCurrGetDeviceInfoInProgressWin(true);
	        
	        String filePath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getRootFolderPath();
	        int curPathStatus = this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurPathStatus();
	        // mCurPath and mCurLocalPath hold the same string. The else branch uses both names for
	        // it.
	        String mCurPath = fileNode.getFileDevPath();
	        String mCurLocalPath = mCurPath;
	        int showStyle = mShowContentViewLayout.getmShowListViewStatus();
	        int sort = mShowContentViewLayout.getCurSortStyle();
	        
	        // 创建 新的显示页面列表
	        FileListShowView newListView = new ExplorerFileListShowView(mContext, isLocal);
	        // NewToolView
	        FileListToolBarView newToolBarView = new ExplorerFileListToolBarView(newListView.getContext());
	        // new List
	        FileListShowContentView newShowContentView = new ExplorerFileListShowContentView(newListView, ((ExplorerFileListShowView)newListView).getFilelistDataSourceOptHandle());
	        newShowContentView.changeShowStyleShow(showStyle);
	        newShowContentView.changeSortStyleShow(sort);
	        
	        // Root path and sort are set on the new view's accept handle before the loader thread
	        // below is started.
	        newListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().setRootFolderPath(filePath);
	        newListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().setSortType(sort);
	        newListView.setShowViewLayout(newToolBarView, newShowContentView);
	        
	        // The view is pushed before loading begins, so it is shown while its data is still
	        // being fetched.
	        pushViewToNavigateView(newListView);
	        
		    // Status 1 marks the root list, as in handlerMessageForShowActionWin. It starts the
		    // loader in mode 2, and any other status uses mode 3. Both branches set the path text
		    // and AppPathInfo the same way.
		    if(curPathStatus == 1) {
	            String mSetTextString = fileNode.getFileDevPath();
	            // The converted path is used for display and AppPathInfo, while the loader still
	            // receives the unconverted device path.
	            String mTxt1 = UtilTools.getUTF8CodeInfoFromURL(mSetTextString);
	            newToolBarView.getPathTextView().setText(cutDataAndDiskPath(isLocal, mTxt1));
	            
	            if (isLocal) {
	                // The local and device paths are stored separately, and the shared current
	                // path is always updated as well.
	                AppPathInfo.setCurrentExplorerLocalPath(mTxt1);
	            } else {
	                AppPathInfo.setCurrentExplorerDevicePath(mTxt1);
	            }
	            AppPathInfo.setCurrentExplorerPath(mTxt1);
	            
	            
	            Thread thread = new Thread(new FileListDataSourceRunnable(newListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle(), 
	                    2, fileNode.getFileDevPath()));
	            thread.start();
	        }else{
	            
	            String mTxt1 = UtilTools.getUTF8CodeInfoFromURL(mCurLocalPath);
	            newToolBarView.getPathTextView().setText(cutDataAndDiskPath(isLocal, mTxt1));
	            
                if (isLocal) {
                    AppPathInfo.setCurrentExplorerLocalPath(mTxt1);
                } else {
                    AppPathInfo.setCurrentExplorerDevicePath(mTxt1);
                }
                AppPathInfo.setCurrentExplorerPath(mTxt1);
	            
	            // get data
	            Thread thread = new Thread(new FileListDataSourceRunnable(newListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle(), 
	                    3, mCurPath));
	            thread.start();
	        }
	    }
	}
	
	/**
	 * Shortens a path for the toolbar. filePath must not be null. Local example: "/mnt/sdcard/a"
	 * becomes "/sdcard/a". A remote path is changed only if it starts with "/data/" and has at
	 * least three further segments.
	 */
	protected String cutDataAndDiskPath(boolean isLocal2, String filePath) {
	    String strCutDevice = "";
	    if(isLocal2){
	        String tmpPath="/mnt";
	    	strCutDevice=filePath;
			if(strCutDevice.startsWith(tmpPath))
			    strCutDevice =strCutDevice.substring(tmpPath.length());
	    } else {
			String tmpPath="/data/";
			strCutDevice=filePath;
			int tag=strCutDevice.indexOf(tmpPath);
			if(tag==0)
			{
				strCutDevice =strCutDevice.substring(tmpPath.length());
				// The first segment after "/data/" is dropped. If there is no further slash the
				// result becomes "", and the split below then sends it back to the full path.
				int id=strCutDevice.indexOf("/");
				strCutDevice = id < 0 ? "" : strCutDevice.substring(id);
				// The segment count is stored in id. The leading "/" gives an empty first element.
				// For "/data/u1/share/docs" the text is "/share/docs", the split has length 3, and
				// the cut at the second slash yields "/docs".
				id=strCutDevice.split("/").length;
				if(id>2){
					id=strCutDevice.indexOf("/",1);
					strCutDevice =strCutDevice.substring(id);
				}else
				{
					// Example: "/data/u1/share" reduces to "/share" with split length 2, so the
					// full original path is shown.
					strCutDevice=filePath;
				}	
			}
			else
			{
				strCutDevice=filePath;
			}
		}	
		return strCutDevice;
	}
	
	/**
	 * 显示Action 窗口
	 */
	private void handlerMessageForShowActionWin() {
	    String rootFolderPath = "";
	    String curSelectFileName = "";
	    FileListDataSourceHandle fileListDataSourceHandle = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
	    rootFolderPath = fileListDataSourceHandle.getCurFolderPath();
	    // The name is taken only when something is selected, so it stays empty with no selection.
	    if(fileListDataSourceHandle.getFileNodeArrayManage().selectedItemCount() != 0) {
	        curSelectFileName = fileListDataSourceHandle.getFileNodeArrayManage().getSelectFileNode().getFileName();
	    }
        
	    boolean mIsAllowedPaste = false;
        // Paste is offered only when the list view status is 3.
        if (getShowViewLayout().getmShowListViewStatus() == 3) {
            mIsAllowedPaste = true;
        } else {
            mIsAllowedPaste = false;
        }
        
        boolean mIsSearch = false;
        // Search mode means remote and a non-empty current file path in WDApplication, which
        // showSearchFilsListView sets when it runs a filtered search. The receiver uses the same
        // test.
        if (!isLocal && !WDApplication.getInstance().getCurFilePath().equals("")) {
            mIsSearch = true;
        } else {
            mIsSearch = false;
        }

		// add command pop window, it will be a popWindow 
        ActionPopWindowView actionPopWinView;
        
	    // The selected node is passed only when exactly one is selected. Otherwise null is passed.
	    if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().selectedItemCount() == 1) {
	        actionPopWinView = new ActionPopWindowView(getContext(), rootFolderPath, curSelectFileName, 
	                isLocal, mIsAllowedPaste, (FileNode) fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getAllSelectedFileNode().get(0), 
	                mIsSearch);
	    } else {
	        actionPopWinView = new ActionPopWindowView(getContext(), 
	                rootFolderPath, curSelectFileName, isLocal, mIsAllowedPaste, null, mIsSearch);
	    }
	    
	    List<FileNode> mList = fileListDataSourceHandle.getFileNodeArrayManage().getAllSelectedFileNode();
	    
	    actionPopWinView.setSelectCount(mList.size());
	    // One selected node counts as a folder only when its type mark is 1. Zero or several
	    // selected nodes are always reported as a folder.
	    if (mList.size() == 1) {
	        if(mList.get(0).getFileTypeMarked() == 1) {
	            actionPopWinView.setIsFoler(true);
	        } else {
	            actionPopWinView.setIsFoler(false);
	        }
	    } else {
	        actionPopWinView.setIsFoler(true);
	    }
	    
	    boolean isRootList = false;
	    if (fileListDataSourceHandle.getCurPathStatus() == 1) {
	        isRootList = true;
	    } else {
	        isRootList = false;
	    }
	    
	    // The pop window is anchored to the toolbar's command button and gets mHandler. Code 221
	    // messages are unpacked in handlerMessageCommandHandler as action in arg1, parameter in
	    // arg2 and argument in obj.
	    actionPopWinView.showPopupWindow(getToolbarLayout().getCommandBtn(), mHandler, fileListDataSourceHandle.getFileNodeArrayManage().getStatus(),isRootList);
	}
	
    /**
     * 显示下载管理列表
     */
    private void handlerMessageForShowTransferManager() {
        MainFrameHandleInstance.getInstance().showTransferManageActivity();
    }	
	
	/**
	 * Action 窗口操作内容
	 * @param actionId
	 * @param param
	 * @param object
	 */
	private void handlerMessageForActionCommandHandle(int actionId, int param, Object object) {
	    // The whole request is ignored unless the content view is an
	    // ExplorerFileListShowContentView.
	    ExplorerFileListShowContentView explorerFileListShowContentView = null;
	    
	    if(mShowContentViewLayout instanceof ExplorerFileListShowContentView) {
	        explorerFileListShowContentView = (ExplorerFileListShowContentView)mShowContentViewLayout;
	    }
	    if(explorerFileListShowContentView != null) {
	        LogASUS.writeMsg(this, 4096, "handlerMessageForActionCommandHandle() param = " + param);
	        // Before each command the command handle is given this view's node array, so the
	        // command acts on this view's selection.
	        fileListDataSourceOptHandle.getWebDavCommandHandle().setFileNodeArrayManage(
	                fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage());
            // A non-zero param selects all, zero clears the selection. Path status 6 is set on the
            // accept handle before command 1 starts.
            if(actionId == ACTION_COMMAND_SELECT_ALL) {
                boolean selectAll = true;
                if (param != 0) {
                    selectAll = true;
                } else {
                    selectAll = false;
                }
                fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setCurPathStatus(6);
                Thread thread = new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 
                        1, selectAll));
                thread.start();
            } else if(actionId == ACTION_COMMAND_CREATE_FOLDER) {
                // object must be a String folder name, or the cast throws ClassCastException.
                Thread thread = new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 
                        2, (String) object));
                thread.start();
            } else if(actionId == ACTION_COMMAND_COPY_FILE) {
                Thread thread = new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 
                        3));
                thread.start();
            } else if(actionId == ACTION_COMMAND_CUT_FILE) {
                Thread thread = new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 
                        4));
                thread.start();
            } else if(actionId == ACTION_COMMAND_PASTE_FILE) {
                Thread thread = new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 
                        5, false));
                thread.start();
            } else if(actionId == ACTION_COMMAND_RENAME_FILE) {
                // Rename and delete show the center progress dialog, and handlerCommandCallback
                // hides it when their result arrives.
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                Thread thread = new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 
                        6, (String) object));
                thread.start();
            } else if(actionId == ACTION_COMMAND_DELETE_FILE) {
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                Thread thread = new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 
                        7));
                thread.start();
            }
	    }
	}

	/**
	 * 显示SHARE窗口
	 */
	public void handlerMessageForShowSHAREWin() {
		// Shares all selected nodes of this view, and the dialog gets mHandler and the stored
		// context.
		List<FileNode> list1 = getShowViewLayout().geFileListDataSourceHandle()
		.getFileNodeArrayManage().getAllSelectedFileNode();
		
		ShareViewDialog dialog =  new ShareViewDialog(context, mHandler, 3, list1);
		dialog.show();
	}
	
	/**
	 * Search Filelist
	 */
	private void getSearchList() {
		if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null) {
			// The file list is synced into the node array and the content view is refreshed before
			// loader mode 7 starts on another thread.
			fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().syncFileListToFileNodeArray();
			mShowContentViewLayout.updateAllDataInfo(false);
			Thread thread = new Thread(new FileListDataSourceRunnable(
					fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 7));
			thread.start();
		}
	}
	
	/**
	 * 显示搜索结果窗口
	 * @param filter
	 */
	public void showSearchFilsListView(String filter) {
		
		// A single search view is kept in App.searchFileListView. It is built and pushed only when
		// that field is null, and later calls reuse it.
		String rootPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getRootFolderPath();
		String curPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
		
		if(App.searchFileListView == null) {
			int showStyle = mShowContentViewLayout.getmShowListViewStatus();
			// 创建 新的显示页面列表
			App.searchFileListView = new ExplorerFileListShowView(mContext, isLocal);
			// NewToolView
			FileListToolBarView newToolBarView = new ExplorerFileListToolBarView(App.searchFileListView.getContext());
			// new List
			FileListShowContentView newShowContentView = new ExplorerFileListShowContentView(App.searchFileListView, 
					App.searchFileListView.getFilelistDataSourceOptHandle());
			// Only the show style is copied. Unlike openChildFolderCommandHandle, the sort is not.
			newShowContentView.changeShowStyleShow(showStyle);
			
			App.searchFileListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().setRootFolderPath(rootPath);
			
			App.searchFileListView.setShowViewLayout(newToolBarView, newShowContentView);
			pushViewToNavigateView(App.searchFileListView);
			
		    String mTxt1 = UtilTools.getUTF8CodeInfoFromURL(curPath);
		    newToolBarView.getPathTextView().setText(cutDataAndDiskPath(isLocal, mTxt1));
			
			// The progress view is shown on this view's content layout, not on the search view's.
			mShowContentViewLayout.showProgressView();
		}

		// A non-empty filter runs loader mode 6 on curPath and stores curPath in WDApplication,
		// which puts remote views into search mode. A null or empty filter reloads curPath in mode
		// 3 and leaves that stored path unchanged.
		if(filter != null && !filter.equals("")) {
			Thread thread = new Thread(new FileListDataSourceRunnable(App.searchFileListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle(), 
					6, curPath, filter));
			thread.start();
			WDApplication.getInstance().setCurFilePath(curPath);
			mShowContentViewLayout.showProgressView();
		} else {
			Thread thread = new Thread(new FileListDataSourceRunnable(App.searchFileListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle(), 
					3, curPath, filter));
			thread.start();
		}
	}
	
	/**
	 * send broadcast
	 */
	protected void sendRefreshBroadcast() {
		// The action must match the filter registered below. Every view still registered for it
		// reloads, including other instances.
		Intent intent=new Intent("TransferRefreshNotify");
		mContext.sendBroadcast(intent);
	}
	
	private TransferRefreshReceiver mRefreshBoadcastReceiver=null;
	private Context context;
	
	private class TransferRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads with mode 3 only when the current path is non-empty and remote search mode
			// is off, so search results are not replaced.
			if(intent.getAction().equals("TransferRefreshNotify"))
			{
				if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null){
					String curPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
					
					boolean mIsSearch = false;
			        if (!isLocal && !WDApplication.getInstance().getCurFilePath().equals("")) {
			            mIsSearch = true;
			        } else {
			            mIsSearch = false;
			        }
			        
					if(curPath!=null && !"".equals(curPath) && !mIsSearch){
						Thread thread = new Thread(new FileListDataSourceRunnable(
								fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 3, curPath));
						thread.start();
					}
				} 
			}
		}	
	}

	/**
	 * register the broadcast receiver
	 * @param context
	 */
	private void registerBoadcastReceiverHandle(Context context) {
		// A failure is only logged, so the view still works without refresh broadcasts.
		try {
			IntentFilter intentFilter=new IntentFilter(); 
			intentFilter.addAction("TransferRefreshNotify");
			
			mRefreshBoadcastReceiver = new TransferRefreshReceiver();
			context.registerReceiver(mRefreshBoadcastReceiver, intentFilter);
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
	}
	
	@Override
	public void unResgister() {
		unRegisterBoadcastReceiverHandle(context);
	}
	
	/**
	 * unregister the broadcast
	 * @param context
	 */
	private void unRegisterBoadcastReceiverHandle(Context context) {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException. It
			// is swallowed here, so a repeated call is harmless.
			context.unregisterReceiver(mRefreshBoadcastReceiver);
		} catch (Exception e) {
		}
	}

	
	public ExplorerFileListToolBarView getToolbarLayout() {
		// The toolbar must be an ExplorerFileListToolBarView, as in both views built here, or the
		// cast fails.
		return (ExplorerFileListToolBarView) super.getToolbarLayout();
	}

}
