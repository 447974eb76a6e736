/*
 * Lets the user change the admin or guest sharing password, with the target chosen by the integer
 * intent extra "fromewhere" (11 for admin, 22 for guest). onCreate registers this screen's
 * callback on the shared Setting_SharingSet_Handle instance, reads the extra and builds three
 * password rows. A Save click checks the current password against the cached user record, then
 * checks the new password and its confirmation, sends the change command and shows a
 * non-cancellable progress dialog. The command callback posts a message to finisHandler, which
 * closes the dialog and either finishes with result 12 or shows the returned error text.
 */
package com.SelvoTro.settingasus.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.CenterProgressDialog;
import com.SelvoTro.settingasus.settings.handler.Setting_SharingSet_Handle;
import com.SelvoTro.settingasus.view.AsusBaseEdittextView;
import com.SelvoTro.settingasus.view.AsusCenterDialog;
import com.SelvoTro.settingasus.view.SettingTopBar;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class SettingSharingSettings_ChangePwd_Activity extends Activity implements View.OnClickListener {
	
	private SettingTopBar topbar;
	private View contentView;
	private TextView adminInputTipTV,adminConfirmInputTipTV,adminNewPwdTipTv;
	private EditText adminEdit,adminConfirmEdit,adminNewPwdEdit;
	private AsusBaseEdittextView adminCustomEdit,adminNewPwdCustomEdit,adminConfirmCustomEdit;
	private LinearLayout adminFirstInputLayout,adminNewPwdInputLayout,adminConfirmInputLayout;
	private Button adminSaveBtn;
	
	/**
	 * Holds 11 (admin) or 22 (guest) from the intent extra, and -1 when the extra is absent, which
	 * matches neither.
	 */
	private int isWhere = -1; // which password is changed: admin or guest
	
	private CenterProgressDialog mProgressDialog;
	private AsusCenterDialog showConfirmOrErrorTipDialog;
	/**
	 * Shared instance; setCmdRecallHandler in onCreate points its replies at this screen's
	 * sharingCmdRecallHandler.
	 */
	private Setting_SharingSet_Handle sharingSendCmdHandler;
	
    /**
     * Message codes for finisHandler; the callbacks post them and dispatchMessage tells the
     * outcomes apart by them.
     */
    private final int SAVE_SUCCESS_HANDLER = 1;  //save sharing-settings info 
    private final int SAVE_ERROR_HANDLER = 2;  //the disk refused the change

	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams") 
	protected void onCreate(Bundle savedInstanceState) {
		//no title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title-bar removal is requested before super.onCreate and before setContentView,
		// since a window feature must be requested before any content is added.
		super.onCreate(savedInstanceState);
		contentView = getLayoutInflater().inflate(R.layout.asus_settings_sharingset_changepwd_view, null);
		setContentView(contentView);
		// The portrait lock applies only when the global rotation switch is off and the device is
		// a phone; otherwise the default orientation handling is left alone.
		if(!FunctionSwitch.phone_port_land_switch){
			if (AppSrceenInfo.getInstance().isPhoneVersion()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		sharingSendCmdHandler = Setting_SharingSet_Handle.getInstance();
		// The callback is registered before any command can be sent, so replies to this screen's
		// command reach this activity.
		sharingSendCmdHandler.setCmdRecallHandler(sharingCmdRecallHandler);
		// getData runs before initView so isWhere is known before the user can press Save.
		getData();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so this activity stays registered as the current
		// context while it is visible.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}

	private void getData(){
		//get intent passed parameters
		isWhere = getIntent().getIntExtra("fromewhere", -1); 
	}
	
	/**
	 * The three password rows reuse one item layout, so their child ids repeat; each TextView and
	 * edit field is looked up inside its own row's LinearLayout to get the right instance.
	 */
	protected void initView() {
		
		mProgressDialog = new CenterProgressDialog(SettingSharingSettings_ChangePwd_Activity.this);
		// Back presses cannot close the progress dialog; only finisHandler dismisses it.
		mProgressDialog.setCancelable(false);
		
		adminSaveBtn = (Button) findViewById(R.id.asus_settings_sharing_changepwd_save_admin_btn);
		adminFirstInputLayout = (LinearLayout) findViewById(R.id.asus_settings_sharing_changepwd_first_admin_pwd_ll);
		adminInputTipTV = (TextView)adminFirstInputLayout.findViewById(R.id.asus_setting_sharingset_item_tipname_tv);
		adminCustomEdit = (AsusBaseEdittextView)adminFirstInputLayout.findViewById(R.id.asus_settings_sharing_item_edt);
		adminEdit = adminCustomEdit.getInputContentEdt();
		
		adminNewPwdInputLayout = (LinearLayout) findViewById(R.id.asus_settings_sharing_changepwd_new_admin_pwd_ll);
		adminNewPwdTipTv = (TextView)adminNewPwdInputLayout.findViewById(R.id.asus_setting_sharingset_item_tipname_tv);
		adminNewPwdCustomEdit = (AsusBaseEdittextView)adminNewPwdInputLayout.findViewById(R.id.asus_settings_sharing_item_edt);
		adminNewPwdEdit = adminNewPwdCustomEdit.getInputContentEdt();
		
		adminConfirmInputLayout = (LinearLayout) findViewById(R.id.asus_settings_sharing_changepwd_confirm_admin_pwd_ll);
		adminConfirmInputTipTV = (TextView)adminConfirmInputLayout.findViewById(R.id.asus_setting_sharingset_item_tipname_tv);
		adminConfirmCustomEdit = (AsusBaseEdittextView)adminConfirmInputLayout.findViewById(R.id.asus_settings_sharing_item_edt);
		adminConfirmEdit = adminConfirmCustomEdit.getInputContentEdt();
		
		//show confirm or error tip msg dialog
		showConfirmOrErrorTipDialog = new AsusCenterDialog(SettingSharingSettings_ChangePwd_Activity.this);
		
		// Runs last because it fills the views found above.
		setComponentValue();
	}
	
	/**
	 * Sets the title, the Save label, one label per row and the same hint on all three fields,
	 * then wires the Save click to onClick.
	 */
	private void setComponentValue() {
		
		topbar = (SettingTopBar) findViewById(R.id.asus_settings_sharing_changepwd_topbar);
		topbar.setTitle(Strings.getString(R.string.Settings_Label_AS_Sharing_Settings, SettingSharingSettings_ChangePwd_Activity.this));
		// The back arrow reaches onClick with id top_back_img, which finishes without setting a
		// result.
		topbar.setBackClickListener(this);
		
		String saveBtnStr = Strings.getString(R.string.Settings_Button_Save, SettingSharingSettings_ChangePwd_Activity.this);
		String editHintStr = Strings.getString(R.string.Settings_Label_Security_Subhead, SettingSharingSettings_ChangePwd_Activity.this);
		String oldPwdStr = Strings.getString(R.string.Settings_Lable_SS_AdminPassword, SettingSharingSettings_ChangePwd_Activity.this);
		String adminNewPwdTipStr = Strings.getString(R.string.Settings_Lable_SS_NewPassword, SettingSharingSettings_ChangePwd_Activity.this);
		String adminConfirmFirstTipStr = Strings.getString(R.string.Settings_Lable_SS_ConfirmPassword, SettingSharingSettings_ChangePwd_Activity.this);
		
		adminSaveBtn.setText(saveBtnStr);
		
		adminInputTipTV.setText(oldPwdStr);
		adminConfirmInputTipTV.setText(adminConfirmFirstTipStr);
		adminNewPwdTipTv.setText(adminNewPwdTipStr);
		
		adminEdit.setHint(editHintStr);
		adminNewPwdEdit.setHint(editHintStr);
		adminConfirmEdit.setHint(editHintStr);
		
		adminSaveBtn.setOnClickListener(this);   //listen save button is Clicked.
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any click is handled, including back.
		hideSoftInputWindow();
		switch (v.getId()) {
		case R.id.asus_settings_sharing_changepwd_save_admin_btn:  //Save button is clicked
			saveBtnClickHandler();
			
			break;
		case R.id.top_back_img:
			finish();
		default:
			break;
		}
	}
	
	//hide inputmethod when click change edittext 
	private void hideSoftInputWindow() {
		// Focus may be in any of the three fields, so the keyboard is hidden against each field's
		// window token with no flags.
		@SuppressWarnings("static-access")
		InputMethodManager mInputManager = (InputMethodManager) getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
		
		mInputManager.hideSoftInputFromWindow(adminEdit.getWindowToken(), 0);
		mInputManager.hideSoftInputFromWindow(adminNewPwdEdit.getWindowToken(), 0);
		mInputManager.hideSoftInputFromWindow(adminConfirmEdit.getWindowToken(), 0);
	}
	
	/* save button is Clicked */
	private void saveBtnClickHandler() {
		
		String adminPwdStr = adminEdit.getText().toString();
		String adminNewPwdStr = adminNewPwdEdit.getText().toString();
		String adminConfirmPwdStr = adminConfirmEdit.getText().toString();
		String msgDialogTitle = Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, SettingSharingSettings_ChangePwd_Activity.this);
		
		// The typed current password is compared with the cached password of the registered user,
		// for both admin and guest changes.
		String useingPwd = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUPassword();
		// A null cached password makes this false, so the change is refused.
		boolean isCanChangePwd = adminPwdStr!=null&&useingPwd!=null&&adminPwdStr.equals(useingPwd)?true:false;
		
		// A wrong current password only shows the error dialog; the row markers are left as they
		// were.
		if (!isCanChangePwd) {   //current pwd is wrong
			String errorMsg = Strings.getString(R.string.Settings_Msg_SS_ChangePwd_Error_Tips, SettingSharingSettings_ChangePwd_Activity.this).toString();
			showConfirmOrErrorMsgDialog(msgDialogTitle,errorMsg);
        } else {   //current pwd is right,check whether new-pwd is valid
        	
        	if (!adminNewPwdStr.equals("")) {
        		// Lengths 5 to 32 inclusive pass; for example "abcd" (length 4) falls to the
        		// length error below.
        		if (adminNewPwdStr.length()>=5&&adminNewPwdStr.length()<=32) {
        			// Characters rejected by isMatchValidator3 give the error marker on the new
        			// field and clear the confirm marker.
        			if (!UtilTools.isMatchValidator3(adminNewPwdStr)) { //tip can't contain invalid characters
						adminNewPwdCustomEdit.showErrorTipView();
						adminConfirmCustomEdit.hideTipView();
						String errorMsg = Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, SettingSharingSettings_ChangePwd_Activity.this);
	        			showConfirmOrErrorMsgDialog(msgDialogTitle,errorMsg);
        			}else{
        				adminNewPwdCustomEdit.showConfirmTipView();
        				// The confirmation must also pass the validator and equal the new
        				// password; new "abc12" with confirm "abc13" fails and marks the confirm
        				// field.
        				if (adminConfirmPwdStr!=null&&UtilTools.isMatchValidator3(adminConfirmPwdStr)&&adminNewPwdStr.equals(adminConfirmPwdStr)) {
        					
        					adminNewPwdCustomEdit.showConfirmTipView();
        					adminConfirmCustomEdit.showConfirmTipView();
        					//send change pwd cmd
        					if (isWhere!=-1&&isWhere==SADMINPASSWORDACTIVITYNUMBER) {  //Change Admin password
        						// The role name selects the account on the device; the new
        						// password and the confirmation are sent as the two values.
        						sharingSendCmdHandler.sendSetAlterPwd("admin", adminNewPwdStr, adminConfirmPwdStr);
        					}else if(isWhere!=-1&&isWhere==SGUESTPASSWORDACTIVITYNUMBER){  //Change Guest password
        						sharingSendCmdHandler.sendSetAlterPwd("guest", adminNewPwdStr, adminConfirmPwdStr);
        					}
        					// The dialog cannot be cancelled, so it stays up until the success or
        					// error callback dismisses it.
        					mProgressDialog.show();
        				}else {
        					adminConfirmCustomEdit.showErrorTipView();
        					String errorMsg = Strings.getString(R.string.Settings_user_pwdconfim, SettingSharingSettings_ChangePwd_Activity.this);
        					showConfirmOrErrorMsgDialog(msgDialogTitle,errorMsg);
        				}
        			}
				}else {
					adminNewPwdCustomEdit.showErrorTipView();
					adminConfirmCustomEdit.hideTipView();
					String errorMsg = Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, SettingSharingSettings_ChangePwd_Activity.this);
					showConfirmOrErrorMsgDialog(msgDialogTitle,errorMsg);
				}
			}else if (adminNewPwdStr.equals("")&&(adminNewPwdStr.equals(adminConfirmPwdStr))) {
				adminNewPwdCustomEdit.showConfirmTipView();
				adminConfirmCustomEdit.showConfirmTipView();
				//send change pwd cmd when blank pwd
				if (isWhere!=-1&&isWhere==SADMINPASSWORDACTIVITYNUMBER) {  //Change Admin password
					sharingSendCmdHandler.sendSetAlterPwd("admin", "", "");
				}else if(isWhere!=-1&&isWhere==SGUESTPASSWORDACTIVITYNUMBER){  //Change Guest password
					sharingSendCmdHandler.sendSetAlterPwd("guest", "", "");
				}
				mProgressDialog.show();
			}
        }
	}
	
	//show tip msg dialog
	private void showConfirmOrErrorMsgDialog(String titleStr,String contentInfo){
    	// The cancel button carries the OK label and the OK button is hidden, leaving a single
    	// button that closes the message.
    	String cancelBtnStr = Strings.getString(R.string.App_Button_OK, SettingSharingSettings_ChangePwd_Activity.this);
    	showConfirmOrErrorTipDialog.showNoEditMsgDialog(titleStr, contentInfo);
		showConfirmOrErrorTipDialog.setCancelBtnStr(cancelBtnStr);
		showConfirmOrErrorTipDialog.goneOkBtn();
		showConfirmOrErrorTipDialog.show();
    }
	
	/*Sharing setting info change command call back*/
	WiFiCmdRecallHandle sharingCmdRecallHandler = new WiFiCmdRecallHandle() {

		@Override
		public void successRecall(int commandSendID) {
			// The command id is not used; posting to finisHandler moves the UI work onto the
			// thread that created the Handler.
			finisHandler.sendEmptyMessage(SAVE_SUCCESS_HANDLER);
		}

		@Override
		public void errorRecall(int commandSendID) {
			// The error text is read here and shown by the Handler, which also closes the dialog.
			finisHandler.obtainMessage(SAVE_ERROR_HANDLER, sharingSendCmdHandler.getErrorInfo()).sendToTarget();
		} 
	} ;
	
	@SuppressLint("HandlerLeak")
	Handler finisHandler = new Handler(){

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == SAVE_SUCCESS_HANDLER) {  //password saved
				
				String changeSucTipStr = Strings.getString(R.string.Settings_Lable_SS_Pwd_ChangeSuccess, SettingSharingSettings_ChangePwd_Activity.this);
				Toast.makeText(SettingSharingSettings_ChangePwd_Activity.this, changeSucTipStr, Toast.LENGTH_SHORT).show();
				mProgressDialog.dismiss();
				
				// For an admin change, the cached password is updated to the new text so later
				// current-password checks compare against it; a guest change leaves the cache as
				// it was.
				if (isWhere!=-1&&isWhere==SADMINPASSWORDACTIVITYNUMBER) {  //Change Admin password success ,cache new user info.
					RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().
												getUserInfoBean().setUPassword(adminNewPwdEdit.getText().toString());
				}
				
				//change pwd success
				SettingSharingSettings_ChangePwd_Activity.this.setResult(SSHADMINPASSWORDEXITACTIVITYNUMBER);
				// Finishes after setting result 12 so the calling screen can tell that a change
				// succeeded.
				SettingSharingSettings_ChangePwd_Activity.this.finish();
			} else if (msg.what == SAVE_ERROR_HANDLER) {
				// The progress dialog is closed before the error message opens, so the user can
				// read and dismiss it.
				mProgressDialog.dismiss();
				showConfirmOrErrorMsgDialog(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, SettingSharingSettings_ChangePwd_Activity.this), (String) msg.obj);
			}
			
		}
		
	};
	
	/**
	 * Compared with the "fromewhere" extra; 12 is the result code set on success.
	 */
	final int SADMINPASSWORDACTIVITYNUMBER = 11;         //admin password is changed
	final int SGUESTPASSWORDACTIVITYNUMBER = 22;         //guest password is changed
	final int SSHADMINPASSWORDEXITACTIVITYNUMBER = 12;  //admin password change activity finish
	
}
