/*
 * Lays out one settings row: a title on the left and, on the right, either a text value or a
 * switch image. Each right-side setter hides the other element, so the one called last wins. XML
 * attributes feed the title, text, image resource and on state at inflation. The switch image
 * shows isOn through its selected state.
 */
package com.SelvoTro.settingasus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

/**
 * For setting模块,封装Description、ShowSwitch、ShowContent三者的显示，方便使用
 */
public class SettingBeanView extends LinearLayout {

	private Context mContext;
	private boolean isOn = false;  //是否设置ON按钮

	private TextView showTitleTv;
	private TextView showContentTV;
	private ImageView showSwitch;

	public SettingBeanView(Context context) {
		// No layout is inflated and mContext stays null here, so the setters need the attribute
		// constructor.
		super(context);
	}

	public SettingBeanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initValue(context, attrs);
	}

	@SuppressLint("InflateParams")
	private void initValue(Context context, AttributeSet attrs){
		View view = LayoutInflater.from(mContext).inflate(R.layout.asus_settingview_item, this);
		showTitleTv = (TextView)view.findViewById(R.id.asus_setting_item_showname_tv);
		showContentTV = (TextView)view.findViewById(R.id.asus_setting_item_showcontent_tv);
		showSwitch = (ImageView)view.findViewById(R.id.asus_setting_item_swithc_img);
		
		TypedArray typeArray = null;
		try {
			// Attributes are read by index 0 to 3 of the styleable; a missing string gives null,
			// which the setters skip.
			typeArray = context.obtainStyledAttributes(attrs, R.styleable.SettingBeanView);
			String leftTitleValue = typeArray.getString(0);
			setLeftTitleValue(leftTitleValue);
			String rightContentValue = typeArray.getString(1);
			setRightContentValue(rightContentValue);
			int resources = typeArray.getResourceId(2, -1);
			// isOn is read first, as setRightSwitchPic sets the switch's selected state from it.
			isOn = typeArray.getBoolean(3, false);
			// Run after the text setter, so when it completes the switch is shown and the text
			// view hidden, whatever text attribute was given.
			setRightSwitchPic(resources);
		} catch (Exception e) {
			// A failure reading attributes is logged, and the TypedArray is still recycled in
			// finally.
			LogASUS.writeMsg(e);
		} finally {
			 if(typeArray != null){
				 typeArray.recycle();
			 }
		}
	
	}
	
	/**
	 * 设置左边标题内容
	 */
	public void setLeftTitleValue(String str){
		if(str != null){
			showTitleTv.setText(str);
			showTitleTv.setTextColor(mContext.getResources().getColor(R.color.appblack));
		}
	}
	
	/**
	 * 设置右边默认文本内容
	 */
	public void setRightContentValue(String str){
		// Null leaves the row unchanged; an empty string still shows the text view and hides the
		// switch.
		if(str != null){
			showContentTV.setText(str);
			showContentTV.setVisibility(View.VISIBLE);
			showSwitch.setVisibility(View.GONE); //隐藏Switch
		}
	}
	
	/**
	 * 设置图片
	 */
	public void setRightSwitchPic(int res){
		showSwitch.setBackgroundResource(res); //背景
		showSwitch.setVisibility(View.VISIBLE);
		showContentTV.setVisibility(View.GONE);
		
		//设置开关
		if(isOn){
			showSwitch.setSelected(true);
		}else{
			showSwitch.setSelected(false);
		}
	}
	
	/**
	 * 设置显示和textView类似
	 */
	public void setTextContentView(String title, String rightStr){
		setLeftTitleValue(title);
		setRightContentValue(rightStr);
	}
	
	public void setHaveSwitchPicTextContentView(String title, int resId){
		setLeftTitleValue(title);
		setRightSwitchPic(resId);
	}
}
