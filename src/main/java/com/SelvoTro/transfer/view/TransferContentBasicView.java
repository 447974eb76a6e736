/*
 * Shows either a list of copy tasks or an empty-folder notice, never both, inside one relative
 * layout that subclasses fill with task data. The constructor inflates both children, looks up the
 * list and the notice text, then sets that text, and each step relies on the one before it.
 * Subclasses copy a task array into currentTasks with getCurrentTasksFromDatabase, build an
 * adapter over that same list, and call showListOrEmptyView to pick the visible child. After its
 * first creation the list is cleared and refilled rather than replaced, so adapters built on it
 * keep seeing later contents.
 */
package com.SelvoTro.transfer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;
import java.util.List;

public class TransferContentBasicView extends RelativeLayout
{
	 /** 列表View**/
	 private View showContentView = null;
	 
	 /** 所在文件夹为空时指示View**/
	 private View showEmptyView = null;
	 
	 /**
	  * Created on the first call to getCurrentTasksFromDatabase and kept as the same object
	  * afterwards; until then it is null, which the lookup and existence checks treat as having no
	  * tasks.
	  */
	 protected List<CopyTaskInfoBean> currentTasks;
	 
	 
	 /** 空文件TextView**/
	 private TextView emptyTv;
	 
	 
	 /** 文件列表界面主ListView**/
	 protected ListView showListView;

	 
	 /**
	  * 构造函数
	  * @param context Context对象	  
	  */
	 public TransferContentBasicView(Context context)
	 {
		 super(context);			 
		 // initLayout must run first, because bindView searches the children it adds and
		 // setViewValue writes to the TextView that bindView finds.
		 initLayout();
		 bindView();
		 setViewValue();
	 }
	 
	 /**
	  * Ui布局控件初始化
	  */
	 @SuppressLint("InflateParams")
	 private void initLayout()
	 {	
		    LogASUS.writeMsg(this, Log.INFO, "__initLayout__");
		 
			// Both children get MATCH_PARENT in both directions, so they overlap and only their
			// visibility decides which one the user sees.
			RelativeLayout.LayoutParams	relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			LayoutInflater inflater =  (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The root of transfer_listview is cast to ListView, so that layout must have a
			// ListView at its root or this throws ClassCastException.
			this.showContentView = (ListView) inflater.inflate(R.layout.transfer_listview, null);
			addView(showContentView,relativeParams);					
			// The list starts hidden while the empty notice keeps its inflated visibility, until
			// showListOrEmptyView or showListView switches them.
			showContentView.setVisibility(View.GONE);
			
			this.showEmptyView = inflater.inflate(
					R.layout.emptyfolder_view, null);
			addView(showEmptyView, relativeParams);
	 }
	 
	 /**
	  * 控件所在布局子控件绑定
	  */
	 private void bindView()
	 {		    
			bindListViewViewChildView();
			bindEmptyFolderViewChildView();
	 }
	 
	 /**
	  * 控件所在布局下ListView Layout子控件绑定
	  */
	 private void bindListViewViewChildView()
	 {
		    LogASUS.writeMsg(this, Log.INFO, "Init listview view  __bindListViewViewChildView__");
		 
			// Searches this layout's whole tree, so it only finds the list after initLayout has
			// added it.
			showListView = (ListView) findViewById(R.id.explore_list);
	 }
	 
	 /**
	  * 控件所在布局下空文件夹指示界面Layout下子控件绑定
	  */
	 private void bindEmptyFolderViewChildView()
	 {
		    LogASUS.writeMsg(this, Log.INFO, "Init empty view  __bindEmptyFolderViewChildView__");
		 
			this.emptyTv = (TextView) this.showEmptyView.findViewById(R.id.folderEmptyll_tv);			
	 }
	 

	 /**
	  * 设置控件属性值
	  */
	 private void setViewValue()
	 {
		    LogASUS.writeMsg(this, Log.INFO, "Set empty view content  __setViewValue__");
		 
			emptyTv.setText(Strings.getString(R.string.Explorer_MSG_Folder_Empty, getContext()));
	 }
	 
	 /**
	  * 数据库查询到所有的当前传输任务(列表显示或者状态修改)
	     @param taskArray 待设置任务数组
	  */
	 public void getCurrentTasksFromDatabase(List<CopyTaskInfoBean> taskArray)
	 {
		 LogASUS.writeMsg(this, Log.INFO, "Init cur task list info  __getCurrentTasksFromDatabase__");
		 	 
		 if(currentTasks == null)
		 {
			 // Made once; later calls reuse the same list so adapters that hold it stay attached
			 // to it.
			 currentTasks = new ArrayList<CopyTaskInfoBean>();
		 }
		 
		   synchronized (currentTasks)
		   {
			   // Clearing before copying makes the result mirror taskArray exactly instead of
			   // appending to earlier contents.
			   currentTasks.clear();
		   }
		   
		   // taskArray must not be null, since synchronizing on null throws NullPointerException;
		   // holding its lock keeps other code that locks it from changing it during the copy.
		   synchronized (taskArray)
		   {
	           for (CopyTaskInfoBean task : taskArray)
	           {
	                   currentTasks.add(task);
	           }
		   }
	 }
	 
	 
	 /**
	  * 根据任务ID获取当前任务列表应该显示的索引
	    @param taskid 待获取索引位置的任务ID
	    @return 返回对应任务在列表中显示的数据索引
	  */
	 public int getTaskListItemIdx(int taskid)
	 {
		 LogASUS.writeMsg(this, Log.INFO, "Get taskListItem by taskid; taskid = "+taskid+"  __getTaskListItemIdx__");
		 
		 int taskIdx = -1;
		 if(currentTasks != null)
		 {
			 for(int i=0;i<currentTasks.size();i++)
			 {
				 // Linear scan that stops at the first match: for task IDs [7, 3, 3] and taskid 3
				 // the result is 1, and for taskid 9 it stays -1.
				 if(taskid == currentTasks.get(i).getTaskID())
				 {
					 taskIdx = i ;
					 break;
				 }
			 }
		 }
		 return taskIdx;
	 }
	 
	 
	 /**
	  * 判断是否存在传输任务
	    @return 存在传输任务返回为true,不存在为false
	  */
	 protected boolean isExistTransferTaskRecord()
	 {
		    LogASUS.writeMsg(this, Log.INFO, "__isExistTransferTaskRecord__");
		 
			boolean isExistTransferRecorde = false;
			if(currentTasks != null && currentTasks.size()>0)
			{
				isExistTransferRecorde = true;
			}
			return isExistTransferRecorde;
	 }
	 
	 
	 /**
	  * 显示列表或空文件列表显示界面
	  */
	 protected void showListOrEmptyView()
	 {
		   LogASUS.writeMsg(this, Log.INFO, "__showListOrEmptyView__");
		 
			boolean isExistTransferRecorde = isExistTransferTaskRecord();
			
			LogASUS.writeMsg(this, Log.INFO, 
					"IsExistTransferRecorde judge result = "
						+isExistTransferRecorde+ 
						"  __showListOrEmptyView__");
			
			if(isExistTransferRecorde){
				showListView();
			} else{
				showEmptyFolderView();
			}
	 }
	 
	 
	 /**
	  * 显示列表文件列表显示界面
	  */
	 protected void showListView()
	 {
		    LogASUS.writeMsg(this, Log.INFO, "__showListView__");
		 
			showContentView.setVisibility(View.VISIBLE);
			showEmptyView.setVisibility(View.GONE);
	 }
	 
	 
	 /**
	  * 显示空文件夹文件列表显示界面
	  */
	 protected void showEmptyFolderView()
	 {
		    LogASUS.writeMsg(this, Log.INFO, "__showEmptyFolderView__");
		 
			showContentView.setVisibility(View.GONE);
			showEmptyView.setVisibility(View.VISIBLE);
	 }
	 
	 /**
	  * 判断列表的显示状态
	    @return 列表处于隐藏(GONE)状态返回为true,否则返回为false
	  */
	 protected boolean isListViewShow()
	 {
		    LogASUS.writeMsg(this, Log.INFO, "__isListViewShow__");
		 
			// True here means the list is hidden; the subclasses' notifyDataSetChanged calls
			// showListView only in that case.
			return showListView.getVisibility() == View.GONE? true : false;
	 }
	 
	 /**
	  * 文件列表显示ListView对象获取
	    @return 文件列表显示ListView对象
	  */	 
	 public ListView getListView()
	 {
		  LogASUS.writeMsg(this, Log.INFO, "__getListView__");
		 
	 	 return showListView;
	 }
}
