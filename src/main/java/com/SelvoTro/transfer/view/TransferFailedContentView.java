/*
 * Lists transfers that failed and lets a tap put the tapped task back into the copy queue.
 * Construction copies the handle's error-task array into currentTasks, builds a
 * TransferFinishedAdapter over that list, shows either the list or the empty notice, then installs
 * the item click listener. A tap is acted on only while processFlag is true: it clears the flag,
 * requeues the task and starts a TimeThread that sets the flag again after one second. Outside
 * callers refresh the display through notifyDataSetChanged.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.adapter.TransferFinishedAdapter;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;

public class TransferFailedContentView extends TransferContentBasicView
{
	/**
	 * 传输失败列表适配器对象 
	 */
	private TransferFinishedAdapter mTransferFailedAdapter;
	
	/**
	 * 处理标志
	 */
	private boolean processFlag = true;
	
	/**
	 * 构造函数
	 * @param context Context对象 
	 */
	public TransferFailedContentView(Context context) 
	{
		super(context);
		
		  LogASUS.writeMsg(this, Log.INFO, "__TransferFailedContentView(structure method)__");
		  
		// Both calls use showListView, which the superclass constructor has already found, and the
		// adapter must exist before a tap can reach getItemAtPosition.
		initObj();						
		bandingClickListener();
	}
	
	/**
	 * 传输失败列表数据源及适配器初始化
	 */
	private void initObj()
	{
		  LogASUS.writeMsg(this, Log.INFO, "__initObj__");
		  
		  getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance(
					)
					.getTransferFileParserHandle()
					.getM_ErrorTaskArray());
			
		  // The adapter shares currentTasks itself, so it shows whatever that list holds when
		  // notified.
		  mTransferFailedAdapter = new TransferFinishedAdapter(getContext(), currentTasks);
		  showListView.setAdapter(mTransferFailedAdapter);
		  
		  showListOrEmptyView();
	}
	
	/**
	 * Item点击事件
	 */
    private void bandingClickListener()
    {
    	  LogASUS.writeMsg(this, Log.INFO, "__bandingClickListener__");
    	  
    	  showListView.setOnItemClickListener(onItemClickListener);
    }
   
    /**
     * 外部传输失败列表数据刷新接口
     */
    public void notifyDataSetChanged()
    {
    	 LogASUS.writeMsg(this, Log.INFO, "__notifyDataSetChanged__");
    	
    	 // Does not reload currentTasks; it only switches the visible child and redraws from the
    	 // list as it stands.
    	 if (isExistTransferTaskRecord()) 
		 {
			// isListViewShow is true when the list is hidden, so this reveals the list only in
			// that case.
			if(isListViewShow())
			{
				showListView();
			}
			
			mTransferFailedAdapter.notifyDataSetChanged();
		} 
		else 
		{
			showEmptyFolderView();
		}
    }
    
    /**
     * 设置处理标志
     */
    private synchronized void setProcessFlag()
    {
    	processFlag = false;
    }
    
    /**
     * Item点击事件监听
     */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
		{
			try
			{
				/*避免过度频繁操作*/
				if(processFlag)
				{
					// The flag goes false before any work, so a second tap that arrives before
					// TimeThread resets it is ignored; taps at 0 ms and 400 ms requeue only one
					// task, while a tap after about 1000 ms is handled again.
					setProcessFlag();
					
					LogASUS.writeMsg(this, Log.INFO,"失败列表Item点击事件处理__续传失败任务 "+
					    "    __onItemClickListener__");
					
					// The row object is the task bean itself, read through the adapter at the
					// tapped position.
					CopyTaskInfoBean copyTask = (CopyTaskInfoBean)parent.getItemAtPosition(position);
					addErrorTaskToCopyingTask(copyTask);
					new TimeThread().start();
				}
			}
			catch(Exception e)
			{
				LogASUS.writeMsg(e);
			}
		}
	};
	
	/**
	 * 设置任务操作类型及状态，并将失败任务重新加入拷贝队列
	 * @param copyTask 当前拷贝失败任务对象
	 */
	private void addErrorTaskToCopyingTask(CopyTaskInfoBean copyTask)
	{
		 LogASUS.writeMsg(this, Log.INFO,"__addErrorTaskToCopyingTask__");
		 
		 synchronized(this)
		 {
		        // Non-folder tasks get operate type 2 and folders get operate type 1; both get
		        // replace type 0, and status 1 is set below in either case.
		        if(!copyTask.isFolder())
		    	{
		        	 LogASUS.writeMsg(this, Log.INFO,"The copy task is folder"+
							 "  __addErrorTaskToCopyingTask__");
		        	
		    		copyTask.setOperateType(2);
		    		copyTask.setReplaceType(0);			
		    	}
		    	else
		    	{
		    		 LogASUS.writeMsg(this, Log.INFO,"The copy task is file"+
							 "  __addErrorTaskToCopyingTask__");
		    		
		    		copyTask.setOperateType(1);
		    		copyTask.setReplaceType(0);	
		    		
		    	}
		    	copyTask.setStatus(1);

				// A one-element list, because addCopyTaskFileArray takes an ArrayList.
				ArrayList<CopyTaskInfoBean> copyTaskArray = new ArrayList<CopyTaskInfoBean>();
				copyTaskArray.add(copyTask);
				
				// The task is removed from the error list (and its row) before it is added to the
				// copy queue, which saves it as a new row; only then is copying started.
				TransferFileHandleInStance.getInstance(
						)
						.getTransferFileParserHandle()
						.deleteErrorTransferTask(copyTask);
				
				TransferFileHandleInStance.getInstance(
						)
						.getTransferFileParserHandle()
						.addCopyTaskFileArray(copyTaskArray);
				
				TransferFileHandleInStance.getInstance(
						)
						.getTransferFileParserHandle()
						.beginCopyTaskFileHandleProcess();
				
				copyTaskArray.clear();
		 }
	}
	
	/**
	 * 处理标志恢复定时线程
	 *
	 */
	private class TimeThread extends Thread
	{
	    @Override
	    public void run()
	    {
	    	try
	    	{
	    		 sleep(1000);
	    		 
	    		 // Runs one second after the tap that started this thread, so the next tap is
	    		 // handled again.
	    		 processFlag = true;
	    	}
	    	catch(Exception e)
	    	{
	    		LogASUS.writeMsg(e);
	    	}
	    }
	}
}
