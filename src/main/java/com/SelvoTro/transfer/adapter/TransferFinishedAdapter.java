/*
 * Adapter for finished transfers. It reuses TransferAdapter.getView and builds
 * TransferFinishedListItemView rows. setObjectListItem refills the adapter's own list in place; it
 * does not call notifyDataSetChanged.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.util.Log;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.List;

public class TransferFinishedAdapter extends TransferAdapter{

	public TransferFinishedAdapter(Context context,
			List<CopyTaskInfoBean> objects) {
		super(context, objects);
		LogASUS.writeMsg(this, Log.INFO,
				"__TransferFinishedAdapter(structure method)__");
	}
	
	@Override
	protected TransferListItemView newShowListItemView(int nPos,
			CopyTaskInfoBean fileObject) {
		LogASUS.writeMsg(this, Log.INFO,
				"Init adapter  __newShowListItemView__");
		TransferListItemView showItem = new TransferFinishedListItemView(
				mContext, nPos, fileObject);
		return showItem;
	}

	public void setObjectListItem(List<CopyTaskInfoBean> list){
		LogASUS.writeMsg(this, Log.INFO,
				"__setObjectListItem__");
		// If either list is null nothing changes. If list is the same object as mListObjects,
		// clear() empties it first, so the loop adds nothing.
		if(mListObjects!=null&&list!=null){
			mListObjects.clear();
			for(int i=0;i<list.size();i++){
				mListObjects.add(list.get(i));
			}
		}
	}
}
