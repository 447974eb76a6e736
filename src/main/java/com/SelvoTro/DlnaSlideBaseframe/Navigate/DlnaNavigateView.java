/*
 * Adapts the base navigate view for DLNA screens by switching show and sort styles on whichever
 * view was added last. Each hook checks whether that view is a FileListShowView, which it drives
 * through its show-view layout, or a DlnaSlideFileListShowView, which it drives directly. Any
 * other view type is left untouched. A show style change is applied only when the requested style
 * differs from the current one.
 */
package com.SelvoTro.DlnaSlideBaseframe.Navigate;

import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;
import com.SelvoTro.basicframe.navigate.NavigateBarView;
import com.SelvoTro.basicframe.navigate.NavigateView;

public class DlnaNavigateView extends NavigateView {

	public DlnaNavigateView(RelativeLayout rootLayout, NavigateBarView naviBarView, NaviShowView showView) {
		super(rootLayout, naviBarView, showView);
	}

	public DlnaNavigateView(RelativeLayout rootLayout, NavigateBarView naviBarView, NaviShowView showView,
			int dlnaType) {
		super(rootLayout, naviBarView, showView, dlnaType);
	}
	
	
	// Toggles between the two show styles (101 and 102)
	@Override
	protected int getNextNeedShowStyle(int curShowStyle) {
		// Any value other than 101 or 102, such as 0, falls through to 101, so the toggle restarts
		// from the first style.
		int nextShowStyle = 101;
	
		if(curShowStyle == 101)
		{
			nextShowStyle = 102;
		}
		else if(curShowStyle == 102)
		{
			nextShowStyle = 101;
		}
		
		return nextShowStyle;
	}

	@Override
	protected void changeCurShowViewShowStyle(int showStyle) {
		//取出添加至视图的最后一个View(理论来说,最后一个View为即将变化显示方式的View)
		NaviShowView showView = (NaviShowView) getLastView();
		if (showView instanceof FileListShowView) 
		{
			int curShowStyle = ((FileListShowView) showView).getShowViewLayout().getmShowListViewStatus();
			// Skips the change when the view already uses this style, so repeated requests do
			// nothing.
			if(curShowStyle != showStyle)
			{
				((FileListShowView) showView).getShowViewLayout().changeShowStyleShow(showStyle);
			}
		}
		else if(showView instanceof DlnaSlideFileListShowView)
		{
			int curShowStyle = ((DlnaSlideFileListShowView) showView).getmShowListViewStatus();
			if(curShowStyle != showStyle)
			{
				((DlnaSlideFileListShowView) showView).changeShowStyleShow(showStyle);
			}
		}
	}

	@Override
	protected void changeCurShowViewSortStyle(int sortStyle) {
		// The base class handles the sort first; the last view's display is updated after that.
		super.changeCurShowViewSortStyle(sortStyle);
		NaviShowView showView = (NaviShowView) getLastView();
		// For a FileListShowView the sort style is applied without checking its current state.
		if (showView instanceof FileListShowView) 
		{
			((FileListShowView) showView).getShowViewLayout().changeSortStyleShow(sortStyle);
		}
		else if(showView instanceof DlnaSlideFileListShowView)
		{
			int curShowStyle = ((DlnaSlideFileListShowView) showView).getmShowListViewStatus();
			if(curShowStyle != sortStyle)
			{
				((DlnaSlideFileListShowView) showView).changeSortStyleShow(sortStyle);
			}
		}
	}
	
	@Override
	protected void handlerMessageGetDataForSort(int sortStyle) {
		// The last view is asked for its data in the new sort order; views of other types get no
		// query.
		View showView = (View) getLastView();
		if (showView instanceof FileListShowView) {
			((FileListShowView)showView).queryDataForSort(sortStyle);
		}
		else if(showView instanceof DlnaSlideFileListShowView)
		{
			((DlnaSlideFileListShowView)showView).queryDataForSort(sortStyle);
		}
	}


	@Override
	public void clearViewAtMemory(View view) {
		// Only delegates to the base class and adds no extra cleanup for DLNA views.
		super.clearViewAtMemory(view);
	}

}
