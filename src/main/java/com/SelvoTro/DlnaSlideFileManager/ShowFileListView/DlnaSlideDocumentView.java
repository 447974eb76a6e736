/*
 * Document view that creates its content views according to type. Type 1 gets an all-files view
 * with bookmark 0 and a favorites view with bookmark 2. Every other type gets only the all-files
 * view with bookmark 0. All of these views are created with the load flag set.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.DlnaSlideView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

public class DlnaSlideDocumentView extends DlnaSlideView
{
	public DlnaSlideDocumentView(Context context, 
							            Handler handler,
									   int dlnaType,
									   SlideFileListShowContentView.DlnaFileType dlnaFileType)
	{
		super(context, handler, dlnaType, dlnaFileType);
	}

	@Override
	protected void initListLayout()
	{
		if ( mDlnaType == 1 )
		{
			dAllFilesShowContentView = new DlnaSlideDocumentShowContentView(mContext, mDlnaType, mDlnaFileType, true, 0);
	    	dFavoriteShowContentView = new DlnaSlideDocumentShowContentView(mContext, mDlnaType, mDlnaFileType, true, 2);
		}
		else
		{
			dAllFilesShowContentView = new DlnaSlideDocumentShowContentView(mContext, mDlnaType, mDlnaFileType, true, 0);
		}
	}
}
