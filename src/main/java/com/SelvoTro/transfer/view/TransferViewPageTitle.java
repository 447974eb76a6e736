/*
 * Draws a three-part title bar above the transfer pages and reports taps on it to the activity
 * handler. A tap on a title sends CHANGE_TRANSFER_VIEWPAGE_SHOWVIEW_MSG carrying 10, 11 or 12 for
 * the transferring, completed or failed title. changeTransferViewPageTitle highlights one title
 * and dims the other two, and it accepts either a page index from 0 to 2 or the title's view ID.
 * Only the two-argument constructor inflates the layout; the one-argument constructor leaves every
 * title null.
 */
package com.SelvoTro.transfer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.App;

/**
 * ViewPage标题栏
 */
public class TransferViewPageTitle extends RelativeLayout
{
	/**
	 * 默认显示标题
	 */
	public static final int DEFAULT_SHOW_TITLE = 0;
	/**
	 * 改变显示界面消息标志
	 */
	public static final int CHANGE_TRANSFER_VIEWPAGE_SHOWVIEW_MSG = 1001;
	
	private Context mContext;
	private TextView transferingTitleTv;
	private TextView transferCompletedTitleTv;
	private TextView transferFailedTitleTv;
	private Handler tranferActivityHandler; 
	
	private View.OnClickListener viewPageTitleOnClickListener =  new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Stays 0 only for a view ID outside the three cases; initLayout attaches this
			// listener to the three titles alone, and each of them sets 10, 11 or 12.
			int transferShowViewId = 0;
			
			switch (v.getId()) 
			{
			case R.id.transfering_title:
				transferShowViewId = 10;
				break;
			case R.id.transfer_completed_title:
				transferShowViewId = 11;
				break;
			case R.id.transfer_failed_title:
				transferShowViewId = 12;
				break;

			default:
				break;
			}
			
			// The handler is null after clearObjectMemory, in which case the tap sends nothing.
			if(tranferActivityHandler != null)
			{
				App.sendCommandHandlerMessage(tranferActivityHandler,
						CHANGE_TRANSFER_VIEWPAGE_SHOWVIEW_MSG, transferShowViewId, 0,
						null);	
			}		
		}	
	};
	

	/**
	 * 构造函数
	 * @param context Context对象
	 */
	public TransferViewPageTitle(Context context) 
	{
		super(context);
	}

	/**
	 * 构造函数
	 * @param context Context对象
	 * @param handler 传输ActivityHandler对象
	 */
	public TransferViewPageTitle(Context context,Handler handler)
	{
		super(context);
		
		tranferActivityHandler = handler;
		mContext = context;
		initLayout();		
		// DEFAULT_SHOW_TITLE is 0, which highlights the transferring title and matches the frame
		// view's default first page.
		changeTransferViewPageTitle(DEFAULT_SHOW_TITLE);
	}

	/**
	 * 布局及 控件初始化
	 */
	@SuppressLint("InflateParams")
	private void initLayout()
	{		
		// Inflated without a parent, then added below with MATCH_PARENT so it fills this layout.
		View contentLayout = LayoutInflater.from(mContext).inflate(
				R.layout.tranfer_viewpage_title, null);
		
		this.transferingTitleTv = (TextView) contentLayout
				.findViewById(R.id.transfering_title);
		
		this.transferCompletedTitleTv = (TextView) contentLayout
				.findViewById(R.id.transfer_completed_title);
		
		this.transferFailedTitleTv = (TextView) contentLayout
				.findViewById(R.id.transfer_failed_title);
		
		// Title text comes from Strings.getString with the resource ID and the context, replacing
		// whatever the layout holds.
		transferingTitleTv.setText(
				Strings.getString(R.string.Transfer_Label_Transfering,mContext));
		
		transferCompletedTitleTv.setText(
				Strings.getString(R.string.Transfer_Label_Transfer_Complete,mContext));
		
		transferFailedTitleTv.setText(
				Strings.getString(R.string.Transfer_Label_Transfer_Error,mContext));	
		
		RelativeLayout.LayoutParams titleLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		addView(contentLayout, titleLayoutParams);

		transferingTitleTv.setOnClickListener(viewPageTitleOnClickListener);
		transferCompletedTitleTv
				.setOnClickListener(viewPageTitleOnClickListener);
		transferFailedTitleTv.setOnClickListener(viewPageTitleOnClickListener);
	}
		

	/**
	 * 改变标题显示状态
	 * @param checkedId 选择视图索引或标题控件id
	 */
	public void changeTransferViewPageTitle(int checkedId)
	{
		// Each case pairs a page index with a title view ID, so callers may pass either. For 1,
		// the completed title gets transfer_title_current and the select colour, while the other
		// two get transfer_title_other and appblack; any other value changes nothing.
		switch (checkedId)
		{
		  case 0:
		  case R.id.transfering_title:
		    {
				// mContext must be non-null here; after clearObjectMemory this getResources call
				// would throw NullPointerException.
				transferingTitleTv.setBackgroundResource(
						R.drawable.transfer_title_current);
				
				transferingTitleTv.setTextColor(
						mContext.getResources().getColor(
								R.color.transfer_toptitle_selectcolor));
				
				transferCompletedTitleTv.setBackgroundResource(
						R.drawable.transfer_title_other);
				
				transferCompletedTitleTv.setTextColor(
						mContext.getResources().getColor(R.color.appblack));
				
				transferFailedTitleTv.setBackgroundResource(R.drawable.transfer_title_other);
				
				transferFailedTitleTv.setTextColor(
						mContext.getResources().getColor(R.color.appblack));
		    }
			break;
			
		  case 1:
		  case R.id.transfer_completed_title:
		    {
		    	transferCompletedTitleTv.setBackgroundResource(
		    			R.drawable.transfer_title_current);
	            
	            transferCompletedTitleTv.setTextColor(   
	            		mContext.getResources().getColor(R.color.transfer_toptitle_selectcolor));  
	            
	            transferingTitleTv.setBackgroundResource(
	            		R.drawable.transfer_title_other);
	            
	            transferingTitleTv.setTextColor(   
	            		mContext.getResources().getColor(R.color.appblack));   
	            
	            transferFailedTitleTv.setBackgroundResource(
	            		R.drawable.transfer_title_other);      
	            
	            transferFailedTitleTv.setTextColor(   
	            		mContext.getResources().getColor(R.color.appblack));  
		    }
			break;
		  case 2:
		  case R.id.transfer_failed_title:
		    {
	            transferFailedTitleTv.setBackgroundResource(R.drawable.transfer_title_current);  
	            transferFailedTitleTv.setTextColor(   
	            		mContext.getResources().getColor(R.color.transfer_toptitle_selectcolor));  
	            transferCompletedTitleTv.setBackgroundResource(R.drawable.transfer_title_other);  
	            transferCompletedTitleTv.setTextColor(  
	            		mContext.getResources().getColor(R.color.appblack));  
	            transferingTitleTv.setBackgroundResource(R.drawable.transfer_title_other);  
	            transferingTitleTv.setTextColor(  
	            		mContext.getResources().getColor(R.color.appblack));  
		    }
			break;
		}
	}
	
	/**
	 * 内存工作 对象引用清理
	 */
	public void clearObjectMemory()
	{
		// After this, taps send nothing and changeTransferViewPageTitle must not be called.
		mContext = null;
		tranferActivityHandler = null;
	}
}
