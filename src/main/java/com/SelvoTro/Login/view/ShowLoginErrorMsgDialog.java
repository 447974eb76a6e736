/*
 * Shows a login error or notice dialog whose buttons and button actions depend on the show type.
 * setMsgShow and setShowType must be called before the dialog is first shown, because onCreate
 * reads both only once. setTV and setBtnCancel change the views afterwards and need them to exist.
 * For the DOWN and MEMORY types, the choice is reported to the Handler from setHandler as
 * DU_MSG_OVERRIDE or DU_MSG_NOOVERRIDE, so that Handler must be set first.
 */
package com.SelvoTro.Login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

/**
 * 展示失败Dialog
 */
public class ShowLoginErrorMsgDialog extends Dialog {
	/**
	 * 通讯异常样式
	 */
	public static final int SHOWTYPLE_WIFI = 101;
	public static final int SHOWTYPLE_DOWN = 102;
	public static final int SHOWTYPLE_MEMORY = 103;
	public static final int SHOWTYPLE_MSG = 104;
	public static final int SHOWTYPLE_DISK = 105;

	/**
	 * 设备可能存在存储数据操作
	 */
	public static final int DU_MSG_OVERRIDE = 1011;
	public static final int DU_MSG_NOOVERRIDE = 1010;

	private String msgShow = "";
	private int mShowType = SHOWTYPLE_WIFI;
	private Handler mHandler;
	private TextView tvMsgShow;
	private Button btnok, btncancel;

	/**
	 * The theme argument is not used; both constructors apply R.style.wdDialog.
	 */
	public ShowLoginErrorMsgDialog(Context context, int theme) {
		super(context, R.style.wdDialog);
		LogASUS.writeMsg(this, 2,
				"Login error dialog init  __ShowLoginErrorMsgDialog(sturcture method)__");
	}

	public ShowLoginErrorMsgDialog(Context context) {
		super(context, R.style.wdDialog);
		LogASUS.writeMsg(this, 2,
				"Login error dialog init  __ShowLoginErrorMsgDialog(sturcture method)__");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_login_error_dialog);
		btnok = (Button) this.findViewById(R.id.msl_layout_btn_ok);
		btncancel = (Button) this.findViewById(R.id.msl_layout_btn_cancel);
		tvMsgShow = (TextView) this.findViewById(R.id.msl_layout_tv_show);
		btnok.setOnClickListener(on_Click);
		btncancel.setOnClickListener(on_Click);
		tvMsgShow.setText(msgShow);
		// Cancel starts hidden and is shown only for the DOWN type; the DISK type hides OK as
		// well, leaving no button.
		btncancel.setVisibility(View.GONE);
		switch (mShowType) {
		case SHOWTYPLE_WIFI:
			break;
		case SHOWTYPLE_DOWN:
			btncancel.setVisibility(View.VISIBLE);
			break;
		case SHOWTYPLE_DISK:
			btnok.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		setBtnValue();
	}

	public void dialogDismiss() {
		dismiss();
	}

	/**
	 * Needs onCreate to have run, since tvMsgShow is null before; it refreshes the text after
	 * setMsgShow on a dialog already shown.
	 */
	public void setTV() {
		tvMsgShow.setText(msgShow);
	}

	public void setBtnCancel(int vis) {
		btncancel.setVisibility(vis);
	}

	public void setBtnValue() {
		btnok.setText(Strings.getString(R.string.App_Button_OK,
				btnok.getContext()));
		btncancel.setText(Strings.getString(R.string.App_Button_Cancel,
				btncancel.getContext()));
	}

	View.OnClickListener on_Click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.msl_layout_btn_cancel) {
				cancelTypeHandle();
			} else if (v.getId() == R.id.msl_layout_btn_ok) {
				okTypeHandle();
			}
		}
	};

	private void cancelTypeHandle() {
		// Only the DOWN type reacts to Cancel, closing the dialog and reporting that no override
		// is wanted.
		switch (mShowType) {
		case SHOWTYPLE_WIFI:
			break;
		case SHOWTYPLE_DOWN:
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
			break;
		case SHOWTYPLE_MEMORY:
			break;
		default:
			break;

		}
	}

	private void okTypeHandle() {
		// The dialog is dismissed before any message is posted. DOWN reports override and MEMORY
		// reports no override, while DISK or an unknown type does nothing.
		switch (mShowType) {
		case SHOWTYPLE_WIFI:
			dialogDismiss();
			break;
		case SHOWTYPLE_DOWN:
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_OVERRIDE);
			break;
		case SHOWTYPLE_MEMORY:
			dialogDismiss();
			mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
			break;
		case SHOWTYPLE_MSG:
			dialogDismiss();
			break;
		}
	}

	public String getMsgShow() {
		return msgShow;
	}

	public void setMsgShow(String msgShow) {
		this.msgShow = msgShow;
	}

	public int getShowType() {
		return mShowType;
	}

	public void setShowType(int mShowType) {
		this.mShowType = mShowType;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
