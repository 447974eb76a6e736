/*
 * Base adapter that maps a list of CopyTaskInfoBean transfer tasks to TransferListItemView rows.
 * getView checks bounds, creates a row through newShowListItemView only when no recycled view is
 * given, sets the background, and then calls updateItemValue so the row shows the task at its
 * current position. Subclasses choose the row type by overriding newShowListItemView. The
 * UPDATE_ITEM_VIEW_TYPE constants are read by TransferingAdapter.updateItemView.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

import java.util.List;

public class TransferAdapter extends ArrayAdapter<CopyTaskInfoBean> {
	/** 更新所有控件值 */
	public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
	/** 更新进度条 */
	public static final int UPDATE_ITEM_VIEW_TYPE_PROGRESS = 2;
	/** 更新状态 */
	public static final int UPDATE_ITEM_VIEW_TYPE_STATUS = 3;

	/**
	 * Both entries are the same drawable, so the position % 2 lookup gives every row the same
	 * background.
	 */
	private int[] backgroundOfListItem = { R.drawable.draw_listwhitebackground,
			R.drawable.draw_listwhitebackground };

	/**
	 * getView and the subclasses read tasks directly from this list for bounds checks and lookups.
	 */
	protected List<CopyTaskInfoBean> mListObjects;
	protected Context mContext;

	public TransferAdapter(Context context,
			List<CopyTaskInfoBean> objects) {
		super(context, android.R.id.text1, objects);
		mContext = context;
		mListObjects = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CopyTaskInfoBean fileObject;

		// Null list or out-of-range position: the given convertView is returned as is, possibly
		// null.
		if (mListObjects == null)
			return convertView;

		int listSize = mListObjects.size();
		if ((listSize == 0) || listSize <= position)
			return convertView;

		fileObject = mListObjects.get(position);

		// A recycled view is reused as is, so the cast below requires that every convertView
		// passed in was made by newShowListItemView.
		if (convertView == null) {
			convertView = newShowListItemView(position, fileObject);
		}

		// 设置当前区域背景
		convertView.setBackgroundResource(backgroundOfListItem[position % 2]);

		((TransferListItemView) convertView).updateItemValue(position,
				fileObject);

		return convertView;
	}

	/**
	 * Default row factory; TransferingAdapter and TransferFinishedAdapter override it with their
	 * own row types.
	 */
	protected TransferListItemView newShowListItemView(int nPos,
			CopyTaskInfoBean fileObject) {
		TransferListItemView showItem = new TransferListItemView(
				mContext, nPos, fileObject);
		return showItem;
	}
}
