/*
 * Works out a square grid cell size once, at construction, from the screen width: 4 columns on
 * phones and 6 otherwise, with 5dp spacing. Off phones, the width of the left navigation panel is
 * subtracted first.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item;

import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class DlnaSlideSetFileListGridView extends SetFileListGridView {
	protected int mItemWidth=0;
	protected int mItemHeight=0;
	protected int mNumColumns=0;
	protected int mSpacing=0;
	
	//侧滑条相关
	static public int mLeftWidth=300;
	static public int mLineWidth=1;
	
	public DlnaSlideSetFileListGridView(){
        setItemHeightAndWidth();
	}
	
	protected void setItemHeightAndWidth(){
        mSpacing=AppSrceenInfo.getInstance().dip2px(5.0F);
        
        //根据是否是手机版修改分列的数量
        if(AppSrceenInfo.getInstance().isPhoneVersion()){
        	mNumColumns=4;
        	// Integer division rounds down. For example, a 720px screen where 5dp is 10px gives
        	// (720-30)/4 = 172px cells.
        	mItemWidth=(AppSrceenInfo.getInstance().mScreenWidth-mSpacing*3)/mNumColumns;
        	mItemHeight=mItemWidth;
        } else{
        	mNumColumns=6;
        	// For example, at one pixel per dp on a 1920px screen: (1920-301-10)/6 = 268px.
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
     * Both widths are static, so changing them affects every instance built afterwards. The sum of
     * 301dp is converted to pixels as a whole.
     */
    static public int getLeftNavWidth(){
		return AppSrceenInfo.getInstance().dip2px((mLeftWidth+mLineWidth));
	}
}
