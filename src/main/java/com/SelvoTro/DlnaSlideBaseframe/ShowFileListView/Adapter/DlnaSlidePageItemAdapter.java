/*
 * Supplies a pager with pages taken from a fixed list of prebuilt content views. The page key for
 * each position is the view itself, so isViewFromObject only has to compare identity.
 * getItemPosition defers to the PagerAdapter default, so pages that already exist are not rebuilt
 * when the adapter is notified of a change.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

import java.util.List;

public class DlnaSlidePageItemAdapter extends PagerAdapter {
	
	private List<SlideFileListShowContentView> mViewArrayList;
	
	public DlnaSlidePageItemAdapter(List<SlideFileListShowContentView> mViewArrayList)
	{
		this.mViewArrayList = mViewArrayList;
	}

	@Override
	public int getCount() {
		return mViewArrayList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object xview) {
		return view == xview;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	@Override
	public Object instantiateItem(ViewGroup pager, int position) {
		try
		{
			// The view is inserted at child index 0. Any exception from addView is caught and
			// ignored, and the same list view is still returned as the page key.
			pager.addView(mViewArrayList.get(position), 0);
		}
		catch (Exception e) {
		}

		return mViewArrayList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		// The view is looked up by position rather than taken from the passed object. Both refer
		// to the same list entry because instantiateItem returns that entry.
		container.removeView(mViewArrayList.get(position));
	}

	@Override
	public void setPrimaryItem(View container, int position, Object object) {
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}

}
