/*
 * Binds a list of title strings to PadTransferTitleListItemView rows. getView checks the position
 * against mListTitle, builds a row only when no recycled view is given, picks the row background
 * by even or odd position, and then pushes the current index and title into the row so that a
 * reused row shows the right text. The Handler given to the constructor is passed unchanged to
 * every row the adapter builds.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import asus.wfd.activities.R;

import java.util.List;

public class PadTransferTitleAdapter extends ArrayAdapter<String>{
	/** 更新所有控件值 */
	public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
	/** 更新进度条 */
	public static final int UPDATE_ITEM_VIEW_TYPE_PROGRESS = 2;
	/** 更新状态 */
	public static final int UPDATE_ITEM_VIEW_TYPE_STATUS = 3;

	/**
	 * Looked up with position % 2, so rows 0, 2, 4 get the first drawable and rows 1, 3, 5 get the
	 * second.
	 */
	private int[] backgroundOfListItem = { R.drawable.draw_listwhitebackground,
			R.drawable.draw_listgraybackground };

	protected List<String> mListTitle;
	protected Context mContext;
	protected Handler mCmdHandler;

	public PadTransferTitleAdapter(Context context,
			List<String> objects, Handler handler) {
		super(context, android.R.id.text1, objects);
		mContext = context;
		mListTitle = objects;
		mCmdHandler = handler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String titleObject;

		// When the list is null or the position is out of range, the incoming convertView is
		// handed back unchanged, and it may be null.
		if (mListTitle == null)
			return convertView;

		int listSize = mListTitle.size();
		if ((listSize == 0) || listSize <= position)
			return convertView;

		titleObject = mListTitle.get(position);

		// Only a missing view is built here; a recycled view is refreshed by updateItemValue
		// below, so the cast assumes that every convertView came from newShowListItemView.
		if (convertView == null) {
			convertView = newShowListItemView(position, titleObject);
		}

		// 设置当前区域背景
		convertView.setBackgroundResource(backgroundOfListItem[position % 2]);

		((PadTransferTitleListItemView) convertView).updateItemValue(position,
				titleObject);

		return convertView;
	}

	/**
	 * Builds a new row that holds the adapter's context and Handler along with the position and
	 * title it was created for.
	 */
	protected PadTransferTitleListItemView newShowListItemView(int nPos,
			String titleObject) {
		PadTransferTitleListItemView showItem = new PadTransferTitleListItemView(
				mContext, mCmdHandler, nPos, titleObject);
		return showItem;
	}
}
