/*
 * Collects a new folder name in a dialog and hands it back to the caller through a Handler.
 * onCreate binds the layout and wires the text watcher and the OK/Cancel buttons. While the user
 * types, onTextChanged enables OK only for non-blank text of at most 200 characters that differs
 * from oldFileName. Pressing OK runs isNameValid: a valid name dismisses the dialog and posts the
 * name to mHandler, and an invalid one raises a toast of mErrorMsg through handlerError. fnameStr
 * carries the typed name from validation to sending and is reset after a send or a cancel.
 */
package com.SelvoTro.sharetowifidisk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class ShareToWifiDiskCreateFolderDailog extends Dialog implements TextWatcher
{
	private EditText renamefile_dialog_text;
	private TextView renamefile_dialog_title;
	private TextView renamefile_label_limit_length;
	private TextView wd_input_dialog_describe;
	private BaseButtonDialog renamefile_btns;
	/**
	 * Filled by isNameValid from the edit field, read by okTypeHandleDevice and getFnameStr, and
	 * reset to "" after a send or a cancel.
	 */
	private String fnameStr = "";
	private String title = "";
	private String describe = "";
	/**
	 * Text that keeps OK disabled if typed exactly; set through setFileName.
	 */
	private String oldFileName = "";
	private static final int MSG_FILE_OPERATE_CREATE_FILE_ERROR = 0x01;
	private int itemposition;
	/**
	 * Message shown by handlerError's toast; isNameValid sets it on each OK press.
	 */
	private String mErrorMsg = " ";
	private Context context;
	/**
	 * Receives the chosen name; only the five-argument constructor sets it, so OK can post only on
	 * dialogs built that way.
	 */
	private Handler mHandler;

	public ShareToWifiDiskCreateFolderDailog(Context context)
	{
		super(context);
		this.context = context;
	}

	public ShareToWifiDiskCreateFolderDailog(Context context, int theme, Handler handler, String title, String describe)
	{
		super(context, theme);
		this.context = context;
		this.mHandler = handler;
		this.title = title;
		this.describe = describe;
	}

	public void dialogDismiss()
	{
		dismiss();
	}

	public int getItemposition()
	{
		return itemposition;
	}

	public void setItemposition(int itemposition)
	{
		this.itemposition = itemposition;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renamefile_dialog);
		renamefile_dialog_title = (TextView) findViewById(R.id.renamefile_dialog_title);
		wd_input_dialog_describe = (TextView) findViewById(R.id.renamefile_dialog_describe);
		renamefile_dialog_text = (EditText) findViewById(R.id.renamefile_dialog_text);
		renamefile_label_limit_length = (TextView) findViewById(R.id.renamefile_label_limit_length);
		// The label lists the forbidden characters after the localized text; isNameValid reuses
		// the same string as its error message.
		String showMsg = Strings.getString(R.string.Explorer_Label_limit_length, context) + " \\ / : * ? \"< > |";
		renamefile_label_limit_length.setText(showMsg);
		renamefile_dialog_text.setText("");
		renamefile_dialog_text.addTextChangedListener(this);
		renamefile_btns = (BaseButtonDialog) findViewById(R.id.renamefile_button);
		renamefile_dialog_title.setText(title);
		wd_input_dialog_describe.setText(describe);
		renamefile_btns.setBtnOnClickListener(on_Click);
		// OK stays disabled until onTextChanged sees acceptable text; the setText("") above runs
		// before the listener is attached, so it triggers no callback.
		renamefile_btns.setBtnOkValid(false);
		renamefile_btns.getOkButton().setText(Strings.getString(R.string.App_Button_OK, context));
		renamefile_btns.getCancelBtn().setText(Strings.getString(R.string.App_Button_Cancel, context));
	}

	@Override
	public void show()
	{
		// Clears text left from an earlier use so a reopened dialog starts empty; the field is
		// still null on the first show, before onCreate has run.
		if (renamefile_dialog_text != null && !renamefile_dialog_text.getText().equals(""))
		{
			renamefile_dialog_text.setText("");
		}
		super.show();
	}

	View.OnClickListener on_Click = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Buttons are told apart by comparing the clicked view's id with the ids
			// BaseButtonDialog reports.
			if (v.getId() == renamefile_btns.getBaseDialogCancelbtn())
			{
				hideKeyboard(context, v);
				cancelTypeHandle();

			} else if (v.getId() == renamefile_btns.getBaseDialogOKbtn())
			{
				hideKeyboard(context, v);
				// Character rules are checked only here; the enabled state of OK reflects only
				// length, blankness and the old name.
				if (isNameValid())
				{
					okTypeHandleDevice();
				} else
				{
					showSpecCharError(itemposition);
				}

			}
		}
	};

	private void cancelTypeHandle()
	{
		fnameStr = "";
		dialogDismiss();
	}

	/**
	 * Returns true only when the name is acceptable, and leaves mErrorMsg set
	 * for showSpecCharError.
	 */
	private boolean isNameValid()
	{
		boolean isValid = false;
		fnameStr = renamefile_dialog_text.getText().toString();
		// Checks run in order, so ".a/b" reports the format error rather than the character error;
		// a leading or trailing space, as in " docs", gets the character message.
		if (fnameStr.startsWith("."))
		{
			mErrorMsg = Strings.getString(R.string.Explorer_MSG_FileName_Format_Error, context);
		} else if (fnameStr.contains("\\") || fnameStr.contains("/") || fnameStr.contains(":") || fnameStr.contains("*") || fnameStr.contains("\"") || fnameStr.contains("<")
				|| fnameStr.contains(">") || fnameStr.contains("|") || fnameStr.contains("?") || fnameStr.startsWith(" ") || fnameStr.endsWith(" "))
		{
			mErrorMsg = Strings.getString(R.string.Explorer_Label_limit_length, context) + " \\ / : * ? \"< > |";
		} else
		{
			mErrorMsg = "";
			isValid = true;
		}
		return isValid;
	}

	private void okTypeHandleDevice()
	{
		// Dismisses first, then posts what 9 with both args -1 and the raw name as obj; because
		// fnameStr is cleared afterwards, a later getFnameStr returns the encoding of "".
		dialogDismiss();
		Message msg = new Message();
		msg.what = 9;
		msg.arg1 = -1;
		msg.arg2 = -1;
		msg.obj = fnameStr;
		mHandler.sendMessage(msg);
		fnameStr = "";
	}

	public String getFnameStr()
	{
		// Returns the name passed through UtilTools' UTF-8 conversion, not the raw text that was
		// posted.
		return UtilTools.getURLCodeInfoFromUTF8(fnameStr);
	}

	public void setFileName(String oldFileName)
	{
		this.oldFileName = oldFileName;
	}

	public void hideKeyboard(Context context, View v)
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public String getNameFromPath(String path)
	{
		// Takes the text after the last '/', so "/a/b/c.txt" gives "c.txt"; with no slash,
		// lastIndexOf gives -1, the start index becomes 0 and the whole string comes back.
		return path.substring(path.lastIndexOf("/") + 1, path.length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// For example, "   " trims to "" and a 201-character name exceeds the limit, so OK is
		// disabled in both cases.
		if (s.toString().equals(oldFileName) || s.length() > 200 || s.toString().trim().equals(""))
		{
			renamefile_btns.setBtnOkValid(false);
		} else
		{
			renamefile_btns.setBtnOkValid(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

	/**
	 * Lets the caller report a failed create with whatever mErrorMsg currently holds.
	 */
	public void failRenameAndCreate(int itemposition)
	{
		showSpecCharError(itemposition);
	}

	private void showSpecCharError(int itemposition)
	{
		// Routed through handlerError, so the toast runs on the looper of the thread that built
		// the dialog.
		handlerError.sendEmptyMessage(MSG_FILE_OPERATE_CREATE_FILE_ERROR);
	}

	@SuppressLint("HandlerLeak")
	private Handler handlerError = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case MSG_FILE_OPERATE_CREATE_FILE_ERROR:
				WDApplication.getInstance().showToastMsg(mErrorMsg, 0);
				break;
			default:
				break;
			}
		};
	};
}
