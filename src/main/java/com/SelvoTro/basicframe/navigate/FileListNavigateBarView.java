/*
 * Extends the navigation bar with a right-hand group. The group holds a home button and one slot
 * in which four show-style buttons sit in the same spot, only one of them visible at a time. The
 * base constructor calls hooks that build the right-side views; after that, this constructor reads
 * the stored show and sort styles and shows the search bar only for ExplorerNavigateBarView.
 * Tapping the home area sends code 12 to the command handler. Tapping the style slot opens a
 * SortDialog, whose result messages reach sortHandler, which stores the dialog's styles and
 * forwards them as code 13 or 14.
 */
package com.SelvoTro.basicframe.navigate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarView;
import com.SelvoTro.dialog.SortDialog;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

public class FileListNavigateBarView extends NavigateBarView
{
	// View的ID号标志
	public static final int ID_RIGHT_LAYOUT_VIEW = 2;
	/**
	 * These IDs must stay distinct from one another and from the base class's 1 and 11, because
	 * onClick switches on them and the layout rules find siblings by them.
	 */
	public static final int ID_SPACE_LAYOUT_VIEW = 3;

	public static final int ID_BACK_HOME_LAYOUT_VIEW = 21;
	public static final int ID_CHANGE_SHOE_LAYOUT_VIEW = 22;
	public static final int ID_NAVIGATE_HOME_BTN = 211;
	public static final int ID_SHOW_LIST_VIEW_BTN = 221;
	public static final int ID_SHOW_SCROLL_ALL_BTN = 222;
	public static final int ID_SHOW_SCROLL_IMAGE_BTN = 223;
	public static final int ID_SHOW_SCROLL_IMGANDTXT_BTN = 224;

	public static final int ID_SEARCH_LAYOUT_VIEW = 31;

	public static final int SHOW_STYLE_LIST_VIEW_SHOW = 1;
	public static final int SHOW_STYLE_SCROLL_ALL_SHOW = 2;
	public static final int SHOW_STYLE_SCROLL_IMAGE_SHOW = 3;
	public static final int SHOW_STYLE_SCROLL_IMGANDTXT_SHOW = 4;

	// 子View的容器
	protected RelativeLayout mRightLayout;
	/**
	 * These view fields are filled by hooks that run inside the super constructor, before this
	 * class's field initializers; an initializer such as = null here would wipe the views already
	 * built.
	 */
	protected RelativeLayout mBackHomeLayout;
	protected RelativeLayout mChangeShowLayout;

	// 组成的Button
	protected Button mHomeBtn;
	protected Button mShowListViewBtn;
	protected Button mShowScrollAllBtn;
	protected Button mShowScrollImageBtn;
	protected Button mShowScrollImgAndTxtBtn;

	// 保存上一次按钮的状态
	protected int mBtnShowStyle = ShowSortStyle.getShowStyleView(getmDlnaType());
	/**
	 * These initializers run after the NavigateBarView constructor has built the views, so
	 * getmDlnaType() still returns the default 0 here; initShowStyleView reads both styles again.
	 */
	protected int mCurSortStyle = ShowSortStyle.getShowStyleSort(getmDlnaType());

	/**
	 * Replaced on each style click, so sortHandler always reads the latest dialog; it stays null
	 * until the first click.
	 */
	protected SortDialog mSortDialog = null;
	/**
	 * Built with the no-argument Handler constructor, so its messages are handled on the Looper of
	 * the thread that creates this view.
	 */
	@SuppressLint("HandlerLeak")
	private Handler sortHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			// 显示样式
			case 101:
			case 102:

				// The dialog sends 101/102 only when the choice differs from the style it was given,
				// and still reports that given style; the receiver turns it into the other one.
				changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(),
				        13);
				break;
			// 排序方式
			case 201:
			case 202:
			case 203:
			case 204:
			case 205:
			case 206:
				// Any of the six sort codes leads to the same call; the chosen sort is read back
				// from the dialog, not decoded from msg.what.
				changeShowStyle(mSortDialog.getDialogShowStyle(), mSortDialog.getDialogSortStyle(),
				        14);
				break;
			// Other codes from the dialog are ignored.
			default:
				break;
			}

		}
	};

	public FileListNavigateBarView(Context context)
	{
		super(context);
		// Besides re-reading both styles, this sets the visible style button; calling
		// initShowStyleView again after setmDlnaType picks up that type's stored styles.
		initShowStyleView();
		// Only an ExplorerNavigateBarView gets its search layout shown; every other bar hides it.
		if (this instanceof ExplorerNavigateBarView) {
			showSearchLayout();
		} else
			hideSearchLayout();
	}

	@Override
	public void initShowStyleView()
	{
		mBtnShowStyle = ShowSortStyle.getShowStyleView(getmDlnaType());
		mCurSortStyle = ShowSortStyle.getShowStyleSort(getmDlnaType());
		// Only codes 101 to 104 change which button shows; any other value is stored but leaves
		// the buttons as they are.
		changeShowButtonShowStyle(mBtnShowStyle);
	}

	@Override
	protected void initAllViewDeafultValueInfo()
	{
		// Runs first in the base build sequence, so both the base and right-side fields start null
		// before any view is created.
		super.initAllViewDeafultValueInfo();

		mRightLayout = null;
		mBackHomeLayout = null;
		mChangeShowLayout = null;

		// 组成的Button
		mHomeBtn = null;
		mShowListViewBtn = null;
		mShowScrollAllBtn = null;
		mShowScrollImageBtn = null;
		mShowScrollImgAndTxtBtn = null;

	}

	@Override
	protected void initChildViewContentInfo()
	{
		super.initChildViewContentInfo();
		initRightContentInfo();
	}

	protected void initRightContentInfo()
	{
		// The containers must exist before initBackHomeContentInfo and initChangeShowContentInfo
		// run, since those add their buttons straight into them.
		mRightLayout = new RelativeLayout(mContext);
		mRightLayout.setId(ID_RIGHT_LAYOUT_VIEW);
		mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(mRightLayout);

		// This empty hook runs once mRightLayout exists but before the other groups are added, so
		// anything a subclass adds here comes first in mRightLayout's child order.
		initSearchContentInfo();

		mBackHomeLayout = new RelativeLayout(mContext);
		mBackHomeLayout.setId(ID_BACK_HOME_LAYOUT_VIEW);
		// The home group starts hidden, and nothing in this class makes it visible again.
		mBackHomeLayout.setVisibility(View.GONE);
		mRightLayout.addView(mBackHomeLayout);

		mChangeShowLayout = new RelativeLayout(mContext);
		mChangeShowLayout.setId(ID_CHANGE_SHOE_LAYOUT_VIEW);
		mRightLayout.addView(mChangeShowLayout);

		initBackHomeContentInfo();

		initChangeShowContentInfo();

		initSpaceContentInfo();

	}

	protected void initSearchContentInfo()
	{

	}

	protected void initBackHomeContentInfo()
	{
		mHomeBtn = new Button(mContext);
		mHomeBtn.setId(ID_NAVIGATE_HOME_BTN);
		mHomeBtn.setBackgroundResource(R.drawable.phone_explore_home_btn);

		mBackHomeLayout.addView(mHomeBtn);
	}

	/**
	 * All four buttons go into the same slot; only the list button starts visible, and the others
	 * stay GONE until changeShowButtonShowStyle picks one.
	 */
	protected void initChangeShowContentInfo()
	{
		mShowListViewBtn = new Button(mContext);
		mShowListViewBtn.setId(ID_SHOW_LIST_VIEW_BTN);
		mShowListViewBtn.setBackgroundResource(R.drawable.phone_explore_gridview_btn);
		mChangeShowLayout.addView(mShowListViewBtn);

		mShowScrollAllBtn = new Button(mContext);
		mShowScrollAllBtn.setId(ID_SHOW_SCROLL_ALL_BTN);
		mShowScrollAllBtn.setBackgroundResource(R.drawable.phone_explore_listview_btn);
		mShowScrollAllBtn.setVisibility(View.GONE);
		mChangeShowLayout.addView(mShowScrollAllBtn);

		mShowScrollImageBtn = new Button(mContext);
		mShowScrollImageBtn.setId(ID_SHOW_SCROLL_IMAGE_BTN);
		mShowScrollImageBtn.setBackgroundResource(R.drawable.phone_explore_listview_btn);
		mShowScrollImageBtn.setVisibility(View.GONE);
		mChangeShowLayout.addView(mShowScrollImageBtn);

		mShowScrollImgAndTxtBtn = new Button(mContext);
		mShowScrollImgAndTxtBtn.setId(ID_SHOW_SCROLL_IMGANDTXT_BTN);
		mShowScrollImgAndTxtBtn.setBackgroundResource(R.drawable.phone_explore_listview_btn);
		mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
		mChangeShowLayout.addView(mShowScrollImgAndTxtBtn);
	}

	protected void initSpaceContentInfo()
	{

	}

	@Override
	protected void initChildViewLayoutInfo()
	{
		// The base part calls this class's initCurrentLayoutInfo and then initLeftLayoutInfo; the
		// right-side params follow once every view exists.
		super.initChildViewLayoutInfo();
		initRightLayoutInfo();

		initBackHomeLayoutInfo();

		initChangeShowLayoutInfo();
		initSpaceLayoutInfo();
	}

	/**
	 * Replaces the base rule that made the left area fill the whole bar: here the left area wraps
	 * its content at the left edge, and the right group spans from its edge to the parent's right.
	 */
	@Override
	protected void initCurrentLayoutInfo()
	{
		// left
		RelativeLayout.LayoutParams leftLayoutParams;
		leftLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mLeftLayout.setLayoutParams(leftLayoutParams);

		// right
		RelativeLayout.LayoutParams rightLayoutParams;
		rightLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// RIGHT_OF refers to the left area by ID 1, so that ID must stay in place.
		rightLayoutParams.addRule(RelativeLayout.RIGHT_OF, this.mLeftLayout.getId());
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRightLayout.setLayoutParams(rightLayoutParams);
	}

	protected void initRightLayoutInfo()
	{
		RelativeLayout.LayoutParams showLayoutParams;
		showLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The WRAP_CONTENT values are overwritten with a fixed square, computed by dip2px from 48
		// for both sides.
		showLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		showLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		showLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		showLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mChangeShowLayout.setLayoutParams(showLayoutParams);

		RelativeLayout.LayoutParams homeLayoutParams;
		homeLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The home group is placed by ID 22 just left of the style slot, so the slot has to keep
		// its position for the home button to stay put.
		homeLayoutParams.addRule(RelativeLayout.LEFT_OF, mChangeShowLayout.getId());
		homeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mBackHomeLayout.setLayoutParams(homeLayoutParams);

		// Runs after both right-side groups have their params, so a subclass can position search
		// views relative to them.
		initSearchRightLayoutInfo();

	}

	public void initSearchRightLayoutInfo()
	{

	}

	protected void initBackHomeLayoutInfo()
	{
		RelativeLayout.LayoutParams homeLayoutParams;
		homeLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		homeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mHomeBtn.setLayoutParams(homeLayoutParams);
	}

	/**
	 * All four buttons get identical centred 48 by 48 params, so whichever one is visible fills
	 * the same spot.
	 */
	protected void initChangeShowLayoutInfo()
	{
		RelativeLayout.LayoutParams listViewLayoutParams;
		listViewLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		listViewLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		listViewLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		listViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mShowListViewBtn.setLayoutParams(listViewLayoutParams);

		RelativeLayout.LayoutParams scrollAllLayoutParams;
		scrollAllLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollAllLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		scrollAllLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		scrollAllLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		mShowScrollAllBtn.setLayoutParams(scrollAllLayoutParams);

		RelativeLayout.LayoutParams scrollImageLayoutParams;
		scrollImageLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		scrollImageLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		scrollImageLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		mShowScrollImageBtn.setLayoutParams(scrollImageLayoutParams);

		RelativeLayout.LayoutParams scrollImgAndTextLayoutParams;
		scrollImgAndTextLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scrollImgAndTextLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		scrollImgAndTextLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		scrollImgAndTextLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		mShowScrollImgAndTxtBtn.setLayoutParams(scrollImgAndTextLayoutParams);
	}

	protected void initSpaceLayoutInfo()
	{

	}

	@Override
	protected void bandingClickListener()
	{
		super.bandingClickListener();
		// The containers also listen, and onClick matches their IDs 21 and 22, so a tap anywhere
		// in a group acts like a tap on its button.
		mBackHomeLayout.setOnClickListener(this);
		mHomeBtn.setOnClickListener(this);

		mChangeShowLayout.setOnClickListener(this);
		mShowListViewBtn.setOnClickListener(this);
		mShowScrollAllBtn.setOnClickListener(this);
		mShowScrollImageBtn.setOnClickListener(this);
		mShowScrollImgAndTxtBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The base handles the left area and back button first; its IDs differ from those matched
		// below.
		super.onClick(v);
		switch (v.getId())
		{
		case ID_BACK_HOME_LAYOUT_VIEW:
		case ID_NAVIGATE_HOME_BTN:
			// mCommandHandle must already be set, or this call throws NullPointerException.
			mCommandHandle.sendEmptyMessage(12);
			break;
		case ID_SHOW_LIST_VIEW_BTN:
		case ID_SHOW_SCROLL_ALL_BTN:
		case ID_SHOW_SCROLL_IMAGE_BTN:
		case ID_SHOW_SCROLL_IMGANDTXT_BTN:
		case ID_CHANGE_SHOE_LAYOUT_VIEW:
			// Opens the sort dialog on the current styles; sortHandler passes its choice on.
			mSortDialog = new SortDialog(mContext, sortHandler, mBtnShowStyle, mCurSortStyle, getmDlnaType());
			mSortDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void setCommandHandle(Handler handler)
	{
		// Same assignment as the base setter; this handler receives codes 12, 13 and 14 from this
		// class and code 11 from the base class.
		mCommandHandle = handler;
	}

	private void changeShowStyle(int showStyle, int sortStyle, int handlewhat)
	{
		// The chosen styles are stored before sending so the next dialog opens on them.
		mBtnShowStyle = showStyle;
		mCurSortStyle = sortStyle;
		// The show style and sort style fill the two integer slots in that order. For example, a
		// sort choice arrives as 201 to 206 and leads here with code 14. The visible button is not
		// changed here; that needs changeShowButtonShowStyle.
		App.sendCommandHandlerMessage(mCommandHandle, handlewhat, mBtnShowStyle, mCurSortStyle,
		        App.DEFAULT_Obj);
	}

	/**
	 * 改变显示View的样式
	 */
	@Override
	public void changeShowButtonShowStyle(int showStyle)
	{
		mBtnShowStyle = showStyle;
		// For example, 103 leaves only the scroll-image button visible and sets the other three to
		// GONE.
		if (showStyle == 101)
		{
			mShowListViewBtn.setVisibility(View.VISIBLE);
			mShowScrollAllBtn.setVisibility(View.GONE);
			mShowScrollImageBtn.setVisibility(View.GONE);
			mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
		} else if (showStyle == 102)
		{
			mShowListViewBtn.setVisibility(View.GONE);
			mShowScrollAllBtn.setVisibility(View.VISIBLE);
			mShowScrollImageBtn.setVisibility(View.GONE);
			mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
		} else if (showStyle == 103)
		{
			mShowListViewBtn.setVisibility(View.GONE);
			mShowScrollAllBtn.setVisibility(View.GONE);
			mShowScrollImageBtn.setVisibility(View.VISIBLE);
			mShowScrollImgAndTxtBtn.setVisibility(View.GONE);
		} else if (showStyle == 104)
		{
			mShowListViewBtn.setVisibility(View.GONE);
			mShowScrollAllBtn.setVisibility(View.GONE);
			mShowScrollImageBtn.setVisibility(View.GONE);
			mShowScrollImgAndTxtBtn.setVisibility(View.VISIBLE);
		}
	}

	public void hideChangeView()
	{
		// INVISIBLE rather than GONE keeps the slot's space, so the home group laid out LEFT_OF it
		// keeps its position.
		mChangeShowLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void clearPropertyInfo()
	{
		// The base part clears mContext and mCommandHandle as well. The views here stay children
		// of the bar; only their backgrounds and this object's references are dropped, and the
		// null checks let the method run twice.
		super.clearPropertyInfo();

		if (mHomeBtn != null)
		{
			mHomeBtn.setBackgroundDrawable(null);
			mHomeBtn = null;
		}
		if (mShowListViewBtn != null)
		{
			mShowListViewBtn.setBackgroundDrawable(null);
			mShowListViewBtn = null;
		}
		if (mShowScrollAllBtn != null)
		{
			mShowScrollAllBtn.setBackgroundDrawable(null);
			mShowScrollAllBtn = null;
		}
		if (mShowScrollImageBtn != null)
		{
			mShowScrollImageBtn.setBackgroundDrawable(null);
			mShowScrollImageBtn = null;
		}
		if (mShowScrollImgAndTxtBtn != null)
		{
			mShowScrollImgAndTxtBtn.setBackgroundDrawable(null);
			mShowScrollImgAndTxtBtn = null;
		}

		if (mBackHomeLayout != null)
		{
			mBackHomeLayout.setBackgroundDrawable(null);
			mBackHomeLayout = null;
		}
		if (mRightLayout != null)
		{
			mRightLayout.setBackgroundDrawable(null);
			mRightLayout = null;
		}
		if (mChangeShowLayout != null)
		{
			mChangeShowLayout.setBackgroundDrawable(null);
			mChangeShowLayout = null;
		}
	}

}
