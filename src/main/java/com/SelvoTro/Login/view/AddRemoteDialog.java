/*
 * Collects a serial number from the user, asks the P2P library for a device ID and license for it,
 * and reports the outcome through a Handler that the caller supplies. The OK button is disabled
 * while the field is empty, and onTextChanged rechecks it on every edit: it is enabled only for
 * exactly SN_LENGTH characters that are all letters or digits. Pressing OK calls
 * setBtnOkValid(false) and sends the request with this dialog as the callback. The success or
 * failure callback for task type 10 posts message 408 (carrying the result object) or 409 to the
 * handler and then dismisses the dialog. Every dismissal hides the soft keyboard first.
 */
package com.SelvoTro.Login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.LibRelated.p2pmodule.IP2PCmdRecallHandle;
import valsadex.LibRelated.p2pmodule.P2PCmdInfoBean;
import valsadex.LibRelated.p2pmodule.P2PJniLibInstance;

/**
 * Dialog for adding a remote device by its SN
 */
public class AddRemoteDialog extends Dialog implements IP2PCmdRecallHandle,TextWatcher
{
	
	/** context*/
	private Context context;
	private TextView add_remote_sn_dialog_title;
	private EditText add_remote_sn_dialog_edittext;
	private TextView add_remote_sn_dialog_input_serial_number_text;
	private BaseButtonDialog add_remote_sn_dialog_button;
	/**
	 * Receives the result messages. Only the three-argument constructor sets it, so any path that
	 * sends a message needs a dialog built with that constructor.
	 */
	private Handler mHandler;
	/**
	 * Serves two checks: the LengthFilter caps the input at this length, and onTextChanged
	 * requires exactly this length before enabling OK.
	 */
	public static final int SN_LENGTH = 6;
	
	public AddRemoteDialog(Context context, int theme) 
	{
		super(context,theme);
		this.context = context;
	}
	
	public AddRemoteDialog(Context context, int theme,Handler handler) 
	{
		super(context,theme);
		this.context = context;
		this.mHandler = handler;
	}	
	
	public void dialogDismiss()
	{
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_remote_sn_dialog);
		add_remote_sn_dialog_title = (TextView) findViewById(R.id.add_remote_sn_dialog_title);
		add_remote_sn_dialog_edittext = (EditText) findViewById(R.id.add_remote_sn_dialog_edittext);
		add_remote_sn_dialog_edittext.addTextChangedListener(AddRemoteDialog.this);
		// The LengthFilter truncates typed or pasted text beyond SN_LENGTH, so the field never
		// holds more than 6 characters.
		add_remote_sn_dialog_edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(SN_LENGTH) });
		
		add_remote_sn_dialog_input_serial_number_text = (TextView) findViewById(R.id.add_remote_sn_dialog_input_serial_number_text);
		add_remote_sn_dialog_input_serial_number_text.setText(Strings.getString(R.string.Login_Label_Add_Dialog_Label_warnning, add_remote_sn_dialog_input_serial_number_text.getContext()));
		
		add_remote_sn_dialog_button = (BaseButtonDialog) findViewById(R.id.add_remote_sn_dialog_button);
		add_remote_sn_dialog_title.setText(Strings.getString(R.string.Login_Button_Add_Dialog_Label_Title, add_remote_sn_dialog_title.getContext()));
		add_remote_sn_dialog_button.setBtnOnClickListener(on_Click);
		add_remote_sn_dialog_button.setBtnOkValid(true);
		add_remote_sn_dialog_button.getOkButton().setEnabled(false);
		UtilTools.showKeyboard(add_remote_sn_dialog_edittext);		
	}
	
	@Override
	public void dismiss()
	{
		// Because this override runs the hide first, the keyboard is closed whichever path
		// dismisses the dialog: cancel, dialogDismiss or either P2P callback.
		hideKeyboard(context, add_remote_sn_dialog_edittext);
		super.dismiss();
	}
	
	View.OnClickListener on_Click = new View.OnClickListener() 
	{	
		@Override
		public void onClick(View v) 
		{
			if(v.getId() == add_remote_sn_dialog_button.getBaseDialogCancelbtn())
			{
				// hide Keyboard handle
				hideKeyboard(context, v);
				cancelTypeHandle();
			}
			else if(v.getId() == add_remote_sn_dialog_button.getBaseDialogOKbtn())
			{
				String snStr = add_remote_sn_dialog_edittext.getText().toString();
				// Outside 5 to 32 characters, the handler gets message 410 and the dialog stays
				// open with the keyboard shown.
				if(snStr.length() < 5 || snStr.length() > 32)
				{
					mHandler.sendEmptyMessage(410);
				}
				else
				{
					// hide Keyboard handle
					hideKeyboard(context, v);
					okTypeHandleDevice();
				}
			}
		}
	};
	
	/**
	 * handle dialog cancel event
	 */
	private void cancelTypeHandle()
	{
		dialogDismiss();
	}
	
	/**
	 * handle dialog ok event
	 */
	private void okTypeHandleDevice()
	{
		add_remote_sn_dialog_button.setBtnOkValid(false);
		sendGetTempDeviceAndLicnseCommand();
	}
	
	/**
	 * hideKeyboard
	 * @param context
	 * @param v
	 */
	public void hideKeyboard(Context context, View v) 
	{
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the keyboard is left as it is.
        if(imm != null)
        {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
        }
	}
	
	/**
	 * send command to get device ID and license for the entered SN
	 */
	private void sendGetTempDeviceAndLicnseCommand()
	{
		String sn = add_remote_sn_dialog_edittext.getText().toString();
		// Passes this dialog as the callback, so the result arrives later in
		// recallHandleWithCmdSuccess or recallHandleWithCmdFail.
		P2PJniLibInstance.getInstance().getDeviceIDAndLicenseWithSN(sn, this);
	}
	
	
	@Override
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) 
	{
		// Only task type 10 is handled. Callbacks for any other type are ignored and leave the
		// dialog open.
		if(cmdInfoBean.getP2PTaskTypeID() == 10)
		{
			LogASUS.writeMsg(this, 512, "Add remote sn success  __recallHandleWithCmdSuccess__");
			Message msg = Message.obtain();
			msg.what = 408;
			// The result object is forwarded unchanged as msg.obj, and the handler decides how to
			// read it.
			msg.obj = recObject;
			mHandler.sendMessage(msg);
			dialogDismiss();
		}
	}

	@Override
	public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) 
	{
		if(cmdInfoBean.getP2PTaskTypeID() == 10)
		{
			LogASUS.writeMsg(this, 512, "Add remote sn failed  __recallHandleWithCmdFail__");
			// errCode is not forwarded, so the handler receives only the bare message 409.
			mHandler.sendEmptyMessage(409);
			dialogDismiss();
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) 
	{
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{

	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		String inputStr = add_remote_sn_dialog_edittext.getText().toString();
		// Example: "ab12cd" enables OK, while "ab12c" (5 characters) or "ab-12c" (contains '-')
		// disables it. The text is read from the EditText rather than from s.
		if(inputStr.length() == SN_LENGTH && !checkIsContainOtherChar(inputStr))
			add_remote_sn_dialog_button.getOkButton().setEnabled(true);
		else
			add_remote_sn_dialog_button.getOkButton().setEnabled(false);
	}
	
	
	/**
	 * check is contain other char
	 * @param str
	 * @return true if str contains a char that is neither letter nor digit
	 */
	private boolean checkIsContainOtherChar(CharSequence str)
	{
		boolean isContainOtherChar = false;
		// Returns at the first character that is not a letter or digit. Empty input returns false.
		// Character.isLetterOrDigit accepts Unicode letters and digits, not only ASCII, so "é"
		// also counts as a letter.
		for(int i = 0;i<str.length();i++)
		{
			char tmp = str.charAt(i);
			if(!Character.isLetterOrDigit(tmp))
			{
				isContainOtherChar = true;
				break;
			}
		}
		return isContainOtherChar;
	}
	
}
