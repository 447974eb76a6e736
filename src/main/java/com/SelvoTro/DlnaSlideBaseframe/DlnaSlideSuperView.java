/*
 * A RelativeLayout base that holds three file-list content views (top 25, all files and favorites)
 * and remembers which slide view id is current. setDlnaSlideShowView records the id and refreshes
 * the matching content view. getFilelistDataSourceHandle exposes the all-files view's data source.
 */
package com.SelvoTro.DlnaSlideBaseframe;

import android.content.Context;
import android.widget.RelativeLayout;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;

import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;

// 所有DLNA 家族的superView
public class DlnaSlideSuperView extends RelativeLayout {
	protected Context mContext = null;
	
	/**
	 * These views are never created here. A subclass must assign dAllFilesShowContentView and
	 * dFavoriteShowContentView before setDlnaSlideShowView is called with 11 or 13, since those
	 * ids dereference them without a null check.
	 */
	protected DlnaSlideFileListShowContentView dTop25ShowContentView;
	protected DlnaSlideFileListShowContentView dAllFilesShowContentView;
	protected DlnaSlideFileListShowContentView dFavoriteShowContentView;
	
	// 记录当前p界面showview，用于返回区分到底处于本地空间还是设备空间
	protected int currSlideShowViewId = 0;

	public DlnaSlideSuperView(Context context) {
		super(context);  
		mContext = context;
	}
	
	// 设置当前界面
	public void setDlnaSlideShowView(int _currSlideShowViewId){
		currSlideShowViewId = _currSlideShowViewId;
		
	    // 首次展示为系统数据自动为系统目录数据更新数据
		if(currSlideShowViewId == 11){
			dAllFilesShowContentView.updateAllDataInfo();
		}
		
		// 添加引发最新数据加载模式,切换后，需要更新数据信息
		if(currSlideShowViewId == 13){
			dFavoriteShowContentView.updateAllDataInfo();
		}
	}
	
	public int getCurrSlideShowViewId() {
		return currSlideShowViewId;
	}

	/**
	 * Unlike setDlnaSlideShowView, this only stores the id and never triggers a data refresh.
	 */
	public void setCurrSlideShowViewId(int currSlideShowViewId) {
		this.currSlideShowViewId = currSlideShowViewId;
	}
	
	/**
	 * Returns null when the all-files view has not been assigned.
	 */
	public FileListDataSourceHandle getFilelistDataSourceHandle() {
		if (dAllFilesShowContentView != null) {
			return dAllFilesShowContentView.getFileListDataSourceHandle();
		} else {
			return null;
		}
	}
		
	public void clearPropertyInfo() {
		
	}
	
}
