/*
 * Tab-bar activity for browsing pictures, both local and on a DLNA device. onCreate sets the
 * layout, an optional portrait lock, and a translucent tinted status bar. It then reads the DLNA
 * type from the intent and stores shared ImageLoader display options before the child views are
 * built. The overrides supply picture show views for both tabs; the title, navigation background
 * and tab backgrounds are applied only when the type is 3.
 */
package com.SelvoTro.DlnaSlidePicture;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity;
import com.SelvoTro.DlnaSlideBaseframe.Navigate.DlnaNavigateBarView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.DlnaSlidePictureFileListShowView;
import com.SelvoTro.Language.Strings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class DlnaSlidePictureFileManageActivity  extends DlnaSlideTabBarActivity {

	protected Drawable drawable;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_explore_filelist_tabbar);
		//如果是手机版本且不支持旋转屏幕，设置为竖屏显示
		if(!FunctionSwitch.phone_port_land_switch&&AppSrceenInfo.getInstance().isPhoneVersion()){
			// Only phones are locked, and only when the rotation switch is off; tablets keep free
			// rotation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			UtilTools.setTranslucentStatus(this,true);
			// With a translucent status bar the content would draw beneath it, so the root layout
			// is padded down by the status bar height.
			findViewById(R.id.layout).setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setTintColor(getResources().getColor(R.color.dlna_picturelist_topbar_color));
		// preLoadDisplayDefaultImage sets mDlnaType from the intent, so it has to run before
		// initChildViewContentInfo and before any override here that checks mDlnaType.
		preLoadDisplayDefaultImage();
		initChildViewContentInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated on every resume so that the shared main-frame singleton's progress dialog and
		// current context point at this activity again after another screen has been in front.
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		MainFrameHandleInstance.getInstance().setCurrentContext(DlnaSlidePictureFileManageActivity.this);
	}

	/*
	 * 子类特殊操作
	 * @see com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity#initRightShowViewContentInfo()
	 * 这里主要用于初始化右部ShowContentView的相关信息
	 */
	protected void initRightShowViewContentInfo() {
		// 显示文件列表窗口相关
		mLocalShowView = new DlnaSlidePictureFileListShowView(this, mDlnaType,
				SlideFileListShowContentView.DlnaFileType.Local);
		mDeviceShowView = new DlnaSlidePictureFileListShowView(this, mDlnaType,
				SlideFileListShowContentView.DlnaFileType.Device);
	}
	
	/*
	 * 设置Nav标题等相关信息
	 * @see com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity#setNavTitle()
	 * 这里对Nav的标题进程设置
	 */
	protected void setNavTitle(DlnaNavigateBarView dlnaNaviBarView) {
		// Any type other than 3 leaves the navigation bar's title and background as they were.
		if(mDlnaType==3){
			dlnaNaviBarView.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Photo, this));
			dlnaNaviBarView.setBackgroundResource(R.drawable.picture_top_black_bg);
		}
    	return;
	}
	
	/*
	 * 设置子类Tab的背景资源
	 * (non-Javadoc)
	 * @see com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity#setTabBackground(android.widget.TextView, android.widget.TextView)
	 */
	@Override
	protected void setTabBackground(TextView tabLocalTextView, TextView tabDeviceTextView) {
		if(mDlnaType==3){
			tabDeviceTextView.setBackgroundResource(R.drawable.picture_device_tab_btn_background);
			tabLocalTextView.setBackgroundResource(R.drawable.picture_local_tab_btn_background);
		}
	}
	
	
	/*
	 *预加载ImageLoader需要的默认图片，用于在加载网络图片的时候使用 
	 */
	private void preLoadDisplayDefaultImage() {
		//显示图片
		mDlnaType=(int)(getIntent().getExtras().getInt("DlnaFileTypeKey"));
		// If the key is missing, getInt yields 0, so no placeholder is loaded and drawable stays
		// null. The loading, failure and empty-URI images are then null.
		if(mDlnaType==3){
        	drawable=getResources().getDrawable(R.drawable.phone_explore_image);
		}
		//对ImageLoader的相关类进初始化
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// Images are used exactly as stored, ignoring any EXIF orientation. RGB_565 takes 2 bytes
		// per pixel instead of 4, which halves the memory used by cached thumbnails at the cost of
		// alpha.
		builder.considerExifParams(false);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.showImageOnFail(drawable);
		builder.showImageOnLoading(drawable);
		builder.showImageForEmptyUri(drawable);
		DisplayImageOptions mOptions=builder.build();
		// These options are stored on the application singleton; the list and grid items read them
		// back through getOptions() each time they display a thumbnail.
		WDApplication.getInstance().setOptions(mOptions);
	}
}
