/*
 * Sizes cells of the DLNA picture grid: the constructor computes column count, spacing and a
 * square cell size from screen width once, and the getters return those values.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item;

import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class DlnaPictureSetFileListGridView extends SetFileListGridView {
	
	public static int mLeftWidth=300;//单位为dp
	public static int mLineWidth=1;//单位为dp
	protected int mItemWidth=0;
	protected int mItemHeight=0;
	protected int mNumColumns=0;
	protected int mSpacing=0;
	
	/**
	 * Runs after the field initializers, so the results replace the zero defaults.
	 */
	public DlnaPictureSetFileListGridView(){
		setItemHeightAndWidth();		
	}
	
	@Override
	protected void setItemHeightAndWidth(){
		mSpacing=AppSrceenInfo.getInstance().dip2px(2);
		if(AppSrceenInfo.getInstance().isPhoneVersion()){
			mNumColumns=4;
			mItemWidth=AppSrceenInfo.getInstance().mScreenWidth/mNumColumns;
			mItemHeight=mItemWidth;
		}else{
			mNumColumns=6;
			// Tablet example: screen 2560 px, nav 602 px, spacing 4 px gives (2560-602-8)/6 = 325
			// px, with the remainder dropped by integer division.
			mItemWidth=(AppSrceenInfo.getInstance().mScreenWidth-getLeftNavWidth()-(mSpacing*2))/mNumColumns;
			mItemHeight=mItemWidth;
		}
	}

	@Override
	public int getNumColumns() {
		return mNumColumns;
	}
	
	@Override
	public int getItemHeight() {
		return mItemHeight;
	}

	@Override
	public int getItemWidth() {
		return mItemWidth;
	}

	@Override
	public int getSpacing() {
		return mSpacing;
	}
	
	public static int getLeftNavWidth(){
		return AppSrceenInfo.getInstance().dip2px(mLeftWidth+mLineWidth);
	}

}
