/*
 * Runs the contact backup and restore screen and turns every progress or result report into UI
 * changes through one Handler, backupSettingsHandler, created with the activity. A button tap
 * checks the shared status in ContactsParserHandler (2 while a backup runs, 3 while a restore
 * runs), then posts message 20 or 21 so the handler starts the job. The parser reports back
 * through the IContactsHandlerWithUI methods, which only post message codes. Command errors from
 * SettingsBackupCmdHandle and transfer broadcasts from BakucpPhoneReceiver are turned into codes
 * for the same handler. The static currentBackupMode is kept across instances and decides how
 * onResume restores the buttons and the progress bar.
 */
package com.SelvoTro.settingasus.backup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.backupContact.View.BackupWaittingDialog;
import com.SelvoTro.backupContact.View.RestoreFileSelectDialog;
import com.SelvoTro.settingasus.view.AsusBackupCenterSigleButtonDialog;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.SettingsBackupCmdHandle;
import valsadex.BasicHandleRelated.backup.contacts.ContactBackupDialog;
import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsRecordBean;
import valsadex.BasicHandleRelated.backup.contacts.ContactsUtils;
import valsadex.BasicHandleRelated.backup.contacts.bean.GetContactsInfo;
import valsadex.BasicHandleRelated.backup.contacts.interfaces.IContactsHandlerWithUI;
import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupLogicLayer;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BackupContactsActivity extends Activity implements View.OnClickListener, IContactsHandlerWithUI {
	/**
	 * Extra key of the "SettingBackupStatus" broadcast sent by setBackupStatusIsShow; its value is
	 * true whenever setButtonEnable disables the buttons.
	 */
	public static final String CHANGE_BAKCUP_SHOW_STATUS = "isShowBackupStatus";

	/**
	 * Passed with SHOW_RESTORE to AsusBackupCenterSigleButtonDialog, together with the handler, so
	 * the dialog knows whether it closes a backup or a restore.
	 */
	public static final int SHOW_BACKUP = 114;
	
	public static final int SHOW_RESTORE = 115;
	private AsusBackupCenterSigleButtonDialog finishConformDialog;
	private View contentView;
	private GetContactsInfo getContactsInfo = null;
	private SettingTopBar topbar;

	private TextView startBackupBtnTv;

	private TextView startRestoreBtnTv;

	private ProgressBar backupProgressBar;
	/**
	 * Asks about an abnormal exit during restore and answers through backupSettingsHandler.
	 */
	private ContactBackupDialog cbdDialog;

	/**
	 * Posted by isRestoreExceptionExit. SHOW_RESTORE_EXCEPTION_FINISH makes the handler call
	 * ContactsUtils.isAbnormalExit.
	 */
	public static final int SHOW_RESTORE_EXCEPTION = 113;
	public static final int SHOW_RESTORE_EXCEPTION_FINISH = 116;

	/**
	 * These two values are only stored in currentBackupMode by onClick, never posted as message
	 * codes.
	 */
	private final int BACKUP_CONTACT = 111;
	private final int RESTORE_CONTACT = 112;
	private final int ERROR_CMD_RECALL_HANDLER = 117;
	/**
	 * Codes returned by listIDCopying, listIDFailed and listIDSuccess for command-finish
	 * broadcasts, split by task list and operation.
	 */
	private final int HANDLE_MESSEAGE_ID_COPPING_DELETE = 118;
	private final int HANDLE_MESSEAGE_ID_COPPING_PAUSE = 119;
	private final int HANDLE_MESSEAGE_ID_COPPING_START = 120;
	private final int HANDLE_MESSEAGE_ID_COPPING_DEL_ALL = 121;

	private final int HANDLE_MESSEAGE_ID_ERROR_DELETE = 1121;
	private final int HANDLE_MESSEAGE_ID_ERROR_DEL_ALL = 1122;

	private final int HANDLE_MESSEAGE_ID_FINISH_DELETE = 1131;
	private final int HANDLE_MESSEAGE_ID_FINISH_DEL_ALL = 1132;

	/**
	 * Codes chosen by transferHandlerStautsNotify (311 to 341) and transferStatusNotify (351 to
	 * 371) from the broadcast's second parameter.
	 */
	private final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN = 311;
	private final int HANDLE_MESSEAGE_STATUS_TASK_SPEED = 321;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS = 331;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_FAUIL = 341;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL = 351;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP = 361;
	private final int HANDLE_MESSEAGE_STATUS_FINISH = 371;
	/**
	 * A single Toast reused by showToast.
	 */
	private Toast mToast;

	private static final String TAG = "SettingBackupActivity";
	private AsusCenterDialog showConfirmOrErrorTipDialog;
	/**
	 * Kept so dismisProgress can close the waiting dialog that showProgressDialog opened.
	 */
	BackupWaittingDialog backupWaittingsDialog;
	private TextView showLastTime;
	/**
	 * Contact count cached by initBackupContactsInfo. startBackup only proceeds when it is above
	 * zero.
	 */
	private int backupCount = 0;
	/**
	 * Message code whose obj must be a Boolean; handlerFinishGetRootDir unboxes it.
	 */
	public static final int HANDLER_FINISH_GET_ROOT_DIR = 401;
	private BackupLogicLayer mBackupPhoneLogicLayer;
	private BakucpPhoneReceiver mTransferReceiver;
	/**
	 * Working copy that initCurrentTaskArray refills from one of the transfer handle's task lists
	 * before getTaskListItemIdx searches it.
	 */
	protected List<BackupPhoneTaskInfoBean> mCurrentTaskArray;
	/**
	 * Static, so it survives recreation of the activity. It stays -1 until the first tap, and
	 * onResume compares it to BACKUP_CONTACT and RESTORE_CONTACT.
	 */
	private static int currentBackupMode = -1;

	private void setBackupStatusIsShow(boolean isShow){
		// Broadcasts the flag under the action "SettingBackupStatus" so other screens can show or
		// hide a running-job indicator.
		Intent intent = new Intent("SettingBackupStatus");
		intent.putExtra(CHANGE_BAKCUP_SHOW_STATUS, isShow);
		sendBroadcast(intent);
	}
	private void setTextProgressbar(int value) {
		// Each progress update also makes the bar visible, because
		// backupOrRestoreSuccessViewHandler hides it when a job ends.
		backupProgressBar.setProgress(value);
		backupProgressBar.setVisibility(View.VISIBLE);
	}
	private void restoreSuccess() {
		// Re-enables the buttons and hides the bar before the success dialog opens.
		backupOrRestoreSuccessViewHandler();
		backupProgressBar.setProgress(100);
				
		String showContent = Strings.getString(
				R.string.Backup_Label_Restore_Success, this);
		// The result can arrive after the user has left this screen. While finishing, the dialog
		// is built on the current context from MainFrameHandleInstance instead of this activity.
		if(!this.isFinishing()){
			finishConformDialog = new AsusBackupCenterSigleButtonDialog(this, showContent, SHOW_RESTORE, backupSettingsHandler);
			
		}else {
			finishConformDialog = new AsusBackupCenterSigleButtonDialog(MainFrameHandleInstance.getInstance().getCurrentContext(), showContent, SHOW_RESTORE, backupSettingsHandler);
		}
        finishConformDialog.show();

		// The temporary restore file is deleted only after the dialog is shown, and only when the
		// parser singleton exists.
		if (ContactsParserHandler.getInstance() != null) {
			ContactsParserHandler.getInstance()
					.deleteTempRestoreContactsFile();
		}
	}
	public void restoreFail() {
		backupOrRestoreSuccessViewHandler();
		if (ContactsParserHandler.getInstance() != null) {
			ContactsParserHandler.getInstance()
					.deleteTempRestoreContactsFile();
		}
		// Uses the current context for the toast and its text, so the message still shows if this
		// activity has gone.
		Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(),
		 Strings.getString(R.string.Backup_Label_Restore_Failed,MainFrameHandleInstance.getInstance().getCurrentContext()), Toast.LENGTH_SHORT).show();
	}
	private void upLoadFileSuccess(Message msg) {
		backupProgressBar.setProgress(100);
		// Takes a fresh timestamp from ContactsUtils and saves it, so initBackupContactsInfo reads
		// the same value on the next visit.
		String lastTime = ContactsUtils.getLastTime();
		ContactsUtils.saveLastTime(lastTime);
		String timeTitle = Strings.getString(
				R.string.Settings_Label_SB_LasttimeShow, this);
		StringBuffer stringBuffer = new StringBuffer();
		// The label shows the title, a line break, then the time.
		stringBuffer.append(timeTitle + "\n");
		stringBuffer.append(lastTime);
		showLastTime.setText(stringBuffer.toString());
		// msg.obj is the path sent through contactsHandlerSucess with code 2; it is appended to
		// the success text.
		String filepath = (String) msg.obj;
		String showContent = Strings.getString(
				R.string.ContactBackup_MSG_Backup_Success, this)
				+ filepath;
		if(!this.isFinishing()){
			finishConformDialog = new AsusBackupCenterSigleButtonDialog(this, showContent, SHOW_BACKUP, backupSettingsHandler);
			
		}else {
			finishConformDialog = new AsusBackupCenterSigleButtonDialog(MainFrameHandleInstance.getInstance().getCurrentContext(), showContent, SHOW_BACKUP, backupSettingsHandler);
		}
        finishConformDialog.show();

		// The temporary backup file is removed once the upload has been reported.
		if (ContactsParserHandler.getInstance() != null) {
			ContactsParserHandler.getInstance().deleteTempBackupContactsFile();
		}
		backupOrRestoreSuccessViewHandler();
	}
	private void backupOrRestoreSuccessViewHandler() {
		// Ends a job in the UI: enabling the buttons also broadcasts false through
		// setBackupStatusIsShow, and the bar is reset and hidden.
		setButtonEnable(true);
		backupProgressBar.setProgress(0);
		backupProgressBar.setVisibility(View.GONE);
	}
	private void backupOrRestoreInItViewHandler() {
		// Shows an empty bar as soon as a start is accepted by onClick, before any progress
		// arrives.
		backupProgressBar.setProgress(0);
		backupProgressBar.setVisibility(View.VISIBLE);
	}
	private void restoreHaveExcepton() {
		// Uses dialogContext so the question still shows after this activity starts finishing. The
		// handler is passed so the answer can be posted back to it.
		cbdDialog = new ContactBackupDialog(dialogContext(), backupSettingsHandler,
				R.string.ContactBackup_MSG_IsAbnormalExitTip,
				3);
		cbdDialog.dialogShow();
	}
	@SuppressLint("HandlerLeak")
	private Handler backupSettingsHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				// arg1 is the percentage posted by setBackupProgress.
				int value = msg.arg1;
				setTextProgressbar(value);
				break;
				
			case 2:
				upLoadFileSuccess(msg);
				break;
				
			case 3:
				restoreSuccess();
				break;
				
			case 4:
				showProgressDialog();
				break;
				
			case 5:
				dismisProgress();
				break;
			case 6:
				showToast(R.string.ContactBackup_MSG_Error_Download);
				break;
			case 7:
				backupOrRestoreSuccessViewHandler();
				showToast(R.string.ContactBackup_MSG_Error_Upload);
					
				break;
			case 8:
				showToast(R.string.DLNA_Delete_Failed);
				break;
			case 9:
				showToast(R.string.ContactBackup_MSG_Error_QueryRoot);
				break;
			case 10:
				showToast(R.string.ContactBackup_MSG_Error_Queryfile);
				break;
			// 11/12: a backup or restore step failed, or the file list was cancelled
			case 11:
			case 12:
				backupOrRestoreSuccessViewHandler();
				break;
			case 14:
				// Reports by the job that was running: status 2 means a backup failed; otherwise
				// reading the file list failed. The status is then reset to 1 so both buttons
				// accept a new job.
				if(ContactsParserHandler.getInstance().getBackupRestoreStatus()==2)
					{
						showToast(R.string.Backup_Label_Backup_Failed);
					}
					else if(ContactsParserHandler.getInstance().getBackupRestoreStatus()==3)
					{
						showToast(R.string.ContactBackup_MSG_Error_Queryfilelist);
					}
					else
						{
						showToast(R.string.ContactBackup_MSG_Error_Queryfilelist);
						}
				ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
				break;
			case 15:
				// msg.obj must be an ArrayList of ContactsRecordBean, as posted by
				// handlerFileList.
				selectFilePath(msg);
				break;
			case 16:
				setButtonEnable(false);
				break;
			case 17:
				setButtonEnable(false);
				break;
			case 18:
				showToast(R.string.ContactBackup_MSG_NoDivice);
				break;
			case 19:
				showToast(R.string.ContactBackup_MSG_NoFilelist);
				// An empty file list also returns the status to 1, so another job can start.
				ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
				break;
			case 20:
				// Codes 20 and 21 are posted by startBackup and startRestoreBackup once the device
				// check has passed.
				ContactsParserHandler.getInstance().StartBackup();
				break;
			case 21:
				ContactsParserHandler.getInstance().StartRestore();
				break;
			case 22:
				// Restores contacts from the VCF file at the parser's download path.
				ContactsParserHandler.getInstance()
						.startRestoreVcfToContacts(
								ContactsParserHandler.DIVCEDOWNLOAD_PATH);
				break;
			case SHOW_RESTORE_EXCEPTION_FINISH:
				ContactsUtils.isAbnormalExit();
				break;
			case 23:
				ContactsParserHandler.getInstance().setAbnormalExitFalse();
				break;
			case 24:
				restoreFail();
				break;
			case SHOW_RESTORE_EXCEPTION:
				restoreHaveExcepton();
				break;
			case ERROR_CMD_RECALL_HANDLER:
				String msgDialogTitle = Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, BackupContactsActivity.this);
				// obj carries the text to show, either from the command handler's getErrorInfo or
				// a "please wait" text built in onClick.
				String errorInfoStr = (String) msg.obj;
				showConfirmOrErrorMsgDialog(msgDialogTitle, errorInfoStr);
				break;
			case 60:
				// Code 60 comes through transferCheckTaskNotify.
				judgeTypeDestCapaCityNotEnough();
				break;
			case HANDLER_FINISH_GET_ROOT_DIR:
				handlerFinishGetRootDir((Boolean)msg.obj);
				break;
			case HANDLE_MESSEAGE_STATUS_TASK_SPEED:
				handleMessageStatusRefreshTaskSpeed(msg.arg1);
				break;
			case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:
				handleMessageStatusFinishTaskSuccess();
				break;
			case HANDLE_MESSEAGE_STATUS_FINISH_FAUIL:
				handleMessageStatusFinishTaskFauil();
				break;
			// A failed path check, nothing to back up and a plain finish all fall through to the
			// same clean-up.
			case HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL:
				
			case HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP:	
			case HANDLE_MESSEAGE_STATUS_FINISH:
				finishBackupTask();
				break;
			default:
				break;
			}
		}

	};
	private void setShowValueOrStatus() {
		String titleString = Strings.getString(
				R.string.Settings_Label_SB_Contact, this);
		String backupBtnStr = Strings.getString(
				R.string.Backup_Label_Start_Backup, this);
		String restoreBtnStr = Strings.getString(
				R.string.Backup_Label_Restore_Backup, this);
		topbar.setTitle(titleString);
		startBackupBtnTv.setText(backupBtnStr);
		startRestoreBtnTv.setText(restoreBtnStr);
	}
	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		// hide title label
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		contentView = getLayoutInflater().inflate(R.layout.asus_setting_backup_contactsbackup_view, null);
		// Registers this screen's recall handler on the shared command handler, so command errors
		// reach backupSettingsHandler as ERROR_CMD_RECALL_HANDLER.
		backupSendCmdHandler = SettingsBackupCmdHandle.getInstance();
		backupSendCmdHandler.setCmdRecallHandler(backupCmdRecallHandler);
		// The logic layer posts its results, such as HANDLER_FINISH_GET_ROOT_DIR, to the same
		// handler.
		mBackupPhoneLogicLayer = new BackupLogicLayer(backupSettingsHandler);
		setContentView(contentView);
		
		// Phones are locked to portrait unless the rotation switch is on.
		if (!FunctionSwitch.phone_port_land_switch
				&& AppSrceenInfo.getInstance().isPhoneVersion()) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// Runs after setContentView, because initStatusBar and initView look views up by id.
		initStatusBar();
		
		initView();
	}

	private void initStatusBar() {
		// From API 19 on, the status bar is made translucent and tinted. The content layout is
		// padded by the status bar height so the top bar does not sit under it.
		if(Build.VERSION.SDK_INT >= 19) {
    		UtilTools.setTranslucentStatus(this , true);
    		SystemBarTintManager tintManager = new SystemBarTintManager(this);
    		tintManager.setStatusBarTintEnabled(true);
    		tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
    		LinearLayout contentLayout = (LinearLayout)findViewById(R.id.settings_backup_contactsbackup_ll);
    		contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
    	}
    }
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-attaches the same inflated view, so the existing view objects and their state are
        // kept.
        setContentView(contentView);
    }
	
	protected void initView() {
		topbar = (SettingTopBar) findViewById(R.id.asus_setting_backup_contactsbackup_topbar);
		topbar.setBackClickListener(this);

		backupProgressBar = (ProgressBar) findViewById(R.id.asus_setting_backup_contactsbackup_progressbar);
		startBackupBtnTv = (TextView) findViewById(R.id.asus_setting_backup_contactsbackup_startbackup_tv);
		startRestoreBtnTv = (TextView) findViewById(R.id.asus_setting_backup_contactsbackup_restore_tv);

		showLastTime = (TextView) findViewById(R.id.asus_setting_backup_contactsbackup_show_lasttime_tv);

		showConfirmOrErrorTipDialog = new AsusCenterDialog(this);

		// Both buttons and the back control share onClick, which tells them apart by view id.
		startBackupBtnTv.setOnClickListener(this);
		startRestoreBtnTv.setOnClickListener(this);
		// Needs backupProgressBar and showLastTime, so it must run after the lookups above.
		initBackupContactsInfo();
		setShowValueOrStatus();
		
	}

	private void initBackupContactsInfo() {
		// Makes this activity the parser singleton's UI callback, so parser results arrive through
		// the IContactsHandlerWithUI methods below.
		ContactsParserHandler.getInstance().setContactsHandlerWithUI(this);

		getContactsInfo = new GetContactsInfo(this, backupSettingsHandler,
				backupProgressBar);
		// Counts the contacts once here; startBackup counts again only after finding none.
		backupCount = getContactsInfo.getCount();


		String timeTitle = Strings.getString(
				R.string.Settings_Label_SB_LasttimeShow, this);
		// The title may hold a backslash followed by n as two characters. These are replaced with
		// a real line break before the time is appended.
		if(timeTitle.indexOf("\\n") != -1)
		{
			timeTitle = timeTitle.replace("\\n", "\n");
		}
		
		String timeContent = ContactsUtils.getLastTimeFromData();
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(timeTitle);
		stringBuffer.append(timeContent);
		showLastTime.setText(stringBuffer.toString());
		// An empty saved time means there has been no backup yet. The label then keeps the
		// visibility set by the layout.
		if (!"".equals(timeContent)) {

			showLastTime.setText(stringBuffer.toString());
			showLastTime.setVisibility(View.VISIBLE);
		}
	}

	private void checkStatus() {
		// Back on this screen while a job runs (status 2 or 3), the job's current progress is
		// posted again and the buttons stay disabled.
		if(ContactsParserHandler.getInstance().getBackupRestoreStatus()==2)
		{
			int curProgress = ContactsParserHandler.getInstance().getBackupRestoreProcess();
			setBackupProgress(curProgress);
			setButtonEnable(false);
		}
		else if(ContactsParserHandler.getInstance().getBackupRestoreStatus()==3)
		{
			int curProgress = ContactsParserHandler.getInstance().getBackupRestoreProcess();
			setBackupProgress(curProgress);
			setButtonEnable(false);
		}
	
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Makes this activity the current context, so dialogs and toasts from jobs started on a
		// screen that has since finished appear here.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		registerBoadcastReceiverHandle();
		// Before any tap in this process, the transfer handle's worker state is checked. After a
		// backup or restore tap, the parser's status is checked instead.
		if (!(currentBackupMode == BACKUP_CONTACT || currentBackupMode == RESTORE_CONTACT)) {
			updateStartCopyAndSettingsGroup();
		}
		else{
			checkStatus();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onResume.
		unRegisterBoadcastReceiverHandle();
	}
	/**
	 * 传输任务正好完成或者传输任务的进度
	 */
	private void updateStartCopyAndSettingsGroup() {
		boolean isWork = BackupTransferFileHandleInStance.getInstance()
				.getTransferFileParserHandle().getIsBeginWorkThread();
		// Only a running worker thread changes the UI: the buttons are disabled and the saved
		// schedule is shown as progress.
		if (isWork) {
			setButtonEnable(!isWork);
			setBackupProgress(BackupTransferFileHandleInStance.getInstance()
					.getSchdule());
		}
	}
	private void setButtonEnable(boolean enable){
		// The broadcast flag is the opposite of the button state: true while a job blocks the
		// buttons.
		setBackupStatusIsShow(!enable);
		startBackupBtnTv.setEnabled(enable);
		startRestoreBtnTv.setEnabled(enable);
	
	}

	private SettingsBackupCmdHandle backupSendCmdHandler;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.asus_setting_backup_contactsbackup_startbackup_tv:
			// The mode is recorded before the checks, so it is set even when the tap is refused.
			currentBackupMode = BACKUP_CONTACT;
			// Status 3 means a restore is running and 2 means a backup is running. Either one
			// refuses a new backup with the matching "please wait" text, shown through the same
			// error dialog used for command errors.
			if(ContactsParserHandler.getInstance().getBackupRestoreStatus()!=3)
			{
				if(ContactsParserHandler.getInstance().getBackupRestoreStatus()!=2)
				{	
						backupOrRestoreInItViewHandler();
						startBackup();
				}
				else
				{
					String showErrorInfo  = Strings.getString(R.string.Backup_Label_Backuping_Wait, this);
					Message msg = new Message();
					msg.what = ERROR_CMD_RECALL_HANDLER;
					msg.obj = showErrorInfo;
					backupSettingsHandler.sendMessage(msg);
				}
			}
			else
			{
				String showErrorInfo  = Strings.getString(R.string.Backup_Label_Restoring_Wait, this);
				Message msg = new Message();
				msg.what = ERROR_CMD_RECALL_HANDLER;
				msg.obj = showErrorInfo;
				backupSettingsHandler.sendMessage(msg);
			}
			break;
		case R.id.asus_setting_backup_contactsbackup_restore_tv:
			currentBackupMode  = RESTORE_CONTACT;
			// Mirrors the backup branch: a running backup or restore refuses a new restore.
			if(ContactsParserHandler.getInstance().getBackupRestoreStatus()!=2)
			{
				if(ContactsParserHandler.getInstance().getBackupRestoreStatus()!=3)
				{
					backupOrRestoreInItViewHandler();
					startRestoreBackup();
				}
				else
				{
					String showErrorInfo  = Strings.getString(R.string.Backup_Label_Restoring_Wait, this);
					Message msg = new Message();
					msg.what = ERROR_CMD_RECALL_HANDLER;
					msg.obj = showErrorInfo;
					backupSettingsHandler.sendMessage(msg);
				}
			}
			else
			{
				String showErrorInfo  = Strings.getString(R.string.Backup_Label_Backuping_Wait, this);
				Message msg = new Message();
				msg.what = ERROR_CMD_RECALL_HANDLER;
				msg.obj = showErrorInfo;
				backupSettingsHandler.sendMessage(msg);
			}
			
			break;
		case R.id.top_back_img:
			finish();
			break;
		default:
			break;
		}
	}


	private void startBackup() {
		// Device status 1 is required for both backup and restore; other values only show a login
		// toast.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			if (backupCount > 0) {
				backupSettingsHandler.sendEmptyMessage(20);
			} else {
				showToast(R.string.Backup_Label_No_Address_Contacts);
				// With no contacts found, the count is read again so the next tap sees contacts
				// added in the meantime.
				backupCount = getContactsInfo.getCount();
			}
		} else {
			showToast(R.string.Backup_Label_LogDevice_Backup);
		}
	}
	private void startRestoreBackup() {
		
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
			backupSettingsHandler.sendEmptyMessage(21);
		} else {
			showToast(R.string.Backup_Label_LogDevice_Restore);
		}
	}
	private void showConfirmOrErrorMsgDialog(String titleStr, String contentInfo) {
		// While finishing, the dialog built in initView belongs to a leaving activity, so a new
		// one is built on dialogContext.
		if (isFinishing()) {
			showConfirmOrErrorTipDialog = new AsusCenterDialog(dialogContext());
		}
		String cancelBtnStr = Strings.getString(R.string.Settings_Lable_CS_Dissmiss, this);
    	
    	showConfirmOrErrorTipDialog.showNoEditMsgDialog(titleStr, contentInfo );
    	showConfirmOrErrorTipDialog.setCancelBtnStr(cancelBtnStr);
    	// Only the dismiss button is shown; the OK button is hidden.
    	showConfirmOrErrorTipDialog.goneOkBtn();
    	showConfirmOrErrorTipDialog.show();
	}
	/**
	 * 命令UI处理结果
	 */
	private WiFiCmdRecallHandle backupCmdRecallHandler = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
		}

		@Override
		public void errorRecall(int commandSendID) {
			// The error text is read from the command handler right away and carried in msg.obj to
			// the handler.
			String errorInfoStr  = backupSendCmdHandler.getErrorInfo();
			Message msg = new Message();
			msg.what = ERROR_CMD_RECALL_HANDLER;
			msg.obj = errorInfoStr;
			backupSettingsHandler.sendMessage(msg);
		}
	};


	@Override
	public void contactsHandlerSucess(int typeid, String path) {
		// typeid is used directly as the message code. For example, 2 with the uploaded path leads
		// to upLoadFileSuccess, and 3 leads to restoreSuccess.
		Message msg = Message.obtain();
		msg.what = typeid;
		msg.obj = path;
		if (backupSettingsHandler != null)
			backupSettingsHandler.sendMessage(msg);
	}
	@Override
	public void setBackupProgress(int value) {
		// Code 1 with the percentage in arg1; checkStatus and the transfer handlers also report
		// progress this way.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = value;
		if (backupSettingsHandler != null)
			backupSettingsHandler.sendMessage(msg);
	}
	@Override
	public void isRestoreExceptionExit() {
		// 恢复异常退出
		if (backupSettingsHandler != null)
			backupSettingsHandler.sendEmptyMessage(SHOW_RESTORE_EXCEPTION);
	}
	@Override
	public void showProgress() {
		if (backupSettingsHandler != null)
			backupSettingsHandler.sendEmptyMessage(4);
	}
	@Override
	public void dismissProgress() {
		if (backupSettingsHandler != null)
			backupSettingsHandler.sendEmptyMessage(5);
	}
	@Override
	public void showErrorMsg(int errorid) {
		// The error id is itself the message code, for example 9 for a failed root query.
		if (backupSettingsHandler != null)
			backupSettingsHandler.sendEmptyMessage(errorid);
	}

	@Override
	public void handlerFileList(int msgid, List<ContactsRecordBean> fileNames) {
		// For code 15 the list must be an ArrayList, because selectFilePath casts msg.obj to one.
		Message msg = Message.obtain();
		msg.what = msgid;
		msg.obj = fileNames;
		if (backupSettingsHandler != null)
			backupSettingsHandler.sendMessage(msg);
	}

	@Override
	public void contactsHandlerOtherMsg(int msgid) {
		if (backupSettingsHandler != null)
			backupSettingsHandler.sendEmptyMessage(msgid);
	}

	
	public void showProgressDialog() {
		// A new waiting dialog is built for each call, on dialogContext; a touch outside does not
		// close it.
		backupWaittingsDialog = new BackupWaittingDialog(dialogContext());
		backupWaittingsDialog.setCanceledOnTouchOutside(false);
		backupWaittingsDialog.show();
	}

	/**
	 * The job goes on after this screen is left, so its dialogs go to the current context from
	 * MainFrameHandleInstance once this activity is finishing, as in restoreSuccess.
	 */
	private Context dialogContext() {
		return isFinishing() ? MainFrameHandleInstance.getInstance().getCurrentContext() : this;
	}

	public void dismisProgress() {
		// The null check covers a dismiss that arrives before any waiting dialog was shown.
		if (backupWaittingsDialog != null) {
			backupWaittingsDialog.dismiss();
		}
	}
	private void selectFilePath(Message msg) {
		ArrayList<ContactsRecordBean> fileNameBeans = (ArrayList<ContactsRecordBean>) msg.obj;
		// Names are added in the same order as the beans, so index i in the dialog's name list
		// matches bean i.
		List<String> names = new LinkedList<String>();
		for (int i = 0; i < fileNameBeans.size(); i++) {
			String name = fileNameBeans.get(i).getFileName();
			names.add(i, name);
		}

		// The selection dialog gets the handler so the chosen file can be reported back to it.
		RestoreFileSelectDialog dialog = new RestoreFileSelectDialog(dialogContext(),
				R.style.wdDialog, backupSettingsHandler, fileNameBeans, names);
		dialog.show();
	}
	private void showToast(int stringId) {
		// Reusing one Toast replaces the shown text instead of queuing one toast per message.
		if (mToast != null) {
			mToast.setText(Strings.getString(stringId, this));
		} else {
			mToast = Toast.makeText(this, Strings.getString(stringId, this), Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	public void handlerFinishGetRootDir(boolean isSuccess){
		String path = getRootPath();
		
		// Backup starts only when the root query succeeded and getRootPath found a path. The bar
		// is reset to 0 and the buttons are disabled first.
		if(isSuccess&& !path.equals("")){
			setBackupProgress(0);
			setButtonEnable(false);
			mBackupPhoneLogicLayer.startBackupData(path);
		} else {
			WDApplication.getInstance().showToast(Strings.getString(R.string.Backup_MSG_Cannot_Backup, this), Toast.LENGTH_SHORT);
		}
	}
	private String getRootPath(){
		int size = 0;
		String rootPath="";
		// Takes the path of the first AclPathInfo entry. An empty list gives "", which leads
		// handlerFinishGetRootDir to the cannot-backup toast.
		size = mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().size();
		if(size > 0){
			rootPath = ((AclPathInfo) mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().get(0)).getPath();
		}
		return rootPath;
	}
	
	protected void finishBackupTask() {
		backupOrRestoreSuccessViewHandler();
	}
	/**
	 * Linear search by task id. Returns -1 when the id is not present or the working list was
	 * never filled.
	 */
	public int getTaskListItemIdx(int taskId) {
		int idx = -1;
		if (mCurrentTaskArray != null) {
			for (int i = 0; i < mCurrentTaskArray.size(); i++) {
				if (taskId == mCurrentTaskArray.get(i).getTaskID()) {
					idx = i;
					break;
				}
			}
		}
		return idx;
	}
	/**
	 * taskId comes from arg1, which is the first broadcast parameter.
	 */
	protected void handleMessageStatusRefreshTaskSpeed(int taskId) {
		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		initCurrentTaskArray(mCoppingTaskArray);
		int allTaskCount = BackupTransferFileHandleInStance.getInstance()
				.getAllTaskCount();
		int copping = mCoppingTaskArray.size();
		int itemIdx = getTaskListItemIdx(taskId);
		// Finished tasks count as whole shares and the matched task adds its own share. Example: 4
		// tasks, 2 still copying, current task at 60 gives 60/4 + 2*100/4 = 15 + 50 = 65, with
		// integer division. The allTaskCount check avoids dividing by zero.
		if (itemIdx != -1 && allTaskCount > 0) {
			int schdule = mCurrentTaskArray.get(itemIdx).getProgerss()
					/ (allTaskCount) + (allTaskCount - copping) * 100
					/ (allTaskCount);
			setBackupProgress(schdule);
			// The value is also saved on the transfer handle, where
			// updateStartCopyAndSettingsGroup reads it after the screen comes back.
			BackupTransferFileHandleInStance.getInstance().setSchdule(schdule);
		}
	}
	public void initCurrentTaskArray(
			List<BackupPhoneTaskInfoBean> taskArray) {
		// The list object is created once and then cleared and refilled in place, so it holds only
		// the elements of the last list passed in.
		if (mCurrentTaskArray == null) {
			mCurrentTaskArray = new ArrayList<BackupPhoneTaskInfoBean>();
		}
		mCurrentTaskArray.clear();
		for (int i = 0; i < taskArray.size(); i++) {
			mCurrentTaskArray.add(taskArray.get(i));
		}
	}
	protected void handleMessageStatusFinishTaskSuccess() {
		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		initCurrentTaskArray(mCoppingTaskArray);

		// The second refill replaces the first, so the working list ends up holding the finished
		// tasks.
		ArrayList<BackupPhoneTaskInfoBean> mFinishTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_FinishTaskArray();
		initCurrentTaskArray(mFinishTaskArray);
		debugPrint();
		int copping = mCoppingTaskArray.size();
		// The bar reaches 100 only when no task is left in the copying list.
		if (copping == 0) {
			setBackupProgress(100);
			BackupTransferFileHandleInStance.getInstance().setSchdule(100);
		}
	}
	public void handleMessageStatusFinishTaskFauil() {
		// A failed task ends the job in the UI before the lists are copied.
		backupOrRestoreSuccessViewHandler();
		ArrayList<BackupPhoneTaskInfoBean> mErrorTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_ErrorTaskArray();
		initCurrentTaskArray(mErrorTaskArray);

		// As in the success case, the copying list overwrites the error list in the working copy.
		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray = BackupTransferFileHandleInStance
				.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray();
		initCurrentTaskArray(mCoppingTaskArray);

		int copping = mCoppingTaskArray.size();
		
		debugPrint();
	}	
	/***
	 * 判断目的地容量不足的情况是如何处理的
	 */
	private void judgeTypeDestCapaCityNotEnough(){
		// Runs for code 60 from the check-task broadcast. It only re-enables the buttons.
		setButtonEnable(true);
	}
	private void debugPrint() {
		// Logs the sizes of the copying, success, error and finish lists and the total task count
		// from the transfer handle.
		LogASUS.d(
				TAG,
				"coppingTaskArray "
						+ BackupTransferFileHandleInStance.getInstance()
								.getTransferFileParserHandle()
								.getM_CoppingTaskArray().size());
		LogASUS.d(
				TAG,
				"successTaskArray "
						+ BackupTransferFileHandleInStance.getInstance()
								.getTransferFileParserHandle()
								.getM_SuccessTaskArray().size());
		LogASUS.d(
				TAG,
				"errorTaskArray "
						+ BackupTransferFileHandleInStance.getInstance()
								.getTransferFileParserHandle()
								.getM_ErrorTaskArray().size());
		LogASUS.d(
				TAG,
				"finishTaskArray "
						+ BackupTransferFileHandleInStance.getInstance()
								.getTransferFileParserHandle()
								.getM_FinishTaskArray().size());
		LogASUS.d(
				TAG,
				"allTaskCount = "
						+ BackupTransferFileHandleInStance.getInstance()
								.getAllTaskCount());
	}
	
	public void registerBoadcastReceiverHandle() {
		// onResume runs repeatedly; register only once so onDestroy can release it
		if (mTransferReceiver != null) {
			return;
		}
		// Listens for the four transfer notifications handled by BakucpPhoneReceiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BackupCopyTaskHandleStatusNotification");
		intentFilter.addAction("BackupCopyTaskCommandFinishNotification");
		intentFilter.addAction("BackupCopyTaskCheckTaskNotification");
		intentFilter.addAction("BackupCompletedStatusNotification");
		mTransferReceiver = new BakucpPhoneReceiver();
		registerReceiver(mTransferReceiver, intentFilter);
	}
	public void unRegisterBoadcastReceiverHandle() {
		unregisterReceiver(mTransferReceiver);
	}

	/**
	 * Dispatches by action only. Each branch turns the intent extras into a message code and posts
	 * it to backupSettingsHandler, so the receiver itself changes no views.
	 */
	public class BakucpPhoneReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("BackupCopyTaskHandleStatusNotification")) {
				transferHandlerStautsNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCopyTaskCommandFinishNotification")) {
				transferCommandFinishNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCopyTaskCheckTaskNotification")) {
				transferCheckTaskNotify(intent);
			} else if (intent.getAction().equals(
					"BackupCompletedStatusNotification")) {
				transferStatusNotify(intent);
			}
		}

	}
	private void transferHandlerStautsNotify(Intent intent) {
		// The first parameter is the task id and travels as arg1. The second is the task state: 1
		// begin, 2 progress, 3 success, 4 failure. Any other state leaves code 0, which falls to
		// the handler's default case.
		int param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int msgWhat = 0;

		if (param2 == 1)
		{
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
		} else if (param2 == 2) {
			msgWhat = HANDLE_MESSEAGE_STATUS_TASK_SPEED;
		} else if (param2 == 3) {
		
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;
		} else if (param2 == 4) {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_FAUIL;
		}
		App.sendCommandHandlerMessage(backupSettingsHandler, msgWhat, param1,
				param2, App.DEFAULT_Obj);
	}

	private void transferCommandFinishNotify(Intent intent) {
		// The second parameter selects the list (1 copying, 2 error, 3 finished). The third
		// selects the operation, translated by the listID methods below.
		int param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int param3 = intent.getIntExtra("BroadcastDefaultParam3Key", 0);
		int msgWhat = 0;
		if (param2 == 1)// 复制中的list任务
		{
			msgWhat = listIDCopying(param3);
		} else if (param2 == 2) // 错误任务
		{
			msgWhat = listIDFailed(param3);
		} else if (param2 == 3) // 完成任务
		{
			msgWhat = listIDSuccess(param3);
		}
		App.sendCommandHandlerMessage(backupSettingsHandler, msgWhat, param1,
				param2, App.DEFAULT_Obj);
	}

	private void transferCheckTaskNotify(Intent intent) {
		int param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		// getTransferMsgWhat keeps only the known check codes; any other value becomes 0.
		int msgWhat = getTransferMsgWhat(param2);
		App.sendCommandHandlerMessage(backupSettingsHandler, msgWhat, param1,
				param2, App.DEFAULT_Obj);
	}
	private void transferStatusNotify(Intent intent) {
		int param1 = intent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int param2 = intent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int msgWhat = 0;
		// Second parameter 1 means the path check failed and 2 means nothing needed a backup. Any
		// other value counts as a plain finish. All three end in finishBackupTask.
		if(param2 ==1) {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL;
		}else if(param2 ==2) {
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP;
	
		}else {
			
			msgWhat = HANDLE_MESSEAGE_STATUS_FINISH;
		}

		App.sendCommandHandlerMessage(backupSettingsHandler, msgWhat, param1,
				param2, App.DEFAULT_Obj);
	}
	/**
	 * For the copying list, each of the four operations has its own code; an unknown operation
	 * gives 0.
	 */
	private int listIDCopying(int param3) {
		int what = 0;
		if (param3 == 2) // pause
		{
			what = HANDLE_MESSEAGE_ID_COPPING_PAUSE;
		} else if (param3 == 1) // delete
		{
			what = HANDLE_MESSEAGE_ID_COPPING_DELETE;
		} else if (param3 == 3) // start
		{
			what = HANDLE_MESSEAGE_ID_COPPING_START;
		} else if (param3 == 4) // delete all
		{
			what = HANDLE_MESSEAGE_ID_COPPING_DEL_ALL;
		}

		return what;
	}
	/**
	 * For the error list, only delete (1) and delete all (4) get codes; pause and start return 0.
	 */
	private int listIDFailed(int param3) {
		int what = 0;
		if (param3 == 2) // pause
		{
		} else if (param3 == 1) // delete
		{
			what = HANDLE_MESSEAGE_ID_ERROR_DELETE;
		} else if (param3 == 3) // start
		{
		} else if (param3 == 4) // delete all
		{
			what = HANDLE_MESSEAGE_ID_ERROR_DEL_ALL;
		}

		return what;
	}

	/**
	 * Same mapping as listIDFailed, but with the codes for the finished list.
	 */
	private int listIDSuccess(int param3) {
		int what = 0;
		if (param3 == 2) // pause
		{
		} else if (param3 == 1) // delete
		{
			what = HANDLE_MESSEAGE_ID_FINISH_DELETE;
		} else if (param3 == 3) // start
		{
		} else if (param3 == 4) // delete all
		{
			what = HANDLE_MESSEAGE_ID_FINISH_DEL_ALL;
		}

		return what;
	}

	/**
	 * Passes the six known check codes through unchanged and turns anything else into 0. Of these,
	 * the handler only has a case for 60.
	 */
	private int getTransferMsgWhat(int transferType) {
		int msgWhat = 0;
		if (transferType == 40) {
			msgWhat = 40;
		} else if (transferType == 50) {
			msgWhat = 50;
		} else if (transferType == 60) {
			msgWhat = 60;
		} else if (transferType == 41) {
			msgWhat = 41;
		} else if (transferType == 51) {
			msgWhat = 51;
		} else if (transferType == 61) {
			msgWhat = 61;
		}
		return msgWhat;

	}
}
