/*
 * Shows the cloud settings screen: a top bar with a back control and two text entries, one of
 * which opens the Dropbox settings screen when the Dropbox function switch is on and otherwise
 * shows a short toast. onCreate sets the layout, may lock phones to portrait, tints the status bar
 * and then binds the views, with this activity as the click listener for all three. onResume
 * registers the activity as the main frame handler's current context.
 */
package com.SelvoTro.settingasus.cloudservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class SettingCloudActivity extends Activity implements View.OnClickListener {

	private SettingTopBar topbar;
	private TextView tvASUSCloud;
	private TextView tvDropbox;
	private Context ctx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_cloud);
		// Portrait is forced only when the port/land switch is off and the device reports a phone
		// version; in every other case the orientation is left to the system.
		if(!FunctionSwitch.phone_port_land_switch) {
			//是手机的话 暂不提供横屏的布局
			if(AppSrceenInfo.getInstance().isPhoneVersion()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		initStatusBar();
		// ctx is assigned before initView wires the click listeners, since onClick launches the
		// next screen and shows toasts through it.
		ctx = this;
		initView();
	}
	
	@Override
    protected void onResume() {
	    super.onResume();
	    MainFrameHandleInstance.getInstance().setCurrentContext(this); 
	}
	
	private void initStatusBar() {
	   //设置沉浸式的状态栏
	   if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			UtilTools.setTranslucentStatus(this, true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_cloud_ll);
			// This lookup works only because setContentView has already run; the top padding of
			// one status-bar height keeps the content below the translucent, tinted bar.
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
	   }
    }
	
	
	private void initView() {
		 topbar = (SettingTopBar) findViewById(R.id.topbar);
		 topbar.setTitle(Strings.getString(R.string.Settings_Label_Cloud, this));
		 topbar.setBackClickListener(this);
		 
		 tvASUSCloud = (TextView)findViewById(R.id.cloud_asus_tv);
		 // The first entry reuses the same label as the top bar title.
		 tvASUSCloud.setText(Strings.getString(R.string.Settings_Label_Cloud, this));
		 tvASUSCloud.setOnClickListener(this);
		 
		 tvDropbox = (TextView)findViewById(R.id.cloud_dropbox_tv);
		 tvDropbox.setText(Strings.getString(R.string.Settings_Label_Dropbox, this));
		 tvDropbox.setOnClickListener(this);
		 
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.top_back_img:
			finish();
			break;
		case R.id.cloud_dropbox_tv:
			// Dropbox settings open only while its function switch is on; when it is off a short
			// toast appears and nothing is launched.
			if(FunctionSwitch.dropbox_cloud_function_switch) {
				intent = new Intent(ctx,SettingDropboxActivity.class);
				ctx.startActivity(intent);
			} else {
				Toast.makeText(ctx, "没有Dropbox", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
		
	}
	
}
