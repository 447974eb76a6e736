/*
 * Coordinates device login and screen navigation as a single shared object. Registration and
 * hole-punching callbacks arrive here and become UI changes. On success it closes the login screen
 * and starts follow-up work. On failure it shows the error on the login screen or reopens it, and
 * no-wifi or no-device notices go through a Handler that shows a connect dialog. Screens register
 * themselves through setCurrentContext in a static field, which most navigation, dialog and
 * progress methods read and finishCurrActivity clears. initMainFrameHandle must run before the
 * register methods so that the register handler and, with the P2P switch on, the hole-punch helper
 * exist.
 */
package valsadex.BasicHandleRelated.mainframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.DlnaSlideFileManager.DlnaSlideFileManageActivity;
import com.SelvoTro.DlnaSlidePicture.DlnaSlidePictureFileManageActivity;
import com.SelvoTro.Explorer.ExplorerFileManageActivity;
import com.SelvoTro.HomePage.HomePageActivity;
import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.PhotoPlayer.PhotoPreviewActivity;
import com.SelvoTro.VideoPlayer.VideoPlayerActivity;
import com.SelvoTro.backupContact.BackupActivity;
import com.SelvoTro.backupContact.View.BackupPhoneAlertDialog;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.dialog.ConnectWifiDialog;
import com.SelvoTro.dlnaorcastcontrol.DlnaPushControlActivity;
import com.SelvoTro.initframe.InitFrameActivity;
import com.SelvoTro.progressbarview.ProgressWin;
import com.SelvoTro.qrcode.CaptureActivity;
import com.SelvoTro.setting.WifiSettingActivity;
import com.SelvoTro.sharetowifidisk.ShareToWifiDiskActivity;
import com.SelvoTro.transfer.TransferActivity;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.dialog.ReplaceFileDialog;
import com.SelvoTro.wifimanager.ExternalConnectActivityNew;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.taskreceive.RecErrorInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.GetRecErrorInfo;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.userregister.DeviceRegisterHandler;
import valsadex.BasicHandleRelated.userregister.IRecallRegistHandle;
import valsadex.BasicHandleRelated.zonemanage.SetZoneTime;
import valsadex.BasicHandleRelated.zonemanage.SetZoneTimeThreadHandle;
import valsadex.LibRelated.p2pmodule.IP2POpenWayRecallHandle;
import valsadex.LibRelated.p2pmodule.P2POpenWayHandler;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.HomePage.GetSupportService;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Both interfaces make this object the callback target: DeviceRegisterHandler is constructed with
 * this, and P2POpenWayHandler.init receives this, so their results land in the overriding methods
 * below.
 */
public class MainFrameHandleInstance implements IRecallRegistHandle , IP2POpenWayRecallHandle {
	
	/**
	 * Lazily created by getInstance; the lock only serialises that first creation.
	 */
	private static MainFrameHandleInstance instance = null;
	private static Lock reentantLock = new ReentrantLock();
	
	/**
	 * Login parameters kept between starting hole punching and its callback, because
	 * recallHandleWithOpenWay logs in with this saved bean rather than a passed one.
	 */
	private RegisterDeviceInfoBean mRegDeviceInfoBean;
	private P2POpenWayHandler mP2POpenWayHelper;
	
	private CenterProgressDialog mCenterProgressWin;
	private BackupPhoneAlertDialog mCustomDialog;
	/*
		Context处理
	 */
	private static Context mCurrentContext;
	
	/*
		提示信息处理
	 */
	private ConnectWifiDialog noConnectDeviceDialog;
	/**
	 * Message codes for the handler below; both codes currently lead to the same connect dialog.
	 */
	private final int NO_WIFI_NOTIFY = 1;
	private final int NO_DEVICE_NOTIFY = 2;
	
	/*
		ProgressWin的对象引用
	 */
	private ProgressWin mProgressWin;
	
	private MainFrameHandleInstance(){
		super();
	}
	
	/**
	 * The null check runs twice: the outer one skips the lock once the object exists, and the
	 * inner one stops two threads that both passed the outer check from each building an instance.
	 */
	public static MainFrameHandleInstance getInstance() {
        if(instance == null) {
            try {
                reentantLock.lock();
                if(instance == null)
                	instance = new MainFrameHandleInstance();
            }finally{
                reentantLock.unlock();
            }
        }
        return instance;
    }
	
	/**
	 * The hole-punch helper is only built when the P2P switch is on, and the register methods only
	 * touch it under the same switch, so the two stay consistent.
	 */
	public void initMainFrameHandle(){
		initDeviceRegisterHandleValue();
		if(FunctionSwitch.pp_function_switch) {
			initP2POpenWayHelper();
		}
		
	}
	
	/* 注册前初始化句柄处理 */
	private DeviceRegisterHandler mDeviceRegHandle = null;
	/**
	 * Idempotent: repeated calls keep the first DeviceRegisterHandler, so callers may invoke it
	 * defensively before any use.
	 */
	public void initDeviceRegisterHandleValue(){
		if(mDeviceRegHandle == null)
			mDeviceRegHandle = new DeviceRegisterHandler(this);
	}
	
	/* 初始化穿透打洞句柄 */
	private void initP2POpenWayHelper(){
		mP2POpenWayHelper = new P2POpenWayHandler();
	}
	
	/**
	 * 执行自动登录
	 */
	public void beginAutoRegisterDeviceHandle(){
		LogASUS.writeMsg(this, 2,"Begin Auto Register Device  __beginAutoRegisterDeviceHandle__");
		// Called again here so auto login works even if initMainFrameHandle was not run first.
		initDeviceRegisterHandleValue();
		mDeviceRegHandle.beginAutoRegisterDeviceHandleThread(true);
	}
	
	/* 开始本地登录流程 */
	public void registerDeviceWithLocalHandle(RegisterDeviceInfoBean regDevInfo){
		LogASUS.writeMsg(this, 2,"Use local input pwd login   __registerDeviceWithLocalHandle__");
		// Saved before hole punching starts because the punching result comes back asynchronously
		// in recallHandleWithOpenWay, which reads this field.
		mRegDeviceInfoBean = regDevInfo;
		//针对所有的局域网输入方式打开P2P打洞和穿透
		if(FunctionSwitch.pp_function_switch) {
			LogASUS.writeMsg(this, 512,"P2POpenWayHelper init , close burrow  __registerDeviceWithLocalHandle__");
			// The remote bean is null for local input; mode 1 is passed here, while the remote
			// path passes 0. The actual login happens later, from recallHandleWithOpenWay.
			mP2POpenWayHelper.init(mRegDeviceInfoBean,null,this);
			mP2POpenWayHelper.p2POpenWay(1);
		} else {
			// Without P2P the login starts immediately with the input, with no hole-punching step
			// in between.
			registerDeviceHandleWithInput(mRegDeviceInfoBean);
		}
	}
	
	/* 执行获取用户信息过程 */
	public void registerDeviceHandleWithInput(RegisterDeviceInfoBean regDevInfo){
		// Unpacks the bean field by field into the register handler; the trailing 10L is passed
		// through unchanged. Requires mDeviceRegHandle to be set, which
		// initDeviceRegisterHandleValue ensures.
		mDeviceRegHandle.beginInputRegisterDeviceHandle(regDevInfo.getRegStatus()
				, regDevInfo.getDevID()
				, regDevInfo.getDevIP()
				, regDevInfo.getUserName()
				, regDevInfo.getUserPwd()
				, regDevInfo.isRemb()
				, 10L);
	}
	
	/* 远程登录流程 */
	public void registerDeviceWithRemoteHandle(RemoteDeviceInfoBean remoteBean,RegisterDeviceInfoBean regDevInfo){
		LogASUS.writeMsg(this, 2,"Use remote input pwd login  __registerDeviceWithRemoteHandle__");
		// With the P2P switch off this method only stores the bean and starts nothing.
		mRegDeviceInfoBean = regDevInfo;
		//在这里开启打洞过程
		if(FunctionSwitch.pp_function_switch) {
			mP2POpenWayHelper.init(mRegDeviceInfoBean,remoteBean,this);
			mP2POpenWayHelper.p2POpenWay(0);
		}
	}
	
	@Override
	public void noWifiNotify() {
		LogASUS.writeMsg(this, 2,"Register Fail or no wifi notify  __noWifiNotify__");
		// Posted through the handler rather than showing the dialog directly, so the dialog is
		// created on the handler's thread instead of the callback's thread.
		handler.sendEmptyMessage(NO_WIFI_NOTIFY);
	}

	@Override
	public void noDeviceNotify() {
		LogASUS.writeMsg(this, 2,"Register Fail noWifiNotify  __noDeviceNotify__");
		handler.sendEmptyMessage(NO_DEVICE_NOTIFY);
	}

	@Override
	public void multiDeviceNotify() {
		LogASUS.writeMsg(this, 2,"Register Fail multiDeviceNotify  __multiDeviceNotify__");
		// Several devices found means the user must choose, so the flow falls back to the login
		// screen.
		showLoginActivity();
	}

	@Override
	public void needPwdNotify(String devID) {
		// A device that needs a password also ends in the login screen, where showLoginActivity
		// clears any shown message if it is already on top.
		LogASUS.writeMsg(this, 2,"Register Fail needPwdNotify  __needPwdNotify__");
		//needPwd需要登录
		showLoginActivity();
	}

	@Override
	public void registerSuccessNotify(String devID, int isMatch) {
		LogASUS.writeMsg(this, 2,"Register Success notify  __registerSuccessNotify__");
		// A connect dialog left open from an earlier no-wifi or no-device notice is closed first,
		// so it does not stay over the next screen.
		if(noConnectDeviceDialog != null && noConnectDeviceDialog.isShowing())
			noConnectDeviceDialog.dismiss();
		//注册成功后,跳转界面
		notifysuccessHandle();
		
		// Shared paths waiting to be sent open the share screen. It is started from the
		// application, since notifysuccessHandle may have just set mCurrentContext to null.
		if(WDApplication.getInstance().getSharePaths().size() != 0) {
			Intent intent = new Intent(WDApplication.getInstance(), ShareToWifiDiskActivity.class);
			WDApplication.getInstance().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		
		// Pending copy tasks are only processed after login, because they need a registered
		// device.
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();	//注册成功后开始处理拷贝任务
		//注册成功后要做如下事情
		setZoneTimeForDevice();
		
		GetSupportService.getInstance().sendGetSupportInfo();
	}

	@Override
	public void registerFailNotify(String devID,int regStatus,RecErrorInfo errInfo) {
		LogASUS.writeMsg(this, 2,"Register Fail notify");
		// The device ID and registration status are ignored; only the error code reaches the UI.
		notifyfailHandle(errInfo);
	}
	
	@Override
	public void deviceOnlineHandle() {
		LogASUS.writeMsg(this, 2,"Device Online Notify");
		// Status 1 is the value broadcast for online, and 2 for offline.
		sendDeviceStatusChangeBoradcastNotify(1);
	}

	@Override
	public void deviceOfflineHandle() {
		LogASUS.writeMsg(this, 2,"Device Offline Notify");
		sendDeviceStatusChangeBoradcastNotify(2);
	}
	
	@Override
	public void recallHandleWithOpenWay(int flag, int status, long errCode) {
		// Only flag 0 with status 1 counts as a hole-punch failure; for example flag 0 with
		// errCode 5 shows error 5 on the login screen, while flag 1 with status 1, or flag 0 with
		// status 0, goes on to log in.
		if(flag == 0 && status == 1){
			RecErrorInfo errInfo = new RecErrorInfo();
			errInfo.setErrCode(errCode);
			LogASUS.writeMsg(this, 512, "hit hole failed, notify login UI; errorcode is : "+errCode+"  __recallHandleWithOpenWay__");
			//刷新界面提示hole打洞失败
			notifyfailHandle(errInfo);
		} else {
			LogASUS.writeMsg(this, 512, "Login device  __recallHandleWithOpenWay__");
			// Relies on mRegDeviceInfoBean having been stored by one of the register methods
			// before hole punching was started.
			registerDeviceHandleWithInput(mRegDeviceInfoBean);
		}
	}
	
	public void deviceStatusChangeHandle(RegisterDeviceStatus deviceStatus){
		// Acts only when the report is for the registered device's serial number and the status
		// actually changed; a repeated report with the same status is ignored, so no duplicate
		// broadcast is sent.
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN().equals(deviceStatus.getID())
				&& RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != deviceStatus.getStatus()){
			RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(deviceStatus.getStatus());
			sendDeviceStatusChangeBoradcastNotify(deviceStatus.getStatus());
		}
	}
	
	/**
	 * 发送设备状态变化广播
	 * @param nStatus 设备状态
	 */
	public void sendDeviceStatusChangeBoradcastNotify(int nStatus){
		// Receivers must listen for action "DeviceStatusChangeNotify" and read the int extra
		// "DeviceStatus".
		Intent deviceStatusIntent = new Intent();
		deviceStatusIntent.putExtra("DeviceStatus", nStatus);
		deviceStatusIntent.setAction("DeviceStatusChangeNotify");
		WDApplication.getInstance().sendBroadcast(deviceStatusIntent);
	}
	
	private boolean isWifiManagerActivity;
	/**
	 * Returns true, so the check in showLoginActivity never blocks opening the login screen.
	 */
	public boolean isNotWifiSettingInTop(){
		return true;
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that first calls getInstance,
	 * because this field is initialised during construction; the dialogs are shown on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case NO_WIFI_NOTIFY:
				showNoDeviceDialog();
				break;
				
			case NO_DEVICE_NOTIFY:
				showNoDeviceDialog();
				break;

			default:break;
			}
		}
	};
	
	/* 注册成功后处理流程 */
	public void notifysuccessHandle(){
		// Only a login screen is closed on success; any other current screen stays, and
		// finishCurrActivity then clears the stored context.
		if(mCurrentContext != null && mCurrentContext instanceof LoginActivity)
			finishCurrActivity();
	}
	
	/**
	 * 注册失败后处理流程
	 * @param errInfo 错误信息
	 */
	public void notifyfailHandle(RecErrorInfo errInfo){
		// If the login screen is on top, the translated error text is shown there and an offline
		// status is broadcast; otherwise showLoginActivity decides whether to open it.
		if(mCurrentContext != null && mCurrentContext instanceof LoginActivity){
			((LoginActivity)mCurrentContext).alterShowValue(GetRecErrorInfo.getErrorString(mCurrentContext, errInfo.getErrCode()));
			sendDeviceStatusChangeBoradcastNotify(2);
		}
		else
			showLoginActivity();
	}
	
	public void showLoginActivityFromLogout(){
		// Does nothing when no screen is registered, for example right after finishCurrActivity
		// cleared the context.
		if(mCurrentContext != null){
			Intent mIntent = new Intent(mCurrentContext,LoginActivity.class);
			mCurrentContext.startActivity(mIntent);
		}
	}
	/**
	 * 结束当前界面
	 */
	public void finishCurrActivity(){
		// Precondition: the stored context must be an Activity, because it is cast before finish.
		// The field is nulled afterwards so later navigation calls see no current screen.
		if(mCurrentContext != null){
			((Activity)mCurrentContext).finish();
			mCurrentContext = null;
			System.gc();
		}
	}
	
	/* 显示初始化主窗口界面 */
	public void showInitFrameActivity(Context context,Bundle bundle){
		// The bundle must not be null, since it is copied into the intent's extras.
		Intent intent = new Intent(context, InitFrameActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/* 注册本地登录成功,跳转到首页面 */
	public void showHomePageActivity(Context mContext){
		// The given context must be an Activity; it finishes itself after starting the home page,
		// so back navigation does not return to it.
		Intent mIntent = new Intent(mContext,HomePageActivity.class);
		mContext.startActivity(mIntent);	
		((Activity) mContext).finish();
	}
	
	/* 显示登录界面 */
	public void showLoginActivity(){
		LogASUS.writeMsg(this, 2, "__showLoginActivity__");
		// Three cases: on the login screen only the message is cleared; on another screen the
		// login screen opens only when the stored device status is 2, the offline value; with no
		// screen registered nothing happens.
		if(mCurrentContext != null){
			if(mCurrentContext instanceof LoginActivity){
				((LoginActivity)mCurrentContext).alterShowValue("");
			}else{
				if(isNotWifiSettingInTop()){
					if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2){
						Intent mIntent = new Intent(mCurrentContext,LoginActivity.class);
						mCurrentContext.startActivity(mIntent);	
					}
				}
			}
		}
	}
	
	/* 带参数显示登录界面 */
	public void showLoginActivity(Context context,Bundle bundle){
		Intent mIntent = new Intent(context,LoginActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing login screen in the task and removes the
		// activities above it.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtras(bundle);
		context.startActivity(mIntent);	
	}
	
	/* 显示内网外网连接界面 */
	public void showExternalConnectedActivityNew(Context context,Bundle bundle){
		// The context is cast to Activity, so a plain application context cannot be passed here.
		Intent intent = new Intent(context, ExternalConnectActivityNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		((Activity) context).startActivity(intent);
		
	}
	
	/* 显示文件管理界面 */
	public void showExplorerActivity(Context mContext){
		Intent intent = new Intent(mContext, ExplorerFileManageActivity.class);
		((Activity) mContext).startActivity(intent);
	}
	
	/* 显示设置界面 */
	public void showSettingActivity(Context mContext){
		Intent intent = new Intent(mContext, WifiSettingActivity.class);
		((Activity) mContext).startActivity(intent);
	}
	
	/* 显示备份界面 */
	public void showBackupActivity(Context mContext){
        Intent intent = new Intent(mContext, BackupActivity.class);
		((Activity) mContext).startActivity(intent);
	}
	
	/* 影音库影音界面 */
	public void showMovieActivity(Context mContext){
		// The same file-manager screen serves several media kinds, chosen by "DlnaFileTypeKey": 2
		// here for movies, 1 for audio, 4 for documents; images use a separate screen with 3.
		Intent mIntent = new Intent(mContext,DlnaSlideFileManageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("DlnaFileTypeKey", 2);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);
	}
	
	/* 影音库音乐界面 */
	public void showAudioActivity(Context mContext){
		Intent mIntent = new Intent(mContext,DlnaSlideFileManageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("DlnaFileTypeKey", 1);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);
	}
	
	/* 影音库图片界面 */
	public void showImageActivity(Context mContext){
		Intent mIntent = new Intent(mContext,DlnaSlidePictureFileManageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("DlnaFileTypeKey", 3);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);
	}
	
	/* 影音库文档界面 */
	public void showDocumentActivity(Context mContext){
		Intent mIntent = new Intent(mContext,DlnaSlideFileManageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("DlnaFileTypeKey", 4);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);	
	}
	
	
	public void showMusicPlayerActivity(Context mContext,Bundle bundle){
		// Music already playing in an initialised player is stopped before a new track's screen
		// opens, unlike showSameMusicPlayerActivity, which leaves playback running.
		if(MusicPlayerInstance.getInstance().isInitPlayer() && MusicPlayerInstance.getInstance().getMusicStatus())
			MusicPlayerInstance.getInstance().stopMusic();
		Intent mIntent = new Intent(mContext,MusicPlayerActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);
	}
	
	public void showSameMusicPlayerActivity(Context mContext,Bundle bundle){
		Intent mIntent = new Intent(mContext,MusicPlayerActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);
	}
	
	public void showMusicPlayerActivity(Context context){
		Intent mIntent = new Intent(context,MusicPlayerActivity.class);
		context.startActivity(mIntent);
	}
	
	public void showDlnaPushControlActivity(Context context,FileNode fileNode){
		Intent intent = new Intent(context, DlnaPushControlActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("file", fileNode);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	public void showMusicPlayerActivity(Context context, Bundle bundle, FileNode newFileNode, FileNode oldFileNode){
		// The track counts as the same only when the player is initialised, both nodes exist, and
		// the names and paths match. For example, the same name in another folder gives "same"=0
		// and goes through the overload that stops current music.
		if(MusicPlayerInstance.getInstance().isInitPlayer() && newFileNode != null && oldFileNode != null && oldFileNode.getFileName().equals(newFileNode.getFileName()) && oldFileNode.getFilePath().equals(newFileNode.getFilePath())){
			bundle.putInt("same", 1);
			showSameMusicPlayerActivity(context, bundle);
		}else{
			bundle.putInt("same", 0);
			showMusicPlayerActivity(context,bundle);
		}
	}
	
	/* 图片预览 */
	public void showPicturePlayerActivity(Context mContext,Bundle bundle) {
		Intent mIntent = new Intent(mContext,PhotoPreviewActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);
	}
	
	/* 视频播放 */
	public void showVideoPlayerActivity(Context mContext,Bundle bundle){
		Intent intent = new Intent(mContext, VideoPlayerActivity.class);
		intent.putExtras(bundle);
		((Activity) mContext).startActivity(intent);
	}
	
	/* 显示第三方文档 */
	public void showDocumentAsIntentActivity(Intent intent){
		// Needs a registered current screen, because there is no null check on the stored context.
		mCurrentContext.startActivity(intent);
	}
	
	/* 显示配置二维码方式 */
	public void showQRCodeActivity(){
		// With the QR-code switch off the call does nothing.
		if(FunctionSwitch.qrcode_function_switch){
			Intent openCameraIntent = new Intent(mCurrentContext, CaptureActivity.class);
			mCurrentContext.startActivity(openCameraIntent);
		}
	}
	
	/* 显示没有连接设备对话框 */
	public void showNoDeviceDialog(){
		// An open dialog is refreshed instead of stacking a second one, so repeated no-wifi and
		// no-device notices share one dialog.
		if(mCurrentContext != null){
			if(noConnectDeviceDialog != null && noConnectDeviceDialog.isShowing()){
				noConnectDeviceDialog.refreshView();
			}
			else{
				noConnectDeviceDialog = new ConnectWifiDialog(mCurrentContext);
				noConnectDeviceDialog.show();
			}
		}
	}
	/**
	 * 点击传输管理进入传输管理界面
	 */
	public void showTransferManageActivity() {
		Intent mIntent = new Intent(mCurrentContext,TransferActivity.class);
		mCurrentContext.startActivity(mIntent);
		
	}
	public void showBackupDialog(String showInfoSuccess,String showInfoFailed) {
		// The dialog object is created once and reused; a new request is dropped while it is still
		// showing.
		if (mCustomDialog == null) {
			mCustomDialog = new BackupPhoneAlertDialog();
		}
		if (!mCustomDialog.isShowing()) {
			mCustomDialog.showDialog(mCurrentContext,showInfoSuccess,showInfoFailed, 2);
		}
		
	}
	/**
	 * True only when the application object is missing.
	 */
	public  boolean  isNeedRestartProcess(){
		boolean isRestart=false;
		if (WDApplication.getInstance()==null) {
			isRestart=true;
		}
		return isRestart;
	}
	private void setZoneTimeForDevice(){
		SetZoneTime setZoneTime = new SetZoneTime();
		
		// The setter runs on its own thread so the registration callback is not blocked; the
		// argument 1 is passed through unchanged.
		SetZoneTimeThreadHandle setZoneTimeThreadHandle = new SetZoneTimeThreadHandle(setZoneTime,1);
		Thread thread = new Thread(setZoneTimeThreadHandle);
		thread.start();
	}

	/*	获取注册句柄	*/
	public DeviceRegisterHandler getDeviceRegHandle() {
		return mDeviceRegHandle;
	}
	public Context getCurrentContext() {
		return mCurrentContext;
	}

	/**
	 * Writes the static field, so the value is shared by all callers; the parameter shadows the
	 * field, hence the class-qualified assignment.
	 */
	public void setCurrentContext(Context mCurrentContext) {
		MainFrameHandleInstance.mCurrentContext = mCurrentContext;
	}
	public boolean isWifiManagerActivity() {
		return isWifiManagerActivity;
	}
	public void setWifiManagerActivity(boolean isWifiManagerActivity) {
		this.isWifiManagerActivity = isWifiManagerActivity;
	}
	
	public ProgressWin getProgressWin() {
		return mProgressWin;
	}

	/**
	 * Replaces any earlier progress window; the show, close and parent methods do nothing until
	 * this has been called.
	 */
	public void initProgressWin(Context context) {
		mProgressWin = new ProgressWin(context,null,0);
	}
	
	public void alterProgressParentView(View view){
		if(mProgressWin != null){
			mProgressWin.setParent(view);
		}
	}
	
	public void showProgressWin(boolean isShow){
		if(mProgressWin != null){
			if(isShow)
				mProgressWin.Open_Menu_PopWin();
			else
				mProgressWin.Close_Menu_PopWin();
		}
			
    }
	
	/**
	 * Exceptions from the window are logged and swallowed, so a failing update never breaks the
	 * caller.
	 */
	public void setCurrGetDeviceInfoInProgressWin(boolean isShow){
		if(mProgressWin != null){
			try{
				if(isShow)
					mProgressWin.setCurrGetDeviceInfo(true);
				else
					mProgressWin.setCurrGetDeviceInfo(false);
			} catch(Exception e){
				LogASUS.writeMsg(e);
			}
		}
	}
	
	public void closeProgressWin(){
		if(mProgressWin != null){
			mProgressWin.Close_Menu_PopWin();
		}
			
	}
/*	使用弹出中心对话框进度条*********************************************/
	public void initCenterProgressDialog(Context context){
		LogASUS.writeMsg(this, 2,"initCenterProgressDialog()" );
		// Either branch builds a new dialog on the given context, replacing the stored reference.
		if(mCenterProgressWin != null){
			mCenterProgressWin = null;
			mCenterProgressWin = new CenterProgressDialog(context);
		} else
			mCenterProgressWin = new CenterProgressDialog(context);
	}
	
	/**
	 * 显示或关闭中心进度对话框
	 * @param isShow 是否显示
	 */
	public void showCenterProgressDialog(boolean isShow){
		// Does nothing until initCenterProgressDialog has run; errors while showing or closing are
		// logged, not thrown.
		if(mCenterProgressWin != null){
			try{
				if(isShow)
					showCenterProgressDialog();
				else
					closeCenterProgressDialog();
			} catch(Exception e){
				LogASUS.writeMsg(e);
			}
		}
	}
	
	private void closeCenterProgressDialog(){
		if(mCenterProgressWin != null && mCenterProgressWin.isShowing()){
			mCenterProgressWin.dismiss();
		}
	}
	
	/**
	 * Showing an already visible dialog is skipped, so repeated calls do not call show twice.
	 */
	private void showCenterProgressDialog(){
		if(mCenterProgressWin != null){
			if(!mCenterProgressWin.isShowing())
				mCenterProgressWin.show();
		} else {
			if(mCurrentContext != null){
				initCenterProgressDialog(mCurrentContext);
				mCenterProgressWin.show();
			}
		}
	}

	public CenterProgressDialog getmCenterProgressWin() {
		return mCenterProgressWin;
	}

	public void setmCenterProgressWin(CenterProgressDialog mCenterProgressWin) {
		this.mCenterProgressWin = mCenterProgressWin;
	}
	
	public void showReplaceFileDialog(CopyTaskInfoBean copyTask){
		// The task travels under the extra key "copytast", which the receiving screen must read
		// with the same spelling.
		Intent intent = new Intent(mCurrentContext, ReplaceFileDialog.class);
		intent.putExtra("copytast", copyTask);
		mCurrentContext.startActivity(intent);
	}
	
	public void showReplaceFileDialog(CopyTaskInfoBean copyTask,boolean isFromFolder){
		Intent intent = new Intent(mCurrentContext, ReplaceFileDialog.class);
		intent.putExtra("copytast", copyTask);
		intent.putExtra("isfromfolder",isFromFolder);
		mCurrentContext.startActivity(intent);
	}
	
	/**
	 * Stored as an int and returned unchanged; callers define the meaning of each value.
	 */
	private int isNFCorQRcodeConnectWifi = 0;	/* 是否是二维码连接中 */
	
	public int isNFCorQRcodeConnectWifi() {
		return isNFCorQRcodeConnectWifi;
	}

	public void setNFCorQRcodeConnectWifi(int nfcStatus) {
		isNFCorQRcodeConnectWifi = nfcStatus;
	}
}
