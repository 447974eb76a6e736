/*
 * A top navigation bar built as a RelativeLayout. Its constructor sets the background and then
 * runs a fixed order of hooks: it clears fields, creates views, gives them layout params and
 * finally attaches click listeners. Subclasses extend the bar by overriding those hooks and
 * calling super. Because the hooks run inside this constructor, subclass fields that have
 * initializers are not yet set when the hooks run. Clicks on the left area or the back button send
 * code 11 to the Handler given through setCommandHandle.
 */
package com.SelvoTro.basicframe.navigate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class NavigateBarView extends RelativeLayout implements View.OnClickListener
{
	// View的ID号标志
	public static final int ID_LEFT_LAYOUT_VIEW = 1;
	public static final int ID_NAVIGATE_BACK_BTN = 11;

	// 整个导航栏
	protected Context mContext; // 上下文
	protected Handler mCommandHandle;

	// 父View容器
	protected RelativeLayout mLeftLayout;

	// 组成的Button
	protected Button mBackBtn;

	/**
	 * Stays 0 throughout construction, since nothing sets it until setmDlnaType is called.
	 */
	private int mDlnaType;// 当前dlna时的数据类型

	/**
	 * 构造函数
	 */
	public NavigateBarView(Context context)
	{
		super(context);
		this.mContext = context;
		this.setBackgroundResource(R.drawable.phone_explorer_top_bg);
		initChildContentAndLayoutViewInfo();
		// Listeners come only after every view is built, because bandingClickListener dereferences
		// the view fields.
		bandingClickListener();
	}

	/**
	 * 初始化按钮的显示样式
	 */
	public void initShowStyleView()
	{

	}

	/**
	 * 初始化子View的内容和位置信息
	 */
	protected void initChildContentAndLayoutViewInfo()
	{
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();

		// Layout params are set only after all content exists, because the rules refer to views
		// and sibling IDs such as mLeftLayout's.
		initChildViewLayoutInfo();

	}

	protected void initAllViewDeafultValueInfo()
	{
		mLeftLayout = null;
		mBackBtn = null;
	}

	protected void initChildViewContentInfo()
	{
		// 初始化左边的导航栏
		initLeftContentInfo();
	}

	@SuppressLint({
			"NewApi", "InflateParams"
	})
	protected void initLeftContentInfo()
	{
		mLeftLayout = new RelativeLayout(mContext);
		mLeftLayout.setId(ID_LEFT_LAYOUT_VIEW);
		mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(mLeftLayout);
		/**
		 * 先添加按钮，之后才改变按钮的大小
		 */
		View topBarView = LayoutInflater.from(mContext).inflate(R.layout.asus_dlna_topbar, null);
		// Only the back button is kept from the inflated top-bar layout, found by its resource ID.
		mBackBtn = (Button)topBarView.findViewById(R.id.dlna_topbar_back_bt);
		mLeftLayout.addView(mBackBtn);
	}

	/**
	 * 初始化子View的位置信息
	 */
	protected void initChildViewLayoutInfo()
	{
		initCurrentLayoutInfo();

		// 初始化左边布局信息
		initLeftLayoutInfo();

	}

	protected void initCurrentLayoutInfo()
	{
		// left
		RelativeLayout.LayoutParams leftLayoutParams;
		leftLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Subclasses replace this; on its own, the left area fills the whole bar.
		mLeftLayout.setLayoutParams(leftLayoutParams);
	}

	/**
	 * 初始化左边布局信息
	 */
	protected void initLeftLayoutInfo()
	{
		RelativeLayout.LayoutParams backLayoutParams;
		backLayoutParams = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only the height is fixed, by dip2px from 40; the width stays WRAP_CONTENT.
		backLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 40);
		mBackBtn.setLayoutParams(backLayoutParams);
	}

	/**
	 * 添加点击事件
	 */
	protected void bandingClickListener()
	{
		mLeftLayout.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case ID_LEFT_LAYOUT_VIEW:
		case R.id.dlna_topbar_back_bt:
			// mCommandHandle must already be set through setCommandHandle, or this call throws
			// NullPointerException.
			mCommandHandle.sendEmptyMessage(11);
			break;
		default:
			break;
		}
	}

	/**
	 * 改变显示View的样式
	 */
	public void changeShowButtonShowStyle(int showStyle)
	{
	}

	/**
	 * 显示搜索栏
	 */
	public void showSearchLayout()
	{
		// Acts only when this bar is an ExplorerNavigateBarView; any other bar does nothing.
		if (this instanceof ExplorerNavigateBarView)
			((ExplorerNavigateBarView)this).showSearchLayout();
	}

	/**
	 * 隐藏说搜索栏
	 */
	public void hideSearchLayout()
	{
		if (this instanceof ExplorerNavigateBarView)
			((ExplorerNavigateBarView)this).hideSearchLayout();

	}

	/**
	 * 清空ET中的内容 便于重新搜索
	 */
	public void clearSearchEt(boolean isOpenRootFolder)
	{
		if (this instanceof ExplorerNavigateBarView)
			((ExplorerNavigateBarView)this).clearSearchEt(isOpenRootFolder);
	}

	/**
	 * 清空属性参数
	 */
	protected void clearPropertyInfo()
	{
		if (mBackBtn != null)
		{
			mBackBtn.setBackgroundDrawable(null);
			mBackBtn = null;
		}

		// The handler is dropped as well, so setCommandHandle is needed again before clicks can
		// send anything.
		mContext = null;
		mCommandHandle = null;
		mLeftLayout = null;
	}

	@Override
    @SuppressLint("ClickableViewAccessibility") 
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch on the bar first hides the soft keyboard and then falls through to normal
		// handling.
		UtilTools.hideSoftKeyboard(getContext(), getWindowToken());
		return super.onTouchEvent(event);
	}

	public Handler getCommandHandle()
	{
		return mCommandHandle;
	}

	public void setCommandHandle(Handler mCommandHandle)
	{
		this.mCommandHandle = mCommandHandle;
	}

	public Button getBackBtn()
	{
		return mBackBtn;
	}

	public int getmDlnaType()
	{
		return mDlnaType;
	}

	public void setmDlnaType(int mDlnaType)
	{
		this.mDlnaType = mDlnaType;
	}

}
