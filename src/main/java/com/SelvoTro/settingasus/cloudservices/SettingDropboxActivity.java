/*
 * Shows the Dropbox cloud storage screen from the ws_cloud_storage layout, locks phones to
 * portrait when the port/land switch is off, and on each resume registers itself as the main frame
 * handler's current context.
 */
package com.SelvoTro.settingasus.cloudservices;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class SettingDropboxActivity extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ws_cloud_storage);
		if(!FunctionSwitch.phone_port_land_switch) {
			//是手机的话 暂不提供横屏的布局
			if(AppSrceenInfo.getInstance().isPhoneVersion()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	}
	
	@Override
    protected void onResume() {
	    super.onResume();
	    // Repeated on every resume so the handler points at this screen again after another
	    // screen, such as the cloud settings one, has registered itself.
	    MainFrameHandleInstance.getInstance().setCurrentContext(this); 
	}
}
