/*
 * Screen for joining a Wi-Fi network by hand: the user types an SSID, opens a detail screen for
 * security and enters a password, and the join is sent through a WiFiWanInfoHandle. On creation it
 * requests the current link SSID info and shows a non-cancelable progress dialog. The callback
 * object turns command results into handler messages, which dismiss the dialog and either refresh
 * the security row or finish with result 66. The LinkSSIDInfo held by the handle is the shared
 * state behind every mode getter and setter, and both text watchers write into it as the user
 * types.
 */
package com.SelvoTro.settingasus.conntonet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class SettingConnectInternet_JoinOtherNet_Activity extends Activity implements OnClickListener {
    private View contentView;
    private SettingTopBar topbar;
    private TextView ssidTitleTV ;
    private EditText ssidInputEdt ;
    private LinearLayout securityLayout ;
    private TextView securityTitleTv;
    private TextView securityContentTv;
    private LinearLayout pwdInputLayout ;
    private TextView pwdTitleTV ;
    private EditText pwdInputEdt ;
    private Button joinOtherNetBtn ;
    private CenterProgressDialog mProgressDialog ;
    /**
     * Message codes for mjoinOtherNetHandler: 1 dismisses the dialog and refreshes the security
     * row, 2 dismisses it and closes the screen with result 66.
     */
    private final int WSWIFISET_REFRESH_UI = 1 ;
    private final int WSWIFI_CONNET_SUCCESS = 2;
    /**
     * Lets onResume skip re-registering the callback on the first resume, because
     * initComponentValue has just created the handle with that same callback.
     */
    private boolean isFirstRunning = true ;
    
    private WiFiWanInfoHandle mWiFiWanInfoHandle;
    
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	contentView = getLayoutInflater().inflate(R.layout.asus_join_othernet_layout, null);
    	setContentView(contentView);
    	// The screen is locked to portrait only when the global switch is off and the app runs as
    	// the phone version; otherwise orientation is left free.
    	if(!FunctionSwitch.phone_port_land_switch){
    		if(AppSrceenInfo.getInstance().isPhoneVersion()){
    			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
    		}
    	}
    	initStatusBar();
    	this.initView();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// On each later resume the callback is set again on the handle, so results reach this
		// screen after it returns from another activity.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		if(!isFirstRunning)
			mWiFiWanInfoHandle.setRecallHandle(mWiFiCmdRecallHandle);
		else
			isFirstRunning = false ;
	}
	
	private void initStatusBar(){
     	// From API 19 the status bar is made translucent and tinted. The root layout is then
     	// padded down by the status bar height so the top bar is not drawn under it.
     	if (Build.VERSION.SDK_INT >= 19) {
     		 UtilTools.setTranslucentStatus(SettingConnectInternet_JoinOtherNet_Activity.this, true) ;
     		 SystemBarTintManager tintManager = new SystemBarTintManager(this);
     		 tintManager.setStatusBarTintEnabled(true);
     		 tintManager.setTintColor(getResources().getColor(R.color.homepage_topandbottom_bg));
     		 LinearLayout contentLayout = (LinearLayout)findViewById(R.id.asus_settings_connect_joinothernet_ll);
     		 contentLayout.setPadding(0, UtilTools.getStatusBarHeight(this), 0, 0);
     	}
     }

    
    @SuppressLint("HandlerLeak")
   	private Handler mjoinOtherNetHandler = new Handler(){
   		@Override
   		public void dispatchMessage(Message msg) {
   			switch (msg.what) {
   			case WSWIFISET_REFRESH_UI:
   				mProgressDialog.dismiss();
   				refreshData();
   				break;
   			case WSWIFI_CONNET_SUCCESS:
   				mProgressDialog.dismiss();
   				// The caller receives 66 as the result code. Message 2 is sent both after a join
   				// and after either command fails.
   				setResult(66);
   				finish();
   				break;
   			default:
   				break;
   			}
   		}
   	};
    
    private void initView(){
    	mProgressDialog = new CenterProgressDialog(this) ;
    	// Not cancelable, so the dialog closes only when a handler message dismisses it.
    	mProgressDialog.setCancelable(false);
    	topbar = (SettingTopBar)findViewById(R.id.asus_join_othernet_topbar) ;
    	topbar.setBackClickListener(this);
    	ssidTitleTV = (TextView)findViewById(R.id.asus_join_othernet_show_ssidinfo_title_tv) ;
    	ssidInputEdt = (EditText)findViewById(R.id.asus_join_othernet_show_ssidinfo_inputssid_edt) ;
    	
    	securityLayout = (LinearLayout)findViewById(R.id.asus_join_othernet_show_security_info_ll) ;
    	securityTitleTv = (TextView)securityLayout.findViewById(R.id.asus_setting_item_showname_tv);
    	securityContentTv = (TextView)securityLayout.findViewById(R.id.asus_setting_item_showcontent_tv) ;
    	
    	pwdInputLayout = (LinearLayout)findViewById(R.id.asus_join_othernet_inputpwd_ll) ;
    	pwdTitleTV = (TextView)findViewById(R.id.asus_join_othernet_inputpwd_ll_title_tv) ;
    	pwdInputEdt = (EditText)findViewById(R.id.asus_join_othernet_inputpwd_ll_inputpwd_edt) ;
    	
    	joinOtherNetBtn = (Button)findViewById(R.id.asus_join_othernet_joinnet_btn) ;
    	
    	securityLayout.setOnClickListener(this);
    	joinOtherNetBtn.setOnClickListener(this);  	
    	ssidInputEdt.addTextChangedListener(ssidTextWatcher);
    	pwdInputEdt.addTextChangedListener(pwdTextWatcher);
    	// Must run last: it writes into every view looked up above.
    	initComponentValue() ;
    }
    
    private void initComponentValue(){
    	String topbarTitleStr = Strings.getString(R.string.Settings_Title_Other_Network, this) ;
    	String ssidTitleStr = Strings.getString(R.string.Settings_Label_WS_Name, this) ;
    	String securityTitleStr = Strings.getString(R.string.Settings_Label_Security, this) ;
    	String pwdTitleStr = Strings.getString(R.string.Login_MSG_User_Pwd, this) ;
    	String joinbtnTitleStr = Strings.getString(R.string.Settings_Label_Join_WiFi, this) ;
    	String ssidInputHintStr = Strings.getString(R.string.Settings_Label_CTI_WiFiName, this) ;
    	String pwdInputHintStr = Strings.getString(R.string.Settings_Label_Security_Subhead, this) ;	        	
    	topbar.setTitle(topbarTitleStr);
    	ssidTitleTV.setText(ssidTitleStr);
    	securityTitleTv.setText(securityTitleStr);
    	pwdTitleTV.setText(pwdTitleStr);
    	joinOtherNetBtn.setText(joinbtnTitleStr);
    	ssidInputEdt.setHint(ssidInputHintStr);
    	pwdInputEdt.setHint(pwdInputHintStr);
    	// The handle is created with this screen's callback, and the link info request goes out
    	// right away. The progress dialog stays up until message 1 or 2 arrives.
    	mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
    	mWiFiWanInfoHandle.sendGetLinkSsid();
    	mProgressDialog.show();
    }
    
	private void refreshData(){
    	
    	CharSequence ssidStr = ssidInputEdt.getText() ;
    	// Places the cursor at the end of the SSID text when the editable supports selection.
    	if(ssidStr instanceof Spannable) {
    	   Spannable spText = (Spannable) ssidStr;
    	   Selection.setSelection(spText, ssidStr.length());
    	}
    	// Order matters: getAutherEncryptStr can change the encrypt mode from 0 to 1 for WPA
    	// modes, so the visibility check below must read the mode afterwards. Password input is
    	// hidden only when the mode is still 0.
    	securityContentTv.setText(getAutherEncryptStr()) ;
    	if(getSsidEncryptMode()==0){
    		pwdInputLayout.setVisibility(View.GONE);
    	}
    	else{
    		pwdInputLayout.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Strips the eight-character prefix "![CDATA[" and everything from the first "]]". For
     * example, "![CDATA[abc]]" gives indexOf 11 and returns "abc". Input without "]]" makes
     * indexOf return -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public String subConformPwd(String pwd){
		int endindex = pwd.indexOf("]]") ; 
		String conformPwd = pwd.substring(8,endindex) ;
		return conformPwd ;
	}
    
    /**
     * Builds the "auth/encryption" label from the two numeric modes. For example, auth 3 with
     * encrypt 0 gives "WPA2PSK/AES" and also stores encrypt mode 1 in the link info. A mode not
     * listed leaves its side empty, so two unknown modes yield "/".
     */
    private String getAutherEncryptStr(){
    	String auther = "" ;
    	String encrypt = "" ;
    	int autherMode = getSsidAutherMode();
    	int encryptMode = getSsidEncryptMode();
    	// get auther
    	if(autherMode == 0 || autherMode == 1){
    		auther = "Open" ;
    	}
    	else if(autherMode == 5){
    		auther = "Shared" ;
    	}
    	else if(autherMode == 2){
    		auther = "WPAPSK" ;
    	}
    	else if(autherMode == 3){
    		auther = "WPA2PSK" ;
    	}
    	else if(autherMode ==4){
    		auther = "WPAPSKWPA2PSK";
    	}
    	// get encrypt
    	if(encryptMode == 0){
    		encrypt = "NONE" ;
    		// For WPA, WPA2 or mixed auth, an encrypt mode of 0 is shown and stored as AES (mode
    		// 1). This side effect is what makes refreshData show the password field.
    		if(autherMode == 2 || autherMode ==3 || autherMode ==4){
    			encrypt = "AES" ;
    			getLinkSsidInfo().setEncryptype(1);
    		}
    	}
    	else if(encryptMode == 3){
    		encrypt = "WEP" ;
    	} 
    	else if(encryptMode == 1){
    		encrypt = "AES" ;
    	}
    	else if(encryptMode == 2){
    		encrypt = "TKIP" ;
    	}
    	else if(encryptMode == 4){
    		encrypt = "TKIPAES";
    	}
    	return auther+"/"+encrypt ;
    }
    
    TextWatcher ssidTextWatcher = new TextWatcher(){
		@Override
		public void afterTextChanged(Editable s){}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after){}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// An empty SSID disables the join button. The link info keeps the last non-empty SSID,
			// because only non-empty text is written to it.
			if(s.length() == 0)
				joinOtherNetBtn.setEnabled(false);
			else {
				joinOtherNetBtn.setEnabled(true);
				String curssid = s.toString() ;
				getLinkSsidInfo().setSSID(curssid);
			}
			
			CharSequence ssidEditText = ssidInputEdt.getText();
		       UtilTools.setCursorLocation(ssidEditText);
		}
	};
	
	TextWatcher pwdTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String pwd = s.toString() ;
			// the password is stored wrapped in a CDATA section
			getLinkSsidInfo().setPasswd("![CDATA["+pwd+"]]");
			CharSequence pwdEditText = pwdInputEdt.getText();
 	       UtilTools.setCursorLocation(pwdEditText);
		}	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
   
	@Override
	public void onClick(View v) {
		// Each branch hides the soft keyboard for both input fields before acting, so it does not
		// stay open over the next screen or after finish.
		switch(v.getId()){
			case R.id.asus_join_othernet_show_security_info_ll:
			     UtilTools.hideSoftKeyboard(this, ssidInputEdt.getWindowToken());
			     UtilTools.hideSoftKeyboard(this, pwdInputEdt.getWindowToken());
				 securityLayoutClickHandler() ;
				 break ;
			case R.id.asus_join_othernet_joinnet_btn:
				 UtilTools.hideSoftKeyboard(this, ssidInputEdt.getWindowToken());
			     UtilTools.hideSoftKeyboard(this, pwdInputEdt.getWindowToken());
				 joinOtherNetBtnClickHandler() ;
				 break ;
			case R.id.top_back_img:
				 UtilTools.hideSoftKeyboard(this, ssidInputEdt.getWindowToken());
			     UtilTools.hideSoftKeyboard(this, pwdInputEdt.getWindowToken());
				 finish();
				 break;
			default:
				 break ;
		}
	}
	
	private void securityLayoutClickHandler(){
		Intent intent = new Intent(this,com.SelvoTro.settingasus.conntonet.SettingConnectInternet_JoinOtherNet_SecurityDetail_Activity.class) ;
		// Request code 77 is matched in onActivityResult. Only a result of 77 from the detail
		// screen triggers a refresh.
		startActivityForResult(intent,77);
	}
	
	private void joinOtherNetBtnClickHandler(){
		String ssid = ssidInputEdt.getText().toString();
		int autherMode = getSsidAutherMode();
		int encryptMode = getSsidEncryptMode() ;
		String password = "" ;
		// With encrypt mode 0 an empty password is sent, even if the field still holds text. The
		// SSID comes straight from the field, not from the link info.
		if(encryptMode != 0){
			password = pwdInputEdt.getText().toString() ;
		} 
		mWiFiWanInfoHandle.sendSetLinkSsid(ssid, password, autherMode, encryptMode);
		mProgressDialog.show();
     }
	
     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       	// Any other request or result code leaves the security row unchanged.
       	if(requestCode == 77 && resultCode == 77){
       	    refreshData();		
       	}
     }
     
     
     WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle(){

		@Override
		public void successRecall(int commandSendID) {
			// For command 2235 a refresh is posted only when the handle holds link info. For 2236
			// the screen is closed through message 2.
			if(commandSendID==2235){
				LinkSSIDInfo stSSIDInfo = mWiFiWanInfoHandle.getmLinkSsidInfo();
			     if(null != stSSIDInfo){
			      	mjoinOtherNetHandler.sendEmptyMessage(WSWIFISET_REFRESH_UI);
			     }
			}else if(commandSendID==2236){
				mjoinOtherNetHandler.sendEmptyMessage(WSWIFI_CONNET_SUCCESS) ;
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			if(commandSendID==2236 || commandSendID==2235){
				// A failed set-link or get-link command is handled like a join: the dialog closes,
				// result 66 is returned and the screen finishes. A join attempt therefore always
				// ends this activity once the device answers.
				mjoinOtherNetHandler.sendEmptyMessage(WSWIFI_CONNET_SUCCESS) ;
			}
		}};
    
    // accessors for the link SSID info and its auther / encrypt modes
	public LinkSSIDInfo getLinkSsidInfo() {
		// Every mode accessor below reads or writes through this object, so they all share the
		// state held by mWiFiWanInfoHandle.
		return mWiFiWanInfoHandle.getmLinkSsidInfo();
	}

	public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
		mWiFiWanInfoHandle.setmLinkSsidInfo(mLinkSsidInfo);
	}

	public int getSsidAutherMode() {
		// The auth mode is stored in the link info's security field. The numbers map to labels in
		// getAutherEncryptStr: 0 and 1 Open, 2 WPAPSK, 3 WPA2PSK, 4 mixed, 5 Shared.
		return getLinkSsidInfo().getSecurity();
	}

	public void setSsidAutherMode(int ssidAutherMode) {
		getLinkSsidInfo().setSecurity(ssidAutherMode);
	}
	
	public int getSsidEncryptMode() {
		// The encrypt mode maps to labels in getAutherEncryptStr: 0 NONE, 1 AES, 2 TKIP, 3 WEP, 4
		// TKIPAES.
		return getLinkSsidInfo().getEncryptype();
	}

	public void setSsidEncryptMode(int ssidEncryptMode) {
		getLinkSsidInfo().setEncryptype(ssidEncryptMode);
	}
     
}
