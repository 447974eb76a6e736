/*
 * Supplies a plain ListView to PullToRefreshBase. The adapter, dividers and other list settings
 * are left to the caller, through getRefreshableView.
 */
package com.SelvoTro.basicframe.pulldownload.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that asks for more data when pulled past its end.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView>
{
	public PullToRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context)
	{
		return new ListView(context);
	}
}
