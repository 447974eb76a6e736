/*
 * Extends the base file list toolbar with a right-hand group of three image buttons (share,
 * command and download) and forwards each tap to mCommandHandle. Each tap sends an empty message
 * whose what equals the button's id. The buttons must already exist when super(context) returns,
 * because the constructor then attaches their click listener. Layout places the right group at a
 * fixed 150dp width against the right edge and makes the base left layout fill the rest.
 * clearPropertyInfo releases the added views, and the getters then return null.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import com.SelvoTro.basicframe.filelist.FileListToolBarView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class ExplorerFileListToolBarView extends FileListToolBarView implements View.OnClickListener {

	/**
	 * These values serve both as view ids for RelativeLayout rules and as message what codes, so
	 * they must stay distinct from other ids in this toolbar.
	 */
	public static final int ID_TOOL_BAR_RIGHT_LAYOUT =2;
	public static final int ID_TOOL_BAR_RIGHT_SHARE_BTN = 21;
	public static final int ID_TOOL_BAR_RIGHT_COMMAND_BTN = 22;
	public static final int ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN = 23;
	
	protected ImageView mShareBtn;	//工具栏的分享按钮
	protected ImageView mCommandBtn;//工具栏的命令按钮
	protected ImageView mDownloadBtn;//工具栏的下载按钮
	protected RelativeLayout mRightLayout;//工具栏右边布局
	
	public ExplorerFileListToolBarView(Context context) {
		super(context);
		initPathTextValue();
		// This needs mShareBtn, mCommandBtn and mDownloadBtn to be non-null here, or
		// setOnClickListener throws.
		bandingClickListener();
		
	}

	protected void initPathTextValue() 
	{
	
	}
	
	@Override
	protected void initAllViewDeafultValueInfo() 
	{
		super.initAllViewDeafultValueInfo();		
		// The right-side fields start at null together with the base defaults.
		mRightLayout = null;
		mShareBtn = null;
		mCommandBtn = null;
		mDownloadBtn = null;
	}

	@Override
	protected void initChildViewContentInfo() 
	{
		super.initChildViewContentInfo();
		initRightContentInfo();	
	}
	
	protected void initRightContentInfo() {
		mRightLayout = new RelativeLayout(mContext);
		// The id must be set before layout, because the left layout's LEFT_OF rule refers to it.
		mRightLayout.setId(ID_TOOL_BAR_RIGHT_LAYOUT);	
		mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mRightLayout);
		
		mShareBtn = new ImageView(mContext);
		mShareBtn.setId(ID_TOOL_BAR_RIGHT_SHARE_BTN);
		mShareBtn.setImageResource(R.drawable.phone_explore_share_btn);
		mRightLayout.addView(mShareBtn);
		
		mCommandBtn = new ImageView(mContext);
		mCommandBtn.setId(ID_TOOL_BAR_RIGHT_COMMAND_BTN);
		mCommandBtn.setImageResource(R.drawable.phone_explore_action_btn);
		mRightLayout.addView(mCommandBtn);
		
		mDownloadBtn = new ImageView(mContext);
		mDownloadBtn.setId(ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN);
		mDownloadBtn.setImageResource(R.drawable.phone_explore_transfer_btn);
		mRightLayout.addView(mDownloadBtn);
		
	}
	
	@Override
	protected void initChildViewLayoutInfo() 
	{
		super.initChildViewLayoutInfo();
		initRightLayoutInfo();
	}

	@Override
	protected void initCurrentLayoutInfo() 
	{
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left side fills the width but ends at the right group's left edge, so the two never
		// overlap.
		leftLayoutParams.addRule(RelativeLayout.LEFT_OF,mRightLayout.getId());
		mLeftLayout.setLayoutParams(leftLayoutParams);
		
		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// A width of 150dp holds the three 48dp buttons (144dp) with 6dp to spare.
		rightLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 150);
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mRightLayout.setLayoutParams(rightLayoutParams);
	}

	protected void initRightLayoutInfo() 
	{	
		RelativeLayout.LayoutParams commandLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		commandLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The command button sits at the far right, download is left of command, and share is left
		// of download. LEFT_OF works through the sibling ids set in initRightContentInfo.
		commandLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		commandLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		commandLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		mCommandBtn.setLayoutParams(commandLayoutParams);
		
		RelativeLayout.LayoutParams downlaodLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		downlaodLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		downlaodLayoutParams.addRule(RelativeLayout.LEFT_OF,ID_TOOL_BAR_RIGHT_COMMAND_BTN);
		downlaodLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		downlaodLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		mDownloadBtn.setLayoutParams(downlaodLayoutParams);
		
		RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		shareLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		shareLayoutParams.addRule(RelativeLayout.LEFT_OF,ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN);
		shareLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		shareLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
		mShareBtn.setLayoutParams(shareLayoutParams);

	}

	
	 
	 protected void   bandingClickListener()
	 {
		 mShareBtn.setOnClickListener(this);
		 mCommandBtn.setOnClickListener(this);
		 mDownloadBtn.setOnClickListener(this);
	 }
	  
	  @Override
	  public void onClick(View v) 
	  {
			// The receiver sees what 21, 22 or 23. Taps on any other view send nothing.
			switch(v.getId())
			{
				case ID_TOOL_BAR_RIGHT_SHARE_BTN: mCommandHandle.sendEmptyMessage(ID_TOOL_BAR_RIGHT_SHARE_BTN);break;//分享按钮
				case ID_TOOL_BAR_RIGHT_COMMAND_BTN: mCommandHandle.sendEmptyMessage(ID_TOOL_BAR_RIGHT_COMMAND_BTN);break;//命令按钮
				case ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN: mCommandHandle.sendEmptyMessage(ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN);break;//下载按钮
				default:break;
			}
	}
	  
	  
	  
	  
		@Override
		public void clearPropertyInfo() 
		{
			super.clearPropertyInfo();
			
			// Each view's background is cleared and its reference dropped. The null checks make
			// repeat calls harmless.
			if(null != mShareBtn)
			{
				mShareBtn.setBackgroundDrawable(null);
				mShareBtn = null;
			}
			if(null != mCommandBtn)
			{
				mCommandBtn.setBackgroundDrawable(null);
				mCommandBtn = null;
			}
			if(null != mDownloadBtn)
			{
				mDownloadBtn.setBackgroundDrawable(null);
				mDownloadBtn = null;
			}
			if(null != mRightLayout)
			{
				mRightLayout.setBackgroundDrawable(null);
				mRightLayout = null;
			}
		}
		
		
		/**
		 * Returns null once clearPropertyInfo has run.
		 */
		public ImageView getShareBtn()
		{
			return mShareBtn;
		}
		public ImageView getCommandBtn()
		{
			return mCommandBtn;
		}
		public ImageView getDownloadBtn()
		{
			return mDownloadBtn;
		}

	
}
