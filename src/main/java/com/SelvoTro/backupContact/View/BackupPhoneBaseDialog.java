/*
 * A themed dialog showing a fixed completion label plus caller-supplied success and failure lines,
 * closed by its single button. Text given to the constructor is written into the views when
 * onCreate inflates the layout. Later changes go through dialogShow, which writes into the views
 * only once they exist and then shows. setShowInfo only stores new strings, so they reach the
 * screen on the next dialogShow or on first creation.
 */
package com.SelvoTro.backupContact.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

public class BackupPhoneBaseDialog extends Dialog
{	
	public static final int CLOSE_ACTIVITY = 200;
	private String mShowInfoSuccess="";
	private String mShowInfoFailed="";
	private Context mContext;
	private TextView center_winll_ll_infotv;
	private TextView center_winll_ll_success_infotv;
	private TextView center_winll_ll_failed_infotv;
	private Button center_winll_okb;
	
	public BackupPhoneBaseDialog(Context context, String mShowInfoSuccess, String mShowInfoFailed)
	{
		super(context, R.style.wdDialog);
		this.mShowInfoSuccess = mShowInfoSuccess;
		this.mShowInfoFailed = mShowInfoFailed;		
		mContext = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		init();
	}
	
	private void init() 
	{
		// The views only exist after onCreate runs, which happens on the first show, so every
		// lookup below depends on this layout being set first.
		setContentView(R.layout.backup_phone_dialog);
				
		center_winll_ll_infotv = (TextView) findViewById(R.id.center_winll_ll_infotv);
		center_winll_ll_success_infotv = (TextView) findViewById(R.id.center_winll_ll_success_infotv);
		center_winll_ll_failed_infotv = (TextView) findViewById(R.id.center_winll_ll_failed_infotv);
		// The OK button is looked up under the center_winll_cbb id.
		center_winll_okb = (Button) findViewById(R.id.center_winll_cbb);
		center_winll_okb.setText(Strings.getString(R.string.App_Button_OK, mContext));
		center_winll_okb.setOnClickListener(btn_onClick);				
		String CenterShowInfo = Strings.getString(R.string.Backup_Label_Albums_completed_Android, mContext);
		center_winll_ll_infotv.setText(CenterShowInfo);
		center_winll_ll_success_infotv.setText(mShowInfoSuccess);
		center_winll_ll_failed_infotv.setText(mShowInfoFailed);
	}
	
	View.OnClickListener btn_onClick = new View.OnClickListener() 
	{	
		@Override
		public void onClick(View v) 
		{
			btnOkHandle();
        }
	};
	
	 /**
	  * Click path is listener, then btnOkHandle, then dialogDismiss, then Dialog.dismiss; both
	  * public steps can be overridden separately.
	  */
	 public void btnOkHandle()
	 {
		dialogDismiss();
	 }
	
	public void dialogDismiss()
	{
		dismiss();
	}
	
	public void dialogShow(String showSuccessInfo,String showFailedInfo)
	{
		mShowInfoSuccess = showSuccessInfo;
		mShowInfoFailed = showFailedInfo;
		dialogShow();
	}
	public void dialogShow()
	{
		setViewText();
		show();
	}
	
	private void setViewText()
	{
		// Before the first show these views are still null, so only the fields change here and
		// init applies them when onCreate runs.
		if(center_winll_ll_success_infotv!=null&&center_winll_ll_failed_infotv!=null)
		{
			center_winll_ll_success_infotv.setText(mShowInfoSuccess);
			center_winll_ll_failed_infotv.setText(mShowInfoFailed);
		}
	}
	public void setShowInfo(String mShowInfoSuccess,String mShowInfoFailed)
	{
		this.mShowInfoSuccess = mShowInfoSuccess;
		this.mShowInfoFailed = mShowInfoFailed;
	}
	
}
