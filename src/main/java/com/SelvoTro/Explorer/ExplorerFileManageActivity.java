/*
 * Hosts the explorer screen with a local tab and a device tab, each built from a file list show
 * view and a navigate view over it. onCreate sets layout, orientation and status bar, stores
 * shared image options on WDApplication, builds the child views and registers a receiver for copy
 * task broadcasts that turns some result codes into toasts. Back pops the navigate stack of the
 * active side, and onDestroy unregisters the receiver and clears the stored explorer paths.
 */
package com.SelvoTro.Explorer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarView;
import com.SelvoTro.Explorer.Navigate.ExplorerNavigateView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowContentView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListToolBarView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.TabBarActivity;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class ExplorerFileManageActivity extends TabBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_explore_filelist_tabbar);
		
		// Phones are locked to portrait unless the phone_port_land_switch flag is on; tablets keep
		// free rotation.
		if (!FunctionSwitch.phone_port_land_switch) {
			if (AppSrceenInfo.getInstance().isPhoneVersion()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}		
		}
		
		// From KitKat the status bar is translucent, so the root layout is padded by its height to
		// keep content below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			UtilTools.setTranslucentStatus(this, true);
			findViewById(R.id.layout).setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);		
		tintManager.setTintColor(getResources().getColor(R.color.transfer_toptitle_selectcolor));
		// Runs before the child views are built, since picture items read these options from
		// WDApplication when they load thumbnails.
		preLoadDisplayDefaultImage(); 
		
		initChildViewContentInfo();
		// Paired with unregisterReceiver in onDestroy.
		registTransferReceiver();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Done on every resume so the shared progress dialog and current context point at this
		// activity again after another screen was in front.
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}
	
	private void preLoadDisplayDefaultImage(){
		DisplayImageOptions.Builder bBuilder=new DisplayImageOptions.Builder();
		bBuilder.cacheInMemory(true);
		bBuilder.cacheOnDisk(true); 
		// Lets the loader apply EXIF orientation; RGB_565 stores 2 bytes per pixel instead of the
		// 4 of ARGB_8888, halving bitmap memory at the cost of alpha.
		bBuilder.considerExifParams(true);  
		bBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions options=bBuilder.build();
		WDApplication.getInstance().setOptions(options);
	}
	
	protected void initChildViewContentInfo() {
		super.initChildViewContentInfo();
		TextView mDivLocalStateName=(TextView) this.findViewById(R.id.tabbarview_bottom_local_tv);
		TextView mDivDeviceStateName=(TextView) this.findViewById(R.id.tabbarview_bottom_device_tv);
		// Gives the bottom tab labels the explorer-specific backgrounds after the base setup.
		mDivLocalStateName.setBackgroundResource(R.drawable.explorer_local_tab_btn_background);
		mDivDeviceStateName.setBackgroundResource(R.drawable.explorer_device_tab_btn_background);
	}
	
	@Override
	protected void onDestroy(){
		unregisterReceiver(transferReceiver);
		// Resets the stored explorer paths to empty when the screen goes away.
		AppPathInfo.setCurrentExplorerDevicePath("");
		AppPathInfo.setCurrentExplorerLocalPath("");
		AppPathInfo.setCurrentExplorerPath("");
		super.onDestroy();
	}	
	
	@Override
	protected void initRightShowViewContentInfo(){
		// The boolean marks the local view (true) versus the device view (false); each content
		// view is wired to its own show view's data source handle.
		mRightLocalShowView=new ExplorerFileListShowView(this,true);
		FileListToolBarView mToolbarView=new ExplorerFileListToolBarView(mRightLocalShowView.getContext());
		FileListShowContentView mContentView=new ExplorerFileListShowContentView(mRightLocalShowView,mRightLocalShowView.getFilelistDataSourceOptHandle());
		mRightLocalShowView.setShowViewLayout(mToolbarView, mContentView);
		
		mRightDeviceShowView=new ExplorerFileListShowView(this,false);
		FileListToolBarView mRightDeviceToolbarView=new ExplorerFileListToolBarView(mRightDeviceShowView.getContext());
		FileListShowContentView mRightDeviceContentView=new ExplorerFileListShowContentView(mRightDeviceShowView,mRightDeviceShowView.getFilelistDataSourceOptHandle());
		mRightDeviceShowView.setShowViewLayout(mRightDeviceToolbarView, mRightDeviceContentView);
	}
	@Override
	protected void initRightTabBarViewContentInfo(){
		ExplorerNavigateBarView rightLocalNavigateBarView=new ExplorerNavigateBarView(this);
		ExplorerNavigateBarView rightDeviceNavigateBarView=new ExplorerNavigateBarView(this);
		
		rightLocalNavigateBarView.setBackgroundResource(R.drawable.explorer_top_blue_bg);
		rightLocalNavigateBarView.setExplorerTitleTv();
		// Only the local bar hides its search layout, and only the device navigate view enables
		// search further down.
		rightLocalNavigateBarView.hideSearchLayout();
		rightLocalNavigateBarView.hideChangeView();
		rightLocalNavigateBarView.setmDlnaType(4);
		
		rightDeviceNavigateBarView.setBackgroundResource(R.drawable.explorer_top_blue_bg);
		rightDeviceNavigateBarView.setExplorerTitleTv();
		rightDeviceNavigateBarView.hideChangeView();
		rightDeviceNavigateBarView.setmDlnaType(4);
				
		// Both navigate views take the show views built in initRightShowViewContentInfo, so that
		// method has to have run first.
		mRightLocalNaviView=new ExplorerNavigateView(mRightCenterShowView,rightLocalNavigateBarView,mRightLocalShowView);
		mRightDeviceNaviView=new ExplorerNavigateView(mRightCenterShowView,rightDeviceNavigateBarView,mRightDeviceShowView);
		mRightLocalNaviView.setmDlnaType(4);
		mRightDeviceNaviView.setmDlnaType(4);
		
		mRightDeviceNaviView.setNeedSearch(true);
		
		//设置底部导航栏的选中状态
		int select_index = RegistDeviceUserInfoInStance.getInstance().getCurShowStatus();
		mRightTabBarView=(TabBarView) this.findViewById(R.id.mRightTabBarView);
		// The tab bar receives the shared center view and both navigate views along with the
		// starting index.
		mRightTabBarView.initChildValue(select_index,mRightCenterShowView,mRightLocalNaviView,mRightDeviceNaviView);
	}
	
	@Override
	protected void setToolBarPath(boolean isLocal,String path){
		// The casts hold because both show views are created as ExplorerFileListShowView in
		// initRightShowViewContentInfo.
		if(isLocal){
			((ExplorerFileListShowView)this.mRightLocalShowView).getToolbarLayout().getPathTextView().setText(path);
		}else{
			((ExplorerFileListShowView)this.mRightDeviceShowView).getToolbarLayout().getPathTextView().setText(path);
		}
	}

	// 监听拷贝列表中完成内容		
	private void registTransferReceiver(){
		// Only broadcasts with this action reach transferReceiver.
		IntentFilter mIntentFilter=new IntentFilter();
		mIntentFilter.addAction("CopyTaskCheckTaskNotification");
		this.registerReceiver(transferReceiver, mIntentFilter);			
	}
	private BroadcastReceiver transferReceiver=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra yields 0, which falls to the default branch and does nothing.
			int operate_type=intent.getIntExtra("BroadcastDefaultParam2Key", 0);
			switch (operate_type) {
				// Codes 40 and 50 each show a short toast; any code other than these two shows
				// nothing.
				case 40:{
					String alert_string=Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart,context);
					WDApplication.getInstance().showToast(alert_string,Toast.LENGTH_SHORT);
				}break;
				case 50:{
					String alert_string=Strings.getString(R.string.Explorer_MSG_File_Operate_File_Exist,context);
					WDApplication.getInstance().showToast(alert_string,Toast.LENGTH_SHORT);
				}break;
				case 60:{
					// the local storage message is fetched but not shown
					String alert_string=Strings.getString(R.string.Transfer_MSG_File_Operate_Storage_Local,context);
				}break;
				default:
					break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: it pops one level from the active side's navigate view and is
		// never passed on to super.onKeyDown.
		boolean onKeyDwon_returnValue=false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// mIsLocal, an inherited field, selects which side's stack is popped.
			if(mIsLocal){
				mRightLocalNaviView.popFromNavigateView();
			}else{
				mRightDeviceNaviView.popFromNavigateView();
			}
			onKeyDwon_returnValue=true;
		}else{
			onKeyDwon_returnValue=super.onKeyDown(keyCode, event);
		}
		return onKeyDwon_returnValue;
	}
	
}
