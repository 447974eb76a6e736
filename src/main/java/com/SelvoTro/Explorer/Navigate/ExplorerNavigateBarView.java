/*
 * Builds the explorer's navigation bar on top of the file-list bar. A RelativeLayout added to
 * mRightLayout holds a Search_XML_Layout, and the overrides size that search box, pass it the
 * command Handler, show or hide it, and clear it. The search box is added into the container, so
 * the hook that creates the container must run before the one that fills it.
 */
package com.SelvoTro.Explorer.Navigate;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.basicframe.navigate.FileListNavigateBarView;
import com.SelvoTro.basicframe.navigate.Search_XML_Layout;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class ExplorerNavigateBarView extends FileListNavigateBarView {
	protected RelativeLayout mSpaceLayout;
	protected Search_XML_Layout mSearchLayout;

	public ExplorerNavigateBarView(Context context) {
		super(context);
	}

	@Override
	protected void initAllViewDeafultValueInfo() {
		super.initAllViewDeafultValueInfo();
		// Both layouts start as null here and are created only later by the init hooks.
		mSpaceLayout = null;
		mSearchLayout = null;
	}

	@Override
	protected void initSearchContentInfo() {
		// 主界面搜索功能
		mSpaceLayout = new RelativeLayout(mContext);
		mSpaceLayout.setId(3);
		mRightLayout.addView(mSpaceLayout);
	}

	@Override
	protected void initSpaceContentInfo() {
		// Adds into mSpaceLayout, so initSearchContentInfo must already have run; otherwise
		// mSpaceLayout is still null and addView throws.
		mSearchLayout = new Search_XML_Layout(mContext);
		mSearchLayout.hideSearchDelBtn();
		mSpaceLayout.addView(mSearchLayout);
	}

	@Override
	public void initSearchRightLayoutInfo() {
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The container stretches across the gap between mBackBtn and mBackHomeLayout, so both
		// must already have ids for these RIGHT_OF and LEFT_OF rules to resolve.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, mBackBtn.getId());
		layoutParams.addRule(RelativeLayout.LEFT_OF, mBackHomeLayout.getId());
		mSpaceLayout.setLayoutParams(layoutParams);
	}

	@Override
	protected void initSpaceLayoutInfo() {
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The width overrides WRAP_CONTENT with 300 dp converted to pixels, while the height still
		// wraps; the box stays centred in the container.
		layoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 300);
		mSearchLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void setCommandHandle(Handler mCommandHandle) {
		super.setCommandHandle(mCommandHandle);
		// mSearchLayout is used without a null check, so it must be created before this call; the
		// base bar and the search box receive the same handler.
		mSearchLayout.setmCmdHandler(mCommandHandle);
	}

	@Override
	public void showSearchLayout() {
		mSpaceLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSearchLayout() {
		// GONE hides the whole container and removes it from layout, so it takes no space.
		mSpaceLayout.setVisibility(View.GONE);
	}

	@Override
	public void clearSearchEt(boolean FS2500_InitShow) {
		mSearchLayout.setSearchEtEmpty(FS2500_InitShow);
	}

	/**
	 * 设置资源管理器的名称显示
	 */
	public void setExplorerTitleTv() {
		if (mBackBtn != null) {
			// Clears the label and gives the button new params of 40 by 40 dp; these params carry
			// only a size, so any rules the button had before are dropped.
			mBackBtn.setText("");
			final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext,
					40);
			layoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext,
					40);
			mBackBtn.setLayoutParams(layoutParams);
		}
	}
}
