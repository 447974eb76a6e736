/*
 * Adapts the navigation stack for the explorer. Show-style changes, sort changes and sort-data
 * queries go to the last view in the stack, and only when that view is a FileListShowView.
 * getNextNeedShowStyle picks the next style to switch to. handlerNavBarSearch uses the number of
 * stacked views to decide whether the bar shows its search box.
 */
package com.SelvoTro.Explorer.Navigate;

import android.widget.RelativeLayout;

import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;
import com.SelvoTro.basicframe.navigate.NavigateBarView;
import com.SelvoTro.basicframe.navigate.NavigateView;

import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

public class ExplorerNavigateView extends NavigateView {

	public ExplorerNavigateView(RelativeLayout mParentView,
			NavigateBarView mNavigateBarView, NaviShowView rootViewInfo) {
		super(mParentView, mNavigateBarView, rootViewInfo);
	}

	@Override
	protected int getNextNeedShowStyle(int nCurShow) {
		// Starts from the style stored for getmDlnaType(). Only 101 and 102 are swapped (101 gives
		// 102, 102 gives 101); any other current value returns that stored style unchanged.
		int nShowStyle = ShowSortStyle.getShowStyleView(getmDlnaType());
		// 在列表和网格显示之间切换
		if (nCurShow == 101) {
			nShowStyle = 102;
		} else if (nCurShow == 102) {
			nShowStyle = 101;
		}
		return nShowStyle;
	}

	@Override
	protected void changeCurShowViewShowStyle(int nShowStyle) {
		final NaviShowView tempNavigateShowView = getLastView();
		if (tempNavigateShowView instanceof FileListShowView) {
			final int nCurShowStyle = ((FileListShowView) tempNavigateShowView)
					.getShowViewLayout().getmShowListViewStatus();
			// Skips the call when the layout already shows the requested style, so an unchanged
			// style does not re-layout the view.
			if (nCurShowStyle != nShowStyle) {
				((FileListShowView) tempNavigateShowView).getShowViewLayout()
						.changeShowStyleShow(nShowStyle);
			}
		}
	}

	@Override
	protected void changeCurShowViewSortStyle(int nSortStyle) {
		final NaviShowView tempNavigateShowView = getLastView();
		// A last view of any other type ignores the sort change.
		if (tempNavigateShowView instanceof FileListShowView) {
			((FileListShowView) tempNavigateShowView).getShowViewLayout()
					.changeSortStyleShow(nSortStyle);
		}
	}

	@Override
	protected void handlerMessageGetDataForSort(int mSortStyle) {
		final NaviShowView tempNavigateShowView = getLastView();
		if (tempNavigateShowView instanceof FileListShowView) {
			((FileListShowView) tempNavigateShowView)
					.queryDataForSort(mSortStyle);
		}
	}

	@Override
	protected void handlerNavBarSearch() {
		super.handlerNavBarSearch();
		if (isNeedSearch) {
			// With a single view in the array the search box is hidden; once a second view is
			// pushed it is shown, and only when isNeedSearch is set.
			if (getmShowViewArray().size() == 1) {
				handlerNavbarHideSearch();
			} else {
				handlerNavbarShowSearch();
			}
		}
	}

}
