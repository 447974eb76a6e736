/*
 * Runs the SD card backup screen, which starts a backup through the shared
 * BackupSdCardSingleHandler singleton and shows its progress and result. The singleton reports
 * through the BackupSdCardInterface callbacks. Each callback only posts a message to
 * sdCardBackupHandler, so all UI changes happen on the main thread. intoBackupMode keeps the
 * button, progress bar, status text and the singleton's backup flag in step. That flag blocks
 * leaving the screen until a success or a handled error clears it.
 */
package com.SelvoTro.settingasus.backup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.backup.BackupSdCardInterface;
import valsadex.BasicHandleRelated.backup.BackupSdCardSingleHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsUtils;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class BackupSDCardActivity extends Activity implements OnClickListener,BackupSdCardInterface{

	private View contentView = null;
	private SettingTopBar topbar=null;
	private ProgressBar backupProgressBar=null;
	private AsusCenterDialog confirmBackupDialog=null;
	private TextView startBackupBtnTv=null;
	private TextView showLastTime=null;
	private AsusCenterDialog bakcupSuccessTopDialog=null;
	private AsusCenterDialog showConfirmOrErrorTipDialog=null;
	private BackupSdCardSingleHandler backupCmdSingle=null;
	/**
	 * Message codes for sdCardBackupHandler. The first three are posted by the interface
	 * callbacks; the fourth is posted only by the handler itself, as the delayed progress request.
	 */
	private final int SET_SDCARD_BACKUP_SUCCESS=1;
	private final int SET_SDCARD_BACKUP_FAIL=2;
	private final int GET_SDCARD_PROGRESS_SUCCESS=3;
	private final int SEND_GETBACKUP_PROGRESSVALUE_CMD=4;
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before any content is set, otherwise the platform
		// throws, so this call comes before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater().inflate ( R.layout.asus_setting_backup_sdcardbackup_view, null );
		backupCmdSingle=BackupSdCardSingleHandler.getInstance();
		// Hands this activity, which implements BackupSdCardInterface, to the singleton before the
		// user can start a backup from this screen.
		backupCmdSingle.init(this);
		this.setContentView(contentView);
		// Portrait is locked only when the rotation switch is off and the device reports a phone
		// build; in every other case the default orientation stays.
		if(! FunctionSwitch.phone_port_land_switch){
			if(AppSrceenInfo.getInstance().isPhoneVersion()){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		initStatusBar();
		initView();
	}
	
	
	
    @Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}



	private void initStatusBar(){
		// On API 19 and later the status bar is made translucent and tinted, so the root layout is
		// padded down by the status bar height to keep the top bar out from under it.
		if(Build.VERSION.SDK_INT >= 19){
			UtilTools.setTranslucentStatus(this, true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(this.getResources().getColor(R.color.homepage_topandbottom_bg));
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.settings_backup_sdCardBackup_ll);
			contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
		}
	}
	
    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
        // Reattaches the same inflated view instead of inflating a new one, so the widgets found
        // in initView and their current progress and enabled state stay valid.
        setContentView(contentView);  
    } 
	
	protected void initView() {
		topbar=(SettingTopBar)findViewById(R.id.asus_setting_backup_sdCardBackup_topbar);
		topbar.setBackClickListener(this);
		backupProgressBar=(ProgressBar)findViewById(R.id.asus_setting_backup_sdCardBackup_progressbar);
		confirmBackupDialog=new AsusCenterDialog(this);
		startBackupBtnTv=(TextView)findViewById(R.id.asus_setting_backup_sdCardBackup_startbackup_tv);
		showLastTime=(TextView)findViewById(R.id.asus_setting_backup_sdCardBackup_show_lasttime_tv);
		showLastTime.setTextColor(this.getResources().getColor(R.color.appblack));
		showLastTime.setVisibility(View.VISIBLE);
		showConfirmOrErrorTipDialog=new AsusCenterDialog(this);
		startBackupBtnTv.setOnClickListener(this);
		setShowValueOrStatus();
	}
	
	private void setShowValueOrStatus(){
		String titleString=Strings.getString(R.string.Settings_Main_Label_bottom2_Title, this);
		String backupBtnStr=Strings.getString(R.string.Backup_Label_Start_Backup, this);
		String confirmBackupTopStr=Strings.getString(R.string.Backup_Label_StartSdCardBackupTop, this);
		String timeTitle=Strings.getString(R.string.SDCardBackup_Lable_LastBackupTime, this);
		String lastTimeStr=ContactsUtils.getLastSDCardBackupTime(); 
		StringBuffer lastBackupTimeBuff=new StringBuffer();
		lastBackupTimeBuff.append(timeTitle+"\n");
		lastBackupTimeBuff.append(lastTimeStr);
		confirmBackupDialog.showNoTitleAndEditMsgDialog(confirmBackupTopStr);
		confirmBackupDialog.setOkBtnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				confirmBackupDialog.dismiss();
				// Backup mode is entered before StartBackupSDCard, so the singleton's backup flag
				// is already set and back navigation is blocked from the moment the request is
				// sent.
				intoBackupMode(true);
				backupCmdSingle.StartBackupSDCard();
			}
		});
		topbar.setTitle(titleString);
		startBackupBtnTv.setText(backupBtnStr);
		if(lastTimeStr!=null && !lastTimeStr.equals(""))
			showLastTime.setText(lastBackupTimeBuff.toString());
	}
	
	public void errorStatusHandler(int errotType){
		String msgDialogTitle=Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, this);
		// Only codes 2, 3, 4 and 6 leave backup mode and show a message: copy failure, file
		// exists, no space and no SD card, by their string resources. Any other code changes
		// nothing.
		switch(errotType){
		    case 2:
				intoBackupMode(false);
				String errorInfo_CopyFailStr=Strings.getString(R.string.SDCardBackup_MSG_failure, this);
				showConfirmOrErrorMsgDialog(msgDialogTitle,errorInfo_CopyFailStr);
		    	break;
		    case 3:
				intoBackupMode(false);
				String errorInfo_alreadHaveFileStr=Strings.getString(R.string.Explorer_MSG_File_Operate_File_Exist, this);
				showConfirmOrErrorMsgDialog(msgDialogTitle,errorInfo_alreadHaveFileStr);
		    	break;
		    case 4:
				intoBackupMode(false);
				String errorInfo_NoEnoughSpaceStr=Strings.getString(R.string.SDCardBackup_MSG_NOSpace, this);
				showConfirmOrErrorMsgDialog(msgDialogTitle,errorInfo_NoEnoughSpaceStr);
		    	break;
		    case 6:
				intoBackupMode(false);
				String errorInfo_NoSDCardStr=Strings.getString(R.string.SDCardBackup_MSG_NOSDCard, this);
				showConfirmOrErrorMsgDialog(msgDialogTitle,errorInfo_NoSDCardStr);
		    	break;
		}
	}
	/**
	 * Switches the screen between backing up and idle, and copies the state into the singleton's
	 * flag, which onClick and onKeyDown read to decide whether leaving is allowed.
	 */
	private void intoBackupMode(boolean isBakcup){
		String timeTitle=Strings.getString(R.string.SDCardBackup_Lable_LastBackupTime, this);
		String lastTimeStr=ContactsUtils.getLastSDCardBackupTime(); 
		StringBuffer lastBackupTimeBuff=new StringBuffer();
		lastBackupTimeBuff.append(timeTitle+"\n");
		lastBackupTimeBuff.append(lastTimeStr);
		String backingupTipStr=Strings.getString(R.string.SDCardBackup_Lable_BackingUp, this);
		if(isBakcup){
			startBackupBtnTv.setEnabled(isBakcup?false:true);
			backupProgressBar.setVisibility(View.VISIBLE);
			backupCmdSingle.setBackup(isBakcup);
			if(backingupTipStr!=null && !backingupTipStr.equals(""))
				showLastTime.setText(backingupTipStr);
		}else{
			startBackupBtnTv.setEnabled(isBakcup?false:true);
			backupProgressBar.setVisibility(View.GONE);
			backupCmdSingle.setBackup(isBakcup);
			// Leaving backup mode re-reads the stored time, so after BackupSuccessHandler saves a
			// new one the label shows it. A null time clears the text, while an empty one still
			// shows the title line.
			if(lastTimeStr!=null)
				showLastTime.setText(lastBackupTimeBuff.toString());
			else
				showLastTime.setText("");
		}
	}
	public void BackupSuccessHandler(){
		String backupSuccessDialogTitle=Strings.getString(R.string.SDCardBackup_MSG_Completed, this);
		// The current time from ContactsUtils is stored as the last backup time, and the
		// intoBackupMode(false) call at the end then rebuilds the label from it.
		String lastTime=ContactsUtils.getLastTime();
		ContactsUtils.saveLastSDCardBackupTime(lastTime);
		String backupSuccessDialogPathTipStr=Strings.getString(R.string.SDCardBackup_MSG_StoreIn, this);
		String backupDestPathStr=BackupSdCardSingleHandler.getInstance().getBackup_destpath();
		// Cuts the destination so it starts at the "SD Backup" folder; for example,
		// "/storage/sd/SD Backup/set1" becomes "SD Backup/set1". When that folder name is absent,
		// the full path is shown.
		int backupDestPathSubIndex=backupDestPathStr.indexOf("SD Backup");
		if(backupDestPathSubIndex!=-1)
			backupDestPathStr=backupDestPathStr.substring(backupDestPathSubIndex, backupDestPathStr.length());
		StringBuffer backupSuccessDialogContent=new StringBuffer();
		backupSuccessDialogContent.append(backupSuccessDialogPathTipStr);
		backupSuccessDialogContent.append(backupDestPathStr);
		bakcupSuccessTopDialog=new AsusCenterDialog(this);
		bakcupSuccessTopDialog.goneCancelBtn();
		bakcupSuccessTopDialog.showNoEditMsgDialog(backupSuccessDialogTitle, backupSuccessDialogContent.toString());
		bakcupSuccessTopDialog.setOkBtnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				bakcupSuccessTopDialog.dismiss();
			}
	    });
		bakcupSuccessTopDialog.show();
		intoBackupMode(false);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		    case R.id.asus_setting_backup_sdCardBackup_startbackup_tv:
		    	confirmBackupDialog.show();
		    	break;
		    case R.id.top_back_img:
		    	if(!backupCmdSingle.isBackup()){
		    		finish();
		    	}
		    	break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed while a backup runs, so the activity cannot be closed
		// that way; otherwise the default handling applies.
		if(keyCode==KeyEvent.KEYCODE_BACK && backupCmdSingle.isBackup())
			return true;
		return super.onKeyDown(keyCode, event);
	}
	private void showConfirmOrErrorMsgDialog(String titleStr,String contentInfo){
		String cancelBtnStr=Strings.getString(R.string.Settings_Lable_CS_Dissmiss, this);
		showConfirmOrErrorTipDialog.showNoEditMsgDialog(titleStr,contentInfo);
		showConfirmOrErrorTipDialog.setCancelBtnStr(cancelBtnStr);
		showConfirmOrErrorTipDialog.goneOkBtn();
		showConfirmOrErrorTipDialog.show();
	} 
	@SuppressLint("HandlerLeak")
	private Handler sdCardBackupHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			    case SET_SDCARD_BACKUP_SUCCESS:
			    	BackupSuccessHandler();
			    	break;
			    case SET_SDCARD_BACKUP_FAIL:
			    	int errorType=backupCmdSingle.getBackup_status();
			    	if(errorType!=-1)
			    		errorStatusHandler(errorType);
			    	break;
			    case GET_SDCARD_PROGRESS_SUCCESS:
			    	int progressValue=backupCmdSingle.getBackup_progress_value();
					handleMessageStatusRefreshTaskSpeed(progressValue);
				    // Unless the status is 1, another progress request is queued 3000 ms later.
				    // For example, a report of 40 sets the bar to 40 and schedules the next
				    // request.
				    if(backupCmdSingle.getBackup_status()!=1){
				    	sdCardBackupHandler.sendEmptyMessageDelayed(SEND_GETBACKUP_PROGRESSVALUE_CMD, 3000);
					}
					break;
			    case SEND_GETBACKUP_PROGRESSVALUE_CMD:
			    	backupCmdSingle.getBackupProgressValue();
			    	break;
			}
			
		}
		
	};
	protected void handleMessageStatusRefreshTaskSpeed(int progressValue) {
		backupProgressBar.setProgress(progressValue);
	}
	
	/**
	 * These callbacks only post a message, which Handler allows from any thread.
	 */
	@Override
	public void updateSDCardBakcupProgressValue() {
		sdCardBackupHandler.sendEmptyMessage(GET_SDCARD_PROGRESS_SUCCESS);
	}
	@Override
	public void sdCardBackupSuccess() {
		sdCardBackupHandler.sendEmptyMessage(SET_SDCARD_BACKUP_SUCCESS);
	}
	@Override
	public void sdCardBackupFail() {
		sdCardBackupHandler.sendEmptyMessage(SET_SDCARD_BACKUP_FAIL);
	}
}
