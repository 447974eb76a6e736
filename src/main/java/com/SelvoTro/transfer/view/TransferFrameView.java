/*
 * Holds a ViewPager with three pages, for transferring, completed and failed tasks, and keeps the
 * current page and the show-view ID in step. changeTransferShowView maps IDs 10, 11 and 12 to
 * pages 0, 1 and 2 before passing the ID to the superclass. Swiping maps the new page back to its
 * ID the same way and sends CHANGE_TRANSFER_VIEWPAGE_TITLE_MSG with the page index to the activity
 * handler. Only the two-argument constructor builds the pager and its pages.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.transfer.adapter.PageItemAdapter;

import valsadex.BasicHandleRelated.common.utils.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 传输视图
 */
public class TransferFrameView extends TransferBasicView 
{
	/**
	 * 选择显示内容实体界面改变消息标志
	 */
	public static final int CHANGE_TRANSFER_VIEWPAGE_TITLE_MSG = 2000;
	
	/**
	 * 默认传输视图显示正在传输
	 */
	private static final int DEFAULT_SHOW_TRANSFER_VIEW = 10;
	
	/**
	 * 内容主ViewPage对象
	 */
	private ViewPager viewPage;
	
	/**
	 * 需要添加到ViewPage的视图对象
	 */
	private List<View> views;
	
	
	/**
	 * ViewPage下视图对象适配器
	 */
	private PageItemAdapter pageItemAdapter;
	
	/**
	 * Activity 句柄
	 */
	private Handler transferActivityHandler;
	
	/**
	 * Content
	 */
	private Context context;
	
	/**
	 * 构造函数
	 * @param context Context对象 
	 */
	public TransferFrameView(Context context) 
	{
		super(context);
	
		// This constructor creates no pager or pages, so viewPage stays null for an instance built
		// this way.
		this.context = context;
	}

	/**
	 * 构造函数
	 * @param context Context对象
	 * @param transferActivityHandler 传输Activity handler
	 */
	public TransferFrameView(Context context,
			Handler transferActivityHandler) 
	{
		super(context);

		this.transferActivityHandler = transferActivityHandler;
		this.context = context;
		initUIControl();
		// The pager must exist before a page is selected; binding the listener afterwards keeps
		// this first selection from reaching the handler through onPageSelected.
		changeTransferShowView(DEFAULT_SHOW_TRANSFER_VIEW);
		
		bindingViewPageListner();
	}
	
	/**
	 * ViewPage及其下三个实体界面初始化
	 */
	private void initUIControl()
	{
		initViewPager();
		
		initViewsLayout();
	
		addViewsToViewPage();
	}
	
	/**
	 * 主ViewPager创建初始化
	 */
	private void initViewPager()
	{
		RelativeLayout.LayoutParams relativeParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		viewPage = new ViewPager(context);
		addView(viewPage, relativeParams);
	}
	
	/**
	 * ViewPager下面三个实体界面初始化(正在传输，传输完成，传输失败)
	 */
	private void initViewsLayout()
	{
		transferingView = new TransferingContentView(context);
		transferCompletedView = new TransferCompletedContentView(context);
		transferFailedView = new TransferFailedContentView(context);		
	}
	
	/**
	 * 添加ViewPager下实体界面添加到ViewPager
	 */
	private void addViewsToViewPage()
	{
		
		views = new ArrayList<View>();
		
		// Insertion order fixes page indexes 0, 1 and 2, which changeTransferShowView and
		// onPageSelected both rely on.
		views.add(transferingView);
		views.add(transferCompletedView);
		views.add(transferFailedView);
		
		pageItemAdapter = new PageItemAdapter(views);
		viewPage.setAdapter(pageItemAdapter);	

	}
	
	/**
	 * 绑定滑动事件监听
	 */
	private void bindingViewPageListner()
	{
		viewPage.setOnPageChangeListener(new XonPageChangeListener());
	}
	
	/**
	 * 改变显示视图
	 * @param shouViewID 显示ID
	 */
	@Override
	public void  changeTransferShowView(int shouViewID)
	{
		// For example, 11 selects page 1; an ID outside 10 to 12 leaves the page as it is but is
		// still passed to the superclass.
		if(shouViewID == 10)
		{
			viewPage.setCurrentItem(0);
		}
		else if(shouViewID == 11)
		{
			viewPage.setCurrentItem(1);
		}
		else if(shouViewID == 12)
		{
			viewPage.setCurrentItem(2);
		}		
		
		super.changeTransferShowView(shouViewID);
	}
	
	/**
	 * 清理工作
	 */
    public void clearObjectMemory()
    {
    	// After this, viewPage is null, so changeTransferShowView must not be called again.
    	context = null;
    	viewPage = null;
    	if(views != null)
    	{
    		views.clear();
    		views = null;
    	}
    	
    	transferActivityHandler = null;
    	pageItemAdapter = null;
    }
	
	/**
	 * 主Viewpage滑动监听，页面切换时同时通知主Activity改变TITLE状态
	 */
	private class XonPageChangeListener implements ViewPager.OnPageChangeListener 
	{
		@Override
		public void onPageScrollStateChanged(int arg0) 
		{
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) 
		{
			
		}

		@Override
		public void onPageSelected(int index) 
		{
			if(index == 0)
			{
				// The page is already current, so setCurrentItem inside changeTransferShowView
				// only repeats the selection before the superclass is given the ID.
				changeTransferShowView(10);
			}
			else if(index == 1)
			{
				changeTransferShowView(11);
			}
			else if(index == 2)
			{
				changeTransferShowView(12);
			}
			
			// arg1 carries the page index 0 to 2 rather than the 10 to 12 ID, and arg2 is always
			// 0.
			App.sendCommandHandlerMessage(transferActivityHandler,
					CHANGE_TRANSFER_VIEWPAGE_TITLE_MSG,index, 0, null);
		}
	}
}
