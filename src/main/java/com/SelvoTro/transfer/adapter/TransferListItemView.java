/*
 * Base row class holding the context, list position and current CopyTaskInfoBean that subclasses
 * draw. updateItemValue only swaps the position and task; subclasses override it to redraw their
 * controls afterwards.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

public class TransferListItemView extends RelativeLayout {

	protected Context mContext;
	protected int mItemIndex;
	
	//Object tag
	protected CopyTaskInfoBean mCopyTaskInfoBean;

	protected Handler mCmdHandler;
	
	public TransferListItemView(Context context, int nPos,CopyTaskInfoBean fileObject) {
		super(context);
		mContext = context;
		mItemIndex = nPos;
		mCopyTaskInfoBean = fileObject;
		
		// Blocking focus on children stops the row's buttons from taking focus from the row as a
		// whole.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * Changes state only; no view is redrawn here.
	 */
	public void updateItemValue(int nPos, CopyTaskInfoBean fileObject) {
		mItemIndex = nPos;
		mCopyTaskInfoBean = fileObject;
	}
}
