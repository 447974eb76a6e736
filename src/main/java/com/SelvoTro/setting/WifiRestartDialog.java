/*
 * Confirmation dialog for restarting the device: OK dismisses it and then sends message 1 to the
 * handler given at construction or through setHandler, while Cancel only dismisses. The labels are
 * set in onCreate and again on each show, so they come from a fresh Strings lookup every time the
 * dialog appears.
 */
package com.SelvoTro.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

/*
 * 重启Dialog
 */
public class WifiRestartDialog extends Dialog{
	private Context context;
	/**
	 * Must be non-null before OK is tapped, because the one-argument constructor leaves it null.
	 */
	private Handler mHandler;
	
	private Button ws_wifirestart_btnll_cancelbtn,ws_wifirestart_btnll_okbtn;
	private TextView ws_wifirestart_txll_titletv;
	
	/**
	 * Read and written only through getPwStr and setPwStr.
	 */
	private String pwStr = "";
	
	public WifiRestartDialog(Context context) {
		super(context);
		this.context = context;
	}

	public WifiRestartDialog(Context context, int theme, Handler mHandler) {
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
		setContentView(R.layout.ws_wifirestart);
	
		
		ws_wifirestart_btnll_cancelbtn = 	(Button)findViewById(R.id.ws_wifirestart_btnll_cancelbtn);
		ws_wifirestart_btnll_okbtn = 		(Button)findViewById(R.id.ws_wifirestart_btnll_okbtn);
		ws_wifirestart_txll_titletv = 				(TextView)findViewById(R.id.ws_wifirestart_txll_titletv);

		
		ws_wifirestart_btnll_cancelbtn.setOnClickListener(on_Click);
		ws_wifirestart_btnll_okbtn.setOnClickListener(on_Click);
		
		// Runs after the views are found, because it writes their texts.
		txRefresh();
	
	}
	
	private void txRefresh(){
		ws_wifirestart_btnll_cancelbtn.setText(Strings.getString(R.string.App_Button_Cancel,context));;
		ws_wifirestart_btnll_okbtn.setText(Strings.getString(R.string.App_Button_OK,context));;
		ws_wifirestart_txll_titletv.setText(Strings.getString(R.string.Settings_MSG_Restart_Device,context));;
		
	}
	
	@Override
	public void show() {
		// Before the first onCreate the views are null, so the labels are skipped; Dialog.show()
		// then creates the dialog, and onCreate sets them itself.
		if(ws_wifirestart_btnll_cancelbtn!=null)
			ws_wifirestart_btnll_cancelbtn.setText(Strings.getString(R.string.App_Button_Cancel,context));
		if(ws_wifirestart_btnll_cancelbtn!=null)
			ws_wifirestart_btnll_okbtn.setText(Strings.getString(R.string.App_Button_OK,context));
		if(ws_wifirestart_btnll_cancelbtn!=null)
			ws_wifirestart_txll_titletv.setText(Strings.getString(R.string.Settings_MSG_Restart_Device,context));
		super.show();
	}

	View.OnClickListener on_Click = new View.OnClickListener(){

		@Override
		public void onClick(View v){
			if( v.getId() == R.id.ws_wifirestart_btnll_cancelbtn ){
				
				cancelTypeHandle();
				
			}else if( v.getId() == R.id.ws_wifirestart_btnll_okbtn ){
				
				okTypeHandle();
				// Sent after the dismissal, so the dialog is already closing when the handler acts
				// on message 1.
				mHandler.sendEmptyMessage(1);
				
			}
		}
		
	};
	
	// 点击取消的处理
	private void cancelTypeHandle(){
		dialogDismiss();
	}
	
	// 点击确定的处理
	private void okTypeHandle(){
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

}
