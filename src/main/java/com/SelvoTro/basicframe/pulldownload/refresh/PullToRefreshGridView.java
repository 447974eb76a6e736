/*
 * Supplies a plain GridView to PullToRefreshBase. Columns, adapter and other grid settings are
 * left to the caller, through getRefreshableView.
 */
package com.SelvoTro.basicframe.pulldownload.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that asks for more data when pulled past its end.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView>
{
	public PullToRefreshGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context)
	{
		return new GridView(context);
	}
}
