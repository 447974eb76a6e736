/*
 * Builds the navigation bar for the DLNA screens on top of the base file-list bar. The constructor
 * adds a bold white title text view. The overridden setup hooks place a search widget, centered,
 * inside a container that spans the right side of the bar. Command handler, show, hide and clear
 * calls are passed on to that container or to the search widget.
 */
package com.SelvoTro.DlnaSlideBaseframe.Navigate;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.basicframe.navigate.FileListNavigateBarView;
import com.SelvoTro.basicframe.navigate.Search_XML_Layout;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class DlnaNavigateBarView extends FileListNavigateBarView {

	/**
	 * Id given to the title TextView in initDlnaTitleContentInfo.
	 */
	public final static int ID_DLNA_TITLE_LAYOUT_VIEW = 300;
	
	protected RelativeLayout mSpaceLayout;
	protected Search_XML_Layout mSearchLayout;
	protected TextView dlnaTitleTv;
	
	public DlnaNavigateBarView(Context context) {
		super(context);
		// Creation must come before initDlnaTitleInfo, which sets layout params on dlnaTitleTv and
		// would hit a null reference otherwise.
		initDlnaTitleContentInfo();
		initDlnaTitleInfo();
	}
	
	@Override
	protected void initAllViewDeafultValueInfo(){
		super.initAllViewDeafultValueInfo();
		mSpaceLayout = null;
		mSearchLayout = null;
		dlnaTitleTv = null;
	}
	
	@Override
	protected void initSearchContentInfo(){
		// Creates the container that the search widget is later added to; initSpaceContentInfo
		// adds into mSpaceLayout, so it depends on this having run first.
		mSpaceLayout = new RelativeLayout(mContext);
		mSpaceLayout.setId(3);
		mRightLayout.addView(mSpaceLayout);
	}
	
	@Override
	protected void initSpaceContentInfo(){
		mSearchLayout = new Search_XML_Layout(mContext);
		mSearchLayout.hideSearchDelBtn();
		mSpaceLayout.addView(mSearchLayout);
	}

	protected void initDlnaTitleContentInfo(){
		dlnaTitleTv = new TextView(mContext);
		dlnaTitleTv.setId(ID_DLNA_TITLE_LAYOUT_VIEW);
		dlnaTitleTv.setTextColor(Color.WHITE);
		dlnaTitleTv.setTextSize(22.0f);
		TextPaint tp = dlnaTitleTv.getPaint(); 
		tp.setFakeBoldText(true);
		addView(dlnaTitleTv);
	}
	
	@Override
	public void initSearchRightLayoutInfo(){
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		// The container stretches between the left layout and the back-home layout, so both of
		// those views must already carry ids for these rules to resolve.
		params.addRule(RelativeLayout.RIGHT_OF,mLeftLayout.getId());
		params.addRule(RelativeLayout.LEFT_OF,mBackHomeLayout.getId());
		mSpaceLayout.setLayoutParams(params);
	}
	
	@Override
	protected void initSpaceLayoutInfo(){
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The fixed width replaces WRAP_CONTENT: 300 dp is converted to pixels for the current
		// screen density, so the search box keeps the same physical size while centered in its
		// container.
		params.width = AppSrceenInfo.getInstance().dip2px(mContext, 300.0f);
		mSearchLayout.setLayoutParams(params);
	}
	

	protected void initDlnaTitleInfo(){
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 42.0f);
		dlnaTitleTv.setLayoutParams(params);
	}
	
	@Override
	public void setCommandHandle(Handler cmdHandler){
		super.setCommandHandle(cmdHandler);
		// The handler also goes to the search widget, so mSearchLayout must exist before this is
		// called.
		mSearchLayout.setmCmdHandler(cmdHandler);
	}
	
	@Override
	public void showSearchLayout(){
		mSpaceLayout.setVisibility(View.VISIBLE);;
	}

	@Override
	public void hideSearchLayout(){
		// INVISIBLE rather than GONE keeps the container's space, so the rest of the bar does not
		// shift when search is hidden.
		mSpaceLayout.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void clearSearchEt(boolean mIsOpenRootFolder){
		mSearchLayout.setSearchEtEmpty(mIsOpenRootFolder);
	}
	
	
	public void setDlnaTitleTv(String title) {
		// The title text goes into mBackBtn; nothing happens when that button has not been
		// created.
		if(mBackBtn != null)
		{
			mBackBtn.setText(title);
		}
	}
	
	
}
