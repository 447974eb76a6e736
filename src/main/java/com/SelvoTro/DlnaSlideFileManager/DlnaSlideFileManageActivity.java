/*
 * Hosts the DLNA file browser screen for one media kind, chosen by the integer extra
 * "DlnaFileTypeKey" read from the launching intent into mDlnaType. onCreate reads that type and
 * builds shared image-loading options before the base class builds its child views. The overrides
 * here then use the type to pick the title, status-bar tint and tab backgrounds, and they create
 * one local and one device list view. Each onResume points the shared MainFrameHandleInstance at
 * this activity so its progress dialog is shown here.
 */
package com.SelvoTro.DlnaSlideFileManager;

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
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.DlnaSlideDocumentFileListShowView;
import com.SelvoTro.Language.Strings;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class DlnaSlideFileManageActivity extends DlnaSlideTabBarActivity
{
	/**
	 * Placeholder image passed to the image loader for the loading, failed and empty-URI cases; it
	 * stays null for type 4 and for any type other than 1 or 2.
	 */
	protected Drawable drawable;
	/**
	 * Must exist before setNavTitle runs, because that method calls setTintColor on it without a
	 * null check.
	 */
	private SystemBarTintManager tintManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explore_filelist_tabbar);
		
		//lock phone version to portrait orientation
		if ( !FunctionSwitch.phone_port_land_switch && AppSrceenInfo.getInstance().isPhoneVersion() )
		{
            // The portrait lock applies only when the orientation switch is off and the device is
            // a phone; other devices keep free rotation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		}

		//translucent status bar on API 19 and above
		if (Build.VERSION.SDK_INT >= 19)
		{
			UtilTools.setTranslucentStatus(this, true);
			// With a translucent status bar the content would be drawn under it, so the root
			// layout is padded down by the status bar height.
			findViewById(R.id.layout).setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
		}

		tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// Must run before initChildViewContentInfo: it sets mDlnaType from the intent, and the
		// type-dependent overrides in this class read that field.
		preLoadDisplayDefaultImage();

		//init main contanier and other view controller
		initChildViewContentInfo();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		//set dialog show activity
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		// Repeated on every resume so that the shared singleton's dialog and context calls go to
		// whichever activity is now in front.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}
	
	@Override
	protected void initRightShowViewContentInfo()
	{
		mLocalShowView = new DlnaSlideDocumentFileListShowView(this, mDlnaType, SlideFileListShowContentView.DlnaFileType.Local);
		mDeviceShowView = new DlnaSlideDocumentFileListShowView(this, mDlnaType, SlideFileListShowContentView.DlnaFileType.Device);
	}

	@Override
	protected void setNavTitle(DlnaNavigateBarView dlnaNaviBarView)
	{
		// Type 4 keeps the navigation bar's existing background and changes only the title and
		// tint; types 1 and 2 also replace the background; any other value leaves the bar
		// untouched.
		if ( mDlnaType == 4 )
		{
			dlnaNaviBarView.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Document, this));
            tintManager.setTintColor(getResources().getColor(R.color.transfer_toptitle_selectcolor));
		}
		else if ( mDlnaType == 2 )
		{
			dlnaNaviBarView.setBackgroundResource(R.drawable.video_top_red_bg);
			dlnaNaviBarView.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Vedio, this));
            tintManager.setTintColor(getResources().getColor(R.color.mr_custom_showtipcolor));
		}
		else if ( mDlnaType == 1 )
		{
			dlnaNaviBarView.setBackgroundResource(R.drawable.music_top_green_bg);
			dlnaNaviBarView.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Music, this));
            tintManager.setTintColor(getResources().getColor(R.color.apptopbgcolor));
		}
	}

	@Override
	protected void setTabBackground(TextView tabLocalTextView, TextView tabDeviceTextView)
	{
		// Same three-way choice as setNavTitle; any other type leaves both tabs with their default
		// backgrounds.
		if ( mDlnaType == 4 )
		{
			tabDeviceTextView.setBackgroundResource(R.drawable.picture_device_tab_btn_background);
			tabLocalTextView.setBackgroundResource(R.drawable.picture_local_tab_btn_background);
		}
		else if ( mDlnaType == 2 )
		{
			tabDeviceTextView.setBackgroundResource(R.drawable.video_device_tab_btn_background);
			tabLocalTextView.setBackgroundResource(R.drawable.video_local_tab_btn_background);
		}
		else if ( mDlnaType == 1 )
		{
			tabDeviceTextView.setBackgroundResource(R.drawable.music_device_tab_btn_background);
			tabLocalTextView.setBackgroundResource(R.drawable.music_local_tab_btn_background);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Drops the placeholder reference before the base class tears the activity down.
		drawable = null;
		
		super.onDestroy();
	}

	//prepare display file image load para
	private void preLoadDisplayDefaultImage()
	{
		Bundle bundle = getIntent().getExtras();
        // A missing key reads as 0, which matches none of the branches below, so drawable stays
        // null and no log line is written.
        mDlnaType = bundle.getInt("DlnaFileTypeKey");
        
        if ( mDlnaType == 4 )
        {
        	LogASUS.writeMsg(this, 4098, "Enter DLNA document into the interface");
        }
        else if( mDlnaType == 2 )
        {
        	drawable = getResources().getDrawable(R.drawable.phone_explore_movie);
        	LogASUS.writeMsg(this, 4098, "Enter the DLNA video interface");
        }
        else if( mDlnaType == 1 )
        { 
        	drawable = getResources().getDrawable(R.drawable.phone_explorer_music);
        	LogASUS.writeMsg(this, 4098, "Enter the DLNA music interface");
        }
        
        // The built options are stored on the application-wide WDApplication instance, replacing
        // whatever options an earlier screen set there.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(false);
        // RGB_565 uses two bytes per pixel instead of four, and EXACTLY scales each decoded image
        // down to the target view size, keeping thumbnail memory low.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageOnFail(drawable);
        builder.showImageOnLoading(drawable);
        builder.showImageForEmptyUri(drawable);
        DisplayImageOptions options = builder.build();
        WDApplication.getInstance().setOptions(options);
	}
}
