/*
 * ImageView that measures itself square from the width it is given, so grid thumbnails stay square
 * whatever height the cell offers.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Thumbnail of a grid cell: as high as it is wide, whatever the column width.
 */
public class ImageViewLayout extends ImageView
{
	public ImageViewLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Measured with the width for both sides, so the cell stays square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		// Both sides are then forced to the measured width, so a cell 200 px wide is always 200 px
		// high.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
