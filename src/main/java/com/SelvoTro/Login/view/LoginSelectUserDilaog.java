/*
 * Shows a small dialog with two fixed choices, Admin and Guest. Picking one writes the lowercase
 * name into an EditText supplied by the caller, posts the name to a parent Handler with code 1002,
 * and closes the dialog. The layout and click wiring are built in the constructor. Callers must
 * call setEditTextView and setParentHandle before a choice can be clicked, and may call
 * setUpDialog to move the window up.
 */
package com.SelvoTro.Login.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class LoginSelectUserDilaog extends Dialog {
	private LinearLayout login_select_user_dialog_ll;
	private TextView login_select_user_admin, login_select_user_guest;
	private Handler mParentHandle;
	private EditText userEditText;

	protected Context mContext;

	public LoginSelectUserDilaog(Context context) {
		super(context, R.style.loginSelectUserDialogTheme);
		mContext = context;
		init();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setUpDialog() {
		Window w = getWindow();
		WindowManager.LayoutParams wl = w.getAttributes();
		int height = AppSrceenInfo.getInstance().dip2px(120);
		// A negative y offset moves the window up from where its gravity places it; if dip2px
		// returns 240 for 120, y becomes -240.
		wl.y = 0 - height;
		w.setAttributes(wl);
	}

	private void init() {
		setContentView(R.layout.login_select_user_dialog);
		login_select_user_dialog_ll = (LinearLayout) this
				.findViewById(R.id.login_select_user_dialog_ll);
		login_select_user_admin = (TextView) this
				.findViewById(R.id.login_select_user_admin);
		login_select_user_guest = (TextView) this
				.findViewById(R.id.login_select_user_guest);
		setViewText();
	}

	public void setViewText() {
		login_select_user_admin.setText("Admin");
		login_select_user_guest.setText("Guest");
		// Installs the built-in handler on both choices and on the background;
		// setBtnOnClickListener is public, so a caller can replace all three at once.
		setBtnOnClickListener(btn_onClick);
	}

	public void setBtnOnClickListener(View.OnClickListener onClickListener) {
		login_select_user_admin.setOnClickListener(onClickListener);
		login_select_user_guest.setOnClickListener(onClickListener);
		// The background layout shares the listener so a tap beside the choices closes the dialog:
		// its id leaves user empty, so nothing is written or sent and only dismiss runs.
		login_select_user_dialog_ll.setOnClickListener(onClickListener);
	}

	View.OnClickListener btn_onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String user = "";
			if (v.getId() == R.id.login_select_user_admin) {
				user = "admin";
			} else if (v.getId() == R.id.login_select_user_guest) {
				user = "guest";
			} else if (v.getId() == R.id.login_select_user_dialog_ll) {

			}
			if (!user.equals("")) {
				userEditText.setText(user);
				App.sendCommandHandlerMessage(mParentHandle,
						1002, -1, -1, user);
			}
			dismiss();
		}
	};

	public void setParentHandle(Handler mParentHandle) {
		this.mParentHandle = mParentHandle;
	}

	@SuppressLint("ClickableViewAccessibility")
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			dismiss();
			return false;
		}
	};

	public void setEditTextView(EditText userEditText) {
		this.userEditText = userEditText;
	}
}
