/*
 * Specializes the DLNA file list view so its content layout is a DlnaSlideDocumentView built for
 * the given type and side, and exposes the currently open node and whether this is the local side.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView;

import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideFileListShowView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaSlideDocumentFileListShowView extends DlnaSlideFileListShowView
{
	public DlnaSlideDocumentFileListShowView(Context context, 
												    int dlnaType, 
												    SlideFileListShowContentView.DlnaFileType dlnaFileType)
	{
	   super(context, dlnaType, dlnaFileType);
	}

	@Override
	protected void initUIObject(int dlnaType, SlideFileListShowContentView.DlnaFileType dlnaFileType)
	{
		// The base setup runs first, then mShowContentViewLayout is set to the document layout,
		// which uses the base class's handler.
		super.initUIObject(dlnaType, dlnaFileType);

		//create dlna document and video file list show view
		mShowContentViewLayout = new DlnaSlideDocumentView(mContext, mHandler, dlnaType, dlnaFileType);
	}

	public FileNode getCurrOpenFileNode()
	{
		// Returns null when no content layout has been created yet.
		return (mShowContentViewLayout == null) ? null : mShowContentViewLayout.getCurrOpenFileNode();
	}
	
	public boolean isLocal()
	{
		return (mDlnaFileType == SlideFileListShowContentView.DlnaFileType.Local) ? true : false;
	}
}
