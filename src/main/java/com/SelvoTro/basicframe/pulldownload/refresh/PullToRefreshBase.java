/*
 * Wraps a list or grid that a subclass supplies, with a footer under it; both are built in the
 * constructor. Touch events are watched on their way to the list: a pull is armed during a move
 * and fired on release, which calls the listener. The owner then calls onRefreshComplete to clear
 * the busy flag, and until then further pulls are ignored. Whether a pull shows the footer depends
 * on the data-complete flag left by the last onRefreshComplete call.
 */
package com.SelvoTro.basicframe.pulldownload.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

/**
 * A list or grid with a footer below it: pulling up past the last item asks the listener for
 * more data, and the footer shows "loading" while the next part comes.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout
{
	/**
	 * Told when the user pulls past the end of the list.
	 */
	public interface OnPullToRefreshListener
	{
		void onRefresh();
	}

	// How far (dp) the finger must move up past the last item to count as a pull
	private static final int PULL_DISTANCE_DP = 60;

	/**
	 * Created by the subclass from inside this constructor. createRefreshableView therefore must
	 * not rely on the subclass's own fields, which are not yet set at that time.
	 */
	protected T mRefreshableView;
	private LinearLayout mFooterLayout;
	private OnPullToRefreshListener mOnRefreshListener = null;

	private boolean mIsRefreshing = false;
	/**
	 * Starts true, so the first pull shows no footer. Only onRefreshComplete(false) makes a later
	 * pull show it.
	 */
	private boolean mIsDataComplete = true;
	private boolean mIsPullReady = false;
	private float mDownY = 0;

	public PullToRefreshBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		mRefreshableView = createRefreshableView(context);
		// Height 0 with weight 1 lets the list take all the height the footer leaves. The footer
		// is added after the list and so sits below it.
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		initFooterView(context);
	}

	/**
	 * The list or grid that this view wraps.
	 */
	protected abstract T createRefreshableView(Context context);

	private void initFooterView(Context context)
	{
		mFooterLayout = new LinearLayout(context);
		mFooterLayout.setOrientation(LinearLayout.HORIZONTAL);
		mFooterLayout.setGravity(Gravity.CENTER);
		int padding = AppSrceenInfo.getInstance().dip2px(context, 8);
		mFooterLayout.setPadding(padding, padding, padding, padding);

		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterLayout.addView(progressBar);

		TextView footerText = new TextView(context);
		footerText.setText(Strings.getString(R.string.Explorer_Label_to_refresh_footer_refreshing, context));
		footerText.setPadding(padding, 0, 0, 0);
		mFooterLayout.addView(footerText);

		// A gone footer takes no room, so the list fills the whole view until loading starts.
		mFooterLayout.setVisibility(View.GONE);
		addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public T getRefreshableView()
	{
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnPullToRefreshListener listener)
	{
		mOnRefreshListener = listener;
	}

	/**
	 * Shows the "loading" footer while the next part of the data comes.
	 */
	public void setLastItemAutoRefreshing()
	{
		mIsRefreshing = true;
		mFooterLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Ends a pull: hides the footer.
	 * @param dataComplete true when the list holds all the data (a later pull shows no footer)
	 */
	public void onRefreshComplete(boolean dataComplete)
	{
		mIsRefreshing = false;
		mIsDataComplete = dataComplete;
		mFooterLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Only watched: the list still gets every event and scrolls as usual.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mIsPullReady = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The finger must move up from its down point by more than the pull distance in pixels
			// while the list end is visible. For example, down at y 900 and a move to y 700 gives
			// 200, which arms the pull if 200 exceeds the threshold. The flag then stays set for
			// the rest of the gesture.
			if (!mIsRefreshing && isLastItemVisible()
					&& mDownY - event.getY() > AppSrceenInfo.getInstance().dip2px(getContext(), PULL_DISTANCE_DP))
			{
				mIsPullReady = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsPullReady && !mIsRefreshing)
			{
				startRefreshing();
			}
			mIsPullReady = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mIsPullReady = false;
			break;
		default:
			break;
		}
		// Always passes the event on, so the list scrolls and takes clicks whatever the pull
		// state.
		return super.dispatchTouchEvent(event);
	}

	private void startRefreshing()
	{
		// When more data is to come, the footer shows. Otherwise only the busy flag is set and
		// nothing is shown. The listener is called in both cases.
		if (!mIsDataComplete)
		{
			setLastItemAutoRefreshing();
		}
		else
		{
			mIsRefreshing = true;
		}
		if (mOnRefreshListener != null)
		{
			mOnRefreshListener.onRefresh();
		}
	}

	/**
	 * True when the end of the last item is on screen (or the list is empty).
	 */
	private boolean isLastItemVisible()
	{
		Adapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty())
		{
			// A missing or empty adapter counts as the end being visible, so an empty list can
			// still be pulled.
			return true;
		}
		// Take 20 items: if the last visible position is 18, the end is off screen. If it is 19,
		// the last child's bottom must also lie within the list's height; a bottom of 820 in an
		// 800-high list still gives false.
		if (mRefreshableView.getLastVisiblePosition() < adapter.getCount() - 1)
		{
			return false;
		}
		View lastChild = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
		return lastChild != null && lastChild.getBottom() <= mRefreshableView.getHeight();
	}
}
