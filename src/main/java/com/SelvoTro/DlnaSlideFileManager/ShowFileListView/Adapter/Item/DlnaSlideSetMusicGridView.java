/*
 * Same sizing scheme as the file-list grid, except that phones get 3 columns. Cells are square,
 * sized once at construction from the screen width, and 6 columns are used off phones, after
 * subtracting the left navigation width.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item;

import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class DlnaSlideSetMusicGridView extends SetFileListGridView {
	protected int mItemWidth=0;
	protected int mItemHeight=0;
	protected int mNumColumns=0;
	protected int mSpacing=0;
	
	//侧滑条相关
	static public int mLeftWidth=300;
	static public int mLineWidth=1;
	
	public DlnaSlideSetMusicGridView(){
        setItemHeightAndWidth();
	}
	
	protected void setItemHeightAndWidth(){
        mSpacing=AppSrceenInfo.getInstance().dip2px(5.0F);
        
        //根据是否是手机版修改分列的数量
        if(AppSrceenInfo.getInstance().isPhoneVersion()){
        	mNumColumns=3;
        	// For example, on a 720px phone screen where 5dp is 10px: (720-30)/3 = 230px per
        	// square cell.
        	mItemWidth=(AppSrceenInfo.getInstance().mScreenWidth-mSpacing*3)/mNumColumns;
        	mItemHeight=mItemWidth;
        } else{
        	mNumColumns=6;
        	// The spacing is subtracted twice here but three times on phones. The left panel width
        	// comes from the static getLeftNavWidth.
        	mItemWidth=(AppSrceenInfo.getInstance().mScreenWidth-getLeftNavWidth()-mSpacing*2)/mNumColumns;
        	mItemHeight=mItemWidth;
        }
        return;
	}
	public int getNumColumns(){
		return mNumColumns;
	}
	public int getItemHeight(){
		return mItemHeight;
	}
	public int getItemWidth(){
		return mItemWidth;
	}
	public int getSpacing(){
		return mSpacing;
	}
	
    /**
     * Static and shared with every instance. It returns dip2px(300+1), so changing mLeftWidth or
     * mLineWidth alters the column width of grids built afterwards.
     */
    static public int getLeftNavWidth(){
		return AppSrceenInfo.getInstance().dip2px((mLeftWidth+mLineWidth));
	}
}
