/*
 * Completed-transfer list view: at construction it loads the finished-task array from the parser
 * handle and binds a TransferFinishedAdapter to it. On each refresh it shows either the list or an
 * empty view.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;

import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.adapter.TransferFinishedAdapter;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class TransferCompletedContentView extends TransferContentBasicView{
	
	private TransferFinishedAdapter mTransferFinishedAdapter;
	
	

	public TransferCompletedContentView(Context context) {
		super(context);
		LogASUS.writeMsg(this, 4,"__TransferCompletedContentView(structure method)__");
		initObj();
	}
	
	private void initObj(){
		LogASUS.writeMsg(this, 4,"__initObj__");
		
		// This runs before the adapter is built, because the adapter is constructed over
		// currentTasks.
		getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray());
		
		mTransferFinishedAdapter = new TransferFinishedAdapter(getContext(),currentTasks);
		showListView.setAdapter(mTransferFinishedAdapter);
		showListOrEmptyView();
	}

	
	public void notifyDataSetChanged() {
		LogASUS.writeMsg(this, 4,"__notifyDataSetChanged__");
		// The adapter is notified only while records exist; otherwise the empty view is shown
		// instead.
		if(isExistTransferTaskRecord() == true){
			if(isListViewShow() == true){
				showListView();
			}
			mTransferFinishedAdapter.notifyDataSetChanged();
		}
		else{
			showEmptyFolderView();
		}
	}
	
	
}
