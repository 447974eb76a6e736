/*
 * Top bar for settings screens with a back image, a title and a right image, inflated from a
 * layout by the attribute constructor. Setters skip a null or empty title, a resource id of -1 and
 * null listeners, leaving the current state. Setting a right image or right listener also makes
 * the right image visible.
 */
package com.SelvoTro.settingasus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

public class SettingTopBar extends LinearLayout {

	private ImageView btnBack;
	private TextView title;
	private ImageView btnRight;

	public SettingTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public SettingTopBar(Context context) {
		// Only the attribute constructor inflates the layout; with this one the child fields stay
		// null.
		super(context);
	}

	private void initView(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.ui_setting_topbar, this);
		btnBack = (ImageView) view.findViewById(R.id.top_back_img);
		title = (TextView) view.findViewById(R.id.top_title);
		btnRight = (ImageView) view.findViewById(R.id.top_right_iv);
	}

	public void setTitle(String str) {
		if (str != null && !str.equals(""))
			title.setText(str);
	}

	public void setBackImgRes(int res) {
		// Only -1 is filtered out; 0 or any other id goes to setImageResource.
		if (res != -1)
			btnBack.setImageResource(res);
	}
	
	public void setRightImgRes(int res) {
		if (res != -1){
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setImageResource(res);
		}
	}

	public void setBackClickListener(android.view.View.OnClickListener listener) {
		if (listener != null) {
			btnBack.setOnClickListener(listener);
		}
	}

	public void setRightClickListener(
			android.view.View.OnClickListener listener) {
		if (listener != null) {
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setOnClickListener(listener);
		}
	}

	public void setRightVis(boolean isShow) {
		if (isShow) {
			btnRight.setVisibility(View.VISIBLE);
		} else {
			btnRight.setVisibility(View.GONE);
		}
	}

}
