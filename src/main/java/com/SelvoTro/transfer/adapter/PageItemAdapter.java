/*
 * Serves the pager views from a list it keeps without copying. instantiateItem adds a view to the
 * container and returns that same view as the key, which isViewFromObject matches by identity.
 * destroyItem removes the view again.
 */
package com.SelvoTro.transfer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter of the transfer screen: each page is one of the given views, which is also the
 * page's key object.
 */
public class PageItemAdapter extends PagerAdapter {

	private List<View> mViewList;

	public PageItemAdapter(List<View> views)
	{
		this.mViewList = views;
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViewList.get(position), 0);
		return mViewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
