/*
 * Lists transfers in progress: construction copies the handle's copying-task array into
 * currentTasks, builds a TransferingAdapter over that list and shows either the list or the empty
 * notice. notifyDataSetChanged redraws from the list as it stands without reloading it, and
 * getTransferCopyingAdapter hands the adapter to outside callers.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.util.Log;

import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.adapter.TransferingAdapter;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class TransferingContentView extends TransferContentBasicView
{
	 /**
	  * 传输正在进行列表适配器对象
	  */
	private TransferingAdapter transferingAdapter;
	
	
	/**
	 * 构造函数
	 * @param context Context对象 
	 */
	public TransferingContentView(Context context) 
	{
		super(context);
		
        LogASUS.writeMsg(this, Log.INFO, "__TransferingContentView(structure method)__");
		
		initObj();		
	}
	 
	/**
	 * 传输正在进行列表数据源及适配器初始化
	 */
	private void initObj()
	{
		  LogASUS.writeMsg(this, Log.INFO, "__initObj__");
		  
		  getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance(
					)
					.getTransferFileParserHandle()
					.getM_CoppingTaskArray());
		  
		  // The adapter shares currentTasks, so refilling that list changes what it shows once it
		  // is notified.
		  transferingAdapter = new TransferingAdapter(getContext(), currentTasks);
		  showListView.setAdapter(transferingAdapter);
		  
		  showListOrEmptyView();
	}

	/**
     * 外部传输正在进行列表数据刷新接口
     */
    public void notifyDataSetChanged()
    {
    	LogASUS.writeMsg(this, Log.INFO, "__notifyDataSetChanged__");
    	
		 if (isExistTransferTaskRecord()) 
		 {
			// True means the list is hidden, so the list is revealed only then.
			if(isListViewShow())
			{
				showListView();
			}
			
			transferingAdapter.notifyDataSetChanged();
			
		} 
		else 
		{
			showEmptyFolderView();
		}
    }
    


	/**
	 * 获取正在传输文件列表适配器对象
	 * @return 返回正在传输文件列表适配器对象
	 */
	public TransferingAdapter getTransferCopyingAdapter()
	{
		 LogASUS.writeMsg(this, Log.INFO, "__getTransferCopyingAdapter__");
		 
		 return transferingAdapter;
	}
	
}
