/*
 * Compound view showing a title, an optional value with its label, a description, a progress bar
 * and a percentage text, inflated from a layout. Text setters ignore null or empty input and keep
 * the previous text. setContentValue differs: empty input clears the value and hides its label.
 * Callers drive the bar through getProgressBar.
 */
package com.SelvoTro.settingasus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

/**
 * 封装一个View
 */
public class ProgressLayoutView extends LinearLayout {
	
	private TextView titleTv;
	private TextView avilableValueTitleTv;
	private TextView contentValueTv;
	private TextView descTv;
	private ProgressBar progressBar;
	private TextView precentTv;

	public ProgressLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context, attrs);
	}

	public ProgressLayoutView(Context context) {
		// Only the attribute constructor inflates the children; with this one every view field
		// stays null, so the setters need the attribute form.
		super(context);
	}

	private void initView(Context context, AttributeSet attrs){
		View view = LayoutInflater.from(context).inflate(R.layout.ui_progress_layout, this);
		titleTv = (TextView)view.findViewById(R.id.progress_title_tv);
		avilableValueTitleTv = (TextView)view.findViewById(R.id.progress_avilabletitle_tv);
		// The value label starts invisible, keeping its space, until a non-empty value is set.
		avilableValueTitleTv.setVisibility(View.INVISIBLE);
		contentValueTv = (TextView)view.findViewById(R.id.progress_contentValue_tv);
		descTv = (TextView)view.findViewById(R.id.progress_desc_tv);
		progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
		precentTv = (TextView)view.findViewById(R.id.progress_precent_tv);
	}
	
	public ProgressBar getProgressBar(){
		return this.progressBar;
	}
	
	public void setTitleText(String text){
		if(text != null && !text.equalsIgnoreCase(""))
			titleTv.setText(text);
	}
	
	public void setDescText(String text){
		if(text != null && !text.equalsIgnoreCase(""))
			descTv.setText(text);
	}
	
	public void setAvilableText(String text){
		if(text != null && !text.equalsIgnoreCase(""))
			avilableValueTitleTv.setText(text);
	}
	
	public void setContentValue(String value){
		if(value != null && !value.equalsIgnoreCase("")){
			contentValueTv.setVisibility(View.VISIBLE);
			avilableValueTitleTv.setVisibility(View.VISIBLE);
			contentValueTv.setText(value);
		} else{
			// On empty input only the text is cleared; contentValueTv keeps whatever visibility it
			// had.
			avilableValueTitleTv.setVisibility(View.INVISIBLE);
			contentValueTv.setText("");
		}
	}
	
	public void setPrecentText(String text){
		if(text != null && !text.equalsIgnoreCase(""))
			precentTv.setText(text);
	}
	
	public void setViewEnable(boolean isEnable){
		if(isEnable)
			this.setEnabled(true);
		else{
			this.setEnabled(false);
			// Disabling also resets the display to 0% and zero progress; enabling restores
			// neither.
			precentTv.setText("0%");
			progressBar.setProgress(0);
		}
	}

}
