/*
 * Sets the explorer grid's geometry: a 5-dip spacing, then 3 or 5 columns by device type, then
 * square cells that share the screen width with the spacings.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item;

import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

/**
 * Grid sizes of the explorer: the file grid spans the whole screen width (no left navigation),
 * 3 columns on a phone and 5 on a tablet, with square cells.
 */
public class ExploreSetFileListGridView extends SetFileListGridView
{
	public ExploreSetFileListGridView()
	{
		super();
	}

	@Override
	protected void setItemHeightAndWidth()
	{
		mSpacing = AppSrceenInfo.getInstance().dip2px(5);
		if (AppSrceenInfo.getInstance().isPhoneVersion())
		{
			mNumColumns = 3;
		}
		else
		{
			mNumColumns = 5;
		}
		// There is one more gap than there are columns. With 3 columns, a 1080 px screen and a 15
		// px spacing, each cell is (1080 - 4*15) / 3 = 340 px.
		mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - (mNumColumns + 1) * mSpacing) / mNumColumns;
		mItemHeight = mItemWidth;
	}
}
