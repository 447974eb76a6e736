/*
 * Compound input field inflated into this LinearLayout from a layout. It holds an edit text, a
 * status icon that can show an error or a match image, and a delete icon that clears the text and
 * hides the status icon. Owning code reads the text through the edit text getter and drives the
 * icon with the show and hide methods.
 */
package com.SelvoTro.settingasus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import asus.wfd.activities.R;

public class AsusBaseEdittextView extends LinearLayout {

	private EditText inputContentEdt;
	private ImageView errorOrConfiromTipImg;
	private ImageView delContentImg;
	private Context mContext;
	
	public AsusBaseEdittextView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public AsusBaseEdittextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	@SuppressLint("InflateParams") 
	private void initView(){
		// Passing this as root attaches the layout's children to this view, so the lookups below
		// search inside this control.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.asus_custom_edittext, this);
		inputContentEdt = (EditText)view.findViewById(R.id.asus_custtomedt_inputcontent_edt);
		errorOrConfiromTipImg = (ImageView)view.findViewById(R.id.asus_customedt_showtip_img);
		delContentImg = (ImageView)view.findViewById(R.id.asus_customedt_delcontent_img);
		
		delContentImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hiding the status icon as well means no error or match icon stays beside an
				// empty field.
				inputContentEdt.setText("");
				hideTipView();
			}
		});
	}
	
	public void hideTipView(){
		errorOrConfiromTipImg.setVisibility(View.GONE);
	}
	
	/**
	 * 显示错误信息的图片
	 */
	public void showErrorTipView(){
		errorOrConfiromTipImg.setImageResource(R.drawable.incorrect_icon);
		errorOrConfiromTipImg.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示确认信息的图片
	 */
	public void showConfirmTipView(){
		errorOrConfiromTipImg.setImageResource(R.drawable.matched_icon);
		errorOrConfiromTipImg.setVisibility(View.VISIBLE);
	}
	
	public EditText getInputContentEdt() {
		return inputContentEdt;
	}

	public ImageView geterrorOrConfiromTipImg() {
		return errorOrConfiromTipImg;
	}
	
}
