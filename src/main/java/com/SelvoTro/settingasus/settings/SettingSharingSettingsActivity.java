/*
 * Shows the sharing settings screen, where the user turns guest access on or off and opens
 * password-change screens for the admin or the guest. On creation it registers a reply callback
 * with the shared Setting_SharingSet_Handle singleton, asks for the guest lock state (command 440)
 * and blocks the screen with a progress dialog until the reply comes. Replies to 440 and to the
 * set-lock command 441 arrive through sharingCmdRecallHandler, which posts messages to
 * sharingSettingsHandler so that dialogs and views are updated from its Handler. The guest lock
 * flag held by the singleton is the state shared by the click handler, the callback and the redraw
 * code. Password rows start SettingSharingSettings_ChangePwd_Activity with request code 12, and a
 * matching result refreshes the shown password.
 */
package com.SelvoTro.settingasus.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/***
 * 可分享的相关设置页
 *
 */
public class SettingSharingSettingsActivity extends Activity implements
		View.OnClickListener {
	
	/**
	 * Values stored in isSetWhere and sent to the change-password screen under FROME_WHERE, so it
	 * knows whether the admin or the guest password is being changed.
	 */
	public final static int ISADMIN_SETPWD = 11;
	public final static int ISGUEST_SETPWD = 22;
	public final static String FROME_WHERE = "fromewhere";
	/**
	 * Extra key for the new password text, passed along with FROME_WHERE when the current-password
	 * check in confirmChangPwdDialog succeeds.
	 */
	public final static String CHANGEPWD_CONTENT = "changepwd";
	
	private SettingTopBar topbar;
	private Button adminSaveBtn;
	private Button adminLoginOutBtn;
	private Button adminChangePwdBtn;
	private ImageView guestSwitchTv;
	private CheckBox guestShowOrHidePwdSwitchChckBox;
	private Button guestSaveBtn;
	private Button guestLoginOutBtn;
	private Button guestChangePwdBtn;
	private TextView guestTitleTv, guestShowContentTv;
	private LinearLayout adminChangePwdLayout;
	private TextView adminChangePwdLayoutTitleTv;
	private TextView adminChangePwdLayoutContentTv;
	private ImageView adminChangePwdLayoutIconImg;
	private LinearLayout guestChangePwdLayout;
	private TextView guestChangePwdLayoutTitleTv;
	private TextView guestChangePwdLayoutContentTv;
	private ImageView guestChangePwdLayoutIconImg;
	
	private LinearLayout adminFirstInputLayout;
	private TextView adminInputTipTV;
	private EditText adminEdit;
	private AsusBaseEdittextView adminCustomEdit;
	
	private LinearLayout adminConfirmInputLayout;
	private TextView adminConfirmInputTipTV;
	private EditText adminConfirmEdit;
	private AsusBaseEdittextView adminConfirmCustomEdit;
	
	private LinearLayout showGuestSwitchLayout;
	private LinearLayout guestInputLayout;
	private TextView guestInputTipTv;
	private EditText guestEdit;
	private AsusBaseEdittextView guestCustomEdit;
	
	/**
	 * Singleton that sends the lock commands and holds the guest lock flag; its single reply
	 * callback is set to this screen in onCreate and again in onResume.
	 */
	private Setting_SharingSet_Handle sharingSendCmdHandler;
	/**
	 * Made non-cancelable in initView, so it stays up until a command reply or error message
	 * dismisses it.
	 */
	private CenterProgressDialog mProgressDialog;
	private View contentView;
	
	/**
	 * Message codes for sharingSettingsHandler; the command callback posts them instead of
	 * touching views itself.
	 */
	private final int SET_GUESTPWDLAYOUT_SHOWORHIDE = 1;
	private final int ERROR_CMD_RECALL_HANDLER = 2;
	private final int CHANGE_PWD_SUCCESS = 3;
	
	private AsusCenterDialog confirmChangPwdDialog;
	private AsusCenterDialog showConfirmOrErrorTipDialog;

	/**
	 * Which password row was tapped last; -1 means none yet, and the current-password dialog then
	 * refuses to continue.
	 */
	public int isSetWhere = -1;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		contentView = getLayoutInflater().inflate(R.layout.asus_settings_sharingset_view, null);
		setContentView(contentView);
		
		// The screen is locked to portrait only on phone builds where the portrait/landscape
		// switch is off; otherwise it can rotate.
		if (!FunctionSwitch.phone_port_land_switch && 
				AppSrceenInfo.getInstance().isPhoneVersion()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		sharingSendCmdHandler = Setting_SharingSet_Handle.getInstance();
		// Registered before initView sends 440, so its reply is not dropped before onResume.
		sharingSendCmdHandler.setCmdRecallHandler(sharingCmdRecallHandler);
		
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(
				SettingSharingSettingsActivity.this);
		// The singleton keeps one callback, so it is set again each time this screen returns to
		// the front, in case another screen, such as the change-password one, set its own while
		// this one was hidden.
		sharingSendCmdHandler.setCmdRecallHandler(sharingCmdRecallHandler);
	}
	
	protected void initView(){
		
		topbar = (SettingTopBar) findViewById(R.id.asus_settings_sharing_topbar);
		topbar.setBackClickListener(this);
		
		mProgressDialog = new CenterProgressDialog(SettingSharingSettingsActivity.this);
		mProgressDialog.setCancelable(false);
		
		showConfirmOrErrorTipDialog = new AsusCenterDialog(SettingSharingSettingsActivity.this);
		
		adminSaveBtn = (Button)findViewById(R.id.asus_settings_sharing_save_admin_btn);
		
		adminLoginOutBtn = (Button)findViewById(R.id.asus_settings_sharing_loginout_admin_btn);
		
		adminChangePwdBtn = (Button)findViewById(R.id.asus_settings_sharing_admin_changepwd_btn);
		
		guestSaveBtn = (Button)findViewById(R.id.asus_settings_sharing_save_guest_btn);
		
		guestLoginOutBtn = (Button)findViewById(R.id.asus_settings_sharing_loginout_guest_btn);
		
		guestChangePwdBtn = (Button)findViewById(R.id.asus_settings_sharing_guest_changepwd_btn);
		
		guestShowOrHidePwdSwitchChckBox = (CheckBox)findViewById(R.id.asus_settings_sharing_guest_showOrHidePwd_checkbox);
		
		adminChangePwdLayout = (LinearLayout)findViewById(R.id.asus_setting_sharing_admin_changepwd_ll);
		adminChangePwdLayoutTitleTv = (TextView) adminChangePwdLayout.findViewById(R.id.asus_setting_item_showname_tv);
		adminChangePwdLayoutContentTv = (TextView) adminChangePwdLayout.findViewById(R.id.asus_setting_item_showcontent_tv);
		adminChangePwdLayoutIconImg = (ImageView) adminChangePwdLayout.findViewById(R.id.asus_setting_item_swithc_img);
		// Both change-password rows reuse the shared item layout, hiding its content text and
		// showing an arrow icon in place of the switch.
		adminChangePwdLayoutIconImg.setImageResource(R.drawable.login_crrow_btn);;
		adminChangePwdLayoutContentTv.setVisibility(View.GONE);
		adminChangePwdLayoutIconImg.setVisibility(View.VISIBLE);
		
		guestChangePwdLayout = (LinearLayout)findViewById(R.id.asus_setting_sharing_guest_changepwd_ll);
		guestChangePwdLayoutTitleTv = (TextView) guestChangePwdLayout.findViewById(R.id.asus_setting_item_showname_tv);
		guestChangePwdLayoutContentTv = (TextView) guestChangePwdLayout.findViewById(R.id.asus_setting_item_showcontent_tv);
		guestChangePwdLayoutIconImg = (ImageView) guestChangePwdLayout.findViewById(R.id.asus_setting_item_swithc_img);
		guestChangePwdLayoutIconImg.setImageResource(R.drawable.login_crrow_btn);;
		guestChangePwdLayoutContentTv.setVisibility(View.GONE);
		guestChangePwdLayoutIconImg.setVisibility(View.VISIBLE);
		
		adminFirstInputLayout = (LinearLayout)findViewById(R.id.asus_settings_sharing_first_admin_pwd_ll);
		adminInputTipTV = (TextView)adminFirstInputLayout.findViewById(R.id.asus_setting_sharingset_item_tipname_tv);
		adminCustomEdit = (AsusBaseEdittextView)adminFirstInputLayout.findViewById(R.id.asus_settings_sharing_item_edt);
		adminEdit = adminCustomEdit.getInputContentEdt();
		
		adminConfirmInputLayout = (LinearLayout)findViewById(R.id.asus_settings_sharing_confirm_admin_pwd_ll);
		adminConfirmInputTipTV = (TextView)adminConfirmInputLayout.findViewById(R.id.asus_setting_sharingset_item_tipname_tv);
		adminConfirmCustomEdit = (AsusBaseEdittextView)adminConfirmInputLayout.findViewById(R.id.asus_settings_sharing_item_edt);
		adminConfirmEdit = adminConfirmCustomEdit.getInputContentEdt();
		
		showGuestSwitchLayout = (LinearLayout)findViewById(R.id.asus_setting_sharing_isallow_guest_ll);
		guestTitleTv = (TextView) showGuestSwitchLayout.findViewById(R.id.asus_setting_item_showname_tv);
		guestShowContentTv = (TextView) showGuestSwitchLayout.findViewById(R.id.asus_setting_item_showcontent_tv);
		guestShowContentTv.setVisibility(View.GONE);
		guestSwitchTv = (ImageView) showGuestSwitchLayout.findViewById(R.id.asus_setting_item_swithc_img);
		// The guest switch starts in the off picture until the 440 reply lets
		// setInputPwdLayoutShowOrHide draw the real state.
		guestSwitchTv.setImageResource(R.drawable.switch_buttn_bg_off);;
		guestSwitchTv.setVisibility(View.VISIBLE);
		
		guestInputLayout = (LinearLayout)findViewById(R.id.asus_settings_sharing_input_guest_pwd_ll);
		guestInputTipTv = (TextView)guestInputLayout.findViewById(R.id.asus_setting_sharingset_item_tipname_tv);
		guestCustomEdit = (AsusBaseEdittextView)guestInputLayout.findViewById(R.id.asus_settings_sharing_item_edt);
		guestEdit = guestCustomEdit.getInputContentEdt();
		
		confirmChangPwdDialog = new AsusCenterDialog(this);
		confirmChangPwdDialog.setOkBtnClickListener(confirmPwdDialogOkClickListener);
		
		adminSaveBtn.setOnClickListener(this);
		adminLoginOutBtn.setOnClickListener(this);
		adminChangePwdBtn.setOnClickListener(this);
		guestSaveBtn.setOnClickListener(this);
		guestLoginOutBtn.setOnClickListener(this);
		guestChangePwdBtn.setOnClickListener(this);
		guestSwitchTv.setOnClickListener(this);
		guestShowOrHidePwdSwitchChckBox.setOnCheckedChangeListener(showOrHidePwdListener);
		adminChangePwdLayout.setOnClickListener(this);
		guestChangePwdLayout.setOnClickListener(this);
		
		// Query the guest lock; the progress dialog shown next is dismissed when the reply or an
		// error message reaches sharingSettingsHandler.
		sharingSendCmdHandler.sendGetUserLock("guest");
		mProgressDialog.show();
		
		setComponentValue();
	}
	
	/**
	 * Fills all labels, hints and buttons with localized text from Strings, then puts the stored
	 * user password into the password fields.
	 */
	private void setComponentValue(){
		
		String titleStr = Strings.getString(R.string.Settings_Label_AS_Sharing_Settings, this);
		String saveBtnStr = Strings.getString(R.string.Settings_Button_Save, this);
		String loginoutBtnStr = Strings.getString(R.string.Settings_Label_Logout, this);
		String changePwdBtnStr = Strings.getString(R.string.Settings_Lable_SS_ChangePassword, this);
		String showOrHidePwdTipStr = Strings.getString(R.string.Settings_Label_WiFi_Security_showPW, this);
		String confirmChangepwdDialgTitle = Strings.getString(R.string.Settings_Lable_SS_EnterPassword, this);
		String confirmChangepwdDialgContent = Strings.getString(R.string.Settings_Msg_SS_ChangePwd_Tips, this);
		
		String adminFirstTipStr = Strings.getString(R.string.Settings_Lable_SS_AdminPassword, this);
		String adminConfirmFirstTipStr = Strings.getString(R.string.Settings_Lable_SS_ConfirmPassword, this);
		String guestTipTitleStr = Strings.getString(R.string.Settings_Lable_SS_AllowGuestUser, this);
		String guestInputTipStr = Strings.getString(R.string.Settings_Lable_SS_GuestPassword, this);
		
		topbar.setTitle(titleStr);
		adminChangePwdLayoutTitleTv.setText(adminFirstTipStr);
		guestChangePwdLayoutTitleTv.setText(guestInputTipStr);
		
		adminSaveBtn.setText(saveBtnStr);
		guestSaveBtn.setText(saveBtnStr);
		
		adminLoginOutBtn.setText(loginoutBtnStr);
		guestLoginOutBtn.setText(loginoutBtnStr);
		
		adminChangePwdBtn.setText(changePwdBtnStr);
		guestChangePwdBtn.setText(changePwdBtnStr);
		
		guestShowOrHidePwdSwitchChckBox.setText(showOrHidePwdTipStr);
		
		confirmChangPwdDialog.showHaveTitleMsgDialog(confirmChangepwdDialgTitle, confirmChangepwdDialgContent);
		adminConfirmEdit.setHint(confirmChangepwdDialgTitle);
		guestEdit.setHint(confirmChangepwdDialgTitle);
		
		adminInputTipTV.setText(adminFirstTipStr);
		adminConfirmInputTipTV.setText(adminConfirmFirstTipStr);
		guestTitleTv.setText(guestTipTitleStr);
		guestInputTipTv.setText(guestInputTipStr);
		
		pwdChangeSuccessHandler();
		
		// The stored password comes from the registered device user record; adminEdit is filled by
		// pwdChangeSuccessHandler and again here, and guestEdit only here.
		String useingPwd = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUPassword();
		adminEdit.setText(useingPwd);
		guestEdit.setText(useingPwd);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.asus_setting_sharing_admin_changepwd_ll:
			
			isSetWhere = ISADMIN_SETPWD;
			intoChangePwdDetailView();
			
			break;
		
		case R.id.asus_setting_sharing_guest_changepwd_ll:
			
			isSetWhere = ISGUEST_SETPWD;
			intoChangePwdDetailView();
			
			break;
		// Both change-password rows contain an image with this same id, but only guestSwitchTv
		// gets this listener, so this case is reached by taps on the guest switch.
		case R.id.asus_setting_item_swithc_img://访客相关点击切换图片按钮
			
			guestSwitchBtnClickHandler();
			
			break;
		// Back arrow of the top bar, whose click listener was set to this activity in initView.
		case R.id.top_back_img:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Passes only which password is being changed; request code 12 is the one onActivityResult
	 * checks for.
	 */
	private void intoChangePwdDetailView(){
		Intent intent = new Intent(SettingSharingSettingsActivity.this, SettingSharingSettings_ChangePwd_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(FROME_WHERE, isSetWhere);
		intent.putExtras(bundle);
		startActivityForResult(intent, 12);
	}
	
	/**
	 * 进行用户访客开关按钮点击处理
	 */
	private void guestSwitchBtnClickHandler(){
		boolean curGuestStatus = sharingSendCmdHandler.getmUserLock().isUserLock();
		
		if (curGuestStatus) {

			sharingSendCmdHandler.getmUserLock().setIsUserLock(false);
			
			sharingSendCmdHandler.sendSetUserLock("guest", false);
			mProgressDialog.show();
			
		}else{

			sharingSendCmdHandler.getmUserLock().setIsUserLock(true);
			sharingSendCmdHandler.sendSetUserLock("guest", true);
			mProgressDialog.show();
		}
		
	}
	
	/**
	 * 设置访客相关信息状态
	 */
	private void setInputPwdLayoutShowOrHide(){
		boolean userLockStatus = sharingSendCmdHandler.getmUserLock().isUserLock();
		
		if (userLockStatus == false) {
			guestSwitchTv.setImageResource(R.drawable.switch_buttn_bg_on);
			guestChangePwdLayout.setVisibility(View.VISIBLE);
		}else{
			guestSwitchTv.setImageResource(R.drawable.switch_buttn_bg_off);
			guestChangePwdLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 密码显示开关相关事件处理
	 */
	CompoundButton.OnCheckedChangeListener showOrHidePwdListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				guestEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				CharSequence text = guestEdit.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}else{
				guestEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				CharSequence text = guestEdit.getText();
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
		}
	};
	
	/**
	 * 分享设置界面handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler sharingSettingsHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			// The base dispatch runs first, and the switch below then does the work for each
			// message code.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case SET_GUESTPWDLAYOUT_SHOWORHIDE:
				mProgressDialog.dismiss();
				setInputPwdLayoutShowOrHide();
				break;
				
			// The error text comes in msg.obj, set from the singleton's getErrorInfo in
			// errorRecall.
			case ERROR_CMD_RECALL_HANDLER:
				mProgressDialog.dismiss();
				String msgDialogTitle = Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title, SettingSharingSettingsActivity.this);
				String errorInfoStr = (String)msg.obj;
				showConfirmOrErrorMsgDialog(msgDialogTitle, errorInfoStr);
				
				break;
			case CHANGE_PWD_SUCCESS:
				
				//修改密码成功后处理
				pwdChangeSuccessHandler();
				
				break;
				
			default:
				break;
			}
		};
	};
	
	/**
	 * 修改密码前确认当前密码dialog的确定按钮处理
	 */
	private View.OnClickListener confirmPwdDialogOkClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String inputContent = confirmChangPwdDialog.getInputContent();
			String changePwdStr = null;
			if (isSetWhere != -1 && isSetWhere == ISADMIN_SETPWD) {//是修改管理员的密码
				changePwdStr = adminEdit.getText().toString();
			}else if(isSetWhere != -1 && isSetWhere == ISGUEST_SETPWD){//是修改访客密码
				changePwdStr = guestEdit.getText().toString();
			}
			
			String useingPwd = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUPassword();
			
			if (inputContent.equals(useingPwd) && changePwdStr != null && isSetWhere != -1) {
				
				Intent intent = new Intent(SettingSharingSettingsActivity.this, SettingSharingSettings_ChangePwd_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString(CHANGEPWD_CONTENT, changePwdStr);
				bundle.putInt(FROME_WHERE, isSetWhere);
				intent.putExtras(bundle);
				// Same request code 12 as intoChangePwdDetailView, so a success result from either
				// path reaches the same branch in onActivityResult.
				startActivityForResult(intent, 12);
				
				// The dialog is cleared and closed only on success; on failure it stays open in
				// its error state so the user can try again.
				confirmChangPwdDialog.cleanInputEdt();
				confirmChangPwdDialog.hideSoftInputWindow();
				confirmChangPwdDialog.dismiss();
				
			}else{//输入错误
				
				confirmChangPwdDialog.setErrorTipStatus();
				
				String errorMsg = Strings.getString(R.string.Settings_Msg_SS_ChangePwd_Error_Tips, SettingSharingSettingsActivity.this).toString();
				showToastMsg(errorMsg);
				
			}
			
		}
	};
	
	/**
	 * 底层回调返回handler
	 */
	WiFiCmdRecallHandle sharingCmdRecallHandler = new WiFiCmdRecallHandle() {
		
		@Override
		public void successRecall(int commandSendID) {
			switch (commandSendID) {
			case 440:

				sharingSettingsHandler.sendEmptyMessage(SET_GUESTPWDLAYOUT_SHOWORHIDE);//组织显示或隐藏访客输入框及相关信息
				
				break;
				
			case 441:

				sharingSettingsHandler.sendEmptyMessage(SET_GUESTPWDLAYOUT_SHOWORHIDE);//组织显示或隐藏访客输入框及相关信息
				
				break;
				
			default:
				break;
			}
		}
		
		@Override
		public void errorRecall(int commandSendID) {
			
			// Only a failed 441 changed the flag beforehand, so only that case is undone; a failed
			// 440 just shows the error.
			if (commandSendID == 441) {
				// The set-lock command failed, so the flag flipped before sending is restored and the switch redrawn.
				sharingSendCmdHandler.getmUserLock().setIsUserLock(!sharingSendCmdHandler.getmUserLock().isUserLock());
				sharingSettingsHandler.sendEmptyMessage(SET_GUESTPWDLAYOUT_SHOWORHIDE);
			}
			// Every failure, 441 included, is also shown as a dialog; the redraw message is queued
			// first, so the switch returns to its old picture before the error appears.
			String errorInfoStr = sharingSendCmdHandler.getErrorInfo();
			Message msg = new Message();
			msg.what = ERROR_CMD_RECALL_HANDLER;
			msg.obj = errorInfoStr;
			sharingSettingsHandler.sendMessage(msg);
		}
	};
	
	private void showToastMsg(String msgStr){
		Toast.makeText(SettingSharingSettingsActivity.this, msgStr, Toast.LENGTH_SHORT).show();
	}
	
	/** 
	 * @Description: 显示界面或Toast不方便显示的错误信息
	 * @param titleStr
	 * @param contentInfo
	 * @return: void
	 */
	private void showConfirmOrErrorMsgDialog(String titleStr, String contentInfo){
		String cancelBtnStr = Strings.getString(R.string.Settings_Lable_CS_Dissmiss, this);
		
		if (null != showConfirmOrErrorTipDialog) {
			showConfirmOrErrorTipDialog.showNoEditMsgDialog(titleStr, contentInfo);
			showConfirmOrErrorTipDialog.setCancelBtnStr(cancelBtnStr);
			showConfirmOrErrorTipDialog.goneOkBtn();
			
			showConfirmOrErrorTipDialog.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The change-password screen signals success by returning result code 12 for request code
		// 12; any other result, such as a cancel, changes nothing here.
		if (requestCode == 12 &&
				resultCode == 12) {
			
			sharingSettingsHandler.sendEmptyMessage(CHANGE_PWD_SUCCESS);
			
		}
	}
	
	/**
	 * 用户密码修改成功后进行的处理
	 */
	private void pwdChangeSuccessHandler(){
		// Reads the stored password again, so it reflects a change made on the change-password
		// screen; only adminEdit is refreshed.
		String useingPwd = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUPassword();
		adminEdit.setText(useingPwd);
	}

}
