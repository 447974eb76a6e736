/*
 * Builds a centered dialog from a layout holding a title, a content message, the compound input
 * field and a two-button bar. Callers set texts and visibility through the setters or the
 * show...Dialog presets, attach the OK listener themselves and read the typed text with
 * getInputContent. The cancel button is wired at construction to clear the input and dismiss.
 */
package com.SelvoTro.settingasus.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.BaseButtonDialog;

public class AsusCenterDialog extends Dialog {

	private BaseButtonDialog baseBtnDialog;
	private TextView titleTv;
	private TextView contentTv;
	private AsusBaseEdittextView custInputEdt;
	private EditText inputEdt;
	
	public AsusCenterDialog(Context context) {
		super(context, R.style.wdDialog);
		initView();
	}
	
	private void initView(){
		setContentView(R.layout.asus_confirm_pwd_dialog);
		
		baseBtnDialog = (BaseButtonDialog)findViewById(R.id.asus_confirm_pwd_dialog_center_basedialog);
		baseBtnDialog.setViewText();
		// The listener set here replaces any click listener the bar already had on its cancel
		// button.
		baseBtnDialog.getCancelBtn().setOnClickListener(cancelClicListener);
		
		titleTv = (TextView)findViewById(R.id.asus_confirm_pwd_dialog_title_tv);
		contentTv = (TextView)findViewById(R.id.asus_confirm_pwd_dialog_content_show_tv);
		custInputEdt = (AsusBaseEdittextView)findViewById(R.id.asus_confirm_pwd_dialog_custedt);
		// The inner edit text is cached so reads, clearing and keyboard hiding go straight to it.
		inputEdt = custInputEdt.getInputContentEdt();
	}
	
	public void setTitle(String title){
		titleTv.setText(title);
		titleTv.setVisibility(View.VISIBLE);
	}
	
	public void setContentInfo(String content){
		contentTv.setText(content);
		contentTv.setVisibility(View.VISIBLE);
	}
	
	public String getInputContent(){
		return inputEdt.getText().toString();
	}
	
	public void setErrorTipStatus(){
		custInputEdt.showErrorTipView();
	}
	
	public void setConfirmTipStatus(){
		custInputEdt.showConfirmTipView();
	}
	
	public void setCancelBtnStr(String cancelStr){
		baseBtnDialog.getCancelBtn().setText(cancelStr);
	}
	
	public void setOkBtnStr(String okBtn){
		baseBtnDialog.getOkButton().setText(okBtn);
	}
	
	public void hideInputEditText(){
		custInputEdt.setVisibility(View.GONE);
	}
	
	public void hideTitleTextView(){
		titleTv.setVisibility(View.GONE);
	}
	
	public void cleanInputEdt(){
		inputEdt.setText("");
	}
	
	public void showNoTitleAndEditMsgDialog(String msg){
		// A single space is set as title, so the title view is made visible but shows no text.
		setTitle(" ");
        hideInputEditText();
        setContentInfo(msg);
	}
	
	public void showNoEditMsgDialog(String title, String contentMsg){
		// A null or empty title falls back to the no-title form, which still shows the title view
		// with a blank text.
		if(title == null || title.equals("")){
			showNoTitleAndEditMsgDialog(contentMsg);
		}else{
			setTitle(title);
			setContentInfo(contentMsg);
			hideInputEditText();
		}
		
	}
	
	public void showHaveTitleMsgDialog(String title, String contentMsg){
	    setTitle(title);
	    setContentInfo(contentMsg);
	    //set show status
		custInputEdt.setVisibility(View.VISIBLE);
	}
	
	 public void hideSoftInputWindow(){
	        InputMethodManager imm = (InputMethodManager)getContext()
	                .getSystemService(Context.INPUT_METHOD_SERVICE);
	        // The edit text's window token tells the input method which window's keyboard to hide.
	        imm.hideSoftInputFromWindow(inputEdt.getWindowToken(), 
	                InputMethodManager.HIDE_NOT_ALWAYS);
	}
	 
	public void setOkBtnClickListener(View.OnClickListener okClicListener){
		// A null listener is ignored, leaving the current OK handler in place.
		if(okClicListener != null){
			baseBtnDialog.getOkButton().setOnClickListener(okClicListener);
		}
	}
	
	public void goneOkBtn(){
		baseBtnDialog.getOkButton().setVisibility(View.GONE);
	}
	
	public void goneCancelBtn(){
		baseBtnDialog.getCancelBtn().setVisibility(View.GONE);
	}

	
	/**
	 * Clearing before dismiss means reopening the same dialog starts with an empty field.
	 */
	protected View.OnClickListener cancelClicListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			cleanInputEdt();
			dismiss();
		}
	};
	
}
