package com.SelvoTro.Login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.Login.view.LoginDeviceInfo;
import com.SelvoTro.Login.view.LoginList;
import com.SelvoTro.Login.view.LoginUser;
import com.SelvoTro.Login.view.ShowLoginErrorMsgDialog;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.common.utils.GetRecErrorInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.RegisterDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.LibRelated.p2pmodule.RemoteAccessWithQrcode;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Login page: choose a local or remote device and log in to it.
 */
public class LoginActivity extends Activity {
	
	/**
	 * @param LOGIN_SHOW_STATUS_NORMAL : login normal
	 */
	public static final int LOGIN_SHOW_STATUS_NORMAL = 0;
	
	/**
	 * @param LOGIN_SHOW_STATUS_NODEVICE : login no device
	 */
	public static final int LOGIN_SHOW_STATUS_NODEVICE = 1;
	
	/**
	 * @param LOGIN_SHOW_STATUS_MULITDEVICE : login multiple device
	 */
	public static final int LOGIN_SHOW_STATUS_MULITDEVICE = 2;
	
	/**
	 * @param LOGIN_SHOW_STATUS_NEEDPASSWORD : login need password
	 */
	public static final int LOGIN_SHOW_STATUS_NEEDPASSWORD = 3;
	
	/**
	 * @param LOGIN_SHOW_STATUS_REGERROR : login register error
	 */
	public static final int LOGIN_SHOW_STATUS_REGERROR = 4;
	
	/**
	 * @param LOGIN_REMOTE_GET_SN_FAILED : remote login get sn failed
	 */
	public static final int LOGIN_REMOTE_GET_SN_FAILED = 5;

	// Login interface element component
	/**
	 * @param actlogin_ll_loginList : login DeviceList class
	 */
	private LoginList actlogin_ll_loginList ;
	
	/**
	 * @param actlogin_ll_loginUser : login user account
	 */
	private LoginUser actlogin_ll_loginUser ;
	
	/**
	 * @param actLogin_ll_loginDeviceInfo : login DeviceInfo class
	 */
	private LoginDeviceInfo actLogin_ll_loginDeviceInfo ;
	
	/**
	 * @param activity_login_tv : login title layout(tv)
	 */
	private TextView activity_login_tv;
	
	/**
	 * @param login_actvitivy_relative : login layout 
	 */
	private RelativeLayout login_actvitivy_relative;
	
	/**
	 * @param remoteAccess : remote access started from a qrcode scan
	 */
	private RemoteAccessWithQrcode remoteAccess;
	
	/**
	 * @param showErrorDialog : current show error Dialog
	 */
	private ShowLoginErrorMsgDialog showErrorDialog = null;
	
	/**
	 * @param firstQRScan : 1 while a qrcode login is still pending
	 */
	private int firstQRScan = 0;
	
	/**
	 * @param mErrInfo : error info
	 */
	private String mErrInfo;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		// Messages come from the child views, the timer task and the remote access helper; codes
		// that match no case are ignored. The 5 case is the only code taken from a named constant
		// here.
		public void dispatchMessage(android.os.Message msg){
			if(actlogin_ll_loginList == null || actlogin_ll_loginUser == null){
				return;
			}
			switch (msg.what){
			case 101:
				setDisplayView(LOGIN_SHOW_STATUS_NODEVICE, null);
				break;
			case 401:
				getUserLoginRecord();
				break;
			case 102:
				loginRegisterDevice();
				break;
			case 403:
				setDisplayView(LOGIN_SHOW_STATUS_MULITDEVICE, msg.obj);
				break;
			case 103:
				showLoginErrorDialog();
				break;
			case 407:
				updateLoginList();
				break;
			case LOGIN_REMOTE_GET_SN_FAILED:
				finishGetLicnseWithSNFailed();
				break;
			case 402:
				MainFrameHandleInstance.getInstance().finishCurrActivity();
				break;
			}					
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogASUS.writeMsg(this, Log.VERBOSE, "Into loginActivity view" + "  " + "__onCreate__");
		
		if(AppSrceenInfo.getInstance().isPhoneVersion()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		setContentView(R.layout.activity_login);
		initChildViewControlValue(); // Init login UI
		// The login record is loaded at start only when the list holds exactly one device; a null
		// or longer list leaves the device list showing.
		getDeviceLoginUserInfo();
		showErrorDialog = new ShowLoginErrorMsgDialog(this);
		// The refresh timer and the qrcode entry both run only when the switch is on; onDestroy
		// cancels the timer under the same switch, so the two checks must stay in step.
		if(FunctionSwitch.pp_function_switch){
			startTimerUpdateLogList();
			Bundle exBundle = getIntent().getExtras();
			if(exBundle != null){
				// getInt returns 0 when "actiontype" is absent, so only an explicit value of 1
				// starts the qrcode login.
				int actionType = exBundle.getInt("actiontype");
				if(actionType == 1){
					// QRcodeLogin only proceeds while firstQRScan is 1, and it resets the flag to
					// 0 so the scan data is used once per activity instance.
					firstQRScan = 1;
					QRcodeLogin(); // Qrcode login method
				}
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Tells the list to stop its work while the page is hidden; nothing here sets it back to
		// false on resume.
		actlogin_ll_loginList.setInterrupted(true);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// The main frame is pointed at this activity on every resume, so later callbacks reach the
		// page that is in front.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		super.onResume();
	}
	
	/**
	 * @param loginRelatedView
	 *            : the view which is display on the current page
	 * @Method : showLoginRelatedView :Decide current display view
	 */
	private void showLoginRelatedView(LoginRelatedView loginRelatedView) {
		LogASUS.writeMsg(this, Log.VERBOSE, "Login view choice" + "   " + "__showLoginRelatedView__");
		
		if (loginRelatedView == LoginRelatedView.LoginDeviceList) {
			LogASUS.writeMsg(this, Log.VERBOSE, "Show device list view" + "   " + "__showLoginRelatedView__");
			actlogin_ll_loginList.setVisibility(View.VISIBLE);
			actlogin_ll_loginUser.setVisibility(View.GONE);
			actLogin_ll_loginDeviceInfo.setVisibility(View.GONE);
		} else if (loginRelatedView == LoginRelatedView.LoginUserInfo) {
			LogASUS.writeMsg(this, Log.VERBOSE, "Show input name and pwd view" + "   " + "__showLoginRelatedView__");
			actlogin_ll_loginUser.setVisibility(View.VISIBLE);
			actlogin_ll_loginList.setVisibility(View.GONE);
			actLogin_ll_loginDeviceInfo.setVisibility(View.GONE);
		} else if (loginRelatedView == LoginRelatedView.LoginDeviceInfo) {
			LogASUS.writeMsg(this, Log.VERBOSE, "Show detail DeviceInfo view" + "   " + "__showLoginRelatedView__");
			actLogin_ll_loginDeviceInfo.setVisibility(View.VISIBLE);
			actlogin_ll_loginList.setVisibility(View.GONE);
			actlogin_ll_loginUser.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Visibility is read before super so the page that was showing is shown again after the
		// change; at most one of the three child views is visible at a time.
		if(actlogin_ll_loginList.getVisibility() == LinearLayout.VISIBLE){
			showLoginRelatedView(LoginRelatedView.LoginDeviceList);
		}else if(actlogin_ll_loginUser.getVisibility() == LinearLayout.VISIBLE){
			showLoginRelatedView(LoginRelatedView.LoginUserInfo);
		}else if(actLogin_ll_loginDeviceInfo.getVisibility() == LinearLayout.VISIBLE){
			showLoginRelatedView(LoginRelatedView.LoginDeviceInfo);
		}
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * @Method : initChildViewControlValue:Init login UI
	 */
	private void initChildViewControlValue() {
		LogASUS.writeMsg(this, Log.VERBOSE, "Init login UI" + "  " + "__initChildViewControlValue__");
		
		login_actvitivy_relative = (RelativeLayout)findViewById(R.id.login_actvitivy_relative);
		activity_login_tv = (TextView) findViewById(R.id.activity_login_tv);
		activity_login_tv.setText(com.SelvoTro.Language.Strings
				.getString(R.string.Login_Label_Login, this));
		actlogin_ll_loginList = (LoginList) findViewById(R.id.actlogin_ll_loginList);
		actlogin_ll_loginUser = (LoginUser) findViewById(R.id.actlogin_ll_loginUser);
		actLogin_ll_loginDeviceInfo = (LoginDeviceInfo) findViewById(R.id.actlogin_ll_loginDeviceInfo);
		// All three child views post to the same handler, which is how they switch pages and start
		// a login.
		actlogin_ll_loginList.setParentHandler(mHandler);
		actlogin_ll_loginUser.setParentHandler(mHandler);
		actLogin_ll_loginDeviceInfo.setParentHandler(mHandler);
		
		// At start only the device list stays visible.
		actlogin_ll_loginUser.setVisibility(LinearLayout.GONE);
		actLogin_ll_loginDeviceInfo.setVisibility(LinearLayout.GONE);

	}
	
	/**
	 * @Method : getDeviceLoginUserInfo:Get device login user information
	 */
	private void getDeviceLoginUserInfo() {
		if (null != actlogin_ll_loginList.getDeviceList()
				&& 1 == actlogin_ll_loginList.getDeviceList().size()) {
			getUserLoginRecord();
		}
	}
	
	/**
	 * @Method : getUserLoginRecord:Get single device Login record
	 */
	private void getUserLoginRecord() {
		LogASUS.writeMsg(this, Log.VERBOSE, "Get record userInfo" + "  " + "__getUserLoginRecord__");
		// Assumes the list has a current device; getDeviceInfo() returning null would throw here.
		actlogin_ll_loginUser
				.getUserLoginRecord(actlogin_ll_loginList.getDeviceInfo()
						.getmId());
		setDisplayView(LOGIN_SHOW_STATUS_NORMAL, null);

	}
	
	/**
	 * @param viewFlag : to flag show different views
	 * @Method : setDisplayView: decide which view need show
	 */
	private void setDisplayView(int viewFlag, Object object) {
		LogASUS.writeMsg(this, Log.VERBOSE, "show view by viewflag; viewflag is"+" : "+viewFlag + "  " + "__setDisplayView__");
		
		if (viewFlag == LOGIN_SHOW_STATUS_NORMAL) {
			LogASUS.writeMsg(this, Log.VERBOSE, "Show login view" + "  " + "__setDisplayView__");
			showLoginRelatedView(LoginRelatedView.LoginUserInfo);

		} else if (viewFlag == LOGIN_SHOW_STATUS_NODEVICE) {
			LogASUS.writeMsg(this, Log.VERBOSE, "Show device list view" + "  " + "__setDisplayView__");
			showLoginRelatedView(LoginRelatedView.LoginDeviceList);
		} else if (viewFlag == LOGIN_SHOW_STATUS_MULITDEVICE) {
			LogASUS.writeMsg(this, Log.VERBOSE, "Show single device login view" + "  " + "__setDisplayView__");
			// The object must be a DeviceInfo (code 403 passes msg.obj); any other type throws
			// ClassCastException.
			actLogin_ll_loginDeviceInfo.setDeviceInfoValue((DeviceInfo) object);
			showLoginRelatedView(LoginRelatedView.LoginDeviceInfo);
		}

	}

	/**
	 * <p>
	 * Timer that periodically refreshes the device list<br>
	 * 定时刷新设备列表
	 */
	Timer timer = new Timer();
	/**
	 * <p>
	 * Task that asks the handler to refresh the device list<br>
	 * 刷新设备列表
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 407; // update login device list
			mHandler.sendMessage(msg);
		}
	};
	
	/**
	 * <p>
	 * Starts refreshing the device list after 3 seconds, then every 5 seconds.<br>
	 */
	private void startTimerUpdateLogList(){
		LogASUS.writeMsg(this, Log.VERBOSE, "Start refrsh p2p device list timer" + "   " + "__startTimerUpdateLogList__");
		// First refresh after 3000 ms, then one every 5000 ms. The task runs on the Timer thread,
		// so it only posts code 407 and the list is refreshed on the handler thread.
		timer.schedule(task, 3000, 5000);
	}
	
	/**
	 * <p>
	 * Stops the device list refresh timer.<br>
	 */
	private void destroyTimer(){
		LogASUS.writeMsg(this, Log.VERBOSE, "Stop refrsh p2p device list timer" + "   " + "__destroyTimer__");
		// Setting the field to null makes a second call a no-op. A cancelled Timer cannot be
		// scheduled again, so starting the refresh after this needs a new Timer.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * <p>
	 * Refreshes the records of the device list.<br>
	 */
	private void updateLoginList() {
		if (null != actlogin_ll_loginList) {
			actlogin_ll_loginList.updateReCordList();
		}
	}
	
	/**
	 * <p>
	 * Starts the remote login with the data of a qrcode scan<br>
	 * 二维码登录
	 */
	private void QRcodeLogin() {
		LogASUS.writeMsg(this, Log.VERBOSE, "Qrcode login into method" + "   " + "__QRcodeLogin__");
		if (firstQRScan == 1) {
			firstQRScan = 0; // 只执行一次
			Bundle exBundle = getIntent().getExtras();
			qrCodescanResultRemoteAccess(exBundle);
		}
	}
	
	/**
	 * @param bundle
	 *            : qrcode scan required parameter package
	 * @Method qrCodescanResultRemoteAccess: Get SN of DDNS account
	 */
	private void qrCodescanResultRemoteAccess(Bundle bundle) {
		// Extras for the qrcode path must carry "sn", "user" and "pwd"; any that is missing comes
		// back null and is passed on as null.
		String sn = bundle.getString("sn");
		String userName = bundle.getString("user");
		String pwd = bundle.getString("pwd");
		LogASUS.writeMsg(this, Log.VERBOSE, "Qrcode scan SN into bundle parameter" + " " + "sn = "+sn
				+", userName = "+userName+ "    " + "__QRcodeLogin__");

		// The user view is put into its logging-in state before the request is sent; code 5 (SN
		// lookup failed) or code 103 (login error) takes it back out.
		actlogin_ll_loginUser.setQRCodeEntranceLogin(true);
		actlogin_ll_loginUser.updateUserInfo(userName, pwd);
		actlogin_ll_loginUser.isLoginning(true);
		setDisplayView(LOGIN_SHOW_STATUS_NORMAL, null);
		remoteAccess = new RemoteAccessWithQrcode(mHandler, sn, userName, pwd);

		// The result comes back through mHandler; a failed SN lookup arrives as
		// LOGIN_REMOTE_GET_SN_FAILED.
		remoteAccess.sendGetTempDeviceAndLicnseCommand();
	}
	
	/**
	 * @Method finishGetLicnseWithSNFailed: Get SN failed processing
	 */
	private void finishGetLicnseWithSNFailed(){
		LogASUS.writeMsg(this, Log.VERBOSE, "Get SN fail handler" + "  " + "__finishGetLicnseWithSNFailed__");
		actlogin_ll_loginUser.isLoginning(false);
		showDialog(com.SelvoTro.Language.Strings.getString(R.string.Login_MSG_Fail, this));
	}
	

	
	// ###############################################################################################
	// ###############################################################################################
	// ###############################################################################################

	/**
	 * @Method loginRegisterDevice: Login to do
	 */
	private void loginRegisterDevice() {
		LogASUS.writeMsg(this, Log.VERBOSE, "Begin register device" + "  " + "__loginRegisterDevice__");
		
		boolean isConnectNetWork = isNetworkConnected(LoginActivity.this);
		LogASUS.writeMsg(this, Log.VERBOSE, "Network connect result" + " = "+ isConnectNetWork + " __loginRegisterDevice__");
		
		/** Prohibition enter space of get User Pwd*/
		String userPwd = actlogin_ll_loginUser.getLoginPwdEditText().getText().toString();
		// A password with any space is refused before the network is checked, so the user sees the
		// space error even when offline.
		if(userPwd.contains(" ")){
			alterShowValue(GetRecErrorInfo.getErrorString(this, ErrorInfo.ERROR_CODE_LOGIN_PASSWORD_SPACE));
		}else {
			// A missing network or a null list gives the same "no network" error string.
			if (isConnectNetWork && null != actlogin_ll_loginList) {
				String devID = actlogin_ll_loginList.getDeviceInfo().getmId();
				String devIP = actlogin_ll_loginList.getDeviceInfo().getmIp();
	
				String userName = actlogin_ll_loginUser.getLoginUserSpinner()
						.getItemValue();
	
				String userAdminName = com.SelvoTro.Language.Strings.getString(
						R.string.Login_MSG_User_name, this);
				String userGuestName = com.SelvoTro.Language.Strings.getString(
						R.string.Login_MSG_User_name_guest, this);
	
				// The spinner shows localized labels; they are mapped back to the fixed account
				// names "admin" and "guest". Any other entry is sent as typed.
				if (userName.equals(userAdminName)) {
					userName = "admin";
				} else if (userName.equals(userGuestName)) {
					userName = "guest";
				}
				boolean bRem = actlogin_ll_loginUser.isRmbPwd();
				
				int regStatus = actlogin_ll_loginList.getCurrentLoginWay();
				
				RegisterDeviceInfoBean regDevInfo = new RegisterDeviceInfoBean();
				regDevInfo.initRegisterDeviceInfo(regStatus,devID,devIP, userName, userPwd, bRem);
				// A login way of 1 means a local login with the device id and IP; any other value
				// logs in remotely through the selected remote bean.
				if(regStatus == 1){
					LogASUS.writeMsg(this, Log.VERBOSE, "Use local login" + "  " + "__loginRegisterDevice__");
					/// use local register
					MainFrameHandleInstance.getInstance().registerDeviceWithLocalHandle(regDevInfo);
					
				}else{
					LogASUS.writeMsg(this, Log.VERBOSE, "Use remote login" + "  " + "__loginRegisterDevice__");
					RemoteDeviceInfoBean remoteInfoBean = actlogin_ll_loginList.getCurrentSelectRemoteBean();
					/// use remote register
					MainFrameHandleInstance.getInstance().registerDeviceWithRemoteHandle(remoteInfoBean, regDevInfo);
				}
				
			}else{
				LogASUS.writeMsg(this, Log.VERBOSE, "No network hint" + "  " + "__loginRegisterDevice__");
				alterShowValue(GetRecErrorInfo.getErrorString(this, ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001));
			}
		
		}
	}
	
	/**
	 * <p>
	 * To decide network which is connect or not<br>
	 * 判断网络是否连接
	 * 
	 * @param context:
	 *            Network context/网络的上下文
	 * @return whether network connect succeed or fail/网络是否连接成功或失败
	 */
	public boolean isNetworkConnected(Context context) {
		LogASUS.writeMsg(this, Log.VERBOSE, "Judge network isConnect" + "  " + "__isNetworkConnected__");
		
		// A null context or no active network both count as not connected.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * <p>
	 * To override Touch screen listening events which behavior: to hide soft keyboard<br>
	 * 复写触摸屏监听事件的行为:隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		UtilTools.hideSoftKeyboard(this, getWindow().getDecorView().getWindowToken());
		return super.onTouchEvent(event);
	}
	
	/**
	 * @Method: Login failure handling: shows the error info, or refreshes the device list when there is none
	 */
	public void alterShowValue(String errInfo) {
		// A null or empty message is not shown; the device list is refreshed instead.
		if (errInfo != null && !errInfo.equals("")) {
			LogASUS.writeMsg(this, Log.VERBOSE, "Login fail handler: show fail msg" + "  " + "__alterShowValue__");
			// The message is stored before posting 103 because the handler reads mErrInfo when it
			// runs, not at post time.
			mErrInfo = errInfo;
			// Posted rather than called directly so the UI work runs on the handler thread.
			mHandler.sendEmptyMessage(103); // show login error
			
		}else{
			LogASUS.writeMsg(this, Log.VERBOSE, "Login fail handler: updata device list" + "  " + "__alterShowValue__");
			// update list value
			actlogin_ll_loginList.updateDeviceListInfo();
		}
	}
	
	/**
	 * @Method: When login fails, marks the password input as wrong and stops the login state
	 */
	private void showLoginErrorDialog(){
		LogASUS.writeMsg(this, Log.VERBOSE, "Login error hint; Login errorInfo is :"+" "+mErrInfo + "  " + "__showLoginErrorDialog__");
		
		// Marks the password field, clears the logging-in and qrcode states and shows mErrInfo.
		actlogin_ll_loginUser.setInputPwdErrorView();
		actlogin_ll_loginUser.isLoginning(false);
		actlogin_ll_loginUser.setQRCodeEntranceLogin(false);
		showDialog(mErrInfo);
	}
	
	/**
	 * @param errStr
	 *            :error information
	 * @Method showDialog: show current error dialog
	 */
	private void showDialog(String errStr) {
		showErrorDialog.setMsgShow(errStr);
    	// The back key cannot close the dialog, but a touch outside it can.
    	showErrorDialog.setCancelable(false);
    	showErrorDialog.setCanceledOnTouchOutside(true);
    	showErrorDialog.show();
    	// setTV runs after show(), so the message text is applied once the dialog is showing.
    	showErrorDialog.setTV();//设定错误对话框中的信息显示内容
    	// reset the password input field
    	if(actlogin_ll_loginUser != null && actlogin_ll_loginUser.getLoginPwdEditText() != null)
    		actlogin_ll_loginUser.getLoginPwdEditText().setText("");
	}
	
	// ###############################################################################################
	// ###############################################################################################
	// ###############################################################################################
	
	/**
	 * <p>
	 * LoginRelatedView: current view which is display on the page<br>
	 * LoginRelatedView： 当前页面上显示的视图
	 */
	private enum LoginRelatedView {
		LoginDeviceList, LoginUserInfo, LoginDeviceInfo;
	}
	
	@Override
	protected void onDestroy() {
		// Child views are released before the timer is cancelled.
		clearDrawableMemory(); // release child views and background
		if(FunctionSwitch.pp_function_switch){
			destroyTimer();
		}
		mHandler.removeCallbacksAndMessages(null);
		
		super.onDestroy();
	}
	private void clearDrawableMemory() {
		LogASUS.writeMsg(this, Log.VERBOSE, "__clearDrawableMemory__");
		
		// Each child is checked for null on its own, so a second call skips work already done.
		if(actlogin_ll_loginList!=null)
			actlogin_ll_loginList.onDestory();
		if(actlogin_ll_loginUser!=null)
			actlogin_ll_loginUser.onDestory();
		if(actLogin_ll_loginDeviceInfo!=null)
			actLogin_ll_loginDeviceInfo.onDestory();
		if(login_actvitivy_relative !=null){
			login_actvitivy_relative.setBackgroundDrawable(null);
		}
		// The fields are cleared after release; the handler ignores messages once the list or
		// user view is null.
		actlogin_ll_loginList = null;
		actlogin_ll_loginUser = null;
		remoteAccess = null;
	}
}
