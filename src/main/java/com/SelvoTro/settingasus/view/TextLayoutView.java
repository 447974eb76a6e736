/*
 * A RelativeLayout row that inflates a layout holding a left icon, a main text, a right icon and a
 * right text, with setters that change each child's image, text, colour, visibility or click
 * handler. When the row is built from XML, initView reads five styled attributes and passes them
 * through the same public setters, so XML and code take one path. Most setters ignore a sentinel
 * or null argument and leave the child as it was.
 */
package com.SelvoTro.settingasus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

public class TextLayoutView extends RelativeLayout {
	
	/**
	 * Kept so that later colour lookups in setContentColor and setViewEnable can reach the
	 * resources.
	 */
	private Context ctx;
	
	private ImageView leftIv;
	
	private	ImageView rightIv;
	
	private TextView content,rightContent;

	public TextLayoutView(Context context) {
		super(context);
	}

	public TextLayoutView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		// The layout is inflated and the child fields are bound here, through initView.
		initView(context,attrs);
	}

	public TextLayoutView(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
	}

	
	public void initView(Context context,AttributeSet attrs){
		
		ctx=context;
		View view=LayoutInflater.from(context).inflate(R.layout.ui_text_layout, this);
		leftIv=(ImageView)view.findViewById(R.id.left_iv);
		rightIv=(ImageView)view.findViewById(R.id.right_iv);
		content=(TextView)view.findViewById(R.id.content_tv);
		rightContent=(TextView)view.findViewById(R.id.right_tv);
		
		// Attributes are read by position in the TextLayoutView styleable: 0 text, 1 left image, 2
		// right image, 3 left visibility, 4 right visibility. The defaults give no text, no image
		// (-1), a shown left icon and a hidden right icon.
		TypedArray typeArray= context.obtainStyledAttributes(attrs, R.styleable.TextLayoutView);
		
		String contentStr=typeArray.getString(0);
		setContent(contentStr);
		
		int leftResId=typeArray.getResourceId(1, -1);
		setLeftImgRes(leftResId);
		
		int rightResId=typeArray.getResourceId(2, -1);
		setRightImgRes(rightResId);
		
		boolean leftVis=typeArray.getBoolean(3, true);
		setLeftVisible(leftVis);
		
		boolean rightVis=typeArray.getBoolean(4, false);
		setRightVisible(rightVis);
		
		// No index may be read after recycling, so this must stay after the last attribute read.
		typeArray.recycle();
		
	}
	
	public void setLeftImgRes(int resId){
		
		// -1 is the no-resource value that the attribute defaults produce, so a missing attribute
		// leaves the current image in place.
		if (resId!=-1) {
			leftIv.setImageResource(resId);
		}	
	}
	
	public void setRightImgRes(int resId){
		
		if (resId!=-1) {
			rightIv.setImageResource(resId);
		}	
	}
	
	public void setRightContentRes(int resId){
		
		if (resId!=-1) {
			rightContent.setText(resId);
		}	
	}
	
	public void setLeftImg(Drawable drawable){
		if (drawable!=null) {
			leftIv.setImageDrawable(drawable);
		}
	}
	
	public void setRightImg(Drawable drawable){
		if (drawable!=null) {
			rightIv.setImageDrawable(drawable);
		}
	}
	
	/**
	 * Setting the text also makes the right text visible, which undoes an earlier
	 * setRightContentVisible(false).
	 */
	public void setRightContent(String rightContentStr){
		if (rightContent!=null) {
			rightContent.setText(rightContentStr);
			rightContent.setVisibility(VISIBLE);
		}		
	}
	
	public void setContent(String str){
		
		// Null or empty strings are skipped, so the previous text stays instead of being cleared.
		if (str!=null && !str.equalsIgnoreCase("")) {
			content.setText(str);
		}	
	}
	public void setContentColor(int resId){
		if (resId!=-1) {
			content.setTextColor(ctx.getResources().getColor(resId));
		}		
	}
	
	public void setLeftClickListener(OnClickListener listener){	
	
		if (listener!=null) {
			leftIv.setOnClickListener(listener);
		}	
	}
	
	public void setRightClickListener(OnClickListener listener){
		
		if (listener!=null) {
			rightIv.setOnClickListener(listener);
		}	
	}
	public void setRightContentClickListener(OnClickListener listener){
		
		if (listener!=null) {
			rightContent.setOnClickListener(listener);
		}	
	}
	
	/**
	 * Hidden icons use INVISIBLE, so they keep their space in the layout.
	 */
	public void setLeftVisible(boolean isShow){
		if (isShow) {
			leftIv.setVisibility(VISIBLE);
		}else {
			leftIv.setVisibility(INVISIBLE);
		}
	}
	
	public void setRightVisible(boolean isShow){
		if (isShow) {
			rightIv.setVisibility(VISIBLE);
		}else {
			rightIv.setVisibility(INVISIBLE);
		}
		
	}
	
	public void setRightContentVisible(boolean isShow){
		if (isShow) {
			rightContent.setVisibility(VISIBLE);
		}else {
			// Unlike the icons, the right text uses GONE and gives up its space.
			rightContent.setVisibility(GONE);
		}	
	}
	/**
	 * Both branches apply the given left image. Only the enabled flag and the text colour differ,
	 * so callers pass the icon that matches the new state.
	 */
	public void setViewEnable(boolean isEnable,int lefgResId ){
		
		if (!isEnable) {
			this.setEnabled(false);
			content.setTextColor(ctx.getResources().getColor(R.color.homepage_left_unclick_text_color));
			setLeftImgRes(lefgResId);
		}else {
			this.setEnabled(true);
			content.setTextColor(ctx.getResources().getColor(R.color.login_text_show_color));
			setLeftImgRes(lefgResId);
		}
	}
	
	
	
	
}
