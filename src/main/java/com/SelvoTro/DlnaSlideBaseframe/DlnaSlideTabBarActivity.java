/*
 * Base activity for the DLNA tab bar screens: it builds a center layout and one local and one
 * device navigation view around the subclass-supplied show views, then hands them to the
 * TabBarView found in the content layout. Subclasses set mDlnaType and the show views, then call
 * initChildViewContentInfo, which registers a broadcast receiver before building any views. The
 * receiver drives tab switching, a one-time load of all-file data once both tabs have been shown,
 * WPS save and close handling, and picture removal. onDestroy unregisters the receiver first and
 * then releases every view and image cache.
 */
package com.SelvoTro.DlnaSlideBaseframe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideBaseframe.Navigate.DlnaNavigateBarView;
import com.SelvoTro.DlnaSlideBaseframe.Navigate.DlnaNavigateView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.DlnaSlideDocumentFileListShowView;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;
import com.SelvoTro.basicframe.navigate.NavigateBarView;
import com.SelvoTro.basicframe.navigate.NavigateView;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.OpenFileUseWPS_Operation;
import valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen.UploadWpsFileJNIWin;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * (DLNA 系列继承基类Tabbar显示管理类基类)
 */

public class DlnaSlideTabBarActivity extends Activity{
	public static final int ID_LEFT_TABBAR_VIEW = 12;
	public static final int ID_Middle_TABBAR_VIEW = 13;
	public static final int ID_RIGHT_TABBAR_VIEW = 11;
	
	public static final int ID_ACTIVITY_SHOW_LAYOUT=1;
	
	protected RelativeLayout mCenterShowView;          // 中心布局用于管理本地设备和网络设备
	
	protected TabBarView mRootViewTabBarView;         
	
	protected NavigateView mLocalNaviView;              // 用于管理本地导航栏
	protected NavigateView mDeviceNaviView;             // 用于管理网络设备导航栏
	
	protected DlnaSlideFileListShowView mLocalShowView;    // 本地文件显示（单个）
	protected DlnaSlideFileListShowView mDeviceShowView;   // 网络设备显示（单个）
		
	// 后续所有子界面所持有的对应的DLNA 类型，系统根据该类型显示类型 (需要在子界面初始化时确定)
	// mDlnaType--{DLNA_TYPE_MUSIC,DownUploadHandleClass.DVUI_HANDLE_FORM_IMAGEVIEW,DownUploadHandleClass.DVUI_HANDLE_FORM_VIDEO_VOLLEY,DownUploadHandleClass.DVUI_HANDLE_FORM_DOCUMENT,DownUploadHandleClass.DVUI_HANDLE_FORM_OTHER}
	protected int mDlnaType;
	
	/**
	 * Records which sides have been shown so far as one of the FILE_LIST_INIT_STATUS values. It
	 * only moves forward, from NONE to LOCAL or DEVICE, and then to ALL.
	 */
	private int mFileListAcceptStatus = 0;
	
	public static final int FILE_LIST_INIT_STATUS_NONE = 0;
	public static final int FILE_LIST_INIT_STATUS_LOCAL = 1;
	public static final int FILE_LIST_INIT_STATUS_DEVICE = 2;
	public static final int FILE_LIST_INIT_STATUS_ALL = 3;
	
	private TabbarChangeShowReceiver mTabbarChangeShowBoadcastReceiver = null;

	/**
	 * Static, so it is shared by every instance of this activity. It holds the show view picked
	 * for the all-files request and is reset to null in clearPropertyInfo.
	 */
	private static DlnaSlideFileListShowView dFileListShowView = null; 
	
	private String mWPSFilePathOfOpen ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		// Refreshes favorite info in both show views on every resume, before super.onResume. A
		// view or layout that is still null is skipped.
		if(mLocalShowView!=null){
			if(mLocalShowView.getShowViewLayout()!=null){
				mLocalShowView.getShowViewLayout().updateAllFavInfo();
			}
		}
		
		if(mDeviceShowView!=null){
			if(mDeviceShowView.getShowViewLayout()!=null){
				mDeviceShowView.getShowViewLayout().updateAllFavInfo();
			}
		}
		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// The receiver is unregistered before clearPropertyInfo nulls the views that onReceive
		// dereferences, so no broadcast arrives after they are gone.
		unRegisterTabbarChangeBoadcastReceiverHandle(DlnaSlideTabBarActivity.this);
		clearPropertyInfo();
		super.onDestroy();
	}
	
	protected void initChildViewContentInfo(){
		// The receiver is registered first and its filter depends on mDlnaType, so a subclass must
		// set mDlnaType before calling this.
		registerTabbarChangeShowBoadcastReceiverHandle(DlnaSlideTabBarActivity.this);
		initShowViewContentInfo();
		initTabbarViewContentInfo();
	}
		
	protected void initShowViewContentInfo(){
		initRightShowViewContentInfo();
	}
	
	protected void initRightShowViewContentInfo(){}
	protected void initTabbarViewContentInfo(){
		// The center layout must exist before initRightTabBarViewContentInfo passes it to both
		// DlnaNavigateView instances.
		initRightCenterShowViewContentInfo();
		initRightTabBarViewContentInfo();
	}
	
	protected void initRightCenterShowViewContentInfo(){
		mCenterShowView = new RelativeLayout(this);
	}
	protected void initRightTabBarViewContentInfo(){
		// Builds two identical navigation bars, one per side. Each gets mDlnaType before
		// initShowStyleView runs, and the setNavTitle hook may then replace its title.
		NavigateBarView RightLocalNaviBarView = new DlnaNavigateBarView(DlnaSlideTabBarActivity.this);

		NavigateBarView RightDeviceNaviBarView	= new DlnaNavigateBarView(DlnaSlideTabBarActivity.this);
		
		((DlnaNavigateBarView)RightLocalNaviBarView).setmDlnaType(mDlnaType);
		((DlnaNavigateBarView)RightDeviceNaviBarView).setmDlnaType(mDlnaType);
		
		RightLocalNaviBarView.initShowStyleView();                   
		RightDeviceNaviBarView.initShowStyleView();   
		// 重新设置Title
		setNavTitle((DlnaNavigateBarView)RightLocalNaviBarView);
		setNavTitle((DlnaNavigateBarView)RightDeviceNaviBarView);
		
		// Reads mLocalShowView and mDeviceShowView as they stand at this point.
		// initShowViewContentInfo runs earlier, which lets a subclass fill them first.
		mLocalNaviView = new DlnaNavigateView(mCenterShowView,RightLocalNaviBarView,mLocalShowView,mDlnaType); 
		mDeviceNaviView = new DlnaNavigateView(mCenterShowView,RightDeviceNaviBarView,mDeviceShowView,mDlnaType); 
		
		// The starting tab comes from the shared user-record singleton. R.id.mRightTabBarView must
		// already be in the content view set by the subclass, or initChildValue is called on null.
		int showStatus = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
		
		mRootViewTabBarView = (TabBarView)this.findViewById(R.id.mRightTabBarView);
		mRootViewTabBarView.initChildValue(showStatus,mCenterShowView, mLocalNaviView, mDeviceNaviView);
		
		TextView mLocalTextView =mRootViewTabBarView.getLocalTextView();
		TextView mDeviceTextView = mRootViewTabBarView.getDeviceTextView();
		
		setTabBackground(mLocalTextView,mDeviceTextView);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	protected void setTabBackground(TextView mLocalTextView,TextView mDeviceTextView){
		
	}
	
    /**
     * Handles a tab switch: status 2 counts as the local side and any other value as the device
     * side. The first switch only records its side. The first switch to the other side stores that
     * side's show view in dFileListShowView and requests all-file data. Example: 0 then 2 moves
     * NONE to DEVICE, then DEVICE to ALL, and mLocalShowView is asked for data. Later calls match
     * no branch because ALL is never tested, so nothing more is requested.
     */
    public void changeTabBarShowIndex(int nShowStatus){
    	boolean isNeedData = false;
    	if (nShowStatus == 2) {
			if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE) {
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL;
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL) {
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_LOCAL; 
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE) {
				dFileListShowView = mLocalShowView;
				isNeedData = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL; 
			}
		} else {
			if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_NONE) {
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_LOCAL) {
				dFileListShowView = mDeviceShowView;
				isNeedData = true;
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_ALL;
			} else if (mFileListAcceptStatus == FILE_LIST_INIT_STATUS_DEVICE) {
				mFileListAcceptStatus = FILE_LIST_INIT_STATUS_DEVICE;
			}
		}
    	
    	// 本地与设备两端均已切换过后，请求全部文件数据
    	if (isNeedData && dFileListShowView != null) {
    		dFileListShowView.getShowViewLayout().requestAllFilesDataSource();
    	}
    }
	
	private void registerTabbarChangeShowBoadcastReceiverHandle(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		// Tab change and root-list actions are always listened for. WPS actions are added only for
		// mDlnaType 4 with the WPS switch on, and the picture delete action only for mDlnaType 3.
		intentFilter.addAction("TabbarShowChangeNotify");
		intentFilter.addAction("AcceptRootFileListNotifycation");
		// 添加wps广播
		if(mDlnaType == 4){
			if(FunctionSwitch.wps_function_switch){
				intentFilter.addAction("cn.wps.moffice.file.save"); 
				intentFilter.addAction("cn.wps.moffice.file.close"); 
			}
		}
		
		if(mDlnaType == 3){
			intentFilter.addAction("delete.picture.broadcast"); 
		}
		
		// Each call replaces this field with a new receiver, and onDestroy unregisters only the
		// one held here, so registration must happen once per activity.
		mTabbarChangeShowBoadcastReceiver = new TabbarChangeShowReceiver();
		context.registerReceiver(mTabbarChangeShowBoadcastReceiver, intentFilter);
	}
	
	private void unRegisterTabbarChangeBoadcastReceiverHandle(Context context) {
		context.unregisterReceiver(mTabbarChangeShowBoadcastReceiver);
	}
	
	private class TabbarChangeShowReceiver extends BroadcastReceiver {
		@Override 
		public void onReceive(Context context, Intent intent) { 
			String action = intent.getAction();
			if (action.equals("TabbarShowChangeNotify")) {
				// ShowStatus defaults to 0 when it is missing, which changeTabBarShowIndex treats
				// as the device side.
				int nShowStatus = intent.getIntExtra("ShowStatus",0);
				changeTabBarShowIndex(nShowStatus);
			}else if(action.equals("cn.wps.moffice.file.save")) {
				if(mDlnaType == 4){
					// 此广播接收执行，则表示 wps已经将数据保存
					wpsSaveReceiver(intent);
				}
			}else if(action.equals("cn.wps.moffice.file.close")) {
				if(mDlnaType == 4){
					wpsCloseReceiver();
				}
			}else if(action.equals("delete.picture.broadcast")) {
				if(mDlnaType == 3){
					// The extra is read as a serialized FileNode. It is removed from the local or
					// device list according to its local flag.
					FileNode onlyFileNode= (FileNode)intent.getSerializableExtra("delete.picture.broadcast.value");
					if(onlyFileNode.isFileIsLocal()){
						mLocalShowView.removeListObject(onlyFileNode);
					}else{
						mDeviceShowView.removeListObject(onlyFileNode);
					}
				}
			}
		}
		
    }
	
	protected void setToolBarPath(boolean isLocal, String path){}

	/**
	 * Empties every NaviShowView held by the navigation view so their children are released before
	 * the show views clear themselves. A null navigation view or array is skipped.
	 */
	private void deleleCenterView(NavigateView mNavigateView){
		if((mNavigateView != null)&&(mNavigateView.getmShowViewArray() != null)){
			for(int i=0; i<=mNavigateView.getmShowViewArray().size() -1;i++){
				NaviShowView showView = (NaviShowView)mNavigateView.getmShowViewArray().get(i);
				if(showView != null){
					showView.removeAllViews();
				}
			}
		}
	}

	protected void setNavTitle(DlnaNavigateBarView dlnaNaviBarView) {

	}
	
	/**
	 * Releases navigation children first, then lets the tab bar and both show views clear
	 * themselves. It then nulls every reference, including the static dFileListShowView, and
	 * finally clears the ImageLoader memory cache and thumbnail handler data. Called from
	 * onDestroy after the receiver is removed.
	 */
	public void clearPropertyInfo(){
		/***************************************清理引用部分********************************************/
		deleleCenterView(mDeviceNaviView);
		deleleCenterView(mLocalNaviView);
		
		/***************************************清理所有对象********************************************/
		if(mRootViewTabBarView != null){
			mRootViewTabBarView.clearPropertyInfo();
		}
		
		if(mDeviceShowView!=null){
			mDeviceShowView.clearPropertyInfo();
		}
		
		if(mLocalShowView!=null){
			mLocalShowView.clearPropertyInfo();
		}
		
		mRootViewTabBarView = null;
		mCenterShowView = null;            
		mLocalNaviView = null;                 
		mDeviceNaviView = null;                
		mLocalShowView = null;                 
		mDeviceShowView = null;                
		dFileListShowView = null;
		ImageLoader.getInstance().clearMemoryCache();
       		
		// 清理缓存信息(UIL_Cache) ---- ThumbImageHandle
		ThumbImageParserHandle.getInstance().clearThumbImageHandlerData();
		
	} 
	
	private void wpsCloseReceiver(){
		// Acts only when the local navigation view is not VISIBLE and the device one is not
		// INVISIBLE. It also needs a non-empty path stored earlier by wpsSaveReceiver.
		if(mLocalNaviView.getVisable()!= View.VISIBLE && mDeviceNaviView.getVisable()!= View.INVISIBLE){
			// 当前界面处于wps 退出逻辑处理
			if((mDeviceNaviView==null)||(mDeviceNaviView.getmShowViewArray() == null)){
				return;
			}
			
			// 恢复到文档界面操作
			int showArraySize = mDeviceNaviView.getmShowViewArray().size() - 1;
			// The last entry of the device show view array is taken as the current view and must
			// be a DlnaSlideDocumentFileListShowView.
			DlnaSlideDocumentFileListShowView  rigDevView = (DlnaSlideDocumentFileListShowView)mDeviceNaviView.getmShowViewArray().get(showArraySize);
							
			FileNode curFileNode = rigDevView.getCurrOpenFileNode();
			if((curFileNode!=null)&&(mWPSFilePathOfOpen!=null)&&(!mWPSFilePathOfOpen.equals(""))){
				if(!rigDevView.isLocal()){
					String type = curFileNode.getFileType();
					if(OpenFileUseWPS_Operation.isWpsSupportFileType(type)){
						String fileName = curFileNode.getFileName();
						String savePath = curFileNode.getFileDevPath();
						String createTime = curFileNode.getFileDevPath();          // 这里并不是创建时间
						int lastIndex = savePath.lastIndexOf("/");
						// Cuts the file name from the device path to get its folder, e.g.
						// "/share/docs/a.doc" gives "/share/docs".
						String mSavePath = savePath.substring(0, lastIndex);
					
						UploadWpsFileJNIWin UWFJW = new UploadWpsFileJNIWin(rigDevView, mWPSFilePathOfOpen, mSavePath, fileName, createTime);
						UWFJW.Open_Menu_PopWin();
						// Clearing the stored path makes later close broadcasts skip the upload
						// until another save broadcast sets it again.
						mWPSFilePathOfOpen = null;
					}
				}
			}
		}
	}
	
	/**
	 * Stores the path that wpsCloseReceiver uploads. OpenFile is used when SavePath is null or
	 * empty, and may itself be null.
	 */
	private void wpsSaveReceiver(Intent intent){
    	// 将保存数据的路径赋值给自己
    	String savePath = intent.getStringExtra("SavePath"); 
    	String openPath = intent.getStringExtra("OpenFile"); 
    	if((savePath!=null)&&(!savePath.equals(""))){
    		// 如果选取保存文件会直接将open信息覆盖掉
    		mWPSFilePathOfOpen = savePath;
    	}else{
    		mWPSFilePathOfOpen = openPath;
    	}
	}
	
}
