/*
 * Base activity for a two-tab file browser, one tab for local files and one for a device, each
 * with a FileListShowView and a NavigateView. initChildViewContentInfo registers the broadcast
 * receiver and creates the show views and layouts. The receiver turns app broadcasts into tab
 * switches, root reloads, editor save and close handling, and removal of deleted pictures.
 * mFileListAcceptStatus is a bit set recording which tab's list has been fetched, so each tab's
 * first visit starts exactly one background load. onDestroy unregisters, empties the views and
 * caches and nulls every view reference.
 */
package com.SelvoTro.basicframe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;
import com.SelvoTro.basicframe.navigate.NavigateView;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.OpenFileUseWPS_Operation;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.UploadWpsFileJNIWin;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;

public class TabBarActivity extends Activity
{	
	/**
	 * Bit flags: LOCAL 1 and DEVICE 2 combine to ALL 3, marking which tab lists have already been
	 * loaded once.
	 */
	public final static int FILE_LIST_INIT_STATUS_NONE = 0x0000000;
	public final static int FILE_LIST_INIT_STATUS_LOCAL = 0x00000001;
	public final static int FILE_LIST_INIT_STATUS_DEVICE = 0x00000002;
	public final static int FILE_LIST_INIT_STATUS_ALL = 
			FILE_LIST_INIT_STATUS_LOCAL | FILE_LIST_INIT_STATUS_DEVICE;
	
	/**
	 * True while the local tab is shown; set only by changeTabBarShowIndex.
	 */
	protected boolean mIsLocal;
	protected int mFileListAcceptStatus = FILE_LIST_INIT_STATUS_NONE;
	
	protected RelativeLayout mActivityShowLayout;
	protected RelativeLayout mRightCenterShowView;
	protected TabBarView mRightTabBarView;
	
	protected FileListShowView mRightLocalShowView;
	protected FileListShowView mRightDeviceShowView;
	protected NavigateView mRightLocalNaviView;
	protected NavigateView mRightDeviceNaviView;
	
	// 监听标签切换的广播
	private TabbarChangeShowReceiver mTabbarChangeShowBoadcastReceiver = null;
	/**
	 * Path the editor last saved or opened, set by wpsSaveReceiver and consumed by
	 * wpsCloseReceiver, which sets it to null once it starts an upload.
	 */
	private String mWPSFilePathOfOpen = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume()
	{
		// Each time the activity comes forward it becomes the current context and the progress
		// window is reparented onto the tab bar.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().alterProgressParentView(mRightTabBarView);
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregistering first stops broadcasts from reaching the handlers while the views below
		// are emptied and nulled.
		unRegisterTabbarChangeBoadcastReceiverHandle(this);
		MainFrameHandleInstance.getInstance().alterProgressParentView(null);
		MainFrameHandleInstance.getInstance().closeProgressWin();
		
		// The top views are read before deleleCenterView and clearPropertyInfo, which remove their
		// children and null the navigator references.
		NaviShowView localShowView = mRightLocalNaviView.getLastView();
		NaviShowView deviceShowView = mRightDeviceNaviView.getLastView();
		if (localShowView instanceof ExplorerFileListShowView){
			ExplorerFileListShowView explorerFileListShowView = (ExplorerFileListShowView)localShowView;
			explorerFileListShowView.clearPropertyInfo();
		}
		if (deviceShowView instanceof ExplorerFileListShowView){
			ExplorerFileListShowView explorerFileListShowView = (ExplorerFileListShowView)deviceShowView;
			explorerFileListShowView.clearPropertyInfo();
		}
		deleleCenterView(mRightDeviceNaviView);
		deleleCenterView(mRightLocalNaviView);
		clearPropertyInfo();
		ImageLoader.getInstance().clearMemoryCache();
		ThumbImageParserHandle.getInstance().clearThumbImageHandlerData();
		System.gc();
		super.onDestroy();
	}
	
	@Override
    public void finish() {
    	super.finish();
    }
	
	protected void initChildViewContentInfo()
	{
		// Steps run in order: receiver, show views, center layout and tab bar, then the activity
		// layout, which findViewById can only find after the content view has been set.
		registerTabbarChangeShowBoadcastReceiverHandle(this);
		initShowViewContentInfo();
		initTabbarViewContentInfo();
		initActivityShowLayoutContentInfo();
	}
	
	protected void initShowViewContentInfo()
	{
		initRightShowViewContentInfo();
	}
	
	protected void initRightShowViewContentInfo()
	{
		// true builds the local list and false the device list.
		mRightLocalShowView = new FileListShowView(this, true);
		mRightDeviceShowView = new FileListShowView(this, false);
	}
	
	protected void initTabbarViewContentInfo()
	{
		initRightCenterShowViewContentInfo();
		initRightTabBarViewContentInfo();
	}
	
	protected void initRightCenterShowViewContentInfo()
	{
		mRightCenterShowView = new RelativeLayout(this);
	}
	
	/**
	 * Left empty in this class, so mRightTabBarView is only set if a subclass assigns it.
	 */
	protected void initRightTabBarViewContentInfo()
	{}
	
	protected void initActivityShowLayoutContentInfo()
	{
		mActivityShowLayout = (RelativeLayout)findViewById(R.id.layout);
	}
	
	/**
	 * Any index other than 2 selects the device tab. Example: from NONE, showing local fetches the
	 * local list and sets LOCAL; switching to device then fetches the device list and sets ALL.
	 * From ALL neither branch matches, so no fetch starts and only the current path and mIsLocal
	 * change.
	 */
	public void changeTabBarShowIndex(int index)
	{
		LogASUS.writeMsg(this, 4098, "changeTabBarShowIndex");
		
		boolean isNeedData = false;
		FileListDataSourceHandle dataSourceHandle = null;
		// index 2 is the local tab
		if (index == 2)
		{
			String curLocalPath = AppPathInfo.getCurrentExplorerLocalPath();
			AppPathInfo.setCurrentExplorerPath(curLocalPath);
			mIsLocal = true;
			if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE)
			{
				dataSourceHandle = mRightLocalShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
				isNeedData = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
			}
			else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL)
			{
				// Already loaded, so the status stays the same and no fetch starts.
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
			}
			else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE)
			{
				dataSourceHandle = mRightLocalShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
				isNeedData = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL;
			}
		}
		else
		{
			String curDevicePath = AppPathInfo.getCurrentExplorerDevicePath();
			AppPathInfo.setCurrentExplorerPath(curDevicePath);
			mIsLocal = false;
			if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE)
			{
				dataSourceHandle = mRightDeviceShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
				isNeedData = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
			}
			else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL)
			{
				dataSourceHandle = mRightDeviceShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
				isNeedData = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL;
			}
			else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE)
			{
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
			}
		}
		
		// The fetch runs on its own thread, so the broadcast callback on the main thread is not
		// blocked.
		if (isNeedData && dataSourceHandle != null)
		{
			Thread thread = new Thread(new FileListDataSourceRunnable(dataSourceHandle, 1));
			thread.start();
		}
	}
	
	/**
	 * Reloads a tab from rootPath. It first pops that tab's navigation stack back to its root,
	 * then starts a fetch on a new thread. It returns without fetching if the navigator or the
	 * show view is null, for example after clearPropertyInfo; a missing show view is only noticed
	 * after the pop.
	 */
	protected void acceptRootFileListCommandHandle(boolean isLocal, String rootPath)
	{
		FileListDataSourceHandle dataSourceHandle;
		if (isLocal)
		{
			if (mRightLocalNaviView == null)
				return;
			mRightLocalNaviView.popAllNavigateView();
			if (mRightLocalShowView == null)
				return;
			dataSourceHandle = mRightLocalShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
		}
		else
		{
			if (mRightDeviceNaviView == null)
				return;
			mRightDeviceNaviView.popAllNavigateView();
			if (mRightDeviceShowView == null)
				return;
			dataSourceHandle = mRightDeviceShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
		}
		Thread thread = new Thread(new FileListDataSourceRunnable(dataSourceHandle, 2, rootPath));
		thread.start();
	}
	
	private void registerTabbarChangeShowBoadcastReceiverHandle(Context context)
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("TabbarShowChangeNotify");
		intentFilter.addAction("AcceptRootFileListNotifycation");
		// The editor save and close actions are listened for only while the wps function switch is
		// on.
		if(FunctionSwitch.wps_function_switch){
			intentFilter.addAction("cn.wps.moffice.file.save");
			intentFilter.addAction("cn.wps.moffice.file.close");
		}
		intentFilter.addAction("delete.picture.broadcast");
		mTabbarChangeShowBoadcastReceiver = new TabbarChangeShowReceiver();
		context.registerReceiver(mTabbarChangeShowBoadcastReceiver, intentFilter);
	}
	
	private void unRegisterTabbarChangeBoadcastReceiverHandle(Context context)
	{
		context.unregisterReceiver(mTabbarChangeShowBoadcastReceiver);
	}
	
	private class TabbarChangeShowReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals("TabbarShowChangeNotify"))
			{
				// A missing ShowStatus defaults to 0, which selects the device tab, because only 2
				// means local.
				int nShowStatus = intent.getIntExtra("ShowStatus", 0);
				changeTabBarShowIndex(nShowStatus);
			}
			else if (action.equals("AcceptRootFileListNotifycation"))
			{
				// A non-zero int extra means local. The toolbar gets the UTF-8-converted path,
				// while the reload receives the raw string.
				boolean isLocal = intent.getIntExtra("BroadcastDefaultParam1Key", 0) != 0 ? true : false;
				String rootPath = intent.getStringExtra("BroadcastDefaultStringKey");
				String path = UtilTools.getInfoUTF8toStr(rootPath);
				setToolBarPath(isLocal , path);
				acceptRootFileListCommandHandle(isLocal, rootPath);
			}
			else if (action.equals("cn.wps.moffice.file.save")){
				wpsSaveReceiver(intent);
			}
			else if (action.equals("cn.wps.moffice.file.close")){
				wpsCloseReceiver();
			}
			else if (action.equals("delete.picture.broadcast")){
				// The deleted node is removed from the top view of the matching tab, which is the
				// last entry in that navigator's view array; nothing happens unless both
				// navigators exist.
				if(mRightLocalNaviView != null && mRightDeviceNaviView != null){
					FileNode fileNode = (FileNode)intent.getSerializableExtra("delete.picture.broadcast.value");
					if(fileNode.isFileIsLocal()){
						FileListShowView mFileListShowView = (FileListShowView)mRightLocalNaviView.getmShowViewArray().get(mRightLocalNaviView.getmShowViewArray().size()-1);
						mFileListShowView.removeListObject(fileNode);
					}else{
						FileListShowView mFileListShowView = (FileListShowView)mRightDeviceNaviView.getmShowViewArray().get(mRightDeviceNaviView.getmShowViewArray().size()-1);
						mFileListShowView.removeListObject(fileNode);
					}
				}	
			}
		}
	}
	
	/**
	 * Empty in this class; subclasses can override it to display the root path.
	 */
	protected void setToolBarPath(boolean isLocal , String path){}
	/**
	 * 监听WPS关闭广播，并且上传文件
	 */
	private void wpsCloseReceiver()
	{
		// Acts only when the top device view has a current file node, a path was recorded by the
		// save broadcast, the view is not local and the editor supports the file type. It then
		// uploads the saved file to the folder part of the node's device path.
		if (mRightLocalNaviView.getVisable() != 0
				&& mRightDeviceNaviView.getVisable() != 4) {
			if (mRightDeviceNaviView != null && mRightDeviceNaviView.getmShowViewArray() != null) {
				int size = mRightDeviceNaviView.getmShowViewArray().size() - 1;
				FileListShowView rigDevView = (FileListShowView) mRightDeviceNaviView
						.getmShowViewArray().get(size);
				FileNode curFileNode = rigDevView.getCurrOpenFileNode();
				if (curFileNode != null && mWPSFilePathOfOpen != null
						&& !mWPSFilePathOfOpen.equals("")) {

					// 根据文件类型判断是否需要上传并操作文件//
					if (!rigDevView.isLocal()) {
						String type = curFileNode.getFileType();

						if (OpenFileUseWPS_Operation.isWpsSupportFileType(type)) {
							String fileName = curFileNode.getFileName();
							String savePath = curFileNode.getFileDevPath();
							String createTime = curFileNode.getFileCreateTime();
							// Example: a device path of /a/b/doc.docx gives lastIndex 4 and
							// mSavePath /a/b.
							int lastIndex = savePath.lastIndexOf("/");
							String mSavePath = savePath.substring(0, lastIndex);
							UploadWpsFileJNIWin UWFJW = new UploadWpsFileJNIWin(rigDevView,
									mWPSFilePathOfOpen, mSavePath, fileName,createTime);
							UWFJW.Open_Menu_PopWin();
							// Cleared so a repeated close broadcast fails the check above and does
							// not upload again.
							mWPSFilePathOfOpen = null;
						}
					}
				}
			}
		}
	}
	/**
	 * 监听WPS关闭前保存文件的路径
	 */
	private void wpsSaveReceiver(Intent intent)
	{
		// The saved path wins; OpenFile is used when SavePath is null or empty. Example: SavePath
		// "" with OpenFile /x/y.doc records /x/y.doc.
		final String savePath = intent.getStringExtra("SavePath");
		final String openPath = intent.getStringExtra("OpenFile");
		if(savePath != null && !savePath.equals("")){
			mWPSFilePathOfOpen = savePath;
		}else{
			mWPSFilePathOfOpen = openPath;
		}
	}
	/**
	 * Removes the child views of every page in the navigator's stack, skipping null entries. A
	 * null navigator or view array returns without doing anything.
	 */
	private void deleleCenterView(NavigateView mNavigateView){
		if (mNavigateView == null || mNavigateView.getmShowViewArray() == null) {
			return;
		}
		
		int size = mNavigateView.getmShowViewArray().size() - 1;
		for(int i = 0 ; i <= size ; i++ ){
			NaviShowView showView = (NaviShowView) mNavigateView.getmShowViewArray().get(i);
			if (showView != null)
				showView.removeAllViews();
		}
	}
	/**
	 * Clears the tab bar and both show views, then drops every view reference. Afterwards
	 * acceptRootFileListCommandHandle returns early and the delete-picture branch is skipped.
	 */
	public void clearPropertyInfo()
	{
		if (mRightTabBarView != null)
			mRightTabBarView.clearPropertyInfo();
		if (mRightDeviceShowView != null)
			mRightDeviceShowView.clearPropertyInfo();
		if (mRightLocalShowView != null)
			mRightLocalShowView.clearPropertyInfo();
		
		mActivityShowLayout = null;
		mRightTabBarView = null;
		mRightCenterShowView = null;
		mRightLocalNaviView = null;
		mRightDeviceNaviView = null;
		mRightLocalShowView = null;
		mRightDeviceShowView = null;
	}
}
