/*
 * Adapter for transfers in progress. Rows are TransferCopyingListItemView, and updateItemView lets
 * a caller refresh either the progress or the status icon of one row already on screen, using the
 * task now stored at that position, without a full redraw.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.view.View;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;

import java.util.List;

public class TransferingAdapter extends TransferAdapter {
	
	public TransferingAdapter(Context context,
			List<CopyTaskInfoBean> objects) {
		super(context, objects);
	}
	
	@Override
	protected TransferListItemView newShowListItemView(int nPos,
			CopyTaskInfoBean fileObject) {
		TransferListItemView showItem = new TransferCopyingListItemView(
				mContext, nPos, fileObject);
		return showItem;
	}
	
	/**
	 * 更新item的view
	 * 
	 * @param view
	 *            以显示的view
	 * @param nPos
	 *            view的位置
	 * @param updateType
	 *            更新类型
	 */
	public void updateItemView(View view, int nPos, int updateType) {

		// Same bounds check as getView; a null list or out-of-range nPos returns silently.
		if (mListObjects == null)
			return;
		int listSize = mListObjects.size();
		if ((listSize == 0) || listSize <= nPos)
			return;

		CopyTaskInfoBean copyTaskInfoBean;
		copyTaskInfoBean = mListObjects.get(nPos);

		// Progress updates the bar and percentage; status updates only the icon.
		// UPDATE_ITEM_VIEW_TYPE_ALL and any other value do nothing, and view must be a
		// TransferCopyingListItemView or the cast fails.
		switch (updateType) {
		case UPDATE_ITEM_VIEW_TYPE_PROGRESS:
			((TransferCopyingListItemView) view).updateProgressBar(nPos,
					copyTaskInfoBean);
			break;
		case UPDATE_ITEM_VIEW_TYPE_STATUS:
			((TransferCopyingListItemView) view).changeItemShowStatus(nPos,
					copyTaskInfoBean);
			break;
		}
	}
}
