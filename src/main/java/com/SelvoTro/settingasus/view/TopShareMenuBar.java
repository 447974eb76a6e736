/*
 * A top bar on a RelativeLayout that holds a back icon, a title text, and a delete icon and a more
 * icon on the right. The two-argument constructor inflates the layout and binds the four children,
 * and the public setters change their image, text, visibility or click handler.
 */
package com.SelvoTro.settingasus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

public class TopShareMenuBar extends RelativeLayout {

	private ImageView leftIv;
	private TextView leftTv;
	private ImageView rightDelIv;
	private ImageView rightMoreIv;
	
	public TopShareMenuBar(Context context) {
		super(context);
	}

	public TopShareMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	public TopShareMenuBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void initView(Context context ,AttributeSet attrs){
		View view=LayoutInflater.from(context).inflate(R.layout.top_share_menu_bar, this);
		leftIv=(ImageView)view.findViewById(R.id.top_left_iv);
		leftTv=(TextView)view.findViewById(R.id.top_left_tv);
		rightDelIv=(ImageView)view.findViewById(R.id.top_right_del_iv);
		rightMoreIv=(ImageView)view.findViewById(R.id.top_right_more_iv);
	}

	/**
	 * Null or empty titles are ignored, and the current text is kept.
	 */
	public void setTitle(String str){
		if (str!=null&&!str.equalsIgnoreCase("")) {
			leftTv.setText(str);
		}		
	}
	
	public void setLeftImgRes(int resId){
		// -1 is treated as no resource, and such calls change nothing.
		if (resId!=-1) {
			leftIv.setImageResource(resId);
		}		
	}
	
	public void setRightDelImgRes(int resId){
		if (resId!=-1) {
			rightDelIv.setImageResource(resId);
		}		
	}
	public void setRightMoreImgRes(int resId){
		if (resId!=-1) {
			rightMoreIv.setImageResource(resId);
		}		
	}
	/**
	 * INVISIBLE keeps the icon's space in the bar.
	 */
	public void setDelVis(boolean isShow){
		if (isShow) {
			rightDelIv.setVisibility(VISIBLE);
		}else {
			rightDelIv.setVisibility(INVISIBLE);
		}		
	}
	
	public void setMoreVis(boolean isShow){
		if (isShow) {
			rightMoreIv.setVisibility(VISIBLE);
		}else {
			rightMoreIv.setVisibility(INVISIBLE);
		}		
	}
	
	/**
	 * A null listener is skipped rather than clearing one already set. The same holds for every
	 * listener setter below.
	 */
	public void setLeftTvClickListener(OnClickListener listener){
		if (listener!=null) {
			leftTv.setOnClickListener(listener);
		}	
	}
	public void setDelClickListener(OnClickListener listener){
		if (listener!=null) {
			rightDelIv.setOnClickListener(listener);
		}	
	}
	public void setMoreClickListener(OnClickListener listener){
		if (listener!=null) {
			rightMoreIv.setOnClickListener(listener);
		}	
	}
	/**
	 * The back handler goes on the left icon only. The title text takes its own listener through
	 * setLeftTvClickListener.
	 */
	public void setBackClickListener(OnClickListener listener){
		if (listener!=null) {
			leftIv.setOnClickListener(listener);
		}	
	}
	
	
}
