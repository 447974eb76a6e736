/*
 * Content view for one DLNA list that gives a list adapter and a grid adapter the node array from
 * the same data source handle, so both presentations draw from one collection. The grid settings
 * object is chosen by type and supplies the column count and spacing.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView;

import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowContentView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.DlnaSlideDocumentFileListShowGridAdapter;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.DlnaSlideFileListShowListAdapter;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item.DlnaSlideSetFileListGridView;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item.DlnaSlideSetMusicGridView;
import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;

public class DlnaSlideDocumentShowContentView extends DlnaSlideFileListShowContentView implements IThumbImageHandleNotifyDelegate
{
	public DlnaSlideDocumentShowContentView(Context context, 
												   int dlnaType,
												   SlideFileListShowContentView.DlnaFileType dlnaFileType,
												   boolean isLoadDataSource,
												   int dataSouceBookMark)
	{
		super(context, dlnaType, dlnaFileType, isLoadDataSource, dataSouceBookMark);
	}

	@Override
	protected void initFileListAdapterValue()
	{
		// The list adapter also receives the ListView so that it can read the last visible row
		// when placing its push popup.
		mFileListAdapter = new DlnaSlideFileListShowListAdapter(mContext, 
				 							                    fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), 
				 							                    mHandler,
				 							                    mFileListListShowView,
				 							                    mDlnaType);
		mFileListListShowView.setAdapter(mFileListAdapter);
		
		mFileGridAdapter = new DlnaSlideDocumentFileListShowGridAdapter(mContext, 
				 							                           fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray(), 
				 							                           mHandler,
				 							                           mDlnaType);
		mFileListGridShowView.setAdapter(mFileGridAdapter);
	}

	@Override
	protected void setGridViewProperty()
	{
	    // Type 2 uses the file-list grid settings; every other type, including 4, falls back to
	    // the music grid settings.
	    if ( mDlnaType == 2 )
	    {
	    	mSetFileListGridView = new DlnaSlideSetFileListGridView();
	    }
	    else
	    {
	    	mSetFileListGridView = new DlnaSlideSetMusicGridView();
	    }
	    	    
		mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		// One spacing value is applied both horizontally and vertically.
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
	}
}
