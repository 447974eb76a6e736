/*
 * A RelativeLayout base for pages shown inside a navigation container. Each page keeps the
 * container's Handler, given through setNavigateViewHandler, and turns push, pop-all and
 * search-bar requests into numbered command codes. It passes those codes to App's send helpers
 * together with that handler. None of these methods changes the layout itself; the handler's owner
 * carries out each request.
 */
package com.SelvoTro.basicframe.filelist.showview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import valsadex.BasicHandleRelated.common.utils.App;

public class NaviShowView extends RelativeLayout
{
	protected Handler mNavigateViewHandler = null;

	public NaviShowView(Context context)
	{
		super(context);
	}

	public NaviShowView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 将新的界面添加到移动导航界面中
	 */
	public void pushViewToNavigateView(NaviShowView newView)
	{
		// Code 21 carries the new page as the message object, with -1 in both integer slots.
		App.sendCommandHandlerMessage(mNavigateViewHandler, 21,
		        -1, -1, newView);
	}

	/**
	 * 将所有移动的导航Layout页面都移除，返回当前的界面，只显示一个当前的页面
	 */
	public void popAllNavigateView()
	{
		// Code 22 has no payload, so App.DEFAULT_Obj fills the object slot.
		App.sendCommandHandlerMessage(mNavigateViewHandler, 22,
		        -1, -1, App.DEFAULT_Obj);
	}

	/**
	 * 显示搜索界面
	 */
	public void showSearchLayout()
	{
		App.sendCommandHandlerEmptyMessage(mNavigateViewHandler, 32);
	}

	/**
	 * 
	 * @Title: hideSearchLayout
	 * @Description: 隐藏搜索界面
	 */
	public void hideSearchLayout()
	{
		App.sendCommandHandlerEmptyMessage(mNavigateViewHandler, 33);
	}

	/**
	 * 清空查询，可能需要重新打开根目录
	 */
	public void clearSearchLayout(boolean isOpenRootFolder)
	{
		// The flag is boxed so it can travel as the object of code 34.
		App.sendCommandHandlerMessage(mNavigateViewHandler, 34,
		        -1, -1, Boolean.valueOf(isOpenRootFolder));
	}

	/**
	 * 处理消息
	 */
	public void handlerMessageRefreshData(int what)
	{

	}

	/**
	 * 清空所有属性
	 */
	protected void clearPropertyInfo()
	{
		// After this, setNavigateViewHandler has to run again before requests have a handler to go
		// to.
		mNavigateViewHandler = null;
	}

	/********************************************************************/
	// Getter 和 Setter方法
	public Handler getNavigateViewHandler()
	{
		return mNavigateViewHandler;
	}

	public void setNavigateViewHandler(Handler mNavigateViewHandler)
	{
		this.mNavigateViewHandler = mNavigateViewHandler;
	}

}
