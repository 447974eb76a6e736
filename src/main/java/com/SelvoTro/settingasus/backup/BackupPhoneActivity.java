/*
 * Runs a screen that starts or cancels a phone backup and shows its progress and the last backup
 * time. Tapping the button while idle asks the BackupLogicLayer for a root directory; when a
 * message with what 40 reaches the handler, handlerFinishGetRootDir picks a disk path and starts
 * the backup. Status broadcasts from the transfer code arrive at BakucpPhoneReceiver, are turned
 * into handler messages through App.sendCommandHandlerMessage, and WeakHandler dispatches them to
 * the progress and finish handlers. The static isBackingup flag is shared by every instance, so a
 * recreated screen restores the backing-up look in onCreate.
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
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.SelvoTro.transfer.dialog.CenterSigleButtonDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.backup.contacts.ContactsUtils;
import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupLogicLayer;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.BackupPhoneTaskInfoBean;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BackupPhoneActivity extends Activity implements View.OnClickListener{

	private TextView							startBackupBtnTv;
	private SettingTopBar						topbar;
	private ProgressBar							backupProgressBar;

	private TextView							showLastTime;

	/**
	 * Static so the flag survives activity recreation; it decides whether the button starts or
	 * cancels, and onCreate reads it to redraw the in-progress state.
	 */
	private static boolean						isBackingup=false;
	/**
	 * Snapshot copied from one of the transfer handle's task lists by initCurrentTaskArray;
	 * getTaskListItemIdx searches it by task ID.
	 */
	protected  List<BackupPhoneTaskInfoBean>	mCurrentTaskArray;
	
	/**
	 * Created in onCreate before the logic layer, because the layer takes it in its constructor
	 * and posts its results to it.
	 */
	private WeakHandler							mHandler;
	
	private BakucpPhoneReceiver                 mTransferReceiver;
	
	/**
	 * Distinct what codes for handler messages built from broadcasts; the dispatch switch matches
	 * on these values.
	 */
	private final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN=0x0000001f;
	private final int HANDLE_MESSEAGE_STATUS_TASK_SPEED=0x00000020;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS=0x00000021;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_FAUIL=0x00000022;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL=0x00000023;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP=0x00000024;
	private final int HANDLE_MESSEAGE_STATUS_FINISH=0x00000025;
	
	private BackupLogicLayer mBackupPhoneLogicLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater	inflater=getLayoutInflater();
		View view=inflater.inflate(R.layout.asus_setting_backup_sdcardbackup_view, null);
		mHandler=new WeakHandler(this);
		// Must follow the handler creation above, or the layer would receive a null handler.
		mBackupPhoneLogicLayer=new BackupLogicLayer(mHandler);
		setContentView(view);

		// Locks the screen to portrait only on phone builds, and only when the orientation switch
		// is off.
		if(!FunctionSwitch.phone_port_land_switch){
			if(AppSrceenInfo.getInstance().isPhoneVersion()){		
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		
		// Runs after setContentView, because it looks up the root layout to pad it below the
		// status bar.
		initStatusBar();

		initView();

		// initView has already bound the views, so the in-progress UI can be restored when a
		// backup was running before recreation.
		if(isBackingup){
			startBackupUIChange();
		}

	}
	@Override
	protected void onResume(){
		super.onResume();
		// Registers this screen as the current context so shared dialogs attach here; the center
		// dialog is set up before onClick can show it.
		MainFrameHandleInstance.getInstance().setCurrentContext(BackupPhoneActivity.this);	
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
		// register only once; onDestroy unregisters this single receiver
		if(mTransferReceiver==null){
			registerBoadcastReceiverHandle(BackupPhoneActivity.this);
		}
		
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();	
		// Unregisters the single receiver created in onResume.
		unregisterReceiver(mTransferReceiver);
	}


	private void initStatusBar(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		// From KitKat on the status bar is translucent and tinted, so the layout is padded by
    		// the status bar height to keep content below it.
    		UtilTools.setTranslucentStatus(this, true);
    	    SystemBarTintManager tintManager = new SystemBarTintManager(this);
    	    tintManager.setStatusBarTintEnabled(true);
    	    tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
    	    LinearLayout ll=(LinearLayout)this.findViewById(R.id.settings_backup_sdCardBackup_ll);
        	ll.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
    	}
	}


	protected void initView(){

		topbar = (SettingTopBar) this.findViewById(R.id.asus_setting_backup_sdCardBackup_topbar);
		topbar.setBackClickListener(this);
		backupProgressBar = (ProgressBar) this.findViewById(R.id.asus_setting_backup_sdCardBackup_progressbar);
		startBackupBtnTv = (TextView) this.findViewById(R.id.asus_setting_backup_sdCardBackup_startbackup_tv);
		showLastTime = (TextView) this.findViewById(R.id.asus_setting_backup_sdCardBackup_show_lasttime_tv);

		showLastTime.setTextColor((this.getResources().getColor(R.color.appblack)));
		showLastTime.setVisibility(View.VISIBLE);

		startBackupBtnTv.setOnClickListener(this);

		setShowValueOrStatus();
	}


	/**
	 * Sets the title and the idle button label, then fills in the last backup time.
	 */
	private void setShowValueOrStatus(){
		String titleString=Strings.getString(R.string.Backup_Label_Albums_Android,this);
		String backupBtnStr=Strings.getString(R.string.Backup_Label_Start_Backup,this);
		topbar.setTitle(titleString);
		startBackupBtnTv.setText(backupBtnStr);
		showLastSaveTime();
	}

	private void showLastSaveTime(){

		String timeTitle=Strings.getString(R.string.Backup_Label_Albums_BackTime_Android,this);
		// The label is changed only when a non-empty saved time exists; otherwise it keeps
		// whatever text it already shows.
		String lastTimeStr=ContactsUtils.getLastPhoneBackupTime();
		StringBuffer lastBackupTimeBuff=new StringBuffer();
		lastBackupTimeBuff.append(timeTitle+"\n");

		lastBackupTimeBuff.append(lastTimeStr);
		if(lastTimeStr!=null&& !lastTimeStr.equals("")){
			showLastTime.setText(lastBackupTimeBuff.toString());
		}
	}

	/**
	 * Listens for the five backup actions that BakucpPhoneReceiver dispatches on; the receiver is
	 * kept in mTransferReceiver so it can be unregistered later.
	 */
	public void registerBoadcastReceiverHandle(Context mContext) {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("BackupCopyTaskHandleStatusNotification");
		intentFilter.addAction("BackupCopyTaskCommandFinishNotification");
		intentFilter.addAction("BackupCopyTaskCheckTaskNotification");
		intentFilter.addAction("BackupCompletedStatusNotification");
		intentFilter.addAction("BackupCancelNotify");

		mTransferReceiver = new BakucpPhoneReceiver();
		mContext.registerReceiver(mTransferReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.asus_setting_backup_sdCardBackup_startbackup_tv:
			// While backing up, the button cancels: the cancel flag is raised first, then the
			// logic layer is told to stop, and the center progress dialog stays up until the
			// BackupCancelNotify broadcast hides it.
			if(isBackingup){ 
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().setCancelBacup(true);
				this.cancelBackupTask();
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
			}
			else{
				// Clears any earlier cancel flag before a new run; the run itself starts only
				// after the root directory result arrives.
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().setCancelBacup(false);
				this.startBackup();
			}
			break;
		case R.id.top_back_img:
			finish();
			break;
		default:
			break;
		}

	}

	protected void startBackup() {
		
		mBackupPhoneLogicLayer.sendGetUdir();

	}
	protected void cancelBackupTask() {
		mBackupPhoneLogicLayer.cancelBackupData();
	}
	/**
	 * Marks the run as active so the next click cancels, shows a zeroed progress bar and swaps the
	 * button to its cancel label.
	 */
	private void startBackupUIChange() {

		isBackingup=true;
		backupProgressBar.setVisibility(View.VISIBLE);
		backupProgressBar.setProgress(0);

		String backingupTipStr=null;
		// The "rlwifisd" product line gets its own backing-up tip string.
		if(FunctionSwitch.phone_prodouct_line_info.equals("rlwifisd")){//Travelaair AC
			backingupTipStr=Strings.getString(R.string.SDCardBackup_Lable_BackingUpTravelairAC,this);
		}else{
			backingupTipStr=Strings.getString(R.string.SDCardBackup_Lable_BackingUp,this);
		}
		showLastTime.setText(backingupTipStr);

		String cancelBackupStr=Strings.getString(R.string.Backup_Label_Cancel_Backup,this);
		startBackupBtnTv.setText(cancelBackupStr);
	}
	/**
	 * Returns to the idle state: clears the flag, hides the bar, shows the saved time again and
	 * restores the start label.
	 */
	private void backupFinishUIChange(){
		isBackingup=false;
		backupProgressBar.setProgress(0);
		backupProgressBar.setVisibility(View.GONE);
		showLastSaveTime();
		String startBackupStr=Strings.getString(R.string.Backup_Label_Start_Backup,this);
		startBackupBtnTv.setText(startBackupStr);		
	}
	
	private class WeakHandler extends Handler{
		private WeakReference<Activity>	weakReferenceActivity;

		public WeakHandler(Activity activity) {
			this.weakReferenceActivity = new WeakReference<Activity>(activity);
		}

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);

			Activity activity=weakReferenceActivity.get();
			if(activity!=null){
				switch(msg.what){	
				case HANDLE_MESSEAGE_STATUS_TASK_SPEED:
					handleMessageStatusRefreshTaskSpeed(msg.arg1);			
					break;
				case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:
					handleMessageStatusFinishTaskSuccess();			   
					break;
				case HANDLE_MESSEAGE_STATUS_FINISH_FAUIL:
					handleMessageStatusFinishTaskFauil();			   			      
					break;
				case HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL:				
				case HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP:				
				// Path-check failure, nothing to back up and plain completion all end the same
				// way, returning the screen to idle.
				case HANDLE_MESSEAGE_STATUS_FINISH:
					showLastSaveTime();
					backupFinishUIChange();			   			      
					break;
				case 40:
					// result of the root directory request
					handlerFinishGetRootDir((Boolean)msg.obj);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Maps handler status types 1 to 4 onto begin, speed, success and failure codes; any other
	 * type leaves the code at 0, which the dispatch switch ignores, and begin is also not matched
	 * there.
	 */
	private void transferHandlerStautsNotify(Intent mIntent){

		int taskID=mIntent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int handlerStatustype=mIntent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int msg_what=0;
		if(handlerStatustype==1){
			msg_what=HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
		}
		else if(handlerStatustype==2){
			msg_what=HANDLE_MESSEAGE_STATUS_TASK_SPEED;
		}else if(handlerStatustype==3){
			msg_what=HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;		
		}
		else if(handlerStatustype==4){
			msg_what=HANDLE_MESSEAGE_STATUS_FINISH_FAUIL;
		}
		// Passes the task ID as arg1, which the speed handler uses to find the task.
		App.sendCommandHandlerMessage(mHandler,msg_what, taskID, handlerStatustype,App.DEFAULT_Obj);
	}
	/**
	 * The first command ID picks the group (1 copying, 2 failed, 3 success) and the second picks
	 * the code inside it, e.g. group 1 with command 3 gives 113; an unknown group leaves 0.
	 */
	private void transferCommandFinishNotify(Intent mIntent){

		int taskID=mIntent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int bigCMDID=mIntent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int smallCMDID=mIntent.getIntExtra("BroadcastDefaultParam3Key", 0);

		int msg_what=0;

		if(bigCMDID==1){
			msg_what=listIDCopying(smallCMDID);
		}else if(bigCMDID==2){
			msg_what=listIDFailed(smallCMDID);
		}else if(bigCMDID==3){
			msg_what=listIDSuccess(smallCMDID);
		}
		App.sendCommandHandlerMessage(mHandler,msg_what,taskID, bigCMDID,App.DEFAULT_Obj);

	}
	/**
	 * Forwards the transfer type unchanged as the what code when it is 40, 41, 50, 51, 60 or 61,
	 * and as 0 otherwise, with the task ID as arg1.
	 */
	private void transferCheckTaskNotify(Intent mIntent){

		int taskID=mIntent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int transferType=mIntent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int msg_what=getTransferMsgWhat(transferType);
		App.sendCommandHandlerMessage(mHandler,msg_what,taskID, transferType,App.DEFAULT_Obj);

	}

	/**
	 * param2 of 1 means the path check failed and 2 means nothing needed backing up; any other
	 * value is treated as a normal finish.
	 */
	private void transferStatusNotify(Intent mIntent){

		int param1=mIntent.getIntExtra("BroadcastDefaultParam1Key", 0);
		int param2=mIntent.getIntExtra("BroadcastDefaultParam2Key", 0);
		int msgID=HANDLE_MESSEAGE_STATUS_FINISH;

		if(param2==1){
			msgID=HANDLE_MESSEAGE_STATUS_FINISH_CHECK_PATH_FAULL;
		}
		else if(param2==2){
			msgID=HANDLE_MESSEAGE_STATUS_FINISH_NO_NEED_BACKUP;	     
		}
		else{
			msgID=HANDLE_MESSEAGE_STATUS_FINISH;
		}
		App.sendCommandHandlerMessage(mHandler,msgID, param1, param2,App.DEFAULT_Obj);
	}
	private int listIDCopying(int commandType){
		int msgID=0;
		if(commandType==1){
			msgID=111;
		}
		else if(commandType==2){
			msgID=112;
		}
		else if(commandType==3){
			msgID=113;
		}
		else if(commandType==4){
			msgID=114;
		}
		return msgID;
	}

	/**
	 * Only commands 1 and 4 get a code here (121 and 122); 2, 3 and anything else give 0.
	 */
	private int listIDFailed(int commandType){
		int msgID=0;
		if(commandType==1){
			msgID=121;
		}
		else if(commandType==2){

		}
		else if(commandType==4){
			msgID=122;
		}
		else if(commandType==3){

		}
		return msgID;

	}
	/**
	 * Same rule as the failed list: command 1 gives 131, command 4 gives 132, the rest give 0.
	 */
	private int listIDSuccess(int commandType)
	{
		int msgID=0;
		if(commandType==1){
			msgID=131;
		}
		else if(commandType==2){

		}
		else if(commandType==4){
			msgID=132;
		}
		else if(commandType==3){

		}
		return msgID;
	}
	private int getTransferMsgWhat(int oldWhat){
		int newWhat=0;
		if(oldWhat==40){
			newWhat=40;
		}
		else if(oldWhat==50){
			newWhat=50;
		}else if(oldWhat==60){
			newWhat=60;
		}
		else if(oldWhat==41){
			newWhat=41;
		}
		else if(oldWhat==51){
			newWhat=51;
		}else if(oldWhat==61){
			newWhat=61;
		}
		return newWhat;

	}
	
	/**
	 * Refreshes the snapshot from the copying list and finds the task's index in it; a task that
	 * is no longer copying gives -1 and nothing is updated.
	 */
	protected void handleMessageStatusRefreshTaskSpeed(int taskID){

		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray=BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
		this.initCurrentTaskArray(mCoppingTaskArray);	
		int allCount=BackupTransferFileHandleInStance.getInstance().getAllTaskCount();
		int coppingCount=mCoppingTaskArray.size();
		int itemIdx=getTaskListItemIdx(taskID);
		if(itemIdx!=-1){

			if(allCount>0){
				// Finished tasks count as full shares and the current task adds its share of one
				// slot; e.g. 4 tasks with 3 still copying give 1*100/4=25, and an item progress of
				// 60 adds 60/4=15, so the bar shows 40 (integer division).
				int successCount=(allCount-coppingCount)*100/allCount;
				int schdule=(mCurrentTaskArray.get(itemIdx).getProgerss())/allCount+successCount;
				backupProgressBar.setProgress(schdule);
				// Stores the value in the shared instance as well as on the bar.
				BackupTransferFileHandleInStance.getInstance().setSchdule(schdule);
			}
			// Runs for any task found in the snapshot, even when the total count is 0.
			MainFrameHandleInstance.getInstance().showProgressWin(false);
		}

	}

	public int getTaskListItemIdx(int taskID){
		int handleIdx=-1;
		if(mCurrentTaskArray!=null){		
			for(int i=0;i<mCurrentTaskArray.size();i++){	
				if(taskID==mCurrentTaskArray.get(i).getTaskID()){
					handleIdx=i;
					break;
				}
			}
		}
		return handleIdx;
	}
	/**
	 * Reuses one list, clearing it and copying the given elements, so later calls replace the
	 * earlier contents; taskArray must not be null because its size is read.
	 */
	public void initCurrentTaskArray(List<BackupPhoneTaskInfoBean> taskArray){
		if(mCurrentTaskArray==null){
			mCurrentTaskArray=new ArrayList<BackupPhoneTaskInfoBean>();
		}
		mCurrentTaskArray.clear();
		for(int i=0;i<taskArray.size();i++){
			mCurrentTaskArray.add(taskArray.get(i));
		}
	}
	
	/**
	 * The second copy replaces the first, so the snapshot ends up holding the finished tasks; the
	 * copying count is still read from the list fetched first.
	 */
	protected void handleMessageStatusFinishTaskSuccess(){
		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray=BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
		this.initCurrentTaskArray(mCoppingTaskArray);
		ArrayList<BackupPhoneTaskInfoBean> mFinishTaskArray=BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray();
		this.initCurrentTaskArray(mFinishTaskArray);
		int coppingCount=mCoppingTaskArray.size();	
		// Once no task is still copying, the current time is saved as the last backup time and the
		// bar is set to 100; the idle UI comes back only through a finish message.
		if(coppingCount==0){
			String backupTime=ContactsUtils.getLastTime();//To keep the time;
			ContactsUtils.saveLastPhoneBackupTime(backupTime);
			backupProgressBar.setProgress(100);
			BackupTransferFileHandleInStance.getInstance().setSchdule(100);
			
		}

	}
	
	/**
	 * The snapshot ends up holding the copying list, because that copy replaces the error list
	 * copy.
	 */
	public void handleMessageStatusFinishTaskFauil(){
		ArrayList<BackupPhoneTaskInfoBean> mErrorTaskArray=BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray();
		this.initCurrentTaskArray(mErrorTaskArray);
		ArrayList<BackupPhoneTaskInfoBean> mCoppingTaskArray=BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
		this.initCurrentTaskArray(mCoppingTaskArray);
	}
	/**
	 * Non-static so it can call the activity's private methods; status actions are forwarded as
	 * handler messages, while cancel is handled here directly.
	 */
	public class BakucpPhoneReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("BackupCopyTaskHandleStatusNotification")){
				transferHandlerStautsNotify(intent);			
			}
			else if(intent.getAction().equals("BackupCopyTaskCommandFinishNotification")){
				transferCommandFinishNotify(intent);
			}
			else if(intent.getAction().equals("BackupCopyTaskCheckTaskNotification")){
				transferCheckTaskNotify(intent);
			}
			else if(intent.getAction().equals("BackupCompletedStatusNotification")){
				transferStatusNotify(intent);
			}
			else if(intent.getAction().equals("BackupCancelNotify")){
				// Cancel confirmation: resets the UI, hides the dialog shown by onClick, clears
				// the cancel flag so the next run can proceed, then tells the user the cancel
				// worked.
				backupFinishUIChange();
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				BackupTransferFileHandleInStance.getInstance().getTransferFileParserHandle().setCancelBacup(false);
				CenterSigleButtonDialog dialog=new CenterSigleButtonDialog(BackupPhoneActivity.this, Strings.getString(R.string.Backup_Label_Cancel_Success,BackupPhoneActivity.this), 0, null);
				if(!dialog.isShowing()){
					dialog.show();
				}			
			}
		}
	}
	
	
	/**
	 * An empty path (e.g. no disks listed) is treated like a failed request and shows the
	 * cannot-backup toast instead of starting.
	 */
	public void handlerFinishGetRootDir(boolean isSuccess){
		String path=getRootPath();

		// The in-progress UI is shown before the logic layer starts, so later broadcasts find the
		// bar visible.
		if(isSuccess&&!path.equals("")){
			startBackupUIChange();
			mBackupPhoneLogicLayer.startBackupData(path);
		}else{
			WDApplication.getInstance().showToast(Strings.getString(R.string.Backup_MSG_Cannot_Backup,this),Toast.LENGTH_SHORT);
			
		}
	}
	
	// prefers the first disk that is not an SD card, otherwise the last one listed
	private  String getRootPath(){
		String rootPath="";
		// With one disk its path is taken whatever its name; with none the empty string is
		// returned.
		if(mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().size()==1){
			rootPath=((AclPathInfo)mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().get(0)).getPath();
		}
		else if(mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().size()>1){
			// Each pass overwrites rootPath before checking the name; e.g. disks named "SD Card"
			// then "USB" stop at "USB", while two SD cards leave the second one's path.
			for(int i=0;i<mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().size();i++){
				String diskName=((AclPathInfo)mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().get(i)).getName();
				rootPath=((AclPathInfo)mBackupPhoneLogicLayer.getBackupDataLayer().getAdlist().getListAclInfo().get(i)).getPath();
				if(!diskName.contains("SD Card")&&!diskName.contains("SDCard")){
					break;
				}	
			}
		}
		return rootPath;
	}
}
