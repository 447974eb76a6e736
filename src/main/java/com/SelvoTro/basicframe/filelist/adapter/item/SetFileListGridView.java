/*
 * Works out square grid-cell sizes from the screen width once, in the constructor: two columns on
 * phones, and four otherwise, with the left navigation width taken off first. The getters return
 * those stored values, so later changes to the static widths reach getLeftNavWidth and new
 * instances only.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class SetFileListGridView
{
	public static int mLeftWidth = 300;
	public static int mLineWidth = 1; 
	protected int mItemWidth = 0;
	protected int mItemHeight = 0;
	protected int mNumColumns = 0;
	protected int mSpacing = 0;

	public SetFileListGridView()
	{
		setItemHeightAndWidth();
	}

	protected void setItemHeightAndWidth()
	{
		mSpacing = AppSrceenInfo.getInstance().dip2px(5);
		if(AppSrceenInfo.getInstance().isPhoneVersion())
		{
			mNumColumns = 2;			
			// Three gaps surround two columns; e.g. a 1080px screen with 15px spacing gives
			// (1080-45)/2 = 517px, integer division dropping the half.
			mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - 3*mSpacing)/mNumColumns;
			mItemHeight = mItemWidth;

		}
		else
		{
			mNumColumns = 4;
			// Example: a 2560px screen, 903px navigation and 15px spacing give (2560-903-30)/4 =
			// 406px per cell.
			int totalWidth = AppSrceenInfo.getInstance().mScreenWidth -getLeftNavWidth() - 2*mSpacing;
			mItemWidth = totalWidth/mNumColumns;
			mItemHeight = mItemWidth;		
		
		}
	}

	public int getNumColumns()
	{
		return mNumColumns;
	}

	
	public int getItemHeight()
	{
		return mItemHeight;
	}

	
	public int getItemWidth()
	{
		return mItemWidth;
	}

	public int getSpacing()
	{
		return mSpacing;
	}
	
	public static int getLeftNavWidth()
	{
		return AppSrceenInfo.getInstance().dip2px(mLeftWidth+mLineWidth);
	}
}
