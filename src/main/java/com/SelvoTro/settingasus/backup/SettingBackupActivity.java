/*
 * Shows the backup menu and opens the contacts, SD card or phone backup screen for the row tapped.
 * The SD card row's visibility first comes from the launching intent's "ishavehdd" and
 * "ishavesdcard" extras, and later from "updata_sdcard_backupstatus" broadcasts. In both cases the
 * row is shown only when both flags are true and the product line differs from
 * ASUS_666PRODOUCT_INFONAME. The receiver is registered on the first onResume and stays registered
 * until onDestroy, so updates also arrive while the screen is paused.
 */
package com.SelvoTro.settingasus.backup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class SettingBackupActivity extends Activity implements OnClickListener{
	private SettingTopBar topbar=null;
	private TextView contactsBackupBtn=null;
	private TextView sdCardBackupBtn=null;
	private TextView phoneBackupBtn=null;
	/**
	 * Storage flags read from the intent extras; they set only the initial SD card row visibility.
	 */
	private boolean isHaveHDD=false;
	private boolean isHaveSDCard=false;
	private BackupStatusUpdataReceive backupStatusUpdataReceive=null;
	/**
	 * Product line value for which the SD card backup row is always hidden.
	 */
	public static final String ASUS_666PRODOUCT_INFONAME="rlwifisd";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because the no-title feature cannot be requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asus_setting_backup_view);
		if(! FunctionSwitch.phone_port_land_switch){
			if(AppSrceenInfo.getInstance().isPhoneVersion()){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// Reads the extras before initView, which uses them for the SD card row.
		getIntentData();
		initStatusBar();
		initView();
	}
	
	@Override
	protected void onResume() {
		registerBroadcast();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		super.onResume();
	}

	private void getIntentData(){
		Intent getIntent=getIntent();
		// getExtras() is null when the intent carries no extras, so the launching intent must
		// always supply a bundle; an absent key in that bundle reads as false.
		isHaveHDD=getIntent.getExtras().getBoolean("ishavehdd");
		isHaveSDCard=getIntent.getExtras().getBoolean("ishavesdcard");
	}
	private void initStatusBar(){
		// On API 19 and later the status bar is translucent and tinted, so the root layout is
		// padded down by its height.
		if(Build.VERSION.SDK_INT >= 19){
			UtilTools.setTranslucentStatus(this, true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(this.getResources().getColor(R.color.homepage_topandbottom_bg));
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_backup_ll);
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
		}
	}
	protected void initView() {
		topbar=(SettingTopBar)findViewById(R.id.asus_setting_backup_topbar);
		topbar.setBackClickListener(this);
		LinearLayout sdCardBackupLayout=(LinearLayout)findViewById(R.id.ausu_setting_backup_sdCardbackup_ll);
		contactsBackupBtn=(TextView)findViewById(R.id.ausu_setting_backup_contactbackup_name_tv);
		sdCardBackupBtn=(TextView)findViewById(R.id.ausu_setting_backup_sdcardbackup_name_tv);
		phoneBackupBtn=(TextView)findViewById(R.id.ausu_setting_backup_phonebackup_name_tv);
		contactsBackupBtn.setOnClickListener(this);
		sdCardBackupBtn.setOnClickListener(this);
		phoneBackupBtn.setOnClickListener(this);
		// Sets the visibility of the whole row here; the broadcast receiver later toggles the same
		// row.
		if(!FunctionSwitch.phone_prodouct_line_info.equals(ASUS_666PRODOUCT_INFONAME)&&(isHaveHDD && isHaveSDCard))
			sdCardBackupLayout.setVisibility(View.VISIBLE);
		else
			sdCardBackupLayout.setVisibility(View.GONE);
		setShowValueOrStatus();
	}
	
	private void setShowValueOrStatus(){
		String titleString=Strings.getString(R.string.Settings_Main_Label_Backup, this);
		String contactsBackupBtnStr=Strings.getString(R.string.Settings_Label_SB_Contact, this);
		// The SD card row reuses the title string that the SD card backup screen shows in its top
		// bar.
		String sdCardBackupBtnStr=Strings.getString(R.string.Settings_Main_Label_bottom2_Title, this);
		String phoneBackupBtnStr=Strings.getString(R.string.Backup_Label_Albums_Android, this);
		topbar.setTitle(titleString);
		contactsBackupBtn.setText(contactsBackupBtnStr);
		sdCardBackupBtn.setText(sdCardBackupBtnStr);
		phoneBackupBtn.setText(phoneBackupBtnStr);
	}
	
	@Override
	public void onClick(View v) {
		// Each row starts its backup screen on top of this menu, while the back image closes the
		// menu.
		switch(v.getId()){
		    case R.id.ausu_setting_backup_contactbackup_name_tv:
		    	Intent _intent = new Intent(SettingBackupActivity.this,BackupContactsActivity.class);
		    	startActivity(_intent);
		    	break;
		    case R.id.ausu_setting_backup_sdcardbackup_name_tv:
		    	Intent _intent1 = new Intent(SettingBackupActivity.this,BackupSDCardActivity.class);
		    	startActivity(_intent1);
		    	break;
		    case R.id.ausu_setting_backup_phonebackup_name_tv:
		    	Intent _intent2 = new Intent(SettingBackupActivity.this,BackupPhoneActivity.class);
		    	startActivity(_intent2);
		    	break;
		    case R.id.top_back_img:
		    	finish();
		    	break;
		}
	}
	@Override
	protected void onDestroy() {
		// Pairs with the single registration; if onResume never ran, the field is still null and
		// nothing is unregistered.
		backupUnregisterReceiver(this);
		super.onDestroy();
	}
	private void registerBroadcast() {
		// onResume runs repeatedly; register the receiver only once
		if(backupStatusUpdataReceive!=null)
			return;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("updata_sdcard_backupstatus");
		backupStatusUpdataReceive=new BackupStatusUpdataReceive();
		// From API 33 a runtime receiver must state whether it is exported; marking it not
		// exported keeps other apps' broadcasts from reaching it.
		if(Build.VERSION.SDK_INT >= 33)
			registerReceiver(backupStatusUpdataReceive,intentFilter,Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(backupStatusUpdataReceive,intentFilter);
	}
	private void backupUnregisterReceiver(Context context){
		if(backupStatusUpdataReceive!=null){
			context.unregisterReceiver(backupStatusUpdataReceive);
		}
	}
	private class BackupStatusUpdataReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras are read as false.
			if("updata_sdcard_backupstatus".equals(intent.getAction())){
				boolean isHaveHDD_send=intent.getBooleanExtra("ishavehdd", false);
				boolean isHaveSDCard_send=intent.getBooleanExtra("ishavesdcard", false);
				// Updates are applied only once initView has set the row views.
				if(sdCardBackupBtn!=null){
					// Same rule as in initView, now using the broadcast's flags; for example,
					// ishavehdd true with no ishavesdcard extra hides the row.
					if(!FunctionSwitch.phone_prodouct_line_info.equals(ASUS_666PRODOUCT_INFONAME)&&(isHaveHDD_send && isHaveSDCard_send))
						findViewById(R.id.ausu_setting_backup_sdCardbackup_ll).setVisibility(View.VISIBLE);
					else
						findViewById(R.id.ausu_setting_backup_sdCardbackup_ll).setVisibility(View.GONE);
				}
			}
			
		}
		
	}
	
}
