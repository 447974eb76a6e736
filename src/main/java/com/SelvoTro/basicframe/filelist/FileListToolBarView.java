/*
 * Builds a toolbar as a relative layout whose left part holds a single-line path label. The
 * constructor runs three overridable steps in order: clear the view fields, create and add the
 * child views, then set their layout parameters. Subclasses extend each step and must keep or
 * replace the base work, since later steps use the views the earlier ones made. A command Handler
 * can be set for subclasses, and clearPropertyInfo releases the views and handler when the bar is
 * done with.
 */
package com.SelvoTro.basicframe.filelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

/**
 * Bar above a file list: its left part shows the path of the folder shown. Subclasses add their
 * buttons through the overridable init steps, which the constructor runs in a fixed order.
 */
@SuppressLint("ViewConstructor")
public class FileListToolBarView extends RelativeLayout
{
	// Ids of the child views; subclasses use 2 and 21..23.
	public static final int ID_TOOL_BAR_LEFT_LAYOUT = 1;
	public static final int ID_TOOL_BAR_PATH_TEXT = 11;

	protected Context mContext;
	/**
	 * Set through setCommandHandle; it is null before that and again after clearPropertyInfo.
	 */
	protected Handler mCommandHandle;

	protected RelativeLayout mLeftLayout;	// holds the path text
	protected TextView mPathTextView;		// path of the folder shown

	public FileListToolBarView(Context context)
	{
		super(context);
		mContext = context;
		// Views are made before the layout step, which refers to them.
		initAllViewDeafultValueInfo();
		// These steps run from the constructor, before a subclass's field initializers, so a
		// subclass field given a value in its declaration is assigned again after the steps.
		initChildViewContentInfo();
		initChildViewLayoutInfo();
	}

	protected void initAllViewDeafultValueInfo()
	{
		// Runs first, so both fields stay null until initChildViewContentInfo creates the views.
		mLeftLayout = null;
		mPathTextView = null;
	}

	protected void initChildViewContentInfo()
	{
		initLeftContentInfo();
	}

	protected void initLeftContentInfo()
	{
		mLeftLayout = new RelativeLayout(mContext);
		// The id lets sibling views added by subclasses align to this part.
		mLeftLayout.setId(ID_TOOL_BAR_LEFT_LAYOUT);
		mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mLeftLayout);

		mPathTextView = new TextView(mContext);
		mPathTextView.setId(ID_TOOL_BAR_PATH_TEXT);
		mPathTextView.setSingleLine(true);
		// A long path keeps its end, the folder the user is in.
		mPathTextView.setEllipsize(TextUtils.TruncateAt.START);
		mPathTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mPathTextView.setTextColor(mContext.getResources().getColor(R.color.appblack));
		mPathTextView.setGravity(Gravity.CENTER_VERTICAL);
		mLeftLayout.addView(mPathTextView);
	}

	protected void initChildViewLayoutInfo()
	{
		// The bar's parts are placed before the contents inside the left part.
		initCurrentLayoutInfo();
		initLeftLayoutInfo();
	}

	/**
	 * Places the parts of the bar; the left part takes the whole bar here.
	 */
	protected void initCurrentLayoutInfo()
	{
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLeftLayout.setLayoutParams(leftLayoutParams);
	}

	protected void initLeftLayoutInfo()
	{
		RelativeLayout.LayoutParams pathLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		pathLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Margins are given in dp and converted to pixels: 10 dp left and 5 dp right are 30 and 15
		// px at density 3.
		pathLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10);
		pathLayoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 5);
		mPathTextView.setLayoutParams(pathLayoutParams);
	}

	public void setCommandHandle(Handler handler)
	{
		mCommandHandle = handler;
	}

	public TextView getPathTextView()
	{
		return mPathTextView;
	}

	/**
	 * Drops the child views and handler; the bar is not used afterwards.
	 */
	public void clearPropertyInfo()
	{
		// The null checks let a second call pass harmlessly.
		if (mPathTextView != null)
		{
			// The background drawable is detached before the reference is dropped.
			mPathTextView.setBackgroundDrawable(null);
			mPathTextView = null;
		}
		if (mLeftLayout != null)
		{
			mLeftLayout.setBackgroundDrawable(null);
			mLeftLayout = null;
		}
		mCommandHandle = null;
	}
}
