/*
 * Dialog that asks for a Wi-Fi password and enables OK only while the text is 5 to 32 characters
 * long. OK hides the keyboard, stores the trimmed text in pwStr, dismisses, and then sends message
 * 104 to the handler given at construction or through setHandler; the caller reads the password
 * back with getPwStr. Cancel clears pwStr and dismisses without sending a message.
 */
package com.SelvoTro.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

/*
 * 输入密码的Dialog
 */
public class WifiPwInputDialog extends Dialog implements TextWatcher{
	/**
	 * Used for localized strings and for the input method service.
	 */
	private Context context;
	/**
	 * Must be set before OK is tapped, because the one-argument constructor leaves it null.
	 */
	private Handler mHandler;
	
	private Button ws_wifipwinput_buttonll_cancelbtn,ws_wifipwinput_buttonll_okbtn;
	private EditText ws_wifipwinput_inputll_pwet;
	private TextView ws_wifipwinput_titletv,ws_wifipwinput_describetv;
	
	/**
	 * Stays "" until OK is tapped, and Cancel resets it to "".
	 */
	private String pwStr = "";
	
	public WifiPwInputDialog(Context context) {
		super(context);
		this.context = context;
	}

	public WifiPwInputDialog(Context context, int theme, Handler mHandler) {
		super(context, theme);
		this.context = context;
		this.mHandler = mHandler;
	}
	
	public void dialogDismiss(){
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ws_wifipwinput);
	
		
		ws_wifipwinput_buttonll_cancelbtn = 	(Button)findViewById(R.id.ws_wifipwinput_buttonll_cancelbtn);
		ws_wifipwinput_buttonll_okbtn = 		(Button)findViewById(R.id.ws_wifipwinput_buttonll_okbtn);
		
		ws_wifipwinput_titletv = 				(TextView)findViewById(R.id.ws_wifipwinput_titletv);
		ws_wifipwinput_describetv = 			(TextView)findViewById(R.id.ws_wifipwinput_describetv);
		// The description is hidden, although txRefresh still sets its text.
		ws_wifipwinput_describetv.setVisibility(View.INVISIBLE);
		ws_wifipwinput_inputll_pwet = 			(EditText)findViewById(R.id.ws_wifipwinput_inputll_pwet);
		String enterPwdStr = Strings.getString(R.string.Settings_Label_Security_Subhead,context);
		ws_wifipwinput_inputll_pwet.setHint(enterPwdStr);
		// The dialog is its own watcher, and afterTextChanged enables or disables OK.
		ws_wifipwinput_inputll_pwet.addTextChangedListener(this);
		
		txRefresh();
		
		ws_wifipwinput_buttonll_cancelbtn.setOnClickListener(on_Click);
		ws_wifipwinput_buttonll_okbtn.setOnClickListener(on_Click);
		
		// OK starts disabled because an empty field fails the length check.
		ws_wifipwinput_buttonll_okbtn.setEnabled(false);
	
	}
	
	private void txRefresh(){
		ws_wifipwinput_buttonll_cancelbtn.setText(Strings.getString(R.string.App_Button_Cancel,context));;
		ws_wifipwinput_buttonll_okbtn.setText(Strings.getString(R.string.App_Button_OK,context));;
		ws_wifipwinput_titletv.setText(Strings.getString(R.string.Settings_Label_Join_WiFi,context));;
		ws_wifipwinput_describetv.setText(Strings.getString(R.string.Settings_MSG_Join_WiFi_PassWord_Input,context));;
	}
	
	/**
	 * Runs for every dismissal, including OK and Cancel through dialogDismiss. Clearing the field
	 * fires afterTextChanged, so OK is disabled for the next showing; pwStr is not touched here,
	 * so a value stored by OK survives.
	 */
	@Override
	public void dismiss() {
		// 重置数据
		ws_wifipwinput_inputll_pwet.setText("");
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if( imm!=null ){
			imm.hideSoftInputFromWindow(ws_wifipwinput_inputll_pwet.getWindowToken(), 0);
		}
		super.dismiss();
	}

	View.OnClickListener on_Click = new View.OnClickListener(){

		@Override
		public void onClick(View v){
			if( v.getId() == R.id.ws_wifipwinput_buttonll_cancelbtn ){
				
				cancelTypeHandle();
				
			}else if( v.getId() == R.id.ws_wifipwinput_buttonll_okbtn ){
			
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ws_wifipwinput_inputll_pwet.getWindowToken(), 0);
				
				okTypeHandle();
				// Sent after the dismissal, so getPwStr already returns the new value when message
				// 104 is handled.
				mHandler.sendEmptyMessage(104);
				
			}
		}
		
	};
	
	// 点击取消的处理
	private void cancelTypeHandle(){
		pwStr = "";
		dialogDismiss();
	}
	
	// 点击确定的处理
	private void okTypeHandle(){// 点击密码框的确定
		// The trimmed text is stored, so " abcde " becomes "abcde"; the length check counts
		// untrimmed text, so "abcd " enables OK and yields four characters.
		pwStr = ws_wifipwinput_inputll_pwet.getText().toString().trim();
		dialogDismiss();
	}
	
	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public String getPwStr() {
		return pwStr;
	}

	public void setPwStr(String pwStr) {
		this.pwStr = pwStr;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// For example, 4 characters disable OK, 5 enable it, and 33 disable it again.
		int pwd = ws_wifipwinput_inputll_pwet.getText().toString().length();
		if (pwd < 5 || pwd > 32) {
			ws_wifipwinput_buttonll_okbtn.setEnabled(false);
		}else{
			ws_wifipwinput_buttonll_okbtn.setEnabled(true);
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	

}
