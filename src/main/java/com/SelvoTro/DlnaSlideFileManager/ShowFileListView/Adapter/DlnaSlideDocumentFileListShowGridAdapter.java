/*
 * Grid adapter that binds each FileNode to a DlnaSlideGridListViewItem holder stored in the cell
 * view's tag. It turns item clicks into handler messages with what 32 that carry the position and
 * the node. The base adapter owns the node list, inflater, handler and listener field used here.
 * updateItemView lets callers refresh one visible cell's values or image without rebinding the
 * whole grid.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item.DlnaSlideGridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

@SuppressLint("ViewConstructor")
public class DlnaSlideDocumentFileListShowGridAdapter extends FileListShowGridAdapter
{
	/**
	 * -1 means no type was given, which makes getView build holders with the no-argument
	 * constructor.
	 */
	private int mDlnaType = -1;
	
	public DlnaSlideDocumentFileListShowGridAdapter(Context context, 
			                                             List<FileNode> objects,
			                                             Handler handler)
	{
	    super(context, objects, handler);
	}

	public DlnaSlideDocumentFileListShowGridAdapter(Context context, 
												           List<FileNode> objects, 
												           Handler handler, 
												           int dlnaType)
	{
		super(context, objects, handler);
		mDlnaType = dlnaType;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {	
		DlnaSlideGridListViewItem fileGridViewItem = null;
        FileNode fileNode = mFileNodeListObject.get(position);

        // A recycled view already carries its holder in the tag, so only new views are inflated
        // and wired up.
        if ( convertView != null )
        {
        	fileGridViewItem = (DlnaSlideGridListViewItem)convertView.getTag();
        }
        else
        {
        	convertView = mInflater.inflate(R.layout.dlna_document_filelist_item_gridview, null);	

        	if ( mDlnaType != -1 )
        	{
        		fileGridViewItem = new DlnaSlideGridListViewItem(mDlnaType);
        	}
        	else
        	{		
        		fileGridViewItem = new DlnaSlideGridListViewItem();
        	}

        	fileGridViewItem.initChildViewContentInfo(convertView);
        	convertView.setTag(fileGridViewItem);
        }
        
		//create item click listener
		initOnClickListener();

		//show each item info
		fileGridViewItem.showItemViewInfo(fileNode, onclicklistener, position);

        return convertView;
	}

	@Override
	public void updateItemView(int nPos, View showView, int updateType)
	{
		if ( mFileNodeListObject != null )
		{
			int listObjSize = mFileNodeListObject.size();
			
			// Skips the update when the list is empty, nPos is past its end or the view is gone;
			// for example, with 5 nodes an nPos of 5 is ignored. Any updateType other than 1 or 2
			// does nothing.
			if ( (listObjSize != 0) && (listObjSize > nPos) && (showView != null) )
			{
                FileNode fileNode = mFileNodeListObject.get(nPos);

                if ( updateType == 1 )
                {
                	DlnaSlideGridListViewItem listViewItem = (DlnaSlideGridListViewItem)showView.getTag();
                	listViewItem.updateItemValue(nPos, fileNode);
    			}
				else if ( updateType == 2 )
				{
					((DlnaSlideGridListViewItem)showView.getTag()).updateSingleItemImage(fileNode);
				}
			}
		}
	}

	@Override
	protected void initOnClickListener()
	{
		// A new listener replaces the shared field on every getView call; the click relies on the
		// clicked view's tag holding the Integer position.
		onclicklistener = new View.OnClickListener()
        {
			
			@Override
			public void onClick(View v)
			{
				Message msg = mCmdHandler.obtainMessage();
				// The tag is read twice, once for arg1 and once to look up the node, so both refer
				// to the same row.
				msg.arg1 = (Integer)v.getTag();
                msg.obj = mFileNodeListObject.get((Integer) v.getTag());
				msg.what = 32;
				mCmdHandler.sendMessage(msg);
			}
		};
	}
}
