/*
 * A themed dialog built from a content text, a title and a BaseButtonDialog button bar. Every
 * constructor inflates the layout at once, so setters work before show(). Button clicks go through
 * btn_onClick, which compares view ids with the bar's ids. A click on cancel runs btnCancelHandle,
 * which dismisses by default, and a click on OK runs the empty btnOkHandle; both are meant to be
 * overridden. Strings stored in mShowInfo and mShowMsg reach the views only when dialogShow()
 * runs, while setMsg and dialogShow(String) write the views directly.
 */
package com.SelvoTro.dialog.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

public class CenterDialog extends Dialog{
	/**content info text*/
	private TextView center_contentinfo;
	private TextView center_title;
	/**
	 * Supplies the OK and cancel buttons and the ids that btn_onClick matches against.
	 */
	private BaseButtonDialog centerBaseDialog;
	protected Context mContext;
	/**
	 * Assigned only by the Context/String/Handler constructor and null otherwise.
	 */
	protected Handler mHandler;
	/**
	 * mShowInfo feeds the content view and mShowMsg the title view, both through setViewText.
	 */
	private String mShowInfo=""; //default strings
	private String mShowMsg=""; //default strings	

	public CenterDialog(Context context, int theme,String showInfo) {
		super(context, theme);
		mContext = context;
		init();
	}
	public CenterDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}
    public CenterDialog(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public CenterDialog(Context context,String showInfo,Handler handler) {
		// Constructors without a theme argument use R.style.wdDialog.
		super(context,R.style.wdDialog); //default theme style 
		mContext = context;
		mHandler = handler;
		init();
	}
	public CenterDialog(Context context,String showInfo) {
		super(context,R.style.wdDialog); //default theme style 
		mContext = context;		
		init();
	}
	public CenterDialog(Context context,String okBtnStr,String cancelBtnStr) {
		super(context,R.style.wdDialog); //default theme style 
		mContext = context;
		init(okBtnStr,cancelBtnStr);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Runs from the constructor, not onCreate, so every view field is set as soon as the object
	 * exists.
	 */
	private void init(){
		setContentView(R.layout.center_dialog);
		center_contentinfo = (TextView) findViewById(R.id.center_dialog_center_tvinfo);
		center_title = (TextView) findViewById(R.id.center_dialog_title_tv);
		centerBaseDialog = (BaseButtonDialog) findViewById(R.id.center_dialog_center_basedialog);
		centerBaseDialog.getOkButton().setText(Strings.getString(R.string.App_Button_OK, mContext));
		centerBaseDialog.getCancelBtn().setText(Strings.getString(R.string.App_Button_Cancel, mContext));
		centerBaseDialog.setBtnOnClickListener(btn_onClick);
		center_contentinfo.setText(mShowInfo);
	}
	
	private void init(String okBtnStr,String cancelBtnStr){
		setContentView(R.layout.center_dialog);
		center_contentinfo = (TextView) findViewById(R.id.center_dialog_center_tvinfo);
		center_title = (TextView) findViewById(R.id.center_dialog_title_tv);
		centerBaseDialog = (BaseButtonDialog) findViewById(R.id.center_dialog_center_basedialog);
		// A null or empty label falls back to the localized default, e.g. passing "" for OK shows
		// App_Button_OK.
		if(okBtnStr!=null&&!okBtnStr.equals(""))
			centerBaseDialog.getOkButton().setText(okBtnStr);
		else
			centerBaseDialog.getOkButton().setText(Strings.getString(R.string.App_Button_OK, mContext));
		if(cancelBtnStr!=null&&!cancelBtnStr.equals(""))
			centerBaseDialog.getCancelBtn().setText(cancelBtnStr);
		else
			centerBaseDialog.getCancelBtn().setText(Strings.getString(R.string.App_Button_Cancel, mContext));	
		centerBaseDialog.setBtnOnClickListener(btn_onClick);
	}
	
	public void goneOKbutton(){
		centerBaseDialog.getOkButton().setVisibility(View.GONE);
	}
	public void goneCancelbutton(){
		centerBaseDialog.getCancelBtn().setVisibility(View.GONE);
	}
	
	/**
	 * Replaces btn_onClick on that button, so btnOkHandle is no longer called for it; null keeps
	 * the current listener.
	 */
	public void setbtnOkClickListener(View.OnClickListener l){
		if(l!=null)
		centerBaseDialog.getOkButton().setOnClickListener(l);
	}
	
	/**
	 * A null or empty title is ignored, leaving the title's text and visibility unchanged.
	 */
	public void setDialogTitlte(String str){
		if(str!=null&&!str.equals("")){
			center_title.setText(str);
			center_title.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A null or empty string leaves the content unchanged and hides the title view instead.
	 */
	public void setContent(String str){
		if(str!=null&&!str.equals("")){
			center_contentinfo.setText(str);
			center_contentinfo.setVisibility(View.VISIBLE);
		}else{
			center_title.setVisibility(View.GONE);
		}
		
	}
	
	public void setbtnCancelOnClickListener(View.OnClickListener l){
		if(l!=null)
		centerBaseDialog.getCancelBtn().setOnClickListener(l);
	}
	
	public void initCancelOrOkBtnStr(){
		centerBaseDialog.setViewText();
	}
	
       View.OnClickListener btn_onClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// A click from a view whose id matches neither bar id does nothing.
			if(v.getId()==centerBaseDialog.getBaseDialogCancelbtn()){
				btnCancelHandle();
			}else if(v.getId()==centerBaseDialog.getBaseDialogOKbtn()){
				btnOkHandle();
			}
		}
	};
	
	/**
	 * No-op hook; subclasses override it to act on OK.
	 */
	public void btnOkHandle(){};
	
	/** do dismis dialog, can overwirte */
	public void btnCancelHandle(){
		// Subclasses overriding this must call dialogDismiss themselves if the dialog should
		// close.
		dialogDismiss();
	}
	
	
	/** common use */
	public void dialogDismiss(){
		this.dismiss();
	}
	
	/** set string value */
	protected void dialogShow(){	
		// Writes the stored strings before showing, e.g. after dialogshow(a, b) the content shows
		// string a and the title shows string b.
		setViewText();
		this.show();
	}
	
	
    public void dialogShow(String mShowInfo){
    	// Bypasses mShowInfo, so a later dialogShow() restores the stored text over this one.
    	this.center_contentinfo.setText(mShowInfo);
		this.show();
	}
	
	
	/** set string value */
	private void setViewText(){
		// The null checks let this run before any view exists.
		if(center_contentinfo!=null){
			center_contentinfo.setText(mShowInfo);
		}
		if(center_title!=null){
			center_title.setText(mShowMsg);
		}
	}
	
	/** set showInfo string value */
	public void setShowInfo(final int stringId){
		// The string is resolved immediately through mContext; the views change only when
		// dialogShow() runs.
		mShowInfo = Strings.getString(stringId, mContext);
	}
	
	public void setShowInfo(int titleId,int msgId){
		mShowInfo = Strings.getString(titleId, mContext);
		mShowMsg = Strings.getString(msgId, mContext);
	}
	
	public void setShowInfo(final String mShowInfo){
		this.mShowInfo = mShowInfo;
	}
	
	public String getShowInfo(){
		// Never returns null; a null value yields an empty string.
		if(mShowInfo!=null&&mShowInfo!=""){
			return mShowInfo;
		}
		return "";
	}
	
	
	public void setMsg(final int textid){
		// Uses the TextView's own resource lookup rather than Strings and does not update
		// mShowInfo.
		this.center_contentinfo.setText(textid);
	}
	public void setMsg(final String text){
		this.center_contentinfo.setText(text);
	}
	
	public void dialogshow(final int stringId){
		setShowInfo(stringId);
		dialogShow();
	}
	
	public void dialogshow(final int stringId,final int strmsgId){
		setShowInfo(stringId,strmsgId);
		dialogShow();
	}
	
	/**
	 * Gives callers direct access to the button bar, e.g. to change labels or listeners.
	 */
	public BaseButtonDialog getCenterBaseDialog(){
		return centerBaseDialog;
	}
	
	public void hideCenterTitle(){
		center_title.setVisibility(View.GONE);
	}
	public void showCenterTitle(){
		center_title.setVisibility(View.VISIBLE);
	}
	

}
