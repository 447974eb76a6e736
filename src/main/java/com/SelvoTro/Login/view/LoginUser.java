/*
 * Provides the login form view: a user-name picker, a password box, a remember-password checkbox
 * and OK/Cancel buttons, all inflated from one layout. getUserLoginRecord fills the picker from a
 * device's stored users and prefills the last login. Picks made in the picker arrive on the
 * internal mHandler, which fills or clears the password from those stored records. OK and Cancel
 * post USER_TO_LOGIN or USER_TO_LIST to the Handler given through setParentHandler, which must be
 * set before either is clicked. The checkbox state is mirrored into rmbPwd, which setPwEditText
 * reads.
 */
package com.SelvoTro.Login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.view.AsusBaseEdittextView;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.UserInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.List;

@SuppressLint("HandlerLeak")
public class LoginUser extends LinearLayout {
	private UserSelectedSpinner mUserSpinner;
	private EditText mEditText_pwd;
	private AsusBaseEdittextView customInputpwdEdt;
	private CheckBox mcheckbox;
	private Button mbutton_cancel;
	private Button mbutton_ok;
	private ProgressBar mloginUserInputLayout;

	/**
	 * Codes posted to the parent handler; the Cancel button sends 101 and the OK button sends 102.
	 */
	public static final int USER_TO_LIST = 101;
	public static final int USER_TO_LOGIN = 102;
	public static final int USER_TO_LOGIN_ERROR_DIALOG = 103;

	private List<UserInfoBean> userInfoBeans;

	private LayoutInflater inflater;

	private boolean rmbPwd = false;
	private Handler mParentHandler = null;

	/**
	 * When true, picking a user with no remembered password keeps the typed password instead of
	 * clearing it.
	 */
	private boolean isQRCodeEntranceLogin = false;

	public LoginUser(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogASUS.writeMsg(this, 2,
				"User input name and pwd view init   __LoginUser(structure method)__");
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.login_user_info, this);
		mUserSpinner = (UserSelectedSpinner) findViewById(R.id.login_user_name_all_ll);
		mloginUserInputLayout = (ProgressBar) findViewById(R.id.login_user_pgbar_ll_psbar);
		customInputpwdEdt = (AsusBaseEdittextView) findViewById(R.id.login_user_pwd_edittext);
		mEditText_pwd = customInputpwdEdt.getInputContentEdt();
		String enterPwdStr = Strings.getString(R.string.Settings_Label_Security_Subhead,
				context);
		mEditText_pwd.setHint(enterPwdStr);
		mcheckbox = (CheckBox) findViewById(R.id.login_user_ck_ll_checkbox);
		mbutton_cancel = (Button) findViewById(R.id.login_user_btn_ll_cancelbtn);
		mbutton_ok = (Button) findViewById(R.id.login_user_btn_ll_okbtn);
		mbutton_cancel.setOnClickListener(bt_onClick);
		mbutton_ok.setOnClickListener(bt_onClick);
		mcheckbox.setOnCheckedChangeListener(oChangeListener);
		// Gives the picker this view's mHandler, whose 1002 and 1001 cases fill or clear the
		// password.
		mUserSpinner.setParentHandle(mHandler);
		setViewText();
	}

	private void setViewText() {
		mbutton_cancel.setText(Strings.getString(R.string.App_Button_Cancel,
				mbutton_cancel.getContext()));
		mbutton_ok.setText(Strings.getString(R.string.App_Button_OK,
				mbutton_ok.getContext()));
		mcheckbox.setText(Strings.getString(
				R.string.Login_Label_IsRemember_PassWord,
				mcheckbox.getContext()));
	}

	public void getUserLoginRecord(String deviceID) {
		userInfoBeans = SqliteObjInStance.getInstance().acceptDeviceAllUserInfo(
				deviceID);
		LogASUS.writeMsg(this, 2,
				"Get userinfo record by deviceID   __getUserLoginRecord__");
		// The picker items are cleared on each call, so names loaded for an earlier device do not
		// remain.
		getLoginUserSpinner().getSpinnerItems().clear();
		if (null != userInfoBeans && !userInfoBeans.isEmpty()) {
			String curLoginUserNameStr = RegistDeviceUserInfoInStance
					.getInstance().getRegestDeviceUserInfo().getUserInfoBean()
					.getUname();
			for (int i = 0; i < userInfoBeans.size(); i++) {
				UserInfoBean curUserInfoBean = userInfoBeans.get(i);
				// With one stored record named admin or guest, that name is added and selected;
				// otherwise only the record matching the currently registered user name is added.
				// Example: records [admin, bob] with current user bob leave only bob in the
				// picker, selected.
				if (userInfoBeans.size() == 1
						&& curUserInfoBean.getUname().equals("admin")) {// 若只一条记录，则给默认的admin
					getLoginUserSpinner().setSpinnerItems("admin");
					getLoginUserSpinner().setETItemDefaultValue("admin");
				} else if (userInfoBeans.size() == 1
						&& curUserInfoBean.getUname().equals("guest")) {// 若只一条记录，并为普通用户，则给默认为guest
					getLoginUserSpinner().setSpinnerItems("guest");
					getLoginUserSpinner().setETItemDefaultValue("guest");
				} else if (curLoginUserNameStr
						.equals(curUserInfoBean.getUname())) {
					getLoginUserSpinner().setSpinnerItems(
							curUserInfoBean.getUname());
					getLoginUserSpinner().setETItemDefaultValue(
							curUserInfoBean.getUname());
				}
			}
		} else {
			// With no stored users both built-in names are offered, and the check below then
			// selects admin.
			getLoginUserSpinner().setSpinnerItems("admin");// 默认加上管理员
			getLoginUserSpinner().setSpinnerItems("guest");// 默认加上普通用户
		}
		// Covers every case where nothing was selected above, such as no records, or several
		// records none of which matches the current user.
		if (getLoginUserSpinner().getItemValue().equals(""))
			getLoginUserSpinner().setETItemDefaultValue("admin");

		// 这里要获取到最近一次登录认证，来加载需要显示的用户名和密码
		RegistDeviceUserInfo lastRegDevUserInfo = SqliteObjInStance
				.getInstance().acceptLastDeviceRegisterUserInfoForDevice(deviceID);
		// Prefills from the latest login on this device; updateUserInfo writes only while the name
		// box is still empty.
		if (null != lastRegDevUserInfo) {
			updateUserInfo(lastRegDevUserInfo.getUserInfoBean());
		}
	}

	public void updateUserInfo(UserInfoBean userInfoBean) {
		LogASUS.writeMsg(this, 2,
				"Init default show userinfo   __updateUserInfo__");
		String text = mUserSpinner.getUserEditText().getText().toString();
		// Only an empty name box is filled, so typed text or an earlier fill is kept. A non-zero
		// URemPw also fills the password and ticks the box, which sets rmbPwd through
		// oChangeListener.
		if (null != userInfoBean && text.equals("")) {
			mUserSpinner.getUserEditText().setText(userInfoBean.getUname());
			if (userInfoBean.getURemPw() != 0) {
				mEditText_pwd.setText(userInfoBean.getUPassword());
				mcheckbox.setChecked(true);
			}
		}
	}

	/**
	 * Overwrites both boxes unconditionally, unlike the UserInfoBean overload.
	 */
	public void updateUserInfo(String userName, String pwd) {
		LogASUS.writeMsg(this, 2, "__updateUserInfo__");
		mUserSpinner.getUserEditText().setText(userName);
		mEditText_pwd.setText(pwd);
		invalidate();
	}

	CompoundButton.OnCheckedChangeListener oChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				LogASUS.writeMsg(LoginUser.this, 2,
						"User select record pwd  __oChangeListener__");
				rmbPwd = true;
			} else {
				LogASUS.writeMsg(LoginUser.this, 2,
						"User select no record pwd  __oChangeListener__");
				rmbPwd = false;
			}
		}
	};

	private OnClickListener bt_onClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.login_user_btn_ll_okbtn) {
				LogASUS.writeMsg(LoginUser.this, 2,
						"用户登录输入密码界面确认按钮点击事件处理  __bt_onClick__");
				// The buttons stay disabled and the progress bar shown until the caller calls
				// isLoginning(false), so no second request is posted meanwhile.
				mParentHandler.sendEmptyMessage(USER_TO_LOGIN);
				isLoginning(true);
			} else if (v.getId() == R.id.login_user_btn_ll_cancelbtn) {
				LogASUS.writeMsg(LoginUser.this, 2,
						"用户登录输入密码界面取消按钮点击事件处理  __bt_onClick__");
				mParentHandler.sendEmptyMessage(USER_TO_LIST);
			}
			// Runs for either button so the soft keyboard closes when the form hands control back.
			UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
		}
	};

	/**
	 * Inflates nothing and binds no views; the picker and password box can be supplied later
	 * through initLoginUser and initLoginPwd.
	 */
	public LoginUser(Context context) {
		super(context);
	}

	public void isLoginning(boolean flag) {
		if (flag) {
			mloginUserInputLayout.setVisibility(View.VISIBLE);
			mbutton_cancel.setEnabled(false);
			mbutton_ok.setEnabled(false);
		} else {
			mloginUserInputLayout.setVisibility(View.GONE);
			mbutton_cancel.setEnabled(true);
			mbutton_ok.setEnabled(true);
		}
	}

	/**
	 * Overriding dispatchMessage handles messages here without passing them to handleMessage or
	 * running posted Runnables; codes other than 1002 and 1001 are ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1002:
				// For 1002, msg.obj carries the picked user name, whose toString is matched
				// against the stored records.
				setPwEditText(msg.obj);
				break;
			case 1001:
				clearPwEditText();
				break;
			}
		}
	};

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch reaching the form background closes the soft keyboard before the default
		// handling.
		UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
		return super.onTouchEvent(event);
	}

	/**
	 * 清除密码输入框的内容
	 */
	private void clearPwEditText() {
		LogASUS.writeMsg(this, 2, "__clearPwEditText__");
		mEditText_pwd.setText("");
		// Unticking fires oChangeListener, so rmbPwd also becomes false.
		mcheckbox.setChecked(false);
	}

	/**
	 * 当选中用户名时自动填充密码
	 */
	private void setPwEditText(Object obj) {
		LogASUS.writeMsg(this, 2, "__setPwEditText__");
		// Nothing happens until getUserLoginRecord has loaded the records.
		if (null != userInfoBeans) {
			boolean isHaveUserInfo = false;
			UserInfoBean userInfoBean = null;
			// The loop does not stop at a match, so with duplicate names the last matching record
			// wins.
			for (int i = 0; i < userInfoBeans.size(); i++) {
				isHaveUserInfo = userInfoBeans.get(i).getUname()
						.equals(obj.toString());
				if (isHaveUserInfo) {
					userInfoBean = userInfoBeans.get(i);
				}
			}
			if (null != userInfoBean) {
				// Both branches fill a remembered password, but only the rmbPwd-false branch also
				// ticks the checkbox. A record without a remembered password clears the box unless
				// the login came from the QR entrance.
				if (rmbPwd) {
					if (userInfoBean.getURemPw() != 0) {
						mEditText_pwd.setText(userInfoBean.getUPassword());
					} else {
						// 如果是二维码登录，则不清除密码
						if (!isQRCodeEntranceLogin) {
							clearPwEditText();
						}
					}
				} else {
					if (userInfoBean.getURemPw() != 0) {
						mEditText_pwd.setText(userInfoBean.getUPassword());
						mcheckbox.setChecked(true);
					} else {
						// 如果是二维码登录，则不清除密码
						if (!isQRCodeEntranceLogin) {
							clearPwEditText();
						}
					}
				}
			} else {
				// A name with no stored record always clears the password, even for a QR entrance
				// login.
				clearPwEditText();
			}
		}
	}

	/**
	 * 清理内存
	 */
	public void onDestory() {
		// After this call the view fields are null, so the form must not be used again.
		if (null != mUserSpinner) {
			mUserSpinner.onDestory();
			mUserSpinner = null;
		}

		if (null != mbutton_cancel) {
			mbutton_cancel.setBackgroundDrawable(null);
		}

		if (null != mbutton_ok) {
			mbutton_ok.setBackgroundDrawable(null);
		}
		if (null != userInfoBeans) {
			userInfoBeans.clear();
		}
		mcheckbox = null;
		mEditText_pwd = null;
		userInfoBeans = null;
		inflater = null;
		mParentHandler = null;
	}

	public UserSelectedSpinner getLoginUserSpinner() {
		return mUserSpinner;
	}

	public void initLoginUser(UserSelectedSpinner userSpinner) {
		this.mUserSpinner = userSpinner;
	}

	public boolean isRmbPwd() {
		return rmbPwd;
	}

	public void setRmbPwd(boolean rmbPwd) {
		this.rmbPwd = rmbPwd;
	}

	public Handler getParentHandler() {
		return mParentHandler;
	}

	public void setParentHandler(Handler mParentHandler) {
		this.mParentHandler = mParentHandler;
	}

	public EditText getLoginPwdEditText() {
		return mEditText_pwd;
	}

	public void initLoginPwd(EditText pwdEditText) {
		this.mEditText_pwd = pwdEditText;
	}

	public boolean isQRCodeEntranceLogin() {
		return isQRCodeEntranceLogin;
	}

	public void setQRCodeEntranceLogin(boolean isQRCodeEntranceLogin) {
		this.isQRCodeEntranceLogin = isQRCodeEntranceLogin;
	}

	/**
	 * 设置输入密码错误的UI
	 */
	public void setInputPwdErrorView() {
		customInputpwdEdt.showErrorTipView();
	}
}
