/*
 * Shows an update prompt with a "don't prompt again" checkbox and OK/Cancel buttons, then, after
 * the first OK, a simulated progress bar. Any button click stores the prompt preference and
 * version in the WDApplication singleton. The first OK sends message 17 to the handler passed in
 * and starts a self-rescheduling tick handler. That handler fills the bar one step every 500 ms,
 * sends message 19 when it reaches total, and dismisses the dialog.
 */
package com.SelvoTro.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.WDApplication;

public class UpdataDialog extends Dialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener { 
	
	private TextView textView;
	private CheckBox checkbox;
	private ProgressBar progressbar;
	private Button btnCancel;
	private Button btnOk;
	private ImageView imageview;
	private Context context;
	private Handler handler;
	/**
	 * progress counts ticks and total is the bar maximum, so a full run takes 600 ticks × 500 ms =
	 * 300 seconds.
	 */
	private int progress = 0;
	private int total = 600;
	/**
	 * Becomes true after the first OK click, so a later OK click dismisses the dialog instead of
	 * starting the progress again.
	 */
	private boolean isProgress = false;
	private TextView textProgress;	
	/**
	 * Always the inverse of the checkbox state; it starts true because the checkbox starts
	 * unchecked.
	 */
	private boolean isPromit = true;
	private String version = "";
	public UpdataDialog(Context context,Handler handler) {
		super(context, R.style.wdDialog);
		this.context = context;
		this.handler = handler;
	}
	
	
	
	/** advances the progress one step every 500 ms until total is reached */
	 @SuppressLint("HandlerLeak")
	private Handler upgradeDialogHandle = new Handler(){
	       @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);	
			// Each message adds one tick, e.g. progress 150 gives 150/600 = 0.25, shown as "25%";
			// the int cast truncates, so 599 ticks still show 99%.
			progress++;
			progressbar.setProgress(progress);
			float precent = (float)progress/(float)total;
			int intprecent = (int) (precent*100);
			textProgress.setText( intprecent + "%");
			// Only one delayed message is pending at a time, because each tick schedules exactly
			// one successor until total is reached.
			if(progress >= total){				
				handler.sendEmptyMessage(19);
				dismiss();				
			}else{
			upgradeDialogHandle.sendEmptyMessageDelayed(0, 500);
			}
		}
	    	
	    };
		 
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initChildValue must follow setContentView, since findViewById needs the inflated layout.
		setContentView(R.layout.updatadialog);
		initChildValue();
		// Back and outside touches cannot close it; only the buttons or finished progress do.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
	
	
	
	
	

	private void initChildValue(){
		textView = (TextView) findViewById(R.id.msg);
		checkbox = (CheckBox) findViewById(R.id.check);
		btnCancel = (Button) findViewById(R.id.cancel);
		btnOk = (Button) findViewById(R.id.ok);
		imageview = (ImageView) findViewById(R.id.waring);
		progressbar = (ProgressBar) findViewById(R.id.progress);
		textProgress = (TextView) findViewById(R.id.progresstext);
		textView.setText(Strings.getString(R.string.Settings_MSG_Can_Updata, context));
		checkbox.setText(Strings.getString(R.string.Main_not_prompt, context));
		checkbox.setOnCheckedChangeListener(this);
		btnCancel.setText(Strings.getString(R.string.App_Button_Cancel, context));
		btnOk.setText(Strings.getString(R.string.App_Button_OK, context));
		btnCancel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Runs before the id switch, so Cancel and OK both save the preference, using whatever
		// version setVersion last set ("" if never called).
		WDApplication.getInstance().setPormit(isPromit,version);
		switch (v.getId()) {
		case R.id.cancel:			 
			dismiss();
			break;
		case R.id.ok:
			if(!isProgress){
				showUpdataView();
				// Sent once, because isProgress is set straight afterwards and showUpdataView
				// hides both buttons.
				handler.sendEmptyMessage(17);
				isProgress = true;
			}else{
				dismiss();
			}			
			break;
		default:
			break;
		}
	}

	
	public void setVersion(String version){
		this.version = version;
	}
	
	public void showUpdataView(){
		imageview.setVisibility(View.GONE);
		textView.setText(Strings.getString(R.string.Main_updata_progress, context));
		checkbox.setVisibility(View.GONE);
		progressbar.setVisibility(View.VISIBLE);
		progressbar.setProgress(progress);
		progressbar.setMax(total);
		textProgress.setVisibility(View.VISIBLE);
		textProgress.setText("0%");
		btnCancel.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
		// Starts the tick loop; progress keeps its current value, so the bar resumes from there.
		upgradeDialogHandle.sendEmptyMessageDelayed(0, 500);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			isPromit = false;
		}else{
			isPromit = true;
		}
	}

	
	
}
