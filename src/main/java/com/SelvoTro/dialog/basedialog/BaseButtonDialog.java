/*
 * Builds the two buttons in code when the layout is inflated and sets their labels. It hands out
 * the buttons and their ids so a dialog can tell, from one shared listener, which button was
 * clicked.
 */
package com.SelvoTro.dialog.basedialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

/**
 * The Cancel / OK button bar at the bottom of the app's dialogs, used from dialog layouts.
 * Both buttons are built here, each with an id of its own.
 */
public class BaseButtonDialog extends LinearLayout {
	private Context mContext;
	private Button mCancelBtn;
	private Button mOkBtn;

	public BaseButtonDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		mCancelBtn = new Button(mContext);
		// Ids come from generateViewId, so they are unique but not fixed resource ids. Callers
		// compare a clicked view's id with getOkButtonId or getCancelButtonId, never with an R.id
		// value.
		mCancelBtn.setId(View.generateViewId());
		mOkBtn = new Button(mContext);
		mOkBtn.setId(View.generateViewId());

		// Width 0 with weight 1 gives each button half the row. Cancel is added first and so comes
		// first in the row. The OK button gets a copy of the params, so the two buttons do not
		// share one object.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		addView(mCancelBtn, params);
		addView(mOkBtn, new LayoutParams(params));
		setViewText();
	}

	/** Sets the button labels in the current language. */
	public void setViewText() {
		mOkBtn.setText(Strings.getString(R.string.App_Button_OK, mContext));
		mCancelBtn.setText(Strings.getString(R.string.App_Button_Cancel, mContext));
	}

	/**
	 * One listener serves both buttons, so it must check the view id to tell OK from Cancel.
	 */
	public void setBtnOnClickListener(View.OnClickListener onClickListener) {
		mOkBtn.setOnClickListener(onClickListener);
		mCancelBtn.setOnClickListener(onClickListener);
	}

	/** Enables or disables the OK button. */
	public void setBtnOkValid(boolean isValid) {
		mOkBtn.setEnabled(isValid);
	}

	public Button getOkButton() {
		return mOkBtn;
	}

	public Button getCancelBtn() {
		return mCancelBtn;
	}

	public int getBaseDialogOKbtn() {
		return mOkBtn.getId();
	}

	public int getBaseDialogCancelbtn() {
		return mCancelBtn.getId();
	}

	public int getOkButtonId() {
		return mOkBtn.getId();
	}

	public int getCancelButtonId() {
		return mCancelBtn.getId();
	}
}
